/*
 * Wraps a text total and an Entity that holds a SearchFilterConditions list and an AppBrandList
 * list. The Entity and both lists stay null until set, so callers check each level before
 * iterating.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

public class Config {

    private Entity                  entity;

    /**
     * Kept as text rather than a number, so comparing it with a list size needs parsing first.
     */
    private String                  total;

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

    public static class Entity {
        private List<SearchFilterConditions> appSearchList;
        private List<AppBrandList>           appBrandList;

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
