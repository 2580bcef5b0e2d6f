/*
 * Represents a station with a name, x, y and id, built from another model's Station or from JSON
 * given as a string or a JsonElement. The two JSON constructors do the same work: each key is read
 * only if present, and a bad x or y is skipped and left at 0.0. Any other failure prints a stack
 * trace instead of throwing, leaving the fields not yet set at their defaults.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.core.util.JsonUtil;

import java.io.Serializable;

public class Station implements Serializable {
	/**
	 * Copies the four values straight across; a null argument throws, because no check is made.
	 */
	public Station(com.jalrarix.taofang.net.model.Station station) {
		this.name = station.getName();
		this.x = station.getX();
		this.y = station.getY();
		this.id = station.getId();
	}

	public Station(String station) {
		try {
			// If parsing or a read throws, the outer catch returns an object holding only the
			// fields set so far, for example a name with a null id.
			JsonObject json = JsonUtil.getJsonObject(station);
			if (json.has("name")) {
				this.name = json.get("name").getAsString();
			}
			if (json.has("x")) {
				// Inner try means a non-numeric x such as "abc" leaves x at 0.0, while reading
				// still goes on to y and id.
				try {
					this.x = json.get("x").getAsDouble();
				} catch (Exception e) {

				}
			}
			if (json.has("y")) {
				try {
					this.y = json.get("y").getAsDouble();
				} catch (Exception e) {

				}
			}
			if (json.has("id")) {
				this.id = json.get("id").getAsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Station(JsonElement station) {
		try {
			// A JsonElement that is not an object throws here, so the outer catch leaves every
			// field at its default.
			JsonObject json = station.getAsJsonObject();
			if (json.has("name")) {
				this.name = json.get("name").getAsString();
			}
			if (json.has("x")) {
				try {
					this.x = json.get("x").getAsDouble();
				} catch (Exception e) {

				}
			}
			if (json.has("y")) {
				try {
					this.y = json.get("y").getAsDouble();
				} catch (Exception e) {

				}
			}
			if (json.has("id")) {
				this.id = json.get("id").getAsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final long serialVersionUID = 1L;
	private String name;
	private double x;
	private double y;
	private String id;

	public String getName() {
		return name;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
