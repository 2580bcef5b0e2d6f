/*
 * Carries one consultant profile as a Serializable bean: identifiers and a token, company and
 * city, the linked new-house fields, several phone numbers, images, scores, free-form status
 * fields and three ConsultantCountBean key/value pairs. Every field is private with a plain getter
 * and setter and is neither validated nor defaulted, so any of them may be null. Numbers such as
 * scores and work age are Strings. Two fields are typed Object, so their runtime values decide
 * whether serialization succeeds.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * 新房顾问
 */
public class ConsultantBean implements Serializable {
    /**
     * Fixed explicitly so serialized copies stay readable after compatible edits. Change it only
     * when old serialized forms must be rejected, because Java then throws InvalidClassException
     * when reading them.
     */
    private static final long serialVersionUID = -2402044266465373582L;
    private String id;
    private String accid;
    private String accToken;
    private String userName;
    private String companyName;
    private String companyLogo;
    private String wxcode;

    /**
     * Each of these three holds a key/value pair of Strings rather than a number.
     * ConsultantCountBean must stay Serializable, because writing a ConsultantBean with a non-null
     * heat, answerate or likes also serializes that object.
     */
    private ConsultantCountBean heat;
    private ConsultantCountBean answerate;
    private ConsultantCountBean likes;

    private String workage;
    private String city;
    private String cityName;
    private String headImageUrl;//头像地址
    /**
     * Both scores are text, so ranking or adding them means parsing first and handling null when a
     * value is unset.
     */
    private String totalScore;//总评分
    private String currScore;//当前积分
    /**
     * newHouseId, newHouseName, newHouseChannel and newHouseAddress are set independently, and
     * nothing here keeps them describing the same house. house_id further down is a separate field
     * with no tie to newHouseId.
     */
    private String newHouseId;
    private String newHouseName;
    private String newHouseChannel;
    private String newHouseAddress;
    private String identityUrl;
    private String identityNumber;
    private String cardUrl;
    private String tfxcxcode;//二维码图片
    private String wxnumber;
    /**
     * The phone fields are separate, with no fallback between them. A caller choosing a number to
     * show must check each one for null or emptiness itself.
     */
    private String tc_tel;
    private String shortNumber;//短号
    private String tc_long_tel;//长号
    private String mobilePhone;//手机
    private String phone;
    private String icon;
    private String desc;
    private String title;

    /**
     * updatePersion and updateHouse are Strings paired with the Object-typed updatePersionData and
     * updateHouseData. The Object fields accept anything, so a caller must cast to the type it
     * expects and gets a ClassCastException on a mismatch.
     */
    private String updatePersion;
    /**
     * Declared as Object, so serializing this bean throws NotSerializableException if the value
     * stored here at runtime is not Serializable. The same holds for updateHouseData.
     */
    private Object updatePersionData;
    private String updateHouse;
    private Object updateHouseData;

    /**
     * step, accRole and status are free-form Strings with no constants or checks here. Callers
     * compare them as text and must agree on the exact values.
     */
    private String step;
    private String accRole;
    private String businessNickname;
    private String businessHeadImage;
    private String businessIdentity;

    private String zygwinfopage;
    private String zygwinfourl;
    private String status;

    /**
     * Uses snake_case unlike the neighbouring fields, so a mapper that binds by field name reads
     * the key house_id for it.
     */
    private String house_id;

    public String getZygwinfopage() {
        return zygwinfopage;
    }

    public void setZygwinfopage(String zygwinfopage) {
        this.zygwinfopage = zygwinfopage;
    }

    public String getZygwinfourl() {
        return zygwinfourl;
    }

    public void setZygwinfourl(String zygwinfourl) {
        this.zygwinfourl = zygwinfourl;
    }

    public ConsultantCountBean getHeat() {
        return heat;
    }

    public void setHeat(ConsultantCountBean heat) {
        this.heat = heat;
    }

    public ConsultantCountBean getAnswerate() {
        return answerate;
    }

    public void setAnswerate(ConsultantCountBean answerate) {
        this.answerate = answerate;
    }

    public ConsultantCountBean getLikes() {
        return likes;
    }

    public void setLikes(ConsultantCountBean likes) {
        this.likes = likes;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTfxcxcode() {
        return tfxcxcode;
    }

    public void setTfxcxcode(String tfxcxcode) {
        this.tfxcxcode = tfxcxcode;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNewHouseChannel() {
        return newHouseChannel;
    }

    public void setNewHouseChannel(String newHouseChannel) {
        this.newHouseChannel = newHouseChannel;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public void setIdentityUrl(String identityUrl) {
        this.identityUrl = identityUrl;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getWorkage() {
        return workage;
    }

    public void setWorkage(String workage) {
        this.workage = workage;
    }

    public String getWxnumber() {
        return wxnumber;
    }

    public void setWxnumber(String wxnumber) {
        this.wxnumber = wxnumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUpdatePersion() {
        return updatePersion;
    }

    public void setUpdatePersion(String updatePersion) {
        this.updatePersion = updatePersion;
    }

    /**
     * Returns the stored reference as is, without copying. Callers cast it, and changes made
     * through the returned object show up in this bean.
     */
    public Object getUpdatePersionData() {
        return updatePersionData;
    }

    public void setUpdatePersionData(Object updatePersionData) {
        this.updatePersionData = updatePersionData;
    }

    public String getNewHouseAddress() {
        return newHouseAddress;
    }

    public void setNewHouseAddress(String newHouseAddress) {
        this.newHouseAddress = newHouseAddress;
    }

    public String getUpdateHouse() {
        return updateHouse;
    }

    public void setUpdateHouse(String updateHouse) {
        this.updateHouse = updateHouse;
    }

    public Object getUpdateHouseData() {
        return updateHouseData;
    }

    public void setUpdateHouseData(Object updateHouseData) {
        this.updateHouseData = updateHouseData;
    }

    public String getAccRole() {
        return accRole;
    }

    public void setAccRole(String accRole) {
        this.accRole = accRole;
    }

    public String getBusinessNickname() {
        return businessNickname;
    }

    public void setBusinessNickname(String businessNickname) {
        this.businessNickname = businessNickname;
    }

    public String getBusinessHeadImage() {
        return businessHeadImage;
    }

    public void setBusinessHeadImage(String businessHeadImage) {
        this.businessHeadImage = businessHeadImage;
    }

    public String getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(String businessIdentity) {
        this.businessIdentity = businessIdentity;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTc_tel() {
        return tc_tel;
    }

    public void setTc_tel(String tc_tel) {
        this.tc_tel = tc_tel;
    }

    public String getTc_long_tel() {
        return tc_long_tel;
    }

    public void setTc_long_tel(String tc_long_tel) {
        this.tc_long_tel = tc_long_tel;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getCurrScore() {
        return currScore;
    }

    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getNewHouseName() {
        return newHouseName;
    }

    public void setNewHouseName(String newHouseName) {
        this.newHouseName = newHouseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewHouseId() {
        return newHouseId;
    }

    public void setNewHouseId(String newHouseId) {
        this.newHouseId = newHouseId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * Returns the stored token text unchanged. It is a plain instance field, so it is written
     * along with everything else whenever this bean is serialized.
     */
    public String getAccToken() {
        return accToken;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    /**
     * A plain pair of Strings with its own fixed serialVersionUID, used for the heat, answerate
     * and likes fields. Neither value is checked or parsed here.
     */
    public static class ConsultantCountBean implements Serializable {
        private static final long serialVersionUID = 3184226100105117236L;
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * The value is text, so a caller that shows or compares it as a number must parse it and
         * handle null.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
