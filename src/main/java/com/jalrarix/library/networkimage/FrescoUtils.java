/*
 * Configures Fresco's image pipeline and loads decoded bitmaps for callers. initialize builds a
 * disk cache, memory pools, a bitmap memory cache and an OkHttp network layer, all sharing one
 * memory trim registry and one set of bitmap pool params. It then hands the config to
 * ImagePipelineFactory and BigImageViewer and the controller builder supplier to HouseDraweeView.
 * initialize reads application, which only the one-argument constructor sets, and must run before
 * loadImageBitmap or any HouseDraweeView construction. Loading subscribes to the pipeline on the
 * UI thread, copies the bitmap on a single background thread, and posts the copy to the main
 * thread.
 */
package com.jalrarix.library.networkimage;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.memory.DefaultBitmapPoolParams;
import com.facebook.imagepipeline.memory.DefaultFlexByteArrayPoolParams;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FrescoUtils {
    private static FrescoUtils instanse;
    /**
     * A single thread, so bitmap copies from all fetches on this instance run one at a time in
     * submission order.
     */
    private ExecutorService executeBackgroundTask = Executors.newSingleThreadExecutor();
    private Application application;
    /**
     * Shared by the pool config, the pool stats tracker and the pipeline config, so one trim event
     * reaches all of them; getMemoryTrimmable exposes it.
     */
    private MyMemoryTrimmableRegistry memoryTrimmableRegistry;

    public MemoryTrimmable getMemoryTrimmable(){
        return memoryTrimmableRegistry;
    }

    public FrescoUtils(){

    }

    public FrescoUtils(Application application){
        this.application = application;
        memoryTrimmableRegistry = new MyMemoryTrimmableRegistry();
    }

    /**
     * Built with the no-argument constructor, so application and memoryTrimmableRegistry are null
     * on the instance this returns.
     */
    public static FrescoUtils getInstance(){
        if(instanse == null){
            instanse = new FrescoUtils();
        }
        return instanse;
    }

    public synchronized void initialize(){
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        File cacheDir=application.getExternalCacheDir();
        // Sizes are in bytes: 20 MiB normally, shrinking to 10 MiB and then 5 MiB as free disk
        // space drops; files go under the external cache directory in "fresco".
        DiskCacheConfig diskCacheConfig=DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPath(cacheDir)
                .setBaseDirectoryName("fresco")
                .setMaxCacheSize(20971520L)
                .setMaxCacheSizeOnLowDiskSpace(10485760L)
                .setMaxCacheSizeOnVeryLowDiskSpace(5242880L)
                .build();

        final PoolConfig.Builder builder = PoolConfig.newBuilder();
        builder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);

        // The same bitmap pool params size the pool, both stats trackers and the memory cache
        // supplier, so pool and cache limits derive from one source.
        PoolParams bitmapPoolParams = DefaultBitmapPoolParams.get();
        PoolParams flexByteArrayPoolParams = DefaultFlexByteArrayPoolParams.get();
        MyPoolStatsTracker bitmapPoolStatsTracker = new MyPoolStatsTracker(bitmapPoolParams,memoryTrimmableRegistry);
        MyImageCacheStatsTracker myImageCacheStatsTracker = new MyImageCacheStatsTracker(bitmapPoolParams);
        builder.setBitmapPoolStatsTracker(bitmapPoolStatsTracker);
        builder.setBitmapPoolParams(bitmapPoolParams);
        builder.setFlexByteArrayPoolParams(flexByteArrayPoolParams);
        PoolConfig poolConfig = builder.build();

        LolipopBitmapMemoryCacheSupplier lolipopBitmapMemoryCacheSupplier = new LolipopBitmapMemoryCacheSupplier(bitmapPoolParams);
        // Network fetches use the shared OkHttp client. RGB_565 decodes at 2 bytes per pixel
        // instead of the 4 bytes of ARGB_8888, so a 1000x1000 image takes about 2 MB rather than 4
        // MB.
        ImagePipelineConfig imagePipelineConfig= OkHttpImagePipelineConfigFactory.newBuilder(application, OkHttpClientFactory.getClient())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(false)
                .setRequestListeners(requestListeners)
                .setBitmapMemoryCacheParamsSupplier(lolipopBitmapMemoryCacheSupplier)
                .setPoolFactory(new PoolFactory(poolConfig))
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setImageCacheStatsTracker(myImageCacheStatsTracker)
                .build();
        // Must come before any fetch, because fetch reaches the pipeline through
        // ImagePipelineFactory.getInstance(); the BigImageViewer loader then shares this same
        // config.
        ImagePipelineFactory.initialize(imagePipelineConfig);
        BigImageViewer.initialize(FrescoImageLoader.with(application, imagePipelineConfig));
        // HouseDraweeView reads this supplier in its constructor, so views must not be created
        // before this line runs.
        HouseDraweeView.setControllerBuilderSupplier(Fresco.getDraweeControllerBuilderSupplier());
    }

    /**
     * Exceptions thrown while building or submitting the request reach onFailure synchronously on
     * the caller's thread; outcomes of the request itself arrive later through fetch's subscriber.
     */
    public final void loadImageBitmap(final Uri uri, final FrescoBitmapCallback<Bitmap> callback) {
        try {
            fetch(uri, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(uri, e);
        }
    }

    private void fetch(final Uri uri, final FrescoBitmapCallback<Bitmap> callback) {
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);
        // Subscriber callbacks run on the UI thread through UiThreadImmediateExecutorService, so
        // the bitmap arrives there and the copy is then moved off it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if(callback == null) return;
                // The pipeline's bitmap is only valid while a reference is held, so a reference is
                // kept until the copy on the background executor finishes and only the copy is
                // handed to the callback. Null or
                // recycled results are dropped without notifying the callback.
                if (bitmap == null || bitmap.isRecycled()) return;
                // You can use the bitmap in only limited ways
                // The extra reference is closed once the copy is done.
                final CloseableReference<CloseableImage> imageRef = dataSource.getResult();
                handlerBackgroundTask(() -> {
                    try {
                        // The copy keeps the source config and mutability. If it returns null,
                        // neither onSuccess nor onFailure fires; a thrown error such as
                        // OutOfMemoryError goes to the catch below.
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        if (copy != null && !copy.isRecycled()) {
                            postResult(copy, uri, callback);
                        }
                        return copy;
                    } catch (Throwable t) {
                        // Posted to the main looper so that failures, like successes, reach the
                        // callback on the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(uri, t));
                        return null;
                    } finally {
                        // Closed in finally, so the pipeline reference is released whether the
                        // copy succeeded, returned null or threw.
                        CloseableReference.closeSafely(imageRef);
                    }
                });

            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
                if(callback == null) return;
                callback.onCancel(uri);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if(callback == null) return;
                // The cause may be null, and the callback receives it as is.
                Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
                callback.onFailure(uri, throwable);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The returned Future carries the copy, but fetch ignores it; results reach callers only
     * through postResult.
     */
    final <T> Future<T> handlerBackgroundTask(final Callable<T> callable) {
        return executeBackgroundTask.submit(callable);
    }

    /**
     * Runs onSuccess on the main thread; callback must be non-null, which fetch checks before
     * reaching here.
     */
    final <T> void postResult(final T result, final Uri uri, final FrescoBitmapCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(uri, result));
    }

    /**
     * Calls from the asynchronous path arrive on the main thread, but onFailure from
     * loadImageBitmap's catch runs on the caller's thread.
     */
    public interface FrescoBitmapCallback<T> {
        void onSuccess(Uri uri, T t);

        void onFailure(Uri uri, Throwable t);

        void onCancel(Uri uri);
    }
}
