/*
 * A ViewPager whose swiping can be switched off and whose programmatic page changes can skip the
 * animation.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * 记录当前页面是否可以滑动
     */
    private boolean isPagingEnabled = true;
    /**
     * Read only by the one-argument setCurrentItem; the two-argument overload still takes its own
     * flag.
     */
    private boolean isSwitchAnimationEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // When paging is disabled, super is never called and the event is not consumed. An
            // IllegalArgumentException from the superclass is swallowed and also reports false.
            return isPagingEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return isPagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes the one-argument call through the stored animation flag.
        super.setCurrentItem(item, isSwitchAnimationEnabled);
    }

    /**
     * 是否可以滑动，true可以滑动的  false 不可以
     */
    public void setPagingEnabled(boolean b) {
        isPagingEnabled = b;
    }

    /**
     * 是否允许切换动画
     */
    public void setSwitchAnimationEnabled(boolean switchAnimationEnabled) {
        isSwitchAnimationEnabled = switchAnimationEnabled;
    }
}
