/*
 * Builds Baidu map marker options for a collection of school records and keeps them in the list
 * returned by getOverlayOptions. setXQDTData rebuilds that list and stores each school in its
 * marker's extra bundle, so setMarkerState can later redraw a marker's icon for another state from
 * the same record. One counter is shared by setXQDTData and bringToFront and hands out rising
 * z-indexes, so the marker added or raised last draws above the others.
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
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SchoolOverlayManager extends OverlayManager {
    private MarkerImageFactory mMarkerImageFactory;
    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    /**
     * Only ever incremented, never reset by setXQDTData, so z-indexes keep rising across reloads
     * and stay above every value handed out before.
     */
    private int mMaxZIndex = 0;

    public SchoolOverlayManager(Context context, int dialCode, BaiduMap baiduMap) {
        super(baiduMap);
        mMarkerImageFactory = new MarkerImageFactory(context);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, reporting the click as not handled here.
        return false;
    }

    /**
     * 设置学区地图数据
     */
    public void setXQDTData(Collection<XQSchool> xqSchools) {
        // Only the options list is replaced; markers already placed on the map are not removed by
        // this method.
        mOverlayOptions.clear();

        for (XQSchool item : xqSchools) {
            Bundle extra = new Bundle();
            // The record goes in under "model", which setMarkerState reads back, with a "school"
            // level tag beside it.
            extra.putSerializable("model", item);
            extra.putString("level", "school");

            // LatLng takes latitude first, so b_map_y is used as latitude and b_map_x as
            // longitude.
            LatLng latLng = new LatLng(item.getB_map_y(), item.getB_map_x());
            MarkerState state = MarkerState.NORMAL;
            if (item.isChecked()) {
                state = MarkerState.PRESSED;
            }

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTSchoolView(16 + 1, state, item));

            // A school whose icon could not be built gets no marker, so the list can end up
            // shorter than the input collection.
            if (bitmapDescriptor != null) {
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmapDescriptor)
                        .extraInfo(extra)
                        .zIndex(mMaxZIndex++);
                mOverlayOptions.add(overlayOptions);
            }
        }
    }

    /**
     * 设置点击状态
     */
    public void setMarkerState(Marker marker, MarkerState markerState) {
        Bundle extraInfo = marker.getExtraInfo();
        // The marker must carry an extra bundle; if it has no "model" entry, the icon is left
        // unchanged.
        XQSchool model = (XQSchool) extraInfo.getSerializable("model");
        if (model != null) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTSchoolView(16 + 1, markerState, model));
            marker.setIcon(bitmapDescriptor);
        }
    }

    /**
     * 将地图上的某个点移动到最前面
     */
    public void bringToFront(Marker item) {
        // Takes the next counter value. For example, after three schools were loaded with
        // z-indexes 0, 1 and 2, the raised marker gets 3 and the counter moves on to 4.
        item.setZIndex(mMaxZIndex++);
    }
}
