/*
 * Callback that receives the view and the x, y position of a photo tap.
 */
package com.jalrarix.library.networkimage.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);

}
