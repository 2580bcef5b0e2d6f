/*
 * Before each test, a dispatch activity for house 3002 starts the new-house detail page. The setup
 * waits for the house's name, taps the title bar's right button, and keeps the popup's content as
 * the share panel. Each test then taps one item in that panel. Copy link checks the clipboard and
 * toast; WeChat checks the not-installed toast.
 */
package com.jalrarix.library.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Sharing a new house from its page (the title bar's share button, then the share panel). */
@RunWith(RobolectricTestRunner.class)
public class ShareOperationTest {
    private static ApiServer server;
    /**
     * The share panel's content view, found again before each test.
     */
    private View panel;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openTheSharePanelOfAHouse() {
        Application app = RuntimeEnvironment.getApplication();
        // The dispatch activity only chooses and starts the detail screen, whose intent is read
        // and opened next.
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(app, "3002", "house")).setup();
        Activity detail = Screens.open(Screens.next(), NewHouseRefectorActivity.class);
        // The share button is tapped only after the house data has loaded, so the panel has
        // something to share.
        Ui.until("the house's name", () -> Ui.findText(detail.getWindow().getDecorView(), "鼓楼学府名邸") != null);
        Ui.tap(detail.findViewById(R.id.btn_right));
        // The panel is shown as a PopupWindow and found as the application's latest one.
        panel = shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void copyLinkPutsTheHousesPageOnTheClipboard() {
        Ui.tap(panel.findViewById(R.id.copy_url));
        String copied = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getText().toString();
        // The pattern accepts an optional host label after m., and the page path must end in the
        // house id 3002.
        assertTrue(copied, copied.matches("http://m\\.(\\w+\\.)?estate-portal\\.example/house/3002\\.html"));
        assertEquals("复制链接成功。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatShareWithoutWeChatSaysItIsNotInstalled() {
        Ui.tap(panel.findViewById(R.id.weixin));
        Ui.until("the notice", () -> ShadowToast.getLatestToast() != null);
        // No WeChat is installed in the test environment, so the app's own not-installed string is
        // expected.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
    }
}
