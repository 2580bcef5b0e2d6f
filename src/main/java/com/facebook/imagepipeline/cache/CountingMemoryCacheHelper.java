/*
 * Exposes a counting memory cache's parameters through one static call that delegates to
 * getMemoryCacheParams.
 */
package com.facebook.imagepipeline.cache;

public class CountingMemoryCacheHelper {
  public static MemoryCacheParams getMemoryCacheParams(CountingMemoryCache countingMemoryCache) {
    return countingMemoryCache.getMemoryCacheParams();
  }
}
