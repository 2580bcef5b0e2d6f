/*
 * Holds the static option lists used by search filters and sort menus, int order arrays that line
 * up with those lists by index, and a per-city forum lookup. Each String[] getter builds its array
 * on the first call and returns that same instance afterwards. A caller that changes an element
 * therefore changes it for every later caller. The order arrays hold Order codes, with -1
 * (Order.DEFAULT) in the first slot, matching the default sort label.
 */
package com.jalrarix.library.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 静态常量数组值，比如筛选条件，排序等
 */
public class AppArrays {
	/**
	 * Radii in metres. getRadious labels four entries, 1km to 10km, in the same order as the first
	 * four values here.
	 */
	public static final int[] radius = { 1000, 2500, 5000, 10000, 15000 };
	/**
	 * Uses the same metres as radius, preceded by 0 in the slot that getSecondSellRadious labels
	 * 不限.
	 */
	public static final int[] secondSellRadius = { 0, 1000, 2500, 5000, 10000, 15000 };
	private static String[] radious;
	private static String[] secondSellRadious;
	private static String[] room;
	private static String[] sellSort;
	private static String[] secondSellSort;
	private static String[] rentSortNanjing;
	private static String[] rentSort;
	private static String[] newRentSort;
	private static String[] price;
	/**
	 * Five codes, aligned with the five getSort labels. For example, index 2 (单价) is AVERPRICE_UP
	 * here and AVERPRICE_DOWN in SellOrderValuesDown; the two arrays differ only in direction at
	 * indices 2 to 4.
	 */
	public final static int[] SellOrderValuesUp = new int[] { -1, Order.UPDATETIME_DOWN, Order.AVERPRICE_UP, Order.PRICE_UP, Order.AREA_UP };
	public final static int[] SellOrderValuesDown = new int[] { -1, Order.UPDATETIME_DOWN, Order.AVERPRICE_DOWN, Order.PRICE_DOWN, Order.AREA_DOWN };
	/**
	 * Six codes, aligned with the six getSecondSort labels, where each label includes the
	 * direction. For example, index 3 (总价从高到低) is PRICE_DOWN.
	 */
	public final static int[] SellOrderValuesNew = new int[] { -1, Order.UPDATETIME_DOWN, Order.PRICE_UP, Order.PRICE_DOWN, Order.AREA_DOWN, Order.AREA_UP };
	/**
	 * This array and RentOrderValuesDown have four codes each, aligned with the four getRentSort
	 * labels; RentNewOrderValues has six, aligned with getNewRentSort.
	 */
	public final static int[] RentOrderValuesUp = new int[] { -1, Order.UPDATETIME_DOWN, Order.PRICE_UP, Order.AREA_UP };
	public final static int[] RentOrderValuesDown = new int[] { -1, Order.UPDATETIME_DOWN, Order.PRICE_DOWN, Order.AREA_DOWN };
	public final static int[] RentNewOrderValues = new int[] { -1, Order.UPDATETIME_DOWN, Order.PRICE_UP, Order.PRICE_DOWN, Order.AREA_UP, Order.AREA_DOWN };
	private static String[] xqdtSort;
	private static Map<String, ForumInfo> cityFourm;
	public static Context context;
	public static String default_tel = "400-8181-365";

	public static String[] editMenu = { "删除"
	};

	public static String[] getRadious() {
		if (radious == null) {
			radious = new String[] { "1km", "2.5km", "5km", "10km"
			};
		}
		return radious;
	}

	public static String[] getSecondSellRadious() {
		if (secondSellRadious == null) {
			secondSellRadious = new String[] { "不限", "1km", "2.5km", "5km", "10km"
			};
		}
		return secondSellRadious;
	}

	public static String[] getRoom() {
		if (room == null) {
			room = new String[] { "不限", "一室", "二室", "三室", "四室", "五室", "五室以上"
			};
		}
		return room;
	}

	public static String[] getSort() {
		if (sellSort == null) {
			sellSort = new String[] { "综合排序", "最新发布", "单价", "总价", "面积"
			};
		}
		return sellSort;
	}

	public static String[] getSecondSort() {
		if (secondSellSort == null) {
			secondSellSort = new String[] { "综合排序", "最新发布", "总价从低到高", "总价从高到低", "面积从大到小", "面积从小到大"
			};
		}
		return secondSellSort;
	}

	public static String[] getXQDTSort() {
		if (xqdtSort == null) {
			xqdtSort = new String[] { "综合排序", "发布日期由近到远", "单价由低到高", "总价由低到高", "总价由高到低", "面积由小到大", "面积由大到小"
			};
		}
		return xqdtSort;

	}

	public static String[] getRentSort() {
		if (rentSort == null) {
			rentSort = new String[] { "综合排序", "最新发布", "租金", "面积"
			};
		}
		return rentSort;
	}

	public static String[] getNewRentSort() {
		if (newRentSort == null) {
			newRentSort = new String[] { "综合排序", "最新发布", "租金从低到高", "租金从高到低", "面积从低到高", "面积从高到低"
			};
		}
		return newRentSort;
	}

	public static String[] getRentSortNanjing() {
		if (rentSortNanjing == null) {
			rentSortNanjing = new String[] { "默认", "发布日期由近到远", "租金由低到高", "租金由高到低", "面积由大到小", "面积由小到大", "佣金立减200房源优先"
			};
		}
		return rentSortNanjing;

	}

	public static String[] getPrice() {
		if (price == null) {
			price = new String[] { "任意", "800-1200元", "1200-2000元", "2000-3000元", "3000-5000元", "5000-10000元", "10000元以上"
			};
		}
		return price;
	}

	private static String[] hall;
	private static String[] toilet;

	public static String[] getHall() {
		if (hall == null) {
			// Eleven choices, counts 0 through 10, stored as strings; getToilet builds an
			// identical list.
			hall = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
			};
		}
		return hall;
	}

	public static String[] getToilet() {
		if (toilet == null) {
			toilet = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
			};
		}
		return toilet;
	}

	/**
	 * 城市论坛列表
	 */
	private static void initCityForums() {
		// Each key repeats the city code of its ForumInfo. Entries with isApp false have an empty
		// package and name and only a web URL, and sy has an empty URL too.
		cityFourm = new HashMap<String, ForumInfo>();// 城市论坛列表
		cityFourm.put("nj", new ForumInfo("nj", "com.jalrarix.bbs.activity", "华侨路茶坊", "http://app.jalrarix.com/d/chafang.apk", true));
		cityFourm.put("hf", new ForumInfo("hf", "cc.hefei.bbs.ui", "合肥论坛", "http://app.jalrarix.com/d/Hefeibbs.apk", true));
		cityFourm.put("wx", new ForumInfo("wx", "com.jalrarix.wxbbs.activity", "蠡园茶坊 ", "http://app.jalrarix.com/d/chafang_wx.apk", true));
		cityFourm.put("wh", new ForumInfo("wh", "com.jalrarix.whbbs.activity", "鸠兹茶坊 ", "http://app.jalrarix.com/d/jiuzi.apk", true));
		cityFourm.put("hz", new ForumInfo("hz", "", "", "https://m.hz.jalrarix.com/?app=bbs", false));
		cityFourm.put("cz", new ForumInfo("cz", "com.jalrarix.czbbs.activity", "龙城茶坊", "http://app.jalrarix.com/d/czbbs.apk", true));
		cityFourm.put("sz", new ForumInfo("sz", "com.jalrarix.szbbs.activity", "姑苏茶坊", "http://app.jalrarix.com/d/chafang_sz.apk", true));
		cityFourm.put("ks", new ForumInfo("ks", "", "", "https://m.ks.jalrarix.com/?app=bbs", false));
		cityFourm.put("xa", new ForumInfo("xa", "", "", "https://m.xa.jalrarix.com/?app=bbs", false));
		cityFourm.put("cq", new ForumInfo("cq", "", "", "https://m.cq.jalrarix.com/?app=bbs", false));
		cityFourm.put("sy", new ForumInfo("sy", "", "", "", false));
	}

	/**
	 * 城市论坛
	 * 
	 * @param city 城市代码
	 * @return 该城市的论坛信息，没有则为 null
	 */
	public static ForumInfo getCityForum(String city) {
		// The map is built on the first lookup. An unknown or null city code gets null from
		// HashMap.get.
		if (cityFourm == null)
			initCityForums();
		return cityFourm.get(city);
	}
}
