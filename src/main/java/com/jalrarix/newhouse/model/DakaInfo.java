/*
 * Serializable record of a url, a title, an int flag and the allscore and alltips strings. Only
 * allscore has a setter, so a caller can replace that value while the rest keep whatever was
 * filled in.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class DakaInfo implements Serializable {
    private String url;
    private String title;
    private int flag;
    private String allscore;
    private String alltips;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getFlag() {
        return flag;
    }

    public String getAllscore() {
        return allscore;
    }

    public void setAllscore(String allscore) {
        this.allscore = allscore;
    }

    public String getAlltips() {
        return alltips;
    }
}
