package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class BkData implements Serializable {
    private List<BkItem> lists;
    private BkData.BkItem detail;
    private List<BkItem> bkList;

    public List<BkItem> getLists() {
        return lists;
    }

    public BkData.BkItem getDetail() {
        return detail;
    }

    public List<BkItem> getBkList() {
        return bkList;
    }

    public static class BkItem implements Serializable {
    }

    public void setBkList(List<BkItem> bkList) {
        this.bkList = bkList;
    }
    private String bannerList;

    public String getBannerList() {
        return bannerList;
    }
}
