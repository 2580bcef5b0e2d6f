// Stand-in for the Baidu map SDK (not served here): the description of a line.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<>();
    private int color = 0xAA0000FF;
    private int width = 5;
    private int zIndex;
    private Bundle extraInfo;

    public PolylineOptions points(List<LatLng> points) {
        // A line needs two points to show; fewer draw nothing.
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay build() {
        Polyline line = new Polyline();
        line.points = new ArrayList<>(points);
        line.color = color;
        line.width = width;
        line.zIndex = zIndex;
        line.extraInfo = extraInfo;
        return line;
    }
}
