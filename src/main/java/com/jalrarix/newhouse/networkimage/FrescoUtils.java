/*
 * Gives two ways to get a Bitmap for a URI through Fresco's image pipeline. One is a synchronous
 * lookup in the decoded bitmap memory cache that never fetches. The other is an asynchronous
 * decode whose result reaches a listener on the UI thread. Both build the ImageRequest with the
 * same resize options, so the cache key matches what the pipeline uses for those dimensions. Each
 * handles static bitmaps and the first frame of animated images, and closes every
 * CloseableReference it gets in a finally block.
 */
package com.jalrarix.newhouse.networkimage;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableAnimatedBitmap;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {
    /**
     * Called with the URI string and the decoded bitmap, and only when a bitmap was produced;
     * failures give no call.
     */
    public interface OnLoadFinishListener {
        public void onLoadFinish(String uri, Bitmap bitmap);
    }
    /**
     * Returns a bitmap only if the decoded image for this URI, size and callerContext is already
     * in the memory cache. A miss, a closed or recycled image, or any exception yields null.
     */
    public static Bitmap loadImageFromMemory(Uri uri, int width, int height, Object callerContext) {
        Bitmap returnBitmap = null;
        // A null URI, or one with a null or empty path, returns before the cache is touched.
        if (uri == null || uri.getPath() == null || uri.getPath().isEmpty()) {
            return null;
        }
        try {
            //这里使用ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(...).build()是为了生成和CacheKeyFactory.java中一样的cacheKey
            ImageRequest imageRequest =ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // The key depends on the request and on callerContext, so a different caller context
            // or size misses entries cached under another one.
            CacheKey bitmapCacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(imageRequest, callerContext);
            // The cache returns null on a miss; nothing is fetched or decoded here.
            CloseableReference<CloseableImage> imageReference = Fresco.getImagePipelineFactory().getBitmapMemoryCache().get(bitmapCacheKey);
            if (null != imageReference) {
                try {
                    CloseableImage image = imageReference.get();
                    if (image != null && !image.isClosed()) {
                        Bitmap bitmap = null;
                        if (image instanceof CloseableBitmap) {
                            CloseableBitmap staticBitmap = (CloseableBitmap) image;
                            bitmap = staticBitmap.getUnderlyingBitmap();
                            if (bitmap == null || bitmap.isRecycled()) {
                                return null;
                            } else {

                                returnBitmap = bitmap;
                            }
                        } else if (image instanceof CloseableAnimatedImage) {
                            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
                            try {
                                // Animated images are reduced to frame 0, rendered at the frame's
                                // own size into a new ARGB_8888 bitmap; a failure there returns
                                // null.
                                AnimatedImageFrame imageFrame = animatedImage.getImage().getFrame(0);
                                bitmap = Bitmap.createBitmap(imageFrame.getWidth(), imageFrame.getHeight(), Bitmap.Config.ARGB_8888);
                                imageFrame.renderFrame(imageFrame.getWidth(), imageFrame.getHeight(), bitmap);
                            } catch (Exception e) {
                                return null;
                            }
                            returnBitmap = bitmap;
                        } else if (image instanceof CloseableAnimatedBitmap) {
                            CloseableAnimatedBitmap animatedBitmap = (CloseableAnimatedBitmap) image;
                            try {
                                // A null or empty frame list returns null; otherwise the first
                                // bitmap is used if it is not recycled.
                                if (null == animatedBitmap.getBitmaps() || animatedBitmap.getBitmaps().isEmpty()) {
                                    return null;
                                }
                                bitmap = animatedBitmap.getBitmaps().get(0);
                                if (bitmap == null || bitmap.isRecycled()) {
                                    return null;
                                } else {

                                    returnBitmap = bitmap;
                                }
                            } catch (Exception e) {
                                return null;
                            }
                        }
                    }
                } finally {
                    // Runs on every path, early returns included, so the cache reference is always
                    // released.
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } catch (Exception e) {
            // Errors are logged and the method falls through to return whatever was set, which is
            // null unless a bitmap was already picked.
            e.printStackTrace();
        }

        return returnBitmap;
    }
    /**
     * Starts a decode through the full pipeline and returns at once. The listener is invoked later
     * on the UI thread, and only when a bitmap comes out.
     */
    public static void loadImage(final Uri uri, int width, int height, Object callerContext, final OnLoadFinishListener listener) {
        // For a null or empty-path URI nothing is requested, and the listener is never called.
        if (uri == null || uri.getPath() == null || uri.getPath().isEmpty()) {
            return;
        }
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height)).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, callerContext);
            // UiThreadImmediateExecutorService delivers the callbacks on the UI thread, so the
            // listener may touch views directly.
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        Bitmap returnBitmap = null;
                        CloseableReference<CloseableImage>
                                imageReference = dataSource.getResult();
                        if (imageReference != null) {
                            try {
                                CloseableImage image = imageReference.get();
                                if (null != image && !image.isClosed()) {
                                    if (image instanceof CloseableBitmap) {
                                        CloseableBitmap closeableBitmap = (CloseableBitmap) image;
                                        Bitmap sourceBitmap = closeableBitmap.getUnderlyingBitmap();
                                        if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
                                            // Static images go through Bitmap.createBitmap on the
                                            // source before the reference is closed.
                                            returnBitmap = Bitmap.createBitmap(sourceBitmap);
                                        }
                                    } else if (image instanceof CloseableAnimatedImage) {
                                        CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
                                        try {
                                            AnimatedImageFrame imageFrame = animatedImage.getImage().getFrame(0);
                                            returnBitmap = Bitmap.createBitmap(imageFrame.getWidth(), imageFrame.getHeight(), Bitmap.Config.ARGB_8888);
                                            // An animated image's first frame is rendered into a
                                            // new ARGB_8888 bitmap. A render failure is swallowed,
                                            // which leaves returnBitmap null, so no callback is
                                            // made.
                                            imageFrame.renderFrame(imageFrame.getWidth(), imageFrame.getHeight(), returnBitmap);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            } finally {
                                CloseableReference.closeSafely(imageReference);
                            }
                        }
                        // No call is made for a null bitmap or a null listener.
                        if (returnBitmap != null && listener != null) {
                            listener.onLoadFinish(uri.toString(), returnBitmap);
                        }
                    } finally {
                        // The data source is closed in finally after handling the result, even if
                        // the listener throws.
                        dataSource.close();
                    }
                }

                // Failures are ignored, so callers waiting on the listener get no signal.
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            // Exceptions thrown while building or submitting the request are only logged.
            e.printStackTrace();

        }
    }






}
