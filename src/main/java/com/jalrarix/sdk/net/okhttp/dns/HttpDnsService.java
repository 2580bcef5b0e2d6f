/*
 * Resolves host names over HTTP against a fixed server IP and caches the parsed Hosts per name in
 * a ConcurrentMap shared with ConnectivityChangeReceiver. getIpByHost serves fresh entries
 * directly. It blocks on a pooled QueryHostTask when an entry is missing or expired. When expired
 * entries are allowed, it returns the stale entry and refreshes it in the background. Each
 * successful query stores its result and records the client IP the server reported; a change of
 * that IP clears the cache first. A DegradationFilter can veto HTTP resolution per host, making
 * getIpByHost return null.
 */
package com.jalrarix.sdk.net.okhttp.dns;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jalrarix.analytics.AnalyticsAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

public class HttpDnsService {
    private static final String TAG = "HttpDnsService";

    private static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
    private static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
    private static final String SERVER_IP = "119.29.29.29";

    /**
     * Used for both the connect and the read timeout, 2000 ms each, and a task makes at most two
     * attempts.
     */
    private static final int RESOLVE_TIMEOUT_IN_SEC = 2;

    private static final int MAX_HOLD_HOST_NUM = 100;
    /**
     * TTL used when the server's TTL field is not a number.
     */
    private static final int EMPTY_RESULT_HOST_TTL = 30; // In seconds.


    private static HttpDnsService instance = new HttpDnsService();
    private boolean isExpiredIpAvailable = false;

    /**
     * Keyed by the queried host name; the receiver may also clear or replace entries from its
     * broadcast thread.
     */
    protected ConcurrentMap<String, Hosts> hostCache = new ConcurrentHashMap<String, Hosts>();

    private HttpDnsService(){
    }

    public static HttpDnsService getInstance(){
        return instance;
    }

    /**
     * Client IP from the most recent successful query; it may be null if that response carried
     * none.
     */
    protected String clientIP;
    /**
     * Cached thread pool: concurrent lookups may each start a new thread.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();

    public void setExpiredIpAvailable(boolean expiredIpAvailable) {
        isExpiredIpAvailable = expiredIpAvailable;
    }

    public boolean isExpiredIpAvailable() {
        return isExpiredIpAvailable;
    }

    public Hosts getIpByHost(String hostName) {
        if (degradationFilter != null
                && degradationFilter.shouldDegradeHttpDNS(hostName)) {
            return null;
        }
        Hosts hosts = hostCache.get(hostName);
        // With expired IPs disallowed (the default), an entry past its TTL counts as absent and
        // the caller waits for a network query.
        if (hosts == null || (hosts.isExpired() && !isExpiredIpAvailable())) {
            Log.d(TAG, "[getIpByHost] - fetch result from network, host: " + hostName);
            Future<Hosts> future = pool.submit(new QueryHostTask(hostName));
            try {
                // Blocks the calling thread until the task ends. A null from two failed attempts
                // is passed on, and any exception from get also yields null.
                hosts = future.get();
                return hosts;
            } catch (Exception e) {
                return null;
            }
        }
        else if (hosts.isExpired()){
            // 允许使用过期IP时，先返回缓存结果，同时后台刷新
            Log.d(TAG, "[getIpByHost] - fetch result from cache, host: " + hostName);
            // Fire-and-forget refresh whose result reaches callers only through the cache.
            pool.submit(new QueryHostTask(hostName));
            return hosts;
        }
        Log.d(TAG, "[getIpByHost] - fetch result from cache, host: " + hostName);
        return hosts;
    }

    private DegradationFilter degradationFilter = null;

    /**
     * Lets callers skip HTTP resolution per host. Returning true makes getIpByHost return null,
     * which HttpDns answers with the system resolver.
     */
    public interface DegradationFilter {
        /**
         * 判断是否降级，不进行HttpDns请求
         *
         * @param hostName 域名
         * @return true:降级，不进行解析
         */
        boolean shouldDegradeHttpDNS(String hostName);
    }

    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }


    /**
     * Inner class so it can update the service's hostCache and clientIP. isRequestRetried limits
     * each task to two attempts.
     */
    class QueryHostTask implements Callable<Hosts> {

        private String hostName;
        private boolean isRequestRetried = false;

        public QueryHostTask(String hostName) {
            this.hostName = hostName;
        }

        @Override
        public Hosts call() {
            // The host name is encrypted with the account key before it goes into the query, and
            // the response is decrypted with the same key below.
            String url = "http://" + SERVER_IP + "/d?dn=" + Utils.encrypt(hostName, ACCOUNT_KEY)
                    + "&ttl=1"
                    + "&clientip=1"
                    + "&id=" + ACCOUNT_ID;
            Log.d(TAG, "[QueryHostTask.call] - buildUrl: " + url);
            try {
                Hosts hosts = null;
                long start = System.currentTimeMillis();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(RESOLVE_TIMEOUT_IN_SEC * 1000);
                conn.setReadTimeout(RESOLVE_TIMEOUT_IN_SEC * 1000);
                // A non-200 response leaves hosts null and leads to the single retry.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String response = sb.toString();

                    String decryptResponse = Utils.decrypt(response, ACCOUNT_KEY);

                    hosts = parserResponse(decryptResponse);
                    hosts.setHostName(hostName);

                    int currentHostSize = hostCache.size();
                    // Cached answers may belong to the previous client IP, so all are dropped
                    // before the new entry goes in.
                    if (clientIP != null && !clientIP.equals(hosts.getClientIP())) {
                        hostCache.clear();
                    }
                    hostCache.put(hostName, hosts);
                    clientIP = hosts.getClientIP();
                    long end = System.currentTimeMillis();
                    Map<String, Object> contentMap = new HashMap<>();
                    contentMap.put(HttpDns.Dns_Parse_Time, end - start);
                    // Unlike system lookups, HTTP lookup timings are reported on every success,
                    // without sampling.
                    AnalyticsAgent.onCustomClickMap(HttpDns.HttpDns_Analytic, hostName, contentMap);
                }
                else{
                    Log.w(TAG, "[QueryHostTask.call] - response code: " + conn.getResponseCode());
                }
                if (hosts != null) {
                    return hosts;
                }
            } catch (Exception e) {
                // 网络或解析异常，下面重试一次
            }
            // The first failure re-enters call on the same task; the second returns null.
            if (!isRequestRetried) {
                isRequestRetried = true;
                return call();
            }
            return null;
        }

        @Nullable
        private Hosts parserResponse(String response) throws JSONException {

            Hosts hosts = new Hosts();
            // Stamped at parse time, so the TTL counts from the response rather than from the
            // request.
            hosts.setQueryTime(SystemClock.elapsedRealtime());

            //IP和其他信息用逗号分开了。ttl用“|”做分隔符。
            String ips = response.substring(0, response.indexOf(","));   //ip
            String extra = response.substring(response.indexOf(",") + 1, response.length());

            // An empty IP part returns a Hosts with no addresses and a TTL of 0, which expires
            // almost at once.
            if(ips==null || ips.length()==0){
                return hosts;
            }

            //处理host
            if(ips.contains(";")){
                String[] ipSplit = ips.split(";");
                for (int i = 0; i < ipSplit.length; i++) {
                    hosts.addHost(ipSplit[i]);
                }
            }else{
                hosts.addHost(ips); //单个IP
            }

            // Without a '|' the TTL stays 0 and no client IP is set.
            if(extra==null || !extra.contains("|")){    //没有ttl和clientip时直接返回
                return hosts;
            }
            String[] extraSplit = extra.split("\\|");

            //处理ttl，无法解析为数字时使用默认值
            try{
                // The first field is everything before the first '|'.
                hosts.setTtl(Long.parseLong(extraSplit[0]));
            }
            catch (NumberFormatException e){
                hosts.setTtl(EMPTY_RESULT_HOST_TTL); //容错，缓存30秒
            }


            //处理clientIP
            if (extraSplit.length>=2 && Utils.isIpString(extraSplit[1])) {
                hosts.setClientIP(extraSplit[1]);
            }
            return hosts;
        }
    }
}
