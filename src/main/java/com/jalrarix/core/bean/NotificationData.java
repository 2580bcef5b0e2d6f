package com.jalrarix.core.bean;

import java.io.Serializable;

/**
 * A notification to show: its id, title, message and the URI (JSON) of what it opens.
 */
public class NotificationData implements Serializable {
    private String id;
    private String title;
    private String message;
    private String uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
