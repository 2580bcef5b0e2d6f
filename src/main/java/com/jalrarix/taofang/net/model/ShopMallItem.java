/*
 * Holds one mall entry as ten String fields prefixed h_, each with a getter and no setter, so
 * callers read them but cannot change them through this class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ShopMallItem implements Serializable {
    private String h_name;
    private String h_dist;
    private String h_block;
    private String h_pic;
    private String h_sq;
    /**
     * h_num and h_topnum are Strings like the rest, and nothing here parses them, so numeric use
     * needs the caller to parse them and handle null.
     */
    private String h_num;
    private String h_topnum;
    private String h_id;
    private String h_channel;
    private String h_hotWords;

    public String getH_name() {
        return h_name;
    }

    public String getH_dist() {
        return h_dist;
    }

    public String getH_block() {
        return h_block;
    }

    public String getH_pic() {
        return h_pic;
    }

    public String getH_sq() {
        return h_sq;
    }

    public String getH_num() {
        return h_num;
    }

    public String getH_topnum() {
        return h_topnum;
    }

    public String getH_id() {
        return h_id;
    }

    public String getH_channel() {
        return h_channel;
    }

    public String getH_hotWords() {
        return h_hotWords;
    }
}
