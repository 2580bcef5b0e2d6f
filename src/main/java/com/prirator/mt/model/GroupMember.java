/*
 * Holds one user's membership record in one group: identity, names, face, login type, status,
 * member type and times, mapped as table GroupMember with _id as the key column. The class only
 * stores values through getters and setters; setNickName is the one setter that changes its input
 * before storing it.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.Id;
import com.prirator.repackaged.Table;
import com.prirator.repackaged.Transient;

@Table(name = "GroupMember")
public class GroupMember {
	
	/**
	 * _id is the key, mapped to column "_id"; as an int it reads 0 until set_id is called.
	 */
	@Id(column = "_id")
	private int _id;
	private String userName;
	private String userId;
	private String nickName;
	private String userFace;
	private String groupId;
	private String modifyNickName;
	private String groupNickName;
	private String userNum;
	private int loginType;
	private String fileId;
	private int status;
	private int memberType;
	private int lastChatTime;
	@Transient
	public final static int MEMBER = 0;//普通成员
	@Transient
	public final static int MANAGER = 1;//管理员
	@Transient
	public final static int CREATOR = 2;//创建者
	
	private int timestamp;
	
	public String getFileId() {
		return fileId;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupNickName() {
		return groupNickName;
	}
	public int getLastChatTime() {
		return lastChatTime;
	}
	public int getLoginType() {
		return loginType;
	}
	public int getMemberType() {
		return memberType;
	}
	public String getModifyNickName() {
		return modifyNickName;
	}
	public String getNickName() {
		return nickName;
	}
	public int getStatus() {
		return status;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public String getUserFace() {
		return userFace;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserNum() {
		return userNum;
	}
	public int get_id() {
		return _id;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupNickName(String groupNickName) {
		this.groupNickName = groupNickName;
	}
	public void setLastChatTime(int lastChatTime) {
		this.lastChatTime = lastChatTime;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}
	public void setModifyNickName(String modifyNickName) {
		this.modifyNickName = modifyNickName;
	}
	public void setNickName(String nickName) {
		if(null!=nickName){
			this.nickName = nickName.replace("\u3000", "");
		}
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	

}
