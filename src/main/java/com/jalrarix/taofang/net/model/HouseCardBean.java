/*
 * Combines three parts of a house card response: ad modules, a house card, and a recommended house
 * list. Each AdModule has a type and a title and holds HouseCardAd entries, each with a picture,
 * jump, href, xcx_appid and xcx_href. HouseCard keeps its price bounds as Strings alongside
 * several String lists of chosen values. RecommendHouseList pairs an int total with a list of
 * SecondHouse items. No field has a setter, so everything is null or 0 until it is filled from
 * outside.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.SecondHouse;

import java.io.Serializable;

import java.util.List;

public class HouseCardBean implements Serializable {
    private List<HouseCardBean.AdModule> adModule;
    private HouseCardBean.HouseCard houseCard;
    private HouseCardBean.RecommendHouseList recommendHouseList;

    public List<HouseCardBean.AdModule> getAdModule() {
        return adModule;
    }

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

        /**
         * Each ad carries several possible targets, jump, href, and xcx_appid with xcx_href, and
         * this class does not choose between them.
         */
        public static class HouseCardAd implements Serializable {
            private String pic;
            private String jump;
            private String href;
            private String xcx_appid;
            private String xcx_href;

            public String getPic() {
                return pic;
            }

            public String getJump() {
                return jump;
            }

            public String getHref() {
                return href;
            }

            public String getXcx_appid() {
                return xcx_appid;
            }

            public String getXcx_href() {
                return xcx_href;
            }
        }
    }

    public static class HouseCard implements Serializable {
        /**
         * Both bounds are Strings, so comparing a range needs parsing first, and either one may be
         * null.
         */
        private String minPrice;
        private String maxPrice;
        private List<String> room;
        private List<String> intentArea;
        private List<String> area;
        private List<String> tag;
        private List<String> floor;
        private List<String> preferences;
        private List<String> buildYear;
        private String remark;
        private String updateTime;

        public String getMinPrice() {
            return minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public List<String> getRoom() {
            return room;
        }

        public List<String> getIntentArea() {
            return intentArea;
        }

        public List<String> getArea() {
            return area;
        }

        public List<String> getTag() {
            return tag;
        }

        public List<String> getFloor() {
            return floor;
        }

        public List<String> getPreferences() {
            return preferences;
        }

        public List<String> getBuildYear() {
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
        /**
         * An int kept apart from list; nothing here ties it to list.size(), and it reads as 0 when
         * unset.
         */
        private int total;

        public int getTotal() {
            return total;
        }
        private List<SecondHouse> list;

        public List<SecondHouse> getList() {
            return list;
        }
    }
}
