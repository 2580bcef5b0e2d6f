/*
 * Keeps one shared SntpTime record and returns that same mutable instance to every caller. If its
 * sntp field is already positive, the record comes back untouched. Otherwise it is first reset to
 * sntp 0, offset 0 and the current local clock.
 */
package com.jalrarix.analytics.utils;

import android.util.Log;

public class SntpUtils {
    private static final boolean DEBUG = true;
    private static final String TAG = "SntpUtils";

    private static final String[] POOL_NTP_SERVER = {"time.nist.gov","cn.pool.ntp.org","0.cn.pool.ntp.org","time-nw.nist.gov","asia.pool.ntp.org","pool.ntp.org","time.windows.com","0.asia.pool.ntp.org","1.asia.pool.ntp.org","2.asia.pool.ntp.org","3.asia.pool.ntp.org"};
    private static SntpTime sntp = new SntpTime();

    public static SntpTime getTimeMillisFromSNTP() {

        // as we are using a static property
        if (sntp != null && sntp.sntp>0) {
            if(DEBUG){Log.v(TAG,"Using static sntp var that already exist");}
            return sntp;
        }

        //init the sntp time for later use
        sntp.sntp = 0;
        // While sntp stays 0, each call refreshes local, so two calls 5 ms apart return local
        // values 5 ms apart on the same object.
        sntp.local = System.currentTimeMillis();
        sntp.offset = 0;
        return sntp;
    }

    public static class SntpTime {

        public long sntp;
        public long local;
        public long offset;
        @Override
        public String toString() {
            return "SntpTime [sntp=" + sntp + ", local=" + local + ", offset=" + offset + "]";
        }
    }
}
