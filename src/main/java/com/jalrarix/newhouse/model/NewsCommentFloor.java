/*
 * Serializable holder for one floor of a news comment thread: date, question text, user name, a
 * separator flag, a reply field and two id Strings. It contains only accessors.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewsCommentFloor  implements Serializable{
	

	private String dateline;
	private String ask;
	private String uname;

	/**
	 * The getter isSperate() and setter setIsSperate() yield different bean property names,
	 * sperate and isSperate, for the same field.
	 */
	private boolean isSperate;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String n_reply;
	/**
	 * ids and id are separate String fields with separate accessors; setting one does not change
	 * the other.
	 */
	private String ids;
	private String id;
	
	
	public void setId(String id) {
		this.id = id;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getAsk() {
		return ask;
	}
	public void setAsk(String ask) {
		this.ask = ask;
	}
	
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getId() {
		return id;
	}
	public String getDateline() {
		return dateline;
	}
	
	public boolean isSperate() {
		return isSperate;
	}
	
	public void setIsSperate(boolean isSperate) {
		this.isSperate = isSperate;
	}
	
	public String getN_reply() {
		return n_reply;
	}
	
	public void setN_reply(String n_reply) {
		this.n_reply = n_reply;
	}
	public String getIds() {
		return ids;
	}
	
	public void setIds(String ids) {
		this.ids = ids;
	}
}
