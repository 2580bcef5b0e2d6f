/*
 * Serializable holder for one block's second-hand pricing figures, counts and picture references.
 * Each field is read and written through a plain getter and setter, with no conversion or checks.
 * Prices, distance and the ratio are kept as strings and passed through as received. The trend,
 * counts, attended flag and rank are ints that read as 0 when never set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class SecondHouseTrend implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 5065140436891338953L;

	private String id;
	private String blockname;
	private String district;
	private String distance;
	private String sellaverprice;
	/**
	 * mon_trend is an int while mon_ratio below is a String, so callers cannot handle the two the
	 * same way.
	 */
	private int mon_trend;
	private String mon_ratio;
	private int sellcount;
	private int rentcount;
	private int is_attended;
	private String pic_trend;
	private String pic;
	/**
	 * price_rank and block_count both default to 0, and nothing here relates the rank to the
	 * count.
	 */
	private int price_rank;
	private int block_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSellaverprice() {
		return sellaverprice;
	}

	public void setSellaverprice(String sellaverprice) {
		this.sellaverprice = sellaverprice;
	}

	public int getMon_trend() {
		return mon_trend;
	}

	public void setMon_trend(int mon_trend) {
		this.mon_trend = mon_trend;
	}

	public String getMon_ratio() {
		return mon_ratio;
	}

	public void setMon_ratio(String mon_ratio) {
		this.mon_ratio = mon_ratio;
	}

	public int getSellcount() {
		return sellcount;
	}

	public void setSellcount(int sellcount) {
		this.sellcount = sellcount;
	}

	public int getRentcount() {
		return rentcount;
	}

	public void setRentcount(int rentcount) {
		this.rentcount = rentcount;
	}

	public int getIs_attended() {
		return is_attended;
	}

	public void setIs_attended(int is_attended) {
		this.is_attended = is_attended;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic_trend() {
		return pic_trend;
	}

	public void setPic_trend(String pic_trend) {
		this.pic_trend = pic_trend;
	}

	public int getPrice_rank() {
		return price_rank;
	}

	public void setPrice_rank(int price_rank) {
		this.price_rank = price_rank;
	}

	public int getBlock_count() {
		return block_count;
	}

	public void setBlock_count(int block_count) {
		this.block_count = block_count;
	}

}
