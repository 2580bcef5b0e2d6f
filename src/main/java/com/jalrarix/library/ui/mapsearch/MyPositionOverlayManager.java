/*
 * Holds at most one marker for a location, in the list that the OverlayManager base class reads
 * when placing markers. Each setLocation overload clears the list, adds a single marker and
 * remembers the point, so getLocation returns the last point set.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.library.R;

import java.util.ArrayList;
import java.util.List;

public class MyPositionOverlayManager extends OverlayManager {

    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    /**
     * Last point passed to setLocation; null until setLocation has been called.
     */
    private LatLng location;

    public MyPositionOverlayManager(Context context, BaiduMap map) {
        super(map);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * 用该坐标的定位标记替换原有标记
     */
    public void setLocation(double latitude, double longitude) {
        setLocation(new LatLng(latitude, longitude));
    }

    public void setLocation(LatLng location) {
        this.location = location;
        // Clearing first keeps the list at one marker, so a new location replaces the old one
        // instead of adding a second.
        mOverlayOptions.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ico_location_marker);
        OverlayOptions option = new MarkerOptions().position(location).icon(
                bitmap);
        mOverlayOptions.add(option);
    }
    
    /**
     * Uses a different icon from the other overloads and attaches the caller's bundle as extra
     * info, so the data can be read back from the marker with getExtraInfo.
     */
    public void setLocation(LatLng location, Bundle data) {
        this.location = location;
        mOverlayOptions.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marker_locate);
        OverlayOptions option = new MarkerOptions().position(location).icon(
                bitmap).extraInfo(data);
        mOverlayOptions.add(option);
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

}
