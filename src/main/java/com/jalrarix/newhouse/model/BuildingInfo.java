/*
 * Holds the detail record of one building as plain mutable properties, with nested classes for its
 * media, office services, rental listings, nearby buildings and related brands. Values are set and
 * read through paired accessors. The only logic is in Image.getTitle, which turns a null title
 * into an empty string, and RoundUnionBrand.isIs_exist_video, which reads a string flag as a
 * boolean. Most scalar values, including prices, areas and times, stay as strings, so any number
 * or date parsing happens in callers. All nested types are Serializable, so serializing a
 * BuildingInfo writes the whole tree under it.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member makes instances serialized before that change fail to deserialize.
 */
public class BuildingInfo implements Serializable {

    private String id;
    /**
     * The time fields (complete, update and create) are free strings, and no format is checked or
     * converted here.
     */
    private String complete_time;
    private String update_time;
    private String total_area;
    private String blockname;
    private String park_num;
    private String developer;
    /**
     * Kept as a string, not a boolean, so any test of it is a text comparison done by the caller.
     */
    private String is_top;
    private String property;
    private String streetname;
    private String property_fee;
    private String good_elevator;
    private String elevator_desc;
    private String level_type;
    /**
     * The minimum and maximum parking prices are separate strings, and nothing here checks that
     * the minimum is not above the maximum.
     */
    private String min_park_price;
    private String max_park_price;
    private String level_type_name;
    private String company_explain;
    private String create_time;
    private String streetid;
    private String blockid;
    private String district;
    private String address;
    private String cus_elevator;
    private String air_conditioner;
    private String house_num;
    private String office_type;
    private String cover_url;
    private String price;
    /**
     * Defaults to false when never set. It is set apart from rent_list, and nothing here ties the
     * flag to that list's size.
     */
    private boolean rent_list_is_more;
    private String feature_type;
    private String office_type_name;
    /**
     * Exposed only through getDistrictid and setDistrictid, so bean-style tools see this property
     * as districtid, not district_id.
     */
    private String district_id;
    private String area;
    private String price_unit;
    /**
     * Both average prices are strings and are not derived from price here; each holds whatever was
     * set.
     */
    private String districtAveragePrice;
    /**
     * Defaults to false when never set, and it is independent of the contents of office_list.
     */
    private boolean office_list_is_more;
    private String streetidAveragePrice;
    /**
     * The coordinates are primitive doubles that default to 0.0. An unset coordinate therefore
     * cannot be told apart from a real 0.0 at this level.
     */
    private double b_map_x;
    private double b_map_y;
    /**
     * Like every list field here, this stays null until a setter runs; no empty list is created by
     * default.
     */
    private List<NearlyBuilding> office_list;
    private List<String> subway_distance;
    private String vr_url;
    private String park_price;
    private List<String> type_arr;
    private List<HouseInfo> rent_list;
    /**
     * A single Media object that groups image and video lists; it is null until set.
     */
    private Media media;
    private List<OfficeService> office_service;
    private List<RoundUnionBrand> round_union_brand;

    public String getVr_url() {
        return vr_url;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }


    public List<RoundUnionBrand> getRound_union_brand() {
        // Returns the stored list itself, not a copy, so a caller's changes to it show up in this
        // object.
        return round_union_brand;
    }

    public void setRound_union_brand(List<RoundUnionBrand> round_union_brand) {
        this.round_union_brand = round_union_brand;
    }

    public boolean isOffice_list_is_more() {
        return office_list_is_more;
    }

    public void setOffice_list_is_more(boolean office_list_is_more) {
        this.office_list_is_more = office_list_is_more;
    }

    /**
     * Reads district_id, even though the method name has no underscore.
     */
    public String getDistrictid() {
        return district_id;
    }

    /**
     * Writes district_id; it is the only way to set that field from outside.
     */
    public void setDistrictid(String districtid) {
        this.district_id = districtid;
    }

    public String getLevel_type_name() {
        return level_type_name;
    }

    public void setLevel_type_name(String level_type_name) {
        this.level_type_name = level_type_name;
    }

    public String getOffice_type_name() {
        return office_type_name;
    }

    public void setOffice_type_name(String office_type_name) {
        this.office_type_name = office_type_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLevel_type() {
        return level_type;
    }

    public void setLevel_type(String level_type) {
        this.level_type = level_type;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getTotal_area() {
        return total_area;
    }

    public void setTotal_area(String total_area) {
        this.total_area = total_area;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty_fee() {
        return property_fee;
    }

    public void setProperty_fee(String property_fee) {
        this.property_fee = property_fee;
    }

    public String getCus_elevator() {
        return cus_elevator;
    }

    public void setCus_elevator(String cus_elevator) {
        this.cus_elevator = cus_elevator;
    }

    public String getGood_elevator() {
        return good_elevator;
    }

    public void setGood_elevator(String good_elevator) {
        this.good_elevator = good_elevator;
    }

    public String getPark_num() {
        return park_num;
    }

    public void setPark_num(String park_num) {
        this.park_num = park_num;
    }

    public String getMin_park_price() {
        return min_park_price;
    }

    public void setMin_park_price(String min_park_price) {
        this.min_park_price = min_park_price;
    }

    public String getMax_park_price() {
        return max_park_price;
    }

    public void setMax_park_price(String max_park_price) {
        this.max_park_price = max_park_price;
    }

    public String getAir_conditioner() {
        return air_conditioner;
    }

    public void setAir_conditioner(String air_conditioner) {
        this.air_conditioner = air_conditioner;
    }

    public String getCompany_explain() {
        return company_explain;
    }

    public void setCompany_explain(String company_explain) {
        this.company_explain = company_explain;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getFeature_type() {
        return feature_type;
    }

    public void setFeature_type(String feature_type) {
        this.feature_type = feature_type;
    }

    public String getHouse_num() {
        return house_num;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public String getOffice_type() {
        return office_type;
    }

    public void setOffice_type(String office_type) {
        this.office_type = office_type;
    }

    public List<OfficeService> getOffice_service() {
        return office_service;
    }

    public void setOffice_service(List<OfficeService> office_service) {
        this.office_service = office_service;
    }

    /**
     * Returns 0.0 if setB_map_x was never called.
     */
    public double getB_map_x() {
        return b_map_x;
    }

    public void setB_map_x(double b_map_x) {
        this.b_map_x = b_map_x;
    }

    public double getB_map_y() {
        return b_map_y;
    }

    public void setB_map_y(double b_map_y) {
        this.b_map_y = b_map_y;
    }

    public List<String> getSubway_distance() {
        return subway_distance;
    }

    public void setSubway_distance(List<String> subway_distance) {
        this.subway_distance = subway_distance;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public List<HouseInfo> getRent_list() {
        // Returns the same list that was passed to setRent_list, so it may be null or shared with
        // the caller that set it.
        return rent_list;
    }

    public void setRent_list(List<HouseInfo> rent_list) {
        this.rent_list = rent_list;
    }

    public List<NearlyBuilding> getOffice_list() {
        return office_list;
    }

    public void setOffice_list(List<NearlyBuilding> office_list) {
        this.office_list = office_list;
    }

    public boolean isRent_list_is_more() {
        return rent_list_is_more;
    }

    public void setRent_list_is_more(boolean rent_list_is_more) {
        this.rent_list_is_more = rent_list_is_more;
    }

    public String getDistrictAveragePrice() {
        return districtAveragePrice;
    }

    public void setDistrictAveragePrice(String districtAveragePrice) {
        this.districtAveragePrice = districtAveragePrice;
    }

    public String getStreetidAveragePrice() {
        return streetidAveragePrice;
    }

    public void setStreetidAveragePrice(String streetidAveragePrice) {
        this.streetidAveragePrice = streetidAveragePrice;
    }

    public String getElevator_desc() {
        return elevator_desc;
    }

    public void setElevator_desc(String elevator_desc) {
        this.elevator_desc = elevator_desc;
    }

    public String getPark_price() {
        return park_price;
    }

    public void setPark_price(String park_price) {
        this.park_price = park_price;
    }

    public List<String> getType_arr() {
        return type_arr;
    }

    public void setType_arr(List<String> type_arr) {
        this.type_arr = type_arr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    /**
     * An inner, not static, class. Creating one needs an enclosing BuildingInfo (outer.new
     * Image()), and each instance keeps a hidden reference to that object, which Java
     * serialization writes along with it.
     */
    public class Image implements Serializable {


        /**
         * Typed as ImageItems, which extends Video, so each item carries id, url and type plus the
         * cover and image-type fields.
         */
        private List<ImageItems> items;
        private String title;


        public List<ImageItems> getItems() {
            return items;
        }

        public void setItems(List<ImageItems> items) {
            this.items = items;
        }

        public String getTitle() {
            // A null title is replaced by the empty string and stored back into the field. For
            // example, an Image created with no title returns the empty string on its first call,
            // and from then on the field holds that string rather than null, including when
            // serialized.
            if (title == null) {
                title = "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pairs a list of image groups with a list of videos. Either list may be null, and each is
     * independent of the other.
     */
    public class Media implements Serializable {

        /**
         * Each Image in this list is a titled group that holds its own list of items.
         */
        private List<Image> image;
        private List<Video> video;

        public List<Image> getImage() {
            return image;
        }

        public void setImage(List<Image> image) {
            this.image = image;
        }

        public List<Video> getVideo() {
            return video;
        }

        public void setVideo(List<Video> video) {
            this.video = video;
        }
    }

    /**
     * One office service entry, identified by enum_id with a display name, plus a flag and a URL.
     * Instances sit in BuildingInfo.office_service.
     */
    public class OfficeService implements Serializable {

        private String enum_id;

        private String enum_name;

        /**
         * A primitive boolean, so it reads false when never set; its accessors are isIs_has and
         * setIs_has.
         */
        private boolean is_has;

        private String url;

        public String getEnum_id() {
            return enum_id;
        }

        public void setEnum_id(String enum_id) {
            this.enum_id = enum_id;
        }

        public String getEnum_name() {
            return enum_name;
        }

        public void setEnum_name(String enum_name) {
            this.enum_name = enum_name;
        }

        public boolean isIs_has() {
            return is_has;
        }

        public void setIs_has(boolean is_has) {
            this.is_has = is_has;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The base type for ImageItems. Its id, url and type accessors are inherited there unchanged.
     */
    public class Video implements Serializable {

        private String id;
        private String url;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inherits id, url and type from Video, so an image item can be read through the same
     * accessors as a video. Being an inner class, it still needs an enclosing BuildingInfo to be
     * created.
     */
    public class ImageItems extends Video {
        /**
         * is_cover is a string flag, not a boolean; any comparison with it is left to the caller.
         */
        private String is_cover;
        private String image_type;
        private String image_type_name;

        public String getIs_cover() {
            return is_cover;
        }

        public void setIs_cover(String is_cover) {
            this.is_cover = is_cover;
        }

        public String getImage_type() {
            return image_type;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getImage_type_name() {
            return image_type_name;
        }

        public void setImage_type_name(String image_type_name) {
            this.image_type_name = image_type_name;
        }


    }

    /**
     * One rental listing as held in BuildingInfo.rent_list. Its price is split into price_day and
     * price_unit, so showing a price needs both strings.
     */
    public class HouseInfo implements Serializable {
        private String id;
        private String pic1;
        private String address;
        private String price_day;
        private String price_unit;
        private List<String> type_arr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice_day() {
            return price_day;
        }

        public void setPrice_day(String price_day) {
            this.price_day = price_day;
        }


        public String getPrice_unit() {
            return price_unit;
        }

        public void setPrice_unit(String price_unit) {
            this.price_unit = price_unit;
        }

        public List<String> getType_arr() {
            return type_arr;
        }

        public void setType_arr(List<String> type_arr) {
            this.type_arr = type_arr;
        }
    }

    /**
     * One nearby building as held in BuildingInfo.office_list. It is keyed by office_id rather
     * than id, which is the same key name BuildingSearchBean uses.
     */
    public class NearlyBuilding implements Serializable {

        private String office_id;
        private String blockname;
        private String cover_url;
        private String price_unit;
        private String vr_url;
        /**
         * Here the video flag is a primitive boolean, defaulting to false. RoundUnionBrand stores
         * a flag of the same name as a string instead.
         */
        private boolean is_exist_video;
        private List<String> type_arr;
        private List<String> subway_distance;
        private String price;
        private String area;

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }

        public String getOffice_id() {
            return office_id;
        }

        public void setOffice_id(String office_id) {
            this.office_id = office_id;
        }


        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }


        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public void setPrice_unit(String price_unit) {
            this.price_unit = price_unit;
        }

        public List<String> getSubway_distance() {
            return subway_distance;
        }

        public void setSubway_distance(List<String> subway_distance) {
            this.subway_distance = subway_distance;
        }

        public List<String> getType_arr() {
            return type_arr;
        }

        public void setType_arr(List<String> type_arr) {
            this.type_arr = type_arr;
        }

        public boolean isIs_exist_video() {
            return is_exist_video;
        }

        public void setIs_exist_video(boolean is_exist_video) {
            this.is_exist_video = is_exist_video;
        }
    }

    /**
     * One related brand entry as held in BuildingInfo.round_union_brand. Its price is split into
     * price_station and a unit stored in price_unit.
     */
    public class RoundUnionBrand implements Serializable {

        private String id;
        private String compose_name;
        private String price_station;
        private String price_unit;
        private String cover_url;
        private String total_house;
        private String vr_url;
        /**
         * Stored as text and read only through isIs_exist_video, which converts it to a boolean.
         */
        private String is_exist_video;
        private List<String> type_arr;

        public boolean isIs_exist_video() {
            // Calling equals on the literal makes a null field give false instead of throwing.
            // Only the exact text "1" gives true, while "0", " 1" and "true" all give false.
            return "1".equals(is_exist_video);
        }

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }

        /**
         * The property is named price_station_unit, but the value is read from the price_unit
         * field.
         */
        public String getPrice_station_unit() {
            return price_unit;
        }

        /**
         * Writes the price_unit field, so this is the only setter for that field in this class.
         */
        public void setPrice_station_unit(String price_station_unit) {
            this.price_unit = price_station_unit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompose_name() {
            return compose_name;
        }

        public void setCompose_name(String compose_name) {
            this.compose_name = compose_name;
        }

        public String getPrice_station() {
            return price_station;
        }

        public void setPrice_station(String price_station) {
            this.price_station = price_station;
        }


        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getTotal_house() {
            return total_house;
        }

        public void setTotal_house(String total_house) {
            this.total_house = total_house;
        }

        public List<String> getType_arr() {
            return type_arr;
        }

        public void setType_arr(List<String> type_arr) {
            this.type_arr = type_arr;
        }
    }
}
