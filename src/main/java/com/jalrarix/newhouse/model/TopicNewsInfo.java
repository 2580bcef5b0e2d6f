package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class TopicNewsInfo implements Serializable {
    private String n_title;
    private String n_summary;
    private String n_pic;
    private String n_type;

    public String getN_title() {
        return n_title;
    }

    public String getN_summary() {
        return n_summary;
    }

    public String getN_pic() {
        return n_pic;
    }

    public String getN_type() {
        return n_type;
    }
    private String n_id;

    public String getN_id() {
        return n_id;
    }
}
