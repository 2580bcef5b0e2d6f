/*
 * Books viewings on the new-house booking form, opened with a House in the "appoint_house" extra,
 * and checks what the stub server records. One case books with the logged-in phone and then finds
 * the booking in the user's list. The other two set h_bespeak to 1, which brings in the code
 * button, and send a code to another phone. Only the last also submits, with a picked day. The
 * server is shared by the whole class, and the first booking check expects an empty "appointments"
 * collection. Name order therefore runs the case that stores nothing first, the booking second and
 * the reserve last.
 */
package com.jalrarix.library.ui.lookhousesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.House;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A new house's viewing booked from its detail page, then listed among the user's bookings; another phone gets its code. */
@RunWith(RobolectricTestRunner.class)
// the reserve's case runs last: the booking's case counts the server's bookings from none
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h1600dp")
public class LookHouseSignActivityTest {
    /**
     * Shared by all three tests, so bookings stored by one are seen by those that run after it.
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
    public void bookingIsStoredAndListed() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        House house = new House();
        house.setH_id("3001");
        house.setH_name("江宁地铁口花园");
        // as NewHouseDetailActivity's "appoint" button builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseSignActivity.class);
        // The form reads the house it books from this extra.
        intent.putExtra("appoint_house", house);
        LookHouseSignActivity sign = Screens.open(intent, LookHouseSignActivity.class);
        // The phone field is filled from the logged-in user before anything is typed.
        assertEquals("13800001001", ((EditText) sign.findViewById(R.id.et_input_tel)).getText().toString());
        ((EditText) sign.findViewById(R.id.et_input_name)).setText("王先生");
        ((TextView) sign.findViewById(R.id.tv_input_people_num)).setText("2");
        Ui.tap(sign.findViewById(R.id.btn_appoint_submit));
        // Exactly one record is expected, which holds only if no earlier test in this class stored
        // a booking.
        Ui.until("the stored booking", () -> server.collection("appointments").size() == 1);
        JsonObject stored = server.collection("appointments").get(0).getAsJsonObject();
        assertEquals("3001", stored.get("a_h_id").getAsString());
        // The people count typed as "2" is stored as the string "2".
        assertEquals("2", stored.get("a_num").getAsString());

        LookHouseAppointmentActivity list = Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), LookHouseAppointmentActivity.class), LookHouseAppointmentActivity.class);
        View root = list.getWindow().getDecorView();
        // The new booking must show up in the user's booking list by its house name.
        Ui.until("the booking listed", () -> Ui.findText(root, "江宁地铁口花园") != null);
    }

    @Test
    public void anotherPhoneAsksForTheBookingsCode() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        House house = new House();
        house.setH_id("3001");
        house.setH_name("江宁地铁口花园");
        // a house booked with a code (h_bespeak 1): only its form shows the code button
        house.setH_bespeak(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseSignActivity.class);
        intent.putExtra("appoint_house", house);
        LookHouseSignActivity sign = Screens.open(intent, LookHouseSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_input_tel)).setText("13900005555");
        Ui.tap(sign.findViewById(R.id.get_verifycode));
        // Only checks that a code was issued to the typed phone; nothing is submitted, so the
        // booking count stays as it was.
        Ui.until("the code sent to that phone", () -> server.issuedCode("13900005555") != null);
    }

    @Test
    public void reserveSendsItsCodeAndDay() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        House house = new House();
        house.setH_id("3001");
        house.setH_name("江宁地铁口花园");
        house.setH_bespeak(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseSignActivity.class);
        intent.putExtra("appoint_house", house);
        LookHouseSignActivity sign = Screens.open(intent, LookHouseSignActivity.class);
        // Counts the bookings already stored, so the new one is read at that index.
        int before = server.collection("appointments").size();
        ((EditText) sign.findViewById(R.id.et_input_name)).setText("王先生");
        ((EditText) sign.findViewById(R.id.et_input_tel)).setText("13900006666");
        Ui.tap(sign.findViewById(R.id.get_verifycode));
        // Waits for the server to issue the code and for the app's confirmation toast;
        // String.valueOf turns a missing toast into the text "null", which fails the check instead
        // of throwing.
        Ui.until("the code sent to that phone", () -> server.issuedCode("13900006666") != null
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        ((EditText) sign.findViewById(R.id.et_input_verifycode)).setText(server.issuedCode("13900006666"));
        // the day is picked in the date dialog, which the date field opens
        sign.findViewById(R.id.tv_input_date).performClick();
        Ui.until("the date dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirms the day the dialog shows, so the form has a date to send.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Ui.tap(sign.findViewById(R.id.btn_appoint_submit));
        Ui.until("the stored reserve", () -> server.collection("appointments").size() == before + 1);
        JsonObject stored = server.collection("appointments").get(before).getAsJsonObject();
        // A booking made with a code is stored with type "reserve"; a missing field reads as null
        // and fails the check.
        assertEquals("reserve", stored.has("type") ? stored.get("type").getAsString() : null);
        // The day is sent as digits only.
        assertTrue("the day sent", stored.has("a_date") && stored.get("a_date").getAsString().matches("\\d+"));
        // The form sends a sex field of "0" when none has been chosen.
        assertEquals("0", stored.has("sex") ? stored.get("sex").getAsString() : null);
    }
}
