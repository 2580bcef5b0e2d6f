/*
 * Implements OkHttp's Dns hook, preferring answers from HttpDnsService and falling back to the
 * system resolver. The HTTP path runs only when apiHttpDns is set, this process was sampled into
 * pitchHttpDns, and no HTTP proxy is configured. Any exception on that path is reported to the
 * crash reporter, and the system lookup is used instead. The singleton constructor registers the
 * connectivity receiver, so the first getInstance call needs a Context that can register
 * receivers. System lookups are timed, and for a separately sampled share of processes the timing
 * is sent to analytics.
 */
package com.jalrarix.sdk.net.okhttp.dns;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.sdk.net.util.RomUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class HttpDns implements Dns {
    /**
     * Global switch, false by default, so every lookup goes to the system resolver until it is
     * set.
     */
    public static boolean apiHttpDns = false;
    public static final ConnectivityChangeReceiver CONNECTIVITY_CHANGE_RECEIVER = new ConnectivityChangeReceiver();

    private static HttpDns instance = null;
    /**
     * Decided once per process at class load: true when RomUtil.isEmui reports true on Android N
     * or later, otherwise true with probability 0.2.
     */
    public static boolean pitchHttpDns =
            (RomUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) || Math.random() < .2;
    public static boolean pitchAnalytic;

    static {
        // Analytics sampling applies only to processes left off the HTTP DNS path. Outside the
        // EMUI case that is 0.8 × 0.2, about 16% of processes.
        if (!pitchHttpDns && Math.random() < .2) {
            pitchAnalytic = true;
        }
    }

    public static final String HttpDns_Analytic = "HTTP-DNS-PARSER";
    public static final String LocalDns_Analytic = "LOCAL-DNS-PARSER";
    /**
     * Key under which the resolve duration in milliseconds is stored in the analytics map.
     */
    public static final String Dns_Parse_Time = "content";

    /**
     * Whether the device runs Android 4.0 (ICS) or later.
     */
    public static final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;


    private final Context context;
    private HttpDnsService dnsService;

    private HttpDns(Context context) {
        this.context = context;
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once, and
        // the receiver uses that delivery to warm the cache.
        context.registerReceiver(CONNECTIVITY_CHANGE_RECEIVER, filter);
        dnsService = HttpDnsService.getInstance();
    }

    /**
     * Lazy singleton without synchronization; later calls ignore their context and return the
     * first instance.
     */
    public static HttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> list = null;
        try {
            // A configured proxy sends every lookup to the system resolver.
            if (apiHttpDns && pitchHttpDns && !detectIfProxyExist(context)) {
                Hosts hosts = dnsService.getIpByHost(hostname);
                if (hosts != null) {
                    // A Hosts with no addresses yields an empty list, not null, so the system
                    // fallback below is skipped for it.
                    list = hosts.getInetAddress();
                }
            }
        } catch (UnknownHostException e) {
            CrashReport.postCatchedException(e);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        // Null here covers a disabled HTTP path, a null Hosts (including a degraded host) and any
        // exception caught above.
        if (list == null) {
            list = lookupFromSystem(hostname);
        }
        return list;
    }

    private List<InetAddress> lookupFromSystem(String hostname) throws UnknownHostException {
        List<InetAddress> list = null;
        try {
            long start = System.currentTimeMillis();
            list = Dns.SYSTEM.lookup(hostname);
            long end = System.currentTimeMillis();


            Map<String, Object> contentMap = new HashMap<>();
            contentMap.put(Dns_Parse_Time, end - start);
            if (apiHttpDns && pitchAnalytic) {
                AnalyticsAgent.onCustomClickMap(LocalDns_Analytic, hostname, contentMap);
            }
        } catch (NullPointerException e) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Whether we're running behind a proxy.
     *
     * @param context The context.
     * @return True when we detect the default proxy.
     */
    @SuppressWarnings("deprecation")
    public static boolean detectIfProxyExist(Context context) {
        String proxyAddress;
        int proxyPort;

        // On ICS and later the proxy comes from JVM system properties. The port must be 1 to 5
        // digits or it becomes -1, e.g. "8080" gives 8080 and "abc" gives -1.
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = (portStr != null && portStr.matches("^\\d{1,5}$")) ? Integer.parseInt(portStr) : -1;
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // Both a non-empty host and a positive port are needed; a host with port 0 or -1 counts as
        // no proxy.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort > 0);
    }


    /**
     * Pairs a host name with a timestamp; instances are created only through Builder.
     */
    public static class HostAnalytic {

        public String hostName;
        public long timeStamp;

        private HostAnalytic(Builder builder) {
            hostName = builder.hostName;
            timeStamp = builder.timeStamp;
        }


        public static final class Builder {
            private String hostName;
            private long timeStamp;

            public Builder() {
            }

            public Builder hostName(String hostName) {
                this.hostName = hostName;
                return this;
            }

            public Builder timeStamp(long val) {
                timeStamp = val;
                return this;
            }

            public HostAnalytic build() {
                return new HostAnalytic(this);
            }
        }
    }
}
