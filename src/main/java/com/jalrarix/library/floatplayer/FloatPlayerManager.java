/*
 * Puts a FloatPlayerView in its own overlay window through WindowManager and can let the user drag
 * it. The Builder collects size, position and flags, and build passes them to the private
 * constructor, whose init prepares the layout params and touch handling. show adds the window
 * once; destroy removes it and calls the view's onDestroy. Exceptions from adding or removing the
 * window are caught and ignored.
 */
package com.jalrarix.library.floatplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatPlayerManager {
    FloatPlayerView v;
    Context context;
    boolean isAdd;
    WindowManager manager;
    WindowManager.LayoutParams params;
    int width;
    int height;
    int x;
    int y;
    /**
     * Window position and raw finger position captured at ACTION_DOWN; each move offsets the
     * window by the finger's travel since then.
     */
    float downX;
    float downY;
    float startX;
    float startY;
    boolean move;
    boolean outside;
    /**
     * Example: a window at x 780, finger down at raw x 900, then moved to 850, gives params.x =
     * 850 - 900 + 780 = 730. DOWN returns false so the view still sees the gesture. UP returns
     * false when travel is under 10 pixels on both axes, so a tap still becomes a click, and true
     * after a real drag.
     */
    View.OnTouchListener onTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = params.x;
                downY = params.y;
                startX = event.getRawX();
                startY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                params.x = (int) (event.getRawX() - startX + downX);
                params.y = (int) (event.getRawY() - startY + downY);
                manager.updateViewLayout(this.v, params);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - startX) < 10 && Math.abs(event.getRawY() - startY) < 10) {
                    return false;
                }
                break;
        }
        return true;
    };

    private FloatPlayerManager(Context context, FloatPlayerView v, int width, int height, int x, int y, boolean move, boolean outside) {
        this.context = context;
        this.v = v;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.move = move;
        this.outside = outside;
        init();
    }

    private void init() {
        manager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Android O and later require TYPE_APPLICATION_OVERLAY, and earlier releases use
        // TYPE_SYSTEM_ALERT; both need overlay permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so touches outside the window and key input go to the
        // windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        v.setLayoutParams(params);
        if (move) {
            v.getMoveView().setOnTouchListener(onTouchListener);
        }
    }

    public void show() {
        // show acts at most once per manager, because the flag is set before the add is tried.
        if (isAdd)
            return;
        isAdd = true;
        try {
            manager.addView(v, params);
        } catch (Exception e) {
        }
    }

    public void destroy() {
        try {
            // The window is removed only while the view is attached, and the player is then
            // released through onDestroy; with the view dropped, later calls do nothing.
            if (manager != null && v != null && v.getParent() != null)
                manager.removeView(v);
            if (v != null)
                v.onDestroy();
            v = null;
        } catch (Exception e) {
        }
    }

    public static class Builder {
        FloatPlayerView v;
        Context context;
        int width;
        int height;
        /**
         * Position defaults to 100,100, while width and height stay 0 unless set.
         */
        int x = 100;
        int y = 100;
        boolean move;
        boolean outside;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setView(FloatPlayerView v) {
            this.v = v;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setMove(boolean move) {
            this.move = move;
            return this;
        }

        public Builder setOutside(boolean outside) {
            this.outside = outside;
            return this;
        }

        public FloatPlayerManager build() {
            // build requires a view and a context; size, position and flags are not checked.
            if (v == null) {
                throw new NullPointerException("view is null");
            }
            if (context == null) {
                throw new NullPointerException("context is null");
            }
            return new FloatPlayerManager(context, v, width, height, x, y, move, outside);
        }
    }
}
