/*
 * One news entry with a news_id, a news_title and an addtime long, all read-only, plus a check
 * flag that is the only field with a setter.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class NewsFavoriteItem implements Serializable {
    private String news_id;
    private boolean check;
    private String news_title;
    private long addtime;

    public String getNews_id() {
        return news_id;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public String getNews_title() {
        return news_title;
    }

    public long getAddtime() {
        return addtime;
    }
}
