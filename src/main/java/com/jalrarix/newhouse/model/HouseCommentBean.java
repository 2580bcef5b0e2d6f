/*
 * Serializable page of items, holding the overall count and an image count beside the list.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * <h3>点评列表数据模型</h3>
 * <p>
 * 包含点评列表数据和总条数数据
 */
public class HouseCommentBean implements Serializable {

	/**
	 * A fixed value keeps saved instances readable after the class changes, as long as this number
	 * is kept.
	 */
	private static final long serialVersionUID = 8028733282386181264L;
	
	private List<HouseCommentItem> list;
	
	/**
	 * Set independently, so nothing here ties it to list.size().
	 */
	private int total;

	public List<HouseCommentItem> getList() {
		return list;
	}

	public void setList(List<HouseCommentItem> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	private int imgtotal;

	public int getImgtotal() {
		return imgtotal;
	}

	public void setImgtotal(int imgtotal) {
		this.imgtotal = imgtotal;
	}
	
}
