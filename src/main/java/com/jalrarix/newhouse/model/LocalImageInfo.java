/*
 * Describes an image file on the device by its path, an optional thumbnail path, an int id and a
 * checked flag.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class LocalImageInfo implements Serializable {
    public LocalImageInfo() {
    }

    /**
     * Sets only the path; _id stays 0 and thumbnailPath stays null until their setters run.
     */
    public LocalImageInfo(String path) {
        this.path = path;
    }

    private int _id;
    private boolean checked;
    private String thumbnailPath;
    private String path;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
