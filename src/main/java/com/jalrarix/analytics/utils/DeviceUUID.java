package com.jalrarix.analytics.utils;

import android.content.Context;

/**
 * The analytics module's name for the app's device id ({@link com.jalrarix.common.util.DeviceUUID}).
 */
public class DeviceUUID {

    public static String getDeviceUUID(Context context) {
        return com.jalrarix.common.util.DeviceUUID.getDeviceUUID(context);
    }
}
