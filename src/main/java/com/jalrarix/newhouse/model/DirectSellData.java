/*
 * Holds a list of direct-sale housing entries plus a share link, with two nested types. Each
 * DirectSellHouse describes one development: prices, area, contacts, timing and a list of unit
 * layouts. Each MainUnit describes one layout: its picture, price and tags. Both nested types are
 * non-static, so building one needs an enclosing instance, as in data.new DirectSellHouse() and
 * then house.new MainUnit().
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a DirectSellData also writes its list, which pulls in each house, its units and the
 * House types they reference. Those must all be Serializable too, or the write fails with
 * NotSerializableException.
 */
public class DirectSellData implements Serializable {

    /**
     * Stays null until setList runs. getList returns the stored reference itself, so edits made
     * through it change this object.
     */
    private List<DirectSellHouse> list;

    /**
     * Every new instance starts with a preset share link. setShareUrl replaces it, including with
     * null.
     */
    private String shareUrl = "http://m.estate.example/index.php?m=home&c=newhouse&a=directselling&city=nj";

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<DirectSellHouse> getList() {
        return list;
    }

    public void setList(List<DirectSellHouse> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing DirectSellData.
     * It implements Serializable, so Java serialization writes that enclosing instance with it.
     */
    public class DirectSellHouse implements Serializable {
        /**
         * cardInfo, user and userList reuse nested types of House, so changes to those types
         * change what these entries carry.
         */
        private House.CardInfo cardInfo;

        public String getVrshow() {
            return vrshow;
        }

        public void setVrshow(String vrshow) {
            this.vrshow = vrshow;
        }

        public int getIsVrHouse() {
            return isVrHouse;
        }

        public void setIsVrHouse(int isVrHouse) {
            this.isVrHouse = isVrHouse;
        }

        public String getImshow() {
            return imshow;
        }

        public void setImshow(String imshow) {
            this.imshow = imshow;
        }

        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

        /**
         * id and newHouseId are separate string fields with separate setters, and nothing here
         * ties one to the other.
         */
        private String id;
        private String acreageArea;
        private List<MainUnit> mainUnit;
        private String newHouseId;
        private String description;
        /**
         * Holds both a single user and a userList. The setters keep them apart and nothing copies
         * one into the other.
         */
        private House.HouseHgs.Entity user;
        /**
         * Prices and areas (priceArea, avgPrice, acreageArea, selfPrice) are strings, so no
         * arithmetic or formatting happens in this class.
         */
        private String priceArea;
        private String tags;
        private String housesName;
        private String channel;
        private String districtId;
        private String districtName;
        private String avgPrice;
        private String hxnav;
        /**
         * Starts false for every new entry and changes only through setExpand. isExpand() reports
         * it.
         */
        private boolean isExpand = false;
        private String coverImgUrl;
        /**
         * Stays null until set, so callers see an empty list and a missing list as different
         * states.
         */
        private List<House.HouseHgs.Entity> userList;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<House.HouseHgs.Entity> getUserList() {
            return userList;
        }

        public void setUserList(List<House.HouseHgs.Entity> userList) {
            this.userList = userList;
        }

        public House.CardInfo getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(House.CardInfo cardInfo) {
            this.cardInfo = cardInfo;
        }

        private String imshow;
        /**
         * An int rather than a boolean, so callers test its value. It reads 0 when never set.
         */
        private int isVrHouse;
        private String vrshow;//全景看房地址

        private String selfPrice;

        public long getDeEndTime() {
            return deEndTime;
        }

        public void setDeEndTime(long deEndTime) {
            this.deEndTime = deEndTime;
        }

        public long getDeStartTime() {
            return deStartTime;
        }

        public void setDeStartTime(long deStartTime) {
            this.deStartTime = deStartTime;
        }

        /**
         * Raw longs, with no unit or ordering enforced here. Both read 0 when never set.
         */
        private long deEndTime;
        private long deStartTime;

        public String getHxnav() {
            return hxnav;
        }

        public void setHxnav(String hxnav) {
            this.hxnav = hxnav;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public String getAcreageArea() {
            return acreageArea;
        }

        public void setAcreageArea(String acreageArea) {
            this.acreageArea = acreageArea;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getHousesName() {
            return housesName;
        }

        public void setHousesName(String housesName) {
            this.housesName = housesName;
        }

        public String getNewHouseId() {
            return newHouseId;
        }

        public void setNewHouseId(String newHouseId) {
            this.newHouseId = newHouseId;
        }

        public String getPriceArea() {
            return priceArea;
        }

        public void setPriceArea(String priceArea) {
            this.priceArea = priceArea;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public House.HouseHgs.Entity getUser() {
            return user;
        }

        public void setUser(House.HouseHgs.Entity user) {
            this.user = user;
        }

        public List<MainUnit> getMainUnit() {
            return mainUnit;
        }

        public void setMainUnit(List<MainUnit> mainUnit) {
            this.mainUnit = mainUnit;
        }


        /**
         * Declared Serializable and is an inner class, so serializing an instance also writes
         * the outer DirectSellHouse.
         */
        public class MainUnit implements Serializable {
            private String unitDesc;
            private String unitId;
            private String unitName;
            private String unitPic;
            private String unitTingshi;
            /**
             * Like the other layout fields, the total price is a string kept exactly as set.
             */
            private String unitTotalPrice;
            /**
             * Held in unitTag but exposed only through getPic_tag_arr and setPic_tag_arr. There is
             * no getUnitTag, so a search by the field's name will not find its accessors.
             */
            private List<NewHouseTitle> unitTag;

            public String getUnitTotalPrice() {
                return unitTotalPrice;
            }

            public void setUnitTotalPrice(String unitTotalPrice) {
                this.unitTotalPrice = unitTotalPrice;
            }

            public String getUnitDesc() {
                return unitDesc;
            }

            public void setUnitDesc(String unitDesc) {
                this.unitDesc = unitDesc;
            }

            /**
             * Returns the same list reference that unitTag holds.
             */
            public List<NewHouseTitle> getPic_tag_arr() {
                return unitTag;
            }

            public void setPic_tag_arr(List<NewHouseTitle> unitTag) {
                this.unitTag = unitTag;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitPic() {
                return unitPic;
            }

            public void setUnitPic(String unitPic) {
                this.unitPic = unitPic;
            }

            public String getUnitTingshi() {
                return unitTingshi;
            }

            public void setUnitTingshi(String unitTingshi) {
                this.unitTingshi = unitTingshi;
            }
        }
    }
}
