/*
 * Plain holder for one banner entry: text fields, integer flags such as is_fbs, is_bk, is_expert
 * and isad, and an optional QaData.QaItem in detail, each reached through its own accessors.
 * Unlike several neighbouring model classes, it does not implement Serializable, so it cannot be
 * passed where Java serialization is required.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.QaData;

public class FbsBanner {
    private String title;
    private String pic;
    /**
     * The is_ flags and isad are ints that default to 0; the class attaches no meaning to their
     * values.
     */
    private int is_fbs;
    private int pub_date;
    private String news_id;
    private String source;
    private int is_bk;
    private int is_expert;
    private String expertid;
    /**
     * Read through getDetail; the class declares no setter for it, so none of its own methods ever
     * assigns it.
     */
    private QaData.QaItem detail;
    private int isad;

    public String getExpertid() {
        return expertid;
    }

    public void setExpertid(String expertid) {
        this.expertid = expertid;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public QaData.QaItem getDetail() {
        return detail;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field, with its getter and setter
     * at the end of the class.
     */
    private String xiaohu;

    public int getIs_bk() {
        return is_bk;
    }

    public void setIs_bk(int is_bk) {
        this.is_bk = is_bk;
    }


    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIs_fbs(int is_fbs) {
        this.is_fbs = is_fbs;
    }

    public int getIs_fbs() {
        return is_fbs;
    }

    public void setPub_date(int pub_date) {
        this.pub_date = pub_date;
    }

    public int getPub_date() {
        return pub_date;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    public String getXiaohu() {
        return xiaohu;
    }

    public void setXiaohu(String xiaohu) {
        this.xiaohu = xiaohu;
    }
}
