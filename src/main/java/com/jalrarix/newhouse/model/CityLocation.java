/*
 * Serializable holder of an int result and two strings, data and dist, with getters only; a new
 * instance returns 0 and null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CityLocation implements Serializable {
    private int result;
    private String data;
    private String dist;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getDist() {
        return dist;
    }
}
