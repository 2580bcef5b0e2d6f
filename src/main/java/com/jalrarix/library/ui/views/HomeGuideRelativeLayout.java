/*
 * A RelativeLayout that returns false to both SlidingMenuItem queries for every motion event and
 * distance, and otherwise behaves as a plain RelativeLayout.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jalrarix.core.view.menu.SlidingMenuItem;

public class HomeGuideRelativeLayout extends RelativeLayout implements SlidingMenuItem {


	public HomeGuideRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HomeGuideRelativeLayout(Context context) {
		super(context);

	}

	@Override
	public boolean isCanSlidingItem(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean isCanSlidingNow(MotionEvent motionEvent, float distance) {
		return false;
	}
}
