/*
 * Holds one district entry: name, id, house count, average price kept as a string, a coordinate
 * pair and two school-area strings, all through plain accessors with no checks.
 */
package com.jalrarix.newhouse.model;

public class SecondMapSearchDistrict {
	private String districtName;
	/**
	 * The spelling ditrictId carries through to getDitrictId and setDitrictId, so callers must use
	 * it as written.
	 */
	private String ditrictId;

	private int houseCount;
	/**
	 * 二手房均价
	 */
	private String averprice;
	/**
	 * a_lat and a_lng default to 0.0 when unset, and 0.0 is itself a valid coordinate, so these
	 * fields cannot tell a missing value from zero.
	 */
	private double a_lat;
	private double a_lng;
	/**
	 * Two String fields declared on one line, each with its own getter and setter.
	 */
	private String xiaoxuexuequ, zhongxuexuequ;

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDitrictId() {
		return ditrictId;
	}

	public void setDitrictId(String ditrictId) {
		this.ditrictId = ditrictId;
	}

	public int getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	public String getAverprice() {
		return averprice;
	}

	public void setAverprice(String averprice) {
		this.averprice = averprice;
	}

	public double getA_lat() {
		return a_lat;
	}

	public void setA_lat(double a_lat) {
		this.a_lat = a_lat;
	}

	public double getA_lng() {
		return a_lng;
	}

	public void setA_lng(double a_lng) {
		this.a_lng = a_lng;
	}

	public String getXiaoxuexuequ() {
		return xiaoxuexuequ;
	}

	public void setXiaoxuexuequ(String xiaoxuexuequ) {
		this.xiaoxuexuequ = xiaoxuexuequ;
	}

	public String getZhongxuexuequ() {
		return zhongxuexuequ;
	}

	public void setZhongxuexuequ(String zhongxuexuequ) {
		this.zhongxuexuequ = zhongxuexuequ;
	}

}
