/*
 * Holds one HTTP DNS answer: the host name, the accepted IP strings, a TTL, the query moment in
 * elapsed-realtime milliseconds and the client IP the server reported. Expiry compares the query
 * time plus the TTL with SystemClock.elapsedRealtime, so wall-clock changes do not affect it.
 * getInetAddress turns the stored strings into InetAddress objects tagged with the host name,
 * without a further DNS lookup.
 */
package com.jalrarix.sdk.net.okhttp.dns;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Hosts {
    private String hostName;
    private ArrayList<String> ipArray = new ArrayList<>();
    private long ttlMilliSeconds;
    private long queryTime;
    private String clientIP;

    /**
     * Example: a queryTime of 10000 ms and a 60 s TTL expire once elapsed realtime passes 70000. A
     * TTL that was never set stays 0, so the entry expires as soon as the clock moves past
     * queryTime.
     */
    public boolean isExpired() {
        return getQueryTime() + ttlMilliSeconds < SystemClock.elapsedRealtime();
    }

    public int size() {
        return ipArray.size();
    }

    /**
     * Only strings accepted by Utils.isIpString are stored; any other string is dropped and false
     * is returned.
     */
    public boolean addHost(String IP) {
        if (Utils.isIpString(IP))
            return ipArray.add(IP);
        else
            return false;
    }

    public  String[] getIpString(){
       return ipArray.toArray(new String[ipArray.size()]);
    }

    /**
     * Returns the live list, so a caller's changes alter this object.
     */
    public ArrayList<String> getIpArray(){
        return ipArray;
    }
    /**
     * The first accepted address serves as the single answer; null when none were accepted.
     */
    public String getIp() {
        if (ipArray != null && ipArray.size() != 0) {
            return ipArray.get(0);
        }
        return null;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName(){
        return hostName;
    }

    public long getTtlMilliSeconds(){
        return ttlMilliSeconds;
    }

    /**
     * Takes seconds and stores milliseconds, e.g. 600 becomes 600000.
     */
    public void setTtl(long ttlSeconds) {
        this.ttlMilliSeconds = ttlSeconds * 1000;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    @Override
    public String toString() {
        return "Hosts{" +
                "hostName='" + hostName + '\'' +
                ", ipArray=" + ipArray +
                ", ttlMilliSeconds=" + ttlMilliSeconds +
                ", queryTime=" + queryTime +
                ", clientIP='" + clientIP + '\'' +
                '}';
    }

    public List<InetAddress> getInetAddress() throws UnknownHostException {
        List<InetAddress> list = new ArrayList<>();
        for (String ipStr : ipArray) {
            // Parses as IPv4 text first and tries IPv6 only when the IPv4 parser returns null.
            byte[] ip = IPAddressUtil.textToNumericFormatV4(ipStr);
            if(ip == null){
                ip =IPAddressUtil.textToNumericFormatV6(ipStr);
            }
            // getByAddress attaches hostName to the raw bytes without querying DNS.
            InetAddress address = InetAddress.getByAddress(hostName, ip);
            list.add(address);
        }
        return list;
    }
}
