package stubs.server;

import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the endpoints of the library screens n-z (rent search,
 * guided search, events, calculators...), computed from the data set (uinz-*.json and the shared
 * collections). Field names are those of the app's model classes.
 */
final class LibUiNzRoutes {
    private LibUiNzRoutes() {
    }

    static JsonObject schoolManual(ApiServer s, ApiServer.Request r) {
        String city = r.get("city", "nj");
        JsonObject manual = new JsonObject();
        manual.addProperty("is_open", filterEq(s.collection("school_manuals"), "city", city).size() > 0 ? "1" : "0");
        boolean claimed = false;
        for (JsonElement e : filterEq(s.collection("school_manual_claims"), "city", city)) {
            claimed |= !r.get("uid", "").isEmpty() && r.get("uid", "").equals(e.getAsJsonObject().get("uid").getAsString());
        }
        manual.addProperty("is_exist", claimed ? "1" : "0");
        return ok(manual, 1);
    }

    static void register(ApiServer s) {
        // SecondUrlService.getBlockList (name=newRentApi, BaseRootList<Block>): the city's blocks
        // whose name holds the keyword, with their listing counts.
        s.route("getBlockList", r -> {
            String keyword = r.get("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("blocks"), "city", r.get("city", "nj"))) {
                JsonObject b = e.getAsJsonObject();
                if (keyword.isEmpty() || b.get("blockname").getAsString().contains(keyword)) {
                    out.add(ModuleRoutes.view(s, b));
                }
            }
            return ok(out, out.size());
        });
        // BaseUrlService.getSecondHouseListBySearch (List<Block>): the block picker's search, the
        // city's blocks whose name holds the keyword, with their average price as sellaverprice.
        s.route("secondhouse.getLegendBlockNameList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("blocks"), "city", r.get("city", "nj"))) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (b.get("blockname").getAsString().contains(r.get("keyword", ""))) {
                    b.add("sellaverprice", b.get("averprice"));
                    out.add(b);
                }
            }
            return out;
        });
        // TaofanghuiUrlService.getTaofanghuiDistricts (BaseRoot<ResultData<TaoFangHuiDistrict>>):
        // the districts of the request's city.
        s.route("service:ExchangeParam", r -> ok(resultData(filterEq(s.collection("uinz_tfh_districts"), "city",
                r.get("cityId", r.get("city", "nj")))), 1));
        // TaofanghuiUrlProtectedService.getTaofanghuiList (ResultData<TaoFangHui>): the city's
        // events, of one district (areaId), by saving (orderBy desc/asc), paged by page/pageSize.
        s.route("service:ExchangeSearchList", r -> {
            JsonArray found = filterEq(s.collection("uinz_tfh"), "city", r.get("cityId", "nj"));
            if (!r.get("areaId", "").isEmpty()) {
                found = filterEq(found, "areaId", r.get("areaId", ""));
            }
            java.util.List<JsonObject> list = HomeRoutes.list(found);
            String order = r.get("orderBy", "");
            if (!order.isEmpty()) {
                java.util.Comparator<JsonObject> bySaving = java.util.Comparator.comparingLong(t -> t.get("saveAmount").getAsLong());
                list.sort("desc".equals(order) ? bySaving.reversed() : bySaving);
            }
            JsonArray all = HomeRoutes.array(list);
            return ok(resultData(Routes.page(all, r.getInt("page", 1), r.getInt("pageSize", 20)), all.size()), all.size());
        });
        // BaseUrlService.getEventList(1) (List<Event>): the city's events of one type, the newest
        // first, ten a page.
        s.route("user.getEventList", r -> {
            java.util.List<JsonObject> list = HomeRoutes.list(
                    filterEq(filterEq(s.collection("uinz_events"), "city", r.get("city", "nj")), "e_type", r.get("type", "")));
            list.sort(java.util.Comparator.comparingLong((JsonObject e) -> -e.get("e_addtime").getAsLong()));
            return Routes.page(HomeRoutes.array(list), r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // SecondSellSchoolUrlService.getSchoolDetailInfo (name=HouseSchool, BaseRoot<SecondSellHouseSchool>):
        // one school with its catchment blocks, else the error form.
        s.route("getSchoolDetail", r -> {
            JsonArray found = filterEq(s.collection("uinz_schools"), "id", r.get("id", ""));
            if (found.size() == 0) {
                return ApiServer.error("no school " + r.get("id", ""));
            }
            JsonObject school = found.get(0).getAsJsonObject().deepCopy();
            JsonArray blocks = school.remove("block_list").getAsJsonArray();
            school.add("blocks", resultData(blocks));
            school.getAsJsonObject("blocks").addProperty("count", String.valueOf(blocks.size()));
            return ok(school, 1);
        });
        // SecondSellSchoolUrlService.getSchoolScribingVillageList (BaseRoot<List<SchoolScribingVillageList>>):
        // the catchment blocks of the school "schoolid", paged by page/pagesize, else the error form.
        s.route("getBlockListBySchoolId", r -> {
            JsonArray found = filterEq(s.collection("uinz_schools"), "id", r.get("schoolid", ""));
            if (found.size() == 0) {
                return ApiServer.error("no school " + r.get("schoolid", ""));
            }
            JsonArray blocks = found.get(0).getAsJsonObject().getAsJsonArray("block_list");
            return ok(Routes.page(blocks, r.getInt("page", 1), r.getInt("pagesize", 20)), blocks.size());
        });
        // SecondNewRentUrlService.getSchoolManual (BaseRoot<CommonBean>): whether the request's city
        // gives out the school-district booklet (school_manuals) and the user (uid) claimed one.
        s.route("/get-school-manual", r -> schoolManual(s, r));
        // SecondNewRentUrlService.receiveSchoolManual: the user claims the booklet at the school
        // "school_id" (kept in school_manual_claims), once; refused without a user or an offer.
        s.route("/receive-school-manual", r -> {
            JsonObject manual = schoolManual(s, r).getAsJsonObject("data");
            if (r.get("uid", "").isEmpty() || !"1".equals(manual.get("is_open").getAsString())) {
                return ApiServer.error(r.get("uid", "").isEmpty() ? "请先登录" : "暂无学区房手册");
            }
            if ("1".equals(manual.get("is_exist").getAsString())) {
                return ApiServer.error("您已领过今年的学区房手册");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("id", String.valueOf(s.collection("school_manual_claims").size() + 1));
            claim.addProperty("uid", r.get("uid", ""));
            claim.addProperty("city", r.get("city", "nj"));
            claim.addProperty("school_id", r.get("school_id", ""));
            s.collection("school_manual_claims").add(claim);
            return ok(claim, 1);
        });
        // CRMUrlService.insertRecord (BaseRoot<Object>): a logged-in user's action for the CRM, kept
        // in crm_records with the values the request gives; refused without a user. Its full path, as it
        // names the service getUserRecommends of the agent's recommended houses.
        s.route("/server-task/agent-crm-insert-record", r -> crmRecord(s, r));
        // BaseUrlService.queryPersonType (BaseRoot<PersonInfoData>): the personal-share record of
        // the phone (user_phone), else the error form.
        s.route("user.indshareuserApi/find", r -> {
            JsonArray found = filterEq(s.collection("uinz_share_users"), "phone", r.get("user_phone", ""));
            return found.size() == 0 ? ApiServer.error("未开通个人分享") : ok(found.get(0), 1);
        });
        // MessageBoxUrlService.getMessages (BaseRoot<MessageBox>): the messages newer than
        // recentMsgId of the city (cityId) and, of those kept for one phone, the caller's,
        // grouped by showType.
        s.route("service:MessageBox", r -> {
            long recent = Long.parseLong(r.get("recentMsgId", "-1"));
            String phone = r.get("phone", "");
            java.util.Map<Integer, JsonArray> byType = new java.util.TreeMap<>();
            for (JsonElement e : filterEq(s.collection("uinz_messages"), "city", r.get("cityId", r.get("city", "nj")))) {
                JsonObject m = e.getAsJsonObject();
                if (Long.parseLong(m.get("messageId").getAsString()) > recent
                        && (!m.has("phone") || m.get("phone").getAsString().equals(phone))) {
                    JsonObject item = m.deepCopy();
                    JsonObject time = new JsonObject();
                    time.addProperty("time", m.get("time").getAsLong());
                    item.add("time", time);
                    byType.computeIfAbsent(m.get("showType").getAsInt(), t -> new JsonArray()).add(item);
                }
            }
            JsonArray entity = new JsonArray();
            for (java.util.Map.Entry<Integer, JsonArray> t : byType.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("showType", t.getKey());
                type.addProperty("sortNum", entity.size());
                type.add("data", t.getValue());
                entity.add(type);
            }
            JsonObject box = new JsonObject();
            box.add("entity", entity);
            return ok(box, entity.size());
        });
        // BaseUrlService.getShopPhotoById (List<Album>): the pictures of the shop (s_id), one album
        // per picture type in the order the types first come; none for an unknown shop.
        s.route("newhouse.getShopPhotoById", r -> {
            JsonObject shop = ShopRoutes.shop(s, r.get("s_id", ""));
            return HomeRoutes.albumsByType(shop != null && shop.has("s_picture") ? shop.getAsJsonArray("s_picture") : new JsonArray(),
                    "pic_type", "pic_address", java.util.Map.of("p_name", "pic_name"));
        });
        // LoudongUrlService.getLouDongPicList (BaseRoot<LouDongPicList>): the bird's-eye pictures
        // of one new house (id) with their buildings, else the error form.
        s.route("newhouse.getHouseAirscapelist", r -> {
            JsonArray found = filterEq(s.collection("uinz_airscapes"), "h_id", r.get("id", ""));
            if (found.size() == 0) {
                return ApiServer.error("no building pictures of house " + r.get("id", ""));
            }
            JsonObject list = new JsonObject();
            list.add("airscapelist", found);
            return ok(list, found.size());
        });
        // LoudongUrlService.getLouDongRoomList (BaseRoot<LouDongRoomList>): the rooms of the new
        // house (id), of one building (block_id) or of one picture's buildings (airscape_id) or of
        // all, narrowed by unit, floor plan (hx), floor range (floor_min/floor_max, 0 is open) and
        // sale state ("0" is all), each with its building's names and counts, the lowest floor and
        // the building's sales-control picture, paged by page/pagesize; an unknown building is
        // answered with the error form.
        s.route("newhouse.getBuildingRoomlist", r -> {
            JsonArray rooms = rooms(s, r);
            if (rooms == null) {
                return ApiServer.error("no building " + r.get("block_id", ""));
            }
            int minFloor = 1;
            for (JsonElement e : rooms) {
                minFloor = Math.min(minFloor, Integer.parseInt(e.getAsJsonObject().get("floor_name").getAsString()));
            }
            JsonObject list = new JsonObject();
            list.addProperty("min_floor", String.valueOf(minFloor));
            for (JsonElement a : filterEq(s.collection("uinz_airscapes"), "h_id", r.get("id", ""))) {
                for (JsonElement b : filterEq(a.getAsJsonObject().getAsJsonArray("blocklist"), "block_id", r.get("block_id", ""))) {
                    if (b.getAsJsonObject().has("xiaokong_image")) {
                        list.add("xiaokong_image", b.getAsJsonObject().get("xiaokong_image"));
                    }
                }
            }
            list.add("roomlist", Routes.page(rooms, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(list, rooms.size());
        });
        // XiaoeTechUrlService.getXiaoeTechColumnListData1 (POST JSON, the parameters in "data";
        // BaseRoot<List<XiaoeTechResourceBean>>): the columns of one state, by start_at
        // (order_by "start_at:desc" or ":asc"), paged by page_index (from 0)/page_size, each
        // marked is_available where user_id has bought it.
        s.route("/open/column.all.get/1.0", r -> {
            JsonObject q = com.google.gson.JsonParser.parseString(r.get("data", "{}")).getAsJsonObject();
            String user = q.has("user_id") ? q.get("user_id").getAsString() : "";
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : filterEq(s.collection("uinz_xiaoe_columns"), "state", q.has("state") ? q.get("state").getAsString() : "0")) {
                JsonObject column = e.getAsJsonObject().deepCopy();
                boolean bought = false;
                for (JsonElement p : filterEq(s.collection("uinz_xiaoe_purchases"), "user_id", user)) {
                    bought |= p.getAsJsonObject().get("resource_id").getAsString().equals(column.get("id").getAsString());
                }
                column.addProperty("is_available", bought ? 1 : 0);
                list.add(column);
            }
            String order = q.has("order_by") ? q.get("order_by").getAsString() : "";
            if (order.startsWith("start_at")) {
                java.util.Comparator<JsonObject> byStart = java.util.Comparator.comparing(c -> c.get("start_at").getAsString());
                list.sort(order.endsWith(":desc") ? byStart.reversed() : byStart);
            }
            JsonArray all = HomeRoutes.array(list);
            int size = q.has("page_size") ? q.get("page_size").getAsInt() : 10;
            return XiaoeRoutes.answer(Routes.page(all, (q.has("page_index") ? q.get("page_index").getAsInt() : 0) + 1, size), all.size());
        });
        // BaseUrlService.qualityEvaluate (calculator.purchasingability, BaseRoot<AtomicConfig.Config_5>):
        // what the down payment (万) and the monthly payment (元) buy over "year" years at the
        // city's chosen business rate: the total price (万) and, for the area, the price per m².
        s.route("calculator.purchasingability", r -> {
            double down = number(r, "downpayment");
            double monthpay = number(r, "monthpay");
            double area = number(r, "area");
            int year = r.getInt("year", 0);
            if (down <= 0 || monthpay <= 0 || area <= 0 || year < 1 || year > 30) {
                return ApiServer.error("参数错误");
            }
            double rate = 0;
            for (JsonElement e : Routes.forCity(s.collection("loan_rates"), r).getAsJsonArray("Bussiness")) {
                JsonObject o = e.getAsJsonObject();
                if ("1".equals(o.get("selected").getAsString())) {
                    rate = o.get(year == 1 ? "Ratio12" : year <= 3 ? "Ratio36" : year <= 5 ? "Ratio60" : "Ratio360").getAsDouble() / 12;
                }
            }
            double loan = monthpay * (1 - Math.pow(1 + rate, -12 * year)) / rate;
            double total = Math.round((down + loan / 10000) * 100) / 100.0;
            JsonObject out = new JsonObject();
            out.addProperty("totalprice", total);
            out.addProperty("price", Math.round(total * 10000 / area));
            out.addProperty("area", area);
            out.addProperty("monthpay", monthpay);
            out.addProperty("year", year);
            return ok(out, 1);
        });
        // BaseUrlService.getCalcResult (calculator.prepayment, RebundResult): a loan (万) of "year"
        // years at "rates" % a year, repaid from begindate (yyyyMM), partly (prepaymethod 2:
        // prepaynum 万, then lower payments (prepaytype 1) or a shorter term (2)) or wholly (1)
        // repaid in prepaydate: the equal-payment and the equal-principal plans, in that order.
        s.route("calculator.prepayment", r -> {
            double loan = number(r, "loan") * 10000;
            double rate = number(r, "rates") / 100 / 12;
            int n = r.getInt("year", 0) * 12;
            int begin = month(r.get("begindate", ""));
            int paid = month(r.get("prepaydate", "")) - begin;
            double prepay = "2".equals(r.get("prepaymethod", "1")) ? number(r, "prepaynum") * 10000 : -1;
            if (loan <= 0 || rate <= 0 || n <= 0 || begin < 0 || paid < 1 || paid >= n || prepay == 0) {
                return ApiServer.error("参数错误");
            }
            JsonArray plans = new JsonArray();
            for (boolean equalPayment : new boolean[] {true, false}) {
                double payment = equalPayment ? loan * rate / (1 - Math.pow(1 + rate, -n)) : loan / n;
                double[] before = repay(loan, rate, payment, equalPayment, paid);
                double left = loan - before[0];
                if (prepay > left) {
                    return ApiServer.error("提前还款金额已大于贷款剩余金额");
                }
                double[] rest = repay(left, rate, payment, equalPayment, Integer.MAX_VALUE);
                JsonObject d = new JsonObject();
                d.addProperty("oldmonthpay", money(equalPayment ? payment : payment + loan * rate));
                d.addProperty("oldlastpaymonth", monthName(begin + n - 1));
                d.addProperty("oldpayloan", money(before[0]));
                d.addProperty("oldpayinterest", money(before[1]));
                double now = prepay < 0 ? left : prepay;
                d.addProperty("oncepayloan", money(now));
                double after = left - now;
                if (after > 0.005) {
                    boolean lower = "1".equals(r.get("prepaytype", "1"));
                    int term = n - paid;
                    double newPayment = !lower ? payment
                            : equalPayment ? after * rate / (1 - Math.pow(1 + rate, -term)) : after / term;
                    double[] next = repay(after, rate, newPayment, equalPayment, Integer.MAX_VALUE);
                    d.addProperty("saveinterest", money(rest[1] - next[1]));
                    d.addProperty("newmonthpay", money(equalPayment ? newPayment : newPayment + after * rate));
                    d.addProperty("monthlydecline", money(equalPayment ? payment - newPayment : newPayment * rate));
                    d.addProperty("newlastpaymonth", monthName(begin + paid + (int) next[2] - 1));
                } else {
                    d.addProperty("saveinterest", money(rest[1]));
                    d.addProperty("newmonthpay", "0");
                }
                JsonObject plan = new JsonObject();
                plan.add("data", d);
                plans.add(plan);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 1);
            answer.add("data", plans);
            return answer;
        });
    }

    /** A positive number parameter, else 0. */
    private static double number(ApiServer.Request r, String name) {
        try {
            return Math.max(0, Double.parseDouble(r.get(name, "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** yyyyMM as a month count, else -1. */
    private static int month(String yyyyMM) {
        if (!yyyyMM.matches("\\d{6}") || Integer.parseInt(yyyyMM.substring(4)) < 1 || Integer.parseInt(yyyyMM.substring(4)) > 12) {
            return -1;
        }
        return Integer.parseInt(yyyyMM.substring(0, 4)) * 12 + Integer.parseInt(yyyyMM.substring(4)) - 1;
    }

    private static String monthName(int month) {
        return month / 12 + "年" + (month % 12 + 1) + "月";
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    /**
     * At most "months" monthly repayments of the balance at the monthly rate: the same payment
     * each month, or the same principal plus the month's interest; {principal, interest, months}.
     */
    private static double[] repay(double balance, double rate, double payment, boolean equalPayment, int months) {
        double principal = 0;
        double interest = 0;
        int count = 0;
        while (count < months && balance - principal > 0.005) {
            double due = (balance - principal) * rate;
            double part = Math.min(equalPayment ? payment - due : payment, balance - principal);
            principal += part;
            interest += due;
            count++;
        }
        return new double[] {principal, interest, count};
    }

    /** ResultData: the list and its total. */
    private static JsonObject resultData(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(total));
        return data;
    }

    private static JsonObject resultData(JsonArray list) {
        return resultData(list, list.size());
    }

    /**
     * The rooms that the request (id, block_id, airscape_id, unit, hx, floor_min, floor_max,
     * salestat) names, each joined with its picture's and building's names, counts and dates and its
     * floor plan's layout and picture; null for a building the house doesn't have.
     */
    static JsonArray rooms(ApiServer s, ApiServer.Request r) {
        String blockId = r.get("block_id", "");
        String unit = r.get("unit", "0");
        String hx = r.get("hx", "");
        int floorMin = r.getInt("floor_min", 0);
        int floorMax = r.getInt("floor_max", 0);
        String salestat = r.get("salestat", "0");
        JsonArray out = new JsonArray();
        boolean blockFound = false;
        for (JsonElement a : filterEq(s.collection("uinz_airscapes"), "h_id", r.get("id", ""))) {
            JsonObject airscape = a.getAsJsonObject();
            if (!r.get("airscape_id", "").isEmpty() && blockId.isEmpty() && !r.get("airscape_id", "").equals(airscape.get("airscape_id").getAsString())) {
                continue;
            }
            for (JsonElement b : airscape.getAsJsonArray("blocklist")) {
                JsonObject block = b.getAsJsonObject();
                if (!blockId.isEmpty() && !blockId.equals(block.get("block_id").getAsString())) {
                    continue;
                }
                blockFound = true;
                for (JsonElement e : filterEq(s.collection("uinz_rooms"), "block_id", block.get("block_id").getAsString())) {
                    JsonObject room = e.getAsJsonObject().deepCopy();
                    int floor = Integer.parseInt(room.get("floor_name").getAsString());
                    if (!unit.equals("0") && !unit.equals(room.get("unit").getAsString())
                            || !hx.isEmpty() && !hx.equals(room.has("hx_id") ? room.get("hx_id").getAsString() : "")
                            || floorMin > 0 && floor < floorMin || floorMax > 0 && floor > floorMax
                            || !salestat.equals("0") && !salestat.equals(room.get("salestat").getAsString())) {
                        continue;
                    }
                    room.add("airscape_name", airscape.get("name"));
                    room.add("block_name", block.get("name"));
                    room.add("count_unit", block.get("count_unit"));
                    room.add("count_floor", block.get("max_floor"));
                    room.add("kaipan_text", block.get("kaipan_text"));
                    room.add("ruzhu_text", block.get("ruzhu_text"));
                    for (JsonElement p : filterEq(block.getAsJsonArray("hxlist"), "pic_id", room.has("hx_id") ? room.get("hx_id").getAsString() : "")) {
                        room.add("tingshi", p.getAsJsonObject().get("pic_tingshi"));
                        room.add("pic_desc", p.getAsJsonObject().get("pic_desc"));
                        room.add("pic_picture", p.getAsJsonObject().get("pic_picture"));
                    }
                    out.add(room);
                }
            }
        }
        return blockId.isEmpty() || blockFound ? out : null;
    }

    /**
     * Gives the floor plan (picId) of the house its first three rooms and the pictures whose
     * buildings have the plan, each with those buildings (rooms, rooms_nav of HuXingBean).
     */
    static void addPlanRooms(ApiServer s, JsonObject plan, String houseId, String picId) {
        JsonArray nav = new JsonArray();
        for (JsonElement a : filterEq(s.collection("uinz_airscapes"), "h_id", houseId)) {
            JsonArray blocks = new JsonArray();
            for (JsonElement b : a.getAsJsonObject().getAsJsonArray("blocklist")) {
                if (filterEq(b.getAsJsonObject().getAsJsonArray("hxlist"), "pic_id", picId).size() > 0) {
                    JsonObject block = new JsonObject();
                    block.add("block_id", b.getAsJsonObject().get("block_id"));
                    block.add("name", b.getAsJsonObject().get("name"));
                    blocks.add(block);
                }
            }
            if (blocks.size() > 0) {
                JsonObject picture = new JsonObject();
                picture.add("airscape_id", a.getAsJsonObject().get("airscape_id"));
                picture.add("name", a.getAsJsonObject().get("name"));
                picture.add("blocklist", blocks);
                nav.add(picture);
            }
        }
        JsonArray rooms = rooms(s, new ApiServer.Request("", java.util.Map.of("id", houseId, "hx", picId)));
        plan.add("rooms", Routes.page(rooms, 1, 3));
        plan.add("rooms_nav", nav);
    }

    /** CRMUrlService.insertRecord: see the route "/server-task/agent-crm-insert-record". */
    static JsonObject crmRecord(ApiServer s, ApiServer.Request r) {
        if (r.get("user_id", "").isEmpty()) {
            return ApiServer.error("请先登录");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(s.collection("crm_records").size() + 1));
        record.addProperty("city", r.get("city", "nj"));
        for (String key : new String[] {"mobile", "user_id", "activefrom", "activename", "block_name", "forward", "area",
                "my_floor", "total_floor", "house_type", "buy_old_property", "buy_area_zh_filter", "buy_old_bankuai"}) {
            if (!r.get(key, "").isEmpty()) {
                record.addProperty(key, r.get(key, ""));
            }
        }
        s.collection("crm_records").add(record);
        return ok(record, 1);
    }
}
