package com.jalrarix.core.image;

import android.graphics.Bitmap;

/**
 * Hears an image load of {@link AsyncImageLoader}.
 */
public interface ImageViewLoadListener {
    void imageLoading();

    void imageLoaded(Bitmap bitmap, String imageUrl);

    void imageLoadedFailure();
}
