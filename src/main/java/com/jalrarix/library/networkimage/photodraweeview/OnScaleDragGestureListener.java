/*
 * Receives gesture results: scale steps with a focus point, the end of scaling, drag deltas, and
 * flings with a start point and a velocity.
 */
package com.jalrarix.library.networkimage.photodraweeview;

public interface OnScaleDragGestureListener {
    /**
     * @param focusX 手指焦点
     * @param focusY 手指焦点
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

}
