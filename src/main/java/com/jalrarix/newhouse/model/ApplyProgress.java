/*
 * Serializable record of one progress step: a status flag, its description and its time.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * description: 申请进展记录类
 */
public class ApplyProgress implements Serializable {

    /**
     * Defaults to STATUS_PASSED, so a record whose status is never set counts as passed.
     */
    private int a_status = STATUS_PASSED;    //0未合格，1合格
    private String a_progress;  //申请进展
    private String a_time;  //进展时间

    public static final int STATUS_UN_PASSED = 0;
    public static final int STATUS_PASSED = 1;

    public String getA_progress() {
        return a_progress;
    }

    public void setA_progress(String a_progress) {
        this.a_progress = a_progress;
    }

    public String getA_time() {
        return a_time;
    }

    public void setA_time(String a_time) {
        this.a_time = a_time;
    }

    public int getA_status() {
        return a_status;
    }

    public void setA_status(int a_status) {
        this.a_status = a_status;
    }
}
