// Stand-in for the NetEase IM SDK (not served here): process helpers.
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class NIMUtil {

    /** Whether this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
        }
        return true;
    }
}
