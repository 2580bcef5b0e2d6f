/*
 * Carries one user's credits and sign-in record: balance, consecutive sign-in days, today's earned
 * and obtainable credits, invitation counts and account identity. Create and update times are held
 * as TimeEntity objects. Fields are filled and read through getters and setters, and isValidUser
 * derives validity from a private code that has no accessor here. equals and hashCode run over the
 * same 24 fields, leaving out only code and the public canGetSignCreditToday, so two records with
 * different codes can still compare equal.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.TimeEntity;

import java.io.Serializable;

/**
 * 用户中心-积分 model
 */
public class UserCreditsInfo implements Serializable {
    private String city;
    private String cityId;
    private int continuousSignCount;    //连续签到天数
    /**
     * Compared in equals and hashed in hashCode through TimeEntity's own equals and hashCode, so
     * equality of two records depends on how that type defines them.
     */
    private TimeEntity createTime;
    private int credits;    //积分
    private int id;
    /**
     * Held as an int, so a code with leading zeros or letters cannot be stored here.
     */
    private int inviteCode;
    private int inviteCount;
    private int inviteCredits;
    /**
     * Held as a String, unlike the int invite counts and credits beside it, and compared by String
     * equality in equals.
     */
    private String inviteScore;
    private int inviter;
    private int isDeleted;
    private String phoneNumber;
    private int reportedCount;
    private String secondUserId;
    private int source;
    private int status;
    private int todaySignedCredits; //今日签到获得积分
    private TimeEntity updateTime;
    private String userId;
    private String userName;
    private String userPhoto;
    private int useridType;

    /**
     * Kept as a String rather than a boolean, so any check of it is a text comparison. In equals,
     * null matches only another null.
     */
    private String isSignedToday; // 今日是否签到
    /**
     * Public with no initializer, so it starts at 0, unlike the preset 5 in UserBean. equals and
     * hashCode ignore it.
     */
    public int canGetSignCreditToday;// 今日签到可以领取积分

    /**
     * 是否为有效用户，code 为 -1 代表无效
     */
    public boolean isValidUser() {
        // Only the exact value -1 marks the record invalid, so the default 0 and any other code
        // count as valid. For example, 0, 1 and -2 all return true.
        return (-1 != code);
    }

    /**
     * Has no getter or setter in this class, isValidUser is its only reader, and it plays no part
     * in equals or hashCode.
     */
    private int code;

    public String getIsSignedToday() {
        return isSignedToday;
    }

    public void setIsSignedToday(String isSignedToday) {
        this.isSignedToday = isSignedToday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getContinuousSignCount() {
        return continuousSignCount;
    }

    public void setContinuousSignCount(int continuousSignCount) {
        this.continuousSignCount = continuousSignCount;
    }

    public TimeEntity getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TimeEntity createTime) {
        this.createTime = createTime;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteCredits() {
        return inviteCredits;
    }

    public void setInviteCredits(int inviteCredits) {
        this.inviteCredits = inviteCredits;
    }

    public String getInviteScore() {
        return inviteScore;
    }

    public void setInviteScore(String inviteScore) {
        this.inviteScore = inviteScore;
    }

    public int getInviter() {
        return inviter;
    }

    public void setInviter(int inviter) {
        this.inviter = inviter;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getReportedCount() {
        return reportedCount;
    }

    public void setReportedCount(int reportedCount) {
        this.reportedCount = reportedCount;
    }

    public String getSecondUserId() {
        return secondUserId;
    }

    public void setSecondUserId(String secondUserId) {
        this.secondUserId = secondUserId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTodaySignedCredits() {
        return todaySignedCredits;
    }

    public void setTodaySignedCredits(int todaySignedCredits) {
        this.todaySignedCredits = todaySignedCredits;
    }

    public TimeEntity getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(TimeEntity updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUseridType() {
        return useridType;
    }

    public void setUseridType(int useridType) {
        this.useridType = useridType;
    }

    /**
     * Checks the int fields first and then each nullable field, where two nulls match and null
     * never matches a non-null value. The first difference returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCreditsInfo that = (UserCreditsInfo) o;

        if (continuousSignCount != that.continuousSignCount) return false;
        if (credits != that.credits) return false;
        if (id != that.id) return false;
        if (inviteCode != that.inviteCode) return false;
        if (inviteCount != that.inviteCount) return false;
        if (inviteCredits != that.inviteCredits) return false;
        if (inviter != that.inviter) return false;
        if (isDeleted != that.isDeleted) return false;
        if (reportedCount != that.reportedCount) return false;
        if (source != that.source) return false;
        if (status != that.status) return false;
        if (todaySignedCredits != that.todaySignedCredits) return false;
        if (useridType != that.useridType) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (cityId != null ? !cityId.equals(that.cityId) : that.cityId != null) return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (inviteScore != null ? !inviteScore.equals(that.inviteScore) : that.inviteScore != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null)
            return false;
        if (secondUserId != null ? !secondUserId.equals(that.secondUserId) : that.secondUserId != null)
            return false;
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null)
            return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null)
            return false;
        if (userPhoto != null ? !userPhoto.equals(that.userPhoto) : that.userPhoto != null)
            return false;
        // The last null-safe check is folded into the return, which is true when both signed-today
        // values are null or equal.
        return !(isSignedToday != null ? !isSignedToday.equals(that.isSignedToday) : that.isSignedToday != null);

    }

    /**
     * Combines the same fields that equals compares, multiplying the running total by 31 at each
     * step, with null counted as 0 and ints added directly. Records that are equal under equals
     * therefore produce the same hash, and changing the field order changes the value but not that
     * guarantee.
     */
    @Override
    public int hashCode() {
        // Starts from city's hash, or 0 when city is null. With every field null or 0, the
        // repeated multiply-by-31 steps keep the result at 0.
        int result = city != null ? city.hashCode() : 0;
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        result = 31 * result + continuousSignCount;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + credits;
        result = 31 * result + id;
        result = 31 * result + inviteCode;
        result = 31 * result + inviteCount;
        result = 31 * result + inviteCredits;
        result = 31 * result + (inviteScore != null ? inviteScore.hashCode() : 0);
        result = 31 * result + inviter;
        result = 31 * result + isDeleted;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + reportedCount;
        result = 31 * result + (secondUserId != null ? secondUserId.hashCode() : 0);
        result = 31 * result + source;
        result = 31 * result + status;
        result = 31 * result + todaySignedCredits;
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (userPhoto != null ? userPhoto.hashCode() : 0);
        result = 31 * result + (isSignedToday != null ? isSignedToday.hashCode() : 0);
        result = 31 * result + useridType;
        return result;
    }
}
