/*
 * Holds one page of live entries as a serializable bean: a status, first and last ids, a top list
 * and a main list of NewsLiveContent, a list of date strings, and a public list of small id-title
 * items. Accessors pass values through unchanged and leave unset lists null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class NewsLiveListsBean implements Serializable {

	private static final long serialVersionUID = 5412340976234377759L;
	private int live_status;
	private int live_lastid;
	private int live_firstid;
	private List<NewsLiveContent> live_top;
	private List<String> live_date;
	private List<NewsLiveContent> live_lists;
	/**
	 * A public field with no accessors, unlike the rest. DikuaiItem implements Serializable, so
	 * this list is serialized along with the bean.
	 */
	public List<DikuaiItem> live_dklists;

	public List<NewsLiveContent> getLive_top() {
		return live_top;
	}

	public void setLive_top(List<NewsLiveContent> live_top) {
		this.live_top = live_top;
	}

	public int getLive_firstid() {
		return live_firstid;
	}

	public void setLive_firstid(int live_firstid) {
		this.live_firstid = live_firstid;
	}

	public int getLive_status() {
		return live_status;
	}

	public void setLive_status(int live_status) {
		this.live_status = live_status;
	}

	public int getLive_lastid() {
		return live_lastid;
	}

	public void setLive_lastid(int live_lastid) {
		this.live_lastid = live_lastid;
	}

	public List<String> getLive_date() {
		return live_date;
	}

	public void setLive_date(List<String> live_date) {
		this.live_date = live_date;
	}

	public List<NewsLiveContent> getLive_lists() {
		return live_lists;
	}

	public void setLive_lists(List<NewsLiveContent> live_lists) {
		this.live_lists = live_lists;
	}


	/**
	 * Declares no serialVersionUID, so Java derives one from the class shape; adding or changing
	 * fields alters it, and earlier serialized data will no longer load.
	 */
	public static class DikuaiItem implements Serializable {
		public String id;
		public String title;
	}

}
