/*
 * An ImageView acting as an on/off switch: each finger lift flips mChecked, swaps between the on
 * and off image resources scaled with FIT_XY, then notifies the listener. When drawText is set,
 * onDraw writes the matching label over the image in white.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jalrarix.core.R;

public class Switch extends ImageView {

	private boolean drawText = false;

	private static final int TEXT_SIZE = 12;

	private Paint mPaint;

	private boolean mChecked;// 是否被选中

	private String checkedString;// 选中绘制的文字

	private String unCheckedString;// 未选中时绘制的文字

	private int onImage;// 打开时的背景

	private int offImage;// 关闭时候的背景

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.Switch);
		// -1 marks a missing image attribute and is passed to setImageResource unchanged.
		onImage = attributes.getResourceId(R.styleable.Switch_onImage, -1);
		offImage = attributes.getResourceId(R.styleable.Switch_offImage, -1);
		drawText = attributes.getBoolean(R.styleable.Switch_drawText, false);
		// Labels are loaded only when drawText is true in XML; getString is then called on both
		// the onText and offText ids.
		if (drawText) {
			checkedString = context.getResources().getString(
					attributes.getResourceId(R.styleable.Switch_onText, -1));
			unCheckedString = context.getResources().getString(
					attributes.getResourceId(R.styleable.Switch_offText, -1));
		}
		attributes.recycle();
		// Starts unchecked, showing the off image.
		setChecked(false);
		configPaint();
	}

	private void configPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// The size is in raw pixels, not scaled by density.
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setColor(Color.WHITE);
	}

	public boolean isDrawText() {
		return drawText;
	}

	/**
	 * Changes only the flag; no redraw is requested.
	 */
	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
	}

	public void setChecked(boolean checked) {
		this.mChecked = checked;
		if (mChecked) {
			setImageResource(onImage);
			setScaleType(ScaleType.FIT_XY);
		} else {
			setImageResource(offImage);
			setScaleType(ScaleType.FIT_XY);
		}
		postInvalidate();
	}

	public boolean isChecked() {
		return mChecked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawText) {
			if (mChecked) {
				// The on label starts at 60% of the width and the off label at 10%, both with a
				// baseline at 70% of the height: on a 100×40 view, x is 60 or 10 and y is 28.
				canvas.drawText(checkedString == null ? "" : checkedString, getWidth() * 0.6f,
						getHeight() * 0.7f, mPaint);
			} else {
				canvas.drawText(unCheckedString == null ? "" : unCheckedString, getWidth() * 0.1f,
						getHeight() * 0.7f, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, but only ACTION_UP toggles, so any press ending in ACTION_UP
		// flips the switch wherever the finger is lifted.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			setChecked(!mChecked);
			// The listener runs after setChecked, so isChecked already returns the new value.
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
			break;
		}
		return true;
	}

	private OnCheckedChangeListener mOnCheckedChangeListener;

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.mOnCheckedChangeListener = onCheckedChangeListener;
	}

	public static interface OnCheckedChangeListener {
		public void onCheckedChanged(Switch compoundButton, boolean isChecked);
	}

}
