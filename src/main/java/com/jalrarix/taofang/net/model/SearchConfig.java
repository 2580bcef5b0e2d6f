/*
 * Models a search-configuration response as three nested levels: SearchConfig carries result and
 * msg alongside a Config, Config wraps one Entity plus a total, and Entity holds the
 * search-condition list and the brand list. Nothing here validates or defaults values, so any
 * level may be null when the source data omits it.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

/**
 * @description 获取搜索配置项接口
 */
public class SearchConfig {

    private Config data;
    /**
     * result and msg stay plain strings; this class does not interpret them.
     */
    private String result;
    private String msg;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Config {

        private Entity entity;
        /**
         * Kept as text, not parsed to a number here.
         */
        private String total;

        public Entity getEntity() {
            return entity;
        }

        public void setEntity(Entity entity) {
            this.entity = entity;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }


    public static class Entity {

        private List<SearchFilterConditions> appSearchList;// 搜索节点
        private List<AppBrandList> appBrandList;// 品牌节点

        public List<SearchFilterConditions> getAppSearchList() {
            return appSearchList;
        }

        public void setAppSearchList(List<SearchFilterConditions> appSearchList) {
            this.appSearchList = appSearchList;
        }

        public List<AppBrandList> getAppBrandList() {
            return appBrandList;
        }

        public void setAppBrandList(List<AppBrandList> appBrandList) {
            this.appBrandList = appBrandList;
        }
    }

}
