/*
 * Detects Huawei's system either from a build property, read by reflection on the hidden
 * SystemProperties class, or from the manufacturer name.
 */
package com.jalrarix.sdk.net.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the device runs.
 */
public class RomUtil {

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether it is Huawei's EMUI. */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.emui"))
                || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
