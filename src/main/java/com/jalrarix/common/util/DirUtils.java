/*
 * Hands out cache and files folders, preferring the external app-specific ones and using internal
 * storage when the external one is unavailable; only the variants taking a name create their
 * subfolder if missing.
 */
package com.jalrarix.common.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache and files folders (external when there, else internal), made on demand.
 */
public class DirUtils {

    /**
     * The root cache folder is returned without a mkdirs call; only the named variant creates
     * anything.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getDiskCacheDir(Context context, String name) {
        return mkdirs(new File(getDiskCacheDir(context), name));
    }

    public static File getDiskFilesDir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return mkdirs(new File(root, name));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
