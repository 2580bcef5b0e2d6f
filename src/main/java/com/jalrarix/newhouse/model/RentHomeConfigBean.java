/*
 * Holds the rent-home configuration payload that Gson maps from JSON. Fields with @SerializedName
 * take the quoted key, and the rest use their own field name as the key. It extends
 * NewRentHomeConfigEntity, so anything that accepts that entity can receive this bean. It is
 * Serializable, so it can go through Java serialization. Nested inner classes model the list
 * entries and sub-configs. Most methods only get or set a field; the exceptions are
 * DismountReason.toString and the UnionOfficeSearchConfig getters, which never return null.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentHomeConfigBean extends com.jalrarix.taofang.net.model.NewRentHomeConfigEntity implements Serializable {
    /**
     * There is no annotation here, so Gson reads the JSON key dismount_reason_map as a list of
     * DismountReason key/value pairs.
     */
    private List<DismountReason> dismount_reason_map;
    /**
     * The field has the same name as its type, so its JSON key is ImAccount with a capital I.
     * Inside setImAccount, the bare name ImAccount refers to this field, not to the type.
     */
    private ImAccount ImAccount;
    @SerializedName("zufang_config")
    private ZuFangConfig zufangConfig;
    private GongYuConfig gongyu_config;

    @SerializedName("default_search_word")
    private String defaultSearchWord;
    @SerializedName("jump_type")
    private List<FieldInfo> jumpType;
    @SerializedName("report_type")
    private List<FieldInfo> reportType;
    @SerializedName("house_cate")
    private List<FieldInfo> houseCate;
    @SerializedName("priceUnitMap")
    private List<FieldInfo> priceUnitMap;
    /**
     * Unlike its siblings this field is public and has no accessor in this class, so callers read
     * and write moneyPrice directly.
     */
    @SerializedName("money_price")
    public String moneyPrice;
    @SerializedName("hot_search")
    private List<HotSearchBean> hotSearch;
    @SerializedName("report_msg")
    private String reportMsg;
    /**
     * This is kept as a single string rather than a list, and this class does no splitting of it.
     */
    @SerializedName("kuaizu_cids")
    private String kuaizuCids;
    private List<HotSearchOffice> hot_search_office;
    private UnionOfficeSearchConfig union_office_search_config;



    /**
     * Returns null when the JSON has no union_office_search_config key; only the lists inside that
     * object are guarded against null.
     */
    public UnionOfficeSearchConfig getUnion_office_search_config() {
        return union_office_search_config;
    }

    public void setUnion_office_search_config(UnionOfficeSearchConfig union_office_search_config) {
        this.union_office_search_config = union_office_search_config;
    }

    public List<DismountReason> getDismount_reason_map() {
        return dismount_reason_map;
    }

    public void setDismount_reason_map(List<DismountReason> dismount_reason_map) {
        this.dismount_reason_map = dismount_reason_map;
    }

    public ImAccount getImAccount() {
        return ImAccount;
    }

    public void setImAccount(ImAccount imAccount) {
        ImAccount = imAccount;
    }

    public ZuFangConfig getZufangConfig() {
        return zufangConfig;
    }

    public void setZufangConfig(ZuFangConfig zufangConfig) {
        this.zufangConfig = zufangConfig;
    }

    public GongYuConfig getGongyu_config() {
        return gongyu_config;
    }

    public void setGongyu_config(GongYuConfig gongyu_config) {
        this.gongyu_config = gongyu_config;
    }


    public List<GongYuPinPaiConfig> getGongyu_pinpai() {
        return gongyu_pinpai;
    }

    public void setGongyu_pinpai(List<GongYuPinPaiConfig> gongyu_pinpai) {
        this.gongyu_pinpai = gongyu_pinpai;
    }

    /**
     * Declared after its accessors, which Java allows. Gson maps it by its field name
     * gongyu_pinpai, like the other unannotated fields.
     */
    private List<GongYuPinPaiConfig> gongyu_pinpai;

    public String getDefaultSearchWord() {
        return defaultSearchWord;
    }

    public void setDefaultSearchWord(String defaultSearchWord) {
        this.defaultSearchWord = defaultSearchWord;
    }

    public List<FieldInfo> getJumpType() {
        return jumpType;
    }

    public void setJumpType(List<FieldInfo> jumpType) {
        this.jumpType = jumpType;
    }

    public List<FieldInfo> getReportType() {
        return reportType;
    }

    public void setReportType(List<FieldInfo> reportType) {
        this.reportType = reportType;
    }

    public List<FieldInfo> getHouseCate() {
        return houseCate;
    }

    public void setHouseCate(List<FieldInfo> houseCate) {
        this.houseCate = houseCate;
    }

    public List<FieldInfo> getPriceUnitMap() {
        return priceUnitMap;
    }

    public void setPriceUnitMap(List<FieldInfo> priceUnitMap) {
        this.priceUnitMap = priceUnitMap;
    }

    public List<HotSearchBean> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<HotSearchBean> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public String getReportMsg() {
        return reportMsg;
    }

    public void setReportMsg(String reportMsg) {
        this.reportMsg = reportMsg;
    }

    public String getKuaizuCids() {
        return kuaizuCids;
    }

    public void setKuaizuCids(String kuaizuCids) {
        this.kuaizuCids = kuaizuCids;
    }

    public List<HotSearchOffice> getHot_search_office() {
        return hot_search_office;
    }

    public void setHot_search_office(List<HotSearchOffice> hot_search_office) {
        this.hot_search_office = hot_search_office;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing RentHomeConfigBean
     * instance. Key and value are taken straight from the JSON entry.
     */
    public class DismountReason implements Serializable{
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Returns only value, so turning an entry into text shows the value and not the key. It
         * returns null when value was absent from the JSON.
         */
        @Override
        public String toString() {
            return value;
        }
    }
    /**
     * A pair of field number and display name, shared by jumpType, reportType, houseCate and
     * priceUnitMap. Both parts are strings, so any numeric comparison needs parsing outside this
     * class.
     */
    public class FieldInfo implements Serializable{
        private String fieldNo;
        private String fieldName;

        public String getFieldNo() {
            return fieldNo;
        }

        public void setFieldNo(String fieldNo) {
            this.fieldNo = fieldNo;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }
    }
    /**
     * Wraps a single IMId string, which Gson reads from the key IMId, matching the field's
     * upper-case spelling.
     */
    public class ImAccount implements Serializable{
        private String IMId;

        public String getIMId() {
            return IMId;
        }

        public void setIMId(String IMId) {
            this.IMId = IMId;
        }
    }

    /**
     * One office hot-search entry. Its ids are strings, so an absent id stays null rather than
     * becoming 0.
     */
    public class HotSearchOffice implements Serializable{

        private String district_id;
        private String street_id;
        private String street_name;
        private String title;
        private String keyword;

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getStreet_id() {
            return street_id;
        }

        public void setStreet_id(String street_id) {
            this.street_id = street_id;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Each getter below creates and stores an empty ArrayList when its list is null. Callers can
     * then iterate or add without a null check, and items added to a returned list stay in this
     * object.
     */
    public class UnionOfficeSearchConfig implements Serializable {


        private List<ZuFangConfig.TagBean>  union_price_map;
        public List<ZuFangConfig.TagBean> getUnion_price_map() {
            // Example: JSON without union_price_map leaves the field null. The first call stores a
            // new empty list, and every later call returns that same list.
            if (union_price_map == null) {
                union_price_map = new ArrayList<>();
            }
            return  union_price_map;
        }

        private List<ZuFangConfig.TagBean>  union_office_type_map;
        public List<ZuFangConfig.TagBean> getUnion_office_type_map() {
            if (union_office_type_map == null) {
                union_office_type_map = new ArrayList<>();
            }
            return  union_office_type_map;
        }

        private List<ZuFangConfig.TagBean>  union_order_by;
        public List<ZuFangConfig.TagBean> getUnion_order_by() {
            if (union_order_by == null) {
                union_order_by = new ArrayList<>();
            }
            return union_order_by;
        }
    }
}
