// Stand-in for the Baidu map SDK (not served here): builds the status changes that BaiduMap applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((current, map) -> status);
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((current, map) -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate((current, map) -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((current, map) -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    /** Centres on the bounds and takes the largest zoom at which they fit in the map view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate((current, map) -> {
            if (bounds == null) return current;
            return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(map.zoomToFit(bounds)).build();
        });
    }
}
