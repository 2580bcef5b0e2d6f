/*
 * Records a house the user has marked interest in: an id, house text, a status in two forms and an
 * add time.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class IntentHouse implements Serializable {
	private String i_id;
	private String i_house;
	/**
	 * The status is stored twice, in i_status and i_status_en, and setting one never updates the
	 * other.
	 */
	private String i_status;
	private String i_status_en;
	/**
	 * The only non-String field, read as 0 when unset; this class does not fix its unit.
	 */
	private long i_addtime;

	public String getI_id() {
		return i_id;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public long getI_addtime() {
		return i_addtime;
	}
	public void setI_addtime(long i_addtime) {
		this.i_addtime = i_addtime;
	}
	public String getI_house() {
		return i_house;
	}
	public void setI_house(String i_house) {
		this.i_house = i_house;
	}
	public String getI_status() {
		return i_status;
	}
	public void setI_status(String i_status) {
		this.i_status = i_status;
	}
	public String getI_status_en() {
		return i_status_en;
	}
	public void setI_status_en(String i_status_en) {
		this.i_status_en = i_status_en;
	}

}
