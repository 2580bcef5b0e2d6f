/*
 * Groups three serializable nested holders under an outer class that has no members of its own. A
 * Period owns a list of Line entries, and each Line owns a list of House entries, so data runs
 * period to lines to houses. Inside this class, Line and House mean the nested types, which shadow
 * the package-level classes of the same names. Period adds helpers that split comma-separated gift
 * text into lists, and Line adds isHot plus an enrollment flag that starts at 1.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineEvent {
	
	/**
	 * Property entry listed under a route Line; apart from h_tagname, every field goes through a
	 * getter and setter.
	 */
	public static class House implements Serializable{
		private static final long serialVersionUID = 1557041901875841840L;
		private String h_id;
		private String h_name;
		private String h_pic;
		private String h_price;
		private String h_project_address;
		private String h_house_type;
		private String h_privilege;
		private String h_type;
		/**
		 * Coordinates are kept as text here, unlike the double averages on Line; nothing in this
		 * class parses them.
		 */
		private String map_x;
		private String map_y;
		/**
		 * Public with no accessor, so it is read and written directly on the field.
		 */
		public String h_tagname;
		public String getH_id() {
			return h_id;
		}
		public void setH_id(String h_id) {
			this.h_id = h_id;
		}
		public String getH_name() {
			return h_name;
		}
		public void setH_name(String h_name) {
			this.h_name = h_name;
		}
		public String getH_pic() {
			return h_pic;
		}
		public void setH_pic(String h_pic) {
			this.h_pic = h_pic;
		}
		public String getH_project_address() {
			return h_project_address;
		}
		public void setH_project_address(String h_project_address) {
			this.h_project_address = h_project_address;
		}
		public String getH_price() {
			return h_price;
		}
		public void setH_price(String h_price) {
			this.h_price = h_price;
		}
		public String getH_house_type() {
			return h_house_type;
		}
		public void setH_house_type(String h_house_type) {
			this.h_house_type = h_house_type;
		}
		public String getH_privilege() {
			return h_privilege;
		}
		public void setH_privilege(String h_privilege) {
			this.h_privilege = h_privilege;
		}
		public String getH_type() {
			return h_type;
		}
		public void setH_type(String h_type) {
			this.h_type = h_type;
		}
		public String getMap_x() {
			return map_x;
		}
		public void setMap_x(String map_x) {
			this.map_x = map_x;
		}
		public String getMap_y() {
			return map_y;
		}
		public void setMap_y(String map_y) {
			this.map_y = map_y;
		}

		
	}
	
	/**
	 * One period of the event; its lines list holds LineEvent.Line items.
	 */
	public static class Period implements Serializable{
		private static final long serialVersionUID = 5428975229754140106L;
		private String period_id;
		private int has_enrolled;
		private String period_title;
		/**
		 * Resolves to the nested LineEvent.Line, not the package-level Line class.
		 */
		private List<Line> period_lines;
		private String period_m_hd_id;
        private String period_m_hd_type;
        private String period_process;
        private String period_m_hd_url;
        private String period_m_hd_image_url;
        /**
         * Neither gift field has a getter or setter here; they are read only by getGifts and
         * getOtherGifts.
         */
        private String cargifts_new;//车礼品，逗号分隔
        private String other_gifts_new; //其他礼品，逗号分隔
        
        
        /**
         * Never returns null: null or empty text gives a fresh empty list. Otherwise String.split
         * drops trailing empty pieces, keeps inner ones and does not trim, so "a,,b," gives [a,
         * "", b] and "a, b" gives "a" and " b". Each call builds a new list.
         */
        public List<String> getGifts(){
        	List<String> list = new ArrayList<String>();
        	if(TextUtils.isEmpty(cargifts_new)){
        		return list;
        	}
        	String[] arr = cargifts_new.split(",");
        	for(String b: arr){
        		list.add(b);
        	}
        	return list;
        }
        
        /**
         * Same splitting rules as getGifts, applied to other_gifts_new.
         */
        public List<String> getOtherGifts(){
        	List<String> list = new ArrayList<String>();
        	if(TextUtils.isEmpty(other_gifts_new)){
        		return list;
        	}
        	String[] arr = other_gifts_new.split(",");
        	for(String b: arr){
        		list.add(b);
        	}
        	return list;
        }

        public String getPeriod_process() {
			return period_process;
		}
		public void setPeriod_process(String period_process) {
			this.period_process = period_process;
		}
		public String getPeriod_id() {
			return period_id;
		}
		public void setPeriod_id(String period_id) {
			this.period_id = period_id;
		}
		public String getPeriod_title() {
			return period_title;
		}
		public void setPeriod_title(String period_title) {
			this.period_title = period_title;
		}
		public List<Line> getPeriod_lines() {
			return period_lines;
		}
		public void setPeriod_lines(List<Line> period_lines) {
			this.period_lines = period_lines;
		}
		public String getPeriod_m_hd_id() {
			return period_m_hd_id;
		}
		public void setPeriod_m_hd_id(String period_m_hd_id) {
			this.period_m_hd_id = period_m_hd_id;
		}
		public String getPeriod_m_hd_type() {
			return period_m_hd_type;
		}
		public void setPeriod_m_hd_type(String period_m_hd_type) {
			this.period_m_hd_type = period_m_hd_type;
		}
		public String getPeriod_m_hd_url() {
			return period_m_hd_url;
		}
		public void setPeriod_m_hd_url(String period_m_hd_url) {
			this.period_m_hd_url = period_m_hd_url;
		}
		public String getPeriod_m_hd_image_url() {
			return period_m_hd_image_url;
		}
		public void setPeriod_m_hd_image_url(String period_m_hd_image_url) {
			this.period_m_hd_image_url = period_m_hd_image_url;
		}
		public int getHas_enrolled() {
			return has_enrolled;
		}
		public void setHas_enrolled(int has_enrolled) {
			this.has_enrolled = has_enrolled;
		}

	}
	
	/**
	 * One route in a period, with its timing, contact, map and gift text and its list of houses.
	 */
	public  static class Line implements Serializable {

		private static final long serialVersionUID = 7412661223131573547L;
		private String e_id;
		private String e_title;
		/**
		 * This and the other time fields are raw long values; nothing here converts or compares
		 * them.
		 */
		private long e_time;
		/**
		 * Elements are LineEvent.House, the nested type.
		 */
		private List<House> e_houses;
		private String e_tel;
		private String e_linename;
		private String e_address;
		private String e_statement;//活动说明
	    private String e_process;//活动流程
	    private int e_nums;
	    /**
	     * Average map coordinates kept as doubles; nothing here computes them from e_houses.
	     */
	    private double e_map_avg_x;
	    private double e_map_avg_y;
	    private String e_mapImageUrl;
	    private int e_count;
        private String e_phone;
        private int e_ishot;
	    /**
	     * Any non-zero value counts as hot, negative ones included; the default of 0 gives false.
	     */
	    public boolean isHot(){
		    return e_ishot!=0;
	    }
        private long e_starttime;
        private long e_endtime;
        private long e_startoff_time;
        private String e_startoff_address;
        private String e_call_up;
        private String e_h_chara;
        private String e_startcontent;
        private String e_other_gifts;
        private String e_car_gifts;
        private String realname;
        private String signstatus;
        /**
         * lineMapUrl, detailMapImageUrl and e_mapImageUrl are three separate image fields that are
         * stored independently.
         */
        private String lineMapUrl;
        private String detailMapImageUrl;



         public String getE_linename() {
			return e_linename;
		}
		public void setE_linename(String e_linename) {
			this.e_linename = e_linename;
		}
		public String getLineMapUrl() {
			return lineMapUrl;
		}
		public void setLineMapUrl(String lineMapUrl) {
			this.lineMapUrl = lineMapUrl;
		}
		public String getE_id() {
			return e_id;
		}
		public void setE_id(String e_id) {
			this.e_id = e_id;
		}
		public String getE_title() {
			return e_title;
		}
		public void setE_title(String e_title) {
			this.e_title = e_title;
		}
		
		public long getE_startoff_time() {
			return e_startoff_time;
		}
		public void setE_startoff_time(long e_startoff_time) {
			this.e_startoff_time = e_startoff_time;
		}
		
		public long getE_time() {
			return e_time;
		}
		public void setE_time(long e_time) {
			this.e_time = e_time;
		}
		public String getE_startoff_address() {
			return e_startoff_address;
		}
		public void setE_startoff_address(String e_startoff_address) {
			this.e_startoff_address = e_startoff_address;
		}
		public long getE_starttime() {
			return e_starttime;
		}
		public void setE_starttime(long e_starttime) {
			this.e_starttime = e_starttime;
		}
		public long getE_endtime() {
			return e_endtime;
		}
		public void setE_endtime(long e_endtime) {
			this.e_endtime = e_endtime;
		}
		public String getE_tel() {
			return e_tel;
		}
		public void setE_tel(String e_tel) {
			this.e_tel = e_tel;
		}
		public List<House> getE_houses() {
			return e_houses;
		}
		public void setE_houses(List<House> e_houses) {
			this.e_houses = e_houses;
		}
		
		public String getE_h_chara() {
			return e_h_chara;
		}
		public void setE_h_chara(String e_h_chara) {
			this.e_h_chara = e_h_chara;
		}
		public String getE_call_up() {
			return e_call_up;
		}
		public void setE_call_up(String e_call_up) {
			this.e_call_up = e_call_up;
		}
		public String getE_process() {
			return e_process;
		}
		public void setE_process(String e_process) {
			this.e_process = e_process;
		}
		public String getE_statement() {
			return e_statement;
		}
		public void setE_statement(String e_statement) {
			this.e_statement = e_statement;
		}
		/**
		 * Reads e_type, which is declared further down; field order does not matter to instance
		 * methods.
		 */
		public String getE_type() {
			return e_type;
		}
		public void setE_type(String e_type) {
			this.e_type = e_type;
		}

		public String getE_phone() {
			return e_phone;
		}
		public void setE_phone(String e_phone) {
			this.e_phone = e_phone;
		}
		public String getE_address() {
			return e_address;
		}
		public void setE_address(String e_address) {
			this.e_address = e_address;
		}
		public String getE_startcontent() {
			return e_startcontent;
		}
		public void setE_startcontent(String e_startcontent) {
			this.e_startcontent = e_startcontent;
		}
		public int getE_nums() {
			return e_nums;
		}
		public void setE_nums(int e_nums) {
			this.e_nums = e_nums;
		}
		public double getE_map_avg_x() {
			return e_map_avg_x;
		}
		public void setE_map_avg_x(double e_map_avg_x) {
			this.e_map_avg_x = e_map_avg_x;
		}
		public double getE_map_avg_y() {
			return e_map_avg_y;
		}
		public void setE_map_avg_y(double e_map_avg_y) {
			this.e_map_avg_y = e_map_avg_y;
		}
		public String getE_mapImageUrl() {
			return e_mapImageUrl;
		}
		public void setE_mapImageUrl(String e_mapImageUrl) {
			this.e_mapImageUrl = e_mapImageUrl;
		}
		public int getE_count() {
			return e_count;
		}
		public void setE_count(int e_count) {
			this.e_count = e_count;
		}
		public String getE_car_gifts() {
			return e_car_gifts;
		}
		public void setE_car_gifts(String e_car_gifts) {
			this.e_car_gifts = e_car_gifts;
		}
		public String getE_other_gifts() {
			return e_other_gifts;
		}
		public void setE_other_gifts(String e_other_gifts) {
			this.e_other_gifts = e_other_gifts;
		}
		public String getRealname() {
			return realname;
		}
		public void setRealname(String realname) {
			this.realname = realname;
		}
		public String getSignstatus() {
			return signstatus;
		}
		public void setSignstatus(String signstatus) {
			this.signstatus = signstatus;
		}

		private String e_type;

		public String getTempMapkers() {
			return tempMapkers;
		}

		public void setTempMapkers(String tempMapkers) {
			this.tempMapkers = tempMapkers;
		}

		public String getTempMapkerNames() {
			return tempMapkerNames;
		}

		public void setTempMapkerNames(String tempMapkerNames) {
			this.tempMapkerNames = tempMapkerNames;
		}

		public String getTempMapkerPrices() {
			return tempMapkerPrices;
		}

		public void setTempMapkerPrices(String tempMapkerPrices) {
			this.tempMapkerPrices = tempMapkerPrices;
		}

		public String getTempHids() {
			return tempHids;
		}

		public void setTempHids(String tempHids) {
			this.tempHids = tempHids;
		}

		public String getTempHtypes() {
			return tempHtypes;
		}

		public void setTempHtypes(String tempHtypes) {
			this.tempHtypes = tempHtypes;
		}

		/**
		 * These five temp strings are plain stored values; nothing in this class fills them or
		 * ties them to e_houses.
		 */
		private String tempMapkers;
		
		private String tempMapkerNames;
		
		private String tempMapkerPrices;
		
		private String tempHids;
		
		private String tempHtypes;

		public int getE_canEnroll() {
			return e_canEnroll;
		}

		public void setE_canEnroll(int e_canEnroll) {
			this.e_canEnroll = e_canEnroll;
		}

		/**
		 * The initializer runs when a Line is built through its constructor, so a new Line reports
		 * 1 until setE_canEnroll changes it; the other int fields start at 0.
		 */
		private int e_canEnroll = 1;

		public String getDetailMapImageUrl() {
			return detailMapImageUrl;
		}

		public void setDetailMapImageUrl(String detailMapImageUrl) {
			this.detailMapImageUrl = detailMapImageUrl;
		}
	}


}
