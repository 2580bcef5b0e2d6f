package com.jalrarix.live.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the height of the soft keyboard over an activity: 0 when it is closed. The height is the
 * part of the window that the visible frame leaves out at the bottom.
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
        int height = Math.max(0, mDecorView.getHeight() - visible.bottom);
        if (height != mHeight) {
            mHeight = height;
            if (mListener != null) {
                mListener.onHeightChanged(height);
            }
        }
    }

    public void dismiss() {
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
