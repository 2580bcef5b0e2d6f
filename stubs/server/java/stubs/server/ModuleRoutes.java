package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.array;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.list;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): communities ("blocks", data/block-communities.json),
 * listed with filters and pages, ranked by average price and looked up by id; each carries the
 * counts of the second-hand and rental listings (data/listings.json) in it. Field names are those
 * of newhouse.model.Block and BaseRootList. Also the live-stream endpoints (registerLive).
 */
final class ModuleRoutes {
    private ModuleRoutes() {
    }

    static void register(ApiServer s) {
        // NewRentTFUrlService.getBlockList (BaseRootList<Block>): the city's blocks by district, street
        // ("streetid", its name), keyword, the community tags of the house profile's block section (price
        // and buildyear: the [min, max) of the average price and of the age; features and infotype: the
        // block's own; any of the comma-separated ids), custom price (from_price, to_price) and nearness
        // (leftcoord, rightcoord), sorted ("order" averprice, ratio or turn_time, "desc"), paged by curPage/pageSize.
        s.route("/get-block-list", r -> {
            String district = r.get("district", r.get("dist", ""));
            String keyword = r.get("keyword", r.get("k", ""));
            String street = r.get("streetid", "");
            String from = r.get("from_price", "");
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                double price = b.get("averprice").getAsDouble();
                int age = java.time.Year.now().getValue() - b.get("year").getAsInt();
                if ((district.isEmpty() || district.equals(b.get("district").getAsString()) || district.equals(b.get("dist_id").getAsString()))
                        && (keyword.isEmpty() || (b.get("blockname").getAsString() + b.get("address").getAsString()).contains(keyword))
                        && (street.isEmpty() || street.equals(b.get("streetname").getAsString()))
                        && (from.isEmpty() || price >= Double.parseDouble(from) && price <= Double.parseDouble(r.get("to_price", "")))
                        && tagged(s, r, "price", t -> price >= t.get("min").getAsDouble() && price < t.get("max").getAsDouble())
                        && tagged(s, r, "buildyear", t -> age >= t.get("min").getAsInt() && age < t.get("max").getAsInt())
                        && tagged(s, r, "features", t -> ("," + b.get("features").getAsString() + ",").contains("," + t.get("tag_id").getAsString() + ","))
                        && tagged(s, r, "infotype", t -> t.get("tag_id").equals(b.get("infotype")))
                        && SecondHandRoutes.within(r, b)) {
                    found.add(b);
                }
            }
            String order = r.get("order", "");
            if (order.equals("averprice") || order.equals("turn_time") || order.equals("ratio")) {
                Comparator<JsonObject> cmp = Comparator.comparingDouble(b -> b.get(order).getAsDouble());
                found.sort("desc".equals(r.get("desc", "")) ? cmp.reversed() : cmp);
            }
            JsonArray all = views(s, found);
            return ok(page(all, r.getInt("curPage", 1), r.getInt("pageSize", 20)), all.size());
        });
        // NewRentTFUrlService.getBlockRank (BaseRoot<List<Block>>): the blocks of a district ("all":
        // the whole city) by average price, the dearest first, with their rank.
        s.route("/get-block-list-by-district", r -> {
            String district = r.get("district", "all");
            JsonArray inCity = filterEq(s.collection("blocks"), "city", r.get("city", "nj"));
            List<JsonObject> found = list("all".equals(district) ? inCity : filterEq(inCity, "district", district));
            found.sort(Comparator.comparingDouble((JsonObject b) -> -b.get("averprice").getAsDouble()));
            JsonArray all = views(s, found);
            for (int i = 0; i < all.size(); i++) {
                all.get(i).getAsJsonObject().addProperty("price_rank", i + 1);
                all.get(i).getAsJsonObject().addProperty("block_count", all.size());
            }
            return ok(all, all.size());
        });
        // BaseUrlService.getBlockByid (name=HouseBlock, Block): one block.
        s.route("secondhouse.getBlockDetail", r -> {
            JsonArray found = filterEq(s.collection("blocks"), "id", r.get("id", ""));
            if (found.size() == 0) {
                return error("no block " + r.get("id", ""));
            }
            JsonObject out = view(s, found.get(0).getAsJsonObject());
            SecondHandRoutes.markKeptBlock(s, r, out);
            out.addProperty("result", 1);
            return out;
        });
        // NewRentTFUrlService.getBLocklist (BaseRootList<Block>): the city's blocks whose name holds the
        // keyword of the second-hand search (none for no keyword).
        s.route("/search-block-broker-data", r -> {
            String keyword = r.get("keyword", "");
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                if (!keyword.isEmpty() && b.get("blockname").getAsString().contains(keyword)) {
                    found.add(b);
                }
            }
            return ok(views(s, found), found.size());
        });
        // NewRentTFUrlService.getFbsId (BaseRoot<RandomFbsGet>): an agent of the city (data/listings.json brokers) as its expert.
        s.route("newfbs.getOneEsfExpert", r -> {
            JsonArray inCity = filterEq(s.collection("brokers"), "city", r.get("city", ""));
            if (inCity.size() == 0) {
                return error("no expert in " + r.get("city", ""));
            }
            JsonObject b = inCity.get(0).getAsJsonObject();
            JsonObject fbs = new JsonObject();
            fbs.addProperty("fbsid", b.get("uid").getAsString());
            fbs.addProperty("name", b.get("truename").getAsString());
            fbs.addProperty("avatar", b.get("avatar").getAsString());
            JsonObject data = new JsonObject();
            data.add("fbs", fbs);
            return ok(data, 1);
        });
        // NewRentTFUrlService.getSecondSellListHeadData (BaseRoot<SecondSellListHeaderInfo>): the head of the
        // city's second-hand list: its entries (data/second-top.json) and its news as the scrolling headlines.
        s.route("/sell-index-top-data", r -> {
            String city = r.get("city", "");
            JsonArray top = filterEq(s.collection("second_top"), "city", city);
            if (top.size() == 0) {
                return error("no second-hand head in " + city);
            }
            JsonObject data = new JsonObject();
            data.add("iconrukou", top.get(0).getAsJsonObject().get("iconrukou"));
            JsonArray news = new JsonArray();
            for (JsonElement e : filterEq(s.collection("news"), "city", city)) {
                JsonObject n = new JsonObject();
                n.add("n_id", e.getAsJsonObject().get("n_id"));
                n.add("n_main_title", e.getAsJsonObject().get("n_title"));
                news.add(n);
            }
            data.add("zixun", news);
            data.addProperty("sell_index_zixun_switch", news.size() > 0 ? "1" : "0");
            return ok(data, 1);
        });
        // NIMBrokerInfoUrlService.getBrokerInfoByAccid (BaseRoot<BrokerInfo>): the agent of a chat
        // account, as the listings (data/listings.json) carry it.
        s.route("/get-acc-info-by-acc-id", r -> {
            for (String kind : new String[] {"sell", "rent"}) {
                for (JsonObject l : list(s.collection(kind))) {
                    JsonObject b = l.getAsJsonObject("brokerinfo");
                    if (b != null && b.has("accid") && b.get("accid").getAsString().equals(r.get("acc_id", ""))) {
                        return ok(b, 1);
                    }
                }
            }
            return error("经纪人不存在");
        });
        // BaseUrlService.getHouseSaleInfo (List<SaleInfo>): the sales news of one house (data set
        // "house_news"), newest first, ten a page.
        s.route("newhouse.getHouseNewsById", r -> {
            List<JsonObject> found = list(filterEq(s.collection("house_news"), "pn_pid", r.get("id", "")));
            found.sort(Comparator.comparingLong((JsonObject n) -> -n.get("pn_dateline").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject n : found) {
                JsonObject info = new JsonObject();
                info.add("title", n.get("pn_title"));
                info.add("summary", n.has("pn_summary") ? n.get("pn_summary") : n.get("pn_title"));
                info.addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(n.get("pn_dateline").getAsLong() * 1000)));
                out.add(info);
            }
            return page(out, r.getInt("page", 1), 10);
        });
        // BaseUrlService.getHouseNews / houseNews (BaseRootList<HouseNews>): the articles (data set
        // "news") about one house (data/newly-articles.json), paged by page/perpage.
        s.route("newnews.getnewsbyprjid", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : list(filterEq(s.collection("newly_house_articles"), "prj_id", r.get("id", "")))) {
                for (JsonObject n : list(filterEq(s.collection("news"), "n_id", a.get("news_id").getAsString()))) {
                    JsonObject item = new JsonObject();
                    item.add("news_id", n.get("n_id"));
                    item.add("title", n.get("n_title"));
                    item.add("description", n.get("n_summary"));
                    out.add(item);
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("perpage", 10)), out.size());
        });
        // BaseUrlService.getShopList (BaseRoot<ShopData>, with "stype"): the city's shops
        // (data/newly-shops.json, ShopRoutes.shops) of a house (h_id, the house as prj_info; none:
        // all), ordered by "orderby" (1/2 price up/down, 3/4 area up/down), paged. Without "stype"
        // it is getShopMallList (ShopRoutes.malls).
        s.route("newhouse.getShopList", r -> {
            if (!r.params.containsKey("stype")) {
                return ShopRoutes.malls(s, r);
            }
            String hId = r.get("h_id", "");
            List<JsonObject> found = ShopRoutes.shops(s, r);
            found.removeIf(o -> !hId.isEmpty() && !hId.equals(o.get("h_id").getAsString()));
            String orderby = r.get("orderby", "0");
            if (!orderby.matches("[0-4]")) {
                return error("bad orderby " + orderby);
            }
            if (!"0".equals(orderby)) {
                String field = orderby.compareTo("2") <= 0 ? "s_price" : "s_mj";
                Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
                found.sort("1".equals(orderby) || "3".equals(orderby) ? cmp : cmp.reversed());
            }
            JsonObject data = new JsonObject();
            data.add("list", page(array(found), r.getInt("page", 1), r.getInt("pagesize", 20)));
            JsonObject house = HomeRoutes.house(s, hId);
            if (house != null) {
                data.add("prj_info", ShopRoutes.mall(house, found));
            }
            return ok(data, found.size());
        });
        registerLive(s);
    }

    /**
     * The live-stream list, its cities, a live's comments, houses and reminders (LiveUrlService). The
     * lives are those of the data set ("lives"); field names
     * are those of LiveInfo, LiveCitys, LiveMessage and LiveNotify.
     */
    private static void registerLive(ApiServer s) {
        // getLiveList (BaseRootList<LiveInfo>): the lives of a city ("": all cities) whose title holds
        // the keyword, the top ones first, then the latest, paged by page/pagesize.
        s.route("/livelists", r -> {
            String city = r.get("city", "");
            String keyword = r.get("keyword", "");
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject l : HomeRoutes.list(s.collection("lives"))) {
                if ((city.isEmpty() || city.equals(l.get("city").getAsString())) && l.get("title").getAsString().contains(keyword)) {
                    found.add(l);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject l) -> -l.get("is_top").getAsInt())
                    .thenComparingLong(l -> -l.get("zbtime").getAsLong()));
            return ok(page(HomeRoutes.array(found), r.getInt("page", 1), r.getInt("pagesize", 20)), found.size());
        });
        // getAllCity (LiveCitys): the cities that have lives as the hot ones, the other cities by key.
        s.route("/getAllCity", r -> {
            JsonArray hot = new JsonArray();
            JsonObject others = new JsonObject();
            for (JsonElement e : s.collection("cities")) {
                JsonObject c = e.getAsJsonObject();
                String key = c.get("key").getAsString();
                if (filterEq(s.collection("lives"), "city", key).size() > 0) {
                    JsonObject city = new JsonObject();
                    city.addProperty("city_key", key);
                    city.add("city_name", c.get("name"));
                    hot.add(city);
                } else {
                    others.add(key, c.get("name"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("hotcity", hot);
            data.add("keyvalue", others);
            return ok(data, hot.size());
        });
        // getCommentList (LiveMessageResponse): the live's comments before "lastid" (none: the
        // newest), at most pagesize, oldest first.
        s.route("/commentlist", r -> {
            List<JsonObject> all = HomeRoutes.list(filterEq(s.collection("live_comments"), "zbid", r.get("zbid", "")));
            int last = r.getInt("lastid", Integer.MAX_VALUE);
            all.removeIf(c -> c.get("id").getAsInt() >= last);
            List<JsonObject> newest = all.subList(Math.max(0, all.size() - r.getInt("pagesize", 20)), all.size());
            JsonObject data = new JsonObject();
            data.add("lists", HomeRoutes.array(newest));
            return ok(data, newest.size());
        });
        // addComment: stores the comment of the logged-in user (tf_userid) on the live.
        s.route("/addcomment", r -> {
            String user = r.get("tf_userid", r.get("uid", ""));
            if (user.isEmpty()) {
                return error("请先登录");
            }
            if (live(s, r.get("zbid", "")) == null || r.get("content", "").isEmpty()) {
                return error("评论失败");
            }
            JsonArray comments = s.collection("live_comments");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(comments.size() + 1));
            c.addProperty("zbid", r.get("zbid", ""));
            c.addProperty("userid", user);
            c.addProperty("nickname", r.get("tf_phone", user));
            c.addProperty("content", r.get("content", ""));
            c.addProperty("deviceid", r.get("deviceid", ""));
            comments.add(c);
            JsonObject answer = ok(c, 1);
            answer.addProperty("msg", "评论成功");
            return answer;
        });
        // getLiveHouses (BaseRootList<House>): the houses (data set "houses") that the live shows.
        s.route("/getzbloupan", r -> {
            JsonObject live = live(s, r.get("zbid", ""));
            if (live == null) {
                return error("直播不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement id : live.has("loupan") ? live.getAsJsonArray("loupan") : new JsonArray()) {
                JsonObject h = HomeRoutes.house(s, id.getAsString());
                if (h != null) {
                    // the player asks for a house's offer by its pinyin (House.prj_pinyin)
                    JsonObject v = HomeRoutes.houseView(h);
                    v.add("prj_pinyin", h.get("h_pinyin"));
                    out.add(v);
                }
            }
            return ok(out, out.size());
        });
        // isRemind / remind (LiveNotify): whether the user asked to be reminded of the live; remind
        // turns the reminder on or off.
        s.route("/tixing", r -> remind(s, r, false));
        s.route("/remind", r -> remind(s, r, true));
    }

    private static JsonObject live(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("lives"), "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject remind(ApiServer s, ApiServer.Request r, boolean toggle) {
        String user = r.get("tf_userid", r.get("uid", ""));
        String zbid = r.get("zbid", "");
        if (user.isEmpty()) {
            return error("请先登录");
        }
        if (live(s, zbid) == null) {
            return error("直播不存在");
        }
        JsonArray reminds = s.collection("live_reminds");
        JsonObject mine = null;
        for (JsonObject o : HomeRoutes.list(filterEq(reminds, "zbid", zbid))) {
            if (user.equals(o.get("userid").getAsString())) {
                mine = o;
            }
        }
        if (toggle) {
            if (mine != null) {
                reminds.remove(mine);
                mine = null;
            } else {
                mine = new JsonObject();
                mine.addProperty("zbid", zbid);
                mine.addProperty("userid", user);
                reminds.add(mine);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", mine == null ? 0 : 1);
        return ok(data, 1);
    }

    /** Whether the request names none of the tags ("block_<key>_tags") under key, or one (of its comma-separated ids) that the block has. */
    private static boolean tagged(ApiServer s, ApiServer.Request r, String key, java.util.function.Predicate<JsonObject> has) {
        String ids = "," + r.get(key, "") + ",";
        for (JsonObject t : list(s.collection("block_" + key + "_tags"))) {
            if (t.has("tag_id") && ids.contains("," + t.get("tag_id").getAsString() + ",") && has.test(t)) {
                return true;
            }
        }
        return ids.equals(",,");
    }

    private static JsonArray views(ApiServer s, List<JsonObject> blocks) {
        JsonArray out = new JsonArray();
        for (JsonObject b : blocks) {
            out.add(view(s, b));
        }
        return out;
    }

    /** A copy of the block with the counts of the listings in it. */
    static JsonObject view(ApiServer s, JsonObject b) {
        JsonObject out = b.deepCopy();
        out.addProperty("sellcount", String.valueOf(inBlock(s.collection("sell"), b).size()));
        out.addProperty("rentcount", String.valueOf(inBlock(s.collection("rent"), b).size()));
        return out;
    }

    static JsonArray inBlock(JsonArray listings, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filterEq(listings, "city", b.get("city").getAsString())) {
            if (b.get("blockname").getAsString().equals(e.getAsJsonObject().get("blockname").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }
}
