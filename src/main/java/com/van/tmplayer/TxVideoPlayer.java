/*
 * Wraps a VideoView that fills the frame, with an optional controller overlay on top. The flags
 * track the session as VideoView callbacks arrive, and each change is reported to the controller.
 * setUp only records the source. start loads it when needed, resumes from the saved position and
 * registers the player with TmVideoPlayerManager, which releases whatever player was current
 * before. release stops playback and clears the flags and the manager's reference.
 */
package com.van.tmplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

/**
 * A video player view on the platform's media player (a VideoView) with a
 * {@link TxVideoPlayerController} laid over it. {@link #setUp} names the video; playback starts
 * when the controller is told to play.
 */
public class TxVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int playerType;
    /**
     * Set by the prepared callback and cleared by setUp and release; getDuration reports 0 until
     * it is set.
     */
    private boolean prepared;
    private boolean started;
    /**
     * Set while buffering or after an error, and cleared when buffering ends or the video is
     * prepared.
     */
    private boolean stopData;
    /**
     * The position in ms saved by pause and used by start's seekTo; it is zeroed on completion,
     * setUp and release.
     */
    private int resumePosition;

    public TxVideoPlayer(Context context) {
        this(context, null);
    }

    public TxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(videoView, params);
        // Called once the URI set in start has loaded; data has arrived, so any stall flag from a
        // failed or buffering load is cleared.
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            stopData = false;
            if (controller != null) {
                controller.onPrepared(mp.getDuration());
            }
        });
        // prepared stays true on completion, so the next start reuses the loaded video rather than
        // setting the URI again.
        videoView.setOnCompletionListener(mp -> {
            started = false;
            resumePosition = 0;
            if (controller != null) {
                controller.onCompleted();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not go on to call the completion listener.
        videoView.setOnErrorListener((mp, what, extra) -> {
            stopData = true;
            started = false;
            if (controller != null) {
                controller.onStateChanged();
            }
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            // Returning false leaves the info event unhandled; it is only watched here to toggle
            // stopData.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                stopData = true;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                stopData = false;
            }
            return false;
        });
    }

    /** The kind of decoder the caller asks for; this player always uses the platform's. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        // Clearing prepared and started makes the next start load the new URI.
        prepared = false;
        started = false;
        resumePosition = 0;
    }

    public void setController(TxVideoPlayerController controller) {
        // The previous controller is removed first, so only one overlay is stacked on the video.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        // A view that still has a parent makes addView throw an IllegalStateException, so the
        // controller is detached from its old parent first.
        if (controller.getParent() != null) {
            ((android.view.ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the video from where it stopped (the beginning the first time). */
    public void start() {
        // With no URL, start does nothing and does not become the manager's current player.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Registering first releases any other playing player before this one loads.
        TmVideoPlayerManager.instance().setCurrentPlayer(this);
        // The URI is set only for a fresh session; after a pause (started) or a completion
        // (prepared), the loaded video is reused.
        if (!started && !prepared) {
            videoView.setVideoURI(Uri.parse(url), headers);
        }
        // For example, a pause at 12000 ms seeks back to 12000 before playing.
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
        }
        videoView.start();
        started = true;
        if (controller != null) {
            controller.onStateChanged();
        }
    }

    public void pause() {
        // Saving only while playing keeps a second pause from overwriting the stored position.
        if (videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (controller != null) {
            controller.onStateChanged();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** True once playback started, until it completes or is released. */
    public boolean isStarted() {
        return started;
    }

    /** True while playback has stalled for want of data (buffering or a failed load). */
    public boolean isStopData() {
        return stopData;
    }

    public int getDuration() {
        return prepared ? videoView.getDuration() : 0;
    }

    void release() {
        videoView.stopPlayback();
        prepared = false;
        started = false;
        resumePosition = 0;
        // The manager forgets this player, so a later releaseNiceVideoPlayer does not release it a
        // second time.
        TmVideoPlayerManager.instance().clearCurrentPlayer(this);
        if (controller != null) {
            controller.onStateChanged();
        }
    }
}
