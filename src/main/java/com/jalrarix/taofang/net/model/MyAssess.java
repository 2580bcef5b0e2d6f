/*
 * Holds one record's values: descriptive data as Strings, an int id and lastMonthPrice, and the
 * doubles hb, totalPrice and unitPrice. Getters and setters only store and return fields, so unset
 * Strings are null and unset numbers are 0 or 0.0. toString joins most fields into a single line
 * of text.
 */
package com.jalrarix.taofang.net.model;

public class MyAssess {

    private String assessDate;
    private String blockId;
    private String blockName;
    private String buildArea;
    private String city;
    private String createTime;
    private String deviceId;
    private String floor;
    private String forward;
    /**
     * hb is a double with no range check; nothing here relates it to lastMonthPrice or unitPrice.
     */
    private double hb;
    private int id;
    /**
     * Stored as an int while unitPrice and totalPrice are doubles, so any fractional part must be
     * dropped before a value can be set here.
     */
    private int lastMonthPrice;
    private String livingRoom;
    private String room;
    private String timestamp;
    private String totalFloor;
    /**
     * totalPrice and unitPrice are independent doubles; no code here computes one from the other
     * or from buildArea, which is a String.
     */
    private double totalPrice;
    private double unitPrice;
    private String userId;

    public int getLastMonthPrice() {
        return lastMonthPrice;
    }

    public void setLastMonthPrice(int lastMonthPrice) {
        this.lastMonthPrice = lastMonthPrice;
    }

    public double getHb() {
        return hb;
    }

    public void setHb(double hb) {
        this.hb = hb;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloor() {
        return floor;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getForward() {
        return forward;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLivingRoom(String livingRoom) {
        this.livingRoom = livingRoom;
    }

    public String getLivingRoom() {
        return livingRoom;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Covers every field except hb, lastMonthPrice and createTime, so those never appear in this
     * text. String fields are wrapped in single quotes and a null prints as 'null', while doubles
     * use Java's default form. For example, with id 3, city null and unitPrice 12500 the text
     * contains id=3, city='null' and unitPrice=12500.0.
     */
    @Override
    public String toString() {
        return "MyAssess{" +
                "assessDate='" + assessDate + '\'' +
                ", blockId='" + blockId + '\'' +
                ", blockName='" + blockName + '\'' +
                ", buildArea='" + buildArea + '\'' +
                ", city='" + city + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", floor='" + floor + '\'' +
                ", forward='" + forward + '\'' +
                ", id=" + id +
                ", livingRoom='" + livingRoom + '\'' +
                ", room='" + room + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", totalFloor='" + totalFloor + '\'' +
                ", totalPrice=" + totalPrice +
                ", unitPrice=" + unitPrice +
                ", userId='" + userId + '\'' +
                '}';
    }
}
