package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The endpoints of the API stand-in, each computing its answer from the request and the data set.
 * The JSON carries the names that the app's model classes read (BaseRoot, CityLocation,
 * AppPrivacyModel, GlobalConfig, MainConfig, Ad, News, EventNum).
 */
final class Routes {
    private Routes() {
    }

    static void register(ApiServer s) {
        // The privacy text: the newest version on file.
        s.route("user.appsecret", r -> ok(newest(s.collection("privacy"), "version"), 1));
        // Coordinates to the nearest city (and its nearest district) of the data set.
        s.route("user.coordConverttoCity", r -> nearestCity(s.collection("cities"), r));
        // The global switches of the request's city, with its splash and other global ads.
        s.route("newhouse.getGlobalProfile", r -> ok(withAds(s, forCity(s.collection("global_config"), r), r, "global."), 1));
        // Ads of one position in the request's city, the newest first, at most "count".
        s.route("user.getAdListByPosition", r -> {
            JsonArray ads = filter(s.collection("ads"), r, "position", "city");
            return page(ads, 1, r.getInt("count", ads.size()));
        });
        // The home page of the request's city: its banner and floor ads, recommended houses and news.
        s.route("newhouse.getMainProfile", r -> mainProfile(s, r));
        // News of one channel in the request's city, paged.
        s.route("news.getNewsList", r -> page(filter(s.collection("news"), r, "channel", "city"),
                r.getInt("page", 1), r.getInt("pagesize", 10)));
        // The user's unread counts, from the events kept for that user.
        s.route("user.getEventCount", r -> eventCount(s.collection("events"), r));
        // FudaiUtils: the password red packet (koulingApi) and lucky bag (fudaiApi) running in the
        // request's city, else the error form (no activity).
        s.route("user.koulingApi/hasfudai", r -> activity(s, r, "kouling"));
        s.route("user.fudaiApi/hasfudai", r -> activity(s, r, "fudai"));
        // SecondYouLiService.getSecondDayDayEggState: the page of the city's daily egg activity.
        s.route("/act/cd/front/interface.php", r -> {
            JsonObject egg = "activity".equals(r.get("action", "")) ? activity(s, r, "egg") : error("unknown action");
            return egg.has("data") ? ok(egg.getAsJsonObject("data").get("url"), 1) : egg;
        });
        // PostEvent, the analytics collector: keeps each event of the posted session (JSON body)
        // in "analytics_events", with the session's uuid and city.
        s.route(com.jalrarix.analytics.AnalyticsConfig.URI, r -> {
            JsonArray events = com.google.gson.JsonParser.parseString(r.get("events", "[]")).getAsJsonArray();
            for (JsonElement e : events) {
                e.getAsJsonObject().addProperty("session", r.get("uuid", ""));
                e.getAsJsonObject().addProperty("city", r.get("city", ""));
                s.collection("analytics_events").add(e);
            }
            return ok(new com.google.gson.JsonPrimitive(events.size()), events.size());
        });
        HomeRoutes.register(s);
        ListingRoutes.register(s);
        HouseRoutes.register(s);
        NewsUserRoutes.register(s);
        ModuleRoutes.register(s);
        LibraryRoutes.register(s);
        RentPublishRoutes.register(s);
        ChatRoutes.register(s);
        ToolRoutes.register(s);
        LibraryServiceRoutes.register(s);
        CoreRoutes.register(s);
        LibUiNzRoutes.register(s);
        XiaoeRoutes.register(s);
        UserCentreRoutes.register(s);
        RentLiveRoutes.register(s);
        FeedbackRoutes.register(s);
        ConsultantRoutes.register(s);
        PrivilegeRoutes.register(s);
        ShopRoutes.register(s);
        ShopRoutes.registerDirectSell(s);
        HouseCardRoutes.register(s);
        FbsRoutes.register(s);
        NewsForumRoutes.register(s);
        PublishListRoutes.register(s);
        UserRoutes.register(s);
        NewHouseRoutes.register(s);
        SecondHandRoutes.register(s);
        RentRoutes.register(s);
    }

    /** Records whose fields equal each of the given request parameters that the request carries. */
    static JsonArray filter(JsonArray all, ApiServer.Request r, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            boolean keep = true;
            for (String f : fields) {
                String want = r.params.get(f);
                if (want != null && !want.isEmpty() && o.has(f) && !o.get(f).getAsString().equals(want)) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                out.add(o);
            }
        }
        return out;
    }

    /** Page "page" (from 1) of "size" records. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The record of the request's city, else the first one. */
    static JsonObject forCity(JsonArray all, ApiServer.Request r) {
        String city = r.get("city", "nj");
        for (JsonElement e : all) {
            if (city.equals(e.getAsJsonObject().get("city").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        if (all.size() == 0) {
            throw new IllegalArgumentException("no record for city " + city);
        }
        return all.get(0).getAsJsonObject();
    }

    static JsonObject newest(JsonArray all, String versionField) {
        JsonObject best = null;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (best == null || o.get(versionField).getAsString().compareTo(best.get(versionField).getAsString()) > 0) {
                best = o;
            }
        }
        return best;
    }

    static JsonObject nearestCity(JsonArray cities, ApiServer.Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.get("lat", ""));
            lng = Double.parseDouble(r.get("lng", ""));
        } catch (NumberFormatException e) {
            return error("lat and lng are required");
        }
        JsonObject city = nearest(cities, lat, lng);
        if (city == null) {
            return error("no city");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("data", city.get("name").getAsString());
        JsonObject dist = nearest(city.getAsJsonArray("districts"), lat, lng);
        answer.addProperty("dist", dist == null ? "" : dist.get("name").getAsString());
        return answer;
    }

    private static JsonObject nearest(JsonArray places, double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : places == null ? new JsonArray() : places) {
            JsonObject o = e.getAsJsonObject();
            double dLat = o.get("lat").getAsDouble() - lat;
            double dLng = o.get("lng").getAsDouble() - lng;
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = o;
            }
        }
        return best;
    }

    /**
     * A copy of the record with the city's ads whose position is "PREFIX<field>" gathered into
     * that field (e.g. "global.splashAdList").
     */
    static JsonObject withAds(ApiServer s, JsonObject record, ApiServer.Request r, String prefix) {
        String city = r.get("city", "nj");
        JsonObject out = record.deepCopy();
        for (JsonElement e : s.collection("ads")) {
            JsonObject a = e.getAsJsonObject();
            String position = a.get("position").getAsString();
            if (city.equals(a.get("city").getAsString()) && position.startsWith(prefix)) {
                String field = position.substring(prefix.length());
                if (!out.has(field)) {
                    out.add(field, new JsonArray());
                }
                out.getAsJsonArray(field).add(a);
            }
        }
        return out;
    }

    static JsonObject mainProfile(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        JsonObject main = withAds(s, new JsonObject(), r, "main.");
        // The carousel (AdArray) and the single banner (BannerAd) show the ads of the position that
        // the home floor names ("isAdArray"/"isBannerAd"); "1" asks for the default position, "0"
        // or "-1" (no such floor) for none.
        main.add("AdArray", positionAds(s, city, r.get("isAdArray", "1"), "main.AdArray"));
        main.add("BannerAd", positionAds(s, city, r.get("isBannerAd", "1"), "main.BannerAd"));
        JsonArray houses = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement e : s.collection("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (city.equals(h.get("city").getAsString()) && h.has("commend") && h.get("commend").getAsInt() == 1) {
                houses.add(HomeRoutes.houseView(h));
                if (h.has("video") && h.get("video").isJsonObject()) {
                    JsonObject v = h.getAsJsonObject("video").deepCopy();
                    v.addProperty("h_id", h.get("h_id").getAsString());
                    v.addProperty("channel", h.get("h_channel").getAsString());
                    videos.add(v);
                }
            }
        }
        if (!"0".equals(r.get("isCommendHouse", "1"))) {
            main.add("CommendHouse", houses);
            main.add("recommendprj", houses);
        }
        if (!"0".equals(r.get("isNews", "1"))) {
            main.add("news", HomeRoutes.newsInfos(s, city, "1", 5));
        }
        if (r.params.containsKey("zhibo_video_info")) {
            main.add("video_list", videos);
            main.add("zhibo_list", filter(s.collection("lives"), r, "city"));
        }
        return main;
    }

    private static JsonArray positionAds(ApiServer s, String city, String position, String fallback) {
        JsonArray out = new JsonArray();
        if ("0".equals(position) || "-1".equals(position)) {
            return out;
        }
        String want = "1".equals(position) ? fallback : position;
        for (JsonElement e : s.collection("ads")) {
            JsonObject a = e.getAsJsonObject();
            if (city.equals(a.get("city").getAsString()) && want.equals(a.get("position").getAsString())) {
                out.add(a);
            }
        }
        return out;
    }

    /** The activity of a kind running in the request's city (BaseRoot form), else the error form. */
    static JsonObject activity(ApiServer s, ApiServer.Request r, String kind) {
        String city = r.get("city", "nj");
        for (JsonElement e : s.collection("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (kind.equals(a.get("kind").getAsString()) && city.equals(a.get("city").getAsString())) {
                return ok(a, 1);
            }
        }
        return error("no " + kind + " activity in " + city);
    }

    static JsonObject eventCount(JsonArray events, ApiServer.Request r) {
        String user = r.get("userId", r.get("uid", ""));
        int event = 0;
        int coupon = 0;
        for (JsonElement e : events) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(o.get("userId").getAsString()) && !o.get("read").getAsBoolean()) {
                if ("coupon".equals(o.get("kind").getAsString())) {
                    coupon++;
                } else {
                    event++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("event", event);
        answer.addProperty("coupon", coupon);
        answer.addProperty("tlf", 0);
        answer.addProperty("tjf", 0);
        return answer;
    }
}
