/*
 * Holds one tool entry: an int id plus link, name and picUrl strings.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ToolsItem implements Serializable {
    private int id;

    public ToolsItem() {
    }

    /**
     * Sets only id, so link, name and picUrl stay null; the no-argument constructor leaves id at
     * 0.
     */
    public ToolsItem(int id) {
        this.id = id;
    }
    private String link;
    private String name;
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public static class Context implements Serializable {
    }
}
