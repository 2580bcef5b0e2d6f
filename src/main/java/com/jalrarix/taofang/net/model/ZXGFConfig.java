/*
 * Holds eight strings, each read through a getter with no setter. None is checked or parsed here,
 * so a caller opening one as a link must handle null or malformed text.
 */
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
    /**
     * These fields are declared after the getters above; their placement in the class body does
     * not change behaviour.
     */
    private String brandUrl;
    private String mainUrl;
    private String brandSubOrder;
    private String rulerurl;
    private String rebateRulerUrl;

    public String getBrandUrl() {
        return brandUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getBrandSubOrder() {
        return brandSubOrder;
    }

    public String getRulerurl() {
        return rulerurl;
    }

    public String getRebateRulerUrl() {
        return rebateRulerUrl;
    }
}
