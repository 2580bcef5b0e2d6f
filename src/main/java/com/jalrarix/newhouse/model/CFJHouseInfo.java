/*
 * Serializable record of ten fields, mostly strings, with floor and totalFloor held as ints. Every
 * field has a setter, so callers build an instance by setting values one at a time and read them
 * back through the getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * members stops older serialized instances from being read.
 */
public class CFJHouseInfo implements Serializable {
    private String blockId;
    private String blockName;
    private String room;
    private String livingRoom;
    private String houseArea;
    /**
     * floor and totalFloor default to 0, and their setters store any int with no range check
     * against each other; for example, floor 12 with totalFloor 6 is kept as given.
     */
    private int floor;
    private int totalFloor;
    private String forward;
    /**
     * Kept as text, so any unit or formatting is whatever the caller stored, and numeric use needs
     * parsing.
     */
    private String totalPrice;
    private String id;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(String livingRoom) {
        this.livingRoom = livingRoom;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
