/*
 * Serializable item with title, label and id strings and an int resourceId, each with a getter and
 * a setter; resourceId is 0 until setResourceId is called.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class FbsPurchaseBean implements Serializable {
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
    private String title;
    private String label;
    private String id;
    private int resourceId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResourceId() {
        return resourceId;
    }
}
