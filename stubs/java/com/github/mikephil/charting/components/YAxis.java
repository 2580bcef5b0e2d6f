// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): a
// vertical axis, on the left or right side; lines say which one they are measured on.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency mAxisDependency;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.abs(dataMax) == 0f ? 1f : Math.abs(dataMax);
        }
        super.calculate(dataMin - range / 100f * mSpacePercentBottom, dataMax + range / 100f * mSpacePercentTop);
    }
}
