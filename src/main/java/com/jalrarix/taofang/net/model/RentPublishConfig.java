/*
 * Maps a JSON publishing configuration onto Java objects through Gson @SerializedName keys. The
 * top level carries the house type code, owner name, owner identity card number and phone, plus an
 * initConfig block of option lists and maps and a virtual block of binding flags. Both nested
 * types are non-static inner classes, so each instance holds a hidden reference to an enclosing
 * RentPublishConfig, and Java serialization of one also writes that outer object. Accessors return
 * and store references without copying.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * removing fields or non-private methods changes it, and earlier serialized copies then fail with
 * InvalidClassException.
 */
public class RentPublishConfig implements Serializable {
    /***
     * 出租类型，1出租，2出售，3工程车位租赁，4工程车位出售
     */
    @SerializedName("house_type")
    private String houseType;
    /**
     * Its JSON key is camel-case initConfig, unlike the snake_case keys around it, so the
     * annotation must keep that exact spelling for Gson to fill the field.
     */
    @SerializedName("initConfig")
    private RentPublishProfile initConfig;
    @SerializedName("owner_identity_card_number")
    private String ownerIdentityCardNumber;
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * The phone and the two owner fields are plain strings with no format check here; a key
     * missing from the JSON leaves them null.
     */
    @SerializedName("phone")
    private String phone;
    /**
     * Stays null when the JSON has no virtual object, so callers of getVirtual must check it
     * before reading its ints.
     */
    @SerializedName("virtual")
    private Virtual virtual;

    public String getHouseType() {
        return houseType;
    }

    /**
     * Takes the type code as a String, so a caller comparing it must use text such as "1", not the
     * int 1.
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public RentPublishProfile getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(RentPublishProfile initConfig) {
        this.initConfig = initConfig;
    }

    public String getOwnerIdentityCardNumber() {
        return ownerIdentityCardNumber;
    }

    public void setOwnerIdentityCardNumber(String ownerIdentityCardNumber) {
        this.ownerIdentityCardNumber = ownerIdentityCardNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Virtual getVirtual() {
        return virtual;
    }

    public void setVirtual(Virtual virtual) {
        this.virtual = virtual;
    }

    /**
     * Gson fills each LinkedHashMap field in the order it reads the keys, so options taken from
     * these maps follow their order in the JSON.
     */
    public class RentPublishProfile implements Serializable {
        @SerializedName("shop_type_map")
        private LinkedHashMap<String, String> shopTypeMap;
        /**
         * Although the key ends in _map, this field is a List, so the JSON must send an array
         * here. Gson throws JsonSyntaxException whenever an array arrives for a map field or an
         * object arrives for a list field.
         */
        @SerializedName("fitment_map")
        private List<String> fitmentMap;
        /**
         * Each key maps to its own list of strings, and the keys keep their JSON order.
         */
        @SerializedName("house_equipment_map")
        private LinkedHashMap<String, List<String>> houseEquipmentMap;
        @SerializedName("house_type_map")
        private LinkedHashMap<String, String> houseTypeMap;
        @SerializedName("price_type_map")
        private List<String> priceTypeMap;
        @SerializedName("rent_type_map")
        private List<String> rentTypeMap;
        @SerializedName("sex_map")
        private List<String> sexMap;
        @SerializedName("forward_map")
        private List<String> forwardMap;
        /**
         * The Java name differs from the key depend_rental_condition. Renaming the field does not
         * affect Gson, but changing the annotation string stops the key from being read.
         */
        @SerializedName("depend_rental_condition")
        private List<String> rentRequireMutext;
        @SerializedName("office_type_map")
        private LinkedHashMap<String, String> officeCategoryMap;
        @SerializedName("look_house_time_map")
        private LinkedHashMap<String, String> lookHouseTimeMap;
        @SerializedName("car_attr_map")
        private LinkedHashMap<String, String> carAttrMap;
        /**
         * Two levels of ordered maps: each outer key groups its own inner map of key-to-text
         * entries.
         */
        @SerializedName("special_map")
        private LinkedHashMap<String, LinkedHashMap<String, String>> specialMap;
        @SerializedName("price_unit_map")
        private LinkedHashMap<String, String> priceUnitMap;
        @SerializedName("property_config")
        private LinkedHashMap<String, String> propertyConfig;
        /**
         * Filled from rental_condition_map, a different key from the depend_rental_condition key
         * behind rentRequireMutext, so the two lists are independent.
         */
        @SerializedName("rental_condition_map")
        private List<String> rentRequire;
        @SerializedName("rent_items_map")
        private List<String> rentPriceContains;
        @SerializedName("house_special_map")
        private List<String> houseFeature;

        public LinkedHashMap<String, String> getCarAttrMap() {
            return carAttrMap;
        }

        public void setCarAttrMap(LinkedHashMap<String, String> carAttrMap) {
            this.carAttrMap = carAttrMap;
        }

        public List<String> getFitmentMap() {
            return fitmentMap;
        }

        public void setFitmentMap(List<String> fitmentMap) {
            this.fitmentMap = fitmentMap;
        }

        public List<String> getForwardMap() {
            return forwardMap;
        }

        public void setForwardMap(List<String> forwardMap) {
            this.forwardMap = forwardMap;
        }

        public LinkedHashMap<String, List<String>> getHouseEquipmentMap() {
            return houseEquipmentMap;
        }

        public void setHouseEquipmentMap(LinkedHashMap<String, List<String>> houseEquipmentMap) {
            this.houseEquipmentMap = houseEquipmentMap;
        }

        public LinkedHashMap<String, String> getHouseTypeMap() {
            return houseTypeMap;
        }

        public void setHouseTypeMap(LinkedHashMap<String, String> houseTypeMap) {
            this.houseTypeMap = houseTypeMap;
        }

        public List<String> getPriceTypeMap() {
            return priceTypeMap;
        }

        public void setPriceTypeMap(List<String> priceTypeMap) {
            this.priceTypeMap = priceTypeMap;
        }

        public LinkedHashMap<String, String> getPriceUnitMap() {
            return priceUnitMap;
        }

        public void setPriceUnitMap(LinkedHashMap<String, String> priceUnitMap) {
            this.priceUnitMap = priceUnitMap;
        }

        public LinkedHashMap<String, String> getPropertyConfig() {
            return propertyConfig;
        }

        public void setPropertyConfig(LinkedHashMap<String, String> propertyConfig) {
            this.propertyConfig = propertyConfig;
        }

        public List<String> getRentTypeMap() {
            return rentTypeMap;
        }

        public void setRentTypeMap(List<String> rentTypeMap) {
            this.rentTypeMap = rentTypeMap;
        }

        public List<String> getSexMap() {
            return sexMap;
        }

        public void setSexMap(List<String> sexMap) {
            this.sexMap = sexMap;
        }

        public LinkedHashMap<String, String> getShopTypeMap() {
            return shopTypeMap;
        }

        public void setShopTypeMap(LinkedHashMap<String, String> shopTypeMap) {
            this.shopTypeMap = shopTypeMap;
        }

        public LinkedHashMap<String, LinkedHashMap<String, String>> getSpecialMap() {
            return specialMap;
        }

        public void setSpecialMap(LinkedHashMap<String, LinkedHashMap<String, String>> specialMap) {
            this.specialMap = specialMap;
        }

        public LinkedHashMap<String, String> getOfficeCategoryMap() {
            return officeCategoryMap;
        }

        public void setOfficeCategoryMap(LinkedHashMap<String, String> officeCategoryMap) {
            this.officeCategoryMap = officeCategoryMap;
        }

        public List<String> getRentPriceContains() {
            return rentPriceContains;
        }

        public void setRentPriceContains(List<String> rentPriceContains) {
            this.rentPriceContains = rentPriceContains;
        }

        public LinkedHashMap<String, String> getLookHouseTimeMap() {
            return lookHouseTimeMap;
        }

        public void setLookHouseTimeMap(LinkedHashMap<String, String> lookHouseTimeMap) {
            this.lookHouseTimeMap = lookHouseTimeMap;
        }

        public List<String> getHouseFeature() {
            return houseFeature;
        }

        public void setHouseFeature(List<String> houseFeature) {
            this.houseFeature = houseFeature;
        }

        public List<String> getRentRequire() {
            return rentRequire;
        }

        public void setRentRequire(List<String> rentRequire) {
            this.rentRequire = rentRequire;
        }

        /**
         * Returns the list read from depend_rental_condition, not the one from
         * rental_condition_map.
         */
        public List<String> getRentRequireMutext() {
            return rentRequireMutext;
        }

        public void setRentRequireMutext(List<String> rentRequireMutext) {
            this.rentRequireMutext = rentRequireMutext;
        }
    }

    /**
     * All four flags are package-private ints that Gson fills from the annotated keys. A key
     * missing from the JSON leaves 0, which for has_bind and force_bind reads the same as the 0
     * meanings documented on those fields.
     */
    public class Virtual implements Serializable {
        /**
         *  0:已绑定  1:未绑定
         */
        @SerializedName("has_bind")
        int hasBind;
        @SerializedName("is_show")
        int isShow;
        /**
         * 匹配到用户绑定手机号不在号码池，或与发布的不匹配时 last_num	为 -1
         */
        @SerializedName("last_num")
        int lastNum;

        /**
         * 0不需要  1需要绑定
         */
        @SerializedName("force_bind")
        int forceBind;
        public int getHasBind() {
            return hasBind;
        }

        public void setHasBind(int hasBind) {
            this.hasBind = hasBind;
        }

        /**
         * is_show has no documented value set; it is returned as the raw int.
         */
        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        /**
         * A missing last_num yields 0, not the -1 sentinel, so 0 alone does not show whether the
         * key was sent.
         */
        public int getLastNum() {
            return lastNum;
        }

        public void setLastNum(int lastNum) {
            this.lastNum = lastNum;
        }

        public int getForceBind() {
            return forceBind;
        }

        public void setForceBind(int forceBind) {
            this.forceBind = forceBind;
        }
    }
}
