package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MainPageData implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public static class PostParams implements Serializable {
    }
}
