/*
 * Wraps the platform pinch detector and forwards its begin, scale and end callbacks to this
 * package's listener, passing the pinch's focus point with each scale step. Touch events go in
 * through onTouchEvent. Progress and the scale factor are read back from the wrapped detector.
 */
package com.jalrarix.core.touch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection (on the platform's detector) that also hands the listener the pinch's focus.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector, float focusX, float focusY);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    /**
     * Default listener that accepts the start of each pinch but consumes no scale step, so
     * subclasses override only what they need.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private final android.view.ScaleGestureDetector detector;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        // Each forwarded callback passes this wrapper rather than the platform detector, so
        // listeners only see this type. When onScale returns false, the platform detector keeps
        // measuring the factor from the last step it accepted.
        detector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector d) {
                        return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
                    }

                    @Override
                    public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                        return listener.onScaleBegin(ScaleGestureDetector.this);
                    }

                    @Override
                    public void onScaleEnd(android.view.ScaleGestureDetector d) {
                        listener.onScaleEnd(ScaleGestureDetector.this);
                    }
                });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    /** The scale change since the last scale event. */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }
}
