/*
 * Carries a house-search filter as public fields, mostly strings, and is Serializable. Location is
 * held as districtOrRail plus lineOrStreet, and weizhiType picks between the area and metro modes.
 * historyToString and isEquals read only the location, price and rent-type fields, so beans that
 * differ only elsewhere give the same summary and count as equal. Neither method overrides equals
 * or hashCode.
 */
package com.jalrarix.library.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class FiltrateTransBean implements Serializable {
    public String districtOrRail;
    public String lineOrStreet;
    public String price;
    public String special;
    public String house_special;
    public String renttype;
    public String room;
    public String diy_price_start;
    public String diy_price_end;
    public String build_area;
    public String order_by;
    public int sortForLookRoommate;
    public String keyWord;
    public String brandId;
    public String block;

    public int type;

    public String infotype;
    public String fitment;//装修
    public String buildingType;//房屋类型
    public String money_house;
    public String payment_month;
    public String brand;
    public String advert_type;//广告

    public String originFrom;
    public int show_ad;

    //求租
    public String checkInSex;

    /**
     * New beans start in the QUYU mode, type 0.
     */
    public WeiZhiType weizhiType = WeiZhiType.QUYU;

    /**
     * Each constant holds a title and a numeric type. The setters change the single shared
     * constant, so every bean that uses it sees the change.
     */
    public enum WeiZhiType {
        QUYU("区域", 0),
        DITIE("地铁", 1);

        String title;
        int type;

        WeiZhiType(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * 保存到历史的条件
     */
    public String historyToString() {
        StringBuffer stringBuffer = new StringBuffer("");
        // lineOrStreet is written only after a non-empty districtOrRail, with its commas turned
        // into spaces: "A" and "x,y" give "A x y".
        if (!TextUtils.isEmpty(districtOrRail)) {
            stringBuffer.append(districtOrRail);
            if (!TextUtils.isEmpty(lineOrStreet)) {
                stringBuffer.append(" ");
                stringBuffer.append(lineOrStreet.replaceAll(",", " "));
            }
        }

        // A preset price wins over the custom range. The range is used only when both ends are
        // set, so start "1000" and end "2000" give "1000-2000".
        if (!TextUtils.isEmpty(price)) {
            // A space is added only when text is already present, so the summary never starts with
            // one.
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(price);
        } else if (!TextUtils.isEmpty(diy_price_start) && !TextUtils.isEmpty(diy_price_end)) {
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(diy_price_start + "-" + diy_price_end);
        }

        if (!TextUtils.isEmpty(renttype)) {
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(renttype);
        }
        return stringBuffer.toString();
    }

    /**
     * Compares just the six fields historyToString reads. The getClass check makes an instance of
     * a subclass unequal.
     */
    public boolean isEquals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FiltrateTransBean transBean = (FiltrateTransBean) o;
        return Objects.equals(districtOrRail, transBean.districtOrRail) && Objects.equals(lineOrStreet, transBean.lineOrStreet) && Objects.equals(price, transBean.price) && Objects.equals(diy_price_start, transBean.diy_price_start) && Objects.equals(diy_price_end, transBean.diy_price_end) && Objects.equals(renttype, transBean.renttype);
    }
}
