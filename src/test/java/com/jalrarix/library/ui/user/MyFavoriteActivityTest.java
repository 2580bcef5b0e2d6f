package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user's favourites: a house favoured on the server shows in the favourites' new-house tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {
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
    public void aFavouredHouseIsListed() throws Exception {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the detail's favourite button does (FavTask)
        assertEquals(1, RetrofitSingleton.create(BaseUrlService.class)
                .favNewHouse1(UserProfile.instance().getUserId(), "add", "3003", "house").execute().body().getResult());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
        View root = Screens.open(open, MyFavoriteActivity.class).getWindow().getDecorView();
        Ui.until("the favoured house", () -> Ui.findText(root, "建邺滨江壹号") != null);
    }
}
