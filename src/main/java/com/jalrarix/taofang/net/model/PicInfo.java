/*
 * Holds one picture entry: its URL string and an int sub_type, which reads as 0 when never set.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class PicInfo implements Serializable {
    private String name;
    private String pic_url;
    private int sub_type;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }
}
