package com.jalrarix.core.bean;

import java.io.Serializable;

/**
 * An app version: its code and name, and for a published one the download URL and release note.
 */
public class VersionInfo implements Serializable {
    public int versionCode;
    public String versionName;
    public String apkFileUrl;
    public String versionNote;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getVersionNote() {
        return versionNote;
    }
}
