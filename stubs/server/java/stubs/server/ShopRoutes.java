package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the API stand-in (see ApiServer): the new houses' shops, their block's room grid
 * (BaseUrlService.getShopDistributionDetail, "newhouse.getShopFenbuDetail") and the user's kept
 * shops (shopAddFavorite / shopDeleteFavorite / shopSelectFavorite, "newhouse.shopfavorite").
 * Data: stubs/server/data/shop-blocks.json (names of taofang.net.model.ShopDistributionDetail),
 * each room's shop (r_shangpuid) from newly-shops.json; the kept shops live in "shop_favorites".
 * The shop and mall lists ("newhouse.getShopList", in ModuleRoutes) read shops and malls from here.
 */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(ApiServer s) {
        // One block by blockid as block_info, each room with its shop as shop_info.
        s.route("newhouse.getShopFenbuDetail", r -> {
            String id = r.get("blockid", "");
            for (JsonElement e : s.collection("shop_blocks")) {
                if (id.equals(e.getAsJsonObject().get("b_id").getAsString())) {
                    JsonObject block = e.getAsJsonObject().deepCopy();
                    for (JsonElement room : block.getAsJsonArray("b_rooms")) {
                        JsonObject shop = shop(s, room.getAsJsonObject().get("r_shangpuid").getAsString());
                        if (shop != null) {
                            room.getAsJsonObject().add("shop_info", shop);
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("block_info", block);
                    return ok(data, 1);
                }
            }
            return error("no block " + id);
        });
        // BaseUrlService.getShopDetail (BaseRoot<ShopDetail>): one shop by s_id with its house
        // (h_id, h_name, h_prj_channel, s_dist, s_address), its block (s_block_id: the block whose
        // rooms hold it) and the house's other shops, else the error form.
        s.route("newhouse.getShopDetail", r -> {
            JsonObject shop = shop(s, r.get("s_id", ""));
            if (shop == null) {
                return error("no shop " + r.get("s_id", ""));
            }
            JsonObject out = shop.deepCopy();
            JsonObject h = PrivilegeRoutes.house(s, shop.get("h_id").getAsString());
            out.add("h_name", h.get("h_name"));
            out.add("h_prj_channel", h.get("h_channel"));
            out.add("h_price", h.get("h_price"));
            out.add("s_dist", h.get("h_dist"));
            out.add("s_address", h.get("h_project_address"));
            for (JsonElement b : s.collection("shop_blocks")) {
                for (JsonElement room : b.getAsJsonObject().getAsJsonArray("b_rooms")) {
                    if (shop.get("s_id").equals(room.getAsJsonObject().get("r_shangpuid"))) {
                        out.add("s_block_id", b.getAsJsonObject().get("b_id"));
                        out.add("s_block", b.getAsJsonObject().get("b_description"));
                    }
                }
            }
            JsonArray others = new JsonArray();
            for (JsonElement e : s.collection("newly_shops")) {
                if (e.getAsJsonObject().get("h_id").equals(shop.get("h_id")) && !e.getAsJsonObject().get("s_id").equals(shop.get("s_id"))) {
                    others.add(e);
                }
            }
            out.add("others", others);
            out.addProperty("others_num", String.valueOf(others.size()));
            return ok(out, 1);
        });
        // add / away keep or drop the shop s_id for the user passport_uid; select answers the
        // error form (result 0) when the user keeps it, as ShopDetailActivity reads it.
        s.route("newhouse.shopfavorite", r -> {
            String uid = r.get("passport_uid", "");
            String shopId = r.get("s_id", "");
            if (uid.isEmpty() || shop(s, shopId) == null) {
                return error("no user or shop");
            }
            JsonArray kept = s.collection("shop_favorites");
            JsonElement found = null;
            for (JsonElement e : kept) {
                if (uid.equals(e.getAsJsonObject().get("passport_uid").getAsString()) && shopId.equals(e.getAsJsonObject().get("s_id").getAsString())) {
                    found = e;
                }
            }
            switch (r.get("action", "")) {
                case "add":
                    if (found == null) {
                        JsonObject f = new JsonObject();
                        f.addProperty("passport_uid", uid);
                        f.addProperty("s_id", shopId);
                        kept.add(f);
                    }
                    return ok(text("收藏成功"), 1);
                case "away":
                    if (found != null) {
                        kept.remove(found);
                    }
                    return ok(text("取消收藏成功"), 1);
                case "select":
                    return found != null ? error("已收藏") : ok(text("未收藏"), 1);
                default:
                    return error("unknown action");
            }
        });
    }

    /**
     * DirectSellService.getDirectSellList ("House365DirectSellingList", BaseRoot<DirectSellData>):
     * the direct sales (data/direct-sells.json) of the city's houses whose name holds houseName, of
     * the district districtId (the list's bar: id) if given, of the bar's price and room picks (a
     * price_tags id, a room_tags id: HomeRoutes.menuFilters; "0" is 不限), paged by
     * currentPage/pageSize, each with its house's name, channel, district, price and cover (names of
     * DirectSellData.DirectSellHouse).
     */
    static void registerDirectSell(ApiServer s) {
        s.route("service:House365DirectSellingList", r -> {
            String city = r.get("city", "nj");
            String name = r.get("houseName", "");
            for (String pick : new String[] {"id", "price", "room"}) {
                r.params.remove(pick, "0");
            }
            r.params.put("roomtag_id", r.get("room", ""));
            java.util.function.Predicate<JsonObject> chosen = HomeRoutes.menuFilters(s, r);
            String dist = r.get("districtId", r.get("id", ""));
            JsonArray found = new JsonArray();
            for (JsonElement e : s.collection("direct_sells")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                JsonObject h = PrivilegeRoutes.house(s, d.get("newHouseId").getAsString());
                if (h.size() > 0 && city.equals(h.get("city").getAsString()) && h.get("h_name").getAsString().contains(name)
                        && (dist.isEmpty() || dist.equals(h.get("dist_id").getAsString())) && chosen.test(h)) {
                    d.add("housesName", h.get("h_name"));
                    d.add("channel", h.get("h_channel"));
                    d.add("districtId", h.get("dist_id"));
                    d.add("districtName", h.get("h_dist"));
                    d.add("avgPrice", h.get("h_price"));
                    d.add("coverImgUrl", h.get("h_pic"));
                    found.add(d);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", Routes.page(found, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
            return ok(data, found.size());
        });
    }

    /**
     * The shops of the request's city (their house's) whose name or house's name holds "k", within the
     * chosen tags of the city's shop profile (shop_profiles: sp_zj, sp_mj and sp_floor by their min and
     * max of s_price, s_mj and s_floor) and with one of the chosen features (sp_spts "1,2": the tags' names
     * as s_tag).
     */
    static List<JsonObject> shops(ApiServer s, ApiServer.Request r) {
        JsonObject profile = Routes.forCity(s.collection("shop_profiles"), r);
        List<String> features = new ArrayList<>();
        for (String id : r.get("sp_spts", "").split(",")) {
            HomeRoutes.filterEq(profile.getAsJsonArray("sp_spts"), "tag_id", id).forEach(t -> features.add(t.getAsJsonObject().get("tag_name").getAsString()));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.collection("newly_shops")) {
            JsonObject h = PrivilegeRoutes.house(s, e.getAsJsonObject().get("h_id").getAsString());
            if (h.size() > 0 && r.get("city", "nj").equals(h.get("city").getAsString())
                    && (e.getAsJsonObject().get("s_name").getAsString() + h.get("h_name").getAsString()).contains(r.get("k", ""))
                    && within(profile, r, "sp_zj", e.getAsJsonObject().get("s_price")) && within(profile, r, "sp_mj", e.getAsJsonObject().get("s_mj"))
                    && within(profile, r, "sp_floor", e.getAsJsonObject().get("s_floor"))
                    && (r.get("sp_spts", "").isEmpty() || features.contains(e.getAsJsonObject().get("s_tag").getAsString()))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** Whether the value lies within the chosen tag (tag_id) of the profile's list "param"; none chosen: yes. */
    private static boolean within(JsonObject profile, ApiServer.Request r, String param, JsonElement value) {
        for (JsonElement t : HomeRoutes.filterEq(profile.getAsJsonArray(param), "tag_id", r.get(param, ""))) {
            return value.getAsDouble() >= t.getAsJsonObject().get("min").getAsDouble() && value.getAsDouble() < t.getAsJsonObject().get("max").getAsDouble();
        }
        return true;
    }

    /**
     * A house as the shop lists show it (names of ShopMallItem): its address as h_block, its
     * features as h_hotWords, how many of the given shops are its (h_num) and top ones (h_topnum).
     */
    static JsonObject mall(JsonObject house, List<JsonObject> shops) {
        JsonObject m = new JsonObject();
        for (String f : new String[] {"h_id", "h_name", "h_dist", "h_pic", "h_channel"}) {
            m.add(f, house.get(f));
        }
        m.add("h_block", house.get("h_project_address"));
        m.add("h_hotWords", house.get("h_chara"));
        int num = 0;
        int top = 0;
        for (JsonObject shop : shops) {
            if (shop.get("h_id").equals(house.get("h_id"))) {
                num++;
                top += "1".equals(shop.get("s_top").getAsString()) ? 1 : 0;
            }
        }
        m.addProperty("h_num", String.valueOf(num));
        m.addProperty("h_topnum", String.valueOf(top));
        return m;
    }

    /**
     * BaseUrlService.getShopMallList (BaseRoot<ShopMallList>): the houses that hold the shops of
     * the request (shops), as malls in the order of their first shop, paged by page/pagesize;
     * shopnum counts those shops.
     */
    static JsonObject malls(ApiServer s, ApiServer.Request r) {
        List<JsonObject> found = shops(s, r);
        JsonArray malls = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject shop : found) {
            if (seen.add(shop.get("h_id").getAsString())) {
                malls.add(mall(PrivilegeRoutes.house(s, shop.get("h_id").getAsString()), found));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", Routes.page(malls, r.getInt("page", 1), r.getInt("pagesize", 20)));
        data.addProperty("shopnum", found.size());
        return ok(data, malls.size());
    }

    static JsonObject shop(ApiServer s, String id) {
        for (JsonElement e : s.collection("newly_shops")) {
            if (id.equals(e.getAsJsonObject().get("s_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
