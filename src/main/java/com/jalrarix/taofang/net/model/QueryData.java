/*
 * Wraps one list of QueryBlockList entries; the getter returns the stored list itself, so changes
 * made through it show in this object.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class QueryData {
	private List<QueryBlockList> blockList;

	public void setBlockList(List<QueryBlockList> blockList) {
		this.blockList = blockList;
	}

	public List<QueryBlockList> getBlockList() {
		return blockList;
	}

	@Override
	public String toString() {
		return "QueryData{" +
				"blockList=" + blockList +
				'}';
	}
}
