package com.jalrarix.library.networkimage;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.memory.PoolParams;

/**
 * Sizes the decoded-bitmap memory cache from the same bitmap pool limits that the pool and the
 * stats trackers use (Lollipop and later keep bitmaps on the Java heap): the cache holds at most
 * the pool's hard cap, one image at most an eighth of it.
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;

    private final PoolParams bitmapPoolParams;

    public LolipopBitmapMemoryCacheSupplier(PoolParams bitmapPoolParams) {
        this.bitmapPoolParams = bitmapPoolParams;
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = bitmapPoolParams.maxSizeHardCap;
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize / 4,
                MAX_EVICTION_QUEUE_ENTRIES, maxCacheSize / 8);
    }
}
