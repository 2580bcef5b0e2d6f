/*
 * Integrates the gyroscope's rotation rates over time into two tilt angles, each capped at plus or
 * minus the maximum angle. It divides those angles by the maximum to get a progress from -1 to 1
 * and pushes it to every attached VrImageView. The view list is static, so all observer instances
 * feed the same views, which add and remove themselves as they attach and detach. Readings arrive
 * only between register and unregister. After a pause, a reset or a page change, the first reading
 * only sets a new time baseline.
 */
package com.van.glpanorama.imageview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the phone's rotation (gyroscope) into a tilt, capped at {@link #setMaxAngle}, and hands
 * it to the {@link VrImageView}s on screen, which pan their panorama by it. Paused, it leaves the
 * views where they are; a new page index starts the pan from the middle again.
 */
public class GyroscopeObserver implements SensorEventListener {
    /**
     * Sensor event timestamps are in nanoseconds; this factor turns their differences into
     * seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * Static, so it is shared by every observer; views join it in onAttachedToWindow and leave it
     * in onDetachedFromWindow.
     */
    private static final List<VrImageView> sViews = new ArrayList<>();

    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateRadianX;
    private double rotateRadianY;
    /**
     * Defaults to PI/9 (20 degrees), so tilting 20 degrees either way reaches an edge.
     */
    private double maxRotateRadian = Math.PI / 9;
    private boolean pause;
    private int curViewIndex;

    static void addView(VrImageView view) {
        // The contains check keeps a view from being listed twice, which would update it twice per
        // event.
        if (!sViews.contains(view)) {
            sViews.add(view);
        }
    }

    static void removeView(VrImageView view) {
        sViews.remove(view);
    }

    /** The largest tilt, in radians, that moves a view to its edge. */
    public void setMaxAngle(double maxRotateRadian) {
        // A value outside (0, PI/2] is ignored and the old maximum stays; a zero maximum would
        // make dispatch divide by zero.
        if (maxRotateRadian > 0 && maxRotateRadian <= Math.PI / 2) {
            this.maxRotateRadian = maxRotateRadian;
        }
    }

    public void setPauseGyroscope(boolean pause) {
        this.pause = pause;
        // Zeroing the timestamp makes the first event after a pause only set a baseline, so the
        // paused time is not integrated as one large step.
        lastTimestamp = 0;
    }

    public void setCurViewIndex(int index) {
        // Only a different index resets the tilt; the zeroed angles dispatch as progress 0, which
        // centres every view.
        if (index != curViewIndex) {
            curViewIndex = index;
            rotateRadianX = 0;
            rotateRadianY = 0;
            lastTimestamp = 0;
            dispatch();
        }
    }

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // Without a gyroscope no listener is registered and the views keep their last position.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        lastTimestamp = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (pause) {
            return;
        }
        // The first event has no earlier timestamp to measure from, so it only records one.
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        // For example, a rate of 0.5 rad/s over 20 ms (20,000,000 ns) adds 0.01 rad.
        double dt = (event.timestamp - lastTimestamp) * NS2S;
        lastTimestamp = event.timestamp;
        // Rotation about the device's y axis (values[1]) drives the horizontal pan, and rotation
        // about the x axis drives the vertical one.
        rotateRadianY = clamp(rotateRadianY + event.values[1] * dt);
        rotateRadianX = clamp(rotateRadianX + event.values[0] * dt);
        dispatch();
    }

    private double clamp(double value) {
        return Math.max(-maxRotateRadian, Math.min(maxRotateRadian, value));
    }

    private void dispatch() {
        // For example, with a maximum of PI/9 and rotateRadianY of PI/18, progressX is 0.5.
        float progressX = (float) (rotateRadianY / maxRotateRadian);
        float progressY = (float) (rotateRadianX / maxRotateRadian);
        // Iterating over a copy lets a view detach, and so leave sViews, during the loop without a
        // ConcurrentModificationException.
        for (VrImageView view : new ArrayList<>(sViews)) {
            view.updateProgress(progressX, progressY);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
