/*
 * Holds one entry's values as String fields, the ints status and fail_type, and a boolean
 * isSelected, each behind a plain getter and setter. It is Serializable with no serialVersionUID,
 * so the runtime derives one from the fields and any change to them stops older serialized copies
 * from reading back.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MyLRPublish implements Serializable {

	private String price_str;
	private String kefu_telno;
	private String house_id;
	private String title;
	private String price;
	private String block_name;
	/**
	 * status_ch and the int status are separate fields; setting one does not update the other.
	 */
	private String status_ch;
	private int status;
	private String publish_time;
	/**
	 * fail_type reads 0 when never set and is independent of fail_reason.
	 */
	private int fail_type;
	private String fail_reason;
	private String checkin_time;

	/**
	 * Not transient, so the selection flag travels with the object when serialized. The isSelected
	 * and setSelected pair gives it the bean property name selected.
	 */
	private boolean isSelected;
	
	

	public String getPrice_str() {
		return price_str;
	}

	public void setPrice_str(String price_str) {
		this.price_str = price_str;
	}

	public String getKefu_telno() {
		return kefu_telno;
	}

	public void setKefu_telno(String kefu_telno) {
		this.kefu_telno = kefu_telno;
	}

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBlock_name() {
		return block_name;
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus_ch() {
		return status_ch;
	}

	public void setStatus_ch(String status_ch) {
		this.status_ch = status_ch;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public int getFail_type() {
		return fail_type;
	}

	public void setFail_type(int fail_type) {
		this.fail_type = fail_type;
	}

	public String getFail_reason() {
		return fail_reason;
	}

	public void setFail_reason(String fail_reason) {
		this.fail_reason = fail_reason;
	}

	public String getCheckin_time() {
		return checkin_time;
	}

	public void setCheckin_time(String checkin_time) {
		this.checkin_time = checkin_time;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	

}
