/*
 * Callback with a single no-argument method, called once an image has loaded.
 */
package com.jalrarix.library.networkimage.markerphotoview;

public interface OnImageLoadedListener {
    void onImageLoaded();
}
