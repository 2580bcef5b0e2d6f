/*
 * Builds the Drawable for a marker from its info and checked state, either from an inflater and
 * resources or from a Context alone.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

public interface MarkerCreator<T> {

    Drawable createMarker(LayoutInflater layoutInflater, Resources resources,
            PhotoMarkerInfo<T> photoMarkerInfo);

    Drawable createMarker(Context context, PhotoMarkerInfo<T> photoMarkerInfo);
}
