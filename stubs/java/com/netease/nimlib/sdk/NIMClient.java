// Stand-in for the NetEase IM SDK (not served here): the entry point. Its services are the in-memory ones of
// NimLocalServer; nothing goes over the network.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /** Starts the client; with login info it logs that account in at once. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (loginInfo != null) NimLocalServer.get().login(loginInfo);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        Object impl = NimLocalServer.get().service(service);
        if (impl == null) throw new IllegalArgumentException("no such service: " + service.getName());
        return (T) impl;
    }

    public static StatusCode getStatus() {
        return NimLocalServer.get().status();
    }
}
