package com.jalrarix.library.ui.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.HashMap;

/**
 * Helpers for opening chats: the house card of a listing, the analytics map of a chat, and the
 * intent that opens a chat once the chat account is logged in.
 */
public class NIMUtils {

    public static HashMap<String, String> buildIMMap(String houseId, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("houseId", houseId == null ? "" : houseId);
        map.put("channel", channel == null ? "" : channel);
        return map;
    }

    /**
     * The house card of a listing model. Its fields come from the model's "cardInfo" (which the
     * server fills for chats) and, where that lacks them, from the model itself.
     */
    public static HouseItem getHouseItem(Object item, String type) {
        JsonObject json = new JsonObject();
        if (item != null) {
            try {
                JsonElement element = new Gson().toJsonTree(item);
                if (element.isJsonObject()) {
                    JsonObject model = element.getAsJsonObject();
                    copy(model, json);
                    if (model.has("cardInfo") && model.get("cardInfo").isJsonObject()) {
                        copy(model.getAsJsonObject("cardInfo"), json);
                    }
                }
            } catch (RuntimeException e) {
                // a model Gson cannot walk: the card keeps the type and the city only
                e.printStackTrace();
            }
        }
        String city = value(json, "city", "cityKey");
        if (TextUtils.isEmpty(city)) {
            city = CityManager.getInstance().getCityKey();
        }
        String houseId = value(json, "houseId", "house_id", "h_id", "id", "s_id");
        String title = value(json, "houseTitle", "title", "h_name", "blockname", "s_name");
        String cover = value(json, "coverPic", "pic", "h_pic", "cover");
        String price = value(json, "price", "h_price");
        String cpUrl = value(json, "cpUrl", "url");
        String apartment = value(json, "apartment");
        String buildarea = value(json, "buildarea");
        if (TextUtils.isEmpty(type)) {
            type = "newhouse";
        }
        switch (type) {
            case "secondhouse":
                return HouseItem.getSecondHouse(city, houseId, title, cover, apartment, buildarea, price, cpUrl);
            case "renthouse":
                return HouseItem.getRenthouse(city, houseId, title, cover, apartment, buildarea, price, cpUrl);
            case "share_rent":
                return HouseItem.getShareRenthouse(city, houseId, title, cover, apartment, buildarea, price, cpUrl);
            case "rent_apartment":
                return HouseItem.getRentApartment(city, houseId, title, cover, apartment, buildarea, price, cpUrl, value(json, "extra"));
            case "block":
                return HouseItem.getBlock(city, houseId, title, cover, value(json, "board"), value(json, "dist"), price, cpUrl);
            case "shop":
                return HouseItem.getShop(city, houseId, title, cover, value(json, "shopType"), buildarea, price, cpUrl);
            default:
                return HouseItem.getNewHouse(city, houseId, title, cover, value(json, "channel", "h_channel_new"),
                        value(json, "channelName"), value(json, "dist"), price, cpUrl);
        }
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String key : from.keySet()) {
            JsonElement value = from.get(key);
            if (value != null && value.isJsonPrimitive() && !TextUtils.isEmpty(value.getAsString())) {
                to.add(key, value);
            }
        }
    }

    private static String value(JsonObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && json.get(key).isJsonPrimitive()) {
                return json.get(key).getAsString();
            }
        }
        return "";
    }

    /**
     * After the app login: logs the chat account in if it is not yet, and gives the chat intent to
     * open next (null when only the chat login was asked for).
     */
    public static Intent getDirectActivityIntent(Context context, Intent next, boolean loginOnly) {
        if (NIMClient.getStatus() != StatusCode.LOGINED && UserProfile.instance().hasNIMAccidAndToken()) {
            AuthManager.firstLogin(UserProfile.instance().getNIMAccid(), UserProfile.instance().getNIMToken(), null);
        }
        return loginOnly ? null : next;
    }
}
