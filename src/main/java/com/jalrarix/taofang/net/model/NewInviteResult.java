/*
 * Holds twenty-four String values and one nested UserdataBean, each exposed through a getter and
 * setter that only returns or stores it. Fields such as true_money, money_ratio, invite_nums and
 * start_time stay as unparsed Strings, so callers must convert and check them. The nested bean is
 * Serializable like its owner, so serializing the outer object writes the userdata along with it.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class NewInviteResult implements Serializable {

	/**
	 * Kept as a String; nothing here converts it to a boolean or a number.
	 */
	private String iseffective;
	private String notice;
	private String cashin_title;
	private String cashin_desc;
	private String invite_conf;
	private String title;
	private String start_time;
	private String end_time;
	private String invite_status;
	private String show_time;
	private String enter_word;
	/**
	 * true_money, show_money, money_ratio and reward_money are independent Strings; no code here
	 * derives any of them from the others.
	 */
	private String true_money;
	private String show_money;
	private String money_ratio;
	private String reward_money;
	/**
	 * Held as a String here but as an int in UserdataBean; the two are not linked, so a value from
	 * one must be converted before it is compared with the other.
	 */
	private String invite_nums;
	private String invite_word;
	private String cash_word;
	private String activity_word;
	private String disclaimer;
	/**
	 * show_money_str is kept apart from show_money, and setting one leaves the other unchanged.
	 */
	private String show_money_str;
	private String share_content;
	private String share_link;
	private String secrets_link;

	/**
	 * Null until set; serializing the outer object also serializes this bean, whose class is
	 * Serializable.
	 */
	private UserdataBean userdata;
	
	public String getIseffective() {
		return iseffective;
	}

	public void setIseffective(String iseffective) {
		this.iseffective = iseffective;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getCashin_title() {
		return cashin_title;
	}

	public void setCashin_title(String cashin_title) {
		this.cashin_title = cashin_title;
	}

	public String getCashin_desc() {
		return cashin_desc;
	}

	public void setCashin_desc(String cashin_desc) {
		this.cashin_desc = cashin_desc;
	}

	public String getInvite_conf() {
		return invite_conf;
	}

	public void setInvite_conf(String invite_conf) {
		this.invite_conf = invite_conf;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getInvite_status() {
		return invite_status;
	}

	public void setInvite_status(String invite_status) {
		this.invite_status = invite_status;
	}

	public String getShow_time() {
		return show_time;
	}

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public String getEnter_word() {
		return enter_word;
	}

	public void setEnter_word(String enter_word) {
		this.enter_word = enter_word;
	}

	public String getTrue_money() {
		return true_money;
	}

	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}

	public String getShow_money() {
		return show_money;
	}

	public void setShow_money(String show_money) {
		this.show_money = show_money;
	}

	public String getMoney_ratio() {
		return money_ratio;
	}

	public void setMoney_ratio(String money_ratio) {
		this.money_ratio = money_ratio;
	}

	public String getReward_money() {
		return reward_money;
	}

	public void setReward_money(String reward_money) {
		this.reward_money = reward_money;
	}

	public String getInvite_nums() {
		return invite_nums;
	}

	public void setInvite_nums(String invite_nums) {
		this.invite_nums = invite_nums;
	}

	public String getInvite_word() {
		return invite_word;
	}

	public void setInvite_word(String invite_word) {
		this.invite_word = invite_word;
	}

	public String getCash_word() {
		return cash_word;
	}

	public void setCash_word(String cash_word) {
		this.cash_word = cash_word;
	}

	public String getActivity_word() {
		return activity_word;
	}

	public void setActivity_word(String activity_word) {
		this.activity_word = activity_word;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	public String getShow_money_str() {
		return show_money_str;
	}

	public void setShow_money_str(String show_money_str) {
		this.show_money_str = show_money_str;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}

	public String getSecrets_link() {
		return secrets_link;
	}

	public void setSecrets_link(String secrets_link) {
		this.secrets_link = secrets_link;
	}

	public UserdataBean getUserdata() {
		return userdata;
	}

	public void setUserdata(UserdataBean userdata) {
		this.userdata = userdata;
	}


	/**
	 * Static nested and Serializable, so it can be built and serialized without an enclosing
	 * NewInviteResult. Neither this class nor the outer one declares a serialVersionUID, so the
	 * runtime computes each from its class shape.
	 */
	public static class UserdataBean implements Serializable {
		/**
		 * Reads 0 when never set, which cannot be told apart from a real count of zero.
		 */
		private int invite_nums;
		/**
		 * invite_status also exists on the outer class; the two are separate fields, and setting
		 * one leaves the other untouched.
		 */
		private String invite_status;
		private String invite_title;

		public int getInvite_nums() {
			return invite_nums;
		}

		public void setInvite_nums(int invite_nums) {
			this.invite_nums = invite_nums;
		}

		public String getInvite_status() {
			return invite_status;
		}

		public void setInvite_status(String invite_status) {
			this.invite_status = invite_status;
		}

		public String getInvite_title() {
			return invite_title;
		}

		public void setInvite_title(String invite_title) {
			this.invite_title = invite_title;
		}
	}
}
