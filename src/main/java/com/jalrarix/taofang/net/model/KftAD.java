/*
 * Read-only pair of image and link strings, null until written from outside the class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class KftAD implements Serializable {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
