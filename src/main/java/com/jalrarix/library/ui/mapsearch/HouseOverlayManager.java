/*
 * Builds map marker options for a list of houses and keeps them in the list that the
 * OverlayManager base class reads when placing markers. setData clears and refills that list,
 * filtering by the visible map area when the map type is 12, and picks a READ icon for ids
 * recorded through addClickedHouse. Each marker stores its House under "model", which
 * setMarkerState later reads to redraw the icon. A z-index counter shared by setData and
 * bringToFront only grows, so newer or raised markers sit on top.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.newhouse.model.House;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HouseOverlayManager extends OverlayManager {

    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    private MarkerImageFactory mMarkerImageFactory;
    private int mMapType = 11;
    private int mMaxZIndex = 0;
    /**
     * Null when the three-argument constructor is used, which turns off the viewport filter in
     * setData.
     */
    private MapView mMapView;
    private Set<String> clickedSet = new HashSet<String>();

    public HouseOverlayManager(Context context, int mapType, BaiduMap map,
            MapView mapView) {
        super(map);
        mMapType = mapType;
        mMarkerImageFactory = new MarkerImageFactory(context);
        mMapView = mapView;
    }

    public HouseOverlayManager(Context context, int mapType, BaiduMap map) {
        this(context, mapType, map, null);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * True when either corner is missing or mMapType is not 12. Otherwise latitude must lie
     * between the bottom-right and top-left latitudes and longitude between the top-left and
     * bottom-right longitudes, edges included.
     */
    private boolean isInMap(House house, LatLng topLeftGeoPoint,
            LatLng bottomRightGeoPoint) {
        if (topLeftGeoPoint == null || bottomRightGeoPoint == null)
            return true;
        if (mMapType == 12) {
            if (house.getH_lat() > topLeftGeoPoint.latitude
                    || house.getH_lat() < bottomRightGeoPoint.latitude
                    || house.getH_long() > bottomRightGeoPoint.longitude
                    || house.getH_long() < topLeftGeoPoint.longitude)
                return false;
        }
        return true;
    }

    /**
     * Ignores empty or null ids; a recorded id only changes icons on the next setData call.
     */
    public void addClickedHouse(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        clickedSet.add(id);
    }

    /**
     * There is no null check here, so houses must not be null. The corners are read once, before
     * the loop, so all houses share the same bounds.
     */
    public void setData(List<House> houses) {
        mOverlayOptions.clear();
        LatLng topLeftGeoPoint = null;
        LatLng bottomRightGeoPoint = null;
        if (mMapView != null) {
            topLeftGeoPoint = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
            bottomRightGeoPoint = BaiduMapUtils
                    .getBottomRightGeoPoint(mMapView);
        }

        for (House house : houses) {
            if (!isInMap(house, topLeftGeoPoint, bottomRightGeoPoint)) {
                continue;
            }
            BitmapDescriptor bitmap = null;
            // A house whose id was recorded gets the READ icon; any other house gets NORMAL.
            if (clickedSet.contains(house.getH_id())) {
                bitmap = BitmapDescriptorFactory
                        .fromBitmap(mMarkerImageFactory.makeHouseDrawable(
                                mMapType, MarkerState.READ, house));
            } else {
                bitmap = BitmapDescriptorFactory
                        .fromBitmap(mMarkerImageFactory.makeHouseDrawable(
                                mMapType, MarkerState.NORMAL, house));
            }

            // The bundle and position are built only for houses whose icon was created.
            if (null != bitmap) {
                Bundle b = new Bundle();
                b.putSerializable("model", house);
                LatLng point = new LatLng(house.getH_lat(), house.getH_long());
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b).zIndex(mMaxZIndex++);
                mOverlayOptions.add(option);
            }
        }
    }

    public void setMarkerState(Marker marker, MarkerState state) {
        Bundle extraInfo = marker.getExtraInfo();
        // Expects a House under "model" in the extra bundle; when that entry is missing the icon
        // is left unchanged.
        House house = (House) extraInfo.getSerializable("model");
        if (house != null) {
            marker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeHouseDrawable(mMapType,
                            state, house)));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void bringToFront(Marker marker) {
        // Gives this marker a z-index above every one handed out so far.
        marker.setZIndex(mMaxZIndex++);
    }

}
