/*
 * Holds profile and status data for one entry as String fields plus one int, coin, each exposed by
 * a getter and setter with no checks or conversion. It implements Serializable with a fixed
 * serialVersionUID, so instances can be stored or passed between components and read back as long
 * as the field layout stays compatible.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class FbsOnDutyBean implements Serializable {
    /**
     * Pinning the id keeps older serialized instances readable after compatible changes; altering
     * it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1598737833704749048L;
    private String accid;
    private String fbsid;
    private String fbsimg;
    private String title;
    /**
     * Rates and counts such as hp_rate, pl_num and qacounts are kept as text, so they must be
     * parsed before any arithmetic.
     */
    private String hp_rate;
    private String pl_num;
    private String intro;
    private String phone;
    private String time;
    /**
     * A String rather than a boolean, so any text passed in is kept exactly as given.
     */
    private String isonline;
    private String worktime;
    private String qacounts;
    /**
     * The only numeric field; it defaults to 0 when never set.
     */
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getFbsid() {
        return fbsid;
    }

    public void setFbsid(String fbsid) {
        this.fbsid = fbsid;
    }

    public String getFbsimg() {
        return fbsimg;
    }

    public void setFbsimg(String fbsimg) {
        this.fbsimg = fbsimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHp_rate() {
        return hp_rate;
    }

    public void setHp_rate(String hp_rate) {
        this.hp_rate = hp_rate;
    }

    public String getPl_num() {
        return pl_num;
    }

    public void setPl_num(String pl_num) {
        this.pl_num = pl_num;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getQacounts() {
        return qacounts;
    }

    public void setQacounts(String qacounts) {
        this.qacounts = qacounts;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
