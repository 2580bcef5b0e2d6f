/*
 * Holds one listing's display data: type, title, block, room, sex condition, id, price and unit,
 * pictures and icons. Every accessor only reads or writes its field, except getHouse_pics, which
 * never returns null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentHomeLookRoommate implements Serializable{

    /**
     * A plain int, so a missing houseType reads as 0 rather than null.
     */
    private int houseType;
    private String title;
    private String block_name;
    private String room;
    private String sex_condition;
    private String house_id;
    private String priceunit_ch;
    /**
     * price and priceunit_ch are separate strings, and this class does no joining or formatting of
     * them.
     */
    private String price;
    private List<String> house_pics;

    private List<String> special_icons;

    public List<String> getSpecial_icons() {
        return special_icons;
    }

    public void setSpecial_icons(List<String> special_icons) {
        this.special_icons = special_icons;
    }


    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceunit_ch() {
        return priceunit_ch;
    }

    public void setPriceunit_ch(String priceunit_ch) {
        this.priceunit_ch = priceunit_ch;
    }


    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSex_condition() {
        return sex_condition;
    }

    public void setSex_condition(String sex_condition) {
        this.sex_condition = sex_condition;
    }


    /**
     * Creates and keeps an empty list when house_pics is null, so a listing without pictures gives
     * size 0 instead of null. Calling setHouse_pics(null) clears the field, and the next call here
     * creates a fresh list.
     */
    public List<String> getHouse_pics() {
        if (house_pics == null) {
            house_pics = new ArrayList<>();
        }
        return house_pics;
    }

    public void setHouse_pics(List<String> house_pics) {
        this.house_pics = house_pics;
    }
}
