/*
 * Holds a rental listing that is being published or edited. Gson's @SerializedName binds each
 * field to its snake_case request key. Fields without the annotation (street, division,
 * owner_real, is_money_house) are serialized under their Java names. The object is filled through
 * setters, or built by RentOfferPublishInfoReceive.transform from a fetched listing. resetP1Data
 * and resetP2Data clear two disjoint groups of fields, so one group can be re-entered without
 * touching the other. rentId, houseType, city, scenario, clientType, owner_real and is_money_house
 * survive both resets.
 */
package com.jalrarix.taofang.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RentOfferPublishInfo implements Serializable {

    /**
     * No reset clears this id, so it stays set for the whole edit.
     */
    @SerializedName("rent_id")
    private String rentId;  // 编辑时的房源id
    @SerializedName("house_type")
    private String houseType;        // 1写字楼,2住宅,3商铺
    @SerializedName("block_name")
    private String blockName; // 楼盘名字
    @SerializedName("building_num")
    private String buildingNum; // 楼号
    @SerializedName("unit_num")
    private String unitNum;     // 单元号
    @SerializedName("room_num")
    private String roomNum;     // 室号
    @SerializedName("district")
    private String district;   // 区域ID
    @SerializedName("street_id")
    private String streetId; // 板块ID
    @SerializedName("city")
    private String city;
    private String street; //APP要求的板块是名字字段

    @SerializedName("shop_type")
    private String shopType;   // 商铺类型 1社区底商,2临街门面
    @SerializedName("rent_type")
    private String rentType;   // 住宅租赁特有 1整租、2合租
    @SerializedName("room_type")
    private String roomType;   // 合租房型
    @SerializedName("sex")
    private String sex; // 性别
    @SerializedName("room")
    private String room;     // 几室几厅几卫  室
    @SerializedName("hall")
    private String hall;     // 厅
    @SerializedName("toilet")
    private String toilet;  // 卫
    @SerializedName("build_area")
    private String buildArea; // 建筑面积
    /**
     * Boxed, so it has a third state, null. resetP1Data returns it to null rather than false, and
     * transform leaves it null when the server sent no value.
     */
    @SerializedName("register_company")
    private Boolean registerCompany; // 能否注册公司
    @SerializedName("price")
    private String price;   // 租金
    @SerializedName("price_unit")
    private String priceUnit; // 每平租金
    @SerializedName("price_type")
    private String priceType; // 价格是否可议
    /**
     * Chooses which floor fields carry the data. When true, transform fills floorStart and
     * floorEnd and leaves floor unset. When false, only floor is filled.
     */
    @SerializedName("floor_is_yc")
    private boolean floorIsYc;  // 楼层是否有夹层
    @SerializedName("floor")
    private String floor; // 当前楼层
    @SerializedName("floor_start")
    private String floorStart;   // 夹层时的开始
    @SerializedName("floor_end")
    private String floorEnd;     // 夹层时的结束
    @SerializedName("floor_total")
    private String floorTotal; // 总楼层
    @SerializedName("fitment_name")
    private String fitmentName; // 装修
    @SerializedName("forward_name")
    private String forwardName; // 朝向
    @SerializedName("fee")
    private String fee; // 月物业费
    @SerializedName("house_mating")
    private List<String> houseMating;   // 配套ID
    @SerializedName("car_attr")
    private String carAttr; // 车位性质
    @SerializedName("title")
    private String title;     // 标题
    @SerializedName("detail_content")
    private String detailContent;     // 内容
    /**
     * LinkedHashMap keeps insertion order, so pictures serialize in the order they were added.
     * transform keys them by position as "0", "1" and so on. The field is null until resetP1Data,
     * transform or the setter assigns a map.
     */
    @SerializedName("house_pics")
    private LinkedHashMap<String, HousePic> housePics;
    @SerializedName("contact")
    private String contact;
    @SerializedName("phone")
    private String phone;
    /**
     * Public and unannotated, so it is serialized as owner_real. transform copies it, and neither
     * reset touches it.
     */
    public int owner_real;
    /**
     * scenario and clientType get their values at construction and no reset changes them. Every
     * serialized instance carries these two values unless a setter replaces them.
     */
    @SerializedName("scenario")
    private String scenario = "api";
    @SerializedName("client_type")
    private String clientType = "tf_app";
    /**
     * Serialized under its field name. resetP1Data returns it to null.
     */
    private Boolean division;
    /**
     * 商铺相关
     * <p>
     * "transferfee": 转让费
     * "rent_items": 租费包含
     * "office_type": 写字楼类型
     */
    @SerializedName("transferfee")
    private String assignmentFee;   // 转让费
    @SerializedName("min_periods")
    private String leasePeriod;   // 最短租期
    @SerializedName("free_periods")
    private String rentFreePeriod;   // 免租期
    /**
     * Unlike houseMating, houseFeature and rentRequire, this list has no lazy getter. It stays
     * null until set, and resetP1Data empties it in place only when it exists.
     */
    @SerializedName("rent_items")
    private List<String> rentPriceContains; // 租金包含
    @SerializedName("office_type")
    private String officeType;  // 写字楼类型

    //userRentForm
    @SerializedName("house_special")
    private List<String> houseFeature; // 房屋特色
    @SerializedName("rental_condition")
    private List<String> rentRequire;   // 出租条件
    @SerializedName("look_house_time")
    private String lookHouseTime;
    @SerializedName("checkin_time")
    private String checkinTime;
    /**
     * Public and unannotated, so it is serialized as is_money_house. transform copies it, and no
     * reset clears it.
     */
    public int is_money_house;

    @SerializedName("video")
    private String video;
    /**
     * Has no setter of its own; it only changes through setVideo together with video.
     */
    @SerializedName("cover_url")
    private String cover_url;

    /**
     * Clears the listing-detail group so it can be filled in again. When allData is true,
     * setCellInfo also blanks blockName, district, streetId and street. When it is false, those
     * four keep their values, so the chosen location survives. Text fields become "" rather than
     * null, registerCompany and division become null, and housePics gets a fresh empty map.
     */
    public void resetP1Data(boolean allData) {
        if (allData)
            setCellInfo("", "", "", "");

        buildingNum = "";
        unitNum = "";
        roomNum = "";
        shopType = "";
        rentType = "";
        roomType = "";
        sex = "";
        room = "";
        hall = "";
        toilet = "";
        buildArea = "";
        registerCompany = null;
        price = "";
        priceUnit = "";
        priceType = "";

        // Resetting the flag back to false makes floor the active field again, matching how
        // transform treats a listing with no mezzanine.
        floorIsYc = false;
        floor = "";
        floorStart = "";
        floorEnd = "";
        floorTotal = "";

        fitmentName = "";
        forwardName = "";
        fee = "";
        carAttr = "";

        // A new map is used rather than clear(), so a map previously handed out through
        // getHousePics is left as it was.
        housePics = new LinkedHashMap<>();
        division = null;

        assignmentFee = "";   // 转让费
        leasePeriod = "";   // 最短租期
        rentFreePeriod = "";   // 免租期
        // The list is emptied in place instead of replaced. A never-created list stays null, and
        // any caller holding this list sees it empty.
        if (rentPriceContains != null)
            rentPriceContains.clear(); // 租金包含
        officeType = "";  // 写字楼类型

        video = "";
        cover_url = "";

    }

    /**
     * Clears the title, description, contact and house-condition group. houseMating, houseFeature
     * and rentRequire are emptied in place when they exist and stay null otherwise. The location
     * and detail fields cleared by resetP1Data are left alone.
     */
    public void resetP2Data() {
        title = "";
        if (houseMating != null)
            houseMating.clear();
        detailContent = "";
        contact = "";
        phone = "";

        if (houseFeature != null)
            houseFeature.clear(); // 房屋特色
        if (rentRequire != null)
            rentRequire.clear();   // 出租条件
        lookHouseTime = "";
        checkinTime = "";
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    /**
     * Returns the boxed value. Unboxing the result directly throws a NullPointerException while
     * the field is null, for example right after resetP1Data.
     */
    public Boolean isRegisterCompany() {
        return registerCompany;
    }

    public void setRegisterCompany(Boolean registerCompany) {
        this.registerCompany = registerCompany;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public boolean isFloorIsYc() {
        return floorIsYc;
    }

    public void setFloorIsYc(boolean floorIsYc) {
        this.floorIsYc = floorIsYc;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorStart() {
        return floorStart;
    }

    public void setFloorStart(String floorStart) {
        this.floorStart = floorStart;
    }

    public String getFloorEnd() {
        return floorEnd;
    }

    public void setFloorEnd(String floorEnd) {
        this.floorEnd = floorEnd;
    }

    public String getFloorTotal() {
        return floorTotal;
    }

    public void setFloorTotal(String floorTotal) {
        this.floorTotal = floorTotal;
    }

    public String getFitmentName() {
        return fitmentName;
    }

    public void setFitmentName(String fitmentName) {
        this.fitmentName = fitmentName;
    }

    public String getForwardName() {
        return forwardName;
    }

    public void setForwardName(String forwardName) {
        this.forwardName = forwardName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * On the first call it creates and stores an empty list, so the result is never null. Items a
     * caller adds to the returned list become part of this object.
     */
    public List<String> getHouseMating() {
        if (houseMating == null)
            houseMating = new ArrayList<>();
        return houseMating;
    }

    public void setHouseMating(List<String> houseMating) {
        this.houseMating = houseMating;
    }

    public String getCarAttr() {
        return carAttr;
    }

    public void setCarAttr(String carAttr) {
        this.carAttr = carAttr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    /**
     * Returns the stored map itself, not a copy. It can be null until resetP1Data, transform or
     * setHousePics assigns one.
     */
    public LinkedHashMap<String, HousePic> getHousePics() {
        return housePics;
    }

    public void setHousePics(LinkedHashMap<String, HousePic> housePics) {
        this.housePics = housePics;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public Boolean getDivision() {
        return division;
    }

    public void setDivision(Boolean division) {
        this.division = division;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAssignmentFee() {
        return assignmentFee;
    }

    public void setAssignmentFee(String assignmentFee) {
        this.assignmentFee = assignmentFee;
    }

    public String getLeasePeriod() {
        return leasePeriod;
    }

    public void setLeasePeriod(String leasePeriod) {
        this.leasePeriod = leasePeriod;
    }

    public String getRentFreePeriod() {
        return rentFreePeriod;
    }

    public void setRentFreePeriod(String rentFreePeriod) {
        this.rentFreePeriod = rentFreePeriod;
    }

    /**
     * Has no lazy creation: the result is null unless setRentPriceContains or transform has filled
     * it.
     */
    public List<String> getRentPriceContains() {
        return rentPriceContains;
    }

    public void setRentPriceContains(List<String> rentPriceContains) {
        this.rentPriceContains = rentPriceContains;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    /**
     * Same lazy creation as getHouseMating, so callers can add features to the result directly.
     */
    public List<String> getHouseFeature() {
        if (houseFeature == null)
            houseFeature = new ArrayList<>();
        return houseFeature;
    }

    public void setHouseFeature(List<String> houseFeature) {
        this.houseFeature = houseFeature;
    }

    /**
     * Same lazy creation as getHouseMating, so the result is never null.
     */
    public List<String> getRentRequire() {
        if (rentRequire == null)
            rentRequire = new ArrayList<>();
        return rentRequire;
    }

    public void setRentRequire(List<String> rentRequire) {
        this.rentRequire = rentRequire;
    }

    public String getLookHouseTime() {
        return lookHouseTime;
    }

    public void setLookHouseTime(String lookHouseTime) {
        this.lookHouseTime = lookHouseTime;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    /**
     * Sets the four location fields in one call. resetP1Data(true) passes four empty strings here
     * to blank them together.
     */
    public void setCellInfo(String blockName, String district, String streetId, String street) {
        setBlockName(blockName);
        setDistrict(district);
        setStreetId(streetId);
        setStreet(street);
    }

    public String getVideo() {
        return video;
    }

    public String getCover_url() {
        return cover_url;
    }

    /**
     * Sets the video and its cover as a pair. transform passes the received video_pic value as the
     * cover.
     */
    public void setVideo(String video, String cover_url) {
        this.video = video;
        this.cover_url = cover_url;
    }
}
