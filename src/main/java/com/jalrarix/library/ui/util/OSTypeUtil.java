/*
 * Detects the device maker by a case-insensitive substring match on the build's manufacturer or
 * brand, where a match in either field counts.
 */
package com.jalrarix.library.ui.util;

import android.os.Build;

/**
 * Which phone maker's system the app runs on.
 */
public class OSTypeUtil {

    public static boolean isMeiZu() {
        return is("meizu");
    }

    public static boolean isMiOrHuawei() {
        // Honor devices also count here.
        return is("xiaomi") || is("huawei") || is("honor");
    }

    private static boolean is(String maker) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker)
                || Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker);
    }
}
