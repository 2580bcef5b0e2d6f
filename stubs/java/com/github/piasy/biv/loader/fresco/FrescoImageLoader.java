// Stand-in for BigImageViewer's Fresco loader (com.github.piasy:FrescoImageLoader, which no registry
// serves): loads through Fresco's image pipeline, starting Fresco with the given configuration unless
// it already runs.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;

public final class FrescoImageLoader implements ImageLoader {
    private final Context mAppContext;

    private FrescoImageLoader(Context appContext) {
        mAppContext = appContext;
    }

    public static FrescoImageLoader with(Context appContext) {
        return with(appContext, null);
    }

    public static FrescoImageLoader with(Context appContext, ImagePipelineConfig config) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(appContext, config);
        }
        return new FrescoImageLoader(appContext);
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), mAppContext);
    }
}
