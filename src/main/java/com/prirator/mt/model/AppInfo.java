package com.prirator.mt.model;

/**
 * 功能：AppInfo的Model
 */
public class AppInfo {
    public String packageName; // 应用包名
    public String linkUrl; // 应用地址
    /**
     * Android drawable resource id, not a file path.
     */
    public int iconRes; // 应用的icon资源
}
