// Stand-in for the NetEase live player SDK (not served here): a player that decodes nothing. It checks the URL
// (an http(s), rtmp or file address), then reports preparing, prepared, first frames and playing to its
// observers on the main thread; a bad URL reports an error. A recorded video runs on a clock for its nominal
// length (system property neliveplayer.vod.duration.ms, default 60 s), reporting progress each second and
// completion at the end; a live stream plays until it is stopped. The render view shows a plain surface with
// the state.
package com.netease.neliveplayer.playerkit.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the SDK's players, nothing is read from the stream: buffering, HTTP-response, audio-video
 * unsync, bad-network and decryption events are never reported, and the state changes only with
 * the clock and the calls made.
 */
final class PlainPlayer implements VodPlayer {

    static final int ERROR_BAD_URL = -10001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LivePlayerObserver> observers = new CopyOnWriteArrayList<>();
    private final String url;
    private final boolean vod;
    private final long duration;
    private AdvanceTextureView view;
    private STATE state = STATE.IDLE;
    private long position;
    private long resumedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE.PLAYING) return;
            long now = getCurrentPosition();
            if (now >= duration) {
                position = duration;
                progress();
                setState(STATE.STOPPED, 0);
                for (LivePlayerObserver o : observers) {
                    if (o instanceof VodPlayerObserver) ((VodPlayerObserver) o).onCompletion();
                }
                return;
            }
            progress();
            main.postDelayed(this, 1000);
        }
    };

    PlainPlayer(String url, boolean vod) {
        this.url = url;
        this.vod = vod;
        // The length comes from a system property, not from the media, and a live stream gets -1.
        this.duration = vod ? Long.getLong("neliveplayer.vod.duration.ms", 60000L) : -1;
    }

    /**
     * Only the scheme is checked and nothing is fetched, so an unreachable address with an allowed
     * scheme plays as if it worked, where a real player would report a connection error.
     */
    private static boolean playable(String url) {
        if (url == null || url.trim().isEmpty()) return false;
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme != null && (scheme.equals("http") || scheme.equals("https") || scheme.equals("rtmp")
                || scheme.equals("file") || scheme.equals("rtsp"));
    }

    @Override
    public void registerPlayerObserver(LivePlayerObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    @Override
    public void setupRenderView(AdvanceTextureView view, VideoScaleMode mode) {
        if (this.view != null) this.view.show(null);
        this.view = view;
        if (view != null) view.show(state == STATE.IDLE ? null : state.name());
    }

    @Override
    public void start() {
        if (state == STATE.PLAYING || state == STATE.PREPARING) return;
        if (state == STATE.PAUSED || (state == STATE.PREPARED)) {
            resume();
            return;
        }
        position = 0;
        setState(STATE.PREPARING, 0);
        main.post(() -> observers.forEach(LivePlayerObserver::onPreparing));
        main.post(() -> {
            if (state != STATE.PREPARING) return;
            if (!playable(url)) {
                setState(STATE.ERROR, ERROR_BAD_URL);
                for (LivePlayerObserver o : observers) o.onError(ERROR_BAD_URL, 0);
                return;
            }
            setState(STATE.PREPARED, 0);
            MediaInfo info = new MediaInfo(url, duration);
            for (LivePlayerObserver o : observers) o.onPrepared(info);
            for (LivePlayerObserver o : observers) o.onVideoDecoderOpen(0);
            resume();
            for (LivePlayerObserver o : observers) {
                o.onFirstVideoRendered();
                o.onFirstAudioRendered();
            }
        });
    }

    private void resume() {
        resumedAt = SystemClock.uptimeMillis();
        setState(STATE.PLAYING, 0);
        if (vod) {
            main.removeCallbacks(tick);
            main.postDelayed(tick, 1000);
        }
    }

    @Override
    public void pause() {
        if (state != STATE.PLAYING) return;
        position = getCurrentPosition();
        main.removeCallbacks(tick);
        setState(STATE.PAUSED, 0);
    }

    @Override
    public void stop() {
        main.removeCallbacks(tick);
        if (state == STATE.STOPPED || state == STATE.IDLE) {
            state = STATE.STOPPED;
            return;
        }
        position = getCurrentPosition();
        setState(STATE.STOPPED, 0);
    }

    @Override
    public boolean isPlaying() {
        return state == STATE.PLAYING;
    }

    @Override
    public void seekTo(long target) {
        if (!vod) return;
        position = Math.max(0, Math.min(duration, target));
        resumedAt = SystemClock.uptimeMillis();
        main.post(() -> {
            for (LivePlayerObserver o : observers) {
                if (o instanceof VodPlayerObserver) ((VodPlayerObserver) o).onSeekCompleted();
            }
            progress();
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE.PLAYING) {
            long now = position + SystemClock.uptimeMillis() - resumedAt;
            return vod ? Math.min(duration, now) : now;
        }
        return position;
    }

    @Override
    public STATE getState() {
        return state;
    }

    private void progress() {
        long now = getCurrentPosition();
        float percent = duration > 0 ? now * 100f / duration : 0;
        for (LivePlayerObserver o : observers) {
            // The cached position is always given as the full duration, as if the whole video were
            // already buffered.
            if (o instanceof VodPlayerObserver) ((VodPlayerObserver) o).onCurrentPlayProgress(now, duration, percent, duration);
        }
    }

    private void setState(STATE s, int cause) {
        state = s;
        if (view != null) view.show(s.name());
        StateInfo info = new StateInfo(s, cause);
        for (LivePlayerObserver o : observers) o.onStateChanged(info);
    }
}
