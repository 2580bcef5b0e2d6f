/*
 * Scales the drawable so it covers the padded view area and shifts it across the part that
 * overflows by the progress the observer sends. The matrix is rebuilt whenever the drawable, the
 * size or the progress changes. While attached, the view receives updates from every
 * GyroscopeObserver.
 */
package com.van.glpanorama.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a wide (panorama) picture scaled to fill the view and panned by the tilt that the
 * {@link GyroscopeObserver} reports: -1 shows the left (top) edge, 1 the right (bottom) edge.
 */
public class VrImageView extends AppCompatImageView {
    private float progressX;
    private float progressY;

    public VrImageView(Context context) {
        this(context, null);
    }

    public VrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required; with any other scale type, ImageView ignores
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    void updateProgress(float progressX, float progressY) {
        // Progress is clamped again here, so values beyond the range cannot move the image past
        // its edges.
        this.progressX = Math.max(-1f, Math.min(1f, progressX));
        this.progressY = Math.max(-1f, Math.min(1f, progressY));
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The superclass call comes first so that getDrawable in applyMatrix returns the new
        // drawable.
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GyroscopeObserver.addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        GyroscopeObserver.removeView(this);
        super.onDetachedFromWindow();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or for a drawable with no intrinsic size (which reports -1), there is
        // nothing to fit, and the previous matrix stays.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Taking the larger ratio fills both dimensions; for example, a 1000x500 view and a
        // 4000x1000 image give scale max(0.25, 0.5) = 0.5, an image of 2000x500, extraX 1000 and
        // extraY 0.
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        float extraX = drawable.getIntrinsicWidth() * scale - viewWidth;
        float extraY = drawable.getIntrinsicHeight() * scale - viewHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // With extraX 1000, progress -1 translates by 0 (left edge shown), 0 by -500 (centred) and
        // 1 by -1000 (right edge).
        matrix.postTranslate(-extraX / 2f * (1 + progressX), -extraY / 2f * (1 + progressY));
        setImageMatrix(matrix);
    }
}
