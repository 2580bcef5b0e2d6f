/*
 * Holds one district's id, its name, a latitude/longitude pair and a count kept as a string, with
 * getters and setters as the only access.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class District implements Serializable {

    private int dist_id;
    private String dist;
    /**
     * The coordinates are primitive doubles, so a district with no position reads as 0.0, 0.0
     * rather than null.
     */
    private double h_lat_t;
    private double h_long_t;
    private String prj_num;

    public int getDist_id() {
        return dist_id;
    }

    public void setDist_id(int dist_id) {
        this.dist_id = dist_id;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public double getH_lat_t() {
        return h_lat_t;
    }

    public void setH_lat_t(double h_lat_t) {
        this.h_lat_t = h_lat_t;
    }

    public double getH_long_t() {
        return h_long_t;
    }

    public void setH_long_t(double h_long_t) {
        this.h_long_t = h_long_t;
    }

    public String getPrj_num() {
        return prj_num;
    }

    public void setPrj_num(String prj_num) {
        this.prj_num = prj_num;
    }
}
