/*
 * Carries one area record as mostly string fields (administrative divisions, coordinates, compound
 * id, name and address, average rent, property fees, transaction years), plus a house type, a
 * ConditionMoneyModel price range and a sound string. Two display getters turn blank values into
 * the placeholder "暂无数据" (no data). getLatLng parses the string coordinates into a Baidu map
 * LatLng. The record is passed between Android components as a Parcelable: writeToParcel and the
 * Parcel constructor handle the same twenty fields declared here in the same order, so a new field
 * must be added to both at the same position.
 */
package com.jalrarix.taofang.net.model.azn;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

public class AreaInfoModel extends HousePointInfoModel implements Parcelable {
	public int houseType;
	/**
	 * Written as a nested Parcelable, so a null range stays null after a parcel round trip.
	 */
	public ConditionMoneyModel houseMoney;
	public String sound;
	private String area;
	private String area_id;
	private String xprovince;
	private String xcity;
	private String xdistrict;
	private String xstreet;
	private String lng;
	private String lat;
	private String xiaoqu_id;
	private String xiaoqu_name;
	private String xiaoqu_address;
	private String average_rent;
	private int count;
	private String xdistrictname;
	private String xstreetname;
	private String b_property_fees;
	private String turn_time;//交易年限

	public String getB_property_frees() {
		// Both null and "" give the placeholder; there is no trimming, so a value of spaces is
		// returned unchanged.
		if(TextUtils.isEmpty(b_property_fees)){
			return "暂无数据";
		}
		return b_property_fees;
	}

	public String getTurn_time() {
		// "0" counts as missing, so "0" gives the placeholder while "5" gives "5年" (5 years).
		if(TextUtils.isEmpty(turn_time)||turn_time.equals("0")){
			return "暂无数据";
		}
		return turn_time+"年";
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public int getCount() {
		return count;
	}

	public String getXprovince() {
		return xprovince;
	}

	public void setXprovince(String xprovince) {
		this.xprovince = xprovince;
	}

	public String getXcity() {
		return xcity;
	}

	public void setXcity(String xcity) {
		this.xcity = xcity;
	}

	public String getXdistrict() {
		return xdistrict;
	}

	public void setXdistrict(String xdistrict) {
		this.xdistrict = xdistrict;
	}

	public String getXstreet() {
		return xstreet;
	}

	public void setXstreet(String xstreet) {
		this.xstreet = xstreet;
	}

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

	public String getAverage_rent() {
		return average_rent;
	}

	public void setAverage_rent(String average_rent) {
		this.average_rent = average_rent;
	}
	public LatLng getLatLng() {
		// Returns null unless both strings are non-empty; lat "39.9" with lng "116.4" gives
		// LatLng(39.9, 116.4), latitude first. Non-numeric text makes Double.valueOf throw
		// NumberFormatException, which is not caught here.
		if(TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng))
			return (null);
		else
			return (new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
	}

	public AreaInfoModel() {
		super();
	}

	/**
	 * These three fields have no setter in this class; here they are filled only by the Parcel
	 * constructor.
	 */
	public String getXdistrictname() {
		return xdistrictname;
	}

	public String getXstreetname() {
		return xstreetname;
	}

	public String getXiaoqu_address() {
		return xiaoqu_address;
	}

	public static final Creator<AreaInfoModel> CREATOR = new Creator<AreaInfoModel>() {
		@Override
		public AreaInfoModel createFromParcel(Parcel in) {
			return (new AreaInfoModel(in));
		}

		@Override
		public AreaInfoModel[] newArray(int size) {
			return (new AreaInfoModel[size]);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format. The Parcel constructor reads in exactly
		// this order, and any mismatch shifts every later field.
		dest.writeInt(houseType);
		dest.writeParcelable(houseMoney, flags);
		dest.writeString(sound);
		dest.writeString(area);
		dest.writeString(area_id);
		dest.writeString(xprovince);
		dest.writeString(xcity);
		dest.writeString(xdistrict);
		dest.writeString(xstreet);
		dest.writeString(lng);
		dest.writeString(lat);
		dest.writeString(xiaoqu_id);
		dest.writeString(xiaoqu_name);
		dest.writeString(xiaoqu_address);
		dest.writeString(average_rent);
		dest.writeInt(count);
		dest.writeString(xdistrictname);
		dest.writeString(xstreetname);
		dest.writeString(b_property_fees);
		dest.writeString(turn_time);
	}

	/**
	 * Fields inherited from HousePointInfoModel are not read here and keep whatever its
	 * no-argument constructor sets.
	 */
	protected AreaInfoModel(Parcel in) {
		houseType = in.readInt();
		// ConditionMoneyModel's class loader is passed so the nested object can be rebuilt through
		// its CREATOR.
		houseMoney = in.readParcelable(ConditionMoneyModel.class.getClassLoader());
		sound = in.readString();
		area = in.readString();
		area_id = in.readString();
		xprovince = in.readString();
		xcity = in.readString();
		xdistrict = in.readString();
		xstreet = in.readString();
		lng = in.readString();
		lat = in.readString();
		xiaoqu_id = in.readString();
		xiaoqu_name = in.readString();
		xiaoqu_address = in.readString();
		average_rent = in.readString();
		count = in.readInt();
		xdistrictname = in.readString();
		xstreetname = in.readString();
		b_property_fees = in.readString();
		turn_time = in.readString();
	}
}
