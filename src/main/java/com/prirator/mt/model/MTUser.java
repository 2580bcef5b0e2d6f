/*
 * Builds contact user records from protocol responses and reduces a list of per-equipment statuses
 * to one status for display. parse(UserInfoRsp) copies the profile into a new MTUser, the friend
 * overloads add category and remark, and parse(MTUser, List) and getShowStatus apply the same
 * precedence to an equipment list, one writing the result onto a user and the other returning it
 * as a new EquipmentStatus. Instances map to table MTUser keyed by userId.
 */
package com.prirator.mt.model;

import com.prirator.mt.protocol.message.protobuf.Contacts;
import com.prirator.mt.protocol.message.protobuf.Enums;
import com.prirator.mt.protocol.message.protobuf.User;
import com.prirator.repackaged.Id;
import com.prirator.repackaged.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "MTUser")
public class MTUser {
    @Id(column = "userId")
    private String userId;
    private String userName;
    private String nickName;
    private String userFace;
    /**
     * Stays "-1" for users built by parse0 or parse(UserInfoRsp), which never set a category.
     */
    private String categoryId = "-1";
    private String theme;
    private long tmNum;
    private String remark;
    private String title;
    private String idCard;
    private String fileid;
    private int status;
    private int role;
    private int loginType;
    private String email;
    private String telephone;
    private String depart;
    private String onlineDays;
    private String partId;
    private String onlineToday;
    private long timestamp;

    /**
     * Writes status and loginType onto the given instance and returns that same instance, with
     * defaults status 5 and loginType -1. Keys are checked as 1, then 3, then 4, and only the
     * first key present is looked at: key 1 counts when its status is below 4, and keys 3 and 4
     * count only when their status is 1. For example, [(3,1),(4,1)] gives status 1 and loginType
     * 3, while [(1,4),(3,1)] keeps the defaults because key 1 blocks the others. On duplicate keys
     * the last entry wins.
     */
    public static MTUser parse(MTUser mtUser, List<Enums.EquipmentStatus> list) {
        Map<Integer,Integer> statusMap = new HashMap<Integer,Integer>();
        
        int status = 5;
        int loginType = -1;
        if (null != list && list.size() > 0) {
            for (Enums.EquipmentStatus es : list) {
                statusMap.put(es.equipment, es.status);
            }
            if (statusMap.containsKey(1)) {
                if (statusMap.get(1) < 4) {
                    status = statusMap.get(1);
                    loginType = 1;
                }
            } else if (statusMap.containsKey(3)) {
                if (statusMap.get(3) == 1) {
                    status = statusMap.get(3);
                    loginType = 3;
                }
            } else if (statusMap.containsKey(4)) {
                if(statusMap.get(4) == 1){
                	status = statusMap.get(4);
                    loginType = 4;
                }
            }
        }
        
        mtUser.setLoginType(loginType);
        mtUser.setStatus(status);
        return mtUser;
    }
    
    /**
     * Uses the same key order and tests as parse(MTUser, List), but returns a new EquipmentStatus
     * with defaults equipment 1 and status 5: [(4,1)] gives equipment 4 with status 1, and [(4,0)]
     * gives the defaults. A change to either method has to be made in both, or the stored status
     * and the shown status will disagree.
     */
    public static Enums.EquipmentStatus getShowStatus(List<Enums.EquipmentStatus> list) {
        Enums.EquipmentStatus es = new Enums.EquipmentStatus();
        es.equipment = 1;
        es.status = 5;
        
        Map<Integer,Integer> statusMap = new HashMap<Integer,Integer>();
        
        if (null != list && list.size() > 0) {
            for (Enums.EquipmentStatus state : list) {
                statusMap.put(state.equipment, state.status);
            }
            if (statusMap.containsKey(1)) {
                if (statusMap.get(1) < 4) {
                    es.equipment = 1;
                    es.status = statusMap.get(1);
                }
            } else if (statusMap.containsKey(3)) {
                if (statusMap.get(3) == 1) {
                    es.equipment = 3;
                    es.status = statusMap.get(3);
                }
            } else if (statusMap.containsKey(4)) {
                if ( statusMap.get(4) == 1) {
                    es.equipment = 4;
                    es.status = statusMap.get(4);
                } 
            }
        }
        return es;
    }
    
    /**
     * Builds the profile from the nested friend, sets category and remark, then applies the
     * equipment statuses to the same instance.
     */
    public static MTUser parse(Contacts.FriendInfoNty friendInfoNty) {
        User.UserInfoRsp rsp = friendInfoNty.friend;
        MTUser mtUser = parse(rsp);
        mtUser.setCategoryId(friendInfoNty.friendGroupId);
        mtUser.setRemark(friendInfoNty.remark);
        parse(mtUser, Arrays.asList(rsp.equipments));
        return mtUser;
    }
    
    /**
     * Unlike the notification overload, this applies no equipment statuses, so status and
     * loginType keep the int default 0.
     */
    public static MTUser parse(com.prirator.mt.protocol.message.protobuf.Contacts.FriendInfoRsp friendInfoRsp) {
          User.UserInfoRsp rsp = friendInfoRsp.friend;
          MTUser mtUser = parse(rsp);
          mtUser.setCategoryId(friendInfoRsp.friendGroupId);
          mtUser.setRemark(friendInfoRsp.remark);
          return mtUser;
      }
    
    /**
     * Applies equipment statuses but sets no category or remark, so categoryId stays "-1".
     */
    public static MTUser parse0(User.UserInfoRsp rsp) {
        MTUser mtUser = parse(rsp);
        parse(mtUser, Arrays.asList(rsp.equipments));
        return mtUser;
    }
  
    /**
     * Copies profile fields only: userSignature becomes theme, the numeric userHeadType is stored
     * as its decimal string in userFace (1 becomes "1"), and userHeadId goes to fileid. Status,
     * loginType, categoryId and remark keep their defaults.
     */
    public static MTUser parse(User.UserInfoRsp rsp) {
        MTUser mtUser = new MTUser();
        mtUser.setUserId(rsp.userId);
        mtUser.setUserName(rsp.userName);
        // Assigns the field directly, so the U+3000 stripping in setNickName does not apply and a
        // null nick name is stored as null.
        mtUser.nickName = rsp.userNickName;
        mtUser.setTheme(rsp.userSignature);
        mtUser.setRole(rsp.role);
        mtUser.setTmNum(rsp.tmNum);
        mtUser.setUserFace(String.valueOf(rsp.userHeadType));
        mtUser.setFileid(rsp.userHeadId);
        mtUser.setTimestamp(rsp.timestamp);
        return mtUser;
    }
    
    /**
     * Returns only the raw equipment-to-status map, with the last entry winning on duplicate keys
     * and an empty map for null or empty input; no precedence is applied.
     */
    public static Map<Integer,Integer> parse(List<Enums.EquipmentStatus> list) {
        Map<Integer,Integer> statusMap = new HashMap<Integer,Integer>();
        if (null != list && list.size() > 0) {
            for (Enums.EquipmentStatus es : list) {
                statusMap.put(es.equipment, es.status);
            }
        }
        return statusMap;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        if(null!=nickName){
            this.nickName = nickName.replace("\u3000", "");
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getOnlineDays() {
        return onlineDays;
    }

    public void setOnlineDays(String onlineDays) {
        this.onlineDays = onlineDays;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getOnlineToday() {
        return onlineToday;
    }

    public void setOnlineToday(String onlineToday) {
        this.onlineToday = onlineToday;
    }


    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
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

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTmNum() {
        return tmNum;
    }

    public void setTmNum(long tmNum) {
        this.tmNum = tmNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        // Yields, for example, MTUser[nickName:abc,remark:null,status:5], and null fields print as
        // "null".
        String s = "";
        s += "nickName:" + nickName + ",";
        s += "remark:" + remark + ",";
        s += "status:" + status;
        return "MTUser[" + s + "]";
    }
}
