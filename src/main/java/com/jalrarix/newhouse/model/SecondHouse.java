/*
 * Serializable listing record with many text, int, array and list fields, a handful of setters for
 * values such as room, hall, price, title and broker info, and nested types used here and by other
 * classes. BlockHouse groups lists of houses and blocks with a block wrapper and school data,
 * EquipmentPic pairs an image URL with a name, Business holds a role, and CardInfo carries card
 * data that OfficeDetailBean also uses. blocksamehouse nests further SecondHouse objects, so
 * serializing one listing walks into those too. hasMoreData is the one field given a starting
 * value other than its Java default.
 */
package com.jalrarix.newhouse.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class SecondHouse implements Serializable {
    /**
     * Both floor values are Strings, so comparing them numerically needs parsing: as text, "9"
     * sorts after "18".
     */
    private String floor;
    private String totalfloor;

    public String getFloor() {
        return floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    /**
     * Writes blockname, which is separate from the public blockshowname field and from the name
     * held inside blockinfo.
     */
    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    /**
     * state has a text sibling, statenew, read by getStatenew; setState does not change it.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Sets cpt_id alone; other_cpt_id and is_cpt are separate fields left unchanged.
     */
    public void setCpt_id(String cpt_id) {
        this.cpt_id = cpt_id;
    }

    /**
     * isvr sits beside is360, vr_daikan, vr_url and vr_pic; this setter changes isvr alone.
     */
    public void setIsvr(String isvr) {
        this.isvr = isvr;
    }

    /**
     * Stores the reference itself, so later edits to that CardInfo object show through
     * getCardInfo.
     */
    public void setCardInfo(SecondHouse.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }
    private String big_img;
    /**
     * Public field with no getter or setter, read and written directly; distinct from blockname.
     */
    public String blockshowname;
    /**
     * room and hall are ints with setters; apartment is a separate text field that setApartment
     * changes without touching them.
     */
    private int room;
    private int hall;
    private String district;
    private String buildarea;
    /**
     * Price and its unit are separate Strings (price, priceunit); averprice and new_price are
     * further independent text values.
     */
    private String price;
    /**
     * setId changes only this id; CardInfo keeps its own house ids, which it does not touch.
     */
    private String id;
    /**
     * Settable and returned as the same object, so edits made through the getter affect this
     * listing.
     */
    private BrokerInfo brokerinfo;
    /**
     * infotype has several neighbours, infoTypeInt, infotypeId and infotype_value; setInfotype and
     * setInfotypeId each change one field only, and none is derived from another.
     */
    private String infotype;
    /**
     * Mutable selection flag, false until setCheck(true).
     */
    private boolean check;
    /**
     * Starts true, the only non-default initial value here; with no setter it changes only through
     * reflection or Java deserialization, which restores fields from the stream instead of running
     * this initializer.
     */
    private boolean hasMoreData = true;
    /**
     * A single settable Block; BlockHouse below holds whole Block lists instead.
     */
    private Block blockinfo;
    private String streetname;
    private String title;
    private String status;
    private String pic;
    private String priceunit;
    private String fitment;
    private String renttype;
    private String ispromote;
    private String state;
    private String isreal;
    private String zb_img;
    private int zb_status;
    private String zb_id;
    /**
     * iscollect and has_focus are int flags with setters, like room and hall and unlike the other
     * int fields, which are read-only.
     */
    private int iscollect;
    private int owner_real;
    private int auth_type;
    /**
     * Several image lists sit side by side (pics, h_picList, vr_pic, pic360_arr), each returned by
     * its getter as the stored list, not a copy.
     */
    private List<String> pics;
    private String apartment;
    private String wx_house_detail_img;
    private String total_num;
    /**
     * xuequ, xiaoxuexuequ and zhongxuexuequ are arrays returned directly, so writing an element
     * through a getter changes this object.
     */
    private String[] xuequ;
    private String h_chara;
    private String averprice;
    private String statenew;
    /**
     * Boolean with a getter only, false unless set when the object was created or read back.
     */
    private boolean valid;
    private int is_real_house;
    private String is_hb_house;
    private int is_self;
    private String isvr;
    private String is360;
    private String vr_daikan;
    /**
     * An int here, while OfficeDetailBean's field of the same name is a String.
     */
    private int is_money_house;
    private String rentPriceContains;
    private String checkinTime;
    private String lookHouseTime;
    private String rentRequire;
    private SecondHouse.CardInfo cardInfo;
    private String yanxuan_img;
    private List<String> h_picList;
    private String video;
    private int has_focus;
    private String zb_time;
    /**
     * creattime, updatetimeNew and zb_time are text, so sorting them as strings follows character
     * order, which matches time order only when they share one fixed format.
     */
    private String creattime;
    private String updatetimeNew;
    private String remarknew;
    private String payment;
    private int infoTypeInt;
    private String assignmentFee;
    private String officeType;
    private String leasePeriod;
    private String rentFreePeriod;
    private List<SecondHouse.EquipmentPic> equipment_pic;
    private String story;
    private String forward;
    private String houseFeature;
    /**
     * Listings of the same type; each nested one has its own blocksamehouse field, so a recursive
     * walk ends where that field is null or empty.
     */
    private List<SecondHouse> blocksamehouse;
    private int esta;
    private String infotypeId;
    private String cpt_id;
    /**
     * Public flag with no accessors, false until assigned directly.
     */
    public boolean isSearchSchool;
    private String blockname;
    private String other_cpt_id;
    private String is_price_reduction;
    private String new_price;
    private String vr_url;
    private String show_tkb_dialog;
    private String broker_accid;
    private String real_house_phone;
    private String is_msg_log;
    private String show_priceterm;
    private String priceterm;
    private String use_mright;
    private String house_year_name;
    /**
     * Public String with no accessors, read and written directly.
     */
    public String yx_id;
    private String[] xiaoxuexuequ;
    private String[] zhongxuexuequ;
    private String show_xuequ;
    private String is_cpt;
    private String is_vdka_house;
    private String infotype_value;
    private String buildyear;
    private String mright;
    private List<String> vr_pic;
    /**
     * Declared as ArrayList rather than List, so getPic360_arr exposes the concrete type and only
     * an ArrayList can be stored here.
     */
    private ArrayList<Picture360Model> pic360_arr;
    private String[] imContents;
    private String is_fxk_report;
    private int is_certificate;
    /**
     * Business wraps a single businessRole string; getBusiness returns null when the field was
     * never filled.
     */
    private Business business;
    /**
     * is_person_grab and its two time fields are all Strings; no date parsing happens here.
     */
    private String is_person_grab;
    private String person_grab_create_time;
    private String person_grab_end_time;
    private String upload_id_card_status;

    public String getBig_img() {
        return big_img;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getDistrict() {
        return district;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BrokerInfo getBrokerinfo() {
        return brokerinfo;
    }

    public void setBrokerinfo(BrokerInfo brokerinfo) {
        this.brokerinfo = brokerinfo;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public Block getBlockinfo() {
        return blockinfo;
    }

    public void setBlockinfo(Block blockinfo) {
        this.blockinfo = blockinfo;
    }

    public String getStreetname() {
        return streetname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public String getFitment() {
        return fitment;
    }

    public String getRenttype() {
        return renttype;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    public String getIspromote() {
        return ispromote;
    }

    public String getState() {
        return state;
    }

    public String getIsreal() {
        return isreal;
    }

    public String getZb_img() {
        return zb_img;
    }

    public int getZb_status() {
        return zb_status;
    }

    public String getZb_id() {
        return zb_id;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public int getOwner_real() {
        return owner_real;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getWx_house_detail_img() {
        return wx_house_detail_img;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String[] getXuequ() {
        return xuequ;
    }

    public String getH_chara() {
        return h_chara;
    }

    public String getAverprice() {
        return averprice;
    }

    public String getStatenew() {
        return statenew;
    }

    public boolean isValid() {
        return valid;
    }

    public int getIs_real_house() {
        return is_real_house;
    }

    public String getIs_hb_house() {
        return is_hb_house;
    }

    public int getIs_self() {
        return is_self;
    }

    public String getIsvr() {
        return isvr;
    }

    public String getIs360() {
        return is360;
    }

    public String getVr_daikan() {
        return vr_daikan;
    }

    public int getIs_money_house() {
        return is_money_house;
    }

    public String getRentPriceContains() {
        return rentPriceContains;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public String getLookHouseTime() {
        return lookHouseTime;
    }

    public String getRentRequire() {
        return rentRequire;
    }

    public SecondHouse.CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getYanxuan_img() {
        return yanxuan_img;
    }

    public List<String> getH_picList() {
        return h_picList;
    }

    public String getVideo() {
        return video;
    }

    public int getHas_focus() {
        return has_focus;
    }

    public void setHas_focus(int has_focus) {
        this.has_focus = has_focus;
    }

    public String getZb_time() {
        return zb_time;
    }

    public String getCreattime() {
        return creattime;
    }

    public String getUpdatetimeNew() {
        return updatetimeNew;
    }

    public String getRemarknew() {
        return remarknew;
    }

    public String getPayment() {
        return payment;
    }

    public int getInfoTypeInt() {
        return infoTypeInt;
    }

    public String getAssignmentFee() {
        return assignmentFee;
    }

    public String getOfficeType() {
        return officeType;
    }

    public String getLeasePeriod() {
        return leasePeriod;
    }

    public String getRentFreePeriod() {
        return rentFreePeriod;
    }

    public List<SecondHouse.EquipmentPic> getEquipment_pic() {
        return equipment_pic;
    }

    public String getStory() {
        return story;
    }

    public String getForward() {
        return forward;
    }

    public String getHouseFeature() {
        return houseFeature;
    }

    public List<SecondHouse> getBlocksamehouse() {
        return blocksamehouse;
    }

    public int getEsta() {
        return esta;
    }

    public void setInfotypeId(String infotypeId) {
        this.infotypeId = infotypeId;
    }

    public String getCpt_id() {
        return cpt_id;
    }

    public String getBlockname() {
        return blockname;
    }

    public String getOther_cpt_id() {
        return other_cpt_id;
    }

    public String getIs_price_reduction() {
        return is_price_reduction;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getVr_url() {
        return vr_url;
    }

    public String getShow_tkb_dialog() {
        return show_tkb_dialog;
    }

    public String getBroker_accid() {
        return broker_accid;
    }

    public String getReal_house_phone() {
        return real_house_phone;
    }

    public String getIs_msg_log() {
        return is_msg_log;
    }

    public String getShow_priceterm() {
        return show_priceterm;
    }

    public String getPriceterm() {
        return priceterm;
    }

    public String getUse_mright() {
        return use_mright;
    }

    public String getHouse_year_name() {
        return house_year_name;
    }

    public String[] getXiaoxuexuequ() {
        return xiaoxuexuequ;
    }

    public String[] getZhongxuexuequ() {
        return zhongxuexuequ;
    }

    public String getShow_xuequ() {
        return show_xuequ;
    }

    public String getIs_cpt() {
        return is_cpt;
    }

    public String getIs_vdka_house() {
        return is_vdka_house;
    }

    public String getInfotype_value() {
        return infotype_value;
    }

    public String getBuildyear() {
        return buildyear;
    }

    public String getMright() {
        return mright;
    }

    public List<String> getVr_pic() {
        return vr_pic;
    }

    public ArrayList<Picture360Model> getPic360_arr() {
        return pic360_arr;
    }

    public String[] getImContents() {
        return imContents;
    }

    public String getIs_fxk_report() {
        return is_fxk_report;
    }

    public int getIs_certificate() {
        return is_certificate;
    }

    public Business getBusiness() {
        return business;
    }

    public String getIs_person_grab() {
        return is_person_grab;
    }

    public String getPerson_grab_create_time() {
        return person_grab_create_time;
    }

    public String getPerson_grab_end_time() {
        return person_grab_end_time;
    }

    public String getUpload_id_card_status() {
        return upload_id_card_status;
    }

    public static class Business implements Serializable {
        private String businessRole;

        public String getBusinessRole() {
            return businessRole;
        }
    }

    /**
     * Groups house and block lists with a block wrapper and school data; every field has a setter,
     * and setting one leaves the others as they were.
     */
    public static class BlockHouse implements Serializable {
        private List<SecondHouse> houses;
        private List<Block> blocks;
        private Block.BlockWrapper blockWrapper;
        /**
         * Typed as Block.Blockinfo.SchoolArr, a class nested two levels inside Block.
         */
        private Block.Blockinfo.SchoolArr school;

        public List<SecondHouse> getHouses() {
            return houses;
        }

        public void setHouses(List<SecondHouse> houses) {
            this.houses = houses;
        }

        public List<Block> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<Block> blocks) {
            this.blocks = blocks;
        }

        public Block.BlockWrapper getBlockWrapper() {
            return blockWrapper;
        }

        public void setBlockWrapper(Block.BlockWrapper blockWrapper) {
            this.blockWrapper = blockWrapper;
        }

        public Block.Blockinfo.SchoolArr getSchool() {
            return school;
        }

        public void setSchool(Block.Blockinfo.SchoolArr school) {
            this.school = school;
        }
    }

    /**
     * Image URL and name only; OfficeDetailBean.EquipmentPic is a separate class that adds
     * is_line.
     */
    public static class EquipmentPic implements Serializable {
        private String imageurl;
        private String name;

        public String getImageurl() {
            return imageurl;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Setters write accid, city, coverPic, type, houseTitle, house_id, room_id, l_id and
     * house_comefrom; of those, only accid, coverPic and houseTitle have getters, and every other
     * field is read-only.
     */
    public static class CardInfo implements Serializable {


        private String city;
        private String type;
        /**
         * house_id, room_id and l_id are written by setters, while houseIdInt, roomIdInt and
         * LIdInt are separate read-only fields; setting one group never updates the other.
         */
        private String house_id;
        private String room_id;
        private String l_id;
        private String house_comefrom;
        private String houseIdInt;
        private String roomIdInt;
        private String LIdInt;

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setType(String type) {
            this.type = type;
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
        private String accid;
        /**
         * Distinct from house_id above: setHouse_id does not change it, and getHouseId reads only
         * this field.
         */
        private String houseId;
        private String coverPic;
        private String houseTitle;
        private String desp;
        private String vrUrl;
        private String price;
        private String apartment;
        private String buildarea;
        /**
         * SecondHouse has its own vr_daikan field; the two are separate values with no link
         * between them.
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

        public String getAccid() {
            return accid;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getHouseTitle() {
            return houseTitle;
        }

        public String getDesp() {
            return desp;
        }

        public String getVrUrl() {
            return vrUrl;
        }
    }
}
