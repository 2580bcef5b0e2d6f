package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class KftAD implements Serializable {
    private String image;
    private Context link;

    public String getImage() {
        return image;
    }

    public Context getLink() {
        return link;
    }

    public static class Context implements Serializable {
    }
}
