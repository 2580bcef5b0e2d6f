/*
 * Numeric rent property types, with a lookup from a type id to its Chinese display name. Ids 1 to
 * 6 are property kinds, and 20 is a separate roommate-search type.
 */
package com.jalrarix.library.constant;

public class RentHouseTypeConstant {
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_RESIDENCE = 1;
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_VILLA = 2;
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_OFFICE = 3;
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_SHOP = 4;
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_PLANT = 5;
	/**
	 * 1是住宅,2是别墅,3是写字楼,4是商铺,5是厂房仓库,6是车库车位
	 */
	public static final int HOUSE_TYPE_GARAGE = 6;

	/**
	 * 找室友
	 */
	public static final int HOUSE_TYPE_LOOK_ROOMMATE = 20;

	/**
	 * For example, 5 gives 厂房仓库 and 20 gives 找室友. Any other id, such as 7, falls through the
	 * switch and gets an empty string, not null, unlike the lookups in Order.
	 */
	public static String getNameByType(int type) {
		switch (type) {
			case RentHouseTypeConstant.HOUSE_TYPE_RESIDENCE:
				return "住宅";
			case RentHouseTypeConstant.HOUSE_TYPE_VILLA:
				return "别墅";
			case RentHouseTypeConstant.HOUSE_TYPE_OFFICE:
				return "写字楼";
			case RentHouseTypeConstant.HOUSE_TYPE_SHOP:
				return "商铺";
			case RentHouseTypeConstant.HOUSE_TYPE_PLANT:
				return "厂房仓库";
			case RentHouseTypeConstant.HOUSE_TYPE_GARAGE:
				return "车库车位";
			case RentHouseTypeConstant.HOUSE_TYPE_LOOK_ROOMMATE:
				return "找室友";
		}
		return "";
	}
}
