/*
 * Describes one forum thread in a listing: its id, title, topic and forum names, author name and
 * avatar, images, view and reply counts, and edit dates. The counts are held twice: views and
 * replycount as Strings, and views_old and replycount_old as ints. Only the id, title, topic name,
 * forum name and id, and user name have setters. So a thread can be built in code from those
 * alone, while the counts, avatar, images and dates stay null or 0.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CommunityThread implements Serializable {
    private String threadid;
    private String topicname;
    private String title;
    /**
     * The int counts default to 0, while the String counts default to null, so code that reads
     * both forms must handle each default.
     */
    private int replycount_old;
    private int views_old;
    private String avatar;
    private String username;
    private String lastpost_edit;
    private String views;
    private String replycount;
    private String images;
    private String dateline_edit;
    private String forumname;
    private String forumid;

    public void setThreadid(String threadid) {
        this.threadid = threadid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getTitle() {
        return title;
    }

    public int getReplycount_old() {
        return replycount_old;
    }

    public int getViews_old() {
        return views_old;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getLastpost_edit() {
        return lastpost_edit;
    }

    public String getViews() {
        return views;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getImages() {
        return images;
    }

    public String getDateline_edit() {
        return dateline_edit;
    }

    public String getThreadid() {
        return threadid;
    }

    public String getForumname() {
        return forumname;
    }

    public String getForumid() {
        return forumid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
