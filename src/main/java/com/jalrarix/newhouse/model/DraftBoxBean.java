/*
 * Serializable draft record holding a Forum, a topic id and title, a post title, a vote title with
 * a list of string maps, the body as a list of EditDataNew blocks, an int id and a currentMillions
 * long. Every field has both a setter and a getter, so callers build a draft field by field and
 * read it back the same way.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.newhouse.model.EditDataNew;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * members stops older saved drafts from being deserialized.
 */
public class DraftBoxBean implements Serializable {
    public void setPostContent(List<EditDataNew> postContent) {
        this.postContent = postContent;
    }
    /**
     * When the draft is written with Java serialization, a non-null Forum must be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private Forum forum;
    private String topicId;
    /**
     * Both the list and each map inside it must be serializable implementations, such as ArrayList
     * and HashMap, for the draft to serialize.
     */
    private List<Map<String,String>> voteList;
    private String voteTitle;
    /**
     * EditDataNew is Serializable, so its blocks survive Java serialization, but the list that
     * holds them must also be a serializable implementation.
     */
    private List<EditDataNew> postContent;
    private int id;

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<Map<String,String>> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<Map<String,String>> voteList) {
        this.voteList = voteList;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public List<EditDataNew> getPostContent() {
        return postContent;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setCurrentMillions(long currentMillions) {
        this.currentMillions = currentMillions;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    private long currentMillions;
    private String topicTitle;
    private String postTitle;

    public long getCurrentMillions() {
        return currentMillions;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getPostTitle() {
        return postTitle;
    }
}
