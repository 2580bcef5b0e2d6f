/*
 * Holds one listing row as private fields with plain getters and setters; no value is checked or
 * derived, so zero or negative counts and prices pass through unchanged.
 */
package com.jalrarix.taofang.net.model;

public class SellList {

	/**
	 * Primitive fields default to 0 until their setters run.
	 */
	private int    id;

	private String address;

	private int    room;

	private int    hall;

	private String pic1;

	/**
	 * buildarea and price are doubles while room, hall and floor are ints, so fractional values
	 * survive only in the first two.
	 */
	private double buildarea;

	private int    floor;

	private double price;

	private String feature;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public int getRoom() {
		return room;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public int getHall() {
		return hall;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic1() {
		return pic1;
	}

	public void setBuildarea(double buildarea) {
		this.buildarea = buildarea;
	}

	public double getBuildarea() {
		return buildarea;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getFloor() {
		return floor;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getFeature() {
		return feature;
	}
}
