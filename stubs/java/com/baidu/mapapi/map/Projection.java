// Stand-in for the Baidu map SDK (not served here): converts between points and the screen in a simple linear
// projection around the map's centre (256 * 2^zoom pixels for 360 degrees of longitude; latitude stretched by
// 1/cos of the centre's latitude).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final LatLng center;
    private final double pixelsPerDegree;
    private final double latStretch;
    private final int width;
    private final int height;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        this.pixelsPerDegree = pixelsPerDegree(zoom);
        this.latStretch = 1 / Math.max(0.05, Math.cos(Math.toRadians(center.latitude)));
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng point) {
        double x = width / 2.0 + (point.longitude - center.longitude) * pixelsPerDegree;
        double y = height / 2.0 - (point.latitude - center.latitude) * pixelsPerDegree * latStretch;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = center.longitude + (point.x - width / 2.0) / pixelsPerDegree;
        double lat = center.latitude - (point.y - height / 2.0) / (pixelsPerDegree * latStretch);
        return new LatLng(lat, lng);
    }

    /** Pixels on screen for a length in metres at the equator. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters / 111319.49 * pixelsPerDegree);
    }
}
