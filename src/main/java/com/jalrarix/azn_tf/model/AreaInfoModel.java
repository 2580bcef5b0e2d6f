/*
 * Holds one area or residential-compound entry: it extends HousePointInfoModel with location codes
 * and names, coordinates, rent and property-service data, and it can be passed between Android
 * components as a Parcelable. Most fields use plain accessors. A few getters turn empty values
 * into display text, and getLatLng turns the string coordinates into a map point. writeToParcel
 * and the Parcel constructor must stay in step, moving the same twenty values in the same order.
 * CREATOR is what Android calls to rebuild an instance.
 */
package com.jalrarix.azn_tf.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.azn_tf.ui.houseList.model.ConditionMoneyModel;
import com.jalrarix.azn_tf.ui.houseList.model.HousePointInfoModel;

public class AreaInfoModel extends HousePointInfoModel implements Parcelable {


    public int houseType;
    /**
     * Written with writeParcelable, so ConditionMoneyModel must itself be Parcelable; a null value
     * comes back as null after the round trip.
     */
    public ConditionMoneyModel houseMoney;
    public String sound;

    private String area;
    private String area_id;
    private int count;

    private String xprovince;
    private String xcity;
    private String xdistrict;
    private String xstreet;
    private String xdistrictname;
    private String xstreetname;
    /**
     * Coordinates are stored as text, and getLatLng parses them only when both lat and lng are
     * non-empty.
     */
    private String lng;
    private String lat;

    private String xiaoqu_id;
    private String xiaoqu_name;
    private String xiaoqu_address;
    private String average_rent;
    
    private String b_property_fees; //物业费
    private String turn_time; //物业服务时间

    /**
     * Returns the stored fee text, or 暂无数据 when it is null or empty, so callers can display the
     * result without a null check.
     */
    public String getB_property_frees() {
        return TextUtils.isEmpty(b_property_fees) ? "暂无数据" : b_property_fees;
    }

    public String getTurn_time() {
    	// A value of "0" is treated the same as a missing one; any other non-empty value gets 年
    	// appended, so "5" becomes "5年".
    	return TextUtils.isEmpty(turn_time) || turn_time.equals("0")? "暂无数据":turn_time + "年" ;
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
        // Returns null unless both lat and lng are non-empty, so callers must handle null. LatLng
        // takes latitude first, so lat "31.32" and lng "121.77" give LatLng(31.32, 121.77). A
        // non-numeric string makes Double.valueOf throw NumberFormatException.
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) ? new LatLng(Double.valueOf(lat), Double.valueOf(lng)) : null;
    }

    public AreaInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. Only fields declared in this class are
        // written here, and count sits between average_rent and xdistrictname. A new field must be
        // added at the same position in both this method and the Parcel constructor.
        dest.writeInt(this.houseType);
        dest.writeParcelable(this.houseMoney, flags);
        dest.writeString(this.sound);
        dest.writeString(this.area);
        dest.writeString(this.area_id);
        dest.writeString(this.xprovince);
        dest.writeString(this.xcity);
        dest.writeString(this.xdistrict);
        dest.writeString(this.xstreet);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.xiaoqu_id);
        dest.writeString(this.xiaoqu_name);
        dest.writeString(this.xiaoqu_address);
        dest.writeString(this.average_rent);
        dest.writeInt(this.count);
        dest.writeString(this.xdistrictname);
        dest.writeString(this.xstreetname);
        dest.writeString(this.b_property_fees);
        dest.writeString(this.turn_time);
    }

    protected AreaInfoModel(Parcel in) {
        this.houseType = in.readInt();
        // ConditionMoneyModel's class loader is passed so the nested Parcelable class can be
        // resolved while reading.
        this.houseMoney = in.readParcelable(ConditionMoneyModel.class.getClassLoader());
        this.sound = in.readString();
        this.area = in.readString();
        this.area_id = in.readString();
        this.xprovince = in.readString();
        this.xcity = in.readString();
        this.xdistrict = in.readString();
        this.xstreet = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.xiaoqu_id = in.readString();
        this.xiaoqu_name = in.readString();
        this.xiaoqu_address = in.readString();
        this.average_rent = in.readString();
        // count is read at this position because writeToParcel writes it right after average_rent.
        // Moving it on only one side shifts every later value.
        this.count = in.readInt();
        this.xdistrictname = in.readString();
        this.xstreetname = in.readString();
        this.b_property_fees = in.readString();
        this.turn_time = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<AreaInfoModel> CREATOR = new Creator<AreaInfoModel>() {
        @Override
        public AreaInfoModel createFromParcel(Parcel source) {
            return new AreaInfoModel(source);
        }

        @Override
        public AreaInfoModel[] newArray(int size) {
            return new AreaInfoModel[size];
        }
    };


    /**
     * This class has no setters for xdistrictname and xstreetname; within it, they are assigned
     * only by the Parcel constructor.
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

}
