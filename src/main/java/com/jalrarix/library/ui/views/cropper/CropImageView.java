/*
 * Lays a crop frame over a bitmap and maps it back to bitmap pixels. resetFrame finds imageBounds,
 * the area FIT_CENTER gives the picture inside the padding, and centres a frame 80% of its size
 * there, trimmed to the aspect ratio when that is fixed. It reruns on a size change, a new bitmap
 * or new aspect settings. onTouchEvent moves or resizes the frame in view coordinates inside
 * imageBounds, and getCroppedImage scales the frame by bitmap width over imageBounds width.
 */
package com.jalrarix.library.ui.views.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop frame over it. Dragging inside the frame moves it, dragging near a
 * corner resizes it (keeping the aspect ratio when it is fixed). getCroppedImage returns the part
 * of the picture under the frame; rotateImage turns the picture.
 */
public class CropImageView extends AppCompatImageView {

    private static final int CORNER = 0;
    private static final int MOVE = 1;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final RectF imageBounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private float lastX;
    private float lastY;
    private int dragMode = -1;
    /**
     * Touch radius around the bottom-right corner, 24dp in pixels; twice this value is also the
     * smallest frame size when resizing.
     */
    private final float touchSlop;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // resetFrame computes imageBounds with the same fit, so the shade and the crop line up
        // with the drawn picture.
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(Color.parseColor("#99000000"));
        touchSlop = 24 * getResources().getDisplayMetrics().density;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetFrame();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        // Values below 1 become 1, which also keeps the aspect divisions from dividing by zero.
        this.aspectX = Math.max(aspectX, 1);
        this.aspectY = Math.max(aspectY, 1);
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
        // Posted so the frame is computed after layout; resetFrame returns early while the width
        // is 0.
        post(this::resetFrame);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** The part of the picture under the frame, at the picture's own resolution. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageBounds.width() <= 0) {
            return bitmap;
        }
        // View-to-bitmap factor: a 2000px-wide bitmap shown 500px wide gives 4, so a frame 50px
        // inside the image's left edge starts at bitmap x 200.
        float scale = bitmap.getWidth() / imageBounds.width();
        int x = Math.max(0, Math.round((frame.left - imageBounds.left) * scale));
        int y = Math.max(0, Math.round((frame.top - imageBounds.top) * scale));
        // Width and height are capped so the rectangle stays inside the bitmap after rounding.
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private void resetFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio keeps the whole picture visible: a 1000x500 bitmap in a 400x400 area
        // scales by 0.4 to 400x200, placed 100px down.
        float scale = Math.min(viewW / bitmap.getWidth(), viewH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - w) / 2;
        float top = getPaddingTop() + (viewH - h) / 2;
        imageBounds.set(left, top, left + w, top + h);
        float fw = w * 0.8f;
        float fh = h * 0.8f;
        if (fixedAspectRatio) {
            // The side that is too long for the ratio is shortened: a 320x160 frame at 1:1 becomes
            // 160x160.
            if (fw / fh > aspectX / (float) aspectY) {
                fw = fh * aspectX / aspectY;
            } else {
                fh = fw * aspectY / aspectX;
            }
        }
        frame.set(imageBounds.centerX() - fw / 2, imageBounds.centerY() - fh / 2, imageBounds.centerX() + fw / 2, imageBounds.centerY() + fh / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, frame.top, shadePaint);
        canvas.drawRect(imageBounds.left, frame.bottom, imageBounds.right, imageBounds.bottom, shadePaint);
        canvas.drawRect(imageBounds.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageBounds.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corner check comes first, so a touch inside the frame near its bottom-right
                // corner resizes the frame instead of moving it.
                if (Math.abs(x - frame.right) < touchSlop && Math.abs(y - frame.bottom) < touchSlop) {
                    dragMode = CORNER;
                } else if (frame.contains(x, y)) {
                    dragMode = MOVE;
                } else {
                    dragMode = -1;
                }
                lastX = x;
                lastY = y;
                // Returning false away from the frame declines the gesture, so its later move
                // events don't reach this view.
                return dragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragMode == MOVE) {
                    // The step is clamped so each frame edge stops at the matching image edge.
                    dx = Math.max(imageBounds.left - frame.left, Math.min(dx, imageBounds.right - frame.right));
                    dy = Math.max(imageBounds.top - frame.top, Math.min(dy, imageBounds.bottom - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragMode == CORNER) {
                    // Only the right and bottom edges move; each stays at least 2*touchSlop from
                    // the opposite edge and within imageBounds.
                    float right = Math.max(frame.left + touchSlop * 2, Math.min(frame.right + dx, imageBounds.right));
                    float bottom = Math.max(frame.top + touchSlop * 2, Math.min(frame.bottom + dy, imageBounds.bottom));
                    if (fixedAspectRatio) {
                        float w = right - frame.left;
                        // With a fixed ratio the width sets the height; if that height would pass
                        // the image bottom, the height is capped there and the width is recomputed
                        // from it.
                        float h = w * aspectY / aspectX;
                        if (frame.top + h > imageBounds.bottom) {
                            h = imageBounds.bottom - frame.top;
                            w = h * aspectX / aspectY;
                        }
                        right = frame.left + w;
                        bottom = frame.top + h;
                    }
                    frame.right = right;
                    frame.bottom = bottom;
                }
                invalidate();
                return true;
            default:
                dragMode = -1;
                return true;
        }
    }
}
