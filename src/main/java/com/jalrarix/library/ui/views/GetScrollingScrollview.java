/*
 * A NestedScrollView that reports whether it scrolled within the last 500 ms. Each scroll change
 * sets isScrolling and re-posts a delayed runnable that clears it.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class GetScrollingScrollview extends NestedScrollView {

    boolean isScrolling;
    Handler handle   = new Handler();
    Runnable runnable = () -> isScrolling = false;

    @SuppressWarnings("unused")
    public GetScrollingScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        startTimer();
    }

    public void startTimer() {
        this.isScrolling = true;
        // Removing the pending runnable first makes the flag clear 500 ms after the last scroll,
        // not the first.
        handle.removeCallbacks(runnable);
        handle.postDelayed(runnable, 500);
    }

    public boolean isScrolling() {
        return isScrolling;
    }
}
