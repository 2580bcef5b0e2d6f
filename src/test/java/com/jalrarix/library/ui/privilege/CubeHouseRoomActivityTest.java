/*
 * Follows a cube house event's link through the redirect helper, opens the room screen that it
 * starts, and waits for the event's privilege and a room layout before checking the house name and
 * the house's details.
 */
package com.jalrarix.library.ui.privilege;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.IntentRedirect;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A cube house event, opened from its link ("tlf") as IntentRedirect.infoLink does, with its rooms; data: stubs/server/data/privilege-events.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class CubeHouseRoomActivityTest {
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
    public void theLinkShowsTheEventWithItsHouseAndRooms() {
        CityManager.getInstance().setCity("nanjing");
        // The plain Activity is only the context the redirect starts from; Screens.next then takes
        // the intent it started so the real screen can be opened.
        IntentRedirect.infoLink("7101", "tlf", null, Robolectric.setupActivity(Activity.class));
        CubeHouseRoomActivity screen = Screens.open(Screens.next(), CubeHouseRoomActivity.class);
        View root = screen.getWindow().getDecorView();
        // The privilege and room texts arrive only after loading, so both are awaited before the
        // plain checks below, which assume a filled page.
        Ui.until("the event's privilege and room", () -> Ui.findText(root, "优惠5万") != null
                && Ui.findText(root, "A户型 3室2厅") != null);
        assertNotNull(Ui.findText(root, "所属楼盘：鼓楼学府名邸"));
        // the house's build type and delivery standard
        assertNotNull(Ui.findText(root, "小高层"));
        assertNotNull(Ui.findText(root, "精装修"));
    }
}
