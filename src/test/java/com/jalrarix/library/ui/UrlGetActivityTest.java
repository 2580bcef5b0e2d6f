/*
 * Drives the web page screen under Robolectric against a local API server that starts once for the
 * class and stops after it. open() builds the launch intent through startWithTitle, checks the
 * WebView's first loaded URL right after create, and then takes the activity on to visible. js()
 * fetches the object registered under "house365js", so each test calls its methods directly, as
 * the page's script would. The tests then check the started login intent, the clipboard text, or a
 * shown dialog together with the server's prize record.
 */
package com.jalrarix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import stubs.testing.Screens;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.popup.dialog.VrRedPacketDialog;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The web page screen loads its link and answers the page's house365js calls. */
@RunWith(RobolectricTestRunner.class)
public class UrlGetActivityTest {
    private static final String URL = "https://m.estate-portal.example/event/1.html";

    /**
     * Shared by all tests in the class; tests read its collections to see what the screen sent.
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

    @Before
    public void routeFromThisApp() throws Exception {
        // Runs before every test so that screens started through the router resolve to this app's
        // activities.
        Screens.pointARouterAtThisApp();
    }

    /**
     * The intent comes from startWithTitle rather than being built by hand, so the screen reads
     * the same extras the real caller sets.
     */
    private static UrlGetActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlGetActivity.startWithTitle(from, "看房团", URL);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only create() runs here, so the assertion below proves the URL is loaded during
        // creation, before start or resume.
        ActivityController<UrlGetActivity> controller = Robolectric.buildActivity(UrlGetActivity.class, intent).create();
        WebView web = controller.get().findViewById(R.id.webview);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // postCreate takes a null bundle, as on a first launch with no saved state.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static House365JavascriptInterface js(UrlGetActivity activity) {
        WebView web = activity.findViewById(R.id.webview);
        // Cast to the interface class so tests can call its Java methods without running any
        // JavaScript.
        return (House365JavascriptInterface) shadowOf(web).getJavascriptInterface("house365js");
    }

    @Test
    public void pageLoginCallOpensTheLoginScreen() {
        // Clears any stored user first, so login() has to open the login screen instead of finding
        // a session.
        UserProfile.clearLocalUserInfo();
        UrlGetActivity activity = open();
        assertNotNull(Ui.findText(activity.getWindow().getDecorView(), "看房团"));
        js(activity).login();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        Ui.until("the login screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UserLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The pageId extra names the calling screen for the login screen.
        assertEquals("UrlGetActivity", next[0].getStringExtra("pageId"));
    }

    @Test
    public void pageShareCallShowsTheShareChoicesWithThePagesLink() {
        UrlGetActivity activity = open();
        House365JavascriptInterface js = js(activity);
        // The shared link differs from the loaded URL by "?share=1", so the clipboard assertion
        // proves that the link set here is copied, not the page's own URL.
        js.setShareContent("看房团报名", "周六看房", "", "https://m.estate-portal.example/event/1.html?share=1");
        js.showShareView();
        Ui.until("the share panel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The copy button is looked up inside the popup's content view, because it is not part of
        // the activity's layout.
        Ui.tap(panel.getContentView().findViewById(R.id.copy_url));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.estate-portal.example/event/1.html?share=1", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aVrPagesRedPacketGivesTheUserAPrizeOfTheCity() {
        // City and login are set before the screen opens, so the red packet request carries this
        // user's city and phone.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        UrlGetActivity activity = open();
        js(activity).openRedPacket("3001", "vr1");
        Ui.until("the red packet's prize", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VrRedPacketDialog
                && Ui.findText(d.getWindow().getDecorView(), "看房红包8元") != null));
        // The first prize_winners record has to hold the logged-in user's phone.
        assertEquals("13800001001", server.collection("prize_winners").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
