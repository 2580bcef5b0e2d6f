package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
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
 * of newhouse.model.Block and BaseRootList.
 */
final class ModuleRoutes {
    private ModuleRoutes() {
    }

    static void register(ApiServer s) {
        // NewRentTFUrlService.getBlockList (BaseRootList<Block>): the city's blocks by district and
        // keyword, sorted ("order" averprice or turn_time, "desc"), paged by curPage/pageSize.
        s.route("/get-block-list", r -> {
            String district = r.get("district", r.get("dist", ""));
            String keyword = r.get("keyword", r.get("k", ""));
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                if ((district.isEmpty() || district.equals(b.get("district").getAsString()) || district.equals(b.get("dist_id").getAsString()))
                        && (keyword.isEmpty() || (b.get("blockname").getAsString() + b.get("address").getAsString()).contains(keyword))) {
                    found.add(b);
                }
            }
            String order = r.get("order", "");
            if (order.equals("averprice") || order.equals("turn_time")) {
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
