/*
 * Carries one month's average price alongside street and district prices, all kept as strings as
 * received, with no parsing or checks.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and changing the
 * fields breaks reading copies serialized earlier.
 */
public class HousePriceModel implements Serializable {
	private String averprice;
	private String month;
	private String streetprice;
	private String districtprice;

	public String getAverprice() {
		return averprice;
	}

	public void setAverprice(String averprice) {
		this.averprice = averprice;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getStreetprice() {
		return streetprice;
	}

	public void setStreetprice(String streetprice) {
		this.streetprice = streetprice;
	}

	public String getDistrictprice() {
		return districtprice;
	}

	public void setDistrictprice(String districtprice) {
		this.districtprice = districtprice;
	}

}
