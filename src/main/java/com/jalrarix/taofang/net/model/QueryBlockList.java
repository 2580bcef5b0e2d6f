/*
 * One block entry with an int id, a name and a double average price. Unset numbers read as 0 and
 * an unset name as null; toString prints all three fields.
 */
package com.jalrarix.taofang.net.model;

public class QueryBlockList {

	private int blockid;// 板块ID
	private String blockname;// 板块名
	/**
	 * averprice is a double, so a whole price such as 12000 prints as 12000.0 in toString.
	 */
	private double averprice;// 均价

	public void setBlockid(int blockid) {
		this.blockid = blockid;
	}

	public int getBlockid() {
		return blockid;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setAverprice(double averprice) {
		this.averprice = averprice;
	}

	public double getAverprice() {
		return averprice;
	}

	@Override
	public String toString() {
		return "QueryBlockList{" +
				"blockid=" + blockid +
				", blockname='" + blockname + '\'' +
				", averprice=" + averprice +
				'}';
	}
}
