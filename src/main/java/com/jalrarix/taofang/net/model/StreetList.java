/*
 * Holds one street's name and id strings with ints price and hb, which read 0 when unfilled and
 * cannot then be told apart from a real zero.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class StreetList implements Serializable {
    private String streetname;
    private String streetid;
    private int price;
    private int hb;

    public String getStreetname() {
        return streetname;
    }

    public String getStreetid() {
        return streetid;
    }

    public int getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }
}
