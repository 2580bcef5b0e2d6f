/*
 * Holds a logged-in user's account profile, certification statuses, messaging credentials and
 * sign-in credit data as a serializable object. Its gold balance can be read or written either as
 * a double or as a whole-number String. The setters for username, sex, avatar, birthday, the
 * String gold balance and the signed-today flag first clear updateLoginState, so
 * isUpdateLoginState reports false once any of them has run on this instance. equals compares the
 * passport identity and profile fields, the gold balance and the gosling, union and forum IDs, and
 * hashCode uses the same fields except the gold balance.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable{
    /**
     * With Gson, the value name is the one written on output, while input under either name fills
     * this field.
     */
    @SerializedName(alternate = "passport_goldNum", value = "passportGoldNum")// 兼容 passport_goldNum 字段名
    private double passportGoldNum;

    private int passport_contain_certificate;
    private int passport_identity_status;
    private String passport_realname;
    private String passport_idcard;
    private String unionid;

    private String gosling_id;

    private String yunxin_token; //云信账号token
    private String yunxin_accid; //云信用户ID

    private String passport_uid;
    private String passport_username;
    private String passport_phone;
    private String passport_sex;
    private String passport_avatar;
    private String passport_birthday;
    private String passport_isSignedToday;
    private int passport_certificate_union_pay_status;
    private int passport_certificate_zhima_status;
    private int passport_certificate_status;

    private String passport_city;

    private long passport_register_time;

    private String bbs_uid; //论坛UID

    private String passport_certificate_union_pay_card;

    /**
     * Only disableUpdateFlag writes this field, and nothing in this class sets it back to true, so
     * once cleared it stays false for the life of the instance. Gson fills fields directly rather
     * than calling setters, so parsing does not clear it.
     */
    private boolean updateLoginState = true;//本地修改资料后置为 false

    /**
     * Public and preset to 5, so an instance whose input lacks this value still reports 5 rather
     * than 0. It is not part of equals or hashCode.
     */
    public int canGetSignCreditToday = 5;// 今天签到可获取的积分

    /** 0 not yet answered, 1 confirmed, 2 declined (the business dialog). */
    public int confirm_status;

    /**
     * Starts at -1 rather than 0, so a value that was never set can be told apart from an explicit
     * zero.
     */
    private int remainNum = -1;

    public String getPassport_city() {
        return passport_city;
    }

    public void setPassport_city(String passport_city) {
        this.passport_city = passport_city;
    }

    public int getPassport_certificate_status() {
        return passport_certificate_status;
    }

    public void setPassport_certificate_status(int passport_certificate_status) {
        this.passport_certificate_status = passport_certificate_status;
    }

    public int getPassport_certificate_union_pay_status() {
        return passport_certificate_union_pay_status;
    }

    public void setPassport_certificate_union_pay_status(int passport_certificate_union_pay_status) {
        this.passport_certificate_union_pay_status = passport_certificate_union_pay_status;
    }

    public int getPassport_certificate_zhima_status() {
        return passport_certificate_zhima_status;
    }

    public void setPassport_certificate_zhima_status(int passport_certificate_zhima_status) {
        this.passport_certificate_zhima_status = passport_certificate_zhima_status;
    }

    public String getPassport_certificate_union_pay_card() {
        return passport_certificate_union_pay_card;
    }

    public void setPassport_certificate_union_pay_card(String passport_certificate_union_pay_card) {
        this.passport_certificate_union_pay_card = passport_certificate_union_pay_card;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }

    public String getYunxin_token() {
        return yunxin_token;
    }

    public void setYunxin_token(String yunxin_token) {
        this.yunxin_token = yunxin_token;
    }

    public String getGosling_id() {
        return gosling_id;
    }

    public void setGosling_id(String gosling_id) {
        this.gosling_id = gosling_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getPassport_idcard() {
        return passport_idcard;
    }

    public void setPassport_idcard(String passport_idcard) {
        this.passport_idcard = passport_idcard;
    }

    public String getPassport_realname() {
        return passport_realname;
    }

    public void setPassport_realname(String passport_realname) {
        this.passport_realname = passport_realname;
    }

    public int getPassport_identity_status() {
        return passport_identity_status;
    }

    public void setPassport_identity_status(int passport_identity_status) {
        this.passport_identity_status = passport_identity_status;
    }

    public int getPassport_contain_certificate() {
        return passport_contain_certificate;
    }

    public void setPassport_contain_certificate(int passport_contain_certificate) {
        this.passport_contain_certificate = passport_contain_certificate;
    }

    public String getPassport_uid() {
        return passport_uid;
    }

    public void setPassport_uid(String passport_uid) {
        this.passport_uid = passport_uid;
    }

    public String getPassport_username() {
        return passport_username;
    }

    public void setPassport_username(String passport_username) {
        // Clears updateLoginState before storing the value. Setting the same value again still
        // clears it.
        disableUpdateFlag();
        this.passport_username = passport_username;
    }

    public String getPassport_phone() {
        return passport_phone;
    }

    public void setPassport_phone(String passport_phone) {
        this.passport_phone = passport_phone;
    }

    public String getPassport_sex() {
        return passport_sex;
    }

    public void setPassport_sex(String passport_sex) {
        disableUpdateFlag();
        this.passport_sex = passport_sex;
    }

    public long getPassport_register_time() {
        return passport_register_time;
    }

    public void setPassport_register_time(long passport_register_time) {
        this.passport_register_time = passport_register_time;
    }

    public String getPassport_avatar() {
        return passport_avatar;
    }

    public void setPassport_avatar(String passport_avatar) {
        disableUpdateFlag();
        this.passport_avatar = passport_avatar;
    }

    public String getPassport_birthday() {
        return passport_birthday;
    }

    public void setPassport_birthday(String passport_birthday) {
        disableUpdateFlag();
        this.passport_birthday = passport_birthday;
    }

    /**
     * Unlike setPassport_goldNum, this double setter leaves updateLoginState untouched.
     */
    public void setPassportGoldNum(double passportGoldNum) {
        this.passportGoldNum = passportGoldNum;
    }

    public double getPassportGoldNum() {
        return passportGoldNum;
    }

    /**
     * Casting to long drops the fraction toward zero before formatting, so 12.9 gives "12" and
     * -3.7 gives "-3". The returned String is never null.
     */
    public String getPassport_goldNum() {
        String str = "0";
        try {
            str = String.valueOf((long) passportGoldNum);
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * Parses the text as a double, and null or unparsable input is caught and stores 0. For
     * example, "12.5" stores 12.5 and "abc" stores 0. The update flag is cleared before parsing,
     * so it drops even when the input fails to parse.
     */
    public void setPassport_goldNum(String passport_goldNum) {
        disableUpdateFlag();
        double result = 0;
        try {
            result = Double.parseDouble(passport_goldNum);
        } catch (Exception e) {
        }

        this.passportGoldNum = result;
    }

    public String getPassport_isSignedToday() {
        return passport_isSignedToday;
    }

    public void setPassport_isSignedToday(String passport_isSignedToday) {
        disableUpdateFlag();
        this.passport_isSignedToday = passport_isSignedToday;
    }

    public String getBbs_uid() {
        return bbs_uid;
    }

    public void setBbs_uid(String bbs_uid) {
        this.bbs_uid = bbs_uid;
    }

    public int getCanGetSignCreditToday() {
        return canGetSignCreditToday;
    }

    public void setCanGetSignCreditToday(int canGetSignCreditToday) {
        this.canGetSignCreditToday = canGetSignCreditToday;
    }

    /**
     * Two beans match when their passport uid, username, phone, sex, avatar, birthday, gold
     * balance, signed-today flag, gosling ID, union ID and forum UID all match. Strings match when
     * both are null or equal. Certification, messaging, city, counter and flag fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBean userBean = (UserBean) o;

        if (passport_uid != null ? !passport_uid.equals(userBean.passport_uid) : userBean.passport_uid != null){
            return false;
        }
        if (passport_username != null ? !passport_username.equals(userBean.passport_username) : userBean.passport_username != null){
            return false;
        }
        if (passport_phone != null ? !passport_phone.equals(userBean.passport_phone) : userBean.passport_phone != null) {
            return false;
        }
        if (passport_sex != null ? !passport_sex.equals(userBean.passport_sex) : userBean.passport_sex != null){
            return false;
        }
        if (passport_avatar != null ? !passport_avatar.equals(userBean.passport_avatar) : userBean.passport_avatar != null){
            return false;
        }
        if (passport_birthday != null ? !passport_birthday.equals(userBean.passport_birthday) : userBean.passport_birthday != null){
            return false;
        }
        // Comparing against zero first and then with == gives the same outcome as a plain == on
        // the two doubles. So 12.0 and 12.0 match, while 12.0 and 12.5 do not.
        if (passportGoldNum != 0 ? !(passportGoldNum == userBean.passportGoldNum) : userBean.passportGoldNum != 0){
            return false;
        }
        if (passport_isSignedToday != null ? !passport_isSignedToday.equals(userBean.passport_isSignedToday) : userBean.passport_isSignedToday != null) {
            return false;
        }
        if(gosling_id!=null? !gosling_id.equals(userBean.gosling_id): userBean.gosling_id!=null){
            return false;
        }
        if(unionid!=null? !unionid.equals(userBean.unionid): userBean.unionid!=null){
            return false;
        }
        if(bbs_uid!=null? !bbs_uid.equals(userBean.bbs_uid): userBean.bbs_uid!=null){
            return false;
        }

        return true;
    }

    /**
     * Folds the same String fields that equals checks, in a fixed order, multiplying the running
     * total by 31 and using 0 for null. Leaving out the gold balance only narrows what the hash
     * sees, so beans that are equal under equals still hash equally.
     */
    @Override
    public int hashCode() {
        int result = passport_uid != null ? passport_uid.hashCode() : 0;
        result = 31 * result + (passport_username != null ? passport_username.hashCode() : 0);
        result = 31 * result + (passport_phone != null ? passport_phone.hashCode() : 0);
        result = 31 * result + (passport_sex != null ? passport_sex.hashCode() : 0);
        result = 31 * result + (passport_avatar != null ? passport_avatar.hashCode() : 0);
        result = 31 * result + (passport_birthday != null ? passport_birthday.hashCode() : 0);
        result = 31 * result + (passport_isSignedToday != null ? passport_isSignedToday.hashCode() : 0);
        result = 31 * result + (gosling_id != null ? gosling_id.hashCode() : 0);
        result = 31 * result + (unionid != null ? unionid.hashCode() : 0);
        result = 31 * result + (bbs_uid != null ? bbs_uid.hashCode() : 0);
        return result;
    }

    /**
     * Called only from the profile setters, it is the single place that writes updateLoginState
     * after construction.
     */
    private void disableUpdateFlag(){
        this.updateLoginState = false;
    }

    public boolean isUpdateLoginState() {
        return updateLoginState;
    }
}
