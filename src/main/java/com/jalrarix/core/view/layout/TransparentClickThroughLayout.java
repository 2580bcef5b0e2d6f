/*
 * Lets touches fall through wherever this layout's drawn content is mostly transparent.
 * dispatchDraw paints the children onto the screen canvas and also into a cached ARGB bitmap.
 * onTouchEvent then reads that bitmap's alpha at the touch point, so touches are handled normally
 * until the first draw.
 */
package com.jalrarix.core.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jalrarix.core.constant.CorePreferences;

public class TransparentClickThroughLayout extends FrameLayout {

	/**
	 * Copy of the last drawn children, read by onTouchEvent; null until the first draw.
	 */
	private Bitmap mContentBitmap = null;
	private Canvas mBitmapCanvas = null;
	
	public TransparentClickThroughLayout(Context context) {
		super(context);
	}

	public TransparentClickThroughLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransparentClickThroughLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Touches on mostly transparent pixels of the drawn content are not consumed
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mContentBitmap == null) {
			return super.onTouchEvent(event);
		}
		if (event.getY() > mContentBitmap.getHeight()) {
			return super.onTouchEvent(event);
		}
		// Black is opaque, so a point outside the bitmap, where getPixel throws, falls back to
		// normal handling.
		int pixel = Color.BLACK;
		try {
			pixel = mContentBitmap.getPixel((int) event.getX(), (int)event.getY());
		} catch (IllegalArgumentException ex) {
			
		}
		// The top byte is alpha; a pixel of 0x80FFFFFF gives 128, which still counts as touchable.
		int alpha = (pixel >> 24) & 0xff;
		CorePreferences.DEBUG("Clicked alpha: " + alpha);
		if (alpha < 128) {
			return false;
		}
		return super.onTouchEvent(event);
	}
	
	// Draws the children into an offscreen bitmap as well, so touches can check pixel alpha
	@Override
	protected void dispatchDraw(Canvas canvas) {
		CorePreferences.DEBUG("dispatchDraw and save bitmap.");
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		// The bitmap only grows; one at least as large as the canvas is reused after clearing it.
		if (mContentBitmap == null || mContentBitmap.getWidth() < canvasWidth || mContentBitmap.getHeight() < canvasHeight) {
			CorePreferences.DEBUG("Creating new bitmap with size: " + canvasWidth + ", " + canvasHeight);
			mContentBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			mBitmapCanvas = new Canvas(mContentBitmap);
		} else {
			mBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		
		super.dispatchDraw(mBitmapCanvas);
		super.dispatchDraw(canvas);
	}
}
