/*
 * Holds one video's id, local path, compressed-file path, duration, selection flag and network
 * URL. It can move between components either by Java serialization or as an Android Parcelable.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * is how Android rebuilds instances from a Parcel.
 */
package com.jalrarix.library.ui.views.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class VideoItem implements Serializable, Parcelable {
    private boolean isSelected = false;
    private String videoId;
    private String videoPath;
    private String videoZipPath;
    private long videoDuration;
    private String videoNetUrl;

    public VideoItem() {}

    /**
     * Reads the field directly rather than going through getVideoPath, so a null path gives false
     * without being replaced. TextUtils.isEmpty covers both null and empty.
     */
    public boolean isMp4() {
        return !TextUtils.isEmpty(videoPath) && videoPath.endsWith(".mp4");
    }

    /**
     * The cover is the local video path itself, so it is never null, though it may be empty.
     */
    public String getCoverUrl() {
        return getVideoPath();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Replaces a null path with an empty string and stores it, so callers can build a File or call
     * string methods without a null check. A path restored from a Parcel may be null until this
     * runs.
     */
    public String getVideoPath() {
        if (videoPath == null)
            videoPath = "";
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoZipPath() {
        return videoZipPath;
    }

    public void setVideoZipPath(String videoZipPath) {
        this.videoZipPath = videoZipPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoNetUrl() {
        return videoNetUrl;
    }

    public void setVideoNetUrl(String videoNetUrl) {
        this.videoNetUrl = videoNetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoZipPath);
        dest.writeLong(this.videoDuration);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoNetUrl);
    }

    /**
     * Must read in the order writeToParcel writes: id, path, zip path, duration, selection byte,
     * then network URL. Reordering either side shifts every later field. Any nonzero byte restores
     * the item as selected.
     */
    protected VideoItem(Parcel in) {
        this.videoId = in.readString();
        this.videoPath = in.readString();
        this.videoZipPath = in.readString();
        this.videoDuration = in.readLong();
        this.isSelected = in.readByte() != 0;
        this.videoNetUrl = in.readString();
    }

    public static final Parcelable.Creator<VideoItem> CREATOR =
            new Parcelable.Creator<VideoItem>() {
                @Override
                public VideoItem createFromParcel(Parcel source) {
                    return new VideoItem(source);
                }

                @Override
                public VideoItem[] newArray(int size) {
                    return new VideoItem[size];
                }
            };
}
