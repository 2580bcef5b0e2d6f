/*
 * Carries one entry of an appointment list. It combines the appointment's own data (id, telephone,
 * planned and confirmed viewing time, status) with fields describing the house involved, plus a
 * nested XiaoquInfoBean for location. Unlike HouseInfoModel, many ids and amounts here are int or
 * long, so an absent numeric value reads 0 rather than null. Every member is a plain field with a
 * getter and setter; nothing is computed or checked.
 */
package com.jalrarix.taofang.net.model.azn;

public class MyAppointmentListResponse {

    /**
     * Primitive int, so it reads 0 when absent.
     */
    private int id;
    /**
     * Held as a long, so it carries digits only and any leading zero is not kept. The phone field
     * below is a separate String that is never synced with this one.
     */
    private long telephone;
    /**
     * The planned date is a String while the planned time is an int, and the confirmed time is a
     * String again. Each keeps its own type and none is converted to another.
     */
    private String plan_look_date;
    private int plan_look_time;
    private String sure_look_time;
    /**
     * Both ids are ints, so an unset one reads 0. An appointment may carry h_id, r_id or both;
     * nothing here enforces which.
     */
    private int h_id;
    private int r_id;
    /**
     * Stored as a raw int. Its meanings are not defined in this class.
     */
    private int status;
    /***
     {"h_key":"h","name":"房天下","color":"#4CAF50","value":1},
     {"h_key":"a","name":"安居客","color":"#3C8BCF","value":2},
     {"h_key":"n","name":"自邀","color":"#FF5722","value":3},
     {"h_key":"r","name":"审核","color":"#FF9800","value":4},
     {"h_key":"zf","name":"自发","color":"#009688","value":5},
     {"h_key":"w","name":"外网","color":"#00BCD4","value":6},
     {"h_key":"atf","name":"爱淘房","color":"#1B98E0","value":7},
     {"h_key":"wy","name":"微云","color":"#00BCD4","value":8},
     {"h_key":"am","name":"安免","color":"#7AC17A","value":9}
     ***/
    private int house_comefrom;
    private String house_title;
    private String phone;
    private String username;
    private String r_name;
    /**
     * Area comes in three forms: acreage and all_acreage as strings and r_acreage as an int. An
     * int cannot hold a fractional area, so any value stored there is a whole number.
     */
    private String acreage;
    private int r_acreage;
    private String all_acreage;
    /**
     * all_rent is an int while rent and r_rent are strings. Totals and per-listing amounts
     * therefore need different handling by the caller.
     */
    private int all_rent;
    private String rent;
    private String r_rent;
    private int r_rental_status;
    private int c_id;
    private String companyid;
    private String logo;
    private String remark;
    /**
     * An int here, where HouseInfoModel keeps online as a String.
     */
    private int online;
    private XiaoquInfoBean xiaoqu_info;
    /**
     * An int, not a formatted date string. Any conversion for display is left to the caller.
     */
    private int edit_time;
    private int area_id;
    private int plate_id;
    /**
     * Int id that sits alongside xiaoqu_info. The nested bean carries no id of its own.
     */
    private int xiaoqu_id;
    private String r_special;
    /**
     * lease_mode, room and hall are ints here, whereas HouseInfoModel stores the same names as
     * strings.
     */
    private int lease_mode;
    private int room;
    private int hall;
    /**
     * Four independent ints. Nothing here checks that floor_low is at most floor_high, or that
     * either is within floor_altogether.
     */
    private int floor_mode;
    private int floor_low;
    private int floor_high;
    private int floor_altogether;
    private int orientation_id;
    private String facilities;
    private String r_detail_images;
    private String detail;
    private String list_images;
    private String r_list_images;
    private String r_description;
    private int renovation_id;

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

    public String getPlan_look_date() {
        return plan_look_date;
    }

    public void setPlan_look_date(String plan_look_date) {
        this.plan_look_date = plan_look_date;
    }

    public XiaoquInfoBean getXiaoqu_info() {
        return xiaoqu_info;
    }

    public void setXiaoqu_info(XiaoquInfoBean xiaoqu_info) {
        this.xiaoqu_info = xiaoqu_info;
    }

    public String getR_description() {
        return r_description;
    }

    public void setR_description(String r_description) {
        this.r_description = r_description;
    }

    public int getRenovation_id() {
        return renovation_id;
    }

    public void setRenovation_id(int renovation_id) {
        this.renovation_id = renovation_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public int getR_acreage() {
        return r_acreage;
    }

    public void setR_acreage(int r_acreage) {
        this.r_acreage = r_acreage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTelephone() {
        return telephone;
    }

    public void setTelephone(long telephone) {
        this.telephone = telephone;
    }

    public int getPlan_look_time() {
        return plan_look_time;
    }

    public void setPlan_look_time(int plan_look_time) {
        this.plan_look_time = plan_look_time;
    }

    public String getSure_look_time() {
        return sure_look_time;
    }

    public void setSure_look_time(String sure_look_time) {
        this.sure_look_time = sure_look_time;
    }

    public int getH_id() {
        return h_id;
    }

    public void setH_id(int h_id) {
        this.h_id = h_id;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns only the numeric source value, for example 2. The name and colour listed on the
     * field are not stored, so mapping a value to a label is left to the caller.
     */
    public int getHouse_comefrom() {
        return house_comefrom;
    }

    public void setHouse_comefrom(int house_comefrom) {
        this.house_comefrom = house_comefrom;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }


    public String getAll_acreage() {
        return all_acreage;
    }

    public void setAll_acreage(String all_acreage) {
        this.all_acreage = all_acreage;
    }

    public int getAll_rent() {
        return all_rent;
    }

    public void setAll_rent(int all_rent) {
        this.all_rent = all_rent;
    }


    public String getR_rent() {
        return r_rent;
    }

    public void setR_rent(String r_rent) {
        this.r_rent = r_rent;
    }

    public int getR_rental_status() {
        return r_rental_status;
    }

    public void setR_rental_status(int r_rental_status) {
        this.r_rental_status = r_rental_status;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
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

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }


    public int getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(int edit_time) {
        this.edit_time = edit_time;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public int getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(int xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getR_special() {
        return r_special;
    }

    public void setR_special(String r_special) {
        this.r_special = r_special;
    }

    public int getLease_mode() {
        return lease_mode;
    }

    public void setLease_mode(int lease_mode) {
        this.lease_mode = lease_mode;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getFloor_mode() {
        return floor_mode;
    }

    public void setFloor_mode(int floor_mode) {
        this.floor_mode = floor_mode;
    }

    public int getFloor_low() {
        return floor_low;
    }

    public void setFloor_low(int floor_low) {
        this.floor_low = floor_low;
    }

    public int getFloor_high() {
        return floor_high;
    }

    public void setFloor_high(int floor_high) {
        this.floor_high = floor_high;
    }

    public int getFloor_altogether() {
        return floor_altogether;
    }

    public void setFloor_altogether(int floor_altogether) {
        this.floor_altogether = floor_altogether;
    }

    public int getOrientation_id() {
        return orientation_id;
    }

    public void setOrientation_id(int orientation_id) {
        this.orientation_id = orientation_id;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getR_detail_images() {
        return r_detail_images;
    }

    public void setR_detail_images(String r_detail_images) {
        this.r_detail_images = r_detail_images;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    /**
     * Location details for the complex of the appointed house. Coordinates here are doubles,
     * unlike the String coordinates in HouseInfoModel.XiaoquInfoEntity.
     */
    public static class XiaoquInfoBean {
        /**
         * xname :
         * lng :
         * lat : 13.033
         * xdistrict : 322
         * xdistrict_name : 成都
         * xstreet : 122
         * xstreet_name : 高新
         */

        private String xname;
        /**
         * Primitive doubles, so missing coordinates read 0.0 rather than null. A caller cannot
         * tell an absent value from a real zero.
         */
        private double lng;
        private double lat;
        /**
         * As in the sample above, xdistrict and xstreet are numeric ids, each paired with a
         * display name field that is set separately.
         */
        private int xdistrict;
        private String xdistrict_name;
        private int xstreet;
        private String xstreet_name;

        public String getXname() {
            return xname;
        }

        public void setXname(String xname) {
            this.xname = xname;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getXdistrict() {
            return xdistrict;
        }

        public void setXdistrict(int xdistrict) {
            this.xdistrict = xdistrict;
        }

        public int getXstreet() {
            return xstreet;
        }

        public void setXstreet(int xstreet) {
            this.xstreet = xstreet;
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
    }
}
