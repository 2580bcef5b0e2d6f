package com.jalrarix.common.util;

import android.util.Log;

import com.jalrarix.core.constant.CorePreferences;

/**
 * Debug logging, on only in debug builds of the core config.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (CorePreferences.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
