package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the API stand-in (see ApiServer): the second-hand house card (NewRentHouseCardService,
 * api/house-card/*), one buy request per user (the "uid" of the client header) and city, as the
 * form posted it; its location choices are named from the city's streets, metro lines and schools
 * (house-cards.json, library-metro.json), and the houses it recommends are the city's sell
 * listings in its budget, layouts and districts. Field names are those of HouseCardInfo,
 * HouseCardInfo.CheckHouseCardInfo and HouseCardBean.
 */
final class HouseCardRoutes {
    private HouseCardRoutes() {
    }

    static void register(ApiServer s) {
        // checkHouseCard (CheckHouseCardInfo): whether the user has a card, with its summary.
        s.route("/check", r -> {
            JsonObject card = card(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("isHouseCard", card == null ? 0 : 1);
            if (card != null) {
                out.add("intentArea", intentArea(s, card));
                out.add("minPrice", card.get("minPrice"));
                out.add("maxPrice", card.get("maxPrice"));
                out.add("area", areaNames(s, card));
                out.add("updateTime", card.get("updateTime"));
            }
            return ok(out, 1);
        });
        // setHouseCard: the posted form becomes the user's card (replacing the old one).
        s.route("/set", r -> {
            if (r.get("uid", "").isEmpty()) {
                return error("请先登录");
            }
            int min = r.getInt("minPrice", -1);
            int max = r.getInt("maxPrice", -1);
            if (min < 0 || max < min) {
                return error("预算不正确");
            }
            JsonObject old = card(s, r);
            if (old != null) {
                s.collection("house_cards").remove(old);
            }
            JsonObject card = new JsonObject();
            r.params.forEach(card::addProperty);
            card.addProperty("city", r.get("city", "nj"));
            card.addProperty("updateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " 更新");
            s.collection("house_cards").add(card);
            return ok(card, 1);
        });
        // deleteHouseCard
        s.route("/del", r -> {
            JsonObject card = card(s, r);
            if (card == null) {
                return error("没有房卡");
            }
            s.collection("house_cards").remove(card);
            return ok(new JsonObject(), 1);
        });
        // getHouseCard (HouseCardInfo): the card as the form restores it.
        s.route("/get-house-card", r -> {
            JsonObject card = card(s, r);
            if (card == null) {
                return error("没有房卡");
            }
            JsonObject out = new JsonObject();
            out.addProperty("intentType", Integer.parseInt(text(card, "intentType", "0")));
            JsonArray selects = new JsonArray();
            selections(s, card).forEach((group, subs) -> {
                JsonObject select = new JsonObject();
                select.addProperty("distLine", group);
                JsonArray subList = new JsonArray();
                subs.forEach((id, name) -> {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("id", id);
                    sub.addProperty("name", name);
                    subList.add(sub);
                });
                select.add("subList", subList);
                selects.add(select);
            });
            out.add("selectList", selects);
            out.add("intentArea", intentArea(s, card));
            out.addProperty("infoType", text(card, "infoType", "住宅"));
            for (String f : new String[] {"room", "floor", "buildYear", "preferences", "tag"}) {
                out.add(f, split(text(card, f, "")));
            }
            JsonArray area = new JsonArray();
            for (JsonElement id : split(text(card, "area", ""))) {
                JsonObject tag = new JsonObject();
                tag.add("tag_id", id);
                area.add(tag);
            }
            out.add("area", area);
            out.add("minPrice", card.get("minPrice"));
            out.add("maxPrice", card.get("maxPrice"));
            out.addProperty("remark", text(card, "remark", ""));
            return ok(out, 1);
        });
        // findHouse (HouseCardBean): the city's card ads, the card, and the listings that meet it.
        s.route("/find-house", r -> {
            JsonObject card = card(s, r);
            if (card == null) {
                return error("没有房卡");
            }
            JsonObject out = new JsonObject();
            out.add("adModule", Routes.filter(s.collection("house_card_ads"), r, "city"));
            JsonObject houseCard = new JsonObject();
            houseCard.add("minPrice", card.get("minPrice"));
            houseCard.add("maxPrice", card.get("maxPrice"));
            for (String f : new String[] {"room", "floor", "buildYear", "preferences", "tag"}) {
                houseCard.add(f, split(text(card, f, "")));
            }
            houseCard.add("intentArea", intentArea(s, card));
            houseCard.add("area", areaNames(s, card));
            houseCard.addProperty("remark", text(card, "remark", ""));
            houseCard.add("updateTime", card.get("updateTime"));
            out.add("houseCard", houseCard);
            JsonArray houses = new JsonArray();
            for (JsonElement e : s.collection("sell")) {
                if (meets(s, card, e.getAsJsonObject())) {
                    houses.add(e);
                }
            }
            JsonObject recommend = new JsonObject();
            recommend.addProperty("total", houses.size());
            recommend.add("list", houses);
            out.add("recommendHouseList", recommend);
            return ok(out, 1);
        });
    }

    /** The card of the request's user and city, or null. */
    private static JsonObject card(ApiServer s, ApiServer.Request r) {
        String uid = r.get("uid", "");
        for (JsonElement e : s.collection("house_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (!uid.isEmpty() && uid.equals(text(card, "uid", "")) && r.get("city", "nj").equals(text(card, "city", ""))) {
                return card;
            }
        }
        return null;
    }

    /** Whether a sell listing is in the card's city, budget (万), layouts and chosen districts. */
    private static boolean meets(ApiServer s, JsonObject card, JsonObject house) {
        if (!text(card, "city", "").equals(text(house, "city", ""))) {
            return false;
        }
        double price = Double.parseDouble(text(house, "price", "0"));
        if (price < card.get("minPrice").getAsDouble() || price > card.get("maxPrice").getAsDouble()) {
            return false;
        }
        JsonArray rooms = split(text(card, "room", ""));
        int room = Integer.parseInt(text(house, "room", "0"));
        if (rooms.size() > 0 && !rooms.contains(ApiServer.text("不限")) && !rooms.contains(ApiServer.text(room + "室"))
                && !(room >= 5 && rooms.contains(ApiServer.text("5室及以上")))) {
            return false;
        }
        if (!"1".equals(text(card, "intentType", "0"))) {
            return true;
        }
        Map<String, Map<String, String>> districts = selections(s, card);
        return districts.isEmpty() || districts.containsKey(text(house, "district", ""));
    }

    /** The chosen location groups (districts, lines or school areas) with the places chosen in each. */
    private static Map<String, Map<String, String>> selections(ApiServer s, JsonObject card) {
        JsonObject options = options(s, text(card, "city", "nj"));
        Map<String, Map<String, String>> all = new LinkedHashMap<>();
        String type = text(card, "intentType", "0");
        if ("2".equals(type)) {
            for (JsonElement e : Routes.filter(s.collection("metro_lines"), new ApiServer.Request("", Map.of("city", text(card, "city", "nj"))), "city")) {
                Map<String, String> stations = new LinkedHashMap<>();
                for (JsonElement st : e.getAsJsonObject().getAsJsonArray("station")) {
                    stations.put(text(st.getAsJsonObject(), "id", ""), text(st.getAsJsonObject(), "name", ""));
                }
                all.put(text(e.getAsJsonObject(), "name", ""), stations);
            }
        } else if (options != null && ("1".equals(type) || "3".equals(type))) {
            for (Map.Entry<String, JsonElement> group : options.getAsJsonObject("1".equals(type) ? "street" : "xuequ").entrySet()) {
                Map<String, String> places = new LinkedHashMap<>();
                group.getValue().getAsJsonObject().entrySet().forEach(p -> places.put(p.getKey(), p.getValue().getAsString()));
                all.put(group.getKey(), places);
            }
        }
        JsonArray ids = split(text(card, "secondMenu", ""));
        Map<String, Map<String, String>> chosen = new LinkedHashMap<>();
        for (JsonElement group : split(text(card, "distLine", ""))) {
            Map<String, String> places = all.get(group.getAsString());
            if (places == null) {
                continue;
            }
            Map<String, String> subs = new LinkedHashMap<>();
            places.forEach((id, name) -> {
                if (ids.contains(ApiServer.text(id))) {
                    subs.put(id, name);
                }
            });
            chosen.put(group.getAsString(), subs);
        }
        return chosen;
    }

    /** The names of the chosen places, or of a group where none of its places is chosen. */
    private static JsonArray intentArea(ApiServer s, JsonObject card) {
        JsonArray names = new JsonArray();
        selections(s, card).forEach((group, subs) -> {
            if (subs.isEmpty()) {
                names.add(group);
            } else {
                subs.values().forEach(names::add);
            }
        });
        return names;
    }

    /** The household tag names of the card's "area" ids. */
    private static JsonArray areaNames(ApiServer s, JsonObject card) {
        JsonArray names = new JsonArray();
        JsonObject options = options(s, text(card, "city", "nj"));
        JsonArray ids = split(text(card, "area", ""));
        if (options != null) {
            for (JsonElement tag : options.getAsJsonArray("buy_area")) {
                if (ids.contains(tag.getAsJsonObject().get("tag_id"))) {
                    names.add(tag.getAsJsonObject().get("tag_name"));
                }
            }
        }
        return names;
    }

    private static JsonObject options(ApiServer s, String city) {
        for (JsonElement e : s.collection("buy_request_options")) {
            if (city.equals(text(e.getAsJsonObject(), "city", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field, String fallback) {
        return o.has(field) && !o.get(field).isJsonNull() && !o.get(field).getAsString().isEmpty() ? o.get(field).getAsString() : fallback;
    }

    /** A comma-joined form value as a list. */
    private static JsonArray split(String joined) {
        JsonArray out = new JsonArray();
        for (String v : joined.split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }
}
