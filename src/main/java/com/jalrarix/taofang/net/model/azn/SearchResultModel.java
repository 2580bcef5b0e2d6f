/*
 * Describes one search hit carried between Android components as a Parcelable; getLatLng turns its
 * string coordinates into a map LatLng. Parcelling runs in two halves: writeToParcel writes a
 * fixed sequence of twelve values, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order. Fields left out of that sequence do not survive a trip through a Parcel.
 */
package com.jalrarix.taofang.net.model.azn;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class SearchResultModel implements Parcelable {
    private String id;
    /** 小区id */
    private String xiaoqu_id;
    /**小区名*/
    private String xiaoqu_name;
    /**小区地址*/
    private String xiaoqu_address;
    /** 后台返回类型 */
    private int type;
    /** 小区楼盘数 */
    private String count;
    /** 板块id */
    private String xdistrict;
    /** 板块名称 */
    private String xdistrictname;
    /** 街道id */
    private String xstreet;
    /** 街道名称 */
    private String xstreetname;
    /**
     * 经度
     */
    private String lng;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 商圈接口返回地址
     */
    private String xaddress;
    /**
     * 城市接口返回其他区街道商圈名称
     */
    private String xname;
    /**
     * 商圈区域id
     */
    private String xq_id;

    /**
     * 板块名称
     */
    private String xdistrict_name;
    /**
     * This field is separate from xstreetname above, and xdistrict_name is likewise separate from
     * xdistrictname. No code copies between them, and only xstreetname and xdistrictname are
     * parcelled.
     */
    private String xstreet_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(String xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getXaddress() {
        return xaddress;
    }

    public void setXaddress(String xaddress) {
        this.xaddress = xaddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getXdistrict() {
        return xdistrict;
    }

    public void setXdistrict(String xdistrict) {
        this.xdistrict = xdistrict;
    }

    public String getXdistrictname() {
        return xdistrictname;
    }

    public void setXdistrictname(String xdistrictname) {
        this.xdistrictname = xdistrictname;
    }

    public String getXstreet() {
        return xstreet;
    }

    public void setXstreet(String xstreet) {
        this.xstreet = xstreet;
    }

    public String getXstreetname() {
        return xstreetname;
    }

    public void setXstreetname(String xstreetname) {
        this.xstreetname = xstreetname;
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


    /**
     * Builds the point with lat first and lng second, e.g. lat "31.2" and lng "121.4" give
     * LatLng(31.2, 121.4). Double.valueOf throws NullPointerException when either string is null
     * and NumberFormatException on non-numeric text, so both must be set before this is called.
     */
    public LatLng getLatLng() {
        return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
    }

    /**
     * Leaves every field null and type 0. It is declared because the Parcel constructor below
     * removes the implicit default one.
     */
    public SearchResultModel() {
    }


    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public void setXiaoqu_address(String xiaoqu_address) {
        this.xiaoqu_address = xiaoqu_address;
    }

    public String getXiaoqu_address() {
        return xiaoqu_address;
    }

    public String getXdistrict_name() {
        return xdistrict_name;
    }

    public void setXdistrict_name(String xdistrict_name) {
        this.xdistrict_name = xdistrict_name;
    }

    public String getXstreet_name() {
        return xstreet_name;
    }

    public void setXstreet_name(String xstreet_name) {
        this.xstreet_name = xstreet_name;
    }

    public String getXname() {
        return xname;
    }

    public void setXname(String xname) {
        this.xname = xname;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<SearchResultModel> CREATOR = new Parcelable.Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel source) {
            return new SearchResultModel(source);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, xiaoqu_id, type, the two xiaoqu strings, count, the district and street pairs,
     * then lng and lat. xaddress, xname, xq_id, xdistrict_name and xstreet_name are not written
     * and come back null after a round trip. Any change here needs the same change in the
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.xiaoqu_id);
        dest.writeInt(this.type);
        dest.writeString(this.xiaoqu_name);
        dest.writeString(this.xiaoqu_address);
        dest.writeString(this.count);
        dest.writeString(this.xdistrict);
        dest.writeString(this.xdistrictname);
        dest.writeString(this.xstreet);
        dest.writeString(this.xstreetname);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them, with readInt for type at the
     * third position. A mismatch in order or type would silently shift every later field.
     */
    protected SearchResultModel(Parcel in) {
        this.id = in.readString();
        this.xiaoqu_id = in.readString();
        this.type = in.readInt();
        this.xiaoqu_name = in.readString();
        this.xiaoqu_address = in.readString();
        this.count = in.readString();
        this.xdistrict = in.readString();
        this.xdistrictname = in.readString();
        this.xstreet = in.readString();
        this.xstreetname = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
    }
}
