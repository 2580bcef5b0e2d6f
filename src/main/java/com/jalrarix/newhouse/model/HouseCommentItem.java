/*
 * Serializable record for one comment or reply. It holds the author, the house, per-category
 * scores, counters and flags kept as strings, two TimeEntity timestamps plus a raw add_time, an
 * optional manager reply, and a nested replyList of this same type. A comment tree is therefore
 * built by recursion through replyList. Equality covers the identity and content fields, and
 * hashCode covers their string subset. clone builds a shallow copy by calling each setter on a
 * fresh instance. Fields start null, 0 or false until a setter runs.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.TimeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <h3>点评Item数据模型</h3>
 */
public class HouseCommentItem implements Serializable {

	/**
	 * A fixed value keeps Java serialization from depending on a computed id, and changing it
	 * makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = -4648993142396296813L;

	/**
	 * This flag travels with the item but is left out of equals and hashCode, so toggling it never
	 * changes equality; it defaults to false.
	 */
	private boolean reqData;

	/**
	 * id is the first field compared in equals and the seed of hashCode.
	 */
	private String id;

	private String houseId;

	private String houseName;

	private String criticId;

	private String criticName;

	private String criticPhone;

	/**
	 * 点评评论的图片地址
	 */
	private String criticPictures;

	/**
	 * 平均分
	 */
	private String averageScore;

	private int category;

	/**
	 * 点评内容
	 */
	private String criticContent;

	/**
	 * Compared in equals through TimeEntity.equals; a clone holds this same instance, not a copy.
	 */
	private TimeEntity commentDate;

	/**
	 * The six category scores are plain strings, are not compared in equals and are not parsed
	 * here.
	 */
	private String infrastructureScore;

	private String environmentScore;

	private String trafficScore;

	private String priceScore;

	private String placeScore;

	private String integrationScore;

	private String praiseAmount;

	private String commentAmount;

	/**
	 * isAnonymous, isExcellent and isPraised are string flags compared as text in equals, so "1"
	 * and "true" count as different values.
	 */
	private String isAnonymous;

	private String isExcellent;

	private String isPraised;

	private String content;

	/**
	 * A single nested reply object that is not compared in equals; clone shares it by reference.
	 */
	private HouseCommentReplyItem managerReply;

	private TimeEntity createTime;

	private String userPhoto;

	/**
	 * 点赞数
	 */
	private String praiseCount;

	private String channel;

	/**
	 * 回复列表
	 */
	private List<HouseCommentItem> replyList;

	/**
	 * 回复数
	 */
	private int replyTotal;

	/**
	 * Raw numeric time kept alongside the two TimeEntity fields; nothing here keeps them
	 * consistent, and equals ignores it.
	 */
	private long add_time;

	private String isvote;

	private String uid;

	private String housePic;

	private String qrcode;

    private String city;

	public String getReplyuserid() {
		return replyuserid;
	}

	public void setReplyuserid(String replyuserid) {
		this.replyuserid = replyuserid;
	}

	public String getReplyuser() {
		return replyuser;
	}

	public void setReplyuser(String replyuser) {
		this.replyuser = replyuser;
	}

	/**
	 * replyuser and replyuserid are declared after their accessors. Like the other reply fields,
	 * they are outside equals but copied by clone.
	 */
	private String replyuser;

	private String replyuserid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getHousePic() {
		return housePic;
	}

	public void setHousePic(String housePic) {
		this.housePic = housePic;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getIsvote() {
		return isvote;
	}

	public void setIsvote(String isvote) {
		this.isvote = isvote;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getEnvironmentScore() {
		return environmentScore;
	}

	public void setEnvironmentScore(String environmentScore) {
		this.environmentScore = environmentScore;
	}

	public String getInfrastructureScore() {
		return infrastructureScore;
	}

	public void setInfrastructureScore(String infrastructureScore) {
		this.infrastructureScore = infrastructureScore;
	}

	public String getIntegrationScore() {
		return integrationScore;
	}

	public void setIntegrationScore(String integrationScore) {
		this.integrationScore = integrationScore;
	}

	public String getPlaceScore() {
		return placeScore;
	}

	public void setPlaceScore(String placeScore) {
		this.placeScore = placeScore;
	}

	public String getPriceScore() {
		return priceScore;
	}

	public void setPriceScore(String priceScore) {
		this.priceScore = priceScore;
	}

	public String getTrafficScore() {
		return trafficScore;
	}

	public void setTrafficScore(String trafficScore) {
		this.trafficScore = trafficScore;
	}

	public String getCriticId() {
		return criticId;
	}

	public void setCriticId(String criticId) {
		this.criticId = criticId;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public int getReplyTotal() {
		return replyTotal;
	}

	/**
	 * replyTotal is set separately from replyList, so nothing here keeps it equal to
	 * replyList.size().
	 */
	public void setReplyTotal(int replyTotal) {
		this.replyTotal = replyTotal;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this item, and after clone() the
	 * copy and the original share it. It is null when no replies were set.
	 */
	public List<HouseCommentItem> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<HouseCommentItem> replyList) {
		this.replyList = replyList;
	}

	public boolean isReqData() {
		return reqData;
	}

	public void setReqData(boolean reqData) {
		this.reqData = reqData;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public HouseCommentReplyItem getManagerReply() {
		return managerReply;
	}

	public void setManagerReply(HouseCommentReplyItem managerReply) {
		this.managerReply = managerReply;
	}

	public TimeEntity getCreateTime() {
		return createTime;
	}

	public void setCreateTime(TimeEntity createTime) {
		this.createTime = createTime;
	}

	public String getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(String isPraised) {
		this.isPraised = isPraised;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsExcellent() {
		return isExcellent;
	}

	/**
	 * Unlike the other setters, this one returns the value it just stored, so a call can be used
	 * inline; clone ignores that return value.
	 */
	public String setIsExcellent(String isExcellent) {
		this.isExcellent = isExcellent;
		return isExcellent;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public String getCriticName() {
		return criticName;
	}

	public void setCriticName(String criticName) {
		this.criticName = criticName;
	}

	public String getCriticPhone() {
		return criticPhone;
	}

	public void setCriticPhone(String criticPhone) {
		this.criticPhone = criticPhone;
	}

	public String getCriticPictures() {
		return criticPictures;
	}

	public void setCriticPictures(String criticPictures) {
		this.criticPictures = criticPictures;
	}

	public String getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	public String getCriticContent() {
		return criticContent;
	}

	public void setCriticContent(String criticContent) {
		this.criticContent = criticContent;
	}

	public TimeEntity getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(TimeEntity commentDate) {
		this.commentDate = commentDate;
	}

	public String getPraiseAmount() {
		return praiseAmount;
	}

	public void setPraiseAmount(String praiseAmount) {
		this.praiseAmount = praiseAmount;
	}

	public String getCommentAmount() {
		return commentAmount;
	}

	public void setCommentAmount(String commentAmount) {
		this.commentAmount = commentAmount;
	}

	/**
	 * Items are equal when the class matches and sixteen fields match, with nulls matching nulls.
	 * The fields are id, criticName, criticPhone, criticPictures, averageScore, criticContent,
	 * commentDate, praiseAmount, commentAmount, isAnonymous, isExcellent, isPraised, createTime,
	 * userPhoto, praiseCount and content. houseId, the six category scores, replyList,
	 * managerReply, uid and the remaining fields are ignored, so two items that differ only in
	 * houseId compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HouseCommentItem that = (HouseCommentItem) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (criticName != null ? !criticName.equals(that.criticName) : that.criticName != null) return false;
		if (criticPhone != null ? !criticPhone.equals(that.criticPhone) : that.criticPhone != null) return false;
		if (criticPictures != null ? !criticPictures.equals(that.criticPictures) : that.criticPictures != null)
			return false;
		if (averageScore != null ? !averageScore.equals(that.averageScore) : that.averageScore != null) return false;
		if (criticContent != null ? !criticContent.equals(that.criticContent) : that.criticContent != null)
			return false;
		// Delegates to TimeEntity.equals, so date equality follows whatever that class defines.
		if (commentDate != null ? !commentDate.equals(that.commentDate) : that.commentDate != null) return false;
		if (praiseAmount != null ? !praiseAmount.equals(that.praiseAmount) : that.praiseAmount != null) return false;
		if (commentAmount != null ? !commentAmount.equals(that.commentAmount) : that.commentAmount != null)
			return false;
		if (isAnonymous != null ? !isAnonymous.equals(that.isAnonymous) : that.isAnonymous != null) return false;
		if (isExcellent != null ? !isExcellent.equals(that.isExcellent) : that.isExcellent != null) return false;
		if (isPraised != null ? !isPraised.equals(that.isPraised) : that.isPraised != null) return false;
		if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null) return false;
		if (userPhoto != null ? !userPhoto.equals(that.userPhoto) : that.userPhoto != null) return false;
		if (praiseCount != null ? !praiseCount.equals(that.praiseCount) : that.praiseCount != null) return false;
		return content != null ? content.equals(that.content) : that.content == null;

	}

	/**
	 * Hashes the string fields compared in equals; the date fields are left out so the hash does
	 * not depend on TimeEntity.hashCode.
	 */
	@Override
	public int hashCode() {
		// Folds fourteen strings with multiplier 31, using 0 for null. Example: with only content
		// = "1" set, every earlier step stays 0 and the result is 31*0 + 49 = 49. Every hashed
		// field is also compared in equals, so equal items always get equal hashes.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (criticName != null ? criticName.hashCode() : 0);
		result = 31 * result + (criticPhone != null ? criticPhone.hashCode() : 0);
		result = 31 * result + (criticPictures != null ? criticPictures.hashCode() : 0);
		result = 31 * result + (averageScore != null ? averageScore.hashCode() : 0);
		result = 31 * result + (criticContent != null ? criticContent.hashCode() : 0);
		result = 31 * result + (praiseAmount != null ? praiseAmount.hashCode() : 0);
		result = 31 * result + (commentAmount != null ? commentAmount.hashCode() : 0);
		result = 31 * result + (isAnonymous != null ? isAnonymous.hashCode() : 0);
		result = 31 * result + (isExcellent != null ? isExcellent.hashCode() : 0);
		result = 31 * result + (isPraised != null ? isPraised.hashCode() : 0);
		result = 31 * result + (userPhoto != null ? userPhoto.hashCode() : 0);
		result = 31 * result + (praiseCount != null ? praiseCount.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		return result;
	}

	/**
	 * Builds a new instance through the no-arg constructor and copies every instance field with
	 * its setter, without calling super.clone(). The copy is shallow: replyList, managerReply,
	 * commentDate and createTime are the same objects as in the original, so changing the reply
	 * list of one changes both. Because all hashed fields are copied, the copy's hashCode equals
	 * the original's.
	 */
	@Override
	public HouseCommentItem clone() {
		HouseCommentItem houseCommentItem = new HouseCommentItem();

		// Setter order has no effect here, because each setter only assigns its own field.
		houseCommentItem.setReplyuserid(replyuserid);
		houseCommentItem.setReplyuser(replyuser);
		houseCommentItem.setCriticPictures(criticPictures);
		houseCommentItem.setQrcode(qrcode);
		houseCommentItem.setHousePic(housePic);
		houseCommentItem.setUserPhoto(userPhoto);
		houseCommentItem.setInfrastructureScore(infrastructureScore);
		houseCommentItem.setEnvironmentScore(environmentScore);
		houseCommentItem.setTrafficScore(trafficScore);
		houseCommentItem.setPriceScore(priceScore);
		houseCommentItem.setPlaceScore(placeScore);
		houseCommentItem.setCriticId(criticId);
		houseCommentItem.setCriticContent(criticContent);
		houseCommentItem.setCriticName(criticName);
		houseCommentItem.setChannel(channel);
		houseCommentItem.setHouseId(houseId);
		houseCommentItem.setId(id);
		houseCommentItem.setIsvote(isvote);
		houseCommentItem.setPraiseAmount(praiseAmount);
		houseCommentItem.setAdd_time(add_time);
		houseCommentItem.setAverageScore(averageScore);
		houseCommentItem.setCategory(category);
		houseCommentItem.setCity(city);
		houseCommentItem.setCommentAmount(commentAmount);
		houseCommentItem.setCommentDate(commentDate);
		houseCommentItem.setContent(content);
		houseCommentItem.setCreateTime(createTime);
		houseCommentItem.setCriticPhone(criticPhone);
		houseCommentItem.setHouseName(houseName);
		houseCommentItem.setIntegrationScore(integrationScore);
		houseCommentItem.setIsAnonymous(isAnonymous);
		houseCommentItem.setIsExcellent(isExcellent);
		houseCommentItem.setIsPraised(isPraised);
		houseCommentItem.setManagerReply(managerReply);
		houseCommentItem.setPraiseCount(praiseCount);
		houseCommentItem.setReplyList(replyList);
		houseCommentItem.setReplyTotal(replyTotal);
		houseCommentItem.setReqData(reqData);
		houseCommentItem.setUid(uid);

		return houseCommentItem;
	}


}
