/*
 * Holds one house detail record as many private String fields with getters only, three ints, and
 * nested lists of card, room, public-area image and house-type entries. The static nested types
 * are plain value holders, and HouseTypeList is also the element type of
 * ApartmentDetailModel.data. CardInfo, the only non-static nested class, is filled through
 * setters, and setCardInfo on the outer class stores such a card that no getter returns. Nothing
 * here parses, checks or links fields, so counts, totals and list sizes can disagree.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;
import java.util.ArrayList;

import java.util.List;

public class HouseDetailModel implements Serializable {
    private String r_id;
    private String h_id;
    private String house_comefrom;
    private String house_title;
    private String room;
    private String hall;
    private String all_acreage;
    private String orientation_id;
    private String all_rent;
    private String lease_mode;
    /**
     * list_images, r_list_images, detail_images and r_detail_images are single Strings rather than
     * lists. This class does no splitting or parsing, so a caller wanting separate images must do
     * that itself and handle null.
     */
    private String list_images;
    private String r_list_images;
    private String xdistrict_name;
    private String xstreet_name;
    private String xname;
    private String r_special;
    /**
     * house_type_total, hasCollected and total are ints that read 0 when unfilled.
     * house_type_total and total are stored apart from house_type_lists and the other lists, so
     * neither is kept equal to a list size.
     */
    private int house_type_total;
    private String a_id;
    private String c_id;
    private String monthlyIntroUrl;
    private String r_name;
    private int hasCollected;
    /**
     * The element types are CardListEntity here and AreaImgArr for public_area_imgs_arr, not the
     * similarly named empty nested classes CardList and Public_area_imgs_arr, so code reading
     * these lists must use the former.
     */
    private List<CardListEntity> cardList;
    private String c_business;
    private String logo;
    private String companyid;
    private String all_total;
    private String remark;
    private List<AreaImgArr> public_area_imgs_arr;
    /**
     * total is an int while all_total is a String; they are separate fields with no link kept
     * between them.
     */
    private int total;
    private String facilities;
    private String detail;
    private String r_description;
    private String h_pay_type;
    private String r_pay_type;
    private String deposit_bank_account;
    private String deposit_bank_name;
    private String show_label;
    private String detail_images;
    private String r_detail_images;
    /**
     * The fully qualified type matters: inside this class the simple name Picture360Model means
     * the empty nested class declared at the end, so shortening this to Picture360Model would
     * change the element type.
     */
    private ArrayList<com.jalrarix.newhouse.model.Picture360Model> panorama;
    private String edit_time;
    private String special;
    private String c_business_key;
    private List<RoomInfoEntity> roomInfo;
    private String floor_mode;
    private String floor_high;
    private String floor_altogether;
    private String floor_low;
    private String renovation_id;
    private String touchUrl;
    private XcxInfo xcxInfo;
    /**
     * lng and lat are Strings, unlike the double b_map_x and b_map_y fields elsewhere in this
     * package, so a caller needing numbers must parse them and handle null or non-numeric text.
     */
    private String lng;
    private String lat;
    private String xaddress;
    private String username;
    private String phone;
    private List<HouseTypeList> house_type_lists;

    public String getR_id() {
        return r_id;
    }

    public String getH_id() {
        return h_id;
    }

    public String getHouse_comefrom() {
        return house_comefrom;
    }

    public String getHouse_title() {
        return house_title;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getAll_acreage() {
        return all_acreage;
    }

    public String getOrientation_id() {
        return orientation_id;
    }

    public String getAll_rent() {
        return all_rent;
    }

    public String getLease_mode() {
        return lease_mode;
    }

    public String getList_images() {
        return list_images;
    }

    public String getR_list_images() {
        return r_list_images;
    }

    public String getXdistrict_name() {
        return xdistrict_name;
    }

    public String getXstreet_name() {
        return xstreet_name;
    }

    public String getXname() {
        return xname;
    }

    public String getR_special() {
        return r_special;
    }

    public int getHouse_type_total() {
        return house_type_total;
    }

    public String getA_id() {
        return a_id;
    }

    public String getC_id() {
        return c_id;
    }

    public String getMonthlyIntroUrl() {
        return monthlyIntroUrl;
    }

    public String getR_name() {
        return r_name;
    }

    public int getHasCollected() {
        return hasCollected;
    }

    public List<CardListEntity> getCardList() {
        return cardList;
    }

    public String getC_business() {
        return c_business;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getAll_total() {
        return all_total;
    }

    public String getRemark() {
        return remark;
    }

    public List<AreaImgArr> getPublic_area_imgs_arr() {
        return public_area_imgs_arr;
    }

    public int getTotal() {
        return total;
    }

    public String getFacilities() {
        return facilities;
    }

    public String getDetail() {
        return detail;
    }

    public String getR_description() {
        return r_description;
    }

    public String getH_pay_type() {
        return h_pay_type;
    }

    public String getR_pay_type() {
        return r_pay_type;
    }

    public String getDeposit_bank_account() {
        return deposit_bank_account;
    }

    public String getDeposit_bank_name() {
        return deposit_bank_name;
    }

    public String getShow_label() {
        return show_label;
    }

    public String getDetail_images() {
        return detail_images;
    }

    public String getR_detail_images() {
        return r_detail_images;
    }

    public ArrayList<com.jalrarix.newhouse.model.Picture360Model> getPanorama() {
        return panorama;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public String getSpecial() {
        return special;
    }

    public String getC_business_key() {
        return c_business_key;
    }

    public List<RoomInfoEntity> getRoomInfo() {
        return roomInfo;
    }

    public String getFloor_mode() {
        return floor_mode;
    }

    public String getFloor_high() {
        return floor_high;
    }

    public String getFloor_altogether() {
        return floor_altogether;
    }

    public String getFloor_low() {
        return floor_low;
    }

    public String getRenovation_id() {
        return renovation_id;
    }

    public String getTouchUrl() {
        return touchUrl;
    }

    public XcxInfo getXcxInfo() {
        return xcxInfo;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getXaddress() {
        return xaddress;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public List<HouseTypeList> getHouse_type_lists() {
        return house_type_lists;
    }

    /**
     * card_startTime and card_endTime are kept as unparsed Strings, and hasActived is a String
     * rather than a boolean, so callers compare text and handle null.
     */
    public static class CardListEntity implements Serializable {
        private String card_name;
        private String card_startTime;
        private String card_endTime;
        private String card_description;
        private String hasActived;
        private String card_id;

        public String getCard_name() {
            return card_name;
        }

        public String getCard_startTime() {
            return card_startTime;
        }

        public String getCard_endTime() {
            return card_endTime;
        }

        public String getCard_description() {
            return card_description;
        }

        public String getHasActived() {
            return hasActived;
        }

        public String getCard_id() {
            return card_id;
        }
    }

    /**
     * r_name is declared after the getters but is a field of RoomInfoEntity like the rest. r_rent
     * and r_acreage are Strings that callers must parse for arithmetic.
     */
    public static class RoomInfoEntity implements Serializable {
        private String r_acreage;
        private String r_rent;
        private String r_rental_status;
        private String rid;

        public String getR_acreage() {
            return r_acreage;
        }

        public String getR_rent() {
            return r_rent;
        }

        public String getR_rental_status() {
            return r_rental_status;
        }

        public String getRid() {
            return rid;
        }
        private String r_name;

        public String getR_name() {
            return r_name;
        }
    }

    /**
     * update_time and visit_type are ints that read 0 when unfilled, while passport_phone is a
     * String; each is returned unchanged.
     */
    public static class VisitListEntity implements Serializable {
        private int update_time;
        private String passport_phone;
        private int visit_type;

        public int getUpdate_time() {
            return update_time;
        }

        public String getPassport_phone() {
            return passport_phone;
        }

        public int getVisit_type() {
            return visit_type;
        }
    }

    /**
     * l_rent_low and l_rent_high are separate Strings, so nothing ensures low is not above high.
     * total, declared after the getters, is a String here, unlike the int total of the outer
     * class.
     */
    public static class HouseTypeList implements Serializable {
        private String l_name;
        private String l_room;
        private String l_hall;
        private String l_acreage;
        private String l_orientation_id;
        private String l_rent_low;
        private String l_rent_high;
        /**
         * _current starts false and is read through is_current. There is no setter, so it stays
         * false unless filled from outside the class's own methods.
         */
        private boolean _current;
        private String l_list_images;
        private String l_id;

        public String getL_name() {
            return l_name;
        }

        public String getL_room() {
            return l_room;
        }

        public String getL_hall() {
            return l_hall;
        }

        public String getL_acreage() {
            return l_acreage;
        }

        public String getL_orientation_id() {
            return l_orientation_id;
        }

        public String getL_rent_low() {
            return l_rent_low;
        }

        public String getL_rent_high() {
            return l_rent_high;
        }

        public boolean is_current() {
            return _current;
        }

        public String getL_list_images() {
            return l_list_images;
        }

        public String getL_id() {
            return l_id;
        }
        private String total;

        public String getTotal() {
            return total;
        }
    }

    public static class AreaImgArr implements Serializable {
        private String label;
        private String image;

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }
    }

    public static class CardList implements Serializable {
    }

    public static class Public_area_imgs_arr implements Serializable {
    }

    /** Inner (not static): the detail screen builds a chat card as houseDetailModel.new CardInfo(). */
    public class CardInfo implements Serializable {
        /**
         * As an inner class, each CardInfo holds a hidden reference to its enclosing
         * HouseDetailModel, so Java serialization of a card also writes that whole model,
         * including its lists and its cardInfo field.
         */
        private String house_id;
        private String room_id;
        private String l_id;
        private String house_comefrom;
        private String accid;
        private String city;
        private String coverPic;
        private String price;
        private String type;
        private String apartment;
        private String buildarea;
        private String houseTitle;
        /**
         * houseIdInt, roomIdInt and LIdInt are separate fields from house_id, room_id and l_id.
         * The setters write the latter and the getters read the former, so getHouseIdInt does not
         * return what setHouse_id stored.
         */
        private String houseIdInt;
        private String roomIdInt;
        private String LIdInt;

        /**
         * Of the fields with setters, only price, apartment and buildarea also have getters.
         * accid, city, coverPic, type, houseTitle, house_id, room_id, l_id and house_comefrom can
         * be written but are not read back by any method here.
         */
        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setApartment(String apartment) {
            this.apartment = apartment;
        }

        public void setBuildarea(String buildarea) {
            this.buildarea = buildarea;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setL_id(String l_id) {
            this.l_id = l_id;
        }

        public void setHouse_comefrom(String house_comefrom) {
            this.house_comefrom = house_comefrom;
        }

        public String getHouseIdInt() {
            return houseIdInt;
        }

        public String getRoomIdInt() {
            return roomIdInt;
        }

        public String getLIdInt() {
            return LIdInt;
        }
        /**
         * vr_daikan has a getter but no setter, so it stays null unless filled from outside the
         * class's own methods.
         */
        private String vr_daikan;

        public String getPrice() {
            return price;
        }

        public String getApartment() {
            return apartment;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getVr_daikan() {
            return vr_daikan;
        }
    }

    /**
     * Holds page and APPID strings, returned unchanged; because of the upper-case field name, the
     * getter is getAPPID.
     */
    public static class XcxInfo implements Serializable {
        private String page;
        private String APPID;

        public String getPage() {
            return page;
        }

        public String getAPPID() {
            return APPID;
        }
    }
    /**
     * setCardInfo stores the given reference without copying, and no getter returns it. This field
     * and a card's hidden outer reference can point at each other, and Java serialization handles
     * that cycle by writing each object once.
     */
    private CardInfo cardInfo;

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public static class Picture360Model implements Serializable {
    }
}
