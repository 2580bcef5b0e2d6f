/*
 * Robolectric tests that set the city, log a user in and open the followed-lives screen through
 * its route, against a local API server. The server is started once before the class's tests and
 * stopped after them. Each test waits with Ui.until for the list to load before it asserts. The
 * first test checks which lives the list holds. The second goes through the clear-invalid action
 * and its confirm dialog, then checks that the invalid live leaves the list and the valid one
 * stays.
 */
package com.jalrarix.rent.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.robolectric.shadows.ShadowDialog;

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
    /**
     * One server for every test of the class: set in startServer and stopped in stopServer.
     */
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
        // The list loads from the server after the screen opens, so the assertions below run only
        // after this wait sees the followed live drawn.
        Ui.until("the followed live", () -> Ui.findText(root, "清凉门小区 整租 3室 近地铁") != null);
        // The rent text is checked as well as the title, so the row must be filled with the
        // rental's data and not just its name.
        assertNotNull(Ui.findText(root, "14000元/月"));
        // a live the user does not follow
        assertNull(Ui.findText(root, "百家湖花园 整租 2室 近地铁"));
    }

    @Test
    public void clearingInvalidLivesStopsFollowingTheLiveWhoseRentalIsGone() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        MyAttentionLiveListActivity screen = Screens.open(ARouter.getInstance().build("/rent/myAttentionLiveList"), MyAttentionLiveListActivity.class);
        View root = screen.getWindow().getDecorView();
        // the live 9103 of the rental 5004 is marked invalid (zb_status 6)
        Ui.until("the invalid live", () -> Ui.findText(root, "房源已失效") != null && Ui.findText(root, "锁金村 整租 1室 近地铁") != null);
        // Three taps in order: the head's right button, the clear-invalid control, then the right
        // button of the dialog the clear opens.
        Ui.tap(((com.jalrarix.library.ui.news.view.HeadNavigateViewNew) screen.findViewById(com.jalrarix.rent.R.id.head_view)).getBtn_right());
        Ui.tap(screen.findViewById(com.jalrarix.rent.R.id.tv_clear_invalid));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(com.jalrarix.library.R.id.m_right));
        // Waiting for the invalid row to go, then finding the valid live still shown, shows the
        // clearing removed that live alone.
        Ui.until("the invalid live gone", () -> Ui.findText(root, "锁金村 整租 1室 近地铁") == null);
        assertNotNull(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));
    }
}
