/*
 * Reacts to connectivity broadcasts by re-resolving one fixed host through the shared
 * HttpDnsService and dropping cached results when the client IP reported for the network changes.
 * The first sticky broadcast, delivered on registration, only warms the cache. Later broadcasts
 * act only when an active network is both connected and available. Exceptions inside the handler
 * are caught and printed, so onReceive does not throw.
 */
package com.jalrarix.sdk.net.okhttp.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ConcurrentMap;

//网络变化时清空缓存并且刷新一次域名,用以及时适配

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Probe host whose resolution is used to detect a change of client IP.
     */
    public static final String HOST_NAME = "www.homesite.example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //注册后收到的首个粘性广播
            if (this.isInitialStickyBroadcast()) {
                // The sticky broadcast reflects the state at registration rather than a change, so
                // it only primes the cache for the probe host.
                HttpDnsService.getInstance().getIpByHost(HOST_NAME);
                return;
            }
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null) {
                    return;
                }
                boolean available = info.isAvailable();
                if (!info.isConnected() || !available) {
                    return;
                } else {
                    //真正的网络就绪
                    //已有缓存和客户端IP时重新解析，客户端IP变化则更新HostCache，否则清空HostCache
                    HttpDnsService httpDnsService = HttpDnsService.getInstance();
                    ConcurrentMap<String, Hosts> hostCache = httpDnsService.hostCache;
                    Hosts oldHost = hostCache.get(HOST_NAME);
                    // Without an earlier result or a known client IP there is nothing to compare
                    // against, so the whole cache is dropped and hosts are resolved again on
                    // demand.
                    if (oldHost == null || httpDnsService.clientIP == null) {
                        hostCache.clear();
                        return;
                    }
                    // If the cached probe entry has not expired, this returns that same object, so
                    // the comparison below sees no change and the cache is kept.
                    Hosts hosts = httpDnsService.getIpByHost(HOST_NAME);

                    // A different client IP means cached answers may belong to the old network, so
                    // the cache is reset to hold only the fresh probe result.
                    if (hosts == null || !hosts.getClientIP().equals(oldHost.getClientIP())) {
                        hostCache.clear();
                        hostCache.put(HOST_NAME, hosts);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
