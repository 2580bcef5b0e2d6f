/*
 * Models a list response made of an integer dataline and a list of FbsItem entries. Each FbsItem
 * describes one news item: id, title, an is_fbs flag, a publish value, source, image and an
 * optional QaData.QaItem detail. FbsItem extends FbsBase and supplies its hasNoMore accessors, so
 * code that only knows FbsBase can set and read that flag on these items. Nothing here parses or
 * validates data; each setter stores what it is given.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class JxData {
    private int dataline;

    private List<FbsItem> lists;

    public int getDataline() {
        return dataline;
    }

    public void setDataline(int dataline) {
        this.dataline = dataline;
    }

    public List<FbsItem> getLists() {
        return lists;
    }

    public void setLists(List<FbsItem> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "JxData{" +
                "dataline=" + dataline +
                ", lists=" + lists +
                '}';
    }

    /**
     * Each item keeps its own hasNoMore flag, and isHasNoMore and getHasNoMore both return that
     * same field.
     */
    public static class FbsItem extends FbsBase {

        private String news_id;
        private String title;
        private int is_fbs;
        /**
         * Stored as an int, so only values up to Integer.MAX_VALUE fit.
         */
        private int pub_date;
        private String source;
        private String image;
        private boolean hasNoMore;
        private QaData.QaItem detail;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_fbs() {
            return is_fbs;
        }

        public void setIs_fbs(int is_fbs) {
            this.is_fbs = is_fbs;
        }

        public int getPub_date() {
            return pub_date;
        }

        public void setPub_date(int pub_date) {
            this.pub_date = pub_date;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isHasNoMore() {
            return hasNoMore;
        }

        @Override
        public void setHasNoMore(boolean hasNoMore) {
            this.hasNoMore = hasNoMore;
        }

        @Override
        public boolean getHasNoMore() {
            return hasNoMore;
        }

        public QaData.QaItem getDetail() {
            return detail;
        }

        public void setDetail(QaData.QaItem detail) {
            this.detail = detail;
        }

        @Override
        public String toString() {
            return "FbsItem{" +
                    "news_id='" + news_id + '\'' +
                    ", title='" + title + '\'' +
                    ", is_fbs=" + is_fbs +
                    ", pub_date=" + pub_date +
                    ", source='" + source + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }


}
