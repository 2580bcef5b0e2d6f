// Stand-in for Umeng analytics (com.umeng.analytics, an analytics service that is not rebuilt): it
// keeps the reported errors in memory only and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<Throwable> REPORTED = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean catchUncaughtExceptions = true;

    private MobclickAgent() {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static boolean isCatchUncaughtExceptions() {
        return catchUncaughtExceptions;
    }

    public static void reportError(Context context, Throwable error) {
        REPORTED.add(error);
    }

    public static List<Throwable> getReportedErrors() {
        return new ArrayList<>(REPORTED);
    }

    /** Called before the process is killed, to save unsent data; nothing is pending here. */
    public static void onKillProcess(Context context) {
    }
}
