/*
 * Holds house card form data: an intent type, lists of chosen areas, rooms, floors, build years,
 * preferences and tags, a price range as Strings, a remark, and a selectList of Select groups.
 * Only intentType and selectList have setters. Each Select pairs a distLine label with Sub entries
 * whose id and name are fixed when constructed. CheckHouseCardInfo is an inner class with an
 * isHouseCard flag and a smaller set of card fields, and Area holds only a tag_id.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HouseCardInfo implements Serializable {
    /**
     * An int that defaults to 0 and can be changed through setIntentType.
     */
    private int intentType;
    private List<HouseCardInfo.Select> selectList;
    private List<String> intentArea;
    private List<String> room;
    private String infoType;
    private List<String> floor;
    private List<String> buildYear;
    private List<String> preferences;
    /**
     * Holds Area objects here, while HouseCardBean.HouseCard and CheckHouseCardInfo keep area as a
     * list of Strings.
     */
    private List<Area> area;
    private List<String> tag;
    private String minPrice;
    private String maxPrice;
    private String remark;

    public int getIntentType() {
        return intentType;
    }

    public List<HouseCardInfo.Select> getSelectList() {
        return selectList;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public List<String> getIntentArea() {
        return intentArea;
    }

    public List<String> getRoom() {
        return room;
    }

    public String getInfoType() {
        return infoType;
    }

    public List<String> getFloor() {
        return floor;
    }

    public List<String> getBuildYear() {
        return buildYear;
    }

    public List<String> getPreferences() {
        return preferences;
    }

    public List<Area> getArea() {
        return area;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getRemark() {
        return remark;
    }

    /** Inner (not static): the profile builds its default as new HouseCardInfo().new CheckHouseCardInfo(0). */
    public class CheckHouseCardInfo implements Serializable {
        /**
         * The only field here with a setter; it is set by the constructor and by setIsHouseCard.
         */
        private int isHouseCard;
        private List<String> intentArea;
        private String minPrice;
        private String maxPrice;
        private List<String> area;

        /**
         * Sets only isHouseCard; intentArea, minPrice, maxPrice, area and updateTime stay null.
         */
        public CheckHouseCardInfo(int isHouseCard) {
            this.isHouseCard = isHouseCard;
        }

        public List<String> getIntentArea() {
            return intentArea;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public List<String> getArea() {
            return area;
        }

        public void setIsHouseCard(int isHouseCard) {
            this.isHouseCard = isHouseCard;
        }

        public int getIsHouseCard() {
            return isHouseCard;
        }
        private String updateTime;

        public String getUpdateTime() {
            return updateTime;
        }
    }

    public static class Select implements Serializable {
        private String distLine;
        private List<HouseCardInfo.Select.Sub> subList;

        /**
         * Stores both arguments as given, so a null list stays null and later changes to the
         * passed list show through getSubList.
         */
        public Select(String distLine, List<HouseCardInfo.Select.Sub> subList) {
            this.distLine = distLine;
            this.subList = subList;
        }

        public String getDistLine() {
            return distLine;
        }

        public List<HouseCardInfo.Select.Sub> getSubList() {
            return subList;
        }

        public static class Sub implements Serializable {
            private String id;
            private String name;

            /**
             * Once built, a Sub does not change: its id and name are set only here and have no
             * setters.
             */
            public Sub(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Holds only tag_id, with no setter, so it is filled from outside.
     */
    public static class Area implements Serializable {
        private String tag_id;

        public String getTag_id() {
            return tag_id;
        }
    }

    /**
     * Replaces the whole selectList with the given reference; no method adds a single group.
     */
    public void setSelectList(List<Select> selectList) {
        this.selectList = selectList;
    }
}
