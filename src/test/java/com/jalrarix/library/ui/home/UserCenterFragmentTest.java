package com.jalrarix.library.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import stubs.testing.Screens;
import com.jalrarix.library.databinding.FragmentUserCenterBinding;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.databinding.DataBindingUtil;
import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The user tab shows the logged-in user's name and the favourite count that the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheUsersNameAndFavouriteCount() throws Exception {
        Screens.logIn("1001", "13800001001", "南京买房人");
        RetrofitSingleton.create(BaseUrlService.class).favNewHouse1("1001", "add", "3001", "house").execute();

        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        FragmentUserCenterBinding binding = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().getFragments().get(0).getView());
        Ui.until("the favourite count", () -> "1".contentEquals(binding.mHeadLayout.mCollection.getText()));
        assertEquals("南京买房人", binding.mHeadLayout.mNickname.getText().toString());
    }
}
