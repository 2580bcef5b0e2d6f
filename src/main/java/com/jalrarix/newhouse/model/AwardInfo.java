/*
 * Combines the six prize fields also found in Award with a result block: a flag, a message and a
 * remaining count as Strings, a nested Award, and a list of AwardLog entries. Accessors pass
 * values in and out unchanged, and the nested Award is reached through two accessor pairs that
 * share one field.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励信息
 *
 */
public class AwardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String a_id;
    private String a_order;
    private String a_content;
    private String a_num;
    private String a_rate;
    private String a_pic;

    private String u_error; //是否获得特等奖 1：是、0：否
    private String u_msg; //获得者信息    为空:无领取人
    private String u_num; //剩余数量
    /**
     * Backing field for both getAward/setAward and getU_award/setU_award, so a value set through
     * either pair is read back through the other.
     */
    private Award u_award;
    private List<AwardLog> u_logs;

    public String getU_error() {
        return u_error;
    }

    public void setU_error(String u_error) {
        this.u_error = u_error;
    }

    public String getU_msg() {
        return u_msg;
    }

    public void setU_msg(String u_msg) {
        this.u_msg = u_msg;
    }

    public String getU_num() {
        return u_num;
    }

    public void setU_num(String u_num) {
        this.u_num = u_num;
    }

    /**
     * Alias of getU_award; both return this same field.
     */
    public Award getAward() {
        return u_award;
    }

    public void setAward(Award u_award) {
        this.u_award = u_award;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_order() {
        return a_order;
    }

    public void setA_order(String a_order) {
        this.a_order = a_order;
    }

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getA_num() {
        return a_num;
    }

    public void setA_num(String a_num) {
        this.a_num = a_num;
    }

    public String getA_rate() {
        return a_rate;
    }

    public void setA_rate(String a_rate) {
        this.a_rate = a_rate;
    }

    public String getA_pic() {
        return a_pic;
    }

    public void setA_pic(String a_pic) {
        this.a_pic = a_pic;
    }

    public Award getU_award() {
        return u_award;
    }

    public void setU_award(Award u_award) {
        this.u_award = u_award;
    }

    public List<AwardLog> getU_logs() {
        return u_logs;
    }

    /**
     * Stores the given list itself without copying it, so later changes the caller makes to that
     * list show through this object; null is kept as null.
     */
    public void setU_logs(List<AwardLog> u_logs) {
        this.u_logs = u_logs;
    }

    /**
     * Static accessor that exposes the serial version constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
