package com.jalrarix.library.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import stubs.testing.Screens;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The settings screen: clearing the cache keeps the user logged in; logging out clears the user; closing the account takes the code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private static ApiServer server;
    private MoreActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openAsLoggedInUser() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.start(from);
        activity = Robolectric.buildActivity(MoreActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Ui.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheKeepsTheUserLoggedIn() {
        Ui.tap(activity.findViewById(R.id.clear_layout));
        confirm();
        Ui.until("the cleared notice", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(UserProfile.instance().isLogin());
    }

    @Test
    public void logOutClearsTheUserAndClosesTheScreen() {
        assertTrue(activity.findViewById(R.id.btn_logout).isShown());
        Ui.tap(activity.findViewById(R.id.btn_logout));
        confirm();
        assertFalse(UserProfile.instance().isLogin());
        assertEquals("", UserProfile.instance().getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheAccountTakesTheCodeSentToThePhone() {
        Ui.tap(activity.findViewById(R.id.btn_zhuxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        Ui.tap(ask.findViewById(R.id.tv_sure));
        Ui.until("the code dialog", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_verify)).setText(server.issuedCode("13800001001"));
        Ui.tap(verify.findViewById(R.id.tv_sure));
        Ui.until("the account closed", () -> !UserProfile.instance().isLogin());
        assertFalse("the account is gone", server.collection("users").toString().contains("13800001001"));
    }
}
