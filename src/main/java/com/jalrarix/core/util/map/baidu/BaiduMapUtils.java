package com.jalrarix.core.util.map.baidu;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Map helpers: the corners of the visible map and the URL of a static map image.
 */
public class BaiduMapUtils {
    /** The key of the map service's static-image API. */
    private static final String STATIC_MAP_AK = "YOUR_BAIDU_MAP_AK";
    private static final int STATIC_MAX_SIDE = 1024;
    /** The static-image API without its query, for subclasses that build their own query. */
    protected static final String STATIC_IMAGE_URL = "https://api.map.baidu.com/staticimage";

    /** The position at the map view's top left corner. */
    public static LatLng getTopLeftGeoPoint(MapView mapView) {
        return mapView.getMap().getProjection().fromScreenLocation(new Point(0, 0));
    }

    /** The position at the map view's bottom right corner. */
    public static LatLng getBottomRightGeoPoint(MapView mapView) {
        return mapView.getMap().getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
    }

    /** Hides the map's zoom buttons. */
    public static void removeZoomControls(MapView mapView) {
        mapView.showZoomControls(false);
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The static map image (width x height pixels, at most 1024 a side) centred on the position
     * with a marker there.
     */
    public static String createStaticImageUrl(Context context, double lat, double lng, int zoom, int width, int height) {
        int w = Math.max(1, Math.min(STATIC_MAX_SIDE, width));
        int h = Math.max(1, Math.min(STATIC_MAX_SIDE, height));
        String center = String.format(Locale.US, "%f,%f", lng, lat);
        return "https://api.map.baidu.com/staticimage/v2?ak=" + STATIC_MAP_AK
                + "&center=" + center + "&width=" + w + "&height=" + h + "&zoom=" + zoom
                + "&markers=" + center;
    }
}
