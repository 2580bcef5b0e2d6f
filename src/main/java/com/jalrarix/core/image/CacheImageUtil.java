/*
 * Loads remote images into views through the Fresco pipeline and shows a local drawable resource
 * as a placeholder until a decoded bitmap arrives. setCacheImage and setTouchImage both tag the
 * view with the requested url, show the placeholder and pass a listener to loadDrawable.
 * loadDrawable calls imageLoading at once, then later calls imageLoaded or imageLoadedFailure on
 * the UI thread. The url tag is the state shared between the request and its callback: it lets a
 * late result be dropped when the view has since been given another url.
 */
package com.jalrarix.core.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.touch.ImageViewTouch;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class CacheImageUtil {
    private static final String TAG = "CacheImageUtil";
    private static final boolean DEBUG = false;
    /**
     * Weak values keyed by resource id; a lookup succeeds only while something else still holds a
     * strong reference to the bitmap.
     */
    private static WeakHashMap<String, WeakReference<Bitmap>> resourceImageCache = null;

    static {
        resourceImageCache = new WeakHashMap<String, WeakReference<Bitmap>>();
    }

    /**
     * The placeholder and tag are set before the early return, so an empty url leaves resId
     * centred in the view. When the application's image flag is off, no request is made at all.
     */
    public static void setCacheImage(final ImageView imageView, final String url, final int resId) {
        imageView.setImageResource(resId);
        imageView.setScaleType(ScaleType.CENTER);
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (BaseApplicationLike.getInstance().isEnableImg()) {
            loadDrawable(imageView, url, new ImageViewLoadListener() {

                @Override
                public void imageLoaded(Bitmap originalBitmap, String url) {
                    // Shows the bitmap with FIT_XY, but only if the view's tag still equals this
                    // url.
                    setImage(imageView, resId, originalBitmap, url);
                }

                @Override
                public void imageLoadedFailure() {
                }

                @Override
                public void imageLoading() {
                    imageView.setImageResource(resId);
                    imageView.setScaleType(ScaleType.CENTER);
                }
            });
        } else {
            imageView.setImageResource(resId);
            imageView.setScaleType(ScaleType.CENTER);
        }

    }

    /**
     * Follows the same flow as setCacheImage, but for an ImageViewTouch fed through
     * setImageBitmapResetBase. The placeholder here is a Bitmap from getResourceBitMap, so it can
     * be null if decoding fails twice.
     */
    public static void setTouchImage(final ImageViewTouch imageView, final String url, final Resources resource, final int resId) {
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageBitmapResetBase(getResourceBitMap(resource, resId), true);
            return;
        }
        if (BaseApplicationLike.getInstance().isEnableImg()) {
            imageView.getWidth();
            imageView.getHeight();
            loadDrawable(imageView, url, new ImageViewLoadListener() {

                @Override
                public void imageLoaded(Bitmap originalBitmap, String url) {
                    // loadDrawable null-checks before calling imageLoaded, so the else branch
                    // serves recycled bitmaps. A live bitmap for a url the view no longer shows
                    // changes nothing.
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        // only apply when the view still shows the same url
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmapResetBase(originalBitmap, true);
                        }
                    } else {
                        imageView.setImageBitmapResetBase(getResourceBitMap(resource, resId), true);
                    }
                }

                @Override
                public void imageLoadedFailure() {
                }

                @Override
                public void imageLoading() {
                    imageView.setImageBitmapResetBase(getResourceBitMap(resource, resId), true);
                }
            });
        } else {
            imageView.setImageBitmapResetBase(getResourceBitMap(resource, resId), true);
        }

    }


    /**
     * Returns the cached bitmap when its weak reference is still live and not recycled. Otherwise
     * it removes the stale entry and decodes the resource. The result is null when decodeResource
     * returns null or runs out of memory twice.
     */
    public static Bitmap getResourceBitMap(Resources resources, int resourceId) {
        Bitmap bitmap = null;
        String key = "".concat(String.valueOf(resourceId));
        if (resourceImageCache.containsKey(key)) {
            WeakReference<Bitmap> bitmapRef = resourceImageCache.get(key);
            bitmap = bitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            } else {
                resourceImageCache.remove(key);
            }
        }
        // retry decoding once after freeing memory on OutOfMemoryError
        boolean retried = false;
        // Runs at most twice. A decode, even a null one, exits at the break. The first
        // OutOfMemoryError requests a collection and retries, and the second gives up with bitmap
        // still null.
        while (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeResource(resources, resourceId);
                break;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (retried) {
                    break;
                }
                retried = true;
                System.gc();
            }
        }
        return bitmap;
    }


    private static void setImage(ImageView imageView, int resId, Bitmap originalBitmap, String url) {
        setImage(imageView, resId, originalBitmap, url, ScaleType.FIT_XY);
    }

    /**
     * The cast requires the view's tag to be a String or null, as both public setters leave it. A
     * live bitmap is shown only when tag and url are non-empty and equal, so a response to an
     * earlier request is discarded. A null or recycled bitmap restores the centred placeholder
     * whatever the tag.
     */
    private static void setImage(ImageView imageView, int resId, Bitmap originalBitmap, String url, ScaleType scaleType) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            String imageViewTag = (String) imageView.getTag();
            if (!TextUtils.isEmpty(imageViewTag) && !TextUtils.isEmpty(url) && imageViewTag.equals(url)) {
                imageView.setScaleType(scaleType);
                imageView.setImageBitmap(originalBitmap);
            }
        } else {
            imageView.setImageResource(resId);
            imageView.setScaleType(ScaleType.CENTER);
        }
    }

    /**
     * imageLoading runs on the caller's thread before the fetch is subscribed. imageLoaded or
     * imageLoadedFailure follow later on the UI thread, and imageLoaded is skipped when the
     * pipeline yields a null bitmap.
     */
    public interface ImageViewLoadListener {
        void imageLoading();

        void imageLoaded(Bitmap bitmap, String url);

        void imageLoadedFailure();
    }

    /**
     * Returns without any callback, not even imageLoading, for a null view or a null or empty url.
     * Otherwise it requests an auto-rotated, non-progressive decode that allows local thumbnail
     * previews and may go as far as a network fetch.
     */
    public static void loadDrawable(final ImageView imageView, final String url, final ImageViewLoadListener imageCallback) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.equals("")) {
            return;
        }
        imageView.getWidth();
        imageView.getHeight();
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(
                                Uri.parse(url))
                        .setRotationOptions(RotationOptions.autoRotate())
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setLowestPermittedRequestLevel(
                                ImageRequest.RequestLevel.FULL_FETCH)
                        .setProgressiveRenderingEnabled(
                                false)
                        .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // Runs before subscribe because, on the UI thread, a result that is already available can
        // be delivered during subscribe itself, and it must then land after the placeholder.
        imageCallback.imageLoading();
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (bitmap != null) {
                    // copy, since the pipeline's bitmap is released after this callback
                    Bitmap resizeBm = Bitmap.createBitmap(bitmap);
                    imageCallback.imageLoaded(resizeBm, url);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                imageCallback.imageLoadedFailure();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

}
