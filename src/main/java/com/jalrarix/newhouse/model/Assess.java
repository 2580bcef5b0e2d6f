/*
 * Serializable holder for one appraisal entry: broker id, appraisal text, dateline, phone and true
 * name, all strings with plain accessors.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class Assess implements Serializable {

	/**
	 * A fixed id keeps serialized records compatible as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 5525291503392555225L;
	private String brokerid;
	private String appraise;
	private String dateline;
	private String phone;
	private String truename;


	public void setBrokerid(String brokerid) {
		this.brokerid = brokerid;
	}

	public String getBrokerid() {
		return brokerid;
	}

	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}

	public String getAppraise() {
		return appraise;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDateline() {
		return dateline;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

}
