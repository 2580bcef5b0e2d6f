/*
 * Serializable apartment list query whose public filter fields are set by the caller.
 */
package com.jalrarix.rent.model;

import com.jalrarix.library.profile.CityManager;

import java.io.Serializable;

public class RentApartmentLiseRequest implements Serializable {

    /**
     * The city key is read once when the request is built, not on each use.
     */
    public String city = CityManager.getInstance().getCityKey();
    public String c_id;
    public String ss_id;
    public String sl_id;
    public String rent;
    public String area_id;
    public String plate_id;
    public String acreage;
    public String order_by;
    public int page;
    /**
     * page defaults to 0 and page size to 10.
     */
    public int perpage =10;

}
