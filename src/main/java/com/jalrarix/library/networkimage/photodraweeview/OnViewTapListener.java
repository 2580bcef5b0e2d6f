/*
 * Tap callback; PhotoDraweeMarkerView casts x and y to int and tests them against marker bounds in
 * view pixels.
 */
package com.jalrarix.library.networkimage.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);

}
