package com.jalrarix.sdk.net.okhttp.util;

import com.jalrarix.sdk.net.okhttp.interceptor.TokenInterceptor;

/**
 * The device id and digest that the gateway's access-token request is signed with (the same as
 * the IM token's, {@link TokenInterceptor}).
 */
public class UtilsForAccessToken {

    public static String getUniquePsuedoID() {
        return TokenInterceptor.getUniquePsuedoID();
    }

    public static String getMD5(String info) {
        return TokenInterceptor.getMD5(info);
    }
}
