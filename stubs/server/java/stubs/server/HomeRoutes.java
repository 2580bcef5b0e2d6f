package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API stand-in (see ApiServer): the home tab's floors and the new-house list, detail
 * and photos, computed from the data set. Field names are those of MainConfig, ModuleConfigInfoNew,
 * HomeFbs, CFJBlockList, HouseProfile/NewProfile, UserCenterNum, House, Photo and Album.
 */
final class HomeRoutes {
    /** Fields of the data set's house records that only the stand-in reads. */
    private static final String[] HOUSE_INTERNAL = {"rooms", "photos", "video", "commend", "dist_id"};

    private HomeRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.fetchHomeGuideNews: the city's scrolling headlines and house news.
        s.route("newnews.homeNewsList", r -> {
            String city = r.get("city", "nj");
            JsonObject news = new JsonObject();
            news.add("rollnews", newsInfos(s, city, null, 3));
            news.add("housenews", newsInfos(s, city, null, 10));
            return ok(news, news.getAsJsonArray("housenews").size());
        });
        // BaseUrlService.fetchHomeFbsList: the city's house experts, online ones first.
        s.route("newfbs.homefbslist", r -> {
            List<JsonObject> fbs = list(filter(s.collection("fbs"), r, "city"));
            fbs.sort(Comparator.comparing((JsonObject o) -> !"1".equals(o.get("isonline").getAsString())));
            JsonObject answer = new JsonObject();
            answer.addProperty("count", String.valueOf(fbs.size()));
            answer.add("fbs", array(fbs));
            answer.add("rmwd", new JsonArray());
            answer.add("tags", new JsonArray());
            return ok(answer, fbs.size());
        });
        // JavaUrlService.fetchMainConfig: the home floors of the city, its banner filled from its ads.
        s.route("service:AppModuleConfig", r -> moduleConfig(s, r));
        // CFJUrlService.fetchDistrictForMap: average new-house price and count per district and city.
        s.route("service:getDistrictForMap", r -> districtPrices(s, r));
        // BaseUrlService.getHouseProfile: the filter choices of the city (districts, prices, rooms).
        s.route("newhouse.getHouseProfile", r -> houseProfile(s, r));
        // BaseUrlService.getUserCenterNum: counts of the caller's favourites and subscriptions.
        s.route("newhouse.userCenterNum", r -> {
            String uid = r.get("passport_uid", r.get("uid", ""));
            JsonObject num = new JsonObject();
            num.addProperty("fav", String.valueOf(uid.isEmpty() ? 0 : filterEq(s.collection("favorites"), "uid", uid).size()));
            num.addProperty("pub", "0");
            num.addProperty("sub", "0");
            num.addProperty("fbs", "0");
            return ok(num, 1);
        });
        // BaseUrlService.favNewHouse(1): add, remove ("away") or ask about ("select") a favourite.
        s.route("newhouse.favorite", r -> favorite(s, r));
        // BaseUrlService.getFavNewHouseList: the caller's favourite houses.
        s.route("newhouse.favoriteUser", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement f : filterEq(s.collection("favorites"), "uid", r.get("passport_uid", ""))) {
                JsonObject h = house(s, f.getAsJsonObject().get("h_id").getAsString());
                if (h != null) {
                    out.add(houseView(h));
                }
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // BaseUrlService.getNewHouseList(Rx): the filtered, sorted, paged new houses (NewHouseList).
        s.route("newhouse.getHouseList", r -> houseList(s, r));
        // BaseUrlService.getHouseDetail / getHouseInfoById: one house (House, result 1).
        s.route("newhouse.getHouseDetail", r -> houseDetail(s, r));
        // BaseUrlService.getHousePhotoById / getHouseAlbumById (albums) and getHousePhotoList (paged).
        s.route("newhouse.getHousePhotoById", r -> housePhotos(s, r));
        // BaseUrlService.getTalkVideo (BaseRootList<TalkVideo>): the videos of one house ("id"), none for an unknown one.
        s.route("newhouse.getHouseVideo", r -> {
            JsonObject h = house(s, r.get("id", ""));
            JsonArray out = new JsonArray();
            if (h != null && h.has("video") && h.get("video").isJsonObject()) {
                out.add(h.getAsJsonObject("video").deepCopy());
            }
            return ok(out, out.size());
        });
        // BaseUrlService.get24HourTop3News (BaseRootList<News>): the city's three most commented news.
        s.route("newnews.labelnewbyrate", r -> {
            List<JsonObject> news = list(filterEq(s.collection("news"), "city", r.get("city", "nj")));
            news.sort(Comparator.comparingInt((JsonObject n) -> -filterEq(s.collection("news_comments"), "n_id", n.get("n_id").getAsString()).size())
                    .thenComparingLong(n -> -n.get("n_addtime").getAsLong()));
            JsonArray out = new JsonArray();
            news.subList(0, Math.min(3, news.size())).forEach(n -> out.add(n.deepCopy()));
            return ok(out, out.size());
        });
        // BaseUrlService.getEstateDynamicList (BaseRootList<EstateDynamic>): the city's house news, newest first.
        s.route("newhouse.getLastnews", r -> {
            JsonArray all = dynamics(s, r.get("city", "nj"), null);
            return ok(page(all, r.getInt("page", 1), r.getInt("page_size", 30)), all.size());
        });
        // BaseUrlService.getEstateDynamicListByIds: the house news of the given houses ("id" comma-separated).
        s.route("newhouse.getHouseNewsByIds", r -> {
            JsonArray all = dynamics(s, null, java.util.Arrays.asList(r.get("id", "").split(",")));
            return ok(all, all.size());
        });
        // JavaUrlService.getHouseTools (BaseRoot<BaseRootList<ToolsItem>>): the tools of the city and of all cities.
        s.route("service:Toolbox", r -> {
            String city = r.get("city", "nj");
            JsonArray tools = new JsonArray();
            for (JsonElement e : s.collection("tools")) {
                String c = e.getAsJsonObject().get("city").getAsString();
                if (c.equals("all") || c.equals(city)) {
                    tools.add(e);
                }
            }
            JsonObject inner = new JsonObject();
            inner.addProperty("result", 1);
            inner.add("data", tools);
            inner.addProperty("total", tools.size());
            return ok(inner, tools.size());
        });
    }

    /** House news (EstateDynamic) of a city or of some houses, newest first, with their house's name and price. */
    private static JsonArray dynamics(ApiServer s, String city, List<String> houseIds) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.collection("house_news")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject h = house(s, n.get("pn_pid").getAsString());
            if (h == null || (city != null && !city.equals(h.get("city").getAsString()))
                    || (houseIds != null && !houseIds.contains(h.get("h_id").getAsString()))) {
                continue;
            }
            JsonObject out = n.deepCopy();
            out.addProperty("prj_id", h.get("h_id").getAsString());
            out.addProperty("listid", h.get("h_id").getAsString());
            out.addProperty("channel", h.get("h_channel").getAsString());
            out.addProperty("channel_name", h.get("h_channel_str").getAsString());
            out.addProperty("itemname", h.get("h_name").getAsString());
            out.addProperty("city", h.get("city").getAsString());
            out.addProperty("dist_name", h.get("h_dist").getAsString());
            out.addProperty("price_show", h.get("h_price_show").getAsString());
            out.addProperty("logo", h.get("h_pic").getAsString());
            out.addProperty("phone", h.get("h_tel").getAsString());
            found.add(out);
        }
        found.sort(Comparator.comparingLong((JsonObject n) -> -n.get("pn_dateline").getAsLong()));
        return array(found);
    }

    static JsonObject houseView(JsonObject h) {
        JsonObject out = h.deepCopy();
        for (String f : HOUSE_INTERNAL) {
            out.remove(f);
        }
        return out;
    }

    static JsonObject house(ApiServer s, String id) {
        for (JsonElement e : s.collection("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("h_id").getAsString().equals(id) || h.get("h_pinyin").getAsString().equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** News of the city (of one channel, if given), newest first, in MainConfig.NewsInfo's shape. */
    static JsonArray newsInfos(ApiServer s, String city, String channel, int max) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : s.collection("news")) {
            JsonObject n = e.getAsJsonObject();
            if (city.equals(n.get("city").getAsString()) && (channel == null || channel.equals(n.get("channel").getAsString()))) {
                news.add(n);
            }
        }
        news.sort(Comparator.comparingLong((JsonObject n) -> n.get("n_addtime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : news.subList(0, Math.min(max, news.size()))) {
            JsonObject info = new JsonObject();
            info.addProperty("NEWS_ID", n.get("n_id").getAsString());
            info.addProperty("NEWS_POS", "2");
            info.addProperty("NEWS_TITLE", n.get("n_title").getAsString());
            info.addProperty("NEWS_IMG", n.get("n_pic").getAsString());
            info.addProperty("DESCRIPTION", n.get("n_summary").getAsString());
            info.addProperty("abstract", n.get("n_summary").getAsString());
            info.addProperty("SOURCE_NAME", n.get("n_source").getAsString());
            info.addProperty("ADD_TIME", n.get("n_addtime").getAsLong());
            out.add(info);
        }
        return out;
    }

    private static JsonObject moduleConfig(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        List<JsonObject> modules = list(filterEq(s.collection("home_modules"), "city", city));
        if (modules.isEmpty()) {
            return error("no home configuration for city " + city);
        }
        modules.sort(Comparator.comparingInt((JsonObject m) -> Integer.parseInt(m.get("sortNum").getAsString())));
        JsonArray list = new JsonArray();
        JsonArray portal = new JsonArray();
        for (JsonObject m : modules) {
            JsonObject out = m.deepCopy();
            if (out.has("position")) {
                // A floor of ads shows the city's ads of its position.
                JsonArray content = new JsonArray();
                for (JsonElement e : s.collection("ads")) {
                    JsonObject a = e.getAsJsonObject();
                    if (city.equals(a.get("city").getAsString()) && m.get("position").getAsString().equals(a.get("position").getAsString())) {
                        JsonObject c = new JsonObject();
                        c.addProperty("title", a.get("a_title").getAsString());
                        c.addProperty("imgUrl", a.get("a_src").getAsString());
                        c.addProperty("linkUrl", a.get("a_link").getAsString());
                        content.add(c);
                    }
                }
                out.add("modulecontent", content);
            }
            if (out.get("mTypeId").getAsInt() == 4) {
                portal.addAll(out.getAsJsonArray("modulecontent"));
            }
            list.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject paraMap = new JsonObject();
        paraMap.add("allPortal", portal);
        data.add("paraMap", paraMap);
        return ok(data, list.size());
    }

    private static JsonObject districtPrices(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        JsonObject cityRecord = null;
        for (JsonElement e : s.collection("cities")) {
            if (city.equals(e.getAsJsonObject().get("key").getAsString())) {
                cityRecord = e.getAsJsonObject();
            }
        }
        if (cityRecord == null) {
            return error("unknown city " + city);
        }
        JsonArray districts = new JsonArray();
        long citySum = 0;
        int cityCount = 0;
        for (JsonElement d : cityRecord.getAsJsonArray("districts")) {
            JsonObject dist = d.getAsJsonObject();
            long sum = 0;
            int count = 0;
            for (JsonElement e : filterEq(s.collection("houses"), "dist_id", dist.get("id").getAsString())) {
                sum += Long.parseLong(e.getAsJsonObject().get("h_price").getAsString());
                count++;
            }
            citySum += sum;
            cityCount += count;
            JsonObject out = new JsonObject();
            out.addProperty("name", dist.get("name").getAsString());
            out.addProperty("district", dist.get("name").getAsString());
            out.addProperty("y", dist.get("lat").getAsDouble());
            out.addProperty("x", dist.get("lng").getAsDouble());
            out.addProperty("price", count == 0 ? 0 : (int) (sum / count));
            out.addProperty("house_num_short", String.valueOf(count));
            out.addProperty("house_num_unit", "个");
            districts.add(out);
        }
        JsonObject current = new JsonObject();
        current.addProperty("house_num", cityCount);
        current.addProperty("house_num_short", String.valueOf(cityCount));
        current.addProperty("house_num_unit", "个");
        current.addProperty("price", String.valueOf(cityCount == 0 ? 0 : citySum / cityCount));
        current.addProperty("hb", 0);
        JsonObject data = new JsonObject();
        data.add("districtList", districts);
        data.add("blockList", new JsonArray());
        data.add("currentCityPrice", current);
        return ok(data, districts.size());
    }

    /** The tags of the collection as the profile gives them: without the [min, max) that the routes filter by. */
    private static JsonArray withoutRange(ApiServer s, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection(name)) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            tag.remove("min");
            tag.remove("max");
            out.add(tag);
        }
        return out;
    }

    private static JsonObject houseProfile(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        JsonArray districtIds = new JsonArray();
        JsonArray districtNames = new JsonArray();
        for (JsonElement e : s.collection("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (city.equals(c.get("key").getAsString())) {
                for (JsonElement d : c.getAsJsonArray("districts")) {
                    JsonObject one = new JsonObject();
                    one.addProperty(d.getAsJsonObject().get("id").getAsString(), d.getAsJsonObject().get("name").getAsString());
                    districtIds.add(one);
                    districtNames.add(d.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        if (districtIds.size() == 0) {
            return error("unknown city " + city);
        }
        JsonArray prices = new JsonArray();
        for (JsonElement e : s.collection("price_tags")) {
            JsonObject one = new JsonObject();
            one.addProperty(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
            prices.add(one);
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement e : s.collection("room_tags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", e.getAsJsonObject().get("tag_id").getAsString());
            tag.addProperty("tag_name", e.getAsJsonObject().get("tag_name").getAsString());
            rooms.add(tag);
        }
        JsonObject newhouse = new JsonObject();
        newhouse.add("district", districtIds);
        newhouse.add("price", prices);
        newhouse.add("roomtag", rooms);
        // the guided search's choices: the city's house types (id -> name), budget and area tags
        JsonObject channels = new JsonObject();
        for (JsonElement e : filterEq(s.collection("houses"), "city", city)) {
            channels.addProperty(e.getAsJsonObject().get("h_channel").getAsString(), e.getAsJsonObject().get("h_channel_str").getAsString());
        }
        JsonArray channel = new JsonArray();
        channels.entrySet().forEach(c -> {
            JsonObject one = new JsonObject();
            one.add(c.getKey(), c.getValue());
            channel.add(one);
        });
        newhouse.add("channel", channel);
        // the recent-opening tag of the city (kp_tags)
        for (JsonElement e : filterEq(s.collection("kp_tags"), "city", city)) {
            newhouse.add("tagkp", e.getAsJsonObject().get("tagkp"));
        }
        // the school menu (NewSchoolConfig): each district with its schools by type (library-xq.json)
        JsonArray schoolMenu = new JsonArray();
        for (JsonElement d : districtIds) {
            Map.Entry<String, JsonElement> district = d.getAsJsonObject().entrySet().iterator().next();
            JsonArray types = new JsonArray();
            for (String[] type : SCHOOL_TYPES) {
                JsonArray schools = new JsonArray();
                for (JsonElement e : filter(s.collection("xq_schools"), r, "city")) {
                    JsonObject school = e.getAsJsonObject();
                    JsonObject in = districtOf(s, city, school.get("address").getAsString());
                    if (type[0].equals(school.get("type").getAsString()) && in != null && district.getKey().equals(in.get("id").getAsString())) {
                        JsonObject one = new JsonObject();
                        one.add("schoolId", school.get("school_id"));
                        one.add("schoolName", school.get("school_name"));
                        schools.add(one);
                    }
                }
                if (schools.size() > 0) {
                    JsonObject t = new JsonObject();
                    t.addProperty("typeId", type[0]);
                    t.addProperty("typeName", type[1]);
                    t.add("schoolList", schools);
                    types.add(t);
                }
            }
            if (types.size() > 0) {
                JsonObject one = new JsonObject();
                one.addProperty("distId", district.getKey());
                one.add("distName", district.getValue());
                one.add("distSchool", types);
                schoolMenu.add(one);
            }
        }
        newhouse.add("school", schoolMenu);
        for (String tags : new String[] {"zj", "mj"}) {
            newhouse.add(tags + "tag", withoutRange(s, tags + "_tags"));
        }
        JsonObject second = new JsonObject();
        second.add("district", districtNames);
        second.add("price", ListingRoutes.SELL_PRICES.deepCopy());
        // the sell form's options (SecondProfile): property types (InfoType names), ownership, fitment
        second.add("infotype", new com.google.gson.Gson().toJsonTree(new String[] {"不限", "住宅", "别墅", "写字楼", "商铺", "厂房仓库", "车库车位"}));
        second.add("mright", new com.google.gson.Gson().toJsonTree(new String[] {"不限", "商品房", "经济适用房", "房改房"}));
        second.add("fitment", new com.google.gson.Gson().toJsonTree(new String[] {"毛坯", "简装", "精装", "豪装"}));
        // the buy request form's options (rooms, userTag, buy_area, street, xuequ) of the city (house-cards.json)
        // and the head of the second-hand results (esf_module_config_arr, secondhand-home.json)
        for (String options : new String[] {"buy_request_options", "second_profiles"}) {
            for (JsonElement e : filterEq(s.collection(options), "city", city)) {
                e.getAsJsonObject().entrySet().forEach(f -> second.add(f.getKey(), f.getValue().deepCopy()));
            }
        }
        // the reasons to take a sell listing of mine off (publishlist-listings.json)
        second.add("dismount_reason", s.collection("sell_dismount_reasons").deepCopy());
        JsonObject rent = new JsonObject();
        rent.add("district", districtNames);
        rent.add("price_default", ListingRoutes.RENT_PRICES.deepCopy());
        // the rent types and fitments that the block's rental list and the rent search offer (a pick sent as its place)
        rent.add("renttype", ListingRoutes.RENT_TYPES.deepCopy());
        rent.add("fitment", ListingRoutes.RENT_FITMENTS.deepCopy());
        // the rent forms' property types (RentProfile.infotype), the same InfoType names as the sell form's
        rent.add("infotype", second.get("infotype").deepCopy());
        // which of the map's tabs (new, second-hand, rent) the city opens
        JsonObject conf = Routes.forCity(s.collection("global_config"), r);
        newhouse.addProperty("map_xf_conf", conf.get("map_xf_conf").getAsString());
        // the new-house viewing tours' switch (kft_conf): on in a city that runs tours
        newhouse.addProperty("kft_conf", filterEq(s.collection("news_lines"), "city", city).size() > 0 ? "1" : "0");
        second.addProperty("map_esf_conf", conf.get("map_esf_conf").getAsString());
        rent.addProperty("map_rent_conf", conf.get("map_rent_conf").getAsString());
        // the city's metro lines with their stations, and the maps' metro search switch
        JsonArray metro = filterEq(s.collection("metro_lines"), "city", city);
        for (JsonObject o : new JsonObject[] {newhouse, second, rent}) {
            o.add("metro", metro.deepCopy());
            o.addProperty("is_open_metro", metro.size() > 0 ? "1" : "0");
        }
        JsonObject profile = new JsonObject();
        profile.add("newhouse", newhouse);
        profile.add("secondsell", second);
        profile.add("rent", rent);
        // the shop home's filters (ShopProfile): the city's districts
        JsonObject shop = new JsonObject();
        JsonArray spDist = new JsonArray();
        for (JsonElement d : districtIds) {
            Map.Entry<String, JsonElement> district = d.getAsJsonObject().entrySet().iterator().next();
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", district.getKey());
            tag.add("tag_name", district.getValue());
            spDist.add(tag);
        }
        shop.add("sp_dist", spDist);
        // and the shop lists' price, area and floor tags and features of the city (shop_profiles, newly-shops.json)
        for (JsonElement e : filterEq(s.collection("shop_profiles"), "city", city)) {
            e.getAsJsonObject().entrySet().forEach(f -> shop.add(f.getKey(), f.getValue().deepCopy()));
        }
        profile.add("shop", shop);
        // the community list's filters (BlockListSearchProfile): the city's districts with the streets of their blocks
        // (block-communities.json), and the community tags (price and buildyear without their [min, max))
        JsonObject block = new JsonObject();
        JsonArray blockDist = spDist.deepCopy();
        for (JsonElement d : blockDist) {
            JsonArray streets = new JsonArray();
            JsonObject any = new JsonObject();
            any.addProperty("tag_name", "不限");
            streets.add(any);
            for (JsonElement b : filterEq(filterEq(s.collection("blocks"), "city", city), "dist_id", d.getAsJsonObject().get("tag_id").getAsString())) {
                JsonObject street = new JsonObject();
                street.add("tag_name", b.getAsJsonObject().get("streetname"));
                street.add("tag_value", b.getAsJsonObject().get("streetname"));
                if (!streets.contains(street)) {
                    streets.add(street);
                }
            }
            d.getAsJsonObject().add("streets", streets);
        }
        block.add("district", blockDist);
        // the search's and the second-hand and rent lists' links to the community list: on in a city with communities
        block.addProperty("is_open_block", filterEq(s.collection("blocks"), "city", city).size() > 0 ? "1" : "0");
        for (String tags : new String[] {"price", "buildyear", "features", "infotype", "nearby"}) {
            block.add(tags, withoutRange(s, "block_" + tags + "_tags"));
        }
        profile.add("block", block);
        return ok(profile, 1);
    }

    private static JsonObject favorite(ApiServer s, ApiServer.Request r) {
        String uid = r.get("passport_uid", "");
        String hid = r.get("h_id", "");
        if (uid.isEmpty()) {
            return error("请先登录");
        }
        JsonArray favs = s.collection("favorites");
        String action = r.get("action", "select");
        if ("away".equals(action) || "del".equals(action)) {
            // the favourites screen removes several houses at once: h_id "a|b"
            for (String one : hid.split("\\|")) {
                JsonObject found = favorite(favs, uid, one);
                if (found != null) {
                    favs.remove(found);
                }
            }
            return ok(ApiServer.text("0"), 0);
        }
        if (house(s, hid) == null) {
            return error("no house " + hid);
        }
        JsonObject found = favorite(favs, uid, hid);
        if ("add".equals(action)) {
            if (found == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("h_id", hid);
                favs.add(f);
            }
            return ok(ApiServer.text("1"), 1);
        }
        // select: the house pages read result 1 as "not a favourite" and any other result as "favourite"
        JsonObject select = ok(ApiServer.text(found == null ? "0" : "1"), found == null ? 0 : 1);
        if (found != null) {
            select.addProperty("result", 2);
        }
        return select;
    }

    private static JsonObject favorite(JsonArray favs, String uid, String hid) {
        for (JsonElement e : favs) {
            JsonObject f = e.getAsJsonObject();
            if (uid.equals(f.get("uid").getAsString()) && hid.equals(f.get("h_id").getAsString())) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject houseList(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        java.util.function.Predicate<JsonObject> chosen = menuFilters(s, r);
        // the guided search: budget zjtag (万; -1: zj_min..zj_max) and areas mjtagid
        String zjtag = r.get("zjtag", "");
        double[] zj = "-1".equals(zjtag) ? new double[] {r.getInt("zj_min", 0), r.getInt("zj_max", Integer.MAX_VALUE)} : tagRange(s, "zj_tags", zjtag);
        String mjtagid = r.get("mjtagid", "");
        List<double[]> mj = new ArrayList<>();
        for (String tag : mjtagid.isEmpty() ? new String[0] : mjtagid.split(",")) {
            mj.add(tagRange(s, "mj_tags", tag));
        }
        if ((!zjtag.isEmpty() && zj == null) || mj.contains(null)) {
            return error("unknown zjtag/mjtagid " + zjtag + "/" + mjtagid);
        }
        String dist = r.get("dist", "");
        String k = r.get("k", r.get("keyword", ""));
        // a developer's houses (tagpp: h_kfs_id), the houses near a school (schoolId, library-xq.json)
        String tagpp = r.get("tagpp", "");
        JsonArray school = filterEq(s.collection("xq_schools"), "school_id", r.get("schoolId", ""));
        if (!r.get("schoolId", "").isEmpty() && school.size() == 0) {
            return error("no school " + r.get("schoolId", ""));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.collection("houses")) {
            JsonObject h = e.getAsJsonObject();
            long price = Long.parseLong(h.get("h_price").getAsString());
            if (!city.equals(h.get("city").getAsString())
                    || (!dist.isEmpty() && !dist.equals(h.get("dist_id").getAsString()) && !dist.equals(h.get("h_dist").getAsString()))
                    || !chosen.test(h)
                    || (!k.isEmpty() && !(h.get("h_name").getAsString() + h.get("h_dist").getAsString()
                            + h.get("h_project_address").getAsString()).contains(k))) {
                continue;
            }
            if ((!tagpp.isEmpty() && !tagpp.equals(h.get("h_kfs_id").getAsString()))
                    || (school.size() > 0 && !nearSchool(school.get(0).getAsJsonObject(), h))) {
                continue;
            }
            boolean fits = zj == null && mj.isEmpty();
            for (JsonElement e2 : h.getAsJsonArray("h_rooms")) {
                double area = e2.getAsJsonObject().get("p_area").getAsDouble();
                double total = price * area / 10000;
                fits |= (zj == null || (total >= zj[0] && total < zj[1]))
                        && (mj.isEmpty() || mj.stream().anyMatch(m -> area >= m[0] && area < m[1]));
            }
            if (!fits) {
                continue;
            }
            // the discounts (type=yh): houses with coupons or a privilege event; the recent
            // openings (tagkp, kp_tags of newhouse-screens.json): houses that open in the tag's span
            if (("yh".equals(r.get("type", "")) && !NewHouseRoutes.discounted(s, h)) || !NewHouseRoutes.opensIn(s, r, h)) {
                continue;
            }
            // the VR list (vrchannel=1): only the houses with VR rooms (data/vr-rooms.json)
            if ("1".equals(r.get("vrchannel", "")) && filterEq(s.collection("vr_rooms"), "h_id", h.get("h_id").getAsString()).size() == 0) {
                continue;
            }
            found.add(h);
        }
        // Sorting: "ordered" asc/desc by price (the list's quick sort 价格 sends 3 up, 2 down); else recommended houses first.
        String ordered = r.get("ordered", "");
        Comparator<JsonObject> byPrice = Comparator.comparingLong(h -> Long.parseLong(h.get("h_price").getAsString()));
        if ("asc".equalsIgnoreCase(ordered) || "1".equals(ordered) || "3".equals(ordered)) {
            found.sort(byPrice);
        } else if ("desc".equalsIgnoreCase(ordered) || "2".equals(ordered)) {
            found.sort(byPrice.reversed());
        } else {
            found.sort(Comparator.comparingInt((JsonObject h) -> -h.get("commend").getAsInt()));
        }
        JsonArray all = new JsonArray();
        for (JsonObject h : found) {
            all.add(houseView(h));
            if ("1".equals(r.get("vrchannel", ""))) {
                all.get(all.size() - 1).getAsJsonObject().add("vrlist", filterEq(s.collection("vr_rooms"), "h_id", h.get("h_id").getAsString()));
            }
        }
        JsonArray data = "1".equals(r.get("map", "0")) ? all : page(all, r.getInt("page", 1), r.getInt("pagesize", 10));
        return ok(data, all.size());
    }

    /** Whether the house lies within SCHOOL_KM of the school (b_map_x/b_map_y against h_long/h_lat). */
    static boolean nearSchool(JsonObject school, JsonObject h) {
        double lat = Math.toRadians(school.get("b_map_y").getAsDouble());
        double dLat = Math.toRadians(h.get("h_lat").getAsDouble()) - lat;
        double dLng = Math.toRadians(h.get("h_long").getAsDouble() - school.get("b_map_x").getAsDouble()) * Math.cos(lat);
        return 6371 * Math.hypot(dLat, dLng) <= SCHOOL_KM;
    }

    static final double SCHOOL_KM = 3;

    /** The city's district whose name begins the address (a school's "鼓楼区琅琊路"), else null. */
    static JsonObject districtOf(ApiServer s, String city, String address) {
        for (JsonElement c : filterEq(s.collection("cities"), "key", city)) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                if (address.startsWith(d.getAsJsonObject().get("name").getAsString())) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The school types of library-xq.json ("type"), as the school menu names them. */
    static final String[][] SCHOOL_TYPES = {{"1", "小学"}, {"2", "初中"}};

    /**
     * The new-house filters of the list and the map's side menu: price is a price_tags id ([min, max)
     * of h_price), roomtag_id room_tags ids (any of the house's rooms, 5 meaning 5 and more), p the
     * house type (h_channel). An unknown id is refused.
     */
    static java.util.function.Predicate<JsonObject> menuFilters(ApiServer s, ApiServer.Request r) {
        String priceId = r.get("price", "");
        JsonObject price = null;
        for (JsonElement e : s.collection("price_tags")) {
            price = priceId.equals(e.getAsJsonObject().get("id").getAsString()) ? e.getAsJsonObject() : price;
        }
        if (!priceId.isEmpty() && price == null) {
            throw new IllegalArgumentException("unknown price " + priceId);
        }
        java.util.List<Integer> rooms = new java.util.ArrayList<>();
        for (String tag : r.get("roomtag_id", "").split(",")) {
            JsonArray t = tag.isEmpty() ? null : filterEq(s.collection("room_tags"), "tag_id", tag);
            if (t != null && t.size() == 0) {
                throw new IllegalArgumentException("unknown roomtag_id " + tag);
            }
            if (t != null) {
                rooms.add(t.get(0).getAsJsonObject().get("room").getAsInt());
            }
        }
        String channel = r.get("p", "");
        JsonObject range = price;
        return h -> {
            long p = Long.parseLong(h.get("h_price").getAsString());
            boolean anyRoom = rooms.isEmpty();
            for (JsonElement room : h.getAsJsonArray("rooms")) {
                anyRoom |= rooms.contains(Math.min(5, room.getAsInt()));
            }
            return anyRoom && (channel.isEmpty() || channel.equals(h.get("h_channel").getAsString()))
                    && (range == null || (p >= range.get("min").getAsLong() && p < range.get("max").getAsLong()));
        };
    }

    /** The [min, max) of a guided-search tag (zj_tags, mj_tags) by its id; null for none. */
    private static double[] tagRange(ApiServer s, String tags, String id) {
        for (JsonElement e : filterEq(s.collection(tags), "tag_id", id)) {
            return new double[] {e.getAsJsonObject().get("min").getAsDouble(), e.getAsJsonObject().get("max").getAsDouble()};
        }
        return null;
    }

    private static JsonObject houseDetail(ApiServer s, ApiServer.Request r) {
        String id = r.get("id", r.get("pinyin", r.get("p", "")));
        JsonObject h = house(s, id);
        if (h == null) {
            return error("no house " + id);
        }
        JsonObject out = houseView(h);
        out.addProperty("result", 1);
        out.add("h_hx", h.get("h_rooms").deepCopy());
        // The floor-plan tabs (HxNav): all plans first, then one per room count (pictype = rooms).
        Map<Integer, Integer> byRooms = new java.util.TreeMap<>();
        for (JsonElement e : h.getAsJsonArray("h_rooms")) {
            byRooms.merge(e.getAsJsonObject().get("room").getAsInt(), 1, Integer::sum);
        }
        JsonArray nav = new JsonArray();
        nav.add(hxNav("全部", h.getAsJsonArray("h_rooms").size(), ""));
        byRooms.forEach((rooms, n) -> nav.add(hxNav("一二三四五六七八九".charAt(Math.min(rooms, 9) - 1) + "居", n, String.valueOf(rooms))));
        out.add("h_hx_nav", nav);
        JsonArray same = new JsonArray();
        for (JsonElement e : filterEq(s.collection("houses"), "dist_id", h.get("dist_id").getAsString())) {
            if (e != h) {
                same.add(houseView(e.getAsJsonObject()));
            }
        }
        out.add("same_dist_house_list", same);
        String uid = r.get("passport_uid", r.get("uid", ""));
        boolean fav = false;
        for (JsonElement f : filterEq(s.collection("favorites"), "uid", uid)) {
            fav |= h.get("h_id").getAsString().equals(f.getAsJsonObject().get("h_id").getAsString());
        }
        out.addProperty("h_fav", fav ? 1 : 0);
        // the second-hand block of the house (esf_block_id in block-communities.json) with its counts
        for (JsonElement b : filterEq(s.collection("blocks"), "block_id", h.has("esf_block_id") ? h.get("esf_block_id").getAsString() : "")) {
            JsonObject block = ModuleRoutes.view(s, b.getAsJsonObject());
            JsonObject esf = new JsonObject();
            esf.add("block_id", block.get("block_id"));
            esf.add("sellcount", block.get("sellcount"));
            esf.add("averprice", block.get("averprice"));
            esf.add("rent_count", block.get("rentcount"));
            out.add("esfinfo", esf);
        }
        // the house's direct-sale offer (direct-sells.json) as its discount activity (e_type zxyh)
        JsonArray actions = new JsonArray();
        for (JsonElement d : filterEq(s.collection("direct_sells"), "newHouseId", h.get("h_id").getAsString())) {
            JsonObject offer = new JsonObject();
            offer.addProperty("e_id", d.getAsJsonObject().get("id").getAsInt());
            offer.add("e_title", d.getAsJsonObject().get("description"));
            offer.addProperty("e_type", "zxyh");
            JsonObject action = new JsonObject();
            action.addProperty("e_type", "zxyh");
            action.add("data", new JsonArray());
            action.getAsJsonArray("data").add(offer);
            actions.add(action);
        }
        out.add("activedata", actions);
        return out;
    }

    private static JsonObject hxNav(String name, int num, String pictype) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("num", String.valueOf(num));
        o.addProperty("pictype", pictype);
        return o;
    }

    private static Object housePhotos(ApiServer s, ApiServer.Request r) {
        String id = r.get("id", r.get("h_id", ""));
        JsonObject h = house(s, id);
        Map<String, JsonArray> albums = new LinkedHashMap<>();
        if (h != null) {
            albums.put("户型图", h.getAsJsonArray("h_rooms"));
            albums.put("相册", h.getAsJsonArray("photos"));
            if (!r.get("subtype", "").isEmpty()) {
                // a floor-plan tab (HxNav.pictype, the room count) narrows the plans to its own
                albums.put("户型图", filterEq(h.getAsJsonArray("h_rooms"), "room", r.get("subtype", "")));
            }
        }
        String ctg = r.get("ctg", "");
        if (r.params.containsKey("page")) {
            // The paged form (BaseRootList<Photo>): the photos of one album, or of all.
            if (h == null) {
                return error("no house " + id);
            }
            JsonArray photos = new JsonArray();
            for (Map.Entry<String, JsonArray> a : albums.entrySet()) {
                if (ctg.isEmpty() || ctg.equals(a.getKey()) || ("hx".equals(ctg) && a.getKey().equals("户型图"))) {
                    photos.addAll(a.getValue());
                }
            }
            return ok(page(photos, r.getInt("page", 1), r.getInt("pagesize", 20)), photos.size());
        }
        // The album form (List<Album>); an unknown house has no albums.
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> a : albums.entrySet()) {
            out.add(album(a.getKey(), a.getKey().equals("户型图") ? "hx" : "xc", a.getValue()));
        }
        return out;
    }

    /** One album (Album) of the photos, its thumb the first photo's. */
    static JsonObject album(String name, String type, JsonArray photos) {
        JsonObject album = new JsonObject();
        album.addProperty("a_name", name);
        album.addProperty("a_type", type);
        album.addProperty("a_count", photos.size());
        album.addProperty("a_thumb", photos.size() == 0 ? "" : photos.get(0).getAsJsonObject().get("p_thumb").getAsString());
        album.add("a_photos", photos.deepCopy());
        return album;
    }

    /**
     * The albums (List<Album>) of the pictures, one per picture type (typeField) in the order the
     * types first come, each picture as its photo (p_id, p_url, p_img, p_thumb from urlField, and
     * the other photo fields as the given field names name them).
     */
    static JsonArray albumsByType(JsonArray pics, String typeField, String urlField, Map<String, String> photoFields) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement e : pics) {
            JsonObject pic = e.getAsJsonObject();
            JsonObject photo = new JsonObject();
            photo.add("p_id", pic.get("id"));
            photoFields.forEach((to, from) -> photo.add(to, pic.get(from)));
            for (String url : new String[] {"p_url", "p_img", "p_thumb"}) {
                photo.add(url, pic.get(urlField));
            }
            byType.computeIfAbsent(pic.get(typeField).getAsString(), t -> new JsonArray()).add(photo);
        }
        JsonArray out = new JsonArray();
        byType.forEach((type, photos) -> out.add(album(type, type, photos)));
        return out;
    }

    /** Records whose field equals the value. */
    static JsonArray filterEq(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
