/*
 * Serializable response holder with a result code, a message and a UserCreditsInfo payload,
 * compared by value across all three fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class UserCreditsResult implements Serializable {

	private int result;

	private String msg;

	private UserCreditsInfo data;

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

	public UserCreditsInfo getData() {
		return data;
	}

	public void setData(UserCreditsInfo data) {
		this.data = data;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		// The local variable shadows the result field, so this.result is needed below to read this
		// object's own code.
		UserCreditsResult result = (UserCreditsResult) o;

		// Payload equality defers to UserCreditsInfo.equals, and two null payloads count as equal.
		return (this.result == result.result)
				&& (msg != null ? msg.equals(result.msg) : result.msg == null)
				&& (data != null ? data.equals(result.data) : result.data == null);
	}

	@Override
	public int hashCode() {
		int hashCodel = result;
		hashCodel = 31 * hashCodel + (msg != null ? msg.hashCode() : 0);
		hashCodel = 31 * hashCodel + (data != null ? data.hashCode() : 0);
		return hashCodel;
	}
}
