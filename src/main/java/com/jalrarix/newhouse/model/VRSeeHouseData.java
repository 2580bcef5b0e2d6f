/*
 * Holds a list of VrSeeHouse entries together with a share address, and each entry carries price,
 * area, district and user fields plus a list of MainUnit entries. The classes only store values.
 * Every getter returns its field as it stands, so lists and nested objects stay null until the
 * matching setter is called. VrSeeHouse and MainUnit are non-static inner classes, so each
 * MainUnit is tied to a VrSeeHouse and each VrSeeHouse to a VRSeeHouseData. Serializing an entry
 * therefore also writes the objects that enclose it.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class VRSeeHouseData implements Serializable {
    /**
     * Null until setList is called. The getter hands back this same list, so changes made through
     * it show up in this object.
     */
    private List<VrSeeHouse> list;
    /**
     * Starts with a fixed address, so getShareUrl returns it even when nothing was set.
     * setShareUrl replaces it outright, and null is accepted.
     */
    private String shareUrl = "http://m.estate-portal.example/index.php?m=home&c=newhouse&a=directselling&city=nj";

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<VrSeeHouse> getList() {
        return list;
    }

    public void setList(List<VrSeeHouse> list) {
        this.list = list;
    }

    /**
     * Being an inner class, an instance can only be created through an enclosing object, e.g.
     * data.new VrSeeHouse(), and it keeps a reference to that object.
     */
    public class VrSeeHouse implements Serializable {
        /**
         * selfPrice, avgPrice, acreageArea and priceArea are strings kept exactly as set, and no
         * parsing or arithmetic happens here.
         */
        private String selfPrice;
        private String acreageArea;
        private String avgPrice;
        private String channel;
        private String districtId;
        private String districtName;
        private String housesName;
        private String newHouseId;
        private String priceArea;
        private String tags;
        private String id;
        private String description;
        /**
         * user holds one House.HouseHgs.Entity while userList holds a list of the same type. The
         * two are set and read independently, and nothing here keeps them in step.
         */
        private House.HouseHgs.Entity user;
        private String vrshow;
        /**
         * An int rather than a boolean, defaulting to 0 when never set; this class gives no
         * meaning to its values.
         */
        private int isVrHouse;
        private String imshow;
        /**
         * Both times are plain longs that read 0 when never set, and this class does not check
         * that deStartTime comes before deEndTime.
         */
        private long deStartTime;
        private long deEndTime;
        private House.CardInfo cardInfo;
        private String hxnav;
        private List<MainUnit> mainUnit;
        private List<House.HouseHgs.Entity> userList;
        /**
         * Starts false and is exposed through isExpand and setExpand, so its bean property name is
         * expand. It is not transient, so a serialized entry keeps this flag.
         */
        private boolean isExpand = false;
        private String coverImgUrl;

        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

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

        /**
         * Returns the stored list or null, so callers iterating it must handle null.
         */
        public List<MainUnit> getMainUnit() {
            return mainUnit;
        }

        public void setMainUnit(List<MainUnit> mainUnit) {
            this.mainUnit = mainUnit;
        }

        /**
         * Inner class of VrSeeHouse, so an instance needs an enclosing entry, e.g. house.new
         * MainUnit(), and serializing it also writes that entry.
         */
        public class MainUnit implements Serializable {
            private String unitName;
            /**
             * unitTotalPrice, unitDesc and unitTingshi are stored as given strings and nothing
             * here parses or formats them.
             */
            private String unitTotalPrice;
            private String unitDesc;
            private String unitPic;
            private String unitTingshi;
            private String unitId;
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
             * This getter and setter pair is named pic_tag_arr but reads and writes unitTag. Code
             * that goes by accessor names sees the list as pic_tag_arr, while code that goes by
             * field names sees unitTag.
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
