/*
 * Chooses one ServerURL implementation from the channel and the CAS setting, and turns string keys
 * into addresses by reflectively calling get<key>Url. It caches both the chosen instance and each
 * key's result in static fields. A new channel passed to produceUrl(channel, key), or a changed
 * CAS setting, clears both caches, so the next lookup picks again.
 */
package com.jalrarix.taofang.net.url;

import java.lang.reflect.Method;
import java.util.HashMap;

public class URLFactory {

    /**
     * Null means the next produceUrl(channel) call must choose an implementation again.
     */
    private static ServerURL serverURL;
    private static String currentChannel;

    /**
     * Starts at 0; only the value 1 selects CasAuthenticationURL.
     */
    private static int casConfig = 0;

    private static HashMap<String, String> urlCache = new HashMap<>();

    /**
     * 设置CAS验证配置，1 - 使用CAS验证地址
     *
     * @param config 当前的验证配置
     */
    public static void setCasConfig(int config) {
        // Setting the same value is a no-op, so the cached addresses stay.
        if (config != casConfig) {
            casConfig = config;
            serverURL = null;

            // Replaces the map instead of clearing it, dropping every cached key, including cached
            // nulls.
            urlCache = new HashMap<>();
        }
    }

    public static int getCasConfig() {
        return casConfig;
    }

    /**
     * 创建地址
     *
     * @param channel 当前渠道
     * @return 地址
     */
    public static ServerURL produceUrl(String channel) {
        // Once set, the cached instance is returned whatever channel is passed; only the
        // two-argument variant resets it when the channel changes.
        if (serverURL != null) {
            return serverURL;
        }

        // The internal-test channel ignores casConfig and always gets InternalTestURL.
        if ("测试内网".equals(channel)) {
            serverURL = new InternalTestURL();
        } else if ("PRE环境".equals(channel)) {
            if (casConfig == 1) {
                serverURL = new CasAuthenticationURL();
            } else {
                serverURL = new ProductionURL();
            }
        } else {
            if (casConfig == 1) {
                serverURL = new CasAuthenticationURL();
            } else {
                serverURL = new ProductionURL();
            }
        }

        return serverURL;
    }

    public static String produceUrl(String channel, String key) {
        // A null channel leaves the caches and currentChannel untouched, so the previous channel's
        // addresses are reused.
        if (channel != null && !channel.equals(currentChannel)) {
            // 刷新缓存
            urlCache.clear();
            serverURL = null;
            currentChannel = channel;
        }

        // Tests the key with containsKey, so a cached null from a failed lookup is returned as-is
        // and never retried until a reset.
        if (urlCache.containsKey(key)) {
            return urlCache.get(key);
        }

        // This local variable hides the static field of the same name; the field is set inside
        // produceUrl(channel).
        ServerURL serverURL = produceUrl(channel);

        // Key "Hgs" calls getHgsUrl; key "Version" would look for getVersionUrl, fail, and cache
        // null.
        String url = methodInvoke(serverURL, "get" + key + "Url");
        urlCache.put(key, url);

        return url;
    }

    /**
     * 处理getMethod时出现的异常
     *
     * @param target 目标对象
     * @param mName  方法名
     */
    private static String methodInvoke(ServerURL target, String mName) {
        Method mMethod = null;
        try {
            // getMethod finds public methods including inherited ones, so getHuatiUrl resolves on
            // InternalTestURL through ProductionURL.
            mMethod = target.getClass().getMethod(mName);
        } catch (Exception e) {
            // A missing method is printed and swallowed, leaving mMethod null so the invoke step
            // is skipped.
            e.printStackTrace();
        }
        Object res = null;
        try {
            if (mMethod != null) res = mMethod.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null on any failure instead of throwing, and produceUrl(channel, key) caches
        // that null.
        return res != null ? res.toString() : null;
    }
}
