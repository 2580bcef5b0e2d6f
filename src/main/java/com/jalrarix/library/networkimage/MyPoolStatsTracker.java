/*
 * A pool-stats tracker that resizes the bitmap pool's hard cap at run time. When a pool is
 * attached, and after any allocation over 100 KB, it compares the pool's headroom with the memory
 * BitmapZip reports for bitmaps. It then rewrites PoolParams.maxSizeHardCap through reflection.
 * Lowering the cap, or reaching the hard cap, first trims everything registered in
 * MyMemoryTrimmableRegistry. setBasePool must run before onAlloc, because adjusting reads the
 * stored pool.
 */
package com.jalrarix.library.networkimage;

import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.BasePoolHelper;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;
import com.jalrarix.common.util.BitmapZip;

import java.lang.reflect.Field;

class MyPoolStatsTracker implements PoolStatsTracker {
    private BasePool basePool;
    private PoolParams bitmapPoolParams;
    private MyMemoryTrimmableRegistry memoryTrimmableRegistry;
    private Field maxSizeHardCapField;
    private static final String TAG = "MyPoolStatsTracker";
    /**
     * 102400 bytes; smaller allocations never trigger an adjustment.
     */
    public static final int LIMIT_TO_TRY_ADJUST = 100 * 1024;

    public MyPoolStatsTracker(PoolParams bitmapPoolParams, MyMemoryTrimmableRegistry memoryTrimmableRegistry) {
        this.bitmapPoolParams = bitmapPoolParams;
        this.memoryTrimmableRegistry = memoryTrimmableRegistry;
        initMaxSizeHardCapField();
    }

    /**
     * getField finds public fields only. The final modifier is removed so that set can write the
     * field; if the lookup fails, the field stays null.
     */
    private void initMaxSizeHardCapField() {
        try {
            this.maxSizeHardCapField = PoolParams.class.getField("maxSizeHardCap");
            maxSizeHardCapField.setAccessible(true);
            FieldUtilsWrapper.removeFinalModifier(maxSizeHardCapField, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private void setMaxSizeHardCap(int maxSizeHardCapBytes) {

        try {
            // Trims happen before the cap shrinks, and only when the new cap is lower.
            if (maxSizeHardCapBytes < bitmapPoolParams.maxSizeHardCap) {
                memoryTrimmableRegistry.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            }
            maxSizeHardCapField.set(bitmapPoolParams, maxSizeHardCapBytes);
            // Integer division, so 52428800 logs "50 MB" and anything under 1 MB logs 0.
            Log.d(TAG, "setMaxSizeHardCap: " + maxSizeHardCapBytes / 1024 / 1024 + " MB");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * With 60 MB available for bitmaps and 10 MB held by the pool: a cap of 80 MB leaves 70 MB
     * spare, which is over 60, so the new cap is 10 + 40 = 50 MB. A cap of 30 MB leaves 20 MB,
     * which is under 30, so the new cap is 10 + 30 = 40 MB. Spare room between 30 and 60 MB leaves
     * the cap unchanged.
     */
    private void tryAdjustBitmapPoolParams() {
        long maxBitmapCacheSize = BitmapZip.getMaxAvailableMemoryForBitmap();
        // The pool's total bytes: free entries kept for reuse plus entries in use.
        int currentBitmapPoolUsedSize = BasePoolHelper.getFreeNumBytes(basePool) + BasePoolHelper.getUsedNumBytes(basePool);
        long allowAddSize = bitmapPoolParams.maxSizeHardCap - currentBitmapPoolUsedSize;

        int newMaxSizeHardCap = 0;
        if (allowAddSize > maxBitmapCacheSize) {
            Runtime.getRuntime().gc();
            newMaxSizeHardCap = (int) (currentBitmapPoolUsedSize + 2d * maxBitmapCacheSize / 3d);
        } else if (allowAddSize < (maxBitmapCacheSize / 2)) {
            newMaxSizeHardCap = (int) (currentBitmapPoolUsedSize + (maxBitmapCacheSize / 2));

        }
        // Stays 0 when neither branch applied, which means no change.
        if (newMaxSizeHardCap > 0) {
            setMaxSizeHardCap(newMaxSizeHardCap);
        }

    }

    @Override
    public void setBasePool(BasePool basePool) {

        this.basePool = basePool;
        tryAdjustBitmapPoolParams();
    }

    @Override
    public void onHardCapReached() {
        // Reaching the hard cap trims every registered trimmable.
        memoryTrimmableRegistry.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
    }

    @Override
    public void onSoftCapReached() {

    }

    @Override
    public void onValueReuse(int bytesUsed) {

    }

    @Override
    public void onAlloc(int bytesAllocated) {
        if (bytesAllocated > LIMIT_TO_TRY_ADJUST) {
            tryAdjustBitmapPoolParams();
        }
    }

    @Override
    public void onValueRelease(int bytesFreed) {

    }

    @Override
    public void onFree(int bytesFreed) {

    }
}
