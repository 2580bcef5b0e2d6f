/*
 * Holds process-wide analytics settings in static fields: endpoint constants, a user-agent string,
 * timeouts, a bit-flag upload policy with a batch size, and a de-duplicated host set.
 * AnalyticsThread reads post_policy, post_max_size, SESSION_TIMEOUT and the cache keys while it
 * handles each message, so changes take effect on later messages.
 */
package com.jalrarix.analytics;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AnalyticsConfig {
    public final static String TAG = "AnalyticsConfig";
    public final static String PROTOCOL = "https";
    public final static String URI = "/data-web/rest/dataAcquisition/app";
    public final static String HOST = "collector.example";
    public static final String AGENT_NAME = "Analytics";
    public final static int PORT = 443;

    public final static String VERSION_2 = "1.4.0";
    /**
     * Built once at class load from the device's Build fields, giving "Analytics/1.4.0 (Linux; U;
     * Android <release>; <model> Build/<id>)".
     */
    public final static String USER_AGENT = AGENT_NAME + "/" + VERSION_2 + " (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";

    private static HashSet<String> hostList;

    public final static long SESSION_TIMEOUT = 1 * 60 * 1000l;//毫秒

    public final static int POST_POLICY_REAL_TIME = 2;//实时发送
    public final static int POST_POLICY_SIZE = 4;//当数量达到一定程度,进行发送
    public final static int POST_POLICY_SESSION = 8;//当Session结束的时候进行发送

    /**
     * While progress events are still open, AnalyticsThread re-arms its timeout until the
     * timeout's counter exceeds this value, so with 2 the fourth timeout in a row quits.
     */
    static final int NO_OPERATION_NUMBER_OF_TIMEDOUT = 2;
    public static int post_max_size = 10;//发送的最大数量

    public static int post_policy = 0;//上传策略

    public static int connTimeoutMs = 2000;
    public static int readTimeoutMs = 5000;

    public static final String Session_Cache = "SessionCache";
    public static final String Session_Page_Index = "SessionPageIndex";


    public void setPostPolicy(int post_policy) {
        AnalyticsConfig.post_policy = post_policy;
    }

    public static void addPostPolicy(int post_policy) {
        // Policies are bit flags combined with OR: starting from 0, adding POST_POLICY_SIZE and
        // then POST_POLICY_SESSION gives 4 | 8 = 12.
        AnalyticsConfig.post_policy = AnalyticsConfig.post_policy | post_policy;
    }

    public static void setPostMaxSize(int post_max_size) {
        AnalyticsConfig.post_max_size = post_max_size;
    }


    public static List<String> getHosts() {
        if (hostList == null) {
            return null;
        }
        return new ArrayList<String>(hostList);
    }

    /**
     * Replaces the whole set, so hosts must be non-null; entries are kept as given, without the
     * trim and empty check that addHost applies.
     */
    public static synchronized List<String> setHosts(List<String> hosts) {
        hostList = new HashSet<String>();
        for (String host : hosts) {
            hostList.add(host);
        }
        return new ArrayList<String>(hostList);
    }

    public static synchronized List<String> addHost(String host) {
        if (hostList == null) {
            hostList = new HashSet<String>();
        }
        if (!TextUtils.isEmpty(host)) {
            hostList.add(host.trim());
        }
        return new ArrayList<String>(hostList);
    }


}
