/*
 * Holds the string keys of search request parameters. SecondSearchBarData uses the radius key and
 * the two coordinate keys to add nearby-search coordinates to a parameter map or strip them out
 * again.
 */
package com.jalrarix.newhouse.searchbar;

/**
 * 搜索栏查询参数
 */
public final class SecondParams {
	public final static String desc = "desc";
	public final static String streetid = "streetid";
	public final static String infofrom = "infofrom";
	public final static String renttype = "renttype";
	public final static String infotype = "infotype";
	public final static String order = "order";
	public final static String room = "room";
	public final static String floor = "floor";
	public final static String blockid = "blockid";
	public final static String price = "price";
	public final static String buildarea = "buildarea";
	public final static String metro = "metro";
	public final static String fitment = "fitment";
	public final static String keyword = "keyword";
	/**
	 * Read by convertParamFuJin to get the radius, and removed together with the two coordinate
	 * keys by removeParamFuJin.
	 */
	public final static String nearbyRadius = "nearby_radius";
	/**
	 * These two hold the same strings as leftcoord and rightcoord below, so either pair addresses
	 * the same map entries.
	 */
	public final static String fujinParam1 = "leftcoord";
	public final static String fujinParam2 = "rightcoord";

	public final static String buildyear = "buildyear";
	public final static String years = "years";
	public final static String district = "district";
	public final static String school_id = "school_id";
	public final static String from_price = "from_price";
	public final static String to_price = "to_price";
	public final static String from_area = "from_area";
	public final static String to_area = "to_area";
	public final static String from_floor = "from_floor";
	public final static String to_floor = "to_floor";
	public final static String taxonlytype = "taxonlytype";
	public final static String metroline = "metroline";
	public final static String forward = "forward";
	public final static String feature = "feature";

	public final static String mright = "mright";

	/**
	 * Unlike the final keys, these and hall and toilet are plain static fields, so any
	 * reassignment changes the key for every later use.
	 */
	public static String leftcoord = "leftcoord";
	public static String rightcoord = "rightcoord";
	
	public static String hall = "hall";
	public static String toilet = "toilet";
	public final static String weizhi = "weizhi";
	public final static String is360 = "is360";
}
