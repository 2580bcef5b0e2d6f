/*
 * Draws a horizontal scale of four commute durations (15, 30, 45 and 60 minutes) and lets the user
 * pick one. onDraw places the points with xOf, which spreads them evenly between 30dp margins,
 * draws the line, dots and labels, and then draws the marker on the selected point. Both
 * onTouchEvent and setChooseTime choose the nearest point and store its index in selected. Only a
 * touch that changes the selection calls the listener; setChooseTime redraws without notifying.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scale of commute durations (15 to 60 minutes) in the commute popup. The chosen point carries the
 * marker bitmap; a tap or drag picks the nearest point and reports it to the listener.
 */
public class ChooseWorkTimeView extends View {

    /** One point of the scale: its minutes and its label. */
    public static class ChooseData {
        public final int value;
        public final String text;

        public ChooseData(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    public interface OnChooseChangeListener {
        void onChooseChange(ChooseData data);
    }

    /**
     * The index into this array is the point's position on the scale and the value stored in
     * selected.
     */
    private final ChooseData[] points = {
            new ChooseData(15, "15分钟"),
            new ChooseData(30, "30分钟"),
            new ChooseData(45, "45分钟"),
            new ChooseData(60, "60分钟")};
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Starts at index 1, the 30-minute point, until setChooseTime or a touch changes it.
     */
    private int selected = 1;
    private Bitmap marker;
    private OnChooseChangeListener chooseChangeListener;

    public ChooseWorkTimeView(Context context) {
        this(context, null);
    }

    public ChooseWorkTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every size below is in dp, multiplied by density to get pixels.
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(3 * density);
        dotPaint.setColor(Color.parseColor("#FF6600"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChooseChangeListener(OnChooseChangeListener chooseChangeListener) {
        this.chooseChangeListener = chooseChangeListener;
    }

    public void setBitmapResId(int resId) {
        // The decoded marker replaces the default 10dp orange circle drawn at the selected point.
        marker = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /** Selects the point with the given minutes, or the nearest one. */
    public void setChooseTime(int minutes) {
        // Picks the smallest absolute difference, and a strict less-than keeps the earlier point
        // on ties. For 37 the differences are 22, 7, 8 and 23, so 30 is chosen; for 22 the tie
        // between 15 and 30 keeps 15.
        int best = 0;
        for (int i = 1; i < points.length; i++) {
            if (Math.abs(points[i].value - minutes) < Math.abs(points[best].value - minutes)) {
                best = i;
            }
        }
        selected = best;
        invalidate();
    }

    public ChooseData getChooseData() {
        return points[selected];
    }

    private float xOf(int index) {
        float margin = 30 * density;
        // For example, a width of 360px at density 3 with no padding gives a 90px margin and a
        // 180px usable span, split into thirds of 60px, so the points sit at 90, 150, 210 and 270.
        return getPaddingLeft() + margin + index * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * margin) / (points.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 64dp plus vertical padding, resolved against the spec; the width takes
        // whatever the spec allows.
        int height = (int) (64 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line runs 24dp below the top padding, and the labels sit 28dp below it.
        float y = getPaddingTop() + 24 * density;
        canvas.drawLine(xOf(0), y, xOf(points.length - 1), y, linePaint);
        for (int i = 0; i < points.length; i++) {
            float x = xOf(i);
            // Unselected dots reuse the grey line paint; the selected one is orange.
            canvas.drawCircle(x, y, 4 * density, i == selected ? dotPaint : linePaint);
            textPaint.setColor(i == selected ? Color.parseColor("#FF6600") : Color.parseColor("#999999"));
            canvas.drawText(points[i].text, x, y + 28 * density, textPaint);
        }
        float x = xOf(selected);
        if (marker != null) {
            // The marker is centred on the selected point, so its size does not shift its
            // position.
            canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight() / 2f, null);
        } else {
            canvas.drawCircle(x, y, 10 * density, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Down, move and up all snap to the nearest point, so a drag moves the marker from point
        // to point; returning true keeps the rest of the gesture coming to this view.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int best = 0;
            for (int i = 1; i < points.length; i++) {
                // With the 90 to 270 example, a touch at x=185 has distances 95, 35, 25 and 85, so
                // index 2 (45 minutes) is chosen.
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(best) - event.getX())) {
                    best = i;
                }
            }
            // The listener fires only on a real change, so moving within the same point's zone
            // does not call it again.
            if (best != selected) {
                selected = best;
                invalidate();
                if (chooseChangeListener != null) {
                    chooseChangeListener.onChooseChange(points[selected]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
