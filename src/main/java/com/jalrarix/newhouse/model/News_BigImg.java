/*
 * Serializable pair of an image value and its text, both read-only through getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class News_BigImg implements Serializable {
    private String text;
    private String img;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }
}
