/*
 * Holds refresh usage for a package: used and total counts, a guessed last refresh time, a start
 * time, paging data and a list of RefreshItem records. Every scalar value is a string, so
 * arithmetic needs parsing first; for example, remaining refreshes from total_nums "10" and
 * used_nums "3" come to 7 only after both are converted. RefreshItem is an inner, non-static
 * class, so each instance holds a reference to an enclosing RefreshDetailBean and cannot be
 * created without one.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RefreshDetailBean implements Serializable{
	private String used_nums;
	private String total_nums;
	private String guess_last_refresh_time;
	private String total_details_nums;
	/**
	 * page and totalpages are strings; to detect the last page, compare their parsed values, as
	 * with page "3" of totalpages "3".
	 */
	private String page;
	private String totalpages;
	private ArrayList<RefreshItem> details;
	private String package_starttime; 
	
	public String getPackage_starttime() {
		return package_starttime;
	}
	public void setPackage_starttime(String package_starttime) {
		this.package_starttime = package_starttime;
	}
	public String getUsed_nums() {
		return used_nums;
	}
	public void setUsed_nums(String used_nums) {
		this.used_nums = used_nums;
	}
	public String getTotal_nums() {
		return total_nums;
	}
	public void setTotal_nums(String total_nums) {
		this.total_nums = total_nums;
	}
	public String getGuess_last_refresh_time() {
		return guess_last_refresh_time;
	}
	public void setGuess_last_refresh_time(String guess_last_refresh_time) {
		this.guess_last_refresh_time = guess_last_refresh_time;
	}
	public String getTotal_details_nums() {
		return total_details_nums;
	}
	public void setTotal_details_nums(String total_details_nums) {
		this.total_details_nums = total_details_nums;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getTotalpages() {
		return totalpages;
	}
	public void setTotalpages(String totalpages) {
		this.totalpages = totalpages;
	}
	
	public ArrayList<RefreshItem> getDetails() {
		return details;
	}
	public void setDetails(ArrayList<RefreshItem> details) {
		this.details = details;
	}

	/**
	 * Non-static, so each RefreshItem keeps a hidden reference to its outer bean; Java
	 * serialization writes that outer bean along with the item, which works because
	 * RefreshDetailBean is also Serializable.
	 */
	public class RefreshItem implements Serializable{
		private String datetime;
		private String type;
		/**
		 * order is plain text; the outer class does not sort details by it.
		 */
		private String order;
		private String typetext;
		public String getDatetime() {
			return datetime;
		}
		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getOrder() {
			return order;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getTypetext() {
			return typetext;
		}
		public void setTypetext(String typetext) {
			this.typetext = typetext;
		}
		
	}
}
