/*
 * Read-only record of a package_name, house_id, price and create_time; create_time is an int, so
 * it reads 0 when unset and holds at most 2147483647.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MyOrderInfo implements Serializable {
    private String package_name;
    private String house_id;
    private int create_time;
    private String price;

    public String getPackage_name() {
        return package_name;
    }

    public String getHouse_id() {
        return house_id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }
}
