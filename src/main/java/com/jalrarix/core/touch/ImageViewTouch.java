package com.jalrarix.core.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that can be zoomed and panned: a base matrix fits the bitmap into the view, a
 * second matrix carries the user's zoom and pan. Zoom 1 is the fitted size; it ranges from
 * mMinZoom to mMaxZoom. mBaseZoom is the fitted size relative to the bitmap's own pixels.
 */
public class ImageViewTouch extends ImageView {
    private static final float DEFAULT_MAX_ZOOM = 3f;

    public RotateBitmap mBitmapDisplayed = new RotateBitmap(null);
    public float mMinZoom = 1f;
    public float mMaxZoom = DEFAULT_MAX_ZOOM;
    public float mBaseZoom = 1f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private float mInitialMaxZoom = DEFAULT_MAX_ZOOM;

    public ImageViewTouch(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setInitialMaxZoom(float maxZoom) {
        mInitialMaxZoom = maxZoom > 0 ? maxZoom : DEFAULT_MAX_ZOOM;
        mMaxZoom = Math.max(mInitialMaxZoom, mMinZoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mBitmapDisplayed.getBitmap() != null) {
            setBaseMatrix();
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmapResetBase(bm, true);
    }

    /** Shows the bitmap fitted into the view; the user's zoom is reset when asked. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        super.setImageBitmap(bitmap);
        mBitmapDisplayed.setBitmap(bitmap);
        if (bitmap != null) {
            setBaseMatrix();
        } else {
            mBaseMatrix.reset();
        }
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void setBaseMatrix() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = mBitmapDisplayed.getWidth();
        float h = mBitmapDisplayed.getHeight();
        mBaseMatrix.reset();
        if (viewWidth <= 0 || viewHeight <= 0 || w <= 0 || h <= 0) {
            mBaseZoom = 1f;
            return;
        }
        float scale = Math.min(viewWidth / w, viewHeight / h);
        mBaseZoom = scale;
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
        mMinZoom = 1f;
        mMaxZoom = Math.max(mInitialMaxZoom, scale < 1f ? 1f / scale : mInitialMaxZoom);
    }

    /** The matrix the bitmap is drawn with: the fit, then the user's zoom and pan. */
    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /** The user's zoom (1 is the fitted size). */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Keeps the bitmap on screen: centred where it is smaller than the view, edge to edge where larger. */
    public void center(boolean horizontal, boolean vertical) {
        if (mBitmapDisplayed.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, mBitmapDisplayed.getWidth(), mBitmapDisplayed.getHeight());
        getImageViewMatrix().mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private void scaleAround(float scale, float centerX, float centerY) {
        scale = Math.max(mMinZoom, Math.min(mMaxZoom, scale));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms to the scale around the view's centre. */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scaleAround(scale, centerX, centerY);
        center(true, true);
    }

    /** Zooms to the scale and brings the given point of the view to its centre. */
    public void zoomToPoint(float scale, float pointX, float pointY) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        panBy(cx - pointX, cy - pointY);
        zoomTo(scale, cx, cy);
    }

    /** Zooms around the point without re-centring (a pinch in progress). */
    public void zoomToNoCenter(float scale, float centerX, float centerY) {
        scaleAround(scale, centerX, centerY);
    }

    /** Sets the zoom to exactly this value around the point, without re-centring (clamped ends of a pinch). */
    public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
    }

    public void panBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Drops the bitmap and the zoom. */
    public void clear() {
        mBitmapDisplayed.setBitmap(null);
        super.setImageBitmap(null);
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
    }
}
