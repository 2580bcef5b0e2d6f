/*
 * Classifies the device's active connection as none, Wi-Fi, WAP (a mobile link with a default
 * proxy), 2G or 3G, and labels the SIM's operator from the subscriber ID prefix. The speed split
 * between 2G and 3G comes from the telephony network type. getInstance caches one instance, and
 * the Context passed to a constructor is stored in a static field that every query method reads,
 * so an instance must be built with a Context before any query runs.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetUtil {
    private final static String TAG = "NetUtil";
    private final static boolean DEBUG = false;
    /**
     * This is static, so it is shared by all instances and overwritten by each constructor call
     * that takes a context.
     */
    private static Context mCtx;
    private static NetUtil mInstance;

    // 2g、wap和3g的定义不太准确，按照APN类型来，3g 如果使用非wap方式就3g，否则就wap上网；
    // 2g 如果使用非wap就2g，否则就wap上网；但是现实生活中这种分类是没有多大意义的。
    // 所以下面的应用只提供了2g和3g的提示；
    public static final int NETWORKTYPE_INVALID = -2;
    /**
     * Returned for a MOBILE link with a default proxy host, and also for any connected type that
     * is neither WIFI nor MOBILE.
     */
    public static final int NETWORKTYPE_WAP = -1;
    public static final int NETWORKTYPE_WIFI = 0;
    public static final int NETWORKTYPE_2G = 1;
    public static final int NETWORKTYPE_3G = 2;

    public NetUtil() {
    }

    public NetUtil(Context context) {
        mCtx = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the cached instance
     * whatever context they pass.
     */
    public static NetUtil getInstance(Context context) {
        if (mInstance == null)
            initInstance(context);
        return mInstance;
    }

    private static synchronized void initInstance(Context context) {
        mInstance = new NetUtil(context);
    }


    /**
     * Returns the no-network or Wi-Fi label first; otherwise it matches the subscriber ID's
     * leading digits against fixed prefixes and falls back to the unknown-network label when the
     * ID is null or no prefix matches.
     */
    public String getImsiType() {
        String type = "未知网络";
        // getNetWorkType() is queried again on each branch.
        if (getNetWorkType() == NETWORKTYPE_INVALID)
            type = "没有网络";
        else if (getNetWorkType() == NETWORKTYPE_WIFI)
            type = "Wifi";
        else {
            TelephonyManager telephonyManager = (TelephonyManager) mCtx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    type = "中国移动";
                } else if (imsi.startsWith("46001")) {
                    type = "中国联通";
                } else if (imsi.startsWith("46003")) {
                    type = "中国电信";
                }
            }
        }
        return type;
    }

    /**
     * 判断当前移动网络是否为高速（3g及以上）网络
     *
     * @return
     */
    private boolean isFastMobileNetwork() {
        // Types listed as slow (1xRTT, CDMA, EDGE, GPRS, iDEN) return false and the other listed
        // types return true; any type not listed falls to default and counts as slow.
        TelephonyManager telephonyManager = ((TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE));
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:

                return true; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:

                return true; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:

                return false; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:

                return true; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:

                return true; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:

                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:

                return true; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:

                return true; // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:

                return true; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:

                return true; // ~ 10-20 Mbps
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false; // ~25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:

                return true; // ~ 10+ Mbps
                // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 获取当前网络类型：无网络、wifi、wap、2g 或 3g
     *
     * @return
     */
    public int getNetWorkType() {
        // check the type of the network;
        int type;
        // check the network state and which is available on now.
        ConnectivityManager conMan = (ConnectivityManager) mCtx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // the network is enable to active;
        NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();

        // The method returns early as invalid when there is no active network or it is not
        // connected yet.
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            type = NETWORKTYPE_INVALID;
            return type;
        }
        // The type is compared by its name, ignoring case, so for example "WIFI" maps to 0.
        String netName = activeNetInfo.getTypeName();
        if (netName.equalsIgnoreCase("WIFI")) {
            type = NETWORKTYPE_WIFI;
            return type;
        } else {
            // 非wifi的判断；
            if (netName.equalsIgnoreCase("MOBILE")) {
                // A non-empty system default proxy host marks the mobile link as WAP; without one
                // the telephony type decides between 3G and 2G.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    // 不是wap网络;
                    type = isFastMobileNetwork() ? NETWORKTYPE_3G
                            : NETWORKTYPE_2G;
                } else {
                    type = NETWORKTYPE_WAP;
                }
                return type;
            }

        }
        // A connected type such as Ethernet, being neither WIFI nor MOBILE, also ends up reported
        // as WAP.
        type = NETWORKTYPE_WAP;
        return type;
    }

}
