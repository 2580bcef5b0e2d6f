/*
 * Opens the tool kit, taps its header's right button and follows the share sheet's copy-link
 * channel through to the clipboard. The popup is found through Robolectric's application shadow,
 * which records the latest PopupWindow shown. Each step waits for its view, because the sheet and
 * its channel list appear asynchronously after the tap.
 */
package com.jalrarix.newhouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The tool kit's share button opens the share sheet (SharePopupWindow); its copy channel copies the kit's link. */
@RunWith(RobolectricTestRunner.class)
public class ToolKitShareTest {
    /**
     * Started once for the class; the kit's link comes from the stub server's data.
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
    public void theCopyChannelPutsTheKitsLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(MockActivity.class,
                MockActivity.genIntent(ToolKitFragment.class, null)).setup().get();
        // The share button is the header view's right button, looked up by the library's head_view
        // id.
        Ui.tap(((HeadNavigateView) activity.findViewById(R.id.head_view)).getBtn_right());
        Ui.until("the share sheet", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = sheet.getContentView();
        // Waiting for both labels ensures the channel list is filled before one of them is tapped.
        Ui.until("the channels", () -> Ui.findText(content, "微信") != null && Ui.findText(content, "复制链接") != null);
        // The label's parent, the channel's item view, is tapped rather than the TextView itself.
        Ui.tap((View) Ui.findText(content, "复制链接").getParent());
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The whole clipboard text must equal the link, so any extra text around it fails the
        // check.
        assertEquals("http://www.tools-portal.example/", clipboard.getText().toString());
    }
}
