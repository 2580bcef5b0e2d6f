package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

import java.util.List;

public class RentAllConfigBean implements Serializable {
    private List<String> look_house_time;
    private List<String> house_type;
    private List<RentAllConfigBean.AcreageBean> acreage;
    private List<String> orientation;
    private List<String> renovation;
    private List<RentAllConfigBean.SpecialBean> special;
    private List<RentAllConfigBean.OrderBean> order;
    private List<RentAllConfigBean.StreetBean> street;
    private List<RentAllConfigBean.MetroBean> metro;
    private List<RentAllConfigBean.RoomFacilitiesBean> room_facilities;
    private int look_house_date;
    private List<String> lease_mode;
    private List<RentAllConfigBean.RentHousetypeBean> newRentHouseType;

    public List<String> getLook_house_time() {
        return look_house_time;
    }

    /** The room types from the given index on (index 0 is "不限"). */
    public List<String> getHouse_type(int from) {
        return from(house_type, from);
    }

    /** The area ranges from the given index on (index 0 is "不限"). */
    public List<RentAllConfigBean.AcreageBean> getAcreage(int from) {
        return from(acreage, from);
    }

    /** The orientations from the given index on (index 0 is "不限"). */
    public List<String> getOrientation(int from) {
        return from(orientation, from);
    }

    private static <E> List<E> from(List<E> list, int from) {
        if (list == null) {
            return new java.util.ArrayList<>();
        }
        return new java.util.ArrayList<>(list.subList(Math.min(Math.max(from, 0), list.size()), list.size()));
    }

    public List<String> getOrientation() {
        return orientation;
    }

    public List<String> getRenovation() {
        return renovation;
    }

    public List<RentAllConfigBean.SpecialBean> getSpecial() {
        return special;
    }

    public List<RentAllConfigBean.OrderBean> getOrder() {
        return order;
    }

    public List<RentAllConfigBean.StreetBean> getStreet() {
        return street;
    }

    public List<RentAllConfigBean.MetroBean> getMetro() {
        return metro;
    }

    public List<RentAllConfigBean.RoomFacilitiesBean> getRoom_facilities() {
        return room_facilities;
    }

    public int getLook_house_date() {
        return look_house_date;
    }

    public List<String> getLease_mode() {
        return lease_mode;
    }

    public List<RentAllConfigBean.RentHousetypeBean> getNewRentHouseType() {
        return newRentHouseType;
    }

    public static class OrderBean implements Serializable {
    }

    public static class SpecialBean implements Serializable {
    }

    public static class RoomFacilitiesBean implements Serializable {
    }

    public static class AcreageBean implements Serializable {
    }

    public static class RentHousetypeBean implements Serializable {
    }

    public static class StreetBean implements Serializable {
    }

    public static class MetroBean implements Serializable {
    }
    private List<RentAllConfigBean.RentalRangeBean> rental_range;

    public List<RentAllConfigBean.RentalRangeBean> getRental_range() {
        return rental_range;
    }

    public static class RentalRangeBean implements Serializable {
    }
}
