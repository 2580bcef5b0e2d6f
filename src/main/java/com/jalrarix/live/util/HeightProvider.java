/*
 * Keeps a global-layout listener on the activity's decor view and reports the keyboard height only
 * when it changes. init must be called before any callback can arrive, and dismiss removes the
 * listener again. mHeight holds the last reported value and starts at 0, so a keyboard that is
 * closed at the start is never reported.
 */
package com.jalrarix.live.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Tells the height of the soft keyboard over an activity: 0 when it is closed. The height is the
 * part of the window that the visible frame leaves out at the bottom, less the navigation bar.
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity mActivity;
    private View mDecorView;
    private HeightListener mListener;
    private int mHeight;

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public HeightProvider(Activity activity) {
        mActivity = activity;
    }

    public HeightProvider init() {
        mDecorView = mActivity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visible);
        // Example: decor height 2340 and visible bottom 1500 give 840; with a 126 px stable bottom
        // inset, the height is 714. A closed keyboard with visible bottom 2214 gives 126 − 126 =
        // 0.
        int height = mDecorView.getHeight() - visible.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = mDecorView.getRootWindowInsets();
            if (insets != null) {
                height -= insets.getStableInsetBottom();
            }
        }
        // Clamps negative results to 0; below API 23 the navigation bar is not subtracted.
        height = Math.max(0, height);
        if (height != mHeight) {
            mHeight = height;
            if (mListener != null) {
                mListener.onHeightChanged(height);
            }
        }
    }

    public void dismiss() {
        // The null check covers the case where init was never called.
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
