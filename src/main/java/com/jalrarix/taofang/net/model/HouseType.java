/*
 * Describes one layout entry as flat strings, an int VR flag and an optional nested VRInfo, all
 * Serializable so instances can be passed whole. HouseType getters hand back fields exactly as
 * stored, so any string may be null. VRInfo getters instead turn null or empty values into "",
 * which lets callers use them without null checks. The class carries no annotations, so a
 * Gson-style mapper binds each field by its exact name, underscores included.
 */
package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import java.io.Serializable;

public class HouseType implements Serializable {
    /**
     * Every p_ field is a String with no parsing or validation here; values pass through unchanged
     * from whatever filled them.
     */
    private String p_id;
    private String p_name;
    private String p_type;
    private String p_thumb;
    private String p_url;
    private String p_tag;
    private String p_area;
    private String p_layout;
    private String p_yh;
    /**
     * The _str fields and their plain counterparts below are separate fields; setting one never
     * updates the other.
     */
    private String pic_hx_stat_str;
    private String pic_hx_totalprice_str;
    private String pic_hx_stat;
    private String pic_hx_totalprice;
    /**
     * An int, so it reads 0 whenever the value was never set.
     */
    private int is_vr;
    /**
     * May be null; when present, its getters never return null.
     */
    private VRInfo vr_info;
    private String button;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Returns the stored flag as is; nothing here restricts it to 0 or 1.
     */
    public int getIs_vr() {
        return is_vr;
    }

    public void setIs_vr(int is_vr) {
        this.is_vr = is_vr;
    }

    public VRInfo getVr_info() {
        return vr_info;
    }

    public void setVr_info(VRInfo vr_info) {
        this.vr_info = vr_info;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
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

    public String getP_thumb() {
        return p_thumb;
    }

    public void setP_thumb(String p_thumb) {
        this.p_thumb = p_thumb;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public String getP_tag() {
        return p_tag;
    }

    public void setP_tag(String p_tag) {
        this.p_tag = p_tag;
    }

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public String getP_layout() {
        return p_layout;
    }

    public void setP_layout(String p_layout) {
        this.p_layout = p_layout;
    }

    public String getP_yh() {
        return p_yh;
    }

    public void setP_yh(String p_yh) {
        this.p_yh = p_yh;
    }

    public String getPic_hx_stat_str() {
        return pic_hx_stat_str;
    }

    public void setPic_hx_stat_str(String pic_hx_stat_str) {
        this.pic_hx_stat_str = pic_hx_stat_str;
    }

    public String getPic_hx_totalprice_str() {
        return pic_hx_totalprice_str;
    }

    public void setPic_hx_totalprice_str(String pic_hx_totalprice_str) {
        this.pic_hx_totalprice_str = pic_hx_totalprice_str;
    }

    public String getPic_hx_stat() {
        return pic_hx_stat;
    }

    public void setPic_hx_stat(String pic_hx_stat) {
        this.pic_hx_stat = pic_hx_stat;
    }

    public String getPic_hx_totalprice() {
        return pic_hx_totalprice;
    }

    public void setPic_hx_totalprice(String pic_hx_totalprice) {
        this.pic_hx_totalprice = pic_hx_totalprice;
    }

    /**
     * 户型的VR信息
     */
    public static class VRInfo implements Serializable {
        /**
         * Pinned so serialized VRInfo data stays compatible across recompiles, as long as field
         * changes are compatible.
         */
        private static final long serialVersionUID = 4098800290908917123L;
        private String p_id;
        private String p_img;
        private String p_name;
        private String p_thumb;
        private String p_url;

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so this returns "" in either case
         * and the stored value otherwise; the other four getters follow the same rule.
         */
        public String getP_id() {
            if (TextUtils.isEmpty(p_id)) {
                return "";
            }
            return p_id;
        }

        /**
         * Setters store the value untouched, including null; the substitution to "" happens only
         * on read.
         */
        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getP_img() {
            if (TextUtils.isEmpty(p_img)) {
                return "";
            }
            return p_img;
        }

        public void setP_img(String p_img) {
            this.p_img = p_img;
        }

        public String getP_name() {
            if (TextUtils.isEmpty(p_name)) {
                return "";
            }
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getP_thumb() {
            if (TextUtils.isEmpty(p_thumb)) {
                return "";
            }
            return p_thumb;
        }

        public void setP_thumb(String p_thumb) {
            this.p_thumb = p_thumb;
        }

        public String getP_url() {
            if (TextUtils.isEmpty(p_url)) {
                return "";
            }
            return p_url;
        }

        public void setP_url(String p_url) {
            this.p_url = p_url;
        }
    }

}
