/*
 * Converts between coordinates in degrees and ground distances using flat-earth approximations,
 * with no state beyond constants. distance feeds both string formatters, while getLngPer,
 * getLatPer and GetTwoPointLocation turn a span into degree offsets.
 */
package com.jalrarix.core.util.lbs;

import android.location.Location;

import java.lang.reflect.Array;
import java.math.BigDecimal;

public class MapUtil {


    private static final int DEVIANTLAT = -2083;
    private static final int DEVIANTLNG = 5169;
    private static final double RADIUS = 6371229;    //地球半径
    public static int latlongTometre = 110950;        //一个纬度或一个经度代表的实际长度(米) 即一经纬度/纬度 对应实际值
    private static final double ItudePer = (double) 0.00899289;        // 一公里对应的纬度差
    private static final double PI = 3.14159265;

    /**
     * 获取两点经纬度之间的距离
     *
     * @param lat_a_s :纬度
     * @param lng_a_s :经度
     * @param lat_b_e :纬度
     * @param lng_b_e :经度
     * @return double 距离(千米)
     */
    public static double distance(double lat_a_s, double lng_a_s, double lat_b_e, double lng_b_e) {
        // Each degree difference becomes an arc length on a sphere of RADIUS metres, with
        // longitude shrunk by the cosine of the mean latitude; hypot then treats the two as flat
        // legs. One degree of latitude gives about 111 199 m, returned as roughly 111.2 km.
        double diff_lat = (lat_b_e - lat_a_s) * PI * RADIUS / 180;
        double diff_lng = (lng_b_e - lng_a_s) * PI * RADIUS * Math.cos(((lat_a_s + lat_b_e) / 2) * PI / 180) / 180;

        return Math.hypot(diff_lng, diff_lat) / 1000d;
    }

    /**
     * Degrees of longitude per kilometre at latitude centre_y: meridians converge, so ItudePer is
     * divided by the cosine, and at 60° the value doubles to about 0.018.
     */
    public static double getLngPer(double centre_y) {
        // Math.cos takes radians, so centre_y is converted from degrees to radians first.
        double res = ItudePer / Math.cos(centre_y * PI / 180);

        return res;
    }

    public static double getLatPer() {
        return ItudePer;
    }

    public static String getDistance(double lat_a_s, double lng_a_s, double lat_b_e, double lng_b_e) {

        double result = distance(lat_a_s, lng_a_s, lat_b_e, lng_b_e) * 1000;
        // Above 10 000 m it switches to whole kilometres, truncated: 12 345 m gives "12km", while
        // 9 999 m gives "9999m".
        if (result > 10000)
            return ((int) (result / 1000)) + "km";
        return ((int) result) + "m";
    }

    /**
     * 根据两个经纬度获得距离值
     */
    public static String getDistance(Location location, double lat, double lng) {
        return getDistance(location.getLatitude(), location.getLongitude(), lat, lng);
    }

    public static String getDistanceDecimal(double lat_a_s, double lng_a_s, double lat_b_e, double lng_b_e) {

        double result = distance(lat_a_s, lng_a_s, lat_b_e, lng_b_e) * 1000;
        if (result > 1000) {
            double km = result / 1000;
            // Whole multiples of a kilometre print without decimals, so 2 000 m gives "2km". Other
            // values are rounded half up (mode 4) to two places, so 1 567 m gives "1.57km".
            if (((int) result) % 1000 == 0)
                return (((int) result) / 1000) + "km";
            return new BigDecimal(km).setScale(2, 4).doubleValue() + "km";
        }
        return ((int) result) + "m";
    }

    public static String getDistanceDecimal(Location location, double lat, double lng) {
        return getDistanceDecimal(location.getLatitude(), location.getLongitude(), lat, lng);
    }

    public static double[][] GetTwoPointLocation(double latitude, double longitude, int distance) {
        // Each axis is offset by distance/√2, so each corner lies distance metres from the centre
        // along the diagonal: 1000 m gives about 707 m, or 0.00637 degrees. Longitude uses the
        // same degree offset as latitude. Row 0 is {lat+, lng-} and row 1 is {lat-, lng+}.
        double rate = Math.sqrt(Math.pow((double) distance, 2) / 2);
        double latrate = rate / latlongTometre;
        double longrate = latrate;
        double[][] location = (double[][]) Array.newInstance(double.class, new int[]{2, 2});
        location[0][0] = latitude + latrate;
        location[0][1] = longitude - longrate;
        location[1][0] = latitude - latrate;
        location[1][1] = longitude + longrate;
        return location;

    }
}
