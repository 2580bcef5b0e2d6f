package com.jalrarix.sdk.net.okhttp.util;

/**
 * The network module's name for the request signing helpers ({@link com.jalrarix.core.util.HttpUrlUtils}).
 */
public class HttpUrlUtils {

    /** The signature of a query string: its sorted parameters with the key, MD5 in upper case. */
    public static String encrypt(String paramStr) {
        return com.jalrarix.core.util.HttpUrlUtils.encrypt(paramStr);
    }
}
