/*
 * Holds two strings, entity and total, through plain accessors with no parsing, so total stays
 * text even when it holds a number.
 */
package com.jalrarix.taofang.net.model;

public class QrImageResult {
	private String entity;
	private String total;
	public String getEntity() {
		return entity;
	}
	public void setEntity(String entity) {
		this.entity = entity;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
