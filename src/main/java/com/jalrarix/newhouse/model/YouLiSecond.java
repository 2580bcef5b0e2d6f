package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class YouLiSecond implements Serializable {
    private String status;
    private String win_pic;
    private String win_name;
    private String share_url;
    private String share_title;
    private String share_description;
    private String share_img;

    public String getStatus() {
        return status;
    }

    public String getWin_pic() {
        return win_pic;
    }

    public String getWin_name() {
        return win_name;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public String getShare_img() {
        return share_img;
    }
}
