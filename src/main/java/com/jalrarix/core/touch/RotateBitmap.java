/*
 * Holds one bitmap that can be swapped or released. Width and height read as 0 while no bitmap is
 * held, so callers can size against it before loading or after a recycle.
 */
package com.jalrarix.core.touch;

import android.graphics.Bitmap;

/**
 * The bitmap an {@link ImageViewTouch} shows.
 */
public class RotateBitmap {
    private Bitmap bitmap;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Frees the bitmap's pixels. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Cleared even when the bitmap was already recycled, so later size queries return 0.
        bitmap = null;
    }
}
