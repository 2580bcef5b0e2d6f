/*
 * Decodes an image file in two passes: a bounds-only read for its pixel size, then a full decode
 * at a power-of-two sample size chosen from the requested maximums.
 */
package com.jalrarix.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding.
 */
public class BitmapUtil {

    /** The image file decoded down-sampled (by powers of two) to about the given size. */
    public static Bitmap bitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A zero or negative maximum keeps sample 1, so the file decodes at full size.
        if (maxWidth > 0 && maxHeight > 0) {
            // Example: 4000x3000 into 1000x1000 doubles to 2 (2000 ≥ 1000), then 4 (1000 ≥ 1000),
            // and stops at 8 because 500x375 fits, decoding at 1000x750.
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }
}
