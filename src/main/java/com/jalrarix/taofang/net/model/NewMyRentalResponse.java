/*
 * Holds one rental listing record as seven string fields. Each field is read and written through a
 * plain getter and setter, with no conversion or checking in either direction.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or renaming a field changes it, and serialized copies made before
 * the change can then no longer be read back.
 */
public class NewMyRentalResponse implements Serializable {

    private String rent_id;
    private String infotype;
    private String streets;
    private String creattime;
    private String rent_type;
    /**
     * Price and area are kept as raw strings. Any numeric use has to parse them itself and cope
     * with null or non-numeric text.
     */
    private String rent_price;
    private String rent_area;

    public String getRent_id() {
        return rent_id;
    }

    public void setRent_id(String rent_id) {
        this.rent_id = rent_id;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getStreets() {
        return streets;
    }

    public void setStreets(String streets) {
        this.streets = streets;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getRent_area() {
        return rent_area;
    }

    public void setRent_area(String rent_area) {
        this.rent_area = rent_area;
    }
}
