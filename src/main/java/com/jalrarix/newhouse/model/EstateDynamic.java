package com.jalrarix.newhouse.model;

import java.util.List;

/**
 * News or update item made of public fields bound straight from JSON.
 */
public class EstateDynamic {
    /**
     * 栏目 频道 sf：租售 zx：装修 sc：商城 house：商品房
     */
    public String channel;
    /**
     * 频道名
     */
    public String channel_name;
    /**
     * 发布时间
     */
    public long pn_dateline;
    /**
     * 标题
     */
    public String pn_title;
    /**
     *  logo
     */
    public String logo;
    /**
     *  楼盘Id
     */
    public String pn_pid;
    /**
     * hgs
     */
    public String is_hgs;
    /**
     *  新闻id
     */
    public String pn_id;
    //    城市
    public String city;
    //    城市名
    public String city_name;
    //    地区名
    public String dist_name;
    public String itemname;
    //    楼盘名称
    public String block_name;
    //    均价
    public String price_show;
    public String listid;
    public String phone;
    /**
     * Defaults to 0 when the key is absent.
     */
    public int is_vr;
    public List<SaleInfo.LinksBean> links;
    public String prj_id;//住房编号

    /**
     * 是否是贴，如果是则返回数据为String
     */
    public String pn_mono_origin;

}
