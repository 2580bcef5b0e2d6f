/*
 * Pairs a list of RentRefreshSeatMeal entries with the int left_times; getList returns the stored
 * reference, which may be null.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class RentRefreshMealRoot {
	private int left_times;
	private List<RentRefreshSeatMeal> list;

	public List<RentRefreshSeatMeal> getList() {
		return list;
	}

	public void setList(List<RentRefreshSeatMeal> list) {
		this.list = list;
	}

	public int getLeft_times() {
		return left_times;
	}

	public void setLeft_times(int left_times) {
		this.left_times = left_times;
	}

}
