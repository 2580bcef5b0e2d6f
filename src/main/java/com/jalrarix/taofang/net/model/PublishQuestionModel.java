package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class PublishQuestionModel implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
    }
}
