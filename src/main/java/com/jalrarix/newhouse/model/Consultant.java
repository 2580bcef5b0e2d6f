/*
 * Holds one consultant's profile and presence data: who they are, how to reach them, their level,
 * city and zone, and whether they are online. Getters and setters are the only access. Gson fills
 * the fields by name, and several fields take either of two JSON keys, so payloads using either
 * naming give the same object.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Consultant implements Serializable{

    /**
     * Fixed at 1 so Java serialization keeps reading stored or passed instances after fields are
     * added or removed. Without it the JVM would derive a value from the class shape, and older
     * streams would fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 获取当前消息的标题 用来区分点击类型
     */
    private String title;

    private String fbsimg;
    /**
     * 时间
     */
    private String time;

    /**
     * 1.在。0.不在。
     */
    private int isonline;

    private String accid;

    /**
     * 服务时间
     */
    private String worktime;

    /**
     * Gson fills u_id from the JSON key u_id or from imid, and always writes it back out as u_id.
     * If one payload carries both keys, the value that appears later in the JSON is the one kept.
     */
    @SerializedName(value = "u_id", alternate = "imid")
    private String u_id;
    private String u_account;
    /**
     * Same two-key rule as u_id: both headImageUrl and u_headimg land here, so code reading the
     * picture never needs to know which payload shape arrived.
     */
    @SerializedName(value = "u_headimg", alternate = "headImageUrl")
    private String u_headimg;
    /**
     * Filled from either u_truename or userName.
     */
    @SerializedName(value = "u_truename", alternate = "userName")
    private String u_truename;
    /**
     * Like the fields above, u_telephone, u_tel400 and u_sex each accept a second key: phone,
     * shortNumber and gender.
     */
    @SerializedName(value = "u_telephone", alternate = "phone")
    private String u_telephone;
    /**
     * From u_email onward, fields without an annotation match only their own JSON names.
     */
    private String u_email;
    /**
     * u_level and u_im are ints, so a missing JSON key leaves them at 0 rather than null, and
     * callers cannot tell an absent value from an explicit 0.
     */
    private int u_level;
    private String u_crop;
    @SerializedName(value = "u_tel400", alternate = "shortNumber")
    private String u_tel400;
    @SerializedName(value = "u_sex", alternate = "gender")
    private String u_sex;
    private String u_city;
    private int u_im;
    private String u_house;
    private String u_zone;
    private String u_zone_str;
    private String u_workyears;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFbsimg() {
        return fbsimg;
    }

    public void setFbsimg(String fbsimg) {
        this.fbsimg = fbsimg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the raw flag. Per the field's note only 1 means online, so a response that lacks
     * isonline yields 0 and reads as offline.
     */
    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_account() {
        return u_account;
    }

    public void setU_account(String u_account) {
        this.u_account = u_account;
    }

    public String getU_headimg() {
        return u_headimg;
    }

    public void setU_headimg(String u_headimg) {
        this.u_headimg = u_headimg;
    }

    public String getU_truename() {
        return u_truename;
    }

    public void setU_truename(String u_truename) {
        this.u_truename = u_truename;
    }

    public String getU_telephone() {
        return u_telephone;
    }

    public void setU_telephone(String u_telephone) {
        this.u_telephone = u_telephone;
    }

    public String getU_email() {
        return u_email;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public int getU_level() {
        return u_level;
    }

    public void setU_level(int u_level) {
        this.u_level = u_level;
    }

    public String getU_crop() {
        return u_crop;
    }

    public void setU_crop(String u_crop) {
        this.u_crop = u_crop;
    }

    public String getU_tel400() {
        return u_tel400;
    }

    public void setU_tel400(String u_tel400) {
        this.u_tel400 = u_tel400;
    }

    public String getU_sex() {
        return u_sex;
    }

    public void setU_sex(String u_sex) {
        this.u_sex = u_sex;
    }

    public String getU_city() {
        return u_city;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public int getU_im() {
        return u_im;
    }

    public void setU_im(int u_im) {
        this.u_im = u_im;
    }

    public String getU_house() {
        return u_house;
    }

    public void setU_house(String u_house) {
        this.u_house = u_house;
    }

    public String getU_zone() {
        return u_zone;
    }

    public void setU_zone(String u_zone) {
        this.u_zone = u_zone;
    }

    public String getU_zone_str() {
        return u_zone_str;
    }

    public void setU_zone_str(String u_zone_str) {
        this.u_zone_str = u_zone_str;
    }

    public String getU_workyears() {
        return u_workyears;
    }

    public void setU_workyears(String u_workyears) {
        this.u_workyears = u_workyears;
    }

}
