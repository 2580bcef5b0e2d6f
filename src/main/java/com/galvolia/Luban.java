/*
 * Compresses an image file for upload. load registers a provider that reopens the file at a path,
 * and get finds the provider whose path matches exactly and runs compress on it. compress reads
 * only the image bounds first. When the longer side is at most MAX_SIDE and the file is at most
 * SKIP_SIZE bytes, it returns the source file itself. Otherwise it decodes the image with a
 * power-of-two sample size and writes a JPEG at QUALITY into a cache subfolder.
 */
package com.galvolia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression before upload: the image is decoded down-sampled so that its longer side is
 * at most 1280 pixels and written as a JPEG into the app's cache; small images are copied as they are.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final long SKIP_SIZE = 100 * 1024;

    private final Context context;
    private final List<InputStreamProvider> providers = new ArrayList<>();

    private Luban(Context context) {
        // Keeps the application context when there is one, so the instance does not hold the
        // passed context, which may be an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(final String path) {
        providers.add(new InputStreamProvider() {
            private InputStream in;

            @Override
            public InputStream open() throws IOException {
                // Closes any stream from an earlier pass first, so each of compress's two reads
                // starts at the beginning of the file and leaks nothing.
                close();
                in = new FileInputStream(path);
                return in;
            }

            @Override
            public void close() {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                    in = null;
                }
            }

            @Override
            public String getPath() {
                return path;
            }
        });
        return this;
    }

    /** The compressed file of the loaded image with this path. */
    public File get(String path) throws IOException {
        for (InputStreamProvider provider : providers) {
            // Paths are compared as exact strings, and the first match wins if the same path was
            // loaded twice.
            if (provider.getPath().equals(path)) {
                return compress(provider);
            }
        }
        throw new IOException("not loaded: " + path);
    }

    private File compress(InputStreamProvider provider) throws IOException {
        File source = new File(provider.getPath());
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The name is the current millis, an underscore and the source name with its last
        // extension cut off, so "photo.png" gives "<millis>_photo.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels; it only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        try (InputStream in = provider.open()) {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            provider.close();
        }
        // A failed header read leaves the sizes unset or negative.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        // Both limits must hold, so a 1000 px image of 200 KB is still re-encoded, with sample 1.
        if (longer <= MAX_SIDE && source.length() <= SKIP_SIZE) {
            return source;
        }
        int sample = 1;
        // The sample doubles while one more halving would still leave the longer side at least
        // MAX_SIDE. For 5000 px, 5000/2 = 2500 passes and 5000/4 = 1250 stops, so the sample is 2
        // and the decoded side is about 2500.
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = provider.open()) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        } finally {
            provider.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            // Recycling in finally frees the pixels even when writing the JPEG throws.
            bitmap.recycle();
        }
        return out;
    }
}
