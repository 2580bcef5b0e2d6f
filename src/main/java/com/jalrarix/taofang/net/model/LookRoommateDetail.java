/*
 * Read-only detail of one listing: pictures, price, layout and rent type, map position, block,
 * roommate terms, equipment, contact, and a list of recommended listings. All fields are filled
 * from outside the class. Only is_collect is also written by the class, through setCollect, which
 * turns a string answer into the boolean that isIs_collect returns. RecommendHouseInfo holds a
 * smaller set of the same kind of fields for each recommendation.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.ArrayList;

import java.util.List;

public class LookRoommateDetail implements Serializable {
    private String share_type;
    /**
     * Declared as ArrayList rather than List, and the getter hands back this same list, so changes
     * made through it alter this object.
     */
    private ArrayList<String> house_pics;
    private String title;
    private String publish_time;
    private String view_num;
    private String house_id;
    private String price;
    private String payment;
    private String layout;
    private String rent_type;
    private List<String> special_icons;
    private List<String> roommate_condition;
    /**
     * Map x and y are strings, each null if unset; a caller parses both before using them as
     * numbers.
     */
    private String b_map_x;
    private String b_map_y;
    private String block_name;
    /**
     * False until set; it is the only field the class itself assigns, in setCollect.
     */
    private boolean is_collect;
    private int isShareXcx;
    private String subway_distance;
    private String checkin_time;
    private String price_str;
    private String into_situation;
    private String roommate_sex;
    private List<String> equipment;
    private String house_wish_str;
    private String description;
    private List<RecommendHouseInfo> recommend_house;
    /**
     * Stored apart from recommend_house and not computed from it, so it can differ from that
     * list's size.
     */
    private int recommend_house_total;
    private String block_id;
    private String head_image;
    private String contact_name;
    private boolean auth;
    /**
     * Typed as LookRoommateHouseInfo.CardInfo, not as the nested IM_info class that shares its
     * name.
     */
    private LookRoommateHouseInfo.CardInfo IM_info;

    public String getShare_type() {
        return share_type;
    }

    public ArrayList<String> getHouse_pics() {
        return house_pics;
    }

    public String getTitle() {
        return title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getView_num() {
        return view_num;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getPrice() {
        return price;
    }

    public String getPayment() {
        return payment;
    }

    public String getLayout() {
        return layout;
    }

    public String getRent_type() {
        return rent_type;
    }

    public List<String> getSpecial_icons() {
        return special_icons;
    }

    public List<String> getRoommate_condition() {
        return roommate_condition;
    }

    public String getB_map_x() {
        return b_map_x;
    }

    public String getB_map_y() {
        return b_map_y;
    }

    public String getBlock_name() {
        return block_name;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public int getIsShareXcx() {
        return isShareXcx;
    }

    public String getSubway_distance() {
        return subway_distance;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public String getPrice_str() {
        return price_str;
    }

    public String getInto_situation() {
        return into_situation;
    }

    public String getRoommate_sex() {
        return roommate_sex;
    }

    public List<String> getEquipment() {
        return equipment;
    }

    public String getHouse_wish_str() {
        return house_wish_str;
    }

    public String getDescription() {
        return description;
    }

    public List<RecommendHouseInfo> getRecommend_house() {
        return recommend_house;
    }

    public int getRecommend_house_total() {
        return recommend_house_total;
    }

    public String getBlock_id() {
        return block_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getContact_name() {
        return contact_name;
    }

    public boolean isAuth() {
        return auth;
    }

    public LookRoommateHouseInfo.CardInfo getIM_info() {
        return IM_info;
    }

    public static class Recommend_house implements Serializable {
    }

    /**
     * One recommended listing: picture, price and price_str, rent type, layout, block name, title,
     * subway distance, publish time and house_id, all strings read through getters.
     */
    public static class RecommendHouseInfo implements Serializable {
        private String house_pic;

        public String getHouse_pic() {
            return house_pic;
        }
        private String price;
        private String rent_type;
        private String layout;
        private String block_name;
        private String title;
        private String subway_distance;
        private String price_str;
        private String publish_time;
        private String house_id;

        public String getPrice() {
            return price;
        }

        public String getRent_type() {
            return rent_type;
        }

        public String getLayout() {
            return layout;
        }

        public String getBlock_name() {
            return block_name;
        }

        public String getTitle() {
            return title;
        }

        public String getSubway_distance() {
            return subway_distance;
        }

        public String getPrice_str() {
            return price_str;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getHouse_id() {
            return house_id;
        }
    }

    public static class IM_info implements Serializable {
    }
    /** The collect state as the collect call answers it ("1" collected), read back by isIs_collect. */
    public void setCollect(String collect) {
        // Comparing from the literal makes a null collect give false instead of throwing; any
        // other text, such as "0" or " 1", also gives false.
        this.is_collect = "1".equals(collect);
    }
}
