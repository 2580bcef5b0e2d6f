package com.jalrarix.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.store.IOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AsyncImageLoader {
    private static final String TAG = "AsyncImageLoader";

    /**
     * Starts at 480 and is raised by the constructor to the screen width when the screen is wider.
     */
    public int IMAGE_MAX_SIZE = 480;
    /**
     * Caps on the sample size chosen in computeSampleSize when no target size was given: 4 for the
     * low, 2 for the middle and 1 for the high scale type.
     */
    private final int IMAGE_MAX_SCALE = 4;
    private final int IMAGE_MIDDLE_SCALE = 2;
    private final int IMAGE_HIGH_SCALE = 1;
    /**
     * Scale-type codes that callers pass in; -1 means original size and matches none of the caps
     * in computeSampleSize.
     */
    public static final int IMAGE_SCALE_TYPE_LOW = 8;
    public static final int IMAGE_SCALE_TYPE_MIDDLE = 4;
    public static final int IMAGE_SCALE_TYPE_HIGH = 1;
    public static final int IMAGE_SCALE_TYPE_NONE = -1;
    private Context context;
    private BaseApplicationLike application;

    /**
     * Takes the running application's delegate for the screen metrics.
     */
    public AsyncImageLoader(Context context) {
        application = BaseApplicationLike.getInstance();
        this.context = context;
        // Metrics can be null, for example before the delegate has measured the screen, so the 480
        // default is kept then.
        if (application.getMetrics() != null
                && application.getMetrics().widthPixels > IMAGE_MAX_SIZE) {
            this.IMAGE_MAX_SIZE = application.getMetrics().widthPixels;
        }
    }

    public BaseApplicationLike getApplication() {
        return application;
    }

    public void setApplication(BaseApplicationLike application) {
        this.application = application;
    }

    /**
     * 获取本地图片
     *
     * @param imageView
     * @param localFile
     * @param imageCallback
     * @param imageScaleType -1=原图，1=高清，4=中等，8=低清
     */
    public void loadDrawableByLocalFile(final ImageView imageView,
                                        final String localFile, final ImageViewLoadListener imageCallback, int imageScaleType) {
        if (imageView == null || localFile == null || localFile.equals(""))
            return;
        // Tags the view with the path so that code receiving the callback can check the view still
        // expects this file.
        imageView.setTag(localFile);
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        // Before layout the view reports 0; -1 is passed so the target size is not treated as
        // zero.
        w = w > 0 ? w : -1;
        h = h > 0 ? h : -1;

        String fileUrl = "file://" + localFile;
        DisplayImageOptions options = getOptions(imageScaleType);
        ImageLoader.getInstance().loadImage(fileUrl, new ImageSize(w, h),
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Each library callback is forwarded one to one to the listener;
                        // cancellation is not reported to it.
                        imageCallback.imageLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        imageCallback.imageLoadedFailure();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageCallback.imageLoaded(loadedImage, localFile);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * 获取网络图片
     *
     * @param imageView
     * @param imageUrl
     * @param imageCallback
     * @param imageScaleType
     */
    public void loadDrawable(final ImageView imageView, final String imageUrl,
                             final ImageViewLoadListener imageCallback, int imageScaleType) {
        if (imageView == null || imageUrl == null || imageUrl.equals(""))
            return;

        new ImageViewAware(imageView).getId();

        // Unlike the local-file variant, the raw width and height are passed even when they are 0
        // before layout.
        int w = imageView.getWidth();
        int h = imageView.getHeight();

        DisplayImageOptions options = getOptions(imageScaleType);
        String fileUrl = imageUrl;
        ImageLoader.getInstance().loadImage(fileUrl, new ImageSize(w, h),
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        imageCallback.imageLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        imageCallback.imageLoadedFailure();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageCallback.imageLoaded(loadedImage, imageUri);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }

    public void invalidate(String url) {
    }

    /**
     * 获取网络图片
     *
     * @param imageUrl
     * @param imageCallback
     * @param imageScaleType
     */
    public Bitmap loadDrawableFromUrl(final String imageUrl, final ImageViewLoadListener imageCallback, int imageScaleType) {
        Bitmap bitmap = null;
        DisplayImageOptions options = getOptions(imageScaleType);
        String fileUrl = imageUrl;


        // Checks the memory cache first so an already decoded bitmap can be returned at once.
        // Recycled entries are skipped, because drawing them would fail.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(fileUrl, ImageLoader.getInstance().getMemoryCache());
        if (bitmaps != null) {
            for (Bitmap bmp : bitmaps) {
                if (bmp != null && !bmp.isRecycled()) {
                    return bmp;
                }
            }
        }

        // On a cache miss the bitmap arrives only through the callback, and this method returns
        // null.
        ImageLoader.getInstance().loadImage(fileUrl, null,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        imageCallback.imageLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        imageCallback.imageLoadedFailure();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageCallback.imageLoaded(loadedImage, imageUri);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }
        );
        return bitmap;
    }


    /**
     * 获取本地图片
     *
     * @param localFile
     * @param imageCallback
     * @param imageScaleType
     */
    public Bitmap loadDrawableFromLocalFile(final String localFile, final ImageViewLoadListener imageCallback, int imageScaleType) {

        DisplayImageOptions options = getOptions(imageScaleType);
        String fileUrl = "file://" + localFile;
        ImageLoader.getInstance().loadImage(fileUrl, null,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        imageCallback.imageLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        imageCallback.imageLoadedFailure();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imageCallback.imageLoaded(loadedImage, imageUri);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }
        );
        return null;
    }

    /**
     * 获取本地图片
     *
     * @param localFile
     * @param imageScaleType
     */
    public Bitmap getBitmapFromLocalFile(String localFile, int imageScaleType) {
        DisplayImageOptions options = getOptions(imageScaleType);
        String fileUrl = "file://" + localFile;
        // Blocks the calling thread until the decode finishes, so it must not run on the main
        // thread; it returns null if the load fails.
        return ImageLoader.getInstance().loadImageSync(fileUrl, null, options);
    }

    /**
     * 获取网络图片
     *
     * @param url            图片url
     * @param width          图片宽
     * @param height         图片高
     * @param imageScaleType
     */
    public Bitmap loadImageFromUrl(String url, int width, int height, int imageScaleType) {
        DisplayImageOptions options = getOptions(imageScaleType);
        String fileUrl = url;
        return ImageLoader.getInstance().loadImageSync(fileUrl, null, options);
    }

    /**
     * Defaults are memory and disk caching, power-of-two downsampling and RGB_565, which uses 2
     * bytes per pixel instead of 4.
     */
    private static DisplayImageOptions getOptions(int imageScaleType) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);

        // Scale types above 8 also turn off disk caching.
        if (imageScaleType > IMAGE_SCALE_TYPE_LOW) {
            options.cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }

        // Under low memory it also stops memory caching and raises the decoder's shared mode to
        // Low. An existing ExtremelyLow mode is left in place so this never lowers the reduction
        // already in force.
        if(isLowMemory()){
            if (MinImageDecoder.getMinMemoryMode() != MinImageDecoder.ExtremelyLow)
                MinImageDecoder.setMinMemoryMode(MinImageDecoder.Low);
            options.cacheInMemory(false)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }
        return options.build();
    }

    /**
     * Uses the heap the runtime has currently reserved (totalMemory), in MB, and treats anything
     * under 16 MB as low memory.
     */
    public static boolean isLowMemory() {
        long maxMemory = Runtime.getRuntime().totalMemory() / 1024 / 1024;
        if (maxMemory < 16)
            return true;
        return false;
    }

    /**
     * Clears both caches of the shared loader, so every later load decodes again from the source.
     */
    public void clearCacheImage() {

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

    }

    /**
     * Lets the caller supply a fresh stream lazily; getBitMapFromStream reads it fully into
     * memory.
     */
    public interface BitMapInputStream {
        public InputStream getInputStream() throws IOException;
    }

    public Bitmap getBitMapFromStream(BitMapInputStream bitStream, int w, int h,
                                      int imageScaleType) throws IOException {
        // Returns null when the stream yields no data or when decoding runs out of memory; other
        // I/O errors propagate.
        Bitmap bitmap = null;
        try {
            byte[] data = IOUtil.toByteArray(bitStream.getInputStream());
            if (data != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into outWidth and outHeight, and
                // the second pass decodes the image using the sample size derived from them.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // When both w and h are non-positive, -1 tells computeSampleSize that no target
                // size was given, which enables its defaults and the scale-type caps.
                int minSideLength = w <= 0 && h <= 0 ? -1 : Math.min(w, h);
                int maxNumOfPixels = w <= 0 && h <= 0 ? -1 : w * h;
                int inSampleSize = computeSampleSize(options, minSideLength,
                        maxNumOfPixels, imageScaleType);
                CorePreferences.DEBUG("[AsyncImageLoader.inSampleSize]"
                        + inSampleSize);
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                        options);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        return bitmap;
    }

    public int computeSampleSize(BitmapFactory.Options options,
                                 int minSideLength, int maxNumOfPixels, int imageScaleType) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        // Sizes up to 8 round up to a power of two (6 becomes 8); larger ones round up to a
        // multiple of 8 (10 becomes 16).
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        // The caps apply only when no target size was given. For example, a 4000x3000 image has an
        // initial size of 6, which rounds to 8; it is then capped to 4 for low, 2 for middle or 1
        // for high.
        if (minSideLength == -1 && maxNumOfPixels == -1) {
            if (imageScaleType == IMAGE_SCALE_TYPE_LOW) {
                double w = options.outWidth;
                double h = options.outHeight;
                if (roundedSize > IMAGE_MAX_SCALE) {
                    roundedSize = IMAGE_MAX_SCALE;
                }
            } else if (imageScaleType == IMAGE_SCALE_TYPE_MIDDLE) {
                if (roundedSize > IMAGE_MIDDLE_SCALE) {
                    roundedSize = IMAGE_MIDDLE_SCALE;
                }
            } else if (imageScaleType == IMAGE_SCALE_TYPE_HIGH) {
                if (roundedSize > IMAGE_HIGH_SCALE) {
                    roundedSize = IMAGE_HIGH_SCALE;
                }
            }
        }
        return roundedSize;
    }

    private int computeInitialSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // Missing limits default to 384000 pixels and a 480-pixel side. For 4000x3000, the pixel
        // bound is ceil(sqrt(12000000/384000)) = 6 and the side bound is min(8, 6) = 6.
        double w = options.outWidth;
        double h = options.outHeight;

        // fall back to default limits when no size was requested
        if (maxNumOfPixels == -1) {
            maxNumOfPixels = 384000;
        }
        if (minSideLength == -1) {
            minSideLength = 480;
        }

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the side bound falls below the pixel bound, the pixel bound wins, so the decoded
        // image never exceeds the pixel limit.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
