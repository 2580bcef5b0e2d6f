/*
 * Opens the viewing-booking list for a user who has no bookings on the stub server. It checks that
 * the list's no-data area turns visible and shows its empty text. The screen is opened directly by
 * intent, with no extras.
 */
package com.jalrarix.library.ui.lookhousesign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A user with no viewing bookings of their own sees the list's no-data view. */
@RunWith(RobolectricTestRunner.class)
public class LookHouseAppointmentActivityTest {
    /**
     * Started once for the class and stopped after it.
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
    public void noBookingsShowTheNoDataText() {
        // Uid 1077 has no bookings on the server, which is what sends the list to its no-data
        // view.
        Screens.logIn("1077", "13800001077", "新用户");
        // as GroupHouseActivity's right title button opens it
        LookHouseAppointmentActivity list = Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), LookHouseAppointmentActivity.class), LookHouseAppointmentActivity.class);
        View noData = list.findViewById(R.id.nodata_layout);
        Ui.until("the no-data text", () -> Ui.findText(noData, "暂无预约记录") != null);
        // The text being found is not enough; the area that holds it must also be visible.
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
