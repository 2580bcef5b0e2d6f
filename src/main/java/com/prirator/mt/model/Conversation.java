/*
 * Model for a row in the Conversation table. It holds the latest message text, type and timestamp,
 * the conversation type and target id, the owning user, the unread count, a message setting and a
 * discussion name. Fields marked DbIgnore (file id, group name, group nick name, group note,
 * remark, nick name and user face) are not stored in the table, so after a load they are null
 * until a caller fills them. setNickName is the only accessor with extra logic.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.DbColumn;
import com.prirator.repackaged.DbIgnore;
import com.prirator.repackaged.DbTable;

/**
 * 功能模块、功能： 会话
 */
@DbTable(name = "Conversation")
public class Conversation {
    /**
     * Mapped explicitly to the "_id" column.
     */
    @DbColumn(name = "_id")
    private int              _id;

    /**
     * A static constant of 10. DbIgnore keeps it out of the table's columns.
     */
    @DbIgnore
    public static final int  messageLimit    = 10;

    /**
     * New instances start with this flag at 1.
     */
    private int              emptyFlag       = 1;

    // 最新消息内容
    private String           latestMsg;

    // 最新消息类型
    private int              latestMsgType   = -1;

    // 最新消息时间戳
    private long             latestTime;

    // 会话类型
    private int              conversationType;

    // 会话对象ID
    private String           conversationId;
    // 消息归属用户
    private String           fromUserId;
    // 消息未读数
    private int              unreadCount;

    @DbIgnore
    private String           fileid;
    @DbIgnore
    private String           groupName;
    @DbIgnore
    private String           groupNickName;
    @DbIgnore
    private String           groupNote;
    @DbIgnore
    private String           remark;

    @DbIgnore
    private String           nickName;

    @DbIgnore
    private String           userFace;

    /**
     * Stored as a column. It defaults to 0 when it is never set.
     */
    private int              messageSetting;

    // 讨论组名称
    private String           discussionName;

    public String getConversationId() {
        return conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getDiscussionName() {
        return discussionName;
    }

    public int getEmptyFlag() {
        return emptyFlag;
    }

    public String getFileid() {
        return fileid;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getGroupNote() {
        return groupNote;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public int getMessageSetting() {
        return messageSetting;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserFace() {
        return userFace;
    }

    /**
     * Holds the "_id" column value read by the database layer.
     */
    public int get_id() {
        return _id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setDiscussionName(String discussionName) {
        this.discussionName = discussionName;
    }

    public void setEmptyFlag(int emptyFlag) {
        this.emptyFlag = emptyFlag;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setGroupNote(String groupNote) {
        this.groupNote = groupNote;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public void setMessageSetting(int messageSetting) {
        this.messageSetting = messageSetting;
    }

    public void setNickName(String nickName) {
        if (nickName != null) {
            this.nickName = nickName.replace("　", "");
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
