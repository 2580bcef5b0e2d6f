/*
 * Marker view for ShopDetail.SAround entries that labels each marker with the entry's name through
 * MarkerFactory.createShopMarker. The two createMarker overloads differ only in taking a Context
 * or an inflater with resources. The base view's tap handler uses the Context overload when a
 * marker's checked state changes.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalrarix.taofang.net.model.ShopDetail;

public class ShopAroundMarkerView extends PhotoDraweeMarkerView<ShopDetail.SAround> {

    public ShopAroundMarkerView(Context context) {
        super(context);
    }

    public ShopAroundMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopAroundMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public Drawable createMarker(LayoutInflater inflater, Resources resources, PhotoMarkerInfo<ShopDetail.SAround> photoMarkerInfo) {
        // A marker without markerInfo throws NullPointerException here.
        return MarkerFactory.createShopMarker(inflater
                , resources, photoMarkerInfo.getMarkerInfo().getName());
    }

    @Override
    public Drawable createMarker(Context context, PhotoMarkerInfo<ShopDetail.SAround> photoMarkerInfo) {
        return MarkerFactory.createShopMarker(context
                , photoMarkerInfo.getMarkerInfo().getName());
    }
}
