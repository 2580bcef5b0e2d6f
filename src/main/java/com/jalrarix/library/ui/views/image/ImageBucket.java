/*
 * Holds one picture folder as a name, a count and a list of items. The list is created lazily on
 * the first addImage. The count is set separately and is not changed by addImage, so the caller
 * keeps it in step.
 */
package com.jalrarix.library.ui.views.image;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the phone's pictures: its name, how many pictures it holds, and the pictures.
 */
public class ImageBucket {
    private String bucketName;
    private int count;
    private List<ImageItem> imageList;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    /**
     * Creates the list on first use, so a bucket built with no list can still take items.
     */
    public void addImage(ImageItem item) {
        if (imageList == null) {
            imageList = new ArrayList<ImageItem>();
        }
        imageList.add(item);
    }
}
