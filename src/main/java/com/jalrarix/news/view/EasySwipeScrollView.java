/*
 * Keeps vertical scrolling but declines to intercept touch moves that have gone farther sideways
 * than up or down since the finger went down, so child views get horizontal swipes.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrarix.core.view.MonitorableScrollView;

public class EasySwipeScrollView extends MonitorableScrollView {
	private int startX;
	private int startY;
	public EasySwipeScrollView(Context context) {
		this(context, null);
	}

	public EasySwipeScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EasySwipeScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX =(int)ev.getX();
			startY = (int)ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// -1 marks that no gesture is active, so later moves skip the direction test.
			startX = -1;
			break;
		default:
			if (startX >= 0) {
				int endX = (int)ev.getX();
				int endY = (int)ev.getY();
				// horizontal swipes are left to child views
				if (Math.abs(startX-endX) > Math.abs(startY - endY)) {
					return false;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
}
