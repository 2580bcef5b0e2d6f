/*
 * Holds the filter choices for a search: lists of HProfileTag options for prices, build year,
 * features, info type and nearby, plus districts. The four price lists (office, store, default and
 * plain) are separate fields, so the caller decides which one applies. Each District nests its own
 * street tags, which gives two levels: district, then street. Every field is read-only;
 * map_block_conf and is_open_block are kept as Strings.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class BlockListSearchProfile implements Serializable {
    private String map_block_conf;
    private List<HProfileTag> price_office;
    private List<HProfileTag> price_store;
    private List<HProfileTag> price_default;
    private List<HProfileTag> price;
    private List<HProfileTag> buildyear;
    private List<HProfileTag> features;
    private List<HProfileTag> infotype;
    private List<HProfileTag> nearby;
    private List<District> district;

    public String getMap_block_conf() {
        return map_block_conf;
    }

    public List<HProfileTag> getPrice_office() {
        return price_office;
    }

    public List<HProfileTag> getPrice_store() {
        return price_store;
    }

    public List<HProfileTag> getPrice_default() {
        return price_default;
    }

    public List<HProfileTag> getPrice() {
        return price;
    }

    public List<HProfileTag> getBuildyear() {
        return buildyear;
    }

    public List<HProfileTag> getFeatures() {
        return features;
    }

    public List<HProfileTag> getInfotype() {
        return infotype;
    }

    public List<HProfileTag> getNearby() {
        return nearby;
    }

    public List<District> getDistrict() {
        return district;
    }

    /**
     * Uses the same tag_name, tag_value and tag_id trio as HProfileTag and adds a streets list of
     * HProfileTag entries under each district.
     */
    public static class District implements Serializable {
        private String tag_name;
        private String tag_value;
        private String tag_id;
        private List<HProfileTag> streets;

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_value() {
            return tag_value;
        }

        public String getTag_id() {
            return tag_id;
        }

        public List<HProfileTag> getStreets() {
            return streets;
        }
    }
    /**
     * Because this is a String and not a boolean, any check on it has to compare text.
     */
    private String is_open_block;

    public String getIs_open_block() {
        return is_open_block;
    }
}
