/*
 * Holds one house listing with two sets of fields: h_-prefixed ones (name, price, district,
 * channel, tel) and plain ones (pic, title, district, price, id, room, hall). Private fields are
 * read through getters, and no method in the class sets them. h_price_show, bangdan, block_name,
 * cpt_id and house_cate are public and are read directly.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HouseFeature implements Serializable {
    private String h_pic;
    private String h_name;
    private String h_price;
    private String h_dist;
    private String h_channel_str;
    private String h_id;
    private String h_channel;
    private String jiaobiao;
    private String is_hgs;
    /**
     * Flags come in mixed types: is_vr and h_has_im_online are ints that read 0 when never set,
     * while is_hgs, isVRShow and h_has_video are strings that stay null.
     */
    private int is_vr;
    private String h_tel;
    private String isVRShow;
    private String h_yhinfo;
    private String h_chara;
    private String h_channel_new;
    private int h_has_im_online;
    private String h_has_video;
    /**
     * Public and without a getter, unlike h_price beside it; callers read it directly.
     */
    public String h_price_show;
    private int prj_type;
    private String pic;
    private String state;
    private String title;
    private String district;
    private String streetname;
    /**
     * room and hall are ints, so a missing value reads as 0 and can't be told from a real zero.
     */
    private int room;
    private int hall;
    private String buildarea;
    /**
     * Prices are strings, like h_price, so arithmetic or sorting on them needs parsing first.
     */
    private String price;
    private String id;
    private String infotype;
    public Rank bangdan;
    public String block_name;
    public String cpt_id;
    private String h_salestat_str;
    public int house_cate;

    public String getH_pic() {
        return h_pic;
    }

    public String getH_name() {
        return h_name;
    }

    public String getH_price() {
        return h_price;
    }

    public String getH_dist() {
        return h_dist;
    }

    public String getH_channel_str() {
        return h_channel_str;
    }

    public String getH_id() {
        return h_id;
    }

    public String getH_channel() {
        return h_channel;
    }

    public String getJiaobiao() {
        return jiaobiao;
    }

    public String getIs_hgs() {
        return is_hgs;
    }

    public int getIs_vr() {
        return is_vr;
    }

    public String getH_tel() {
        return h_tel;
    }

    public String getIsVRShow() {
        return isVRShow;
    }

    public String getH_yhinfo() {
        return h_yhinfo;
    }

    public String getH_chara() {
        return h_chara;
    }

    public String getH_channel_new() {
        return h_channel_new;
    }

    public int getH_has_im_online() {
        return h_has_im_online;
    }

    public String getH_has_video() {
        return h_has_video;
    }

    public int getPrj_type() {
        return prj_type;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreetname() {
        return streetname;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public String getInfotype() {
        return infotype;
    }

    public String getH_salestat_str() {
        return h_salestat_str;
    }
}
