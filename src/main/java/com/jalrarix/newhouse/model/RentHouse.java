/*
 * Holds one rent listing, mostly as public fields that callers read directly. Gson fills each
 * field by its name, or by the @SerializedName key where one is given. getTsw builds a
 * room-and-hall label, and isAd plus ad carry advertising data through private fields with
 * accessors.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.taofang.net.model.AznAdModel;

import java.io.Serializable;
import java.util.List;

public class RentHouse implements Serializable {
    public String h_chara;
    public String h_id;
    public String infofrom;
    public int is_certification;
    public String priceunit_month;
    public String priceunit_day;
    public String price_month;
    public String price_day;
    public String contactor;															//联系人
    public String show_label;//标签
    public String pic_num;
    public String blockshowname;
    public String district;
    public int starlevel;
    public int isad;																	//是否是广告
    public String buildyear;																//建造年代
    public int isreal;
    public int infotype;																		//住宅类型
    public String price;
    public int ischarge;
    /**
     * room and hall are ints, so a missing value becomes 0, and getTsw relies on that.
     */
    public int room;
    public String topic;
    public String pic;
    public int l_id;
    public String streetname;
    public String renttype;															//租赁方式
    public int hall;
    public String title;
    public int rent_real_status;
    public String esta;																//小区名称
    public String subfloor;
    public String floor;
    public String totalfloor;
    public String forward;
    public String fitment;
    public String buildarea;
    public String railway_distance_near;
    @SerializedName("jump_type")
    public String jumpType;
    public String l_name;
    public int istop;
    public List<String> label;
    public List<String> special_icons;
    public int zb_status;
    public int is_money_house;
    public int house_cate;
    @SerializedName("advert_img")
    public String advertImg;
    @SerializedName("advert_url")
    public String advertUrl;
    @SerializedName("advert_name")
    public String advertName;
    @SerializedName("advert_url_title")
    public String advertUrlTitle;
    public int houseType;
    public String video;
    public String id;
    public int owner_real;
    public String r_name;
    //写字楼
    public int  office_type;
    public int rent_office_type;
    public RentHomeLookRoommate sharerent;

    public String getTsw() {
        // If both are zero the result is "". Otherwise room=2, hall=1 gives "2室1厅", and room=0,
        // hall=1 still gives "0室1厅".
        return (room == 0 && hall == 0) ? "" : room + "室" + hall + "厅";//户型
    }
    public int urgent_status;//急租状态


    /**
     * This is separate from the public isad above. Java and Gson names are case-sensitive, so isad
     * and isAd are two fields mapped from two different JSON keys.
     */
    private int isAd;

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    private AznAdModel ad;

    public AznAdModel getAd() {
        return ad;
    }

    public void setAd(AznAdModel ad) {
        this.ad = ad;
    }
}
