/*
 * Serializable result wrapper holding a result code, message, total and a list of
 * HouseCommentItem, with value equality over all four fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentConfigInfo implements Serializable {
	/**
	 * A fixed ID keeps serialized instances readable after compatible field changes, unlike the
	 * derived ID used when none is declared.
	 */
	private static final long serialVersionUID = -2158054885830575854L;
	private String total;
	/**
	 * The list's equals is element by element in order, so equality also depends on
	 * HouseCommentItem's own equals.
	 */
	private ArrayList<HouseCommentItem> list;
	private String msg;
	private int result;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<HouseCommentItem> getList() {
		return list;
	}

	public void setList(ArrayList<HouseCommentItem> list) {
		this.list = list;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CommentConfigInfo that = (CommentConfigInfo) o;

		if (result != that.result)
			return false;
		if (total != null ? !total.equals(that.total) : that.total != null)
			return false;
		if (list != null ? !list.equals(that.list) : that.list != null)
			return false;
		if (msg != null ? !msg.equals(that.msg) : that.msg != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// The local is named result1 because the field is named result. With all references null
		// and result = 1 the steps give 0, 0, 0, then 31*0+1 = 1.
		int result1 = total != null ? total.hashCode() : 0;
		result1 = 31 * result1 + (list != null ? list.hashCode() : 0);
		result1 = 31 * result1 + (msg != null ? msg.hashCode() : 0);
		result1 = 31 * result1 + result;
		return result1;
	}
}
