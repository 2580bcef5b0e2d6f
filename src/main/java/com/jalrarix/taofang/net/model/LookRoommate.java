/*
 * Models one room-sharing listing that is exchanged as JSON through Gson, with @SerializedName
 * tying each field to its key; it is also Serializable. Several getters create an empty list or an
 * empty HouseEquipment the first time they are read, so callers can add to the result at once and
 * never get null from those getters. The price goes through StringUtils.subZeroAndDot both when it
 * is set and when it is read. The inner HouseEquipment groups three lazily created lists, and
 * hasEquipment reports whether any of them holds an entry.
 */
package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalrarix.newhouse.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson runs the field initializers and
 * client_type keeps its default when the JSON has no such key.
 */
public class LookRoommate implements Serializable {

    @SerializedName("title")
    private String title;// 标题
    @SerializedName("blockid")
    private String blockid;// 小区Id
    @SerializedName("price")
    private String price;// 价格
    @SerializedName("payment")
    private String payment;// 付款方式
    @SerializedName("room")
    private String room;// 卧室数
    @SerializedName("hall")
    private String hall;// 厅数
    @SerializedName("toilet")
    private String toilet;// 卫生间
    @SerializedName("rent_type")
    private String rent_type;// 出租方式 0,合租,2 整租
    @SerializedName("checkin_time")
    private String checkin_time;// 入住时间
    @SerializedName("into_male")
    private String into_male;// 是否可以进入男生
    @SerializedName("into_female")
    private String into_female;// 是否可以进入女生
    @SerializedName("house_special")
    private List<String> house_special;// 房源特色 [("boy_room","男生寝室"),("girl_room","女生寝室"),("shield_early_late","屏蔽,早晚归"),("near_metro","近地铁"),("central_heating","有暖气"),("air_conditioner","有空调"),("follow_think","随时看")]
    @SerializedName("equipment")
    private HouseEquipment equipment;
    @SerializedName("roommate_sex")
    private String roommate_sex;// 合租信息1 男生 2 女生
    @SerializedName("roommate_condition")
    private List<String> roommate_condition;// 合租条件 [("can_female","女生可以"),("can_male","男生可以"),("can_couple","夫妻档可以"),("difference_lifestyles","作息不同可以"),("shield_early_late","愿意屏蔽作息时间")]
    @SerializedName("description")
    private String description;// 描述
    @SerializedName("my_identity")
    private String my_identity;// 我的身份 1 房东 2 房客
    @SerializedName("contact_name")
    private String contact_name;// 联系人姓名
    @SerializedName("contact_phone")
    private String contact_phone;// 联系人电话
    /**
     * The JSON key is blockname while the field is block_name, so keep the annotation if the field
     * is renamed.
     */
    @SerializedName("blockname")
    private String block_name;
    @SerializedName("house_pics")
    private List<HousePic> house_pics; //租房图片
    @SerializedName("house_id")
    private String houseId;//唯一id
    @SerializedName("uid")
    private String uid;
    /**
     * Read and written under the key house_status, while the Java accessors use the name Status.
     */
    @SerializedName("house_status")
    private String status;

    /**
     * Every new instance starts with tf_app here; setClient_type or a JSON value replaces it.
     */
    @SerializedName("client_type")
    private String client_type="tf_app";

    /**
     * Sets the block id and the block name in one call, so the two stay matched.
     */
    public void setCellInfo(String cellId, String cellName) {
        this.setBlockid(cellId);
        this.setBlock_name(cellName);
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<HousePic> getHouse_pics() {
        return house_pics;
    }

    public void setHouse_pics(List<HousePic> house_pics) {
        this.house_pics = house_pics;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    /**
     * Each read writes the normalized text back into the field, so getPrice changes state; a null
     * or empty price is returned as it is. If subZeroAndDot throws, the stack trace is printed and
     * the old value is kept and returned.
     */
    public String getPrice() {
        if(!TextUtils.isEmpty(price)){
            try {
                price=StringUtils.subZeroAndDot(price);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * Normalizes the price before storing it, the same way getPrice does: null or empty input is
     * stored as given, and if normalization fails the input is stored unchanged.
     */
    public void setPrice(String price) {
        if(!TextUtils.isEmpty(price)){
            try {
                price=StringUtils.subZeroAndDot(price);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        this.price = price;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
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

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getInto_male() {
        return into_male;
    }

    public void setInto_male(String into_male) {
        this.into_male = into_male;
    }

    public String getInto_female() {
        return into_female;
    }

    public void setInto_female(String into_female) {
        this.into_female = into_female;
    }

    /**
     * Replaces null with an empty ArrayList, so even after setHouse_special(null) the next read
     * returns a list that can be written to.
     */
    public List<String> getHouse_special() {
        if (house_special == null)
            house_special = new ArrayList<String>();
        return house_special;
    }

    public void setHouse_special(List<String> house_special) {
        this.house_special = house_special;
    }

    /**
     * Creates an empty HouseEquipment on the first read, with this listing as its enclosing
     * instance.
     */
    public HouseEquipment getEquipment() {
        if (equipment == null)
            equipment = new HouseEquipment();
        return equipment;
    }

    public void setEquipment(HouseEquipment equipment) {
        this.equipment = equipment;
    }

    /**
     * With no equipment it creates an empty one and returns false. Otherwise it checks electric,
     * then furniture, then other, and returns true as soon as one holds an entry; for example, an
     * empty electric list and a furniture list with one item gives true. The HouseEquipment
     * getters never return null, so the null checks always pass, though each getter may create an
     * empty list.
     */
    public boolean hasEquipment() {
        if (equipment == null)
            equipment = new HouseEquipment();
        else {
            if (equipment.getElectric() != null && !equipment.getElectric().isEmpty()) {
                return true;
            } else if (equipment.getFurniture() != null && !equipment.getFurniture().isEmpty()) {
                return true;
            } else if (equipment.getOther() != null && !equipment.getOther().isEmpty()) {
                return true;
            }
        }

        return false;
    }


    public String getRoommate_sex() {
        return roommate_sex;
    }

    public void setRoommate_sex(String roommate_sex) {
        this.roommate_sex = roommate_sex;
    }

    /**
     * Created lazily in the same way as getHouse_special, so a caller can add conditions without a
     * null check.
     */
    public List<String> getRoommate_condition() {
        if (roommate_condition == null)
            roommate_condition = new ArrayList<String>();
        return roommate_condition;
    }

    public void setRoommate_condition(List<String> roommate_condition) {
        this.roommate_condition = roommate_condition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMy_identity() {
        return my_identity;
    }

    public void setMy_identity(String my_identity) {
        this.my_identity = my_identity;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so outside LookRoommate an instance needs an enclosing listing,
     * and Java serialization of an instance also writes that listing.
     */
    public class HouseEquipment implements Serializable {
        private List<String> electric;// 家电

        private List<String> furniture;// 家具
        private List<String> other;// 其他

        /**
         * Each getter here creates and keeps an empty list when its field is null, so a read never
         * returns null.
         */
        public List<String> getFurniture() {
            if (furniture == null)
                furniture = new ArrayList<String>();
            return furniture;
        }

        public void setFurniture(List<String> furniture) {
            this.furniture = furniture;
        }

        public List<String> getElectric() {
            if (electric == null)
                electric = new ArrayList<String>();
            return electric;
        }

        public void setElectric(List<String> electric) {
            this.electric = electric;
        }

        public List<String> getOther() {
            if (other == null)
                other = new ArrayList<String>();
            return other;
        }

        public void setOther(List<String> other) {
            this.other = other;
        }

    }
}
