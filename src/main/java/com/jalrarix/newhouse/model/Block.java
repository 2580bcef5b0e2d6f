/*
 * Holds the data for one Block as a Serializable object, with static nested classes for its card,
 * explanation entries, advisors, agency, image groups, schools, wrapper, extra info and broker.
 * Most members are plain getters and setters. A few accessors do more: getSubway parses stored
 * text into an array, getPriceArr falls back between two list fields, resetRecordtime stamps the
 * current time in seconds, and CardInfo getters replace null or empty text with an empty string.
 * equals and hashCode read the same subset of Block's fields, so a Block can serve as a hash key
 * only while those fields stay unchanged. Several values live in two fields with near-identical
 * names, such as pricepic and pricePic, priceArr and price_arr, and streetname and street_name,
 * and each is read through its own accessor.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrarix.taofang.net.model.PicTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * No serialVersionUID is declared for Block, so Java serialization derives one from the class's
 * shape. Adding, removing or retyping a field changes that value, and a Block serialized before
 * the change then fails to deserialize with InvalidClassException.
 */
public class Block implements Serializable {
    /**
     * search_type, newBlockInfo, blockAdvisors and explain are left out of equals and hashCode.
     * Two Blocks that differ only in these still compare equal.
     */
    private int search_type;
    /**
     * Extra detail object; the Blockinfo image and school data and the two SecondHouse lists are
     * reached through it, not through fields of Block itself.
     */
    private NewBlockInfo newBlockInfo;
    private List<BlockAdvisor> blockAdvisors;
    private List<Explain> explain;
    private String id;
    private String developers;
    private String company;
    /**
     * Counts and prices are kept as String, not numbers, so arithmetic needs parsing. equals
     * compares their text, so '10' and '10.0' count as different.
     */
    private String sellcount;
    private String rentcount;
    private String sellaverprice;
    private String averprice;
    private String district;
    private String streetname;
    private String introduction;
    private String type;
    private String fees;
    private String pic;
    /**
     * Seconds since the epoch when set through resetRecordtime. It takes part in equals and
     * hashCode, so restamping a Block that already sits in a HashSet or as a HashMap key leaves it
     * filed under its old hash.
     */
    private long recordtime;
    private int b_fav;
    private String app_ad;
    private String app_ad_href;
    private String app_ad_src;
    private String b_other;
    private String b_other_bus;
    private String b_other_metro;
    private String b_other_other;
    public String block_vr_url;
    private String address;
    /**
     * pricepic and the next field are separate fields whose names differ only in case. getPricePic
     * and setPricePic work on pricepic, while getPricepic2 and setPricepic2 work on pricePic. Both
     * fields take part in equals and hashCode.
     */
    private String pricepic;
    private String pricePic;
    public String wechat_num;
    public String qq_group_num;
    public String alias;
    private String forumid;
    private String chara;
    private String buildarea;
    private String green;
    private String turn_time;
    private String b_area;
    private String plot_ratio;
    private String b_parking;
    /**
     * Separate from streetname above: getStreet_name reads this field and getStreetname reads the
     * other. Only streetname takes part in equals and hashCode.
     */
    private String street_name;
    private String ratio;
    private String distance;
    /**
     * First of two price lists. getPriceArr returns this one when it is non-null and falls back to
     * price_arr otherwise. setPriceArr writes only this field.
     */
    private List<HousePriceModel> priceArr;
    private int mon_trend;
    /**
     * The monthly trend is an int while its ratio is text, so the two are compared differently in
     * equals: by value and by string content.
     */
    private String mon_ratio;
    private String blockpic;
    private String pic_trend;
    private int is_attended;
    private int price_rank;
    private int block_count;
    private String schoolArr;
    private String year;
    private String dwjd;
    /**
     * Public String rather than a boolean flag, so it can be read or changed directly as well as
     * through getIs_vision_vr. It is not compared in equals.
     */
    public String is_vision_vr;

    /**
     * Public, and exposed through getBrokerinfo and setBrokerinfo, whose names differ from the
     * field's. It is not part of equals or hashCode.
     */
    public Brokerinfo broker_info;
    private String block_id;

    /**
     * Second price list, exposed only through the fallback in getPriceArr. No method here assigns
     * it, yet equals and hashCode still check it separately from priceArr.
     */
    private List<HousePriceModel> price_arr;
    private ArrayList<PicTypeInfo> pic_real_bird_house;

    private List<Thread> owner_info;

    private CardInfo cardInfo;

    /**
     * Coordinates stay 0.0 until set; equals compares them with Double.compare and hashCode folds
     * their bit patterns.
     */
    private double lng;
    private double lat;
    private String blockname;

    /**
     * Returned by both getPics and getH_picList as the same list instance, so a change made
     * through one is seen through the other.
     */
    private List<String> pics;

    /**
     * iscollect is outside equals and hashCode, while the similar-looking int b_fav is included.
     * Changing iscollect never changes equality.
     */
    private int iscollect;

    /**
     * Raw text that getSubway parses on every call. No method here assigns it, and equals and
     * hashCode ignore it.
     */
    private String subway;

    private String updateprice;

    /**
     * Selection flag outside equals and hashCode, so toggling it never changes equality or the
     * hash.
     */
    private boolean isCheck;

    private String b_img;

    private String streetid;

    /**
     * Public field with no accessor, left out of equals and hashCode; callers read and write it
     * directly.
     */
    public int is_shikan;

    public List<BlockAdvisor> getBlockAdvisors() {
        return blockAdvisors;
    }

    public void setBlockAdvisors(List<BlockAdvisor> blockAdvisors) {
        this.blockAdvisors = blockAdvisors;
    }

    public NewBlockInfo getNewBlockInfo() {
        return newBlockInfo;
    }

    public void setNewBlockInfo(NewBlockInfo newBlockInfo) {
        this.newBlockInfo = newBlockInfo;
    }

    public String getDwjd() {
        return dwjd;
    }
    public void setDwjd(String dwjd) {
        this.dwjd = dwjd;
    }


    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }



    /**
     * Reads broker_info; the accessor name drops the field's underscore.
     */
    public Brokerinfo getBrokerinfo() {
        return broker_info;
    }

    public void setBrokerinfo(Brokerinfo brokerinfo) {
        this.broker_info = brokerinfo;
    }

    public String getSchoolArr() {
        return schoolArr;
    }

    public void setSchoolArr(String schoolArr) {
        this.schoolArr = schoolArr;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }



    public String getIs_vision_vr() {
        return is_vision_vr;
    }

    public void setIs_vision_vr(String is_vision_vr) {
        this.is_vision_vr = is_vision_vr;
    }

    public String getBlock_vr_url() {
        return block_vr_url;
    }

    public void setBlock_vr_url(String block_vr_url) {
        this.block_vr_url = block_vr_url;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    /**
     * Backing field for getApp and setApp, declared after them. It is left out of equals and
     * hashCode.
     */
    private int app;
    public List<Explain> getExplain() {
        return explain;
    }

    public void setExplain(List<Explain> explain) {
        this.explain = explain;
    }


    public String getUpdateprice() {
        return updateprice;
    }

    public void setUpdateprice(String updateprice) {
        this.updateprice = updateprice;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public String[] getSubway() {
        // TextUtils.isEmpty is true for both null and zero-length text. Callers must therefore
        // handle a null result, not an empty array.
        if (TextUtils.isEmpty(subway)) {
            return null;
        }
        // A new Gson instance is created per call. Parsing throws for text that is not a JSON
        // string array, and the catch below turns that into the fallback.
        try {
            return new Gson().fromJson(subway, String[].class);
        } catch (Exception e) {
            // Catching Exception covers both malformed JSON and JSON of the wrong shape, so odd
            // stored text does not escape as an exception.
            return new String[]{subway};
        }
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getB_other_bus() {
        return b_other_bus;
    }

    public void setB_other_bus(String b_other_bus) {
        this.b_other_bus = b_other_bus;
    }

    public String getB_other_metro() {
        return b_other_metro;
    }

    public void setB_other_metro(String b_other_metro) {
        this.b_other_metro = b_other_metro;
    }

    public String getB_other_other() {
        return b_other_other;
    }

    public void setB_other_other(String b_other_other) {
        this.b_other_other = b_other_other;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getAverprice() {
        return averprice;
    }

    public void setAverprice(String averprice) {
        this.averprice = averprice;
    }

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public List<Thread> getOwner_info() {
        return owner_info;
    }

    public void setOwner_info(List<Thread> owner_info) {
        this.owner_info = owner_info;
    }

    /**
     * Reads pricePic with a capital P, not pricepic; getPricePic reads the other field.
     */
    public String getPricepic2() {
        return pricePic;
    }

    public void setPricepic2(String pricePic) {
        this.pricePic = pricePic;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Alias of getPics that returns the identical list object, not a copy.
     */
    public List<String> getH_picList() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getB_fav() {
        return b_fav;
    }

    public void setB_fav(int b_fav) {
        this.b_fav = b_fav;
    }

    public String getB_other() {
        return b_other;
    }

    public void setB_other(String b_other) {
        this.b_other = b_other;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getSellcount() {
        return sellcount;
    }

    public void setSellcount(String sellcount) {
        this.sellcount = sellcount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRentcount() {
        return rentcount;
    }

    public void setRentcount(String rentcount) {
        this.rentcount = rentcount;
    }

    public String getSellaverprice() {
        return sellaverprice;
    }

    public void setSellaverprice(String sellaverprice) {
        this.sellaverprice = sellaverprice;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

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

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    /**
     * Stamps the current wall-clock time in whole seconds. Date.getTime gives milliseconds and
     * long division truncates, so 5,999 ms becomes 5. Because recordtime is part of equals and
     * hashCode, calling this changes both results for this object.
     */
    public void resetRecordtime() {
        setRecordtime(new Date().getTime() / 1000);
    }

    /**
     * Despite the camel-case name, this reads pricepic with a lower-case p; getPricepic2 reads
     * pricePic.
     */
    public String getPricePic() {
        return pricepic;
    }

    public void setPricePic(String pricePic) {
        this.pricepic = pricePic;
    }

    public String getChara() {
        return chara;
    }

    public void setChara(String chara) {
        this.chara = chara;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getTurn_time() {
        return turn_time;
    }

    public void setTurn_time(String turn_time) {
        this.turn_time = turn_time;
    }

    public String getB_area() {
        return b_area;
    }

    public void setB_area(String b_area) {
        this.b_area = b_area;
    }

    public String getPlot_ratio() {
        return plot_ratio;
    }

    public void setPlot_ratio(String plot_ratio) {
        this.plot_ratio = plot_ratio;
    }

    public String getB_parking() {
        return b_parking;
    }

    public void setB_parking(String b_parking) {
        this.b_parking = b_parking;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getMon_trend() {
        return mon_trend;
    }

    public void setMon_trend(int mon_trend) {
        this.mon_trend = mon_trend;
    }

    public String getMon_ratio() {
        return mon_ratio;
    }

    public void setMon_ratio(String mon_ratio) {
        this.mon_ratio = mon_ratio;
    }

    public int getIs_attended() {
        return is_attended;
    }

    public void setIs_attended(int is_attended) {
        this.is_attended = is_attended;
    }

    public String getBlockpic() {
        return blockpic;
    }

    public void setBlockpic(String blockpic) {
        this.blockpic = blockpic;
    }

    public String getPic_trend() {
        return pic_trend;
    }

    public void setPic_trend(String pic_trend) {
        this.pic_trend = pic_trend;
    }

    public int getPrice_rank() {
        return price_rank;
    }

    public void setPrice_rank(int price_rank) {
        this.price_rank = price_rank;
    }

    public int getBlock_count() {
        return block_count;
    }

    public void setBlock_count(int block_count) {
        this.block_count = block_count;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Prefers priceArr and falls back to price_arr only when priceArr is null. An empty but
     * non-null priceArr is returned as is, which hides any entries in price_arr. The result is
     * null when both are null.
     */
    public List<HousePriceModel> getPriceArr() {
        if(priceArr!=null){
            return priceArr;
        }
        return price_arr;
    }

    /**
     * Writes priceArr only. Once it is non-null, getPriceArr stops consulting price_arr.
     */
    public void setPriceArr(List<HousePriceModel> priceArr) {
        this.priceArr = priceArr;
    }




    public String getApp_ad() {
        return app_ad;
    }

    public void setApp_ad(String app_ad) {
        this.app_ad = app_ad;
    }

    public String getApp_ad_href() {
        return app_ad_href;
    }

    public void setApp_ad_href(String app_ad_href) {
        this.app_ad_href = app_ad_href;
    }

    public String getApp_ad_src() {
        return app_ad_src;
    }

    public void setApp_ad_src(String app_ad_src) {
        this.app_ad_src = app_ad_src;
    }

    public ArrayList<PicTypeInfo> getPic_real_bird_house() {
        return pic_real_bird_house;
    }

    public void setPic_real_bird_house(ArrayList<PicTypeInfo> pic_real_bird_house) {
        this.pic_real_bird_house = pic_real_bird_house;
    }

    /**
     * Compares the same fixed subset of fields that hashCode folds in, so equal objects get equal
     * hashes. Fields such as search_type, subway, isCheck, iscollect, explain and the advisor
     * lists are ignored. A field added to this method must also be added to hashCode, and the
     * reverse, or equal Blocks could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // plain Block. That keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Block block = (Block) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the bit patterns Double.doubleToLongBits feeds into hashCode. Plain == would call 0.0
        // and -0.0 equal while hashCode keeps them apart.
        if (Double.compare(block.lng, lng) != 0) return false;
        if (Double.compare(block.lat, lat) != 0) return false;
        if (recordtime != block.recordtime) return false;
        if (b_fav != block.b_fav) return false;
        if (mon_trend != block.mon_trend) return false;
        if (is_attended != block.is_attended) return false;
        if (price_rank != block.price_rank) return false;
        if (block_count != block.block_count) return false;
        // Every reference field follows the same pattern. When this side is null the other must be
        // null too; otherwise the field's own equals decides.
        if (blockname != null ? !blockname.equals(block.blockname) : block.blockname != null)
            return false;
        if (id != null ? !id.equals(block.id) : block.id != null) return false;
        if (address != null ? !address.equals(block.address) : block.address != null) return false;
        if (introduction != null ? !introduction.equals(block.introduction) : block.introduction != null)
            return false;
        if (b_other != null ? !b_other.equals(block.b_other) : block.b_other != null) return false;
        if (sellcount != null ? !sellcount.equals(block.sellcount) : block.sellcount != null)
            return false;
        if (rentcount != null ? !rentcount.equals(block.rentcount) : block.rentcount != null)
            return false;
        if (sellaverprice != null ? !sellaverprice.equals(block.sellaverprice) : block.sellaverprice != null)
            return false;
        if (averprice != null ? !averprice.equals(block.averprice) : block.averprice != null)
            return false;
        if (district != null ? !district.equals(block.district) : block.district != null)
            return false;
        if (streetname != null ? !streetname.equals(block.streetname) : block.streetname != null)
            return false;
        if (developers != null ? !developers.equals(block.developers) : block.developers != null)
            return false;
        if (company != null ? !company.equals(block.company) : block.company != null) return false;
        if (type != null ? !type.equals(block.type) : block.type != null) return false;
        if (fees != null ? !fees.equals(block.fees) : block.fees != null) return false;
        if (pic != null ? !pic.equals(block.pic) : block.pic != null) return false;
        // List.equals compares element by element in order, so the same pictures in a different
        // order make two Blocks unequal.
        if (pics != null ? !pics.equals(block.pics) : block.pics != null) return false;
        if (pricepic != null ? !pricepic.equals(block.pricepic) : block.pricepic != null)
            return false;
        if (pricePic != null ? !pricePic.equals(block.pricePic) : block.pricePic != null)
            return false;
        if (priceArr != null ? !priceArr.equals(block.priceArr) : block.priceArr != null)
            return false;
        // CardInfo overrides neither equals nor hashCode. This test passes only when both Blocks
        // hold the same CardInfo instance, or both hold null.
        if (cardInfo != null ? !cardInfo.equals(block.cardInfo) : block.cardInfo != null)
            return false;
        if (price_arr != null ? !price_arr.equals(block.price_arr) : block.price_arr != null)
            return false;
        if (owner_info != null ? !owner_info.equals(block.owner_info) : block.owner_info != null)
            return false;
        if (cardInfo != null ? !cardInfo.equals(block.cardInfo) : block.cardInfo != null)
            return false;
        if (forumid != null ? !forumid.equals(block.forumid) : block.forumid != null) return false;
        if (chara != null ? !chara.equals(block.chara) : block.chara != null) return false;
        if (buildarea != null ? !buildarea.equals(block.buildarea) : block.buildarea != null)
            return false;
        if (green != null ? !green.equals(block.green) : block.green != null) return false;
        if (turn_time != null ? !turn_time.equals(block.turn_time) : block.turn_time != null)
            return false;
        if (b_area != null ? !b_area.equals(block.b_area) : block.b_area != null) return false;
        if (plot_ratio != null ? !plot_ratio.equals(block.plot_ratio) : block.plot_ratio != null)
            return false;
        if (b_parking != null ? !b_parking.equals(block.b_parking) : block.b_parking != null)
            return false;
        if (ratio != null ? !ratio.equals(block.ratio) : block.ratio != null) return false;
        if (distance != null ? !distance.equals(block.distance) : block.distance != null)
            return false;
        if (mon_ratio != null ? !mon_ratio.equals(block.mon_ratio) : block.mon_ratio != null)
            return false;
        if (blockpic != null ? !blockpic.equals(block.blockpic) : block.blockpic != null)
            return false;
        if (pic_trend != null ? !pic_trend.equals(block.pic_trend) : block.pic_trend != null)
            return false;
        if (app_ad != null ? !app_ad.equals(block.app_ad) : block.app_ad != null) return false;
        if (app_ad_href != null ? !app_ad_href.equals(block.app_ad_href) : block.app_ad_href != null)
            return false;
        // The last field's comparison is returned directly. It can yield true only after every
        // earlier check has passed.
        return app_ad_src != null ? app_ad_src.equals(block.app_ad_src) : block.app_ad_src == null;

    }

    /**
     * Builds the hash with a multiply-by-31 chain: each step is result = 31 * result + fieldHash,
     * with 0 for a null reference. The order of steps affects the value, and int overflow simply
     * wraps around.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = blockname != null ? blockname.hashCode() : 0;
        // Uses the raw bit pattern of the double, not its rounded value, so coordinates that
        // differ only in low bits still hash apart.
        temp = Double.doubleToLongBits(lng);
        // Folds the 64-bit pattern into 32 bits by XOR-ing its high half into its low half, the
        // same fold Double.hashCode uses.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + (b_other != null ? b_other.hashCode() : 0);
        result = 31 * result + (sellcount != null ? sellcount.hashCode() : 0);
        result = 31 * result + (rentcount != null ? rentcount.hashCode() : 0);
        result = 31 * result + (sellaverprice != null ? sellaverprice.hashCode() : 0);
        result = 31 * result + (averprice != null ? averprice.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (streetname != null ? streetname.hashCode() : 0);
        result = 31 * result + (developers != null ? developers.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (fees != null ? fees.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        // Same fold for the long. With recordtime = 4,294,967,301 (high word 1, low word 5),
        // recordtime >>> 32 is 1, the XOR leaves low word 4, and the int cast keeps 4.
        result = 31 * result + (int) (recordtime ^ (recordtime >>> 32));
        // int fields are added as they are, without folding.
        result = 31 * result + b_fav;
        result = 31 * result + (pics != null ? pics.hashCode() : 0);
        result = 31 * result + (pricepic != null ? pricepic.hashCode() : 0);
        result = 31 * result + (pricePic != null ? pricePic.hashCode() : 0);
        result = 31 * result + (priceArr != null ? priceArr.hashCode() : 0);
        // Because CardInfo keeps Object's hashCode, this adds its identity hash, matching the
        // identity comparison in equals.
        result = 31 * result + (cardInfo != null ? cardInfo.hashCode() : 0);
        result = 31 * result + (price_arr != null ? price_arr.hashCode() : 0);
        result = 31 * result + (owner_info != null ? owner_info.hashCode() : 0);
        result = 31 * result + (cardInfo != null ? cardInfo.hashCode() : 0);
        result = 31 * result + (forumid != null ? forumid.hashCode() : 0);
        result = 31 * result + (chara != null ? chara.hashCode() : 0);
        result = 31 * result + (buildarea != null ? buildarea.hashCode() : 0);
        result = 31 * result + (green != null ? green.hashCode() : 0);
        result = 31 * result + (turn_time != null ? turn_time.hashCode() : 0);
        result = 31 * result + (b_area != null ? b_area.hashCode() : 0);
        result = 31 * result + (plot_ratio != null ? plot_ratio.hashCode() : 0);
        result = 31 * result + (b_parking != null ? b_parking.hashCode() : 0);
        result = 31 * result + (ratio != null ? ratio.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + mon_trend;
        result = 31 * result + (mon_ratio != null ? mon_ratio.hashCode() : 0);
        result = 31 * result + is_attended;
        result = 31 * result + (blockpic != null ? blockpic.hashCode() : 0);
        result = 31 * result + (pic_trend != null ? pic_trend.hashCode() : 0);
        result = 31 * result + price_rank;
        result = 31 * result + block_count;
        result = 31 * result + (app_ad != null ? app_ad.hashCode() : 0);
        result = 31 * result + (app_ad_href != null ? app_ad_href.hashCode() : 0);
        result = 31 * result + (app_ad_src != null ? app_ad_src.hashCode() : 0);
        return result;
    }

    /**
     * Text fields for a card. Every getter substitutes an empty string for null or empty text, so
     * callers can display or concatenate the values without null checks. Setters store values
     * unchanged, so a field itself can still be null.
     */
    public static class CardInfo implements Serializable {
        /**
         * An explicit serialVersionUID keeps previously serialized data readable after compatible
         * changes such as adding a field. Changing this number makes older data unreadable.
         */
        private static final long serialVersionUID = -8157642196974216074L;
        private String houseId;
        private String houseTitle;
        private String coverPic;
        private String price;
        private String type;
        private String cpUrl;
        private String dist;
        private String board;
        private String priceUnit;
        private String city;

        public String getHouseId() {
            // The same empty string comes back for null and for zero-length input, so a caller
            // cannot tell an unset field from one set to ''.
            if (TextUtils.isEmpty(houseId)) {
                return "";
            }
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseTitle() {
            if (TextUtils.isEmpty(houseTitle)) {
                return "";
            }
            return houseTitle;
        }

        public void setHouseTitle(String houseTitle) {
            this.houseTitle = houseTitle;
        }

        public String getCoverPic() {
            if (TextUtils.isEmpty(coverPic)) {
                return "";
            }
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getPrice() {
            if (TextUtils.isEmpty(price)) {
                return "";
            }
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            if (TextUtils.isEmpty(type)) {
                return "";
            }
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCpUrl() {
            if (TextUtils.isEmpty(cpUrl)) {
                return "";
            }
            return cpUrl;
        }

        public void setCpUrl(String cpUrl) {
            this.cpUrl = cpUrl;
        }

        public String getDist() {
            if (TextUtils.isEmpty(dist)) {
                return "";
            }
            return dist;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getBoard() {
            if (TextUtils.isEmpty(board)) {
                return "";
            }
            return board;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public String getPriceUnit() {
            if (TextUtils.isEmpty(priceUnit)) {
                return "";
            }
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getCity() {
            if (TextUtils.isEmpty(city)) {
                return "";
            }
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

    }

    /**
     * One explanation entry that can own a list of child entries of the same type, giving a nested
     * structure. It declares no serialVersionUID, so its serialized form depends on its current
     * fields.
     */
    public static class Explain implements Serializable {

        private String id;
        private String subtitle;
        private String desc;
        private String title;
        private String picurl;
        private String iconurl;
        public int group_index;// 所属解读组的序号

        /**
         * id and iconurl have getters but no setter in this class, so no method here assigns them.
         */
        public String getId() {
            return id;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * Child entries. getChild exposes the list, but no method here assigns it.
         */
        private List<Explain> child;
        /**
         * Independent of child: setChild below sets this flag, not the child list, despite its
         * name.
         */
        private boolean isChild;

        public List<Explain> getChild() {
            return child;
        }

        public boolean isChild() {
            return isChild;
        }

        public void setChild(boolean isChild) {
            this.isChild = isChild;
        }

    }

    /**
     * The advisor's agency; carries a second agentshortname, separate from the advisor's own field
     * of the same name.
     */
    public static class AgencyInfo implements Serializable{

        private static final long serialVersionUID = -4304953292021928681L;
        private String agentshortname;

        public String getAgentshortname() {
            return agentshortname;
        }

        public void setAgentshortname(String agentshortname) {
            this.agentshortname = agentshortname;
        }
    }

    /**
     * 顾问经纪人Model
     */
    public static class BlockAdvisor implements Serializable {

        private static final long serialVersionUID = 5220816551774400830L;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getAgentshortname() {
            return agentshortname;
        }

        public void setAgentshortname(String agentshortname) {
            this.agentshortname = agentshortname;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSmallphoto() {
            return smallphoto;
        }

        public void setSmallphoto(String smallphoto) {
            this.smallphoto = smallphoto;
        }

        public String getTelno() {
            return telno;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public AgencyInfo getAgencyInfo() {
            return agencyInfo;
        }

        public void setAgencyInfo(AgencyInfo agencyInfo) {
            this.agencyInfo = agencyInfo;
        }
        /**
         * May be null independently of the flat advisor fields here; getAgencyInfo returns it
         * unchanged.
         */
        private AgencyInfo agencyInfo;

        private String photo;

        private String username;

        private String uid;

        private String companyname;

        private String agentshortname;

        private String accid;
        private String msg;
        private String smallphoto;
        private String telno;
        private String truename;

        public String getVirtual_phone() {
            return virtual_phone;
        }

        public void setVirtual_phone(String virtual_phone) {
            this.virtual_phone = virtual_phone;
        }

        /**
         * Held alongside telno as a separate number; nothing in this class chooses between the
         * two.
         */
        private String virtual_phone;
    }
    /**
     * Groups image lists, school lists and grouped images. It is reached through
     * NewBlockInfo.getBlockinfo, since Block has no field of this type.
     */
    public static class Blockinfo implements Serializable{
        private static final long serialVersionUID = 5707249501073590978L;
        private List<LookDownImgArr> lookDownImgArr;
        /**
         * A typed list here, whereas Block keeps its schoolArr as a plain String. The two are
         * unrelated fields of different types.
         */
        private List<SchoolArr> schoolArr;
        private AllBlockImages allBlockImages;
        public AllBlockImages getAllBlockImages() {
            return allBlockImages;
        }

        public void setAllBlockImages(AllBlockImages allBlockImages) {
            this.allBlockImages = allBlockImages;
        }


        public List<LookDownImgArr> getLookDownImgArr() {
            return lookDownImgArr;
        }

        public void setLookDownImgArr(List<LookDownImgArr> lookDownImgArr) {
            this.lookDownImgArr = lookDownImgArr;
        }

        public List<SchoolArr> getSchoolArr() {
            return schoolArr;
        }

        public void setSchoolArr(List<SchoolArr> schoolArr) {
            this.schoolArr = schoolArr;
        }

        /**
         * Each entry carries two image strings, bi_img and big_img, alongside its type and title
         * text.
         */
        public static class LookDownImgArr implements Serializable{
            private static final long serialVersionUID = -8835893796158276971L;
            private String bi_type;
            private String bi_title;
            private String bi_img;
            private String big_img;
            /**
             * key2 has a getter but no setter in this class.
             */
            private String key2;

            public String getKey2() {
                return key2;
            }

            public String getBi_type() {
                return bi_type;
            }

            public void setBi_type(String bi_type) {
                this.bi_type = bi_type;
            }

            public String getBi_title() {
                return bi_title;
            }

            public void setBi_title(String bi_title) {
                this.bi_title = bi_title;
            }

            public String getBi_img() {
                return bi_img;
            }

            public void setBi_img(String bi_img) {
                this.bi_img = bi_img;
            }

            public String getBig_img() {
                return big_img;
            }

            public void setBig_img(String big_img) {
                this.big_img = big_img;
            }

        }

        /**
         * Every value is held as a String, including rank and the ispublic and isrank markers.
         * Callers that compare or count must parse the text and allow for null.
         */
        public static class SchoolArr implements Serializable {

            private static final long serialVersionUID = 8155869177264460534L;
            private String district;
            private String id;
            private String ispublic;
            private String isrank;
            private String rank;
            private String schoolname;
            private String sellNum;
            private String features;

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getSellNum() {
                return sellNum;
            }

            public void setSellNum(String sellNum) {
                this.sellNum = sellNum;
            }

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIspublic() {
                return ispublic;
            }

            public void setIspublic(String ispublic) {
                this.ispublic = ispublic;
            }

            public String getIsrank() {
                return isrank;
            }

            public void setIsrank(String isrank) {
                this.isrank = isrank;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getSchoolname() {
                return schoolname;
            }

            public void setSchoolname(String schoolname) {
                this.schoolname = schoolname;
            }

        }
        public static class AllBlockImages implements Serializable {
            private static final long serialVersionUID = 5326095581479328968L;
            /**
             * LinkedHashMap keeps entries in insertion order, so iteration follows the order they
             * were put in rather than hash order. Each value is one group of images under a string
             * key.
             */
            private LinkedHashMap<String, BlockHouseTypeImg> blockHouseTypeImg;

            public LinkedHashMap<String, BlockHouseTypeImg> getBlockHouseTypeImg() {
                return blockHouseTypeImg;
            }

            public void setBlockHouseTypeImg(LinkedHashMap<String, BlockHouseTypeImg> blockHouseTypeImg) {
                this.blockHouseTypeImg = blockHouseTypeImg;
            }
        }

        /**
         * One image group: a name, a count stored separately from images.size(), a selection flag
         * and the image list. Nothing here keeps count equal to the list's size.
         */
        public static class BlockHouseTypeImg implements Serializable {
            private static final long serialVersionUID = 1997285754007706434L;

            private boolean isCheck;
            private int count;
            private String name;
            private List<BlockHouseImages> images;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<BlockHouseImages> getImages() {
                return images;
            }

            public void setImages(List<BlockHouseImages> images) {
                this.images = images;
            }

            /**
             * Two separate large-image fields, big_image and big_img, with no link between them.
             * Only big_image has a setter; big_img and key_key are read-only here.
             */
            public static class BlockHouseImages implements Serializable {
                private static final long serialVersionUID = 4314121063667372554L;

                private String roomStr;
                private String image;
                private String big_image;
                private String big_img;
                private String key_key;

                public String getBig_img() {
                    return big_img;
                }

                public String getKey_key() {
                    return key_key;
                }

                public String getBig_image() {
                    return big_image;
                }

                public void setBig_image(String big_image) {
                    this.big_image = big_image;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getRoomStr() {
                    return roomStr;
                }

                public void setRoomStr(String roomStr) {
                    this.roomStr = roomStr;
                }
            }
        }
    }
    /**
     * Holds a single Block and adds no data of its own. getBlock returns null until setBlock is
     * called.
     */
    public static class BlockWrapper implements Serializable{
        private static final long serialVersionUID = -7705630361351205929L;
        private Block block;

        public Block getBlock() {
            return block;
        }

        public void setBlock(Block block) {
            this.block = block;
        }
    }

    /**
     * Holds two SecondHouse lists, a single BlockAdvisor, a list of BlockAdvisor and a Blockinfo.
     * Nothing keeps the single advisor, the list here, or Block's own blockAdvisors list
     * consistent with one another.
     */
    public static class NewBlockInfo implements Serializable{
        private static final long serialVersionUID = 5773043610913681623L;
        private List<SecondHouse> recommend_sell_list;

        public List<SecondHouse> getRecommend_sell_list() {
            return recommend_sell_list;
        }

        public void setRecommend_sell_list(List<SecondHouse> recommend_sell_list) {
            this.recommend_sell_list = recommend_sell_list;
        }

        public List<SecondHouse> getRecommend_rent_list() {
            return recommend_rent_list;
        }

        public void setRecommend_rent_list(List<SecondHouse> recommend_rent_list) {
            this.recommend_rent_list = recommend_rent_list;
        }

        private List<SecondHouse> recommend_rent_list;

        public BlockAdvisor getBlockAdvisor() {
            return blockAdvisor;
        }

        public void setBlockAdvisor(BlockAdvisor blockAdvisor) {
            this.blockAdvisor = blockAdvisor;
        }

        public List<BlockAdvisor> getFormatBlockAdvisors() {
            return formatBlockAdvisors;
        }

        public void setFormatBlockAdvisors(List<BlockAdvisor> formatBlockAdvisors) {
            this.formatBlockAdvisors = formatBlockAdvisors;
        }

        private BlockAdvisor blockAdvisor;  //单个楼盘顾问

        private List<BlockAdvisor> formatBlockAdvisors; //多个楼盘顾问

        public Blockinfo getBlockinfo() {
            return blockinfo;
        }

        public void setBlockinfo(Blockinfo blockinfo) {
            this.blockinfo = blockinfo;
        }

        private Blockinfo blockinfo;
    }
    /**
     * Fields are public and also have accessors, so they can change either way. The class declares
     * no serialVersionUID and overrides neither equals nor hashCode.
     */
    public static class Brokerinfo implements Serializable {
        public String accid;
        public String agentname;

        /**
         * Accessor names drop the underscore: getSearchType and setSearchType work on this class's
         * search_type, which is separate from Block's own search_type.
         */
        public int getSearchType() {
            return search_type;
        }

        public void setSearchType(int search_type) {
            this.search_type = search_type;
        }

        public int search_type;
        public String smallphoto;
        public String telno;
        public String truename;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getAgentname() {
            return agentname;
        }

        public void setAgentname(String agentname) {
            this.agentname = agentname;
        }

        public String getSmallphoto() {
            return smallphoto;
        }

        public void setSmallphoto(String smallphoto) {
            this.smallphoto = smallphoto;
        }

        public String getTelno() {
            return telno;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getVirtual_phone() {
            return virtual_phone;
        }

        public void setVirtual_phone(String virtual_phone) {
            this.virtual_phone = virtual_phone;
        }

        public String virtual_phone;
    }
    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags. Until
     * data is set, getSubway and getPriceArr both return null.
     */
    public Block() {

    }


    /**
     * Sets only id and blockname; every other field keeps its default.
     */
    public Block(String id, String blockName) {
        // Explicit call to Object's constructor; Java performs the same call implicitly when it is
        // omitted.
        super();
        this.blockname = blockName;
        this.id = id;
    }


}
