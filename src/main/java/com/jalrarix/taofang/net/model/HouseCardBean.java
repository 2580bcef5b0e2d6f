package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HouseCardBean implements Serializable {
    private List<HouseCardBean.AdModule> adModule;
    private HouseCardBean.HouseCard houseCard;
    private HouseCardBean.RecommendHouseList recommendHouseList;

    public List<HouseCardBean.AdModule> getAdModule() {
        return adModule;
    }
    public AdModule AdModule;

    public HouseCardBean.HouseCard getHouseCard() {
        return houseCard;
    }

    public HouseCardBean.RecommendHouseList getRecommendHouseList() {
        return recommendHouseList;
    }

    public static class AdModule implements Serializable {
        private String adType;
        private String title;
        private List<HouseCardBean.AdModule.HouseCardAd> list;

        public String getAdType() {
            return adType;
        }

        public String getTitle() {
            return title;
        }

        public List<HouseCardBean.AdModule.HouseCardAd> getList() {
            return list;
        }
        public String HouseCardAd;

        public static class HouseCardAd implements Serializable {
        }
    }

    public static class HouseCard implements Serializable {
        private String minPrice;
        private String maxPrice;
        private String room;
        private String intentArea;
        private String area;
        private String tag;
        private String floor;
        private String preferences;
        private String buildYear;
        private String remark;
        private String updateTime;

        public String getMinPrice() {
            return minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getRoom() {
            return room;
        }

        public String getIntentArea() {
            return intentArea;
        }

        public String getArea() {
            return area;
        }

        public String getTag() {
            return tag;
        }

        public String getFloor() {
            return floor;
        }

        public String getPreferences() {
            return preferences;
        }

        public String getBuildYear() {
            return buildYear;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    public static class RecommendHouseList implements Serializable {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
