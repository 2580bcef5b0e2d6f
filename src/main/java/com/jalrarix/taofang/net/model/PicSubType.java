/*
 * Describes one picture subtype by its name, an int sub_type and an int pic_count. Both ints
 * default to 0 when never set, and nothing here ties pic_count to an actual list size.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class PicSubType implements Serializable{
    private String sub_name;
    private int sub_type;
    private int pic_count;

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getPic_count() {
        return pic_count;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }
}
