/*
 * Static getters read a pool's used and free byte totals and entry counts straight from its mUsed
 * and mFree fields.
 */
package com.facebook.imagepipeline.memory;

public class BasePoolHelper {
  /**
   * Each getter returns a primitive int, so later pool changes don't alter a value already read.
   */
  public static int getUsedNumBytes(BasePool basePool) {
    return basePool.mUsed.mNumBytes;
  }

  public static int getUsedCount(BasePool basePool) {
    return basePool.mUsed.mCount;
  }

  public static int getFreeNumBytes(BasePool basePool) {
    return basePool.mFree.mNumBytes;
  }

  public static int getFreeCount(BasePool basePool) {
    return basePool.mFree.mCount;
  }
}
