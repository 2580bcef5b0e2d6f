// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): ready-made
// colour sets for lines.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** Five soft colours, told apart by hue. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8
    };

    private ColorTemplate() {
    }
}
