/*
 * Robolectric tests of the singleton floating player started for a live. The shadow's
 * overlay-permission flag decides the path: without it the overlay-permission settings page is the
 * next started activity, and with it the helper builds a live player view and adds it to a window.
 * Each test's player is destroyed afterwards.
 */
package com.jalrarix.library.floatplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.taofang.net.model.live.LiveInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The floating player that keeps a live playing over other pages (as the live player's "float" button starts it). */
@RunWith(RobolectricTestRunner.class)
public class FloatPlayerHelperTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * A live in status 2 with one play URL, the input both tests pass to init.
     */
    private static LiveInfo living() {
        LiveInfo live = new LiveInfo();
        live.id = "9101";
        live.title = "滨湖春晓样板间直播";
        live.status = 2;
        live.roomid = "room9101";
        live.playUrl = List.of("rtmp://live.estate.example/9101");
        return live;
    }

    /**
     * The helper is a shared singleton; destroying it after each test stops one test's player view
     * from carrying into the next.
     */
    @After
    public void closeThePlayer() {
        FloatPlayerHelper.getInstance().destroy();
    }

    @Test
    public void withoutTheOverlayPermissionTheSettingIsOpened() {
        // The permission flag is set before init, because init chooses its path from it.
        ShadowSettings.setCanDrawOverlays(false);
        FloatPlayerHelper.getInstance().init(activity, activity.getLifecycle(), living());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withThePermissionTheLiveFloatsInItsOwnWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatPlayerHelper.getInstance().init(activity, activity.getLifecycle(), living());
        // playerView is read directly, which the test can do from the helper's package.
        FloatPlayerView player = FloatPlayerHelper.getInstance().playerView;
        assertNotNull(player);
        assertTrue(player instanceof FloatLivePlayerView);
        // A non-null parent shows the view was added to a window, not only created.
        assertNotNull("added to a window", player.getParent());
    }
}
