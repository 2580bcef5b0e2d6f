/*
 * Mutable set of fields for a roommate listing. Location comes as district and street ids or as
 * subway line and station ids, each with a matching list of District or Subway entries. Alongside
 * are price and price_max, checkin_time, into_male, title, house_wish, roommate_sex,
 * roommate_condition, contact details, description and showLocationText. Every setter stores the
 * given reference as it is, and no method links one field to another, so the caller keeps the id
 * lists and the entry lists in agreement.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class LookRoommate2 implements Serializable {
    /**
     * District ids only; their names come through district_info, which is a separate field with
     * its own setter.
     */
    private List<String> district;
    private List<String> station_ids;
    /**
     * Subway line ids, with station ids kept in station_ids; the names for both sit in
     * subway_info, which is set on its own.
     */
    private List<String> subway_ids;
    private List<LookRoommate2.District> district_info;
    private List<LookRoommate2.Subway> subway_info;
    private String uid;
    /**
     * price and price_max are strings, so comparing them needs parsing first: as text, "900" sorts
     * after "1500".
     */
    private String price;
    private String price_max;
    private String checkin_time;
    private String into_male;
    private List<String> streetid;
    private String title;
    private List<String> house_wish;
    private String roommate_sex;
    private List<String> roommate_condition;
    private String contact_name;
    private String contact_phone;
    private String description;

    public List<String> getDistrict() {
        return district;
    }

    public List<String> getStation_ids() {
        return station_ids;
    }

    public List<String> getSubway_ids() {
        return subway_ids;
    }

    public List<LookRoommate2.District> getDistrict_info() {
        return district_info;
    }

    public List<LookRoommate2.Subway> getSubway_info() {
        return subway_info;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getInto_male() {
        return into_male;
    }

    public void setInto_male(String into_male) {
        this.into_male = into_male;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show here
     * too.
     */
    public void setDistrict(List<String> district) {
        this.district = district;
    }

    public void setStreetid(List<String> streetid) {
        this.streetid = streetid;
    }

    public void setSubway_ids(List<String> subway_ids) {
        this.subway_ids = subway_ids;
    }

    public void setStation_ids(List<String> station_ids) {
        this.station_ids = station_ids;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getHouse_wish() {
        return house_wish;
    }

    public void setHouse_wish(List<String> house_wish) {
        this.house_wish = house_wish;
    }

    public String getRoommate_sex() {
        return roommate_sex;
    }

    public List<String> getRoommate_condition() {
        return roommate_condition;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getDescription() {
        return description;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Immutable district-and-street entry: its four fields are set only in the constructor, and
     * each entry names one street, so several streets take several entries.
     */
    public static class District implements Serializable {
        private String district_id;
        private String district_name;
        private String street_id;
        private String street_name;

        /**
         * Arguments run district id, district name, street id, street name; all are strings, so a
         * swapped pair compiles and stores the wrong text.
         */
        public District(String district_id, String district_name, String street_id, String street_name) {
            this.district_id = district_id;
            this.district_name = district_name;
            this.street_id = street_id;
            this.street_name = street_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getStreet_id() {
            return street_id;
        }

        public String getStreet_name() {
            return street_name;
        }
    }

    /**
     * Immutable subway-and-station entry built the same way as District, with one line and one
     * station per entry.
     */
    public static class Subway implements Serializable {
        private String subway_id;
        private String subway_name;
        private String station_id;
        private String station_name;

        /**
         * Arguments run line id, line name, station id, station name; swapping two of these
         * strings still compiles.
         */
        public Subway(String subway_id, String subway_name, String station_id, String station_name) {
            this.subway_id = subway_id;
            this.subway_name = subway_name;
            this.station_id = station_id;
            this.station_name = station_name;
        }

        public String getSubway_name() {
            return subway_name;
        }

        public String getStation_id() {
            return station_id;
        }

        public String getStation_name() {
            return station_name;
        }
    }

    /**
     * Replaces the entry list wholesale; district is not updated to match.
     */
    public void setDistrict_info(List<District> district_info) {
        this.district_info = district_info;
    }

    public void setSubway_info(List<Subway> subway_info) {
        this.subway_info = subway_info;
    }

    public void setRoommate_sex(String roommate_sex) {
        this.roommate_sex = roommate_sex;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Sits after the methods but is an ordinary instance field; it is not derived from the id
     * lists or the entry lists.
     */
    private String showLocationText;

    public void setShowLocationText(String showLocationText) {
        this.showLocationText = showLocationText;
    }
}
