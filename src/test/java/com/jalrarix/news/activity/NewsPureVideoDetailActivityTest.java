/*
 * Opens the video-only article 7007 through NewsUtils.getActivityIntent with type video2019 and
 * checks the resulting page. The first test waits for the title and expects the mobile-data notice
 * under Robolectric's network. It then taps play and asserts the player has started. The second
 * test waits only for another of the city's videos to be listed on the same page.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;
import com.van.tmplayer.TxVideoPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Video-only news (news 7007): the list item opens the video page, which shows the title and plays the video. */
@RunWith(RobolectricTestRunner.class)
public class NewsPureVideoDetailActivityTest {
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
    public void theVideoPageStartsTheArticlesVideo() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        News item = new News();
        item.setN_id("7007");
        item.setN_type("video2019");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), NewsPureVideoDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "江北新区航拍") != null);
        // The player id comes from the library module's R, while the notice and play views use the
        // news module's R, hence the fully qualified ids.
        TxVideoPlayer player = activity.findViewById(com.jalrarix.library.R.id.tm_video_player);
        // on mobile data (Robolectric's network) the page asks before playing; the user plays it
        View noWifi = activity.findViewById(com.jalrarix.news.R.id.layout_no_wifi);
        Ui.until("the mobile-data notice", () -> noWifi.getVisibility() == View.VISIBLE);
        // Tapping layout_play is the user's go-ahead. isStarted is asserted right after the tap,
        // with no wait.
        Ui.tap(activity.findViewById(com.jalrarix.news.R.id.layout_play));
        assertTrue(player.isStarted());
    }

    @Test
    public void theVideoPageListsTheCitysOtherVideos() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        News item = new News();
        item.setN_id("7007");
        item.setN_type("video2019");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), NewsPureVideoDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        // Only the presence of the other video's title is checked, not its order or count.
        Ui.until("the other video", () -> Ui.findText(root, "视频：河西新盘探盘") != null);
    }
}
