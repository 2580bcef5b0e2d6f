/*
 * Static helpers over PackageManager, ActivityManager and the app's own APK file. They check
 * whether a package is installed, read an archive's info and the app's meta-data, version and
 * activity info, find the channel marker entry inside the APK, and test whether a context's class
 * is the top activity. Most lookup failures are caught and returned as null or an empty string
 * rather than thrown.
 */
package com.jalrarix.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PackageUtil {

    /**
     * 判断某包名的包在手机是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isExistPackage(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        boolean result = false;
        // 获取操作系统中所有的应用程序（已安装在手机上的应用程序）
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        // Scans every installed package, skipping any whose versionName is null even when the name
        // matches; the name comparison ignores case.
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo info = infoList.get(i);
            // 获取每个应用程序的版本名
            String appName = info.versionName;
            if (appName != null) {
                if (info.packageName.equalsIgnoreCase(packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 读取Apk 包的信息
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static PackageInfo getApkInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // The result is null when the file cannot be parsed as an APK.
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
    }

    /**
     * Returns null both when the lookup fails and when the manifest declares no meta-data.
     */
    public static Bundle getAppMetaData(Context context) {
        try {
            ApplicationInfo ination = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            return ination.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ActivityInfo getActivityInfo(Activity activity){
        ActivityInfo activityInfo = null;
        try {
            PackageManager packageManager = activity.getPackageManager();

            ComponentName componentName = activity.getComponentName();

            // On NameNotFoundException activityInfo stays null and is returned as such.
            activityInfo = packageManager.getActivityInfo(componentName, 0);

        } catch (PackageManager.NameNotFoundException e) {

        }
        return activityInfo;
    }

    /**
     * The versionName of this app is returned, or an empty string when the lookup fails.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取sourceDir的ZIP格式中 META-INF下的 channel_ 开头的文件
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        String channel ="";
        // Opens the installed APK as a zip and returns the full name of the first entry starting
        // with "META-INF/channel_", prefix included, for example "META-INF/channel_abc"; it
        // returns an empty string when there is no such entry or the file cannot be read.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // The zip is closed in finally, so it is released on both the found and the failure
            // path.
            if (zipfile!=null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**
     * 判断Activity是否在最前面
     * @return
     */
    public static boolean isTopActivy(Context context) {
        // The runtime class name of the given context is compared with the class name of the top
        // activity in the one task returned by getRunningTasks(1).
        String packageName = context.getClass().getName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        String cmpNameTemp = null;
        if (runningTaskInfos != null) {
            cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
        }
        // False when the task list was null, since no top activity name could be read.
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.equals(packageName);
    }


}
