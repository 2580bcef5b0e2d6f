/*
 * Model for a row in the FriendGroup table, built from a protocol FriendGroupRsp by parse.
 * onlineNum and totalNum are marked DbIgnore, so they are held only in memory and stay 0 unless a
 * caller sets them. categoryId starts as "0" until parse or setCategoryId replaces it.
 */
package com.prirator.mt.model;

import com.prirator.mt.protocol.message.protobuf.Contacts;
import com.prirator.mt.resource.IR;
import com.prirator.mt.utils.ResourceUtil;
import com.prirator.repackaged.DbColumn;
import com.prirator.repackaged.DbIgnore;
import com.prirator.repackaged.DbTable;

/**
 * 功能模块、功能： 分类信息的model
 */
@DbTable(name = "FriendGroup")
public class Category {
    @DbColumn(name = "categoryId")
    private String categoryId   = "0";

    private String categoryName;
    private int    friendGroupType;                                           // 0.默认分组
    @DbIgnore
    private int    onlineNum;

    @DbIgnore
    private int    totalNum;

    /**
     * Copies the group id and type straight from the response. The name is chosen below, and both
     * counts are left at 0.
     */
    public static Category parse(Contacts.FriendGroupRsp friendGroupRsp) {
        Category category = new Category();
        category.categoryId = friendGroupRsp.friendGroupId;
        category.friendGroupType = friendGroupRsp.friendGroupType;
        // For type 0 the server's group name is ignored and the localized my-friends string is
        // used, so every default group gets the same label.
        if (friendGroupRsp.friendGroupType == 0) {
            category.categoryName = ResourceUtil.getString(IR.string.myFriends);
        }
        else {
            category.categoryName = friendGroupRsp.friendGroupName;
        }
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getFriendGroupType() {
        return friendGroupType;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setFriendGroupType(int friendGroupType) {
        this.friendGroupType = friendGroupType;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        // Only the id and the name are printed. The type and the counts are left out.
        return "Category [categoryId=" + categoryId + ", categoryName=" + categoryName + "]";
    }

}
