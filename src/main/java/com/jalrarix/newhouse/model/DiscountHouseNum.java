/*
 * Serializable result wrapper holding a result code, a message and a discounted-house count kept
 * as a String, with value equality over all three.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class DiscountHouseNum implements Serializable{
	private static final long serialVersionUID = -499443095835786430L;
	private int result;
	private String msg;
	/**
	 * The count stays a String, so callers parse it and must handle null or non-numeric text.
	 */
	private String discountHouseNum;
	
	/**
	 * Explicit no-argument constructor; adding another constructor without keeping this one would
	 * remove the default that reflective builders use.
	 */
	public DiscountHouseNum() {
		super();
	}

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

	public String getDiscountHouseNum() {
		return discountHouseNum;
	}

	public void setDiscountHouseNum(String discountHouseNum) {
		this.discountHouseNum = discountHouseNum;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DiscountHouseNum that = (DiscountHouseNum) o;

		if (result != that.result) return false;
		if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
		if (discountHouseNum != null ? !discountHouseNum.equals(that.discountHouseNum) : that.discountHouseNum != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Example: result 0, msg "a" (hash 97), count null gives 31*0+97 = 97, then 31*97+0 =
		// 3007.
		int result1 = result;
		result1 = 31 * result1 + (msg != null ? msg.hashCode() : 0);
		result1 = 31 * result1 + (discountHouseNum != null ? discountHouseNum.hashCode() : 0);
		return result1;
	}
}
