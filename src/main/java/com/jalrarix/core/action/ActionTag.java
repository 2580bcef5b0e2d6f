/*
 * Holds the broadcast action strings as mutable statics so an app can namespace them at startup.
 */
package com.jalrarix.core.action;

/*
 * 一些隐式意图的ACTION
 */
public class ActionTag {

    // 切换Tab事件
    public static String INTENT_ACTION_CHANGE_TAB = "com.jalrarix.core.action.CHANGE_TAB";
    // 统一登录事件
    public static String INTENT_ACTION_LOGGED_OUT = "com.jalrarix.core.action.LOGGED_OUT";
    public static String INTENT_ACTION_LOGGED_OUT_ACCOUNT = "com.jalrarix.core.action.LOGGED_OUT_ACCOUNT";
    public static String INTENT_ACTION_LOGGED_IN = "com.jalrarix.core.action.LOGGED_IN";
    // 切换城市事件
    public static String INTENT_ACTION_CHANGE_CITY = "com.jalrarix.core.action.CHANGE_CITY";
    // 拍照后续操作
    public static String INTENT_ACTION_CAPTURE_FINISH = "com.jalrarix.core.action.CAPTURE_FINISH";
    // 刷新用户的状态
    public static String INTENT_ACTION_REFRESH_USER_INFO = "com.jalrarix.core.action.REFRESH_USER_INFO";
    // 微信
    public static String INTENT_ACTION_WEIXIN = "com.tencent.mm";

    /**
     * Prefixes each action with the scheme and a dot, so scheme "shop" turns CHANGE_TAB into
     * "shop.com.jalrarix.core.action.CHANGE_TAB"; the last constant keeps its value. Call this
     * before any filter or intent reads these fields, since values copied earlier stay unprefixed.
     */
    public static void initTags(String scheme) {
        INTENT_ACTION_CHANGE_TAB = scheme + ".com.jalrarix.core.action.CHANGE_TAB";
        INTENT_ACTION_LOGGED_OUT = scheme + ".com.jalrarix.core.action.LOGGED_OUT";
        INTENT_ACTION_LOGGED_OUT_ACCOUNT = scheme + ".com.jalrarix.core.action.LOGGED_OUT_ACCOUNT";
        INTENT_ACTION_LOGGED_IN = scheme + ".com.jalrarix.core.action.LOGGED_IN";
        INTENT_ACTION_CHANGE_CITY = scheme + ".com.jalrarix.core.action.CHANGE_CITY";
        INTENT_ACTION_CAPTURE_FINISH = scheme + ".com.jalrarix.core.action.CAPTURE_FINISH";
        INTENT_ACTION_REFRESH_USER_INFO = scheme + ".com.jalrarix.core.action.REFRESH_USER_INFO";
    }
}
