/*
 * Holds process-wide static settings and counters that any class can read or change: a debug
 * switch, the current Activity, client version values, a key string, server hosts and ports, a
 * message header domain, an app key, an SDK web base URL, and connection counters that start at
 * zero.
 */
package com.prirator.mt.common;

import android.app.Activity;

/**
 * 全局配置参数
 */
public class FusionField {
    public static boolean               debugEnabled            = false;
    /**
     * Starts as null, so readers must handle the case where no Activity has been stored yet.
     */
    public static Activity              currentActivity         = null;

    public static int                   clientVersionCode       = 153;
    public static String                clientVersion           = "2.00.03";
    public static String                key32                   = "REPLACE_WITH_32_CHARACTER_KEY___";

    public static String                publicAccountName       = "example_publics";                                                         //公众账号应用名
    public static String                pptmServerHost          = "pptm.vendor.example";
    /**
     * Ports are kept as strings, so callers must parse them before using them as numbers.
     */
    public static String                pptmServerPort          = "443";
    public static String                imtcpServerHost         = "imtcp.client.example";
    public static String                messageHeaderDomain     = "PASSPORT";
    public static String                imtcpServerPort         = "443";
    public static String                messengerAppKey         = "val:YOUR_APP_KEY";                                                        //appKey(固定加val)
    public static String                tmWebBaseUrl            = "http://tmweb.vendor.example:1029/tm/";                                    //SDK接口地址
    /**
     * The state and the three counters below are plain mutable statics with no locking.
     */
    public static int                   connectState            = 0;
    public static int                   retryCount              = 0;
    public static int                   reconnectCount          = 0;
    public static int                   heartbeatCount          = 0;
}
