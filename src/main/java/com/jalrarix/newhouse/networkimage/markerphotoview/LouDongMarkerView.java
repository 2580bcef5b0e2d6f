/*
 * Marker view for LouDongInfo items. Both createMarker overloads pass three values to
 * MarkerFactory: the item's name, its sale-status text from getSalestat_str and the marker's
 * checked flag. The base view's tap handling therefore gets a checked or unchecked badge whenever
 * the selection changes.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalrarix.taofang.net.model.LouDongInfo;

public class LouDongMarkerView extends PhotoDraweeMarkerView<LouDongInfo> {
    public LouDongMarkerView(Context context) {
        super(context);
    }

    public LouDongMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LouDongMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses the caller's inflater and resources instead of looking them up from a Context for each
     * marker.
     */
    @Override
    public Drawable createMarker(LayoutInflater layoutInflater, Resources resources, PhotoMarkerInfo<LouDongInfo> photoMarkerInfo) {
        return MarkerFactory.createLouDongMarker(layoutInflater, resources, photoMarkerInfo.getMarkerInfo().getName(), photoMarkerInfo.getMarkerInfo()
                .getSalestat_str(), photoMarkerInfo.getChecked());
    }

    /**
     * This overload is the one the base view's tap handler calls, since it only has a Context at
     * hand.
     */
    @Override
    public Drawable createMarker(Context context, PhotoMarkerInfo<LouDongInfo> photoMarkerInfo) {
        return MarkerFactory.createLouDongMarker(context, photoMarkerInfo.getMarkerInfo().getName(), photoMarkerInfo
                .getMarkerInfo().getSalestat_str(), photoMarkerInfo.getChecked());
    }
}
