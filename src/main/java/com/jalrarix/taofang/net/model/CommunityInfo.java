/*
 * Holds a single text fav value, which is null until set.
 */
package com.jalrarix.taofang.net.model;

public class CommunityInfo {

    private String fav;

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

}
