/*
 * Hands out random long values from one static Random shared by every caller, with each draw
 * passed through Math.abs.
 */
package com.jalrarix.analytics.utils;

import java.util.Random;

public class EventUtils {

    private static final boolean DEBUG = true;
    private static final String TAG = "EventUtils";
    private static final Random random = new Random();

    /**
     * 生成随机数
     */
    public static long getRandom(){
        return Math.abs(EventUtils.random.nextLong());
    }

}
