/*
 * Holds the summary values of one housing listing, each as a String, plus a hasMoreData boolean
 * that starts as true. Values go in through setters or direct field access and come out through
 * getters unchanged. Unlike ZhiZuDetail, no getter here splits or converts text, so facilities and
 * list_images are returned exactly as they were stored.
 */
package com.jalrarix.taofang.net.model;

/**
 * The class has no constructor logic and no equals or hashCode, so instances compare by identity
 * and are shared by reference.
 */
public class ZhiZuHouse {

    private String id;// 房源ID
    /**
     * rid, special, area and rent_intro have getters but no setters, so they stay null unless they
     * are filled by direct field access.
     */
    private String rid;
    private String special;
    private String area;
    private String rent_intro;
    private String address;// 房源地址
    private String c_id;// 小区id
    private String xiaoqu_name;// 小区名
    private String xiaoqu_id;
    private String renovation_id;// 装修程度id
    private String orientation_id;// 朝向id
    private String area_id;// 区域id
    private String house_type;
    private String room;
    private String kitchen;
    private String toilet;
    private String facilities;
    private String rent;
    private String acreage;
    private String list_images;
    private String rooms_num;
    private String add_time;
    private String h_detail_info;
    private String city;
    private String hall;
    private String pay_monthly;
    private String plate_id;// 区域
    private String lease_mode;

    /**
     * Returns rid as text, while ZhiZuDetail exposes rid as an int, so moving the value between
     * them needs parsing.
     */
    public String getRid() {
        return rid;
    }

    public String getHouse_comefrom() {
        return house_comefrom;
    }

    public void setHouse_comefrom(String house_comefrom) {
        this.house_comefrom = house_comefrom;
    }

    /**
     * Declared between methods, and member order has no effect in Java. It has both a getter and a
     * setter, unlike rid, special, area and rent_intro.
     */
    private String house_comefrom;

    /**
     * A new instance reports true until setHasMoreData(false) is called, so a reader checking this
     * flag on a fresh object keeps expecting more.
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * This is the only field with an initializer and the only field that is not a String. As a
     * primitive it can never be null, and the initializer runs on every construction before any
     * setter.
     */
    private boolean hasMoreData = true; //是否有下一页数据

    public String getSpecial() {
        return special;
    }

    public String getArea() {
        return area;
    }

    public String getRent_intro() {
        return rent_intro;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(String plate_id) {
        this.plate_id = plate_id;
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

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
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

    public String getList_images() {
        return list_images;
    }

    public void setList_images(String list_images) {
        this.list_images = list_images;
    }

    /**
     * Returns the stored text unchanged. Unlike ZhiZuDetail.getFacilities, it does no splitting,
     * so callers must split it themselves if they need the separate values.
     */
    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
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

    /**
     * pay_monthly is kept as text, so callers must parse it before doing any arithmetic with it,
     * and that parsing fails on null or non-numeric content.
     */
    public String getPay_monthly() {
        return pay_monthly;
    }

    public void setPay_monthly(String pay_monthly) {
        this.pay_monthly = pay_monthly;
    }
}
