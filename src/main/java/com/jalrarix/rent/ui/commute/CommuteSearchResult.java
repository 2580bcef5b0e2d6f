package com.jalrarix.rent.ui.commute;

import java.io.Serializable;

/**
 * A place picked as the commute destination: its name and position. Handed back to the commute
 * list as an intent extra and kept in the search history as JSON.
 */
public class CommuteSearchResult implements Serializable {
    public String name;
    public double lat;
    public double lng;

    public CommuteSearchResult(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
