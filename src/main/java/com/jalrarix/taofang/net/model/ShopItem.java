/*
 * Holds one shop entry as String fields prefixed s_, a check flag, and a cardInfo object. Most
 * fields have only getters. Callers can also set s_id, s_name and check, and cardInfo has a setter
 * but no getter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ShopItem implements Serializable {
    private String s_id;
    private String s_name;
    private String s_mj;
    private String s_price;
    private String s_pic;
    private String s_top;
    private String s_tag;
    private String s_salestatid;
    private String s_salestat;
    /**
     * This is House.CardInfo from com.jalrarix.newhouse.model, not HouseDetailModel.CardInfo. Java
     * serialization of a ShopItem writes this field too, so it succeeds only if the stored object
     * is null or serializable.
     */
    private com.jalrarix.newhouse.model.House.CardInfo cardInfo;
    /**
     * check starts false and changes through setCheck; no other field depends on it.
     */
    private boolean check;

    public String getS_id() {
        return s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_mj() {
        return s_mj;
    }

    public String getS_price() {
        return s_price;
    }

    public String getS_pic() {
        return s_pic;
    }

    public String getS_top() {
        return s_top;
    }

    public String getS_tag() {
        return s_tag;
    }

    public String getS_salestatid() {
        return s_salestatid;
    }

    public String getS_salestat() {
        return s_salestat;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setCardInfo(com.jalrarix.newhouse.model.House.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
