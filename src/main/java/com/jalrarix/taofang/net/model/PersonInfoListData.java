/*
 * A list of News entries, each carrying only an operate_time string; both the list and the time
 * are read-only and null until written from outside.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class PersonInfoListData implements Serializable {
    private List<News> list;

    public List<News> getList() {
        return list;
    }

    public static class News implements Serializable {
        private String operate_time;

        public String getOperate_time() {
            return operate_time;
        }
    }
}
