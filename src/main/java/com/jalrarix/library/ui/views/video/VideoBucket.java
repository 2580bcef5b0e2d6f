/*
 * Plain holder for one album of videos, filled through setters or addVideo.
 */
package com.jalrarix.library.ui.views.video;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the phone's videos: its name, how many videos it holds, and the videos.
 */
public class VideoBucket {
    private String bucketName;
    /**
     * Set on its own, separately from videoList, so it need not match the list's size.
     */
    private int count;
    private List<VideoItem> videoList;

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

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoItem> videoList) {
        this.videoList = videoList;
    }

    /**
     * Creates the list on the first add, so a bucket built without setVideoList can still collect
     * videos. Adding a video does not change count.
     */
    public void addVideo(VideoItem item) {
        if (videoList == null) {
            videoList = new ArrayList<VideoItem>();
        }
        videoList.add(item);
    }
}
