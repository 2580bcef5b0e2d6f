/*
 * Serializable listing record for one rental apartment brand or project, with public mostly-string
 * fields.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentApartment implements Serializable {

    public String all_rent;
    public String business_state;
    public String c_id;
    public String city;
    public String city_id;
    public String companyid;
    public String countlid;
    public String district;
    public String district_name;//地区
    /**
     * hasroom and total are ints while the rent bounds are strings, so range checks need parsing
     * first.
     */
    public int hasroom;
    public String id;
    public String l_rent_high;
    public String l_rent_low;
    public String listimg;
    public String logo;
    public String name;
    public String short_400;
    public String telephone;//电话
    public int total;
    public String xaddress;//小区
}
