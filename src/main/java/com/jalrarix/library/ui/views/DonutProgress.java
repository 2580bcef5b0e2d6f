/*
 * Draws three things in onDraw. First comes a full background ring. Next comes a clockwise arc
 * from the top whose sweep is progress/max of 360 degrees. Last, the progress value is written as
 * text centred in the view. Each setter stores its value and calls invalidate, so the next draw
 * uses it. Stroke widths and text size are in pixels, as Paint takes them.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A ring filled in proportion to a score (out of 5 by default), with the score written inside
 * between an optional prefix and suffix.
 */
public class DonutProgress extends View {

    private float progress;
    /**
     * Upper bound of progress and the denominator of the arc's sweep.
     */
    private float max = 5f;
    private float finishedStrokeWidth = 6;
    private float unfinishedStrokeWidth = 6;
    private int finishedStrokeColor = Color.parseColor("#F2574D");
    private int unfinishedStrokeColor = Color.parseColor("#EEEEEE");
    private int textColor = Color.parseColor("#F2574D");
    private float textSize = 40;
    private String prefixText = "";
    private String suffixText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to the range 0 to max. With max 5, setProgress(7) stores 5 and setProgress(-1)
        // stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        this.finishedStrokeWidth = width;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        this.unfinishedStrokeWidth = width;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setPrefixText(String prefixText) {
        // Null becomes an empty string, so the text built in onDraw never contains "null".
        this.prefixText = prefixText == null ? "" : prefixText;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the thicker stroke so that neither ring is clipped at the
        // view's edges. A 100×100 view with 6 px strokes draws in the box from 3 to 97.
        float stroke = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedStrokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setStrokeWidth(finishedStrokeWidth);
        paint.setColor(finishedStrokeColor);
        // Starts at -90 degrees, which is the top, and sweeps clockwise; progress 3.5 of 5 sweeps
        // 252 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Locale.US fixes '.' as the decimal point, so 3.5 shows as "3.5" in every locale, always
        // with one decimal.
        String text = prefixText + String.format(Locale.US, "%.1f", progress) + suffixText;
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically,
        // instead of putting the baseline at the middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
