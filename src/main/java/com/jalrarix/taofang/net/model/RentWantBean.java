/*
 * Holds one rental-want record as a flat set of ids, names, titles and int codes, exposing each
 * field through a getter only. There are no setters and no constructor, so unless a reflective
 * mapper fills them, every int reads 0 and every String reads null.
 */
package com.jalrarix.taofang.net.model;

public class RentWantBean {

    private int id;
    private String passport_uid;
    private String phone;
    /**
     * The *_ids fields each keep their ids as one String; nothing here splits or parses them.
     */
    private String area_ids;
    private String street_ids;
    /**
     * The int codes are returned raw, with no range check.
     */
    private int lease_mode;
    private int rent_id;
    private int add_time;
    private String note;
    private String realname;
    private String area_name;
    private int housetype;
    private int resource_from;
    private int isdelete;
    private String area_title;
    private String street_title;
    private String rent_housetype;
    private String newrent_housetype;
    private String sl_ids;
    private String ss_ids;
    private String ss_title;

    public int getId() {
        return id;
    }

    public String getPassport_uid() {
        return passport_uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public String getStreet_ids() {
        return street_ids;
    }

    public int getLease_mode() {
        return lease_mode;
    }

    public int getRent_id() {
        return rent_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public String getNote() {
        return note;
    }

    public String getRealname() {
        return realname;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getHousetype() {
        return housetype;
    }

    public int getResource_from() {
        return resource_from;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public String getArea_title() {
        return area_title;
    }

    public String getStreet_title() {
        return street_title;
    }

    public String getRent_housetype() {
        return rent_housetype;
    }

    /**
     * Named unlike the field newrent_housetype that it returns; a mapper that works by field name
     * still matches the newrent_housetype key.
     */
    public String getNewRentHouseType() {
        return newrent_housetype;
    }

    public String getSl_ids() {
        return sl_ids;
    }

    public String getSs_ids() {
        return ss_ids;
    }

    public String getSs_title() {
        return ss_title;
    }
}
