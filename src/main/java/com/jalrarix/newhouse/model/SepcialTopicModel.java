package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class SepcialTopicModel implements Serializable {
    private String imgUrl;
    private List<SecondHouse> list;

    public String getImgUrl() {
        return imgUrl;
    }

    public List<SecondHouse> getList() {
        return list;
    }
}
