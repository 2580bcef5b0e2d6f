/*
 * Checks that the sign-in reminders fetched after a login list the user's reminder but not another
 * user's, and that tapping it starts the event page. The login, the save a login runs and the wait
 * on the stored push news id come first, so the list is read after the fetch.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.LoginTask;
import com.jalrarix.library.ui.taofanghui.TaofanghuiActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user's sign-in reminders from the message box, one opening its event page; data: stubs/server/data/uinz-messages.json. */
@RunWith(RobolectricTestRunner.class)
public class MsgSignActivityTest {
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
    public void theUsersSignRemindersAreShownAndOpenTheirEvent() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a login does
        LoginTask.saveNotification(RuntimeEnvironment.getApplication());
        // The screen is opened only once the fetch has saved this id.
        Ui.until("the messages fetched", () -> "9003".equals(AppProfile.instance().getLastestPushNewsId()));

        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MsgSignActivity.class), MsgSignActivity.class)
                .getWindow().getDecorView();
        Ui.until("the user's reminder", () -> Ui.findText(root, "周六淘房汇看房团九点集合签到") != null);
        assertNull(Ui.findText(root, "别人的签到提醒"));
        // A house news item, which belongs to another screen, must not appear among the reminders.
        assertNull(Ui.findText(root, "五月开盘，首付两成"));

        Screens.tapListRow(root, "周六淘房汇看房团九点集合签到");
        // The activity started by the row tap must be TaofanghuiActivity, compared by class name.
        assertEquals(TaofanghuiActivity.class.getName(), Screens.next().getComponent().getClassName());
    }
}
