package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the library's service screens (expert Q&A and wiki,
 * house reviews, rental apartments, viewings, tours, group-buys, invitations, decoration cases),
 * computed from the data set (services-*.json and the shared houses). Field names are those of
 * FbsQaHome, QaData.QaItem, FbsStarDetail, FbsQaTag.FbsQaTagNew, BkData.BkItem, NewInviteResult,
 * UserCreditsInfo, InviteResult, DecorateAll and DecorateDetail.
 */
final class LibraryServiceRoutes {
    private LibraryServiceRoutes() {
    }

    static void register(ApiServer s) {
        // FbsNewUrlService.getQaHome (FbsQaHome): the city's answered questions (newest answer
        // first, each with its expert), experts, question tags, wiki articles and hot line.
        s.route("newfbs.getqahome", r -> {
            JsonObject home = new JsonObject();
            JsonArray qa = new JsonArray();
            for (JsonElement e : filter(s.collection("fbs_qa"), r, "city")) {
                JsonObject q = e.getAsJsonObject();
                if ("1".equals(q.get("status").getAsString())) {
                    JsonObject item = q.deepCopy();
                    JsonArray fbs = filterEq(s.collection("fbs"), "fbsid", q.get("fbsid").getAsString());
                    if (fbs.size() > 0) {
                        item.add("fbsInfo", fbs.get(0));
                    }
                    qa.add(item);
                }
            }
            java.util.List<JsonObject> sorted = HomeRoutes.list(qa);
            sorted.sort((a, b) -> Long.compare(b.get("replydate").getAsLong(), a.get("replydate").getAsLong()));
            home.add("qaList", HomeRoutes.array(sorted));
            home.add("fbsList", filter(s.collection("fbs"), r, "city"));
            home.add("qtTypeList", filter(s.collection("fbs_tags"), r, "city"));
            home.add("bkList", filter(s.collection("fbs_wiki"), r, "city"));
            home.add("bannerList", new JsonArray());
            home.addProperty("fbstel", Routes.forCity(s.collection("fbs_conf"), r).get("fbstel").getAsString());
            return ok(home, sorted.size());
        });
        // FbsNewUrlService.getFbsWikiHome (BkData): the city's wiki articles.
        s.route("newfbs.bkindex", r -> {
            JsonObject bk = new JsonObject();
            bk.add("bkList", filter(s.collection("fbs_wiki"), r, "city"));
            bk.add("bannerList", new JsonArray());
            return ok(bk, bk.getAsJsonArray("bkList").size());
        });
        // FbsNewUrlService.getFbsNewBkList and getFbsBuyHouseProcessGuide (BkData.lists): the city's
        // wiki articles, newest first, of the asked tag (type) or of the purchase step (type 1-6), paged.
        s.route("newfbs.bkList", r -> wikiList(s, r, "tagid"));
        s.route("newfbs.buyhouseProcess_guide", r -> wikiList(s, r, "step"));
        // BaseUrlService.getFbsList (FbsStarDetail list): the experts of the city, paged.
        s.route("newfbs.getfbslist", r -> {
            JsonArray all = filter(s.collection("fbs"), r, "city");
            return ok(page(all, r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
        });
        // getMyFbsQaCollection (type 1) and getMyFbsBkCollection (type 2): the questions or wiki
        // articles that the user (passport_uid) collected, paged.
        s.route("newfbs.getMyCollection", r -> myCollection(s, r));
        // NewsCommentsNewUrlService.submitLp: a logged-in user's review of an existing house with
        // its five scores (their mean as the overall one), listed first by /getlplists.
        s.route("/submitlp", r -> {
            String uid = r.get("passport_uid", "");
            if (uid.isEmpty() || r.get("content", "").isEmpty() || HomeRoutes.house(s, r.get("id", "")) == null) {
                return error("请登录后点评已有楼盘");
            }
            JsonObject c = new JsonObject();
            JsonArray all = s.collection("house_comments");
            c.addProperty("id", String.valueOf(9101 + all.size()));
            c.addProperty("houseId", r.get("id", ""));
            c.addProperty("criticId", uid);
            c.addProperty("channel", r.get("channel", ""));
            JsonArray users = filterEq(s.collection("users"), "passport_uid", uid);
            c.addProperty("criticName", users.size() > 0 ? users.get(0).getAsJsonObject().get("passport_username").getAsString() : uid);
            c.addProperty("criticContent", r.get("content", ""));
            double sum = 0;
            for (String f : new String[] {"priceScore", "placeScore", "trafficScore", "infrastructureScore", "environmentScore"}) {
                double v = Double.parseDouble(r.get(f, "0"));
                c.addProperty(f, String.format("%.1f", v));
                sum += v;
            }
            c.addProperty("averageScore", String.format("%.1f", sum / 5));
            c.addProperty("praiseAmount", "0");
            c.addProperty("replyTotal", 0);
            c.addProperty("add_time", System.currentTimeMillis() / 1000);
            c.addProperty("criticPictures", r.get("images", ""));
            all.add(c);
            return ok(new JsonArray(), 1);
        });
        // AznUrlService.getHouseApartmentDetail(1) (HouseDetailModel): a rental house of the city
        // by h_id (or by l_id), else the error form.
        s.route("/58ccbeb90c4d4", r -> aznHouse(s, r));
        s.route("/599a43979f8e0", r -> aznHouse(s, r));
        // AznUrlService.setHouseReport: a report on a known house with its reason and text, kept.
        s.route("/58d248d290a6d", r -> {
            JsonObject house = aznHouse(s, r);
            if (!house.has("data") || r.get("r_detail", "").trim().isEmpty()) {
                return error("房源不存在或举报理由为空");
            }
            JsonObject report = new JsonObject();
            for (String f : new String[] {"h_id", "r_id", "r_reason", "r_detail", "phone", "passport_uid"}) {
                report.addProperty(f, r.get(f, ""));
            }
            s.collection("azn_reports").add(report);
            JsonObject answer = ok(new JsonArray(), 1);
            answer.addProperty("msg", "举报成功");
            return answer;
        });
        // FbsNewUrlService.addQuestion (QuestionForm as JSON): a logged-in user's question, kept
        // awaiting an answer (status 2) until an expert replies.
        s.route("newfbs.askquestions", r -> ask(s, r));
        // BaseUrlService.submitAppointLookHouse: a viewing of an existing house booked with a name,
        // phone and party size, kept for the caller (the client header's uid); a reserve (type
        // reserve) also with its day (a_date), sex and the phone's code (none for the logged-in
        // user's own phone).
        s.route("user.addappointment", r -> {
            JsonObject house = HomeRoutes.house(s, r.get("a_id", ""));
            if (house == null || r.get("a_name", "").isEmpty() || r.get("a_tel", "").isEmpty()) {
                return error("楼盘不存在或联系人信息不全");
            }
            if ("reserve".equals(r.get("type", ""))) {
                boolean own = r.get("code", "").isEmpty() && r.get("a_tel", "").equals(r.get("phone", "-"));
                JsonObject wrong = own ? null : NewsUserRoutes.checkCode(s, r.get("a_tel", ""), r.get("code", ""));
                if (wrong != null) {
                    return wrong;
                }
                if (r.get("a_date", "").isEmpty()) {
                    return error("请选择预约日期");
                }
            }
            JsonObject a = new JsonObject();
            JsonArray all = s.collection("appointments");
            a.addProperty("a_id", String.valueOf(8001 + all.size()));
            a.addProperty("uid", r.get("uid", ""));
            for (String f : new String[] {"a_name", "a_tel", "a_num"}) {
                a.addProperty(f, r.get(f, ""));
            }
            for (String f : new String[] {"type", "a_date", "sex"}) {
                if (r.params.containsKey(f)) {
                    a.addProperty(f, r.get(f, ""));
                }
            }
            a.addProperty("a_h_id", house.get("h_id").getAsString());
            a.addProperty("a_h_name", house.get("h_name").getAsString());
            a.addProperty("a_h_channel", house.get("h_channel").getAsString());
            all.add(a);
            JsonObject answer = ok(new JsonArray(), 1);
            answer.addProperty("msg", "预约成功");
            return answer;
        });
        // BaseUrlService.getLookHouseAppoitmentList (a bare List<LookHouseAppointment>): the
        // caller's bookings, newest first, ten a page.
        s.route("appointment.getMyOrder", r -> {
            java.util.List<JsonObject> mine = HomeRoutes.list(filterEq(s.collection("appointments"), "uid", r.get("uid", "-")));
            java.util.Collections.reverse(mine);
            return Routes.page(HomeRoutes.array(mine), Integer.parseInt(r.get("page", "1")), 10);
        });
        // BaseUrlService.lineEventGetList (a bare LineEvent.Period): the city's viewing tours
        // (news_lines, whose e_id the sign-up checks) with their dates and houses (tour_lines).
        s.route("kanfangtuan.getKanfangLists", r -> {
            JsonObject period = new JsonObject();
            JsonArray lines = new JsonArray();
            for (JsonElement e : filter(s.collection("news_lines"), r, "city")) {
                lines.add(tourLine(s, e.getAsJsonObject()));
            }
            period.add("period_lines", lines);
            return period;
        });
        // BaseUrlService.lineEventGetDetail (a bare LineEvent.Line): one tour by e_id, else the
        // error form.
        s.route("kanfangtuan.getKanfangGet", r -> {
            JsonArray line = filterEq(s.collection("news_lines"), "e_id", r.get("e_id", ""));
            return line.size() == 0 ? error("看房线路不存在") : tourLine(s, line.get(0).getAsJsonObject());
        });
        // NewRentUrlService.getQuestions (RentQuestions): the city's quick questions per house kind.
        s.route("/get-questions", r -> ok(Routes.forCity(s.collection("rent_questions"), r), 1));
        // AznUrlService.addBookingHouse: a viewing of a known rental house on a day (yyyy-MM-dd)
        // and time slot, with a mobile number, kept unconfirmed (status 0).
        s.route("/58ccde864b3b7", r -> {
            JsonObject house = aznHouse(s, r);
            if (!house.has("data") || !r.get("telephone", "").matches("1\\d{10}") || !r.get("plan_look_date", "").matches("\\d{4}-\\d\\d-\\d\\d")) {
                return error("房源不存在或手机号、看房日期有误");
            }
            JsonObject h = house.getAsJsonObject("data");
            JsonObject b = new JsonObject();
            for (String f : new String[] {"h_id", "r_id", "house_title", "room", "hall", "orientation_id", "list_images", "r_list_images"}) {
                b.add(f, h.get(f));
            }
            b.add("r_rent", h.get("all_rent"));
            JsonArray all = s.collection("azn_bookings");
            b.addProperty("id", 6001 + all.size());
            for (String f : new String[] {"city", "telephone", "plan_look_date", "plan_look_time"}) {
                b.addProperty(f, r.get(f, ""));
            }
            b.addProperty("sure_look_time", "0");
            b.addProperty("status", 0);
            all.add(b);
            JsonObject answer = ok(new JsonArray(), 1);
            answer.addProperty("msg", "预约成功");
            return answer;
        });
        // AznUrlService.myAppointmentListResponse: the city's bookings, now=1 those from today on,
        // now=0 the earlier ones, paged by page/per_page.
        s.route("/58d0da997723e", r -> {
            String today = java.time.LocalDate.now().toString();
            boolean now = "1".equals(r.get("now", "1"));
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(s.collection("azn_bookings"), r, "city")) {
                if (now == e.getAsJsonObject().get("plan_look_date").getAsString().compareTo(today) >= 0) {
                    out.add(e);
                }
            }
            return ok(Routes.page(out, r.getInt("page", 1), r.getInt("per_page", 10)), out.size());
        });
        // BaseUrlService.getLadderList (BaseRootList<Ladder>): the city's group-buys, ongoing
        // first, with the server's time (hd_curtime), paged by page/pagesize.
        s.route("jietituan.main/getList", r -> {
            long now = System.currentTimeMillis() / 1000;
            java.util.List<JsonObject> all = HomeRoutes.list(filterEq(s.collection("ladders"), "hd_city", r.get("city", "nj")));
            all.sort((a, b) -> Boolean.compare(b.get("hd_end").getAsLong() > now, a.get("hd_end").getAsLong() > now));
            for (JsonObject l : all) {
                l.addProperty("hd_curtime", now);
            }
            return ok(Routes.page(HomeRoutes.array(all), r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
        });
        // BaseUrlService.getLadderDetail (Ladder): one group-buy by "hdid", with the server's time,
        // its sign-ups and follows, and whether the caller (header uid) signed up.
        s.route("jietituan.main/getDetailById", r -> {
            JsonArray found = filterEq(s.collection("ladders"), "hd_id", r.get("hdid", ""));
            return found.size() == 0 ? error("活动不存在") : ok(ladder(s, found.get(0).getAsJsonObject(), r), 1);
        });
        // BaseUrlService.getLadderByHouseId (Ladder): the running group-buy of the house "listid".
        s.route("jietituan.main/getBylistid", r -> {
            for (JsonObject l : HomeRoutes.list(filterEq(s.collection("ladders"), "hd_prjid", r.get("listid", "")))) {
                if (l.get("hd_end").getAsLong() > System.currentTimeMillis() / 1000) {
                    return ok(ladder(s, l, r), 1);
                }
            }
            return error("该楼盘暂无金梯团");
        });
        // BaseUrlService.ladderFollow: the caller (header uid) follows the group-buy "hdid", once.
        s.route("jietituan.main/follow", r -> {
            if (filterEq(s.collection("ladders"), "hd_id", r.get("hdid", "")).size() == 0 || r.get("uid", "").isEmpty()) {
                return error(r.get("uid", "").isEmpty() ? "请先登录" : "活动不存在");
            }
            if (!mine(s.collection("ladder_follows"), r, r.get("hdid", "")).isEmpty()) {
                return error("您已关注");
            }
            s.collection("ladder_follows").add(signUp(r));
            return ok(new JsonObject(), 1);
        });
        // BaseUrlService.ladderApply: the caller signs up for the running group-buy "hdid" with the
        // phone "ymphone", once; for a group-buy with a deposit (hd_bzj_money), answers the order
        // string that the payment takes (unpaid until paid).
        s.route("jietituan.main/addorder", r -> {
            JsonArray found = filterEq(s.collection("ladders"), "hd_id", r.get("hdid", ""));
            if (found.size() == 0 || found.get(0).getAsJsonObject().get("hd_end").getAsLong() < System.currentTimeMillis() / 1000) {
                return error(found.size() == 0 ? "活动不存在" : "活动已截团");
            }
            if (!r.get("ymphone", "").matches("1\\d{10}")) {
                return error("请输入正确的手机号");
            }
            if (!mine(s.collection("ladder_orders"), r, r.get("hdid", "")).isEmpty()) {
                return error("您已报名该活动");
            }
            JsonObject order = signUp(r);
            order.addProperty("phone", r.get("ymphone", ""));
            order.addProperty("order_time", System.currentTimeMillis() / 1000);
            s.collection("ladder_orders").add(order);
            boolean deposit = found.get(0).getAsJsonObject().has("hd_bzj_money") && found.get(0).getAsJsonObject().get("hd_bzj_money").getAsDouble() > 0;
            return ok(new com.google.gson.JsonPrimitive(deposit ? "out_trade_no=jtt" + s.collection("ladder_orders").size() + "&subject=" + r.get("hdid", "") : ""), 1);
        });
        // BaseUrlService.getMyLadders (BaseRootList<Ladder>): the group-buys the caller signed up for, paged.
        s.route("jietituan.main/myJtt", r -> {
            JsonArray out = new JsonArray();
            String uid = r.get("uid", "");
            for (JsonObject order : uid.isEmpty() ? new java.util.ArrayList<JsonObject>() : HomeRoutes.list(filterEq(s.collection("ladder_orders"), "uid", uid))) {
                for (JsonElement l : filterEq(s.collection("ladders"), "hd_id", order.get("hd_id").getAsString())) {
                    JsonObject item = ladder(s, l.getAsJsonObject(), r);
                    item.add("order_time", order.get("order_time"));
                    out.add(item);
                }
            }
            return ok(Routes.page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
        // BaseUrlService.getCash (NewInviteResult): the city's invite campaign (invite_conf 0 none,
        // 1 credits, 2 red packet) with the number of friends the caller (header uid) invited.
        s.route("user.getCash", r -> {
            JsonObject campaign = Routes.forCity(s.collection("invite_campaigns"), r).deepCopy();
            String uid = r.get("uid", "");
            campaign.addProperty("invite_nums", String.valueOf(uid.isEmpty() ? 0 : invited(s, creditUser(s, uid))));
            return ok(campaign, 1);
        });
        // CreditUrlService.getInviteCredits (ResultData<CreditRules>): the credits of one invitation.
        s.route("service:GetCreditRules", r -> {
            JsonObject rule = new JsonObject();
            rule.add("credits", Routes.forCity(s.collection("invite_campaigns"), r).get("invite_credits"));
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(rule);
            data.add("list", list);
            return ok(data, 1);
        });
        // CreditUrlProtectedService.getCreditsInfo (UserCreditsInfo): the user's invite code (given
        // on first use), the friends who entered it, their credits and the code the user entered.
        s.route("service:GetUserCreditsInfo", r -> {
            if (r.get("userId", "").isEmpty()) {
                return error("请先登录");
            }
            JsonObject info = creditUser(s, r.get("userId", "")).deepCopy();
            int credits = Routes.forCity(s.collection("invite_campaigns"), r).get("invite_credits").getAsInt();
            int count = invited(s, info);
            info.addProperty("inviteCount", count);
            info.addProperty("inviteCredits", count * credits);
            info.addProperty("inviteScore", String.valueOf(credits));
            // the coins: the sum of the user's coin records
            int coins = 0;
            for (JsonElement e : filterEq(s.collection("credit_bills"), "userId", r.get("userId", ""))) {
                coins += e.getAsJsonObject().get("amount").getAsInt();
            }
            info.addProperty("credits", coins);
            return ok(info, 1);
        });
        // CreditUrlProtectedService.submitInviteCode (InviteResult): the user enters a friend's code,
        // once; an unknown or own code is refused.
        s.route("service:RecordUserInvitation", r -> {
            if (r.get("userId", "").isEmpty()) {
                return error("请先登录");
            }
            JsonObject me = creditUser(s, r.get("userId", ""));
            JsonArray owner = filterEq(s.collection("credit_users"), "inviteCode", r.get("inviteCode", "").trim());
            if (me.get("inviter").getAsInt() != 0) {
                return error("您已填写过邀请码");
            } else if (owner.size() == 0) {
                return error("邀请码不存在");
            } else if (owner.get(0) == me) {
                return error("不能填写自己的邀请码");
            }
            JsonObject inviter = owner.get(0).getAsJsonObject();
            me.add("inviter", inviter.get("inviteCode"));
            JsonObject result = new JsonObject();
            result.add("inviter", inviter.get("userId"));
            result.add("inviterCode", inviter.get("inviteCode"));
            result.add("inviterCredit", Routes.forCity(s.collection("invite_campaigns"), r).get("invite_credits"));
            JsonObject answer = ok(result, 1);
            answer.addProperty("msg", "邀请码提交成功");
            return answer;
        });
        // ApkFactoryUrlService.getQrCodeImageUrl (QrImageResult): the city's app download QR image.
        s.route("service:getQRUrlByChannelId", r -> {
            JsonObject qr = new JsonObject();
            qr.add("entity", Routes.forCity(s.collection("invite_campaigns"), r).get("qr_image"));
            return ok(qr, 1);
        });
        // BaseUrlService's decoration calls (method njhome, a = list/hot/detail/company/order; this
        // service answers result 200 on success): a house's cases (DecorateAll, filtered by
        // design_style and house_type, paged, with the style and room options), one case with its
        // pictures (DecorateDetail), a company's cases, and a booking kept with a valid mobile.
        s.route("njhome", r -> {
            JsonObject answer;
            switch (r.get("a", "")) {
                case "list":
                case "hot": {
                    JsonArray cases = filterEq(s.collection("decorate_cases"), "house_id", r.get("house_id", "-"));
                    JsonArray found = new JsonArray();
                    for (JsonElement e : cases) {
                        JsonObject c = e.getAsJsonObject();
                        if (r.get("design_style", c.get("design_style").getAsString()).equals(c.get("design_style").getAsString())
                                && r.get("house_type", c.get("house_type").getAsString()).equals(c.get("house_type").getAsString())) {
                            found.add(c);
                        }
                    }
                    JsonObject all = new JsonObject();
                    all.add("list", Routes.page(found, r.getInt("page", 1), r.getInt("pagesize", 6)));
                    JsonObject options = new JsonObject();
                    options.add("style", s.collection("decorate_styles"));
                    options.add("type", s.collection("decorate_rooms"));
                    all.add("type", options);
                    answer = ok(all, found.size());
                    break;
                }
                case "detail": {
                    JsonArray found = filterEq(s.collection("decorate_cases"), "case_id", r.get("case_id", ""));
                    if (found.size() == 0) {
                        return error("装修案例不存在");
                    }
                    JsonObject detail = new JsonObject();
                    detail.add("detail", found.get(0));
                    detail.add("pictures", found.get(0).getAsJsonObject().get("pictures"));
                    answer = ok(detail, 1);
                    break;
                }
                case "company": {
                    JsonArray found = filterEq(s.collection("decorate_cases"), "company_id", r.get("company_id", ""));
                    JsonObject list = new JsonObject();
                    list.add("data", Routes.page(found, r.getInt("page", 1), r.getInt("pagesize", 5)));
                    answer = ok(list, found.size());
                    break;
                }
                case "order": {
                    if (filterEq(s.collection("decorate_cases"), "case_id", r.get("case_id", "")).size() == 0
                            || r.get("username", "").isEmpty() || !r.get("tel", "").matches("1\\d{10}")) {
                        return error("案例不存在或联系人信息有误");
                    }
                    JsonObject order = new JsonObject();
                    for (String f : new String[] {"case_id", "username", "tel", "area", "style", "remark", "site_name"}) {
                        order.addProperty(f, r.get(f, ""));
                    }
                    s.collection("decorate_orders").add(order);
                    answer = ok(new JsonArray(), 1);
                    answer.addProperty("msg", "预约成功");
                    break;
                }
                default:
                    return error("unknown a: " + r.get("a", ""));
            }
            answer.addProperty("result", 200);
            return answer;
        });
    }

    /** The user's credit account, opened with the next invite code on first use. */
    static JsonObject creditUser(ApiServer s, String uid) {
        JsonArray all = s.collection("credit_users");
        JsonArray found = filterEq(all, "userId", uid);
        if (found.size() > 0) {
            return found.get(0).getAsJsonObject();
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", uid);
        user.addProperty("inviteCode", 300001 + all.size());
        user.addProperty("inviter", 0);
        all.add(user);
        return user;
    }

    /** How many users entered the user's invite code. */
    static int invited(ApiServer s, JsonObject user) {
        return filterEq(s.collection("credit_users"), "inviter", user.get("inviteCode").getAsString()).size();
    }

    static JsonObject aznHouse(ApiServer s, ApiServer.Request r) {
        String lid = r.get("l_id", "0");
        for (JsonElement e : filter(s.collection("azn_houses"), r, "city")) {
            JsonObject h = e.getAsJsonObject();
            if ("0".equals(lid) ? h.get("h_id").getAsString().equals(r.get("h_id", "")) : h.get("l_id").getAsString().equals(lid)) {
                return ok(h, 1);
            }
        }
        return error("房源不存在");
    }

    static JsonObject tourLine(ApiServer s, JsonObject line) {
        JsonObject out = line.deepCopy();
        for (JsonElement e : filterEq(s.collection("tour_lines"), "e_id", line.get("e_id").getAsString())) {
            for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.add(f.getKey(), f.getValue());
            }
        }
        return out;
    }

    /** The questions (type 1) or wiki articles (type 2) that the user (passport_uid) collected, paged. */
    static JsonObject myCollection(ApiServer s, ApiServer.Request r) {
        String type = r.get("type", "");
        JsonArray all = new JsonArray();
        for (JsonElement e : filterEq(s.collection("fbs_collections"), "passport_uid", r.get("passport_uid", "-"))) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(c.get("type").getAsString())) {
                all.addAll("1".equals(type) ? filterEq(s.collection("fbs_qa"), "id", c.get("id").getAsString())
                        : filterEq(s.collection("fbs_wiki"), "news_id", c.get("id").getAsString()));
            }
        }
        return ok(page(all, r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
    }

    /** A logged-in user's question of at least five characters (QuestionForm), kept awaiting an answer; type is its tag. */
    static JsonObject ask(ApiServer s, ApiServer.Request r) {
        String question = r.get("question", "");
        if (r.get("passport_uid", "").isEmpty() || question.length() < 5) {
            return error("请登录并填写至少5个字的问题");
        }
        JsonObject q = new JsonObject();
        JsonArray all = s.collection("fbs_qa");
        q.addProperty("id", String.valueOf(7001 + all.size()));
        q.addProperty("city", r.get("city", "nj"));
        q.addProperty("fbsid", r.get("expertid", ""));
        q.addProperty("title", "");
        q.addProperty("question", question);
        q.addProperty("answer", "");
        q.addProperty("vote", "0");
        q.addProperty("replydate", "0");
        q.addProperty("status", "2");
        q.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        q.addProperty("tagid", r.get("type", ""));
        q.addProperty("ishide", r.get("ishide", "0"));
        q.addProperty("passport_uid", r.get("passport_uid", ""));
        q.addProperty("username", r.get("username", ""));
        all.add(q);
        return ok(new JsonObject(), 1);
    }

    /** The city's wiki articles whose field equals the request's type (all for no type), newest first, paged. */
    static JsonObject wikiList(ApiServer s, ApiServer.Request r, String field) {
        String type = r.get("type", "");
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement e : filter(s.collection("fbs_wiki"), r, "city")) {
            JsonObject w = e.getAsJsonObject();
            if (type.isEmpty() || w.has(field) && type.equals(w.get(field).getAsString())) {
                items.add(w);
            }
        }
        items.sort((a, b) -> Long.compare(b.get("pub_date").getAsLong(), a.get("pub_date").getAsLong()));
        JsonObject bk = new JsonObject();
        bk.add("lists", page(HomeRoutes.array(items), r.getInt("page", 1), r.getInt("pagesize", 10)));
        return ok(bk, items.size());
    }

    /** A group-buy as the app reads it: the server's time, sign-ups and follows counted with those kept here. */
    private static JsonObject ladder(ApiServer s, JsonObject l, ApiServer.Request r) {
        JsonObject out = l.deepCopy();
        String id = l.get("hd_id").getAsString();
        out.addProperty("hd_curtime", System.currentTimeMillis() / 1000);
        out.addProperty("hd_enter_num", l.get("hd_enter_num").getAsInt() + filterEq(s.collection("ladder_orders"), "hd_id", id).size());
        out.addProperty("hd_follow_num", l.get("hd_follow_num").getAsInt() + filterEq(s.collection("ladder_follows"), "hd_id", id).size());
        out.addProperty("hd_ordered", !mine(s.collection("ladder_orders"), r, id).isEmpty());
        return out;
    }

    /** The records of the caller (header uid) for the group-buy. */
    private static java.util.List<JsonObject> mine(JsonArray records, ApiServer.Request r, String hdId) {
        return r.get("uid", "").isEmpty() ? new java.util.ArrayList<>()
                : HomeRoutes.list(filterEq(filterEq(records, "uid", r.get("uid", "")), "hd_id", hdId));
    }

    private static JsonObject signUp(ApiServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.get("uid", ""));
        o.addProperty("hd_id", r.get("hdid", ""));
        return o;
    }
}
