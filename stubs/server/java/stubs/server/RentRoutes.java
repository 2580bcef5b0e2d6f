package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the rent and rental-apartment screens. The rent home's
 * apartment, money-back and office tabs, the user's own rental lives (applying for one, clearing
 * invalid follows), roommate posts (verifying, taking down, deleting, reporting), reports on a
 * guaranteed rental, the office search suggestions and a shared-office brand, the building-enter
 * application, and a rental apartment's favourites, price notices, shares, cards and its
 * apartment centre. Data: stubs/server/data/rent-mine.json with the records of listings.json,
 * rent-*.json and services-azn.json. Field names are those of RentHomeApartment, RentHomeRent,
 * RentLiveBean, LRHouseStatus, BuildingSearchBean, UnionOfficeSearchBean, UnionOfficeInfo,
 * HouseInfoModel, ApartmentDetailModel and ApartmentDetailCommonModel.
 */
final class RentRoutes {
    /** The live states (RentMyLiveStatus) from which a rental may apply for a live: apply, invalid, over, recorded. */
    private static final java.util.List<String> MAY_APPLY = java.util.Arrays.asList("1", "3", "6", "7");

    private RentRoutes() {
    }

    static void register(ApiServer s) {
        // The rent home's tabs (BaseRentRootList, 20 a page): the city's rental apartments as
        // RentHomeApartment (its orientation named by its place in the city's apartment options, core_azn_config), its
        // money-back rentals and its office rentals as RentHomeRent.
        s.route("/get-gongyu", r -> {
            JsonArray all = new JsonArray();
            JsonArray orientations = Routes.forCity(s.collection("core_azn_config"), r).getAsJsonArray("orientation");
            for (JsonElement e : Routes.filter(s.collection("azn_houses"), r, "city")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                h.add("orientation_ch", orientations.get(h.get("orientation_id").getAsInt()));
                h.add("acreage", h.get("all_acreage"));
                h.add("r_rent", h.get("all_rent"));
                h.addProperty("rent_intro", "元/月");
                h.addProperty("houseType", "整租".equals(h.get("lease_mode").getAsString()) ? 1 : 2);
                all.add(h);
            }
            return RentPublishRoutes.rentList(all, r.getInt("page", 1), 20);
        });
        s.route("/get-moneyhouse", r -> homeRents(s, r, o -> filterEq(s.collection("rent_money_houses"), "id", o.get("id").getAsString()).size() > 0));
        s.route("/get-officehouse", r -> homeRents(s, r, o -> "3".equals(o.get("infotype").getAsString())));

        // The user's rentals offered for a live (rent_live_houses). before-addlive: a rental of
        // "uid" (rent_id) in a state that may apply gets a new live, under review (zb_status 0,
        // h_button_status 2); after-addlive: the live "zb_id" must be one of the user's.
        s.route("/before-addlive", r -> {
            JsonObject house = liveHouse(s, r.get("uid", ""), r.get("rent_id", ""));
            if (house == null) {
                return error("不是您发布的房源");
            }
            if (!MAY_APPLY.contains(house.get("h_button_status").getAsString())) {
                return error("该房源已申请直播");
            }
            JsonObject live = new JsonObject();
            live.addProperty("zb_id", String.valueOf(9201 + s.collection("rent_lives").size()));
            live.addProperty("h_id", house.get("h_id").getAsString());
            live.addProperty("zb_status", 0);
            live.addProperty("zb_status_desc", "审核中");
            live.addProperty("zb_has_begin", 0);
            s.collection("rent_lives").add(live);
            house.addProperty("h_button_status", 2);
            house.addProperty("zb_id", live.get("zb_id").getAsString());
            return ok(new JsonObject(), 1);
        });
        s.route("/after-addlive", r -> {
            for (JsonElement e : filterEq(s.collection("rent_live_houses"), "uid", r.get("uid", "-"))) {
                if (e.getAsJsonObject().has("zb_id") && e.getAsJsonObject().get("zb_id").getAsString().equals(r.get("zb_id", ""))) {
                    return ok(new JsonObject(), 1);
                }
            }
            return error("直播不存在");
        });
        // getMyLiveList: the lives of the user's rentals, each with its rental (BaseRootList<RentLiveBean>).
        s.route("/my-direct-broadcast", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement h : filterEq(s.collection("rent_live_houses"), "uid", r.get("uid", "-"))) {
                for (JsonElement live : filterEq(s.collection("rent_lives"), "h_id", h.getAsJsonObject().get("h_id").getAsString())) {
                    mine.add(RentLiveRoutes.withRental(s, live.getAsJsonObject()));
                }
            }
            return ok(mine, mine.size());
        });
        // clearInvalidHouse: the user stops following the lives whose rental is no longer valid (zb_status 6).
        s.route("/clear-invalid-care", r -> {
            JsonArray follows = s.collection("rent_live_follows");
            int cleared = 0;
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                JsonArray live = filterEq(s.collection("rent_lives"), "zb_id", f.get("zb_id").getAsString());
                if (f.get("uid").getAsString().equals(r.get("uid", "")) && live.size() > 0
                        && live.get(0).getAsJsonObject().get("zb_status").getAsInt() == 6) {
                    follows.remove(i);
                    cleared++;
                }
            }
            JsonObject answer = ok(new JsonObject(), cleared);
            answer.addProperty("msg", "已清除" + cleared + "条失效直播");
            return answer;
        });

        // verifyLRHouse (LookRoommateVerifyForm as JSON): the owner's papers for a post of "uid",
        // at least one image, kept in rent_share_verifies.
        s.route("/verify-rent-share", r -> {
            JsonObject post = ownPost(s, r.get("uid", ""), r.get("house_id", ""));
            if (post == null || r.get("imgs", "[]").equals("[]")) {
                return error("房源不存在或未上传认证材料");
            }
            JsonObject v = new JsonObject();
            for (String f : new String[] {"uid", "house_id", "my_identity", "imgs"}) {
                v.addProperty(f, r.get(f, ""));
            }
            s.collection("rent_share_verifies").add(v);
            return ok(new JsonObject(), 1);
        });
        // changeLRHouseStatus: a post of "uid" taken down (status 1: now 4, 已下架), deleted (2) or put back up (3: now 1, 已发布).
        s.route("/change-status", r -> {
            JsonObject post = ownPost(s, r.get("uid", ""), r.get("house_id", ""));
            if (post == null) {
                return error("房源不存在");
            }
            String status = r.get("status", "");
            if ("2".equals(status)) {
                s.collection("rent_shares").remove(post);
                return ok(new JsonObject(), 1);
            }
            if (!"1".equals(status) && !"3".equals(status)) {
                return error("状态有误");
            }
            boolean down = "1".equals(status);
            post.addProperty("status", down ? 4 : 1);
            post.addProperty("status_ch", down ? "已下架" : "已发布");
            post.addProperty("publish_time", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            JsonObject answer = new JsonObject();
            for (String f : new String[] {"status", "status_ch", "publish_time"}) {
                answer.add(f, post.get(f));
            }
            return ok(answer, 1);
        });
        // deleteMyHouse (LRDeleteHouse as JSON): posts taken out of the user's collected (house_type 1) or viewed (2) ones.
        s.route("/delete-my-house", r -> {
            JsonArray records = s.collection("2".equals(r.get("house_type", "")) ? "rent_share_views" : "rent_share_collects");
            JsonArray ids = com.google.gson.JsonParser.parseString(r.get("house_ids", "[]")).getAsJsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject rec = records.get(i).getAsJsonObject();
                if (rec.get("uid").getAsString().equals(r.get("uid", "")) && ids.contains(rec.get("house_id"))) {
                    records.remove(i);
                }
            }
            return ok(new JsonObject(), 1);
        });
        // complaintLookRoommateHouse: a report on a roommate post with its reason, kept in rent_share_reports.
        s.route("/report-rent-share", r -> {
            if (r.get("report_uid", "").isEmpty() || filterEq(s.collection("rent_shares"), "house_id", r.get("house_id", "")).size() == 0) {
                return error("房源不存在");
            }
            JsonObject report = new JsonObject();
            for (String f : new String[] {"report_uid", "house_id", "reason", "description"}) {
                report.addProperty(f, r.get(f, ""));
            }
            s.collection("rent_share_reports").add(report);
            return ok(ApiServer.text("举报成功"), 1);
        });
        // submitReport: a report on a guaranteed rental (rent_id of listings.json) with its type and text, kept in rent_reports.
        s.route("/submit-report", r -> {
            if (filterEq(s.collection("rent"), "id", r.get("rent_id", "")).size() == 0 || r.get("r_type", "").isEmpty() || r.get("r_reason", "").isEmpty()) {
                return error("房源不存在或举报信息不全");
            }
            JsonObject report = new JsonObject();
            for (String f : new String[] {"user_id", "rent_id", "r_type", "r_reason", "r_phone", "r_account"}) {
                report.addProperty(f, r.get(f, ""));
            }
            s.collection("rent_reports").add(report);
            JsonObject answer = ok(report, 1);
            answer.addProperty("msg", "举报已提交，我们会尽快处理");
            return answer;
        });

        // The office search's suggestions: the city's buildings and shared offices whose name holds "blockname".
        s.route("/get-like-office-list", r -> likePlaces(s, r, "rent_buildings", "blockname", "office_id"));
        s.route("/get-like-union-list", r -> likePlaces(s, r, "rent_unions", "compose_name", "office_brand_id"));
        // getUnionDetail: the shared office "id" (rent_unions) with its brand (rent_union_brands)
        // and the brand's other offices of the city (UnionOfficeInfo), else the error form.
        s.route("/get-brand-detail", r -> {
            JsonArray found = filterEq(s.collection("rent_unions"), "office_brand_id", r.get("id", ""));
            if (found.size() == 0) {
                return error("暂无该楼盘详情");
            }
            JsonObject u = found.get(0).getAsJsonObject();
            JsonArray brand = filterEq(s.collection("rent_union_brands"), "office_brand_id", r.get("id", ""));
            JsonObject d = brand.size() > 0 ? brand.get(0).getAsJsonObject().deepCopy() : new JsonObject();
            d.add("blockname", u.get("compose_name"));
            d.add("compose_name", u.get("compose_name"));
            d.add("price_station", u.get("price"));
            d.add("price_unit", u.get("price_unit"));
            d.add("type_array", u.get("type_arr"));
            d.add("subway_distance_arr", u.get("subway_distance"));
            JsonArray others = new JsonArray();
            for (JsonElement e : filterEq(s.collection("rent_unions"), "city", u.get("city").getAsString())) {
                JsonObject o = e.getAsJsonObject();
                if (!o.equals(u)) {
                    JsonObject other = new JsonObject();
                    other.add("id", o.get("office_brand_id"));
                    other.add("compose_name", o.get("compose_name"));
                    other.add("price_station", o.get("price"));
                    other.add("price_unit", o.get("price_unit"));
                    other.add("cover_url", o.get("cover_url"));
                    others.add(other);
                }
            }
            d.add("otherNetList", others);
            return ok(d, 1);
        });
        // subBuildingEnter: a building's application to join with a phone and the code that
        // AznUrlService.getCode (PublishListRoutes) sent to it, kept in rent_building_applies.
        s.route("/submit-apply", r -> {
            JsonObject refused = NewsUserRoutes.checkCode(s, r.get("phoneNo", ""), r.get("code", ""));
            if (refused != null) {
                return refused;
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("phone", r.get("phoneNo", ""));
            s.collection("rent_building_applies").add(apply);
            JsonObject answer = ok(new JsonObject(), 1);
            answer.addProperty("msg", "提交成功，我们会尽快与您联系");
            return answer;
        });

        // A rental apartment (azn_houses) collected (collect_status 0) or no longer (1), kept in
        // azn_collections; a price notice also collects it. The apartment service's calls name no
        // user, only the CAS session (its cookie); these are kept as the app's own, not the session user's.
        s.route("/58d271498fa6d", r -> {
            JsonObject house = LibraryServiceRoutes.aznHouse(s, r);
            if (!house.has("data")) {
                return error("房源不存在");
            }
            boolean add = "0".equals(r.get("collect_status", "0"));
            uncollect(s, r.get("h_id", "") + "_" + r.get("r_id", "0"));
            if (add) {
                collect(s, r);
            }
            return message(add ? "收藏成功" : "已取消收藏");
        });
        s.route("/58d47415323dc", r -> {
            JsonObject house = LibraryServiceRoutes.aznHouse(s, r);
            if (!house.has("data")) {
                return error("房源不存在");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("h_id", r.get("h_id", ""));
            notice.addProperty("r_id", r.get("r_id", "0"));
            s.collection("azn_price_notices").add(notice);
            uncollect(s, r.get("h_id", "") + "_" + r.get("r_id", "0"));
            collect(s, r);
            return message("降价通知已开启");
        });
        // The collected apartments of the city (HouseInfoModel), newest first, paged by
        // page/per_page; cancelHouseCollection drops those of comefrom_hid_rid ("from_h_r,...").
        s.route("/58d109ae3082b", r -> {
            JsonArray mine = new JsonArray();
            JsonArray collections = s.collection("azn_collections");
            for (int i = collections.size() - 1; i >= 0; i--) {
                JsonObject c = collections.get(i).getAsJsonObject();
                for (JsonElement h : Routes.filter(filterEq(s.collection("azn_houses"), "h_id", c.get("h_id").getAsString()), r, "city")) {
                    JsonObject item = h.getAsJsonObject().deepCopy();
                    item.add("rent", item.get("all_rent"));
                    item.add("acreage", item.get("all_acreage"));
                    mine.add(item);
                }
            }
            return ok(Routes.page(mine, r.getInt("page", 1), r.getInt("per_page", 10)), mine.size());
        });
        s.route("/595c9c8a69df1", r -> {
            if (r.get("comefrom_hid_rid", "").isEmpty()) {
                return error("请选择要删除的房源");
            }
            for (String one : r.get("comefrom_hid_rid", "").split(",")) {
                uncollect(s, one.substring(one.indexOf('_') + 1));
            }
            return message("删除成功");
        });
        // An apartment brand: with l_id (getApartmentCenter) the room types of its store a_id
        // (azn_layouts), each with the rooms left of its apartments (total), else
        // (getApartmentCommon) its apartments of azn_houses (HouseInfoModel).
        s.route("/599d39557b33a", r -> {
            JsonArray layouts = new JsonArray();
            for (JsonElement e : filterEq(s.collection("azn_layouts"), "c_id", r.get("c_id", ""))) {
                if (e.getAsJsonObject().get("a_id").getAsString().equals(r.get("a_id", ""))) {
                    JsonObject layout = e.getAsJsonObject().deepCopy();
                    int left = 0;
                    for (JsonElement h : filterEq(s.collection("azn_houses"), "l_id", layout.get("l_id").getAsString())) {
                        left += h.getAsJsonObject().get("total").getAsInt();
                    }
                    layout.addProperty("total", left);
                    layouts.add(layout);
                }
            }
            return aznBrand(s, r, layouts);
        });
        s.route("/595cbf0605e3b", r -> {
            JsonArray houses = new JsonArray();
            for (JsonElement e : Routes.filter(filterEq(s.collection("azn_houses"), "c_id", r.get("c_id", "")), r, "city")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("rent", item.get("all_rent"));
                item.add("acreage", item.get("all_acreage"));
                houses.add(item);
            }
            return aznBrand(s, r, houses);
        });
        // setHouseShare: a share or call about a known apartment, kept in azn_shares.
        s.route("/58d4d927550e6", r -> {
            if (!LibraryServiceRoutes.aznHouse(s, r).has("data")) {
                return error("房源不存在");
            }
            JsonObject share = new JsonObject();
            for (String f : new String[] {"h_id", "r_id", "share_to", "share_number"}) {
                share.addProperty(f, r.get(f, ""));
            }
            s.collection("azn_shares").add(share);
            return message("ok");
        });
        // getHouseCard: a card (card_id) of the apartment c_id's cardList claimed once (hasActived
        // 1), which the reloaded detail shows.
        s.route("/58d272361fb78", r -> {
            JsonObject card = null;
            for (JsonElement h : filterEq(s.collection("azn_houses"), "h_id", r.get("c_id", ""))) {
                for (JsonElement c : h.getAsJsonObject().getAsJsonArray("cardList")) {
                    if (c.getAsJsonObject().get("card_id").getAsString().equals(r.get("card_id", ""))) {
                        card = c.getAsJsonObject();
                    }
                }
            }
            if (card == null) {
                return error("该房源没有这张优惠券");
            }
            if ("1".equals(card.get("hasActived").getAsString())) {
                return error("您已领取过该优惠券");
            }
            card.addProperty("hasActived", "1");
            return message("领取成功");
        });
    }

    /** A copy of the rent home with the user's rentals offered for a live (broadcast_house.my_house), each with its rental. */
    static JsonObject withMyLiveHouses(ApiServer s, JsonObject home, String uid) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : filterEq(s.collection("rent_live_houses"), "uid", uid.isEmpty() ? "-" : uid)) {
            mine.add(RentLiveRoutes.withRental(s, e.getAsJsonObject()));
        }
        JsonObject out = home.deepCopy();
        if (mine.size() > 0) {
            JsonObject broadcast = new JsonObject();
            broadcast.add("my_house", mine);
            broadcast.addProperty("has_more", mine.size() > 1 ? "1" : "0");
            out.add("broadcast_house", broadcast);
        }
        return out;
    }

    /** A brand of rental apartments (azn_brands, by c_id of the request's city) with the given list and its size, else the error form. */
    private static JsonObject aznBrand(ApiServer s, ApiServer.Request r, JsonArray list) {
        JsonArray brand = Routes.filter(filterEq(s.collection("azn_brands"), "c_id", r.get("c_id", "")), r, "city");
        if (brand.size() == 0) {
            return error("公寓不存在");
        }
        JsonObject d = brand.get(0).getAsJsonObject().deepCopy();
        d.addProperty("total", list.size());
        d.add("data", list);
        return ok(d, list.size());
    }

    /** The rentals of listings.json of the city that pass, as the home's RentHomeRent (BaseRentRootList, 20 a page). */
    private static JsonObject homeRents(ApiServer s, ApiServer.Request r, java.util.function.Predicate<JsonObject> keep) {
        JsonArray all = new JsonArray();
        for (JsonElement e : Routes.filter(s.collection("rent"), r, "city")) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o)) {
                all.add(RentPublishRoutes.homeRent(s, o));
            }
        }
        return RentPublishRoutes.rentList(all, r.getInt("page", 1), 20);
    }

    private static JsonObject liveHouse(ApiServer s, String uid, String hId) {
        for (JsonElement e : filterEq(s.collection("rent_live_houses"), "uid", uid)) {
            if (e.getAsJsonObject().get("h_id").getAsString().equals(hId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ownPost(ApiServer s, String uid, String houseId) {
        for (JsonElement e : filterEq(s.collection("rent_shares"), "house_id", houseId)) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject likePlaces(ApiServer s, ApiServer.Request r, String collection, String nameField, String idField) {
        JsonArray found = new JsonArray();
        String word = r.get("blockname", "");
        for (JsonElement e : Routes.filter(s.collection(collection), r, "city")) {
            JsonObject o = e.getAsJsonObject();
            if (!word.isEmpty() && o.get(nameField).getAsString().contains(word)) {
                JsonObject item = new JsonObject();
                item.add(idField, o.get(idField));
                item.add("blockname", o.get(nameField));
                item.add("compose_name", o.get(nameField));
                item.add("area", o.get("area"));
                found.add(item);
            }
        }
        return ok(found, found.size());
    }

    private static void collect(ApiServer s, ApiServer.Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("h_id", r.get("h_id", ""));
        c.addProperty("hid_rid", r.get("h_id", "") + "_" + r.get("r_id", "0"));
        s.collection("azn_collections").add(c);
    }

    private static void uncollect(ApiServer s, String hidRid) {
        JsonArray all = s.collection("azn_collections");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("hid_rid").getAsString().equals(hidRid)) {
                all.remove(i);
            }
        }
    }

    /** The apartment service's answer to a write: result 1, an empty list and the message. */
    private static JsonObject message(String msg) {
        JsonObject answer = ok(new JsonArray(), 1);
        answer.addProperty("msg", msg);
        return answer;
    }
}
