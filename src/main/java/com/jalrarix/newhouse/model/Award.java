/*
 * Carries one prize entry as six String fields with pass-through getters and setters, and is
 * Serializable with a fixed version of 1.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * 奖品信息
 *
 */
public class Award implements Serializable {

    /**
     * Because the version is pinned, compatible changes to the fields keep older serialized forms
     * loadable.
     */
    private static final long serialVersionUID = 1L;
    private String a_id;
    private String a_order;
    private String a_content;
    /**
     * a_num and a_rate are Strings and are never parsed or validated here, so callers that count
     * or compare must parse them and handle text that is not a number.
     */
    private String a_num;
    private String a_rate;
    private String a_pic;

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

}
