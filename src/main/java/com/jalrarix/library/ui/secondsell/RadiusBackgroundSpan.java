/*
 * Draws a run of text on a rounded-rectangle background in its own colours, in place of the normal
 * rendering. getSize measures the text plus one radius on each side and stores the result in
 * mSize. draw uses mSize as the background width, so it relies on getSize having been called for
 * the same text.
 */
package com.jalrarix.library.ui.secondsell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景Span
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int bgColor;
    private int foreColor;
    private int mRadius;
    /**
     * Background width computed by getSize and read by draw.
     */
    private int mSize;

    /**
     * 构造器。输入参数为背景颜色，前景颜色，圆角半径
     */
    public RadiusBackgroundSpan(int bgColor, int foreColor, int radius) {
        super();
        this.bgColor = bgColor;
        this.foreColor = foreColor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with radius 6 gives 40 + 12 = 52 px.
        mSize = (int) (paint.measureText(text, start, end) + (mRadius * 2));// 此处计算的是整个绘制背景的宽度
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // 绘制背景
        canvas.drawRoundRect(new RectF(x, y + paint.ascent() - 5, x + mSize, y + paint.descent() - 5), mRadius, mRadius, paint);
        // 设置前景色并绘制文本
        paint.setColor(foreColor);
        // The text starts one radius in from x, so its padding equals the corner radius. The text
        // and background are both raised 5 px, so the text stays inside the rectangle.
        canvas.drawText(text, start, end, x + mRadius, y - 5, paint);

    }
}
