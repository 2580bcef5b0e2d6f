/*
 * Wraps a list of AutoTextConfigChildBean entries, which is null unless filled. The nested News
 * class declares no members.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class AutomaticTextConfig implements Serializable {
    private List<AutoTextConfigChildBean> list;

    public List<AutoTextConfigChildBean> getList() {
        return list;
    }

    public static class News implements Serializable {
    }
}
