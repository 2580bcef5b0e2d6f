/*
 * Draws a grey track, an orange stretch between two round thumbs, and a "low - high" label above
 * them. The thumbs are held as fractions from 0 to 1 (lowPercent, highPercent). They become
 * whole-hundred values only when read or drawn. A touch maps the finger's x onto the inset track
 * through xOf. ACTION_DOWN picks the nearer thumb and moves it there, and each move keeps low at
 * or below high. setPercent and reset move the thumbs from code without calling the listener.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb price bar of the commute price filter. Values run from 0 to getMaxValue() in steps of
 * 100; dragging a thumb reports the new (low, high) pair to the listener.
 */
public class RangeSeekbar extends View {
    private static final int MAX_VALUE = 15000;
    private static final int STEP = 100;

    public interface OnChangeListener {
        void onChange(int low, int high);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Invariant 0 ≤ lowPercent ≤ highPercent ≤ 1, kept by setPercent's min/max and clamp and by
     * the touch handler never letting one thumb pass the other.
     */
    private float lowPercent = 0f;
    private float highPercent = 1f;
    /**
     * Chosen once at ACTION_DOWN and kept for every move of that gesture, so the dragged thumb
     * doesn't switch mid-drag.
     */
    private boolean draggingLow;
    private OnChangeListener onChangeListener;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#FF6600"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.parseColor("#FF6600"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMaxValue() {
        return MAX_VALUE;
    }

    /**
     * Arguments may come in either order and outside 0..1; for example (1.2, 0.3) stores low 0.3
     * and high 1.
     */
    public void setPercent(float low, float high) {
        lowPercent = clamp(Math.min(low, high));
        highPercent = clamp(Math.max(low, high));
        invalidate();
    }

    public void reset() {
        setPercent(0f, 1f);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public int getLowValue() {
        return toValue(lowPercent);
    }

    public int getHighValue() {
        return toValue(highPercent);
    }

    private int toValue(float percent) {
        // Rounds to the nearest step: 0.337 gives 0.337 * 15000 / 100 = 50.55, which rounds to 51,
        // so the value is 5100.
        return Math.round(percent * MAX_VALUE / STEP) * STEP;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private float radius() {
        return 10 * density;
    }

    /**
     * Thumb centres stay one radius inside the padding so the circles aren't cut off at the ends:
     * 0 maps to paddingLeft + r, and 1 maps to width - paddingRight - r.
     */
    private float xOf(float percent) {
        float r = radius();
        return getPaddingLeft() + r + percent * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is 48dp tall plus vertical padding; resolveSize lets an exact or smaller
        // parent spec override it.
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits one thumb radius plus 2dp above the bottom padding, so the lower half of
        // each thumb still fits inside the view.
        float y = getHeight() - getPaddingBottom() - radius() - 2 * density;
        canvas.drawLine(xOf(0), y, xOf(1), y, trackPaint);
        canvas.drawLine(xOf(lowPercent), y, xOf(highPercent), y, rangePaint);
        canvas.drawCircle(xOf(lowPercent), y, radius(), thumbPaint);
        canvas.drawCircle(xOf(highPercent), y, radius(), thumbPaint);
        // At the right end, the label shows "不限" instead of the maximum value.
        String high = highPercent >= 1f ? "不限" : String.valueOf(getHighValue());
        canvas.drawText(getLowValue() + " - " + high, getWidth() / 2f, getPaddingTop() + textPaint.getTextSize(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = xOf(1) - xOf(0);
        // Before layout, or when the view is narrower than two thumb radii, the track has no
        // width. Returning false avoids dividing by zero and leaves the touch to others.
        if (width <= 0) {
            return false;
        }
        float percent = clamp((event.getX() - xOf(0)) / width);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and an exact midway tie goes to the high thumb. When both
                // thumbs overlap, a touch left of them drags low and any other touch drags high,
                // so stacked thumbs can be pulled apart either way.
                draggingLow = Math.abs(percent - lowPercent) < Math.abs(percent - highPercent)
                        || (lowPercent == highPercent && percent < lowPercent);
                // Keeps a scrolling parent from stealing the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (draggingLow) {
                    // Stops at the other thumb: dragging low past high leaves low equal to high.
                    lowPercent = Math.min(percent, highPercent);
                } else {
                    highPercent = Math.max(percent, lowPercent);
                }
                invalidate();
                if (onChangeListener != null) {
                    // The listener fires on the down and on every move, never on release.
                    onChangeListener.onChange(getLowValue(), getHighValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands touch interception back to the parent once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
