/*
 * Describes one block laid out as a grid of rooms. ShopBlockInfo carries the row and column
 * counts, a RoadInfo naming a road item for each of four sides, and the list of ShopRoom entries.
 * Each room is placed at a row and column and carries a ShopItem that may be null. Only
 * ShopBlockInfo can build itself from JSON, through the shared Gson from SoapService. Unlike the
 * types in the other files, none of these classes implements Serializable.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.api.SoapService;

import java.util.List;

public class ShopDistributionDetail {
	
	private ShopBlockInfo block_info;
	
	public ShopBlockInfo getBlock_info() {
		return block_info;
	}

	public void setBlock_info(ShopBlockInfo block_info) {
		this.block_info = block_info;
	}

	public static class ShopBlockInfo{
		/**
		 * Parses the block JSON with SoapService's Gson. The nested b_road and b_rooms values are
		 * built as RoadInfo and ShopRoom from the field types, and missing int fields stay 0.
		 */
		public static ShopBlockInfo objectFromData(String data) {
			return SoapService.getGson().fromJson(data, ShopBlockInfo.class);
		}

		private String b_id;
		private String b_description;
		/**
		 * b_room_row and b_room_col are not checked against b_rooms: a 3 by 4 grid may list fewer
		 * than 12 rooms, and a room's r_row or r_col may fall outside the counts, so bound-check
		 * before indexing a grid array.
		 */
		private int b_room_row;
		private int b_room_col;
		private RoadInfo b_road;
		private List<ShopRoom> b_rooms;
		public String getB_id() {
			return b_id;
		}
		public void setB_id(String b_id) {
			this.b_id = b_id;
		}
		public String getB_description() {
			return b_description;
		}
		public void setB_description(String b_description) {
			this.b_description = b_description;
		}
		public int getB_room_row() {
			return b_room_row;
		}
		public void setB_room_row(int b_room_row) {
			this.b_room_row = b_room_row;
		}
		public int getB_room_col() {
			return b_room_col;
		}
		public void setB_room_col(int b_room_col) {
			this.b_room_col = b_room_col;
		}
		public RoadInfo getB_road() {
			return b_road;
		}
		public void setB_road(RoadInfo b_road) {
			this.b_road = b_road;
		}
		
		public List<ShopRoom> getB_rooms() {
			return b_rooms;
		}
		public void setB_rooms(List<ShopRoom> b_rooms) {
			this.b_rooms = b_rooms;
		}
	}
	
	/**
	 * Each side is an independent RoadItem and any of them can be null, so check a side before
	 * reading it.
	 */
	public static class RoadInfo{
		private RoadItem up;
		private RoadItem down;
		private RoadItem left;
		private RoadItem right;
		public RoadItem getUp() {
			return up;
		}
		public void setUp(RoadItem up) {
			this.up = up;
		}
		public RoadItem getDown() {
			return down;
		}
		public void setDown(RoadItem down) {
			this.down = down;
		}
		public RoadItem getLeft() {
			return left;
		}
		public void setLeft(RoadItem left) {
			this.left = left;
		}
		public RoadItem getRight() {
			return right;
		}
		public void setRight(RoadItem right) {
			this.right = right;
		}
		
	}
	
	public static class RoadItem{
		/**
		 * disp is a primitive int, so an absent value reads 0 rather than null.
		 */
		private int disp;
		private String name;
		private String direction;
		public int getDisp() {
			return disp;
		}
		public void setDisp(int disp) {
			this.disp = disp;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDirection() {
			return direction;
		}
		public void setDirection(String direction) {
			this.direction = direction;
		}
	}
	
	public static class ShopRoom{

		private String r_id;
		private String r_roomnum;
		private String r_shangpuid;
		private int r_row;
		private int r_col;
		/**
		 * shop_info is a nested ShopItem and stays null when it is not set.
		 */
		private ShopItem shop_info;
		public String getR_id() {
			return r_id;
		}
		public void setR_id(String r_id) {
			this.r_id = r_id;
		}
		public String getR_roomnum() {
			return r_roomnum;
		}
		public void setR_roomnum(String r_roomnum) {
			this.r_roomnum = r_roomnum;
		}
		public String getR_shangpuid() {
			return r_shangpuid;
		}
		public void setR_shangpuid(String r_shangpuid) {
			this.r_shangpuid = r_shangpuid;
		}
		public int getR_row() {
			return r_row;
		}
		public void setR_row(int r_row) {
			this.r_row = r_row;
		}
		public int getR_col() {
			return r_col;
		}
		public void setR_col(int r_col) {
			this.r_col = r_col;
		}
		public ShopItem getShop_info() {
			return shop_info;
		}
		public void setShop_info(ShopItem shop_info) {
			this.shop_info = shop_info;
		}
		
	}
	
}
