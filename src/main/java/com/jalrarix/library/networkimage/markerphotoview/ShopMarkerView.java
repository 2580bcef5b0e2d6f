/*
 * Marker view for ShopDistribution.ShopFenBu entries that labels each marker with getB_name
 * through MarkerFactory.createShopMarker. The two createMarker overloads differ only in taking a
 * Context or an inflater with resources. The base view's tap handler uses the Context overload
 * when a marker's checked state changes.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalrarix.taofang.net.model.ShopDistribution;

public class ShopMarkerView extends PhotoDraweeMarkerView<ShopDistribution.ShopFenBu> {

    public ShopMarkerView(Context context) {
        super(context);
    }

    public ShopMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Drawable createMarker(LayoutInflater inflater, Resources resources, PhotoMarkerInfo<ShopDistribution.ShopFenBu> photoMarkerInfo) {
        // A marker without markerInfo throws NullPointerException here.
        return MarkerFactory.createShopMarker(inflater
                , resources, photoMarkerInfo.getMarkerInfo().getB_name());
    }

    @Override
    public Drawable createMarker(Context context, PhotoMarkerInfo<ShopDistribution.ShopFenBu> photoMarkerInfo) {
        return MarkerFactory.createShopMarker(context
                , photoMarkerInfo.getMarkerInfo().getB_name());
    }
}
