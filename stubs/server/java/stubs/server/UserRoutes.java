package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the user centre, the main tabs, pay and log-out,
 * computed from the data set (user-*.json and the houses, listings, blocks, shops, news and users
 * they name) and what the app posts.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.getUserSubList (BaseRoot<List<House>>): the houses whose news the phone
        // subscribed to through newhouse.sms (house_sms_subs), paged.
        s.route("newhouse.userSmsHouse", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("house_sms_subs"), "phone", r.get("phone", "-"))) {
                JsonObject h = HomeRoutes.house(s, e.getAsJsonObject().get("house").getAsString().split("/")[0]);
                if (h != null) {
                    out.add(HomeRoutes.houseView(h));
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
        registerFavourites(s);
        registerCentre(s);
        registerOrdersAndVerification(s);
        registerAccount(s);
        registerTabs(s);
        registerPay(s);
        registerEventsAndLookups(s);
        registerPrizes(s);
    }

    /**
     * The lucky bag (fudaiApi) and the VR red packets: a prize of the city's stock (user_prizes) is
     * drawn once per phone and activity, kept in prize_winners; the lucky bag's prize is then
     * received once.
     */
    private static void registerPrizes(ApiServer s) {
        // BaseUrlService.getFudaiPrizeInfo (FudaiPrizeInfo): a lucky-bag prize for the phone.
        s.route("user.fudaiApi/getprize", r -> {
            JsonObject won = draw(s, "fudai", r.get("city", "nj"), r.get("phone", ""));
            return won == null ? error("福袋已抢完") : ok(won, 1);
        });
        // BaseUrlService.getFudaiPrize: receives the prize that the winner (winnerid) drew.
        s.route("user.fudaiApi/receiveprize", r -> {
            JsonArray found = filterEq(s.collection("prize_winners"), "p_winnerid", r.get("winnerid", "-"));
            if (found.size() == 0 || !found.get(0).getAsJsonObject().get("p_id").getAsString().equals(r.get("prizeid", ""))) {
                return error("奖品不存在");
            }
            JsonObject winner = found.get(0).getAsJsonObject();
            if (winner.has("received")) {
                return error("奖品已领取");
            }
            winner.addProperty("received", true);
            return ok(new JsonObject(), 1);
        });
        // BaseUrlService.openVrRedPacket / openEsfVrRedPacket (KoulingPrizeInfo): a VR red packet of
        // the new-house (hdid) or second-hand (aid) activity for the phone.
        s.route("user.vrApi/getprize", r -> vrPacket(s, "vr", r.get("hdid", ""), r));
        s.route("esfvr.getprize", r -> vrPacket(s, "esfvr", r.get("aid", ""), r));
    }

    private static JsonObject vrPacket(ApiServer s, String kind, String activity, ApiServer.Request r) {
        JsonObject won = draw(s, kind + activity, r.get("city", "nj"), r.get("phone", ""));
        if (won == null) {
            return error("红包已抢完");
        }
        JsonObject info = new JsonObject();
        info.add("prize", won);
        info.addProperty("succTip", "恭喜获得" + won.get("p_name").getAsString());
        return ok(info, 1);
    }

    /** The prize that the phone drew in the activity, else the next in stock (null when none is left). */
    private static JsonObject draw(ApiServer s, String activity, String city, String phone) {
        if (phone.isEmpty()) {
            return null;
        }
        JsonArray winners = s.collection("prize_winners");
        for (JsonObject w : HomeRoutes.list(filterEq(winners, "activity", activity))) {
            if (w.get("phone").getAsString().equals(phone)) {
                return w;
            }
        }
        for (JsonObject prize : HomeRoutes.list(filterEq(s.collection("user_prizes"), "city", city))) {
            if (activity.startsWith(prize.get("kind").getAsString()) && prize.get("p_used").getAsInt() < prize.get("p_num").getAsInt()) {
                prize.addProperty("p_used", String.valueOf(prize.get("p_used").getAsInt() + 1));
                JsonObject w = prize.deepCopy();
                w.addProperty("activity", activity);
                w.addProperty("phone", phone);
                w.addProperty("p_winnerid", String.valueOf(9000 + winners.size() + 1));
                winners.add(w);
                return w;
            }
        }
        return null;
    }

    /** My event records' tabs, the push alias, the one-key log-in's phone and the block and school name lookups. */
    private static void registerEventsAndLookups(ApiServer s) {
        // BaseUrlService.getMySignListNew (a bare List<Event>): the decoration bookings
        // (decorate_orders) made with the phone, as events named after their case's house; the
        // events of other types that the phone signed up to.
        s.route("user.getMySignList", r -> {
            JsonArray out = new JsonArray();
            if (!"decoration".equals(r.get("type", ""))) {
                return NewHouseRoutes.signedEvents(s, r);
            } else {
                for (JsonElement e : filterEq(s.collection("decorate_orders"), "tel", r.get("phone", "-"))) {
                    JsonObject c = filterEq(s.collection("decorate_cases"), "case_id", e.getAsJsonObject().get("case_id").getAsString()).get(0).getAsJsonObject();
                    JsonObject event = new JsonObject();
                    event.add("e_id", c.get("case_id"));
                    event.addProperty("e_title", c.get("house_name").getAsString() + " " + c.get("design_style_name").getAsString() + "装修预约");
                    event.add("e_pic", c.get("cover"));
                    event.addProperty("e_type", "decoration");
                    out.add(event);
                }
            }
            return page(out, r.getInt("page", 1), 10);
        });
        // AznUrlService.requestMyCouponList (BaseRoot<List<MyCouponModel>>): the apartment coupons
        // (user_coupons' azn) of the user whose CAS session (header CAS 1) the cookie names, paged
        // by page/per_page.
        s.route("/api/58d271b4aafb9", r -> {
            JsonArray session = filterEq(s.collection("cas_sessions"), "ticket", r.get("CASTGC", "-"));
            if (session.size() == 0) {
                return error("请先登录");
            }
            JsonArray out = new JsonArray();
            String phone = phoneOf(s, session.get(0).getAsJsonObject().get("passport_uid").getAsString());
            for (JsonElement e : filterEq(s.collection("user_coupons"), "phone", phone)) {
                if (e.getAsJsonObject().has("azn")) {
                    out.add(e.getAsJsonObject().get("azn"));
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("per_page", 10)), out.size());
        });
        // TaofanghuiUrlProtectedService.getMyYaodanghuiListNew (ResultData<TaoFangHui>): the
        // Taofanghui events that userId joined (tfh_joins), paged by page/pageSize.
        s.route("service:ExchangeCurrentUserList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("tfh_joins"), "userId", r.get("userId", "-"))) {
                out.addAll(filterEq(s.collection("uinz_tfh"), "id", e.getAsJsonObject().get("tfh_id").getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("list", page(out, r.getInt("page", 1), r.getInt("pageSize", 10)));
            data.addProperty("total", String.valueOf(out.size()));
            return ok(data, out.size());
        });
        // PushUpdateUrlService.updateUserInfo: the device's push registration under the user's
        // alias, kept in push_users (one per alias).
        s.route("service:UpdateMobileUser", r -> {
            if (r.get("alias", "").isEmpty()) {
                return error("alias is required");
            }
            filterEq(s.collection("push_users"), "alias", r.get("alias", "")).forEach(s.collection("push_users")::remove);
            JsonObject user = new JsonObject();
            for (String f : new String[] {"alias", "registrationId", "last_visit"}) {
                user.addProperty(f, r.get(f, ""));
            }
            s.collection("push_users").add(user);
            return ok(ApiServer.text(r.get("alias", "")), 1);
        });
        // BaseUrlService.getPhoneByFlashToken (ShanyanPhone): the one-key log-in's stand-in never
        // issues a token, so none is known.
        s.route("usercenter.getPhoneByFlashToken", r -> error("一键登录不可用，请使用验证码登录"));
        // XQDTUrlService.getBlockSearchList / getSchoolSearchList: the city's blocks or schools whose
        // name holds the keywords.
        s.route("getConnectBlockNameList", r -> named(filterEq(s.collection("blocks"), "city", r.get("city", "nj")), "blockname", r.get("keywords", "")));
        s.route("getConnectSchoolNameList", r -> named(filterEq(s.collection("uinz_schools"), "city", r.get("city", "nj")), "schoolname", r.get("keywords", "")));
        // AznUrlService.searchBlockByKeyword (TotalData1<SearchResultModel>): the city's apartment
        // blocks (core_azn_houses' xiaoqu_name) holding the keyword, one each with its count.
        s.route("/api/58d0ef4e0a067", r -> {
            java.util.Map<String, JsonObject> blocks = new java.util.LinkedHashMap<>();
            for (JsonElement e : Routes.filter(s.collection("core_azn_houses"), r, "city")) {
                JsonObject h = e.getAsJsonObject();
                String name = h.get("xiaoqu_name").getAsString();
                if (!r.get("keyword", "").isEmpty() && name.contains(r.get("keyword", ""))) {
                    JsonObject b = blocks.computeIfAbsent(name, k -> new JsonObject());
                    b.addProperty("xiaoqu_name", name);
                    b.addProperty("id", h.has("xiaoqu_id") ? h.get("xiaoqu_id").getAsString() : name);
                    b.addProperty("type", 1);
                    b.addProperty("count", String.valueOf(b.has("count") ? b.get("count").getAsInt() + 1 : 1));
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", HomeRoutes.array(new java.util.ArrayList<>(blocks.values())));
            data.addProperty("total", blocks.size());
            return ok(data, blocks.size());
        });
        // AznUrlService.cancelAppointment: the caller's apartment booking (azn_bookings) "id" is dropped.
        s.route("/api/58d07d87a581f", r -> {
            JsonArray found = filterEq(s.collection("azn_bookings"), "id", r.get("id", r.get("appointment_id", "-")));
            if (found.size() == 0) {
                return error("预约不存在");
            }
            s.collection("azn_bookings").remove(found.get(0));
            return ok(new JsonArray(), 1);
        });
    }

    /** Records whose field holds the keywords (all of them when none). */
    private static JsonObject named(JsonArray all, String field, String keywords) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().contains(keywords)) {
                out.add(e);
            }
        }
        return ok(out, out.size());
    }

    /** The main tabs: discovery's recommendations, the search entry's ranking, the tool kit's profile, the home's XiaoeTech floor. */
    private static void registerTabs(ApiServer s) {
        // NewRentTFUrlService.getFoundRecommendHouse (BaseRootList<SecondHouse>): the other sales of
        // the viewed sales' ("ids") city whose price is within 30% of a viewed one's.
        s.route("/api/tf-app/get-sell-recommend-house-list", r -> {
            java.util.List<String> ids = java.util.Arrays.asList(r.get("ids", "").split(","));
            java.util.List<JsonObject> viewed = new java.util.ArrayList<>();
            for (JsonObject sale : HomeRoutes.list(s.collection("sell"))) {
                if (ids.contains(sale.get("id").getAsString())) {
                    viewed.add(sale);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject sale : HomeRoutes.list(s.collection("sell"))) {
                for (JsonObject v : viewed) {
                    double price = v.get("price").getAsDouble();
                    if (!ids.contains(sale.get("id").getAsString()) && sale.get("city").equals(v.get("city"))
                            && Math.abs(sale.get("price").getAsDouble() - price) <= price * 0.3 && !out.contains(sale)) {
                        out.add(sale);
                    }
                }
            }
            return ok(out, out.size());
        });
        // BaseUrlService.getPercentPriceHouse (BaseRootList<House>): the other houses of the
        // house's city whose price is within a fifth of its price, nearest price first.
        s.route("newhouse.getPercentPriceProject", r -> {
            JsonObject house = HomeRoutes.house(s, r.get("id", "-"));
            if (house == null) {
                return error("楼盘不存在");
            }
            double price = house.get("h_price").getAsDouble();
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonObject h : HomeRoutes.list(filterEq(s.collection("houses"), "city", house.get("city").getAsString()))) {
                if (h != house && Math.abs(h.get("h_price").getAsDouble() - price) <= price / 5) {
                    near.add(HomeRoutes.houseView(h));
                }
            }
            near.sort(java.util.Comparator.comparingDouble(h -> Math.abs(h.get("h_price").getAsDouble() - price)));
            return ok(HomeRoutes.array(near), near.size());
        });
        // ReserveCodeUrlService.getSearchRankHouse (BaseRootList<House>): the city's houses most
        // kept in favourites first, at most ten.
        s.route("getBangdan", r -> {
            java.util.List<JsonObject> houses = HomeRoutes.list(filterEq(s.collection("houses"), "city", r.get("city", "nj")));
            java.util.Map<String, Integer> kept = new java.util.HashMap<>();
            for (JsonElement f : s.collection("favorites")) {
                kept.merge(f.getAsJsonObject().get("h_id").getAsString(), 1, Integer::sum);
            }
            houses.sort((a, b) -> kept.getOrDefault(b.get("h_id").getAsString(), 0) - kept.getOrDefault(a.get("h_id").getAsString(), 0));
            JsonArray out = new JsonArray();
            houses.stream().limit(10).forEach(h -> out.add(HomeRoutes.houseView(h)));
            return ok(out, out.size());
        });
        // BaseUrlService.getGlobalProfile (LoansGlobalConfig): the loan terms and the city's
        // business and fund rates (loan_rates) in percent, for the loan and prepayment calculators:
        // the rates in force, then the earlier ones, each with the date it took effect.
        s.route("calculator.getGlobalProfile", r -> {
            JsonObject rates = Routes.forCity(s.collection("loan_rates"), r);
            JsonObject loan = new JsonObject();
            JsonObject years = new JsonObject();
            JsonArray terms = new JsonArray();
            for (int y = 1; y <= 30; y++) {
                JsonObject term = new JsonObject();
                term.addProperty("name", y + "年(" + (12 * y) + "期)");
                term.addProperty("ratekey", y == 1 ? "yearone" : y <= 3 ? "yearthree" : y <= 5 ? "yearfive" : "yearoverfive");
                term.addProperty("index", y);
                terms.add(term);
            }
            years.add("business", terms);
            years.add("fund", terms);
            loan.add("years", years);
            JsonObject byKind = new JsonObject();
            JsonObject earlier = rates.getAsJsonObject("earlier");
            byKind.add("business", rateTable(rates.getAsJsonArray("Bussiness"), earlier.getAsJsonArray("Bussiness")));
            byKind.add("fund", rateTable(rates.getAsJsonArray("Found"), earlier.getAsJsonArray("Found")));
            loan.add("rates", byKind);
            JsonObject profile = new JsonObject();
            profile.add("loan", loan);
            profile.add("earlyrepayment", loan);
            return ok(profile, 1);
        });
        // XiaoeTechUrlService.getXiaoeTechCombineData1/2: each command of "data" ({cmd, params})
        // answered by its own XiaoeTech route, in order (in this request: the server answers one
        // request at a time).
        s.route("/open/combine/1.0", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.get("data", "[]")).getAsJsonArray()) {
                JsonObject one = e.getAsJsonObject();
                ApiServer.Request part = new ApiServer.Request(r.path, java.util.Map.of("data", (one.has("params") ? one.get("params") : new JsonObject()).toString()));
                out.add(s.gson().toJsonTree(s.answer("/open/" + one.get("cmd").getAsString() + "/1.0", part)));
            }
            return XiaoeRoutes.answer(out, out.size());
        });
        // BaseUrlService.addConfirmStatus: the user's answer (confirm_status) to the home's
        // confirmation, kept in confirm_statuses.
        s.route("check_confirm.addConfirmStatus", r -> {
            if (r.get("passport_uid", "").isEmpty()) {
                return error("请先登录");
            }
            JsonObject status = new JsonObject();
            status.addProperty("passport_uid", r.get("passport_uid", ""));
            status.addProperty("confirm_status", r.get("confirm_status", ""));
            s.collection("confirm_statuses").add(status);
            return ok(new JsonObject(), 1);
        });
        // GuessLoveUrlService.getLoveHouseResult / fetchLoveHouseResult (LoveHouse): "guess what I
        // like" for userid in the city (cityid): the houses not kept, those in the districts of the
        // kept ones first, then the city's sales; paged by page/pageSize.
        s.route("/get", r -> {
            java.util.Set<String> kept = new java.util.HashSet<>();
            java.util.Set<String> districts = new java.util.HashSet<>();
            for (JsonElement f : filterEq(s.collection("favorites"), "uid", r.get("userid", "-"))) {
                JsonObject h = HomeRoutes.house(s, f.getAsJsonObject().get("h_id").getAsString());
                if (h != null) {
                    kept.add(h.get("h_id").getAsString());
                    districts.add(h.get("dist_id").getAsString());
                }
            }
            java.util.List<JsonObject> houses = new java.util.ArrayList<>();
            for (JsonObject h : HomeRoutes.list(filterEq(s.collection("houses"), "city", r.get("cityid", "nj")))) {
                if (!kept.contains(h.get("h_id").getAsString())) {
                    houses.add(h);
                }
            }
            houses.sort(java.util.Comparator.comparing(h -> districts.contains(h.get("dist_id").getAsString()) ? 0 : 1));
            JsonArray out = new JsonArray();
            for (JsonObject h : houses) {
                JsonObject love = new JsonObject();
                love.add("newhouse", HomeRoutes.houseView(h));
                out.add(love);
            }
            for (JsonElement sale : filterEq(s.collection("sell"), "city", r.get("cityid", "nj"))) {
                JsonObject love = new JsonObject();
                love.add("secondhouse", sale);
                out.add(love);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pageSize", 10)), out.size());
        });
        // YunXinImUrlService.getAccessToken1: the chat's access token, signed as the apartment
        // token is (its twin AznUrlService.getAccessToken).
        s.route("/api/5b0cc34464a64", r -> CoreRoutes.aznToken(s, r));
    }

    /** The rates of the city's lists in the calculators' form: by term, in percent, with the date each took effect. */
    private static JsonObject rateTable(JsonArray rates, JsonArray earlier) {
        String[][] terms = {{"yearone", "Ratio12"}, {"yearthree", "Ratio36"}, {"yearfive", "Ratio60"}, {"yearoverfive", "Ratio360"}};
        java.util.List<JsonElement> all = new java.util.ArrayList<>();
        rates.forEach(all::add);
        earlier.forEach(all::add);
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy/M/d");
        all.sort(java.util.Comparator.comparing((JsonElement e) -> java.time.LocalDate.parse(e.getAsJsonObject().get("datetime").getAsString(), day)).reversed());
        JsonObject table = new JsonObject();
        for (String[] term : terms) {
            JsonArray list = new JsonArray();
            // newest first (of one date, as listed): the prepayment calculator takes the first
            // rate whose date (yyyy/M/d) is not after the first repayment
            for (JsonElement e : all) {
                JsonObject rate = e.getAsJsonObject();
                // a fund rate has no short terms: the five-year one stands for them
                String field = rate.has(term[1]) ? term[1] : "Ratio360".equals(term[1]) ? term[1] : "Ratio60";
                JsonObject one = new JsonObject();
                one.addProperty("data", Math.round(rate.get(field).getAsDouble() * 100000) / 1000.0);
                one.addProperty("description", rate.get("Description").getAsString());
                one.addProperty("datetime", rate.get("datetime").getAsString());
                list.add(one);
            }
            table.add(term[0], list);
        }
        return table;
    }

    /** The pay dialog's order for a rent package, its result and its invoice; payments stay unpaid. */
    private static void registerPay(ApiServer s) {
        // NewRentUrlService.prepaymentForNewRent (WXResultBean): an unpaid order of the refresh
        // package package_id for user_id (rent_meal_orders), with its WeChat pay request.
        s.route("/api/tf-app/pre-payment", r -> {
            JsonArray pack = filterEq(s.collection("refresh_packages"), "id", r.get("package_id", "-"));
            if (pack.size() == 0 || r.get("user_id", "").isEmpty()) {
                return error(pack.size() == 0 ? "套餐不存在" : "请先登录");
            }
            JsonArray orders = s.collection("rent_meal_orders");
            String id = String.valueOf(700 + orders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("pay_id", id);
            order.addProperty("transaction_id", "t" + id);
            order.addProperty("user_id", r.get("user_id", ""));
            order.addProperty("package_id", r.get("package_id", ""));
            order.addProperty("status", "unpaid");
            orders.add(order);
            JsonObject pay = RentPublishRoutes.wxPay(order.deepCopy(), id);
            return ok(pay, 1);
        });
        // NewRentTFUrlService.notifyPaySuccess: the app's word that pay_id is paid, checked against
        // the order's own status (unpaid unless paid).
        s.route("/api/tf-app/pay-result", r -> {
            JsonArray found = filterEq(s.collection("rent_meal_orders"), "pay_id", r.get("pay_id", "-"));
            if (found.size() == 0 || !"paid".equals(found.get(0).getAsJsonObject().get("status").getAsString())) {
                return error(found.size() == 0 ? "订单不存在" : "订单未支付");
            }
            return ok(new JsonObject(), 1);
        });
        // NewRentTFUrlService.invoiceEnableForNewRentMeal (CanInvoice): can_invoice 1 for the
        // user's paid order transId.
        s.route("/api/tf-app/invoice", r -> {
            boolean can = false;
            for (JsonElement e : filterEq(s.collection("rent_meal_orders"), "transaction_id", r.get("transId", "-"))) {
                JsonObject o = e.getAsJsonObject();
                can = o.get("user_id").getAsString().equals(r.get("user_id", "")) && "paid".equals(o.get("status").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("can_invoice", can ? 1 : 0);
            data.addProperty("msg", can ? "" : "订单未支付，不能开发票");
            return ok(data, 1);
        });
    }

    /** Closing the account with a code, and the personal-share settings with their log. */
    private static void registerAccount(ApiServer s) {
        // BaseUrlService.getzxMessage: the code that closes the account, sent to the phone.
        s.route("/api/user/sendLogoutCode", r -> NewsUserRoutes.sendCode(s, r.get("phone", "")));
        // BaseUrlService.zxUser: with the code sent to the phone, the account (uid) and its
        // password are removed.
        s.route("/api/user/userLogout", r -> {
            JsonObject refused = NewsUserRoutes.checkCode(s, r.get("phone", ""), r.get("authCode", ""));
            if (refused != null) {
                return refused;
            }
            JsonArray found = filterEq(filterEq(s.collection("users"), "passport_phone", r.get("phone", "")), "passport_uid", r.get("uid", "-"));
            if (found.size() == 0) {
                return error("用户不存在");
            }
            s.collection("users").remove(found.get(0));
            filterEq(s.collection("core_passwords"), "passport_phone", r.get("phone", "")).forEach(s.collection("core_passwords")::remove);
            JsonObject done = ok(new JsonObject(), 1);
            done.addProperty("msg", "账号已注销");
            return done;
        });
        // BaseUrlService.addPersonInfo / updatPersonInfo / openSwith: the personal-share record of
        // user_phone (uinz_share_users, read back by act=find, its phone the account's) filled in
        // (status 1, open), edited or
        // switched on and off; each change is logged (share_user_logs, read by act=findLogs).
        s.route("user.indshareuserApi/add", r -> {
            if (r.get("user_name", "").isEmpty() || !r.get("phone", "").matches("1\\d{10}")) {
                return error("请填写姓名和正确的手机号");
            }
            JsonObject record = shareUser(s, r, true);
            for (String f : new String[] {"user_name", "personal_note", "city", "user_head_photo"}) {
                record.addProperty(f, r.get(f, record.has(f) ? record.get(f).getAsString() : ""));
            }
            record.addProperty("status", "1");
            record.addProperty("statusName", "已开通");
            record.addProperty("functional_switch", "1");
            return shareLog(s, r, "开通个人分享");
        });
        s.route("user.indshareuserApi/edit", r -> {
            JsonObject record = shareUser(s, r, false);
            if (record == null) {
                return error("未开通个人分享");
            }
            for (String f : new String[] {"user_name", "personal_note", "user_head_photo"}) {
                if (!r.get(f, "").isEmpty()) {
                    record.addProperty(f, r.get(f, ""));
                }
            }
            return shareLog(s, r, "修改个人信息");
        });
        s.route("user.indshareuserApi/editFunctionalSwitch", r -> {
            JsonObject record = shareUser(s, r, false);
            if (record == null || !r.get("functional_switch", "").matches("[01]")) {
                return error(record == null ? "未开通个人分享" : "functional_switch is 0 or 1");
            }
            record.addProperty("functional_switch", r.get("functional_switch", ""));
            return shareLog(s, r, "1".equals(r.get("functional_switch", "")) ? "打开分享功能" : "关闭分享功能");
        });
        // BaseUrlService.personInfoList (PersonInfoListData): the log of user_phone, newest first, paged.
        s.route("user.indshareuserApi/findLogs", r -> {
            java.util.List<JsonObject> logs = HomeRoutes.list(filterEq(s.collection("share_user_logs"), "user_phone", r.get("user_phone", "-")));
            java.util.Collections.reverse(logs);
            JsonObject data = new JsonObject();
            data.add("list", page(HomeRoutes.array(logs), r.getInt("page", 1), r.getInt("pageSize", 20)));
            return ok(data, logs.size());
        });
    }

    /** The personal-share record of user_phone; made (status 4, to fill in) when asked and missing. */
    private static JsonObject shareUser(ApiServer s, ApiServer.Request r, boolean make) {
        JsonArray found = filterEq(s.collection("uinz_share_users"), "phone", r.get("user_phone", "-"));
        if (found.size() > 0) {
            return found.get(0).getAsJsonObject();
        }
        if (!make) {
            return null;
        }
        JsonObject record = new JsonObject();
        // the record is found by the account's phone, which it shows as the contact
        record.addProperty("phone", r.get("user_phone", ""));
        record.addProperty("status", "4");
        s.collection("uinz_share_users").add(record);
        return record;
    }

    private static JsonObject shareLog(ApiServer s, ApiServer.Request r, String what) {
        JsonObject log = new JsonObject();
        log.addProperty("user_phone", r.get("user_phone", ""));
        log.addProperty("operate_content", what);
        log.addProperty("operate_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        s.collection("share_user_logs").add(log);
        JsonObject done = ok(new JsonObject(), 1);
        done.addProperty("msg", "保存成功");
        return done;
    }

    /** The online-buy orders' cash-back and status, the bank-card and Alipay (ZM) verification, the forum binding. */
    private static void registerOrdersAndVerification(ApiServer s) {
        // OnlineBuyHouseUrlService.applyRebate (JSON body ApplyRebate): the cash-back of the user's
        // order out_trade_no that offers it (step 4 or -5, reported), kept in zxdf_rebates; the
        // order moves on to step 5 (no more buttons).
        s.route("zxdf.ApplyRebate", r -> {
            JsonObject order = order(s, r);
            if (order == null) {
                return error("订单不存在");
            }
            if (!order.get("step_status").getAsString().matches("4|-5") || order.get("report_status").getAsInt() != 1) {
                return error("该订单暂不能申请返利");
            }
            for (String f : new String[] {"username", "IDcard", "phone", "contract_no", "contract_img"}) {
                if (r.get(f, "").isEmpty()) {
                    return error("请完整填写返利信息");
                }
            }
            JsonObject rebate = new JsonObject();
            r.params.forEach(rebate::addProperty);
            s.collection("zxdf_rebates").add(rebate);
            order.addProperty("step_status", 5);
            order.addProperty("status_desc", "返利审核中");
            JsonObject done = ok(new JsonObject(), 1);
            done.addProperty("msg", "提交成功，请等待审核");
            return done;
        });
        // OnlineBuyHouseUrlService.changeOrderStatus (JSON body): "close" cancels the user's order
        // (order_status 1), "refund" asks for its refund (pay_status -2).
        s.route("zxdf.changeOrderStatus", r -> {
            JsonObject order = order(s, r);
            if (order == null) {
                return error("订单不存在");
            }
            if ("close".equals(r.get("status", ""))) {
                order.addProperty("order_status", 1);
                order.addProperty("status_desc", "已取消");
            } else if ("refund".equals(r.get("status", ""))) {
                order.addProperty("pay_status", -2);
                order.addProperty("status_desc", "退款中");
            } else {
                return error("unknown status");
            }
            return ok(new JsonObject(), 1);
        });
        // NewRentTFUrlService.getBankCardVerifyCode: a code to the bank's phone, the secret being
        // the MD5 of "azntp" and the phone.
        s.route("/api/tf-app/get-code", r -> CoreRoutes.md5("azntp" + r.get("phone", "")).equals(r.get("secret", ""))
                ? NewsUserRoutes.sendCode(s, r.get("phone", "")) : error("签名错误"));
        // NewRentVerifyBankService.sendBankCardVerify (BankCardVerifyBean): with the code sent to
        // phoneNo, the card holder's name, id number and card become the verified ones of the
        // user of user_phone.
        s.route("/api/certification-server/verify-bank/", r -> {
            JsonObject refused = NewsUserRoutes.checkCode(s, r.get("phoneNo", ""), r.get("code", ""));
            if (refused != null) {
                return refused;
            }
            if (!r.get("cardNo", "").matches("\\d{12,19}")) {
                return error("银行卡号不正确");
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", r.get("cardNo", ""));
            card.addProperty("name", r.get("name", ""));
            card.addProperty("certNo", r.get("certNo", ""));
            certify(s, "passport_phone", r.get("user_phone", ""), card.get("name").getAsString(), card.get("certNo").getAsString());
            JsonObject done = ok(card, 1);
            done.addProperty("msg", "您已通过实名认证");
            return done;
        });
        // ZMVerifyService.sendZMVerify (ZMVerifyBean): a certification of the name and id number,
        // kept in zm_certifications, with the page where the user certifies (url); the page, when
        // opened, passes it (what Alipay does once the user has certified there).
        s.route("/api/certification-server/ali-certification", r -> {
            if (r.get("cert_name", "").isEmpty() || r.get("cert_no", "").isEmpty() || r.get("userId", "").isEmpty()) {
                return error("请先登录并填写姓名和身份证号");
            }
            JsonArray all = s.collection("zm_certifications");
            JsonObject c = new JsonObject();
            r.params.forEach(c::addProperty);
            c.addProperty("certify_id", "zm" + (all.size() + 1));
            c.addProperty("passed", false);
            all.add(c);
            JsonObject bean = new JsonObject();
            bean.addProperty("certify_id", c.get("certify_id").getAsString());
            bean.addProperty("url", "http://127.0.0.1:" + s.port() + "/zm-certify?certify_id=" + c.get("certify_id").getAsString());
            return ok(bean, 1);
        });
        s.route("/zm-certify", r -> {
            JsonArray found = filterEq(s.collection("zm_certifications"), "certify_id", r.get("certify_id", "-"));
            if (found.size() == 0) {
                return error("认证不存在");
            }
            JsonObject c = found.get(0).getAsJsonObject();
            c.addProperty("passed", true);
            certify(s, "passport_uid", c.get("userId").getAsString(), c.get("cert_name").getAsString(), c.get("cert_no").getAsString());
            return ok(new JsonObject(), 1);
        });
        // ZMVerifyService.getZMVerifyResult: result 1 once the certification certify_id passed.
        s.route("/api/certification-server/ali-certify-search", r -> {
            JsonArray found = filterEq(s.collection("zm_certifications"), "certify_id", r.get("certify_id", "-"));
            if (found.size() == 0 || !found.get(0).getAsJsonObject().get("passed").getAsBoolean()) {
                return error(found.size() == 0 ? "认证不存在" : "认证未完成");
            }
            return ok(new JsonObject(), 1);
        });
        // BaseUrlService.bindBBSUser (BBSUser): binds the forum account (username, password) to the
        // app user's mobile; one bound to another mobile answers result -1.
        s.route("bbs_new.tfBoundBss", r -> {
            JsonObject u = LibraryRoutes.bbsUser(s, "username", r.get("username", ""));
            if (u == null || !u.get("password").getAsString().equals(r.get("password", ""))) {
                return error("论坛账号或密码错误");
            }
            String mobile = r.get("mobile", "");
            if (r.get("passport_uid", "").isEmpty() || mobile.isEmpty()) {
                return error("请先登录");
            }
            if (!u.get("mobile").getAsString().isEmpty() && !u.get("mobile").getAsString().equals(mobile)) {
                JsonObject bound = error("该论坛账号已绑定其他手机号");
                bound.addProperty("result", -1);
                return bound;
            }
            u.addProperty("mobile", mobile);
            return ok(u, 1);
        });
    }

    /** The online-buy order out_trade_no of the user userid, else null. */
    private static JsonObject order(ApiServer s, ApiServer.Request r) {
        for (JsonElement e : filterEq(s.collection("zxdf_orders"), "out_trade_no", r.get("out_trade_no", "-"))) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(r.get("userid", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Marks the user (by field) as certified under the name and id number. */
    private static void certify(ApiServer s, String field, String value, String name, String idNo) {
        for (JsonElement e : filterEq(s.collection("users"), field, value)) {
            e.getAsJsonObject().addProperty("passport_realname", name);
            e.getAsJsonObject().addProperty("passport_idcard", idNo);
            e.getAsJsonObject().addProperty("passport_identity_status", 1);
        }
    }

    /** The favourites' second-hand, rental, block, shop and news tabs, and removing from them. */
    private static void registerFavourites(ApiServer s) {
        // SecondNewRentUrlService / BaseUrlService.getFavSecondHouseList (a bare List<SecondHouse>):
        // the sale ("sell") or rental ("rent") listings that the phone keeps (second_favorites), paged.
        s.route("/api/tf-app/sell-collect", r -> favouriteListings(s, r));
        s.route("secondhouse.getCollectHouseList", r -> favouriteListings(s, r));
        // batchRemoveFavSecondHouse: drops the listings "id" ("a|b") of table "tbl" from the
        // favourites of the user passport_uid.
        s.route("/api/tf-app/sell-cancel-collect", r -> removeFavourites(s, s.collection("second_favorites"), phoneOf(s, r.get("passport_uid", "")), r));
        s.route("cancelHouse", r -> removeFavourites(s, s.collection("second_favorites"), phoneOf(s, r.get("passport_uid", "")), r));
        // SecondUpUrlService.getFavBlockHouseList (a bare List<Block>): the blocks of the city that
        // the phone follows (block_favorites, kept and dropped by SecondHandRoutes), paged.
        s.route("getCollectBlockList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(filterEq(s.collection("block_favorites"), "phone", r.get("phone", "-")), "city", r.get("city", "nj"))) {
                out.addAll(filterEq(s.collection("blocks"), "id", e.getAsJsonObject().get("id").getAsString()));
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // BaseUrlService.getShopFavoriteList (BaseRoot<List<ShopItem>>): the shops that the user
        // keeps through newhouse.shopfavorite (shop_favorites), paged.
        s.route("newhouse.shopfavoriteUser", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("shop_favorites"), "passport_uid", r.get("passport_uid", "-"))) {
                JsonObject shop = ShopRoutes.shop(s, e.getAsJsonObject().get("s_id").getAsString());
                if (shop != null) {
                    out.add(shop);
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
        // NewsUrlService.favorite: type 1 keeps the news "newsid" for "uid" (news_favorites), type 2
        // drops it ("a|b" from the favourites' edit mode).
        s.route("newnews.fav", r -> {
            String uid = r.get("uid", "");
            if (uid.isEmpty()) {
                return error("请先登录");
            }
            JsonArray favs = s.collection("news_favorites");
            for (String id : r.get("newsid", "").split("\\|")) {
                JsonArray found = filterEq(filterEq(favs, "uid", uid), "news_id", id);
                if ("1".equals(r.get("type", ""))) {
                    if (NewsUserRoutes.news(s, id) == null) {
                        return error("资讯不存在");
                    }
                    if (found.size() == 0) {
                        JsonObject f = new JsonObject();
                        f.addProperty("uid", uid);
                        f.addProperty("news_id", id);
                        f.addProperty("addtime", System.currentTimeMillis() / 1000);
                        favs.add(f);
                    }
                } else {
                    found.forEach(favs::remove);
                }
            }
            return ok(new JsonObject(), 1);
        });
        // NewsUrlService.getFavoriteList (BaseRoot<List<NewsFavoriteItem>>): the user's kept news,
        // newest first, paged.
        s.route("newnews.favlist", r -> {
            java.util.List<JsonObject> mine = HomeRoutes.list(filterEq(s.collection("news_favorites"), "uid", r.get("uid", "-")));
            mine.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject f : mine) {
                JsonObject n = NewsUserRoutes.news(s, f.get("news_id").getAsString());
                JsonObject item = f.deepCopy();
                item.add("news_title", n.get("n_title"));
                out.add(item);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
    }

    private static JsonArray favouriteListings(ApiServer s, ApiServer.Request r) {
        String tbl = r.get("tbl", "sell");
        JsonArray out = new JsonArray();
        for (JsonElement e : filterEq(filterEq(s.collection("second_favorites"), "phone", r.get("phone", "-")), "tbl", tbl)) {
            out.addAll(filterEq(s.collection("rent".equals(tbl) ? "rent" : "sell"), "id", e.getAsJsonObject().get("id").getAsString()));
        }
        return page(out, r.getInt("page", 1), r.getInt("pagesize", 10));
    }

    /** Drops the favourites of the phone whose id is one of "id" ("a|b") (and of table "tbl", if sent). */
    private static JsonObject removeFavourites(ApiServer s, JsonArray favs, String phone, ApiServer.Request r) {
        if (phone.isEmpty()) {
            return error("请先登录");
        }
        java.util.List<String> ids = java.util.Arrays.asList(r.get("id", "").split("\\|"));
        for (JsonObject f : HomeRoutes.list(filterEq(favs, "phone", phone))) {
            if (ids.contains(f.get("id").getAsString()) && (!f.has("tbl") || f.get("tbl").getAsString().equals(r.get("tbl", "")))) {
                favs.remove(f);
            }
        }
        return ok(ApiServer.text("取消成功"), 1);
    }

    /** The phone of the user passport_uid, else "". */
    static String phoneOf(ApiServer s, String uid) {
        JsonArray found = filterEq(s.collection("users"), "passport_uid", uid);
        return found.size() == 0 ? "" : found.get(0).getAsJsonObject().get("passport_phone").getAsString();
    }

    /** The user centre's counts and entries. */
    private static void registerCentre(ApiServer s) {
        // NewRentUrlService.getMyLiveEnterInfo (RentLiveEnterBean): has 1 when the user "uid"
        // follows a rental live (rent_live_follows), so that "my live" shows in the menu.
        s.route("/api/zu-fang/has-zb-enter", r -> {
            JsonObject has = new JsonObject();
            has.addProperty("has", filterEq(s.collection("rent_live_follows"), "uid", r.get("uid", "-")).size() > 0 ? 1 : 0);
            return ok(has, 1);
        });
        // CreditUrlProtectedService.getUnReadBuildingComment (UnReadReply): the replies not yet read
        // ("read" false) to the house comments of the phone's user.
        s.route("service:getUnreadReply", r -> {
            int unread = 0;
            for (JsonObject reply : replies(s, userOf(s, "passport_phone", r.get("phone", "-")))) {
                unread += reply.has("read") && !reply.get("read").getAsBoolean() ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unreadReplyCount", unread);
            return ok(data, 1);
        });
        // NewsCommentsNewUrlService.myComments (BaseRoot<List<HouseCommentItem>>): the house
        // comments of passport_uid, newest first, each with its house's name and its last reply
        // (managerReply); their replies are now read.
        s.route("/api/Comment/mycomments", r -> {
            String uid = r.get("passport_uid", "-");
            java.util.List<JsonObject> mine = HomeRoutes.list(filterEq(s.collection("house_comments"), "criticId", uid));
            mine.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            replies(s, uid).forEach(reply -> reply.addProperty("read", true));
            JsonArray out = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject item = c.deepCopy();
                JsonObject h = HomeRoutes.house(s, c.get("houseId").getAsString());
                item.addProperty("houseName", h == null ? "" : h.get("h_name").getAsString());
                if (c.has("replyList") && c.getAsJsonArray("replyList").size() > 0) {
                    item.add("managerReply", c.getAsJsonArray("replyList").get(c.getAsJsonArray("replyList").size() - 1));
                }
                out.add(item);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
    }

    /** The user ("passport_uid") whose field has the value, else "". */
    static String userOf(ApiServer s, String field, String value) {
        JsonArray found = filterEq(s.collection("users"), field, value);
        return found.size() == 0 ? "" : found.get(0).getAsJsonObject().get("passport_uid").getAsString();
    }

    /** The replies to the house comments of the user. */
    private static java.util.List<JsonObject> replies(ApiServer s, String uid) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement c : filterEq(s.collection("house_comments"), "criticId", uid)) {
            if (c.getAsJsonObject().has("replyList")) {
                out.addAll(HomeRoutes.list(c.getAsJsonObject().getAsJsonArray("replyList")));
            }
        }
        return out;
    }
}
