package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the rentals' live viewings that a user follows
 * (NewRentUrlService "api/zu-fang/care-direct-broadcast" and "my-care-direct-broadcast").
 * Data: stubs/server/data/rent-lives.json (the lives and the stored follows), the rentals of
 * listings.json. Field names are those of newhouse.model.RentLiveBean.
 */
final class RentLiveRoutes {
    private RentLiveRoutes() {
    }

    static void register(ApiServer s) {
        // getMyAttentionLiveList: the lives that "uid" follows, each with its rental (BaseRootList<RentLiveBean>).
        s.route("/my-care-direct-broadcast", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement f : filterEq(s.collection("rent_live_follows"), "uid", r.get("uid", ""))) {
                JsonArray live = filterEq(s.collection("rent_lives"), "zb_id", f.getAsJsonObject().get("zb_id").getAsString());
                if (live.size() > 0) {
                    found.add(withRental(s, live.get(0).getAsJsonObject()));
                }
            }
            return ok(found, found.size());
        });
        // addOrCancelAttentionLive: o_type 1 follows the lives "zb_id" (comma-separated), 2 stops following them.
        s.route("/care-direct-broadcast", r -> {
            String uid = r.get("uid", "");
            if (uid.isEmpty()) {
                return error("请先登录");
            }
            JsonArray follows = s.collection("rent_live_follows");
            for (String zbId : r.get("zb_id", "").split(",")) {
                if (filterEq(s.collection("rent_lives"), "zb_id", zbId).size() == 0) {
                    return error("直播不存在");
                }
                for (int i = follows.size() - 1; i >= 0; i--) {
                    JsonObject f = follows.get(i).getAsJsonObject();
                    if (uid.equals(f.get("uid").getAsString()) && zbId.equals(f.get("zb_id").getAsString())) {
                        follows.remove(i);
                    }
                }
                if (r.getInt("o_type", 1) == 1) {
                    JsonObject f = new JsonObject();
                    f.addProperty("uid", uid);
                    f.addProperty("zb_id", zbId);
                    follows.add(f);
                }
            }
            return ok(new JsonObject(), 1);
        });
    }

    /** The live with its rental's title, picture, rooms, area, district, street and price. */
    static JsonObject withRental(ApiServer s, JsonObject live) {
        JsonObject o = live.deepCopy();
        JsonArray rental = filterEq(s.collection("rent"), "id", live.get("h_id").getAsString());
        if (rental.size() > 0) {
            JsonObject h = rental.get(0).getAsJsonObject();
            o.add("h_title", h.get("title"));
            o.add("h_image", h.get("pic"));
            o.add("h_room", h.get("room"));
            o.add("h_hall", h.get("hall"));
            o.addProperty("h_toilet", "1");
            o.add("h_buildarea", h.get("buildarea"));
            o.addProperty("h_buildarea_unit", "㎡");
            o.add("h_area", h.get("district"));
            o.add("h_street", RentPublishRoutes.street(s, h));
            o.add("h_price", h.get("price"));
            o.add("h_priceunit", h.get("priceunit"));
        }
        return o;
    }
}
