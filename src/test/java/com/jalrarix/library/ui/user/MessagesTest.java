/*
 * Checks that the messages fetched after a login reach the system-notice, house-news and
 * push-record screens, against a local API server started once for the class. The single test sets
 * the city, logs a user in and runs the save a login runs, then waits for the stored push news id
 * before opening any screen. Each screen is checked for its own entries and for the absence of
 * text that belongs to another city, another user or another screen.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.LoginTask;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The messages fetched after login (the message box): the city's system notices and the user's house news; data: stubs/server/data/uinz-messages.json. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void systemAndHouseMessagesAreShown() {
        // Set before the fetch, so the notices fetched are this city's; the later check for
        // another city's notice depends on it.
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a login does
        LoginTask.saveNotification(RuntimeEnvironment.getApplication());
        // Waits until the saved push news id equals 9003; every screen below is opened only after
        // that.
        Ui.until("the messages fetched", () -> "9003".equals(AppProfile.instance().getLastestPushNewsId()));

        View system = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MsgSystemActivity.class), MsgSystemActivity.class)
                .getWindow().getDecorView();
        Ui.until("the city's notice", () -> Ui.findText(system, "违规房源处理通知") != null
                && Ui.findText(system, "锁金村 整租 1室 近地铁") != null && Ui.findText(system, "经核实已下架") != null);
        assertNull(Ui.findText(system, "合肥的通知"));

        View house = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MsgHouseActivity.class), MsgHouseActivity.class)
                .getWindow().getDecorView();
        Ui.until("the user's house news", () -> Ui.findText(house, "建邺滨江壹号") != null && Ui.findText(house, "五月开盘，首付两成") != null);
        assertNull(Ui.findText(house, "别人的动态"));

        // the message tab's news entry (UserMsgFragment) opens the push records
        View news = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NotificationDataRecActivity.class), NotificationDataRecActivity.class)
                .getWindow().getDecorView();
        Ui.until("the news push", () -> Ui.findText(news, "资讯推送") != null && Ui.findText(news, "南京十一月新房成交回暖") != null);
        // The push records must not show a system notice's text.
        assertNull(Ui.findText(news, "经核实已下架"));
    }
}
