/*
 * One menu entry with a name, image URL, type code, related id and name, sequence number and
 * resource id. Every field has a setter, so entries can be built in code as well as loaded.
 * ALL_FORUM gives the type code of the all-forums entry as a String, matching the String type
 * field.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CommunityMenu implements Serializable {
    /** The type code of the "all forums" menu entry (after the types 1 to 7). */
    public static final String ALL_FORUM = "8";
    private String imageUrl;
    private String name;
    private String relId;
    private String relName;
    private int sequence;
    private String type;
    /**
     * An int that stays 0 until setResourceId is called.
     */
    private int resourceId;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRelId() {
        return relId;
    }

    public String getRelName() {
        return relName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
