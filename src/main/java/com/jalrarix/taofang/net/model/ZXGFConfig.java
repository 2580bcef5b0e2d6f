package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ZXGFConfig implements Serializable {
    private String buyonlineUrl;
    private String renew;
    private String renewRuler;

    public String getBuyonlineUrl() {
        return buyonlineUrl;
    }

    public String getRenew() {
        return renew;
    }

    public String getRenewRuler() {
        return renewRuler;
    }
}
