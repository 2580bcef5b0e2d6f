// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): works
// out the tick values of a y axis (computeAxisValues, which callers may replace) and draws its
// labels and grid lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected YAxis mYAxis;
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mGridPaint.setColor(0xFFDDDDDD);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1f);
    }

    /** Sets the axis range to [min, max] and works out its ticks. */
    public void computeAxis(float min, float max) {
        // The range is passed on as given in this stub, whereas MPAndroidChart first narrows it to
        // the visible part when the chart is zoomed.
        computeAxisValues(min, max);
    }

    /** Ticks at round steps (a 1, 2, 5 or 10 multiple of a power of ten, at least the granularity). */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mYAxis.mEntries = new float[]{};
            mYAxis.mEntryCount = 0;
            return;
        }
        // Forced label counts are ignored in this stub; MPAndroidChart then places exactly the
        // label count of ticks, evenly spaced from min to max.
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double interval = 10 * magnitude;
        // Steps here are only 1, 2, 5 or 10 times the magnitude, while MPAndroidChart rounds the
        // interval to one significant digit and jumps to the next power of ten only when that
        // digit is above 5.
        for (double step : new double[]{1, 2, 5, 10}) {
            if (step * magnitude >= rawInterval) {
                interval = step * magnitude;
                break;
            }
        }
        if (mYAxis.isGranularityEnabled() && interval < mYAxis.getGranularity()) {
            interval = mYAxis.getGranularity();
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = 0;
        for (double f = first; f <= last + interval / 2; f += interval) {
            n++;
        }
        mYAxis.mEntryCount = n;
        if (mYAxis.mEntries.length < n) {
            mYAxis.mEntries = new float[n];
        }
        double f = first;
        for (int i = 0; i < n; i++, f += interval) {
            mYAxis.mEntries[i] = (float) (f == 0.0 ? 0.0 : f);
        }
        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** Draws the grid lines and labels of the ticks. */
    public void render(Canvas canvas, float density) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize() * density);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float[] dash = mYAxis.getGridDash();
        mGridPaint.setPathEffect(dash != null ? new DashPathEffect(dash, 0) : null);
        float labelX = left ? mViewPortHandler.contentLeft() - 4 * density : mViewPortHandler.contentRight() + 4 * density;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.pixelY(mYAxis.mEntries[i]);
            if (y < mViewPortHandler.contentTop() - 1 || y > mViewPortHandler.contentBottom() + 1) {
                continue;
            }
            if (mYAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
            if (mYAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mYAxis.getFormattedLabel(i), labelX, y + mAxisLabelPaint.getTextSize() / 3, mAxisLabelPaint);
            }
        }
        if (mYAxis.isDrawAxisLineEnabled()) {
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            mGridPaint.setPathEffect(null);
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
