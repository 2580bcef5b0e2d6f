/*
 * Represents one project entry: ids, display strings such as price, location and offer text, and
 * contact and channel fields. It also holds integer flags, a contract object and card data from
 * the House model, and a list of ActionList activities. Getters and setters pass values through
 * unchanged, so any reference may be null and the int flags read 0 when unset.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.ActionList;
import com.jalrarix.newhouse.model.House;

import java.io.Serializable;
import java.util.List;

public class InteractiveLoupanBean implements Serializable {
    /**
     * Pinned so serialized instances stay compatible across recompiles while field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 4611561545269098304L;
    private String listid;
    private String itemname;
    private String logo;
    private String salestat_name;
    /**
     * 城市
     */
    private String channel_name;
    /**
     * 单价
     */
    private String price_show;
    /**
     * 地区+商圈
     */
    private String loc;
    /**
     * 优惠信息
     */
    private String yhxx;
    /**
     * tel, channel, pinyin and dist are plain Strings with no format check; dist in particular is
     * text, so sorting by it needs parsing first.
     */
    private String tel;
    private String channel;
    private String pinyin;
    private String dist;
    /**
     * is_hgs is a String flag kept apart from the hgs object below; setting one does not affect
     * the other.
     */
    private String is_hgs;
    // 搜索置业顾问的标示
    private String h_chara;

    // 是否签约电子合同
    private House.HouseHgs hgs;

    // 添加卡券数据
    private House.CardInfo cardInfo;

    /**
     * Returns the card object reference, null if none was set.
     */
    public House.CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(House.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getIs_hgs() {
        return is_hgs;
    }

    public void setIs_hgs(String is_hgs) {
        this.is_hgs = is_hgs;
    }

    /**
     * Declared between methods; placement has no effect, and as an int it is 0 when unset.
     */
    private int has_taofanghui;
    /**
     * 楼盘图片
     */
    private String pic;
    /**
     * Returned by reference; callers see the same list this object holds, or null.
     */
    private List<ActionList> activedata;
    public List<ActionList> getActivedata() {
        return activedata;
    }

    public void setActivedata(List<ActionList> activedata) {
        this.activedata = activedata;
    }

    public String getH_chara() {
        return h_chara;
    }

    public void setH_chara(String h_chara) {
        this.h_chara = h_chara;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public int getHas_taofanghui() {
        return has_taofanghui;
    }

    public void setHas_taofanghui(int has_taofanghui) {
        this.has_taofanghui = has_taofanghui;
    }

    public House.HouseHgs getHgs() {
        return hgs;
    }

    public void setHgs(House.HouseHgs hgs) {
        this.hgs = hgs;
    }

    public String getPic() {
        return pic;

    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * yhinfo is an int distinct from the yhxx String; the two are stored and returned separately.
     */
    private int yhinfo;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getYhinfo() {
        return yhinfo;
    }

    public void setYhinfo(int yhinfo) {
        this.yhinfo = yhinfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSalestat_name() {
        return salestat_name;
    }

    public void setSalestat_name(String salestat_name) {
        this.salestat_name = salestat_name;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getPrice_show() {
        return price_show;
    }

    public void setPrice_show(String price_show) {
        this.price_show = price_show;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getYhxx() {
        return yhxx;
    }

    public void setYhxx(String yhxx) {
        this.yhxx = yhxx;
    }

    /**
     * Covers only the first eight fields, listid through yhxx. The remaining fields, such as tel,
     * channel, pic, hgs, cardInfo and activedata, do not appear in the output.
     */
    @Override
    public String toString() {
        return "InteractiveLoupanBean{" + "listid='" + listid + '\'' + ", itemname='" + itemname
                + '\'' + ", logo='" + logo + '\'' + ", salestat_name='" + salestat_name + '\''
                + ", channel_name='" + channel_name + '\'' + ", price_show='" + price_show + '\''
                + ", loc='" + loc + '\'' + ", yhxx='" + yhxx + '\'' + '}';
    }
}
