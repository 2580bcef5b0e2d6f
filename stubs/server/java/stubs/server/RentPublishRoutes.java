package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;
import static stubs.server.Routes.forCity;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the rental module (NewRentUrlService "api/zu-fang/..."):
 * its home config and home page, the home's recommended rentals, and the "looking to rent"
 * requests; and the publish module. Data: stubs/server/data/rent-*.json, the rentals of
 * listings.json. Field names are those of newhouse.model.RentHomeConfigBean, NewRentHomeBean,
 * RentHomeRecommend / RentHomeRent.
 */
final class RentPublishRoutes {
    private RentPublishRoutes() {
    }

    static void register(ApiServer s) {
        // The rental home config of the request's city (RentHomeConfigBean).
        s.route("/get-config", r -> ok(forCity(s.collection("rent_config"), r), 1));
        // The rental home page of the request's city: entries, tabs, search hint (NewRentHomeBean).
        s.route("/get-index-new", r -> ok(forCity(s.collection("rent_index"), r), 1));
        // The home's recommended rentals of the city, newest first, paged (BaseRentRootList<RentHomeRecommend>).
        s.route("/get-recommend", r -> {
            JsonArray all = new JsonArray();
            String city = r.get("city", "nj");
            for (JsonElement e : s.collection("rent")) {
                JsonObject o = e.getAsJsonObject();
                if (city.equals(o.get("city").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("houseType", 1);
                    item.add("zufang", homeRent(o));
                    all.add(item);
                }
            }
            return rentList(all, r.getInt("page", 1), 10);
        });
        // AznUrlService.getRentApartmentList: the city's worker apartments, of the brands "c_ids"
        // (comma-separated) when given, paged by page/perpage (BaseRoot<RentApartmentModel>).
        s.route("/5c00ab56b98db", r -> {
            String city = r.get("city", "nj");
            java.util.List<String> brands = java.util.Arrays.asList(r.get("c_ids", "").split(","));
            JsonArray found = new JsonArray();
            for (JsonElement e : s.collection("rent_apartments")) {
                JsonObject o = e.getAsJsonObject();
                if (city.equals(o.get("city").getAsString()) && (brands.contains("") || brands.contains(o.get("c_id").getAsString()))) {
                    found.add(o);
                }
            }
            JsonObject model = new JsonObject();
            model.add("data", page(found, r.getInt("page", 1), r.getInt("perpage", 20)));
            return ok(model, found.size());
        });
        // The office rentals home of the city (OfficeHomeBean): totals, average price, star buildings.
        s.route("/office-index", r -> ok(forCity(s.collection("rent_office_index"), r), 1));
        // The options of the "looking to rent" form of the city (RentFindHouseConfig).
        s.route("/get-rent-seek-config", r -> ok(forCity(s.collection("rent_seek_config"), r), 1));
        // A "looking to rent" request (rentSeek): kept when the caller and its choices are given.
        s.route("/rent-seek", r -> {
            for (String f : new String[] {"passport_uid", "info_type", "rent_type", "rent_price", "rent_other"}) {
                if (r.get(f, "").isEmpty()) {
                    return error(f + " is required");
                }
            }
            JsonObject seek = new JsonObject();
            r.params.forEach(seek::addProperty);
            seek.addProperty("id", String.valueOf(s.collection("rent_seeks").size() + 1));
            s.collection("rent_seeks").add(seek);
            return ok(seek, 1);
        });
        // The options of the rent listing form of the city (RentPublishConfig with its initConfig).
        s.route("/get-rent-publish-data", r -> ok(forCity(s.collection("rent_publish_config"), r), 1));
        // A new rent listing (publishRentOffer, the RentOfferPublishInfo JSON): kept with a new id
        // when its community, price, title and phone are given (PublishRentResult).
        s.route("/post-rent", r -> {
            for (String f : new String[] {"block_name", "price", "title", "phone", "house_type"}) {
                if (r.get(f, "").isEmpty()) {
                    return error(f + " is required");
                }
            }
            JsonObject post = new JsonObject();
            r.params.forEach(post::addProperty);
            post.addProperty("id", String.valueOf(9000 + s.collection("rent_posts").size() + 1));
            s.collection("rent_posts").add(post);
            JsonObject result = new JsonObject();
            result.addProperty("rent_id", post.get("id").getAsString());
            return ok(result, 1);
        });
        // The note shown on the buy request form of the city (getSellWantMark).
        s.route("/get-want-buy-remark", r -> ok(text(forCity(s.collection("sell_want_remark"), r).get("text").getAsString()), 1));
        // PublishDrawService.getSecondRedPacket: the page of the city's publish draw activity, else
        // the error form (no activity).
        s.route("/hd/front/interface.php", r -> {
            JsonObject draw = Routes.activity(s, r, "draw");
            return draw.has("data") ? ok(draw.getAsJsonObject("data").get("url"), 1) : draw;
        });
        // A buy request (NewRentProxyUrlService.publishSellWant): kept when the phone, district and
        // price range are given (an empty room means any layout). This endpoint answers result 0 on success, else another
        // result with the reason (what its callers read).
        s.route("/publish-want-buy", r -> {
            for (String f : new String[] {"telno", "district", "price1", "price2"}) {
                if (r.get(f, "").isEmpty()) {
                    JsonObject refused = error(f + " is required");
                    refused.addProperty("result", 2);
                    return refused;
                }
            }
            JsonObject want = new JsonObject();
            r.params.forEach(want::addProperty);
            want.addProperty("id", String.valueOf(s.collection("sell_wants").size() + 1));
            s.collection("sell_wants").add(want);
            JsonObject done = ok(want, 1);
            done.addProperty("result", 0);
            done.addProperty("msg", "发布成功");
            return done;
        });
        // Whether the city's sell listings may show a 400 number (NewRentTFUrlService.is400Open, Switch400).
        s.route("/virtual-phone-switch", r -> ok(forCity(s.collection("sell_publish_config"), r), 1));
        // A new sell listing (NewRentTFUrlService.sellPublish, the PublishForm fields): kept with a
        // new id when its type, community, price, area and phone are given (PublishHouse).
        s.route("/sell-publish", r -> {
            for (String f : new String[] {"infotype", "blockname", "price", "buildarea", "telno"}) {
                if (r.get(f, "").isEmpty()) {
                    return error(f + " is required");
                }
            }
            JsonObject post = new JsonObject();
            r.params.forEach(post::addProperty);
            post.addProperty("id", String.valueOf(8000 + s.collection("sell_posts").size() + 1));
            s.collection("sell_posts").add(post);
            return ok(post, 1);
        });
        // My rent listings (SecondUpUrlService.getMyPublishList "getRentHouseList"): the listings
        // posted with the phone "telno", newest first, 20 a page, as PublishHouse; new ones wait
        // for review (new_status 4).
        s.route("getRentHouseList", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.collection("rent_posts")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("phone").getAsString().equals(r.get("telno", ""))) {
                    JsonObject h = new JsonObject();
                    String[][] names = {{"id", "id"}, {"title", "title"}, {"blockname", "block_name"}, {"price", "price"},
                        {"room", "room"}, {"hall", "hall"}, {"toilet", "toilet"}, {"buildarea", "build_area"},
                        {"renttype", "rent_type"}, {"fitment", "fitment_name"}, {"district", "district"}};
                    for (String[] n : names) {
                        if (o.has(n[1])) {
                            h.add(n[0], o.get(n[1]));
                        }
                    }
                    h.addProperty("new_status", 4);
                    mine.add(h);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newest.add(mine.get(i));
            }
            return ok(page(newest, r.getInt("page", 1), 20), newest.size());
        });
    }

    /** A rental of listings.json as the home's RentHomeRent. */
    static JsonObject homeRent(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"id", "price", "priceunit", "district", "blockshowname", "buildarea", "renttype", "payment", "fitment", "infotype"}) {
            if (o.has(f)) {
                out.add(f, o.get(f));
            }
        }
        out.addProperty("address", o.get("title").getAsString());
        out.addProperty("pic1", o.get("pic").getAsString());
        out.addProperty("rentroom", o.get("room").getAsString() + "室");
        return out;
    }

    /** The BaseRentRootList envelope: page "page" of "size" records and the page count. */
    static JsonObject rentList(JsonArray all, int page, int size) {
        JsonObject root = ok(page(all, page, size), all.size());
        root.addProperty("pages", (all.size() + size - 1) / size);
        return root;
    }
}
