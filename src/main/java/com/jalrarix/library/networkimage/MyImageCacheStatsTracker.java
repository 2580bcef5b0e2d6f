/*
 * A Fresco cache-stats tracker that acts on just one event, a put into the bitmap memory cache.
 * When the registered cache holds more than three quarters of the pool's hard cap, it zeroes the
 * cache's private mLastCacheParamsCheck timestamp by reflection. registerBitmapMemoryCache must
 * run before the first put, because onBitmapCachePut uses the stored cache. Every other callback
 * is empty.
 */
package com.jalrarix.library.networkimage;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.CountingMemoryCacheHelper;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.memory.PoolParams;

import org.apache.commons.lang3.reflect.FieldUtils;

public class MyImageCacheStatsTracker implements ImageCacheStatsTracker {
    /**
     * Its maxSizeHardCap is read again on every put rather than captured once.
     */
    private PoolParams bitmapPoolParams;
    /**
     * Null until registerBitmapMemoryCache stores it.
     */
    private CountingMemoryCache<?, ?> bitmapMemoryCache;
    private static final String TAG = "ImageCacheStatsTracker";

    public MyImageCacheStatsTracker(PoolParams bitmapPoolParams) {
        this.bitmapPoolParams = bitmapPoolParams;
    }

    @Override
    public void onBitmapCacheHit(CacheKey cacheKey) {

    }

    @Override
    public void onBitmapCacheMiss(CacheKey cacheKey) {

    }

    @Override
    public void onBitmapCachePut(CacheKey cacheKey) {
        CountingMemoryCacheHelper.getMemoryCacheParams(bitmapMemoryCache);
        // With a 40 MB hard cap, the reset happens once the cache exceeds 30 MB.
        if (bitmapMemoryCache.getSizeInBytes() > bitmapPoolParams.maxSizeHardCap / 4d * 3d) {
            try {
                // forceAccess true reaches the private field; a failure is only printed, and the
                // put is not affected.
                FieldUtils.writeDeclaredField(bitmapMemoryCache, "mLastCacheParamsCheck", 0, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStagingAreaHit(CacheKey cacheKey) {

    }

    @Override
    public void onStagingAreaMiss(CacheKey cacheKey) {

    }

    @Override
    public void onDiskCacheHit(CacheKey cacheKey) {

    }

    @Override
    public void onDiskCacheMiss(CacheKey cacheKey) {

    }

    @Override
    public void onDiskCacheGetFail(CacheKey cacheKey) {

    }

    @Override
    public void onDiskCachePut(CacheKey cacheKey) {

    }

    @Override
    public void onMemoryCacheHit(CacheKey cacheKey) {

    }

    @Override
    public void onMemoryCacheMiss(CacheKey cacheKey) {

    }

    @Override
    public void onMemoryCachePut(CacheKey cacheKey) {

    }

    @Override
    public void registerBitmapMemoryCache(MemoryCache<?, ?> memoryCache) {
        // The cast requires a CountingMemoryCache; any other MemoryCache type throws
        // ClassCastException.
        this.bitmapMemoryCache = (CountingMemoryCache<?, ?>) memoryCache;
    }

    @Override
    public void registerEncodedMemoryCache(MemoryCache<?, ?> memoryCache) {

    }
}
