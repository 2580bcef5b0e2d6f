package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the API stand-in (see ApiServer): the library's screens (unified search, forum and
 * community, house reviews, house prices, expert Q&A), computed from the data set
 * (library-*.json and the shared houses). Field names are those of Search/AssociateKeyword,
 * Thread, CommunityList/CommunityThread, CommunityPostDetail and CFJBlockList/SearchResultData.
 */
final class LibraryRoutes {
    private LibraryRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.getSearchResult (Search, no envelope): the city's new houses whose name or
        // district holds the keyword, as suggestions.
        s.route("newhouse.getSearchResult", r -> search(s, r));
        // BaseUrlService.getThread (List<Thread>, no envelope): a forum's threads, pages from 0.
        s.route("bbs.getThreadList", r -> {
            JsonArray threads = new JsonArray();
            for (JsonElement e : s.collection("bbs_threads")) {
                if (r.get("fid", "").equals(e.getAsJsonObject().get("fid").getAsString())) {
                    threads.add(e);
                }
            }
            return page(threads, r.getInt("page", 0) + 1, r.getInt("count", 20));
        });
        // BaseUrlService.getForumCommunity / getForum (List<Forum>, no envelope): the forums that
        // the threads name, each with its thread and post counts; with k, those whose name holds it, pages from 0.
        s.route("bbs.getForumList", r -> {
            Map<String, JsonObject> forums = new java.util.LinkedHashMap<>();
            for (JsonElement e : s.collection("bbs_threads")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject f = forums.computeIfAbsent(t.get("fid").getAsString(), fid -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("fid", fid);
                    o.add("name", t.get("fname"));
                    o.addProperty("threads", "0");
                    o.addProperty("posts", "0");
                    return o;
                });
                f.addProperty("threads", String.valueOf(f.get("threads").getAsInt() + 1));
                f.addProperty("posts", String.valueOf(f.get("posts").getAsInt() + 1 + t.get("replies").getAsInt()));
            }
            JsonArray all = new JsonArray();
            forums.values().stream().filter(f -> f.get("name").getAsString().contains(r.get("k", ""))).forEach(all::add);
            return page(all, r.getInt("page", 0) + 1, 20);
        });
        // CommunityUrlService.getForumThreadList: a community forum's threads of one tab, paged
        // (type 1 latest reply first, 2 latest post first, 3 the pinned ones).
        s.route("newbbs.thread_listdata", r -> forumThreads(s, r));
        // CommunityUrlService.getPostDetailList: one thread (tid) with its posts, paged by p/pz.
        s.route("newbbs.thread_threadinfo", r -> threadInfo(s, r));
        // CFJUrlService.querySearchBlocks (CFJBlockList): the city's estates whose name or district
        // holds the keyword, with their average prices.
        s.route("service:getBlockByKeyword", r -> {
            String keyword = r.get("keyword", "");
            if (keyword.isEmpty()) {
                return error("keyword is required");
            }
            JsonArray blocks = new JsonArray();
            for (JsonElement e : filter(s.collection("cfj_blocks"), r, "city")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("name").getAsString().contains(keyword) || b.get("district").getAsString().contains(keyword)) {
                    blocks.add(b);
                }
            }
            JsonObject list = new JsonObject();
            list.add("blockList", blocks);
            list.add("districtList", new JsonArray());
            return ok(list, blocks.size());
        });
        // BaseUrlService.bbsCheckBindUser: the forum user id bound to a mobile number.
        s.route("bbs_new.getUserinfoByPhone", r -> {
            JsonObject u = bbsUser(s, "mobile", r.get("mobile", ""));
            return u == null ? error("账户未绑定") : ok(u.get("uid"), 1);
        });
        // BaseUrlService.clientLoginBybbsAndpass: a forum user (name, MD5 of the password) logs in
        // as the app user of its bound mobile, with its forum id; unbound answers result -1.
        s.route("new_user.clientLoginBybbsAndpass", r -> {
            JsonObject u = bbsUser(s, "username", r.get("username", ""));
            if (u == null || !CoreRoutes.md5(u.get("password").getAsString()).equals(r.get("password", ""))) {
                return error("账号或密码错误");
            }
            if (u.get("mobile").getAsString().isEmpty()) {
                JsonObject unbound = error("请先绑定手机号");
                unbound.addProperty("result", -1);
                return unbound;
            }
            return ok(appUserOfForum(s, u), 1);
        });
        // BaseUrlService.getBBSValidateCode: issues a code to the phone.
        s.route("passport_phone.send", r -> NewsUserRoutes.sendCode(s, r.get("passport_phone", "")));
        // BaseUrlService.BbsBoundPhone: binds the mobile (with its issued smsCode) to the forum
        // user; a mobile bound to another forum user answers result -1.
        s.route("new_user.tfBoundBbs", r -> {
            JsonObject u = bbsUser(s, "username", r.get("username", ""));
            if (u == null || !CoreRoutes.md5(u.get("password").getAsString()).equals(r.get("password", ""))) {
                return error("账号或密码错误");
            }
            String mobile = r.get("mobile", "");
            if (!mobile.matches("1\\d{10}") || !r.get("smsCode", "").equals(s.smsCodes.get(mobile))) {
                return error("验证码错误");
            }
            JsonObject other = bbsUser(s, "mobile", mobile);
            if (other != null && other != u) {
                JsonObject bound = error("该手机号已绑定其他论坛账号");
                bound.addProperty("result", -1);
                return bound;
            }
            s.smsCodes.remove(mobile);
            u.addProperty("mobile", mobile);
            return ok(appUserOfForum(s, u), 1);
        });
        // BaseUrlService.loadBBSUserInfo (BBSUser, no envelope): a forum user by id.
        s.route("bbs_new.getUserInfoById", r -> {
            JsonObject u = bbsUser(s, "uid", r.get("userid", ""));
            if (u == null) {
                return error("用户不存在");
            }
            JsonObject user = u.deepCopy();
            user.addProperty("result", 1);
            return user;
        });
        // CommunityUrlService.postThreadNew: stores the thread (its text blocks as the first post)
        // in the forum and answers it in a one-item list. With a threadid it is postReplyThread:
        // the content becomes the thread's next post.
        s.route("newbbs.test_add", r -> {
            JsonObject u = bbsUser(s, "session_key", r.get("session_key", ""));
            if (u == null) {
                return error("请先登录");
            }
            if (!r.get("threadid", "").isEmpty()) {
                return reply(s, r, u);
            }
            if (r.get("forumid", "").isEmpty() || r.get("title", "").isEmpty()) {
                return error("请选择版块并填写标题");
            }
            StringBuilder text = new StringBuilder();
            for (JsonElement c : com.google.gson.JsonParser.parseString(r.get("post", "{}")).getAsJsonObject().getAsJsonArray("content")) {
                if (c.getAsJsonObject().has("text")) {
                    text.append(c.getAsJsonObject().get("text").getAsString());
                } else if (c.getAsJsonObject().has("image")) {
                    // a picture block (PostContentBean type 2): its uploaded address
                    text.append("<img src=\"").append(c.getAsJsonObject().get("image").getAsString()).append("\">");
                }
            }
            long now = System.currentTimeMillis() / 1000;
            String tid = String.valueOf(82000 + s.collection("community_threads").size());
            JsonObject t = new JsonObject();
            t.addProperty("threadid", tid);
            t.addProperty("forumid", r.get("forumid", ""));
            t.addProperty("forumname", "");
            for (JsonElement e : s.collection("community_threads")) {
                if (r.get("forumid", "").equals(e.getAsJsonObject().get("forumid").getAsString())) {
                    t.add("forumname", e.getAsJsonObject().get("forumname"));
                }
            }
            t.addProperty("title", r.get("title", ""));
            t.add("username", u.get("username"));
            t.add("authorid", u.get("uid"));
            t.addProperty("views", "0");
            t.addProperty("replycount", "0");
            t.addProperty("dateline", now);
            t.addProperty("lastpost", now);
            t.addProperty("top", 0);
            s.collection("community_threads").add(t);
            JsonObject p = new JsonObject();
            p.addProperty("postid", String.valueOf(92000 + s.collection("community_posts").size()));
            p.addProperty("threadid", tid);
            p.add("userid", u.get("uid"));
            p.add("username", u.get("username"));
            p.addProperty("dateline", now);
            p.addProperty("message", text.toString());
            s.collection("community_posts").add(p);
            JsonArray one = new JsonArray();
            one.add(t);
            JsonObject list = new JsonObject();
            list.add("list", one);
            return ok(list, 1);
        });
        // CommunityUrlService.getPostThreadList: the threads the session's user posted, newest first.
        s.route("newbbs.ucenter_mythread", r -> {
            JsonObject u = bbsUser(s, "session_key", r.get("session_key", ""));
            if (u == null) {
                return error("请先登录");
            }
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : s.collection("community_threads")) {
                if (e.getAsJsonObject().has("authorid") && u.get("uid").equals(e.getAsJsonObject().get("authorid"))) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
            JsonArray all = HomeRoutes.array(mine);
            JsonObject list = new JsonObject();
            list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(list, all.size());
        });
        // TaofangPaiUrlProtectedService.getAuctionList (ResultData<AuctionInfo>): list status 4 the
        // open auctions (status 2 sign-up, 3 bidding), 3 the ended ones (4, 5), 5 those the user
        // signed up for; each with the user's state (ustatus).
        s.route("service:AuctionSearchList", r -> {
            int wanted = r.getInt("status", 4);
            JsonArray found = new JsonArray();
            for (JsonElement e : s.collection("auctions")) {
                JsonObject a = auction(s, e.getAsJsonObject(), r.get("userId", "-1"));
                int status = a.get("status").getAsInt();
                if (wanted == 5 ? a.get("ustatus").getAsInt() > 0 : (wanted == 3) == (status >= 4)) {
                    found.add(a);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(found, r.getInt("page", 1), r.getInt("pageSize", 10)));
            data.addProperty("total", String.valueOf(found.size()));
            return ok(data, found.size());
        });
        // getAuctionDetail / getMyAuctionDetail: one auction by id, in a one-item list.
        for (String name : new String[] {"service:AuctionDetail", "service:AuctionMyDetail"}) {
            s.route(name, r -> {
                for (JsonElement e : s.collection("auctions")) {
                    if (r.get("id", "").equals(e.getAsJsonObject().get("id").getAsString())) {
                        JsonObject data = new JsonObject();
                        data.add("list", HomeRoutes.array(java.util.List.of(auction(s, e.getAsJsonObject(), r.get("userId", "-1")))));
                        return ok(data, 1);
                    }
                }
                return error("该竞拍不存在");
            });
        }
        // getAuctionApplyNum (polled while signing up): an auction's sign-up count (its own plus
        // those stored here).
        s.route("service:AuctionNum", r -> {
            for (JsonElement e : s.collection("auctions")) {
                JsonObject a = e.getAsJsonObject();
                if (r.get("id", "").equals(a.get("id").getAsString())) {
                    int applies = 0;
                    for (JsonElement ap : s.collection("auction_applies")) {
                        applies += a.get("productNo").equals(ap.getAsJsonObject().get("productNo")) ? 1 : 0;
                    }
                    JsonObject num = new JsonObject();
                    num.addProperty("applyNumTotal", a.get("applyNumTotal").getAsInt() + applies);
                    num.addProperty("focusNumTotal", 0);
                    JsonObject data = new JsonObject();
                    data.add("list", HomeRoutes.array(java.util.List.of(num)));
                    return ok(data, 1);
                }
            }
            return error("该竞拍不存在");
        });
        // getAuctionBidRecordList: the auction's bids, the highest price (orderBy=price) or the
        // latest first, paged.
        s.route("service:AuctionRecorder", r -> {
            java.util.List<JsonObject> bids = HomeRoutes.list(HomeRoutes.filterEq(s.collection("auction_bids"), "productNo", r.get("productNo", "")));
            bids.sort("price".equals(r.get("orderBy", ""))
                    ? java.util.Comparator.comparingLong((JsonObject b) -> -b.get("price").getAsLong())
                    : java.util.Comparator.comparing((JsonObject b) -> b.get("bidTimeStr").getAsString()).reversed());
            JsonArray all = HomeRoutes.array(bids);
            JsonObject data = new JsonObject();
            data.add("list", page(all, r.getInt("page", 1), r.getInt("pageSize", 10)));
            data.addProperty("total", String.valueOf(all.size()));
            return ok(data, all.size());
        });
        // auctionApply / auctionApplyPay: stores the user's sign-up (unpaid) and answers its order id.
        s.route("service:AuctionApply", r -> {
            String user = r.get("userId", "-1");
            if ("-1".equals(user) || user.isEmpty()) {
                return error("请先登录");
            }
            if (r.get("userName", "").isEmpty() || r.get("identity", "").isEmpty()) {
                return error("请填写姓名和身份证号");
            }
            for (JsonElement e : s.collection("auctions")) {
                if (r.get("productNo", "").equals(e.getAsJsonObject().get("productNo").getAsString())) {
                    JsonObject apply = new JsonObject();
                    apply.addProperty("orderId", "AP" + (5001 + s.collection("auction_applies").size()));
                    for (String f : new String[] {"userId", "productNo", "userName", "bussPhone", "identity"}) {
                        apply.addProperty(f, r.get(f, ""));
                    }
                    apply.addProperty("paid", false);
                    s.collection("auction_applies").add(apply);
                    JsonObject data = new JsonObject();
                    JsonArray order = new JsonArray();
                    order.add(apply.get("orderId"));
                    data.add("list", order);
                    return ok(data, 1);
                }
            }
            return error("该竞拍不存在");
        });
        // auctionPayParam (ResultData<AlipayResultData>): the deposit's payment order of a sign-up.
        s.route("service:AuctionApplyPay", r -> {
            for (JsonElement e : s.collection("auction_applies")) {
                JsonObject apply = e.getAsJsonObject();
                if (r.get("id", "").equals(apply.get("orderId").getAsString())) {
                    JsonObject pay = new JsonObject();
                    pay.addProperty("payParams", "out_trade_no=" + apply.get("orderId").getAsString() + "&subject=" + apply.get("productNo").getAsString());
                    JsonObject data = new JsonObject();
                    data.add("list", HomeRoutes.array(java.util.List.of(pay)));
                    return ok(data, 1);
                }
            }
            return error("订单不存在");
        });
        // SecondUrlService.gethouseComplainReason: the report reasons, as a JSON string.
        s.route("houseComplainReason", r -> {
            JsonObject reasons = new JsonObject();
            reasons.add("reason", s.collection("complain_reasons"));
            return ok(text(reasons.toString()), 0);
        });
        // submitComplainPre: "1" when the listing (name HouseSell/HouseRent, id) exists and the
        // reporter (complain_id) has not reported it yet.
        s.route("arrNewCompalinHousePre", r -> {
            if (listing(s, r) == null) {
                return error("房源不存在");
            }
            return complaint(s, r) != null ? error("您已举报过该房源") : ok(text("1"), 0);
        });
        // submitComplain: stores the report; the app reads result 200 as done.
        s.route("arrNewCompalinHouse", r -> {
            if (listing(s, r) == null) {
                return error("房源不存在");
            }
            if (r.get("reason", "").isEmpty() || r.get("content", "").isEmpty()) {
                return error("请选择举报理由并填写说明");
            }
            if (complaint(s, r) != null) {
                return error("您已举报过该房源");
            }
            JsonObject c = new JsonObject();
            for (String f : new String[] {"name", "id", "reason", "content", "telno", "complain_id", "images"}) {
                c.addProperty(f, r.get(f, ""));
            }
            s.collection("complaints").add(c);
            JsonObject root = ok(new JsonObject(), 1);
            root.addProperty("result", 200);
            root.addProperty("msg", "举报成功，我们会尽快核实");
            return root;
        });
        // JavaUrlService.getAllMenu (HomeMenuList): the city's menu entries by group, in data order.
        s.route("service:AllEntrance", r -> {
            JsonObject groups = new JsonObject();
            int count = 0;
            for (JsonElement e : s.collection("all_menus")) {
                JsonObject m = e.getAsJsonObject();
                String city = m.get("city").getAsString();
                if (city.equals("all") || city.equals(r.get("city", ""))) {
                    String group = m.get("group").getAsString();
                    if (!groups.has(group)) {
                        groups.add(group, new JsonArray());
                    }
                    groups.getAsJsonArray(group).add(m);
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.add("paraMap", groups);
            data.addProperty("total", String.valueOf(count));
            return ok(data, count);
        });
        // XQDTUrlService.getSchoolRank (RankSchoolList): the city's primary (type 1) or middle
        // (type 2) schools, best score first.
        s.route("gettopShcoolRankList", r -> {
            String type = r.get("type", "");
            if (!"1".equals(type) && !"2".equals(type)) {
                return error("type must be 1 or 2");
            }
            java.util.List<JsonObject> schools = new java.util.ArrayList<>();
            for (JsonElement e : filter(s.collection("xq_schools"), r, "city", "type")) {
                schools.add(e.getAsJsonObject());
            }
            schools.sort(java.util.Comparator.comparingInt((JsonObject o) -> -o.get("scores").getAsInt()));
            JsonObject data = new JsonObject();
            data.addProperty("describe", "1".equals(type) ? "小学综合排名" : "初中综合排名");
            data.add("list", HomeRoutes.array(schools));
            return ok(data, schools.size());
        });
        // SecondUpUrlService.sendReportMessage (SecondReportBean): stores a sale listing's report
        // (type 2: accepted).
        s.route("reportSell", r -> {
            r.params.put("name", "HouseSell");
            r.params.put("id", r.get("house_id", ""));
            r.params.put("complain_id", r.get("user_id", ""));
            if (listing(s, r) == null) {
                return error("房源不存在");
            }
            if (r.get("report_type", "").isEmpty() || r.get("report_reason", "").isEmpty()) {
                return error("请选择举报原因并填写理由");
            }
            if (complaint(s, r) != null) {
                return error("您已举报过该房源");
            }
            JsonObject c = new JsonObject();
            for (String f : new String[] {"name", "id", "complain_id", "report_type", "report_reason", "report_house_phone", "report_picture"}) {
                c.addProperty(f, r.get(f, ""));
            }
            s.collection("complaints").add(c);
            JsonObject accepted = new JsonObject();
            accepted.addProperty("type", 2);
            return ok(accepted, 1);
        });
        // BaseUrlService.getNewHouseDistCount (List<District>, no envelope): the city's new houses
        // (name holding k, within the side menu's filters) per district, with the districts' mean
        // position, for the map.
        s.route("newhouse.getHouseDist", r -> {
            java.util.function.Predicate<JsonObject> chosen = HomeRoutes.menuFilters(s, r);
            java.util.Map<String, JsonObject> dists = new java.util.LinkedHashMap<>();
            for (JsonElement e : filter(s.collection("houses"), r, "city")) {
                JsonObject h = e.getAsJsonObject();
                if (!h.get("h_name").getAsString().contains(r.get("k", "")) || !chosen.test(h)) {
                    continue;
                }
                JsonObject d = dists.computeIfAbsent(h.get("dist_id").getAsString(), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("dist_id", Integer.parseInt(id));
                    o.add("dist", h.get("h_dist"));
                    o.addProperty("n", 0);
                    o.addProperty("h_lat_t", 0.0);
                    o.addProperty("h_long_t", 0.0);
                    return o;
                });
                int n = d.get("n").getAsInt();
                d.addProperty("h_lat_t", (d.get("h_lat_t").getAsDouble() * n + h.get("h_lat").getAsDouble()) / (n + 1));
                d.addProperty("h_long_t", (d.get("h_long_t").getAsDouble() * n + h.get("h_long").getAsDouble()) / (n + 1));
                d.addProperty("n", n + 1);
                d.addProperty("prj_num", String.valueOf(n + 1));
            }
            return HomeRoutes.array(new java.util.ArrayList<>(dists.values()));
        });
        // BaseUrlService.getNewHouseMetro (NewMetroWrapper): the city's metro line (metro = its id)
        // with its stations, for the metro map.
        s.route("newhouse.getMetro", r -> {
            for (JsonElement e : filter(s.collection("metro_lines"), r, "city")) {
                if (r.get("metro", "").equals(e.getAsJsonObject().get("id").getAsString())) {
                    JsonObject wrapper = new JsonObject();
                    JsonArray metro = new JsonArray();
                    metro.add(e);
                    wrapper.add("metro", metro);
                    return ok(wrapper, 1);
                }
            }
            return error("unknown metro line");
        });
        // CommunityUrlService.getTopicList: the topics, paged by page/pagesize.
        // CommunityUrlService.getForum (CommunityAllForum): the top-level forums (all_forum) and the
        // children of the asked forum (default_forum), each with its thread count and the session
        // user's favourite mark.
        s.route("newbbs.forum_listdata", r -> {
            JsonObject u = bbsUser(s, "session_key", r.get("session_key", ""));
            JsonObject forums = new JsonObject();
            forums.add("all_forum", forums(s, u, f -> "0".equals(f.get("parentid").getAsString())));
            forums.add("default_forum", forums(s, u, f -> r.get("forumid", "").equals(f.get("parentid").getAsString())));
            JsonObject data = new JsonObject();
            data.add("list", forums);
            return ok(data, 1);
        });
        // searchForum / searchThread: forums whose name, threads whose title holds the keyword, paged.
        s.route("newbbs.forum_search", r -> {
            JsonObject u = bbsUser(s, "session_key", r.get("session_key", ""));
            JsonArray all = forums(s, u, f -> f.get("forumname").getAsString().contains(r.get("keyword", "\0")));
            JsonObject list = new JsonObject();
            list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(list, all.size());
        });
        s.route("newbbs.thread_search", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.collection("community_threads")) {
                if (e.getAsJsonObject().get("title").getAsString().contains(r.get("keyword", "\0"))) {
                    all.add(e);
                }
            }
            JsonObject list = new JsonObject();
            list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(list, all.size());
        });
        // getFavForumList / getFavorPostThreadList: the session user's favourite forums and threads.
        s.route("newbbs.ucenter_myfavforum", r -> favourites(s, r, "forumid"));
        s.route("newbbs.ucenter_myfavthread", r -> favourites(s, r, "threadid"));
        s.route("newbbs.topic_listdata", r -> {
            JsonArray all = s.collection("community_topics");
            JsonObject list = new JsonObject();
            list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(list, all.size());
        });
        // CommunityUrlService.getTopicThreadList: one topic's threads (latest reply first) with the
        // topic as otherinfo; an unknown topic is an error.
        s.route("newbbs.topic_threadlist", r -> {
            String topic = r.get("topicid", "");
            JsonObject info = null;
            for (JsonElement e : s.collection("community_topics")) {
                if (topic.equals(e.getAsJsonObject().get("topicid").getAsString())) {
                    info = e.getAsJsonObject();
                }
            }
            if (info == null) {
                return error("话题不存在");
            }
            java.util.List<JsonObject> threads = new java.util.ArrayList<>();
            for (JsonElement e : s.collection("community_threads")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("topicid") && topic.equals(t.get("topicid").getAsString())) {
                    threads.add(t);
                }
            }
            threads.sort(java.util.Comparator.comparingLong((JsonObject t) -> -t.get("lastpost").getAsLong()));
            JsonArray all = HomeRoutes.array(threads);
            JsonObject list = new JsonObject();
            list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            list.add("otherinfo", info);
            return ok(list, all.size());
        });
        // SecondUrlService.getBlockAreaCount (List<RegionMap>, no envelope): the city's estates per
        // district, with their mean position and price, for the price-trend map.
        s.route("getDistrictAllBlockNum", r -> {
            java.util.Map<String, JsonObject> regions = new java.util.LinkedHashMap<>();
            for (JsonElement e : filter(s.collection("cfj_blocks"), r, "city")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject a = regions.computeIfAbsent(b.get("district").getAsString(), name -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("a_id", String.valueOf(regions.size() + 1));
                    o.addProperty("a_name", name);
                    o.addProperty("a_house_count", 0);
                    o.addProperty("a_lat", 0.0);
                    o.addProperty("a_lng", 0.0);
                    o.addProperty("sum", 0);
                    return o;
                });
                int n = a.get("a_house_count").getAsInt();
                a.addProperty("a_lat", (a.get("a_lat").getAsDouble() * n + b.get("y").getAsDouble()) / (n + 1));
                a.addProperty("a_lng", (a.get("a_lng").getAsDouble() * n + b.get("x").getAsDouble()) / (n + 1));
                a.addProperty("sum", a.get("sum").getAsInt() + b.get("price").getAsInt());
                a.addProperty("a_house_count", n + 1);
                a.addProperty("price", String.valueOf(a.get("sum").getAsInt() / (n + 1)));
            }
            return HomeRoutes.array(new java.util.ArrayList<>(regions.values()));
        });
        // XQDTUrlService.getEducationIndex (List<EducationIndex>): the city's districts with their
        // school grade, the school map's first markers.
        s.route("getRegionEducationIndexList", r -> {
            JsonArray regions = filter(s.collection("xq_regions"), r, "city");
            return ok(regions, regions.size());
        });
        // CFJUrlService.queryAssessableBlocks (QueryData): suggestions while typing, the city's
        // estates whose name holds the keyword.
        s.route("service:queryAssessableBlocks", r -> {
            JsonArray blocks = new JsonArray();
            for (JsonElement e : filter(s.collection("cfj_blocks"), r, "city")) {
                JsonObject b = e.getAsJsonObject();
                if (!r.get("keyword", "").isEmpty() && b.get("name").getAsString().contains(r.get("keyword", ""))) {
                    JsonObject q = new JsonObject();
                    q.add("blockid", b.get("blockid"));
                    q.add("blockname", b.get("name"));
                    q.add("averprice", b.get("price"));
                    blocks.add(q);
                }
            }
            JsonObject data = new JsonObject();
            data.add("blockList", blocks);
            return ok(data, blocks.size());
        });
    }

    /** The auction with the user's state (0 not signed up, 1 signed up unpaid, 2 paid, 3 refund asked) and reminder (isRemind). */
    static JsonObject auction(ApiServer s, JsonObject a, String user) {
        JsonObject out = a.deepCopy();
        int state = 0;
        for (JsonElement e : s.collection("auction_applies")) {
            JsonObject apply = e.getAsJsonObject();
            if (user.equals(apply.get("userId").getAsString()) && a.get("productNo").equals(apply.get("productNo"))) {
                state = Math.max(state, apply.has("refund") ? 3 : apply.get("paid").getAsBoolean() ? 2 : 1);
            }
        }
        out.addProperty("ustatus", state);
        out.addProperty("isRemind", HomeRoutes.filterEq(HomeRoutes.filterEq(s.collection("auction_reminds"), "userId", user),
                "productNo", a.get("productNo").getAsString()).size());
        return out;
    }

    /** The sale (name HouseSell) or rent listing of the request's id, else null. */
    static JsonObject listing(ApiServer s, ApiServer.Request r) {
        String kind = "HouseRent".equals(r.get("name", "")) ? "rent" : "HouseSell".equals(r.get("name", "")) ? "sell" : "";
        for (JsonElement e : kind.isEmpty() ? new JsonArray() : s.collection(kind)) {
            if (r.get("id", "").equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The report the request's reporter already made on its listing, else null. */
    static JsonObject complaint(ApiServer s, ApiServer.Request r) {
        for (JsonElement e : s.collection("complaints")) {
            JsonObject c = e.getAsJsonObject();
            if (r.get("id", "").equals(c.get("id").getAsString()) && r.get("name", "").equals(c.get("name").getAsString())
                    && !"0".equals(r.get("complain_id", "0")) && r.get("complain_id", "").equals(c.get("complain_id").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** The app user (UserBean) of the forum user's mobile, registered if new, with the forum id. */
    private static JsonObject appUserOfForum(ApiServer s, JsonObject u) {
        String mobile = u.get("mobile").getAsString();
        JsonObject user = NewsUserRoutes.user(s, "passport_phone", mobile);
        JsonObject out = (user == null ? NewsUserRoutes.newUser(s, mobile, "nj") : user).deepCopy();
        out.addProperty("bbs_uid", u.get("uid").getAsString());
        return out;
    }

    static JsonObject bbsUser(ApiServer s, String field, String value) {
        for (JsonElement e : s.collection("bbs_users")) {
            if (!value.isEmpty() && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject forumThreads(ApiServer s, ApiServer.Request r) {
        String forum = r.get("forumid", "");
        String type = r.get("type", "1");
        java.util.List<JsonObject> threads = new java.util.ArrayList<>();
        for (JsonElement e : s.collection("community_threads")) {
            JsonObject t = e.getAsJsonObject();
            if (forum.equals(t.get("forumid").getAsString()) && (!"3".equals(type) || t.get("top").getAsInt() == 1)) {
                threads.add(t);
            }
        }
        String order = "2".equals(type) ? "dateline" : "lastpost";
        threads.sort(java.util.Comparator.comparingLong((JsonObject t) -> -t.get(order).getAsLong()));
        JsonArray all = HomeRoutes.array(threads);
        JsonObject info = new JsonObject();
        info.addProperty("fav", "0");
        JsonObject list = new JsonObject();
        list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
        list.add("otherinfo", info);
        return ok(list, all.size());
    }

    static JsonObject threadInfo(ApiServer s, ApiServer.Request r) {
        String tid = r.get("tid", "");
        JsonObject thread = null;
        for (JsonElement e : s.collection("community_threads")) {
            if (tid.equals(e.getAsJsonObject().get("threadid").getAsString())) {
                thread = e.getAsJsonObject();
            }
        }
        if (thread == null) {
            return error("帖子不存在");
        }
        JsonArray posts = new JsonArray();
        for (JsonElement e : s.collection("community_posts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (tid.equals(p.get("threadid").getAsString())) {
                p.addProperty("first", posts.size() == 0 ? "1" : "0");
                p.addProperty("position", String.valueOf(posts.size() + 1));
                posts.add(p);
            }
        }
        JsonObject info = new JsonObject();
        for (String f : new String[] {"threadid", "title", "forumid", "forumname", "replycount"}) {
            info.add(f, thread.get(f));
        }
        info.add("viewcount", thread.get("views"));
        JsonObject detail = new JsonObject();
        detail.addProperty("total", String.valueOf(posts.size()));
        detail.add("thread", info);
        detail.add("posts", page(posts, r.getInt("p", 1), r.getInt("pz", 20)));
        NewsForumRoutes.threadExtras(s, r, detail);
        return ok(detail, posts.size());
    }

    /** postReplyThread: the content as a new post of the thread, which counts it and moves up. */
    static JsonObject reply(ApiServer s, ApiServer.Request r, JsonObject u) {
        JsonObject thread = null;
        for (JsonElement e : s.collection("community_threads")) {
            if (r.get("threadid", "").equals(e.getAsJsonObject().get("threadid").getAsString())) {
                thread = e.getAsJsonObject();
            }
        }
        if (thread == null) {
            return error("帖子不存在");
        }
        if (r.get("content", "").isEmpty()) {
            return error("请输入回复内容");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject p = new JsonObject();
        p.addProperty("postid", String.valueOf(92000 + s.collection("community_posts").size()));
        p.add("threadid", thread.get("threadid"));
        p.add("userid", u.get("uid"));
        p.add("username", u.get("username"));
        p.addProperty("dateline", now);
        p.addProperty("message", r.get("content", ""));
        s.collection("community_posts").add(p);
        thread.addProperty("replycount", String.valueOf(thread.get("replycount").getAsInt() + 1));
        thread.addProperty("lastpost", now);
        return ok(p, 1);
    }

    static JsonObject search(ApiServer s, ApiServer.Request r) {
        String keyword = r.get("keyword", "");
        JsonArray keywords = new JsonArray();
        if (!keyword.isEmpty() && "newhouse".equals(r.get("type", "newhouse"))) {
            for (JsonElement e : filter(s.collection("houses"), r, "city")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("h_name").getAsString().contains(keyword) || h.get("h_dist").getAsString().contains(keyword)) {
                    JsonObject k = new JsonObject();
                    k.addProperty("name", h.get("h_name").getAsString());
                    k.addProperty("location", h.get("h_dist").getAsString());
                    k.addProperty("HId", h.get("h_id").getAsString());
                    k.addProperty("h_channel", h.get("h_channel").getAsString());
                    keywords.add(k);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("newhouse", keywords.size());
        answer.add("associateKeyword", keywords);
        // the developers (h_kfs) and schools (library-xq.json) of the city whose names hold the word
        JsonArray brands = new JsonArray();
        JsonArray schools = new JsonArray();
        if (!keyword.isEmpty() && "newhouse".equals(r.get("type", "newhouse"))) {
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : filter(s.collection("houses"), r, "city")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("h_kfs").getAsString().contains(keyword) && seen.add(h.get("h_kfs_id").getAsString())) {
                    JsonObject b = new JsonObject();
                    b.add("h_id", h.get("h_kfs_id"));
                    b.add("name", h.get("h_kfs"));
                    brands.add(b);
                }
            }
            for (JsonElement e : filter(s.collection("xq_schools"), r, "city")) {
                JsonObject school = e.getAsJsonObject();
                JsonObject dist = HomeRoutes.districtOf(s, r.get("city", "nj"), school.get("address").getAsString());
                if (school.get("school_name").getAsString().contains(keyword)) {
                    JsonObject k = new JsonObject();
                    k.add("h_id", school.get("school_id"));
                    k.add("name", school.get("school_name"));
                    k.add("typeId", school.get("type"));
                    k.addProperty("distId", dist == null ? "" : dist.get("id").getAsString());
                    schools.add(k);
                }
            }
        }
        answer.add("brandKeyword", brands);
        answer.add("schoolKeyword", schools);
        return answer;
    }

    /** The forums that pass the test, each with its thread count and the user's favourite mark. */
    static JsonArray forums(ApiServer s, JsonObject user, java.util.function.Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection("community_forums")) {
            if (test.test(e.getAsJsonObject())) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                String id = f.get("forumid").getAsString();
                f.addProperty("threadcount", String.valueOf(HomeRoutes.filterEq(s.collection("community_threads"), "forumid", id).size()));
                f.addProperty("fav", user != null && favourite(s, user, "forumid", id) ? "1" : "0");
                out.add(f);
            }
        }
        return out;
    }

    static boolean favourite(ApiServer s, JsonObject user, String field, String id) {
        for (JsonObject f : HomeRoutes.list(HomeRoutes.filterEq(s.collection("community_favs"), "uid", user.get("uid").getAsString()))) {
            if (f.has(field) && id.equals(f.get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The session user's favourite forums (field forumid) or threads (threadid), paged. */
    static JsonObject favourites(ApiServer s, ApiServer.Request r, String field) {
        JsonObject u = bbsUser(s, "session_key", r.get("session_key", ""));
        if (u == null) {
            return error("请先登录");
        }
        JsonArray all = forums(s, u, f -> favourite(s, u, field, f.get("forumid").getAsString()));
        if ("threadid".equals(field)) {
            all = new JsonArray();
            for (JsonElement e : s.collection("community_threads")) {
                if (favourite(s, u, field, e.getAsJsonObject().get(field).getAsString())) {
                    all.add(e);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
        return ok(list, all.size());
    }
}
