// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): the
// lines of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData() {
        mDataSets = new ArrayList<>();
    }

    public LineData(ILineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet dataSet) {
        // A null set is stored in this stub, whereas MPAndroidChart returns without adding
        // anything when given null.
        mDataSets.add(dataSet);
    }

    /** Sets the colour of the value labels of every line. */
    public void setValueTextColor(int color) {
        for (ILineDataSet set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Sets the size (dp) of the value labels of every line. */
    public void setValueTextSize(float size) {
        for (ILineDataSet set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    /** The smallest y of the lines that use the given axis (of all lines when none does). */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSetsFor(axis)) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSetsFor(axis)) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    private List<ILineDataSet> dataSetsFor(YAxis.AxisDependency axis) {
        List<ILineDataSet> result = new ArrayList<>();
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) {
                result.add(set);
            }
        }
        if (result.isEmpty()) {
            for (ILineDataSet set : mDataSets) {
                if (set.getEntryCount() > 0) {
                    result.add(set);
                }
            }
        }
        return result;
    }
}
