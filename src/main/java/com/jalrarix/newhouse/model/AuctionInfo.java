/*
 * Holds the data for one auction lot as a serializable bean: prices, status flags, bidder and
 * booking details, start and end times in two parallel forms, and several descriptive texts. Apart
 * from the serial version constant, each field has a getter and setter that pass the value through
 * unchanged; the one exception is the share-link getter, which turns null into an empty string. No
 * field is derived from another, so setting a price, time or flag never updates any related field,
 * and callers must keep related pairs in step themselves.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class AuctionInfo implements Serializable {
	/**
	 * Java deserialization accepts an older serialized form only while this value matches, so
	 * changing it makes previously stored instances unreadable; keeping it lets compatible changes
	 * such as added fields load, with the new fields at their defaults.
	 */
	private static final long serialVersionUID = -7435774852658448769L;
	
	private String id;
	/**
	 * Plain int index that defaults to 0; the class never checks it against any list or range.
	 */
	private int curPriceIndex;
	private String buyNowPrice;
	private String bidPerson;
	private String bidDesc;
	private int applyNumTotal;
	/**
	 * isAttention is a String, whereas the other yes/no flags here (isRemind, isPaid,
	 * isEnrollDate) are ints, so callers must compare it as text.
	 */
	private String isAttention;
	/**
	 * startPrice, marketPrice and nowPrice are longs, but buyNowPrice, securityPayment and
	 * bidIncrement are Strings; nothing here converts between the two forms, so any arithmetic
	 * across them needs the caller to parse the string ones.
	 */
	private long startPrice;
	private long marketPrice;

	/**
	 * 竞标状态
	 */
	private int status;

	/**
	 * Raw long with no unit conversion; isEnrollDate is never derived from it, so a caller that
	 * changes one must set the other as well.
	 */
	private long enrollDate;

	/**
	 * 是否是到预约时间 1：是，0 ：否
	 */
	private int isEnrollDate;

	private String productNo;

	private String thumb;
	private String thumbs;
	private String buildingName;
	private String subTitle;
	private String groupBuildingSource;
	/**
	 * showTip and autoClick are false on a new instance and do not follow status or any other
	 * field.
	 */
	private boolean showTip;

	private boolean autoClick;

	/**
	 *  用户权限
	 */
	private int userStatus;

	/**
	 * 竞买人用户名
	 */
	private String userName;

	/**
	 * 竞买人手机号
	 */
	private String phone;

	/**
	 * 保证金
	 */
	private String securityPayment;

	/**
	 * 限购设置  0：无限制   1：限购
	 */
	private int ustatus;

	/**
	 * 竞价开始时间时间戳
	 */
	private long startTimeUtc;

	/**
	 * 竞价截止时间时间戳
	 */
	private long endTimeUtc;

	/**
	 * startTime/endTime and startTimeUtc/endTimeUtc are independent longs, so setting one pair
	 * never updates the other, and a caller that fills only one pair leaves the other at 0.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Starts at -1 rather than 0, so an apply end time that was never set (-1) can be told apart
	 * from one explicitly set to 0; applyEndTimeUtc has no such marker and reads 0 when unset.
	 */
	private long applyEndTime  = -1;
	private String applyEndDesc;
	private long applyEndTimeUtc;

	/**
	 * 竞买人id
	 */
	private String userId;

	/**
	 * telphone, phone and contactMobile are three separate Strings, and no getter falls back from
	 * one to another when one of them is null.
	 */
	private String telphone;

	/**
	 * 竞价规则
	 */
	private String bidRule;

	/**
	 * 预约的竞拍人姓名
	 */
	private String bidPersonSuccess;

	/**
	 * 预约开始的时间戳
	 */
	private long bidTimeSuccess;

	/**
	 * 预约锁定的金额
	 */
	private int bidPriceSuccess;

	/**
	 * 终成交竞买说明
	 */
	private String offerDesc;

	/**
	 * 项目ID
	 */
	private String projectId;

	/**
	 * 楼盘ID
	 */
	private String buildingId;

	private String contactMobile;

	/**
	 * bidNum and applyNumTotal are counters set only from outside; nothing here increments them or
	 * keeps them consistent with each other.
	 */
	private int bidNum;

	private String lineStatus;
	private String theLineAddress;
	private String bidDescWeb;
	private String bidDescApp;

	private String bidIncrement;
	private String dataAuthenticityDesc;
	private String securityPaymentDesc;
	private String refundDesc;
	private String refundProcessDesc;

	/**
	 * 分享地址
	 */
	private String tfp_share_url;

	/**
	 * 未设置时返回空串
	 */
	public String getTfp_share_url() {
        
        // Because of this mapping, callers can concatenate or test the length without a null
        // check: after setTfp_share_url(null) this returns "". No other getter in the class
        // substitutes for null.
        return tfp_share_url == null ? "" :tfp_share_url;
    }
	
	/**
	 * Stores null exactly as given; the empty-string substitution happens only on read, so a
	 * serialized instance still carries null.
	 */
	public void setTfp_share_url(String tfp_share_url) {
        this.tfp_share_url = tfp_share_url;
    }

    public boolean isAutoClick() {
		return autoClick;
	}

	public void setAutoClick(boolean autoClick) {
		this.autoClick = autoClick;
	}

	public int getCurPriceIndex() {
		return curPriceIndex;
	}

	public void setCurPriceIndex(int curPriceIndex) {
		this.curPriceIndex = curPriceIndex;
	}

	public boolean isShowTip() {
		return showTip;
	}

	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}

	public String getBidPerson() {
		return bidPerson;
	}

	public void setBidPerson(String bidPerson) {
		this.bidPerson = bidPerson;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public int getBidNum() {
		return bidNum;
	}

	public void setBidNum(int bidNum) {
		this.bidNum = bidNum;
	}

	public String getBidIncrement() {
		return bidIncrement;
	}

	public void setBidIncrement(String bidIncrement) {
		this.bidIncrement = bidIncrement;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public int getApplyNumTotal() {
		return applyNumTotal;
	}

	public void setApplyNumTotal(int applyNumTotal) {
		this.applyNumTotal = applyNumTotal;
	}

	public String getBidDesc() {
		return bidDesc;
	}

	public void setBidDesc(String bidDesc) {
		this.bidDesc = bidDesc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumbs() {
		return thumbs;
	}

	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getGroupBuildingSource() {
		return groupBuildingSource;
	}

	public void setGroupBuildingSource(String groupBuildingSource) {
		this.groupBuildingSource = groupBuildingSource;
	}

	public long getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(long startPrice) {
		this.startPrice = startPrice;
	}

	public long getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(long marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * With the int default of 0, a new instance reads as having no purchase limit, per the field's
	 * 0/1 meaning, until it is set to 1.
	 */
	public int getUstatus() {
		return ustatus;
	}

	public void setUstatus(int ustatus) {
		this.ustatus = ustatus;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getApplyEndTime() {
		return applyEndTime;
	}

	public void setApplyEndTime(long applyEndTime) {
		this.applyEndTime = applyEndTime;
	}

	public long getApplyEndTimeUtc() {
		return applyEndTimeUtc;
	}

	public void setApplyEndTimeUtc(long applyEndTimeUtc) {
		this.applyEndTimeUtc = applyEndTimeUtc;
	}

	public String getApplyEndDesc() {
		return applyEndDesc;
	}

	public void setApplyEndDesc(String applyEndDesc) {
		this.applyEndDesc = applyEndDesc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * isRemind is declared below this getter, which Java allows; its default of 0 means a new
	 * instance reads as not booked until setIsRemind(1) is called.
	 */
	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	/**
	 * 是否预约 0：否 1：是
	 */
	private int isRemind;

	public String getSecurityPayment() {
		return securityPayment;
	}

	public void setSecurityPayment(String securityPayment) {
		this.securityPayment = securityPayment;
	}

	public long getEnrollDate() {
		return enrollDate;
	}

	public void setEnrollDate(long enrollDate) {
		this.enrollDate = enrollDate;
	}

	public int getIsEnrollDate() {
		return isEnrollDate;
	}

	public void setIsEnrollDate(int isEnrollDate) {
		this.isEnrollDate = isEnrollDate;
	}

	/**
	 * isPaid is likewise declared further down, and its int default of 0 gives the documented "not
	 * paid" state without any setter call.
	 */
	public int getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(int isPaid) {
		this.isPaid = isPaid;
	}

	/**
	 * 是否缴纳保证金  0：否  1：是   默认否
	 */
	private int isPaid;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 当前竞价价格
	 */
	private long nowPrice;

	/**
	 * nowPrice is never initialised from startPrice, so it reads 0 until it is set explicitly.
	 */
	public long getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(long nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getBuyNowPrice() {
		return buyNowPrice;
	}

	public void setBuyNowPrice(String buyNowPrice) {
		this.buyNowPrice = buyNowPrice;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getStartTimeUtc() {
		return startTimeUtc;
	}

	public void setStartTimeUtc(long startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}

	public long getEndTimeUtc() {
		return endTimeUtc;
	}

	public void setEndTimeUtc(long endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}

	public String getBidRule() {
		return bidRule;
	}

	public void setBidRule(String bidRule) {
		this.bidRule = bidRule;
	}

	public String getBidPersonSuccess() {
		return bidPersonSuccess;
	}

	public void setBidPersonSuccess(String bidPersonSuccess) {
		this.bidPersonSuccess = bidPersonSuccess;
	}

	public long getBidTimeSuccess() {
		return bidTimeSuccess;
	}

	public void setBidTimeSuccess(long bidTimeSuccess) {
		this.bidTimeSuccess = bidTimeSuccess;
	}

	/**
	 * Returns an int, unlike the long prices, so this amount cannot go above Integer.MAX_VALUE
	 * (2147483647).
	 */
	public int getBidPriceSuccess() {
		return bidPriceSuccess;
	}

	public void setBidPriceSuccess(int bidPriceSuccess) {
		this.bidPriceSuccess = bidPriceSuccess;
	}

	public String getOfferDesc() {
		return offerDesc;
	}

	public void setOfferDesc(String offerDesc) {
		this.offerDesc = offerDesc;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getLineStatus() {
		return lineStatus;
	}

	public void setLineStatus(String lineStatus) {
		this.lineStatus = lineStatus;
	}

	public String getTheLineAddress() {
		return theLineAddress;
	}

	public void setTheLineAddress(String theLineAddress) {
		this.theLineAddress = theLineAddress;
	}

	public String getBidDescWeb() {
		return bidDescWeb;
	}

	public void setBidDescWeb(String bidDescWeb) {
		this.bidDescWeb = bidDescWeb;
	}

	public String getBidDescApp() {
		return bidDescApp;
	}

	public void setBidDescApp(String bidDescApp) {
		this.bidDescApp = bidDescApp;
	}

	public String getDataAuthenticityDesc() {
		return dataAuthenticityDesc;
	}

	public void setDataAuthenticityDesc(String dataAuthenticityDesc) {
		this.dataAuthenticityDesc = dataAuthenticityDesc;
	}

	public String getSecurityPaymentDesc() {
		return securityPaymentDesc;
	}

	public void setSecurityPaymentDesc(String securityPaymentDesc) {
		this.securityPaymentDesc = securityPaymentDesc;
	}

	public String getRefundDesc() {
		return refundDesc;
	}

	public void setRefundDesc(String refundDesc) {
		this.refundDesc = refundDesc;
	}

	public String getRefundProcessDesc() {
		return refundProcessDesc;
	}

	public void setRefundProcessDesc(String refundProcessDesc) {
		this.refundProcessDesc = refundProcessDesc;
	}
}
