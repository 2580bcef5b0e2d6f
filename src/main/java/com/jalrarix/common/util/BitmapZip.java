package com.jalrarix.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decides whether an image file needs shrinking (by its file size and its pixel size against a
 * {@link Limit}) and decodes it down-sampled to fit the limit.
 */
public class BitmapZip {

    /** How big an image may be: file size in KB, width and height in pixels, and what to favour. */
    public static class Limit {
        public enum Priority {
            SIZE, QUALITY
        }

        public int maxSize = 300;
        public int maxWidth = 1280;
        public int maxHeight = 1280;
        public Priority priority = Priority.SIZE;

        /** A new limit with the defaults (300 KB, 1280 x 1280, size first). */
        public static Limit getLimit() {
            return new Limit();
        }

        public Limit setMaxSize(int maxSizeKb) {
            this.maxSize = maxSizeKb;
            return this;
        }

        public Limit setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Limit setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Limit setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }

    protected final String pathName;
    protected Limit zipLimit = Limit.getLimit();

    public BitmapZip(String pathName) {
        this.pathName = pathName;
    }

    public void setLimit(Limit limit) {
        if (limit != null) {
            this.zipLimit = limit;
        }
    }

    /** The memory that decoded bitmaps may take: a quarter of the VM's maximum heap. */
    public static long getMaxAvailableMemoryForBitmap() {
        return Runtime.getRuntime().maxMemory() / 4;
    }

    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options;
    }

    /** Whether the file is bigger than the limit's size or its pixels exceed the limit. */
    public boolean isNeedZip() {
        File file = new File(pathName);
        if (!file.exists()) {
            return false;
        }
        if (file.length() > zipLimit.maxSize * 1024L) {
            return true;
        }
        BitmapFactory.Options o = bounds();
        return o.outWidth > zipLimit.maxWidth || o.outHeight > zipLimit.maxHeight;
    }

    /** The image decoded with the smallest power-of-two down-sampling that fits the limit. */
    public Bitmap getBitmap() {
        BitmapFactory.Options o = bounds();
        int sample = 1;
        while (o.outWidth / (sample * 2) >= zipLimit.maxWidth || o.outHeight / (sample * 2) >= zipLimit.maxHeight) {
            sample *= 2;
        }
        if (o.outWidth / sample > zipLimit.maxWidth || o.outHeight / sample > zipLimit.maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(pathName, decode);
    }
}
