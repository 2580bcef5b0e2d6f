/*
 * Reads device state from system services: whether the active network is connected and is Wi-Fi,
 * whether a location provider is on, and an id from DeviceUUID. A missing service reads as not
 * connected or switched off, not as an error.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrarix.common.util.DeviceUUID;

/**
 * Device state: network, location switch and the device id.
 */
public class DeviceUtil {

    /**
     * Returns null when the connectivity service is missing or no network is active. Both callers
     * treat null as disconnected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The active network must be connected and of Wi-Fi type, so a connected mobile network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether GPS or network location is switched on. */
    public static boolean isOpenLoaction(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String getDeviceId(Context context) {
        return DeviceUUID.getDeviceUUID(context);
    }
}
