/*
 * Turns collections of block models into Baidu map marker options and keeps them in the list that
 * the OverlayManager base class reads when it places markers. Each of the three setters clears
 * that list and rebuilds it from one kind of model, storing the model under "model" in the
 * marker's extra bundle. setMarkerState later reads that entry back to redraw a marker's icon. A
 * set of clicked ids makes setData pick READ icons. A z-index counter shared by every setter and
 * bringToFront keeps rising, so newer markers sit above older ones.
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
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.XQBlock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BlockOverlayManager extends OverlayManager {

    /**
     * Cleared and refilled in place by every setter rather than replaced, so the object returned
     * by getOverlayOptions stays the same across calls.
     */
    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    /**
     * Null when the three-argument constructor is used; setData then skips the viewport filter and
     * keeps every block.
     */
    private final MapView mMapView;
    private MarkerImageFactory mMarkerImageFactory;
    /**
     * Passed to the image factory for every icon; when it is 12, setData also drops blocks outside
     * the visible map.
     */
    private int mMapType = 12;
    /**
     * Never reset: each new marker and each bringToFront call takes the next value, so after 5
     * markers the next one gets 5 and the counter reads 6.
     */
    private int mMaxZIndex = 0;
    /**
     * Ids of blocks drawn with the READ state by setData; ids are only added, never removed.
     */
    private HashSet<String> clickedSet = new HashSet<String>();

    public BlockOverlayManager(Context context, int mapType, BaiduMap map,
            MapView mapView) {
        super(map);
        mMapType = mapType;
        mMarkerImageFactory = new MarkerImageFactory(context);
        mMapView = mapView;
    }

    public BlockOverlayManager(Context context, int mapType, BaiduMap map) {
        this(context, mapType, map, null);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * Empty or null ids are ignored. A recorded id only changes markers built by a later setData
     * call, not markers already on the map.
     */
    public void addClickedBlock(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        clickedSet.add(id);
    }

    /**
     * A null collection still clears the list, leaving no markers. The viewport corners are read
     * once before the loop, so every block is tested against the same bounds.
     */
    public void setData(Collection<Block> blocks) {
        mOverlayOptions.clear();
        if (null == blocks)
            return;
        LatLng topLeftGeoPoint = null;
        LatLng bottomRightGeoPoint = null;
        if (mMapView != null) {
            topLeftGeoPoint = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
            bottomRightGeoPoint = BaiduMapUtils
                    .getBottomRightGeoPoint(mMapView);
        }
        for (Block block : blocks) {
            if (!isInMap(block, topLeftGeoPoint, bottomRightGeoPoint)) {
                continue;
            }
            Bundle b = new Bundle();
            // setMarkerState reads this "model" entry back to redraw the icon.
            b.putSerializable("model", block);
            BitmapDescriptor bitmap = null;
            LatLng point = new LatLng(block.getLat(), block.getLng());
            // A block whose id is in clickedSet gets the READ icon; any other block gets the
            // NORMAL icon.
            if (clickedSet.contains(block.getId())) {
                bitmap = BitmapDescriptorFactory
                        .fromBitmap(mMarkerImageFactory.makeBlockDrawable(
                                mMapType, MarkerState.READ, block));
            } else {
                bitmap = BitmapDescriptorFactory
                        .fromBitmap(mMarkerImageFactory.makeBlockDrawable(
                                mMapType, MarkerState.NORMAL, block));
            }
            if (null != bitmap) {
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b).zIndex(mMaxZIndex++);
                mOverlayOptions.add(option);
            }
        }
    }

    /**
     * Returns true when either corner is unknown or mMapType is not 12; otherwise the block must
     * lie between the corners, edges included. Example: corners at latitudes 31.3 and 31.1 and
     * longitudes 121.3 and 121.6; a block at 31.2, 121.7 fails the longitude test and is dropped.
     */
    private boolean isInMap(Block block, LatLng topLeftGeoPoint,
            LatLng bottomRightGeoPoint) {
        if (topLeftGeoPoint == null || bottomRightGeoPoint == null)
            return true;
        if (mMapType == 12) {
            if (block.getLat() > topLeftGeoPoint.latitude
                    || block.getLat() < bottomRightGeoPoint.latitude
                    || block.getLng() > bottomRightGeoPoint.longitude
                    || block.getLng() < topLeftGeoPoint.longitude)
                return false;
        }
        return true;
    }

    /**
     * Unlike setData there is no viewport filter and no clicked state; each bundle also gets
     * "level" = "block", and getY is used as latitude, getX as longitude.
     */
    public void setCFJData(Collection<SearchResultData> houseBlocks) {
        mOverlayOptions.clear();
        for (SearchResultData block : houseBlocks) {
            Bundle b = new Bundle();
            b.putSerializable("model", block);
            b.putString("level", "block");
            LatLng point = new LatLng(block.getY(), block.getX());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeCFJRegionDrawable(
                            "block", block));
            if (null != bitmap) {
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b).zIndex(mMaxZIndex++);
                mOverlayOptions.add(option);
            }
        }
    }

    public void setXQDTBlockData(Collection<XQBlock> blocks) {
        mOverlayOptions.clear();
        for (XQBlock block : blocks) {
            Bundle b = new Bundle();
            b.putSerializable("model", block);
            b.putString("level", "school");
            // getB_map_y is taken as latitude and getB_map_x as longitude.
            LatLng point = new LatLng(block.getB_map_y(), block.getB_map_x());
            BitmapDescriptor bitmap = null;
            // A checked block is drawn PRESSED, otherwise NORMAL; this icon is built from a View,
            // not a Bitmap.
            MarkerState state = MarkerState.NORMAL;
            if (block.isChecked()) {
                state = MarkerState.PRESSED;
            }
            bitmap = BitmapDescriptorFactory.fromView(mMarkerImageFactory
                    .makeXQDTBlockView(mMapType, state, block));
            if (null != bitmap) {
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b).zIndex(mMaxZIndex++);
                mOverlayOptions.add(option);
            }
        }
    }

    /**
     * Redraws an existing marker from the model in its extra bundle. Block models go through the
     * bitmap factory and XQBlock models through the view factory, matching how each was first
     * built. Markers with no model, or with any other model type, keep their icon.
     */
    public void setMarkerState(Marker marker, MarkerState state) {
        Bundle extraInfo = marker.getExtraInfo();
        Serializable markerData = extraInfo.getSerializable("model");
        if (markerData == null) {
            return;
        }
        if (markerData instanceof Block) {
            Block block = (Block) markerData;
            marker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeBlockDrawable(mMapType,
                            state, block)));
        } else if (markerData instanceof XQBlock) {
            XQBlock block = (XQBlock) markerData;
            marker.setIcon(BitmapDescriptorFactory
                    .fromView(mMarkerImageFactory.makeXQDTBlockView(mMapType,
                            state, block)));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void bringToFront(Marker marker) {
        // The next counter value is above every z-index handed out so far, so this marker is drawn
        // above all markers from this manager.
        marker.setZIndex(mMaxZIndex++);
    }

}
