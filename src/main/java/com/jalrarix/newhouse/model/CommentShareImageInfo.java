/*
 * Serializable description of one image: its original width and height as ints, plus zipPath, path
 * and imageUrl strings. Every field except imageUrl has a setter, so on a new instance imageUrl
 * stays null until filled reflectively.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class CommentShareImageInfo implements Serializable {
    /**
     * Both sizes default to 0, so an aspect ratio computed as width / height in int arithmetic
     * would throw ArithmeticException for a height of 0.
     */
    private int originalWidth;
    private int originalHeight;
    private String zipPath;
    private String path;
    private String imageUrl;

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
