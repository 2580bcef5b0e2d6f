/*
 * Wraps ImageView drawing in a rounded-rectangle clip, rebuilt on every draw from the current
 * width and height; a radius of zero or less skips the clip and draws normally.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrarix.library.R;

/**
 * An ImageView whose picture is clipped to rounded corners (riv_corner_radius, default 4dp).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels, e.g. 12 on a density 3 screen; kept when no attribute is given.
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, cornerRadius);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Rebuilt on every draw so the clip follows size changes; it covers the full view,
            // padding included.
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // save and restore limit the clip to the image drawing, so drawing done after it on
            // this canvas isn't clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
