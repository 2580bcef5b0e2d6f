/*
 * Plain holder for one house listing. It holds text fields for the house, the room and the
 * compound, a nested XiaoquInfoEntity with compound location data, and a showDelete flag. Nearly
 * every value is a String with a matching getter and setter and no checks. Only getRent, getR_rent
 * and getHasYh change what they return, replacing empty values with defaults. The sample comment
 * below lists the field names with example values. Unlike the two area models, this class is not
 * Parcelable.
 */
package com.jalrarix.azn_tf.model;

import android.text.TextUtils;

public class HouseInfoModel {


	/**
	 * house_type : 出租
	 * address :
	 * s_id :
	 * c_id : 49
	 * xiaoqu_id :
	 * xiaoqu_name :
	 * lease_mode : 0
	 * room :
	 * hall :
	 * kitchen :
	 * toilet :
	 * acreage :
	 * r_acreage :
	 * rent :
	 * r_rent :
	 * rent_intro :
	 * renovation_id : 519
	 * orientation_id : 560
	 * special : {}
	 * r_special : []
	 * detail : 333333333333333
	 * r_description : Gfhg
	 * list_images :
	 * r_list_images :
	 * detail_images :
	 * r_detail_images :
	 * facilities :
	 * r_facilities :
	 * add_time : 1425610991
	 * h_detail_info : 0
	 * city : 39
	 * rooms_num :
	 * pay_monthly :
	 * h_pay_type :
	 * house_title : 33333
	 * hasYh : 是
	 * house_comefrom : 个人
	 * xiaoqu_address
	 */
	private String distance_subway;

	/**
	 * May be null. Its fields are stored apart from the top-level xiaoqu_id, xiaoqu_name,
	 * xiaoqu_address and distance_subway, so setting one copy never updates the other.
	 */
	private XiaoquInfoEntity xiaoqu_info;

	/**
	 * A static nested class, so instances can be created without an outer HouseInfoModel. As in
	 * AreaInfoModel, coordinates stay as strings, and district and street each come as both an id
	 * and a name.
	 */
	public static class XiaoquInfoEntity {
		/**
		 * lng : 121.77559
		 * lat : 31.32423
		 * rent : 7418.84
		 * xiaoqu_address :
		 * xiaoqu_name : 御桥小区
		 * xiaoqu_id : 12
		 * xdistrict : 15
		 * xdistrict_name : 浦东新区
		 * xstreet : 346
		 * xstreet_name : 周浦镇
		 * distance_subway:100米
		 */

		private String lng;
		private String lat;
		private String xiaoqu_address;
		private String xiaoqu_name;
		private String xiaoqu_id;
		private String xdistrict;
		private String xdistrict_name;
		private String xstreet;
		private String xstreet_name;
		/**
		 * Independent of HouseInfoModel's own distance_subway; nothing copies one value into the
		 * other.
		 */
		private String distance_subway;

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getXiaoqu_address() {
			return xiaoqu_address;
		}

		public void setXiaoqu_address(String xiaoqu_address) {
			this.xiaoqu_address = xiaoqu_address;
		}

		public String getXiaoqu_name() {
			return xiaoqu_name;
		}

		public void setXiaoqu_name(String xiaoqu_name) {
			this.xiaoqu_name = xiaoqu_name;
		}

		public String getXiaoqu_id() {
			return xiaoqu_id;
		}

		public void setXiaoqu_id(String xiaoqu_id) {
			this.xiaoqu_id = xiaoqu_id;
		}

		public String getXdistrict() {
			return xdistrict;
		}

		public void setXdistrict(String xdistrict) {
			this.xdistrict = xdistrict;
		}

		public String getXdistrict_name() {
			return xdistrict_name;
		}

		public void setXdistrict_name(String xdistrict_name) {
			this.xdistrict_name = xdistrict_name;
		}

		public String getXstreet() {
			return xstreet;
		}

		public void setXstreet(String xstreet) {
			this.xstreet = xstreet;
		}

		public String getXstreet_name() {
			return xstreet_name;
		}

		public void setXstreet_name(String xstreet_name) {
			this.xstreet_name = xstreet_name;
		}

		public String getDistance_subway() {
			return distance_subway;
		}

		public void setDistance_subway(String distance_subway) {
			this.distance_subway = distance_subway;
		}
	}


	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	/**
	 * Declared after its accessors, which Java allows; the position of a field has no effect on
	 * its getter or setter.
	 */
	private String h_id;


	private String r_id;

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	private String house_type;
	private String address;
	private String c_id;
	private String xiaoqu_id;
	private String xiaoqu_name;
	private String lease_mode;
	private String room;
	private String hall;
	private String kitchen;
	private String toilet;
	private String acreage;
	/**
	 * Each r_ prefixed field sits beside an unprefixed one (acreage and r_acreage, rent and
	 * r_rent, and so on). They are stored separately, and nothing here fills one from the other.
	 */
	private String r_acreage;
	private String rent;
	private String r_rent;
	private String rent_intro;
	private String renovation_id;
	private String orientation_id;

	/**
	 * The sample shows special as {} and r_special as [], but both are held as plain Strings, so
	 * any structure inside them has to be parsed by the caller.
	 */
	private String special;
	private String r_special;
	private String detail;
	private String r_description;
	private String list_images;
	private String r_list_images;
	private String detail_images;
	private String r_detail_images;
	private String facilities;
	private String r_facilities;
	/**
	 * Kept as raw text; nothing in this class converts it to a date or a number.
	 */
	private String add_time;
	private String h_detail_info;
	private String r_name;
	private String city;
	private String rooms_num;
	private String pay_monthly;
	private String h_pay_type; //记录付；季付
	private String house_title;
	private String hasYh;
	private String house_comefrom;
	private String xiaoqu_address; //精选房源的小区地址
	private String online;

	public String getHouse_type() {
		return house_type;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getXiaoqu_id() {
		return xiaoqu_id;
	}

	public void setXiaoqu_id(String xiaoqu_id) {
		this.xiaoqu_id = xiaoqu_id;
	}

	public String getXiaoqu_name() {
		return xiaoqu_name;
	}

	public void setXiaoqu_name(String xiaoqu_name) {
		this.xiaoqu_name = xiaoqu_name;
	}

	public String getLease_mode() {
		return lease_mode;
	}

	public void setLease_mode(String lease_mode) {
		this.lease_mode = lease_mode;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getKitchen() {
		return kitchen;
	}

	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}

	public String getToilet() {
		return toilet;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getR_acreage() {
		return r_acreage;
	}

	public void setR_acreage(String r_acreage) {
		this.r_acreage = r_acreage;
	}

	/**
	 * Appends 元/月 to the stored value and falls back to 0 when rent is null or empty, so "3500"
	 * gives "3500元/月" and "" gives "0元/月". Callers receive display text, not a number, and must
	 * strip the suffix before doing arithmetic.
	 */
	public String getRent() {
		return TextUtils.isEmpty(rent) ? "0元/月" : rent + "元/月";
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getR_rent() {
		// Same formatting as getRent, applied to r_rent, so an empty r_rent also gives "0元/月".
		return TextUtils.isEmpty(r_rent) ? "0元/月" : r_rent + "元/月";
	}

	public void setR_rent(String r_rent) {
		this.r_rent = r_rent;
	}

	public String getRent_intro() {
		return rent_intro;
	}

	public void setRent_intro(String rent_intro) {
		this.rent_intro = rent_intro;
	}

	public String getRenovation_id() {
		return renovation_id;
	}

	public void setRenovation_id(String renovation_id) {
		this.renovation_id = renovation_id;
	}

	public String getOrientation_id() {
		return orientation_id;
	}

	public void setOrientation_id(String orientation_id) {
		this.orientation_id = orientation_id;
	}

	public String getSpecial() {
		return special;
	}

	/**
	 * Declared to return Object although the field is a String, so callers must cast or call
	 * toString; null is returned as it is.
	 */
	public Object getR_special() {
		return r_special;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getR_description() {
		return r_description;
	}

	public void setR_description(String r_description) {
		this.r_description = r_description;
	}

	public String getList_images() {
		return list_images;
	}

	public void setList_images(String list_images) {
		this.list_images = list_images;
	}

	public String getR_list_images() {
		return r_list_images;
	}

	public void setR_list_images(String r_list_images) {
		this.r_list_images = r_list_images;
	}

	public String getDetail_images() {
		return detail_images;
	}

	public void setDetail_images(String detail_images) {
		this.detail_images = detail_images;
	}

	public String getR_detail_images() {
		return r_detail_images;
	}

	public void setR_detail_images(String r_detail_images) {
		this.r_detail_images = r_detail_images;
	}

	public String getFacilities() {
		return facilities;
	}

	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}

	public String getR_facilities() {
		return r_facilities;
	}

	public void setR_facilities(String r_facilities) {
		this.r_facilities = r_facilities;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getH_detail_info() {
		return h_detail_info;
	}

	public void setH_detail_info(String h_detail_info) {
		this.h_detail_info = h_detail_info;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRooms_num() {
		return rooms_num;
	}

	public void setRooms_num(String rooms_num) {
		this.rooms_num = rooms_num;
	}

	public String getPay_monthly() {
		return pay_monthly;
	}

	public String getH_pay_type() {
		return h_pay_type;
	}

	public void setH_pay_type(String h_pay_type) {
		this.h_pay_type = h_pay_type;
	}

	public String getHouse_title() {
		return house_title;
	}

	public void setHouse_title(String house_title) {
		this.house_title = house_title;
	}

	public String getHasYh() {
		// Returns "" instead of null so callers can display or compare it directly; a non-empty
		// value such as the sample 是 is returned unchanged.
		return TextUtils.isEmpty(hasYh) ? "" : hasYh;
	}


	public String getHouse_comefrom() {
		return house_comefrom;
	}

	public void setHouse_comefrom(String house_comefrom) {
		this.house_comefrom = house_comefrom;
	}


	public String getXiaoqu_address() {
		return xiaoqu_address;
	}

	public void setXiaoqu_address(String xiaoqu_address) {
		this.xiaoqu_address = xiaoqu_address;
	}


	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	/**
	 * s_id is declared next to its accessors, apart from the other fields, and behaves like any
	 * other plain String field.
	 */
	private String s_id;


	public void setSpecial(String special) {
		this.special = special;
	}

	public void setR_special(String r_special) {
		this.r_special = r_special;
	}

	public void setPay_monthly(String pay_monthly) {
		this.pay_monthly = pay_monthly;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}


	public void setHasYh(String hasYh) {
		this.hasYh = hasYh;
	}


	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	/**
	 * The field is also public, so it can be changed without this accessor; both routes reach the
	 * same value.
	 */
	public boolean isShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	/**
	 * Starts false for every new instance; nothing in this class sets it except setShowDelete or
	 * direct assignment.
	 */
	public boolean showDelete = false;

	public String getDistance_subway() {
		return distance_subway;
	}

	public void setDistance_subway(String distance_subway) {
		this.distance_subway = distance_subway;
	}

	/**
	 * Returns null until setXiaoqu_info is called with an object, so callers should check before
	 * reading the nested location fields.
	 */
	public XiaoquInfoEntity getXiaoqu_info() {
		return xiaoqu_info;
	}

	public void setXiaoqu_info(XiaoquInfoEntity xiaoqu_info) {
		this.xiaoqu_info = xiaoqu_info;
	}
}
