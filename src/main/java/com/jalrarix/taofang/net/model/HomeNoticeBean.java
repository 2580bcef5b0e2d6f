package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HomeNoticeBean implements Serializable {
    private HomeAllNotice list;

    public HomeAllNotice getList() {
        return list;
    }

    public static class HomeAllNotice implements Serializable {
    }
}
