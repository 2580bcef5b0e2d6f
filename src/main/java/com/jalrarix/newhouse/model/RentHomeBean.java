/*
 * Models the rental channel's home page as a tree of beans bound with Gson. The outer object holds
 * an icon block, headline and floating advert lists, a big-area block, a recommended-house block,
 * a rental-house block and a services block. Each block wrapper pairs a show flag with a list of
 * typed items. The list variant also carries a module title and the jump type of its "more"
 * button. @SerializedName binds snake_case JSON keys to camelCase fields, and unannotated fields
 * match keys spelled exactly like them. Two item types also offer their float rent, price or area
 * as text, routed through StringUtils.subZeroAndDot.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.newhouse.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 租房频道 -- 首页bean
 */
public class RentHomeBean implements Serializable {

    /**
     * Icons arrive inside a wrapper with a show flag, while advert and floatAdvert are bare lists.
     * A JSON key that is absent leaves its field null, so each block needs a null check before
     * use.
     */
    private RentHomeSubBean<IconInfo> icon; //频道icon
    private List<AdvertInfo> advert; //头条
    /**
     * Bound to the JSON key float_advert. Renaming the Java field keeps binding intact, but
     * changing the annotation value does not.
     */
    @SerializedName("float_advert")
    private List<AdvertInfo> floatAdvert;   //浮动广告
    /**
     * bigArea and rentServices share the BigAreaInfo item type, so any change to BigAreaInfo
     * affects both blocks.
     */
    @SerializedName("big_area")
    private RentHomeSubBean<BigAreaInfo> bigArea; //大版块
    /**
     * recommend and rentHouse use the list variant of the wrapper, which adds a title and a
     * more-button jump type to the show flag and items.
     */
    private RentHomeSubListBean<RecommendHouseInfo> recommend; //精品推荐
    @SerializedName("rent_house")
    private RentHomeSubListBean<RentHouseInfo> rentHouse; //租房列表
    @SerializedName("rent_services")
    private RentHomeSubBean<BigAreaInfo> rentServices;

    public RentHomeSubBean<IconInfo> getIcon() {
        return icon;
    }

    public void setIcon(RentHomeSubBean<IconInfo> icon) {
        this.icon = icon;
    }

    public List<AdvertInfo> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertInfo> advert) {
        this.advert = advert;
    }

    public List<AdvertInfo> getFloatAdvert() {
        return floatAdvert;
    }

    public void setFloatAdvert(List<AdvertInfo> floatAdvert) {
        this.floatAdvert = floatAdvert;
    }

    public RentHomeSubBean<BigAreaInfo> getBigArea() {
        return bigArea;
    }

    public void setBigArea(RentHomeSubBean<BigAreaInfo> bigArea) {
        this.bigArea = bigArea;
    }
    
    public RentHomeSubListBean<RecommendHouseInfo> getRecommend() {
        return recommend;
    }

    public void setRecommend(RentHomeSubListBean<RecommendHouseInfo> recommend) {
        this.recommend = recommend;
    }

    public RentHomeSubListBean<RentHouseInfo> getRentHouse() {
        return rentHouse;
    }

    public void setRentHouse(RentHomeSubListBean<RentHouseInfo> rentHouse) {
        this.rentHouse = rentHouse;
    }

    public RentHomeSubBean<BigAreaInfo> getRentServices() {
        return rentServices;
    }

    public void setRentServices(RentHomeSubBean<BigAreaInfo> rentServices) {
        this.rentServices = rentServices;
    }

    /**
     * A non-static inner generic class, so code outside needs an enclosing RentHomeBean instance
     * to construct it. Java serialization of a wrapper also writes that enclosing instance. Gson
     * reads the concrete T from each field's declared generic type, such as IconInfo for icon, and
     * builds the items as that class.
     */
    public class RentHomeSubBean<T> implements Serializable{
        /**
         * An int, so a missing show key leaves 0, which the comment's codes read as not shown.
         */
        private int show; //是否展示该模块 0-不展示 1-展示
        /**
         * May be null or empty even when show is 1; nothing here ties the flag to the list's
         * contents.
         */
        private List<T> info; //模块内容

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public List<T> getInfo() {
            return info;
        }

        public void setInfo(List<T> info) {
            this.info = info;
        }
    }

    /**
     * The only static nested type in this class, so it can be created without a RentHomeBean
     * instance, unlike the inner classes below.
     */
    public static class IconInfo implements Serializable{
        @SerializedName("icon_name")
        private String iconName; //icon名称
        @SerializedName("icon_img")
        private String iconImg;  //icon图片url
        /**
         * Read into an int here, while AdvertInfo and BigAreaInfo keep the same jump_type key as a
         * String. Comparisons therefore differ by type: 1 here versus "1" there.
         */
        @SerializedName("jump_type")
        private int jumpType; //0 无跳转 1网页 2app内部 3红包
        @SerializedName("jump_url")
        private String jumpUrl; //跳转链接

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
    }
    
    /**
     * An inner class whose jump type is text; all five fields are bound to snake_case keys by
     * their annotations.
     */
    public class AdvertInfo implements Serializable{
        @SerializedName("advert_url")
        private String advertUrl;
        @SerializedName("jump_type")
        private String jumpType;
        @SerializedName("advert_img")
        private String advertImg;

        @SerializedName("advert_name")
        private String advertName;
        @SerializedName("advert_url_title")
        private String advertUrlTitle;

        public String getAdvertUrl() {
            return advertUrl;
        }

        public void setAdvertUrl(String advertUrl) {
            this.advertUrl = advertUrl;
        }

        public String getAdvertImg() {
            return advertImg;
        }

        public void setAdvertImg(String advertImg) {
            this.advertImg = advertImg;
        }

        public String getAdvertName() {
            return advertName;
        }

        public void setAdvertName(String advertName) {
            this.advertName = advertName;
        }

        public String getAdvertUrlTitle() {
            return advertUrlTitle;
        }

        public void setAdvertUrlTitle(String advertUrlTitle) {
            this.advertUrlTitle = advertUrlTitle;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }
    }
    
    /**
     * Besides the jump fields, this type carries a name, a description, an image, a background and
     * two colour strings. All of them are text, with no parsing or validation here.
     */
    public class BigAreaInfo implements Serializable{
        @SerializedName("icon_name")
        private String iconName;
        @SerializedName("icon_desc")
        private String iconDesc;
        @SerializedName("icon_img")
        private String iconImg;
        @SerializedName("jump_type")
        private  String jumpType;
        @SerializedName("jump_url")
        private String jumpUrl;
        @SerializedName("jump_url_title")
        private String jumpUrlTitle;
        @SerializedName("icon_background")
        private String iconBackground;

        /**
         * The annotation value equals the field name, so it binds the same key the default would.
         * It also keeps the key fixed if the field is later renamed.
         */
        @SerializedName("bigWord_color")
        private String bigWord_color; //图标文字颜色值
        @SerializedName("smallWord_color")
        private String smallWord_color; //描述文字颜色值

        public String getIconDesc() {
            return iconDesc;
        }

        public void setIconDesc(String iconDesc) {
            this.iconDesc = iconDesc;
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

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getJumpUrlTitle() {
            return jumpUrlTitle;
        }

        public void setJumpUrlTitle(String jumpUrlTitle) {
            this.jumpUrlTitle = jumpUrlTitle;
        }

        public String getIconBackground() {
            return iconBackground;
        }

        public void setIconBackground(String iconBackground) {
            this.iconBackground = iconBackground;
        }

        public String getBigWord_color() {
            return bigWord_color;
        }

        public void setBigWord_color(String bigWord_color) {
            this.bigWord_color = bigWord_color;
        }

        public String getSmallWord_color() {
            return smallWord_color;
        }

        public void setSmallWord_color(String smallWord_color) {
            this.smallWord_color = smallWord_color;
        }
    }

    /**
     * Extends the inner wrapper, so it inherits show and info together with their getters. Gson
     * binds inherited fields too, so one JSON object fills show, info, module_title and
     * more_jump_type. Being an inner class itself, it also needs an enclosing RentHomeBean.
     */
    public class RentHomeSubListBean<T> extends RentHomeSubBean<T>{
        @SerializedName("module_title")
        private String moduleTitle;     //房源标题 精品租房
        @SerializedName("more_jump_type")
        private int moreJumpType;  // 「更多」按钮的跳转类型 0 本地跳转 1网页 2红包

        public int getMoreJumpType() {
            return moreJumpType;
        }

        public void setMoreJumpType(int moreJumpType) {
            this.moreJumpType = moreJumpType;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }
    }
    
    /**
     * Declares no fields or methods, so an instance carries nothing but its type.
     */
    public class HouseInfo implements Serializable{
        
    }
    
    public class RentHouseInfo implements Serializable{
        private String id;
        /**
         * The field and its JSON key are spelled infotype, but the accessors are getInfoType and
         * setInfoType. Gson goes by the field, so the accessor spelling does not affect binding.
         */
        private String infotype; //是公寓还是整租 1 整租 2 公寓
        /**
         * Bound from the key pic1, while the Java side calls it imageUrl.
         */
        @SerializedName("pic1")
        private String imageUrl;
        private String blockshowname; //小区名
        private String room; //房间数
        private String hall; //厅数
        private String district; //区域名称
        private String street; //板块名称
        /**
         * buildarea and price are floats, so a missing key leaves 0.0. Because a float keeps only
         * about seven significant digits, 12345678.9 is stored as 12345679.
         */
        private float buildarea;
        private float price;
        @SerializedName("priceunit")
        private int priceUnit;  //价格单位 0 万 1 元/㎡ 2 元

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBlockshowname() {
            return blockshowname;
        }

        public void setBlockshowname(String blockshowname) {
            this.blockshowname = blockshowname;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getHall() {
            return hall;
        }

        public void setHall(String hall) {
            this.hall = hall;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public float getBuildarea() {
            return buildarea;
        }

        /**
         * Converts the float with String.valueOf before passing it to StringUtils.subZeroAndDot.
         * The helper therefore receives "89.0" for 89 and "1.2345679E7" for 12345678.9, since
         * Float.toString switches to exponent form from 10 million up.
         */
        public String getBuilAreaString(){
            return StringUtils.subZeroAndDot(String.valueOf(buildarea));
        }
        
        public void setBuildarea(float buildarea) {
            this.buildarea = buildarea;
        }

        public float getPrice() {
            return price;
        }

        /**
         * Same conversion as the area text: a price of 4500 reaches the helper as "4500.0", and a
         * price never set reaches it as "0.0".
         */
        public String getPriceString(){
            return StringUtils.subZeroAndDot(String.valueOf(price));
        }
        
        public void setPrice(float price) {
            this.price = price;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(int priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getInfoType() {
            return infotype;
        }

        public void setInfoType(String infotype) {
            this.infotype = infotype;
        }
    }
    
    /**
     * Binds snake_case keys to camelCase fields. rent and acreage carry no annotation, so they
     * bind to keys named rent and acreage.
     */
    public class RecommendHouseInfo implements Serializable{
        @SerializedName("rent_intro")
        private String rentUnitStr; //价格单位
        private float rent;
        private float acreage;
        @SerializedName("h_id")
        private String hId;
        @SerializedName("r_id")
        private String rId;
        @SerializedName("l_id")
        private String lId;
        @SerializedName("city")
        private String city; //帮助跳转客源详情的key值
        @SerializedName("list_images")
        private String imageUrl;
        @SerializedName("house_comefrom")
        private String houseComeFrom;  //0：自有房源 1：宾客房源
        @SerializedName("xiaoqu_name")
        private String xiaoquName; //小区名称
        /**
         * The annotation value matches the field name, so the key room binds the same way it would
         * without it.
         */
        @SerializedName("room")  //户型："1"
        private String room;
        @SerializedName("hall")
        private String hall;
        
        //小区地理位置信息
        @SerializedName("xiaoqu_info")
        private CellInfo cellInfo;

        public String gethId() {
            return hId;
        }

        public void sethId(String hId) {
            this.hId = hId;
        }

        public String getrId() {
            return rId;
        }

        public void setrId(String rId) {
            this.rId = rId;
        }

        public String getHouseComeFrom() {
            return houseComeFrom;
        }

        public void setHouseComeFrom(String houseComeFrom) {
            this.houseComeFrom = houseComeFrom;
        }

        public String getlId() {
            return lId;
        }

        public void setlId(String lId) {
            this.lId = lId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getXiaoquName() {
            return xiaoquName;
        }

        public void setXiaoquName(String xiaoquName) {
            this.xiaoquName = xiaoquName;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getHall() {
            return hall;
        }

        public void setHall(String hall) {
            this.hall = hall;
        }

        /**
         * cellInfo comes from the nested JSON object xiaoqu_info. When that key is absent it stays
         * null, so district and street lookups must check it first.
         */
        public CellInfo getCellInfo() {
            return cellInfo;
        }

        public void setCellInfo(CellInfo cellInfo) {
            this.cellInfo = cellInfo;
        }

        public float getAcreage() {
            return acreage;
        }

        /**
         * Passes String.valueOf(acreage) to StringUtils.subZeroAndDot; an area of 60 arrives there
         * as "60.0".
         */
        public String getAcreageString(){
            return StringUtils.subZeroAndDot(String.valueOf(acreage));
        }
        
        public void setAcreage(float acreage) {
            this.acreage = acreage;
        }

        public float getRent() {
            return rent;
        }

        /**
         * Same conversion for rent, so 3200 reaches the helper as "3200.0". The unit text is kept
         * separately in rentUnitStr, bound from rent_intro.
         */
        public String getRentString(){
            return StringUtils.subZeroAndDot(String.valueOf(rent));
        }
        
        public void setRent(float rent) {
            this.rent = rent;
        }

        public String getRentUnitStr() {
            return rentUnitStr;
        }

        public void setRentUnitStr(String rentUnitStr) {
            this.rentUnitStr = rentUnitStr;
        }
    }
    
    /**
     * An inner class holding the district and street names bound from xdistrict_name and
     * xstreet_name, each a plain string that may be null when its key is absent.
     */
    public class CellInfo implements Serializable{
        @SerializedName("xdistrict_name")
        private String xDistrictName; //行政区
        @SerializedName("xstreet_name")
        private String xStreetName; //板块

        public String getxDistrictName() {
            return xDistrictName;
        }

        public void setxDistrictName(String xDistrictName) {
            this.xDistrictName = xDistrictName;
        }

        public String getxStreetName() {
            return xStreetName;
        }

        public void setxStreetName(String xStreetName) {
            this.xStreetName = xStreetName;
        }
    }
}
