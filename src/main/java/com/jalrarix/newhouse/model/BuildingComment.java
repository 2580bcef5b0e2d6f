/*
 * Serializable record of one building comment: the critic, the building and city, per-aspect
 * scores, counters and several int flags. Apart from accessors it only defines value equality and
 * a matching hash over all 29 fields.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.TimeEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes previously serialized instances unreadable.
 */
public class BuildingComment implements Serializable {

	/**
	 * averageScore and environmentScore are doubles while the other scores are ints. Their
	 * comparison and hashing therefore go through Double helpers instead of plain operators.
	 */
	private double averageScore;

	private int cityId;

	private String cityKey;

	private String cityName;

	private int commentAmount;

	/**
	 * Equality and hashing of the date rely on TimeEntity's own equals and hashCode.
	 */
	private TimeEntity commentDate;

	private String criticContent;

	private int criticId;

	private String criticName;

	private String criticPhone;

	private String criticPictures;

	private double environmentScore;

	private int houseId;

	private String houseName;

	private int id;

	private int infrastructureScore;

	/**
	 * The is* fields are stored as ints, not booleans. Every int value counts separately in
	 * equals, so 1 and 2 are different states.
	 */
	private int isAnonymous;

	private int isDeleted;

	private int isExcellent;

	private int isPraised;

	private int isReaded;

	private int isReported;

	private int isSticked;

	private int placeScore;

	/**
	 * praiseAmount and commentAmount are plain counters that take part in equality like every
	 * other field. Two copies of one comment with different like counts are therefore unequal.
	 */
	private int praiseAmount;

	private int priceScore;

	private int source;

	private int trafficScore;

	private String userPhoto;

	public double getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(double averageScore) {
		this.averageScore = averageScore;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityKey() {
		return cityKey;
	}

	public void setCityKey(String cityKey) {
		this.cityKey = cityKey;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCommentAmount() {
		return commentAmount;
	}

	public void setCommentAmount(int commentAmount) {
		this.commentAmount = commentAmount;
	}

	public TimeEntity getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(TimeEntity commentDate) {
		this.commentDate = commentDate;
	}

	public String getCriticContent() {
		return criticContent;
	}

	public void setCriticContent(String criticContent) {
		this.criticContent = criticContent;
	}

	public int getCriticId() {
		return criticId;
	}

	public void setCriticId(int criticId) {
		this.criticId = criticId;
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

	public double getEnvironmentScore() {
		return environmentScore;
	}

	public void setEnvironmentScore(double environmentScore) {
		this.environmentScore = environmentScore;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInfrastructureScore() {
		return infrastructureScore;
	}

	public void setInfrastructureScore(int infrastructureScore) {
		this.infrastructureScore = infrastructureScore;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getIsExcellent() {
		return isExcellent;
	}

	public void setIsExcellent(int isExcellent) {
		this.isExcellent = isExcellent;
	}

	public int getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public int getIsReported() {
		return isReported;
	}

	public void setIsReported(int isReported) {
		this.isReported = isReported;
	}

	public int getIsSticked() {
		return isSticked;
	}

	public void setIsSticked(int isSticked) {
		this.isSticked = isSticked;
	}

	public int getPlaceScore() {
		return placeScore;
	}

	public void setPlaceScore(int placeScore) {
		this.placeScore = placeScore;
	}

	public int getPraiseAmount() {
		return praiseAmount;
	}

	public void setPraiseAmount(int praiseAmount) {
		this.praiseAmount = praiseAmount;
	}

	public int getPriceScore() {
		return priceScore;
	}

	public void setPriceScore(int priceScore) {
		this.priceScore = priceScore;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getTrafficScore() {
		return trafficScore;
	}

	public void setTrafficScore(int trafficScore) {
		this.trafficScore = trafficScore;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	/**
	 * Compares every field, so two instances are equal only when the whole record matches. Any new
	 * field must be added here and in hashCode to keep the two consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass() rather than instanceof means a subclass instance is never equal to a
		// BuildingComment, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass())
			return false;

		BuildingComment comment = (BuildingComment) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
		// the doubleToLongBits values hashed below, so equal objects get equal hashes.
		if (Double.compare(comment.averageScore, averageScore) != 0)
			return false;
		if (cityId != comment.cityId)
			return false;
		if (commentAmount != comment.commentAmount)
			return false;
		if (criticId != comment.criticId)
			return false;
		if (Double.compare(comment.environmentScore, environmentScore) != 0)
			return false;
		if (houseId != comment.houseId)
			return false;
		if (id != comment.id)
			return false;
		if (infrastructureScore != comment.infrastructureScore)
			return false;
		if (isAnonymous != comment.isAnonymous)
			return false;
		if (isDeleted != comment.isDeleted)
			return false;
		if (isExcellent != comment.isExcellent)
			return false;
		if (isPraised != comment.isPraised)
			return false;
		if (isReaded != comment.isReaded)
			return false;
		if (isReported != comment.isReported)
			return false;
		if (isSticked != comment.isSticked)
			return false;
		if (placeScore != comment.placeScore)
			return false;
		if (praiseAmount != comment.praiseAmount)
			return false;
		if (priceScore != comment.priceScore)
			return false;
		if (source != comment.source)
			return false;
		if (trafficScore != comment.trafficScore)
			return false;
		// Null-safe comparison: two null strings are equal, and a null never equals a non-null
		// value.
		if (cityKey != null ? !cityKey.equals(comment.cityKey)
				: comment.cityKey != null)
			return false;
		if (cityName != null ? !cityName.equals(comment.cityName)
				: comment.cityName != null)
			return false;
		if (commentDate != null ? !commentDate.equals(comment.commentDate)
				: comment.commentDate != null)
			return false;
		if (criticContent != null ? !criticContent
				.equals(comment.criticContent) : comment.criticContent != null)
			return false;
		if (criticName != null ? !criticName.equals(comment.criticName)
				: comment.criticName != null)
			return false;
		if (criticPhone != null ? !criticPhone.equals(comment.criticPhone)
				: comment.criticPhone != null)
			return false;
		if (criticPictures != null ? !criticPictures
				.equals(comment.criticPictures) : comment.criticPictures != null)
			return false;
		if (houseName != null ? !houseName.equals(comment.houseName)
				: comment.houseName != null)
			return false;
		if (userPhoto != null ? !userPhoto.equals(comment.userPhoto)
				: comment.userPhoto != null)
			return false;

		return true;
	}

	/**
	 * Standard 31-multiplier hash over the same 29 fields as equals. Because every field is
	 * mutable, changing one while the object is in a HashSet or used as a HashMap key leaves it in
	 * the wrong bucket.
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		temp = Double.doubleToLongBits(averageScore);
		// Folds the 64-bit pattern into 32 bits by XOR-ing its halves. For 1.0 the bits are
		// 0x3FF0000000000000; high half 0x3FF00000 XOR low half 0 gives 1072693248.
		result = (int) (temp ^ (temp >>> 32));
		// Each step multiplies by 31 and adds the next field. Int overflow wraps silently, which
		// is harmless for a hash.
		result = 31 * result + cityId;
		result = 31 * result + (cityKey != null ? cityKey.hashCode() : 0);
		result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
		result = 31 * result + commentAmount;
		// A null reference field contributes 0, matching equals, which treats two nulls as equal.
		result = 31 * result
				+ (commentDate != null ? commentDate.hashCode() : 0);
		result = 31 * result
				+ (criticContent != null ? criticContent.hashCode() : 0);
		result = 31 * result + criticId;
		result = 31 * result + (criticName != null ? criticName.hashCode() : 0);
		result = 31 * result
				+ (criticPhone != null ? criticPhone.hashCode() : 0);
		result = 31 * result
				+ (criticPictures != null ? criticPictures.hashCode() : 0);
		// The second double is folded the same way as averageScore.
		temp = Double.doubleToLongBits(environmentScore);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + houseId;
		result = 31 * result + (houseName != null ? houseName.hashCode() : 0);
		result = 31 * result + id;
		result = 31 * result + infrastructureScore;
		result = 31 * result + isAnonymous;
		result = 31 * result + isDeleted;
		result = 31 * result + isExcellent;
		result = 31 * result + isPraised;
		result = 31 * result + isReaded;
		result = 31 * result + isReported;
		result = 31 * result + isSticked;
		result = 31 * result + placeScore;
		result = 31 * result + praiseAmount;
		result = 31 * result + priceScore;
		result = 31 * result + source;
		result = 31 * result + trafficScore;
		// The order of fields here differs from equals, which is fine: only the set of fields must
		// match. Reordering would change hash values, though not correctness.
		result = 31 * result + (userPhoto != null ? userPhoto.hashCode() : 0);
		return result;
	}
}
