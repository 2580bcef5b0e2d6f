package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * One block of a new community thread as sent to the server: type "1" with text, or type "2"
 * with an uploaded image address.
 */
public class PostContentBean implements Serializable {
    private String type;
    private String text;
    private String image;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
