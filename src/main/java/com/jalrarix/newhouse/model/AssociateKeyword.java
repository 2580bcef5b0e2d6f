/*
 * Serializable record that groups a name, a category number, several counts and ids, a lng/lat
 * pair and nested XQBlock, XQSchool and DistrictStreet objects. Callers set some fields and read
 * others through getters. A field without a setter stays null, 0 or 0.0 on a new instance and
 * changes only through reflective filling such as Java deserialization.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.model.XQBlock;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * fields or methods stops older serialized instances from being read.
 */
public class AssociateKeyword implements Serializable {
    public void setXqSchool(XQSchool xqSchool) {
        this.xqSchool = xqSchool;
    }

    public void setXqBlock(XQBlock xqBlock) {
        this.xqBlock = xqBlock;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
    private int category;
    private String name;
    /**
     * Typed as Object, so its runtime type is whatever was stored. A caller must check it with
     * instanceof before casting, or a mismatch throws ClassCastException.
     */
    private Object info;
    private String location;
    private int rentnum;
    private int num;
    private String xqId;
    private int count;
    private String qsId;
    private String jdId;
    /**
     * Both coordinates default to 0.0, so a record whose lng and lat were never set cannot be told
     * apart from the point 0,0 by these fields alone.
     */
    private double lng;
    private double lat;
    private String promotionname;
    private XQBlock xqBlock;
    private XQSchool xqSchool;
    /**
     * The getter is getHId, and JavaBeans introspection keeps the property name as HId because its
     * first two letters are capitals.
     */
    private String HId;
    private String h_channel;
    private String district;
    private String search_type;
    /**
     * When written with Java serialization, each non-null field object here, including XQBlock,
     * XQSchool and DistrictStreet, must itself be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private DistrictStreet districtStreet;
    private String typeName;
    private String sellCount;
    private String metro_line;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getRentnum() {
        return rentnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public void setJdId(String jdId) {
        this.jdId = jdId;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getPromotionname() {
        return promotionname;
    }

    public XQBlock getXqBlock() {
        return xqBlock;
    }

    public XQSchool getXqSchool() {
        return xqSchool;
    }

    public String getHId() {
        return HId;
    }

    public String getH_channel() {
        return h_channel;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSearch_type() {
        return search_type;
    }

    public DistrictStreet getDistrictStreet() {
        return districtStreet;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getMetro_line() {
        return metro_line;
    }

    /**
     * Static nested class, so it holds no reference to an outer AssociateKeyword and serializes on
     * its own; its two names have getters only.
     */
    public static class DistrictStreet implements Serializable {
        private String districtName;
        private String streetName;

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetName() {
            return streetName;
        }
    }
}
