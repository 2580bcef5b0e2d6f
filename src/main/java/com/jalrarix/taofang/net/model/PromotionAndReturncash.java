/*
 * Holds one promotion block: a corner-badge text, a title, a list of PromotionDetail coupons, one
 * ReturnCash entry, a flag string and a total. Fields are only stored and read through accessors
 * with no checks, so each getter returns null until its setter runs.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class PromotionAndReturncash {

   private  String jiaobiao;

    private String title;

    private List<PromotionDetail> promotion;// 优惠券列表
    private ReturnCash returncash;// 返现金额
    /**
     * The flag is kept as a raw string and this class never interprets it, so the choice between
     * promotion and returncash is made by whoever reads it.
     */
    private String return_flag;//是否显示返现还是优惠券
    private String total;

    /**
     * 角标显示
     * @return
     */
    public String getJiaobiao() {
        return jiaobiao;
    }
    public void setJiaobiao(String jiaobiao) {
        this.jiaobiao = jiaobiao;
    }

    /**
     * 优惠标题
     * @return
     */
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public String getReturn_flag() {
        return return_flag;
    }

    public void setReturn_flag(String return_flag) {
        this.return_flag = return_flag;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PromotionDetail> getPromotion() {
        return promotion;
    }
    public void setPromotion(List<PromotionDetail> promotion) {
        this.promotion = promotion;
    }
    public ReturnCash getReturncash() {
        return returncash;
    }
    public void setReturncash(ReturnCash returncash) {
        this.returncash = returncash;
    }

    @Override
    public String toString() {
        // Prints only promotion and returncash, so jiaobiao, title, return_flag and total never
        // show up in this text.
        return "PromotionAndReturncash{" +
                "promotion=" + promotion +
                ", returncash=" + returncash +
                '}';
    }
}
