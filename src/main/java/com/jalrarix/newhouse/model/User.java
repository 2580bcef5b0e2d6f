/*
 * Carries one user's profile and account fields as a mutable serializable object, together with an
 * int result code, a status and a message. Every field has a plain getter and setter that store
 * and return the value unchanged, with no validation, defaults or derived values. Callers fill it
 * field by field or through the result-only constructor.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel through Java object serialization, and every
 * field is an int or a String.
 */
public class User implements Serializable {

	private int result;
	private String mobile;
	private String password;
	private String u_avater;

	private String u_id;
	private String u_realname;
	private String u_username;
	private String u_avaterp;
	private String u_phone;
	private String u_company;
	private String u_address;
	private String u_area;
	private String u_district;
	/**
	 * Kept as a String, so no numeric parsing or formatting happens here and callers convert it
	 * themselves.
	 */
	private String u_money;
	private String u_store;
	private int status;
	private String msg;

	/**
	 * Leaves every String field null and both ints at 0 until setters run.
	 */
	public User() {
	}

	/**
	 * Sets only result, so all other fields keep their defaults: null for Strings and 0 for
	 * status.
	 */
	public User(int result) {
		this.result = result;
	}

	public String getMobile() {
		return mobile;
	}

	public String getU_avater() {
		return u_avater;
	}

	public void setU_avater(String u_avater) {
		this.u_avater = u_avater;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getPassword() {
		return password;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;

	}

	public String getU_username() {
		return u_username;
	}

	public void setU_username(String u_username) {
		this.u_username = u_username;
	}

	public String getU_avaterp() {
		return u_avaterp;
	}

	public void setU_avaterp(String u_avaterp) {
		this.u_avaterp = u_avaterp;
	}

	public String getU_realname() {
		return u_realname;
	}

	public void setU_realname(String u_realname) {
		this.u_realname = u_realname;
	}

	public String getU_phone() {
		return u_phone;
	}

	public void setU_phone(String u_phone) {
		this.u_phone = u_phone;
	}

	public String getU_company() {
		return u_company;
	}

	public void setU_company(String u_company) {
		this.u_company = u_company;
	}

	public String getU_address() {
		return u_address;
	}

	public void setU_address(String u_address) {
		this.u_address = u_address;
	}

	public String getU_area() {
		return u_area;
	}

	public void setU_area(String u_area) {
		this.u_area = u_area;
	}

	public String getU_district() {
		return u_district;
	}

	public void setU_district(String u_district) {
		this.u_district = u_district;
	}

	public String getU_money() {
		return u_money;
	}

	public void setU_money(String u_money) {
		this.u_money = u_money;
	}

	public int getResult() {
		return result;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getU_store() {
		return u_store;
	}

	public void setU_store(String u_store) {
		this.u_store = u_store;
	}
}
