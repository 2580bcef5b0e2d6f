/*
 * Serializable holder for one route entry: its id, title, order, time, phone, location,
 * description and participants text, plus lists of House and Block. Getters and setters store and
 * return the references exactly as given.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class Line implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or passed serialized forms readable while it stays the
	 * same, even after unrelated field changes.
	 */
	private static final long serialVersionUID = 8623815749539246833L;

	private String l_id;
	/**
	 * House here resolves to the package-level House, not LineEvent.House. The getter returns this
	 * same list, so changes made by callers are shared.
	 */
	private List<House> l_houses;
	private List<Block> l_blocks;
	private String l_title;
	private String l_order;
	private String l_time;
	private String l_tel;
	private String l_location;
	private String l_explan; //活动说明
	private String l_join;   //参加活动人员
	public String getL_id() {
		return l_id;
	}
	public void setL_id(String l_id) {
		this.l_id = l_id;
	}
	public String getL_title() {
		return l_title;
	}
	public void setL_title(String l_title) {
		this.l_title = l_title;
	}
	public String getL_order() {
		return l_order;
	}
	public void setL_order(String l_order) {
		this.l_order = l_order;
	}
	public List<House> getL_houses() {
		return l_houses;
	}
	public void setL_houses(List<House> l_houses) {
		this.l_houses = l_houses;
	}
	public List<Block> getL_blocks() {
		return l_blocks;
	}
	public void setL_blocks(List<Block> l_blocks) {
		this.l_blocks = l_blocks;
	}
	public String getL_time() {
		return l_time;
	}
	public void setL_time(String l_time) {
		this.l_time = l_time;
	}
	public String getL_tel() {
		return l_tel;
	}
	public void setL_tel(String l_tel) {
		this.l_tel = l_tel;
	}
	public String getL_location() {
		return l_location;
	}
	public void setL_location(String l_location) {
		this.l_location = l_location;
	}
	public String getL_explan() {
		return l_explan;
	}
	public void setL_explan(String l_explan) {
		this.l_explan = l_explan;
	}
	public String getL_join() {
		return l_join;
	}
	public void setL_join(String l_join) {
		this.l_join = l_join;
	}

}
