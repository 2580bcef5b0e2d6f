/*
 * Holds the data of an office-rental home screen as plain getters and setters. It covers city-wide
 * figures such as listing counts and an average price with its trends, a list of hot areas, a
 * block of featured buildings and a block of recommended listings. Each of the three inner classes
 * describes one list entry; the top-level bean keeps them in a plain List or in the generic list
 * wrappers it shares with RentHomeBean. The only method that does more than store or return a
 * field is getLabel, which creates its list on first read. Every other value comes back exactly as
 * it was set or deserialized, with null for anything never filled.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfficeHomeBean implements Serializable {
    private String default_search_word;
    private RentHomeBean.RentHomeSubBean<RentHomeBean.IconInfo> icon;
    /**
     * These counts and prices are kept as text, not numbers, so callers that compute with them
     * must parse them and handle null or non-numeric values themselves.
     */
    private String house_total;   //城市总房源数
    private String house_add; //城市本月新增房源数
    private String avg_price; //租赁均价
    private String priceunit; //租赁均价单位
    private String price_trend; //租赁均价同比
    private String price_trend_2; //租赁均价环比
    /**
     * Stored as a String, so checks must compare text, for example "1".equals(trend) for a rise; a
     * null trend matches none of the three cases.
     */
    private String trend; //趋势;0持平，1上升，2下降
    /**
     * Unlike hot_block and recommend, the hot areas come as a bare List with no wrapper, and
     * getHot_area returns null when nothing was set.
     */
    private List<HotAreaInfo> hot_area;
    /**
     * Uses the same generic list wrapper type as RentHomeBean, parameterized here by the inner
     * HotBuildingInfo type; the getter hands back the stored reference itself.
     */
    private RentHomeBean.RentHomeSubListBean<HotBuildingInfo> hot_block; //明星楼盘
    private RentHomeBean.RentHomeSubListBean<RecommendOfficeInfo> recommend;

    public String getDefault_search_word() {
        return default_search_word;
    }

    public void setDefault_search_word(String default_search_word) {
        this.default_search_word = default_search_word;
    }

    public RentHomeBean.RentHomeSubBean<RentHomeBean.IconInfo> getIcon() {
        return icon;
    }

    public void setIcon(RentHomeBean.RentHomeSubBean<RentHomeBean.IconInfo> icon) {
        this.icon = icon;
    }

    public String getHouse_total() {
        return house_total;
    }

    public void setHouse_total(String house_total) {
        this.house_total = house_total;
    }

    public String getHouse_add() {
        return house_add;
    }

    public void setHouse_add(String house_add) {
        this.house_add = house_add;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getPrice_trend() {
        return price_trend;
    }

    public void setPrice_trend(String price_trend) {
        this.price_trend = price_trend;
    }

    public String getPrice_trend_2() {
        return price_trend_2;
    }

    public void setPrice_trend_2(String price_trend_2) {
        this.price_trend_2 = price_trend_2;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public List<HotAreaInfo> getHot_area() {
        return hot_area;
    }

    public void setHot_area(List<HotAreaInfo> hot_area) {
        this.hot_area = hot_area;
    }

    public RentHomeBean.RentHomeSubListBean<HotBuildingInfo> getHot_block() {
        return hot_block;
    }

    public void setHot_block(RentHomeBean.RentHomeSubListBean<HotBuildingInfo> hot_block) {
        this.hot_block = hot_block;
    }

    public RentHomeBean.RentHomeSubListBean<RecommendOfficeInfo> getRecommend() {
        return recommend;
    }

    public void setRecommend(RentHomeBean.RentHomeSubListBean<RecommendOfficeInfo> recommend) {
        this.recommend = recommend;
    }

    public class HotAreaInfo implements Serializable {
        @SerializedName("icon_img")
        private String iconImg;
        @SerializedName("icon_name")
        private String iconName;
        @SerializedName("district_id")
        private String districtId;
        @SerializedName("street_id")
        private String streetId;
        @SerializedName("street_name")
        private String streetName;
        /**
         * Primitive, so it reads 0 when never set, and a missing value cannot be told apart from
         * an explicit 0.
         */
        @SerializedName("jump_type")
        private int jumpType;
        @SerializedName("jump_url")
        private String jumpUrl;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }
    }

    public class HotBuildingInfo implements Serializable {
        private String img_url;
        private String blockname;  //楼盘名
        private String block_id;//楼盘ID
        private String rent_price;//价格
        /**
         * Separate from the outer bean's priceunit: this unit belongs to this one building's
         * rent_price.
         */
        private String priceunit;//均价单位
        /**
         * A primitive boolean, so it is false both when the value is false and when it was never
         * set.
         */
        private boolean is_exist_video;//true/有视频；false/无视频
        private String office_bid;
        private String vr_url; //vr地址

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getRent_price() {
            return rent_price;
        }

        public void setRent_price(String rent_price) {
            this.rent_price = rent_price;
        }

        public String getBlock_id() {
            return block_id;
        }

        public void setBlock_id(String block_id) {
            this.block_id = block_id;
        }

        public String getOffice_bid() {
            return office_bid;
        }

        public void setOffice_bid(String office_bid) {
            this.office_bid = office_bid;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public boolean isIs_exist_video() {
            return is_exist_video;
        }

        public void setIs_exist_video(boolean is_exist_video) {
            this.is_exist_video = is_exist_video;
        }
    }

    /**
     * One recommended listing. The flags is_money_house and istag are Strings rather than
     * booleans. office_type and rent_office_type are ints that read 0 when absent, and the shown
     * code gives none of their values a meaning.
     */
    public class RecommendOfficeInfo implements Serializable {
        private String img_url;
        private String title;
        private String blockshowname; //楼盘名
        private String house_id;//房源ID
        private String buildarea; //面积
        private String price_day; //日租金
        private String price_month; //月租金
        /**
         * Day and month prices each have their own unit, so pair price_day with priceunit_day and
         * price_month with priceunit_month when showing them.
         */
        private String priceunit_day;//租金单位
        private String priceunit_month;//租金单位
        private String is_money_house;//是否是招财房源
        private String istag;//是否有视频
        private String district; //所属区域
        private String streetname; //所属街道
        private List<String> label;
        private String subway_distance; //地铁距离
        private int office_type; //租赁类型
        private int rent_office_type; //房型

        public int getOffice_type() {
            return office_type;
        }

        public void setOffice_type(int office_type) {
            this.office_type = office_type;
        }

        public int getRent_office_type() {
            return rent_office_type;
        }

        public void setRent_office_type(int rent_office_type) {
            this.rent_office_type = rent_office_type;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getStreetname() {
            return streetname;
        }

        public void setStreetname(String streetname) {
            this.streetname = streetname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public void setBuildarea(String buildarea) {
            this.buildarea = buildarea;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBlockshowname() {
            return blockshowname;
        }

        public void setBlockshowname(String blockshowname) {
            this.blockshowname = blockshowname;
        }

        public String getSubway_distance() {
            return subway_distance;
        }

        public void setSubway_distance(String subway_distance) {
            this.subway_distance = subway_distance;
        }

        public List<String> getLabel() {
            // Creates and stores an empty ArrayList on the first read of a null label. Callers
            // therefore never get null, and items they add to the returned list stay in this bean.
            // After setLabel(null), the next call does the same again.
            if (label == null) {
                label = new ArrayList<>();
            }
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public String getPrice_day() {
            return price_day;
        }

        public void setPrice_day(String price_day) {
            this.price_day = price_day;
        }

        public String getPrice_month() {
            return price_month;
        }

        public void setPrice_month(String price_month) {
            this.price_month = price_month;
        }

        public String getPriceunit_day() {
            return priceunit_day;
        }

        public void setPriceunit_day(String priceunit_day) {
            this.priceunit_day = priceunit_day;
        }

        public String getPriceunit_month() {
            return priceunit_month;
        }

        public void setPriceunit_month(String priceunit_month) {
            this.priceunit_month = priceunit_month;
        }

        public String getIs_money_house() {
            return is_money_house;
        }

        public void setIs_money_house(String is_money_house) {
            this.is_money_house = is_money_house;
        }

        public String getIstag() {
            return istag;
        }

        public void setIstag(String istag) {
            this.istag = istag;
        }
    }
}
