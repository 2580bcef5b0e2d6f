/*
 * Holds a response of items in three places: a list, a single detail entry and a second list, plus
 * a list of banners. Each entry is a BkItem, which inherits from FbsBase and overrides its
 * hasNoMore accessors, so code that only knows FbsBase can read and set that flag. Of all the
 * fields, only bkList and an item's hasNoMore have setters.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.newhouse.model.FbsQaTag;

import java.io.Serializable;

import java.util.List;

public class BkData implements Serializable {
    private List<BkItem> lists;
    private BkData.BkItem detail;
    /**
     * The only list with a setter, so it can be swapped after loading while lists and detail stay
     * as they were filled.
     */
    private List<BkItem> bkList;

    public List<BkItem> getLists() {
        return lists;
    }

    public BkData.BkItem getDetail() {
        return detail;
    }

    public List<BkItem> getBkList() {
        return bkList;
    }

    /**
     * Apart from hasNoMore, nothing here writes these fields, so they keep the Java defaults
     * (null, 0, false) unless filled by reflection, as Java serialization or a JSON mapper does.
     */
    public static class BkItem extends FbsBase implements Serializable {
        private String news_id;
        private int is_fbs;
        private int is_bk;
        private String n_type;
        private String title;
        private List<String> images;
        private String image;
        private long pub_date;
        private String source;
        private String content;
        private String n_address;
        private String pic;
        private List<FbsQaTag> tag;
        private String shareurl;
        /**
         * This field backs both isHasNoMore and the FbsBase override getHasNoMore, so the two
         * getters always return the same value.
         */
        private boolean hasNoMore;
        private String tagString;

        public String getNews_id() {
            return news_id;
        }

        public int getIs_fbs() {
            return is_fbs;
        }

        public int getIs_bk() {
            return is_bk;
        }

        public String getN_type() {
            return n_type;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImages() {
            return images;
        }

        public String getImage() {
            return image;
        }

        public long getPub_date() {
            return pub_date;
        }

        public String getSource() {
            return source;
        }

        public String getContent() {
            return content;
        }

        public String getN_address() {
            return n_address;
        }

        public String getPic() {
            return pic;
        }

        public List<FbsQaTag> getTag() {
            return tag;
        }

        public String getShareurl() {
            return shareurl;
        }

        public boolean isHasNoMore() {
            return hasNoMore;
        }

        @Override
        public boolean getHasNoMore() {
            return hasNoMore;
        }

        @Override
        public void setHasNoMore(boolean hasNoMore) {
            this.hasNoMore = hasNoMore;
        }

        public String getTagString() {
            return tagString;
        }
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getBkList.
     */
    public void setBkList(List<BkItem> bkList) {
        this.bkList = bkList;
    }
    private List<FbsBanner> bannerList;

    public List<FbsBanner> getBannerList() {
        return bannerList;
    }
}
