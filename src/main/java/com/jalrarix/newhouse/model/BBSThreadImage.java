/*
 * Carries one image of a forum thread as five String fields with pass-through accessors. It does
 * not implement Serializable, so it cannot go through Java object serialization the way the
 * neighbouring models can.
 */
package com.jalrarix.newhouse.model;

/**
 * 主题帖儿图
 *
 */
public class BBSThreadImage {
    private String picid;
    private String filename;
    /**
     * dateline is held as a String, so sorting by it compares text unless the caller parses it
     * first.
     */
    private String dateline;
    private String small_pic;
    private String attachment;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

}
