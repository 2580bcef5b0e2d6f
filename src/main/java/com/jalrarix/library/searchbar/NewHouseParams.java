/*
 * Gathers the string keys and fixed values used for new-house search requests, plus two helpers
 * that add or remove the lnglat entry in a parameter map. Most constants equal their own names.
 * The class is final and has only static members.
 */
package com.jalrarix.library.searchbar;

import android.location.Location;

import java.util.Map;

public final class NewHouseParams {
    public static final String p = "p";
    public static final String type = "type";
    public static final String tagkp = "tagkp";
    public static final String weizhi = "weizhi";
    public static final String from = "from";
    public static final String pagesize = "pagesize";
    public static final String k = "k";
    public static final String lnglat = "lnglat";
    public static final String dist = "dist";
    public static final String salestat = "salestat";        //销售状态
    public static final String zjtag = "zjtag";        //面积
    public static final String price = "price";        //预售价格
    public static final String dttype_id = "dttype_id";        //状态
    public static final String yjzf = "yjzf";        //sort  预售价格 价格排序 dat
    public static final String ordered = "ordered";    // sort 参数 desc
    public static final String from_temp_price = "from_temp_price";        //预算起始
    public static final String to_temp_price = "to_temp_price";        //预算结束
    public static final String SELF_PRICE_ZJTAG_VALUE = "-1";        //面积自定义值
    public static final String zj_min = "zj_min";        //面积自定义参数
    public static final String zj_max = "zj_max";        //面积自定义参数
    public static final String PriceUnit = "万";
    public static final String rightcoord = "rightcoord";
    public static final String leftcoord = "leftcoord";
    public static final String vrchannel = "vrchannel";
    public static final String is360 = "is360";
    public static final String mjtagid = "mjtagid";
    public static final String kptagid = "kptagid";
    public static final String nearbytag_id = "nearbytag_id";
    public static final String tag_id = "tag_id";
    public static final String block = "block";
    public static final String school = "school";
    public static final String schoolTypeId = "schoolTypeId";
    public static final String schoolId = "schoolId";

    public static final String dttag_id = "dttag_id";
    public static final String roomtag_id = "roomtag_id";
    public static final String map = "map";
    public static final String decoratetagid = "decoratetagid";
    public static final String page = "page";


    /**
     * Writes longitude, then latitude, joined by a comma with Java's default double formatting:
     * longitude 121.5 and latitude 31.2 give "121.5,31.2". Any earlier lnglat value is
     * overwritten, and location must be non-null.
     */
    public static void convertParamFuJin(Map<String, String> params, Location location) {

        params.put(NewHouseParams.lnglat, location.getLongitude() + "," + location.getLatitude());

    }

    /**
     * Removes only lnglat, and a map without that key is left unchanged.
     */
    public static void removeParamFuJin(Map<String, String> params) {

        params.remove(NewHouseParams.lnglat);
    }
}
