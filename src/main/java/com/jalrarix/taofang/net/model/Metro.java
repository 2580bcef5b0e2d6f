/*
 * A line with a name, an id and its list of Station entries; the class only reads the list, which
 * stays null unless written from outside.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class Metro implements Serializable {
    private String name;
    private String id;
    private List<Station> station;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<Station> getStation() {
        return station;
    }
}
