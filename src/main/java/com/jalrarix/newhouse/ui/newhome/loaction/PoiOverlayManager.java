/*
 * Turns a list of POI search results into marker options for a Baidu map overlay. setData rebuilds
 * the option list that getOverlayOptions hands out, one marker per POI. Each marker uses the icon
 * last passed to setMarkerDrawable and a z-index counter that bringToFront shares to lift a marker
 * above the others.
 */
package com.jalrarix.newhouse.ui.newhome.loaction;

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

/**
 * poi数据图层
 * 
 * <p>
 * 调用{@link #setData(List)}设置数据，并通过{@link #setMarkerDrawable(int)}设置标注图标。
 * </p>
 * 
 */
public class PoiOverlayManager extends OverlayManager {

    /**
     * getOverlayOptions returns this same list object, so a later setData clears and refills what
     * earlier callers hold.
     */
    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();

    /**
     * 构造函数
     *
     * @param map
     *            百度地图
     */
    public PoiOverlayManager(Context context,BaiduMap map) {
        super(map);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * 设置POI数据
     *
     */
    public void setData(List<PoiInfo> poiInfos) {
        // 清楚上一次添加的覆盖物
        mOverlayOptions.clear();

        // poiInfos must not be null. Each icon is built from marker_drawable at this moment, so
        // setMarkerDrawable has to be called first to affect these markers.
        Iterator it = poiInfos.iterator();
        while (it.hasNext()) {
            PoiInfo poiInfo = (PoiInfo) it.next();

            // 生成ExtraInfo
            Bundle mExtraInfo = new Bundle();
            mExtraInfo.putString("type", "poi");
            mExtraInfo.putString("name", poiInfo.name);
            mExtraInfo.putString("address", poiInfo.address);

            // 转换 BitmapDescriptor
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromResource(marker_drawable);

            // 生成OverlayOptions
            OverlayOptions ooMarker = new MarkerOptions()
                    .position(poiInfo.location).icon(icon).zIndex(maxZIndex++).extraInfo(mExtraInfo);

            // 保存到该类
            mOverlayOptions.add(ooMarker);
        }
    }

    public void bringToFront(Marker marker)
    {
        marker.setZIndex(maxZIndex++);
    }

    /**
     * Grows with every marker made and every bringToFront call, and setData never resets it. For
     * example, three POIs take 0, 1 and 2, and a later bringToFront sets 3, lifting that marker
     * above them.
     */
    private int maxZIndex = 0;
    public void setMarkerDrawable(int drawable){

        marker_drawable = drawable;
    }
    private int marker_drawable;

}
