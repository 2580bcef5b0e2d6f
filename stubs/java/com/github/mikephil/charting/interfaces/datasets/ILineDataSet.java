// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): a
// line's points and how it is drawn.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Unlike MPAndroidChart, this stub's ILineDataSet extends no interface and declares getValues,
 * which the library's interfaces lack.
 */
public interface ILineDataSet {
    List<Entry> getValues();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();

    boolean isDrawValuesEnabled();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTextSize(float size);

    float getValueTextSize();

    int getHighLightColor();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
