/*
 * Books a viewing of apartment 5001 end to end. The detail screen is opened for a logged-in user,
 * its quick questions are unfolded and its rental config is awaited, and then the booking button
 * starts AznBookingHouseActivity. There a phone number is typed and the date and time are picked
 * through their option dialogs. The commit must store one booking dated today on the stub server
 * and list the house among the user's current appointments. pick drives one picker dialog.
 */
package com.jalrarix.library.ui.mazn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.constant.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A rental apartment's quick questions, a viewing booked from its detail, then listed among the user's appointments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznBookingHouseActivityTest {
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
    public void viewingIsBookedAndListed() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AznHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("house_id", 5001);
        bundle.putInt("house_comefrom", 1);
        intent.putExtras(bundle);
        AznHouseDetailActivity detail = Screens.open(intent, AznHouseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The floating panel that holds the quick questions must be visible before its arrow can
        // be tapped.
        Ui.until("the house and its quick questions", () -> Ui.findText(root, "江宁翠屏城精装一居室") != null && detail.floating.getVisibility() == View.VISIBLE);
        Ui.tap(detail.floating.findViewById(com.jalrarix.library.R.id.ll_arrow));
        Ui.until("the questions unfolded", () -> Ui.findText(root, "可以短租吗？") != null);
        // The booking screen is opened only after the config is cached under Azn_Conf_Key, since
        // its time options are the config's slots.
        Ui.until("the rental config", () -> ACache.get(detail).getAsObject(App.AznConstant.Azn_Conf_Key) != null);

        Ui.tap(detail.findViewById(com.jalrarix.library.R.id.booking_house_button));
        // The booking screen is opened from the intent the detail started, so it gets the detail's
        // extras.
        Intent next = shadowOf(detail).getNextStartedActivity();
        AznBookingHouseActivity booking = Screens.open(next, AznBookingHouseActivity.class);
        ((EditText) booking.findViewById(com.jalrarix.library.R.id.booking_house_phone)).setText("13800001001");
        // the date and time rows' pickers, each taken at its first option: today and the config's first slot
        pick(booking.findViewById(com.jalrarix.library.R.id.booking_house_date_rl));
        pick(booking.findViewById(com.jalrarix.library.R.id.booking_house_time_rl));
        // The config's first slot reads 上午.
        assertEquals("上午", ((TextView) booking.findViewById(com.jalrarix.library.R.id.booking_house_time_et)).getText().toString());
        Ui.tap(booking.findViewById(com.jalrarix.library.R.id.commit_house_booking_rl));
        // Exactly one stored booking: this is the only test in the class that books.
        Ui.until("the stored booking", () -> server.collection("azn_bookings").size() == 1);
        // The stored date must be today in yyyy-MM-dd, matching the date picker's first option.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                server.collection("azn_bookings").get(0).getAsJsonObject().get("plan_look_date").getAsString());

        AznAppointmentActivity mine = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AznAppointmentActivity.class), AznAppointmentActivity.class);
        View list = mine.getWindow().getDecorView();
        Ui.until("the booking among the current ones", () -> Ui.findText(list, "江宁翠屏城精装一居室") != null);
    }

    /** Taps the row, then the OK of the option picker it opens. */
    private static void pick(View row) {
        // Remembers the latest dialog before the tap, so the wait below holds only for a new
        // dialog and not for one left from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        Ui.tap(row);
        Ui.until("the picker", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The picker's confirm button is found by its text, OK.
        Ui.tap(Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
    }
}
