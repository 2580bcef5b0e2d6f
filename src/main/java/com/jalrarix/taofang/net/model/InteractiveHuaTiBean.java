/*
 * Gathers one discussion topic: a TopCommentListBean, lists of hot and newest comment beans, topic
 * text and image fields, optional PK data in the nested InteractivePkInfoBean, and a linked news
 * id and video. All values are stored and returned as is. Lists may be null, and counts arrive as
 * Strings that callers parse themselves.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class InteractiveHuaTiBean implements Serializable {
	private static final long serialVersionUID = 6358302422366408798L;

	/**
	 * Top, hot and newest discussions use three distinct bean types, so entries cannot be moved
	 * between the lists without conversion.
	 */
	private TopCommentListBean topdiscuss;
	private List<HotCommentListBean> hotdiscuss;
	private List<NewestCommentListBean> listdiscuss;

	private String topicid;
	private String title;
	private String head_img;
	private String contents;
	/**
	 * show_click and hotnum are Strings; parse before comparing, since text order puts "10" before
	 * "9".
	 */
	private String show_click;
	private InteractivePkInfoBean pkinfo;
	/**
	 * Being a String, this must be checked against "0" as text. With equals("0"), a value of "00"
	 * or a null left by an absent key would not match and would take the non-zero path.
	 */
	private String pkid;// 0是房源id 0时不显示pk 非0才是正确pk
	private String hotnum;
	private String newsid;
	// 文章视频相关
	private String newsvideo;

	public TopCommentListBean getTopdiscuss() {
		return topdiscuss;
	}

	public void setTopdiscuss(TopCommentListBean topdiscuss) {
		this.topdiscuss = topdiscuss;
	}

	public List<HotCommentListBean> getHotdiscuss() {
		return hotdiscuss;
	}

	/**
	 * tpid is a field distinct from topicid; nothing here keeps the two in step.
	 */
	private String tpid;

	public String getTpid() {
		return tpid;
	}

	public void setTpid(String tpid) {
		this.tpid = tpid;
	}

	public void setHotdiscuss(List<HotCommentListBean> hotdiscuss) {
		this.hotdiscuss = hotdiscuss;
	}

	public List<NewestCommentListBean> getListdiscuss() {
		return listdiscuss;
	}

	public void setListdiscuss(List<NewestCommentListBean> listdiscuss) {
		this.listdiscuss = listdiscuss;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getShow_click() {
		return show_click;
	}

	public void setShow_click(String show_click) {
		this.show_click = show_click;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getHotnum() {
		return hotnum;
	}

	public void setHotnum(String hotnum) {
		this.hotnum = hotnum;
	}

	public InteractivePkInfoBean getPkinfo() {
		return pkinfo;
	}

	public void setPkinfo(InteractivePkInfoBean pkinfo) {
		this.pkinfo = pkinfo;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	/**
	 * Holds two sides, a and b, each with a title and a click count stored as a String.
	 */
	public static class InteractivePkInfoBean implements Serializable {
		private static final long serialVersionUID = -1407601457731115812L;
		private String pk_id;
		private String pk_title;
		private String pk_a_title;
		private String pk_b_title;
		private String pk_a_click;
		private String pk_b_click;

		public String getPk_id() {
			return pk_id;
		}

		public void setPk_id(String pk_id) {
			this.pk_id = pk_id;
		}

		public String getPk_title() {
			return pk_title;
		}

		public void setPk_title(String pk_title) {
			this.pk_title = pk_title;
		}

		public String getPk_a_title() {
			return pk_a_title;
		}

		public void setPk_a_title(String pk_a_title) {
			this.pk_a_title = pk_a_title;
		}

		public String getPk_b_title() {
			return pk_b_title;
		}

		public void setPk_b_title(String pk_b_title) {
			this.pk_b_title = pk_b_title;
		}

		public String getPk_a_click() {
			return pk_a_click;
		}

		public void setPk_a_click(String pk_a_click) {
			this.pk_a_click = pk_a_click;
		}

		public String getPk_b_click() {
			return pk_b_click;
		}

		public void setPk_b_click(String pk_b_click) {
			this.pk_b_click = pk_b_click;
		}

		/**
		 * Lists all six fields for logging; null fields print as the text null inside the quotes.
		 */
		@Override
		public String toString() {
			return "InteractivePkInfoBean{" + "pk_id='" + pk_id + '\'' + ", pk_title='" + pk_title + '\''
					+ ", pk_a_title='" + pk_a_title + '\'' + ", pk_b_title='" + pk_b_title + '\'' + ", pk_a_click='"
					+ pk_a_click + '\'' + ", pk_b_click='" + pk_b_click + '\'' + '}';
		}
	}

	/**
	 * Returns the stored newsvideo string as is, null when unset.
	 */
	public String getNewsvideo() {
		return newsvideo;
	}

	public void setNewsvideo(String newsvideo) {
		this.newsvideo = newsvideo;
	}
}
