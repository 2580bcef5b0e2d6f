/*
 * Operations a zoomable image view exposes to PhotoDraweeMarkerView: the displayed image rectangle
 * and matrix, the current scale, initial-scale settings, and the tap and image-loaded callbacks.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.jalrarix.newhouse.networkimage.photodraweeview.OnViewTapListener;

public interface ZoomViewMediator {


    Matrix getDrawMatrix();

    RectF getDisplayRect();

    float getScale();

    void setOnImageLoadedListener(OnImageLoadedListener onImageLoadedListener);

    void setOverMinScale(boolean overMinScale);

    void setZoomInitScale(float scale);

    void setOnViewTapListener(OnViewTapListener onViewTapListener);
}
