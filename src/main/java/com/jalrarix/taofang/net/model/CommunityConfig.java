/*
 * Holds one configuration payload in plain mutable fields: a list of Ad entries, an
 * OwnerComIndexEntity with a CommunityMenu list and a text total, and an IndexHottopicEntity with
 * a single CommunityTopic and a text otherinfo. Nothing is validated or defaulted, so each getter
 * returns null until it is set, except getListOne, which builds a new list on every call.
 */
package com.jalrarix.taofang.net.model;

import java.util.ArrayList;
import java.util.List;

public class CommunityConfig {

    /**
     * The field has the same name as its element type, and Java keeps the two apart: List<Ad> is a
     * type context, while a bare Ad in an expression in this class means this field.
     */
    private List<Ad>                          Ad;
    private OwnerComIndexEntity               OwnerComIndex;
    private CommunityConfig.IndexHottopicEntity index_indexShow;


    public IndexHottopicEntity getIndex_indexShow() {
        return index_indexShow;
    }

    public void setIndex_indexShow(IndexHottopicEntity index_indexShow) {
        this.index_indexShow = index_indexShow;
    }

    public OwnerComIndexEntity getOwnerComIndex() {
        return OwnerComIndex;
    }

    public void setOwnerComIndex(OwnerComIndexEntity entity) {
        OwnerComIndex = entity;
    }

    public List<Ad> getAd() {
        return Ad;
    }

    public void setAd(List<Ad> list) {
        Ad = list;
    }

    public static class IndexHottopicEntity {

        private CommunityTopic list;

        private String otherinfo;

        /**
         * Wraps the single topic for callers that expect a list. When list is null it returns an
         * empty list, and otherwise a one-element list. Each call allocates a new ArrayList, so
         * adding to the result never changes this entity.
         */
        public List<CommunityTopic> getListOne() {
            List<CommunityTopic> list = new ArrayList<CommunityTopic>();
            if(this.list != null){
                list.add(this.list);
            }
            return list;
        }

        public CommunityTopic getList() {
            return list;
        }

        public void setList(CommunityTopic list) {
            this.list = list;
        }

        public String getOtherinfo() {
            return otherinfo;
        }

        public void setOtherinfo(String otherinfo) {
            this.otherinfo = otherinfo;
        }

    }

    public static class OwnerComIndexEntity {
        private List<CommunityMenu> list;
        private String              total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<CommunityMenu> getList() {
            return list;
        }

        public void setList(List<CommunityMenu> list) {
            this.list = list;
        }

    }
}
