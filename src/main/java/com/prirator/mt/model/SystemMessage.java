/*
 * Data holder for a system message, mapped to the SystemMessage table through @Table. Besides
 * plain getters and setters, it starts msgFlag at -1, the value of EMPTY_FLAG, and strips
 * ideographic spaces from sender names.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.Column;
import com.prirator.repackaged.Ignore;
import com.prirator.repackaged.Table;

@Table(name = "SystemMessage")
public class SystemMessage {

    @Ignore
    public final static int EMPTY_FLAG = -1;
    @Ignore
    public final static int GRAY_FLAG = 0;
    @Ignore
    public final static int AGREE_FLAG = 1;
    @Ignore
    public final static int REFUSE_FLAG = 2;
    @Ignore
    public final static int HANDLED_FLAG = 3;

    @Column(name = "_id")
    private int _id;
    private long time;
    private int type;
    private int msgFlag;
    private String src;
    private String msg;

    private String ext;
    private String fromUserId;
    private String fromUserName;
    private String conversationId;
    private String fromUserface;
    private String fromUserFileid;
    private String friendGroupId;
    private String remark;
    private String toUserId;
    private String groupId;
    private String groupName;
    private String svrMsgId;
    @Ignore
    private String remark1;
    @Ignore
    private String groupNote;
    @Ignore
    private String userId1;
    @Ignore
    private String nickName1;


    /**
     * Starts msgFlag at -1, equal to EMPTY_FLAG, instead of the int default 0, which would equal
     * GRAY_FLAG.
     */
    public SystemMessage() {
        this.msgFlag = -1;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getExt() {
        return ext;
    }

    public String getFriendGroupId() {
        return friendGroupId;
    }

    public String getFromUserFileid() {
        return fromUserFileid;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserface() {
        return fromUserface;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNote() {
        return groupNote;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public String getNickName1() {
        return nickName1;
    }


    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getSrc() {
        return src;
    }

    public String getSvrMsgId() {
        return svrMsgId;
    }

    public long getTime() {
        return time;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public String getUserId1() {
        return userId1;
    }

    public int get_id() {
        return _id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFriendGroupId(String friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public void setFromUserFileid(String fromUserFileid) {
        this.fromUserFileid = fromUserFileid;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        if (fromUserName != null) {
            this.fromUserName = fromUserName.replace("\u3000", "");
        }
    }

    public void setFromUserface(String fromUserface) {
        this.fromUserface = fromUserface;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNote(String groupNote) {
        this.groupNote = groupNote;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Takes any int; nothing here checks the value against the flag constants.
     */
    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public void setNickName1(String nickName1) {
        this.nickName1 = nickName1;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSvrMsgId(String svrMsgId) {
        this.svrMsgId = svrMsgId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId1(String userId1) {
        this.userId1 = userId1;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
