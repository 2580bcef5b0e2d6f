/*
 * Serializable configuration for a rent-seeking screen that groups a contact block, a list of seek
 * options and a list of districts. Each seek option holds an Items set of tag lists, and each
 * district carries its own street tags. Every nested class is a non-static inner class, so each
 * instance holds a hidden reference to an enclosing RentFindHouseConfig. Creating one outside this
 * class needs that outer object, as in config.new TagBean(), and serializing a tag also serializes
 * its outer config.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RentFindHouseConfig implements Serializable {
    private ContactConfig contact_config;
    private List<RentSeekConfig> rent_seek_config;
    private List<District> district;

    public ContactConfig getContact_config() {
        return contact_config;
    }

    public void setContact_config(ContactConfig contact_config) {
        this.contact_config = contact_config;
    }

    public List<RentSeekConfig> getRent_seek_config() {
        return rent_seek_config;
    }

    public void setRent_seek_config(List<RentSeekConfig> rent_seek_config) {
        this.rent_seek_config = rent_seek_config;
    }

    public List<District> getDistrict() {
        return district;
    }

    public void setDistrict(List<District> district) {
        this.district = district;
    }

    /**
     * Groups three tag lists for one seek option: type, price and other.
     */
    public class Items implements Serializable {
        private List<TagBean> rent_type;
        private List<TagBean> rent_price;
        private List<TagBean> rent_other;

        public List<TagBean> getRent_type() {
            return rent_type;
        }

        public void setRent_type(List<TagBean> rent_type) {
            this.rent_type = rent_type;
        }

        public List<TagBean> getRent_price() {
            return rent_price;
        }

        public void setRent_price(List<TagBean> rent_price) {
            this.rent_price = rent_price;
        }

        public List<TagBean> getRent_other() {
            return rent_other;
        }

        public void setRent_other(List<TagBean> rent_other) {
            this.rent_other = rent_other;
        }
    }

    /**
     * A district is itself a tag, with a name, id, selection flag and search map, plus its child
     * street tags.
     */
    public class District extends TagBean {
        private List<TagBean> streets;

        public List<TagBean> getStreets() {
            return streets;
        }

        public void setStreets(List<TagBean> streets) {
            this.streets = streets;
        }
    }

    /**
     * Base tag used for options, districts and streets; it carries mutable selection state on the
     * model itself.
     */
    public class TagBean implements Serializable {
        private String tag_name;
        private String tag_id;
        /**
         * Stored on the tag itself, so sharing one config object between screens also shares its
         * selections.
         */
        private boolean isSelected;
        /**
         * A HashMap, so it is serializable along with the tag; the reference is kept without
         * copying.
         */
        private HashMap<String, String> searchMap; // 需要提交给服务端的参数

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

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public HashMap<String, String> getSearchMap() {
            return searchMap;
        }

        public void setSearchMap(HashMap<String, String> searchMap) {
            this.searchMap = searchMap;
        }
    }

    /**
     * A seek option is a tag whose Items hold its nested choices.
     */
    public class RentSeekConfig extends TagBean {
        private Items items;// 层次型数据

        public Items getItems() {
            return items;
        }

        public void setItems(Items items) {
            this.items = items;
        }
    }

    /**
     * Holds the contact phone and IM identifier as plain strings.
     */
    public class ContactConfig implements Serializable {
        private String phone;// 租房直通车客服电话
        private String imId;// 租房直通车客服IM接口

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
