/*
 * Holds the home notice feed as a list of HomeAllNotice entries. Each entry has a cover URL,
 * title, time tag, summary, an empty flag and a list of HouseNotice items. Each HouseNotice keeps
 * the house id, channel, name, district, price, intro and picture as Strings, plus a public
 * projectpinyin field. Everything except projectpinyin is read-only.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HomeNoticeBean implements Serializable {
    private List<HomeAllNotice> list;

    public List<HomeAllNotice> getList() {
        return list;
    }

    public static class HomeAllNotice implements Serializable {
        /**
         * A stored flag read by isEmpty and not computed from houses, so an entry can report empty
         * while houses still has items, or the other way round.
         */
        private boolean empty;
        private List<HomeNoticeBean.HomeAllNotice.HouseNotice> houses;
        private String coverUrl;
        private String title;
        private String timeTag;
        private String summary;

        public boolean isEmpty() {
            return empty;
        }

        public List<HomeNoticeBean.HomeAllNotice.HouseNotice> getHouses() {
            return houses;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTimeTag() {
            return timeTag;
        }

        public String getSummary() {
            return summary;
        }

        public static class HouseNotice implements Serializable {
            private String houseid;
            private String channel;
            private String housename;
            private String housedist;
            private String houseprice;
            private String houseintro;
            private String pic;
            /**
             * Public with no getter, unlike the private fields next to it.
             */
            public String projectpinyin;

            public String getHouseid() {
                return houseid;
            }

            public String getChannel() {
                return channel;
            }

            public String getHousename() {
                return housename;
            }

            public String getHousedist() {
                return housedist;
            }

            public String getHouseprice() {
                return houseprice;
            }

            public String getHouseintro() {
                return houseintro;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
