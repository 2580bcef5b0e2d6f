/*
 * Result of publishing a rental listing, read with Gson. Each @SerializedName maps a snake_case
 * key such as has_yzm onto a camelCase field. The flags are ints where 1 and 0 carry the meanings
 * given in the comments, so an absent key leaves an int at 0 and a String at null.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublishRentResult implements Serializable {
	@SerializedName("has_yzm")
	private int hasYzm;//判断是否要验证码

	public int getHasYzm() {
		return hasYzm;
	}

	public void setHasYzm(int hasYzm) {
		this.hasYzm = hasYzm;
	}
	
	@SerializedName("is_black_phone")
	private int isBlackPhone;//是否为黑名单 1是 0不是

	
	
	public int getIsBlackPhone() {
		return isBlackPhone;
	}

	public void setIsBlackPhone(int isBlackPhone) {
		this.isBlackPhone = isBlackPhone;
	}
	
	/**
	 * The field is spelled isRealMame as it stands; parsing uses the annotation value, so renaming
	 * the field does not change which key is read, but editing the annotation does.
	 */
	@SerializedName("is_real_name")
	private int isRealMame;//是否是真实用户 1是 0不是

	public int getIsRealMame() {
		return isRealMame;
	}

	public void setIsRealMame(int isRealMame) {
		this.isRealMame = isRealMame;
	}
	
	@SerializedName("phone")
	private String phone;//随机生成的手机号 拨打电话获取验证码用
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	
	@SerializedName("rent_id")
	private String rentId;//发布之后的rent_id

	public String getRentId() {
		return rentId;
	}

	public void setRentId(String rentId) {
		this.rentId = rentId;
	}
	
	
	
}
