/*
 * Wraps one remaining-times value, kept as a String rather than a number, so arithmetic on it
 * needs a parse first.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewRentRefreshCount implements Serializable {
    private String left_times;

    public String getLeft_times() {
        return left_times;
    }

    public void setLeft_times(String left_times) {
        this.left_times = left_times;
    }
}
