/*
 * Holds one event record: its tier rules, pictures, offers and counters, plus helpers that turn
 * counters into display values. getProgress measures hd_enter_num against the threshold of the
 * last rule in hd_rule. isGong compares hd_end with the hd_curtime carried in the record. The two
 * count formatters share get0_0 to show large numbers with one decimal. The nested Rule, HdPic,
 * VrInfo and HdYouhui are plain serializable holders reached through the list and object fields.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Ladder implements Serializable {

    public int hd_channel;
    public String hd_city;
    public String hd_userid;
    public String hd_username;
    public List<Rule> hd_rule;
    public List<HdPic> hd_pics;
    public HdPic hd_firstpic;
    public String hd_id;
    public String hd_sort;
    public long hd_start;
    public long hd_end;
    public long hd_curtime;
    public String hd_itemname;
    public List<String> hd_tags;
    public List<HdYouhui> hd_yh;
    public int hd_status;
    public int hd_bzj;
    public double hd_bzj_money;
    public String hd_bzj_tuikuan;
    public String hd_bzj_tuikuanzhong;
    public String hd_hxdesc;
    public List<ProjectPhoto> hd_hxs;
    public String hd_distname;
    public String hd_name;
    public String hd_prjid;
    public String hd_bzj_shuoming;
    public String hd_person;
    public String hd_tel1;
    public String hd_tel2;
    public String hd_listid;

    public Rule hd_cur_yh;
    public int hd_enter_num;
    public int hd_follow_num;
    public String hd_logo;
    public boolean hd_ordered;
    public long order_time;
    public House.CardInfo hd_prjinfo;
    public String hd_accid;// 置业顾问的 IM 账号
    /**
     * Returns hd_enter_num as a whole percentage of the last rule's hd_rule_num, so the list is
     * taken to end with the highest threshold; e.g. 45 entered against 200 gives 4500/200 = 22.
     * Integer division truncates, the result is not capped at 100, and a last threshold of 0
     * throws ArithmeticException.
     */
    public int getProgress(){
        if(hd_rule==null||hd_rule.size()==0)return 0;
        return hd_enter_num*100/ hd_rule.get(hd_rule.size()-1).hd_rule_num;
    }

    /**
     * Uses the hd_curtime stored with the record rather than the device clock; equal times give
     * false.
     */
    public boolean isGong(){
        return hd_end>hd_curtime;
    }

    // counts of 100000 and more are shown in units of ten thousand
    public String getEnterNumNString(){
        if(hd_enter_num<100000)return ""+hd_enter_num;
        return get0_0(hd_enter_num/10000.0)+"万";
    }

    /**
     * Same rule as the enter count, applied to hd_follow_num: 99999 prints as "99999", while
     * 100000 prints as "10.0万".
     */
    public String getFollowNumString(){
        if(hd_follow_num<100000)return ""+hd_follow_num;
        return get0_0(hd_follow_num/10000.0)+"万";
    }

    /**
     * Rounds half up to one decimal, e.g. 123456 / 10000.0 = 12.3456 gives "12.3". Whole values
     * keep ".0" because the result goes through doubleValue().
     */
    private static String get0_0(double d){
        return ""+new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public String hd_url_share;
    public String hd_url_xieyi;
    public String hd_url_gift;
    public String hd_declare;
    public String hd_xieyi;
    public String hd_declare_pay;
    public String hd_declare_refund;
    public String hd_marketprice;
    public String hd_notice;
    public static class  Rule implements Serializable {
        public String hd_rule_name;
        public String hd_rule_discount;
        public int hd_rule_num;
        public boolean gd_rule_islast;
        public String hd_rule_curprice;
        public String hd_rule_max;

        /**
         * Null stays null; otherwise every "平方米" is replaced by "㎡" and the rest is left
         * unchanged.
         */
        public String getDisCountStrint(){
            if(hd_rule_discount==null)return hd_rule_discount;
            if(hd_rule_discount.contains("平方米")) {
                return hd_rule_discount.replace("平方米", "㎡");
            }
            return hd_rule_discount;
        }
        /**
         * The name is prefixed only when both discount and name are non-empty, e.g. "A" + "9折"
         * gives "A9折". An empty discount yields "" whatever the name.
         */
        public String getYouhuiName(){
            return  (!TextUtils.isEmpty(hd_rule_discount)&&!TextUtils.isEmpty(hd_rule_name)?hd_rule_name:"")+
                    (TextUtils.isEmpty(hd_rule_discount)?"":hd_rule_discount);
        }
    }
    public static class  HdPic implements Serializable {
        public String pic_href;
        public int pic_isvr;
        public VrInfo pic_vrinfo;
    }
    public static  class VrInfo implements Serializable {
        public String pq_id;
        public String pq_channel;
        public String pq_prjid;
        public String pq_listid;
        public String pq_pic;
        public String pq_title;
        public String pq_disp;
        public String pq_type;
        public String pq_itemname;
        public String pq_sort;
        public String velidity_time;
        public String pq_loc;
        public String bindhx;
        public String city;
    }

    public static class HdYouhui implements Serializable {
        public String hd_yh_title;
        public String hd_yh_content;
    }

}
