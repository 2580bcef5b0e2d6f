/*
 * Gathers the parts of a list header: banner ads, a BlockAdvisor, news and special-topic lists,
 * navigator icons, and two string switches. The switches are kept as raw strings. isOpenZixun and
 * isOpenZhuanti turn them into booleans by matching "1" exactly. Every list is returned as stored
 * and may be null.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.io.Serializable;
import java.util.List;

public class SecondSellListHeaderInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6710114860687223459L;
    private List<Ad> banner;
    private Block.BlockAdvisor fbsInfo;
    private List<News> zixun;
    /**
     * Reuses SecondSpecialModel.SpecialInfo, a non-static inner class, so building entries by hand
     * needs an enclosing SecondSpecialModel instance.
     */
    private List<SecondSpecialModel.SpecialInfo> zhuanti;
    private List<SecondProfile.SecondHeadNavigator> iconrukou;
    /**
     * Raw switch strings; read them through isOpenZhuanti and isOpenZixun below to get the "1"
     * versus other meaning.
     */
    private String sell_index_zhuanti_switch;
    private String sell_index_zixun_switch;

    public String getSell_index_zhuanti_switch() {
        return sell_index_zhuanti_switch;
    }

    public void setSell_index_zhuanti_switch(String sell_index_zhuanti_switch) {
        this.sell_index_zhuanti_switch = sell_index_zhuanti_switch;
    }

    public String getSell_index_zixun_switch() {
        return sell_index_zixun_switch;
    }

    public void setSell_index_zixun_switch(String sell_index_zixun_switch) {
        this.sell_index_zixun_switch = sell_index_zixun_switch;
    }


    /**
     * 1开启，0是关闭
     */
    public boolean isOpenZixun() {
        // Constant-first equals means a null switch gives false, and so does any value other than
        // exactly "1", such as "0", " 1" or "true".
        return "1".equals(sell_index_zixun_switch);
    }

    /**
     * 1开启，0是关闭
     */
    public boolean isOpenZhuanti() {
        // Follows the same rule as isOpenZixun: only the string "1" turns the switch on.
        return "1".equals(sell_index_zhuanti_switch);
    }

    public List<Ad> getBanner() {
        return banner;
    }

    public void setBanner(List<Ad> banner) {
        this.banner = banner;
    }

    public Block.BlockAdvisor getFbsInfo() {
        return fbsInfo;
    }

    public void setFbsInfo(Block.BlockAdvisor fbsInfo) {
        this.fbsInfo = fbsInfo;
    }

    public List<News> getZixun() {
        return zixun;
    }

    public void setZixun(List<News> zixun) {
        this.zixun = zixun;
    }

    public List<SecondSpecialModel.SpecialInfo> getZhuanti() {
        return zhuanti;
    }

    public void setZhuanti(List<SecondSpecialModel.SpecialInfo> zhuanti) {
        this.zhuanti = zhuanti;
    }

    public List<SecondProfile.SecondHeadNavigator> getIconrukou() {
        return iconrukou;
    }

    public void setIconrukou(List<SecondProfile.SecondHeadNavigator> iconrukou) {
        this.iconrukou = iconrukou;
    }
}
