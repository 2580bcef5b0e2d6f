/*
 * Holds a roommate search's query values as strings: paging, location, share type, price, sex and
 * tag conditions, rent fields, order and uid. It also holds two title texts and an attached
 * LookRoommate2. FindRoommateFilterBar keeps one instance and writes into it from its popups.
 * Fields start null, and setters store any value, including null, without checks. Java
 * serialization also writes lookRoommate, so a non-null value that is not Serializable makes
 * writing fail with NotSerializableException.
 */
package com.jalrarix.rent.ui.lookroommate;

import com.jalrarix.taofang.net.model.LookRoommate2;

import java.io.Serializable;

public class FindRoommateParam implements Serializable {

    /**
     * Paging values are kept as strings; nothing here parses them or checks their range.
     */
    private String curPage;
    private String pageSize;
    private String block;
    /**
     * The filter bar sets district, streetid, railway and railPosition together from one location
     * choice.
     */
    private String district;
    private String streetid;
    private String shareType;
    private String railway;
    private String railPosition;
    private String price;
    /**
     * The filter bar sets roommate_sex, publish_sex and special_tag together from one condition
     * choice.
     */
    private String roommate_sex;
    private String publish_sex;
    private String special_tag;
    private String house_special;
    private String rent_type;
    private String rent_source;
    private String order;
    private String uid;
    private String showTypeText; //标题展示文本
    private String showLocationText; //标题展示文本
    /**
     * Held by reference, with no copy on get or set.
     */
    private LookRoommate2 lookRoommate;

    public LookRoommate2 getLookRoommate() {
        return lookRoommate;
    }

    public void setLookRoommate(LookRoommate2 lookRoommate) {
        this.lookRoommate = lookRoommate;
    }

    public String getShowTypeText() {
        return showTypeText;
    }

    public void setShowTypeText(String showTypeText) {
        this.showTypeText = showTypeText;
    }

    public String getShowLocationText() {
        return showLocationText;
    }

    public void setShowLocationText(String showLocationText) {
        this.showLocationText = showLocationText;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetid() {
        return streetid;
    }

    public void setStreetid(String streetid) {
        this.streetid = streetid;
    }

    public String getRailway() {
        return railway;
    }

    public void setRailway(String railway) {
        this.railway = railway;
    }

    public String getRailPosition() {
        return railPosition;
    }

    public void setRailPosition(String railPosition) {
        this.railPosition = railPosition;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoommate_sex() {
        return roommate_sex;
    }

    public void setRoommate_sex(String roommate_sex) {
        this.roommate_sex = roommate_sex;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getRent_source() {
        return rent_source;
    }

    public void setRent_source(String rent_source) {
        this.rent_source = rent_source;
    }

    public String getHouse_special() {
        return house_special;
    }

    public void setHouse_special(String house_special) {
        this.house_special = house_special;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * The filter bar writes this from both its share-type popup and setShareType, so the later
     * call wins.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getSpecial_tag() {
        return special_tag;
    }

    public void setSpecial_tag(String special_tag) {
        this.special_tag = special_tag;
    }

    public String getPublish_sex() {
        return publish_sex;
    }

    public void setPublish_sex(String publish_sex) {
        this.publish_sex = publish_sex;
    }
}
