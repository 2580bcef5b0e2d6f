/*
 * Holds the details of one apartment as plain fields with matching getters and setters. Four
 * nested bean types cover a company, pictures of shared areas, facilities and layouts; the company
 * is attached as one object and the other three as lists. No method computes or checks anything:
 * each getter returns exactly what the matching setter last stored, and an unset field keeps its
 * Java default, which is null for Strings, objects and lists and 0 for ints. The outer class and
 * all four nested classes implement Serializable, so a filled-in graph can go through Java object
 * serialization as long as the list objects themselves are serializable.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class ApartmentDetailBean implements Serializable {

    private String id;
    /**
     * Identifiers are kept as Strings, so leading zeros and non-numeric text survive unchanged,
     * and comparing two of them needs equals rather than ==.
     */
    private String c_id;
    private String name;
    private String city;
    private String city_id;
    private String xiaoqu_id;
    private String district;
    private String xaddress;
    private String telephone;
    /**
     * An int rather than a String like most fields here, so an unset value reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int short_400;
    private String sales_id;
    /**
     * Also an int that defaults to 0; the bean attaches no meaning to particular values and
     * accepts any int.
     */
    private int business_state;
    /**
     * The descriptive text fields from here down to remark are free-form Strings with no length or
     * content limits enforced.
     */
    private String sublease_des;
    private String rentExchange_des;
    private String retirement_des;
    private String age_require;
    private String raising_pets;
    private String remark;
    private String district_name;
    /**
     * Longitude and latitude are kept as text and never validated, so code that needs numbers must
     * parse them and cope with null or non-numeric content itself.
     */
    private String lng;
    private String lat;
    private String listimg;
    /**
     * Null until setCompany is called, so chaining getCompany().getLogo() on a bean without a
     * company throws NullPointerException.
     */
    private CompanyBean company;
    private String countlid;
    /**
     * A String here while LayoutBean.total is an int, so moving a value between the two needs an
     * explicit conversion.
     */
    private String total;
    /**
     * The three lists are never created by this class and stay null until set, so callers must
     * null-check before iterating; an empty list and a missing one are different states.
     */
    private List<PublicAreaImgsBean> public_area_imgs;
    private List<SupportingFacilitiesBean> supporting_facilities;
    private List<LayoutBean> layout;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(String xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getXaddress() {
        return xaddress;
    }

    public void setXaddress(String xaddress) {
        this.xaddress = xaddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getShort_400() {
        return short_400;
    }

    public void setShort_400(int short_400) {
        this.short_400 = short_400;
    }

    public String getSales_id() {
        return sales_id;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public int getBusiness_state() {
        return business_state;
    }

    public void setBusiness_state(int business_state) {
        this.business_state = business_state;
    }

    public String getSublease_des() {
        return sublease_des;
    }

    public void setSublease_des(String sublease_des) {
        this.sublease_des = sublease_des;
    }

    public String getRentExchange_des() {
        return rentExchange_des;
    }

    public void setRentExchange_des(String rentExchange_des) {
        this.rentExchange_des = rentExchange_des;
    }

    public String getRetirement_des() {
        return retirement_des;
    }

    public void setRetirement_des(String retirement_des) {
        this.retirement_des = retirement_des;
    }

    public String getAge_require() {
        return age_require;
    }

    public void setAge_require(String age_require) {
        this.age_require = age_require;
    }

    public String getRaising_pets() {
        return raising_pets;
    }

    public void setRaising_pets(String raising_pets) {
        this.raising_pets = raising_pets;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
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

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public String getCountlid() {
        return countlid;
    }

    public void setCountlid(String countlid) {
        this.countlid = countlid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PublicAreaImgsBean> getPublic_area_imgs() {
        // Returns the stored list object itself, so adding or removing elements through the result
        // changes this bean, and the setter likewise keeps the caller's list rather than a copy.
        return public_area_imgs;
    }

    public void setPublic_area_imgs(List<PublicAreaImgsBean> public_area_imgs) {
        this.public_area_imgs = public_area_imgs;
    }

    public List<SupportingFacilitiesBean> getSupporting_facilities() {
        return supporting_facilities;
    }

    public void setSupporting_facilities(List<SupportingFacilitiesBean> supporting_facilities) {
        this.supporting_facilities = supporting_facilities;
    }

    public List<LayoutBean> getLayout() {
        return layout;
    }

    public void setLayout(List<LayoutBean> layout) {
        // Passing null clears the layouts; the elements are neither copied nor validated.
        this.layout = layout;
    }

    /**
     * Nested static class marked Serializable, so an ApartmentDetailBean whose company is set can
     * be serialized.
     */
    public static class CompanyBean implements Serializable {

        /**
         * Two identifiers of different types: cid is an int that reads 0 when unset, while
         * companyid is a String that reads null.
         */
        private int cid;
        private String companyid;
        private String logo;
        private String remark;
        /**
         * The three counts are stored as given with no checks, so negative values or a room_count
         * larger than room_total are accepted.
         */
        private int store_count;
        private int room_count;
        private int room_total;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStore_count() {
            return store_count;
        }

        public void setStore_count(int store_count) {
            this.store_count = store_count;
        }

        public int getRoom_count() {
            return room_count;
        }

        public void setRoom_count(int room_count) {
            this.room_count = room_count;
        }

        public int getRoom_total() {
            return room_total;
        }

        public void setRoom_total(int room_total) {
            this.room_total = room_total;
        }
    }

    /**
     * One labelled picture of a shared area; like CompanyBean it is Serializable, so a
     * non-empty list does not block serialization of the parent.
     */
    public static class PublicAreaImgsBean implements Serializable {

        private String label;
        private String image;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * A facility entry with a display flag kept as an int; Serializable, like the other nested
     * beans.
     */
    public static class SupportingFacilitiesBean implements Serializable {

        /**
         * No value of display is checked or interpreted by this class; whatever int is set is
         * returned unchanged, or 0 if it was never set.
         */
        private int display;
        private String icon;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }
    }

    /**
     * One layout of the apartment; Serializable, so a non-empty layout list can be serialized
     * with the parent.
     */
    public static class LayoutBean implements Serializable {

        private String a_id;
        private String l_id;
        /**
         * Rent and area bounds are Strings, so comparing them as text misorders numbers: "1200"
         * sorts before "900" because '1' precedes '9'. Parse them before any numeric comparison.
         */
        private String l_rent_low;
        private String l_rent_high;
        private String l_acreage;
        private String l_acreage_low;
        private String l_acreage_high;
        private String l_name;
        /**
         * Room, hall and toilet counts are ints that read 0 when unset, so a zero here does not
         * show whether the value was ever supplied.
         */
        private int l_room;
        private int l_hall;
        private int l_toilet;
        /**
         * A single String, unlike the list of PublicAreaImgsBean on the outer class; its content
         * is not split or interpreted here.
         */
        private String l_list_images;
        private int total;

        public String getA_id() {
            return a_id;
        }

        public void setA_id(String a_id) {
            this.a_id = a_id;
        }

        public String getL_id() {
            return l_id;
        }

        public void setL_id(String l_id) {
            this.l_id = l_id;
        }

        public String getL_rent_low() {
            return l_rent_low;
        }

        public void setL_rent_low(String l_rent_low) {
            this.l_rent_low = l_rent_low;
        }

        public String getL_rent_high() {
            return l_rent_high;
        }

        public void setL_rent_high(String l_rent_high) {
            this.l_rent_high = l_rent_high;
        }

        public String getL_acreage() {
            return l_acreage;
        }

        public void setL_acreage(String l_acreage) {
            this.l_acreage = l_acreage;
        }

        public String getL_acreage_low() {
            return l_acreage_low;
        }

        public void setL_acreage_low(String l_acreage_low) {
            this.l_acreage_low = l_acreage_low;
        }

        public String getL_acreage_high() {
            return l_acreage_high;
        }

        public void setL_acreage_high(String l_acreage_high) {
            this.l_acreage_high = l_acreage_high;
        }

        public String getL_name() {
            return l_name;
        }

        public void setL_name(String l_name) {
            this.l_name = l_name;
        }

        public int getL_room() {
            return l_room;
        }

        public void setL_room(int l_room) {
            this.l_room = l_room;
        }

        public int getL_hall() {
            return l_hall;
        }

        public void setL_hall(int l_hall) {
            this.l_hall = l_hall;
        }

        public int getL_toilet() {
            return l_toilet;
        }

        public void setL_toilet(int l_toilet) {
            this.l_toilet = l_toilet;
        }

        public String getL_list_images() {
            return l_list_images;
        }

        public void setL_list_images(String l_list_images) {
            this.l_list_images = l_list_images;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
