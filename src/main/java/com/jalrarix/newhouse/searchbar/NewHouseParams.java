/*
 * Gathers the string keys for search parameters in one final class so every caller uses the same
 * spelling. fujinParam1 and fujinParam2 hold the same values as leftcoord and rightcoord, so map
 * entries put under either pair of names collide.
 */
package com.jalrarix.newhouse.searchbar;

public final class NewHouseParams {
	public static final String k = "k";
	public static final String weizhi = "weizhi";
	public static final String ordered = "ordered";
	public static final String dttype_id = "dttype_id";
	public static final String dttag_id = "dttag_id";
	public static final String tag_id = "tag_id";
	public static final String price = "price";
	public static final String roomtag_id = "roomtag_id";
	/**
	 * The Java name is camel case while the key string uses an underscore.
	 */
	public static final String nearbyRadius = "nearby_radius";
	public static final String nearbytag_id = "nearbytag_id";
	public static final String p = "p";
	public static final String map = "map";
	public static final String fujinParam1 = "leftcoord";
	public static final String fujinParam2 = "rightcoord";
	public static final String lnglat = "lnglat";
	public static final String dist = "dist";
	public static final String leftcoord = "leftcoord";
	public static final String rightcoord = "rightcoord";
	public static final String school = "school";
	public static final String schoolTypeId = "schoolTypeId";
	public static final String schoolId = "schoolId";
	
}
