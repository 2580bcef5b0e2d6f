/*
 * Drives a panorama view from touch. A GestureDetector turns drags into offsets, flings into a
 * per-frame velocity and single taps into a listener call. The frame Runnable, posted once per
 * animation frame, advances offsetX for auto-rotation or a decaying fling and reposts itself while
 * motion is left. onDraw reads the shared offsets, clamps offsetY, wraps offsetX into one picture
 * width and tiles the scaled bitmap across the view. The running flag set by onPause and onResume
 * stops and restarts that chain.
 */
package com.jalrarix.theta360;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalrarix.theta360.model.Photo;
import com.jalrarix.theta360.model.RotateInertia;

/**
 * Shows a 360-degree picture as a window onto it that the finger turns: sideways all round
 * (wrapping), up and down as far as the picture goes. A fling keeps turning with the set inertia;
 * autoRotate turns it slowly until stopAutoRotato or a touch. This viewer draws the picture flat,
 * without a sphere projection.
 */
public class GLPhotoView extends View {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private static final float AUTO_SPEED = 0.6f;

    private Photo texture;
    private RotateInertia rotateInertia = RotateInertia.INERTIA_0;
    private OnSingleTapListener onSingleTapListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;
    private float offsetX;
    private float offsetY;
    /**
     * The fling step in pixels per frame; it shrinks by the inertia's keep factor on each frame.
     */
    private float velocityX;
    private boolean autoRotating;
    private boolean running = true;
    /**
     * Centering waits for onDraw, because only there are the view height and the bitmap size both
     * known.
     */
    private boolean centerVertically = true;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            boolean again = false;
            if (autoRotating) {
                offsetX += AUTO_SPEED;
                again = true;
            } else if (Math.abs(velocityX) > 0.5f) {
                offsetX += velocityX;
                velocityX *= rotateInertia.getKeep();
                again = true;
            }
            invalidate();
            if (again) {
                postOnAnimation(this);
            }
        }
    };

    public GLPhotoView(Context context) {
        this(context, null);
    }

    public GLPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAutoRotato();
                velocityX = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offsetX += distanceX;
                offsetY += distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // vx is in pixels per second in the finger's direction, so it is negated to match
                // onScroll's sign and divided by 60 to get a frame step. Removing a queued frame
                // keeps a single chain, which would otherwise apply the velocity twice.
                velocityX = -vx / 60f;
                removeCallbacks(frame);
                postOnAnimation(frame);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setTexture(Photo texture) {
        this.texture = texture;
        centerVertically = true;
        invalidate();
    }

    public void setmRotateInertia(RotateInertia rotateInertia) {
        this.rotateInertia = rotateInertia == null ? RotateInertia.INERTIA_0 : rotateInertia;
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    public void autoRotate() {
        autoRotating = true;
        // Removing any queued frame first keeps a single chain, so repeated calls do not speed up
        // the turning.
        removeCallbacks(frame);
        postOnAnimation(frame);
    }

    public void stopAutoRotato() {
        autoRotating = false;
    }

    public void onResume() {
        running = true;
        if (autoRotating || velocityX != 0) {
            postOnAnimation(frame);
        }
    }

    public void onPause() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view takes a 4:3 shape: a width of 1080 gives a height of
        // 810.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 3 / 4;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = texture == null ? null : texture.getPhoto();
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        // the picture is scaled so that half of its height fills the view
        float scale = getHeight() * 2f / bitmap.getHeight();
        float scaledWidth = bitmap.getWidth() * scale;
        // The scaled picture is always twice the view height, so maxY equals the view height. A
        // 400-pixel view over a 2000x1000 bitmap gives scale 0.8, scaledWidth 1600, maxY 400 and a
        // centered offsetY of 200.
        float maxY = bitmap.getHeight() * scale - getHeight();
        if (centerVertically) {
            offsetY = maxY / 2;
            centerVertically = false;
        }
        offsetY = Math.max(0, Math.min(offsetY, maxY));
        // The double modulo keeps offsetX within 0..scaledWidth even when it is negative: with
        // scaledWidth 1600, -100 becomes 1500.
        offsetX = ((offsetX % scaledWidth) + scaledWidth) % scaledWidth;
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Copies are drawn side by side until the right edge is passed, so the seam is covered:
        // with offsetX 1500 the first copy ends at 100 and the next starts there.
        for (float left = -offsetX; left < getWidth(); left += scaledWidth) {
            RectF dst = new RectF(left, -offsetY, left + scaledWidth, -offsetY + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }
}
