/*
 * A read-only listing summary that keeps floor, room, living room, total price and build area all
 * as Strings, so callers must parse them before doing any arithmetic or comparison.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class BlockList implements Serializable {
    private String floor;
    private String room;
    private String livingRoom;
    private String totalPrice;
    private String buildArea;

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }

    public String getLivingRoom() {
        return livingRoom;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getBuildArea() {
        return buildArea;
    }
}
