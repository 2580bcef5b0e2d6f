// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): a line
// chart view. It draws its lines plainly (line, circles, optional fill) against a left and a right y
// axis and an x axis with labels and grid lines, a legend and a description; it can show a window of
// the x range (setVisibleXRange, moveViewToX) that a horizontal drag moves, and a touch highlights
// the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final float density;
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private YAxisRenderer mAxisRendererLeft;
    private YAxisRenderer mAxisRendererRight;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mGridBackgroundPaint = new Paint();
    private LineData mData;
    private IMarker mMarker;
    private Highlight mHighlight;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    private float mExtraLeftOffset;
    private float mVisibleXRangeMax = Float.NaN;
    private float mViewXStart = Float.NaN;
    private float mPhaseX = 1f;
    private float mLastTouchX;
    private String mNoDataText = "No chart data available.";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0xFFDDDDDD);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint.setColor(0xFFF0F0F0);
        mDescription.setTextSize(8f);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mViewXStart = Float.NaN;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data and the highlight; the chart shows its no-data text. */
    public void clear() {
        setData(null);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Only stored in this stub: nothing reads mScaleEnabled, mPinchZoom or mDoubleTapToZoom, so no
     * gesture ever zooms, while MPAndroidChart zooms by pinch and double tap when these are on.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /** Extra space left of the chart, in dp. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    /** Shows at most {@code maxXRange} of the x range at once (the rest by dragging). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // Only the larger of the two ranges is kept, as a fixed window width, so the visible range
        // never varies, unlike MPAndroidChart, where the two set the lowest and highest zoom and
        // the user can zoom between them.
        mVisibleXRangeMax = Math.max(minXRange, maxXRange);
        invalidate();
    }

    /** Moves the visible window so that it starts at {@code xValue} (as far as the data allows). */
    public void moveViewToX(float xValue) {
        mViewXStart = xValue;
        invalidate();
    }

    /** Clears the highlight. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** Forgets the state of an ongoing touch gesture. */
    public void resetTracking() {
        mLastTouchX = 0;
    }

    /** Draws the lines from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** The x window shown: [start, start + width]. */
    private float[] visibleXWindow() {
        float xMin = mXAxis.mAxisMinimum;
        float xMax = mXAxis.mAxisMaximum;
        float range = xMax - xMin;
        if (Float.isNaN(mVisibleXRangeMax) || mVisibleXRangeMax >= range || mVisibleXRangeMax <= 0) {
            return new float[]{xMin, range};
        }
        float start = Float.isNaN(mViewXStart) ? xMin : mViewXStart;
        start = Math.max(xMin, Math.min(start, xMax - mVisibleXRangeMax));
        mViewXStart = start;
        return new float[]{start, mVisibleXRangeMax};
    }

    private void calcMinMaxAndOffsets() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        // The y axis labels get a fixed 40 dp in this stub, whatever their text, while
        // MPAndroidChart measures the label texts to size the offsets.
        float labelWidth = 40 * density;
        float left = (mAxisLeft.isEnabled() ? labelWidth : 10 * density) + mExtraLeftOffset * density;
        float right = mAxisRight.isEnabled() ? labelWidth : 10 * density;
        float top = 10 * density;
        float bottom = 10 * density + (mXAxis.isEnabled() ? mXAxis.getTextSize() * density * 2 : 0)
                + (mLegend.isEnabled() ? mLegend.getTextSize() * density * 2 : 0);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        float[] window = visibleXWindow();
        mLeftAxisTransformer.prepareMatrixValuePx(window[0], window[1], mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(window[0], window[1], mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(12 * density);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        calcMinMaxAndOffsets();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mAxisRendererLeft.render(canvas, density);
        mAxisRendererRight.render(canvas, density);
        drawXAxis(canvas);

        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saveId);

        drawLegend(canvas, sets);
        drawDescription(canvas);
        drawHighlight(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] window = visibleXWindow();
        float start = window[0];
        float end = window[0] + window[1];
        float step = Math.max(mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 0f,
                window[1] / Math.max(1, mXAxis.getLabelCount() - 1));
        if (mXAxis.isGranularityEnabled() && mXAxis.getGranularity() > 0) {
            step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        }
        if (step <= 0) {
            step = 1;
        }
        int count = 0;
        for (float x = (float) Math.ceil(start / step) * step; x <= end + step / 1000f; x += step) {
            count++;
        }
        mXAxis.mEntryCount = count;
        mXAxis.mEntries = new float[count];
        float x = (float) Math.ceil(start / step) * step;
        for (int i = 0; i < count; i++, x += step) {
            mXAxis.mEntries[i] = x;
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(mXAxis.getTextSize() * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float[] dash = mXAxis.getGridDash();
        mGridPaint.setPathEffect(dash != null ? new DashPathEffect(dash, 0) : null);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float labelY = top ? mViewPortHandler.contentTop() - 4 * density
                : mViewPortHandler.contentBottom() + mTextPaint.getTextSize() + 4 * density;
        for (int i = 0; i < count; i++) {
            float px = mLeftAxisTransformer.pixelX(mXAxis.mEntries[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mXAxis.getFormattedLabel(i), px, labelY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            float y = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        int shown = Math.max(1, (int) Math.ceil(count * mPhaseX));
        Path line = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = trans.pixelX(e.getX());
            float py = trans.pixelY(e.getY());
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(line);
            float bottom = mViewPortHandler.contentBottom();
            fill.lineTo(trans.pixelX(set.getEntryForIndex(shown - 1).getX()), bottom);
            fill.lineTo(trans.pixelX(set.getEntryForIndex(0).getX()), bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 here, and any fill alpha set on the data set is
                // ignored, whereas MPAndroidChart uses the data set's fill alpha.
                mFillPaint.setAlpha(85);
                canvas.drawPath(fill, mFillPaint);
            }
        }
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, mLinePaint);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = trans.pixelX(e.getX());
            float py = trans.pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * density, mFillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mFillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, set.getCircleRadius() * density / 2f, mFillPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(set.getValueTextSize() * density);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Value labels take the left axis formatter in this stub, not the data set's own
                // value formatter as MPAndroidChart does.
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(e.getY(), mAxisLeft), px,
                        py - set.getCircleRadius() * density - 2 * density, mTextPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets) {
        if (!mLegend.isEnabled() || mLegend.getForm() == Legend.LegendForm.NONE) {
            return;
        }
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(mLegend.getTextSize() * density);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = 8 * density;
        float gap = 6 * density;
        float total = 0;
        for (ILineDataSet set : sets) {
            total += formSize + gap + mTextPaint.measureText(String.valueOf(set.getLabel())) + 2 * gap;
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - total - gap;
                break;
            default:
                x = mViewPortHandler.contentLeft();
                break;
        }
        float y = getHeight() - mTextPaint.getTextSize() / 2f;
        for (ILineDataSet set : sets) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, y - formSize / 2f, formSize / 2f, mFillPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - formSize / 2f - density, x + formSize, y - formSize / 2f + density, mFillPaint);
            } else if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, y - formSize, x + formSize, y, mFillPaint);
            }
            x += formSize + gap;
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + 2 * gap;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(mDescription.getTextSize() * density);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), mViewPortHandler.contentRight() - 2 * density,
                mViewPortHandler.contentBottom() - 2 * density, mTextPaint);
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        float px = trans.pixelX(mHighlight.getX());
        float py = trans.pixelY(mHighlight.getY());
        mLinePaint.setColor(set.getHighLightColor());
        mLinePaint.setStrokeWidth(density);
        canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mLinePaint);
        if (mMarker != null) {
            Entry entry = null;
            for (Entry e : set.getValues()) {
                if (e.getX() == mHighlight.getX() && e.getY() == mHighlight.getY()) {
                    entry = e;
                    break;
                }
            }
            if (entry != null) {
                mMarker.refreshContent(entry, mHighlight);
                mMarker.draw(canvas, px, py);
            }
        }
    }

    /** The entry nearest to the touched point, by pixel distance. */
    private Highlight highlightAt(float touchX, float touchY) {
        // The nearest entry is picked here by a pixel distance that weighs y by a quarter.
        // MPAndroidChart first finds the entries at the x value closest to the touch, then takes
        // the nearest within the maximum highlight distance, so a touch far from any entry can
        // highlight nothing.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int index = 0; index < sets.size(); index++) {
            ILineDataSet set = sets.get(index);
            Transformer trans = getTransformer(set.getAxisDependency());
            for (Entry e : set.getValues()) {
                float dx = trans.pixelX(e.getX()) - touchX;
                float dy = trans.pixelY(e.getY()) - touchY;
                float distance = dx * dx + dy * dy / 4f;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), index);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // The highlight changes on touch down in this stub, and touching the highlighted entry
            // again keeps it. MPAndroidChart highlights on a single tap and clears the highlight
            // when the same entry is tapped twice.
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mHighlightPerTap) {
                    mHighlight = highlightAt(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            // Dragging moves the window only along x and stops as soon as the finger lifts,
            // whereas MPAndroidChart also drags along y when zoomed in and, by default, lets a
            // fling carry the chart on with deceleration.
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                if (mDragEnabled && !Float.isNaN(mViewXStart) && mViewPortHandler.contentWidth() > 0) {
                    float[] window = visibleXWindow();
                    moveViewToX(window[0] - dx / mViewPortHandler.contentWidth() * window[1]);
                }
                if (mHighlightPerDrag) {
                    mHighlight = highlightAt(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
