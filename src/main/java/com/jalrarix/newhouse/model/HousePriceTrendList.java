/*
 * Describes one price-trend entry (average, rent, price, an extra price with its description, and
 * date strings) mapped from JSON by Gson. Every field carries @Expose, so it is still read and
 * written when Gson is built to skip fields without that annotation.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HousePriceTrendList implements Serializable{
	@Expose
	private String average;
	
	@Expose
	private String dateline;
	@Expose
	private String desc;
	@Expose
	private String rent;
	@Expose
	private String price;
	
	@Expose
	@SerializedName("price_more")
	private String price_more;
	
	@Expose
	@SerializedName("price_more_desc")
	private String price_more_desc;
	
	@Expose
	private String updateline;
	
	public String getAverage() {
		return average;
	}
	public String getDateline() {
		return dateline;
	}
	public String getDesc() {
		return desc;
	}
	public String getPrice() {
		return price;
	}
	/**
	 * Gson fills the fields directly, so renaming these accessors does not affect parsing, but
	 * renaming a field or its annotation value does.
	 */
	public String getPriceMore() {
		return price_more;
	}
	public String getPriceMoreDesc() {
		return price_more_desc;
	}
	public String getRent() {
		return rent;
	}
	public String getUpdateline() {
		return updateline;
	}
	public void setAverage(String average) {
		this.average = average;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPriceMore(String price) {
		this.price_more = price;
	}
	public void setPriceMoreDesc(String price) {
		this.price_more_desc = price;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	public void setUpdateline(String updateline) {
		this.updateline = updateline;
	}
}
