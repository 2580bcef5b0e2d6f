/*
 * Draws a wheel of items with no centre highlight and no base-class resource setup, shifting the
 * item layout so the current item lands in the middle of the view. A vertical margin is subtracted
 * from that shift; only the one-argument constructor reads it from a dimension resource, the other
 * constructors leave it at 0 until setMarging is called.
 */
package com.jalrarix.library.ui.award.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jalrarix.core.view.wheel.widget.WheelView;
import com.jalrarix.library.R;

public class AwardWheelView extends WheelView {

	private static final String TAG = AwardWheelView.class.getSimpleName();
	private int marging;
	

	public AwardWheelView(Context context) {
		super(context);
		marging = (int) context
				.getResources().getDimension(R.dimen.length3);
	}

	public AwardWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AwardWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initResourcesIfNecessary() {
	}

	// Draw the value texts
	@Override
	protected void drawItems(Canvas canvas) {
		canvas.save();

		int top;
		if (isIs_shadow() || getWheel_val_id() > 0) {
			// Example: currentItem 5, firstItem 3, itemHeight 40, view height 200 gives top = 2*40
			// + (40-200)/2 = 80 - 80 = 0, so that item starts at the view's top edge before the
			// margin and scroll offset are applied.
			top = (getCurrentItem() - getFirstItem()) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
		} else {
			// center item + offset to make value texts appear centralized
			top = (getCurrentItem() - getFirstItem()) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
		}

		// Moves the layout 10 px right, up by top plus the margin, then down by scrollingOffset so
		// the items follow an in-progress drag; the save/restore pair keeps this translation off
		// the rest of the canvas drawing.
		canvas.translate(10, -top - marging + scrollingOffset);
		itemsLayout.draw(canvas);

		canvas.restore();
	}

	@Override
	protected void drawCenterRect(Canvas canvas) {
	}
	
	public void setMarging(int marging) {
		this.marging = marging;
	}

}
