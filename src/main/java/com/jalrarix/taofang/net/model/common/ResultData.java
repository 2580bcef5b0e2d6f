/*
 * Carries a list of T, a single T entity and a total held as a String; each is only read here.
 */
package com.jalrarix.taofang.net.model.common;

import java.io.Serializable;

import java.util.List;

public class ResultData<T> implements Serializable {
    private List<T> list;
    private String total;
    private T entity;

    public List<T> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public T getEntity() {
        return entity;
    }
}
