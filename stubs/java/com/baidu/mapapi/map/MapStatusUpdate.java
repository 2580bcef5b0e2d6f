// Stand-in for the Baidu map SDK (not served here): a change of the map status, applied to the current one.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(MapStatus current, BaiduMap map);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus apply(MapStatus current, BaiduMap map) {
        MapStatus next = change.apply(current, map);
        float zoom = Float.isNaN(next.zoom) ? current.zoom : BaiduMap.clampZoom(next.zoom);
        return new MapStatus(next.target != null ? next.target : current.target, zoom, null);
    }
}
