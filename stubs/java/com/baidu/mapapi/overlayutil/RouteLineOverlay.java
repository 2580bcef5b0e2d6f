// Stand-in for the route overlays that Baidu map apps copy into their source (not in this tree): draws a route
// as a line through its steps' points, with a start and an end marker.
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteLineOverlay extends OverlayManager {

    private RouteLine<? extends RouteStep> mRouteLine;

    RouteLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRouteLine(RouteLine<? extends RouteStep> routeLine) {
        mRouteLine = routeLine;
    }

    /** The start marker's image; null gives a plain green dot. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end marker's image; null gives a plain red dot. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** The line colour; 0 gives the default blue. */
    public int getLineColor() {
        return 0;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) return options;
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : mRouteLine.getAllStep()) {
            if (step.getWayPoints() == null) continue;
            for (LatLng p : step.getWayPoints()) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) points.add(p);
            }
        }
        if (points.size() >= 2) {
            int color = getLineColor();
            options.add(new PolylineOptions().points(points).width(10).color(color != 0 ? color : 0xAA3A7CF7).zIndex(0));
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            BitmapDescriptor icon = getStartMarker();
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(icon != null ? icon : dot(0xFF2E7D32)).zIndex(10));
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            BitmapDescriptor icon = getTerminalMarker();
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(icon != null ? icon : dot(0xFFC62828)).zIndex(10));
        }
        return options;
    }

    private static BitmapDescriptor dot(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(16, 16, 14, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
