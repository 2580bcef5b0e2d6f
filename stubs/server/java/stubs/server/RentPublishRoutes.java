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
        s.route("/get-index-new", r -> ok(RentRoutes.withMyLiveHouses(s, forCity(s.collection("rent_index"), r), r.get("uid", "")), 1));
        // NewRentUrlService.checkAllowance (RentAllowanceCheck): whether the city's allowance
        // campaign runs today (is_start), whether the user "uid" (by the phone of users.json) has
        // claimed it (is_received) and how many have (receivedNum).
        s.route("/check-allowance", r -> {
            JsonObject check = new JsonObject();
            check.addProperty("is_start", running(s.collection("rent_allowances"), r) != null ? "1" : "0");
            String phone = "";
            for (JsonElement u : HomeRoutes.filterEq(s.collection("users"), "passport_uid", r.get("uid", ""))) {
                phone = u.getAsJsonObject().get("passport_phone").getAsString();
            }
            JsonArray claims = HomeRoutes.filterEq(s.collection("rent_allowance_claims"), "city", r.get("city", "nj"));
            check.addProperty("is_received", HomeRoutes.filterEq(claims, "mobile", phone).size() > 0 ? 1 : 0);
            check.addProperty("receivedNum", String.valueOf(claims.size()));
            return ok(check, 1);
        });
        // NewRentUrlService.getAllowance (RentAllowance): the phone "mobile" claims the running
        // campaign's allowance, once.
        s.route("/get-allowance", r -> {
            if (running(s.collection("rent_allowances"), r) == null) {
                return error("活动未开始或已结束");
            }
            JsonArray claims = HomeRoutes.filterEq(s.collection("rent_allowance_claims"), "city", r.get("city", "nj"));
            JsonObject result = new JsonObject();
            result.addProperty("receive_status", 1);
            if (HomeRoutes.filterEq(claims, "mobile", r.get("mobile", "")).size() > 0) {
                result.addProperty("msg", "您已领取过租房补贴");
                return ok(result, 1);
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("city", r.get("city", "nj"));
            claim.addProperty("mobile", r.get("mobile", ""));
            s.collection("rent_allowance_claims").add(claim);
            result.addProperty("msg", "领取成功，您是第" + (claims.size() + 1) + "位领取者");
            return ok(result, 1);
        });
        // NewRentUrlService.getValidDate (HelpInfo): the city's coupon-help page, shown (is_show 1)
        // only on the days it runs.
        s.route("/get-valid-date", r -> {
            JsonObject help = running(s.collection("rent_help_coupons"), r);
            JsonObject info = help == null ? new JsonObject() : help.deepCopy();
            info.addProperty("is_show", help == null ? "0" : "1");
            return ok(info, 1);
        });
        // The home's recommended rentals of the city, newest first, paged (BaseRentRootList<RentHomeRecommend>).
        s.route("/get-recommend", r -> {
            JsonArray all = new JsonArray();
            String city = r.get("city", "nj");
            for (JsonElement e : s.collection("rent")) {
                JsonObject o = e.getAsJsonObject();
                if (city.equals(o.get("city").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("houseType", 1);
                    item.add("zufang", homeRent(s, o));
                    all.add(item);
                }
            }
            return rentList(all, r.getInt("page", 1), 10);
        });
        // AznUrlService.getRentApartmentList: the city's worker apartments, of the brands "c_ids"
        // (comma-separated) when given, with all_rent in the "rent" range ("min,max" of the
        // rental ranges) when given, in the district "area_id", on the metro line "sl_id" and at
        // one of the stations "ss_id" (comma-separated) when given, with a layout whose l_acreage
        // is in the "acreage" range ("min,max") when given, paged by page/perpage
        // (BaseRoot<RentApartmentModel>).
        s.route("/5c00ab56b98db", r -> {
            String city = r.get("city", "nj");
            java.util.List<String> brands = java.util.Arrays.asList(r.get("c_ids", "").split(","));
            String[] rent = r.get("rent", "").split(",");
            String[] acreage = r.get("acreage", "").split(",");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.collection("rent_apartments")) {
                JsonObject o = e.getAsJsonObject();
                int allRent = o.get("all_rent").getAsInt();
                boolean placed = true;
                for (String f : new String[] {"area_id", "sl_id", "ss_id"}) {
                    placed &= r.get(f, "").isEmpty() || java.util.Arrays.asList(r.get(f, "").split(",")).contains(o.has(f) ? o.get(f).getAsString() : "");
                }
                boolean sized = acreage.length < 2;
                for (JsonElement l : HomeRoutes.filterEq(s.collection("rent_apartment_layouts"), "a_id", o.get("id").getAsString())) {
                    int a = l.getAsJsonObject().get("l_acreage").getAsInt();
                    sized = sized || a >= Integer.parseInt(acreage[0]) && a < Integer.parseInt(acreage[1]);
                }
                if (city.equals(o.get("city").getAsString()) && (brands.contains("") || brands.contains(o.get("c_id").getAsString()))
                        && (rent.length < 2 || (allRent >= Integer.parseInt(rent[0]) && allRent < Integer.parseInt(rent[1]))) && placed && sized) {
                    found.add(o);
                }
            }
            JsonObject model = new JsonObject();
            model.add("data", page(found, r.getInt("page", 1), r.getInt("perpage", 20)));
            return ok(model, found.size());
        });
        // NewRentTFUrlService.getRentNotify: the city's app notice under "key" (rent_notices), else the error form.
        s.route("/get-app-notify", r -> {
            for (JsonElement e : s.collection("rent_notices")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("key").getAsString().equals(r.get("key", "")) && o.get("city").getAsString().equals(r.get("city", "nj"))) {
                    return ok(o.get("notice"), 1);
                }
            }
            return error("no notice for key " + r.get("key", ""));
        });
        // The office rentals home of the city (OfficeHomeBean): totals, average price, star buildings.
        s.route("/office-index", r -> ok(forCity(s.collection("rent_office_index"), r), 1));
        // NewRentUrlService.getOfficeDetail (api/tf-app/get-rent-detail): one office listing of
        // listings.json ("rid", infotype 3) as OfficeDetailBean, else the error form; its block only
        // when it names one, its owner's profile only when the owner has an account (IM_info).
        s.route("/get-rent-detail", r -> {
            for (JsonElement e : s.collection("rent")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(r.get("rid", "")) && "3".equals(o.get("infotype").getAsString())) {
                    JsonObject d = new JsonObject();
                    for (String f : new String[] {"id", "district", "blockshowname", "label", "office_type", "buildarea", "price_month",
                        "price_day", "fitment", "infotype", "pic", "IM_info"}) {
                        if (o.has(f)) {
                            d.add(f, o.get(f));
                        }
                    }
                    d.add("address", o.get("title"));
                    d.add("streetName", o.get("streetname"));
                    d.add("priceUnit_month", o.get("priceunit_month"));
                    d.add("priceUnit_day", o.get("priceunit_day"));
                    d.addProperty("floor_ch", o.get("floor").getAsString() + "/" + o.get("totalfloor").getAsString() + "层");
                    d.addProperty("payment", "押一付三");
                    d.addProperty("contactor", "个人房东");
                    d.addProperty("infofrom", "1");
                    JsonObject block = new JsonObject();
                    block.add("blockname", o.get("blockname"));
                    block.addProperty("address", o.get("district").getAsString() + o.get("streetname").getAsString());
                    if (!o.get("blockname").getAsString().isEmpty()) {
                        d.add("blockInfo", block);
                    }
                    JsonObject user = new JsonObject();
                    user.addProperty("smallphoto", "http://img.estate.example/u/owner.jpg");
                    user.addProperty("starlevel", "0");
                    user.addProperty("is_certification", "0");
                    if (o.has("IM_info")) {
                        d.add("userInfo", user);
                    }
                    JsonArray pics = new JsonArray();
                    pics.add(o.get("pic"));
                    d.add("houseImagesForDetail", pics);
                    return ok(d, 1);
                }
            }
            return error("no office listing " + r.get("rid", ""));
        });
        // The filter options of the office building and shared-office lists of the city (OfficeBuildingConfig).
        s.route("/get-office-search-config", r -> ok(forCity(s.collection("rent_office_search_config"), r), 1));
        // The city's office buildings (BuildingDetailBean) and shared offices (UnionOfficeDetailBean),
        // of the district, keyword, metro line ("railway"), type ("office_type") and price range
        // ("price", "a-b") given, newest first or, "order" price, the cheapest first, paged by
        // curPage/pageSize (BaseRootList).
        s.route("/get-office-list", r -> officePlaces(s, s.collection("rent_buildings"), "blockname", r));
        // NewRentUrlService.getBuildingDetail: the office building "office_id" (BuildingInfo) with the
        // office rentals of its block as rent_list (HouseInfo), else the error form.
        s.route("/get-office-detail", r -> {
            for (JsonElement e : s.collection("rent_buildings")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("office_id").getAsString().equals(r.get("office_id", ""))) {
                    JsonObject d = b.deepCopy();
                    JsonArray rents = new JsonArray();
                    for (JsonElement x : s.collection("rent")) {
                        JsonObject o = x.getAsJsonObject();
                        if ("3".equals(o.get("infotype").getAsString()) && b.get("city").equals(o.get("city"))
                                && b.get("blockname").getAsString().startsWith(o.get("blockshowname").getAsString())) {
                            JsonObject h = new JsonObject();
                            h.add("id", o.get("id"));
                            h.add("pic1", o.get("pic"));
                            h.add("address", o.get("title"));
                            h.add("price_day", o.get("price_day"));
                            h.add("price_unit", o.get("priceunit_day"));
                            h.add("type_arr", o.get("label"));
                            rents.add(h);
                        }
                    }
                    d.add("rent_list", rents);
                    return ok(d, 1);
                }
            }
            return error("no office building " + r.get("office_id", ""));
        });
        s.route("/get-union-list", r -> officePlaces(s, s.collection("rent_unions"), "compose_name", r));
        // The roommate options of the city (LookRoommatePublishConfig).
        s.route("/get-rent-share-config", r -> ok(forCity(s.collection("rent_share_config"), r), 1));
        // Roommate posts of the city (LookRoommateHouseInfo), of the district, share type, price
        // range, roommate's sex (its name in checkin_sex_map), poster's sex and features (their names
        // in special_tag_map) given, newest first, paged by curPage/pageSize; is_collect for "uid".
        s.route("/rent-share-list", r -> {
            String city = r.get("city", "nj");
            String district = r.get("district", "");
            String shareType = r.get("shareType", "");
            JsonObject config = forCity(s.collection("rent_share_config"), r);
            String sex = r.get("roommate_sex", "");
            String sexName = PublishListRoutes.name(config.getAsJsonArray("checkin_sex_map"), "tagId", "tagName", sex);
            String publishSex = r.get("publish_sex", "");
            java.util.List<JsonElement> specials = new java.util.ArrayList<>();
            for (String id : r.get("special_tag", "").split(",")) {
                if (!id.isEmpty()) {
                    specials.add(text(PublishListRoutes.name(config.getAsJsonArray("special_tag_map"), "tagId", "tagName", id)));
                }
            }
            String[] price = r.get("price", "0-0").split("-");
            double low = Double.parseDouble(price[0]);
            double high = price.length > 1 ? Double.parseDouble(price[1]) : 0;
            JsonArray found = new JsonArray();
            for (JsonObject o : newestShares(s)) {
                double p = o.get("price").getAsDouble();
                if (city.equals(o.get("city").getAsString()) && (district.isEmpty() || district.equals(o.get("dist_id").getAsString()))
                        && (shareType.isEmpty() || shareType.equals(o.get("share_type").getAsString()))
                        && p >= low && (high <= 0 || p < high)
                        && (sex.isEmpty() || sexName.equals(o.get("sex_condition").getAsString()))
                        && (publishSex.isEmpty() || o.has("publish_sex") && publishSex.equals(o.get("publish_sex").getAsString()))
                        && specials.stream().allMatch(t -> o.has("special_icons") && o.getAsJsonArray("special_icons").contains(t))) {
                    JsonObject item = o.deepCopy();
                    item.addProperty("is_collect", collected(s, r.get("uid", ""), o) ? "1" : "0");
                    found.add(item);
                }
            }
            return ok(page(found, r.getInt("curPage", 1), r.getInt("pageSize", 20)), found.size());
        });
        // One roommate post (LookRoommateDetail), else the error form; a view by "uid" is counted
        // and kept in the viewer's history.
        s.route("/rent-share-detail", r -> {
            JsonObject o = share(s, r.get("house_id", ""));
            if (o == null) {
                return error("no house " + r.get("house_id", ""));
            }
            o.addProperty("view_num", String.valueOf(o.get("view_num").getAsInt() + 1));
            String uid = r.get("uid", "");
            if (!uid.isEmpty()) {
                JsonObject view = new JsonObject();
                view.addProperty("uid", uid);
                view.addProperty("house_id", o.get("house_id").getAsString());
                s.collection("rent_share_views").add(view);
            }
            JsonObject detail = o.deepCopy();
            detail.addProperty("is_collect", collected(s, uid, o));
            return ok(detail, 1);
        });
        // My roommate posts, the posts I viewed (latest first) and those I collected (MyLRPublish), by "uid".
        s.route("/my-rent-share", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject o : newestShares(s)) {
                if (o.get("uid").getAsString().equals(r.get("uid", ""))) {
                    mine.add(o);
                }
            }
            return ok(mine, mine.size());
        });
        s.route("/my-view-house", r -> sharesOf(s, s.collection("rent_share_views"), r.get("uid", "")));
        s.route("/my-collect-house", r -> sharesOf(s, s.collection("rent_share_collects"), r.get("uid", "")));
        // Commute search (getCommuteList, RentHomeRecommend): the city's home rentals whose community
        // lies within "duration" minutes of (lat, lng) at the speed of the "transit" way and that pass
        // the picks (picked), nearest first or by rent ("order_by" 1 up, 2 down), paged by
        // curPage/pageSize; each with its commute time ("traffic") and its community's place
        // (b_map_y, b_map_x), where the row's route starts.
        s.route("/tong-qin-list", r -> {
            JsonObject way = null;
            for (JsonElement e : s.collection("rent_commute")) {
                way = e.getAsJsonObject().get("transit").getAsString().equals(r.get("transit", "3")) ? e.getAsJsonObject() : way;
            }
            if (way == null) {
                return error("bad transit " + r.get("transit", ""));
            }
            double lat = Double.parseDouble(r.get("lat", "0"));
            double lng = Double.parseDouble(r.get("lng", "0"));
            double kmh = way.get("km_per_hour").getAsDouble();
            JsonObject config = forCity(s.collection("rent_config"), r).getAsJsonObject("zufang_config");
            java.util.TreeMap<Double, JsonObject> found = new java.util.TreeMap<>();
            for (JsonElement e : s.collection("rent")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject at = null;
                for (JsonElement c : s.collection("rent_block_coords")) {
                    at = c.getAsJsonObject().get("blockname").equals(o.get("blockname")) ? c.getAsJsonObject() : at;
                }
                if (at == null || !r.get("city", "nj").equals(o.get("city").getAsString()) || !"1".equals(o.get("infotype").getAsString())) {
                    continue;
                }
                double km = distanceKm(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
                long minutes = Math.round(km / kmh * 60);
                if (minutes <= r.getInt("duration", 30) && picked(config, o, r)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("houseType", 1);
                    JsonObject rent = homeRent(s, o);
                    rent.addProperty("traffic", way.get("name").getAsString() + minutes + "分钟");
                    rent.add("b_map_x", at.get("lng"));
                    rent.add("b_map_y", at.get("lat"));
                    item.add("zufang", rent);
                    double price = o.get("price").getAsDouble();
                    double key = "1".equals(r.get("order_by", "")) ? price : "2".equals(r.get("order_by", "")) ? -price : km;
                    found.put(key + found.size() * 1e-9, item);
                }
            }
            JsonArray out = new JsonArray();
            found.values().forEach(out::add);
            return ok(page(out, r.getInt("curPage", 1), r.getInt("pageSize", 20)), out.size());
        });
        // NewRentUrlService.getRentHomeNearList (BaseRentRootList<RentHomeRecommend>): the city's
        // rentals whose community (rent_block_coords) lies within 5 km of (map_y, map_x), nearest
        // first, each with its distance, 10 a page.
        s.route("/get-nearhouse", r -> {
            double lat = Double.parseDouble(r.get("map_y", "0"));
            double lng = Double.parseDouble(r.get("map_x", "0"));
            java.util.TreeMap<Double, JsonObject> found = new java.util.TreeMap<>();
            for (JsonElement e : HomeRoutes.filterEq(s.collection("rent"), "city", r.get("city", "nj"))) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement c : HomeRoutes.filterEq(s.collection("rent_block_coords"), "blockname", o.get("blockname").getAsString())) {
                    double km = distanceKm(lat, lng, c.getAsJsonObject().get("lat").getAsDouble(), c.getAsJsonObject().get("lng").getAsDouble());
                    if (km <= 5) {
                        JsonObject item = new JsonObject();
                        item.addProperty("houseType", 1);
                        JsonObject rent = homeRent(s, o);
                        rent.addProperty("distance", String.format("%.1fkm", km));
                        item.add("zufang", rent);
                        found.put(km + found.size() * 1e-9, item);
                    }
                }
            }
            JsonArray out = new JsonArray();
            found.values().forEach(out::add);
            return rentList(out, r.getInt("page", 1), 10);
        });
        // AznUrlService.getPersonHouseAd (List<AznAdModel>): the city's live rental-list ads of
        // the list's "advert_type".
        s.route("/5b67f002726f2", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : Routes.filter(s.collection("rent_list_ads"), r, "city", "advert_type")) {
                if (e.getAsJsonObject().get("advert_status").getAsInt() == 1) {
                    ads.add(e);
                }
            }
            return ok(ads, ads.size());
        });
        // NewRentTFUrlService.getUserVerify: the real-name state (UserBean) of the caller ("uid" of
        // the client header); a user without a record is not verified; no caller, the error form.
        s.route("/get-user-certificate-info-by-tf-id", r -> {
            String uid = r.get("uid", "");
            if (uid.isEmpty()) {
                return error("not logged in");
            }
            for (JsonElement e : s.collection("user_certificates")) {
                if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                    return ok(e, 1);
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("uid", uid);
            none.addProperty("passport_certificate_status", 0);
            return ok(none, 1);
        });
        // BaseUrlService.getToken (TokenInterceptor): the signed-call token (VerifyBooking) of the user "user_id".
        s.route("newrent.getuser", r -> {
            String uid = r.get("user_id", "");
            if (uid.isEmpty()) {
                return error("user_id is required");
            }
            JsonObject token = new JsonObject();
            token.addProperty("esf_auth_token", "esf-" + Integer.toHexString(("esf" + uid).hashCode()));
            token.addProperty("accid", "tf" + uid);
            return ok(token, 1);
        });
        // NewRentTFUrlService.getQuestions: the publish help questions and answers (PublishQuestionModel).
        s.route("/questions-config", r -> {
            JsonObject model = new JsonObject();
            model.add("content", s.collection("publish_questions"));
            return ok(model, 1);
        });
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
        // AznUrlService.seekHousePublish (ReleaseRentalSucessBean): a rent-want request of the new
        // form, kept with a new id when its districts, house type and phone are given.
        s.route("/59914901cd622", r -> {
            for (String f : new String[] {"dinstrict", "rent_housetype", "phone"}) {
                if (r.get(f, "").isEmpty()) {
                    return error(f + " is required");
                }
            }
            JsonObject want = new JsonObject();
            r.params.forEach(want::addProperty);
            want.addProperty("r_id", String.valueOf(s.collection("rent_want_posts").size() + 1));
            s.collection("rent_want_posts").add(want);
            JsonArray kept = new JsonArray();
            kept.add(want);
            JsonObject done = ok(kept, 1);
            done.addProperty("msg", "发布成功");
            return done;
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
        // SecondSellUrlService.check400 (Status400): the forms' virtual number box, unavailable (2)
        // where the city's switch is off, else not yet on (0); card_status 1 for a certified caller.
        s.route("/get-phone-is-bind", r -> {
            JsonObject status = new JsonObject();
            status.addProperty("phone_status", forCity(s.collection("sell_publish_config"), r).get("virtual_phone_switch").getAsBoolean() ? 0 : 2);
            boolean certified = false;
            for (JsonElement e : HomeRoutes.filterEq(s.collection("user_certificates"), "uid", r.get("uid", ""))) {
                certified = e.getAsJsonObject().get("passport_certificate_status").getAsInt() == 1;
            }
            status.addProperty("card_status", certified ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("status", status);
            return ok(data, 1);
        });
        // A new sell listing (NewRentTFUrlService.sellPublish, the PublishForm fields): kept with a
        // new id when its type, community, price, area and phone are given (PublishHouse).
        s.route("/sell-publish", r -> listing(s, r, "sell_posts", 8000));
        // A new rent listing of the property-type forms (SecondSellUrlService.publish, method
        // saveRentHouse): kept as the sell listings are (PublishHouse).
        s.route("saveRentHouse", r -> listing(s, r, "rent_offers", 7000));
        // SecondSellUrlService.getPublishDetail and SecondUrlService.publishGetSellOffer
        // ("getSellInfo", PublishInfo): the caller's ("telno") sell listing "id", as the other
        // listings of mine are read back for editing (PublishListRoutes.info).
        s.route("getSellInfo", r -> PublishListRoutes.info(s, r, PublishListRoutes.SELL));
        // SecondUpUrlService.getOrderType: the refresh/promotion packages (BuyRefreshBean) of the
        // listing table "tbl" whose package type is one of "package_type" (comma-separated); the
        // Nanjing sell list (/sell-package-list, PublishListRoutes) shares it.
        s.route("getPackAgeList", r -> packages(s, r));
        // SecondUpUrlService.produceOrder: an order for a package and a listing ("rowid") of the
        // caller ("telno"), kept unpaid at the package's own price; answers the WeChat prepay
        // fields (WXResultBean) and the order ids (data_show).
        s.route("payorder", r -> {
            JsonObject pack = null;
            for (JsonElement e : s.collection("refresh_packages")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.get("package_id", ""))) {
                    pack = e.getAsJsonObject();
                }
            }
            if (pack == null || r.get("telno", "").isEmpty() || r.get("rowid", "").isEmpty()) {
                return error(pack == null ? "no package " + r.get("package_id", "") : "telno and rowid are required");
            }
            JsonObject order = new JsonObject();
            String id = String.valueOf(600 + s.collection("refresh_orders").size() + 1);
            order.addProperty("order_id", id);
            for (String f : new String[] {"telno", "rowid", "package_id", "tbl"}) {
                order.addProperty(f, r.get(f, ""));
            }
            order.add("price", pack.getAsJsonObject("package_desc").get("price"));
            order.addProperty("status", "unpaid");
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            s.collection("refresh_orders").add(order);
            JsonObject pay = wxPay(new JsonObject(), id);
            JsonObject show = new JsonObject();
            show.addProperty("order_id", id);
            show.addProperty("transaction_id", "t" + id);
            JsonObject root = ok(pay, 1);
            root.add("data_show", show);
            return root;
        });
        // SecondUpUrlService.getInvoice: how many invoices were asked for the caller's order
        // (InvoiceBean num); an order of another caller or none, the error form.
        s.route("getInvoice", r -> {
            for (JsonElement e : s.collection("refresh_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("order_id").getAsString().equals(r.get("order_id", "")) && o.get("telno").getAsString().equals(r.get("telno", ""))) {
                    JsonObject invoice = new JsonObject();
                    invoice.addProperty("num", o.has("invoices") ? o.get("invoices").getAsInt() : 0);
                    return ok(invoice, 1);
                }
            }
            return error("no order " + r.get("order_id", ""));
        });
        // My rent listings (SecondUpUrlService.getMyPublishList "getRentHouseList"): those of the
        // phone "telno", of both rent forms and on file, as the other lists of mine (PublishListRoutes.mine).
        s.route("getRentHouseList", r -> PublishListRoutes.mine(s, r, PublishListRoutes.RENT));
    }

    /** The refresh/promotion packages of the listing table "tbl" whose type is one of "package_type". */
    static JsonObject packages(ApiServer s, ApiServer.Request r) {
        java.util.List<String> types = java.util.Arrays.asList(r.get("package_type", "").split(","));
        JsonArray found = new JsonArray();
        for (JsonElement e : s.collection("refresh_packages")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("tbl").getAsString().equals(r.get("tbl", "")) && types.contains(o.get("package_type").getAsString())) {
                found.add(o);
            }
        }
        return ok(found, found.size());
    }

    private static JsonObject officePlaces(ApiServer s, JsonArray all, String nameField, ApiServer.Request r) {
        String city = r.get("city", "nj");
        String district = r.get("district", "");
        String keyword = r.get("keyword", "");
        String[] price = r.get("price", "0-0").split("-");
        double low = Double.parseDouble(price[0]);
        double high = price.length > 1 ? Double.parseDouble(price[1]) : 0;
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : Routes.filter(all, r, "office_type")) {
            JsonObject o = e.getAsJsonObject();
            double p = o.get("price").getAsDouble();
            if (city.equals(o.get("city").getAsString()) && (district.isEmpty() || district.equals(o.get("dist_id").getAsString()))
                    && o.get(nameField).getAsString().contains(keyword) && p >= low && (high <= 0 || p < high)
                    && onLine(s, o.get("subway_distance"), r.get("railway", ""))) {
                found.add(o);
            }
        }
        found.sort("price".equals(r.get("order", "")) ? java.util.Comparator.comparingDouble((JsonObject o) -> o.get("price").getAsDouble())
                : java.util.Comparator.comparingLong((JsonObject o) -> o.get("updatetime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return ok(page(out, r.getInt("curPage", 1), r.getInt("pageSize", 20)), out.size());
    }

    /** Whether the metro text ("距1号线新街口站200米") names the line of id "railway" (metro_lines); any text when none is asked. */
    static boolean onLine(ApiServer s, JsonElement subway, String railway) {
        for (JsonElement line : HomeRoutes.filterEq(s.collection("metro_lines"), "id", railway)) {
            if (subway != null && subway.toString().contains(line.getAsJsonObject().get("name").getAsString())) {
                return true;
            }
        }
        return railway.isEmpty();
    }

    private static java.util.List<JsonObject> newestShares(ApiServer s) {
        java.util.List<JsonObject> all = HomeRoutes.list(s.collection("rent_shares"));
        all.sort(java.util.Comparator.comparingLong((JsonObject o) -> o.get("updatetime").getAsLong()).reversed());
        return all;
    }

    private static JsonObject share(ApiServer s, String houseId) {
        for (JsonElement e : s.collection("rent_shares")) {
            if (houseId.equals(e.getAsJsonObject().get("house_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean collected(ApiServer s, String uid, JsonObject share) {
        for (JsonElement e : s.collection("rent_share_collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && c.get("house_id").equals(share.get("house_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The posts that the records (uid, house_id) of "uid" name, latest record first, each once. */
    private static JsonObject sharesOf(ApiServer s, JsonArray records, String uid) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject rec = records.get(i).getAsJsonObject();
            JsonObject o = share(s, rec.get("house_id").getAsString());
            if (rec.get("uid").getAsString().equals(uid) && o != null && seen.add(rec.get("house_id").getAsString())) {
                out.add(o);
            }
        }
        return ok(out, out.size());
    }

    /** The city's record (with "start" and "end" in seconds) that runs now, else null. */
    private static JsonObject running(JsonArray all, ApiServer.Request r) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : HomeRoutes.filterEq(all, "city", r.get("city", "nj"))) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("start").getAsLong() <= now && now <= o.get("end").getAsLong()) {
                return o;
            }
        }
        return null;
    }

    /**
     * Whether the rental passes the commute list's picks, each a comma-separated list of tag ids of the
     * rent config (none: any): "renttype" and "room_type" (the tags of the rental's names), "room" (its
     * count, 5above for five or more), "origin" (1 a person's, 2 an agent's), "fitment", and all the
     * features "special" (of its "label"); its rent in "price" (a place in the config's price list, whose
     * ranges are ListingRoutes.RENT_PRICES) or from diy_price_start to diy_price_end (15000, the price
     * bar's end, for no bound).
     */
    private static boolean picked(JsonObject config, JsonObject o, ApiServer.Request r) {
        String[] range = r.get("price", "").isEmpty() ? new String[] {r.get("diy_price_start", "0"), r.get("diy_price_end", "0")}
                : ListingRoutes.RENT_PRICES.get(r.getInt("price", 0) - 1).getAsString().split("-");
        double high = Double.parseDouble(range[1]);
        double price = o.get("price").getAsDouble();
        int rooms = o.get("room").getAsInt();
        return among(r.get("renttype", ""), tagId(config, "renttype", o.get("renttype")))
                && among(r.get("room_type", ""), tagId(config, "room_type", o.get("room_type")))
                && among(r.get("room", ""), rooms >= 5 ? "5above" : String.valueOf(rooms))
                && among(r.get("origin", ""), o.has("brokerinfo") ? "2" : "1")
                && among(r.get("fitment", ""), o.get("fitment").getAsString())
                && ListingRoutes.labelled(o, r.get("special", ""))
                && price >= Double.parseDouble(range[0]) && (high == 0 || high >= 15000 || price <= high);
    }

    /** Whether the picked ids (comma-separated) are none or hold the id. */
    private static boolean among(String picked, String id) {
        return picked.isEmpty() || java.util.Arrays.asList(picked.split(",")).contains(id);
    }

    /** The id of the config's tag of the list named so whose name is the given one; "" for none. */
    private static String tagId(JsonObject config, String list, JsonElement name) {
        for (JsonElement t : config.getAsJsonArray(list)) {
            if (t.getAsJsonObject().get("tag_name").equals(name)) {
                return t.getAsJsonObject().get("tag_id").getAsString();
            }
        }
        return "";
    }

    /** The great-circle distance of two points in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A rental of listings.json as the home's RentHomeRent, with its rooms (room; room_title with its halls, "3室2厅"), halls (rentroom), block, street and price unit. */
    static JsonObject homeRent(ApiServer s, JsonObject o) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"id", "price", "priceunit", "district", "blockshowname", "buildarea", "renttype", "payment", "fitment", "infotype", "room"}) {
            if (o.has(f)) {
                out.add(f, o.get(f));
            }
        }
        out.addProperty("address", o.get("title").getAsString());
        out.addProperty("pic1", o.get("pic").getAsString());
        out.add("rentroom", o.get("hall"));
        out.addProperty("room_title", o.get("room").getAsString() + "室" + o.get("hall").getAsString() + "厅");
        out.add("block_name", o.get("blockname"));
        out.add("streetname", street(s, o));
        out.add("priceunit_ch", o.get("priceunit"));
        return out;
    }

    /** The rental's street: its own (an office's), else its block's (blocks of block-communities.json, by city and name). */
    static JsonElement street(ApiServer s, JsonObject o) {
        if (o.has("streetname")) {
            return o.get("streetname");
        }
        for (JsonElement b : HomeRoutes.filterEq(s.collection("blocks"), "blockname", o.get("blockname").getAsString())) {
            if (b.getAsJsonObject().get("city").equals(o.get("city"))) {
                return b.getAsJsonObject().get("streetname");
            }
        }
        return null;
    }

    /** The BaseRentRootList envelope: page "page" of "size" records and the page count. */
    static JsonObject rentList(JsonArray all, int page, int size) {
        JsonObject root = ok(page(all, page, size), all.size());
        root.addProperty("pages", (all.size() + size - 1) / size);
        return root;
    }

    /** A posted listing, kept in the collection with a new id when its type, community, price, area and phone are given. */
    private static JsonObject listing(ApiServer s, ApiServer.Request r, String collection, int firstId) {
        return posted(s, r, collection, firstId, "infotype", "blockname", "price", "buildarea", "telno");
    }

    /** A posted record, kept in the collection with a new id when each of the required fields is given. */
    static JsonObject posted(ApiServer s, ApiServer.Request r, String collection, int firstId, String... required) {
        for (String f : required) {
            if (r.get(f, "").isEmpty()) {
                return error(f + " is required");
            }
        }
        JsonObject post = new JsonObject();
        r.params.forEach(post::addProperty);
        post.addProperty("id", String.valueOf(firstId + s.collection(collection).size() + 1));
        s.collection(collection).add(post);
        return ok(post, 1);
    }

    /** The WeChat pay request (PayReq's fields) of the order id, added to pay. */
    static JsonObject wxPay(JsonObject pay, String id) {
        pay.addProperty("appid", "wx-stand-in");
        pay.addProperty("partnerid", "1900000000");
        pay.addProperty("prepayid", "wx" + id);
        pay.addProperty("package1", "Sign=WXPay");
        pay.addProperty("noncestr", "n" + id);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", Integer.toHexString(("wx" + id).hashCode()));
        return pay;
    }
}
