// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): turns
// an axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
