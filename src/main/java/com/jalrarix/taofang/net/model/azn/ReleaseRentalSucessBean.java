/*
 * Holds a listing response: a total count plus a list of DataBean records, each a flat set of
 * attributes with an optional nested XiaoquInfoBean. The types hold no logic beyond getters and
 * setters, so whatever fills the bean decides which values exist. Unset strings read back as null,
 * and unset ints as 0. All three types implement Serializable, so a whole result can go through
 * Java serialization together with its list and nested beans. This works only while every object
 * reachable from it is serializable.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result. total is stored apart from data, so nothing here keeps total equal to
 * data.size(). No serialVersionUID is declared in any of the three classes, so the JVM computes
 * one from each class's shape. Adding, removing or retyping a field therefore changes it, and
 * copies serialized earlier then fail to deserialize.
 */
public class ReleaseRentalSucessBean implements Serializable{

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real zero count.
     */
    private int total;
    /**
     * Is null rather than empty when never set, so callers that iterate it must check for null
     * first.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up through
     * getData. The list implementation must itself be serializable for this object to serialize.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record. It implements Serializable on its own because serializing the outer bean walks
     * into each list element, and without it that would fail with NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * Every attribute except hasYh and xiaoqu_info is kept as a raw string, including values
         * that read like numbers such as room, toilet or rent. Any arithmetic or comparison needs
         * the caller to parse them and to handle null or non-numeric text.
         */
        private String h_id;
        private String r_id;
        private String house_type;
        private String address;
        private String c_id;
        private String s_id;
        private String xiaoqu_id;
        private String xiaoqu_name;
        private String lease_mode;
        private String room;
        private String hall;
        private String kitchen;
        private String toilet;
        private String acreage;
        /**
         * Several attributes come in a plain and an r_-prefixed pair, such as acreage and
         * r_acreage or rent and r_rent. The two are independent fields; no code here copies one
         * into the other or chooses between them.
         */
        private String r_acreage;
        private String rent;
        private String r_rent;
        private String rent_intro;
        private String renovation_id;
        private String orientation_id;
        private String r_orientation_id;
        private String special;
        private String r_special;
        private String detail;
        private String r_description;
        /**
         * Image attributes are single strings, not lists; if one carries several entries,
         * splitting them is left to the caller.
         */
        private String list_images;
        private String r_list_images;
        private String detail_images;
        private String r_detail_images;
        private String facilities;
        private String r_facilities;
        /**
         * Kept as text, so no parsing, format or time zone is applied here.
         */
        private String add_time;
        private String h_detail_info;
        private String city;
        private String rooms_num;
        private String pay_monthly;
        private String c_business;
        private String c_business_key;
        private String h_pay_type;
        private String r_name;
        private String house_title;
        /**
         * The only int attribute of the record; a missing value leaves the default 0.
         */
        private int hasYh;
        private String distance_subway;
        private String house_comefrom;
        private String panorama;
        private String xiaoqu_address;
        /**
         * Name, address and id also appear as top-level fields (xiaoqu_name, xiaoqu_address,
         * xiaoqu_id) and again inside this nested bean. They are separate copies that nothing here
         * keeps in step. This field is null when never set, so reading through it needs a null
         * check.
         */
        private XiaoquInfoBean xiaoqu_info;
        private String work_transit;
        private String work_minutes;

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

        public String getR_orientation_id() {
            return r_orientation_id;
        }

        public void setR_orientation_id(String r_orientation_id) {
            this.r_orientation_id = r_orientation_id;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getR_special() {
            return r_special;
        }

        public void setR_special(String r_special) {
            this.r_special = r_special;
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

        public void setPay_monthly(String pay_monthly) {
            this.pay_monthly = pay_monthly;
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

        public String getH_pay_type() {
            return h_pay_type;
        }

        public void setH_pay_type(String h_pay_type) {
            this.h_pay_type = h_pay_type;
        }

        public String getR_name() {
            return r_name;
        }

        public void setR_name(String r_name) {
            this.r_name = r_name;
        }

        public String getHouse_title() {
            return house_title;
        }

        public void setHouse_title(String house_title) {
            this.house_title = house_title;
        }

        /**
         * Returns 0 both when the value was 0 and when it was never set.
         */
        public int getHasYh() {
            return hasYh;
        }

        public void setHasYh(int hasYh) {
            this.hasYh = hasYh;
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

        public String getPanorama() {
            return panorama;
        }

        public void setPanorama(String panorama) {
            this.panorama = panorama;
        }

        public String getXiaoqu_address() {
            return xiaoqu_address;
        }

        public void setXiaoqu_address(String xiaoqu_address) {
            this.xiaoqu_address = xiaoqu_address;
        }

        public XiaoquInfoBean getXiaoqu_info() {
            return xiaoqu_info;
        }

        /**
         * Keeps the given reference, so the nested bean is shared with the caller rather than
         * copied.
         */
        public void setXiaoqu_info(XiaoquInfoBean xiaoqu_info) {
            this.xiaoqu_info = xiaoqu_info;
        }

        public String getWork_transit() {
            return work_transit;
        }

        public void setWork_transit(String work_transit) {
            this.work_transit = work_transit;
        }

        public String getWork_minutes() {
            return work_minutes;
        }

        public void setWork_minutes(String work_minutes) {
            this.work_minutes = work_minutes;
        }

        /**
         * Nested location record. It must stay Serializable because DataBean holds it in a
         * non-transient field, and serializing a DataBean fails if that field refers to a
         * non-serializable object.
         */
        public static class XiaoquInfoBean implements Serializable {

            private String xiaoqu_name;
            private String xiaoqu_address;
            private String xiaoqu_id;
            private String xdistrict;
            /**
             * Coordinates are strings with no parsing or range check here. Turning them into
             * numbers, as SearchResultModel does with its own lng and lat, has to cope with null
             * or malformed text.
             */
            private String lng;
            private String lat;
            private String xstreet;
            /**
             * The _name fields sit beside xdistrict and xstreet, but nothing here ties a name to
             * its id or checks that they match.
             */
            private String xdistrict_name;
            private String xstreet_name;

            /**
             * Accessors are listed in a different order from the fields. Java serialization
             * matches fields by name, so this order has no effect on stored data.
             */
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

            /**
             * Like every setter in this file, it accepts null or any text and simply overwrites
             * the previous value.
             */
            public void setXstreet_name(String xstreet_name) {
                this.xstreet_name = xstreet_name;
            }

        }
    }
}
