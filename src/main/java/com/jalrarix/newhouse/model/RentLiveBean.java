/*
 * Holds one house entry: house fields prefixed h_, a second group prefixed zb_, a selection flag,
 * and a button status with its message. Every method only reads or writes one field. A fixed
 * serialVersionUID keeps serialized instances readable as long as later changes stay compatible.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentLiveBean implements Serializable {

    /**
     * Setting the ID explicitly stops Java serialization from computing one from the class shape.
     * Changing this value makes previously serialized instances fail to deserialize, while adding
     * a field keeps them readable, with the new field left at its default.
     */
    private static final long serialVersionUID = -4452536664723597809L;

    /**
     * All house values, including room, hall, toilet and area, are kept as strings, so numeric use
     * needs parsing outside this class.
     */
    private String h_id;
    private String h_title;
    private String h_image;
    private String h_price;
    private String h_priceunit;
    private String h_room;
    private String h_hall;
    private String h_toilet;
    private String h_buildarea;
    private String h_buildarea_unit;
    private String h_area;
    private String h_street;
    private String zb_time;
    /**
     * zb_status is an int stored next to zb_status_desc, its text form, and nothing here keeps the
     * two in step.
     */
    private int zb_status;
    private String zb_status_desc;
    private String zb_id;
    /**
     * zb_hf_time, zb_date and zb_time are all strings; this class does no date parsing or format
     * checks.
     */
    private String zb_hf_time;

    private String zb_date;
    /**
     * An int flag that stays 0 when absent from the JSON; this class gives other values no
     * meaning.
     */
    private int zb_has_begin;

    /**
     * There is no annotation, so Gson reads and writes this under the key isSelected. The
     * accessors follow the boolean bean pattern isSelected and setSelected.
     */
    private boolean isSelected;
    //描述
    private String h_msg;

    /**
     * h_button_status and h_button_msg are stored side by side, and neither accessor checks the
     * other.
     */
    private int h_button_status;

    private String h_button_msg;

    public String getH_msg() {
        return h_msg;
    }

    public void setH_msg(String h_msg) {
        this.h_msg = h_msg;
    }


    public int getH_button_status() {
        return h_button_status;
    }

    public void setH_button_status(int h_button_status) {
        this.h_button_status = h_button_status;
    }

    public String getH_button_msg() {
        return h_button_msg;
    }

    public void setH_button_msg(String h_button_msg) {
        this.h_button_msg = h_button_msg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getZb_hf_time() {
        return zb_hf_time;
    }

    public void setZb_hf_time(String zb_hf_time) {
        this.zb_hf_time = zb_hf_time;
    }

    public String getZb_date() {
        return zb_date;
    }

    public void setZb_date(String zb_date) {
        this.zb_date = zb_date;
    }

    public int getZb_has_begin() {
        return zb_has_begin;
    }

    public void setZb_has_begin(int zb_has_begin) {
        this.zb_has_begin = zb_has_begin;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getH_image() {
        return h_image;
    }

    public void setH_image(String h_image) {
        this.h_image = h_image;
    }

    public String getH_price() {
        return h_price;
    }

    public void setH_price(String h_price) {
        this.h_price = h_price;
    }

    public String getH_priceunit() {
        return h_priceunit;
    }

    public void setH_priceunit(String h_priceunit) {
        this.h_priceunit = h_priceunit;
    }

    public String getH_room() {
        return h_room;
    }

    public void setH_room(String h_room) {
        this.h_room = h_room;
    }

    public String getH_hall() {
        return h_hall;
    }

    public void setH_hall(String h_hall) {
        this.h_hall = h_hall;
    }

    public String getH_toilet() {
        return h_toilet;
    }

    public void setH_toilet(String h_toilet) {
        this.h_toilet = h_toilet;
    }

    public String getH_buildarea() {
        return h_buildarea;
    }

    public void setH_buildarea(String h_buildarea) {
        this.h_buildarea = h_buildarea;
    }

    public String getH_buildarea_unit() {
        return h_buildarea_unit;
    }

    public void setH_buildarea_unit(String h_buildarea_unit) {
        this.h_buildarea_unit = h_buildarea_unit;
    }

    public String getH_area() {
        return h_area;
    }

    public void setH_area(String h_area) {
        this.h_area = h_area;
    }

    public String getH_street() {
        return h_street;
    }

    public void setH_street(String h_street) {
        this.h_street = h_street;
    }

    public String getZb_time() {
        return zb_time;
    }

    public void setZb_time(String zb_time) {
        this.zb_time = zb_time;
    }

    public int getZb_status() {
        return zb_status;
    }

    public void setZb_status(int zb_status) {
        this.zb_status = zb_status;
    }

    public String getZb_status_desc() {
        return zb_status_desc;
    }

    public void setZb_status_desc(String zb_status_desc) {
        this.zb_status_desc = zb_status_desc;
    }

    public String getZb_id() {
        return zb_id;
    }

    public void setZb_id(String zb_id) {
        this.zb_id = zb_id;
    }
}
