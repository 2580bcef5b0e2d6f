/*
 * Holds one new-home listing as string fields with plain getters and setters, and is Serializable
 * so a listing can travel through an object stream. No value is validated or converted, except
 * longitude and latitude, which getH_long and getH_lat parse to double on every call and replace
 * with 0 when absent or not numeric. h_type, h_lat and h_long have no setter in this class, so
 * only code that writes those fields directly can fill them.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class NewHouse implements Serializable {
	/**
	 * Fixed stream version for Java serialization; keeping it unchanged lets previously serialized
	 * listings still deserialize after compatible edits, while changing it makes reading old data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5293056312051177602L;
	private String h_id;
	private String h_prjid;
	private String h_link;
	private String h_name;
	private String h_pinyin;
	private String h_pic;
	private String h_price;
	private String h_lat;
	private String h_long;
	/**
	 * Second coordinate pair, returned unparsed by its own getters; nothing in this class relates
	 * it to h_lat and h_long.
	 */
	private String h_lat_t;
	private String h_long_t;
	private String h_channel_str;
	private String h_channel;
	private String h_type;
	private String h_hotWords;
	private String h_yhinfo;
	private String h_project_address;
	private String h_salestat_str;
	private String h_dist;
	private String h_chara;
	private String h_school;
	private String h_school_tag;
	private String h_metro;
	private String h_metro_tag;
	private String h_has_video;
	private String h_has_im_online;
	private String h_has_qjkf;
	private String h_vip;
	
	private String h_is_activity;
	private String h_saledate;
	private String is_zxdf;
	private String jiaobiao;
	/**
	 * 房源类型
	 */
	public String getH_type() {
		return h_type;
	}

	public String getH_school_tag() {
		return h_school_tag;
	}

	public void setH_school_tag(String h_school_tag) {
		this.h_school_tag = h_school_tag;
	}

	public String getH_prjid() {
		return h_prjid;
	}

	public void setH_prjid(String h_prjid) {
		this.h_prjid = h_prjid;
	}

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public String getH_link() {
		return h_link;
	}

	public void setH_link(String h_link) {
		this.h_link = h_link;
	}

	public String getH_name() {
		return h_name;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public String getH_pinyin() {
		return h_pinyin;
	}

	public void setH_pinyin(String h_pinyin) {
		this.h_pinyin = h_pinyin;
	}

	public String getH_pic() {
		return h_pic;
	}

	public void setH_pic(String h_pic) {
		this.h_pic = h_pic;
	}

	public String getH_price() {
		return h_price;
	}

	public void setH_price(String h_price) {
		this.h_price = h_price;
	}

	public String getH_channel_str() {
		return h_channel_str;
	}

	public void setH_channel_str(String h_channel_str) {
		this.h_channel_str = h_channel_str;
	}

	public String getH_channel() {
		return h_channel;
	}

	public void setH_channel(String h_channel) {
		this.h_channel = h_channel;
	}

	public String getH_project_address() {
		return h_project_address;
	}

	public void setH_project_address(String h_project_address) {
		this.h_project_address = h_project_address;
	}

	/**
	 * Parses the stored longitude string on each call, so "116.40" gives 116.4, and " 116.40 "
	 * gives the same because Double.parseDouble trims surrounding whitespace.
	 */
	public double getH_long() {
		try {
			// The null check avoids the NullPointerException that Double.parseDouble throws for
			// null, so a missing value returns 0 quietly, with no stack trace.
			if (h_long != null)
				return Double.parseDouble(h_long);
		} catch (NumberFormatException e) {
			// Non-numeric text such as "" or "abc" lands here; the trace is printed and execution
			// falls through to the 0 below instead of the exception propagating.
			e.printStackTrace();
		}
		// 0 is the shared result for null, empty and malformed input, so callers cannot tell it
		// apart from a real coordinate of zero.
		return 0d;
	}

	/**
	 * Same parse-or-zero rule as getH_long, applied to h_lat: null returns 0 silently, and
	 * unparseable text prints a trace and returns 0.
	 */
	public double getH_lat() {
		try {
			if (h_lat != null)
				return Double.parseDouble(h_lat);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0d;
	}

	/**
	 * Unlike getH_long, returns the raw string with no parsing, so null and malformed values reach
	 * the caller unchanged.
	 */
	public String getH_long_t() {
		return h_long_t;
	}

	public void setH_long_t(String h_long_t) {
		this.h_long_t = h_long_t;
	}

	public String getH_lat_t() {
		return h_lat_t;
	}

	public void setH_lat_t(String h_lat_t) {
		this.h_lat_t = h_lat_t;
	}

	public String getH_salestat_str() {
		return h_salestat_str;
	}

	public void setH_salestat_str(String h_salestat_str) {
		this.h_salestat_str = h_salestat_str;
	}

	public String getH_dist() {
		return h_dist;
	}

	public void setH_dist(String h_dist) {
		this.h_dist = h_dist;
	}

	public String getH_chara() {
		return h_chara;
	}

	public void setH_chara(String h_chara) {
		this.h_chara = h_chara;
	}

	public String getH_saledate() {
		return h_saledate;
	}

	public void setH_saledate(String h_saledate) {
		this.h_saledate = h_saledate;
	}

	public String getH_hotWords() {
		return h_hotWords;
	}

	public void setH_hotWords(String h_hotWords) {
		this.h_hotWords = h_hotWords;
	}

	public String getH_yhinfo() {
		return h_yhinfo;
	}

	public void setH_yhinfo(String h_yhinfo) {
		this.h_yhinfo = h_yhinfo;
	}

	public String getH_school() {
		return h_school;
	}

	public void setH_school(String h_school) {
		this.h_school = h_school;
	}

	public String getH_metro() {
		return h_metro;
	}

	public void setH_metro(String h_metro) {
		this.h_metro = h_metro;
	}

	public String getH_metro_tag() {
		return h_metro_tag;
	}

	public void setH_metro_tag(String h_metro_tag) {
		this.h_metro_tag = h_metro_tag;
	}

	public String getH_has_video() {
		return h_has_video;
	}

	public void setH_has_video(String h_has_video) {
		this.h_has_video = h_has_video;
	}

	public String getH_has_qjkf() {
		return h_has_qjkf;
	}

	public void setH_has_qjkf(String h_has_qjkf) {
		this.h_has_qjkf = h_has_qjkf;
	}

	public String getH_vip() {
		return h_vip;
	}

	public void setH_vip(String h_vip) {
		this.h_vip = h_vip;
	}

	public String getH_has_im_online() {
		return h_has_im_online;
	}

	public void setH_has_im_online(String h_has_im_online) {
		this.h_has_im_online = h_has_im_online;
	}

	public String getH_is_activity() {
		return h_is_activity;
	}

	public void setH_is_activity(String h_is_activity) {
		this.h_is_activity = h_is_activity;
	}

	public String getJiaobiao() {
		return jiaobiao;
	}

	public void setJiaobiao(String jiaobiao) {
		this.jiaobiao = jiaobiao;
	}

	public String getIs_zxdf() {
		return is_zxdf;
	}

	public void setIs_zxdf(String is_zxdf) {
		this.is_zxdf = is_zxdf;
	}
	
	

}
