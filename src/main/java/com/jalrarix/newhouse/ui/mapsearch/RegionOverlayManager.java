/*
 * Builds Baidu map marker options for several kinds of area data, one kind per call. Each set
 * method clears the shared mOverlayOptions list. It then adds one MarkerOptions per accepted item,
 * with an icon from MarkerImageFactory and usually the item itself stored under "model" in the
 * marker's extra Bundle. The inherited OverlayManager reads the list through getOverlayOptions
 * when it places markers, so each set call replaces the earlier options instead of merging with
 * them.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.SearchResultData;

import java.util.ArrayList;
import java.util.List;

public class RegionOverlayManager extends OverlayManager {

	/**
	 * Shared output of every set method; each one clears it first, so it only ever holds the most
	 * recent set.
	 */
	private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
	private MarkerImageFactory mMarkerImageFactory;
	/**
	 * Passed to makeRegionDrawable in setRegions to pick the icon; the constructor overwrites the
	 * default 11.
	 */
	private int mMapType = 11;

	public RegionOverlayManager(Context context, int mapType, BaiduMap map) {
		super(map);
		mMapType = mapType;
		mMarkerImageFactory = new MarkerImageFactory(context);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Reports the click as not handled here.
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return mOverlayOptions;
	}

	public void setRegions(List<RegionMap> regions) {
		mOverlayOptions.clear();
		for (RegionMap r : regions) {
			Bundle extra = new Bundle();
			extra.putSerializable("model", r);
			
			// RegionMap already holds numeric latitude and longitude, so they are used directly in
			// that order.
			LatLng pos = new LatLng(r.getA_lat(), r.getA_lng());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromBitmap(mMarkerImageFactory.makeRegionDrawable(mMapType, r));
			
			OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
			mOverlayOptions.add(oo);
		}
	}
	public void setCFJRegions(List<SearchResultData> regions) {
		mOverlayOptions.clear();
		for (SearchResultData r : regions) {
			Bundle extra = new Bundle();
			extra.putSerializable("model", r);
			// Tags these markers with level "region"; SchoolOverlayManager uses the same key with
			// "school".
			extra.putString("level", "region");
			// Y is passed as latitude and X as longitude.
			LatLng pos = new LatLng(r.getY(), r.getX());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromBitmap(mMarkerImageFactory.makeCFJRegionDrawable("region", r));
			
			OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
			mOverlayOptions.add(oo);
		}
	}
	
	public void setCFJHomeRegions(List<DistrictPriceList> regions) {
		mOverlayOptions.clear();
		for (DistrictPriceList r : regions) {
			// This Bundle stays empty: unlike the other set methods, no model or level is stored
			// for these markers.
			Bundle extra = new Bundle();
			LatLng pos = new LatLng(r.getY(), r.getX());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromBitmap(mMarkerImageFactory.makeCFJHomeRegionDrawable(r));
			
			OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
			mOverlayOptions.add(oo);
		}
	}
	public void setNewDistricts(List<District> districts) {
		mOverlayOptions.clear();
		for (District r : districts) {
			// Districts whose latitude or longitude text is null or empty are skipped, so the list
			// can end up shorter than the input.
			if(!TextUtils.isEmpty(r.getH_lat_t()) && !TextUtils.isEmpty(r.getH_long_t())){
				Bundle extra = new Bundle();
				extra.putSerializable("model", r);
				LatLng pos = null;
				// If either string fails to parse as a double, the stack trace is printed and the
				// finally block places the marker at (0,0) instead of dropping it. For example,
				// "abc" as latitude still yields a marker at 0,0.
				try {
					pos = new LatLng(
							Double.parseDouble(r.getH_lat_t()), Double.parseDouble(r.getH_long_t()));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(pos == null){
						pos = new LatLng(0,0);
					}
				}
				// District-level icons are rendered from a View rather than a Bitmap.
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(mMarkerImageFactory.makeNewDistrictView(r));
				
				OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
				mOverlayOptions.add(oo);
			}
		}
	}
	
	public void setSecondDistricts(List<RegionMap> districts) {
		mOverlayOptions.clear();
		for (RegionMap r : districts) {
			// Double.compare(...) == 1 holds only when the value is above 0 (or NaN). So a region
			// with latitude 0.0 or a negative longitude gets no marker.
			if(Double.compare(r.getA_lat(), 0) == 1 
					&& Double.compare(r.getA_lng(), 0) == 1){
				Bundle extra = new Bundle();
				extra.putSerializable("model", r);
				LatLng pos = null;
				try {
					pos = new LatLng(
							r.getA_lat(), r.getA_lng());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(pos == null){
						pos = new LatLng(0,0);
					}
				}
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(mMarkerImageFactory.makeSecondDistrictView(r));
				
				OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
				mOverlayOptions.add(oo);
			}
		}
	}
	public void setEducationIndex(List<EducationIndex> regions) {
		mOverlayOptions.clear();
		for (EducationIndex r : regions) {
			// Same positive-coordinate filter, but b_map_x is the longitude and b_map_y the
			// latitude, so they swap places when the LatLng is built.
			if(Double.compare(r.getB_map_x(), 0) == 1 
					&& Double.compare(r.getB_map_y(), 0) == 1){
				Bundle extra = new Bundle();
				extra.putSerializable("model", r);
				LatLng pos = null;
				try {
					pos = new LatLng(
							r.getB_map_y(), r.getB_map_x());					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(pos == null){
						pos = new LatLng(0,0);
					}
				}
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(mMarkerImageFactory.makeEducationIndexView(r));
				
				OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra);
				mOverlayOptions.add(oo);
			}
		}
	}
}
