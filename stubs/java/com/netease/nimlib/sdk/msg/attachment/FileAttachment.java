// Stand-in for the NetEase IM SDK (not served here): a payload kept in a file (local path, remote url).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String url;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(File file) {
        setFile(file);
    }

    public void setFile(File file) {
        if (file == null) return;
        path = file.getAbsolutePath();
        int dot = file.getName().lastIndexOf('.');
        extension = dot >= 0 ? file.getName().substring(dot + 1) : null;
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    /** Where the file is (or would be) kept on this device. */
    public String getPathForSave() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":" + quote(path) + ",\"url\":" + quote(url) + ",\"ext\":" + quote(extension) + "}";
    }

    static String quote(String s) {
        return s == null ? "null" : org.json.JSONObject.quote(s);
    }
}
