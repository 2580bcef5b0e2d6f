/*
 * Models one record made of an id, a picture, a description and a list of ShopFenBu blocks. Each
 * block has its own id, name, description and location picture, with x and y kept as strings.
 * ShopDisWrap adds one level of nesting, holding a single record under airscape_info. Every field
 * is stored and returned as given, with no parsing, checks or copies.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class ShopDistribution implements Serializable{
	
	public static class ShopDisWrap implements Serializable{
		
		public ShopDistribution getAirscape_info() {
			return airscape_info;
		}

		public void setAirscape_info(ShopDistribution airscape_info) {
			this.airscape_info = airscape_info;
		}

		private ShopDistribution airscape_info;
		  
	}
	
	private String a_id;
	private String a_pic;
	private String a_description;
	private List<ShopFenBu> a_blocks;
	
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public String getA_pic() {
		return a_pic;
	}
	public void setA_pic(String a_pic) {
		this.a_pic = a_pic;
	}
	public String getA_description() {
		return a_description;
	}
	public void setA_description(String a_description) {
		this.a_description = a_description;
	}
	public List<ShopFenBu> getA_blocks() {
		return a_blocks;
	}
	public void setA_blocks(List<ShopFenBu> a_blocks) {
		this.a_blocks = a_blocks;
	}

	public static class ShopFenBu implements Serializable{

		private String b_id;
		private String b_name;
		/**
		 * b_x and b_y are strings, so a caller positioning a block must parse them and handle null
		 * or non-numeric text.
		 */
		private String b_x;
		private String b_y;
		private String b_description;
		private String b_locationpic;
		public String getB_id() {
			return b_id;
		}
		public void setB_id(String b_id) {
			this.b_id = b_id;
		}
		public String getB_name() {
			return b_name;
		}
		public void setB_name(String b_name) {
			this.b_name = b_name;
		}
		public String getB_x() {
			return b_x;
		}
		public void setB_x(String b_x) {
			this.b_x = b_x;
		}
		public String getB_y() {
			return b_y;
		}
		public void setB_y(String b_y) {
			this.b_y = b_y;
		}
		public String getB_description() {
			return b_description;
		}
		public void setB_description(String b_description) {
			this.b_description = b_description;
		}
		public String getB_locationpic() {
			return b_locationpic;
		}
		public void setB_locationpic(String b_locationpic) {
			this.b_locationpic = b_locationpic;
		}
		
	}
}
