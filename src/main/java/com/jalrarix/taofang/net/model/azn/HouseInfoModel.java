/*
 * Holds the details of one second-hand or rental house listing as private fields with public
 * getters and setters, plus a nested entity for the residential complex (xiaoqu) and its location.
 * The fields fall into three groups: shared ones, second-hand ones such as acreage, rent and
 * detail, and rental ones prefixed r_ such as r_acreage, r_rent and r_description. A caller reads
 * the group that matches the kind of listing, for example h_id for second-hand and r_id for
 * rentals. Almost all values, including counts, ids and amounts, are kept as strings and are never
 * parsed here. Only getSpecial and getHasYh adjust what they return; every other getter returns
 * the stored field, which may be null.
 */
package com.jalrarix.taofang.net.model.azn;

import android.text.TextUtils;

import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

/**
 * 二手房、租房详情
 */
public class HouseInfoModel {

    /**
     * Defaults to false. Its accessors are isCheck() and setCheck(boolean), not
     * getIsCheck/setIsCheck.
     */
    private boolean isCheck;
    /**
     * A primitive int, so it reads 0 if never set rather than null.
     */
    private int l_id;
    /**
     * Kept as a String here, unlike the int online field in MyAppointmentListResponse.
     */
    private String online;
    /**
     * 是否是广告
     * 0 否
     * 1 是
     */
    private int isAd;
    /**
     * Set independently of isAd. Nothing in this class keeps the flag and this object in
     * agreement, so a caller checking isAd == 1 should still expect ad to be null.
     */
    private Ad ad;
    /**
     * 二手房id
     */
    private String h_id;
    /**
     * 租房id
     */
    private String r_id;
    /**
     * 租房类型
     * 1, 整租 2，合租 3，短租/日租（品字楼等）
     */
    private String house_type;
    //========以下为公共字段====
    private String address;
    /**
     * c_id, c_business and c_business_key are three separate strings; none is derived from another
     * here.
     */
    private String c_id;
    private String c_business;
    private String c_business_key;
    /**
     * 小区id
     */
    private String xiaoqu_id;
    /**
     * 小区名字
     */
    private String xiaoqu_name;

    //=============二手房==================
    private String lease_mode;
    /**
     * Room, hall, kitchen and toilet counts are strings such as "3", so a numeric comparison needs
     * the caller to parse them first.
     */
    private String room;
    private String hall;
    private String kitchen;
    private String toilet;
    /**
     * 二手房建筑面积
     */
    private String acreage;

    /**
     * Second-hand rent and rent_intro. The rental amount lives in r_rent, and neither getter falls
     * back to the other, so reading rent on a rental listing returns whatever was stored there,
     * often null.
     */
    private String rent;
    private String rent_intro;

    /**
     * These hold ids as strings, not the text shown to a user. Turning an id into a label is left
     * to the caller.
     */
    private String renovation_id;
    private String orientation_id;
    /**
     * Read through getSpecial, which replaces null with "". The rental counterpart r_special gets
     * no such replacement.
     */
    private String special;
    private String detail;
    /**
     * Both image fields are single strings, not lists. Any splitting into individual images is
     * left to the caller.
     */
    private String list_images;
    private String detail_images;

    /**
     * 二手房 详情
     */
    private String h_detail_info;

    //==============租房===================
    /**
     * 租房建筑面积
     */
    private String r_acreage;
    /**
     * 租金
     */
    private String r_rent;
    //=====标签=====
    private String r_special;
    //=====房屋描述===
    private String r_description;
    /**
     * Rental list images, kept separate from list_images with no fallback between them.
     */
    private String r_list_images;
    //=====室内图=====
    private String r_detail_images;
    //==== 房屋配置===
    private String facilities;

    /**
     * Stored separately from facilities. Setting one never updates the other.
     */
    private String r_facilities;
    /**
     * 发布时间
     */
    private String add_time;

    /**
     * 所在城市
     */
    private String city;

    /**
     * 几室
     */
    private String rooms_num;

    /**
     * 押付方式
     */
    private String pay_monthly;

    /**
     * 是否有优惠0：没有，1：有
     */
    private String hasYh;

    /**
     * 优惠名称
     */
    private String nameYh;

    /**
     * 房源标题
     */
    private String house_title;

    /**
     * 房源来源
     */
    private String house_comefrom;

    /**
     * 小区地址
     */
    private String xiaoqu_address;

    /**
     * 首付方式
     */
    private String h_pay_type;

    private String s_id;

    /**
     * 单间 etc.标签
     */
    private String r_name;

    /**
     * 租房是否可删除
     */
    public boolean showDelete = false;

    /**
     * This outer distance_subway is a different field from XiaoquInfoEntity.distance_subway.
     * Setting one leaves the other unchanged.
     */
    public String getDistance_subway() {
        return distance_subway;
    }

    public void setDistance_subway(String distance_subway) {
        this.distance_subway = distance_subway;
    }

    /**
     * 距离地铁
     */
    private String distance_subway;

    /**
     * 360度全景图片
     */
    private List<Picture360Model> panorama;

    /**
     * 小区地址
     */
    private XiaoquInfoEntity xiaoqu_info;

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this model.
     * Returns null if it was never set.
     */
    public List<Picture360Model> getPanorama() {
        return panorama;
    }

    public void setPanorama(List<Picture360Model> panorama) {
        this.panorama = panorama;
    }

    /**
     * The outer class also has its own xiaoqu_id, xiaoqu_name and xiaoqu_address fields. Those are
     * kept apart from the ones inside this entity, and nothing copies values between them.
     */
    public XiaoquInfoEntity getXiaoqu_info() {
        return xiaoqu_info;
    }

    public void setXiaoqu_info(XiaoquInfoEntity xiaoqu_info) {
        this.xiaoqu_info = xiaoqu_info;
    }

    private String show_label;

    public String getShow_label() {
        return show_label;
    }

    public void setShow_label(String show_label) {
        this.show_label = show_label;
    }

    /**
     * Location and area data for one residential complex. Coordinates stay as strings, and no
     * LatLng is built from them here, unlike MetroModel.getLatLng.
     */
    public static class XiaoquInfoEntity {

        /**
         * Longitude and latitude as text. A caller must parse them, and an empty or null value is
         * passed through unchanged.
         */
        private String lng;
        private String lat;
        private String xiaoqu_address;
        private String xiaoqu_name;
        private String xiaoqu_id;
        /**
         * Each area is stored twice, as an id (xdistrict, xstreet) and as a display name
         * (xdistrict_name, xstreet_name). The two are set independently.
         */
        private String xdistrict;
        private String xdistrict_name;
        private String xstreet;
        private String xstreet_name;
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

    /**
     * Returns the raw flag. Per the field comment 0 means no and 1 means yes, but any other value
     * is returned unchanged.
     */
    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public int getL_id() {
        return l_id;
    }

    public void setL_id(int l_id) {
        this.l_id = l_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    /**
     * A string such as "1", "2" or "3", so callers compare with equals rather than ==.
     */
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

    public String getC_business() {
        return c_business;
    }

    public void setC_business(String c_business) {
        this.c_business = c_business;
    }

    public String getC_business_key() {
        return c_business_key;
    }

    public void setC_business_key(String c_business_key) {
        this.c_business_key = c_business_key;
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

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getR_rent() {
        return r_rent;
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

    /**
     * Null becomes "", so an unset special lets a caller call length() or split() without a null
     * check. An empty string is returned as it is.
     */
    public String getSpecial() {
        return special == null ? "" : special;
    }

    /**
     * Declared to return Object even though the field and its setter use String, so callers must
     * cast or call toString() to use it as text.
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

    /**
     * TextUtils.isEmpty is true for both null and "", and both cases return "". A stored "0" stays
     * "0", so an unset value reads "" rather than "0". A caller testing equals("1") gets false in
     * either case.
     */
    public String getHasYh() {
        return TextUtils.isEmpty(hasYh) ? "" : hasYh;
    }

    public String getNameYh() {
        return nameYh;
    }

    public void setNameYh(String nameYh) {
        this.nameYh = nameYh;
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
     * Accepts null. getSpecial masks it as "" on the way out.
     */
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

    /**
     * Stores the value as given. getHasYh later turns null or "" into "".
     */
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
     * showDelete is also a public field, so code can write it directly without the setter. Both
     * paths change the same value, which defaults to false.
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

}
