package com.van.tmplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.Locale;

/**
 * The controls over a {@link TxVideoPlayer}: a cover image, the title, a play/pause button, the
 * length and an optional "next" button with a count-down after the end.
 * <p>
 * Events (the {@code eventType} handed to the listener and to {@link #operateVideo}): 1 play from
 * the start, 3 pause, 8 resume. With network detection on, a tap only reports the event to the
 * {@link ControllerClickListner}, which checks the network and then calls operateVideo.
 */
public class TxVideoPlayerController extends FrameLayout {
    public static final int EVENT_PLAY = 1;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_RESUME = 8;
    private static final int NEXT_COUNT_DOWN_MS = 5000;

    public interface ControllerClickListner {
        void onClick(int eventType);
    }

    private TxVideoPlayer player;
    private final FrameLayout coverLayout;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView lengthView;
    private final TextView nextButton;
    private ControllerClickListner clickListner;
    private boolean detectNetWork;
    private boolean alwaysChangeStatus;
    private boolean agreeNoWifi;
    private long length = -1;
    private CountDownTimer nextTimer;
    private View.OnClickListener nextListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        coverLayout = new FrameLayout(context);
        addView(coverLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(0x99000000);
        playButton.setPadding(32, 16, 32, 16);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(v -> onPlayButton());

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        lengthView = new TextView(context);
        lengthView.setTextColor(Color.WHITE);
        lengthView.setPadding(16, 8, 16, 8);
        nextButton = new TextView(context);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setBackgroundColor(0x99FF9000);
        nextButton.setPadding(16, 8, 16, 8);
        nextButton.setVisibility(GONE);
        bottom.addView(lengthView);
        bottom.addView(nextButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onStateChanged();
    }

    void setVideoPlayer(TxVideoPlayer player) {
        this.player = player;
        onStateChanged();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The video's length in ms; -1 hides it (it is then taken from the video once loaded). */
    public void setLenght(long length) {
        this.length = length;
        showLength(length);
    }

    /** The view shown until the video plays, e.g. the video's cover picture. */
    public void addImageView(ImageView imageView) {
        coverLayout.removeAllViews();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverLayout.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverLayout.setVisibility(VISIBLE);
    }

    public void setDetectNetWork(boolean detectNetWork) {
        this.detectNetWork = detectNetWork;
    }

    public void setControllerClickListner(ControllerClickListner clickListner) {
        this.clickListner = clickListner;
    }

    /** Keeps the controls on screen while playing instead of hiding them. */
    public void setAlwaysChangeStatus(boolean alwaysChangeStatus) {
        this.alwaysChangeStatus = alwaysChangeStatus;
        onStateChanged();
    }

    /** Shows the "next" button; after the end of the video it also runs by itself after 5 s. */
    public void setNexPlayVisible(View.OnClickListener nextListener) {
        this.nextListener = nextListener;
        nextButton.setText(R.string.tmplayer_next);
        nextButton.setVisibility(VISIBLE);
        nextButton.setOnClickListener(nextListener);
    }

    public void cancelNextPlayDownTimer() {
        if (nextTimer != null) {
            nextTimer.cancel();
            nextTimer = null;
        }
        if (nextListener != null) {
            nextButton.setText(R.string.tmplayer_next);
        }
    }

    /** True once the user has had the video played (after being asked about mobile data). */
    public boolean isAgreeNoWifi() {
        return agreeNoWifi;
    }

    /** Carries out an event: 1 play, 3 pause, 8 resume. */
    public void operateVideo(Object source, int eventType, Object extra) {
        if (player == null) {
            return;
        }
        switch (eventType) {
            case EVENT_PAUSE:
                player.pause();
                break;
            case EVENT_PLAY:
            case EVENT_RESUME:
            default:
                agreeNoWifi = true;
                cancelNextPlayDownTimer();
                player.start();
                break;
        }
    }

    private void onPlayButton() {
        int event;
        if (player != null && player.isPlaying()) {
            event = EVENT_PAUSE;
        } else if (player != null && player.isStarted()) {
            event = EVENT_RESUME;
        } else {
            event = EVENT_PLAY;
        }
        if (detectNetWork && event != EVENT_PAUSE && clickListner != null) {
            clickListner.onClick(event);
        } else {
            operateVideo(playButton, event, null);
        }
    }

    void onPrepared(int durationMs) {
        if (length < 0) {
            showLength(durationMs);
        }
        onStateChanged();
    }

    void onCompleted() {
        onStateChanged();
        if (nextListener != null) {
            cancelNextPlayDownTimer();
            nextTimer = new CountDownTimer(NEXT_COUNT_DOWN_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    nextButton.setText(getContext().getString(R.string.tmplayer_next_count_down,
                            (int) Math.ceil(millisUntilFinished / 1000.0)));
                }

                @Override
                public void onFinish() {
                    nextTimer = null;
                    nextListener.onClick(nextButton);
                }
            }.start();
        }
    }

    void onStateChanged() {
        boolean playing = player != null && player.isPlaying();
        boolean started = player != null && player.isStarted();
        playButton.setText(playing ? R.string.tmplayer_pause : R.string.tmplayer_play);
        coverLayout.setVisibility(started ? GONE : VISIBLE);
        int controls = playing && !alwaysChangeStatus ? INVISIBLE : VISIBLE;
        titleView.setVisibility(controls);
        if (playing && !alwaysChangeStatus) {
            playButton.setAlpha(0.3f);
        } else {
            playButton.setAlpha(1f);
        }
    }

    private void showLength(long ms) {
        if (ms < 0) {
            lengthView.setVisibility(GONE);
            return;
        }
        long seconds = ms / 1000;
        lengthView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        lengthView.setVisibility(VISIBLE);
    }
}
