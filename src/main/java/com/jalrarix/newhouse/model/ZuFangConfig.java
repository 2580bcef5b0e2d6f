/*
 * Gathers many named option lists in one serializable object. Most fields are lists of TagBean,
 * each with a tag_name and tag_id. Some entries nest a second level, such as TagBean streets and
 * railPosition or the street list of Ownership_streetEntity. Every getter returns the stored
 * object as is and may return null, except getTop_search, which creates and keeps an empty list on
 * first call. The nested types are non-static inner classes, so each instance belongs to one
 * ZuFangConfig and serializing it also writes that config.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZuFangConfig implements Serializable {
    /**
     * Most fields share the TagBean shape. payment is a plain string list, ownership_street,
     * special_map and top_search use their own entry types, and didi_conf is a single object
     * rather than a list.
     */
    private List<TagBean> district;
    private List<TagBean> order_by;
    private List<TagBean> infotype;
    /**
     * price_month, price_store, price_default, price, price_office and price_day are separate
     * TagBean lists. Nothing here picks one over another, so callers decide which list applies.
     */
    private List<TagBean> price_month;
    private List<TagBean> price_store;
    private List<TagBean> price_default;
    private List<TagBean> fitment;
    private List<TagBean> carType;
    private List<TagBean> officeType;
    private List<TagBean> price;
    private List<TagBean> price_office;
    private List<Ownership_streetEntity> ownership_street;
    private List<TagBean> renttype;
    /**
     * Holds plain strings rather than TagBean entries, so payment options carry no tag_id here.
     */
    private List<String> payment;
    private List<TagBean> originFrom;
    private List<TagBean> railway;
    private List<TagBean> floor;
    private List<TagBean> village;
    private Didi_confEntity didi_conf;
    private List<Special_mapEntity> special_map;
    private List<TagBean> forward;
    private List<TagBean> price_day;
    private List<TagBean> room;
    private List<TagBean> room_type;
    private List<TagBean> buildarea;
    private List<TagBean> tongqin_order_by;
    private List<TopSearch> top_search;
    private List<TagBean> house_special;

    /**
     * Returns null until setRoom_type is called, like every list getter in this class except
     * getTop_search.
     */
    public List<TagBean> getRoom_type() {
        return room_type;
    }

    public void setRoom_type(List<TagBean> room_type) {
        this.room_type = room_type;
    }

    public List<TagBean> getTongqin_order_by() {
        return tongqin_order_by;
    }

    public void setTongqin_order_by(List<TagBean> tongqin_order_by) {
        this.tongqin_order_by = tongqin_order_by;
    }

    /**
     * Returns the list itself, so edits by callers change this config, and null when it was never
     * set.
     */
    public List<TagBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<TagBean> district) {
        this.district = district;
    }

    public List<TagBean> getOrder_by() {
        return order_by;
    }

    public void setOrder_by(List<TagBean> order_by) {
        this.order_by = order_by;
    }

    public List<TagBean> getInfotype() {
        return infotype;
    }

    public void setInfotype(List<TagBean> infotype) {
        this.infotype = infotype;
    }

    public List<TagBean> getPrice_month() {
        return price_month;
    }

    public void setPrice_month(List<TagBean> price_month) {
        this.price_month = price_month;
    }

    public List<TagBean> getPrice_store() {
        return price_store;
    }

    public void setPrice_store(List<TagBean> price_store) {
        this.price_store = price_store;
    }

    public List<TagBean> getPrice_default() {
        return price_default;
    }

    public void setPrice_default(List<TagBean> price_default) {
        this.price_default = price_default;
    }

    public List<TagBean> getFitment() {
        return fitment;
    }

    public void setFitment(List<TagBean> fitment) {
        this.fitment = fitment;
    }

    public List<TagBean> getCarType() {
        return carType;
    }

    public void setCarType(List<TagBean> carType) {
        this.carType = carType;
    }

    public List<Special_mapEntity> getSpecial_map() {
        return special_map;
    }

    public void setSpecial_map(List<Special_mapEntity> special_map) {
        this.special_map = special_map;
    }

    public List<TagBean> getPrice() {
        return price;
    }

    public void setPrice(List<TagBean> price) {
        this.price = price;
    }

    public List<TagBean> getPrice_office() {
        return price_office;
    }

    public void setPrice_office(List<TagBean> price_office) {
        this.price_office = price_office;
    }

    /**
     * Each Ownership_streetEntity carries a district_id and its own street list. Nothing here
     * checks that the district_id matches an entry in district.
     */
    public List<Ownership_streetEntity> getOwnership_street() {
        return ownership_street;
    }

    public void setOwnership_street(List<Ownership_streetEntity> ownership_street) {
        this.ownership_street = ownership_street;
    }

    public List<TagBean> getRenttype() {
        return renttype;
    }

    public void setRenttype(List<TagBean> renttype) {
        this.renttype = renttype;
    }

    public List<String> getPayment() {
        return payment;
    }

    public void setPayment(List<String> payment) {
        this.payment = payment;
    }

    public List<TagBean> getOriginFrom() {
        return originFrom;
    }

    public void setOriginFrom(List<TagBean> originFrom) {
        this.originFrom = originFrom;
    }

    public List<TagBean> getRailway() {
        return railway;
    }

    public void setRailway(List<TagBean> railway) {
        this.railway = railway;
    }

    public List<TagBean> getFloor() {
        return floor;
    }

    public void setFloor(List<TagBean> floor) {
        this.floor = floor;
    }

    public List<TagBean> getVillage() {
        return village;
    }

    public void setVillage(List<TagBean> village) {
        this.village = village;
    }

    /**
     * Returns the single Didi_confEntity or null, with no default object created.
     */
    public Didi_confEntity getDidi_conf() {
        return didi_conf;
    }

    public void setDidi_conf(Didi_confEntity didi_conf) {
        this.didi_conf = didi_conf;
    }

    public List<TagBean> getForward() {
        return forward;
    }

    public void setForward(List<TagBean> forward) {
        this.forward = forward;
    }

    public List<TagBean> getRoom() {
        return room;
    }

    public void setRoom(List<TagBean> room) {
        this.room = room;
    }

    public List<TagBean> getPrice_day() {
        return price_day;
    }

    public void setPrice_day(List<TagBean> price_day) {
        this.price_day = price_day;
    }

    public List<TagBean> getOfficeType() {
        return officeType;
    }

    public void setOfficeType(List<TagBean> officeType) {
        this.officeType = officeType;
    }

    public List<TagBean> getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(List<TagBean> buildarea) {
        this.buildarea = buildarea;
    }

    /**
     * A null list is replaced with a new empty ArrayList, which is stored back, so later calls
     * return that same list and items a caller adds stay in this config. For example, on a fresh
     * config, getTop_search().add(item) followed by getTop_search().size() gives 1.
     */
    public List<TopSearch> getTop_search() {
        if (top_search == null) {
            top_search = new ArrayList<>();
        }

        return top_search;
    }

    /**
     * Null is accepted, and the next getTop_search call then swaps it for a fresh empty list.
     */
    public void setTop_search(List<TopSearch> top_search) {
        this.top_search = top_search;
    }

    public List<TagBean> getHouse_special() {
        return house_special;
    }

    public void setHouse_special(List<TagBean> house_special) {
        this.house_special = house_special;
    }


    /**
     * Shared entry shape: tag_name and tag_id, plus optional second-level lists streets and
     * railPosition, which are null when never set.
     */
    public class TagBean implements Serializable{
        private String tag_name;
        private String tag_id;
        /**
         * Second-level entries use TagBean1, which has only tag_name and tag_id, so this nesting
         * stops at two levels.
         */
        private List<TagBean1> streets;
        private List<TagBean1> railPosition;

        public List<TagBean1> getRailPosition() {
            return railPosition;
        }

        public void setRailPosition(List<TagBean1> railPosition) {
            this.railPosition = railPosition;
        }

        public List<TagBean1> getStreets() {
            return streets;
        }

        public void setStreets(List<TagBean1> streets) {
            this.streets = streets;
        }

        /**
         * Both setters store the string as given, and null or empty names and ids are not
         * rejected.
         */
        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_id() {
            return tag_id;
        }


    }


    /**
     * Same two string fields as TagBean without the nested lists, so it serves only as a leaf
     * under streets and railPosition.
     */
    public class TagBean1 implements Serializable{
        private String tag_name;
        private String tag_id;

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_id() {
            return tag_id;
        }


    }

    /**
     * Top-level entry with name, id and district_id, plus a street list of Ownership_streetEntity1
     * leaves that carry the same three fields but no further list.
     */
    public class Ownership_streetEntity implements Serializable{
        private String name;
        private String id;
        private String district_id;
        /**
         * Null until setStreet is called, and getStreet returns it unchanged.
         */
        private List<Ownership_streetEntity1> street;

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setStreet(List<Ownership_streetEntity1> street) {
            this.street = street;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<Ownership_streetEntity1> getStreet() {
            return street;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }


    /**
     * Leaf copy of Ownership_streetEntity without the street list, so nesting under
     * ownership_street also stops at two levels.
     */
    public class Ownership_streetEntity1 implements Serializable{
        private String name;
        private String id;
        private String district_id;

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * A single object holding eight string settings, each with a plain getter and setter. This
     * class does not read or interpret any of them.
     */
    public class Didi_confEntity implements Serializable{
        private String diDiKftConf;
        private String map_esf_conf;
        private String esf_jjr_conf;
        private String map_rent_conf;
        private String esf_detail_bbs_conf;
        private String esf_im_conf;
        private String diDiConfEsf;
        private String esf_sms_conf;

        public void setDiDiKftConf(String diDiKftConf) {
            this.diDiKftConf = diDiKftConf;
        }

        public void setMap_esf_conf(String map_esf_conf) {
            this.map_esf_conf = map_esf_conf;
        }

        public void setEsf_jjr_conf(String esf_jjr_conf) {
            this.esf_jjr_conf = esf_jjr_conf;
        }

        public void setMap_rent_conf(String map_rent_conf) {
            this.map_rent_conf = map_rent_conf;
        }

        public void setEsf_detail_bbs_conf(String esf_detail_bbs_conf) {
            this.esf_detail_bbs_conf = esf_detail_bbs_conf;
        }

        public void setEsf_im_conf(String esf_im_conf) {
            this.esf_im_conf = esf_im_conf;
        }

        public void setDiDiConfEsf(String diDiConfEsf) {
            this.diDiConfEsf = diDiConfEsf;
        }

        public void setEsf_sms_conf(String esf_sms_conf) {
            this.esf_sms_conf = esf_sms_conf;
        }

        public String getDiDiKftConf() {
            return diDiKftConf;
        }

        public String getMap_esf_conf() {
            return map_esf_conf;
        }

        public String getEsf_jjr_conf() {
            return esf_jjr_conf;
        }

        public String getMap_rent_conf() {
            return map_rent_conf;
        }

        public String getEsf_detail_bbs_conf() {
            return esf_detail_bbs_conf;
        }

        public String getEsf_im_conf() {
            return esf_im_conf;
        }

        public String getDiDiConfEsf() {
            return diDiConfEsf;
        }

        public String getEsf_sms_conf() {
            return esf_sms_conf;
        }

    }

    /**
     * Pairs an int house_type with its own TagBean list. Nothing here enforces one entry per
     * house_type, so duplicates are kept as given.
     */
    public class Special_mapEntity implements Serializable{
        private int house_type;
        private List<TagBean> special;

        public void setSpecial(List<TagBean> special) {
            this.special = special;
        }

        public void setHouse_type(int house_type) {
            this.house_type = house_type;
        }

        /**
         * Returns the stored list or null when setSpecial was never called.
         */
        public List<TagBean> getSpecial() {
            return special;
        }

        public int getHouse_type() {
            return house_type;
        }
    }


    /**
     * Extends TagBean, so each entry also has tag_name, tag_id and the nested lists, and adds
     * tag_key and a selected flag. It inherits Serializable from TagBean and, as an inner class,
     * is created through a config, e.g. config.new TopSearch().
     */
    public class TopSearch extends TagBean {
        /**
         * Defaults to false and is not transient, so the selected state is written when the config
         * is serialized.
         */
        private boolean selected;
        private String tag_key;

        public String getTag_key() {
            return tag_key;
        }

        public void setTag_key(String tag_key) {
            this.tag_key = tag_key;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The setter for selected is an overload named isSelected rather than setSelected, so
         * callers write isSelected(true). JavaBeans introspection, which looks for setSelected,
         * finds no writable property for this field.
         */
        public void isSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
