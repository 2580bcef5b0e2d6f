/*
 * Describes one school entry: id, name, a count, zhongxue, address, two map coordinates, feature
 * text, scores and fame_school. Only the coordinates are numbers (doubles); the rest, including
 * nums and scores, are strings the caller must parse. The class is Serializable but declares no
 * serialVersionUID, so the runtime computes one from the class shape, and changing fields can stop
 * older serialized copies from loading.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class RankSchool implements Serializable{
    private String school_id;
    private String school_name;
    private String nums;
    private String zhongxue;
    private String address;
    /**
     * b_map_x and b_map_y default to 0.0 when unset, so a missing position reads as the point 0,0
     * rather than as absent.
     */
    private double  b_map_x;
    private double b_map_y;
    private String feature;
    /**
     * Scores kept as text compare as text, so "100" sorts before "95" unless they are parsed
     * first.
     */
    private String scores;
    private String fame_school;


    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getZhongxue() {
        return zhongxue;
    }

    public void setZhongxue(String zhongxue) {
        this.zhongxue = zhongxue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getB_map_x() {
        return b_map_x;
    }

    public void setB_map_x(double b_map_x) {
        this.b_map_x = b_map_x;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public void setB_map_y(double b_map_y) {
        this.b_map_y = b_map_y;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getFame_school() {
        return fame_school;
    }

    public void setFame_school(String fame_school) {
        this.fame_school = fame_school;
    }
}
