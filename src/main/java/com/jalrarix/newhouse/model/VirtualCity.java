/*
 * Describes a city with string coordinates, zoom levels and hot-list values. The coordinate
 * getters turn the stored strings into doubles, while equality and hashing go by city_name alone.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VirtualCity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = -848818789722791210L;
	private int city_HotSort;
	private String city_key;
	private String city_name;
	private String city_x;
	private String city_y;
	private int city_api;
	private String city_py;
	private int city_isHot;
	private int city_zoom;
	private int city_dist_zoom;

	public int getCity_HotSort() {
		return city_HotSort;
	}

	public void setCity_HotSort(int city_HotSort) {
		this.city_HotSort = city_HotSort;
	}

	public String getCity_key() {
		return city_key;
	}

	public void setCity_key(String city_key) {
		this.city_key = city_key;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	/**
	 * Parses city_x on every call. Null or empty gives 0, and so does a string Double.parseDouble
	 * rejects, such as "abc", after the stack trace is printed, so 0 can mean either unset or bad
	 * input. For "118.5" it returns 118.5.
	 */
	public double getCity_x() {
		double city_x_double = 0;
		if (!TextUtils.isEmpty(city_x)) {
			try {
				city_x_double = Double.parseDouble(city_x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return city_x_double;
	}

	public void setCity_x(String city_x) {
		this.city_x = city_x;
	}

	/**
	 * Same rule as getCity_x, applied to city_y: null, empty or unparsable text gives 0.
	 */
	public double getCity_y() {
		double city_y_double = 0;
		if (!TextUtils.isEmpty(city_y)) {
			try {
				city_y_double = Double.parseDouble(city_y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return city_y_double;
	}

	public void setCity_y(String city_y) {
		this.city_y = city_y;
	}

	public int getCity_api() {
		return city_api;
	}

	public void setCity_api(int city_api) {
		this.city_api = city_api;
	}

	public String getCity_py() {
		return city_py;
	}

	public void setCity_py(String city_py) {
		this.city_py = city_py;
	}

	public int getCity_isHot() {
		return city_isHot;
	}

	public void setCity_isHot(int city_isHot) {
		this.city_isHot = city_isHot;
	}

	public int getCity_zoom() {
		return city_zoom;
	}

	public void setCity_zoom(int city_zoom) {
		this.city_zoom = city_zoom;
	}

	public int getCity_dist_zoom() {
		return city_dist_zoom;
	}

	public void setCity_dist_zoom(int city_dist_zoom) {
		this.city_dist_zoom = city_dist_zoom;
	}

	/**
	 * Hashes only city_name, which matches equals. city_name must be non-null before hashing or
	 * the call throws NullPointerException.
	 */
	@Override
	public int hashCode() {
		return city_name.hashCode();
	}

	/**
	 * Two cities with the same city_name are equal even when their keys, coordinates or zooms
	 * differ, so a HashSet keeps only one of them. The instanceof test also rejects null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof VirtualCity)) {
			return false;
		}
		VirtualCity vc = (VirtualCity) o;
		if (city_name.equals(vc.city_name)) {
			return true;
		}
		return false;
	}
}
