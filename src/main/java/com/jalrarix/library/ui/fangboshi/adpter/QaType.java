package com.jalrarix.library.ui.fangboshi.adpter;

import java.io.Serializable;

/**
 * 问答分类：分类 id 与名称。
 */
public class QaType implements Serializable {
    private String id;
    String value;
    /**
     * Initial checked state of the type's box.
     */
    boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
