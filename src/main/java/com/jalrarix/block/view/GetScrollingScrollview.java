/*
 * Reports whether the view is still scrolling: every scroll change sets isScrolling and restarts a
 * 500 ms timer, and the flag clears only once 500 ms pass with no further change.
 */
package com.jalrarix.block.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 自定义滚动监控
 */
public class GetScrollingScrollview extends NestedScrollView {
    /**
     * A Handler made with no arguments binds to the looper of the thread that builds the view, so
     * the reset runs on that thread.
     */
    Handler handle = new Handler();
    Runnable runnable;
    boolean isScrolling;

    public GetScrollingScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        runnable = () -> isScrolling = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        startTimer();
    }

    public void startTimer() {
        isScrolling = true;
        // Removing the pending reset before posting keeps only one queued at a time; scroll events
        // at 0, 200 and 400 ms leave the flag true until 900 ms.
        handle.removeCallbacks(runnable);
        handle.postDelayed(runnable, 500);
    }

    public boolean isScrolling() {
        return isScrolling;
    }

}
