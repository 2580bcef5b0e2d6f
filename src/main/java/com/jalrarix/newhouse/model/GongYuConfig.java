/*
 * Models a filter configuration as five lists: district trees, metro lines with their stations,
 * rent ranges, area ranges and pinpai configs. District and RailWay each hold a list of their own
 * type, so readers walk them recursively. SectionBean is a flat value/min/max triple that both
 * range lists share. Every getter returns the stored list itself, so changes a caller makes to it
 * show up in this object.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class GongYuConfig implements Serializable {
    private List<GongYuConfig.District> street;
    private List<GongYuConfig.RailWay> metro;
    /**
     * Rent and acreage ranges share SectionBean, so code that renders one range list can render
     * the other.
     */
    private List<GongYuConfig.SectionBean> rental_range;
    private List<GongYuConfig.SectionBean> acreage;
    private List<GongYuPinPaiConfig> gongyu_pinpai;

    public List<GongYuConfig.District> getStreet() {
        return street;
    }

    public List<GongYuConfig.RailWay> getMetro() {
        return metro;
    }

    public List<GongYuConfig.SectionBean> getRental_range() {
        return rental_range;
    }

    public List<GongYuConfig.SectionBean> getAcreage() {
        return acreage;
    }

    public List<GongYuPinPaiConfig> getGongyu_pinpai() {
        return gongyu_pinpai;
    }

    /**
     * The only setter in this class; the other four lists can't be assigned through its methods.
     */
    public void setGongyu_pinpai(List<GongYuPinPaiConfig> gongyu_pinpai) {
        this.gongyu_pinpai = gongyu_pinpai;
    }

    public static class RailWay implements Serializable {
        private String name;
        private String id;
        /**
         * Stations reuse the RailWay type, so a station has the same name and id fields as a line,
         * and its own station list is null unless filled.
         */
        private List<GongYuConfig.RailWay> station;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public List<GongYuConfig.RailWay> getStation() {
            return station;
        }
    }

    public static class District implements Serializable {


        /**
         * Two field groups share this type: the tag_* fields and title/aid/_child; getters for a
         * group that was not filled return null.
         */
        private String tag_name;
        private String tag_value;
        private String tag_id;
        private String streets;

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_value() {
            return tag_value;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getStreets() {
            return streets;
        }
        private String title;
        private String aid;
        /**
         * Child districts form a tree; recursion over it must stop on a null or empty list.
         */
        private List<GongYuConfig.District> _child;

        public String getTitle() {
            return title;
        }

        public String getAid() {
            return aid;
        }

        public List<GongYuConfig.District> get_child() {
            return _child;
        }
    }

    public static class SectionBean implements Serializable {
        private String value;
        /**
         * Bounds are strings, so they need parsing before comparing: as text, "100" sorts before
         * "20".
         */
        private String min;
        private String max;

        public String getValue() {
            return value;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
