/*
 * Holds the home-screen configuration read through Gson: ad lists for several slots, recommended
 * houses, news items, live and video house lists, navigation background settings and a nested
 * KftInfo. Field names serve as the JSON keys unless @SerializedName says otherwise, so the
 * spelling of each field matters. Nested static classes describe the news items, the KftInfo block
 * and a separate HomeNews pair of lists. Some fields are public and read directly; others go
 * through getters and setters.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.taofang.net.model.Ad;

import java.io.Serializable;
import java.util.List;

public class MainConfig implements Serializable {

    /**
     * Gson matches field names exactly, so renaming AdArray, CommendHouse or BannerAd changes
     * which JSON key fills them.
     */
    private List<NewsInfo> news;
    private List<Ad> AdArray;
    private List<House> CommendHouse;
    private List<Ad> BannerAd;

    /**
     * Package-private fields are filled by Gson like private ones, since it sets fields by
     * reflection regardless of access.
     */
    List<Ad> indexShrinkAd;//首页收缩广告
    List<Ad> indexDownAd;//首页搜索广告
    /**
     * Public fields without accessors are read and written directly by other code; renaming them
     * also changes their JSON key.
     */
    public List<Ad> app_home_fxhf;
    public List<Ad> special_adv;
    public List<Ad> app_home_fxhf_side;
    List<HouseFeature> recommendprj;// 首页房源推荐
    public PublishHouse newestPublish;
    public List<Ad> app_sell_fxhf;

    public List<Ad> getIndexShrinkAd() {
        return indexShrinkAd;
    }

    public void setIndexShrinkAd(List<Ad> indexShrinkAd) {
        this.indexShrinkAd = indexShrinkAd;
    }

    public List<Ad> getIndexDownAd() {
        return indexDownAd;
    }

    public void setIndexDownAd(List<Ad> indexDownAd) {
        this.indexDownAd = indexDownAd;
    }

    /**
     * Returns a field declared further down; Java allows members in any order.
     */
    public String getNavBgImageUrl() {
        return navBgImageUrl;
    }

    public void setNavBgImageUrl(String navBgImageUrl) {
        this.navBgImageUrl = navBgImageUrl;
    }

    /**
     * An int rather than a boolean, left at 0 when the key is absent.
     */
    public int navIsLightBackGround;  // 是否是该类背景
    public String navBgImageUrl;      //背景图


    public List<HomeLiveHouse> zhibo_list;

    public List<HomeRecommendHouse> tag_list;// 首页推荐房源标签

    public List<HomeLiveHouse> getZhibo_list() {
        return zhibo_list;
    }

    public void setZhibo_list(List<HomeLiveHouse> zhibo_list) {
        this.zhibo_list = zhibo_list;
    }

    public List<HomeVideoHouse> video_list;

    public List<NewsInfo> getNews() {
        return news;
    }

    public List<HomeVideoHouse> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<HomeVideoHouse> video_list) {
        this.video_list = video_list;
    }

    private KftInfo kft_info;

    public KftInfo getKft_info() {
        return kft_info;
    }

    public void setKft_info(KftInfo kft_info) {
        this.kft_info = kft_info;
    }


    public List<Ad> getAdArray() {
        return AdArray;
    }

    public void setAdArray(List<Ad> adArray) {
        AdArray = adArray;
    }

    public List<House> getCommendHouse() {
        return CommendHouse;
    }

    public void setNews(List<NewsInfo> news) {
        this.news = news;
    }

    public void setCommendHouse(List<House> commendHouse) {
        CommendHouse = commendHouse;
    }

    public List<Ad> getBannerAd() {
        return BannerAd;
    }

    public void setBannerAd(List<Ad> bannerAd) {
        BannerAd = bannerAd;
    }

    public List<HouseFeature> getRecommendprj() {
        return recommendprj;
    }

    public void setRecommendprj(List<HouseFeature> recommendprj) {
        this.recommendprj = recommendprj;
    }

    public static class NewsInfo {
        private String NEWS_ID;
        private String NEWS_POS;//(1:离你最近,2:楼市头条)
        private String DESCRIPTION;
        private String NEWS_TITLE;
        private String NEWS_IMG;
        private String SOURCE_NAME; //来源
        /**
         * Maps the JSON key abstract, a reserved word in Java, onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String guide_name;
        private long ADD_TIME;
        public String getNEWS_ID() {
            return NEWS_ID;
        }

        public void setNEWS_ID(String NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        public String getNEWS_POS() {
            return NEWS_POS;
        }

        public void setNEWS_POS(String NEWS_POS) {
            this.NEWS_POS = NEWS_POS;
        }

        /**
         * getTITLE and setTITLE read and write NEWS_TITLE, the same field as getNEWS_TITLE and
         * setNEWS_TITLE, so a change through either pair shows in both.
         */
        public String getTITLE() {
            return NEWS_TITLE;
        }

        public void setTITLE(String TITLE) {
            this.NEWS_TITLE = TITLE;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        public String getSOURCE_NAME() {
            return SOURCE_NAME;
        }

        public void setSOURCE_NAME(String SOURCE_NAME) {
            this.SOURCE_NAME = SOURCE_NAME;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getGuide_name() {
            return guide_name;
        }

        public void setGuide_name(String guide_name) {
            this.guide_name = guide_name;
        }

        public long getADD_TIME() {
            return ADD_TIME;
        }

        public void setADD_TIME(long ADD_TIME) {
            this.ADD_TIME = ADD_TIME;
        }

        /**
         * Equality rests on NEWS_ID alone, so two items with the same id but different titles or
         * images compare equal, for example in List.contains or List.remove.
         */
        @Override
        public boolean equals(Object o) {
            return this.getNEWS_ID().equals(((NewsInfo) o).getNEWS_ID());
        }
    }

    /**
     * endtime is text and endtimeinfo an int; nothing here relates or converts one to the other.
     */
    public static class KftInfo {
        private String endtime;
        private int endtimeinfo;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getEndtimeinfo() {
            return endtimeinfo;
        }

        public void setEndtimeinfo(int endtimeinfo) {
            this.endtimeinfo = endtimeinfo;
        }
    }

    /**
     * Not a field type of MainConfig; it is a standalone holder of two NewsInfo lists, rollnews
     * and housenews.
     */
    public static class HomeNews {
        private List<NewsInfo> rollnews;
        private List<NewsInfo> housenews;

        public List<NewsInfo> getRollnews() {
            return rollnews;
        }

        public void setRollnews(List<NewsInfo> rollnews) {
            this.rollnews = rollnews;
        }

        public List<NewsInfo> getHousenews() {
            return housenews;
        }

        public void setHousenews(List<NewsInfo> housenews) {
            this.housenews = housenews;
        }
    }
}
