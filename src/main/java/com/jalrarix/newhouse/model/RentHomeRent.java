/*
 * Holds one rental listing as string and int fields filled from JSON, and is Serializable for Java
 * serialization. Accessors only read or write their fields, except getLabel and getRentroom. Those
 * two replace null (and, for rentroom, empty) with an empty value and store it back, so later
 * reads see that stored value. Field declarations are scattered among the accessors; Java resolves
 * them by name regardless of order. Prices come in three forms: price with priceunit and
 * priceunit_ch, plus separate daily and monthly price/unit pairs.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//租房
public class RentHomeRent implements Serializable {

    private String price;
    private String district;
    private String streetname;
    private String blockshowname;
    private String buildarea;
    private String block_name;
    private String id;
    /**
     * isstar is a String while isad and istag are ints. Flag checks therefore need equals for
     * isstar and == for the int flags.
     */
    private String isstar;
    /**
     * If isad or istag is missing from the JSON, the value stays 0.
     */
    private int isad;
    private int istag;
    private String totalfloor;
    private String subway_distance;
    /**
     * subway_distance_near is separate from subway_distance. Both are kept as received text, with
     * no unit conversion here.
     */
    private String subway_distance_near;

    public String getSubway_distance_near() {
        return subway_distance_near;
    }

    public void setSubway_distance_near(String subway_distance_near) {
        this.subway_distance_near = subway_distance_near;
    }

    /**
     * priceunit, renttype, payment and fitment are all free text from the JSON, and no enum or
     * range check is applied to them.
     */
    private String priceunit;
    private String renttype;
    private String payment;
    private String fitment;
    private String distance;
    private String floor_type;

    /**
     * A second unit string beside priceunit; the class keeps both and chooses neither.
     */
    private String priceunit_ch;
    private String is_money_house;
    private String infotype;
    //信息来源
    private String infofrom;
    private String ischarge;
    // 户型，为空时取空串
    private String rentroom;
    private int rent_real_status;
    //视频
    private String video;
    //标签
    private List<String> label;
    private String room_title;

    private String room_type;
    //写字楼

    public int  office_type;
    /**
     * office_type and rent_office_type are public and also have getters and setters, so code may
     * reach them either way; both routes touch the same field.
     */
    public int rent_office_type;

    /**
     * The map coordinates are kept as strings. Any numeric use needs parsing, and this class does
     * none, including for null or non-numeric text.
     */
    private String b_map_x;
    private String b_map_y;
    private String transit;
    private String minutes;
    private String traffic;

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public int getOffice_type() {
        return office_type;
    }

    public void setOffice_type(int office_type) {
        this.office_type = office_type;
    }

    public int getRent_office_type() {
        return rent_office_type;
    }

    public void setRent_office_type(int rent_office_type) {
        this.rent_office_type = rent_office_type;
    }

    public String getB_map_x() {
        return b_map_x;
    }

    public void setB_map_x(String b_map_x) {
        this.b_map_x = b_map_x;
    }

    public String getB_map_y() {
        return b_map_y;
    }

    public void setB_map_y(String b_map_y) {
        this.b_map_y = b_map_y;
    }

    public String getTransit() {
        return transit;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * If label is null, a new empty ArrayList is stored in the field and returned. Adding to the
     * returned list therefore changes this object's labels.
     */
    public List<String> getLabel() {
        if (label == null) {
            label = new ArrayList<>();

        }
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null rentroom is replaced by "" and
     * written back. For example, JSON without rentroom gives "" here and never null.
     */
    public String getRentroom() {
        if (TextUtils.isEmpty(rentroom)) {
            rentroom = "";
        }
        return rentroom;
    }

    public void setRentroom(String rentroom) {
        this.rentroom = rentroom;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    public int getRent_real_status() {
        return rent_real_status;
    }

    public void setRent_real_status(int rent_real_status) {
        this.rent_real_status = rent_real_status;
    }

    public String getPriceunit_ch() {
        return priceunit_ch;
    }

    public void setPriceunit_ch(String priceunit_ch) {
        this.priceunit_ch = priceunit_ch;
    }

    public String getPriceunit_day() {
        return priceunit_day;
    }

    public void setPriceunit_day(String priceunit_day) {
        this.priceunit_day = priceunit_day;
    }

    public String getPriceunit_month() {
        return priceunit_month;
    }

    public void setPriceunit_month(String priceunit_month) {
        this.priceunit_month = priceunit_month;
    }

    /**
     * Declared after their accessors, which is legal in Java. Gson maps them by the field names
     * priceunit_day and priceunit_month.
     */
    private String priceunit_day; //日租单位
    private String priceunit_month; //月租单位
    private String price_day; //日租价格
    private String price_month; //月租价格


    //自定义 类型
    private int houseType;

    /**
     * A plain int getter: the value is 0 until it is set, either from the JSON key houseType or by
     * setHouseType.
     */
    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRenttype() {
        return renttype;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    /**
     * address is declared just below its accessors. A null address stays null, unlike rentroom.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    /**
     * room, hall and forward are strings here, while RentHouse keeps room and hall as ints.
     */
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

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    private String room;
    private String hall;
    private String forward;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getBlockshowname() {
        return blockshowname;
    }

    public void setBlockshowname(String blockshowname) {
        this.blockshowname = blockshowname;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    /**
     * subfloor and floor are declared at the end of the class. Like totalfloor, they are kept as
     * text with no numeric checks.
     */
    public String getSubfloor() {
        return subfloor;
    }

    public void setSubfloor(String subfloor) {
        this.subfloor = subfloor;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public void setTotalfloor(String totalfloor) {
        this.totalfloor = totalfloor;
    }

    public String getFloor_type() {
        return floor_type;
    }

    public void setFloor_type(String floor_type) {
        this.floor_type = floor_type;
    }

    public String getInfofrom() {
        return infofrom;
    }

    public void setInfofrom(String infofrom) {
        this.infofrom = infofrom;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getIscharge() {
        return ischarge;
    }

    public void setIscharge(String ischarge) {
        this.ischarge = ischarge;
    }

    public String getIsstar() {
        return isstar;
    }

    public void setIsstar(String isstar) {
        this.isstar = isstar;
    }

    public int getIstag() {
        return istag;
    }

    public void setIstag(int istag) {
        this.istag = istag;
    }

    public String getIs_money_house() {
        return is_money_house;
    }

    public void setIs_money_house(String is_money_house) {
        this.is_money_house = is_money_house;
    }

    /**
     * pic1 is a single picture string and, unlike label, it has no null default.
     */
    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getSubway_distance() {
        return subway_distance;
    }

    public void setSubway_distance(String subway_distance) {
        this.subway_distance = subway_distance;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    /**
     * Returns price exactly as received; the daily and monthly prices are held in price_day and
     * price_month.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_day() {
        return price_day;
    }

    public void setPrice_day(String price_day) {
        this.price_day = price_day;
    }

    public String getPrice_month() {
        return price_month;
    }

    public void setPrice_month(String price_month) {
        this.price_month = price_month;
    }


    private String pic1;

    private String subfloor;
    private String floor;

}
