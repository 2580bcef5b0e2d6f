/*
 * A read-only summary of one house: id, picture, area, price, room, hall, toilet, floor, total
 * floor and update time, with every field except price kept as a String.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BlockSameTypeHouse implements Serializable {
    private String id;
    private String pic;
    private String buildarea;
    /**
     * The only numeric field, so when it is unset it reads as 0, not null.
     */
    private int price;
    private String room;
    private String hall;
    private String toilet;
    private String floor;
    private String totalfloor;
    private String updatetime;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public int getPrice() {
        return price;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getToilet() {
        return toilet;
    }

    public String getFloor() {
        return floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
