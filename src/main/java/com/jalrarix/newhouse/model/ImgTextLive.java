/*
 * Models an image-and-text live broadcast as received: header data (id, type, title, source,
 * intro, head image), a pinned top item plus a list of ImgTextLiveContent entries, a comment list,
 * video ids and counters. Most members are plain field accessors, but a few are named differently
 * from their fields (getFbs_tel, getEnded and setEnded). n_thirdlink and n_fbs_call have getters
 * but no setters, so code can only read them through this class.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class ImgTextLive implements Serializable {

    private String n_id; // 图文直播id
    private String n_type;//图文直播类型
    private String n_title; // 标题
    private String n_addtime;
    /**
     * Held apart from n_list; nothing here adds it to or removes it from that list.
     */
    private ImgTextLiveContent n_top;
    private List<ImgTextLiveContent> n_list;//列表
    /**
     * Not computed from n_list; it stays whatever was set, 0 by default.
     */
    private int n_list_maxid;
    /**
     * The int fields read as 0 when never set, unlike the String fields, which stay null.
     */
    private int n_status;
    private String n_source;
    private String n_head_img;
    private String n_intro;
    private int n_ended;
    private String n_fbs_call;
    private String n_from;
    private String n_comment_show;//评论开关字段
    private List<ImgTextLiveComment> n_comment_list;
    private int n_showclick;
    private String n_video; //视频id
    private String click_qty; // 观看量
    private String n_thirdlink;
    private String n_m_video;//移动端视频id
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String isWh2018;
    public String getIsWh2018() {
        return isWh2018;
    }

    public void setIsWh2018(String isWh2018) {
        this.isWh2018 = isWh2018;
    }

    public String getN_thirdlink() {
        return n_thirdlink;
    }

    public String getN_m_video() {
        return n_m_video;
    }

    public void setN_m_video(String n_m_video) {
        this.n_m_video = n_m_video;
    }
    public String getClick_qty() {
        return click_qty;
    }

    public void setClick_qty(String click_qty) {
        this.click_qty = click_qty;
    }

    public String getN_video() {
        return n_video;
    }
    public void setN_video(String n_video) {
        this.n_video = n_video;
    }
    public int getN_showclick() {
        return n_showclick;
    }

    public void setN_showclick(int n_showclick) {
        this.n_showclick = n_showclick;
    }

    /**
     * Returns n_fbs_call; the getter name differs from the field, so a search by field name misses
     * it.
     */
    public String getFbs_tel() {
        return n_fbs_call;
    }

    public String getN_intro() {
        return n_intro;
    }

    public void setN_intro(String n_intro) {
        this.n_intro = n_intro;
    }

    public List<ImgTextLiveComment> getN_comment_list() {
        return n_comment_list;
    }

    public void setN_comment_list(List<ImgTextLiveComment> n_comment_list) {
        this.n_comment_list = n_comment_list;
    }

    public String getN_head_img() {
        return n_head_img;
    }

    public void setN_head_img(String n_head_img) {
        this.n_head_img = n_head_img;
    }

    public String getN_id() {
        return n_id;
    }

    public void setN_id(String n_id) {
        this.n_id = n_id;
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getN_addtime() {
        return n_addtime;
    }

    public void setN_addtime(String n_addtime) {
        this.n_addtime = n_addtime;
    }

    public String getN_type() {
        return n_type;
    }

    public void setN_type(String n_type) {
        this.n_type = n_type;
    }

    public List<ImgTextLiveContent> getN_list() {
        return n_list;
    }

    public void setN_list(List<ImgTextLiveContent> n_list) {
        this.n_list = n_list;
    }

    public int getN_list_maxid() {
        return n_list_maxid;
    }

    public void setN_list_maxid(int n_list_maxid) {
        this.n_list_maxid = n_list_maxid;
    }

    public String getN_source() {
        return n_source;
    }

    public void setN_source(String n_source) {
        this.n_source = n_source;
    }

    public String getN_from() {
        return n_from;
    }

    public void setN_from(String n_from) {
        this.n_from = n_from;
    }

    /**
     * The accessor names drop the n_ prefix of n_ended.
     */
    public int getEnded() {
        return n_ended;
    }

    public void setEnded(int n_ended) {
        this.n_ended = n_ended;
    }

    public String getN_comment_show() {
        return n_comment_show;
    }
    public int getN_status() {
        return n_status;
    }

    public void setN_status(int n_status) {
        this.n_status = n_status;
    }
    public void setN_comment_show(String n_comment_show) {
        this.n_comment_show = n_comment_show;
    }

    public ImgTextLiveContent getN_top() {
        return n_top;
    }

    public void setN_top(ImgTextLiveContent n_top) {
        this.n_top = n_top;
    }
}
