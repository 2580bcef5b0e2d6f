/*
 * Turns XQSchool data into Baidu map markers and restyles them afterwards. setXQDTData rebuilds
 * the shared option list, tagging each marker with its school and level "school" and stacking
 * markers by a rising z-index. setMarkerState redraws one marker's icon for a new state.
 * bringToFront lifts a marker above the rest by taking the next value from the same z-index
 * counter.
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
import com.jalrarix.taofang.net.model.XQSchool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SchoolOverlayManager extends OverlayManager {

	private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    /**
     * Never reset, so each new marker and each bringToFront call gets a higher z-index than any
     * handed out before.
     */
    private int mMaxZIndex = 0;
	private MarkerImageFactory mMarkerImageFactory;

	public SchoolOverlayManager(Context context, int mapType, BaiduMap map) {
		super(map);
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

    public void setXQDTData(Collection<XQSchool> list){
        mOverlayOptions.clear();
        for(XQSchool xqSchool:list){
            Bundle extra = new Bundle();
            extra.putSerializable("model", xqSchool);
            extra.putString("level", "school");
            LatLng pos = new LatLng(xqSchool.getB_map_y(), xqSchool.getB_map_x());
            
            // Schools already flagged as checked are drawn in the pressed state.
            MarkerState state = MarkerState.NORMAL;
            if (xqSchool.isChecked()) {
            	state = MarkerState.PRESSED;
			}
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTSchoolView(17, state, xqSchool));
            
            // A school whose view gives no bitmap gets no marker, but the loop continues with the
            // rest.
            if(bitmap != null){
                OverlayOptions oo = new MarkerOptions().position(pos).icon(bitmap).extraInfo(extra).zIndex(mMaxZIndex ++);
                mOverlayOptions.add(oo);
            }
        }
    }
    
    public void setMarkerState(Marker marker, MarkerState state){
    	// Relies on the marker having been built by setXQDTData, which stores the XQSchool under
    	// "model".
    	XQSchool school = (XQSchool) marker.getExtraInfo().getSerializable("model");
    	if(school != null){
    		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTSchoolView(17, state, school));
    		marker.setIcon(bitmap);
    	}
    }

    public void bringToFront(Marker marker){
        // Post-increment hands out the current counter value, then raises it for the next caller.
        marker.setZIndex(mMaxZIndex ++);
    }
}
