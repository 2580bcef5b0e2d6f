/*
 * Bundles the details of one live session as a serializable bean: identity, title, start and end
 * times, status, video and image fields, counters, share texts, a project id, and a second group
 * of n_-prefixed title, summary, image and add-time fields. Two nested records of the same type,
 * LiveJiangFangDaiKanBean, hang off it. Each carries button and address pairs, house names and
 * channels, a list of HouseType entries and a zygw entity. Every accessor stores or returns its
 * field as given, with no defaults, so unset objects read back as null and unset numbers as zero.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class NewsLiveInfoBean implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class;
	 * changing the value makes earlier serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 624989955018505406L;

	private String live_id;
	private int live_barrage;
	private String live_title;
	/**
	 * Times are raw long values passed through unchanged; no unit or time zone is applied anywhere
	 * in this class.
	 */
	private long live_starttime;
	private long live_endtime;
	/**
	 * An int status stored as given; no range is checked here.
	 */
	private int live_status;
	private String live_video;
	private String live_video_img;
	private String live_hotman;
	private String live_address;
	/**
	 * Kept as a String, while live_show_click below is an int, so the two cannot be compared or
	 * swapped without parsing.
	 */
	private String live_clicks;
	private String live_show_comment;
	private int live_otherlive;
	private int live_show_click;
	private int live_comments;
	private String live_intro;
	private String live_headtype;
	private String live_img;
	private String live_img_link;
	private String live_sharetitle;
	private String live_sharesummary;
	private String live_fbscall;
	private String live_salescall;
	private String live_prjid;
	private String is_wh2018;
	/**
	 * Both fields use the same nested type, so a change to LiveJiangFangDaiKanBean changes the
	 * data held by each.
	 */
	private LiveJiangFangDaiKanBean live_jiangfang;
	private LiveJiangFangDaiKanBean live_daikan;
	private String qrcode;

	/**
	 * Returns the held nested object itself, so edits made through it change this bean's state.
	 */
	public LiveJiangFangDaiKanBean getLive_daikan() {
		return live_daikan;
	}

	public void setLive_daikan(LiveJiangFangDaiKanBean live_daikan) {
		this.live_daikan = live_daikan;
	}
	public LiveJiangFangDaiKanBean getLive_jiangfang() {
		return live_jiangfang;
	}

	public void setLive_jiangfang(LiveJiangFangDaiKanBean live_jiangfang) {
		this.live_jiangfang = live_jiangfang;
	}

	/**
	 * These accessors sit above the n_pic2 field they use; Java allows a field to be declared
	 * anywhere in the class body, and since it has no initializer its position has no effect.
	 */
	public String getN_pic2() {
		return n_pic2;
	}

	public void setN_pic2(String n_pic2) {
		this.n_pic2 = n_pic2;
	}

	private String n_pic2;

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	/**
	 * A second group of fields without the live_ prefix, read and written like the rest.
	 */
	private String n_title;
	private String n_summary;
	private long n_addtime;

	public String getN_title() {
		return n_title;
	}

	public void setN_title(String n_title) {
		this.n_title = n_title;
	}

	public String getN_summary() {
		return n_summary;
	}

	public void setN_summary(String n_summary) {
		this.n_summary = n_summary;
	}

	public long getN_addtime() {
		return n_addtime;
	}

	public void setN_addtime(long n_addtime) {
		this.n_addtime = n_addtime;
	}

	public String getIs_wh2018() {
		return is_wh2018;
	}

	public void setIs_wh2018(String is_wh2018) {
		this.is_wh2018 = is_wh2018;
	}

	public int getLive_otherlive() {
		return live_otherlive;
	}

	public void setLive_otherlive(int live_otherlive) {
		this.live_otherlive = live_otherlive;
	}

	public int getLive_barrage() {
		return live_barrage;
	}

	public void setLive_barrage(int live_barrage) {
		this.live_barrage = live_barrage;
	}

	public int getLive_comments() {
		return live_comments;
	}

	public void setLive_comments(int live_comments) {
		this.live_comments = live_comments;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	public String getLive_title() {
		return live_title;
	}

	public void setLive_title(String live_title) {
		this.live_title = live_title;
	}

	public long getLive_starttime() {
		return live_starttime;
	}

	public void setLive_starttime(long live_starttime) {
		this.live_starttime = live_starttime;
	}

	public long getLive_endtime() {
		return live_endtime;
	}

	public void setLive_endtime(long live_endtime) {
		this.live_endtime = live_endtime;
	}

	public int getLive_status() {
		return live_status;
	}

	public void setLive_status(int live_status) {
		this.live_status = live_status;
	}

	public String getLive_address() {
		return live_address;
	}

	public void setLive_address(String live_address) {
		this.live_address = live_address;
	}

	public String getLive_hotman() {
		return live_hotman;
	}

	public void setLive_hotman(String live_hotman) {
		this.live_hotman = live_hotman;
	}

	public String getLive_video() {
		return live_video;
	}

	public void setLive_video(String live_video) {
		this.live_video = live_video;
	}

	public String getLive_video_img() {
		return live_video_img;
	}

	public void setLive_video_img(String live_video_img) {
		this.live_video_img = live_video_img;
	}

	public String getLive_show_comment() {
		return live_show_comment;
	}

	public void setLive_show_comment(String live_show_comment) {
		this.live_show_comment = live_show_comment;
	}

	public String getLive_clicks() {
		return live_clicks;
	}

	public void setLive_clicks(String live_clicks) {
		this.live_clicks = live_clicks;
	}

	public int getLive_show_click() {
		return live_show_click;
	}

	public void setLive_show_click(int live_show_click) {
		this.live_show_click = live_show_click;
	}

	public String getLive_intro() {
		return live_intro;
	}

	public void setLive_intro(String live_intro) {
		this.live_intro = live_intro;
	}

	public String getLive_headtype() {
		return live_headtype;
	}

	public void setLive_headtype(String live_headtype) {
		this.live_headtype = live_headtype;
	}

	public String getLive_img() {
		return live_img;
	}

	public void setLive_img(String live_img) {
		this.live_img = live_img;
	}

	public String getLive_img_link() {
		return live_img_link;
	}

	public void setLive_img_link(String live_img_link) {
		this.live_img_link = live_img_link;
	}

	public String getLive_sharetitle() {
		return live_sharetitle;
	}

	public void setLive_sharetitle(String live_sharetitle) {
		this.live_sharetitle = live_sharetitle;
	}

	public String getLive_sharesummary() {
		return live_sharesummary;
	}

	public void setLive_sharesummary(String live_sharesummary) {
		this.live_sharesummary = live_sharesummary;
	}

	public String getLive_fbscall() {
		return live_fbscall;
	}

	public void setLive_fbscall(String live_fbscall) {
		this.live_fbscall = live_fbscall;
	}

	public String getLive_salescall() {
		return live_salescall;
	}

	public void setLive_salescall(String live_salescall) {
		this.live_salescall = live_salescall;
	}

	public String getLive_prjid() {
		return live_prjid;
	}

	public void setLive_prjid(String live_prjid) {
		this.live_prjid = live_prjid;
	}

	/**
	 * Static nested class, so instances need no outer NewsLiveInfoBean; it must stay Serializable,
	 * or serializing the outer bean fails with NotSerializableException whenever either field
	 * holding it is non-null.
	 */
	public static class LiveJiangFangDaiKanBean implements Serializable {
		private static final long serialVersionUID = -5514088749399633859L;
		/**
		 * Two button and address pairs, kept as separate fields rather than a list, so a third
		 * pair would need new fields and accessors.
		 */
		private String button1;
		private String address1;
		private String button2;
		private String address2;
		private String id;
		private String zxtel;
		/**
		 * Uses the fully qualified HouseType from another package; for the outer bean to
		 * serialize, that type and the list implementation placed here must be serializable as
		 * well, and the same holds for zygw below.
		 */
		private List<com.jalrarix.taofang.net.model.HouseType> vrDetail;
		private House.HouseHgs.Entity zygw;
		private String h_name;
		private String h_channel;
		private String h_dist;
		private String h_channel_new;
		/**
		 * This prj_id is separate from the outer live_prjid; nothing in this class keeps the two
		 * in step.
		 */
		private String prj_id;
		private String prj_pinyin;

		public String getButton1() {
			return button1;
		}

		public void setButton1(String button1) {
			this.button1 = button1;
		}

		public String getAddress1() {
			return address1;
		}

		public void setAddress1(String address1) {
			this.address1 = address1;
		}

		public String getButton2() {
			return button2;
		}

		public void setButton2(String button2) {
			this.button2 = button2;
		}

		public String getAddress2() {
			return address2;
		}

		public void setAddress2(String address2) {
			this.address2 = address2;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getZxtel() {
			return zxtel;
		}

		public void setZxtel(String zxtel) {
			this.zxtel = zxtel;
		}

		/**
		 * Returns the held list itself, or null if it was never set, so callers must check before
		 * iterating.
		 */
		public List<com.jalrarix.taofang.net.model.HouseType> getVrDetail() {
			return vrDetail;
		}

		public void setVrDetail(List<com.jalrarix.taofang.net.model.HouseType> vrDetail) {
			this.vrDetail = vrDetail;
		}

		public House.HouseHgs.Entity getZygw() {
			return zygw;
		}

		public void setZygw(House.HouseHgs.Entity zygw) {
			this.zygw = zygw;
		}

		public String getH_name() {
			return h_name;
		}

		public void setH_name(String h_name) {
			this.h_name = h_name;
		}

		public String getH_channel() {
			return h_channel;
		}

		public void setH_channel(String h_channel) {
			this.h_channel = h_channel;
		}

		public String getH_dist() {
			return h_dist;
		}

		public void setH_dist(String h_dist) {
			this.h_dist = h_dist;
		}

		public String getH_channel_new() {
			return h_channel_new;
		}

		public void setH_channel_new(String h_channel_new) {
			this.h_channel_new = h_channel_new;
		}

		public String getPrj_id() {
			return prj_id;
		}

		public void setPrj_id(String prj_id) {
			this.prj_id = prj_id;
		}

		public String getPrj_pinyin() {
			return prj_pinyin;
		}

		public void setPrj_pinyin(String prj_pinyin) {
			this.prj_pinyin = prj_pinyin;
		}
	}


}
