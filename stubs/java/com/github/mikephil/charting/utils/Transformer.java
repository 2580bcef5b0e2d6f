// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, which no registry serves): maps
// values of one axis pair (x and a y axis) to pixels of the view port and back.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xMax = 1;
    private float yMin;
    private float yMax = 1;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The values shown at the edges of the view port. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xMax = xChartMin + (deltaX == 0 ? 1 : deltaX);
        yMin = yChartMin;
        yMax = yChartMin + (deltaY == 0 ? 1 : deltaY);
    }

    public float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / (xMax - xMin) * mViewPortHandler.contentWidth();
    }

    public float pixelY(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / (yMax - yMin) * mViewPortHandler.contentHeight();
    }

    /** Turns pairs of values (x, y, x, y, ...) into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    public float valueX(float pixelX) {
        return xMin + (pixelX - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * (xMax - xMin);
    }

    public float valueY(float pixelY) {
        return yMin + (mViewPortHandler.contentBottom() - pixelY) / mViewPortHandler.contentHeight() * (yMax - yMin);
    }
}
