/*
 * Row of the DiscussionMember table that links a member id and user name to a discussion id.
 * fileid, nickName, remark and userFace are DbIgnore, so they are not stored and stay null after a
 * load until a caller fills them.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.DbColumn;
import com.prirator.repackaged.DbIgnore;
import com.prirator.repackaged.DbTable;

/**
 * 功能模块、功能： 讨论组所包含的人员
 */
@DbTable(name = "DiscussionMember")
public class DiscussionMember {
    /**
     * Mapped explicitly to the "_id" column.
     */
    @DbColumn(name = "_id")
    private int    _id;

    private String discussionId;
    private String memberId;

    private String userName;

    @DbIgnore
    private String fileid;
    @DbIgnore
    private String nickName;
    @DbIgnore
    private String remark;

    @DbIgnore
    private String userFace;

    public String getDiscussionId() {
        return discussionId;
    }

    public String getFileid() {
        return fileid;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getUserName() {
        return userName;
    }

    public int get_id() {
        return _id;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
