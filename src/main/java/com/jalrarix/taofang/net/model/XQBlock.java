/*
 * Holds one block record: blockname, sellcount and averprice strings, doubles b_map_y and b_map_x,
 * xiaoxuexuequ and zhongxuexuequ strings, an introduction, an id and a checked flag. Only checked
 * and introduction can be changed through setters.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class XQBlock implements Serializable {
    private String blockname;
    private String sellcount;
    private String averprice;
    /**
     * These doubles read 0.0 when unfilled, which cannot be told apart from a real zero.
     */
    private double b_map_y;
    private double b_map_x;
    /**
     * checked starts false and changes through setChecked; no other field depends on it.
     */
    private boolean checked;
    private String xiaoxuexuequ;
    private String zhongxuexuequ;
    private String introduction;
    private String id;

    public String getBlockname() {
        return blockname;
    }

    public String getSellcount() {
        return sellcount;
    }

    public String getAverprice() {
        return averprice;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public double getB_map_x() {
        return b_map_x;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getXiaoxuexuequ() {
        return xiaoxuexuequ;
    }

    public String getZhongxuexuequ() {
        return zhongxuexuequ;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getId() {
        return id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class Call implements Serializable {
    }
}
