/*
 * Data holder for a lucky-bag prize record. It has two int fields for bag scope and bag type,
 * string fields for prize columns (ids, name, type code, quantity limit and used count, pictures,
 * link, descriptions, timestamps, user ids), and w_code1 and w_code2. The outer class does not
 * implement Serializable; only the nested KoulingPrizeType does. KoulingPrizeType carries just a
 * p_type string.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class FudaiPrizeInfo {
    private int fudaiScope;
    /**
     * Held as an int, so it is compared with 1 or 2 directly, unlike p_type, which is a string.
     */
    private int fudaiType;//福袋类型      1 小福袋  2  大福袋
    private String p_id;                                              //  fudai_prize 表Id
    private String p_fdid;                                            //这个字段指示相应福袋的Id
    private String p_name;                                  //福袋名字
    /**
     * Stored as a String, so a check for the coin prize compares with "2" as a string, not the int
     * 2.
     */
    private String p_type;                                 //福袋奖品类型   1房产  2 金币 3现金 4华润 5感谢
    /**
     * Limit and used count are both strings, so a remaining count needs both parsed first, e.g.
     * "10" and "3" give 7; parsing a null or empty value throws NumberFormatException.
     */
    private String p_num;                               //限制数量
    private String p_used;                                       //已使用数量 默认0
    private String p_pr;                                       //奖项名称
    private String p_pic1;                                       //手机奖品图片
    private String p_pic2;                                     //PC 奖品图片
    private String p_link;                                   //福袋链接地址
    private String p_shuoming;                       //奖品说明
    private String p_zhinan;                   //关于领甲金币如何来使用的指南
    /**
     * The created, updated and deleted times are kept as raw strings; nothing here parses or
     * compares them.
     */
    private String p_created_at;
    private String p_updated_at;
    private String p_deleted_at;
    private String p_userid;
    private String p_winnerid;
    private String p_fudaipic;
    private String p_url;

    private String p_shuoming2;
    private String p_hdid;

    private String w_code1;
    private String w_code2;

    public String getP_shuoming2() {
        return p_shuoming2;
    }

    public void setP_shuoming2(String p_shuoming2) {
        this.p_shuoming2 = p_shuoming2;
    }

    public String getP_hdid() {
        return p_hdid;
    }

    public void setP_hdid(String p_hdid) {
        this.p_hdid = p_hdid;
    }

    public String getW_code1() {
        return w_code1;
    }

    public void setW_code1(String w_code1) {
        this.w_code1 = w_code1;
    }

    public String getW_code2() {
        return w_code2;
    }

    public void setW_code2(String w_code2) {
        this.w_code2 = w_code2;
    }

    public int getFudaiScope() {
        return fudaiScope;
    }

    public void setFudaiScope(int fudaiScope) {
        this.fudaiScope = fudaiScope;
    }

    public int getFudaiType() {
        return fudaiType;
    }

    public void setFudaiType(int fudaiType) {
        this.fudaiType = fudaiType;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_fdid() {
        return p_fdid;
    }

    public void setP_fdid(String p_fdid) {
        this.p_fdid = p_fdid;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getP_num() {
        return p_num;
    }

    public void setP_num(String p_num) {
        this.p_num = p_num;
    }

    public String getP_used() {
        return p_used;
    }

    public void setP_used(String p_used) {
        this.p_used = p_used;
    }

    public String getP_pr() {
        return p_pr;
    }

    public void setP_pr(String p_pr) {
        this.p_pr = p_pr;
    }

    public String getP_pic1() {
        return p_pic1;
    }

    public void setP_pic1(String p_pic1) {
        this.p_pic1 = p_pic1;
    }

    public String getP_pic2() {
        return p_pic2;
    }

    public void setP_pic2(String p_pic2) {
        this.p_pic2 = p_pic2;
    }

    public String getP_link() {
        return p_link;
    }

    public void setP_link(String p_link) {
        this.p_link = p_link;
    }

    public String getP_shuoming() {
        return p_shuoming;
    }

    public void setP_shuoming(String p_shuoming) {
        this.p_shuoming = p_shuoming;
    }

    public String getP_zhinan() {
        return p_zhinan;
    }

    public void setP_zhinan(String p_zhinan) {
        this.p_zhinan = p_zhinan;
    }

    public String getP_created_at() {
        return p_created_at;
    }

    public void setP_created_at(String p_created_at) {
        this.p_created_at = p_created_at;
    }

    public String getP_updated_at() {
        return p_updated_at;
    }

    public void setP_updated_at(String p_updated_at) {
        this.p_updated_at = p_updated_at;
    }

    public String getP_deleted_at() {
        return p_deleted_at;
    }

    public void setP_deleted_at(String p_deleted_at) {
        this.p_deleted_at = p_deleted_at;
    }

    public String getP_userid() {
        return p_userid;
    }

    public void setP_userid(String p_userid) {
        this.p_userid = p_userid;
    }

    public String getP_winnerid() {
        return p_winnerid;
    }

    public void setP_winnerid(String p_winnerid) {
        this.p_winnerid = p_winnerid;
    }

    public String getP_fudaipic() {
        return p_fudaipic;
    }

    public void setP_fudaipic(String p_fudaipic) {
        this.p_fudaipic = p_fudaipic;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    /**
     * Static nested class, so it can be created and deserialized without an outer FudaiPrizeInfo
     * instance.
     */
    public static class KoulingPrizeType implements Serializable {
        /**
         * The fixed serialVersionUID keeps stored instances readable after compatible changes,
         * instead of relying on a computed ID.
         */
        private static final long serialVersionUID = 7417200371212983239L;

        private String p_type;

        public String getP_type() {
            return p_type;
        }

        public void setP_type(String p_type) {
            this.p_type = p_type;
        }
    }
}
