/*
 * Logs in, opens AznAppointmentActivity and drives its first fragment, the current appointments,
 * against the stub server. Once the empty text shows the list has loaded, the stored app's id is
 * changed and the fragment's token request is forced. The same text must then turn into the
 * network failure message.
 */
package com.jalrarix.library.ui.mazn;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.ui.fragment.AznAppointmentFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user's rental-apartment appointments, current and past. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznAppointmentActivityTest {
    /**
     * Static and started once, so what one test stores stays on the server for the later tests in
     * this class.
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
    public void aRefusedTokenIsShownAsAFailure() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        AznAppointmentActivity mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AznAppointmentActivity.class), AznAppointmentActivity.class);
        // The first entry of the screen's fragments is taken as the current-appointments page.
        AznAppointmentFragment current = (AznAppointmentFragment) mine.fragments.get(0);
        TextView empty = current.getView().findViewById(com.jalrarix.library.R.id.tv_no_myreleasehouse);
        // Waiting for the empty text first ensures that a later change to that text comes from the
        // forced token request.
        Ui.until("the appointments loaded", () -> "当前无预约房源".equals(empty.getText().toString()));
        // the token server no longer knows the app's id, so it answers an error with no data
        JsonObject app = server.collection("core_azn_apps").get(0).getAsJsonObject();
        app.addProperty("app_id", "retired");
        // Called directly to force a new token request after the change.
        current.getAccessToken();
        Ui.until("the failure shown", () -> "网络异常，请稍后再试".equals(empty.getText().toString()));
    }
}
