/*
 * Plain data holder of eight text fields, each with a getter and setter that store and return the
 * value unchanged. It is not Serializable and keeps identity equality, so lists of these cannot be
 * deduplicated by value without comparing the fields by hand.
 */
package com.jalrarix.newhouse.model;

public class HomeVideoHouse {

    /**
     * This id and h_id are strings, so matching them must use equals rather than ==, and "07" will
     * not match "7".
     */
    private String pic_id;
    private String pic_address;
    private String pic_thumb;
    private String pic_picture;
    private String pic_video_title;
    private String pic_video_desc;
    private String channel;
    private String h_id;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_address() {
        return pic_address;
    }

    public void setPic_address(String pic_address) {
        this.pic_address = pic_address;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public void setPic_thumb(String pic_thumb) {
        this.pic_thumb = pic_thumb;
    }

    public String getPic_picture() {
        return pic_picture;
    }

    public void setPic_picture(String pic_picture) {
        this.pic_picture = pic_picture;
    }

    public String getPic_video_title() {
        return pic_video_title;
    }

    public void setPic_video_title(String pic_video_title) {
        this.pic_video_title = pic_video_title;
    }

    public String getPic_video_desc() {
        return pic_video_desc;
    }

    public void setPic_video_desc(String pic_video_desc) {
        this.pic_video_desc = pic_video_desc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }
}
