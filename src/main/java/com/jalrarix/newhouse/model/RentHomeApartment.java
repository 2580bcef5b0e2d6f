/*
 * Holds one rental apartment listing as a plain bean. Each field is private and has a getter and
 * setter that read or write it directly, with no validation, conversion or defaults beyond Java's
 * own. Identifiers, prices, areas, room counts, coordinates and distances are all kept as the text
 * they arrive as, so any arithmetic or comparison must parse them first. The class is
 * Serializable, so an instance can travel whole through Java serialization. No serialVersionUID is
 * declared, so the runtime derives one from the class structure, and that value changes whenever a
 * field is added, removed or retyped.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 租房频道-公寓实体类
 */

public class RentHomeApartment implements Serializable {

    /**
     * Stored as a string, like h_id and l_id, so these identifiers must be compared with equals
     * rather than ==, and leading zeros in them survive.
     */
    private String r_id ;
    private String h_id ;//户型ID
    private String l_id ;//楼盘ID
    /**
     * An int field, so an instance whose value was never set holds 0, which matches neither code
     * in the comment.
     */
    private int house_type; //1 租整租 2 合租
    private String address ;//地址
    private String house_title; //房源标题
    private String xiaoqu_name;//小区名称
    private String lease_mode; //出租方式
    private String xdistrict_name; //行政区名称
    private String xstreet_name;  //板块名称
    private String r_name;//房间名称
    private String room;//室
    private String hall;//厅
    private String acreage;//房屋面积
    /**
     * The low and high bounds are two independent strings, and nothing in this class keeps low at
     * or below high.
     */
    private String r_acreage_low;//租赁合同最小面积
    private String r_acreage_high;//租赁合同最大面积
    /**
     * Current, low and high rent are text, so comparing them as strings orders them character by
     * character: "900" sorts after "1200". Parse them to numbers before comparing or summing.
     */
    private String r_rent;//房间当前动态价格
    private String r_rent_low;//最低租金
    private String r_rent_high;//最高租金
    private String rent_intro;//单位
    private String renovation_id; //装修程度：精装修
    private String orientation_id; //朝向ID
    /**
     * Sits beside orientation_id and r_orientation_id with no comment of its own, and is only set
     * and read through its plain accessor pair.
     */
    private String orientation_ch;
    private String r_orientation_id; //房间朝向
    /**
     * A single string rather than a list; if it holds several images, splitting them is left to
     * whoever reads it.
     */
    private String list_images;//图集
    /**
     * Kept as one comma-separated string of flag-and-name entries. This class never splits or
     * checks it, so a reader has to parse each entry to learn whether an item is present.
     */
    private String facilities;//配套设施:Y 冰箱,Y 空调,Y 洗衣机,Y 热水器,N 宽带,N 电视,N 床,N 衣柜,N 暖气D,N 厨房
    private String r_facilities;//房间配套设施：Y 冰箱,Y 空调,Y 洗衣机,Y 热水器,Y 床,Y 衣柜,N 电视,N 宽带,Y 飘窗
    private String distance_subway;//公寓到地铁站距离：1公里
    /**
     * Both tags are strings, so checks must compare against "0" or "1" as text. An unset tag stays
     * null, not "0".
     */
    private String house_comefrom; //房源标签（house_comefrom）：0：自有房源 1：宾客房源
    private String house_cate;    //房源标签（house_cate）：0:非精品房源 1：镇宅房 2：金牌房
    private String distance;//离我的距离：7.0km
    /**
     * Has its own accessors, getHouseType and setHouseType, separate from getHouse_type and
     * setHouse_type. Writing one leaves the other unchanged, and both start at 0.
     */
    private int houseType;//房屋类型：1整租 2合租

    private String minutes;//到地铁的步行时间
    /**
     * Longitude and latitude are strings, so map or distance code must parse them and cope with
     * null when they were never set.
     */
    private String lng;
    private String lat;
    private String traffic;
    private String transit;
    private String short_rent;//款项说明
    private String room_title;

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getTransit() {
        return transit;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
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

    public String getShort_rent() {
        return short_rent;
    }

    public void setShort_rent(String short_rent) {
        this.short_rent = short_rent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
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

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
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

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getR_acreage_low() {
        return r_acreage_low;
    }

    public void setR_acreage_low(String r_acreage_low) {
        this.r_acreage_low = r_acreage_low;
    }

    public String getR_acreage_high() {
        return r_acreage_high;
    }

    public void setR_acreage_high(String r_acreage_high) {
        this.r_acreage_high = r_acreage_high;
    }

    public String getR_rent() {
        return r_rent;
    }

    public void setR_rent(String r_rent) {
        this.r_rent = r_rent;
    }

    public String getR_rent_low() {
        return r_rent_low;
    }

    public void setR_rent_low(String r_rent_low) {
        this.r_rent_low = r_rent_low;
    }

    public String getR_rent_high() {
        return r_rent_high;
    }

    public void setR_rent_high(String r_rent_high) {
        this.r_rent_high = r_rent_high;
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

    public String getOrientation_ch() {
        return orientation_ch;
    }

    public void setOrientation_ch(String orientation_ch) {
        this.orientation_ch = orientation_ch;
    }

    public String getR_orientation_id() {
        return r_orientation_id;
    }

    public void setR_orientation_id(String r_orientation_id) {
        this.r_orientation_id = r_orientation_id;
    }

    public String getList_images() {
        return list_images;
    }

    public void setList_images(String list_images) {
        this.list_images = list_images;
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

    public String getDistance_subway() {
        return distance_subway;
    }

    public void setDistance_subway(String distance_subway) {
        this.distance_subway = distance_subway;
    }

    public String getHouse_comefrom() {
        return house_comefrom;
    }

    public void setHouse_comefrom(String house_comefrom) {
        this.house_comefrom = house_comefrom;
    }

    public String getHouse_cate() {
        return house_cate;
    }

    public void setHouse_cate(String house_cate) {
        this.house_cate = house_cate;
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

    /**
     * Like every getter here, this returns the stored reference as is, so a caller may receive
     * null and must handle it.
     */
    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }
}
