/*
 * Holds the option lists the server sends for publishing and filtering shared rentals, each parsed
 * by Gson into a list of ConfigBean id/name pairs or TagBean entries. The eight int constants pick
 * one list for getMap, getMapPosition and getMapName, which repeat the same switch, so a list is
 * reachable through those three methods only if it has a constant and a case in each switch.
 * getListConfig gathers the filter lists into one ListConfig, turning three ConfigBean lists into
 * TagBean form, and caches it. Of the plain list getters only getReportReasonMap replaces a
 * missing list; the rest return null when the key was absent.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookRoommatePublishConfig implements Serializable
{
    /**
     * Selectors for the switch in getMap, getMapPosition and getMapName, one per list. Equipment,
     * report reason, publish sex, share type, house wish and special tag lists have no selector. A
     * value outside 0 to 7 leaves the chosen list null, giving an empty list, -1 or "". Adding a
     * selector means adding its case to all three switches.
     */
    public static final int MAP_HOUSE_STATUS = 0;
    public static final int MAP_AUDIT_FAIL_TYPE = 1;
    public static final int MAP_RENT_TYPE = 2;
    public static final int MAP_CHECKIN_SEX = 3;
    public static final int MAP_PUBLISH_IDENTITY = 4;
    public static final int MAP_PAYMENT = 5;
    public static final int MAP_HOUSE_SPECIAL = 6;
    public static final int MAP_CHECKIN_WISH = 7;

    @SerializedName("house_status_map")
    private List<ConfigBean> houseStatusMap;

    @SerializedName("audit_fail_type_map")
    private List<ConfigBean> auditFailTypeMap;

    @SerializedName("rent_type_map")
    private List<ConfigBean> rentTypeMap;

    @SerializedName("checkin_sex_map")
    private List<ConfigBean> checkinSexMap;

    @SerializedName("publish_identity_map")
    private List<ConfigBean> publishIdentityMap;

    @SerializedName("payment_map")
    private List<ConfigBean> paymentMap;

    @SerializedName("house_special_map")
    private List<ConfigBean> houseSpecialMap;

    @SerializedName("equipment_map")
    private EquipmentMap equipmentMap;

    @SerializedName("checkin_wish_map")
    private List<ConfigBean> checkinWishMap;

    @SerializedName("report_reason_map")
    private List<ConfigBean> reportReasonMap;

    /**
     * From here down the fields have no annotation, so Gson reads them by their own names, such as
     * "publish_sex_map" and "order_by".
     */
    private List<ConfigBean> publish_sex_map;//发布用户性别要求

    private List<TagBean> district;//区域
    private List<TagBean> railway;//地铁 区间参数
    private List<TagBean> price_map;//价格区间参数
    private List<TagBean> house_source_map;//信息来源
    private List<TagBean> order_by;//列表查询
    private List<ConfigBean> share_type_map;
    private List<ConfigBean> house_wish_map;
    private List<ConfigBean> special_tag_map;
    /**
     * Cache filled on the first getListConfig call, not by the setters.
     */
    private ListConfig mListConfig;


    /**
     * Returns the names of the chosen list in list order, as a fresh list; an unknown type or a
     * missing list gives an empty list, never null. For MAP_PAYMENT with entries {id "1", name A}
     * and {id "2", name B}, the result is [A, B]. Index 1 here is what getMapPosition("2",
     * MAP_PAYMENT) returns, so the two can drive the same picker.
     */
    public List<String> getMap(int type){
        List<ConfigBean> list = null;
        switch (type){
            case MAP_HOUSE_STATUS:
                list = houseStatusMap;
                break;
            case MAP_AUDIT_FAIL_TYPE:
                list = auditFailTypeMap;
                break;
            case MAP_RENT_TYPE:
                list = rentTypeMap;
                break;
            case MAP_CHECKIN_SEX:
                list = checkinSexMap;
                break;
            case MAP_PUBLISH_IDENTITY:
                list = publishIdentityMap;
                break;
            case MAP_PAYMENT:
                list = paymentMap;
                break;
            case MAP_HOUSE_SPECIAL:
                list = houseSpecialMap;
                break;
            case MAP_CHECKIN_WISH:
                list = checkinWishMap;
                break;
        }
        // A new list on each call, so editing it never changes the config.
        List<String> nameList=new ArrayList<>();
        if(list!=null){
            for (int i=0;i<list.size();i++){
                nameList.add(list.get(i).getTagName());
            }
        }
        return nameList;
    }

    /**
     * Linear search for the first entry whose tag id equals id, returning its index in the same
     * order getMap uses. It returns -1 when nothing matches, the type is unknown or the list is
     * missing. With ids ["1", "2", "3"], id "2" gives 1; if two entries share an id the earlier
     * index wins. equals is called on the entry's id, so a null id argument just never matches.
     */
    public int getMapPosition(String id,int type){
        List<ConfigBean> list = null;
        switch (type){
            case MAP_HOUSE_STATUS:
                list = houseStatusMap;
                break;
            case MAP_AUDIT_FAIL_TYPE:
                list = auditFailTypeMap;
                break;
            case MAP_RENT_TYPE:
                list = rentTypeMap;
                break;
            case MAP_CHECKIN_SEX:
                list = checkinSexMap;
                break;
            case MAP_PUBLISH_IDENTITY:
                list = publishIdentityMap;
                break;
            case MAP_PAYMENT:
                list = paymentMap;
                break;
            case MAP_HOUSE_SPECIAL:
                list = houseSpecialMap;
                break;
            case MAP_CHECKIN_WISH:
                list = checkinWishMap;
                break;
        }
        if(list!=null){
            for (int i=0;i<list.size();i++){
                if(list.get(i).getTagId().equals(id)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as getMapPosition but returns the matching entry's name. It returns "" instead
     * of -1 when the type is unknown, the list is missing or no id matches; the first entry with
     * the id wins.
     */
    public String getMapName(String id,int type){
        List<ConfigBean> list = null;
        switch (type){
            case MAP_HOUSE_STATUS:
                list = houseStatusMap;
                break;
            case MAP_AUDIT_FAIL_TYPE:
                list = auditFailTypeMap;
                break;
            case MAP_RENT_TYPE:
                list = rentTypeMap;
                break;
            case MAP_CHECKIN_SEX:
                list = checkinSexMap;
                break;
            case MAP_PUBLISH_IDENTITY:
                list = publishIdentityMap;
                break;
            case MAP_PAYMENT:
                list = paymentMap;
                break;
            case MAP_HOUSE_SPECIAL:
                list = houseSpecialMap;
                break;
            case MAP_CHECKIN_WISH:
                list = checkinWishMap;
                break;
        }
        if(list!=null){
            for (int i=0;i<list.size();i++){
                if(list.get(i).getTagId().equals(id)){
                    return list.get(i).getTagName();
                }
            }
        }
        return "";
    }

    public List<ConfigBean> getPublish_sex_map() {
        return publish_sex_map;
    }

    public void setPublish_sex_map(List<ConfigBean> publish_sex_map) {
        this.publish_sex_map = publish_sex_map;
    }

    public List<ConfigBean> getSpecial_tag_map() {
        return special_tag_map;
    }

    public void setSpecial_tag_map(List<ConfigBean> special_tag_map) {
        this.special_tag_map = special_tag_map;
    }

    public List<ConfigBean> getShare_type_map() {
        return share_type_map;
    }

    public void setShare_type_map(List<ConfigBean> share_type_map) {
        this.share_type_map = share_type_map;
    }

    public List<ConfigBean> getHouse_wish_map() {
        return house_wish_map;
    }

    public void setHouse_wish_map(List<ConfigBean> house_wish_map) {
        this.house_wish_map = house_wish_map;
    }

    public List<ConfigBean> getHouseStatusMap() {
        return houseStatusMap;
    }

    public void setHouseStatusMap(List<ConfigBean> houseStatusMap) {
        this.houseStatusMap = houseStatusMap;
    }

    public List<ConfigBean> getAuditFailTypeMap() {
        return auditFailTypeMap;
    }

    public void setAuditFailTypeMap(List<ConfigBean> auditFailTypeMap) {
        this.auditFailTypeMap = auditFailTypeMap;
    }

    public List<ConfigBean> getRentTypeMap() {
        return rentTypeMap;
    }

    public void setRentTypeMap(List<ConfigBean> rentTypeMap) {
        this.rentTypeMap = rentTypeMap;
    }

    public List<ConfigBean> getCheckinSexMap() {
        return checkinSexMap;
    }

    public void setCheckinSexMap(List<ConfigBean> checkinSexMap) {
        this.checkinSexMap = checkinSexMap;
    }

    public List<ConfigBean> getPublishIdentityMap() {
        return publishIdentityMap;
    }

    public void setPublishIdentityMap(List<ConfigBean> publishIdentityMap) {
        this.publishIdentityMap = publishIdentityMap;
    }

    public List<ConfigBean> getPaymentMap() {
        return paymentMap;
    }

    public void setPaymentMap(List<ConfigBean> paymentMap) {
        this.paymentMap = paymentMap;
    }

    public List<ConfigBean> getHouseSpecialMap() {
        return houseSpecialMap;
    }

    public void setHouseSpecialMap(List<ConfigBean> houseSpecialMap) {
        this.houseSpecialMap = houseSpecialMap;
    }

    public EquipmentMap getEquipmentMap() {
        return equipmentMap;
    }

    public void setEquipmentMap(EquipmentMap equipmentMap) {
        this.equipmentMap = equipmentMap;
    }

    public List<ConfigBean> getCheckinWishMap() {
        return checkinWishMap;
    }

    public void setCheckinWishMap(List<ConfigBean> checkinWishMap) {
        this.checkinWishMap = checkinWishMap;
    }

    public List<TagBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<TagBean> district) {
        this.district = district;
    }

    public List<TagBean> getRailway() {
        return railway;
    }

    public void setRailway(List<TagBean> railway) {
        this.railway = railway;
    }

    public List<TagBean> getPrice_map() {
        return price_map;
    }

    public void setPrice_map(List<TagBean> price_map) {
        this.price_map = price_map;
    }

    public List<TagBean> getHouse_source_map() {
        return house_source_map;
    }

    public void setHouse_source_map(List<TagBean> house_source_map) {
        this.house_source_map = house_source_map;
    }

    public List<TagBean> getOrder_by() {
        return order_by;
    }

    public void setOrder_by(List<TagBean> order_by) {
        this.order_by = order_by;
    }

    /**
     * Builds the ListConfig on the first call from the lists held at that moment and returns that
     * same object afterwards, so lists set later through the setters do not reach it. Sex, house
     * type and house feature come from checkinSexMap, rentTypeMap and houseSpecialMap. The five
     * TagBean lists are passed as they are and may be null.
     */
    public ListConfig getListConfig() {
        if(mListConfig==null){
            mListConfig=new ListConfig(district,railway,price_map,house_source_map,order_by,checkinSexMap,rentTypeMap,houseSpecialMap);
        }
        return mListConfig;
    }

    /**
     * A missing report reason list becomes a stored empty ArrayList, so the result is never null
     * and entries added to it stay in this config.
     */
    public List<ConfigBean> getReportReasonMap() {
        if(reportReasonMap==null){
            reportReasonMap=new ArrayList<>();
        }
        return reportReasonMap;
    }

    public void setReportReasonMap(List<ConfigBean> reportReasonMap) {
        this.reportReasonMap = reportReasonMap;
    }

    /**
     * Equipment options in three groups, read from the keys "furniture", "electric" and "other"
     * under "equipment_map"; the getters return null for a missing group.
     */
    public class EquipmentMap implements Serializable {//设备
        private List<ConfigBean> furniture;
        private List<ConfigBean> electric;
        private List<ConfigBean> other;

        public List<ConfigBean> getFurniture() {
            return furniture;
        }

        public void setFurniture(List<ConfigBean> furniture) {
            this.furniture = furniture;
        }

        public List<ConfigBean> getElectric() {
            return electric;
        }

        public void setElectric(List<ConfigBean> electric) {
            this.electric = electric;
        }

        public List<ConfigBean> getOther() {
            return other;
        }

        public void setOther(List<ConfigBean> other) {
            this.other = other;
        }
    }

    /**
     * Entry of the district, railway, price, source and order lists. railPosition and streets hold
     * nested TagBean1 entries, and they stay null for TagBeans made by ListConfig.transform.
     */
    public class TagBean implements Serializable {
        private String tag_name;//标签名
        private String tag_id;//标签id
        private List<TagBean1> railPosition;
        private List<TagBean1> streets;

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
     * Nested entry with only a name and an id, used in TagBean's railPosition and streets lists.
     */
    public class TagBean1 implements Serializable {
        private String tag_name;//标签名
        private String tag_id;//标签id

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
     * Groups the list-filter options as TagBean lists. The first five fields share the very list
     * objects of the outer config, so changes to one show in the other. sex, house_type and
     * house_feature are new lists made by transform.
     */
    public class ListConfig implements Serializable {
        private List<TagBean> district;//区域
        private List<TagBean> railway;//地铁 区间参数
        private List<TagBean> price_map;//价格区间参数
        private List<TagBean> house_source_map;//信息来源
        private List<TagBean> order_by;//列表查询
        private List<TagBean> sex;//性别要求
        private List<TagBean> house_type;//整租合租
        private List<TagBean> house_feature;//房源特点

        public ListConfig(List<TagBean> district, List<TagBean> railway, List<TagBean> price_map, List<TagBean> house_source_map, List<TagBean> order_by,
                          List<ConfigBean> sex,List<ConfigBean> house_type,List<ConfigBean> house_feature){
            this.district=district;
            this.railway=railway;
            this.price_map=price_map;
            this.house_source_map=house_source_map;
            this.order_by=order_by;
            // These are converted copies, so later edits to the outer checkinSexMap, rentTypeMap
            // or houseSpecialMap don't reach this object.
            this.sex=transform(sex);
            this.house_type=transform(house_type);
            this.house_feature=transform(house_feature);
        }

        /**
         * Copies each ConfigBean's id and name into a new TagBean, keeping order. A null input
         * gives an empty list rather than null, so these three getters never return null unless a
         * setter puts null in.
         */
        private List<TagBean> transform(List<ConfigBean> config){
            List<TagBean> tagBeanList=new ArrayList<>();
            if(config!=null){
                for (int i=0;i<config.size();i++){
                    TagBean positionTagBean=new TagBean();
                    positionTagBean.setTag_id(config.get(i).getTagId());
                    positionTagBean.setTag_name(config.get(i).getTagName());
                    tagBeanList.add(positionTagBean);
                }
            }
            return tagBeanList;
        }

        public List<TagBean> getDistrict() {
            return district;
        }

        public void setDistrict(List<TagBean> district) {
            this.district = district;
        }

        public List<TagBean> getRailway() {
            return railway;
        }

        public void setRailway(List<TagBean> railway) {
            this.railway = railway;
        }

        public List<TagBean> getPrice_map() {
            return price_map;
        }

        public void setPrice_map(List<TagBean> price_map) {
            this.price_map = price_map;
        }

        public List<TagBean> getHouse_source_map() {
            return house_source_map;
        }

        public void setHouse_source_map(List<TagBean> house_source_map) {
            this.house_source_map = house_source_map;
        }

        public List<TagBean> getOrder_by() {
            return order_by;
        }

        public void setOrder_by(List<TagBean> order_by) {
            this.order_by = order_by;
        }

        public List<TagBean> getSex() {
            return sex;
        }

        public void setSex(List<TagBean> sex) {
            this.sex = sex;
        }

        public List<TagBean> getHouse_type() {
            return house_type;
        }

        public void setHouse_type(List<TagBean> house_type) {
            this.house_type = house_type;
        }

        /**
         * Accessor pair for the house_feature field, which holds the converted houseSpecialMap
         * entries.
         */
        public List<TagBean> getHouse_feture() {
            return house_feature;
        }

        public void setHouse_feture(List<TagBean> house_feture) {
            this.house_feature = house_feture;
        }
    }
}
