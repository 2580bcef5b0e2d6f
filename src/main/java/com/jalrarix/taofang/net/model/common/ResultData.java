package com.jalrarix.taofang.net.model.common;

import java.io.Serializable;

import java.util.List;

public class ResultData<T> implements Serializable {
    private List<News> list;
    private int total;
    private TaoFangHui entity;

    public List<News> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public TaoFangHui getEntity() {
        return entity;
    }

    public static class TaoFangHui implements Serializable {
    }

    public static class News implements Serializable {
    }
}
