/*
 * True on API level 11 (Honeycomb) and newer.
 */
package com.jalrarix.sdk.net.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class CompatUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
