/*
 * Generic list reply made of a result code, a List of T entries, a topImg string and a page count,
 * all read-only. The list is null when never filled.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class BaseRentRootList<T> implements Serializable {
    private int result;
    private List<T> data;
    private String topImg;
    private int pages;

    public int getResult() {
        return result;
    }

    public List<T> getData() {
        return data;
    }

    public String getTopImg() {
        return topImg;
    }

    public int getPages() {
        return pages;
    }

}
