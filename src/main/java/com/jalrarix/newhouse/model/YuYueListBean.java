/*
 * Wraps a single Yuyue object that holds a list of ListModel entries, two int counters and a
 * promote_id string. All three classes only store values set on them: nothing is parsed, validated
 * or computed. Unset lists and objects stay null, and unset ints read 0. Yuyue and ListModel are
 * non-static inner classes, so an instance can only be created through its enclosing object, e.g.
 * bean.new Yuyue().
 */
package com.jalrarix.newhouse.model;

import java.util.List;

/**
 * Does not implement Serializable, so unlike several neighbouring models it cannot go through Java
 * serialization.
 */
public class YuYueListBean {

    private Yuyue yuyue;

    public Yuyue getYuyue() {
        return yuyue;
    }

    public void setYuyue(Yuyue yuyue) {
        this.yuyue = yuyue;
    }

    public class Yuyue {
        private List<ListModel> list;
        /**
         * Both counters are ints defaulting to 0, so a value never set cannot be told apart from
         * an explicit 0.
         */
        private int surplus_yuyue_num;
        private int have_manual_normal_refresh;
        private String promote_id;

        /**
         * Stores the caller's list reference itself, and getList returns that same list or null.
         */
        public void setList(List<ListModel> list) {
            this.list = list;
        }
        public List<ListModel> getList() {
            return list;
        }

        public void setSurplus_yuyue_num(int surplus_yuyue_num) {
            this.surplus_yuyue_num = surplus_yuyue_num;
        }
        public int getSurplus_yuyue_num() {
            return surplus_yuyue_num;
        }

        public void setHave_manual_normal_refresh(int have_manual_normal_refresh) {
            this.have_manual_normal_refresh = have_manual_normal_refresh;
        }
        public int getHave_manual_normal_refresh() {
            return have_manual_normal_refresh;
        }

        public void setPromote_id(String promote_id) {
            this.promote_id = promote_id;
        }
        public String getPromote_id() {
            return promote_id;
        }

        /**
         * Every field is a string, including the times and the refresh count, so callers must
         * parse them; this class keeps them exactly as given.
         */
        public class ListModel {
            private String id;
            private String interval_time;
            private String yuyue_refresh_num;
            /**
             * refresh_start_time and refresh_end_time are independent strings, and nothing here
             * checks their format or their order.
             */
            private String refresh_start_time;
            private String refresh_end_time;
            private String refresh_point_string;

            public void setId(String id) {
                this.id = id;
            }
            public String getId() {
                return id;
            }

            public void setInterval_time(String interval_time) {
                this.interval_time = interval_time;
            }
            public String getInterval_time() {
                return interval_time;
            }

            public void setYuyue_refresh_num(String yuyue_refresh_num) {
                this.yuyue_refresh_num = yuyue_refresh_num;
            }
            public String getYuyue_refresh_num() {
                return yuyue_refresh_num;
            }

            public void setRefresh_start_time(String refresh_start_time) {
                this.refresh_start_time = refresh_start_time;
            }
            public String getRefresh_start_time() {
                return refresh_start_time;
            }

            public void setRefresh_end_time(String refresh_end_time) {
                this.refresh_end_time = refresh_end_time;
            }
            public String getRefresh_end_time() {
                return refresh_end_time;
            }

            public void setRefresh_point_string(String refresh_point_string) {
                this.refresh_point_string = refresh_point_string;
            }
            public String getRefresh_point_string() {
                return refresh_point_string;
            }

        }

    }
}
