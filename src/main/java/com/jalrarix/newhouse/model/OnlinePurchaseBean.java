/*
 * Carries one online-purchase offer for a housing project. It holds the project and building ids
 * and name, the offer text and discount, start and end times, a contact number, sign-up counts
 * with a flag for showing them, two link fields and a nested GuideBean for the on-site guide's
 * contact details. Every member is a plain getter or setter, so values are stored and returned
 * unchanged, with null for unset Strings and 0 for the int flag.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class OnlinePurchaseBean implements Serializable {
    /**
     * Fixed so that serialized copies still load after compatible changes to the class; without it
     * the JVM would derive the id from the class shape and reject old data after any field change.
     */
    private static final long serialVersionUID = 579267256238068654L;
    private String project_id;
    private String act_description;  // 活动描述
    private String begtime;
    private String endtime;
    private String lpname;
    private String lpid;
    private String channel;
    /**
     * Several tags travel in one String, separated by a vertical bar as the sample shows, so a
     * caller wanting single tags must split it.
     */
    private String label;  // "新房|明星盘",
    /**
     * apply_num and add_num are kept as text, so any arithmetic on them must parse both first and
     * cope with null.
     */
    private String apply_num;
    private String discount_note; //优惠
    private String remark;
    private String short_tel;
    /**
     * An int that reads 0 when unset, so sign-up counts stay hidden unless the value 1 was
     * delivered.
     */
    private int show_apply_num; //0->不显示报名人数，1->显示报名人数
    private String add_num;   //虚拟数（基数）
    private String zxdf_url; //买房地图入口
    private String zxdf_rebateRuleurl; //买房指南
    private GuideBean guide; //楼盘案场专员信息

    public GuideBean getGuide() {
        return guide;
    }

    public void setGuide(GuideBean guide) {
        this.guide = guide;
    }

    public String getZxdf_url() {
        return zxdf_url;
    }

    public void setZxdf_url(String zxdf_url) {
        this.zxdf_url = zxdf_url;
    }

    public String getZxdf_rebateRuleurl() {
        return zxdf_rebateRuleurl;
    }

    public void setZxdf_rebateRuleurl(String zxdf_rebateRuleurl) {
        this.zxdf_rebateRuleurl = zxdf_rebateRuleurl;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getLpname() {
        return lpname;
    }

    public void setLpname(String lpname) {
        this.lpname = lpname;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDiscount_note() {
        return discount_note;
    }

    public void setDiscount_note(String discount_note) {
        this.discount_note = discount_note;
    }

    public String getAct_description() {
        return act_description;
    }

    public void setAct_description(String act_description) {
        this.act_description = act_description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShort_tel() {
        return short_tel;
    }

    public void setShort_tel(String short_tel) {
        this.short_tel = short_tel;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getAdd_num() {
        return add_num;
    }

    public void setAdd_num(String add_num) {
        this.add_num = add_num;
    }

    public String getBegtime() {
        return begtime;
    }

    public void setBegtime(String begtime) {
        this.begtime = begtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getShow_apply_num() {
        return show_apply_num;
    }

    public void setShow_apply_num(int show_apply_num) {
        this.show_apply_num = show_apply_num;
    }

    /**
     * Static, so unlike an inner class it holds no reference to an OnlinePurchaseBean and can be
     * created on its own. It declares no serialVersionUID, so Java computes one from its
     * structure, and any change to its fields breaks loading of GuideBean data serialized before.
     */
    public static class GuideBean implements Serializable{
        private String name;
        private String phone;
        private String cover;
        private String city;
        private String imid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getImid() {
            return imid;
        }

        public void setImid(String imid) {
            this.imid = imid;
        }
    }
}
