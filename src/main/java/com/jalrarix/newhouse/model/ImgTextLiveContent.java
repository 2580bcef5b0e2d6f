/*
 * Holds one image-and-text live item: content, time, sayer and head image strings, a top flag and
 * an optional InteractiveLoupanBean. Only top can be changed after creation.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import java.io.Serializable;

public class ImgTextLiveContent implements Serializable, Cloneable {
    private String content;
    private boolean top;
    private String addtime;
    private String sayer;
    private String headimg;
    private InteractiveLoupanBean newhouseinfo;

    public String getContent() {
        return content;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getSayer() {
        return sayer;
    }

    public String getHeadimg() {
        return headimg;
    }

    public InteractiveLoupanBean getNewhouseinfo() {
        return newhouseinfo;
    }

    /** A shallow copy of this item. */
    @Override
    public ImgTextLiveContent clone() {
        // The clone shares the newhouseinfo object with the original, but calling setTop on the
        // clone leaves the original's flag unchanged.
        try {
            return (ImgTextLiveContent) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch is unreachable because the class implements Cloneable; wrapping the
            // exception keeps clone() free of a checked exception.
            throw new AssertionError(e);
        }
    }
}
