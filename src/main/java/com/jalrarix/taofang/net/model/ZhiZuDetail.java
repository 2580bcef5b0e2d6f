/*
 * Holds the values of one rental record, mostly as text, along with a list of RoommateBean
 * entries, each carrying its own per-entry values. Most methods only store or return a field.
 * Three methods build lists from comma-separated text: getH_picList from detail_images, and
 * getFacilities and getFacilities_name from their fields. Those lists are built fresh on every
 * call and nothing is cached, so a setter call is reflected by the next read. Fields typed Object
 * accept values of any type, and callers must check the runtime type before casting.
 */
package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class has no constructor logic and no equals or hashCode, so instances compare by identity.
 * An instance is shared by reference, so a setter call made through one holder is seen by every
 * other holder.
 */
public class ZhiZuDetail {

    private String username;
    /**
     * hid, collectInfoFav and rid are primitives, so an unset value reads as 0, and a caller
     * cannot tell it apart from an explicit 0.
     */
    private int hid;
    private int collectInfoFav;
    private String h_detail_info;
    private String id;
    private String house_no;
    /**
     * b_map_x and b_map_y are held as text, so any numeric use needs parsing by the caller, which
     * fails on null or non-numeric content.
     */
    private String b_map_x;
    private String b_map_y;
    private String s_id;
    private String area_id;
    /**
     * area_id_name, plate_id_name, renovation_id_name, orientation_id_name, edit_time_name,
     * lease_mode_name and pay_type_name have getters but no setters here. They can only be filled
     * by direct field access, so code that builds an instance through setters leaves them null.
     */
    private String area_id_name;
    private String plate_id;
    private String plate_id_name;
    private String h_building;
    private String h_unit;
    private String h_number;
    private String lease_mode;
    private String room;
    private String hall;
    private String kitchen;
    private String renovation_id_name;
    private String orientation_id_name;
    private String acreage;
    private String rent;
    private String renovation_id;
    private String orientation_id;
    /**
     * facilities and facilities_name are stored as raw text, but their getters return split lists.
     * The getter and setter of each pair therefore take different types.
     */
    private String facilities;
    private String facilities_name;
    private String add_time;
    private String city;
    private String rooms_num;
    private String pay_monthly;
    private String real_num;
    private String edit_time;
    private String phone;
    private String lock_status;
    private String sign_status;
    private String rental_status;
    private String managed_intention;
    private String sort;
    private String edit_time_name;
    private String lease_mode_name;
    private String pay_type_name;

    /**
     * This r_list_images is a String, while RoommateBean keeps its own r_list_images as an Object.
     * The two fields are separate and are never linked.
     */
    public String getR_list_images() {
        return r_list_images;
    }

    public void setR_list_images(String r_list_images) {
        this.r_list_images = r_list_images;
    }

    private String r_list_images;
    private String list_images;
    /**
     * The Object fields (sign_fq, contract_images, title, recommended, lease_contract_start,
     * lease_contract_end, Idcard_images, certificate_images, marks, metro) take values of no fixed
     * type, and a wrong cast throws ClassCastException.
     */
    private Object sign_fq;
    private Object contract_images;
    /**
     * Raw source text for getH_picList. Replacing it through setDetail_images changes what the
     * next getH_picList call returns.
     */
    private String detail_images;
    private Object title;
    private String detail;
    private String address;
    private String has_sign;
    private String floor_mode;
    private String floor_low;
    private String floor_high;
    private String floor_altogether;
    private String pay_type;
    private Object recommended;
    private Object lease_contract_start;
    private Object lease_contract_end;
    private Object Idcard_images;
    private Object certificate_images;
    private String max_lease_term;
    private Object marks;
    private Object metro;
    private String first_lease_date;
    private String rental;
    private String deposit;
    private String special;
    /**
     * Holds the roommate entries. No setter exists for it, so it stays null unless it is filled by
     * direct field access.
     */
    private List<RoommateBean> roommate;

    public String getLease_mode_name() {
        return lease_mode_name;
    }

    public int getCollectInfoFav() {
        return collectInfoFav;
    }

    public void setCollectInfoFav(int collectInfoFav) {
        this.collectInfoFav = collectInfoFav;
    }

    /**
     * Returns the stored list itself, not a copy. Callers must null-check the result, and any
     * change made to the returned list changes this object.
     */
    public List<RoommateBean> getRoommate() {
        return roommate;
    }

    public String getB_map_x() {
        return b_map_x;
    }

    public void setB_map_x(String b_map_x) {
        this.b_map_x = b_map_x;
    }

    public String getB_map_y() {
        return b_map_y;
    }

    public void setB_map_y(String b_map_y) {
        this.b_map_y = b_map_y;
    }

    public String getRenovation_id_name() {
        return renovation_id_name;
    }

    public String getOrientation_id_name() {
        return orientation_id_name;
    }

    public String getArea_id_name() {
        return area_id_name;
    }

    public String getPlate_id_name() {
        return plate_id_name;
    }

    public String getEdit_time_name() {
        return edit_time_name;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    /**
     * Builds the detail picture list from detail_images. Text containing a comma or '[' is split
     * on commas, so "a.jpg,b.jpg" gives two entries. Other non-empty text becomes a one-entry
     * list. Null or "" returns null rather than an empty list, so callers must null-check. Each
     * call builds a new list.
     */
    public List<String> getH_picList() {
        // The null test must run first, because setPicList passes the text to TextUtils.split,
        // which throws on null. Text with '[' but no comma, such as "[x]", still takes this branch
        // and yields the single entry "[x]" with its brackets kept.
        if (detail_images != null && (detail_images.indexOf(",") != -1 || detail_images.indexOf("[") != -1)) {
            return setPicList(detail_images);
        } else if (!TextUtils.isEmpty(detail_images)) {
            List<String> list = new ArrayList<>();
            list.add(detail_images);
            return list;
        }
        return null;
    }

    /**
     * Splits any comma-separated string into a new ArrayList and stores nothing in this object.
     * TextUtils.split returns an empty array for "" and keeps empty pieces, so "a,,b" gives [a,
     * "", b] and "a," gives [a, ""]. Passing null throws NullPointerException.
     */
    public List<String> setPicList(String pics) {
        List<String> list = new ArrayList<>();
        // Copying the split array into an ArrayList gives the caller a list it can grow or shrink
        // freely.
        Collections.addAll(list, TextUtils.split(pics, ","));
        return list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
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

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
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

    public String getH_building() {
        return h_building;
    }

    public void setH_building(String h_building) {
        this.h_building = h_building;
    }

    public String getH_unit() {
        return h_unit;
    }

    public void setH_unit(String h_unit) {
        this.h_unit = h_unit;
    }

    public String getH_number() {
        return h_number;
    }

    public void setH_number(String h_number) {
        this.h_number = h_number;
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

    public String getFloor_mode() {
        return floor_mode;
    }

    public void setFloor_mode(String floor_mode) {
        this.floor_mode = floor_mode;
    }

    public String getFloor_low() {
        return floor_low;
    }

    public void setFloor_low(String floor_low) {
        this.floor_low = floor_low;
    }

    public String getFloor_high() {
        return floor_high;
    }

    public void setFloor_high(String floor_high) {
        this.floor_high = floor_high;
    }

    public String getFloor_altogether() {
        return floor_altogether;
    }

    public void setFloor_altogether(String floor_altogether) {
        this.floor_altogether = floor_altogether;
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
     * Returns Object because the field has no fixed type, so the caller must inspect the value
     * before treating it as text.
     */
    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getList_images() {
        return list_images;
    }

    public void setList_images(String list_images) {
        this.list_images = list_images;
    }

    public String getDetail_images() {
        return detail_images;
    }

    public void setDetail_images(String detail_images) {
        this.detail_images = detail_images;
    }

    /**
     * Returns a new list on every call, and an empty list (never null) when facilities is null or
     * "". For example "1,3,5" gives [1, 3, 5]. Editing the returned list leaves the stored text
     * unchanged.
     */
    public List<String> getFacilities() {
        List<String> list = new ArrayList<>();
        // TextUtils.isEmpty covers both null and "", so the split below never receives null.
        if (!TextUtils.isEmpty(facilities)) {
            Collections.addAll(list, TextUtils.split(facilities, ","));
        }
        return list;
    }

    /**
     * Follows the same rules as getFacilities, applied to facilities_name. The two lists are split
     * independently, so they have equal sizes only when both texts contain the same number of
     * commas.
     */
    public List<String> getFacilities_name() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(facilities_name)) {
            Collections.addAll(list, TextUtils.split(facilities_name, ","));
        }
        return list;
    }

    /**
     * Stores the text exactly as given, since splitting happens only when the getter is called.
     * Pieces are not trimmed, so "a, b" yields "a" and " b".
     */
    public void setFacilities_name(String facilities_name) {
        this.facilities_name = facilities_name;
    }

    /**
     * Same storage rule as setFacilities_name: the raw text is kept and split only by
     * getFacilities.
     */
    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Object getRecommended() {
        return recommended;
    }

    public void setRecommended(Object recommended) {
        this.recommended = recommended;
    }

    public Object getLease_contract_start() {
        return lease_contract_start;
    }

    public void setLease_contract_start(Object lease_contract_start) {
        this.lease_contract_start = lease_contract_start;
    }

    public Object getLease_contract_end() {
        return lease_contract_end;
    }

    public void setLease_contract_end(Object lease_contract_end) {
        this.lease_contract_end = lease_contract_end;
    }

    public Object getContract_images() {
        return contract_images;
    }

    public void setContract_images(Object contract_images) {
        this.contract_images = contract_images;
    }

    public Object getCertificate_images() {
        return certificate_images;
    }

    public void setCertificate_images(Object certificate_images) {
        this.certificate_images = certificate_images;
    }

    public Object getIdcard_images() {
        return Idcard_images;
    }

    /**
     * The field name starts with a capital I, so the parameter name differs in case and the
     * assignment needs no this. prefix. Both the getter and the setter use the same field.
     */
    public void setIdcard_images(Object idcard_images) {
        Idcard_images = idcard_images;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getFirst_lease_date() {
        return first_lease_date;
    }

    public void setFirst_lease_date(String first_lease_date) {
        this.first_lease_date = first_lease_date;
    }

    public String getMax_lease_term() {
        return max_lease_term;
    }

    public void setMax_lease_term(String max_lease_term) {
        this.max_lease_term = max_lease_term;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_uid() {
        return add_uid;
    }

    public void setAdd_uid(String add_uid) {
        this.add_uid = add_uid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public String getManaged_intention() {
        return managed_intention;
    }

    public void setManaged_intention(String managed_intention) {
        this.managed_intention = managed_intention;
    }

    public String getRental_status() {
        return rental_status;
    }

    public void setRental_status(String rental_status) {
        this.rental_status = rental_status;
    }

    public String getH_detail_info() {
        return h_detail_info;
    }

    public void setH_detail_info(String h_detail_info) {
        this.h_detail_info = h_detail_info;
    }

    /**
     * apart_id is an Object with no fixed type, so callers must check the returned value's type
     * before using it.
     */
    public Object getApart_id() {
        return apart_id;
    }

    public void setApart_id(Object apart_id) {
        this.apart_id = apart_id;
    }

    public Object getL_id() {
        return l_id;
    }

    public void setL_id(Object l_id) {
        this.l_id = l_id;
    }

    public String getRooms_num() {
        return rooms_num;
    }

    public void setRooms_num(String rooms_num) {
        this.rooms_num = rooms_num;
    }

    public String getHas_sign() {
        return has_sign;
    }

    public void setHas_sign(String has_sign) {
        this.has_sign = has_sign;
    }

    public String getPay_monthly() {
        return pay_monthly;
    }

    public void setPay_monthly(String pay_monthly) {
        this.pay_monthly = pay_monthly;
    }

    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public String getReal_num() {
        return real_num;
    }

    public void setReal_num(String real_num) {
        this.real_num = real_num;
    }

    public Object getSign_fq() {
        return sign_fq;
    }

    public void setSign_fq(Object sign_fq) {
        this.sign_fq = sign_fq;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getMetro() {
        return metro;
    }

    public void setMetro(Object metro) {
        this.metro = metro;
    }

    public Object getMarks() {
        return marks;
    }

    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    /**
     * rid here is an int, whereas RoommateBean.rid is a String, so comparing the two needs a parse
     * or a conversion.
     */
    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves members
     * regardless of their order, so this placement has no effect on behaviour.
     */
    private String c_id;
    private String house_type;
    private String xiaoqu_id;
    private String xiaoqu_name;
    private String toilet;
    private String remark;
    private String add_uid;
    private String follow_time;
    private Object apart_id;
    private Object l_id;
    private int rid;

    /**
     * One roommate entry as held in the outer roommate list. The class is static, so it holds no
     * reference to an enclosing ZhiZuDetail and can be created on its own.
     */
    public static class RoommateBean {

        /**
         * rid is a String here, while the outer class keeps rid as an int.
         */
        private String rid;
        private String id;
        private String h_id;
        private String r_name;
        private String r_gender;
        private String r_acreage;
        /**
         * r_type and the other Object fields in this bean hold values of no fixed type, so callers
         * must test the runtime type before casting.
         */
        private Object r_type;
        private String r_rent;
        private String r_facilities;
        private String r_orientation_id;
        private Object r_description;
        private Object r_list_images;
        private Object r_detail_images;
        private Object r_recommended;
        private String r_rental_status;
        private String r_pay_type;
        private Object r_special;
        private String r_direct_hire;
        private String ct_period_start;
        private String ct_period_end;
        private String ct_type;
        private String idcard;
        private String c_id;
        /**
         * sign_fq is a String here but an Object in the outer class, so values cannot be passed
         * between the two without conversion.
         */
        private String sign_fq;
        /**
         * rentout is the only primitive field in this bean, so it reads 0 when unset, which is
         * indistinguishable from an explicit 0.
         */
        private int rentout;

        public String getCt_period_start() {
            return ct_period_start;
        }

        public void setCt_period_start(String ct_period_start) {
            this.ct_period_start = ct_period_start;
        }

        public String getCt_period_end() {
            return ct_period_end;
        }

        public void setCt_period_end(String ct_period_end) {
            this.ct_period_end = ct_period_end;
        }

        public String getCt_type() {
            return ct_type;
        }

        public void setCt_type(String ct_type) {
            this.ct_type = ct_type;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getH_id() {
            return h_id;
        }

        public void setH_id(String h_id) {
            this.h_id = h_id;
        }

        public String getR_name() {
            return r_name;
        }

        public void setR_name(String r_name) {
            this.r_name = r_name;
        }

        public String getR_gender() {
            return r_gender;
        }

        public void setR_gender(String r_gender) {
            this.r_gender = r_gender;
        }

        public String getR_acreage() {
            return r_acreage;
        }

        public void setR_acreage(String r_acreage) {
            this.r_acreage = r_acreage;
        }

        public Object getR_type() {
            return r_type;
        }

        public void setR_type(Object r_type) {
            this.r_type = r_type;
        }

        public String getR_rent() {
            return r_rent;
        }

        public void setR_rent(String r_rent) {
            this.r_rent = r_rent;
        }

        public String getR_facilities() {
            return r_facilities;
        }

        public void setR_facilities(String r_facilities) {
            this.r_facilities = r_facilities;
        }

        public String getR_orientation_id() {
            return r_orientation_id;
        }

        public void setR_orientation_id(String r_orientation_id) {
            this.r_orientation_id = r_orientation_id;
        }

        public Object getR_description() {
            return r_description;
        }

        public void setR_description(Object r_description) {
            this.r_description = r_description;
        }

        /**
         * Returns Object, unlike the outer class's getR_list_images, which returns a String, so
         * the two are not interchangeable.
         */
        public Object getR_list_images() {
            return r_list_images;
        }

        public void setR_list_images(Object r_list_images) {
            this.r_list_images = r_list_images;
        }

        public Object getR_detail_images() {
            return r_detail_images;
        }

        public void setR_detail_images(Object r_detail_images) {
            this.r_detail_images = r_detail_images;
        }

        public Object getR_recommended() {
            return r_recommended;
        }

        public void setR_recommended(Object r_recommended) {
            this.r_recommended = r_recommended;
        }

        public String getR_rental_status() {
            return r_rental_status;
        }

        public void setR_rental_status(String r_rental_status) {
            this.r_rental_status = r_rental_status;
        }

        public String getR_pay_type() {
            return r_pay_type;
        }

        public void setR_pay_type(String r_pay_type) {
            this.r_pay_type = r_pay_type;
        }

        public Object getR_special() {
            return r_special;
        }

        public void setR_special(Object r_special) {
            this.r_special = r_special;
        }

        public String getR_direct_hire() {
            return r_direct_hire;
        }

        public void setR_direct_hire(String r_direct_hire) {
            this.r_direct_hire = r_direct_hire;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getSign_fq() {
            return sign_fq;
        }

        public void setSign_fq(String sign_fq) {
            this.sign_fq = sign_fq;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        /**
         * The primitive return needs no null check, but a value of 0 also covers the case where
         * rentout was never set.
         */
        public int getRentout() {
            return rentout;
        }

        public void setRentout(int rentout) {
            this.rentout = rentout;
        }
    }
}
