/*
 * Swipe-to-refresh container that stops intercepting a touch gesture once it turns mainly
 * horizontal, so a horizontally scrolling child keeps the drag; otherwise interception is left to
 * SwipeRefreshLayout.
 */
package com.jalrarix.rent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RentHomeSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mStartX = 0;
    private float mStartY = 0;

    private boolean mIsVpDrag;

    /**
     * System touch slop in pixels: the distance a move must exceed before it counts as a
     * horizontal drag.
     */
    private int mTouchSlop;

    public RentHomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();

                mIsVpDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDrag = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal it stays with the child until the next down,
                // up or cancel resets the flag.
                if (mIsVpDrag) {
                    return false;
                }

                // With a slop of 8px, for example, a move of dx 20 and dy 5 is left to the child,
                // while dx 5 and dy 30 falls through to the super call, which may start a refresh.
                float endY = ev.getY();
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(endY - mStartY);

                // mainly horizontal drag: leave the gesture to the child (e.g. a ViewPager)
                if (dx > mTouchSlop && dx > dy) {
                    mIsVpDrag = true;
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
