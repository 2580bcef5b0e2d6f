/*
 * Holds one point of a price trend, a month label and its average price, both as unparsed strings.
 */
package com.jalrarix.newhouse.model;

public class HousePriceTrendModel {
	private String averprice;
	private String month;
	public String getAverprice() {
		return averprice;
	}
	public String getMonth() {
		return month;
	}
	public void setAverprice(String averprice) {
		this.averprice = averprice;
	}
	public void setMonth(String month) {
		this.month = month;
	} 
}
