/*
 * Describes one picture of a housing project, mostly as String fields: title, name, thumbnail and
 * full URLs, tags, area, layout and price. It also holds floor-plan size and total-price text, a
 * tag list and VR data. equals and hashCode compare the same eleven fields and leave out p_yh, the
 * pic_hx_ values, pic_content, pic_tag_arr, is_vr and vr_info, so two photos that differ only
 * there count as equal in sets and maps. toString prints a shorter subset of fields and skips
 * nulls.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class Photo implements Serializable {
    /**
     * Fixed id so serialized Photo data keeps loading across compatible class changes. Java
     * serialization of a Photo also needs vr_info and each element of pic_tag_arr, when non-null,
     * to be Serializable at runtime, or it throws NotSerializableException.
     */
    private static final long serialVersionUID = 5358649245886485683L;
    private String p_title;
    private String p_name;
    private String p_thumb;
    private String p_url;
    private String p_tag;
    private String p_area;
    private String p_layout;
    private String p_hx;
    private String p_img;
    private String p_price;
    private String p_id;
    private String p_yh;//得意优惠
    /**
     * pic_hx_stat and pic_hx_totalprice can be read but not set through this class's methods, so
     * they hold whatever deserialization put in them.
     */
    private String pic_hx_stat;//户型面积
    private String pic_hx_totalprice;//户型总价
    private String pic_hx_stat_str;//户型面积
    private String pic_hx_totalprice_str;//户型总价
    private String pic_content;

    private List<NewHouseTitle> pic_tag_arr;

    /**
     * Starts at 0 for photos built by either constructor; the shown code gives no meaning to other
     * values.
     */
    private int is_vr = 0;

    public int getIs_vr() {
        return is_vr;
    }

    public void setIs_vr(int is_vr) {
        this.is_vr = is_vr;
    }

    private com.jalrarix.taofang.net.model.HouseType.VRInfo vr_info;

    public com.jalrarix.taofang.net.model.HouseType.VRInfo getVr_info() {
        return vr_info;
    }

    public void setVr_info(com.jalrarix.taofang.net.model.HouseType.VRInfo vr_info) {
        this.vr_info = vr_info;
    }

    public Photo() {
    }

    /**
     * Sets only name and URL; every other field stays null, and is_vr keeps its 0.
     */
    public Photo(String p_name, String p_url) {
        this.p_name = p_name;
        this.p_url = p_url;
    }

    public void setPic_hx_totalprice_str(String pic_hx_totalprice_str) {
        this.pic_hx_totalprice_str = pic_hx_totalprice_str;
    }

    public String getP_yh() {
        return p_yh;
    }

    public void setP_yh(String p_yh) {
        this.p_yh = p_yh;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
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

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_img() {
        return p_img;
    }

    public void setP_img(String p_img) {
        this.p_img = p_img;
    }


    public String getPic_hx_stat_str() {
        return pic_hx_stat_str;
    }

    public String getPic_hx_totalprice_str() {
        return pic_hx_totalprice_str;
    }

    public String getPic_hx_stat() {
        return pic_hx_stat;
    }

    public String getPic_hx_totalprice() {
        return pic_hx_totalprice;
    }

    public String getPic_content() {
        return pic_content;
    }

    public void setPic_content(String pic_content) {
        this.pic_content = pic_content;
    }

    public List<NewHouseTitle> getPic_tag_arr() {
        return pic_tag_arr;
    }

    public void setPic_tag_arr(List<NewHouseTitle> pic_tag_arr) {
        this.pic_tag_arr = pic_tag_arr;
    }

    @Override
    public String toString() {
        // Lists p_id, p_name, p_thumb, p_url, p_tag, p_area and p_layout, skipping each one that
        // is null, so a photo with all of them null prints as "Photo []". Fields such as p_title,
        // p_price and p_img never appear, so two unequal photos can print alike.
        StringBuilder builder = new StringBuilder();
        builder.append("Photo [");
        if (p_id != null) {
            builder.append("p_id=");
            builder.append(p_id);
            builder.append(", ");
        }
        if (p_name != null) {
            builder.append("p_name=");
            builder.append(p_name);
            builder.append(", ");
        }
        if (p_thumb != null) {
            builder.append("p_thumb=");
            builder.append(p_thumb);
            builder.append(", ");
        }
        if (p_url != null) {
            builder.append("p_url=");
            builder.append(p_url);
            builder.append(", ");
        }
        if (p_tag != null) {
            builder.append("p_tag=");
            builder.append(p_tag);
            builder.append(", ");
        }
        if (p_area != null) {
            builder.append("p_area=");
            builder.append(p_area);
            builder.append(", ");
        }
        if (p_layout != null) {
            builder.append("p_layout=");
            builder.append(p_layout);
        }
        builder.append("]");
        return builder.toString();
    }

    public String getP_hx() {
        return p_hx;
    }

    public void setP_hx(String p_hx) {
        this.p_hx = p_hx;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut first, then the class check. Using getClass rather than
        // instanceof means a subclass instance never equals a plain Photo, which keeps equals
        // symmetric.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        // Each line compares one field null-safely: two nulls match, but a null against a value
        // does not. The first mismatch returns false, and the result is true only when all eleven
        // fields agree, ending with p_title.
        if (p_id != null ? !p_id.equals(photo.p_id) : photo.p_id != null) return false;
        if (p_name != null ? !p_name.equals(photo.p_name) : photo.p_name != null) return false;
        if (p_thumb != null ? !p_thumb.equals(photo.p_thumb) : photo.p_thumb != null) return false;
        if (p_url != null ? !p_url.equals(photo.p_url) : photo.p_url != null) return false;
        if (p_tag != null ? !p_tag.equals(photo.p_tag) : photo.p_tag != null) return false;
        if (p_area != null ? !p_area.equals(photo.p_area) : photo.p_area != null) return false;
        if (p_layout != null ? !p_layout.equals(photo.p_layout) : photo.p_layout != null)
            return false;
        if (p_hx != null ? !p_hx.equals(photo.p_hx) : photo.p_hx != null) return false;
        if (p_img != null ? !p_img.equals(photo.p_img) : photo.p_img != null) return false;
        if (p_price != null ? !p_price.equals(photo.p_price) : photo.p_price != null) return false;
        return !(p_title != null ? !p_title.equals(photo.p_title) : photo.p_title != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields, in the same order that equals checks them, so equal
        // photos always share a hash. Each step is result = 31 * result + field hash, with null
        // counting as 0 and int overflow wrapping silently. With only p_title set to "a", every
        // earlier term is 0 and the result is "a".hashCode(), which is 97.
        int result = p_id != null ? p_id.hashCode() : 0;
        result = 31 * result + (p_name != null ? p_name.hashCode() : 0);
        result = 31 * result + (p_thumb != null ? p_thumb.hashCode() : 0);
        result = 31 * result + (p_url != null ? p_url.hashCode() : 0);
        result = 31 * result + (p_tag != null ? p_tag.hashCode() : 0);
        result = 31 * result + (p_area != null ? p_area.hashCode() : 0);
        result = 31 * result + (p_layout != null ? p_layout.hashCode() : 0);
        result = 31 * result + (p_hx != null ? p_hx.hashCode() : 0);
        result = 31 * result + (p_img != null ? p_img.hashCode() : 0);
        result = 31 * result + (p_price != null ? p_price.hashCode() : 0);
        result = 31 * result + (p_title != null ? p_title.hashCode() : 0);
        return result;
    }

}
