/*
 * Serializable holder of six scores, a total amount, a picture count, and the house id and
 * channel, all kept as strings. Equality and hashing are value-based over all ten fields.
 * Instances can therefore serve as map keys or be compared after reloading, as long as no field is
 * changed while the instance sits in a hash-based collection.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * <h3>楼盘点评模型</h3>
 */
public class HouseComment implements Serializable {

    /**
     * Scores are stored as the strings received, and nothing here parses them or checks their
     * range.
     */
    private String integrationScore;
    private String infrastructureScore;
    private String environmentScore;
    private String placeScore;
    private String priceScore;
    private String trafficScore;
    private String totalCommetAmount;
    private String houseId;
    private String channel;
    private String withPictureCount;

    public String getWithPictureCount() {
        return withPictureCount;
    }
    public void setWithPictureCount(String withPictureCount) {
        this.withPictureCount = withPictureCount;
    }
    public String getHouseId() {
        return houseId;
    }
    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }
    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
    public String getIntegrationScore() {
        return integrationScore;
    }
    public String getInfrastructureScore() {
        return infrastructureScore;
    }
    public void setInfrastructureScore(String infrastructureScore) {
        this.infrastructureScore = infrastructureScore;
    }
    public String getEnvironmentScore() {
        return environmentScore;
    }
    public void setEnvironmentScore(String environmentScore) {
        this.environmentScore = environmentScore;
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
    public String getTotalCommetAmount() {
        return totalCommetAmount;
    }
    public void setTotalCommetAmount(String totalCommetAmount) {
        this.totalCommetAmount = totalCommetAmount;
    }

	/**
	 * Two objects are equal only when they are the same class and every one of the ten fields
	 * matches, with two nulls counting as a match. Scores are compared as text, so "4" and "4.0"
	 * make two objects unequal even though they read as the same number.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass() instead of instanceof means a subclass instance never equals a
		// HouseComment, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		HouseComment that = (HouseComment) o;

		if (environmentScore != null ? !environmentScore.equals(that.environmentScore) : that.environmentScore != null)
			return false;
		if (infrastructureScore != null ? !infrastructureScore.equals(that.infrastructureScore) : that.infrastructureScore != null)
			return false;
		if (integrationScore != null ? !integrationScore.equals(that.integrationScore) : that.integrationScore != null)
			return false;
		if (placeScore != null ? !placeScore.equals(that.placeScore) : that.placeScore != null) return false;
		if (priceScore != null ? !priceScore.equals(that.priceScore) : that.priceScore != null) return false;
		if (trafficScore != null ? !trafficScore.equals(that.trafficScore) : that.trafficScore != null) return false;
		if (totalCommetAmount != null ? !totalCommetAmount.equals(that.totalCommetAmount) : that.totalCommetAmount != null)
			return false;
		if (houseId != null ? !houseId.equals(that.houseId) : that.houseId != null) return false;
		if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
		return withPictureCount != null ? withPictureCount.equals(that.withPictureCount) : that.withPictureCount == null;

	}

	/**
	 * Folds the same ten fields with multiplier 31 in the order equals checks them, using 0 for
	 * null, so equal objects always hash alike. Example: with every field null except
	 * withPictureCount = "1", each step gives 0 until the last, which yields 31*0 + 49 = 49. Int
	 * overflow on larger values simply wraps around.
	 */
	@Override
	public int hashCode() {
		int result = environmentScore != null ? environmentScore.hashCode() : 0;
		result = 31 * result + (infrastructureScore != null ? infrastructureScore.hashCode() : 0);
		result = 31 * result + (integrationScore != null ? integrationScore.hashCode() : 0);
		result = 31 * result + (placeScore != null ? placeScore.hashCode() : 0);
		result = 31 * result + (priceScore != null ? priceScore.hashCode() : 0);
		result = 31 * result + (trafficScore != null ? trafficScore.hashCode() : 0);
		result = 31 * result + (totalCommetAmount != null ? totalCommetAmount.hashCode() : 0);
		result = 31 * result + (houseId != null ? houseId.hashCode() : 0);
		result = 31 * result + (channel != null ? channel.hashCode() : 0);
		result = 31 * result + (withPictureCount != null ? withPictureCount.hashCode() : 0);
		return result;
	}
}
