/*
 * Holds one content resource: image, video and audio URLs, title, description, summary and content
 * text, a price, counts, times as strings, and int codes for availability, state, resource type
 * and skip type. Most fields are only read. title, desc, id, resource_type, img_url, skip_target,
 * skip_type and loadDefaultData also have setters, so code can build or change an entry itself.
 */
package com.jalrarix.taofang.net.model.xiaoetech;

import java.io.Serializable;

public class XiaoeTechResourceBean implements Serializable {
    private String img_url;
    private String title;
    private String id;
    private int view_count;
    /**
     * start_at and created_at stay strings; nothing here parses them as dates.
     */
    private String start_at;
    /**
     * An int code rather than a boolean; this class does not check its values.
     */
    private int is_available;
    private int state;
    private String patch_img_url;
    private String video_url;
    private int price;// 分
    private int resource_count;
    private int purchase_count;
    private int audio_length;
    private String audio_url;
    private String desc;
    private String content;
    private String try_org_content;
    private int resource_type;
    private String created_at;
    /**
     * The one camelCase field; it stays false until setLoadDefaultData changes it.
     */
    private boolean loadDefaultData;
    /**
     * skip_target and skip_type both have setters, so an entry built in code can carry its own
     * target.
     */
    private String skip_target;
    private int skip_type;
    private String summary;

    public String getImg_url() {
        return img_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getView_count() {
        return view_count;
    }

    public String getStart_at() {
        return start_at;
    }

    public int getIs_available() {
        return is_available;
    }

    public int getState() {
        return state;
    }

    public String getPatch_img_url() {
        return patch_img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getPrice() {
        return price;
    }

    public int getResource_count() {
        return resource_count;
    }

    public int getPurchase_count() {
        return purchase_count;
    }

    public int getAudio_length() {
        return audio_length;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public String getTry_org_content() {
        return try_org_content;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean isLoadDefaultData() {
        return loadDefaultData;
    }

    public void setLoadDefaultData(boolean loadDefaultData) {
        this.loadDefaultData = loadDefaultData;
    }

    public String getSkip_target() {
        return skip_target;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSkip_target(String skip_target) {
        this.skip_target = skip_target;
    }
}
