/*
 * One community topic with a click id, title, type, description, two image fields and a count;
 * only topicid, title and click_id can be set after loading.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CommunityTopic implements Serializable {
    private String click_id;
    private String title;
    private String type;
    private String description;
    private String images;
    /**
     * A second image String next to images; nothing in this class links the two.
     */
    private String images_linshi;
    private String topicid;
    /**
     * Kept as a String, so it must be parsed before it is used as a number.
     */
    private String count;

    public String getClick_id() {
        return click_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public String getImages_linshi() {
        return images_linshi;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }
}
