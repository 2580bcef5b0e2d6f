/*
 * Records the last sync time for one kind of data (category, group, group member, friend or
 * discussion member) for a given group id and user. type takes one of the TYPE_ constants 0 to 4.
 * The constants are DbIgnore, so only _id, groupid, timestamp, type and userid are columns.
 */
package com.prirator.mt.model;

import com.prirator.repackaged.DbColumn;
import com.prirator.repackaged.DbIgnore;
import com.prirator.repackaged.DbTable;

/**
 * 功能模块、功能： 数据库数据同步时用于记录数据同步时间的bean
 */
@DbTable(name = "DataTimeRecord")
public class DataTimeRecord {
    /**
     * Mapped explicitly to the "_id" column.
     */
    @DbColumn(name = "_id")
    private int    _id;

    @DbIgnore
    public static final int TYPE_CATEGORY = 0;
    @DbIgnore
    public static final int TYPE_GROUP = 1;
    @DbIgnore
    public static final int TYPE_GROUP_MEMBER = 2;
    @DbIgnore
    public static final int TYPE_FRIEND = 3;
    @DbIgnore
    public static final int TYPE_DISCUSSION_MEMBER = 4;

    // 此DataTimeRecord所属的分组、讨论组或群的id
    private String groupid;
    /**
     * Stored as given. This class does not convert it.
     */
    private long   timestamp;

    private int    type;                                                      // 0-Category;1-group;2-group_member;3-friend;4-discussion_member

    private String userid;

    public String getGroupid() {
        return groupid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public int get_id() {
        return _id;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
