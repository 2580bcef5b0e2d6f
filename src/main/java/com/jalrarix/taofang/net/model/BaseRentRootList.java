package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class BaseRentRootList<T> implements Serializable {
    private RefoundDetail data;
    private String topImg;
    private int pages;

    public RefoundDetail getData() {
        return data;
    }

    public String getTopImg() {
        return topImg;
    }

    public int getPages() {
        return pages;
    }

    public static class RefoundDetail implements Serializable {
    }
}
