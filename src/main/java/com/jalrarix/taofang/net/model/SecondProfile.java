/*
 * Holds one configuration payload as plain fields: lists of option strings, lists of tag and type
 * objects, ordered nested string maps, single string switches and a few public members, with a
 * Gson annotation showing it is filled from JSON. Nothing is computed here; each getter hands back
 * the stored reference and each setter replaces it, so changing a list fetched from this object
 * changes the object too. Fields never set stay null, and the one int stays 0. The class and its
 * nested navigator type are Serializable, so a whole instance can be written through Java
 * serialization, provided every element object it holds is serializable as well.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.newhouse.model.SecondHouseType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class SecondProfile implements Serializable {


    /**
     * Fixed at 1L so that adding or removing fields does not by itself make older serialized forms
     * unreadable; changing the type of an existing field still does.
     */
    private static final long                                       serialVersionUID = 1L;

    /**
     * Shares a name stem with infofrom but holds HProfileTag objects instead of strings; the two
     * are separate fields, and setting one leaves the other untouched.
     */
    private List<HProfileTag>                                       infofrom_new;

    private List<String>                                            floors;

    private List<String>                                            infofrom;

    private List<String>                                            infotype;

    /**
     * Plain strings only; coordinates keyed by string live separately in districtCoordinate, and
     * nothing in this class keeps the two in step.
     */
    private List<String>                                            district;

    /**
     * Stored as strings, so any numbers they carry are not parsed or range-checked in this class.
     */
    private List<String>                                            price;

    private List<String>                                            buildarea;

    private List<String>                                            buildyear;

    private List<String>                                            fitment;

    /**
     * Separate from floors above, with its own accessor pair; filling one does not fill the other.
     */
    private List<String>                                            floor;

    private List<String>                                            mright;

    private List<String>                                            forward;

    private List<String>                                            garage_parking;

    private List<String>                                            priceterm;

    private List<String>                                            villatype;

    private List<String>                                            activity;

    private List<String>                                            publish_sell_city;

    private List<String>                                            shoptype;

    private List<String>                                            shopstatus;

    private List<String>                                            division;

    private List<String>                                            order;

    private List<String>                                            moreorder;

    private List<String>                                            userTag;

    /**
     * One of six lists whose entries are HProfileTag objects rather than strings, alongside
     * infofrom_new, quickscreen, rooms, kftype and features.
     */
    private List<HProfileTag>                                       buy_area;

    private List<HProfileTag>                                       quickscreen;

    /**
     * Kept as a String rather than a boolean, so whatever text arrives is stored as is, and a
     * missing value reads as null rather than false.
     */
    private String is_open_street;

    /**
     * Two-level map from an outer key to an inner key-to-text map; LinkedHashMap keeps insertion
     * order at both levels, so iteration returns entries in the order they were added, which a
     * plain HashMap would not guarantee.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>>    street;

    private List<String>                                            houseNeedTag;

    private List<String>                                            taxonlytype;

    /**
     * Maps a string key to a Station from the newhouse model package, named by its full package
     * path; like street, it keeps entries in insertion order.
     */
    private LinkedHashMap<String, com.jalrarix.newhouse.model.Station> districtCoordinate;

    private List<Metro>                                             metro;

    /**
     * Same pattern as is_open_street: a raw string switch beside the metro list, not checked
     * against whether that list is empty or null.
     */
    private String is_open_metro;

    /**
     * Like every getter here, returns the live list rather than a copy, and null until something
     * sets it.
     */
    public List<String> getUserTag() {
        return userTag;
    }

    public void setUserTag(List<String> userTag) {
        this.userTag = userTag;
    }

    public List<HProfileTag> getBuy_area() {
        return buy_area;
    }

    public void setBuy_area(List<HProfileTag> buy_area) {
        this.buy_area = buy_area;
    }

    public List<String> getFloors() {
        return floors;
    }

    public void setFloors(List<String> floors) {
        this.floors = floors;
    }

    public List<String> getHouseNeedTag() {
        return houseNeedTag;
    }

    public void setHouseNeedTag(List<String> houseNeedTag) {
        this.houseNeedTag = houseNeedTag;
    }

    public List<HProfileTag> getQuickscreen() {
        return quickscreen;
    }

    public List<String> getActivity() {
        return activity;
    }

    public void setActivity(List<String> activity) {
        this.activity = activity;
    }

    public void setQuickscreen(List<HProfileTag> quickscreen) {
        this.quickscreen = quickscreen;
    }

    /**
     * Returns the map itself, so a caller that adds or removes entries changes this profile
     * directly.
     */
    public LinkedHashMap<String, LinkedHashMap<String, String>> getStreet() {
        return street;
    }

    public void setStreet(LinkedHashMap<String, LinkedHashMap<String, String>> street) {
        this.street = street;
    }

    public List<String> getTaxonlytype() {
        return taxonlytype;
    }

    public void setTaxonlytype(List<String> taxonlytype) {
        this.taxonlytype = taxonlytype;
    }

    public LinkedHashMap<String, com.jalrarix.newhouse.model.Station> getDistrictCoordinate() {
        return districtCoordinate;
    }

    public void setDistrictCoordinate(LinkedHashMap<String, com.jalrarix.newhouse.model.Station> districtCoordinate) {
        this.districtCoordinate = districtCoordinate;
    }

    public List<Metro> getMetro() {
        return metro;
    }

    public void setMetro(List<Metro> metro) {
        this.metro = metro;
    }

    /**
     * Elements are SecondHouseType from the newhouse model package, unlike the other lists, which
     * hold strings, HProfileTag or Metro entries.
     */
    private List<SecondHouseType> propertytype;

    private List<HProfileTag>                     rooms;

    private List<String>                                            years;

    private List<HProfileTag>                                       kftype;

    private List<HProfileTag>                                       features;

    /**
     * A single string, not a list like most neighbouring fields.
     */
    private String pricetype;

    /**
     * Same ordered two-level shape as street, with its own accessors.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> xuequ;

    /**
     * Each *_conf member from here on is one String with its own getter and setter; none is parsed
     * or checked, so an absent value simply stays null.
     */
    private String esf_didi_conf;

    private String esf_kft_conf;
    private String esf_im_conf;

    private String esf_jjr_conf;
    private String esf_sms_conf;
    private String esf_zxq_conf;
    private String esf_yjzf_conf;

    private String map_esf_conf;
    private String esf_detail_bbs_conf;

    /**
     * Public with no accessors, so it is read and written directly; its entries are the
     * SecondHeadNavigator type declared at the bottom of this class.
     */
    public List<SecondHeadNavigator> esf_module_config_arr;
    /**
     * Without this annotation, Gson's default naming would look for a key spelled dismountReason
     * instead of dismount_reason.
     */
    @SerializedName("dismount_reason")
    public List<ConfigBean> dismountReason;
    /**
     * A primitive int, so it reads 0 when never set and cannot tell a missing value apart from an
     * explicit 0.
     */
    public int publish_activity_config;

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getXuequ() {
        return xuequ;
    }

    public void setXuequ(LinkedHashMap<String, LinkedHashMap<String, String>> xuequ) {
        this.xuequ = xuequ;
    }

    public String getEsf_didi_conf() {
        return esf_didi_conf;
    }

    public void setEsf_didi_conf(String esf_didi_conf) {
        this.esf_didi_conf = esf_didi_conf;
    }

    public String getEsf_kft_conf() {
        return esf_kft_conf;
    }

    public void setEsf_kft_conf(String esf_kft_conf) {
        this.esf_kft_conf = esf_kft_conf;
    }

    public String getEsf_im_conf() {
        return esf_im_conf;
    }

    public void setEsf_im_conf(String esf_im_conf) {
        this.esf_im_conf = esf_im_conf;
    }

    public String getEsf_jjr_conf() {
        return esf_jjr_conf;
    }

    public void setEsf_jjr_conf(String esf_jjr_conf) {
        this.esf_jjr_conf = esf_jjr_conf;
    }

    public String getEsf_sms_conf() {
        return esf_sms_conf;
    }

    public void setEsf_sms_conf(String esf_sms_conf) {
        this.esf_sms_conf = esf_sms_conf;
    }

    public String getEsf_zxq_conf() {
        return esf_zxq_conf;
    }

    public void setEsf_zxq_conf(String esf_zxq_conf) {
        this.esf_zxq_conf = esf_zxq_conf;
    }

    public String getEsf_yjzf_conf() {
        return esf_yjzf_conf;
    }

    public void setEsf_yjzf_conf(String esf_yjzf_conf) {
        this.esf_yjzf_conf = esf_yjzf_conf;
    }

    public String getMap_esf_conf() {
        return map_esf_conf;
    }

    public void setMap_esf_conf(String map_esf_conf) {
        this.map_esf_conf = map_esf_conf;
    }

    public String getEsf_detail_bbs_conf() {
        return esf_detail_bbs_conf;
    }

    public void setEsf_detail_bbs_conf(String esf_detail_bbs_conf) {
        this.esf_detail_bbs_conf = esf_detail_bbs_conf;
    }

    public String getIs_open_street() {
        return is_open_street;
    }

    public void setIs_open_street(String is_open_street) {
        this.is_open_street = is_open_street;
    }

    public String getIs_open_metro() {
        return is_open_metro;
    }

    public void setIs_open_metro(String is_open_metro) {
        this.is_open_metro = is_open_metro;
    }

    public List<HProfileTag> getInfofrom_new() {
        return infofrom_new;
    }

    public void setInfofrom_new(List<HProfileTag> infofrom_new) {
        this.infofrom_new = infofrom_new;
    }

    public List<String> getInfofrom() {
        return infofrom;
    }

    public void setInfofrom(List<String> infofrom) {
        this.infofrom = infofrom;
    }

    public List<String> getInfotype() {
        return infotype;
    }

    public void setInfotype(List<String> infotype) {
        this.infotype = infotype;
    }

    public List<String> getDistrict() {
        return district;
    }

    public void setDistrict(List<String> district) {
        this.district = district;
    }

    public List<String> getPrice() {
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    public List<String> getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(List<String> buildarea) {
        this.buildarea = buildarea;
    }

    public List<String> getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(List<String> buildyear) {
        this.buildyear = buildyear;
    }

    public List<String> getFitment() {
        return fitment;
    }

    public void setFitment(List<String> fitment) {
        this.fitment = fitment;
    }

    public List<String> getFloor() {
        return floor;
    }

    public void setFloor(List<String> floor) {
        this.floor = floor;
    }

    public List<String> getMright() {
        return mright;
    }

    public void setMright(List<String> mright) {
        this.mright = mright;
    }

    public List<String> getForward() {
        return forward;
    }

    public void setForward(List<String> forward) {
        this.forward = forward;
    }

    public List<String> getPriceterm() {
        return priceterm;
    }

    public void setPriceterm(List<String> priceterm) {
        this.priceterm = priceterm;
    }

    public List<String> getVillatype() {
        return villatype;
    }

    public void setVillatype(List<String> villatype) {
        this.villatype = villatype;
    }

    public List<String> getShoptype() {
        return shoptype;
    }

    public void setShoptype(List<String> shoptype) {
        this.shoptype = shoptype;
    }

    public List<String> getShopstatus() {
        return shopstatus;
    }

    public void setShopstatus(List<String> shopstatus) {
        this.shopstatus = shopstatus;
    }

    public List<String> getDivision() {
        return division;
    }

    public void setDivision(List<String> division) {
        this.division = division;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public List<String> getPublish_sell_city() {
        return publish_sell_city;
    }

    public void setPublish_sell_city(List<String> publish_sell_city) {
        this.publish_sell_city = publish_sell_city;
    }

    public List<String> getGarage_parking() {
        return garage_parking;
    }

    public void setGarage_parking(List<String> garage_parking) {
        this.garage_parking = garage_parking;
    }

    /**
     * Returns the SecondHouseType list as stored, null if never set.
     */
    public List<SecondHouseType> getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(List<SecondHouseType> propertytype) {
        this.propertytype = propertytype;
    }

    public List<HProfileTag> getRooms() {
        return rooms;
    }

    public void setRooms(List<HProfileTag> rooms) {
        this.rooms = rooms;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<String> getMoreorder() {
        return moreorder;
    }

    public void setMoreorder(List<String> moreorder) {
        this.moreorder = moreorder;
    }

    public List<HProfileTag> getKftype() {
        return kftype;
    }

    public void setKftype(List<HProfileTag> kftype) {
        this.kftype = kftype;
    }

    public List<HProfileTag> getFeatures() {
        return features;
    }

    public void setFeatures(List<HProfileTag> features) {
        this.features = features;
    }

    /**
     * Static, so it can be built without an enclosing SecondProfile instance; all six String
     * fields are public and have no accessors.
     */
    public static class SecondHeadNavigator implements Serializable {

        /**
         * Separate from the outer class's value, since serialization checks each class's UID on
         * its own.
         */
        private static final long serialVersionUID = 7161247414121434456L;

        public String imgUrl;
        public String analyticsAgent_objId;
        public String title;
        public String url;
        public String TFRouteType;
        public String TFRouteParm;
    }

}
