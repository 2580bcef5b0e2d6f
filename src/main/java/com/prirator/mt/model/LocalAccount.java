/*
 * Holds the logged-in account's profile, token, role and per-equipment status, mapped as table
 * LocalAccount keyed by userId. parse(UserInfoRsp) copies the response into a new instance, stamps
 * lastLoginTime with the device clock and fills statusMap from the response's equipment list
 * through the private parse helper. Most fields are public and also have getters and setters, so
 * both routes read and change the same values.
 */
package com.prirator.mt.model;

import com.prirator.mt.protocol.message.protobuf.Enums;
import com.prirator.mt.protocol.message.protobuf.User;
import com.prirator.repackaged.Id;
import com.prirator.repackaged.Logger2;
import com.prirator.repackaged.Table;
import com.prirator.repackaged.Transient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "LocalAccount")
public class LocalAccount {
	
	@Id(column = "userId")
	public String userId;
	public String userName;
	public String token; 
	public String nickName;
	public String userSignature;
	public int headType;
	public String userHeadId;
	public  String netIp;
	public long timestamp;
	public long tmNum;
	public int role;
	public int status;
	public long lastLoginTime;
	/**
	 * Starts as an empty HashMap, so getStatusMap returns a usable map until setStatusMap replaces
	 * it; the private parse clears and refills this same map in place.
	 */
	@Transient
	private Map<Integer,Integer> statusMap = new HashMap<Integer,Integer>();
	
	private String password;
	
	private int loginType;
	
	
	public int getHeadType() {
		return headType;
	}
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public int getLoginType() {
		return loginType;
	}
	public String getNetIp() {
		return netIp;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPassword() {
		return password;
	}
	public int getRole() {
		return role;
	}
	public int getStatus() {
		return status;
	}
	public Map<Integer, Integer> getStatusMap() {
		return statusMap;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public long getTmNum() {
		return tmNum;
	}
	public String getToken() {
		return token;
	}
	public String getUserHeadId() {
		return userHeadId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSignature() {
		return userSignature;
	}
	public void setHeadType(int headType) {
		this.headType = headType;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setNetIp(String netIp) {
		this.netIp = netIp;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusMap(Map<Integer, Integer> statusMap) {
		this.statusMap = statusMap;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setTmNum(long tmNum) {
		this.tmNum = tmNum;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserHeadId(String userHeadId) {
		this.userHeadId = userHeadId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}
	public static LocalAccount parse(User.UserInfoRsp rsp) {
		LocalAccount la = new LocalAccount();
		la.userId = rsp.userId;
		la.userName = rsp.userName;
		la.token = rsp.token;
		la.nickName = rsp.userNickName;
		la.userSignature = rsp.userSignature;
		// Collapses userHeadType to two values: 0 stays 0 and any other value, such as 2 or -1,
		// becomes 1.
		la.headType = rsp.userHeadType == 0 ? 0 : 1;
		la.userHeadId = rsp.userHeadId;
		la.netIp = rsp.netIp;
		la.timestamp = rsp.timestamp;
		la.tmNum = rsp.tmNum;
		la.role = rsp.role;
		// Set from the device clock in epoch milliseconds at parse time, not from the response.
		la.lastLoginTime = System.currentTimeMillis();
		parse(la,Arrays.asList(rsp.equipments));
		return la;
	}
	private static void parse(LocalAccount mtUser, List<Enums.EquipmentStatus> list) {
        
        // Clears and refills the map the account already holds instead of replacing it, so a map
        // handed in earlier through setStatusMap is emptied too; a null or empty list leaves it
        // empty. A later entry for the same equipment overwrites an earlier one: [(1,2),(1,3)]
        // leaves {1=3}. No status or loginType field is derived here.
        Map<Integer,Integer> statusMap = mtUser.getStatusMap();
        statusMap.clear();
        if (null != list && list.size() > 0) {
        	Logger2.log("LocalAccount", "status list:");
            for (Enums.EquipmentStatus es : list) {
            	Integer equipment = es.equipment;
            	Integer myStatus = es.status;
            	statusMap.put(equipment, myStatus);
            	Logger2.log("LocalAccount", "*****************");
            	Logger2.log("LocalAccount", "my equipment:"+equipment);
            	Logger2.log("LocalAccount", "my status:"+myStatus);
            	Logger2.log("LocalAccount", "*****************");
            }
        }
    }
	@Override
	public String toString() {
		return "";
	}
	
	

}
