/*
 * Runs the app's process-wide startup inside the patch-aware application delegate. It first stops
 * a debuggable build, then gives WebView a per-process data directory and records build info
 * before the parent startup runs. After that it configures crash reporting and the main-process
 * services. getProcessName supplies the current process name by matching the running process list
 * against this process id.
 */
package com.jalrarix.newhouse;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.Utils;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class MyApplicationLike extends HouseTinkerApplicationLike {

    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    /**
     * Steps run in a fixed order: build info is filled in before super.onCreate, and crash
     * reporting is set up only after the parent startup has finished.
     */
    @Override
    public void onCreate() {
        // 防止修改debug包
        if (Utils.isApkDebugable(getApplication())) {
            // A debuggable build ends the process here, before any other setup runs.
            System.exit(0);
        }

        // From Android P, processes of one app may not share a WebView data directory, so each
        // secondary process gets its own suffix; it must be set before that process creates any
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(getApplication());

            // The main process, whose name equals the package name, keeps the default directory.
            if (!"com.jalrarix.newhouse".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        AppBuildConfig.create(
                "362bb82",
                "2021-04-28 18:48",
                "ShengJi",
                "release",
                false);
        super.onCreate();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
                getApplication());
        String versionName = "8.2.40-362bb82";
        // Strips a snapshot marker when present, so crash reports group under the plain version.
        versionName = versionName.replace("-SNAPSHOT", "");
        // 设置渠道信息
        strategy.setAppChannel("ShengJi-release-TF1-526_2021-04-28 18:48");
        strategy.setAppVersion(
                versionName);

        // 初始化Bugly
        String bugLyAppId = Utils.isEmulator() ?
                "BUGLY_EMULATOR_APP_ID"
                : "BUGLY_APP_ID";
        // Emulators report under a separate app id, chosen just above.
        Bugly.init(getApplication(), bugLyAppId, false, strategy);
        // Tags crash reports with the device identifier so reports from one device can be linked.
        CrashReport.setUserId(DeviceUUID.getDeviceUUID(getApplication()));
        // ActivityMgr is set up only in the main process, as judged by NIMUtil.
        if (NIMUtil.isMainProcess(getApplication())) {
            ActivityMgr.INST.init(getApplication());
        }

        RxFFmpegInvoke.getInstance().setDebug(false);
    }


    /**
     * 返回进程Id所对应的进程名,可用于判断是否是主进程
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid equals this process; the result is
        // null for a null context or when no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
