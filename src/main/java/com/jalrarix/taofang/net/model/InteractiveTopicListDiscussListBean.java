/*
 * Serializable wrapper around one list of NewestCommentListBean entries named listdiscuss; the
 * getter and setter hand over the same list reference.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

public class InteractiveTopicListDiscussListBean implements Serializable {
    private static final long serialVersionUID = -2328376697452915124L;
    private List<NewestCommentListBean> listdiscuss;

    public List<NewestCommentListBean> getListdiscuss() {
        return listdiscuss;
    }

    public void setListdiscuss(List<NewestCommentListBean> listdiscuss) {
        this.listdiscuss = listdiscuss;
    }
}
