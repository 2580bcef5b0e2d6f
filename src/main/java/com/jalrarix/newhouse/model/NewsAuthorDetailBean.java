/*
 * Holds an author page: the author's profile and a list of their News items. Author is the only
 * part with setters, so its head image, name, intro, counts and share URL can change after
 * loading. The outer fields stay read-only.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsAuthorDetailBean implements Serializable {
    private NewsAuthorDetailBean.Author author;
    private List<News> list;

    public NewsAuthorDetailBean.Author getAuthor() {
        return author;
    }

    public List<News> getList() {
        return list;
    }

    public static class Author implements Serializable {
        private String headimg;
        private String truename;
        private String intro;
        /**
         * newscounts and subcounts are ints, and their setters store any value, including
         * negatives, without checks.
         */
        private int newscounts;
        private int subcounts;
        /**
         * shareurl is stored as given, and nothing checks its format.
         */
        private String shareurl;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getNewscounts() {
            return newscounts;
        }

        public void setNewscounts(int newscounts) {
            this.newscounts = newscounts;
        }

        public int getSubcounts() {
            return subcounts;
        }

        public void setSubcounts(int subcounts) {
            this.subcounts = subcounts;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
