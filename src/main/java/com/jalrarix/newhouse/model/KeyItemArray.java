/*
 * Holds a keyword entry with an optional id, time, source, type and coordinates. The constructors
 * set only the keyword and the id. time, from, typeName, type, lng and lat are filled afterwards
 * through setters, while xqId has no setter.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class KeyItemArray implements Serializable {
    public KeyItemArray() {
    }

    /** A search history entry for the keyword. */
    public KeyItemArray(String array) {
        this.array = array;
    }

    /** A keyword with its id, e.g. the JSON of the forum that the keyword names. */
    public KeyItemArray(String array, String id) {
        this.array = array;
        this.id = id;
    }

    /**
     * lng and lat default to 0.0, so a coordinate that was never set reads the same as a real 0.0.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
    private String array;
    private long time;
    /**
     * from is an int and reads 0 when no setter has been called.
     */
    private int from;
    private String typeName;
    private String type;
    private String xqId;
    private String id;
    private double lng;
    private double lat;

    public String getArray() {
        return array;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXqId() {
        return xqId;
    }

    public String getId() {
        return id;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
