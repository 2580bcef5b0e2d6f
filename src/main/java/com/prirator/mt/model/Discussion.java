/*
 * Serializable model for a row in the Discussion table. parse fills an existing instance from a
 * protocol DiscussionInfoRsp, so the fields read from the database and from the server share one
 * object.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.DbColumn;
import com.prirator.repackaged.DbIgnore;
import com.prirator.repackaged.DbTable;

import java.io.Serializable;

/**
 * 功能模块、功能： 讨论组
 */
@DbTable(name = "Discussion")
public class Discussion implements Serializable {
    /**
     * DbIgnore keeps this out of the table. Changing it stops earlier serialized instances from
     * deserializing.
     */
    @DbIgnore
    private static final long   serialVersionUID = 7096856636077813779L;

    @DbColumn(name = "discussionId")
    private String              discussionId;

    private String              discussionName;
    private String              creatorId;
    private long                createTime;
    private int                 messageSetting;

    /**
     * Changes and returns the object passed in instead of creating a new one. userId becomes
     * creatorId and timestamp becomes createTime. messageSetting is not touched, so an earlier
     * value survives a refresh.
     */
    public static Discussion parse(Discussion discussionItem,
            com.prirator.mt.protocol.message.protobuf.Discussion.DiscussionInfoRsp infoRspItem) {
        discussionItem.setDiscussionId(infoRspItem.discussionId);
        discussionItem.setDiscussionName(infoRspItem.discussionName);
        discussionItem.setCreatorId(infoRspItem.userId);
        discussionItem.setCreateTime(infoRspItem.timestamp);
        return discussionItem;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public String getDiscussionName() {
        return discussionName;
    }

    public int getMessageSetting() {
        return messageSetting;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public void setDiscussionName(String discussionName) {
        this.discussionName = discussionName;
    }

    public void setMessageSetting(int messageSetting) {
        this.messageSetting = messageSetting;
    }

}
