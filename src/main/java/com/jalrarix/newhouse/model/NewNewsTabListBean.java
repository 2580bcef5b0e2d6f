/*
 * Serializable model of a news page in two parts: a list of tab descriptors and one content object
 * of the nested class named list, which groups ad, slide, recommended and choice entries.
 * Everything is reached through plain getters and setters, and nothing is computed.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.Ad;

import java.io.Serializable;
import java.util.List;

public class NewNewsTabListBean implements Serializable {

    private static final long serialVersionUID = 2634973934444662868L;

    /**
     * The nested types are named tab and list in lower case; Java is case-sensitive, so list does
     * not clash with java.util.List, and the getter spells the element type as
     * NewNewsTabListBean.tab.
     */
    private List<tab> tab;
    private list list;


    public List<NewNewsTabListBean.tab> getTab() {
        return tab;
    }

    public void setTab(List<NewNewsTabListBean.tab> tabs) {
        this.tab = tabs;
    }

    public list getList() {
        return list;
    }

    public void setList(list items) {
        this.list = items;
    }

    public static class tab implements Serializable {

        private static final long serialVersionUID = -7370914510755411506L;

        /**
         * type and selected are ints with no meaning fixed in this class.
         */
        private int type;
        private String name;
        private String label;
        private int selected;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

    }

    public static class list implements Serializable {

        private static final long serialVersionUID = 2548795660700689114L;


        /**
         * Serializing this object also serializes these lists' elements, so it works only if the
         * Ad, News and NewsChoiceColumn instances in them are Serializable.
         */
        private List<Ad> ad;
        /**
         * Named Slide with a capital S; setSlide assigns it without this because the parameter
         * slide differs only in case.
         */
        private List<News> Slide;
        private List<News> recommend;
        private List<NewsChoiceColumn> choice;

        public List<Ad> getAd() {
            return ad;
        }

        public void setAd(List<Ad> ad) {
            this.ad = ad;
        }

        public List<News> getSlide() {
            return Slide;
        }

        public void setSlide(List<News> slide) {
            Slide = slide;
        }

        public List<News> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<News> recommend) {
            this.recommend = recommend;
        }

        public List<NewsChoiceColumn> getChoice() {
            return choice;
        }

        public void setChoice(List<NewsChoiceColumn> choice) {
            this.choice = choice;
        }


    }

}
