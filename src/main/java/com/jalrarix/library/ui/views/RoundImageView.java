/*
 * An ImageView that draws its bitmap content as a circle. onDraw draws nothing when there is no
 * drawable, the view has zero size, or the drawable is not a BitmapDrawable. Otherwise it copies
 * the bitmap, crops the copy with getCroppedBitmap into a square whose side is the smaller of the
 * view's width and height, draws it at the top-left corner, and recycles it. The superclass onDraw
 * is never called, so scaleType and padding do not affect the result.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	private Paint mPaint;

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVar();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVar();
	}

	public RoundImageView(Context context) {
		super(context);
		initVar();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (drawable == null) {
			return;
		}

		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap b = null;
		try {
			// Drawables other than BitmapDrawable throw ClassCastException here, and nothing is
			// drawn.
			b = ((BitmapDrawable) drawable).getBitmap();
		} catch (ClassCastException e) {
			return;
		}

		// A mutable ARGB_8888 copy is made because getCroppedBitmap recycles its input, which must
		// not be the drawable's own bitmap.
		b = b.copy(Bitmap.Config.ARGB_8888, true);
		int w = getWidth(), h = getHeight();

		// Although named radius, this is the output's side length. A 200x150 view, for example,
		// gives 150 and a circle 150 pixels across.
		int radius = Math.min(w, h);
		b = getCroppedBitmap(b, radius);

		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(b, 0, 0, mPaint);
		// The cropped bitmap is made again and recycled on every draw.
		b.recycle();
	}

	/**
	 * 获得圆形图片的方法, 传入的图片会被回收
	 * 
	 * @param bitmap
	 * @param radius 输出图片的边长
	 * @return
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
		// The output is a transparent square with sides of radius pixels.
		Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// The circle has a diameter of radius, and integer division rounds the centre down for odd
		// sizes.
		canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);

		// With SRC_IN, the bitmap drawn next keeps only the pixels that fall inside the circle.
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));

		Bitmap scaled;
		// Scales so that the shorter side equals radius, keeping the aspect ratio with integer
		// maths. For example, a 100x200 bitmap with radius 50 becomes 50x100.
		if (bitmap.getWidth() < bitmap.getHeight()) {
			scaled = Bitmap.createScaledBitmap(bitmap, radius, bitmap.getHeight() * radius
					/ bitmap.getWidth(), true);
		} else {
			scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * radius
					/ bitmap.getHeight(), radius, true);
		}
		// createScaledBitmap may hand back the source itself
		if (scaled != bitmap) {
			bitmap.recycle();
		}

		// The same top-left square is used as source and destination, so the crop keeps the top or
		// left part rather than the centre.
		Rect src = new Rect(0, 0, radius, radius);

		canvas.drawBitmap(scaled, src, src, paint);

		// Both the scaled bitmap and the input are now recycled, and only output stays valid for
		// the caller.
		scaled.recycle();

		return output;
	}

	private void initVar() {
		mPaint = new Paint();
	}

}
