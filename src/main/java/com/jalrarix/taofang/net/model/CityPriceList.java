package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CityPriceList implements Serializable {
    private String month;
    private String price;

    public String getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }
}
