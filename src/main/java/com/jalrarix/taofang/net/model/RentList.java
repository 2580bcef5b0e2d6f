/*
 * One rental listing row: int id, address, room and hall counts, a picture string, build area,
 * floor, price and rent type. Numeric fields are primitives, so an unset one reads as 0 or 0.0
 * instead of null, and a caller cannot tell a missing price from a price of zero. toString prints
 * every field.
 */
package com.jalrarix.taofang.net.model;

public class RentList {
    private int id;
    private String address;
    private int room;
    private int hall;
    private String pic1;
    /**
     * buildarea and price are doubles, so a price of 3500 prints as 3500.0 in toString and needs
     * formatting before it is shown to users.
     */
    private double buildarea;
    /**
     * floor holds a single int, with no total-floor count beside it.
     */
    private int floor;
    private double price;
    /**
     * renttype is free text; nothing here limits which values it may hold.
     */
    private String renttype;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getRoom() {
        return room;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getHall() {
        return hall;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic1() {
        return pic1;
    }

    public void setBuildarea(double buildarea) {
        this.buildarea = buildarea;
    }

    public double getBuildarea() {
        return buildarea;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getFloor() {
        return floor;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    public String getRenttype() {
        return renttype;
    }

    @Override
    public String toString() {
        return "RentList{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", room=" + room +
                ", hall=" + hall +
                ", pic1='" + pic1 + '\'' +
                ", buildarea=" + buildarea +
                ", floor=" + floor +
                ", price=" + price +
                ", renttype='" + renttype + '\'' +
                '}';
    }
}
