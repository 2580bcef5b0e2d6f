/*
 * Serializable response holder with a result code, a message and a UserBean payload, compared by
 * value across all three fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private int result;

	private String msg;

	private UserBean data;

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

	public UserBean getData() {
		return data;
	}

	public void setData(UserBean data) {
		this.data = data;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		UserInfo info = (UserInfo) o;

		// Payload equality depends on UserBean.equals, and two null payloads are treated as equal.
		return (result == info.result)
				&& (msg != null ? msg.equals(info.msg) : info.msg == null)
				&& (data != null ? data.equals(info.data) : info.data == null);

	}

	@Override
	public int hashCode() {
		// Each null field contributes 0, so the hash stays consistent with equals for null
		// messages and payloads.
		int hashCodel = result;
		hashCodel = 31 * hashCodel + (msg != null ? msg.hashCode() : 0);
		hashCodel = 31 * hashCodel + (data != null ? data.hashCode() : 0);
		return hashCodel;
	}
}
