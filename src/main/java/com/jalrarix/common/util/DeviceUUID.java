package com.jalrarix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's own device id: a random UUID made on first use and kept in the preferences.
 */
public class DeviceUUID {
    private static final String PREFS = "device_uuid";
    private static final String KEY = "uuid";
    private static String uuid;

    public static synchronized String getDeviceUUID(Context context) {
        if (uuid == null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = sp.getString(KEY, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString(KEY, uuid).apply();
            }
        }
        return uuid;
    }
}
