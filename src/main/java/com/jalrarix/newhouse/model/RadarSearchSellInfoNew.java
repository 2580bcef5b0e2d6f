/*
 * Serializable response holder with a result code, a message and a string payload, compared by
 * value over all three fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RadarSearchSellInfoNew implements Serializable {

	private int result;

	private String msg;

	private String data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Reads the same data field as getData, so getResp and getData always return one value.
	 */
	public String getResp() {
		return data;
	}

	/**
	 * Writes the data field, so it replaces whatever setData stored.
	 */
	public void setResp(String data) {
		this.data = data;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		RadarSearchSellInfoNew rssin = (RadarSearchSellInfoNew) o;

		return (result == rssin.result)
				&& (msg != null ? msg.equals(rssin.msg) : rssin.msg == null)
				&& (data != null ? data.equals(rssin.data) : rssin.data == null);

	}

	@Override
	public int hashCode() {
		// Folds the fields with multiplier 31, and a null field adds 0. For example, result 1 with
		// both strings null gives 31 * 31 = 961, matching equals for equal objects.
		int hashCodel = result;
		hashCodel = 31 * hashCodel + (msg != null ? msg.hashCode() : 0);
		hashCodel = 31 * hashCodel + (data != null ? data.hashCode() : 0);
		return hashCodel;
	}
}
