/*
 * Holds one house listing as nineteen String fields, with a setter for each grouped first and a
 * getter for each grouped after; both only assign or return, with no validation.
 */
package com.jalrarix.newhouse.model;

/**
 * Not Serializable and without an equals override, so two instances compare equal only when they
 * are the same object.
 */
public class MatchHouseInfo {
    
	/**
	 * Every field starts null until its setter runs, since there is no constructor beyond the
	 * default.
	 */
	private String id;
	private String title;
	private String telno;
	private String infotype;
	private String price;
	private String room;
	private String hall;
	private String toilet;
	private String pic_num;
	private String streetname;
	private String buildarea;
	private String pic;
	private String blockname;
	private String updatetime;
	private String status;
	private String yesterday_click_num;
	private String fitment;
	private String priceunit;
	private String renttype;

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}

	public void setRenttype(String renttype) {
		this.renttype = renttype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTelno(String telno) {
		this.telno = telno;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	/**
	 * Price, room, hall, toilet, picture count and click count are all kept as text, so any
	 * arithmetic or sorting needs the caller to parse them and handle null or non-numeric values.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public void setPic_num(String pic_num) {
		this.pic_num = pic_num;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}

	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setYesterday_click_num(String yesterday_click_num) {
		this.yesterday_click_num = yesterday_click_num;
	}

	public String getFitment() {
		return fitment;
	}

	/**
	 * priceunit is stored separately from price and is never combined with it here.
	 */
	public String getPriceunit() {
		return priceunit;
	}

	public String getRenttype() {
		return renttype;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTelno() {
		return telno;
	}

	public String getInfotype() {
		return infotype;
	}

	public String getPrice() {
		return price;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getToilet() {
		return toilet;
	}

	public String getPic_num() {
		return pic_num;
	}

	public String getStreetname() {
		return streetname;
	}

	public String getBuildarea() {
		return buildarea;
	}

	public String getPic() {
		return pic;
	}

	public String getBlockname() {
		return blockname;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Returns the raw text; a missing value comes back as null, not zero.
	 */
	public String getYesterday_click_num() {
		return yesterday_click_num;
	}

}
