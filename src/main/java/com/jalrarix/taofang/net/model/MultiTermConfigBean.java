/*
 * Pairs a titlte string with a list of ConfigBean entries, both set at construction and changeable
 * through setters.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class MultiTermConfigBean {
	private String titlte;
	private List<ConfigBean> data;

	/**
	 * As the only constructor it removes Java's implicit no-arg one; the list is kept by reference
	 * and either argument may be null.
	 */
	public MultiTermConfigBean(String titlte, List<ConfigBean> data) {
		this.titlte = titlte;
		this.data = data;
	}

	public String getTitlte() {
		return titlte;
	}

	public void setTitlte(String titlte) {
		this.titlte = titlte;
	}

	public List<ConfigBean> getData() {
		return data;
	}

	public void setData(List<ConfigBean> data) {
		this.data = data;
	}

}
