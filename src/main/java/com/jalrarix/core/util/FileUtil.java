package com.jalrarix.core.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.jalrarix.core.constant.CorePreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File helpers on the app's storage folders.
 */
public class FileUtil {

    /** Whether the shared storage is there to write to. */
    public static boolean isSDCARDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExistFile(String path) {
        return path != null && new File(path).exists();
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes everything inside a folder (the folder stays). */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delAllFile(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    /** The size in bytes of a file or of all files in a folder. */
    public static double getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        double size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /** A byte count as "12.3KB", "4.5MB", ... */
    public static String convertFileSize(Long size) {
        long s = size == null ? 0 : size;
        DecimalFormat df = new DecimalFormat("0.0");
        if (s < 1024) {
            return s + "B";
        } else if (s < 1024 * 1024) {
            return df.format(s / 1024.0) + "KB";
        } else if (s < 1024L * 1024 * 1024) {
            return df.format(s / (1024.0 * 1024)) + "MB";
        }
        return df.format(s / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Writes a bitmap as a JPEG into the app's image folder; the file, or null when it failed. */
    public static File saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(CorePreferences.getAppImageSDPath(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
