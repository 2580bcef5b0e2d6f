package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the publish and my-listings screens. My listings are
 * the records that the publish forms keep ("sell_posts" of /sell-publish, "rent_offers" of
 * saveRentHouse, "rent_posts" of /post-rent, "sell_wants" of /publish-want-buy, "rent_wanted" of
 * saveRentWantedHouse) and those on file (publishlist-*.json: "sell_listings", "rent_listings",
 * "buy_listings", "rent_want_listings"), each of the phone ("telno") that posted it, as
 * newhouse.model.PublishHouse; a record's "new_status" is that of MyPublishStatus (a new post
 * waits for review, 4).
 */
final class PublishListRoutes {
    /** The collections of each kind of my listings, those on file first. */
    static final String[] SELL = {"sell_listings", "sell_posts"};
    static final String[] RENT = {"rent_listings", "rent_offers", "rent_posts"};
    static final String[] BUY = {"buy_listings", "sell_wants"};
    static final String[] RENT_WANT = {"rent_want_listings", "rent_wanted"};

    private PublishListRoutes() {
    }

    static void register(ApiServer s) {
        // My sell listings (SecondNewRentUrlService.getMySellList / publishGetMySellList and
        // SecondUpUrlService.getMyPublishList "getSellHouseList"): newest first, 20 a page.
        s.route("/sell-personal-house-list", r -> mine(s, r, SELL));
        s.route("getSellHouseList", r -> mine(s, r, SELL));
        // My buy requests (publishGetMyPublishList) and my rent-want requests of the old form
        // (SecondUpUrlService "getRentWantedHouseList").
        s.route("/get-buy-house-list", r -> mine(s, r, BUY));
        s.route("getRentWantedHouseList", r -> mine(s, r, RENT_WANT));
        // Deleting one of my listings (id, telno): gone from my list; another's or none, the error form.
        s.route("/sell-delete", r -> delete(s, r, SELL));
        s.route("delRentHousePerson", r -> delete(s, r, RENT));
        s.route("delRentHousePersonNew", r -> delete(s, r, RENT));
        s.route("/del-buy-house", r -> delete(s, r, BUY));
        s.route("delRentWantedHouse", r -> delete(s, r, RENT_WANT));
        s.route("delRentWantedHouseNew", r -> delete(s, r, RENT_WANT));
        // A free refresh (id, telno): one of the day's free refreshes ("refrashnum") puts the
        // listing on top (updatetime now); none left, result 3. Data: the paid refreshes left ("num").
        s.route("/sell-refresh", r -> refresh(s, r, SELL));
        s.route("refreshSellPerson", r -> refresh(s, r, SELL));
        s.route("refreshRentPerson", r -> refresh(s, r, RENT));
        // A paid refresh (id or rowid, tbl, sub_key = md5("house_refresh__" + tbl + "_" + id)):
        // uses one of the refreshes of the listing's paid orders (refresh_orders of status
        // "paid"; the pay stand-in leaves them unpaid); none left, result 3.
        s.route("/sell-pay-refresh", r -> payRefresh(s, r));
        s.route("/api_sub_house_refresh", r -> payRefresh(s, r));
        // Republishing a listing taken off (id, tbl, telno, code = md5(id + "house365")): it
        // waits for review again.
        s.route("again_publish_house", r -> {
            JsonObject o = own(s, r, "sell".equals(r.get("tbl", "")) ? SELL : RENT);
            if (o == null || !md5(r.get("id", "") + "house365").equals(r.get("code", ""))) {
                return error(o == null ? "房源不存在" : "校验失败");
            }
            int status = status(o);
            if (status != 1 && status != 2) {
                return error("房源未下架");
            }
            o.addProperty("new_status", 4);
            o.addProperty("updatetime", System.currentTimeMillis() / 1000);
            return ok(new JsonObject(), 1);
        });
        // Taking a listing off (NewRentTFUrlService.dismountHouse for a sell listing of the caller
        // "phone", NewRentUrlService.changeRentStatus for a rent listing of the user "uid"), with
        // the reason chosen.
        s.route("/dismount-house", r -> dismount(find(s, r.get("house_id", ""), SELL), r.get("phone", ""),
                name(s.collection("sell_dismount_reasons"), "tagId", "tagName", r.get("dismount_reason", ""))));
        s.route("/change-rent-status", r -> {
            JsonObject config = Routes.forCity(s.collection("rent_config"), r);
            JsonArray reasons = config.has("dismount_reason_map") ? config.getAsJsonArray("dismount_reason_map") : new JsonArray();
            return dismount(find(s, r.get("house_id", ""), RENT), phoneOf(s, r.get("uid", "")), name(reasons, "key", "value", r.get("reason", "")));
        });
        // The listings matching a request of mine (getWantMatch: want_id, want_type "buy" or
        // "rentwant"), as MatchHouseInfo.
        s.route("getWantMatch", r -> {
            JsonObject want = find(s, r.get("want_id", ""), "buy".equals(r.get("want_type", "")) ? BUY : RENT_WANT);
            if (want == null) {
                return error("求购求租信息不存在");
            }
            JsonArray found = matches(s, want, r.get("want_type", ""));
            return ok(found, found.size());
        });
        // A buy request of my listings opened read-only (houseBuyDetail: id), as the buy form's
        // card (HouseCardInfo): its district, layout (the form's room labels), property type,
        // budget and remark.
        s.route("/api/house-buy/detail", r -> {
            JsonObject want = find(s, r.get("id", ""), BUY);
            if (want == null) {
                return error("求购信息不存在");
            }
            JsonObject card = new JsonObject();
            JsonArray place = new JsonArray();
            if (want.has("district") && !want.get("district").getAsString().isEmpty()) {
                place.add(want.get("district"));
            }
            card.addProperty("intentType", place.size() > 0 ? 1 : 0);
            card.add("intentArea", place);
            int room = (int) number(want, "room");
            JsonArray rooms = new JsonArray();
            rooms.add(room <= 0 ? "不限" : room >= 5 ? "5室及以上" : room + "室");
            card.add("room", rooms);
            String[] types = {"不限", "住宅", "别墅", "写字楼", "商铺", "厂房仓库", "车库车位"};
            card.addProperty("infoType", types[Math.min(Math.max((int) number(want, "infotype"), 1), types.length - 1)]);
            for (String f : new String[] {"floor", "buildYear", "preferences", "area", "tag"}) {
                card.add(f, new JsonArray());
            }
            card.addProperty("minPrice", String.valueOf((int) number(want, "price1")));
            card.addProperty("maxPrice", String.valueOf((int) number(want, "price2")));
            card.addProperty("remark", want.has("remark") ? want.get("remark").getAsString() : "");
            return ok(card, 1);
        });
        // My rent-want requests of the new form (NewRentUrlService.getMyRentWant: passport_uid,
        // city, page, pageSize), newest first, as NewMyRentalResponse; deleting one (rent_id).
        s.route("/my-rent-want", r -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject o : rentWants(s, r.get("passport_uid", ""))) {
                found.add(0, rentWantView(s, o));
            }
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return ok(page(out, r.getInt("page", 1), r.getInt("pageSize", 20)), out.size());
        });
        s.route("/delete-rent-want", r -> {
            for (JsonObject o : rentWants(s, r.get("passport_uid", ""))) {
                if (o.get("r_id").getAsString().equals(r.get("rent_id", ""))) {
                    s.collection("rent_want_new_listings").remove(o);
                    s.collection("rent_want_posts").remove(o);
                    JsonObject done = ok(new JsonObject(), 1);
                    done.addProperty("msg", "删除成功");
                    return done;
                }
            }
            return error("求租信息不存在");
        });
        // A listing or request of mine read back into its form for editing (SecondSellUrlService
        // getPublishDetail / publishGetDetail; "getSellInfo" is routed in RentPublishRoutes).
        s.route("getRentInfo", r -> info(s, r, RENT));
        s.route("getBuyInfo", r -> info(s, r, BUY));
        s.route("getRentWantedInfo", r -> info(s, r, RENT_WANT));
        // The edited form posted (id and the form's fields): the listing takes the fields and
        // waits for review again (PublishHouse).
        s.route("updateSellHouse", r -> update(s, r, SELL));
        s.route("updateRentHouse", r -> update(s, r, RENT));
        // A buy or rent-want request of the older form (saveBuyHouse through sellPublish,
        // saveRentWantedHouse through SecondSellUrlService.publish): kept with a new id when its
        // phone and property type are given.
        s.route("saveBuyHouse", r -> RentPublishRoutes.posted(s, r, "sell_wants", 3300, "telno", "infotype"));
        s.route("saveRentWantedHouse", r -> RentPublishRoutes.posted(s, r, "rent_wanted", 3400, "telno", "infotype"));
        // The refreshes of a listing (SecondUpUrlService.getRefreshDetail: tbl HouseSell or
        // HouseRent, id; RefreshDetailBean): its refresh records, newest first, numbered, and the
        // paid refreshes used of those bought.
        s.route("autoRefreshDetail", r -> {
            JsonObject o = find(s, r.get("id", ""), "HouseSell".equals(r.get("tbl", "")) ? SELL : RENT);
            if (o == null) {
                return error("房源不存在");
            }
            JsonArray records = HomeRoutes.filterEq(s.collection("refresh_records"), "house_id", o.get("id").getAsString());
            JsonArray details = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject d = records.get(i).getAsJsonObject().deepCopy();
                d.addProperty("order", String.valueOf(i + 1));
                details.add(d);
            }
            JsonObject detail = new JsonObject();
            int used = (int) number(o, "pay_refreshed");
            detail.addProperty("used_nums", String.valueOf(used));
            detail.addProperty("total_nums", String.valueOf(used + paidLeft(s, o)));
            detail.addProperty("package_starttime", records.size() > 0 ? records.get(0).getAsJsonObject().get("datetime").getAsString() : "");
            detail.addProperty("guess_last_refresh_time", details.size() > 0 ? details.get(0).getAsJsonObject().get("datetime").getAsString() : "");
            detail.addProperty("total_details_nums", String.valueOf(details.size()));
            detail.addProperty("page", "1");
            detail.addProperty("totalpages", "1");
            detail.add("details", details);
            return ok(detail, 1);
        });
        // Booked refreshes of a sell listing (AppointmentReFreshActivity: phone, id, tbl): the
        // bookings and the normal refreshes left to book (the listing's normal_refresh_num less
        // those booked); booking (promote_id, id, yuyue_refresh_num, interval_time,
        // refresh_start_time) and deleting one (house_id, id).
        s.route("/sell-yuyue-list", r -> {
            JsonObject o = find(s, r.get("id", ""), SELL);
            if (o == null || !phone(o).equals(r.get("phone", ""))) {
                return error("房源不存在");
            }
            JsonObject yuyue = new JsonObject();
            yuyue.add("list", bookings(s, o));
            yuyue.addProperty("surplus_yuyue_num", bookable(s, o));
            yuyue.addProperty("have_manual_normal_refresh", number(o, "normal_refresh_num") > 0 ? 1 : 0);
            yuyue.addProperty("promote_id", "p" + o.get("id").getAsString());
            JsonObject data = new JsonObject();
            data.add("yuyue", yuyue);
            return ok(data, 1);
        });
        s.route("/sell-yuyue-refresh-save", r -> {
            JsonObject o = find(s, r.get("id", ""), SELL);
            if (o == null || !r.get("promote_id", "").equals("p" + o.get("id").getAsString())) {
                return error("房源不存在");
            }
            int count = r.getInt("yuyue_refresh_num", 0);
            int hours = r.getInt("interval_time", 0);
            String[] start = r.get("refresh_start_time", "").split(":");
            if (count <= 0 || count > bookable(s, o) || hours <= 0 || start.length != 2) {
                return error(count > bookable(s, o) ? "预约刷新次数不足" : "预约信息不完整");
            }
            int last = (Integer.parseInt(start[0]) + hours * (count - 1)) % 24;
            JsonObject booking = new JsonObject();
            booking.addProperty("id", String.valueOf(s.collection("refresh_bookings").size() + 1));
            booking.addProperty("house_id", o.get("id").getAsString());
            booking.addProperty("interval_time", String.valueOf(hours));
            booking.addProperty("yuyue_refresh_num", String.valueOf(count));
            booking.addProperty("refresh_start_time", r.get("refresh_start_time", ""));
            booking.addProperty("refresh_end_time", String.format("%02d:%s", last, start[1]));
            s.collection("refresh_bookings").add(booking);
            return ok(booking, 1);
        });
        s.route("/sell-del-yuyue-refresh", r -> {
            for (JsonElement e : HomeRoutes.filterEq(s.collection("refresh_bookings"), "house_id", r.get("house_id", ""))) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id", ""))) {
                    s.collection("refresh_bookings").remove(e);
                    return ok(new JsonObject(), 1);
                }
            }
            return error("预约不存在");
        });
        // The refresh settings of a rent listing of the user (NewRentTFUrlService
        // getNewRentRefreshConfig: user_id, house_id; NewRentRefreshConfig): the refreshes left
        // (its free ones and those of its paid orders), the city's smart setting and the user's
        // own, whether the user is verified (user_certificates); saving a setting (setRefreshType)
        // and refreshing now (immediatelyRefresh, one of those left).
        s.route("/refresh-show", r -> {
            JsonObject o = myRent(s, r);
            if (o == null) {
                return error("房源不存在");
            }
            JsonObject config = new JsonObject();
            JsonObject saved = setting(s, o);
            config.addProperty("is_set", saved == null ? 0 : 1);
            config.addProperty("setting_type", saved == null ? 0 : saved.get("setting_type").getAsInt());
            boolean verified = false;
            for (JsonElement e : HomeRoutes.filterEq(s.collection("user_certificates"), "uid", r.get("user_id", ""))) {
                verified = e.getAsJsonObject().get("passport_certificate_status").getAsInt() == 1;
            }
            config.addProperty("is_auth", verified ? 1 : 0);
            JsonObject smart = Routes.forCity(s.collection("rent_refresh_smart"), r).deepCopy();
            config.add("fixedSetting", saved != null && saved.get("setting_type").getAsInt() == 1 ? saved : smart);
            config.add("userSetting", saved != null && saved.get("setting_type").getAsInt() == 2 ? saved : smart);
            config.addProperty("left_times", refreshesLeft(s, o));
            return ok(config, 1);
        });
        s.route("/set-refresh-type", r -> {
            JsonObject o = myRent(s, r);
            if (o == null || r.getInt("day_num", 0) <= 0) {
                return error(o == null ? "房源不存在" : "请输入每天刷新次数");
            }
            JsonObject saved = new JsonObject();
            for (String f : new String[] {"user_id", "house_id", "setting_type", "day_num", "every_hour", "begin_time", "is_open"}) {
                saved.addProperty(f, r.get(f, ""));
            }
            s.collection("refresh_settings").remove(setting(s, o));
            s.collection("refresh_settings").add(saved);
            JsonObject done = ok(saved, 1);
            done.addProperty("msg", "设置成功");
            return done;
        });
        s.route("/refresh-now", r -> {
            JsonObject o = myRent(s, r);
            if (o == null || status(o) != 3 || refreshesLeft(s, o) <= 0) {
                return error(o == null ? "房源不存在" : status(o) != 3 ? "房源未显示，无法刷新" : "刷新次数已用完");
            }
            boolean paid = number(o, "refrashnum") <= 0;
            if (!paid) {
                o.addProperty("refrashnum", (int) number(o, "refrashnum") - 1);
            }
            refreshed(s, o, paid);
            JsonObject count = new JsonObject();
            count.addProperty("left_times", String.valueOf(refreshesLeft(s, o)));
            JsonObject done = ok(count, 1);
            done.addProperty("msg", "刷新成功");
            return done;
        });
        // The services of a listing of mine (NewRentTFUrlService.getPublishServiceList: id, tab
        // "sell" or "rent"; PublishServiceBean): the tab's services (publish_services) with the
        // state of the listing's application and the quota left; applying (survey: shikan-aplly,
        // promotion and VIP: promotion-apply with the service type) and cancelling one (cancle-server).
        s.route("/hui-sell-index", r -> {
            JsonObject o = find(s, r.get("id", ""), "sell".equals(r.get("tab", "")) ? SELL : RENT);
            if (o == null) {
                return error("房源不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("title", "sell".equals(r.get("tab", "")) ? "卖房服务" : "出租服务");
            JsonArray list = new JsonArray();
            for (JsonElement e : HomeRoutes.filterEq(s.collection("publish_services"), "tab", r.get("tab", ""))) {
                JsonObject service = e.getAsJsonObject().deepCopy();
                int type = service.get("type").getAsInt();
                JsonObject apply = application(s, o, type);
                int used = 0;
                int cancelled = 0;
                for (JsonElement a : HomeRoutes.filterEq(s.collection("service_applies"), "telno", phone(o))) {
                    if (a.getAsJsonObject().get("type").getAsInt() == type) {
                        used += a.getAsJsonObject().get("status").getAsInt() == 5 ? 0 : 1;
                        cancelled += a.getAsJsonObject().get("status").getAsInt() == 5 ? 1 : 0;
                    }
                }
                if (type == 4) {
                    service.addProperty("count", agents(s, o).size());
                }
                int status = apply == null ? 0 : apply.get("status").getAsInt();
                service.addProperty("status", status);
                service.addProperty("applay_id", apply == null ? "" : apply.get("applay_id").getAsString());
                service.addProperty("status_name", (type == 1 ? new String[] {"立即申请", "审核中", "已预约", "已拍摄", "已上传", "已取消"}
                        : new String[] {"立即申请", "申请中", "推广中", "已完成", "未通过", "已取消"})[Math.min(status, 5)]);
                service.addProperty("remain_count", Math.max(0, service.get("count").getAsInt() - used));
                service.addProperty("cancel_count", cancelled);
                list.add(service);
            }
            bean.add("list", list);
            return ok(bean, 1);
        });
        s.route("/shikan-aplly", r -> apply(s, r, 1));
        s.route("/promotion-apply", r -> apply(s, r, r.getInt("type", 0)));
        s.route("/cancle-server", r -> {
            JsonObject o = find(s, r.get("id", ""), "sell".equals(r.get("tab", "")) ? SELL : RENT);
            JsonObject apply = o == null ? null : application(s, o, r.getInt("type", 0));
            if (apply == null || !apply.get("applay_id").getAsString().equals(r.get("applay_id", ""))) {
                return error("没有可取消的申请");
            }
            apply.addProperty("status", 5);
            JsonObject done = ok(new JsonObject(), 1);
            done.addProperty("msg", "已取消");
            return done;
        });
        // The agents of my listing's community (the agents of the city's sale listings in the same
        // community, listings.json), as BrokerInfo: the preferred ones of the services page
        // (BaseRootList) and the recommended ones (RecommendBroker, is_grab_house 1 when there are any).
        s.route("/get-preferred-intermediary-data", r -> {
            JsonArray agents = agents(s, find(s, r.get("house_id", ""), SELL));
            return ok(agents, agents.size());
        });
        s.route("/get-grab-broker-list", r -> {
            JsonObject o = find(s, r.get("house_id", ""), SELL);
            if (o == null) {
                o = find(s, r.get("house_id", ""), RENT);
            }
            JsonObject recommend = new JsonObject();
            JsonArray agents = agents(s, o);
            recommend.addProperty("is_grab_house", agents.size() > 0 ? 1 : 0);
            recommend.add("list", agents);
            return ok(recommend, 1);
        });
        // The rent deposit of a rent listing of the caller ("uid"): the order (submit-money-real:
        // rent_id; the city's deposit "money_price", kept unpaid in deposit_orders, WXResultBean
        // with its pay_id), the payment's state (money-pay-result: pay_id; unpaid until paid, as
        // the pay stand-in leaves it), my deposits (pay-manage, RentMonryVerify), a refund of a
        // paid one (apply-refund: pay_id, user_id) and an appeal (submit-complaint: user_id,
        // rent_id, c_content, c_imgs; kept in deposit_complaints).
        s.route("/submit-money-real", r -> {
            JsonObject o = find(s, r.get("rent_id", ""), RENT);
            if (o == null || !phone(o).equals(phoneOf(s, r.get("uid", "")))) {
                return error("房源不存在");
            }
            JsonObject order = new JsonObject();
            String id = String.valueOf(800 + s.collection("deposit_orders").size() + 1);
            order.addProperty("pay_id", id);
            order.addProperty("rent_id", o.get("id").getAsString());
            order.addProperty("uid", r.get("uid", ""));
            order.add("price", Routes.forCity(s.collection("rent_config"), r).get("money_price"));
            order.addProperty("status", "unpaid");
            order.addProperty("pay_time", System.currentTimeMillis() / 1000);
            s.collection("deposit_orders").add(order);
            JsonObject pay = RentPublishRoutes.wxPay(new JsonObject(), id);
            pay.addProperty("pay_id", id);
            pay.addProperty("transaction_id", "t" + id);
            return ok(pay, 1);
        });
        s.route("/money-pay-result", r -> {
            JsonObject order = deposit(s, r.get("pay_id", ""));
            if (order == null) {
                return error("订单不存在");
            }
            boolean paid = "paid".equals(order.get("status").getAsString());
            JsonObject state = ok(order, 1);
            state.addProperty("result", paid ? 1 : 0);
            state.addProperty("msg", paid ? "支付成功" : "订单未支付");
            return state;
        });
        s.route("/pay-manage", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : HomeRoutes.filterEq(s.collection("deposit_orders"), "uid", r.get("uid", ""))) {
                JsonObject order = e.getAsJsonObject();
                JsonObject o = find(s, order.get("rent_id").getAsString(), RENT);
                if (o == null) {
                    continue;
                }
                JsonObject v = view(o);
                String status = order.get("status").getAsString();
                v.add("rent_id", order.get("rent_id"));
                v.add("pay_id", order.get("pay_id"));
                v.add("price", order.get("price"));
                v.add("pay_time", order.get("pay_time"));
                v.addProperty("infotype", "unpaid".equals(status) ? 2 : 1);
                v.addProperty("p_status", "unpaid".equals(status) ? "待支付" : "paid".equals(status) ? "已支付" : "退款中");
                v.addProperty("show_refund_button", "paid".equals(status) ? 1 : 0);
                v.addProperty("can_complaint", "paid".equals(status)
                        && HomeRoutes.filterEq(s.collection("deposit_complaints"), "rent_id", order.get("rent_id").getAsString()).size() == 0 ? 1 : 0);
                mine.add(v);
            }
            return ok(page(mine, r.getInt("curPage", 1), r.getInt("pageSize", 20)), mine.size());
        });
        s.route("/apply-refund", r -> {
            JsonObject order = deposit(s, r.get("pay_id", ""));
            if (order == null || !order.get("uid").getAsString().equals(r.get("user_id", ""))) {
                return error("订单不存在");
            }
            if (!"paid".equals(order.get("status").getAsString())) {
                return error("保证金未支付，无法退款");
            }
            order.addProperty("status", "refunding");
            JsonObject done = ok(new JsonObject(), 1);
            done.addProperty("msg", "申请已提交");
            return done;
        });
        s.route("/submit-complaint", r -> {
            if (r.get("c_content", "").isEmpty() || find(s, r.get("rent_id", ""), RENT) == null) {
                return error(r.get("c_content", "").isEmpty() ? "请填写申诉内容" : "房源不存在");
            }
            JsonObject complaint = new JsonObject();
            for (String f : new String[] {"user_id", "rent_id", "c_content", "c_imgs"}) {
                complaint.addProperty(f, r.get(f, ""));
            }
            s.collection("deposit_complaints").add(complaint);
            JsonObject done = ok(complaint, 1);
            done.addProperty("msg", "申诉已提交");
            return done;
        });
        // Buying refreshes for a sell listing in Nanjing (PublishBuyRefreshActivity): the packages
        // (as getPackAgeList) and the order (pay-submit: id, package_id, tbl; kept unpaid in
        // refresh_orders at the package's own price, CommonBean pay_key for the pay page).
        s.route("/sell-package-list", r -> RentPublishRoutes.packages(s, r));
        s.route("/pay-submit", r -> {
            JsonObject pack = null;
            for (JsonElement e : HomeRoutes.filterEq(s.collection("refresh_packages"), "id", r.get("package_id", ""))) {
                pack = e.getAsJsonObject();
            }
            JsonObject o = find(s, r.get("id", ""), SELL);
            if (pack == null || o == null || !phone(o).equals(r.get("phone", ""))) {
                return error(pack == null ? "套餐不存在" : "房源不存在");
            }
            JsonObject order = new JsonObject();
            String id = String.valueOf(600 + s.collection("refresh_orders").size() + 1);
            order.addProperty("order_id", id);
            order.addProperty("telno", phone(o));
            order.addProperty("rowid", o.get("id").getAsString());
            order.addProperty("package_id", pack.get("id").getAsString());
            order.addProperty("tbl", r.get("tbl", ""));
            order.add("price", pack.getAsJsonObject("package_desc").get("price"));
            order.addProperty("status", "unpaid");
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            s.collection("refresh_orders").add(order);
            JsonObject key = new JsonObject();
            key.addProperty("pay_key", id);
            return ok(key, 1);
        });
        // Whether the user "uid" holds a usable promotion coupon of the rentals (rent_coupons,
        // RentDiscountUse; "9折" gives discount_val 9).
        s.route("/check-coupon", r -> {
            JsonObject use = new JsonObject();
            use.addProperty("has_coupon", 0);
            for (JsonElement e : HomeRoutes.filterEq(s.collection("rent_coupons"), "uid", r.get("uid", "-"))) {
                JsonObject c = e.getAsJsonObject();
                if ("1".equals(c.get("status").getAsString()) && c.get("title").getAsString().contains("推广")) {
                    use.addProperty("has_coupon", 1);
                    use.addProperty("discount_val", Float.parseFloat(c.get("discount").getAsString().replace("折", "")));
                    use.add("title", c.get("title"));
                    use.add("startTime", c.get("start_time"));
                    use.add("endTime", c.get("end_time"));
                }
            }
            return ok(use, 1);
        });
        // The state of a refresh order (getPayResult: order_id; CommonBean pay_status 1 paid, 0
        // unpaid, as the pay stand-in leaves it).
        s.route("/get-tf-order-info", r -> {
            for (JsonElement e : HomeRoutes.filterEq(s.collection("refresh_orders"), "order_id", r.get("order_id", r.get("id", "")))) {
                JsonObject order = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("id", order.get("order_id"));
                bean.add("price", order.get("price"));
                bean.add("house_id", order.get("rowid"));
                bean.addProperty("pay_status", "paid".equals(order.get("status").getAsString()) ? 1 : 0);
                return ok(bean, 1);
            }
            return error("订单不存在");
        });
        // A new video of my rent listing (editVideo: video, rent_id): it waits for review.
        s.route("/edit-video", r -> {
            JsonObject o = find(s, r.get("rent_id", ""), RENT);
            if (o == null || r.get("video", "").isEmpty() || !phone(o).equals(phoneOf(s, r.get("uid", "")))) {
                return error(o == null ? "房源不存在" : "视频上传失败");
            }
            o.addProperty("video", r.get("video", ""));
            o.addProperty("video_status", 1);
            o.addProperty("video_status_ch", "视频审核中");
            return ok(new JsonObject(), 1);
        });
        // Whether a rent listing of the district needs the owner's code (validCodeNeed: city,
        // district; ValidCodeBean need_fill): the districts of owner_code_districts.
        s.route("/hf-owner-need", r -> {
            JsonObject need = new JsonObject();
            need.addProperty("need_fill", HomeRoutes.filterEq(s.collection("owner_code_districts"), "district", r.get("district", "")).size() > 0 ? 1 : 0);
            return ok(need, 1);
        });
        // The block check of the sell form (SecondSellUrlService.checkBlock: blockid, buildingnum,
        // roomnum): status "1" (not to be published) for a room of blocked_rooms.
        s.route("get_check_block", r -> {
            JsonObject check = new JsonObject();
            check.addProperty("status", "0");
            for (JsonElement e : HomeRoutes.filterEq(s.collection("blocked_rooms"), "blockid", r.get("blockid", ""))) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("buildingnum").getAsString().equals(r.get("buildingnum", "")) && room.get("roomnum").getAsString().equals(r.get("roomnum", ""))) {
                    check.addProperty("status", "1");
                    JsonObject refused = ok(check, 1);
                    refused.add("msg", room.get("reason"));
                    return refused;
                }
            }
            return ok(check, 1);
        });
        // Whether the caller ("phone") has a buy request on file (checkIsBuy, CommonBean hasBuy).
        s.route("/check-is-buy", r -> {
            ApiServer.Request mine = new ApiServer.Request(r.path, java.util.Map.of("telno", r.get("phone", "-")));
            JsonObject bean = new JsonObject();
            bean.addProperty("hasBuy", mine(s, mine, BUY).get("total").getAsInt() > 0 ? "1" : "0");
            return ok(bean, 1);
        });
        // The rent form's community search (AznUrlService.getLikeBlockList: city, blockname):
        // the city's communities whose name holds the text ("blocks" of block-communities.json), as
        // RentCellSearchInfo.
        s.route("/5cecf92e39fdc", r -> {
            JsonArray found = new JsonArray();
            String text = r.get("blockname", "");
            for (JsonElement e : HomeRoutes.filterEq(s.collection("blocks"), "city", r.get("city", "nj"))) {
                JsonObject b = e.getAsJsonObject();
                if (!text.isEmpty() && b.get("blockname").getAsString().contains(text)) {
                    JsonObject cell = new JsonObject();
                    cell.add("id", b.get("id"));
                    cell.add("name", b.get("blockname"));
                    cell.add("district", b.get("district"));
                    cell.add("street", b.get("streetname"));
                    cell.add("streetId", b.get("dist_id"));
                    found.add(cell);
                }
            }
            return ok(found, found.size());
        });
        // The phone change of the rent forms (AznUrlService.getCode, checkCode: mobile, code):
        // the SMS code sent and checked as the app's other codes (NewsUserRoutes).
        s.route("/5cf0da62e7d2f", r -> NewsUserRoutes.sendCode(s, r.get("mobile", "")));
        s.route("/5cf0da7858556", r -> {
            JsonObject refused = NewsUserRoutes.checkCode(s, r.get("mobile", ""), r.get("code", ""));
            return refused != null ? refused : ok(new JsonObject(), 1);
        });
        // A roommate post of the roommate forms (publishLookRoommate: LookRoommate JSON, with a
        // house; publishLookRoommateWithoutHouse: LookRoommate2, without): kept among the roommate
        // posts (rent_shares, as the roommate lists read them) when its user, title, price and
        // phone are given; with "house_id" of the user's own post (LookRoommate.houseId), that post
        // is changed. The form of my post read back for editing (get-rent-form-data,
        // get-want-rent-form-data: house_id, uid).
        s.route("/post-rent-share", r -> share(s, r, "1"));
        s.route("/post-want-share-rent", r -> share(s, r, "2"));
        s.route("/get-rent-form-data", r -> shareForm(s, r));
        s.route("/get-want-rent-form-data", r -> shareForm(s, r));
        // An uploaded video of the rent forms (UploadVideoUrlService.uploadVideo, multipart part
        // "file"): kept in uploads and given its address and its cover's (UploadVideo).
        s.route("/upload_azn.php", r -> {
            String at = "http://video.estate.example/upload/" + (s.collection("uploads").size() + 1) + "/";
            JsonObject video = new JsonObject();
            video.addProperty("url", at + r.get("filename", "video.mp4"));
            video.addProperty("cover_url", at + "cover.jpg");
            s.collection("uploads").add(video);
            return ok(video, 1);
        });
        // An invoice of a new-rent refresh order (sendInvoiceMessageForNewRentMeal), as insertInvoice.
        s.route("/create-invoice", r -> UserCentreRoutes.insertInvoice(s, r));
        // Whether the caller ("uid") follows the WeChat account (WXBindBean hasBind).
        s.route("/has-bind-wx-account", r -> {
            JsonObject bind = new JsonObject();
            bind.addProperty("hasBind", HomeRoutes.filterEq(s.collection("wx_binds"), "uid", r.get("uid", "")).size() > 0 ? "1" : "0");
            return ok(bind, 1);
        });
    }

    /** The caller's ("telno") listings of the collections, newest first, 20 a page (PublishHouse). */
    static JsonObject mine(ApiServer s, ApiServer.Request r, String[] kinds) {
        String telno = r.get("telno", "");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (String kind : kinds) {
            for (JsonElement e : s.collection(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (telno.equals(phone(o))) {
                    JsonObject h = view(o);
                    h.addProperty("payrefrashnum", paidLeft(s, o));
                    if (kinds == BUY || kinds == RENT_WANT) {
                        h.addProperty("match_num", String.valueOf(matches(s, o, kinds == BUY ? "buy" : "rentwant").size()));
                    }
                    found.add(h);
                }
            }
        }
        found.sort(java.util.Comparator.comparingLong((JsonObject o) -> o.get("updatetime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return ok(page(out, r.getInt("page", 1), 20), out.size());
    }

    /**
     * A kept listing as PublishHouse: the new rent form's names (block_name, ...) as the list
     * reads them, the status, yesterday's clicks (none on record: 0) and the time it was posted
     * (kept on the record when first listed).
     */
    static JsonObject view(JsonObject o) {
        if (!o.has("updatetime")) {
            o.addProperty("updatetime", System.currentTimeMillis() / 1000);
        }
        JsonObject h = o.deepCopy();
        String[][] names = {{"blockname", "block_name"}, {"buildarea", "build_area"}, {"renttype", "rent_type"},
            {"fitment", "fitment_name"}, {"telno", "phone"}};
        for (String[] n : names) {
            if (!h.has(n[0]) && o.has(n[1])) {
                h.add(n[0], o.get(n[1]));
            }
        }
        if (!h.has("title") && h.has("blockname")) {
            h.addProperty("title", h.get("blockname").getAsString());
        }
        if (!h.has("yesterday_click_num")) {
            h.addProperty("yesterday_click_num", "0");
        }
        h.addProperty("new_status", status(o));
        // the older list's status: 0 waiting, 1 shown, 2 taken off, 3 refused
        int[] older = {2, 2, 2, 1, 0, 3, 2, 2};
        h.addProperty("status", older[Math.min(status(o), 7)]);
        return h;
    }

    /**
     * The listings of listings.json that match a request of mine ("buy": the sell listings,
     * "rentwant": the home rentals) of its city: of its district and rooms where given, priced
     * within price1..price2 (price2 0: no upper end).
     */
    static JsonArray matches(ApiServer s, JsonObject want, String type) {
        JsonArray out = new JsonArray();
        double low = number(want, "price1");
        double high = number(want, "price2");
        for (JsonElement e : s.collection("buy".equals(type) ? "sell" : "rent")) {
            JsonObject o = e.getAsJsonObject();
            double price = number(o, "price");
            if (o.get("city").equals(want.get("city")) && "1".equals(o.get("infotype").getAsString())
                    && (!want.has("district") || want.get("district").equals(o.get("district")))
                    && (number(want, "room") == 0 || number(want, "room") == number(o, "room"))
                    && price >= low && (high <= 0 || price <= high)) {
                JsonObject match = o.deepCopy();
                // MatchHouseInfo's sale state: on sale; its photo count and its block's street
                match.addProperty("status", "3");
                match.addProperty("pic_num", String.valueOf(o.getAsJsonArray("pics").size()));
                match.add("streetname", RentPublishRoutes.street(s, o));
                out.add(match);
            }
        }
        return out;
    }

    private static double number(JsonObject o, String field) {
        try {
            return o.has(field) ? Double.parseDouble(o.get(field).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int status(JsonObject o) {
        return o.has("new_status") ? o.get("new_status").getAsInt() : 4;
    }

    static String phone(JsonObject o) {
        return o.has("telno") ? o.get("telno").getAsString() : o.has("phone") ? o.get("phone").getAsString() : "";
    }

    /** The listing "id" of the collections, else null. */
    static JsonObject find(ApiServer s, String id, String[] kinds) {
        for (String kind : kinds) {
            for (JsonElement e : s.collection(kind)) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The caller's ("telno") listing "id" for its form (PublishInfo): the owner's fields under the
     * names the form reads back, the photos as a list.
     */
    static JsonObject info(ApiServer s, ApiServer.Request r, String[] kinds) {
        JsonObject o = find(s, r.get("id", ""), kinds);
        if (o == null) {
            return error("房源不存在");
        }
        if (!phone(o).equals(r.get("telno", ""))) {
            return error("只能修改自己发布的房源");
        }
        JsonObject info = view(o);
        for (String f : new String[] {"contract_type", "contract_number", "name", "identity_card_number"}) {
            if (info.has("owner_" + f)) {
                info.add(f, info.remove("owner_" + f));
            }
        }
        JsonArray pics = new JsonArray();
        JsonElement kept = info.remove("pics");
        if (kept != null && kept.isJsonArray()) {
            pics = kept.getAsJsonArray();
        } else if (kept != null) {
            for (String pic : kept.getAsString().split(",")) {
                if (!pic.isEmpty()) {
                    pics.add(pic);
                }
            }
        }
        info.add("pics", pics);
        return ok(info, 1);
    }

    private static JsonObject update(ApiServer s, ApiServer.Request r, String[] kinds) {
        JsonObject o = own(s, r, kinds);
        if (o == null) {
            return error("房源不存在");
        }
        r.params.forEach((k, v) -> {
            if (!k.equals("id")) {
                o.addProperty(k, v);
            }
        });
        o.addProperty("new_status", 4);
        o.addProperty("updatetime", System.currentTimeMillis() / 1000);
        JsonObject done = ok(view(o), 1);
        done.addProperty("msg", "修改成功，等待审核");
        return done;
    }

    /** The caller's ("telno") listing "id" (or "rowid") of the collections, else null. */
    static JsonObject own(ApiServer s, ApiServer.Request r, String[] kinds) {
        JsonObject o = find(s, r.get("id", r.get("rowid", "")), kinds);
        return o != null && phone(o).equals(r.get("telno", "")) ? o : null;
    }

    private static JsonObject delete(ApiServer s, ApiServer.Request r, String[] kinds) {
        JsonObject o = own(s, r, kinds);
        if (o == null) {
            return error("房源不存在");
        }
        for (String kind : kinds) {
            s.collection(kind).remove(o);
        }
        JsonObject done = ok(new JsonObject(), 1);
        done.addProperty("msg", "删除成功");
        return done;
    }

    private static JsonObject refresh(ApiServer s, ApiServer.Request r, String[] kinds) {
        JsonObject o = own(s, r, kinds);
        if (o == null || status(o) != 3) {
            return error(o == null ? "房源不存在" : "房源未显示，无法刷新");
        }
        int free = o.has("refrashnum") ? o.get("refrashnum").getAsInt() : 0;
        if (free <= 0) {
            JsonObject none = error("今日免费刷新次数已用完");
            none.addProperty("result", 3);
            return none;
        }
        o.addProperty("refrashnum", free - 1);
        refreshed(s, o, false);
        return ok(ApiServer.text("{\"num\":\"" + paidLeft(s, o) + "\"}"), 1);
    }

    private static JsonObject payRefresh(ApiServer s, ApiServer.Request r) {
        String id = r.get("id", r.get("rowid", ""));
        String tbl = r.get("tbl", "");
        JsonObject o = find(s, id, "sell".equals(tbl) ? SELL : RENT);
        if (o == null || !md5("house_refresh__" + tbl + "_" + id).equals(r.get("sub_key", ""))) {
            return error(o == null ? "房源不存在" : "校验失败");
        }
        int left = paidLeft(s, o);
        if (left <= 0) {
            JsonObject none = error("没有可用的付费刷新");
            none.addProperty("result", 3);
            return none;
        }
        refreshed(s, o, true);
        return ok(ApiServer.text("{\"num\":\"" + (left - 1) + "\"}"), 1);
    }

    /** The refreshes of the listing's paid orders (their packages' refresh_num) that it has not used. */
    static int paidLeft(ApiServer s, JsonObject o) {
        int bought = 0;
        for (JsonElement e : HomeRoutes.filterEq(s.collection("refresh_orders"), "rowid", o.get("id").getAsString())) {
            JsonObject order = e.getAsJsonObject();
            for (JsonElement p : HomeRoutes.filterEq(s.collection("refresh_packages"), "id", order.get("package_id").getAsString())) {
                if ("paid".equals(order.get("status").getAsString())) {
                    bought += p.getAsJsonObject().getAsJsonObject("package_desc").get("refresh_num").getAsInt();
                }
            }
        }
        return bought - (o.has("pay_refreshed") ? o.get("pay_refreshed").getAsInt() : 0);
    }

    /** Takes the caller's shown listing off (personal, 1) for the reason; else the error form. */
    private static JsonObject dismount(JsonObject o, String phone, String reason) {
        if (o == null || phone.isEmpty() || !phone.equals(phone(o))) {
            return error("房源不存在");
        }
        if (status(o) != 3) {
            return error("房源未显示，无法下架");
        }
        o.addProperty("new_status", 1);
        o.addProperty("dismount_reason", reason);
        o.addProperty("republish", "1");
        return ok(new JsonObject(), 1);
    }

    /** The name ("nameField") of the entry whose "keyField" is the key, else the key itself. */
    static String name(JsonArray entries, String keyField, String nameField, String key) {
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get(keyField).getAsString().equals(key)) {
                return e.getAsJsonObject().get(nameField).getAsString();
            }
        }
        return key;
    }

    /** The rent-want requests of the new form (AznUrlService.seekHousePublish) of the user "uid" (or of the user's phone), oldest first. */
    private static java.util.List<JsonObject> rentWants(ApiServer s, String uid) {
        String phone = phoneOf(s, uid);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (String kind : new String[] {"rent_want_new_listings", "rent_want_posts"}) {
            for (JsonElement e : s.collection(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (!uid.isEmpty() && (uid.equals(o.has("passport_uid") ? o.get("passport_uid").getAsString() : "") || phone.equals(phone(o)))) {
                    found.add(o);
                }
            }
        }
        return found;
    }

    /**
     * A rent-want request as NewMyRentalResponse: its type's name (the InfoType names), its
     * streets' (else districts') and house type's names of the city's rental-apartment options
     * (core_azn_config).
     */
    private static JsonObject rentWantView(ApiServer s, JsonObject o) {
        if (!o.has("creattime")) {
            o.addProperty("creattime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        }
        JsonObject config = HomeRoutes.filterEq(s.collection("core_azn_config"), "city", o.get("city").getAsString()).get(0).getAsJsonObject();
        java.util.List<String> ids = java.util.Arrays.asList((o.has("street") && !o.get("street").getAsString().isEmpty()
                ? o.get("street") : o.get("dinstrict")).getAsString().split(","));
        java.util.List<String> places = new java.util.ArrayList<>();
        for (JsonElement d : config.getAsJsonArray("street")) {
            for (JsonElement p : d.getAsJsonObject().getAsJsonArray("_child")) {
                if (ids.contains(p.getAsJsonObject().get("aid").getAsString())) {
                    places.add(p.getAsJsonObject().get("title").getAsString());
                }
            }
            if (ids.contains(d.getAsJsonObject().get("aid").getAsString())) {
                places.add(d.getAsJsonObject().get("title").getAsString());
            }
        }
        JsonObject v = new JsonObject();
        v.add("rent_id", o.get("r_id"));
        String[] types = {"不限", "住宅", "别墅", "写字楼", "商铺", "厂房仓库", "车库车位"};
        v.addProperty("infotype", types[Math.min(Math.max((int) number(o, "infotype"), 0), types.length - 1)]);
        v.addProperty("streets", String.join(",", places));
        v.add("creattime", o.get("creattime"));
        v.addProperty("rent_type", name(config.getAsJsonArray("newRentHouseType"), "key", "value", o.get("rent_housetype").getAsString()));
        v.addProperty("rent_price", o.has("rent_price") ? o.get("rent_price").getAsString() : "");
        v.addProperty("rent_area", o.has("rent_area") ? o.get("rent_area").getAsString() : "");
        return v;
    }

    /** Puts the listing on top and records the refresh (refresh_records); a paid one counts as used. */
    private static void refreshed(ApiServer s, JsonObject o, boolean paid) {
        long now = System.currentTimeMillis() / 1000;
        if (paid) {
            o.addProperty("pay_refreshed", (int) number(o, "pay_refreshed") + 1);
        }
        o.addProperty("updatetime", now);
        JsonObject record = new JsonObject();
        record.addProperty("house_id", o.get("id").getAsString());
        record.addProperty("type", paid ? "2" : "1");
        record.addProperty("typetext", paid ? "付费刷新" : "免费刷新");
        record.addProperty("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now * 1000)));
        s.collection("refresh_records").add(record);
    }

    /** The listing's application (not cancelled) of the service type, else null. */
    private static JsonObject application(ApiServer s, JsonObject o, int type) {
        for (JsonElement e : HomeRoutes.filterEq(s.collection("service_applies"), "house_id", o.get("id").getAsString())) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsInt() == type && a.get("status").getAsInt() != 5) {
                return a;
            }
        }
        return null;
    }

    /** Applies for the service type for the listing "id" of the tab, within the quota of its owner. */
    private static JsonObject apply(ApiServer s, ApiServer.Request r, int type) {
        JsonObject o = find(s, r.get("id", ""), "sell".equals(r.get("tab", "")) ? SELL : RENT);
        JsonObject service = null;
        for (JsonElement e : HomeRoutes.filterEq(s.collection("publish_services"), "tab", r.get("tab", ""))) {
            service = e.getAsJsonObject().get("type").getAsInt() == type ? e.getAsJsonObject() : service;
        }
        if (o == null || service == null) {
            return error(o == null ? "房源不存在" : "没有该服务");
        }
        if (application(s, o, type) != null) {
            return error("已申请过该服务");
        }
        int used = 0;
        for (JsonElement a : HomeRoutes.filterEq(s.collection("service_applies"), "telno", phone(o))) {
            used += a.getAsJsonObject().get("type").getAsInt() == type && a.getAsJsonObject().get("status").getAsInt() != 5 ? 1 : 0;
        }
        if (used >= service.get("count").getAsInt()) {
            return error("申请次数已用完");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applay_id", String.valueOf(s.collection("service_applies").size() + 1));
        apply.addProperty("house_id", o.get("id").getAsString());
        apply.addProperty("telno", phone(o));
        apply.addProperty("type", type);
        apply.addProperty("status", 1);
        s.collection("service_applies").add(apply);
        JsonObject done = ok(apply, 1);
        done.addProperty("msg", "申请成功");
        return done;
    }

    /** The agents of the city's sale listings in the listing's community, each once, as BrokerInfo. */
    private static JsonArray agents(ApiServer s, JsonObject o) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : s.collection("sell")) {
            JsonObject house = e.getAsJsonObject();
            if (o != null && house.get("blockname").equals(o.get("blockname")) && house.has("brokerinfo")
                    && seen.add(house.getAsJsonObject("brokerinfo").get("uid").getAsString())) {
                JsonObject agent = house.getAsJsonObject("brokerinfo").deepCopy();
                agent.add("smallphoto", agent.get("avatar"));
                agent.add("starlevel", agent.get("level"));
                out.add(agent);
            }
        }
        return out;
    }

    private static JsonObject deposit(ApiServer s, String payId) {
        for (JsonElement e : HomeRoutes.filterEq(s.collection("deposit_orders"), "pay_id", payId)) {
            return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject share(ApiServer s, ApiServer.Request r, String shareType) {
        for (String f : new String[] {"uid", "title", "price", "contact_phone"}) {
            if (r.get(f, "").isEmpty()) {
                return error(f + " is required");
            }
        }
        JsonObject post = null;
        for (JsonElement e : HomeRoutes.filterEq(s.collection("rent_shares"), "house_id", r.get("house_id", "-"))) {
            post = e.getAsJsonObject().get("uid").getAsString().equals(r.get("uid", "")) ? e.getAsJsonObject() : null;
        }
        if (post == null) {
            post = new JsonObject();
            post.addProperty("house_id", String.valueOf(7100 + s.collection("rent_shares").size() + 1));
            post.addProperty("city", r.get("city", "nj"));
            post.addProperty("share_type", shareType);
            post.addProperty("view_num", "0");
            post.addProperty("status", 1);
            post.addProperty("status_ch", "已发布");
            s.collection("rent_shares").add(post);
        }
        for (java.util.Map.Entry<String, String> p : r.params.entrySet()) {
            String v = p.getValue();
            post.add(p.getKey(), v.startsWith("[") || v.startsWith("{") ? com.google.gson.JsonParser.parseString(v) : ApiServer.text(v));
        }
        String dist = "";
        for (JsonElement b : HomeRoutes.filterEq(s.collection("blocks"), "id", r.get("blockid", "-"))) {
            dist = b.getAsJsonObject().get("dist_id").getAsString();
        }
        if (post.has("district") && post.get("district").isJsonArray() && post.getAsJsonArray("district").size() > 0) {
            dist = post.getAsJsonArray("district").get(0).getAsString();
        }
        post.addProperty("dist_id", dist);
        post.addProperty("price_str", r.get("price", "") + "元/月");
        post.addProperty("sex_condition", "1".equals(r.get("roommate_sex", "")) ? "限男生" : "2".equals(r.get("roommate_sex", "")) ? "限女生" : "男女不限");
        JsonArray pics = new JsonArray();
        if (post.has("house_pics") && post.get("house_pics").isJsonArray()) {
            for (JsonElement pic : post.getAsJsonArray("house_pics")) {
                pics.add(pic.isJsonObject() && pic.getAsJsonObject().has("src") ? pic.getAsJsonObject().get("src") : pic);
            }
        }
        post.add("house_pics", pics);
        post.addProperty("updatetime", System.currentTimeMillis() / 1000);
        post.addProperty("publish_time", new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date()));
        JsonObject done = ok(post, 1);
        done.addProperty("msg", "发布成功");
        return done;
    }

    /** The user's ("uid") roommate post "house_id" in the form's names, else the error form. */
    private static JsonObject shareForm(ApiServer s, ApiServer.Request r) {
        for (JsonElement e : HomeRoutes.filterEq(s.collection("rent_shares"), "house_id", r.get("house_id", "-"))) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(r.get("uid", ""))) {
                JsonObject form = e.getAsJsonObject().deepCopy();
                JsonArray pics = new JsonArray();
                for (JsonElement pic : form.has("house_pics") ? form.getAsJsonArray("house_pics") : new JsonArray()) {
                    JsonObject p = new JsonObject();
                    p.add("src", pic);
                    pics.add(p);
                }
                form.add("house_pics", pics);
                return ok(form, 1);
            }
        }
        return error("帖子不存在");
    }

    private static JsonArray bookings(ApiServer s, JsonObject o) {
        return HomeRoutes.filterEq(s.collection("refresh_bookings"), "house_id", o.get("id").getAsString());
    }

    private static int bookable(ApiServer s, JsonObject o) {
        int booked = 0;
        for (JsonElement e : bookings(s, o)) {
            booked += e.getAsJsonObject().get("yuyue_refresh_num").getAsInt();
        }
        return (int) number(o, "normal_refresh_num") - booked;
    }

    /** The rent listing "house_id" of the user "user_id", else null. */
    private static JsonObject myRent(ApiServer s, ApiServer.Request r) {
        JsonObject o = find(s, r.get("house_id", ""), RENT);
        return o != null && phone(o).equals(phoneOf(s, r.get("user_id", ""))) ? o : null;
    }

    private static JsonObject setting(ApiServer s, JsonObject o) {
        for (JsonElement e : HomeRoutes.filterEq(s.collection("refresh_settings"), "house_id", o.get("id").getAsString())) {
            return e.getAsJsonObject();
        }
        return null;
    }

    /** The listing's free refreshes and those of its paid orders not used. */
    private static int refreshesLeft(ApiServer s, JsonObject o) {
        return (int) number(o, "refrashnum") + paidLeft(s, o);
    }

    /** The phone of the user "uid" (users.json). */
    static String phoneOf(ApiServer s, String uid) {
        for (JsonElement u : HomeRoutes.filterEq(s.collection("users"), "passport_uid", uid)) {
            return u.getAsJsonObject().get("passport_phone").getAsString();
        }
        return "";
    }

    static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
