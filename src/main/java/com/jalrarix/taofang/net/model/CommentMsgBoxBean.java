/*
 * A read-only message entry about a comment, carrying a type, a long dateline, a user name,
 * avatars and points. Content and images appear twice, as content/images and as
 * mycontent/myimages, each a single String. Any list format inside those Strings is left to the
 * caller to split.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CommentMsgBoxBean implements Serializable {
    private String type;
    /**
     * A long that reads as 0 when it is unset.
     */
    private long dateline;
    private String mycontent;
    private String myimages;
    private String headimgs;
    private String points;
    private String images;
    private String username;
    private String content;
    private String prjtype;
    /** The comment that the message is about, which its detail page loads. */
    private String id;

    public String getType() {
        return type;
    }

    public long getDateline() {
        return dateline;
    }

    public String getMycontent() {
        return mycontent;
    }

    public String getMyimages() {
        return myimages;
    }

    public String getHeadimgs() {
        return headimgs;
    }

    public String getPoints() {
        return points;
    }

    public String getImages() {
        return images;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getPrjtype() {
        return prjtype;
    }

    public String getId() {
        return id;
    }
}
