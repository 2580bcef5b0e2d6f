/*
 * Builds Baidu map markers for new-house listings and redraws a listing's marker when its state
 * changes. setData replaces the option list and stores each House under "model", so setMarkerState
 * can rebuild the icon from it. The z-index counter only grows, so bringToFront puts a marker
 * above all earlier ones.
 */
package com.jalrarix.newhouse.ui.mapsearch;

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
import com.jalrarix.newhouse.model.House;

import java.util.ArrayList;
import java.util.List;

public class HouseOverlayManager extends OverlayManager {

	private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
	private int mMapType = 11;
	private int mMaxZIndex = 0;
    private MarkerImageFactory mMarkerImageFactory;

	public HouseOverlayManager(Context context, int mapType, BaiduMap baiduMap) {
		super(baiduMap);
		mMapType = mapType;
        mMarkerImageFactory = new MarkerImageFactory(context);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return mOverlayOptions;
	}

	public void setData(List<House> list) {
		mOverlayOptions.clear();
		// A House whose icon comes back null is skipped without using up a z-index.
		for (House h : list ) {
			BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mMarkerImageFactory.makeHouseDrawable(mMapType, MarkerState.NORMAL, h));
            if(icon != null){
                Bundle extraInfo = new Bundle();
                extraInfo.putSerializable("model", h);
                LatLng position = new LatLng(h.getH_lat(), h.getH_long());
                OverlayOptions oo = new MarkerOptions().position(position).icon(icon).extraInfo(extraInfo).zIndex(mMaxZIndex++);
				mOverlayOptions.add(oo);
			}
		}
	}

	public void setMarkerState(Marker marker, MarkerState markerState){
		// The cast requires the marker to have been built by setData with a House model.
		House house = (House)marker.getExtraInfo().getSerializable("model");
		if(house != null){
			BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mMarkerImageFactory.makeHouseDrawable(mMapType, markerState, house));
			marker.setIcon(icon);
		}
	}
	public void bringToFront(Marker marker){
		marker.setZIndex(mMaxZIndex++);
	}
}
