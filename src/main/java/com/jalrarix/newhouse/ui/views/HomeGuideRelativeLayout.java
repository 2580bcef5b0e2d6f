/*
 * A RelativeLayout that implements SlidingMenuItem and answers false to both sliding queries,
 * whatever the touch event or distance.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jalrarix.core.view.menu.SlidingMenuItem;

public class HomeGuideRelativeLayout extends RelativeLayout implements SlidingMenuItem {
    public HomeGuideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isCanSlidingNow(MotionEvent ev, float distanceX) {
        return false;
    }

    @Override
    public boolean isCanSlidingItem(MotionEvent ev) {
        return false;
    }

    public HomeGuideRelativeLayout(Context context) {
        super(context);
    }
}
