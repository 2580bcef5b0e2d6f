/*
 * Every check reads the active network through activeInfo, and a missing connectivity service or
 * no active network counts as no connection. isNetworkConnected is the base answer:
 * IsNetWorkEnable repeats it and isUnavailable negates it. The Wi-Fi and mobile checks add a match
 * on the network type, and getCurrentNetworkType maps the mobile subtype to a generation label.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state checks.
 */
public class NetWorkUtil {

    /**
     * Null when the connectivity service can't be obtained, so every caller needs just one null
     * test.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean IsNetWorkEnable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isUnavailable(Context context) {
        return !isNetworkConnected(context);
    }

    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // The network must be both connected and of Wi-Fi type; a Wi-Fi network that is still
        // connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on a mobile data connection (not Wi-Fi).
     */
    public static boolean isMobileAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE".
     */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Connection is tested first and Wi-Fi second, so only connected non-Wi-Fi networks reach
        // the subtype switch.
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // Example: subtype LTE returns "4G", HSPA returns "3G", and any subtype not listed here
        // falls to "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
