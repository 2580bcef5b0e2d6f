/*
 * Mutable pair of team_index_url and team_index_title strings, each with a getter and a setter;
 * the two are independent, so setting one leaves the other unchanged.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class NewRentHomeConfigEntity implements Serializable {
    private String team_index_url;
    private String team_index_title;

    public String getTeam_index_url() {
        return team_index_url;
    }

    public String getTeam_index_title() {
        return team_index_title;
    }

    public void setTeam_index_url(String team_index_url) {
        this.team_index_url = team_index_url;
    }

    public void setTeam_index_title(String team_index_title) {
        this.team_index_title = team_index_title;
    }
}
