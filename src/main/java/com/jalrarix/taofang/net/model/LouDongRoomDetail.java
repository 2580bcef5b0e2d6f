/*
 * Carries sixteen String fields describing one room, each with a getter and setter that only
 * return or store the value. Nothing is parsed or checked, so numeric-looking values such as
 * totalprice, jzarea, count_unit and count_floor stay as text, and each field is null until its
 * setter runs.
 */
package com.jalrarix.taofang.net.model;

/**
 * This class does not implement Serializable, unlike LouDongRoomList.RoomlistEntity, so Java
 * object serialization rejects it as it stands.
 */
public class LouDongRoomDetail {
	private String roomnum;
	private String block_name;
	private String hx;
	private String unit;
	private String pic_desc;
	private String pic_address;
	private String pic_thumb;
	private String jzarea;
	private String floor_name;
	private String count_unit;
	private String count_floor;
	/**
	 * Spelled buildringtype_str here but buildingtype_str in LouDongRoomList.RoomlistEntity, so
	 * code copying values between the two types must pair these differently named accessors.
	 */
	private String buildringtype_str;
	private String decoration_str;
	private String kaipan_text;
	private String ruzhu_text;
	/**
	 * Held as a String, so any sum or comparison needs the caller to parse it first.
	 */
	private String totalprice;
	
	public String getRoomnum() {
		return roomnum;
	}
	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}
	public String getBlock_name() {
		return block_name;
	}
	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}
	public String getHx() {
		return hx;
	}
	public void setHx(String hx) {
		this.hx = hx;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPic_desc() {
		return pic_desc;
	}
	public void setPic_desc(String pic_desc) {
		this.pic_desc = pic_desc;
	}
	public String getPic_address() {
		return pic_address;
	}
	public void setPic_address(String pic_address) {
		this.pic_address = pic_address;
	}
	public String getPic_thumb() {
		return pic_thumb;
	}
	public void setPic_thumb(String pic_thumb) {
		this.pic_thumb = pic_thumb;
	}
	public String getJzarea() {
		return jzarea;
	}
	public void setJzarea(String jzarea) {
		this.jzarea = jzarea;
	}
	public String getFloor_name() {
		return floor_name;
	}
	public void setFloor_name(String floor_name) {
		this.floor_name = floor_name;
	}
	public String getCount_unit() {
		return count_unit;
	}
	public void setCount_unit(String count_unit) {
		this.count_unit = count_unit;
	}
	public String getCount_floor() {
		return count_floor;
	}
	public void setCount_floor(String count_floor) {
		this.count_floor = count_floor;
	}
	public String getBuildringtype_str() {
		return buildringtype_str;
	}
	public void setBuildringtype_str(String buildringtype_str) {
		this.buildringtype_str = buildringtype_str;
	}
	public String getDecoration_str() {
		return decoration_str;
	}
	public void setDecoration_str(String decoration_str) {
		this.decoration_str = decoration_str;
	}
	public String getKaipan_text() {
		return kaipan_text;
	}
	public void setKaipan_text(String kaipan_text) {
		this.kaipan_text = kaipan_text;
	}
	public String getRuzhu_text() {
		return ruzhu_text;
	}
	public void setRuzhu_text(String ruzhu_text) {
		this.ruzhu_text = ruzhu_text;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
}
