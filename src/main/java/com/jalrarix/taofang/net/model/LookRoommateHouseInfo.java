/*
 * Holds one shared-rental listing as Gson fills it from JSON. Fields with @SerializedName take
 * that key; the rest (share_type, price, title, price_str, special_icons) are matched by their own
 * field names. The nested CardInfo object is read from the "IM_info" key. Some getters swap a null
 * field for a default and write it back, so after the first read the field itself is no longer
 * null, while the other getters return null when the key was missing. isCollected turns the string
 * flag isCollect into a boolean.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookRoommateHouseInfo implements Serializable {
    @SerializedName("house_id")
    private String house_id;
    /**
     * No annotation here, so Gson matches the JSON key "share_type" by the field name; renaming
     * the field would change the key it reads.
     */
    private String share_type;
    @SerializedName("block_name")
    private String blockName;//小区名
    private String price;//价格
    private String title;//标题
    /**
     * Kept apart from price, and unlike getPrice its getter has no null default.
     */
    private String price_str;
    @SerializedName("room")
    private String room;//几室合租
    @SerializedName("sex_condition")
    private String sexCondition;//性别要求
    @SerializedName("house_pics")
    private List<String> housePics;//图片
    @SerializedName("subway_distance")
    private String subwayDistance;//地铁距离
    @SerializedName("view_num")
    private String viewNum;//浏览人数
    @SerializedName("publish_time")
    private String publishTime;//发布时间
    /**
     * Kept as the raw string from the server; isCollected reads it as a boolean.
     */
    @SerializedName("is_collect")
    private String isCollect;//是否已收藏0否1是
    private List<String> special_icons;
    @SerializedName("IM_info")
    private CardInfo cardInfo;

    public String getShare_type() {
        return share_type;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public List<String> getSpecial_icons() {
        return special_icons;
    }

    public void setSpecial_icons(List<String> special_icons) {
        this.special_icons = special_icons;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null price becomes "" and is stored back, so callers can append or compare the result
     * without a null check.
     */
    public String getPrice() {
        if (price == null) {
            price = "";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSexCondition() {
        return sexCondition;
    }

    public void setSexCondition(String sexCondition) {
        this.sexCondition = sexCondition;
    }

    /**
     * A missing picture list is replaced by a new empty ArrayList held in the field, so the result
     * is never null and items added to it stay on this object.
     */
    public List<String> getHousePics() {
        if (housePics == null) {
            housePics = new ArrayList<>();
        }
        return housePics;
    }

    public void setHousePics(List<String> housePics) {
        this.housePics = housePics;
    }

    public String getSubwayDistance() {
        return subwayDistance;
    }

    public void setSubwayDistance(String subwayDistance) {
        this.subwayDistance = subwayDistance;
    }

    /**
     * Defaults to "0" instead of "", so a missing count still shows as a number.
     */
    public String getViewNum() {
        if (viewNum == null) {
            viewNum = "0";
        }
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Only the exact string "1" gives true; null, "0" or any other text gives false. Calling
     * equals on the literal means a null isCollect does not throw.
     */
    public boolean isCollected() {
        if ("1".equals(isCollect)) {
            return true;
        }
        return false;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    /**
     * Returns null when the JSON had no "IM_info" object; no default is made here.
     */
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Built from the "IM_info" object with keys equal to the field names. Every getter except
     * getAccid and getCity turns null into "" and stores it, so those two can still return null.
     */
    public class CardInfo implements Serializable {
        private String accid;
        private String type;
        private String apartment;
        private String price;
        private String cpUrl;
        private String houseTitle;
        private String coverPic;
        private String houseId;
        private String city;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getPrice() {
            if (price == null) {
                price = "";
            }
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            if (type == null) {
                type = "";
            }
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApartment() {
            if (apartment == null) {
                apartment = "";
            }
            return apartment;
        }

        public void setApartment(String apartment) {
            this.apartment = apartment;
        }

        public String getCpUrl() {
            if (cpUrl == null) {
                cpUrl = "";
            }
            return cpUrl;
        }

        public void setCpUrl(String cpUrl) {
            this.cpUrl = cpUrl;
        }

        public String getHouseTitle() {
            if (houseTitle == null) {
                houseTitle = "";
            }
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getCoverPic() {
            if (coverPic == null) {
                coverPic = "";
            }
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getHouseId() {
            if (houseId == null) {
                houseId = "";
            }
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
