/*
 * A node whose list holds child ListData nodes, so one type forms a tree of any depth; a leaf's
 * list may be null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class ListData implements Serializable {
    private List<ListData> list;
    private String name;
    private String id;

    public List<ListData> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
