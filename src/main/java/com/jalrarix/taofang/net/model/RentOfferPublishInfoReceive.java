/*
 * Receives a rental listing as the server returns it, with Gson binding the server's key names.
 * transform converts it into a new RentOfferPublishInfo and leaves this object unchanged. Along
 * the way it maps several values to the publish model's codes. The rent-mode text becomes "1" or
 * "2", the registered integer becomes a Boolean, and the parking-kind text becomes "1" or "2". The
 * mezzanine start floor becomes the floor range fields, comma-separated strings become lists, and
 * the picture array becomes a position-keyed map with the cover flagged.
 */
package com.jalrarix.taofang.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class RentOfferPublishInfoReceive implements Serializable  {
    @SerializedName("id")
    private String rentId;  // 编辑时的房源id
    @SerializedName("infotype")
    private String houseType;        // 1写字楼,2住宅,3商铺
    @SerializedName("blockshowname")
    private String blockName; // 楼盘名字
    @SerializedName("buildingnum")
    private String buildingNum; // 楼号
    @SerializedName("unitnum")
    private String unitNum;     // 单元号
    @SerializedName("roomnum")
    private String roomNum;     // 室号
    @SerializedName("district")
    private String district;   // 区域ID
    @SerializedName("streetid")
    private String streetId; // 板块ID
    @SerializedName("streetName")
    private String street; // 板块名字

    @SerializedName("renttype")
    private String rentTypeDes;   // 住宅租赁方式描述：整租、合租
    @SerializedName("rentroom")
    private String roomType;   // 合租房型
    @SerializedName("rentremark")
    private String sex; // 性别
    @SerializedName("room")
    private String room;     // 几室几厅几卫  室
    @SerializedName("hall")
    private String hall;     // 厅
    @SerializedName("toilet")
    private String toilet;  // 卫
    @SerializedName("buildarea")
    private String buildArea; // 建筑面积
    /**
     * transform maps 1 to true, any other number to false, and a missing value to null.
     */
    @SerializedName("registered")
    private Integer registerCompany; // 能否注册公司
    @SerializedName("price")
    private String price;   // 租金
    @SerializedName("priceunit")
    private String priceUnit; // 每平租金
    @SerializedName("payment")
    private String priceType; // 价格是否可议
    /**
     * A missing key leaves this at 0, which transform treats as no mezzanine.
     */
    @SerializedName("subfloor")
    private int subFloor;  // 夹层时的开始楼层，大于0表示有夹层
    @SerializedName("floor")
    private String floor; // 当前楼层
    @SerializedName("totalfloor")
    private String floorTotal; // 总楼层
    @SerializedName("fitment")
    private String fitmentName; // 装修
    @SerializedName("forward")
    private String forwardName; // 朝向
    @SerializedName("strata_fee_new")
    private String fee; // 月物业费
    @SerializedName("equipmentArr")
    private List<String> houseMating;   // 配套ID
    @SerializedName("housekind")
    private String housekind; // 车位性质
    @SerializedName("address")
    private String title;     // 标题
    @SerializedName("remark")
    private String detailContent;     // 内容
    /**
     * Converted by transform into the publish model's housePics map; a null array yields an empty
     * map.
     */
    @SerializedName("rentImages")
    private List<RentImages> picArr;

    @SerializedName("contactor")
    private String contact;
    @SerializedName("telno")
    private String phone;
    public int owner_real;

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
     * Held as one string here. transform splits it on commas into a list for the publish model.
     */
    @SerializedName("rent_items")
    private String rentPriceContains; // 租金包含，多个以逗号隔开
    @SerializedName("office_type")
    private String officeType;  // 写字楼类型

    //userRentForm
    @SerializedName("house_special")
    private String houseFeature; // 房屋特色，多个以逗号隔开
    @SerializedName("rental_condition")
    private String rentRequire;   // 出租条件，多个以逗号隔开
    @SerializedName("look_house_time")
    private String lookHouseTime;
    @SerializedName("checkin_time")
    private String checkinTime;
    public int is_money_house;

    @SerializedName("video")
    private String video;
    @SerializedName("video_pic")
    private String video_pic;

    public class RentImages implements Serializable {
        @SerializedName("filename")
        private String fileName;
        private String title;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 1 only when the title is exactly 封面 (cover), and 0 for any other title,
         * including null. transform passes the result to HousePic.setFace.
         */
        public int isFace() {
            return "封面".equals(title) ? 1 : 0;
        }
    }

    public String getHousekind() {
        return housekind;
    }

    public void setHousekind(String housekind) {
        this.housekind = housekind;
    }

    /**
     * Builds a fresh RentOfferPublishInfo from this object on every call. Most values are copied
     * as they are, possibly null, and the fields listed in the file overview are converted.
     */
    public RentOfferPublishInfo transform() {
        RentOfferPublishInfo rentPublishInfo = new RentOfferPublishInfo();
        rentPublishInfo.setRentId(this.rentId);
        rentPublishInfo.setHouseType(this.houseType);
        rentPublishInfo.setBlockName(this.blockName);
        rentPublishInfo.setBuildingNum(this.buildingNum);
        rentPublishInfo.setUnitNum(this.unitNum);
        rentPublishInfo.setRoomNum(this.roomNum);
        // Only district and street are turned from null into "". The other text fields, such as
        // streetId, are copied as they are.
        rentPublishInfo.setDistrict(null == this.district ? "" : this.district);
        rentPublishInfo.setStreetId(this.streetId);
        rentPublishInfo.setStreet(null == this.street ? "" : this.street);

        // Only the exact text 整租 gives "1". Anything else, including null or an empty string,
        // gives "2".
        rentPublishInfo.setRentType("整租".equals(rentTypeDes) ? "1" : "2");
        rentPublishInfo.setRoomType(this.roomType);
        rentPublishInfo.setSex(this.sex);
        rentPublishInfo.setRoom(this.room);
        rentPublishInfo.setHall(this.hall);
        rentPublishInfo.setToilet(this.toilet);
        rentPublishInfo.setBuildArea(this.buildArea);
        // For example, registered 1 gives true, 0 gives false, and a missing value gives null.
        rentPublishInfo.setRegisterCompany(registerCompany == null ? null : this.registerCompany == 1);
        rentPublishInfo.setPrice(this.price);
        rentPublishInfo.setPriceUnit(this.priceUnit);
        rentPublishInfo.setPriceType(this.priceType);

        // Example: subFloor 3 with floor "5" gives floorIsYc true, floorStart "3" and floorEnd
        // "5", and floor stays null. subFloor 0 with floor "5" puts "5" into floor instead. A null
        // floor passes through String.valueOf(Object) and becomes the text "null".
        if (subFloor > 0) {
            rentPublishInfo.setFloorIsYc(true);
            rentPublishInfo.setFloorStart(String.valueOf(subFloor));
            rentPublishInfo.setFloorEnd(String.valueOf(floor));
        } else {
            rentPublishInfo.setFloorIsYc(false);
            rentPublishInfo.setFloor(String.valueOf(floor));
        }
        rentPublishInfo.setFloorTotal(this.floorTotal);
        rentPublishInfo.setFitmentName(this.fitmentName);
        rentPublishInfo.setForwardName(this.forwardName);
        rentPublishInfo.setFee(this.fee);

        rentPublishInfo.setHouseMating(this.houseMating);
        // Only 车位 gives "1" and only 车库 gives "2". Any other value leaves carAttr unset, which
        // means null in a new object.
        if ("车位".equals(housekind)) {
            rentPublishInfo.setCarAttr("1");
        } else if ("车库".equals(housekind)) {
            rentPublishInfo.setCarAttr("2");
        }
        rentPublishInfo.setTitle(this.title);
        rentPublishInfo.setDetailContent(this.detailContent);

        // Keys are the array positions as strings, so the map's order follows the received array.
        // The map is set even when picArr is null, so the result never holds a null housePics.
        LinkedHashMap<String, HousePic> housePics = new LinkedHashMap<>();
        if (picArr != null) {
            for (int i = 0; i < picArr.size(); i++) {
                HousePic mPic = new HousePic();
                mPic.setSrc(picArr.get(i).fileName);
                mPic.setFace(picArr.get(i).isFace());
                housePics.put(String.valueOf(i), mPic);
            }
        }
        rentPublishInfo.setHousePics(housePics);

        rentPublishInfo.setContact(this.contact);
        rentPublishInfo.setPhone(this.phone);
        rentPublishInfo.setDivision(division);
        rentPublishInfo.owner_real = owner_real;
        rentPublishInfo.is_money_house = is_money_house;

        // Example: "1,3" becomes ["1","3"]. Wrapping the result in an ArrayList makes the list
        // resizable, so resetP1Data can clear it later. A null or empty string leaves the target
        // list null.
        if (!TextUtils.isEmpty(rentPriceContains)) {
            try {
                String[] tmpPcs = rentPriceContains.split(",");
                List<String> rentPCs = new ArrayList<>(Arrays.asList(tmpPcs));
                rentPublishInfo.setRentPriceContains(rentPCs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rentPublishInfo.setLookHouseTime(this.lookHouseTime);
        rentPublishInfo.setCheckinTime(this.checkinTime);
        // Split in the same way as rentPriceContains. When this string is empty, getHouseFeature
        // later creates an empty list on demand.
        if (!TextUtils.isEmpty(houseFeature)) {
            try {
                String[] tmpPcs = houseFeature.split(",");
                List<String> features = new ArrayList<>(Arrays.asList(tmpPcs));
                rentPublishInfo.setHouseFeature(features);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Split in the same way as rentPriceContains; an empty string leaves the list for
        // getRentRequire to create.
        if (!TextUtils.isEmpty(rentRequire)) {
            try {
                String[] tmpPcs = rentRequire.split(",");
                List<String> conditions = new ArrayList<>(Arrays.asList(tmpPcs));
                rentPublishInfo.setRentRequire(conditions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rentPublishInfo.setOfficeType(this.officeType);
        rentPublishInfo.setAssignmentFee(this.assignmentFee);
        rentPublishInfo.setLeasePeriod(this.leasePeriod);
        rentPublishInfo.setRentFreePeriod(this.rentFreePeriod);

        // The received video_pic becomes the publish model's cover_url.
        rentPublishInfo.setVideo(video, video_pic);
        return rentPublishInfo;
    }

}
