/*
 * Holds one marker, drawn with the location icon, for a single position on a Baidu map, and
 * remembers the last position set. The double-based setter wraps its coordinates in a LatLng and
 * delegates, so both setters store the same state.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.List;

public class MyPositionOverlayManager extends OverlayManager {

    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    private LatLng location;

    public MyPositionOverlayManager(Context context, BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    public void setLocation(double lat, double lng) {
        setLocation(new LatLng(lat, lng));
    }

    public void setLocation(LatLng position) {
        // Clears first, so once a location is set the list always holds exactly one option; unlike
        // the block and house managers, no extra info is attached.
        this.location = position;
        mOverlayOptions.clear();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_location_marker);
        OverlayOptions oo = new MarkerOptions().position(position).icon(icon);
        mOverlayOptions.add(oo);
    }
    /**
     * Null until setLocation is first called.
     */
    public LatLng getLocation(){
        return location;
    }

}
