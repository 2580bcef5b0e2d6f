// Stand-in for BigImageViewer (com.github.piasy:BigImageViewer, which no registry serves): holds the
// app-wide image loader.
package com.github.piasy.biv;

import android.net.Uri;

import com.github.piasy.biv.loader.ImageLoader;

public final class BigImageViewer {
    private static volatile ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        if (sImageLoader == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }
        return sImageLoader;
    }

    public static void prefetch(Uri... uris) {
        for (Uri uri : uris) {
            imageLoader().prefetch(uri);
        }
    }
}
