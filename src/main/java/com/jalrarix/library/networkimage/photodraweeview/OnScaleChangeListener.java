/*
 * Callback that receives a scale factor together with a focus point.
 */
package com.jalrarix.library.networkimage.photodraweeview;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
