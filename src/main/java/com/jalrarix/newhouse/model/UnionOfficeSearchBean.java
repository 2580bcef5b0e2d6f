/*
 * Serializable holder of five string fields with plain getters and setters that do no checks, so
 * each field stays null until set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and changing
 * the fields changes it.
 */
public class UnionOfficeSearchBean implements Serializable {
	private String office_brand_id; // id
	private String blockname; // 名称
	private String brand_name;
	private String compose_name;
	private String area;

	public String getOffice_brand_id() {
		return office_brand_id;
	}

	public void setOffice_brand_id(String office_brand_id) {
		this.office_brand_id = office_brand_id;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCompose_name() {
		return compose_name;
	}

	public void setCompose_name(String compose_name) {
		this.compose_name = compose_name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

}
