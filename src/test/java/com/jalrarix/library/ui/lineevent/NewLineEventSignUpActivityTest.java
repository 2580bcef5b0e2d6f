/*
 * Opens a viewing tour's sign-up screen by its e_id, as the web page does, and checks both the
 * tour's line and the sign-up the server stores. The logged-in user's phone must be filled in
 * before the user types anything. Submitting with three people must leave one record in
 * "line_enrolls" that carries the tour id and the head count. Both values are stored as strings.
 */
package com.jalrarix.library.ui.lineevent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;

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

/** A viewing tour opened by its id (as the web page's applyForGroup does): its line shown, a sign-up stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewLineEventSignUpActivityTest {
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
    public void tourIsShownAndSignUpStored() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLineEventSignUpActivity.class);
        // The tour is chosen only through this id; "501" is a tour the stub server already holds.
        intent.putExtra("e_id", "501");
        NewLineEventSignUpActivity sign = Screens.open(intent, NewLineEventSignUpActivity.class);
        View root = sign.getWindow().getDecorView();
        Ui.until("the tour's line", () -> Ui.findText(root, "江宁地铁沿线") != null);
        // The phone field is filled from the logged-in user, 13800001001.
        assertEquals("13800001001", ((EditText) sign.findViewById(R.id.sign_up_mobile)).getText().toString());
        ((EditText) sign.findViewById(R.id.sign_up_number)).setText("3");
        Ui.tap(sign.findViewById(R.id.btn_user_apply));
        // A single stored record means the tap sent exactly one sign-up.
        Ui.until("the stored sign-up", () -> server.collection("line_enrolls").size() == 1);
        JsonObject stored = server.collection("line_enrolls").get(0).getAsJsonObject();
        assertEquals("501", stored.get("e_id").getAsString());
        assertEquals("3", stored.get("num").getAsString());
    }
}
