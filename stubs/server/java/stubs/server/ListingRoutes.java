package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): second-hand ("HouseSell") and rental ("HouseRent")
 * listings, filtered, sorted and paged from the data set, and looked up by id. Field names are
 * those of newhouse.model.SecondHouse, BrokerInfo and BaseRootList.
 */
final class ListingRoutes {
    /** The price choices of the second-hand filter (万 per listing) and of the rental one (元 a month). */
    static final JsonArray SELL_PRICES = strings("0-100", "100-200", "200-300", "300-500", "500-0");
    static final JsonArray RENT_PRICES = strings("0-1500", "1500-3000", "3000-5000", "5000-10000", "10000-0");
    /** The rent profile's rent types and fitments, each list led by 不限. */
    static final JsonArray RENT_TYPES = strings("不限", "整租", "合租");
    static final JsonArray RENT_FITMENTS = strings("不限", "毛坯", "简装", "精装", "豪装");
    /** How near (km) a metro station lies to a block for the block's rentals to be on its line. */
    static final double METRO_KM = 2;

    private ListingRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.getHouseListCall / getHouseListRx (List<SecondHouse>), by "name".
        s.route("secondhouse.getHouseList", r -> {
            JsonArray all = listings(s, r);
            return all == null ? new JsonArray() : page(all, r.getInt("page", 1), r.getInt("pagesize", 20));
        });
        // BaseUrlService.getHouseInfoByRowid(Same): one listing (SecondHouse).
        s.route("secondhouse.getHouseDetail", r -> {
            JsonObject one = listing(s, r);
            if (one != null && "HouseRent".equals(r.get("name", ""))) {
                withBlock(s, one);
            }
            SecondHandRoutes.markCollect(s, r, one);
            return one == null ? error("no house " + r.get("id", "")) : one;
        });
        // NewRentTFUrlService.getHouseListCall / getHouseListRx: second-hand list (BaseRootList<SecondHouse>).
        s.route("/get-sell-list", r -> {
            r.params.putIfAbsent("name", "HouseSell");
            JsonArray all = listings(s, r);
            return all == null ? error("bad parameter") : ok(SecondHandRoutes.offerAgent(s, r, page(all, r.getInt("page", 1), r.getInt("pagesize", 20))), all.size());
        });
        // NewRentUrlService.getRentHouseList (api/zu-fang/get-list): rentals (BaseRootList<RentHouse>), paged by curPage/pageSize,
        // of the kind "infotype" (3: offices, whose "price" range is per ㎡ and day) when given, sorted by "order_by"
        // (as "order"), each with its street (RentPublishRoutes.street).
        s.route("/get-list", r -> {
            r.params.put("name", "HouseRent");
            r.params.putIfAbsent("order", r.get("order_by", ""));
            JsonArray all = listings(s, r);
            if (all == null) {
                return error("bad parameter");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(all, r.getInt("curPage", 1), r.getInt("pageSize", 20))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add("streetname", RentPublishRoutes.street(s, o));
                rows.add(o);
            }
            return ok(rows, all.size());
        });
        // NewRentTFUrlService.getHouseInfoByRowid: one second-hand listing (BaseRoot<SecondHouse>).
        s.route("/sell-house-detail", r -> {
            r.params.put("name", "HouseSell");
            JsonObject one = listing(s, r);
            if (one != null) {
                withBlock(s, one);
            }
            SecondHandRoutes.markCollect(s, r, one);
            return one == null ? error("no house " + r.get("id", "")) : ok(one, 1);
        });
    }

    /** The day (yyyy-MM-dd, UTC+8) of a time in seconds. */
    static String day(JsonElement seconds) {
        return java.time.Instant.ofEpochSecond(seconds.getAsLong()).atZone(java.time.ZoneOffset.ofHours(8)).toLocalDate().toString();
    }

    /** The listing carries its block ("blocks" by the listing's city and name) with its counts, and the block's street. */
    private static void withBlock(ApiServer s, JsonObject one) {
        for (JsonElement b : HomeRoutes.filterEq(s.collection("blocks"), "blockname", one.get("blockname").getAsString())) {
            if (b.getAsJsonObject().get("city").equals(one.get("city"))) {
                one.add("blockinfo", ModuleRoutes.view(s, b.getAsJsonObject()));
                one.add("streetname", b.getAsJsonObject().get("streetname"));
            }
        }
    }

    private static JsonArray kind(ApiServer s, ApiServer.Request r) {
        String name = r.get("name", "HouseSell");
        return "HouseRent".equals(name) ? s.collection("rent") : "HouseSell".equals(name) ? s.collection("sell") : null;
    }

    /** The listings of the request's kind and city that pass its filters (the rentals' own too: rentals(...)), sorted; null for a bad parameter. */
    private static JsonArray listings(ApiServer s, ApiServer.Request r) {
        JsonArray source = kind(s, r);
        if (source == null) {
            return null;
        }
        String city = r.get("city", "nj");
        String district = r.get("district", r.get("dist", ""));
        String keyword = r.get("keyword", r.get("k", ""));
        String room = r.get("room", "");
        String infotype = r.get("infotype", "");
        String is360 = r.get("is360", "");
        // "blockid": the block of that id ("blocks", data/block-communities.json), whose listings carry
        // its name; an unknown block has none
        JsonArray blocks = HomeRoutes.filterEq(s.collection("blocks"), "id", r.get("blockid", ""));
        String block = r.get("blockid", "").isEmpty() ? null : blocks.isEmpty() ? "" : blocks.get(0).getAsJsonObject().get("blockname").getAsString();
        // the sell and rent search bars send their price pick as its place in the profile's list (SELL_PRICES, RENT_PRICES)
        double[] price = range(picked(r.get("price", ""), "HouseRent".equals(r.get("name", "HouseSell")) ? RENT_PRICES : SELL_PRICES));
        double[] area = range(r.get("buildarea", ""));
        if (price == null || area == null) {
            return null;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : source) {
            JsonObject o = e.getAsJsonObject();
            double p = Double.parseDouble(o.get("3".equals(infotype) && o.has("price_day") ? "price_day" : "price").getAsString());
            double a = Double.parseDouble(o.get("buildarea").getAsString());
            int rooms = Integer.parseInt(o.get("room").getAsString());
            if (city.equals(o.get("city").getAsString())
                    && (district.isEmpty() || district.equals(o.get("district").getAsString()) || district.equals(o.get("dist_id").getAsString()))
                    && (keyword.isEmpty() || (o.get("title").getAsString() + o.get("blockname").getAsString()).contains(keyword))
                    && (infotype.isEmpty() || !o.has("infotype") || infotype.equals(o.get("infotype").getAsString()))
                    && (is360.isEmpty() || o.has("is360") && is360.equals(o.get("is360").getAsString()))
                    && (block == null || block.equals(o.get("blockname").getAsString()))
                    && (r.get("brokerid", "").isEmpty() || o.has("brokerinfo") && r.get("brokerid", "").equals(o.getAsJsonObject("brokerinfo").get("uid").getAsString()))
                    && (room.isEmpty() || ("5above".equals(room) ? rooms >= 5 : room.equals(String.valueOf(rooms))))
                    && p >= price[0] && (price[1] <= 0 || p < price[1])
                    && a >= area[0] && (area[1] <= 0 || a < area[1])) {
                found.add(o);
            }
        }
        // "order" names the field to sort by (price, buildarea, creattime; else updatetime, newest first), "desc" DESC
        // for descending (the app's Order.getOrderBy and getAsc).
        String order = r.get("order", "updatetime");
        if (!order.equals("price") && !order.equals("buildarea") && !order.equals("creattime")) {
            order = "updatetime";
        }
        String field = order;
        Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
        found.sort("updatetime".equals(field) || "DESC".equals(r.get("desc", "")) ? cmp.reversed() : cmp);
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            out.add(view(o));
        }
        return "HouseRent".equals(r.get("name", "HouseSell")) ? rentals(s, out, r) : out;
    }

    /**
     * The rentals of the type ("office_type"), rent type and fitment ("renttype", "fitment": by name, or by place in
     * RENT_TYPES, RENT_FITMENTS as the block's rental list and the rent search send them), source ("originFrom": 1 a
     * person's, 2 an agent's, one with its broker), all the features ("special", the rent list's "house_special",
     * comma-separated, of its "label") and the metro line ("railway", of its building's subway_distance: rent_buildings,
     * whose name starts with the rental's block; else of the stations near its block: nearStations) asked.
     */
    private static JsonArray rentals(ApiServer s, JsonArray all, ApiServer.Request r) {
        String special = r.get("special", r.get("house_special", ""));
        String renttype = picked(r.get("renttype", ""), RENT_TYPES);
        String fitment = picked(r.get("fitment", ""), RENT_FITMENTS);
        JsonArray buildings = s.collection("rent_buildings");
        JsonArray blocks = s.collection("blocks");
        JsonArray lines = s.collection("metro_lines");
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(all, r, "office_type")) {
            JsonObject o = e.getAsJsonObject();
            String from = o.has("brokerinfo") ? "2" : "1";
            JsonElement subway = null;
            for (JsonElement b : HomeRoutes.filterEq(buildings, "city", o.get("city").getAsString())) {
                subway = o.has("blockshowname") && b.getAsJsonObject().get("blockname").getAsString()
                        .startsWith(o.get("blockshowname").getAsString()) ? b.getAsJsonObject().get("subway_distance") : subway;
            }
            for (JsonElement b : HomeRoutes.filterEq(blocks, "blockname", o.get("blockname").getAsString())) {
                subway = subway == null && b.getAsJsonObject().get("city").equals(o.get("city")) ? nearStations(lines, b.getAsJsonObject()) : subway;
            }
            if (r.get("originFrom", from).equals(from) && RentPublishRoutes.onLine(s, subway, r.get("railway", ""))
                    && (renttype.matches("|不限") || new JsonPrimitive(renttype).equals(o.get("renttype")))
                    && (fitment.matches("|不限") || new JsonPrimitive(fitment).equals(o.get("fitment")))
                    && labelled(o, special)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Whether the rental's "label" holds all the features asked (comma-separated; none: any). */
    static boolean labelled(JsonObject o, String special) {
        return special.isEmpty() || Arrays.stream(special.split(",")).allMatch(
                f -> o.has("label") && o.getAsJsonArray("label").contains(new JsonPrimitive(f)));
    }

    /** The metro stations within METRO_KM of the block (its lat, lng; a station's x, y), each as its line's name and its own. */
    private static JsonArray nearStations(JsonArray lines, JsonObject block) {
        JsonArray out = new JsonArray();
        for (JsonElement line : HomeRoutes.filterEq(lines, "city", block.get("city").getAsString())) {
            for (JsonElement e : line.getAsJsonObject().getAsJsonArray("station")) {
                JsonObject st = e.getAsJsonObject();
                if (RentPublishRoutes.distanceKm(st.get("x").getAsDouble(), st.get("y").getAsDouble(), block.get("lat").getAsDouble(), block.get("lng").getAsDouble()) <= METRO_KM) {
                    out.add(line.getAsJsonObject().get("name").getAsString() + st.get("name").getAsString());
                }
            }
        }
        return out;
    }

    /** A pick sent as its place in the list ("2") as that entry ("" past the list's end), any other as sent. */
    private static String picked(String asked, JsonArray names) {
        return !asked.matches("\\d+") ? asked : Integer.parseInt(asked) < names.size() ? names.get(Integer.parseInt(asked)).getAsString() : "";
    }

    private static JsonObject listing(ApiServer s, ApiServer.Request r) {
        JsonArray source = kind(s, r);
        String id = r.get("id", "");
        if (source != null) {
            for (JsonElement e : source) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    // the detail's 更新时间 (updatetimeNew): the day of its updatetime
                    JsonObject out = view(e.getAsJsonObject());
                    out.addProperty("updatetimeNew", day(e.getAsJsonObject().get("updatetime")));
                    return out;
                }
            }
        }
        return null;
    }

    private static JsonObject view(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("dist_id");
        out.remove("updatetime");
        return out;
    }

    /** "a-b" as {a, b} (b 0: no upper bound); "" as {0, 0}; null when unreadable. */
    private static double[] range(String value) {
        if (value.isEmpty()) {
            return new double[] {0, 0};
        }
        String[] parts = value.split("-");
        try {
            return new double[] {Double.parseDouble(parts[0]), parts.length > 1 ? Double.parseDouble(parts[1]) : 0};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray strings(String... values) {
        JsonArray out = new JsonArray();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }
}
