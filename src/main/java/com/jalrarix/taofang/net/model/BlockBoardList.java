/*
 * A read-only record of a name with an int price and an int hb; with no setters, all three stay at
 * their defaults until filled.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BlockBoardList implements Serializable {
    private String name;
    private int price;
    private int hb;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }
}
