/*
 * Holds a claim result as an int receive_status and a msg string, with no logic beyond accessors;
 * an unset status reads as 0.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class RentAllowance implements Serializable{
	private int  receive_status; //领取状态 0=未领取 1=已领取
	private String msg;

	public int getReceive_status() {
		return receive_status;
	}

	public void setReceive_status(int receive_status) {
		this.receive_status = receive_status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
