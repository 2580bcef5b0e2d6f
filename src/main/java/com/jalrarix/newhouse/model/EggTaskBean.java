/*
 * Holds one user's daily sign-in count and limit, plus two task slots, each with an assigned
 * marker, its own limit and its display text. All access is through plain getters and setters. The
 * class itself compares none of the counts against their limits, and every int reads 0 until set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 金蛋参团
 */
public class EggTaskBean implements Serializable {

    /**
     * 每日签到的次数
     */
    private int num;

    /**
     * 每日签到的次数上限
     */
    private int limit;

    /**
     * 主键 ID
     */
    private String id;

    /**
     * 用户 uid
     */
    private String uid;

    /**
     * 签到日期
     */
    private String report_time;

    /**
     * 分配的任务标识 0、1、2
     */
    private int task_im;

    /**
     * 分配的任务标识 0、1、2
     */
    private int task_house;

    /**
     * task_house_limit and task_house_text pair with task_house, while task_im_limit and
     * task_im_text below pair with task_im. The two slots are set independently.
     */
    private int task_house_limit;
    private String task_house_text;

    private int task_im_limit;
    private String task_im_text;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    /**
     * Returns the marker unchanged. The field's note lists 0, 1 and 2, but the setter accepts any
     * int.
     */
    public int getTask_im() {
        return task_im;
    }

    public void setTask_im(int task_im) {
        this.task_im = task_im;
    }

    public int getTask_house() {
        return task_house;
    }

    public void setTask_house(int task_house) {
        this.task_house = task_house;
    }

    public int getTask_house_limit() {
        return task_house_limit;
    }

    public void setTask_house_limit(int task_house_limit) {
        this.task_house_limit = task_house_limit;
    }

    public String getTask_house_text() {
        return task_house_text;
    }

    public void setTask_house_text(String task_house_text) {
        this.task_house_text = task_house_text;
    }

    public int getTask_im_limit() {
        return task_im_limit;
    }

    public void setTask_im_limit(int task_im_limit) {
        this.task_im_limit = task_im_limit;
    }

    public String getTask_im_text() {
        return task_im_text;
    }

    public void setTask_im_text(String task_im_text) {
        this.task_im_text = task_im_text;
    }
}
