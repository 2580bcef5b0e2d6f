/*
 * These tests cover the settings screen: clearing the cache, logging out, closing the account and
 * checking for updates. One ApiServer serves the whole class, and @Before logs user 1001 in and
 * then opens MoreActivity through its own start helper. The helper is called from a bare Activity,
 * and the intent it starts is built into the activity under test. The confirm helper taps the
 * positive button of the latest alert dialog and then idles the main looper, so work posted by the
 * click runs before the asserts. Some tests then poll with Ui.until for later results and check
 * the server's collections.
 */
package com.jalrarix.library.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.widget.EditText;

import stubs.testing.Screens;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.google.gson.JsonObject;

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

/** The settings screen: clearing the cache keeps the user logged in; logging out clears the user; closing the account takes the code sent to the phone; checking for updates offers only a newer version. */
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
        // The log-in must come before the screen is built, so that it opens in the logged-in state
        // the tests expect, for example a shown logout button.
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.start(from);
        // MoreActivity.start only records the intent on the bare activity's shadow, so
        // Screens.open builds the real screen from that recorded intent.
        activity = Screens.open(shadowOf(from).getNextStartedActivity(), MoreActivity.class);
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Ui.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Without idling the main looper, messages posted by the button's click handler would not
        // have run when the caller asserts.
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
    public void leavingWhileTheCacheClearsStillShowsTheClearedNotice() {
        Ui.tap(activity.findViewById(R.id.clear_layout));
        confirm();
        // The screen is destroyed right after the confirm, and the cleared notice is still
        // expected, so the toast must not depend on the activity staying alive.
        new android.app.Instrumentation().callActivityOnDestroy(activity);
        Ui.until("the cleared notice", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_clear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsTheUserAndClosesTheScreen() {
        assertTrue(activity.findViewById(R.id.btn_logout).isShown());
        Ui.tap(activity.findViewById(R.id.btn_logout));
        confirm();
        assertFalse(UserProfile.instance().isLogin());
        // After logout the user id reads as an empty string, not null.
        assertEquals("", UserProfile.instance().getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheAccountTakesTheCodeSentToThePhone() {
        Ui.tap(activity.findViewById(R.id.btn_zhuxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        Ui.tap(ask.findViewById(R.id.tv_sure));
        // The wait needs a dialog other than the first one that also holds et_verify, so it does
        // not match the question dialog that is still the latest.
        Ui.until("the code dialog", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_verify)).setText(server.issuedCode("13800001001"));
        // The code typed in comes from server.issuedCode for the same phone number, which is the
        // code the server issued for that phone.
        Ui.tap(verify.findViewById(R.id.tv_sure));
        Ui.until("the account closed", () -> !UserProfile.instance().isLogin());
        // The whole users collection is searched as text for the phone number, so any remaining
        // record for that number fails the test.
        assertFalse("the account is gone", server.collection("users").toString().contains("13800001001"));
    }

    @Test
    public void checkingForUpdatesOffersTheLatestVersionWhenNewer() {
        Ui.tap(activity.findViewById(R.id.upgrade_layout));
        Ui.until("the up-to-date dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The first check expects the already-up-to-date message with 8.5.9, because nothing newer
        // has been stored yet.
        assertEquals("当前版本：8.5.9\n当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 860);
        newer.addProperty("versionName", "8.6.0");
        newer.addProperty("apkFileUrl", "http://app.vendor.example/d/newhouse_860.apk");
        newer.addProperty("versionNote", "新增看房日程");
        // Stores version 860 (8.6.0) in app_versions, so the second check finds a newer version
        // and shows its name as the title and its note as the message.
        server.store("app_versions", newer);
        Ui.tap(activity.findViewById(R.id.upgrade_layout));
        Ui.until("the update dialog", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals("发现新版本：8.6.0"));
        assertEquals("新增看房日程", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        // Confirming the update dialog must queue a DownloadManager request, and the first queued
        // request must point at the stored apkFileUrl.
        assertEquals("http://app.vendor.example/d/newhouse_860.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
