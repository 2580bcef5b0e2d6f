package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.list;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the second-hand, block, map and price-tool screens.
 * The second-hand head, hot lists, topics and the daily-egg task read data/secondhand-home.json;
 * favourites, messages, viewings and the egg reports are kept in collections of their own.
 */
final class SecondHandRoutes {
    private SecondHandRoutes() {
    }

    static void register(ApiServer s) {
        // NewRentTFUrlService.getSecondSpecial (SecondSpecialModel): the themed head of the city's
        // second-hand results, its themes by row (first, second, third).
        s.route("/get-sell-custom-theme-data", r -> {
            JsonArray themes = filterEq(s.collection("second_themes"), "city", r.get("city", "nj"));
            if (themes.size() == 0) {
                return error("no themes");
            }
            JsonObject data = new JsonObject();
            for (JsonObject t : list(themes)) {
                String row = t.get("row").getAsString();
                if (!data.has(row)) {
                    data.add(row, new JsonArray());
                }
                data.getAsJsonArray(row).add(t);
            }
            return ok(data, themes.size());
        });
        // NewRentTFUrlService.closeSecondTuiJian: the user (phone) closes the recommended agent of
        // the results (show_tkb_dialog 0) or opens a chat with it (1); either way it is not offered
        // again (tkbFirst).
        s.route("/is-tkb-dialog-show", r -> {
            if (r.get("phone", "").isEmpty()) {
                return error("请先登录");
            }
            if (filterEq(s.collection("second_tkb_closed"), "phone", r.get("phone", "")).size() == 0) {
                JsonObject closed = new JsonObject();
                closed.addProperty("phone", r.get("phone", ""));
                closed.addProperty("show_tkb_dialog", r.get("show_tkb_dialog", "0"));
                s.collection("second_tkb_closed").add(closed);
            }
            return ok(new JsonObject(), 1);
        });
        // SecondUrlService.getHuimaiList (List<SecondHouse>, no envelope): the city's bargain sales.
        s.route("hotlist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : list(filterEq(s.collection("second_hot"), "city", r.get("city", "nj")))) {
                JsonObject sale = sale(s, h.get("id").getAsString());
                if (sale != null) {
                    out.add(sale);
                }
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 20));
        });
        // NewRentTFUrlService.getSpecialTopicList (SepcialTopicModel): a theme's sales by tag, paged.
        s.route("/get-zhuan-ti-config-list", r -> {
            JsonArray topic = filterEq(s.collection("second_topics"), "tag", r.get("tag", ""));
            if (topic.size() == 0) {
                return error("专题不存在");
            }
            JsonArray sales = new JsonArray();
            for (JsonElement id : topic.get(0).getAsJsonObject().getAsJsonArray("ids")) {
                JsonObject sale = sale(s, id.getAsString());
                if (sale != null) {
                    sales.add(sale);
                }
            }
            JsonObject data = new JsonObject();
            data.add("imgUrl", topic.get(0).getAsJsonObject().get("imgUrl"));
            data.add("list", page(sales, r.getInt("currentPage", 1), r.getInt("pageSize", 20)));
            return ok(data, sales.size());
        });
        // NewRentTFUrlService.getSecondSellHotSearchData (SecondSellHotSearchBean): the city's hot words.
        s.route("/app-hot-search", r -> {
            JsonObject data = new JsonObject();
            data.add("hotSearch", filterEq(s.collection("second_hot_words"), "city", r.get("city", "nj")));
            data.add("ad", new JsonArray());
            return ok(data, data.getAsJsonArray("hotSearch").size());
        });
        // NewRentTFUrlService.getSecondSellSearchRelation (BaseRootList<AssociateKeyword>): the city's
        // blocks whose name holds "q", with their district, street and sales count.
        s.route("/get-like-search-result", r -> {
            String q = r.get("q", "");
            JsonArray out = new JsonArray();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                if (!q.isEmpty() && b.get("blockname").getAsString().contains(q)) {
                    JsonObject k = new JsonObject();
                    k.addProperty("category", 1);
                    k.add("name", b.get("blockname"));
                    k.add("xqId", b.get("id"));
                    k.addProperty("typeName", "小区");
                    k.addProperty("search_type", "1");
                    k.addProperty("sellCount", String.valueOf(ModuleRoutes.inBlock(s.collection("sell"), b).size()));
                    JsonObject place = new JsonObject();
                    place.add("districtName", b.get("district"));
                    place.add("streetName", b.get("streetname"));
                    k.add("districtStreet", place);
                    out.add(k);
                }
            }
            return ok(out, out.size());
        });
        registerSale(s);
        registerBlocks(s);
        registerMap(s);
        registerSchoolMap(s);
        registerPriceCheck(s);
        // NewRentTFUrlService.isOrderTable: whether the user (telno) may book a viewing of the
        // listing (tbl sell, rent or office), not booked yet; toOrderTable books it (second_viewings).
        s.route("/check-see-house", r -> {
            r.params.putIfAbsent("tbl", r.get("tab", ""));
            JsonObject refused = viewingRefused(s, r);
            return refused != null ? refused : ok(new JsonObject(), 1);
        });
        s.route("/see-house", r -> {
            r.params.putIfAbsent("id", r.get("houseId", ""));
            JsonObject refused = viewingRefused(s, r);
            if (refused != null) {
                return refused;
            }
            JsonObject v = new JsonObject();
            for (String f : new String[] {"telno", "uid", "id", "tbl", "city", "see_from"}) {
                v.addProperty(f, r.get(f, ""));
            }
            s.collection("second_viewings").add(v);
            return ok(new JsonObject(), 1);
        });
        // SecondNewRentUrlService.receiveSchoolAgree: the user (uid) agrees (is_agree 1) to be called
        // about the school booklet, kept in school_manual_agrees.
        s.route("/receive-school-manual-agree", r -> {
            if (user(r).isEmpty()) {
                return error("请先登录");
            }
            JsonObject agree = new JsonObject();
            agree.addProperty("uid", user(r));
            agree.addProperty("is_agree", r.get("is_agree", "0"));
            s.collection("school_manual_agrees").add(agree);
            return ok(new JsonObject(), 1);
        });
        // FbsOnDutyUrlService.getFbsOnDutyInfo (action get_one_fbs, FbsOnDutyBean): the city's expert
        // who is on line (houses.json "fbs"), else its first one.
        s.route("/api.php", r -> {
            if (!"get_one_fbs".equals(r.get("action", ""))) {
                return error("unknown action");
            }
            JsonArray fbs = filterEq(s.collection("fbs"), "city", r.get("city", "nj"));
            if (fbs.size() == 0) {
                return error("暂无值班房博士");
            }
            JsonObject on = fbs.get(0).getAsJsonObject();
            for (JsonObject f : list(filterEq(fbs, "isonline", "1"))) {
                on = f;
                break;
            }
            JsonObject duty = new JsonObject();
            duty.add("fbsid", on.get("fbsid"));
            duty.add("title", on.get("name"));
            duty.add("fbsimg", on.get("avatar"));
            duty.add("intro", on.get("intro"));
            duty.add("isonline", on.get("isonline"));
            duty.add("hp_rate", on.get("goodrate"));
            duty.add("qacounts", on.get("consultcount"));
            duty.addProperty("accid", "fbs" + on.get("fbsid").getAsString());
            return ok(duty, 1);
        });
        // NewRentUrlService.checkRentZbValid: a rental's live (rent_lives, data/rent-lives.json) is on air.
        s.route("/check-rent-zb", r -> {
            for (JsonObject live : list(filterEq(s.collection("rent_lives"), "zb_id", r.get("zb_id", "")))) {
                if (live.get("h_id").getAsString().equals(r.get("rent_id", ""))) {
                    return live.get("zb_status").getAsInt() == 1 ? ok(new JsonObject(), 1) : error("直播已结束");
                }
            }
            return error("直播不存在");
        });
    }

    /** Blocks: favourites, followed price trends, the map list, same-type records, explanations. */
    private static void registerBlocks(ApiServer s) {
        // SecondUpUrlService.addFavBlockHouse / cancelFavBlockHouse: the user (phone) keeps a block
        // (id) in block_favorites, or drops it; batchRemoveFavBlockHouse drops the blocks "a|b".
        s.route("collectblock", r -> keep(s, r, "block_favorites", r.get("id", ""), true));
        s.route("cancelblock", r -> {
            JsonObject answer = null;
            for (String id : r.get("id", "").split("\\|")) {
                answer = keep(s, r, "block_favorites", id, false);
            }
            return answer;
        });
        // SecondUpUrlService.addCollectBlock / delCollectBlock: follow a block's price (block_follows).
        s.route("addCollectBlock", r -> keep(s, r, "block_follows", r.get("blockid", ""), true));
        s.route("delCollectBlock", r -> keep(s, r, "block_follows", r.get("blockid", ""), false));
        // SecondUpUrlService.getMyAttendBlockTrendList (List<Block>): the user's followed blocks with their trends.
        s.route("getCollectBlockInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : list(filterEq(s.collection("block_follows"), "phone", r.get("phone", "")))) {
                out.add(trend(s, r, block(s, f.get("id").getAsString())));
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 20));
        });
        // SecondUpUrlService.getBlockTrendByid (Block, no envelope): a block with its price trend.
        s.route("getBlockPriceTrend", r -> {
            JsonObject b = block(s, r.get("blockid", ""));
            return b == null ? error("小区不存在") : trend(s, r, b);
        });
        // SecondUpUrlService.getBlockTrendByKeyWord (List<Block>): the city's blocks whose name holds "k", with trends.
        s.route("getBlockTrendByKeyWord", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                if (b.get("blockname").getAsString().contains(r.get("k", ""))) {
                    out.add(trend(s, r, b));
                }
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 20));
        });
        // BaseUrlService.getBlockOfMap / getSellBlockOfMap / getRentBlockOfMap (List<Block>): the
        // city's blocks within leftcoord-rightcoord ("lat,lng") whose name holds "k", with their counts.
        s.route("secondhouse.getMapBlockList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : inBox(s, r)) {
                if (b.get("blockname").getAsString().contains(r.get("k", ""))) {
                    out.add(ModuleRoutes.view(s, b));
                }
            }
            return page(out, 1, r.getInt("pagesize", 50));
        });
        // SecondSellUrlService.getBlockSameTypeHouseList (List<BlockSameTypeHouse>): a block's sales
        // with "housetype" rooms, paged.
        s.route("getRecordByBlockIdAndRoom", r -> {
            JsonObject b = block(s, r.get("id", ""));
            if (b == null) {
                return error("小区不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : ModuleRoutes.inBlock(s.collection("sell"), b)) {
                JsonObject sale = e.getAsJsonObject();
                if (r.get("housetype", "").isEmpty() || r.get("housetype", "").equals(sale.get("room").getAsString())) {
                    JsonObject one = new JsonObject();
                    for (String f : new String[] {"id", "pic", "buildarea", "room", "hall", "floor", "totalfloor"}) {
                        one.add(f, sale.get(f));
                    }
                    one.addProperty("toilet", "1");
                    one.addProperty("updatetime", ListingRoutes.day(sale.get("updatetime")));
                    one.addProperty("price", (int) sale.get("price").getAsDouble());
                    out.add(one);
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 20)), out.size());
        });
        // NewRentTFUrlService.getDwjdDetail (DwjdDetail): a block's explanations (its "explain", as the
        // block detail lists them), with the block and the agent of its first sale.
        s.route("/community-explain", r -> {
            JsonObject b = block(s, r.get("block_id", ""));
            if (b == null) {
                return error("小区不存在");
            }
            JsonObject data = new JsonObject();
            data.add("block", ModuleRoutes.view(s, b));
            JsonArray sales = ModuleRoutes.inBlock(s.collection("sell"), b);
            if (sales.size() > 0) {
                data.add("broker", sales.get(0).getAsJsonObject().get("brokerinfo"));
            }
            JsonArray explain = b.has("explain") ? b.getAsJsonArray("explain") : new JsonArray();
            data.add("explain", explain);
            data.addProperty("shareUrl", "http://m.estate.example/block/" + b.get("id").getAsString());
            return ok(data, explain.size());
        });
        // NewRentUrlService.getHouseType (HouseType): the kind (infotype) of a rental (rent_id).
        s.route("/get-house-type", r -> {
            JsonArray found = filterEq(s.collection("rent"), "id", r.get("rent_id", ""));
            if (found.size() == 0) {
                return error("房源不存在");
            }
            JsonObject type = new JsonObject();
            type.add("infotype", found.get(0).getAsJsonObject().get("infotype"));
            return ok(type, 1);
        });
    }

    /** The second-hand map: districts, streets and blocks in view with their counts; metro stations. */
    private static void registerMap(ApiServer s) {
        // SecondSellUrlService.getSecondMapDistrictRx (List<SecondMapSearchDistrict>): the city's
        // districts with the listings (tbl) of their blocks, mean price and position.
        s.route("getDistrictAllEsfHouseNum", r -> {
            java.util.Map<String, JsonObject> districts = new java.util.LinkedHashMap<>();
            for (JsonObject b : list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")))) {
                JsonObject d = districts.computeIfAbsent(b.get("district").getAsString(), name -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("districtName", name);
                    o.add("ditrictId", b.get("dist_id"));
                    o.addProperty("houseCount", 0);
                    o.addProperty("blocks", 0);
                    o.addProperty("a_lat", 0.0);
                    o.addProperty("a_lng", 0.0);
                    o.addProperty("sum", 0.0);
                    return o;
                });
                int n = d.get("blocks").getAsInt();
                d.addProperty("a_lat", (d.get("a_lat").getAsDouble() * n + b.get("lat").getAsDouble()) / (n + 1));
                d.addProperty("a_lng", (d.get("a_lng").getAsDouble() * n + b.get("lng").getAsDouble()) / (n + 1));
                d.addProperty("sum", d.get("sum").getAsDouble() + b.get("averprice").getAsDouble());
                d.addProperty("blocks", n + 1);
                d.addProperty("averprice", String.valueOf(Math.round(d.get("sum").getAsDouble() / (n + 1))));
                d.addProperty("houseCount", d.get("houseCount").getAsInt() + counts(s, b, r.get("tbl", "sell")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : districts.values()) {
                d.remove("sum");
                d.remove("blocks");
                out.add(d);
            }
            return ok(out, out.size());
        });
        // SecondSellUrlService.getSecondMapStreet (List<SecondMapStreet>): the streets of the blocks in view.
        s.route("getMapEsfStreetInfobyCoordinate", r -> {
            java.util.Map<String, JsonObject> streets = new java.util.LinkedHashMap<>();
            for (JsonObject b : inBox(s, r)) {
                JsonObject st = streets.computeIfAbsent(b.get("streetname").getAsString(), name -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", name);
                    o.addProperty("streetName", name);
                    o.add("lat", b.get("lat"));
                    o.add("lng", b.get("lng"));
                    o.addProperty("sellCount", 0);
                    o.addProperty("rentCount", 0);
                    return o;
                });
                st.addProperty("sellCount", st.get("sellCount").getAsInt() + counts(s, b, "sell"));
                st.addProperty("rentCount", st.get("rentCount").getAsInt() + counts(s, b, "rent"));
            }
            JsonArray out = HomeRoutes.array(new java.util.ArrayList<>(streets.values()));
            return ok(page(out, 1, r.getInt("pagesize", 20)), out.size());
        });
        // SecondUpUrlService.getBlockInMapRx (BaseRootList<SecondMapSearchBlock>): the blocks in view
        // (of the keyword and district when given) with their counts and mean price.
        s.route("getMapEsfBlockInfobyCoordinate", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : inBox(s, r)) {
                if (b.get("blockname").getAsString().contains(r.get("keyword", ""))
                        && (r.get("districtname", "").isEmpty() || r.get("districtname", "").equals(b.get("district").getAsString()))) {
                    JsonObject one = new JsonObject();
                    one.add("blockId", b.get("id"));
                    one.add("blockName", b.get("blockname"));
                    one.addProperty("lat", b.get("lat").getAsString());
                    one.addProperty("lng", b.get("lng").getAsString());
                    one.addProperty("sellCount", String.valueOf(counts(s, b, "sell")));
                    one.addProperty("rentCount", String.valueOf(counts(s, b, "rent")));
                    one.add("sellAverPrice", b.get("averprice"));
                    out.add(one);
                }
            }
            return ok(page(out, 1, r.getInt("pagesize", 50)), out.size());
        });
        // SecondSellUrlService.getSecondSubwayStation (List<Station>): the stations of a metro line
        // (library-metro.json) by id or name; a second-hand station's x is its longitude, y its
        // latitude (the new-house lines hold them the other way round).
        s.route("getSubwayStation", r -> {
            for (JsonObject line : list(filterEq(s.collection("metro_lines"), "city", r.get("city", "nj")))) {
                if (line.get("id").getAsString().equals(r.get("metroline", "")) || line.get("name").getAsString().equals(r.get("metroline", ""))) {
                    JsonArray stations = new JsonArray();
                    for (JsonObject st : list(line.getAsJsonArray("station"))) {
                        JsonObject swapped = st.deepCopy();
                        swapped.add("x", st.get("y"));
                        swapped.add("y", st.get("x"));
                        stations.add(swapped);
                    }
                    return ok(stations, stations.size());
                }
            }
            return error("线路不存在");
        });
        // CalculatorUrlService.getTaxConfig (TaxConfig, no envelope): the tax forms.
        s.route("newnews.shuifeiconfig", r -> s.collection("tax_config").get(0));
        // CalculatorUrlService.getNewCalcResult / getSecondCalcResult (TaxNewResult / TaxSecondResult,
        // 元): deed tax 1% (first home up to 90㎡), 1.5% (first home above), 2% (second home) of the
        // price (万元); a new home's maintenance fund 50 元/㎡; a resale's income tax 1% unless held
        // five years and the only home, its VAT 5.3% when held under two years.
        s.route("newnews.shuifeicalculate", r -> {
            double price;
            double area;
            try {
                price = Double.parseDouble(r.get("price", "")) * 10000;
                area = Double.parseDouble(r.get("area", ""));
            } catch (NumberFormatException e) {
                return error("请输入房屋总价和面积");
            }
            double deed = price * ("2".equals(r.get("first", "1")) ? 0.02 : area > 90 ? 0.015 : 0.01);
            JsonObject result = new JsonObject();
            result.addProperty("qs", String.format("%.0f", deed));
            result.addProperty("fwzj", String.format("%.0f", price));
            if ("second".equals(r.get("type", ""))) {
                int years = r.getInt("years", 5);
                result.addProperty("gs", String.format("%.0f", years >= 5 ? 0 : price * 0.01));
                result.addProperty("tdzzs", String.format("%.0f", years >= 2 ? 0 : price * 0.053));
            } else {
                result.addProperty("wywxjj", String.format("%.0f", area * 50));
            }
            return result;
        });
    }

    /**
     * The school-district map (XQDTUrlService): the city's blocks (block-communities.json) and
     * schools (library-xq.json); a block lies in a school's district within HomeRoutes.SCHOOL_KM.
     */
    private static void registerSchoolMap(ApiServer s) {
        // getBlockMapList (List<XQBlock>): the blocks in view (of the school and keyword when given).
        s.route("getBlockMapList", r -> {
            JsonObject school = school(s, r.get("school_id", ""));
            JsonArray out = new JsonArray();
            for (JsonObject b : inBox(s, r)) {
                if ((school == null || inDistrict(school, b)) && b.get("blockname").getAsString().contains(r.get("keywords", ""))) {
                    out.add(xqBlock(s, b));
                }
            }
            return ok(out, out.size());
        });
        // getSchoolListByBlockID (List<XQSchool>): the schools whose district holds the block.
        s.route("getSchoolListByBlockID", r -> {
            JsonObject b = block(s, r.get("block_id", ""));
            if (b == null) {
                return error("小区不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject school : list(filterEq(s.collection("xq_schools"), "city", b.get("city").getAsString()))) {
                if (inDistrict(school, b)) {
                    out.add(xqSchool(school));
                }
            }
            return ok(out, out.size());
        });
        // getShcoolMapList (List<XQSchool>): the city's schools in view, of a type, region (xq_regions
        // id, the school's address begins with its name) and keyword when given.
        s.route("getShcoolMapList", r -> {
            JsonArray region = filterEq(s.collection("xq_regions"), "id", r.get("district", ""));
            JsonArray out = new JsonArray();
            for (JsonObject school : list(filter(s.collection("xq_schools"), r, "city", "type"))) {
                JsonObject at = new JsonObject();
                at.add("lat", school.get("b_map_y"));
                at.add("lng", school.get("b_map_x"));
                if ((region.size() == 0 || school.get("address").getAsString().startsWith(region.get(0).getAsJsonObject().get("name").getAsString()))
                        && school.get("school_name").getAsString().contains(r.get("keywords", "")) && within(r, at)) {
                    out.add(xqSchool(school));
                }
            }
            return ok(out, out.size());
        });
        // getBlockInfoById (XQBlock) and getSchoolInfoById (XQSchool): one block or school.
        s.route("getBlockInfoById", r -> {
            JsonObject b = block(s, r.get("block_id", ""));
            return b == null ? error("小区不存在") : ok(xqBlock(s, b), 1);
        });
        s.route("getSchoolInfoById", r -> {
            JsonObject school = school(s, r.get("school_id", ""));
            return school == null ? error("学校不存在") : ok(xqSchool(school), 1);
        });
        // getBlockHotSearchWordList (type 1, List<XQBlock>: the city's blocks with the most sales) and
        // getSchoolHotSearchWordList (type 2, List<XQSchool>: its schools by score).
        s.route("getHotSearchWordList", r -> {
            String city = r.get("city", "nj");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            if ("1".equals(r.get("type", ""))) {
                for (JsonObject b : list(filterEq(s.collection("blocks"), "city", city))) {
                    out.add(xqBlock(s, b));
                }
                out.sort(java.util.Comparator.comparingInt((JsonObject b) -> -b.get("sellcount").getAsInt()));
            } else if ("2".equals(r.get("type", ""))) {
                java.util.List<JsonObject> schools = list(filterEq(s.collection("xq_schools"), "city", city));
                schools.sort(java.util.Comparator.comparingInt((JsonObject o) -> -o.get("scores").getAsInt()));
                for (JsonObject school : schools) {
                    out.add(xqSchool(school));
                }
            } else {
                return error("bad type");
            }
            JsonArray hot = page(HomeRoutes.array(out), 1, 10);
            return ok(hot, hot.size());
        });
    }

    /**
     * The price check (CFJUrlService, serviceCode Hmc): the city's estates of library-cfj.json
     * (price a ㎡ this month, hb its change in %); an assessment prices a home at its estate's price
     * (3% less on the ground or top floor) and is kept in cfj_assessments for its user.
     */
    private static void registerPriceCheck(ApiServer s) {
        // saveAssess (AssessResultData): assesses and keeps the home; price in 万, averprice a ㎡.
        s.route("service:saveAssess", r -> {
            JsonArray found = filterEq(s.collection("cfj_blocks"), "blockid", r.get("blockId", ""));
            double area;
            try {
                area = Double.parseDouble(r.get("buildArea", ""));
            } catch (NumberFormatException e) {
                return error("请填写面积");
            }
            if (found.size() == 0 || area <= 0) {
                return error(found.size() == 0 ? "小区不存在" : "请填写面积");
            }
            JsonObject b = found.get(0).getAsJsonObject();
            int floor = r.getInt("floor", 0);
            double unit = Math.round(b.get("price").getAsDouble() * (floor <= 1 || floor >= r.getInt("totalFloor", 0) ? 0.97 : 1));
            JsonArray all = s.collection("cfj_assessments");
            JsonObject a = new JsonObject();
            a.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            a.addProperty("userId", assessor(r));
            for (String f : new String[] {"blockId", "blockName", "buildArea", "room", "livingRoom", "floor", "totalFloor", "forward"}) {
                a.addProperty(f, r.get(f, ""));
            }
            a.add("city", b.get("city"));
            a.addProperty("unitPrice", unit);
            a.addProperty("totalPrice", Math.round(unit * area / 100) / 100.0);
            a.add("hb", b.get("hb"));
            a.addProperty("lastMonthPrice", (int) Math.round(unit / (1 + b.get("hb").getAsDouble() / 100)));
            a.addProperty("assessDate", java.time.LocalDate.now().toString());
            all.add(a);
            JsonObject result = new JsonObject();
            result.add("price", a.get("totalPrice"));
            result.add("averprice", a.get("unitPrice"));
            result.add("assessId", a.get("id"));
            return ok(result, 1);
        });
        // getAssess (MyRecordData): the user's assessments (of the estate "blockId" when given), newest first, paged.
        s.route("service:getAssess", r -> {
            JsonArray mine = assessments(s, r, r.get("blockId", ""));
            JsonObject data = new JsonObject();
            data.add("list", page(mine, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
            data.addProperty("total", mine.size());
            return ok(data, mine.size());
        });
        // deleteAssess: drops one of the user's assessments.
        s.route("service:deleteAssess", r -> {
            for (JsonObject a : list(assessments(s, r, ""))) {
                if (a.get("id").getAsString().equals(r.get("id", ""))) {
                    s.collection("cfj_assessments").remove(a);
                    return ok(new JsonObject(), 1);
                }
            }
            return error("记录不存在");
        });
        // saveAssessScore: the user's score (1-5) of an assessment.
        s.route("service:saveAssessScore", r -> {
            int score = r.getInt("score", 0);
            for (JsonObject a : list(assessments(s, r, ""))) {
                if (a.get("id").getAsString().equals(r.get("assessId", "")) && score >= 1 && score <= 5) {
                    a.addProperty("score", score);
                    return ok(new com.google.gson.JsonPrimitive("评价成功"), 1);
                }
            }
            return error("评价失败");
        });
        // assessResult (AssessData): the estate's price and change, the nearby estates of its
        // district and the user's assessments of it.
        s.route("service:assessResult", r -> {
            JsonArray found = filterEq(s.collection("cfj_blocks"), "blockid", r.get("blockId", ""));
            if (found.size() == 0) {
                return error("小区不存在");
            }
            JsonObject b = found.get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("currentprice", b.get("price").getAsString());
            data.addProperty("currentHB", b.get("hb").getAsString());
            JsonObject price = new JsonObject();
            price.addProperty("month", month());
            price.add("price", b.get("price"));
            JsonArray prices = new JsonArray();
            prices.add(price);
            data.add("priceList", prices);
            JsonArray near = new JsonArray();
            for (JsonObject o : list(filterEq(filterEq(s.collection("cfj_blocks"), "city", b.get("city").getAsString()), "district", b.get("district").getAsString()))) {
                if (!o.equals(b)) {
                    JsonObject one = new JsonObject();
                    one.add("blockid", o.get("blockid"));
                    one.add("name", o.get("name"));
                    one.add("price", o.get("price"));
                    near.add(one);
                }
            }
            data.add("blockList", near);
            data.addProperty("sellTotal", "0");
            data.add("sellList", new JsonArray());
            data.addProperty("rentTotal", "0");
            data.add("rentList", new JsonArray());
            data.add("myAssess", assessments(s, r, b.get("blockid").getAsString()));
            return ok(data, 1);
        });
        // getBlockByDistance (CFJBlockList): the city's estates within "range" metres of x (lng), y (lat), nearest first.
        s.route("service:getBlockByDistance", r -> {
            double x = Double.parseDouble(r.get("x", "0"));
            double y = Double.parseDouble(r.get("y", "0"));
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonObject b : list(s.collection("cfj_blocks"))) {
                if (metres(b, x, y) <= r.getInt("range", 3000)) {
                    near.add(b);
                }
            }
            near.sort(java.util.Comparator.comparingDouble(b -> metres(b, x, y)));
            JsonObject data = new JsonObject();
            data.add("blockList", page(HomeRoutes.array(near), r.getInt("page", 1), r.getInt("pagesize", 20)));
            data.add("districtList", new JsonArray());
            return ok(data, near.size());
        });
        // queryAssessHome (Data): the city's price, its districts' prices and the user's assessments.
        s.route("service:queryAssessHome", r -> {
            JsonArray blocks = filterEq(s.collection("cfj_blocks"), "city", r.get("city", "nj"));
            JsonObject data = new JsonObject();
            JsonObject city = mean(list(blocks));
            city.addProperty("city", r.get("city", "nj"));
            data.add("latestPrice", city);
            data.add("currentCityPrice", city);
            data.add("districtPriceList", byPlace(blocks, "district"));
            data.add("lessHouseDistrictList", new JsonArray());
            data.add("assessDetail", assessments(s, r, ""));
            return ok(data, 1);
        });
        // queryDistrictTrend (DistrictTrendData): a district's price and change, its streets, its
        // estates rising and falling most, and the city's price.
        s.route("service:queryDistrictTrend", r -> {
            JsonArray inCity = filterEq(s.collection("cfj_blocks"), "city", r.get("city", "nj"));
            JsonArray blocks = filterEq(inCity, "district", r.get("district", ""));
            if (blocks.size() == 0) {
                return error("区域不存在");
            }
            JsonObject d = mean(list(blocks));
            JsonObject data = new JsonObject();
            data.addProperty("currentDistrictPrice", d.get("price").getAsInt());
            data.add("currentDistrictHB", d.get("hb"));
            data.add("districtPriceList", byPlace(blocks, "district"));
            JsonObject c = mean(list(inCity));
            c.remove("hb");
            c.remove("house_num");
            JsonArray cityPrices = new JsonArray();
            cityPrices.add(c);
            data.add("cityPriceList", cityPrices);
            JsonArray streets = byPlace(blocks, "street");
            for (JsonElement e : streets) {
                e.getAsJsonObject().add("streetname", e.getAsJsonObject().get("street"));
                e.getAsJsonObject().add("streetid", e.getAsJsonObject().get("street"));
            }
            data.add("streetList", streets);
            data.add("blockIyncList", board(blocks, true));
            data.add("blockDyncList", board(blocks, false));
            return ok(data, blocks.size());
        });
        // streetTrend (TrendData): a street's price and change, its estates rising and falling most,
        // the street's and its district's prices.
        s.route("service:streetTrend", r -> {
            JsonArray district = filterEq(filterEq(s.collection("cfj_blocks"), "city", r.get("city", "nj")), "district", r.get("district", ""));
            JsonArray blocks = filterEq(district, "street", r.get("streetid", ""));
            if (blocks.size() == 0) {
                return error("街道不存在");
            }
            JsonObject st = mean(list(blocks));
            JsonObject data = new JsonObject();
            data.addProperty("currentStreetPrice", st.get("price").getAsString());
            data.addProperty("currentStreetHB", Math.round(st.get("hb").getAsDouble()));
            JsonArray streetPrices = new JsonArray();
            st.remove("hb");
            st.remove("house_num");
            streetPrices.add(st);
            data.add("streetPriceList", streetPrices);
            JsonObject d = mean(list(district));
            d.remove("hb");
            d.remove("house_num");
            JsonArray districtPrices = new JsonArray();
            districtPrices.add(d);
            data.add("districtPriceList", districtPrices);
            data.add("blockIyncList", board(blocks, true));
            data.add("blockDyncList", board(blocks, false));
            return ok(data, blocks.size());
        });
    }

    /** The assessor: the logged-in user, else the device. */
    private static String assessor(ApiServer.Request r) {
        return user(r).isEmpty() ? r.get("deviceid", "") : user(r);
    }

    /** The request's user's assessments (of one estate when given), newest first. */
    private static JsonArray assessments(ApiServer s, ApiServer.Request r, String blockId) {
        java.util.List<JsonObject> mine = list(filterEq(s.collection("cfj_assessments"), "userId", assessor(r)));
        mine.removeIf(a -> !blockId.isEmpty() && !blockId.equals(a.get("blockId").getAsString()));
        java.util.Collections.reverse(mine);
        return HomeRoutes.array(mine);
    }

    private static String month() {
        return java.time.YearMonth.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM"));
    }

    /** This month's mean price and change of the estates, with their count. */
    private static JsonObject mean(java.util.List<JsonObject> blocks) {
        JsonObject out = new JsonObject();
        out.addProperty("month", month());
        out.addProperty("price", (int) Math.round(blocks.stream().mapToDouble(b -> b.get("price").getAsDouble()).average().orElse(0)));
        out.addProperty("hb", Math.round(blocks.stream().mapToDouble(b -> b.get("hb").getAsDouble()).average().orElse(0) * 100) / 100.0);
        out.addProperty("house_num", blocks.size());
        return out;
    }

    /** The estates' means per value of the field (district or street), with the mean position. */
    private static JsonArray byPlace(JsonArray blocks, String field) {
        java.util.Map<String, java.util.List<JsonObject>> groups = new java.util.LinkedHashMap<>();
        for (JsonObject b : list(blocks)) {
            groups.computeIfAbsent(b.get(field).getAsString(), k -> new java.util.ArrayList<>()).add(b);
        }
        JsonArray out = new JsonArray();
        groups.forEach((name, group) -> {
            JsonObject one = mean(group);
            one.addProperty(field, name);
            one.addProperty("hb", (int) Math.round(one.get("hb").getAsDouble()));
            one.addProperty("current_price", one.get("price").getAsString());
            one.addProperty("x", group.stream().mapToDouble(b -> b.get("x").getAsDouble()).average().orElse(0));
            one.addProperty("y", group.stream().mapToDouble(b -> b.get("y").getAsDouble()).average().orElse(0));
            out.add(one);
        });
        return out;
    }

    /** The estates rising (hb above 0, most first) or falling (below 0, most first). */
    private static JsonArray board(JsonArray blocks, boolean rising) {
        java.util.List<JsonObject> found = list(blocks);
        found.removeIf(b -> rising ? b.get("hb").getAsDouble() <= 0 : b.get("hb").getAsDouble() >= 0);
        found.sort(java.util.Comparator.comparingDouble(b -> rising ? -b.get("hb").getAsDouble() : b.get("hb").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject b : found) {
            JsonObject one = new JsonObject();
            one.add("name", b.get("name"));
            one.add("price", b.get("price"));
            one.add("hb", b.get("hb"));
            out.add(one);
        }
        return out;
    }

    private static double metres(JsonObject b, double lng, double lat) {
        double dLat = Math.toRadians(b.get("y").getAsDouble() - lat);
        double dLng = Math.toRadians(b.get("x").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.hypot(dLat, dLng);
    }

    private static JsonObject school(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("xq_schools"), "school_id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static boolean inDistrict(JsonObject school, JsonObject b) {
        JsonObject at = new JsonObject();
        at.add("h_lat", b.get("lat"));
        at.add("h_long", b.get("lng"));
        return school.get("city").equals(b.get("city")) && HomeRoutes.nearSchool(school, at);
    }

    /** Whether the place (lat, lng) lies within leftcoord and rightcoord ("lat,lng" corners); any place without both. */
    static boolean within(ApiServer.Request r, JsonObject at) {
        String[] a = r.get("leftcoord", "").split(",");
        String[] b = r.get("rightcoord", "").split(",");
        if (a.length != 2 || b.length != 2) {
            return true;
        }
        double lat = at.get("lat").getAsDouble();
        double lng = at.get("lng").getAsDouble();
        return lat >= Math.min(Double.parseDouble(a[0]), Double.parseDouble(b[0])) && lat <= Math.max(Double.parseDouble(a[0]), Double.parseDouble(b[0]))
                && lng >= Math.min(Double.parseDouble(a[1]), Double.parseDouble(b[1])) && lng <= Math.max(Double.parseDouble(a[1]), Double.parseDouble(b[1]));
    }

    private static JsonObject xqSchool(JsonObject school) {
        JsonObject out = new JsonObject();
        out.add("id", school.get("school_id"));
        out.add("schoolname", school.get("school_name"));
        out.add("schooltype", school.get("type"));
        out.add("fame_school", school.get("feature"));
        out.add("b_map_x", school.get("b_map_x"));
        out.add("b_map_y", school.get("b_map_y"));
        return out;
    }

    private static JsonObject xqBlock(ApiServer s, JsonObject b) {
        JsonObject out = new JsonObject();
        out.add("id", b.get("id"));
        out.add("blockname", b.get("blockname"));
        out.add("averprice", b.get("averprice"));
        out.add("introduction", b.get("introduction"));
        out.add("b_map_x", b.get("lng"));
        out.add("b_map_y", b.get("lat"));
        out.addProperty("sellcount", String.valueOf(counts(s, b, "sell")));
        for (JsonObject school : list(filterEq(s.collection("xq_schools"), "city", b.get("city").getAsString()))) {
            String field = "1".equals(school.get("type").getAsString()) ? "xiaoxuexuequ" : "zhongxuexuequ";
            if (!out.has(field) && inDistrict(school, b)) {
                out.add(field, school.get("school_name"));
            }
        }
        return out;
    }

    /** The block of an id (data/block-communities.json), else null. */
    static JsonObject block(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("blocks"), "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The block with its average price (sellaverprice: its averprice), monthly prices (block_trends), last month's change and whether the user follows it. */
    private static JsonObject trend(ApiServer s, ApiServer.Request r, JsonObject b) {
        JsonObject out = ModuleRoutes.view(s, b);
        out.add("sellaverprice", b.get("averprice"));
        JsonArray prices = new JsonArray();
        for (JsonObject t : list(filterEq(s.collection("block_trends"), "block_id", b.get("id").getAsString()))) {
            JsonObject p = new JsonObject();
            p.add("month", t.get("month"));
            p.add("averprice", t.get("averprice"));
            prices.add(p);
        }
        out.add("priceArr", prices);
        if (prices.size() > 1) {
            double last = prices.get(prices.size() - 1).getAsJsonObject().get("averprice").getAsDouble();
            double before = prices.get(prices.size() - 2).getAsJsonObject().get("averprice").getAsDouble();
            out.addProperty("mon_trend", Double.compare(last, before));
            out.addProperty("mon_ratio", String.format("%.2f", (last - before) * 100 / before));
        }
        out.addProperty("is_attended", kept(s, "block_follows", r.get("phone", ""), b.get("id").getAsString()) != null ? 1 : 0);
        return out;
    }

    /** The city's blocks within leftcoord and rightcoord ("lat,lng" corners); all of them without both. */
    private static java.util.List<JsonObject> inBox(ApiServer s, ApiServer.Request r) {
        java.util.List<JsonObject> out = list(filterEq(s.collection("blocks"), "city", r.get("city", "nj")));
        out.removeIf(b -> !within(r, b));
        return out;
    }

    private static int counts(ApiServer s, JsonObject b, String tbl) {
        return ModuleRoutes.inBlock(s.collection("rent".equals(tbl) ? "rent" : "sell"), b).size();
    }

    private static JsonObject kept(ApiServer s, String collection, String phone, String id) {
        for (JsonObject f : list(filterEq(s.collection(collection), "id", id))) {
            if (phone.equals(f.get("phone").getAsString())) {
                return f;
            }
        }
        return null;
    }

    /** Keeps (or drops) the block for the user (phone) in the collection; results 1, or 2 when nothing changed. */
    private static JsonObject keep(ApiServer s, ApiServer.Request r, String collection, String id, boolean add) {
        String phone = r.get("phone", "");
        if (phone.isEmpty()) {
            return error("请先登录");
        }
        if (block(s, id) == null) {
            return error("小区不存在");
        }
        JsonObject found = kept(s, collection, phone, id);
        if (add && found == null) {
            JsonObject f = new JsonObject();
            f.addProperty("phone", phone);
            f.addProperty("city", block(s, id).get("city").getAsString());
            f.addProperty("id", id);
            s.collection(collection).add(f);
        } else if (!add && found != null) {
            s.collection(collection).remove(found);
        }
        JsonObject answer = ok(new com.google.gson.JsonPrimitive(id), 1);
        answer.addProperty("result", add == (found == null) ? 1 : 2);
        answer.addProperty("msg", add ? "关注成功" : "已取消关注");
        return answer;
    }

    private static JsonObject viewingRefused(ApiServer s, ApiServer.Request r) {
        if (r.get("telno", "").isEmpty()) {
            return error("请先登录");
        }
        if (filterEq(s.collection("sell".equals(r.get("tbl", "")) ? "sell" : "rent"), "id", r.get("id", "")).size() == 0) {
            return error("房源不存在");
        }
        for (JsonObject v : list(filterEq(s.collection("second_viewings"), "id", r.get("id", "")))) {
            if (v.get("telno").getAsString().equals(r.get("telno", "")) && v.get("tbl").getAsString().equals(r.get("tbl", ""))) {
                return error("您已预约过该房源");
            }
        }
        return null;
    }

    /** The sale detail's actions: favourite, message the agent, the daily-egg task, the report check, the VR draw. */
    private static void registerSale(ApiServer s) {
        // SecondNewRentUrlService.favSecondHouse: the user (the phone of the uid) keeps a listing (id, tbl) in second_favorites;
        // result 2 when it is kept already. BaseUrlService.favSecondHouse / removeFavSecondHouse
        // (secondhouse.collectHouse / cancelHouse) are the same for rentals.
        s.route("/sell-post-collect", r -> collect(s, r, true));
        s.route("secondhouse.collectHouse", r -> collect(s, r, true));
        s.route("secondhouse.cancelHouse", r -> collect(s, r, false));
        // SecondNewRentUrlService.sendMsg: asks the agent (broker_id) of the sale (house_id) to call
        // the user back, kept in second_msgs (status "1").
        s.route("/send-msg", r -> {
            JsonObject sale = sale(s, r.get("house_id", ""));
            if (user(r).isEmpty()) {
                return error("请先登录");
            }
            if (sale == null || !sale.getAsJsonObject("brokerinfo").get("uid").getAsString().equals(r.get("broker_id", ""))) {
                return error("房源或经纪人不存在");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("uid", user(r));
            msg.addProperty("house_id", r.get("house_id", ""));
            msg.addProperty("broker_id", r.get("broker_id", ""));
            s.collection("second_msgs").add(msg);
            JsonObject answer = ok(new JsonObject(), 1);
            answer.addProperty("msg", "已通知经纪人联系您");
            return answer;
        });
        // SecondNewRentUrlService.notifyBSYouTui: the agent's offer shown on a sale, kept in second_msg_logs.
        s.route("/is-msg-log", r -> {
            if (sale(s, r.get("id", "")) == null) {
                return error("房源不存在");
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", r.get("id", ""));
            log.addProperty("uid", user(r));
            s.collection("second_msg_logs").add(log);
            return ok(new JsonObject(), 1);
        });
        // SecondNewRentUrlService.getEggTaskDetail / reportEggTask (EggTaskBean): today's daily-egg
        // task of the user in the city (egg_tasks): the sales viewed (type 1, rowid) against its limit.
        s.route("/egg-task", r -> eggTask(s, r, false));
        s.route("/egg-task-report", r -> eggTask(s, r, true));
        // SecondUpUrlService.getReportStatus (SecondReportBean): type 2 lets the user report the
        // sale; a sale the user reported already (reportSell) or no user answers its message.
        s.route("isReportSell", r -> {
            r.params.put("name", "HouseSell");
            r.params.put("id", r.get("house_id", ""));
            r.params.put("complain_id", r.get("user_id", ""));
            if (LibraryRoutes.listing(s, r) == null) {
                return error("房源不存在");
            }
            JsonObject state = new JsonObject();
            state.addProperty("type", r.get("user_id", "").isEmpty() || LibraryRoutes.complaint(s, r) != null ? 1 : 2);
            JsonObject answer = ok(state, 1);
            answer.addProperty("msg", r.get("user_id", "").isEmpty() ? "请先登录" : state.get("type").getAsInt() == 1 ? "您已举报过该房源" : "ok");
            return answer;
        });
        // SecondYouLiService.drawAwartVR: the VR viewing's draw, the same lottery as drawAwart.
        s.route("/act/vrkf/front/interface.php", r -> "lottery".equals(r.get("action", "")) ? CoreRoutes.lottery(s, r) : error("unknown action"));
    }

    /** The sale listing of an id (data/listings.json), else null. */
    static JsonObject sale(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("sell"), "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject().deepCopy();
    }

    /** The calling user: the client header's uid, else the request's. */
    static String user(ApiServer.Request r) {
        return r.get("uid", r.get("user_id", r.get("userid", "")));
    }

    /**
     * The recommended agent of a logged-in user's (telno) first page of sales: its first sale's
     * agent (show_tkb_dialog "1", broker_accid) until the user closed the offer (is-tkb-dialog-show).
     */
    static JsonArray offerAgent(ApiServer s, ApiServer.Request r, JsonArray sales) {
        String phone = r.get("telno", "");
        if (!phone.isEmpty() && sales.size() > 0 && r.getInt("page", 1) == 1
                && filterEq(s.collection("second_tkb_closed"), "phone", phone).size() == 0) {
            JsonObject first = sales.get(0).getAsJsonObject();
            if (first.getAsJsonObject("brokerinfo").has("accid")) {
                first.addProperty("show_tkb_dialog", "1");
                first.add("broker_accid", first.getAsJsonObject("brokerinfo").get("accid"));
            }
        }
        return sales;
    }

    /** Marks the block as kept (iscollect 1) when the request's user (phone) keeps it. */
    static void markKeptBlock(ApiServer s, ApiServer.Request r, JsonObject block) {
        if (kept(s, "block_favorites", r.get("phone", ""), block.get("id").getAsString()) != null) {
            block.addProperty("iscollect", 1);
        }
    }

    /** Marks the listing as kept (iscollect 1) when the request's user keeps it. */
    static void markCollect(ApiServer s, ApiServer.Request r, JsonObject listing) {
        if (listing != null && kept(s, user(r), listing.get("id").getAsString()) != null) {
            listing.addProperty("iscollect", 1);
        }
    }

    private static JsonObject kept(ApiServer s, String uid, String id) {
        String phone = UserRoutes.phoneOf(s, uid);
        for (JsonObject f : list(filterEq(s.collection("second_favorites"), "id", id))) {
            if (phone.equals(f.get("phone").getAsString())) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject collect(ApiServer s, ApiServer.Request r, boolean keep) {
        String uid = user(r);
        String tbl = r.get("tbl", "sell");
        if (uid.isEmpty()) {
            return error("请先登录");
        }
        if (filterEq(s.collection("rent".equals(tbl) ? "rent" : "sell"), "id", r.get("id", "")).size() == 0) {
            return error("房源不存在");
        }
        JsonObject found = kept(s, uid, r.get("id", ""));
        if (keep && found == null) {
            JsonObject f = new JsonObject();
            f.addProperty("phone", UserRoutes.phoneOf(s, uid));
            f.addProperty("id", r.get("id", ""));
            f.addProperty("tbl", tbl);
            s.collection("second_favorites").add(f);
        } else if (!keep && found != null) {
            s.collection("second_favorites").remove(found);
        }
        JsonObject answer = ok(new com.google.gson.JsonPrimitive(keep ? "收藏成功" : "取消收藏成功"), 1);
        answer.addProperty("result", keep && found != null ? 2 : 1);
        return answer;
    }

    private static JsonObject eggTask(ApiServer s, ApiServer.Request r, boolean report) {
        String uid = user(r);
        JsonArray tasks = filterEq(s.collection("egg_tasks"), "city", r.get("city", "nj"));
        if (uid.isEmpty() || tasks.size() == 0) {
            return error(uid.isEmpty() ? "请先登录" : "活动未开启");
        }
        JsonObject task = tasks.get(0).getAsJsonObject();
        String day = java.time.LocalDate.now().toString();
        int limit = task.get("task_house_limit").getAsInt();
        JsonArray reports = s.collection("egg_reports");
        int done = 0;
        boolean seen = false;
        for (JsonObject e : list(filterEq(reports, "uid", uid))) {
            if (day.equals(e.get("day").getAsString())) {
                done++;
                seen |= r.get("rowid", "").equals(e.get("rowid").getAsString());
            }
        }
        if (report) {
            if (!"1".equals(r.get("type", "")) || sale(s, r.get("rowid", "")) == null) {
                return error("房源不存在");
            }
            if (!seen && done < limit) {
                JsonObject e = new JsonObject();
                e.addProperty("uid", uid);
                e.addProperty("day", day);
                e.addProperty("rowid", r.get("rowid", ""));
                reports.add(e);
                done++;
            }
        }
        JsonObject bean = task.deepCopy();
        bean.remove("city");
        bean.addProperty("uid", uid);
        bean.addProperty("task_house", done);
        bean.addProperty("task_im", 0);
        bean.addProperty("num", done);
        bean.addProperty("limit", limit);
        bean.addProperty("report_time", day);
        return ok(bean, 1);
    }
}
