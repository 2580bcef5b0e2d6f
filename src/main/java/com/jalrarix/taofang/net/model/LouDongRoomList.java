/*
 * Groups a list of room entries with two String values, min_floor and xiaokong_image, reached
 * through plain getters and setters. The nested RoomlistEntity holds one room's fields, all
 * Strings apart from the boolean isAdd, and is Serializable on its own while the outer type is
 * not. Lists and values are stored and returned by reference with no copying, parsing or
 * validation, so every field is null, or false for isAdd, until something sets it.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class LouDongRoomList {

	private String min_floor;// 底层楼层
	private String xiaokong_image;// 小空图片路径
	/**
	 * Stored exactly as given; getRoomlist hands back the same list instance, so callers that add
	 * or remove entries change this object.
	 */
	private List<RoomlistEntity> roomlist;

	public String getMin_floor() {
		return min_floor;
	}

	public void setMin_floor(String min_floor) {
		this.min_floor = min_floor;
	}

	public String getXiaokong_image() {
		return xiaokong_image;
	}

	public void setXiaokong_image(String xiaokong_image) {
		this.xiaokong_image = xiaokong_image;
	}

	public List<RoomlistEntity> getRoomlist() {
		return roomlist;
	}

	public void setRoomlist(List<RoomlistEntity> roomlist) {
		this.roomlist = roomlist;
	}

	/**
	 * As a static nested class it holds no reference to an enclosing LouDongRoomList, so an entity
	 * can be created or serialized without one. No serialVersionUID is declared, so the runtime
	 * computes one from the class shape and changing its fields makes older serialized entities
	 * unreadable.
	 */
	public static class RoomlistEntity implements Serializable {
		private String airscape_name;
		private String room_id;
		private String block_id;
		private String roomnum;
		private String unit;
		/**
		 * floor_num and floor_name are independent Strings; nothing here derives one from the
		 * other or checks that they agree.
		 */
		private String floor_num;
		private String floor_name;
		private String hx;
		private String jzarea;
		private String orientation;
		private String salestat;
		private String totalprice;
		private String hx_id;
		private String tingshi;
		private String pic_picture;
		private String pic_desc;
		private String block_name;
		private String count_unit;
		private String count_floor;
		private String buildingtype_str;
		private String decoration_str;
		private String kaipan_text;
		private String ruzhu_text;
		/**
		 * salestat and salestat_str are separate fields with no code linking them, so setting one
		 * leaves the other unchanged.
		 */
		private String salestat_str;
		private String flats;

		/**
		 * Unlike the other fields this flag is a primitive that defaults to false, and it is not
		 * transient, so it is serialized with the entity. Because its accessors are isAdd and
		 * setAdd, JavaBeans introspection reports the property as add rather than isAdd.
		 */
		private boolean isAdd;
		/**
		 * price sits beside totalprice with no code tying them together; each is set and read on
		 * its own.
		 */
		private String price;

		public String getFlats() {
			return flats;
		}

		public void setFlats(String flats) {
			this.flats = flats;
		}

		public boolean isAdd() {
			return isAdd;
		}

		public void setAdd(boolean isAdd) {
			this.isAdd = isAdd;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		/**
		 * No setter exists for airscape_name, so unlike its neighbours it stays null unless
		 * something writes the field directly.
		 */
		public String getAirscape_name() {
			return airscape_name;
		}

		public String getRoom_id() {
			return room_id;
		}

		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}

		public String getBlock_id() {
			return block_id;
		}

		public void setBlock_id(String block_id) {
			this.block_id = block_id;
		}

		public String getRoomnum() {
			return roomnum;
		}

		public void setRoomnum(String roomnum) {
			this.roomnum = roomnum;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getFloor_num() {
			return floor_num;
		}

		public void setFloor_num(String floor_num) {
			this.floor_num = floor_num;
		}

		public String getFloor_name() {
			return floor_name;
		}

		public void setFloor_name(String floor_name) {
			this.floor_name = floor_name;
		}

		public String getHx() {
			return hx;
		}

		public void setHx(String hx) {
			this.hx = hx;
		}

		public String getJzarea() {
			return jzarea;
		}

		public void setJzarea(String jzarea) {
			this.jzarea = jzarea;
		}

		public String getOrientation() {
			return orientation;
		}

		public void setOrientation(String orientation) {
			this.orientation = orientation;
		}

		public String getSalestat() {
			return salestat;
		}

		public void setSalestat(String salestat) {
			this.salestat = salestat;
		}

		public String getTotalprice() {
			return totalprice;
		}

		public void setTotalprice(String totalprice) {
			this.totalprice = totalprice;
		}

		public String getHx_id() {
			return hx_id;
		}

		public void setHx_id(String hx_id) {
			this.hx_id = hx_id;
		}

		public String getTingshi() {
			return tingshi;
		}

		public void setTingshi(String tingshi) {
			this.tingshi = tingshi;
		}

		public String getPic_picture() {
			return pic_picture;
		}

		public void setPic_picture(String pic_picture) {
			this.pic_picture = pic_picture;
		}

		public String getPic_desc() {
			return pic_desc;
		}

		public void setPic_desc(String pic_desc) {
			this.pic_desc = pic_desc;
		}

		public String getBlock_name() {
			return block_name;
		}

		public void setBlock_name(String block_name) {
			this.block_name = block_name;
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

		public String getBuildingtype_str() {
			return buildingtype_str;
		}

		public void setBuildingtype_str(String buildingtype_str) {
			this.buildingtype_str = buildingtype_str;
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

		public String getSalestat_str() {
			return salestat_str;
		}

		public void setSalestat_str(String salestat_str) {
			this.salestat_str = salestat_str;
		}
	}
}
