/*
 * Holds one image record: a src string and an int flag that Gson fills from the JSON key is_face.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 户型小图
 */
public class HousePic implements Serializable {
    private String src;
    @SerializedName("is_face")
    private int isFace;

    public HousePic() {
    }

    public HousePic(String src, int isFace) {
        this.src = src;
        this.isFace = isFace;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Returns the raw int rather than a boolean; it stays 0 when the key is absent or never set.
     */
    public int isFace() {
        return isFace;
    }

    public void setFace(int isFace) {
        this.isFace = isFace;
    }

}
