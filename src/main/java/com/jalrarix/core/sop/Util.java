/*
 * Provides static image helpers for sharing: PNG encoding; JPEG compression that steps quality
 * down to fit a kilobyte budget; stream decoding that halves the image until that budget is met; a
 * window screenshot below the status bar; and sampled, scaled, optionally centre-cropped
 * thumbnails from a file. bmpToByteArray recycles its input when asked, and the other methods
 * recycle the intermediate bitmaps they create.
 */
package com.jalrarix.core.sop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers for sharing: bitmaps to bytes, thumbnails within a byte budget, screen shots.
 */
public class Util {

    /** The bitmap as PNG bytes; recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** The bitmap as JPEG bytes, lowering the quality until it is at most maxKb kilobytes. */
    public static byte[] compressImage(Bitmap bmp, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 … down to at most 10. Kilobytes are whole numbers, so 1500 bytes
        // counts as 1. If quality 10 is still too big, that result is returned anyway.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The image of the stream, scaled down until its JPEG is at most maxKb kilobytes. */
    public static byte[] compressInputStreamToByte(InputStream in, int maxKb) throws IOException {
        try {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) {
                return null;
            }
            byte[] bytes = compressImage(bmp, maxKb);
            // Each pass halves both sides (2000x1000 becomes 1000x500) and recompresses. It stops
            // when the budget is met or either side is 16 pixels or less.
            while (bytes.length / 1024 > maxKb && bmp.getWidth() > 16 && bmp.getHeight() > 16) {
                Bitmap smaller = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true);
                bmp.recycle();
                bmp = smaller;
                bytes = compressImage(bmp, maxKb);
            }
            bmp.recycle();
            return bytes;
        } finally {
            // The stream is closed in every case, including a decode that returns null.
            in.close();
        }
    }

    /** The window's content without the status bar (and, when asked, without the top bar below it). */
    public static Bitmap snapShotWithoutStatusBar(Activity activity, boolean removeHeadNavigate) {
        View view = activity.getWindow().getDecorView();
        // The drawing cache renders the whole decor view into a bitmap, which is destroyed once
        // the crop has been copied out of it.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            return null;
        }
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible frame starts below the status bar, so its top is the number of rows to drop.
        int top = Math.max(0, frame.top);
        if (removeHeadNavigate) {
            // 48dp converted to pixels, for example 144 at density 3.
            top += (int) (48 * activity.getResources().getDisplayMetrics().density);
        }
        // Clamping leaves at least one row, so createBitmap gets a positive height.
        top = Math.min(top, cache.getHeight() - 1);
        Bitmap shot = Bitmap.createBitmap(cache, 0, top, cache.getWidth(), cache.getHeight() - top);
        view.destroyDrawingCache();
        return shot;
    }

    /** A thumbnail of the image file within height x width; cropped to fill it when asked. */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        if (path == null || height <= 0 || width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // beY and beX say how many times the image exceeds the target in each direction.
        double beY = options.outHeight * 1.0 / height;
        double beX = options.outWidth * 1.0 / width;
        // Cropping samples by the smaller ratio so both sides stay at least the target size, and
        // fitting samples by the larger. For 4000x3000 into 400x400, beX is 10 and beY 7.5, so
        // crop gives 7 and fit gives 10.
        options.inSampleSize = (int) (crop ? Math.min(beX, beY) : Math.max(beX, beY));
        if (options.inSampleSize <= 1) {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm == null) {
            return null;
        }
        int newHeight = height;
        int newWidth = width;
        if (crop) {
            // When cropping, the side with the smaller ratio gets the target size and the other
            // follows the aspect ratio, so the image covers the target: 4000x3000 into 400x400
            // gives 533x400.
            if (beY > beX) {
                newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
            } else {
                newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
            }
        } else {
            // When fitting, the side with the larger ratio gets the target size and the other
            // comes out smaller: 4000x3000 into 400x400 gives 400x300.
            if (beY < beX) {
                newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
            } else {
                newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
            }
        }
        // The minimum of 1 keeps very thin images from scaling to a zero size.
        Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, newWidth), Math.max(1, newHeight), true);
        // createScaledBitmap can return the same bitmap when no scaling is needed, so the decoded
        // bitmap is recycled only when a new one was made.
        if (scaled != bm) {
            bm.recycle();
        }
        if (crop) {
            // Shifting right by one halves the overflow so the crop is centred: width 533 with
            // target 400 starts at x 66.
            int x = Math.max(0, (scaled.getWidth() - width) >> 1);
            int y = Math.max(0, (scaled.getHeight() - height) >> 1);
            Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
            if (cropped != scaled) {
                scaled.recycle();
            }
            return cropped;
        }
        return scaled;
    }
}
