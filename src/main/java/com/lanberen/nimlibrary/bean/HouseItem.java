/*
 * Builds a house card as an ordered map of strings. Each static factory passes the seven shared
 * fields to the private constructor, then chains the puts for its own type. The getters read from
 * that map, and getHouseJson copies every entry into a JSONObject. Null is turned into "" both
 * when stored and when read, so a card never holds or returns null.
 */
package com.lanberen.nimlibrary.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A house card sent in a chat: its type ("newhouse", "secondhouse", "renthouse", "share_rent",
 * "rent_apartment", "block", "shop") and the fields that type shows. getHouseJson gives the card
 * as the house-card message carries it.
 */
public class HouseItem implements Serializable {
    /**
     * LinkedHashMap keeps insertion order when getHouseJson iterates it: the shared fields come
     * first in constructor order, then the type-specific ones. A repeated key replaces its value
     * but keeps its first position.
     */
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    private HouseItem(String type, String city, String houseId, String houseTitle, String coverPic, String cpUrl, String price) {
        put("type", type);
        put("city", city);
        put("houseId", houseId);
        put("houseTitle", houseTitle);
        put("coverPic", coverPic);
        put("cpUrl", cpUrl);
        put("price", price);
    }

    /**
     * Returns this so the factories can chain. A null value is stored as "", so every key a
     * factory names reaches the JSON with a string value.
     */
    private HouseItem put(String key, String value) {
        fields.put(key, value == null ? "" : value);
        return this;
    }

    public static HouseItem getNewHouse(String city, String houseId, String houseTitle, String coverPic, String channel,
                                        String channelName, String dist, String price, String cpUrl) {
        // New-house cards add channel, channelName and dist, giving ten keys: type, city, houseId,
        // houseTitle, coverPic, cpUrl, price, channel, channelName and dist.
        return new HouseItem("newhouse", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("channel", channel).put("channelName", channelName).put("dist", dist);
    }

    public static HouseItem getSecondHouse(String city, String houseId, String houseTitle, String coverPic, String apartment,
                                           String buildarea, String price, String cpUrl) {
        return new HouseItem("secondhouse", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("apartment", apartment).put("buildarea", buildarea);
    }

    public static HouseItem getRenthouse(String city, String houseId, String houseTitle, String coverPic, String apartment,
                                         String buildarea, String price, String cpUrl) {
        return new HouseItem("renthouse", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("apartment", apartment).put("buildarea", buildarea);
    }

    public static HouseItem getShareRenthouse(String city, String houseId, String houseTitle, String coverPic, String apartment,
                                              String buildarea, String price, String cpUrl) {
        // These are the same fields as the second-hand and rent cards; only the type string
        // "share_rent" tells them apart.
        return new HouseItem("share_rent", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("apartment", apartment).put("buildarea", buildarea);
    }

    public static HouseItem getRentApartment(String city, String houseId, String houseTitle, String coverPic, String apartment,
                                             String buildarea, String price, String cpUrl, String extra) {
        // This is the only factory that adds extra, so a rent-apartment card has ten keys: the
        // seven shared ones plus apartment, buildarea and extra.
        return new HouseItem("rent_apartment", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("apartment", apartment).put("buildarea", buildarea).put("extra", extra);
    }

    public static HouseItem getBlock(String city, String houseId, String houseTitle, String coverPic, String board,
                                     String dist, String price, String cpUrl) {
        return new HouseItem("block", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("board", board).put("dist", dist);
    }

    public static HouseItem getShop(String city, String houseId, String houseTitle, String coverPic, String shopType,
                                    String buildarea, String price, String cpUrl) {
        return new HouseItem("shop", city, houseId, houseTitle, coverPic, cpUrl, price)
                .put("shopType", shopType).put("buildarea", buildarea);
    }

    /**
     * A missing key yields "" rather than null; for example, get("board") on a shop card returns
     * "".
     */
    public String get(String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    public String getType() {
        return get("type");
    }

    public String getHouseId() {
        return get("houseId");
    }

    public String getHouseTitle() {
        return get("houseTitle");
    }

    public String getCoverPic() {
        return get("coverPic");
    }

    public String getPrice() {
        return get("price");
    }

    public String getCpUrl() {
        return get("cpUrl");
    }

    public String getHouseJson() {
        JSONObject jsonObject = new JSONObject();
        // The try is there for the checked JSONException. If a put failed, the object built up to
        // that point would still be returned.
        try {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
