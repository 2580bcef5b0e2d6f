package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 装修案例; also the row of a house's decoration list (its worker, plan and site counts), as
 * the house detail lists the answer's cases.
 */

public class Decorate extends DecorateListBean.Listing {
    public String case_id;

    public String cover;

    public String house_name;

    public String house_property;

    public String area;

    public String pic_num;

    public String house_type;


    public String house_type_str;

    public String design_style_name;

    /**
     * Accepts either "company_name" or "dicname" from the response; if both are present, Gson
     * keeps whichever comes last.
     */
    @SerializedName(value = "company_name", alternate = "dicname")
    public String company_name;


    public String house_id;

    /**
     * Hides missing or zero area: null, "" or "0" gives "", otherwise it appends the unit, e.g.
     * "89" becomes "89㎡". A value like "0.0" is not treated as zero.
     */
    public String getArea() {
        return TextUtils.isEmpty(area) || "0".equals(area) ? "" : area + "㎡";
    }

    /**
     * Joins style and layout with one space only when a style is present, e.g. "Modern " + "3
     * rooms"; with no style, only the layout remains, and both missing gives "".
     */
    public String getShowTitle() {
        return (TextUtils.isEmpty(design_style_name) ? "" : design_style_name + " ") + (TextUtils.isEmpty(house_type_str) ? "" : house_type_str);
    }

    /**
     * Returns "" rather than a bare label when no company name is present, so the label never
     * shows alone.
     */
    public String getShowCompany() {
        return TextUtils.isEmpty(company_name) ? "" : "设计公司：" + company_name;
    }
}
