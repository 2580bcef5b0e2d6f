/*
 * Marker view for LouDongInfo items. Both createMarker variants delegate to MarkerFactory with the
 * item's name, sale-status string and checked value. MarkerFactory compares that checked value
 * with 1 to choose the highlighted style.
 */
package com.jalrarix.library.networkimage.markerphotoview;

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

    public LouDongMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable createMarker(LayoutInflater layoutInflater, Resources resources, PhotoMarkerInfo<LouDongInfo> item) {

        // Uses the inflater and resources supplied by the caller.
        return MarkerFactory.createLouDongMarker(layoutInflater, resources,
                item.getMarkerInfo().getName(),
                item.getMarkerInfo().getSalestat_str(),
                item.getChecked());
    }

    @Override
    public Drawable createMarker(Context context, PhotoMarkerInfo<LouDongInfo> item) {

        // Uses the Context variant, which derives the inflater and resources from the context.
        return MarkerFactory.createLouDongMarker(
                context,
                item.getMarkerInfo().getName(),
                item.getMarkerInfo().getSalestat_str(),
                item.getChecked());
    }
}
