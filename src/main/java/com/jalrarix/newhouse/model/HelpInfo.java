/*
 * Holds a help entry: a string show flag and three string URLs for an H5 page, a banner and an
 * image, all read-only through getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HelpInfo implements Serializable {
    private String is_show;
    private String h5_url;
    private String banner_url;
    private String img_url;

    public String getIs_show() {
        return is_show;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
