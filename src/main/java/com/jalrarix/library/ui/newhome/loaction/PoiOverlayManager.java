/*
 * Turns a list of Baidu POI search results into marker options for the base OverlayManager, which
 * reads them through getOverlayOptions. setData rebuilds that list from scratch, giving each
 * marker a rising z-index and a Bundle with type, name and address, while bringToFront draws from
 * the same counter so a chosen marker rises above every marker numbered so far.
 */
package com.jalrarix.library.ui.newhome.loaction;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiOverlayManager extends OverlayManager {

    private List<OverlayOptions> mOverlayOptions = new ArrayList<>();
    private int mMarkerDrawable;

    /**
     * Counter shared by setData and bringToFront; setData never resets it, so it keeps growing
     * across calls.
     */
    private int mMaxZIndex = 0;

    public PoiOverlayManager(Context context, BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * Three POIs on a first call get z-index 0, 1 and 2, and a later bringToFront then sets 3. The
     * icon comes from the resource id current at call time, so setMarkerDrawable belongs before
     * this call.
     */
    public void setData(List<PoiInfo> poiInfoList) {
        mOverlayOptions.clear();
        final Iterator<PoiInfo> iterator = poiInfoList.iterator();
        while (iterator.hasNext()) {
            PoiInfo poiInfo = iterator.next();
            Bundle bundle = new Bundle();
            bundle.putString("type", "poi");
            bundle.putString("name", poiInfo.name);
            bundle.putString("address", poiInfo.address);
            MarkerOptions markerOptions = null;
            BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromResource(mMarkerDrawable);
            if(markerBitmap != null){
                markerOptions = new MarkerOptions().position(poiInfo.location).icon(markerBitmap)
                        .zIndex(mMaxZIndex ++ ).extraInfo(bundle);
            }else {
                markerOptions = new MarkerOptions().position(poiInfo.location)
                        .zIndex(mMaxZIndex ++ ).extraInfo(bundle);
            }
            if (markerOptions != null) {
                mOverlayOptions.add(markerOptions);
            }
        }
    }

    public void bringToFront(Marker marker) {
        marker.setZIndex(mMaxZIndex++);
    }

    /**
     * Returning false leaves the click unconsumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void setMarkerDrawable(int markerDrawable) {
        this.mMarkerDrawable = markerDrawable;
    }
}
