/*
 * Holds one block entry: an average price and a change ratio as doubles, plus id, name, sell
 * count, image and distance as strings, each with a plain getter and setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class SchoolScribingVillageList implements Serializable{
	/**
	 * The value is fixed, so serialized copies stay readable as long as field types do not change;
	 * keep it when editing.
	 */
	private static final long serialVersionUID = 9069746968632474409L;
	
	/**
	 * An unset double reads 0.0, which cannot be told apart from a real zero price or ratio.
	 */
	private double averprice;
	private double ratio;//涨跌幅
	private String blockid;
	private String blockname;
	private String sellcount;//在售房源数量
	private String b_img;
	private String block_distance;
	
	public double getAverprice() {
		return averprice;
	}
	public void setAverprice(double averprice) {
		this.averprice = averprice;
	}
	public double getRatio() {
		return ratio;
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	public String getBlockid() {
		return blockid;
	}
	public void setBlockid(String blockid) {
		this.blockid = blockid;
	}
	public String getBlockname() {
		return blockname;
	}
	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}
	public String getSellcount() {
		return sellcount;
	}
	public void setSellcount(String sellcount) {
		this.sellcount = sellcount;
	}
	public String getB_img() {
		return b_img;
	}
	public void setB_img(String b_img) {
		this.b_img = b_img;
	}
	public String getBlock_distance() {
		return block_distance;
	}
	public void setBlock_distance(String block_distance) {
		this.block_distance = block_distance;
	}
	
	
	
}
