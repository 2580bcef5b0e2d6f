/*
 * Draws a vertical index strip of "#" and A to Z, splitting the view's height evenly among the 27
 * entries, and reports the entry under the finger to an OnLetterChangeListener. dispatchTouchEvent
 * maps the touch y to an index, stores it in choose and invalidates; onDraw then highlights that
 * index, and lifting the finger clears it.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class FastLetterView extends View {
	private final String[] LETTER = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private int choose = -1;// 选中
	private Paint paint = new Paint();
	private OnLetterChangeListener changeListener;
	private float textSize;

	public FastLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize(context);
	}

	public FastLetterView(Context context) {
		super(context);
		initTextSize(context);
	}
	
	private void initTextSize(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Scales a base size of 20 by the smaller of the width and height ratios to a 480x800
		// screen. For example, 1080x1920 gives min(2.25, 2.4) = 2.25, so the size is 45.
		textSize = 20f * Math.min(dm.widthPixels / 480f, dm.heightPixels / 800f);
		textSize = Math.round(textSize);
	}

	public void setOnLetterChangeListener(OnLetterChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		int singleHeight = height / LETTER.length;// 根据字母数来平分
		for (int i = 0; i < LETTER.length; i++) {
			paint.setColor(Color.rgb(0xec, 0x6c, 0x00));
			// 设置字体大小
			paint.setTextSize(textSize);
			// 开启抗锯齿
			paint.setAntiAlias(true);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);// 加粗
			}
			// 画出字母
			float pointX = width / 2 - paint.measureText(LETTER[i]) / 2;
			// The baseline sits at the bottom of each slot. With a height of 540, singleHeight is
			// 20, so "A" (i = 1) is drawn at y = 40.
			float pointY = singleHeight * i + singleHeight;
			canvas.drawText(LETTER[i], pointX, pointY, paint);
			// reset clears color, bold and size, which is why every setting is applied again on
			// each pass of the loop.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldChoose = choose;

		// For example, y = 100 on a 540-pixel-high view gives 100 / 540 * 27 = 5, which is "E".
		int c = (int) (y / getHeight() * LETTER.length);// 点击y坐标所占总高度的比例*LETTER数组的长度就等于点击的字母下标

		switch (action) {
		case MotionEvent.ACTION_UP:
			choose = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c) {
				// choose only changes when a listener is set, so without one nothing is
				// highlighted; touches above or below the view give an out-of-range index, which
				// is ignored.
				if (changeListener != null && c >= 0 && c < LETTER.length) {
					changeListener.onLetterChange(LETTER[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		}
		// Consuming every event keeps the whole gesture, including MOVE and UP, coming to this
		// view.
		return true;
	}

	public interface OnLetterChangeListener {
		public void onLetterChange(String letter);
	}
}
