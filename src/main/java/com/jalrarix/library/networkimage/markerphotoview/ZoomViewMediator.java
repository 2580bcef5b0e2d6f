/*
 * Zoom controls that PhotoDraweeMarkerView drives: it registers tap and image-loaded listeners,
 * reads the display rect to place markers and fit the image, and sets an initial scale.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.jalrarix.library.networkimage.photodraweeview.OnViewTapListener;

public interface ZoomViewMediator {
    void setZoomInitScale(float zoomScale);

    void setOverMinScale(boolean overMinScale);

    void setOnImageLoadedListener(OnImageLoadedListener onImageLoadedListener);

    void setOnViewTapListener(OnViewTapListener onViewTapListener);

    RectF getDisplayRect();

    Matrix getDrawMatrix();

    float getScale();

}
