/*
 * A LinearLayout that keeps only the children fitting in one row. It measures every child, adds
 * their widths from the left, and removes the first child that overflows together with all
 * children after it. Then LinearLayout measures what is left. Removal takes views out of the
 * hierarchy, so a later, wider measure does not bring them back.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class OneLineLayout extends LinearLayout {

	/**
	 * Turns on the Log.d calls in onMeasure().
	 */
	private static boolean DEBUG = false;

	public OneLineLayout(Context context) {
		super(context);
	}

	public OneLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int count = getChildCount();

		int width = 0;

		int measuredWidth = 0;

		int maxCount = Integer.MAX_VALUE;

		for (int i = 0; i < count; i++) {

			View view = getChildAt(i);

			int widthMeasure = MeasureSpec.makeMeasureSpec(widthMeasureSpec,

					MeasureSpec.AT_MOST);

			view.measure(widthMeasure, heightMeasureSpec);

		}

		// The width limit is the size part of the parent's spec.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

		// 找到第一个放不进一行的子View
		for (int i = 0; i < count; i++) {

			View view = getChildAt(i);

			width += view.getMeasuredWidth();

			if (width > measuredWidth) {

				// maxCount is the index of the first child that does not fit. For example, widths
				// 100, 120 and 90 within 250 give running sums of 100, 220 and 310, so it is 2 and
				// one view is removed.
				maxCount = i;

				break;

			}

		}

		if (DEBUG) {

			Log.d("OneLineLayout", "maxCount : " + maxCount);

			Log.d("OneLineLayout", "maxWidth : " + measuredWidth);

			Log.d("OneLineLayout", "width : " + width);

			Log.d("OneLineLayout", "getChildCount() : " + getChildCount());

		}

		// maxCount of 0 means even the first child is too wide, and nothing is removed;
		// Integer.MAX_VALUE means every child fits.
		if(maxCount > 0 && maxCount < count){
			removeViews(maxCount, count-maxCount);
		}
		
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
}
