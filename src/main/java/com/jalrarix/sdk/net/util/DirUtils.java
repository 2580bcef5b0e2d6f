package com.jalrarix.sdk.net.util;

import android.content.Context;

import java.io.File;

/**
 * The network module's name for the app's cache folders ({@link com.jalrarix.common.util.DirUtils}).
 */
public class DirUtils {

    public static File getDiskCacheDir(Context context) {
        return com.jalrarix.common.util.DirUtils.getDiskCacheDir(context);
    }

    public static File getDiskCacheDir(Context context, String name) {
        return com.jalrarix.common.util.DirUtils.getDiskCacheDir(context, name);
    }
}
