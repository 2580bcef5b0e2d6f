/*
 * Serializable holder for one event entry: an id, a title, a redirect link and an integer type,
 * each with a getter and setter and no logic.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HomeEvent implements Serializable {

    /**
     * 活动id
     */
    private String se_id;
    /**
     * 活动标题
     */
    private String se_title;

    /**
     * 页面重定向链接
     */
    private String zturl;

    /**
     * Reads 0 until set, so an unset type cannot be told apart from an explicit 0.
     */
    private int etype;

    public String getSe_id() {
        return se_id;
    }

    public void setSe_id(String se_id) {
        this.se_id = se_id;
    }

    public String getSe_title() {
        return se_title;
    }

    public void setSe_title(String se_title) {
        this.se_title = se_title;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public String getZturl() {
        return zturl;
    }

    public void setZturl(String zturl) {
        this.zturl = zturl;
    }
}
