package com.jalrarix.library.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import stubs.testing.Screens;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.testing.Ui;

/** The settings screen: clearing the cache keeps the user logged in; logging out clears the user. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private MoreActivity activity;

    @Before
    public void openAsLoggedInUser() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.start(from);
        activity = Robolectric.buildActivity(MoreActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearingTheCacheKeepsTheUserLoggedIn() {
        activity.findViewById(R.id.clear_layout).performClick();
        confirm();
        Ui.until("the cleared notice", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(UserProfile.instance().isLogin());
    }

    @Test
    public void logOutClearsTheUserAndClosesTheScreen() {
        assertTrue(activity.findViewById(R.id.btn_logout).isShown());
        activity.findViewById(R.id.btn_logout).performClick();
        confirm();
        assertFalse(UserProfile.instance().isLogin());
        assertEquals("", UserProfile.instance().getUserId());
        assertTrue(activity.isFinishing());
    }
}
