/*
 * Draws one vertical dashed line, light grey and 1 dp wide, down the horizontal centre of the
 * view, with dashes and gaps each 3 dp long. onLayout stores the view's bounds and onDraw uses
 * only their width and height.
 */
package com.jalrarix.library.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class VerticalDashView extends View {
	private Paint mDashPaint;
	private Rect mRect;

	public VerticalDashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void init() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float coreWH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, metrics);
		float dMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				3, metrics);
		float dLen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				metrics);
		mDashPaint = new Paint();
		mDashPaint.setColor(0xffECECEC);
		mDashPaint.setStyle(Paint.Style.STROKE);
		mDashPaint.setStrokeWidth(coreWH);
		mDashPaint.setAntiAlias(true);
		// The interval array is {on, off}. At a density of 2.0, each 6 px dash is followed by a 6
		// px gap and the stroke is 2 px wide.
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { dLen,
				dMargin }, 0);
		mDashPaint.setPathEffect(dashPathEffect);
		mRect = new Rect();
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// These bounds are relative to the parent; only their differences are used, so the offset
		// does not matter.
		mRect.left = left;
		mRect.top = top;
		mRect.right = right;
		mRect.bottom = bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The view's own coordinates are used: at width 40 and height 100 the line runs at x = 20
		// from y = 0 to y = 100.
		float midW = (mRect.right - mRect.left) / 2.f;
		float startH = 0.0f;
		float stopH = mRect.bottom + 0.0f - mRect.top;
		canvas.drawLine(midW, startH, midW, stopH, mDashPaint);
	}
}
