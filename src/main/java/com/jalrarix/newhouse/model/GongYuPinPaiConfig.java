/*
 * Holds seven text values with a plain setter and getter for each and no other logic. Nothing is
 * validated or converted: the counts and totals are kept as strings. A caller that does arithmetic
 * on room_count, room_total or store_count must parse them itself and handle null or non-numeric
 * text. Equality is by identity only.
 */
package com.jalrarix.newhouse.model;

public class GongYuPinPaiConfig {

	private String companyid;
	private String room_count;
	private String logo;
	private String remark;
	private String room_total;
	private String cid;
	private String store_count;


	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public void setRoom_count(String room_count) {
		this.room_count = room_count;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoom_total(String room_total) {
		this.room_total = room_total;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setStore_count(String store_count) {
		this.store_count = store_count;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getRoom_count() {
		return room_count;
	}

	public String getLogo() {
		return logo;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoom_total() {
		return room_total;
	}

	public String getCid() {
		return cid;
	}

	public String getStore_count() {
		return store_count;
	}

}
