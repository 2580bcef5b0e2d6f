/*
 * Holds one forum entry's id, name, thread and post counters, two int flags and an optional tag
 * list, filled either from a Gson JSON object or from plain fid/name values. The JSON constructor
 * sets only the keys that are present, so anything missing keeps its field default; fid, name and
 * isfav can be changed afterwards through setters.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类信息
 * 
 */
public class Forum implements Serializable {

	private static final long serialVersionUID = 2667871954872076949L;
	private String fid;
	/**
	 * Defaults to the empty string, so the no-argument constructor and a JSON object without
	 * "name" leave it non-null; the String constructors can still store null.
	 */
	private String name = "";
	private String threads;
	private String posts;
	private String todayposts;
	private String title;
	private int haschild;
	private int isfav;
	private ArrayList<Tag> tags;

	public Forum() {
		super();
	}

	/**
	 * getAsJsonObject throws IllegalStateException when je is not a JSON object. Counters are kept
	 * as strings via getAsString, while haschild and isfav go through getAsInt and stay 0 when
	 * absent.
	 */
	public Forum(JsonElement je) {
		super();
		JsonObject e = je.getAsJsonObject();
		if (e.has("fid")) {
			this.fid = e.get("fid").getAsString();
		}
		if (e.has("name")) {
			this.name = e.get("name").getAsString();
		}
		if (e.has("title")) {
			this.title = e.get("title").getAsString();
		}
		if (e.has("threads")) {
			this.threads = e.get("threads").getAsString();
		}
		if (e.has("posts")) {
			this.posts = e.get("posts").getAsString();
		}
		if (e.has("todayposts")) {
			this.todayposts = e.get("todayposts").getAsString();
		}
		if (e.has("haschild")) {
			this.haschild = e.get("haschild").getAsInt();
		}
		if (e.has("isfav")) {
			this.isfav = e.get("isfav").getAsInt();
		}
		if (e.has("tags")) {
			// tags is created only for a JSON array: a missing or non-array value leaves it null,
			// while an empty array gives an empty list, so getTags callers see both cases.
			if (e.get("tags").isJsonArray()) {
				this.tags = new ArrayList<Tag>();
				JsonArray tArray = e.get("tags").getAsJsonArray();
				for (int i = 0; i < tArray.size(); i++) {
					this.tags.add(new Tag(tArray.get(i)));
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getThreads() {
		return threads;
	}

	public String getPosts() {
		return posts;
	}

	public String getTodayposts() {
		return todayposts;
	}

	public int getHaschild() {
		return haschild;
	}

	public int getIsfav() {
		return isfav;
	}

	public void setIsfav(int isfav) {
		this.isfav = isfav;
	}

	public Forum(String name) {
		super();
		this.name = name;
	}

	public Forum(String fid, String name) {
		super();
		this.fid = fid;
		this.name = name;
	}

	public ArrayList<Tag> getTags() {
		return tags;
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
