/*
 * Serializable record with ten private fields, each with its own setter, so callers fill it field
 * by field and read it through the getters. Fields that were never set return null.
 */
package com.jalrarix.newhouse.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing fields or methods makes earlier serialized instances unreadable.
 */
public class AppTopicBaseBean implements Serializable {
    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean. It is null on a new instance until setList is called.
     */
    public List<LinkedHashMap<String,String>> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkCont() {
        return linkCont;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    private String moduleId;
    private String sequence;
    private String title;
    private String type;
    private String typeId;
    private String content;
    private String linkType;
    private String linkCont;
    private String imageUrl;
    /**
     * Each entry is a LinkedHashMap, so iterating a map returns its keys in the order they were
     * put.
     */
    private List<LinkedHashMap<String,String>> list;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkCont(String linkCont) {
        this.linkCont = linkCont;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setList(List<LinkedHashMap<String,String>> list) {
        this.list = list;
    }
}
