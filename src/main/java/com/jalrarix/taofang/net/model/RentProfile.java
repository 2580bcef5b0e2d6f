/*
 * Holds the option lists and switches used for rental listing filters: plain string lists, lists
 * of HProfileTag entries, ordered maps of nested string maps, district coordinates, metro lines,
 * and a few string and int flags. It has no logic of its own. Each private instance field has a
 * getter that returns the stored reference itself and a setter that keeps whatever reference it is
 * given, so a list fetched here and then changed is changed for every other reader. Fields never
 * set stay null, except is_open_new_rent, which stays 0. Because the class is Serializable, every
 * non-null Station, Metro and HProfileTag reached through it must be Serializable too, or writing
 * it throws NotSerializableException.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.Station;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class RentProfile implements Serializable {
    /**
     * Public and primitive, so callers read and write it directly with no accessor, and an
     * instance where it was never assigned reports 0 rather than null. The other on/off switches
     * below are Strings and must be tested as text.
     */
    public int is_open_new_rent;

    /**
     * The value is fixed, so Java serialization keeps reading older stored copies after fields are
     * added. Changing a field's type, or this number, makes those copies fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * LinkedHashMap keeps keys in insertion order, so iterating districts yields them in the order
     * they were put in, not sorted. A second put with an existing key replaces the Station but
     * keeps the key's original position.
     */
    private LinkedHashMap<String, Station> districtCoordinate;

    private List<String> infofrom;
    /**
     * Kept beside infofrom as a separate list of HProfileTag; setting either one leaves the other
     * unchanged.
     */
    private List<HProfileTag> infofromnew;
    private List<String> infotype;
    private List<String> district;
    private List<String> renttype;
    private List<String> fitment;
    private List<String> buildarea;
    private List<String> floor;
    private List<String> payment;
    private List<String> priceterm;
    private List<String> shoptype;
    private List<String> division;
    private List<String> order;
    /**
     * The three numbered renttype lists are independent of renttype and of each other; nothing
     * here derives one from another.
     */
    private List<String> renttype_3;
    private List<String> renttype_4;
    private List<String> renttype_5;
    private List<String> garage_parking;
    private List<String> forward;
    /**
     * These are three separate price lists. This class does not pick among them, so choosing the
     * default, office or store list is left to the caller.
     */
    private List<String> price_default;
    private List<String> price_office;
    private List<String> price_store;
    /**
     * The esf_*_conf values and map_rent_conf are stored as raw strings, with no parsing or
     * validation here.
     */
    private String esf_didi_conf;
    private String esf_kft_conf;
    private String esf_im_conf;
    private String esf_jjr_conf;
    private String esf_zxq_conf;
    private String map_rent_conf;
    /**
     * These are String switches, unlike the int is_open_new_rent, so a stored "1" does not equal
     * an int 1 when callers test them.
     */
    private String is_open_street;
    private String is_open_metro;
    /**
     * Both the outer and inner maps are LinkedHashMaps, so section order and the entry order
     * within each section follow insertion order.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> equipment;//设施配备
    private LinkedHashMap<String, LinkedHashMap<String, String>> person_priceunit;//个人-最短租期-租金单位
    private List<Metro> metro;//地铁线路，每条线路包含多个site集合
    private List<HProfileTag> quickscreen;
    private List<HProfileTag> quick_cond;
    private List<HProfileTag> rooms;
    private LinkedHashMap<String, LinkedHashMap<String, String>> street;//商圈街道


    /**
     * For example, getQuick_cond().clear() empties the list held here, and a later getQuick_cond()
     * returns that same empty list, not a fresh copy.
     */
    public List<HProfileTag> getQuick_cond() {
        return quick_cond;
    }

    /**
     * Null is accepted and makes the getter return null afterwards; no empty list is put in its
     * place.
     */
    public void setQuick_cond(List<HProfileTag> quick_cond) {
        this.quick_cond = quick_cond;
    }

    public List<HProfileTag> getQuickscreen() {
        return quickscreen;
    }

    public void setQuickscreen(List<HProfileTag> quickscreen) {
        this.quickscreen = quickscreen;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getStreet() {
        return street;
    }

    public void setStreet(LinkedHashMap<String, LinkedHashMap<String, String>> street) {
        this.street = street;
    }

    public LinkedHashMap<String, Station> getDistrictCoordinate() {
        return districtCoordinate;
    }

    public void setDistrictCoordinate(LinkedHashMap<String, Station> districtCoordinate) {
        this.districtCoordinate = districtCoordinate;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getEquipment() {
        return equipment;
    }

    public void setEquipment(LinkedHashMap<String, LinkedHashMap<String, String>> equipment) {
        this.equipment = equipment;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getPerson_priceunit() {
        return person_priceunit;
    }

    public void setPerson_priceunit(LinkedHashMap<String, LinkedHashMap<String, String>> person_priceunit) {
        this.person_priceunit = person_priceunit;
    }

    /**
     * Returns null until setMetro is given a list, so callers that iterate it need a null check
     * first.
     */
    public List<Metro> getMetro() {
        return metro;
    }

    public void setMetro(List<Metro> metro) {
        this.metro = metro;
    }


    public List<String> getInfofrom() {
        return infofrom;
    }

    public void setInfofrom(List<String> infofrom) {
        this.infofrom = infofrom;
    }

    public List<HProfileTag> getInfofromnew() {
        return infofromnew;
    }

    public void setInfofromnew(List<HProfileTag> infofromnew) {
        this.infofromnew = infofromnew;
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

    public List<String> getRenttype() {
        return renttype;
    }

    public void setRenttype(List<String> renttype) {
        this.renttype = renttype;
    }

    public List<String> getRenttype_3() {
        return renttype_3;
    }

    public void setRenttype_3(List<String> renttype_3) {
        this.renttype_3 = renttype_3;
    }

    public List<String> getRenttype_4() {
        return renttype_4;
    }

    public void setRenttype_4(List<String> renttype_4) {
        this.renttype_4 = renttype_4;
    }

    public List<String> getRenttype_5() {
        return renttype_5;
    }

    public void setRenttype_5(List<String> renttype_5) {
        this.renttype_5 = renttype_5;
    }


    public List<String> getFitment() {
        return fitment;
    }

    public void setFitment(List<String> fitment) {
        this.fitment = fitment;
    }

    public List<String> getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(List<String> buildarea) {
        this.buildarea = buildarea;
    }

    public List<String> getFloor() {
        return floor;
    }

    public void setFloor(List<String> floor) {
        this.floor = floor;
    }

    public List<String> getPayment() {
        return payment;
    }

    public void setPayment(List<String> payment) {
        this.payment = payment;
    }

    public List<String> getPriceterm() {
        return priceterm;
    }

    public void setPriceterm(List<String> priceterm) {
        this.priceterm = priceterm;
    }

    public List<String> getShoptype() {
        return shoptype;
    }

    public void setShoptype(List<String> shoptype) {
        this.shoptype = shoptype;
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

    public List<String> getForward() {
        return forward;
    }

    public void setForward(List<String> forward) {
        this.forward = forward;
    }


    public List<String> getGarage_parking() {
        return garage_parking;
    }

    public void setGarage_parking(List<String> garage_parking) {
        this.garage_parking = garage_parking;
    }

    public List<String> getPrice_default() {
        return price_default;
    }

    public void setPrice_default(List<String> price_default) {
        this.price_default = price_default;
    }

    public List<String> getPrice_office() {
        return price_office;
    }

    public void setPrice_office(List<String> price_office) {
        this.price_office = price_office;
    }

    public List<String> getPrice_store() {
        return price_store;
    }

    public void setPrice_store(List<String> price_store) {
        this.price_store = price_store;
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

    public String getEsf_zxq_conf() {
        return esf_zxq_conf;
    }

    public void setEsf_zxq_conf(String esf_zxq_conf) {
        this.esf_zxq_conf = esf_zxq_conf;
    }

    /**
     * Returned exactly as set, including an empty string; nothing here trims it or falls back to a
     * default.
     */
    public String getMap_rent_conf() {
        return map_rent_conf;
    }

    public void setMap_rent_conf(String map_rent_conf) {
        this.map_rent_conf = map_rent_conf;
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

    /**
     * Like infofromnew, quickscreen and quick_cond, this returns the stored HProfileTag list
     * without copying it.
     */
    public List<HProfileTag> getRooms() {
        return rooms;
    }

    public void setRooms(List<HProfileTag> rooms) {
        this.rooms = rooms;
    }
}
