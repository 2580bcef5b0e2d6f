/*
 * Holds one module config: a title, a picture URL, a content string, type and module ids, and an
 * int templId. The type id getter is named getmTypeId to match the field mTypeId, and all fields
 * are read-only.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class ModuleConfig implements Serializable {
    private String title;
    private String picUrl;
    private String modulecontent;
    private String mTypeId;
    private String moduleId;
    private int templId;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getModulecontent() {
        return modulecontent;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getTemplId() {
        return templId;
    }
}
