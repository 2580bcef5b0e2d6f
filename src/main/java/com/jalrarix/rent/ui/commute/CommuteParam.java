/*
 * Holds the conditions of a commute search: the destination's name and coordinates, the travel
 * mode and time, and the list filters. getQueryMap turns these into the request parameters of the
 * commute list. Coordinates, mode and duration are always included, string filters only when
 * non-empty, and the custom price range only when one bound is non-zero. The object is
 * Serializable so that it can be saved between visits.
 */
package com.jalrarix.rent.ui.commute;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Conditions of a commute search: the destination (name and position), how and how long the user
 * travels, and the list filters. Kept between visits through ObjectSaveUtil, so it is Serializable.
 */
public class CommuteParam implements Serializable {

    /** Travel mode; the codes are the ones CommuteTypeView and CommuteRouteActivity use. */
    public enum CommuteType {
        /**
         * The code, not the name, is what getQueryMap sends as "transit"; the name is the display
         * label.
         */
        WALK(1, "步行"),
        RIDE(2, "骑行"),
        BUS(3, "公交"),
        DRIVE(4, "驾车");

        private final int code;
        private final String name;

        CommuteType(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    private String location;
    private double lat;
    private double lng;
    /**
     * The default mode is BUS, so a new object asks for transit 3.
     */
    private CommuteType commuteType = CommuteType.BUS;
    /**
     * Minutes; left at 0 unless set, and sent as "duration" even when it is 0.
     */
    private int duration;
    private String order;
    private String origin;
    private String fitment;
    private String special;
    private String rentType;
    private String room;
    private String roomType;
    private String price;
    /**
     * priceStart and priceEnd form a custom range and are only sent as a pair.
     */
    private int priceStart;
    private int priceEnd;

    /** The request parameters of the commute list; empty filters are left out. */
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        put(map, "location", location);
        // lat and lng are always sent, so unset coordinates go out as "0.0".
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        // A null mode falls back to the BUS code, 3, instead of failing.
        map.put("transit", String.valueOf(commuteType == null ? CommuteType.BUS.getCode() : commuteType.getCode()));
        map.put("duration", String.valueOf(duration));
        put(map, "order_by", order);
        put(map, "origin", origin);
        put(map, "fitment", fitment);
        put(map, "special", special);
        put(map, "renttype", rentType);
        put(map, "room", room);
        put(map, "room_type", roomType);
        put(map, "price", price);
        // Either bound being non-zero sends both. For example, priceStart 0 and priceEnd 3000 send
        // diy_price_start "0" and diy_price_end "3000", while 0 and 0 send neither.
        if (priceStart != 0 || priceEnd != 0) {
            map.put("diy_price_start", String.valueOf(priceStart));
            map.put("diy_price_end", String.valueOf(priceEnd));
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so a filter cleared in either way is
        // left out of the request.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public CommuteType getCommuteType() {
        return commuteType;
    }

    public void setCommuteType(CommuteType commuteType) {
        this.commuteType = commuteType;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The value is stored as given; getQueryMap sends it without checking that it is one of the
     * scale's points.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // price is sent as its own key and does not clear or override the custom range.
        this.price = price;
    }

    public int getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(int priceStart) {
        this.priceStart = priceStart;
    }

    public int getPriceEnd() {
        return priceEnd;
    }

    /**
     * Setting only the end bound still sends a start of 0 with it.
     */
    public void setPriceEnd(int priceEnd) {
        this.priceEnd = priceEnd;
    }
}
