package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.house;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the new-house, shop, event and auction screens: the
 * sign-ups of the privilege and house screens (user.signUp, putBespeak, AnjiadaiSign, the direct
 * sale's applyOperate), error corrections, deleting and voting on comments, the line events'
 * codes, team sign-up and online orders, a shop's appointment, the auctions' bids, reminders,
 * deposits and refunds, the Taofanghui sign-up, and the read-only screens (brand house, Q&A, an
 * agent's comments and houses, panoramas, the list's ads and head menu, rankings, nearby houses,
 * the shop distribution, the broker list, the opening notices). Data:
 * stubs/server/data/newhouse-screens.json, joined to houses.json by house id; writes are kept in
 * the collections named at each route.
 */
final class NewHouseRoutes {
    private NewHouseRoutes() {
    }

    static void register(ApiServer s) {
        registerSignUps(s);
        registerLineEvents(s);
        registerAuctions(s);
        registerTaofanghui(s);
        registerShops(s);
        registerReads(s);
    }

    /** The sign-ups and other writes of the new-house screens. */
    private static void registerSignUps(ApiServer s) {
        // BaseUrlService.signUp (GroupRefectorTask): the phone signs up to the thing "id" of "type"
        // (a house or group-buy, a cube/bargain house event, a line event, a Taofanghui), once;
        // kept in "sign_ups", read back by user.getMySignList.
        s.route("user.signUp", r -> {
            String type = r.get("type", "");
            String id = r.get("id", "");
            if (!known(s, type, id)) {
                return error("活动不存在");
            }
            JsonObject refused = signUp(s, "sign_ups", r, "phone", "id", "type", "name", "userId");
            if (refused != null) {
                return refused;
            }
            // a Taofanghui counts its sign-ups (applyNum)
            for (JsonElement e : "taofanghui".equals(type) ? filterEq(s.collection("uinz_tfh"), "id", id) : new JsonArray()) {
                e.getAsJsonObject().addProperty("applyNum", String.valueOf(e.getAsJsonObject().get("applyNum").getAsInt() + 1));
            }
            return done("报名成功，工作人员会尽快与您联系");
        });
        // BaseUrlService.submitReserve: a booking (bespeakinfo: the day as epoch milliseconds) for the house "id".
        s.route("newhouse.putBespeak", r -> {
            if (house(s, r.get("id", "")) == null || r.get("bespeakinfo", "").isEmpty()) {
                return error("请选择预约的楼盘和日期");
            }
            JsonObject refused = signUp(s, "bespeaks", r, "tel", "id", "name", "bespeakinfo");
            return refused != null ? refused : done("预约成功");
        });
        // BaseUrlService.anJiaDai: a loan application (money in 万) for the house "id".
        s.route("newhouse.AnjiadaiSign", r -> {
            if (house(s, r.get("id", "")) == null || !r.get("money", "").matches("\\d+(\\.\\d+)?")) {
                return error("请填写正确的贷款金额");
            }
            JsonObject refused = signUp(s, "loan_applies", r, "phone", "id", "username", "money");
            return refused != null ? refused : done("申请成功，工作人员会尽快与您联系");
        });
        // DirectSellService.zxyhSignUp: the direct-sale offer sign-up of the house newHouseId
        // (direct-sells.json), once per phone.
        s.route("service:applyOperate", r -> {
            if (filterEq(s.collection("direct_sells"), "newHouseId", r.get("newHouseId", "")).size() == 0) {
                return error("该楼盘暂无直销优惠");
            }
            JsonObject refused = signUp(s, "direct_sell_applies", r, "phone", "newHouseId", "userId", "channel");
            return refused != null ? refused : done("报名成功");
        });
        // BaseUrlService.submitErrorCorrection: a correction ("other") of the house prj_id, kept in "corrections".
        s.route("newhouse.jiucuo", r -> {
            if (house(s, r.get("prj_id", "")) == null || r.get("other", "").isEmpty()) {
                return error("请填写纠错内容");
            }
            keep(s, "corrections", r, "prj_id", "p", "other", "uid");
            return done("提交成功，感谢您的纠错");
        });
        // NzgfjUrlService.preferentialSignUp: the house's (pinyin) offer sign-up, once per mobile.
        s.route("/api/nzgfjapi/preferentialSignUp", r -> {
            if (house(s, r.get("pinyin", "")) == null) {
                return error("楼盘不存在");
            }
            JsonObject refused = signUp(s, "preferential_signups", r, "mobile", "pinyin", "name", "source");
            return refused != null ? refused : ok(new JsonObject(), 1);
        });
        // NewsCommentsNewUrlService.delmycomment: the user's own house or news comment (by id) is deleted.
        s.route("/api/Comment/delmycomment", r -> {
            String uid = r.get("passport_uid", "");
            for (String name : new String[] {"house_comments", "news_comments"}) {
                for (JsonElement e : filterEq(s.collection(name), "id", r.get("id", ""))) {
                    // the author: criticId of a house comment, uid of a news comment
                    JsonElement author = e.getAsJsonObject().has("criticId") ? e.getAsJsonObject().get("criticId") : e.getAsJsonObject().get("uid");
                    if (uid.isEmpty() || author == null || !uid.equals(author.getAsString())) {
                        return error("只能删除自己的评论");
                    }
                    s.collection(name).remove(e);
                    return done("删除成功");
                }
            }
            return error("评论已删除");
        });
        // NewsCommentsNewUrlService.addvote: the user praises a house or news comment, once.
        s.route("/api/Comment/addvote", r -> {
            String uid = r.get("passport_uid", "");
            if (uid.isEmpty()) {
                return error("请先登录");
            }
            for (String name : new String[] {"house_comments", "news_comments"}) {
                for (JsonElement e : filterEq(s.collection(name), "id", r.get("id", ""))) {
                    JsonObject c = e.getAsJsonObject();
                    if (filterEq(filterEq(s.collection("comment_votes"), "id", r.get("id", "")), "passport_uid", uid).size() > 0) {
                        return error("您已经赞过了");
                    }
                    keep(s, "comment_votes", r, "id", "passport_uid");
                    String field = c.has("praiseAmount") ? "praiseAmount" : "praise_qty";
                    int n = c.get(field).getAsInt() + 1;
                    if (c.get(field).getAsJsonPrimitive().isString()) {
                        c.addProperty(field, String.valueOf(n));
                    } else {
                        c.addProperty(field, n);
                    }
                    return done("点赞成功");
                }
            }
            return error("评论已删除");
        });
    }

    /** The line events: SMS codes, the team sign-up, the online purchase orders and "my" lists. */
    private static void registerLineEvents(ApiServer s) {
        // SmsCodeTask's code senders (line event, online purchase, changing the sign-up phone).
        s.route("kanfang.getcode", r -> NewsUserRoutes.sendCode(s, r.get("phone", "")));
        s.route("sendSMSApp", r -> NewsUserRoutes.sendCode(s, r.get("telno", "")));
        s.route("/api/tf-app/publish-change-mobile", r -> NewsUserRoutes.sendCode(s, r.get("telno", "")));
        // KanfangUrlService.getKanfangteamEnroll: the viewing-tour team sign-up for the house
        // newhouseid on viewtime; a phone other than the logged-in one (tfphone) needs its code.
        s.route("kanfang.teamenroll", r -> {
            if (house(s, r.get("newhouseid", "")) == null || r.get("viewtime", "").isEmpty()) {
                return error("请选择楼盘和看房时间");
            }
            if (!r.get("phone", "").equals(r.get("tfphone", "")) || r.params.containsKey("code")) {
                JsonObject wrong = NewsUserRoutes.checkCode(s, r.get("phone", ""), r.get("code", ""));
                if (wrong != null) {
                    return wrong;
                }
            }
            JsonObject refused = signUp(s, "team_enrolls", r, "phone", "newhouseid", "viewtime", "num", "userid");
            return refused != null ? refused : done("报名成功，看房专员会尽快与您联系");
        });
        // OnlineBuyHouseUrlService.yuyueOrder / yuyueBrandOrder (JSON body KanFangBaoMing): an
        // online-purchase booking of the house project_id, kept as the user's order (zxdf_orders).
        s.route("zxdf.yuyueOrder", r -> onlineOrder(s, r, 1));
        s.route("zxdf.addOrder_bypp", r -> onlineOrder(s, r, 2));
        // BaseUrlService.lineEventGetMyLines (a bare List<LineEvent.Line>): the tours that the
        // caller's phone (client header) signed up to (line_enrolls), ten a page.
        s.route("kanfangtuan.getKanfangMyEnroll", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.collection("news_lines")) {
                String id = e.getAsJsonObject().get("e_id").getAsString();
                if (filterEq(filterEq(s.collection("line_enrolls"), "e_id", id), "mobile", r.get("phone", "-")).size() > 0) {
                    mine.add(LibraryServiceRoutes.tourLine(s, e.getAsJsonObject()));
                }
            }
            return page(mine, r.getInt("page", 1), 10);
        });
    }

    /**
     * BaseUrlService.getMySignList (a bare List<Event>): the events of "type" that the phone
     * signed up to (sign_ups of type event_line), ten a page.
     */
    static JsonArray signedEvents(ApiServer s, ApiServer.Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : filterEq(s.collection("uinz_events"), "e_type", r.get("type", ""))) {
            String id = e.getAsJsonObject().get("e_id").getAsString();
            if (filterEq(filterEq(s.collection("sign_ups"), "id", id), "phone", r.get("phone", "-")).size() > 0) {
                mine.add(e);
            }
        }
        return page(mine, r.getInt("page", 1), 10);
    }

    /** The auction screens: the user's deposit sign-up, reminders, bids and refunds (library-auction.json). */
    private static void registerAuctions(ApiServer s) {
        // TaofangPaiUrlProtectedService.getAuctionApplyInfo (ResultData<AuctionApplyInfo>): the
        // user's sign-up to the auction productNo (auction_applies); total 0 when none.
        s.route("service:SecurityPayment", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : applies(s, r)) {
                JsonObject a = e.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.add("phone", a.get("bussPhone"));
                info.add("identity", a.get("identity"));
                info.add("userName", a.get("userName"));
                mine.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("list", mine);
            data.addProperty("total", String.valueOf(mine.size()));
            return ok(data, mine.size());
        });
        // setAuctionStartRemind: type 1 sets the user's start reminder of productNo, 0 drops it
        // (auction_reminds; the auction's isRemind).
        s.route("service:AuctionRemind", r -> {
            String user = r.get("userId", "-1");
            if ("-1".equals(user) || auctionOf(s, r.get("productNo", "")) == null) {
                return error("-1".equals(user) ? "请先登录" : "该竞拍不存在");
            }
            JsonArray reminds = s.collection("auction_reminds");
            for (JsonElement e : filterEq(filterEq(reminds, "userId", user), "productNo", r.get("productNo", ""))) {
                reminds.remove(e);
            }
            if ("1".equals(r.get("type", ""))) {
                keep(s, "auction_reminds", r, "userId", "productNo", "bussPhone");
                return done("设置成功，开拍前将短信提醒您");
            }
            return done("已取消提醒");
        });
        // auctionBid: a bid of the user on an auction in bidding (status 3) whose deposit the
        // user paid, above its current price; kept in auction_bids, the new current price.
        s.route("service:AuctionBid", r -> {
            JsonObject a = auctionOf(s, r.get("productNo", ""));
            if (a == null || a.get("status").getAsInt() != 3) {
                return error("该竞拍不在竞价中");
            }
            boolean paid = false;
            for (JsonElement e : applies(s, r)) {
                paid |= e.getAsJsonObject().get("paid").getAsBoolean();
            }
            if (!paid) {
                return error("请先缴纳保证金");
            }
            long highest = (a.has("nowPrice") ? a.get("nowPrice") : a.get("startPrice")).getAsLong();
            for (JsonElement e : filterEq(s.collection("auction_bids"), "productNo", r.get("productNo", ""))) {
                highest = Math.max(highest, e.getAsJsonObject().get("price").getAsLong());
            }
            long price;
            try {
                price = Long.parseLong(r.get("price", ""));
            } catch (NumberFormatException e) {
                return error("出价有误");
            }
            if (price <= highest) {
                return error("出价须高于当前最高价");
            }
            JsonObject bid = new JsonObject();
            String name = applies(s, r).get(0).getAsJsonObject().get("userName").getAsString();
            bid.add("productNo", a.get("productNo"));
            bid.addProperty("userName", name.isEmpty() ? "**" : name.charAt(0) + "**");
            bid.addProperty("price", String.valueOf(price));
            bid.addProperty("bidTimeStr", java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Shanghai"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            s.collection("auction_bids").add(bid);
            a.addProperty("nowPrice", price);
            return done("出价成功");
        });
        // applyRefund: the refund of the user's paid deposit of productNo is requested (ustatus 3).
        s.route("service:UserRequestDrawBack", r -> {
            for (JsonElement e : applies(s, r)) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("paid").getAsBoolean() && !a.has("refund")) {
                    a.addProperty("refund", System.currentTimeMillis() / 1000);
                    // BaseRoot<ResultData<AuctionInfo>>: an empty list, with the message shown
                    JsonObject data = new JsonObject();
                    data.add("list", new JsonArray());
                    data.addProperty("total", "0");
                    JsonObject answer = ok(data, 0);
                    answer.addProperty("msg", "退款申请已提交");
                    return answer;
                }
            }
            return error("没有可退的保证金");
        });
        // getRefundStatus (ResultData<RefundStatusInfo>): 3 while the requested refund is handled.
        s.route("service:UserRequestStatus", r -> {
            for (JsonElement e : applies(s, r)) {
                if (e.getAsJsonObject().has("refund")) {
                    JsonObject info = new JsonObject();
                    info.addProperty("securityPaymentStatus", 3);
                    info.addProperty("description", "退款申请已受理，保证金将在3-5个工作日内原路退回");
                    JsonObject data = new JsonObject();
                    data.add("list", HomeRoutes.array(java.util.List.of(info)));
                    data.addProperty("total", "1");
                    return ok(data, 1);
                }
            }
            return error("没有退款申请");
        });
    }

    /** The auction of a product number, else null. */
    private static JsonObject auctionOf(ApiServer s, String productNo) {
        JsonArray found = filterEq(s.collection("auctions"), "productNo", productNo);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The request's user's sign-ups (auction_applies) to the auction productNo. */
    private static JsonArray applies(ApiServer s, ApiServer.Request r) {
        return filterEq(filterEq(s.collection("auction_applies"), "userId", r.get("userId", "-1")), "productNo", r.get("productNo", ""));
    }

    /** The Taofanghui sign-up: its detail by house, the SMS code and its check. */
    private static void registerTaofanghui(ApiServer s) {
        // TaofanghuiUrlService.getTaofanghuiInfo (ResultData<TaoFangHui>): the house's exchange as entity,
        // with the area range of the house's floor plans (housesRange).
        s.route("service:ExchangeSearchDetail", r -> {
            JsonArray found = filterEq(s.collection("uinz_tfh"), "newHouseId", r.get("newHouseId", ""));
            if (found.size() == 0) {
                return error("该楼盘暂无淘房会");
            }
            JsonObject entity = found.get(0).getAsJsonObject().deepCopy();
            int low = Integer.MAX_VALUE;
            int high = 0;
            for (JsonElement e : house(s, r.get("newHouseId", "")).getAsJsonArray("h_rooms")) {
                int area = e.getAsJsonObject().get("p_area").getAsInt();
                low = Math.min(low, area);
                high = Math.max(high, area);
            }
            entity.addProperty("housesRange", (low == high ? "" : low + "-") + high + "㎡");
            JsonObject data = new JsonObject();
            data.add("entity", entity);
            return ok(data, 1);
        });
        s.route("/estate-taofanghui/smsCode/getCode", r -> NewsUserRoutes.sendCode(s, r.get("phone", "")));
        s.route("/estate-taofanghui/smsCode/authCode", r -> {
            JsonObject wrong = NewsUserRoutes.checkCode(s, r.get("phone", ""), r.get("smsCode", ""));
            return wrong != null ? wrong : ok(text("验证通过"), 1);
        });
    }

    /** The shop screens: a shop's appointment with its code, renting out a shop, the shop-finding request. */
    private static void registerShops(ApiServer s) {
        // BaseUrlService.getCode (type shop): the code for an appointment to see the shop s_id.
        s.route("newhouse.getcode", r -> ShopRoutes.shop(s, r.get("s_id", "")) == null ? error("商铺不存在")
                : NewsUserRoutes.sendCode(s, r.get("mobile", "")));
        // type shop (getShopAppoint): an appointment (appointtime) to see the shop s_id, with the
        // mobile's code (none for the logged-in user's own phone); type rentshop (getShopEntrustRent): the owner (info) of a shop s_id or of
        // a house id asks to rent it out. Kept in shop_appointments.
        s.route("newhouse.appointment", r -> {
            boolean rent = "rentshop".equals(r.get("type", ""));
            if (ShopRoutes.shop(s, r.get("s_id", "")) == null && (!rent || house(s, r.get("id", "")) == null)) {
                return error("商铺不存在");
            }
            if (!rent) {
                // the logged-in user's own phone (client header) needs no code
                boolean own = r.get("authcode", "").isEmpty() && r.get("mobile", "").equals(r.get("phone", "-"));
                JsonObject wrong = own ? null : NewsUserRoutes.checkCode(s, r.get("mobile", ""), r.get("authcode", ""));
                if (wrong != null) {
                    return wrong;
                }
                keep(s, "shop_appointments", r, "type", "s_id", "mobile", "appointtime");
                return done("预约成功，置业顾问会尽快与您联系");
            }
            JsonObject refused = signUp(s, "shop_appointments", r, "phone", "s_id", "id", "type", "info");
            return refused != null ? refused : done("委托成功，我们会尽快与您联系");
        });
        // BaseUrlService.zpToCrm (act help_find_shop): the user's request to be helped to find a
        // shop, kept in crm_records as the other CRM records.
        s.route("newhouse.crm/help_find_shop", r -> {
            if (!r.get("phone", "").matches("1\\d{10}")) {
                return error("请先登录");
            }
            keep(s, "crm_records", r, "act", "phone", "deviceid");
            return done("提交成功");
        });
    }

    /** What the new-house screens read: brand houses, Q&A, agents, panoramas, list ads and menus, rankings and more. */
    private static void registerReads(ApiServer s) {
        // BaseUrlService.getBrandHouseInfoById (BaseRoot<DataBean>): the brand listing "id"
        // (brand_houses) with its house as newhouse_data and the city's other listings as alike.
        s.route("newhouse.getBrandHouseData", r -> {
            JsonArray found = filterEq(s.collection("brand_houses"), "id", r.get("id", ""));
            if (found.size() == 0) {
                return error("该房源不存在");
            }
            JsonObject b = found.get(0).getAsJsonObject();
            JsonObject out = b.deepCopy();
            JsonObject h = HomeRoutes.houseView(house(s, b.get("h_id").getAsString()));
            h.add("h_channel_new", h.get("h_channel"));
            out.add("newhouse_data", h);
            out.add("lpname", h.get("h_name"));
            JsonArray alike = new JsonArray();
            for (JsonElement e : filterEq(s.collection("brand_houses"), "city", b.get("city").getAsString())) {
                JsonObject o = e.getAsJsonObject();
                if (o != b) {
                    JsonObject a = new JsonObject();
                    for (String f : new String[] {"id", "house_name", "new_price", "old_price"}) {
                        a.add(f, o.get(f));
                    }
                    a.add("lpname", house(s, o.get("h_id").getAsString()).get("h_name"));
                    a.add("house_face", o.getAsJsonArray("house_pics").size() > 0 ? o.getAsJsonArray("house_pics").get(0) : text(""));
                    alike.add(a);
                }
            }
            out.add("alike", alike);
            return ok(out, 1);
        });
        // BaseUrlService.getHouseQA (a bare List<HouseQA>): the house's questions, newest first, paged.
        s.route("newhouse.getBaodatingByPrjid", r -> {
            java.util.List<JsonObject> qa = HomeRoutes.list(filterEq(s.collection("house_qa"), "prjid", r.get("prj_id", "-")));
            qa.sort(java.util.Comparator.comparingLong((JsonObject q) -> -q.get("modifydateline").getAsLong()));
            return page(HomeRoutes.array(qa), r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // ZxUrlService.getUserCommentList / getRecommendHouseList: the agent's (userId) customer
        // comments (hgs_evaluates) and recommended houses (hgs_recommends), paged by currentPage/pageSize.
        s.route("service:getUserEvaluates", r -> {
            JsonArray all = filterEq(s.collection("hgs_evaluates"), "userId", r.get("userId", "-"));
            return listData(page(all, r.getInt("currentPage", 1), r.getInt("pageSize", 20)), all.size());
        });
        s.route("service:getUserRecommends", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : filterEq(s.collection("hgs_recommends"), "userId", r.get("userId", "-"))) {
                JsonObject h = house(s, e.getAsJsonObject().get("h_id").getAsString());
                if (h != null) {
                    all.add(HomeRoutes.houseView(h));
                }
            }
            return listData(page(all, r.getInt("currentPage", 1), r.getInt("pageSize", 10)), all.size());
        });
        // BaseUrlService.getHousePanoramicAlbums (NewHouseQjkf) and ...ByHid (HousePhotoAlbum): the
        // panoramic (VR) rooms of the city's houses (vr_rooms), one album per house; with h_id that house's.
        s.route("newhouse.getQjkf", r -> {
            JsonArray albums = new JsonArray();
            for (JsonElement e : filterEq(s.collection("houses"), "city", r.get("city", "nj"))) {
                JsonObject h = e.getAsJsonObject();
                JsonArray rooms = filterEq(s.collection("vr_rooms"), "h_id", h.get("h_id").getAsString());
                if (rooms.size() > 0 && (r.get("h_id", "").isEmpty() || r.get("h_id", "").equals(h.get("h_id").getAsString()))) {
                    JsonObject a = new JsonObject();
                    a.add("h_id", h.get("h_id"));
                    a.add("h_name", h.get("h_name"));
                    a.addProperty("h_num", String.valueOf(rooms.size()));
                    a.add("h_img", rooms.get(0).getAsJsonObject().get("p_img"));
                    a.add("qjkfdata", rooms);
                    albums.add(a);
                }
            }
            if (!r.get("h_id", "").isEmpty()) {
                return albums.size() == 0 ? error("该楼盘暂无全景") : albums.get(0);
            }
            JsonObject out = new JsonObject();
            out.add("prjdata", albums);
            return out;
        });
        // BaseUrlService.getNewhouseAD (BaseRoot<Map<Integer, List<Ad>>>): the city's new-house
        // list ads by slot (1 full screen, 2 the banner), at most count1 / count2 (-1: all).
        s.route("user.getNewhouseListPre", r -> {
            JsonObject bySlot = new JsonObject();
            for (int slot = 1; slot <= 2; slot++) {
                JsonArray ads = filterEq(filterEq(s.collection("newhouse_list_ads"), "city", r.get("city", "nj")), "slot", String.valueOf(slot));
                int count = r.getInt("count" + slot, -1);
                bySlot.add(String.valueOf(slot), count < 0 ? ads : page(ads, 1, count));
            }
            return ok(bySlot, bySlot.size());
        });
        // BaseUrlService.getNewhouseListHeadMenu (NewHouseListHeadMenu): the city's head menu,
        // each entry's house (lp_id) as lp_info.
        s.route("user.newhouselistpageApi/find", r -> {
            JsonArray found = filterEq(s.collection("newhouse_list_menus"), "city", r.get("city", "nj"));
            if (found.size() == 0) {
                return error("no menu");
            }
            JsonObject menu = found.get(0).getAsJsonObject().deepCopy();
            for (JsonElement e : menu.getAsJsonArray("region")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject h = house(s, item.get("lp_id").getAsString());
                JsonObject lp = new JsonObject();
                lp.add("prjid", h.get("h_id"));
                lp.add("channel", h.get("h_channel"));
                lp.add("listid", h.get("h_id"));
                lp.add("city", h.get("city"));
                item.add("lp_info", lp);
            }
            return ok(menu, 1);
        });
        // ZXGFUrlService.getZXGFUrl (g=Api2, m=Other, a=index): the city's online-purchase addresses.
        s.route("/index.php", r -> "index".equals(r.get("a", "")) && "Other".equals(r.get("m", ""))
                ? ok(Routes.forCity(s.collection("zxgf_configs"), r), 1) : error("unknown action"));
        // NzgfjUrlService.getNewhouseActivity (BaseRoot<NzgfjModel>): the purchase-fair offer of the house (pinyin).
        s.route("/api/nzgfjapi/getActivity", r -> {
            JsonArray found = filterEq(s.collection("nzgfj_activities"), "pinyin", r.get("pinyin", "-"));
            return found.size() == 0 ? error("该楼盘暂无活动") : ok(found.get(0), 1);
        });
        // LiveUrlService.getLiveInfoByLp (BaseRoot<LiveInfo>): the newest live that shows the house (pinyin).
        s.route("/api/zhiboweb/getlpzbinfo", r -> {
            JsonObject h = house(s, r.get("pinyin", "-"));
            JsonObject best = null;
            for (JsonElement e : s.collection("lives")) {
                JsonObject l = e.getAsJsonObject();
                if (h != null && l.has("loupan") && l.getAsJsonArray("loupan").contains(h.get("h_id"))
                        && (best == null || l.get("zbtime").getAsLong() > best.get("zbtime").getAsLong())) {
                    best = l;
                }
            }
            if (best == null) {
                return error("该楼盘暂无直播");
            }
            JsonObject info = new JsonObject();
            info.add("id", best.get("id"));
            info.add("title", best.get("title"));
            info.add("coverimg", best.get("cover_img"));
            info.add("smallcoverimg", best.get("cover_img"));
            info.add("head_img", best.get("head_img"));
            info.add("nickname", best.get("nickname"));
            info.addProperty("zb_status", best.get("zb_status").getAsInt());
            info.addProperty("onlinenum", best.get("onlinenum").getAsLong());
            info.addProperty("starttime", best.get("zbtime").getAsLong());
            info.add("yx_roomid", best.get("yx_roomid"));
            return ok(info, 1);
        });
        // ConsultantRelatedUrlService.getFreeAccIdByNewHouseId (BaseRoot<ConsultantBean>): a
        // consultant of the house newHouseId in the city, the one with the fewest handed-out chats.
        s.route("/consultant/applyAccByNewHouseId", r -> {
            JsonArray found = filterEq(filterEq(s.collection("consultants"), "newHouseId", r.get("newHouseId", "-")), "city", r.get("city", "nj"));
            JsonObject best = null;
            for (JsonElement e : found) {
                JsonObject c = e.getAsJsonObject();
                if (best == null || served(s, c) < served(s, best)) {
                    best = c;
                }
            }
            if (best == null) {
                return error("该楼盘暂无空闲顾问");
            }
            JsonObject handed = new JsonObject();
            handed.add("accid", best.get("accid"));
            s.collection("consultant_chats").add(handed);
            return ok(best, 1);
        });
        // BaseUrlService.getNewHouseNearby (BaseRootList<House>): the city's other houses nearest to h_id, page/limit.
        s.route("newhouse.getHouseNear", r -> {
            JsonObject h = house(s, r.get("h_id", "-"));
            if (h == null) {
                return error("楼盘不存在");
            }
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonElement e : filterEq(s.collection("houses"), "city", h.get("city").getAsString())) {
                if (e != h) {
                    near.add(e.getAsJsonObject());
                }
            }
            near.sort(java.util.Comparator.comparingDouble(o -> Math.hypot(o.get("h_lat").getAsDouble() - h.get("h_lat").getAsDouble(),
                    o.get("h_long").getAsDouble() - h.get("h_long").getAsDouble())));
            JsonArray all = new JsonArray();
            near.forEach(o -> all.add(HomeRoutes.houseView(o)));
            return ok(page(all, r.getInt("page", 1), r.getInt("limit", 10)), all.size());
        });
        // BaseUrlService.getShopDistribution (BaseRoot<ShopDisWrap>): the house's shop blocks
        // (shop_blocks) as the markers of its bird's-eye picture.
        s.route("newhouse.getShopFenbuList", r -> {
            JsonObject h = house(s, r.get("h_id", "-"));
            JsonArray blocks = filterEq(s.collection("shop_blocks"), "h_id", r.get("h_id", "-"));
            if (h == null || blocks.size() == 0) {
                return error("该楼盘暂无商铺分布");
            }
            JsonObject info = new JsonObject();
            info.add("a_id", h.get("h_id"));
            info.add("a_pic", h.get("h_pic"));
            info.addProperty("a_description", h.get("h_name").getAsString() + "共" + blocks.size() + "处商铺");
            info.add("a_blocks", blocks);
            JsonObject wrap = new JsonObject();
            wrap.add("airscape_info", info);
            return ok(wrap, 1);
        });
        // BaseUrlService.getBrokerList (name HouseBroker): the city's agents whose name or agency
        // holds the keyword (brokers), paged.
        s.route("secondhouse.getBrokerList", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : filterEq(s.collection("brokers"), "city", r.get("city", "nj"))) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if ((b.get("truename").getAsString() + b.get("agentshortname").getAsString()).contains(r.get("keyword", ""))) {
                    b.add("smallphoto", b.get("avatar"));
                    b.add("starlevel", b.get("level"));
                    found.add(b);
                }
            }
            return ok(page(found, r.getInt("page", 1), r.getInt("pagesize", 10)), found.size());
        });
        // JavaUrlService.getHouseNotice (BaseRoot<HomeNoticeBean>): the city's opening notices,
        // one a page, each house with its name, district, price and picture.
        s.route("appweb/AppOpeningAdvanceNotice", r -> {
            JsonArray notices = new JsonArray();
            for (JsonElement e : filterEq(s.collection("opening_notices"), "city", r.get("city", "nj"))) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                JsonArray houses = new JsonArray();
                for (JsonElement he : n.getAsJsonArray("houses")) {
                    JsonObject h = house(s, he.getAsJsonObject().get("h_id").getAsString());
                    JsonObject one = new JsonObject();
                    one.add("houseid", h.get("h_id"));
                    one.add("channel", h.get("h_channel"));
                    one.add("housename", h.get("h_name"));
                    one.add("housedist", h.get("h_dist"));
                    one.add("houseprice", h.get("h_price_show"));
                    one.add("houseintro", he.getAsJsonObject().get("intro"));
                    one.add("pic", h.get("h_pic"));
                    one.add("projectpinyin", h.get("h_pinyin"));
                    houses.add(one);
                }
                n.add("houses", houses);
                n.addProperty("empty", houses.size() == 0);
                notices.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("list", page(notices, r.getInt("page", 1), 1));
            return ok(data, notices.size());
        });
        // PromotionUrlService.getRankList (fact bangdanlist) and getRankHouseList (fact
        // bdhouselist): the city's rankings, each with the districts of its houses (0: the whole
        // city), and one ranking's (bid) houses of a district, in their order.
        s.route("bangdan", r -> {
            JsonArray rankings = filterEq(s.collection("rankings"), "city", r.get("city", "nj"));
            if ("bdhouselist".equals(r.get("fact", ""))) {
                JsonArray found = filterEq(rankings, "bid", r.get("bid", "-"));
                if (found.size() == 0) {
                    return error("榜单不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : found.get(0).getAsJsonObject().getAsJsonArray("houses")) {
                    JsonObject h = house(s, e.getAsJsonObject().get("h_id").getAsString());
                    if ("0".equals(r.get("dist_id", "0")) || r.get("dist_id", "").equals(h.get("dist_id").getAsString())) {
                        JsonObject c = new JsonObject();
                        c.add("prjchannel", h.get("h_channel"));
                        c.add("prjlistid", h.get("h_id"));
                        c.add("prjname", h.get("h_name"));
                        c.addProperty("top_sort", String.valueOf(out.size() + 1));
                        c.add("wd", e.getAsJsonObject().get("wd"));
                        c.add("prjinfo", HomeRoutes.houseView(h));
                        out.add(c);
                    }
                }
                return ok(out, out.size());
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : rankings) {
                JsonObject rank = e.getAsJsonObject().deepCopy();
                JsonArray dists = new JsonArray();
                dists.add(dist("0", "全市"));
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (JsonElement he : rank.remove("houses").getAsJsonArray()) {
                    JsonObject h = house(s, he.getAsJsonObject().get("h_id").getAsString());
                    if (seen.add(h.get("dist_id").getAsString())) {
                        dists.add(dist(h.get("dist_id").getAsString(), h.get("h_dist").getAsString()));
                    }
                }
                rank.add("dist", dists);
                out.add(rank);
            }
            return ok(out, out.size());
        });
        // FangBoShiUrlService.getAD (BaseRootList<KftAD>): the city's line-event home ads.
        s.route("kanfangtuan.getappad", r -> {
            JsonArray ads = filterEq(s.collection("kft_ads"), "city", r.get("city", "nj"));
            return ok(ads, ads.size());
        });
        // BaseUrlService.getKoulingPrizeInfo (BaseRoot<KoulingPrizeInfo>): the prize of the city's
        // password red packet (activities, kind kouling: hdid, cmdWord, prize, jumpto) for a word
        // it names, once per phone or device.
        s.route("user.koulingApi/getprize", r -> {
            JsonObject act = Routes.activity(s, r, "kouling");
            if (!act.has("data")) {
                return error("活动已结束");
            }
            JsonObject a = act.getAsJsonObject("data");
            if (!a.get("hdid").getAsString().equals(r.get("hdid", ""))
                    || !java.util.Arrays.asList(a.get("cmdWord").getAsString().split(",")).contains(r.get("cmdword", ""))) {
                return error("口令不正确");
            }
            String who = r.get("phone", "").isEmpty() ? r.get("deviceid", "") : r.get("phone", "");
            if (filterEq(filterEq(s.collection("kouling_prizes"), "hdid", a.get("hdid").getAsString()), "who", who).size() > 0) {
                return error("您已领取过奖品");
            }
            JsonObject won = new JsonObject();
            won.add("hdid", a.get("hdid"));
            won.addProperty("who", who);
            s.collection("kouling_prizes").add(won);
            JsonObject info = new JsonObject();
            info.add("prize", a.get("prize"));
            info.add("jumpto", a.get("jumpto"));
            info.addProperty("succTip", "恭喜您获得" + a.getAsJsonObject("prize").get("p_name").getAsString());
            return ok(info, 1);
        });
        // ReserveCodeUrlService.getReserveCode: the code for booking a viewing of the house "id".
        s.route("sendcode", r -> house(s, r.get("id", "-")) == null ? error("楼盘不存在") : NewsUserRoutes.sendCode(s, r.get("tel", "")));
        // NewRentProxyUrlService.publishSellBang: the user's second-hand wish (the chosen
        // conditions), kept in seek_house_requests.
        s.route("/proxy-route-tag/publish/seek-house", r -> {
            if (!r.get("telno", "").matches("1\\d{10}")) {
                return error("请先登录");
            }
            JsonObject wish = new JsonObject();
            r.params.forEach(wish::addProperty);
            s.collection("seek_house_requests").add(wish);
            return done("提交成功，经纪人会尽快联系您");
        });
    }

    private static JsonObject dist(String id, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("dist_id", id);
        d.addProperty("dist_name", name);
        return d;
    }

    /** How many chats have been handed to the consultant. */
    private static int served(ApiServer s, JsonObject consultant) {
        return filterEq(s.collection("consultant_chats"), "accid", consultant.get("accid").getAsString()).size();
    }

    /** BaseRoot of {list, total}. */
    private static JsonObject listData(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(total));
        return ok(data, total);
    }

    /** Whether the house has coupons (house_promotions) or a privilege event (privilege_events). */
    static boolean discounted(ApiServer s, JsonObject h) {
        String id = h.get("h_id").getAsString();
        return filterEq(s.collection("house_promotions"), "lp_id", id).size() > 0
                || filterEq(s.collection("privilege_events"), "e_house_id", id).size() > 0;
    }

    /** True without a tagkp; else whether the house opens (h_sale_starttime) within that tag's span (kp_tags). */
    static boolean opensIn(ApiServer s, ApiServer.Request r, JsonObject h) {
        if (r.get("tagkp", "").isEmpty()) {
            return true;
        }
        for (JsonElement e : filterEq(filterEq(s.collection("kp_tags"), "city", h.get("city").getAsString()), "tagkp", r.get("tagkp", ""))) {
            long start = h.has("h_sale_starttime") ? h.get("h_sale_starttime").getAsLong() : 0;
            return start >= e.getAsJsonObject().get("from").getAsLong() && start < e.getAsJsonObject().get("to").getAsLong();
        }
        return false;
    }

    private static JsonObject onlineOrder(ApiServer s, ApiServer.Request r, int type) {
        JsonObject h = house(s, r.get("project_id", ""));
        if (h == null || r.get("userid", "").isEmpty() || !r.get("phone", "").matches("1\\d{10}")) {
            return error(h == null ? "楼盘不存在" : "请登录并填写正确的手机号");
        }
        JsonObject order = new JsonObject();
        JsonArray all = s.collection("zxdf_orders");
        order.addProperty("userid", r.get("userid", ""));
        order.addProperty("city", r.get("city", h.get("city").getAsString()));
        order.addProperty("out_trade_no", "ZX" + System.currentTimeMillis() + all.size());
        order.addProperty("type", type);
        order.add("lpname", h.get("h_name"));
        order.addProperty("status_desc", "已预约");
        order.addProperty("desc", "预约看房 " + r.get("visittime", "") + " " + r.get("num", "1") + "人");
        order.addProperty("cover", h.get("h_pic").getAsString());
        for (String f : new String[] {"step_status", "order_status", "pay_status", "report_status"}) {
            order.addProperty(f, 0);
        }
        order.add("lpid", h.get("h_id"));
        order.add("channel", h.get("h_channel"));
        order.addProperty("total_fee", "0");
        order.addProperty("phone", r.get("phone", ""));
        order.addProperty("visittime", r.get("visittime", ""));
        all.add(order);
        return done("预约成功，置业顾问会尽快与您联系");
    }

    /** Whether the thing that a sign-up names exists. */
    private static boolean known(ApiServer s, String type, String id) {
        switch (type) {
            case "house":
                return house(s, id) != null;
            case "tjf":
            case "tlf":
                return filterEq(s.collection("privilege_events"), "e_id", id).size() > 0;
            case "taofanghui":
                return filterEq(s.collection("uinz_tfh"), "id", id).size() > 0
                        || filterEq(s.collection("uinz_tfh"), "newHouseId", id).size() > 0;
            case "event_line":
            case "coupon":
            case "decoration":
                return filterEq(s.collection("uinz_events"), "e_id", id).size() > 0;
            default:
                return false;
        }
    }

    /**
     * Keeps the request's fields (the first the phone, then the thing signed up to) in the
     * collection, once per phone and thing; the refusal when the phone is malformed or signed.
     */
    static JsonObject signUp(ApiServer s, String collection, ApiServer.Request r, String phoneField, String... fields) {
        String phone = r.get(phoneField, "");
        if (!phone.matches("1\\d{10}")) {
            return error("请输入正确的手机号码");
        }
        if (filterEq(filterEq(s.collection(collection), phoneField, phone), fields[0], r.get(fields[0], "")).size() > 0) {
            return error("您已报名，请勿重复提交");
        }
        String[] all = new String[fields.length + 1];
        all[0] = phoneField;
        System.arraycopy(fields, 0, all, 1, fields.length);
        keep(s, collection, r, all);
        return null;
    }

    /** Keeps the named fields of the request as one record of the collection. */
    static JsonObject keep(ApiServer s, String collection, ApiServer.Request r, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, r.get(f, ""));
        }
        o.addProperty("time", System.currentTimeMillis() / 1000);
        s.collection(collection).add(o);
        return o;
    }

    /** The success envelope with the message that the screen shows. */
    static JsonObject done(String msg) {
        JsonObject root = ok(text(msg), 1);
        root.addProperty("msg", msg);
        return root;
    }
}
