/*
 * Holds a news item's title, description and news_id strings for reading only; nothing in the
 * class assigns them, so unset ones read null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class HouseNews implements Serializable {
    private String title;
    private String description;
    private String news_id;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNews_id() {
        return news_id;
    }
}
