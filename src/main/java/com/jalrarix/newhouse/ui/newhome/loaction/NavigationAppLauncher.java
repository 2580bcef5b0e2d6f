/*
 * Builds launch intents for external map apps that give driving directions to a destination, and
 * keeps only the ones the device can open. findNavigationApps creates a Baidu candidate and then
 * an Amap candidate. It asks checkAppLaunchable whether an installed activity resolves each
 * intent. It returns the passing candidates in that order, possibly as an empty list. Each builder
 * catches its own exceptions and returns null, and checkAppLaunchable reports null as not
 * launchable, so a bad URI drops one candidate without stopping the other.
 */
package com.jalrarix.newhouse.ui.newhome.loaction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalrarix.core.constant.CorePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动配置
 *
 */
public class NavigationAppLauncher {

    /**
     * Pairs a display label with the Intent that starts the app; both stay null until a builder
     * method sets them.
     */
    public static class App {
        private String name;

        private Intent intent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * 查找有效的导航App
     * 目前支持百度、高德
     */
    public static List<App> findNavigationApps(Context context, double fromLatitude,
            double fromLongitude, double toLatitude,
            double toLongitude, String destinationCityName,
            String destinationBuildingName) {
        List<App> navigationApps = new ArrayList<>();
        App baiduApp = createBaiduAppInfo(context, fromLatitude, fromLongitude, toLatitude, toLongitude, destinationCityName, destinationBuildingName);
        if (checkAppLaunchable(context, baiduApp)) {
            CorePreferences.DEBUG("Navigation app found: baidu");
            navigationApps.add(baiduApp);
        }
        App amapApp = createAmapAppInfo(context, fromLatitude, fromLongitude, toLatitude, toLongitude, destinationCityName, destinationBuildingName);
        if (checkAppLaunchable(context, amapApp)) {
            CorePreferences.DEBUG("Navigation app found: amap");
            navigationApps.add(amapApp);
        }

        return navigationApps;
    }

    /**
     * Returns true only when queryIntentActivities, called with no flags, finds at least one
     * matching activity. A null app, a null intent or any exception from the package manager all
     * give false; an exception is also logged.
     */
    public static boolean checkAppLaunchable(Context context, App app) {
        boolean launchable = false;
        try {
            if (app != null && app.intent != null) {
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(app.intent, 0);
                launchable = resolveInfos != null && !resolveInfos.isEmpty();
            }
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to check app launch config.");
        }
        return launchable;
    }

    public static App createBaiduAppInfo(Context context, double fromLatitude, double fromLongitude, double toLatitude, double toLongitude, String destinationCityName, String destinationBuildingName) {
        App app = null;
        try {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append("intent://map/direction");
            uriBuilder.append("?origin=").append(fromLatitude).append(",").append(fromLongitude);
            uriBuilder.append("&destination=").append(toLatitude).append(",").append(toLongitude);
            uriBuilder.append("&mode=driving");
            uriBuilder.append("&region=").append(destinationCityName);
            uriBuilder.append("&output=html");
            uriBuilder.append("&src=").append("365淘房");
            uriBuilder.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            CorePreferences.DEBUG("Baidu uri: " + uriBuilder.toString());
            app = new App();
            app.setName("百度地图");
            app.setIntent(Intent.getIntent(uriBuilder.toString()));
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to get baidu navigation intent.", e);
            app = null;
        }
        return app;
    }

    /**
     * The androidamap navi URI carries the destination coordinates, the fixed source label and the
     * dev and style parameters. The Intent gets the default category, the com.autonavi.minimap
     * package and the parsed URI as its data, so it resolves only if that package handles such a
     * URI. Any failure is logged and null is returned.
     */
    public static App createAmapAppInfo(Context context, double fromLatitude, double fromLongitude, double toLatitude, double toLongitude, String destinationCityName, String destinationBuildingName) {
        App app = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("androidamap://navi");
            sb.append("?sourceApplication=").append("365淘房");
            sb.append("&lat=").append(toLatitude);
            sb.append("&lon=").append(toLongitude);
            sb.append("&dev=").append(0);
            sb.append("&style=0");
            CorePreferences.DEBUG("Amap uri: " + sb.toString());
            app = new App();
            app.setName("高德地图");
            app.setIntent(new Intent());
            app.getIntent().addCategory(Intent.CATEGORY_DEFAULT);
            app.getIntent().setPackage("com.autonavi.minimap");
            app.getIntent().setData(Uri.parse(sb.toString()));
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to get amap navigation intent.", e);
            app = null;
        }
        return app;
    }
}
