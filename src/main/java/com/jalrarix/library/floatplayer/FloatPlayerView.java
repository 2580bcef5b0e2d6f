package com.jalrarix.library.floatplayer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content of the floating player window (live or replay): the helper listens to it, the
 * window manager moves it by its move view and destroys it when the window closes.
 */
public abstract class FloatPlayerView extends FrameLayout {
    protected OnFloatPlayerListener onFloatPlayerListener;

    public FloatPlayerView(Context context) {
        super(context);
    }

    public void setOnFloatPlayerListener(OnFloatPlayerListener onFloatPlayerListener) {
        this.onFloatPlayerListener = onFloatPlayerListener;
    }

    /**
     * The view that drags the window.
     */
    public abstract View getMoveView();

    /**
     * Starts the stream again after a failure.
     */
    public abstract void reload();

    /**
     * Stops and releases the player.
     */
    public abstract void onDestroy();
}
