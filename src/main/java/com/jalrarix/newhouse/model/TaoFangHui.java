package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * Serializable model of one campaign entry; every field except endTime and refreshTime is a
 * String, so numeric or flag values arrive as text and are not parsed here.
 */
public class TaoFangHui implements Serializable {
	/**
	 * Fixed serial id; renaming, removing or retyping fields breaks reading of instances
	 * serialized before the change.
	 */
	private static final long serialVersionUID = 5157861388164846579L;
	private String id;
	private String housesName;// 题目名称
	private String district;// 所删区域
	private String housesRange;// 面积区间
	private String subTitle;// 活动标题,备则时副标题
	private String thumb;// 列表缩略图
	private String price;// 价格
	private String saveAmount;// 节省金额
	private String startTime;// 开始时间
	/**
	 * Unlike startTime, this is a long, so callers compare it numerically while startTime stays
	 * text.
	 */
	private long endTime;// 结束时间
	private String time_diff;
	private String appbigpath;// 详情页大图
	private String applyNum;// 意向申请数
	private String isApply;// 是否关注
	/**
	 * Holds the flag as text, "1" or "0", so compare with equals on strings rather than by number.
	 */
	private String isViewroom;// 是否参加涛房会。1，参加0，不参加
	private String newHouseId; // 楼盘id
	private String channel; // 楼盘唯一标识
	private String telephone;// 电话
	/**
	 * Kept as text: "-1", "0" or "1"; any other value matches none of the three states.
	 */
	private String state; // 活动状态，-1未开始0开始1结束

	/**
	 * Not filled from the listing fields; the holder sets it, so zero means it was never set.
	 */
	private long refreshTime;

	public long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the appbigpath
	 */
	public String getAppbigpath() {
		return appbigpath;
	}

	/**
	 * @param appbigpath
	 *            the appbigpath to set
	 */
	public void setAppbigpath(String appbigpath) {
		this.appbigpath = appbigpath;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the housesName
	 */
	public String getHousesName() {
		return housesName;
	}

	/**
	 * @param housesName
	 *            the housesName to set
	 */
	public void setHousesName(String housesName) {
		this.housesName = housesName;
	}

	/**
	 * @return the district
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * @param district
	 *            the district to set
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * @return the subTitle
	 */
	public String getSubTitle() {
		return subTitle;
	}

	/**
	 * @param subTitle
	 *            the subTitle to set
	 */
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTime_diff() {
		return time_diff;
	}

	public void setTime_diff(String time_diff) {
		this.time_diff = time_diff;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSaveAmount() {
		return saveAmount;
	}

	public void setSaveAmount(String saveAmount) {
		this.saveAmount = saveAmount;
	}

	/**
	 * @return the housesRange
	 */
	public String getHousesRange() {
		return housesRange;
	}

	/**
	 * @param housesRange
	 *            the housesRange to set
	 */
	public void setHousesRange(String housesRange) {
		this.housesRange = housesRange;
	}

	/**
	 * @return the applyNum
	 */
	public String getApplyNum() {
		return applyNum;
	}

	/**
	 * @param applyNum
	 *            the applyNum to set
	 */
	public void setApplyNum(String applyNum) {
		this.applyNum = applyNum;
	}

	/**
	 * @return the isApply
	 */
	public String getIsApply() {
		return isApply;
	}

	/**
	 * @param isApply
	 *            the isApply to set
	 */
	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	/**
	 * @return the isViewroom
	 */
	public String getIsViewroom() {
		return isViewroom;
	}

	/**
	 * @param isViewroom
	 *            the isViewroom to set
	 */
	public void setIsViewroom(String isViewroom) {
		this.isViewroom = isViewroom;
	}

	public String getNewHouseId() {
		return newHouseId;
	}

	public void setNewHouseId(String newHouseId) {
		this.newHouseId = newHouseId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
