/*
 * Serializable holder for a single adurl string, read through its getter.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class AdImgURL implements Serializable {
    private String adurl;

    public String getAdurl() {
        return adurl;
    }
}
