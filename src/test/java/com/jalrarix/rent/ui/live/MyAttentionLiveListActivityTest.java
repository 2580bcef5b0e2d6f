package com.jalrarix.rent.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The rental lives a user follows, opened from the user centre's route; data: stubs/server/data/rent-lives.json. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionLiveListActivityTest {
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
    public void showsTheFollowedLivesWithTheirRentals() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        MyAttentionLiveListActivity screen = Screens.open(ARouter.getInstance().build("/rent/myAttentionLiveList"), MyAttentionLiveListActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("the followed live", () -> Ui.findText(root, "清凉门小区 整租 3室 近地铁") != null);
        assertNotNull(Ui.findText(root, "14000元/月"));
        // a live the user does not follow
        assertNull(Ui.findText(root, "百家湖花园 整租 2室 近地铁"));
    }
}
