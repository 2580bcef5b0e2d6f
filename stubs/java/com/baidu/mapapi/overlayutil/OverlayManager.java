// Stand-in for the overlay helper that Baidu map apps copy into their source (not in this tree): puts a set of
// overlay options on a map as one group, takes them off again and zooms the map to show them all.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The options of the overlays to show. */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) return;
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions o : options) {
                if (o != null) mOverlayList.add(mBaiduMap.addOverlay(o));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) o.remove();
        mOverlayList.clear();
    }

    /** Centres the map on the group's markers and lines at the zoom that shows them all. */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) {
                builder.include(((Marker) o).getPosition());
            } else if (o instanceof Polyline) {
                for (LatLng p : ((Polyline) o).getPoints()) builder.include(p);
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    protected List<Overlay> getOverlays() {
        return mOverlayList;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
