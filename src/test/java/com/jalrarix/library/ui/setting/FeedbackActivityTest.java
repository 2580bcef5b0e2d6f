/*
 * Logs a user in, follows route 1034 from a throwaway activity to the feedback screen, picks a
 * kind, enters text and submits. It then reads the stored feedback from the stub server and checks
 * each field before waiting for the screen to close.
 */
package com.jalrarix.library.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Sending feedback from its link (route 1034): the kind, the text and the user's phone reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void theFeedbackIsSentWithItsKindAndTheUsersPhone() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Routing starts the feedback screen from a bare Activity, and Screens.next returns that
        // intent.
        RouteUtils.routeTo(Robolectric.setupActivity(Activity.class), "1034", "");
        FeedbackActivity screen = Screens.open(Screens.next(), FeedbackActivity.class);
        // the logged-in user's phone is the contact
        assertEquals("13800001001", ((EditText) screen.findViewById(R.id.et_mobile)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.btn_jiemian)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("地图页 加载慢");
        // The radio button checked above decides feedtype, which the stored record must give as 2.
        Ui.tap(screen.findViewById(R.id.btn_commit));

        // A size of 1 holds because this is the class's only test, so its server has stored
        // nothing else.
        Ui.until("the feedback stored", () -> server.collection("feedbacks").size() == 1);
        JsonObject sent = server.collection("feedbacks").get(0).getAsJsonObject();
        assertEquals("地图页 加载慢", sent.get("feedBack").getAsString());
        assertEquals("2", sent.get("feedtype").getAsString());
        // contact is the prefilled phone, left unchanged, so the logged-in user's phone is what
        // reaches the server.
        assertEquals("1", sent.get("contacttype").getAsString());
        assertEquals("13800001001", sent.get("contact").getAsString());
        Ui.until("the screen closed", screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
