/*
 * Holds one ad: source fields, link and title text, channel, resource type, start, end and now
 * times, route extras, and a nested Prj_info of string fields. Only a_aboutid, a_abouttype,
 * a_link, a_src and a_id have setters. The remaining private fields are read-only here, while the
 * four public fields are written directly by callers. isVideoAd derives the media kind from the
 * file extension of a_src, ignoring case and any query string.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class Ad implements Serializable {
    private String a_aboutid;
    private String a_abouttype;
    private String a_link;
    private String a_id;
    private RouteData extras;
    private String a_src;
    private String xiaoxu;
    private String a_channel;
    private String a_href;
    private String a_title;
    private String otherInfo;
    private String a_resourcetype;
    private String a_starttime;
    private String a_endtime;
    private String a_nowtime;
    /**
     * Stays 0 when never set, since there is no setter.
     */
    private int videoLength;
    private String a_src3;
    private String a_src5;
    private String a_src4;

    public void setA_aboutid(String a_aboutid) {
        this.a_aboutid = a_aboutid;
    }

    public void setA_abouttype(String a_abouttype) {
        this.a_abouttype = a_abouttype;
    }

    public void setA_link(String a_link) {
        this.a_link = a_link;
    }

    public String getA_id() {
        return a_id;
    }

    public String getA_aboutid() {
        return a_aboutid;
    }

    public RouteData getExtras() {
        return extras;
    }

    public String getA_src() {
        return a_src;
    }

    public void setA_src(String a_src) {
        this.a_src = a_src;
    }

    public String getXiaoxu() {
        return xiaoxu;
    }

    public String getA_abouttype() {
        return a_abouttype;
    }

    public String getA_channel() {
        return a_channel;
    }

    public String getA_href() {
        return a_href;
    }

    public String getA_title() {
        return a_title;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getA_link() {
        return a_link;
    }

    /** The image that the ad shows (a_src). */
    public String getShowImgSrc() {
        // Returns the same field as getA_src, so the two always agree.
        return a_src;
    }

    public String getA_resourcetype() {
        return a_resourcetype;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_starttime() {
        return a_starttime;
    }

    public String getA_endtime() {
        return a_endtime;
    }

    public String getA_nowtime() {
        return a_nowtime;
    }

    /** Whether a_src is a video (by its file type) rather than an image. */
    public boolean isVideoAd() {
        // A missing source counts as not video rather than throwing.
        if (a_src == null) {
            return false;
        }
        String path = a_src.toLowerCase();
        // Cuts the query so the extension is tested on the path alone. For example,
        // 'media/clip.MP4?t=1' becomes 'media/clip.mp4' and is a video, while
        // 'media/pic.jpg?v=.mp4' becomes 'media/pic.jpg' and is not.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // Only these four endings count, and any other extension, or none, yields false.
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".flv") || path.endsWith(".3gp");
    }

    public int getVideoLength() {
        return videoLength;
    }
    /**
     * These are public and have no accessors, so callers read and write them directly. adType
     * starts at 0, and prj_info and img_list start at null.
     */
    public int adType;
    public Prj_info prj_info;
    public List<String> img_list;

    public String getA_src3() {
        return a_src3;
    }
    /**
     * Public flag, false until some caller sets it.
     */
    public boolean isSpecialAd;

    public String getA_src5() {
        return a_src5;
    }

    public String getA_src4() {
        return a_src4;
    }


    /**
     * Nested record of nine string fields with getters only. It is Serializable so that it can be
     * serialized along with its parent Ad.
     */
    public static class Prj_info implements Serializable {
        private String h_name;
        private String h_price;
        private String h_channel_str;
        private String h_dist;
        private String showPrice;
        private String priceUnit;
        private String is_zxdf;
        private String h_yhinfo;
        private String h_chara;

        public String getH_name() {
            return h_name;
        }

        public String getH_price() {
            return h_price;
        }

        public String getH_channel_str() {
            return h_channel_str;
        }

        public String getH_dist() {
            return h_dist;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getIs_zxdf() {
            return is_zxdf;
        }

        public String getH_yhinfo() {
            return h_yhinfo;
        }

        public String getH_chara() {
            return h_chara;
        }
    }
}
