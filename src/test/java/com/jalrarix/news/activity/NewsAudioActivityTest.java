package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.news.service.INewsAudioService;
import com.jalrarix.news.service.NewsAudioService;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Audio news (news 7005): the list item opens the audio page, which plays the article's audio in its service and lists the recent audio news. */
@RunWith(RobolectricTestRunner.class)
public class NewsAudioActivityTest {
    private static final String AUDIO = "http://audio.estate.example/news/7005.mp3";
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
    public void playTapPlaysTheArticlesAudio() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        NewsAudioService service = Robolectric.buildService(NewsAudioService.class).create().get();
        INewsAudioService binder = (INewsAudioService) service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewsAudioService.class), (android.os.IBinder) binder);
        News item = new News();
        item.setN_id("7005");
        item.setN_type("audio_text");
        item.setAudio_url(AUDIO);
        Intent intent = NewsUtils.getActivityIntent(app, item, -1);
        Activity activity = Screens.open(intent, NewsAudioActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "楼市早知道") != null);
        Ui.tap(activity.findViewById(R.id.btn_play));
        // The page shows the player's length (10:00) once the service has loaded the audio and
        // started it. Not isPlaying: the crash reporter (Bugly) retries its failed uploads with
        // SystemClock.sleep, which moves Robolectric's clock on at once, so a 10-minute audio
        // can already have ended by the time the test looks.
        Ui.until("the audio's length from the player", () -> Ui.findText(root, "10:00") != null);
        assertEquals("7005", binder.getNews().getN_id());
        // the recent audio news, from the button under the player
        Ui.tap(activity.findViewById(R.id.btn_recent_audio_layout));
        android.view.ViewGroup recent = activity.findViewById(R.id.recent_audio_list);
        // pulled down, the list loads
        long t = android.os.SystemClock.uptimeMillis();
        recent.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        recent.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 200, 0));
        recent.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 800, 0));
        recent.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 800, 0));
        Ui.until("the recent audio news", () -> Ui.findText(recent, "楼市早知道：本周新房供应") != null);
        // the page's 500 ms progress Timer (a non-daemon thread) runs until the page pauses, as on leaving it
        new android.app.Instrumentation().callActivityOnPause(activity);
    }
}
