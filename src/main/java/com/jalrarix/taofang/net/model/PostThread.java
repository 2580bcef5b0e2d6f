/*
 * Mutable set of eight strings for posting a thread: images, forumid, threaId, postId, content,
 * topicid, title and jsonStringContent, each with a plain getter and setter. No setter checks its
 * value or touches another field, so the getters return exactly what was set, or null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class PostThread implements Serializable {
    /**
     * One string, not a list; any joining of several images into it happens before setImages.
     */
    private String images;
    private String forumid;
    private String threaId;
    private String postId;
    private String content;

    public void setImages(String images) {
        this.images = images;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public void setThreaId(String threaId) {
        this.threaId = threaId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public String getForumid() {
        return forumid;
    }

    public String getThreaId() {
        return threaId;
    }

    public String getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }
    private String topicid;
    private String title;
    /**
     * Independent of content; setting one leaves the other as it was.
     */
    private String jsonStringContent;

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJsonStringContent(String jsonStringContent) {
        this.jsonStringContent = jsonStringContent;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTitle() {
        return title;
    }

    public String getJsonStringContent() {
        return jsonStringContent;
    }
}
