/*
 * Carries one page of comment entries: the list itself, a single top entry kept apart from it, a
 * total count and a lastid, all set and read unchanged.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class NewsLiveCommentBean implements Serializable {

	private static final long serialVersionUID = -4484226332893319602L;
	private int lastid;
	private int total;
	/**
	 * Held apart from lists; nothing here keeps the same entry out of lists.
	 */
	private NewsCommentFloors top;
	private List<NewsCommentFloors> lists;

	public NewsCommentFloors getTop() {
		return top;
	}

	public void setTop(NewsCommentFloors top) {
		this.top = top;
	}

	public int getLastid() {
		return lastid;
	}

	public void setLastid(int lastid) {
		this.lastid = lastid;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<NewsCommentFloors> getLists() {
		return lists;
	}

	public void setLists(List<NewsCommentFloors> lists) {
		this.lists = lists;
	}

}
