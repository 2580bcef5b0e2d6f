/*
 * A ScrollView that leaves mostly horizontal drags to its children instead of intercepting them,
 * and reports the vertical scroll direction to a listener whenever a single scroll change moves
 * more than 5 pixels.
 */
package com.jalrarix.library.ui.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewHorzFling extends ScrollView {

    public void setScrollListener(ScrollListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Distinct values passed to scrollOritention: SCROLL_DOWN when the scroll offset decreased,
     * SCROLL_UP when it increased.
     */
    public static final int SCROLL_UP = 0x0001;
    public static final int SCROLL_DOWN = 0x0010;
    private static final int SCROLLLIMIT = 5;

    public interface ScrollListener {
        /**
         * 滑动监听
         */
        void scrollOritention(int direction);
    }

    private ScrollListener mListener;

    private float startX, startY;

    public ScrollViewHorzFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with more horizontal than vertical travel is never intercepted here; for
                // example, 30 px across and 10 px down is left to the child.
                if (Math.abs(ev.getX() - startX) >
                        Math.abs(ev.getY() - startY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only changes larger than SCROLLLIMIT are reported: going from 100 to 90 is a change of
        // 10 and gives SCROLL_DOWN, while 100 to 97 reports nothing.
        if (oldt > t && oldt - t > SCROLLLIMIT) {
            if (mListener != null) {
                mListener.scrollOritention(SCROLL_DOWN);
            }
        } else if (oldt < t && t - oldt > SCROLLLIMIT) {
            if (mListener != null) {
                mListener.scrollOritention(SCROLL_UP);
            }
        }
    }

}
