/*
 * Holds the fields of a sign-up request and, through getDigestParams, joins them into one
 * parameter string that ends with a key. The sign field is stored separately and never becomes
 * part of that string.
 */
package com.jalrarix.taofang.net.model;

import java.util.Arrays;

public class KanFangBaoMing {

	private int roomnum;
	private String userid;
	private String phone;
	protected String sign;

	public int getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(int roomnum) {
		this.roomnum = roomnum;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Sorting the eight name=value strings gives a fixed order no matter how the array is written:
	 * city, name, num, phone, project_id, roomnum, userid, visittime. Each is followed by &, and
	 * the string ends with key= and MyOrder.key. A null String field shows up as the text null.
	 */
	public String getDigestParams() {
		StringBuilder buff = new StringBuilder(120);
		String array[] = { "city=" + city, "num=" + num, "name=" + name,
				"project_id=" + project_id, "userid=" + userid,
				"roomnum=" + roomnum, "phone=" + phone, "visittime=" + visittime };
		Arrays.sort(array);
		for (String str : array) {
			buff.append(str).append("&");
		}
		return buff.append("key=").append(MyOrder.key).toString();
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getProject_id() {
		return project_id;
	}

	public void setProject_id(int project_id) {
		this.project_id = project_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getVisittime() {
		return visittime;
	}

	public void setVisittime(String visittime) {
		this.visittime = visittime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * These fields are declared after the methods; that order has no effect on getDigestParams,
	 * which sorts its parts.
	 */
	private int project_id;
	private String num;
	private String visittime;
	private String name;
	private String city;

}
