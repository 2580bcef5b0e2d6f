/*
 * A NestedScrollView that leaves a touch with its children when the drag is more horizontal than
 * vertical. It also reports the vertical direction of larger scroll steps to an optional listener.
 * The start point recorded on ACTION_DOWN is compared against on every ACTION_MOVE. Each reported
 * direction is one of the two SCROLL_ constants.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class NestScrollViewHorzFling extends NestedScrollView {
    public static final int SCROLL_UP = 0x0001;

    public static final int SCROLL_DOWN = 0x0010;
    private static final int SCROLLLIMIT = 5;

    private float startY;
    private float startX;

    public NestScrollViewHorzFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float offsetX = event.getX() - startX;
                float offsetY = event.getY() - startY;
                // Returning false leaves the gesture with the child. A move of (30, 10) from the
                // start point stays with the child, while (10, 30) falls through to the normal
                // intercept logic.
                if (Math.abs(offsetX) > Math.abs(offsetY))
                    return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private ScrollListener mListener;

    public interface ScrollListener {
        void scrollOritention(int orientation);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only steps larger than SCROLLLIMIT pixels are reported. A top offset falling from 100 to
        // 90 reports SCROLL_DOWN, rising from 100 to 110 reports SCROLL_UP, and 100 to 96 reports
        // nothing.
        if (oldt > t && (oldt - t) > SCROLLLIMIT) {
            if (mListener != null) {
                mListener.scrollOritention(SCROLL_DOWN);
            }
        } else if (oldt < t && (t - oldt) > SCROLLLIMIT) {
            if (mListener != null) {
                mListener.scrollOritention(SCROLL_UP);
            }
        }
    }

    public void setScrollListener(ScrollListener listener) {
        mListener = listener;
    }
}
