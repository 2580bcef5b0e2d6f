/*
 * Callback run once an image has loaded into the zoomable view.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

public interface OnImageLoadedListener {
    void onImageLoaded();
}
