/*
 * Holds a news column's display data: label, name, title, logo, push time, description, counts and
 * share URL. Only name and logo have setters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewsChoiceColumn implements Serializable {
    private String label;
    private String name;
    private String title;
    private String logo;
    /**
     * newcounts and newscounts are separate int fields with separate getters; reading one never
     * returns the other.
     */
    private int newcounts;
    private String pushtime;
    private String desc;
    private int newscounts;
    private int subcounts;
    private String shareurl;

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getNewcounts() {
        return newcounts;
    }

    public String getPushtime() {
        return pushtime;
    }

    public String getDesc() {
        return desc;
    }

    public int getNewscounts() {
        return newscounts;
    }

    public int getSubcounts() {
        return subcounts;
    }

    public String getShareurl() {
        return shareurl;
    }
}
