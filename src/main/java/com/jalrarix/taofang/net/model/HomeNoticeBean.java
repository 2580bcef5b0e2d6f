package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HomeNoticeBean implements Serializable {
    private List<HomeAllNotice> list;

    public List<HomeAllNotice> getList() {
        return list;
    }

    public static class HomeAllNotice implements Serializable {
        private boolean empty;
        private List<String> houses;
        private String coverUrl;
        private String title;
        private String timeTag;
        private String summary;

        public boolean isEmpty() {
            return empty;
        }

        public List<String> getHouses() {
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
        }
    }
}
