// Stand-in for BigImageViewer (com.github.piasy:BigImageViewer, which no registry serves): the image
// loader that big image views load through.
package com.github.piasy.biv.loader;

import android.net.Uri;

public interface ImageLoader {
    /** Starts fetching the image into the loader's cache. */
    void prefetch(Uri uri);
}
