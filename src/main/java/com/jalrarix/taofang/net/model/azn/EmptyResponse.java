/*
 * Wraps a single msg string, accessed through getMessage and setMessage.
 */
package com.jalrarix.taofang.net.model.azn;

public class EmptyResponse {
	public String msg;
	public String getMessage() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}
}
