/*
 * Contract for turning a PhotoMarkerInfo into a marker Drawable, either from an inflater and
 * resources or from a Context.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

public interface MarkerCreator<T> {
    Drawable createMarker(LayoutInflater layoutInflater, Resources resources, PhotoMarkerInfo<T> item);
    Drawable createMarker(Context context, PhotoMarkerInfo<T> item);

}
