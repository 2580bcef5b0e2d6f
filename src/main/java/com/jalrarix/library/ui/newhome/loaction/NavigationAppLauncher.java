package com.jalrarix.library.ui.newhome.loaction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalrarix.core.constant.CorePreferences;

import java.util.List;

public class NavigationAppLauncher {

    /**
     * 52.35987755982988 equals PI * 3000 / 180; the conversions below scale coordinates by it
     * before taking sin and cos.
     */
    public static double x_pi = 52.35987755982988;

    /**
     * Convert from GCJ-02 coordinate to BD-09 coordinate.
     *
     * @param gg_lat Latitude
     * @param gg_lon Longitude
     * @return 0: Baidu latitude, 1: Baidu longitude
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        // The offsets 0.00002 and 0.000003 are applied in polar form around the origin, so
        // latitude and longitude cannot be shifted separately.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // The fixed offsets are added only after the polar step; bd09_To_Gcj02 subtracts them
        // before its own polar step.
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[] { bd_lat, bd_lon };
    }

    /**
     * Convert from BD-09 coordinate to GCJ-02 coordinate.
     *
     * @param bd_lat Baidu latitude
     * @param bd_lon Baidu longitude
     * @return 0: Latitude, 1: Longitude
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // This inverts gcj02_To_Bd09 only approximately, because the sin and cos terms are taken
        // from the shifted BD-09 values, not from the GCJ-02 input.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[] { gg_lat, gg_lon };
    }

    /**
     * Check if an app is launchable.<br />
     *
     * @param context Application context
     * @param app The App instance to check
     * @return true if the app is launchable otherwise false
     */
    public static boolean checkAppLaunchable(Context context, App app) {
        try {
            if (app == null || app.intent == null) {
                return false;
            }

            PackageManager packageManager = context.getPackageManager();
            // With flags 0, a package set on the intent limits matches to that app, so an
            // uninstalled map app yields an empty list.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(app.intent, 0);
            return activities != null && !activities.isEmpty();
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to check app launch config.");
        }
        return false;
    }

    /**
     * Create a Baidu navigation intent.
     *
     * @param s_lon Start longitude
     * @param s_lat Start latitude
     * @param e_lon End longitude
     * @param e_lat End latitude
     * @param region Area name
     * @return Baidu navigation intent
     */
    public static App createBaiduAppInfo(double s_lon, double s_lat, double e_lon, double e_lat, String region) {
        try {
            String code = "intent://map/direction";
            code += "?origin=" + s_lon + "," + s_lat;
            code += "&destination=" + e_lon + "," + e_lat;
            code += "&mode=driving";
            // A null region is appended as the literal text "null". Values are concatenated
            // without URL encoding.
            code += "&region=" + region;
            code += "&output=html";
            code += "&src=365淘房";
            // The fragment tells Intent.getIntent which scheme and package to use, so the intent
            // targets the Baidu Maps package only.
            code += "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            CorePreferences.DEBUG("Baidu uri: " + code);

            App app = new App();
            app.setName("百度地图");
            app.setIntent(Intent.getIntent(code));
            return app;
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to get baidu navigation intent.", e);
        }
        return null;
    }

    /**
     * Create an Amap navigation intent.
     *
     * @param s_lat Start latitude
     * @param s_lon Start longitude
     * @param e_lat End latitude
     * @param e_lon End longitude
     * @return Amap navigation intent
     */
    public static App createAmapAppInfo(double s_lat, double s_lon, double e_lat, double e_lon) {
        try {
            String code = "androidamap://route";
            code += "?sourceApplication=" + "365淘房";
            code += "&slat="+s_lat;
            code += "&slon=" + s_lon;
            code += "&dlat=" + e_lat;
            code += "&dlon=" + e_lon;
            code += "&dev=" + 0;
            code += "&m=0";
            code += "&t=2";
            code += "&showType=0";
            CorePreferences.DEBUG("Amap uri: " + code);

            App app = new App();
            app.setName("高德地图");
            // The intent is built in parts rather than parsed, so setPackage limits resolution to
            // the Amap package.
            app.setIntent(new Intent());
            app.getIntent().addCategory(Intent.CATEGORY_DEFAULT);
            app.getIntent().setPackage("com.autonavi.minimap");
            app.getIntent().setData(Uri.parse(code));
            return app;
        } catch (Exception e) {
            CorePreferences.ERROR("Failed to get amap navigation intent.", e);
        }
        return null;
    }

    /**
     * Represent a navigation app.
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

}
