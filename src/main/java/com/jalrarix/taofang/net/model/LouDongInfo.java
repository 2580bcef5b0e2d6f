/*
 * Holds one building of a new property project, with its units and house types, as plain fields
 * with getters and setters. Dates come in pairs: a timestamp string and a text form. Sale status
 * comes as an int code plus its text. Apart from salestat every value is a string or a list, so
 * numbers such as floors or unit counts must be parsed by the caller, and any field never set
 * stays null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class LouDongInfo implements Serializable {
    private String block_id;//新楼盘编号
    private String name;//楼栋名称
    /**
     * Stored as a string next to kaipan_text; the two are set independently, so nothing here keeps
     * them in step.
     */
    private String kaipan_timestamp;//开盘时间
    private String ruzhu_timestamp;//入住时间
    private String kaipan_text;//开盘时间

    private String ruzhu_text;//入住时间
    /**
     * Coordinates are strings; parse them before using them as numbers.
     */
    private String x;//X坐标
    private String y;//Y坐标
    private String stickie_at;
    private String staircase;//楼梯数
    private String buildingtype;//建筑类型
    private String decoration;//装修
    private String count_room;//房间数
    private String count_unit;//单元总数
    private String max_floor;//最大楼层
    /**
     * The only int field, so an unset status reads as 0 rather than null and cannot be told apart
     * from a real 0 code. salestat_str carries the text shown for it.
     */
    private int salestat;//销售状态
    private String salestat_str;//销售状态文字说明
    private String default_disp;
    /**
     * Unit names as strings; null, not empty, when never set.
     */
    private List<String> unitlist;//单元数组
    /**
     * House type entries, each a LouDongHouseType; null when never set.
     */
    private List<LouDongHouseType> hxlist;//户型数组

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKaipan_timestamp() {
        return kaipan_timestamp;
    }

    public void setKaipan_timestamp(String kaipan_timestamp) {
        this.kaipan_timestamp = kaipan_timestamp;
    }

    public String getRuzhu_timestamp() {
        return ruzhu_timestamp;
    }

    public void setRuzhu_timestamp(String ruzhu_timestamp) {
        this.ruzhu_timestamp = ruzhu_timestamp;
    }

    public String getKaipan_text() {
        return kaipan_text;
    }

    public void setKaipan_text(String kaipan_text) {
        this.kaipan_text = kaipan_text;
    }

    public String getRuzhu_text() {
        return ruzhu_text;
    }

    public void setRuzhu_text(String ruzhu_text) {
        this.ruzhu_text = ruzhu_text;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getStickie_at() {
        return stickie_at;
    }

    public void setStickie_at(String stickie_at) {
        this.stickie_at = stickie_at;
    }

    public String getStaircase() {
        return staircase;
    }

    public void setStaircase(String staircase) {
        this.staircase = staircase;
    }

    public String getBuildingtype() {
        return buildingtype;
    }

    public void setBuildingtype(String buildingtype) {
        this.buildingtype = buildingtype;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getCount_room() {
        return count_room;
    }

    public void setCount_room(String count_room) {
        this.count_room = count_room;
    }

    public String getCount_unit() {
        return count_unit;
    }

    public void setCount_unit(String count_unit) {
        this.count_unit = count_unit;
    }

    public String getMax_floor() {
        return max_floor;
    }

    public void setMax_floor(String max_floor) {
        this.max_floor = max_floor;
    }

    public int getSalestat() {
        return salestat;
    }

    public void setSalestat(int salestat) {
        this.salestat = salestat;
    }

    public String getSalestat_str() {
        return salestat_str;
    }

    public void setSalestat_str(String salestat_str) {
        this.salestat_str = salestat_str;
    }

    public List<String> getUnitlist() {
        return unitlist;
    }

    public void setUnitlist(List<String> unitlist) {
        this.unitlist = unitlist;
    }

    public List<LouDongHouseType> getHxlist() {
        return hxlist;
    }

    public void setHxlist(List<LouDongHouseType> hxlist) {
        this.hxlist = hxlist;
    }

    public String getDefault_disp() {
        return default_disp;
    }

    public void setDefault_disp(String default_disp) {
        this.default_disp = default_disp;
    }
}
