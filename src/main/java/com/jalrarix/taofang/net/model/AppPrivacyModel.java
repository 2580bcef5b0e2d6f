/*
 * Holds four Strings, pop_status, content, user_content and version, each behind a plain getter
 * and setter with no checks, so any value never set reads as null.
 */
package com.jalrarix.taofang.net.model;

public class AppPrivacyModel {

    /**
     * pop_status is text, not a boolean, so callers must compare it with equals against the
     * expected string.
     */
    private String pop_status;
    private String content;
    private String user_content;

    private String version;

    public String getPop_status() {
        return pop_status;
    }

    public void setPop_status(String pop_status) {
        this.pop_status = pop_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
