/*
 * Turns three kinds of block models into Baidu map marker options and redraws a marker's icon when
 * its state changes. Each setter clears the shared option list and rebuilds it. It stores the
 * model in the marker's extra info under "model", so setMarkerState can later redraw that marker
 * from it. One z-index counter rises with each marker added and each bringToFront call and is
 * never reset, so newer or raised markers stack above older ones.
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
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.XQBlock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlockOverlayManager extends OverlayManager {

	/**
	 * Options the base overlay manager draws from; each setter replaces the whole list.
	 */
	private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
	/**
	 * Overwritten by the constructor and passed to every icon build.
	 */
	private int mMapType = 12;
	private int mMaxZIndex = 0;
    private MarkerImageFactory mMarkerImageFactory;

	public BlockOverlayManager(Context context, int mapType, BaiduMap baiduMap) {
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

	public void setData(Collection<Block> list) {
		mOverlayOptions.clear();
        for (Block block : list) {
            // A model whose icon comes back null gets no marker and does not use up a z-index.
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("model", block);
            LatLng position = new LatLng(block.getLat(), block.getLng());
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mMarkerImageFactory.makeBlockDrawable(mMapType, MarkerState.NORMAL, block));
            if (icon != null) {
                OverlayOptions oo = new MarkerOptions().position(position).icon(icon).extraInfo(extraInfo).zIndex(mMaxZIndex++);
                mOverlayOptions.add(oo);
            }
        }
	}
	public void setCFJData(Collection<SearchResultData> list) {
		mOverlayOptions.clear();
		for (SearchResultData block : list) {
			Bundle extraInfo = new Bundle();
			extraInfo.putSerializable("model", block);
			// Tagged with level "block"; the position takes y as latitude and x as longitude.
			extraInfo.putString("level", "block");
			LatLng position = new LatLng(block.getY(), block.getX());
			BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mMarkerImageFactory.makeCFJRegionDrawable("block", block));
			if (icon != null) {
				OverlayOptions oo = new MarkerOptions().position(position).icon(icon).extraInfo(extraInfo).zIndex(mMaxZIndex++);
				mOverlayOptions.add(oo);
			}
		}
	}

    public void setXQDTBlockData(Collection<XQBlock> list){
        mOverlayOptions.clear();
        for (XQBlock block : list) {
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("model", block);
            extraInfo.putString("level", "school");
            LatLng position = new LatLng(block.getB_map_y(), block.getB_map_x());
            MarkerState markerState = MarkerState.NORMAL;
            // Checked blocks are drawn pressed from the start; these icons are built from a view,
            // not a bitmap.
            if(block.isChecked()){
                markerState = MarkerState.PRESSED;
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTBlockView(mMapType,markerState, block));
            if (icon != null) {
                OverlayOptions oo = new MarkerOptions().position(position).icon(icon).extraInfo(extraInfo).zIndex(mMaxZIndex++);
                mOverlayOptions.add(oo);
            }
        }
    }

	public void setMarkerState(Marker marker, MarkerState markerState){
		// Only Block and XQBlock models are redrawn; markers from setCFJData hold a
		// SearchResultData and keep their icon.
		Serializable model = marker.getExtraInfo().getSerializable("model");
		if(model != null){
            if (model instanceof Block) {
                Block block = (Block) model;
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mMarkerImageFactory.makeBlockDrawable(mMapType, markerState, block));
                marker.setIcon(icon);
            } else if (model instanceof XQBlock) {
                XQBlock block = (XQBlock) model;
                BitmapDescriptor icon = BitmapDescriptorFactory.fromView(mMarkerImageFactory.makeXQDTBlockView(mMapType,markerState, block));
                marker.setIcon(icon);
            }
		}
	}
	public void bringToFront(Marker marker){
		// Takes the next counter value, which is above every z-index this manager has handed out
		// so far.
		marker.setZIndex(mMaxZIndex ++);
	}
}
