/*
 * Encodes list sort choices as int codes and turns a code into an ASC or DESC string and the name
 * of the field to sort by. Codes 1 to 10 form ascending and descending pairs on the same field,
 * and 11 exists only in descending form.
 */
package com.jalrarix.library.constant;

public class Order {
	public static final int DEFAULT = -1;

	public static final int UPDATETIME_UP = 1;
	public static final int UPDATETIME_DOWN = 2;
	public static final int PRICE_UP = 3;// 租金小到大
	public static final int PRICE_DOWN = 4;// 租金大到小
	public static final int AREA_UP = 5;
	public static final int AREA_DOWN = 6;
	public static final int AVERPRICE_UP = 7;
	public static final int AVERPRICE_DOWN = 8;
	public static final int RATIO_UP = 9;
	public static final int RATIO_DOWN = 10;
	public static final int COMMISSION_DISCOUNT_DOWN = 11;

	/**
	 * For example, PRICE_DOWN (4) gives DESC. DEFAULT (-1), or any code outside 1 to 11, gives
	 * null, so callers must handle a missing direction.
	 */
	public static String getAsc(int type) {
		if (type == UPDATETIME_UP || type == PRICE_UP || type == AREA_UP || type == RATIO_UP || type == AVERPRICE_UP) {
			return "ASC";
		} else if (type == UPDATETIME_DOWN || type == PRICE_DOWN || type == COMMISSION_DISCOUNT_DOWN || type == AREA_DOWN || type == RATIO_DOWN || type == AVERPRICE_DOWN) {
			return "DESC";
		} else {
			return null;
		}
	}

	// 发布时间
	public static final String UPDATETIME = "creattime";
	// 价格
	public static final String PRICE = "price";
	// 面积
	public static final String BUILDAREA = "buildarea";
	// 均价
	public static final String AVERPRICE = "averprice";
	// 比例
	public static final String RATIO = "ratio";
	// 佣金优惠
	public static final String COMMISSION_DISCOUNT = "isreal";

	/**
	 * For example, AREA_UP (5) gives buildarea and COMMISSION_DISCOUNT_DOWN (11) gives isreal. A
	 * code with no field, including DEFAULT, gives null.
	 */
	public static String getOrderBy(int type) {
		if (type == UPDATETIME_UP || type == UPDATETIME_DOWN) {
			return UPDATETIME;
		} else if (type == PRICE_UP || type == PRICE_DOWN) {
			return PRICE;
		} else if (type == AREA_UP || type == AREA_DOWN) {
			return BUILDAREA;
		} else if (type == RATIO_UP || type == RATIO_DOWN) {
			return RATIO;
		} else if (type == COMMISSION_DISCOUNT_DOWN) {
			return COMMISSION_DISCOUNT;
		} else if (type == AVERPRICE_UP || type == AVERPRICE_DOWN) {
			return AVERPRICE;
		} else {
			return null;
		}
	}
}
