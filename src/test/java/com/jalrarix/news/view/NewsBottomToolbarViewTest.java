/*
 * Tests the bottom toolbar inside the image-and-text live screen for live L801 of article 8001.
 * The first test waits for a post, taps share, and taps copy_url in the latest popup. It then
 * reads the clipboard for the article's path. The second test calls showEvent directly with
 * kftinfos JSON whose only entry has an e_id but no title. It expects the look-house group to be
 * hidden rather than the screen failing.
 */
package com.jalrarix.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.view.View;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The bottom bar of a live article (live L801 of news 8001, news-live.json): its share button opens the share panel; line events with an entry that lacks its title hide the look-house button instead of crashing the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsBottomToolbarViewTest {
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
    public void theShareButtonOpensTheSharePanelWithTheArticlesLink() {
        ProviderPool.setCity("nj");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        item.setLive_id("L801");
        item.setLive_type("text");
        // live_type text routes this item to ImgTextLiveDetailActivity, the screen that holds the
        // toolbar.
        Activity activity = Screens.open(NewsUtils.getActivityIntent(app, item, -1), ImgTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the live's posts", () -> Ui.findText(root, "选房现场已开放，排队约两百人。") != null);
        // share_news comes from the news module, while copy_url belongs to the library module's
        // share panel.
        Ui.tap(root.findViewById(com.jalrarix.news.R.id.share_news));
        // The panel is the content view of the application's latest popup window.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        Ui.tap(panel.findViewById(com.jalrarix.library.R.id.copy_url));
        String copied = app.getSystemService(ClipboardManager.class).getText().toString();
        // Only the /news/8001.html path is checked, so the host in front of it does not matter.
        assertTrue(copied, copied.contains("/news/8001.html"));
    }

    @Test
    public void lineEventsWithAnEntryWithoutTitleHideTheLookHouseButton() {
        ProviderPool.setCity("nj");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        item.setLive_id("L801");
        item.setLive_type("text");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(app, item, -1), ImgTextLiveDetailActivity.class);
        // The toolbar is found by the bottom_event_layout id inside the live screen.
        NewsBottomToolbarView bar = activity.findViewById(com.jalrarix.news.R.id.bottom_event_layout);
        // the server's line events (kftinfos): entry 0 has an id but no title
        bar.showEvent("{\"0\":{\"e_id\":\"31\"}}", "4008181365");
        // GONE rather than INVISIBLE, so the group takes no space in the bar.
        assertEquals(View.GONE, bar.findViewById(com.jalrarix.news.R.id.look_house_groups).getVisibility());
    }
}
