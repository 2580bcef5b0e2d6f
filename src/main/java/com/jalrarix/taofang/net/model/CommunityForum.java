/*
 * Carries one forum's values as text, including the thread count and the fav and isHaveChild
 * values. Callers parse or compare these strings themselves and must handle null for any field
 * that was never set.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized copies fail to read back with InvalidClassException.
 */
public class CommunityForum implements Serializable{
    private String forumid;
    private String  forumname;
    private String threadcount;
    private String fav;
    private String forum_PinYin;
    private String isHaveChild;
    private String is_xiaoqu;

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getThreadcount() {
        return threadcount;
    }

    public void setThreadcount(String threadcount) {
        this.threadcount = threadcount;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getForum_PinYin() {
        return forum_PinYin;
    }

    public void setForum_PinYin(String forum_PinYin) {
        this.forum_PinYin = forum_PinYin;
    }

    public String getIsHaveChild() {
        return isHaveChild;
    }

    public void setIsHaveChild(String isHaveChild) {
        this.isHaveChild = isHaveChild;
    }

    public String getIs_xiaoqu() {
        return is_xiaoqu;
    }

    public void setIs_xiaoqu(String is_xiaoqu) {
        this.is_xiaoqu = is_xiaoqu;
    }




}
