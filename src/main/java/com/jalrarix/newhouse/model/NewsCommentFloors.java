/*
 * Holds one comment entry as a plain serializable bean: author fields, text, counters, flags and a
 * timestamp, plus a list of further entries of the same type in pids, so entries can nest into a
 * tree. Every field is set and read through pass-through accessors that do no checks. clone()
 * builds a fresh instance by copying each field through its setter. The values are copied as they
 * stand, and the pids list is handed over by reference, so the copy and the original share one
 * child list.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class NewsCommentFloors implements Serializable {

	private static final long serialVersionUID = 7514235698023844928L;

	private String id;
	private String ids;
	/**
	 * 是否置顶
	 */
	private boolean isTop=false;
	private int count = 0;
	private String phone;
	private String avatar;

	private String uname;
	private String ask;
	private String n_reply;
	private long dateline = 0;
	/**
	 * Children of this entry, of the same type; stays null until setPids is called, so readers
	 * must handle null.
	 */
	private List<NewsCommentFloors> pids;
	private int total = 0;
	private String stat;
	private int asktype = 0;
	/**
	 * 是否也表示为分割线
	 */
	private boolean isSperate = false;

	/**
	 * 是否被点赞
	 */
	private String isvote;

	public boolean isSperate() {
		return isSperate;
	}

	public void setIsSperate(boolean isSperate) {
		this.isSperate = isSperate;
	}

	public String getIsvote() {
		return isvote;
	}

	public void setIsvote(String isvote) {
		this.isvote = isvote;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean top) {
		isTop = top;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public int getAsktype() {
		return asktype;
	}

	public void setAsktype(int asktype) {
		this.asktype = asktype;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIds(String ids) {
		this.ids = ids;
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

	public String getN_reply() {
		return n_reply;
	}

	public void setN_reply(String n_reply) {
		this.n_reply = n_reply;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setPids(List<NewsCommentFloors> pids) {
		this.pids = pids;
	}

	public String getId() {
		return id;
	}

	public String getIds() {
		return ids;
	}

	public long getDateline() {
		return dateline;
	}

	public List<NewsCommentFloors> getPids() {
		return pids;
	}

	/**
	 * Builds the copy with new instead of super.clone(), so the class needs no Cloneable and no
	 * exception is thrown; any field added later must also be copied here, or the copy keeps that
	 * field's default.
	 */
	@Override
	public NewsCommentFloors clone() {
		NewsCommentFloors n = new NewsCommentFloors();
		n.setAsk(ask);
		n.setAsktype(asktype);
		n.setAvatar(avatar);
		n.setCount(count);
		n.setDateline(dateline);
		n.setId(id);
		n.setIds(ids);
		n.setN_reply(n_reply);
		n.setPhone(phone);
		n.setPids(pids);
		n.setStat(stat);
		n.setTotal(total);
		n.setUname(uname);
		n.setIsSperate(isSperate);
		n.setIsvote(isvote);
		n.setTop(isTop);
		return n;
	}

}
