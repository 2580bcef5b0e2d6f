/*
 * Opens live L805 of article 8005 as a video live, through NewsUtils.getActivityIntent with the
 * live type video. It checks that the page shows one of the live's posts. It also checks that the
 * live's video URL is loaded into the WebView and that the WebView is visible.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Video live (live L805 of news 8005, news-live.json): the list item opens the video live, which shows its posts and plays its video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTextLiveDetailActivityTest {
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
    public void theVideoLiveShowsItsPostsAndPlaysItsVideo() throws Exception {
        ProviderPool.setCity("nj");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8005");
        item.setN_type("live");
        item.setLive_id("L805");
        // live_type video is set instead of the live_newtp used for the other live screen.
        // NewsUtils must route this to VideoTextLiveDetailActivity, the class Screens.open is
        // given.
        item.setLive_type("video");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(app, item, -1), VideoTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the live's posts", () -> Ui.findText(root, "样板间为三室两厅两卫。") != null);
        WebView video = activity.findViewById(R.id.webview);
        // The video plays through the WebView. Success means its last loaded URL equals the live's
        // video file.
        Ui.until("the live's video playing", () -> "http://video.example/live805.mp4".equals(shadowOf(video).getLastLoadedUrl()));
        // The WebView must also be VISIBLE, not just loaded.
        assertEquals(View.VISIBLE, video.getVisibility());
    }
}
