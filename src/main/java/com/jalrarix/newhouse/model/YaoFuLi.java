package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class YaoFuLi implements Serializable {
    private String productpicUrl;
    private String title;
    private String uv;
    private String id;
    private String newHouseUrl;

    public String getProductpicUrl() {
        return productpicUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUv() {
        return uv;
    }

    public String getId() {
        return id;
    }

    public String getNewHouseUrl() {
        return newHouseUrl;
    }
}
