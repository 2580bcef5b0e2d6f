/*
 * Holds one station: name and id strings, three count strings (sellCount, rentCount and count),
 * and doubles x and y.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class Station implements Serializable {
    private String name;
    /**
     * The three counts are separate Strings; nothing here parses them or keeps count equal to
     * sellCount plus rentCount.
     */
    private String sellCount;
    private String rentCount;
    private String count;
    private String id;
    private double x;
    private double y;

    public String getName() {
        return name;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getRentCount() {
        return rentCount;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
