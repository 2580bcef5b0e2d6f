/*
 * Answers the news, comment, live and log-in calls from in-memory JSON collections held by
 * ApiServer, not from a real backend. Each handler reads request parameters with defaults, filters
 * and sorts the named collections (mostly newest first), and pages the result with the shared page
 * helper. Handlers that post comments, subscriptions, live questions, bullet comments, enrolments,
 * tip orders or users add to those same collections, so a later read in the same run shows the
 * addition. The log-in, register and password routes share the server's smsCodes map: sendCode has
 * to run first, and checkCode or login removes a code once it matches, so each code works for one
 * call.
 */
package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.array;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.list;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): news lists and detail, news comments (a posted comment
 * is stored and shown by the next list), news lives with their posts, bullet comments and questions
 * (news-live.json), columns and authors, and log-in by phone with the code that the SMS endpoint
 * issued. Field names are those of newhouse.model.News, NewsComment, NewsCommentCountBean,
 * ImgTextLive, NewsLiveInfoBean, NewsLiveListsBean, NewsChoiceColumn and UserBean.
 */
final class NewsUserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private NewsUserRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.getNewsList / getNewsPaging (List<News>): a channel's news, by keyword, paged.
        s.route("newnews.getNewsList", r -> {
            String k = r.get("k", "");
            JsonArray out = new JsonArray();
            for (JsonObject n : newest(Routes.filter(s.collection("news"), r, "channel", "city"))) {
                if (k.isEmpty() || (n.get("n_title").getAsString() + n.get("n_summary").getAsString()).contains(k)) {
                    out.add(newsView(s, n, false));
                }
            }
            return page(out, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // BaseUrlService.getNewsById (News): one article, with its comment count.
        s.route("news.getNewsDetail", r -> {
            JsonObject n = news(s, r.get("id", ""));
            if (n == null) {
                return error("no news " + r.get("id", ""));
            }
            JsonObject out = newsView(s, n, true);
            if (out.has("huati")) {
                // A discussion topic's first page of posts, as discussList pages them.
                JsonObject huati = out.getAsJsonObject("huati");
                huati.add("listdiscuss", page(discussions(s, huati.get("topicid").getAsString()), 1, 10));
            }
            out.addProperty("result", 1);
            return out;
        });
        // BaseUrlService.getNewsTabList (NewNewsTabListBean): the channel tabs, and the head of the
        // tab of "type" (the first tab for 0): its newest pictured news as slides.
        s.route("newnews.newsTabList", r -> {
            JsonArray tabs = s.collection("news_tabs");
            JsonObject tab = tabs.get(0).getAsJsonObject();
            for (JsonElement e : filterEq(tabs, "type", r.get("type", "0"))) {
                tab = e.getAsJsonObject();
            }
            JsonArray slides = new JsonArray();
            for (JsonObject n : channelNews(s, r.get("city", "nj"), tab, "")) {
                if (n.has("n_pic") && !n.get("n_pic").getAsString().isEmpty() && slides.size() < 3) {
                    slides.add(n);
                }
            }
            JsonObject list = new JsonObject();
            list.add("Slide", slides);
            JsonObject data = new JsonObject();
            data.add("tab", tabs);
            data.add("list", list);
            return ok(data, 1);
        });
        // BaseUrlService.getLabelNewsList (NewColumnNewsListBean): the news of the tab of "label"
        // (of all tabs without a label, as the news search asks) with the keyword "k", paged.
        s.route("newnews.labelnewslist", r -> {
            String label = r.get("label", "");
            JsonArray tab = filterEq(s.collection("news_tabs"), "label", label);
            if (!label.isEmpty() && tab.size() == 0) {
                return error("no label " + label);
            }
            JsonArray all = array(channelNews(s, r.get("city", "nj"), label.isEmpty() ? null : tab.get(0).getAsJsonObject(), r.get("k", "")));
            JsonObject data = new JsonObject();
            data.add("list", page(all, r.getInt("page", 1), r.getInt("perpage", 10)));
            data.addProperty("newnums", all.size());
            if (!label.isEmpty() && "1".equals(r.get("labelintro", ""))) {
                // The column's head (NewsChoiceColumn): its name, description and article count.
                JsonObject intro = tab.get(0).getAsJsonObject().deepCopy();
                intro.addProperty("newscounts", all.size());
                data.add("intro", intro);
            }
            return ok(data, all.size());
        });
        // BaseUrlService.getLabelList (List<NewsChoiceColumn>): the news columns, each with its
        // article count in the city.
        s.route("newnews.labelList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("news_tabs")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("newscounts", channelNews(s, r.get("city", "nj"), e.getAsJsonObject(), "").size());
                out.add(c);
            }
            return ok(out, out.size());
        });
        // BaseUrlService.fetchNewsColumnSub (NewsColumnSub): the labels of the columns the user follows.
        s.route("newnews.getSubUsers", r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : filterEq(s.collection("news_label_subs"), "uid", r.get("uid", ""))) {
                labels.add(e.getAsJsonObject().get("label"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", labels.size() > 0 ? 1 : 0);
            data.add("labes", labels);
            return ok(data, labels.size());
        });
        // BaseUrlService.getSubNewsList (NewsChoiceColumn list): the columns the user follows.
        s.route("newnews.mySubLabels", r -> {
            JsonArray columns = new JsonArray();
            for (JsonElement e : filterEq(s.collection("news_label_subs"), "uid", r.get("uid", "-"))) {
                columns.addAll(filterEq(s.collection("news_tabs"), "label", e.getAsJsonObject().get("label").getAsString()));
            }
            return ok(columns, columns.size());
        });
        // BaseUrlService.fetchNewsSubLabel: the user follows the column of "label" (cancel 1: stops).
        s.route("newnews.subLabel", r -> {
            String uid = r.get("uid", "");
            String label = r.get("label", "");
            if (uid.isEmpty()) {
                return error("请先登录");
            }
            if (filterEq(s.collection("news_tabs"), "label", label).size() == 0) {
                return error("栏目不存在");
            }
            JsonArray subs = s.collection("news_label_subs");
            JsonArray mine = filterEq(filterEq(subs, "uid", uid), "label", label);
            boolean cancel = r.getInt("cancel", 0) == 1;
            if (cancel) {
                for (JsonElement e : mine) {
                    subs.remove(e);
                }
            } else if (mine.size() == 0) {
                JsonObject sub = new JsonObject();
                sub.addProperty("uid", uid);
                sub.addProperty("label", label);
                subs.add(sub);
            }
            JsonObject out = ok(ApiServer.text(""), 1);
            out.addProperty("msg", cancel ? "已取消订阅" : "订阅成功");
            return out;
        });
        // NewsAuthorUrlService.fetchNewsAuthorDetail (NewsAuthorDetailBean): the author's head and
        // the author's news in the city, newest first, paged.
        s.route("newnews.authorDetail", r -> {
            JsonArray found = filterEq(s.collection("news_authors"), "authorid", r.get("authorid", ""));
            if (found.size() == 0) {
                return error("no author " + r.get("authorid", ""));
            }
            JsonObject a = found.get(0).getAsJsonObject();
            JsonArray news = new JsonArray();
            for (JsonObject n : channelNews(s, r.get("city", "nj"), null, "")) {
                if (n.has("n_authorid") && a.get("authorid").getAsString().equals(n.get("n_authorid").getAsString())) {
                    news.add(n);
                }
            }
            JsonObject author = new JsonObject();
            author.add("truename", a.get("name"));
            author.add("headimg", a.get("avatar"));
            author.add("intro", a.get("desc"));
            author.addProperty("newscounts", news.size());
            author.addProperty("subcounts", 0);
            JsonObject data = new JsonObject();
            data.add("author", author);
            data.add("list", page(news, r.getInt("page", 1), r.getInt("perpage", 10)));
            return ok(data, news.size());
        });
        // BaseUrlService.getSuggestNews (List<News>): the city's other news, those of the article's channel first.
        s.route("newnews.suggestnews", r -> {
            JsonObject n = news(s, r.get("newsid", ""));
            if (n == null) {
                return error("no news " + r.get("newsid", ""));
            }
            String channel = n.get("channel").getAsString();
            List<JsonObject> others = channelNews(s, r.get("city", "nj"), null, "");
            others.removeIf(o -> o.get("n_id").getAsString().equals(n.get("n_id").getAsString()));
            others.sort(Comparator.comparing((JsonObject o) -> !channel.equals(news(s, o.get("n_id").getAsString()).get("channel").getAsString())));
            JsonArray out = array(others.subList(0, Math.min(5, others.size())));
            return ok(out, out.size());
        });
        // BaseUrlService.getNewNewsVideoNewsList (List<News>): the city's video news other than newsid, paged.
        s.route("newnews.videonewslist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : channelNews(s, r.get("city", "nj"), null, "")) {
                if (v.get("n_type").getAsString().startsWith("video") && !v.get("n_id").getAsString().equals(r.get("newsid", ""))) {
                    out.add(v);
                }
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), out.size());
        });
        // HuaTiNewestCommentUrlService.getHuatiMoreDataNew (InteractiveTopicListDiscussListBean): a topic's posts, newest first.
        s.route("discussList", r -> {
            JsonObject data = new JsonObject();
            data.add("listdiscuss", page(discussions(s, r.get("id", "")), r.getInt("page", 1), r.getInt("count", 10)));
            return ok(data, 1);
        });
        // BaseUrlService.addDiscuss: posts to a topic (topicid of a news' huati); the next list shows it.
        s.route("huati.addDiscuss", r -> {
            String topic = r.get("topicid", "");
            if (list(s.collection("news")).stream().noneMatch(n -> n.has("huati")
                    && topic.equals(n.getAsJsonObject("huati").get("topicid").getAsString()))) {
                return error("话题不存在");
            }
            if (r.get("contents", "").trim().isEmpty()) {
                return error("请输入内容");
            }
            JsonArray all = s.collection("news_discuss");
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(all.size() + 1));
            for (String f : new String[] {"topicid", "uname", "contents", "news_listid", "news_channel"}) {
                d.addProperty(f, r.get(f, ""));
            }
            d.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("zannum", "0");
            JsonArray pics = new JsonArray();
            for (String pic : r.get("piclist", "").split(",")) {
                if (!pic.isEmpty()) {
                    pics.add(pic);
                }
            }
            d.add("piclist", pics);
            all.add(d);
            return ok(new JsonArray(), 1);
        });
        // MainPageUrlService.getQuickSubjectList (TopicSubjectInfo, unwrapped): the quick topic of topicId.
        s.route("service:AppTopicContent", r -> {
            JsonArray topic = filterEq(s.collection("news_quick_topics"), "topicId", r.get("topicId", ""));
            return topic.size() == 0 ? error("专题不存在") : topic.get(0).getAsJsonObject().deepCopy();
        });
        // NewsCommentsNewUrlService.getNewsLists / ...OnPage: the article's comments, newest first.
        s.route("/getnewslists", r -> comments(s, r, Comparator.comparingLong((JsonObject c) -> -c.get("add_time").getAsLong()), false));
        // NewsCommentsNewUrlService.getNewsListHot: the most praised comments.
        s.route("/getnewslists_hot", r -> comments(s, r, Comparator.comparingInt((JsonObject c) -> -c.get("praise_qty").getAsInt()), true));
        // NewsCommentsNewUrlService.getplnum: the article's comment count.
        s.route("/getplnum", r -> {
            String id = r.get("id", "");
            if (news(s, id) == null) {
                return error("no news " + id);
            }
            JsonObject count = new JsonObject();
            count.addProperty("id", id);
            count.addProperty("plcounts", filterEq(s.collection("news_comments"), "n_id", id).size());
            return ok(count, 1);
        });
        // NewsCommentsNewUrlService.getNewsMainInfo / getNewsListsHf: a comment by id and its replies, paged.
        s.route("/getmaininfo", r -> commentById(s.collection("news_comments"), r.get("id", "")));
        s.route("/getnewslists_hf", r -> replies(s.collection("news_comments"), r));
        // NewsCommentsNewUrlService.getmsgboxList (CommentMsgBoxBean list): the replies (type 2) to
        // the user's comments, newest first, each naming the comment (id, prjtype 1: an article's) it answers.
        s.route("/msgbox", r -> {
            List<JsonObject> messages = new java.util.ArrayList<>();
            for (JsonObject mine : list(filterEq(s.collection("news_comments"), "uid", r.get("passport_uid", "-")))) {
                for (JsonObject reply : mine.has("replyList") ? list(mine.getAsJsonArray("replyList")) : List.<JsonObject>of()) {
                    JsonObject m = new JsonObject();
                    m.add("id", mine.get("id"));
                    m.addProperty("prjtype", "1");
                    m.addProperty("type", "2");
                    m.add("dateline", reply.get("add_time"));
                    m.add("mycontent", mine.get("content"));
                    m.add("username", reply.get("username"));
                    m.add("content", reply.get("content"));
                    m.add("headimgs", reply.get("avatar"));
                    messages.add(m);
                }
            }
            messages.sort(Comparator.comparingLong((JsonObject m) -> -m.get("dateline").getAsLong()));
            return ok(page(array(messages), r.getInt("page", 1), r.getInt("pagesize", 10)), messages.size());
        });
        // NewsCommentsNewUrlService.submitZx: posts a comment on an article (or a reply, with pid).
        s.route("/submitzx", r -> submitComment(s, r));
        // NewsCommentUrlService.newsRegOrder: signs a phone up for news of a house (type 1: pid is its id).
        s.route("add_enroll", r -> {
            JsonArray house = filterEq(s.collection("houses"), "h_id", r.get("pid", ""));
            if ("1".equals(r.get("type", "")) && house.size() == 0) {
                return error("请选择楼盘");
            }
            if (!r.get("mobile", "").matches("1\\d{10}")) {
                return error("手机号码格式不正确");
            }
            JsonObject enroll = new JsonObject();
            for (String f : new String[] {"type", "pid", "name", "mobile", "channel"}) {
                enroll.addProperty(f, r.get(f, ""));
            }
            s.collection("news_enrolls").add(enroll);
            return ok(new JsonArray(), 1);
        });
        // BaseUrlService.lineEventSignUp: signs "num" people up for a house-viewing line (e_id).
        s.route("kanfangtuan.getKanfangEnroll", r -> {
            if (filterEq(s.collection("news_lines"), "e_id", r.get("e_id", "")).size() == 0) {
                return error("看房线路不存在");
            }
            if (!r.get("mobile", "").matches("1\\d{10}") || !r.get("num", "").matches("[1-9]\\d*")) {
                return error("请填写正确的手机号码和人数");
            }
            JsonObject enroll = new JsonObject();
            for (String f : new String[] {"e_id", "name", "mobile", "num"}) {
                enroll.addProperty(f, r.get(f, ""));
            }
            s.collection("line_enrolls").add(enroll);
            return ok(new JsonArray(), 1);
        });
        // NewsAuthorUrlService.fetchNewsRewardedAuthor (News.RewardBean): who has paid the author a tip.
        s.route("newnews.rewarduser", r -> {
            JsonArray paid = filterEq(s.collection("news_rewards"), "authorid", r.get("authorid", ""));
            if (filterEq(s.collection("news_authors"), "authorid", r.get("authorid", "")).size() == 0) {
                return error("no author " + r.get("authorid", ""));
            }
            JsonArray avatars = new JsonArray();
            for (JsonElement e : paid) {
                avatars.add(e.getAsJsonObject().get("avatar"));
            }
            JsonObject bean = new JsonObject();
            bean.add("avatars", avatars);
            bean.addProperty("count", String.valueOf(paid.size()));
            return ok(bean, paid.size());
        });
        // NewsAuthorUrlService.fetchAlipayParameterGet (AlipayResultData): an unpaid tip order for
        // a tipping article's author; it counts as a tip only once paid.
        s.route("newnews.getOrderId", r -> {
            JsonObject n = news(s, r.get("newsid", ""));
            if (n == null || !n.has("reward_switch") || !"1".equals(n.get("reward_switch").getAsString())) {
                return error("该文章不支持打赏");
            }
            if (r.get("userid", "").isEmpty()) {
                return error("请先登录");
            }
            if (!List.of("1", "2", "5", "10", "20", "50", "80", "100").contains(r.get("price", ""))) {
                return error("打赏金额非法");
            }
            JsonArray orders = s.collection("news_reward_orders");
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "R" + (orders.size() + 1));
            order.addProperty("newsid", n.get("n_id").getAsString());
            order.addProperty("authorid", n.get("n_authorid").getAsString());
            order.addProperty("userid", r.get("userid", ""));
            order.addProperty("price", r.get("price", ""));
            order.addProperty("status", "unpaid");
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("payParams", "out_trade_no=" + order.get("order_id").getAsString() + "&total_amount=" + r.get("price", ""));
            return ok(data, 1);
        });
        // BaseUrlService.getTextImgLiveById(New) (ImgTextLive, unwrapped): the image-text live of
        // live_id with its posts after n_list_startid; getLiveCommentList (datatype comment): its
        // comments, newest first, paged.
        s.route("news.zhibo", r -> {
            JsonArray live = filterEq(s.collection("news_lives"), "live_id", r.get("live_id", ""));
            if (live.size() == 0) {
                return error("直播不存在");
            }
            if ("comment".equals(r.get("datatype", ""))) {
                List<JsonObject> all = list(filterEq(s.collection("news_live_comments"), "live_id", r.get("live_id", "")));
                all.sort(Comparator.comparingLong((JsonObject c) -> -c.get("dateline").getAsLong()));
                return ok(page(array(all), r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
            }
            JsonObject one = live.get(0).getAsJsonObject();
            // getLiveProfileById (intro, DoctorFangProfile, unwrapped): the expert live itself.
            if ("intro".equals(r.get("datatype", ""))) {
                JsonObject out = one.deepCopy();
                out.remove("posts");
                return out;
            }
            // getChatData (qa, List<DoctorFangChat>, unwrapped): the expert's answers, newest first,
            // ten a page, each with the live's status and the question it answers ("id||name||text").
            if ("qa".equals(r.get("datatype", ""))) {
                List<JsonObject> posts = list(one.getAsJsonArray("posts"));
                posts.sort(Comparator.comparingInt((JsonObject p) -> -p.get("id").getAsInt()));
                JsonArray out = new JsonArray();
                for (JsonElement e : page(array(posts), r.getInt("page", 1), 10)) {
                    JsonObject chat = e.getAsJsonObject().deepCopy();
                    chat.add("status", one.get("n_status"));
                    for (JsonElement c : filterEq(s.collection("news_live_comments"), "id", chat.has("askid") ? chat.get("askid").getAsString() : "")) {
                        JsonObject ask = c.getAsJsonObject();
                        chat.addProperty("question", ask.get("id").getAsString() + "||" + ask.get("uname").getAsString() + "||" + ask.get("ask").getAsString());
                    }
                    out.add(chat);
                }
                return out;
            }
            if (!"fbs".equals(r.get("datatype", ""))) {
                return error("unknown datatype " + r.get("datatype", ""));
            }
            return imgTextLive(s, one, r.getInt("n_list_startid", 0));
        });
        // BaseUrlService.getNewsLiveInfo (NewsLiveInfoBean): the live of the news, with its comment count.
        s.route("newnews.zhiboinfo", r -> {
            JsonArray info = filterEq(s.collection("news_live_infos"), "newsid", r.get("newsid", ""));
            if (info.size() == 0) {
                return error("直播不存在");
            }
            JsonObject out = info.get(0).getAsJsonObject().deepCopy();
            out.addProperty("live_comments", filterEq(s.collection("news_live_comments"), "live_id", out.get("live_id").getAsString()).size());
            return ok(out, 1);
        });
        // BaseUrlService.getNewsLiveLists (NewsLiveListsBean): the live's posts, newest first; isnew
        // 1: those after startid, else a page of those before startid (0: the newest page).
        s.route("newnews.zhibolists", r -> {
            JsonArray info = filterEq(s.collection("news_live_infos"), "live_id", r.get("liveid", ""));
            if (info.size() == 0) {
                return error("直播不存在");
            }
            int start = r.getInt("startid", 0);
            boolean newer = r.getInt("isnew", 0) == 1;
            List<JsonObject> posts = list(filterEq(s.collection("news_live_items"), "live_id", r.get("liveid", "")));
            posts.removeIf(p -> newer ? p.get("id").getAsInt() <= start : start > 0 && p.get("id").getAsInt() >= start);
            posts.sort(Comparator.comparingInt((JsonObject p) -> -p.get("id").getAsInt()));
            JsonArray shown = page(array(posts), 1, Math.max(1, r.getInt("pagesize", 10)));
            JsonObject data = new JsonObject();
            data.addProperty("live_status", info.get(0).getAsJsonObject().get("live_status").getAsInt());
            data.addProperty("live_firstid", shown.size() == 0 ? 0 : shown.get(0).getAsJsonObject().get("id").getAsInt());
            data.addProperty("live_lastid", shown.size() == 0 ? 0 : shown.get(shown.size() - 1).getAsJsonObject().get("id").getAsInt());
            data.add("live_top", new JsonArray());
            data.add("live_lists", shown);
            return ok(data, posts.size());
        });
        // BaseUrlService.getNewsLiveBarrageList (NewsLiveBarrageList): the live's bullet comments
        // sent before "date" (history 1, paged back from startid) or after it (from startid on).
        s.route("newnews.barragelist", r -> {
            long date = Long.parseLong(r.get("date", "0"));
            int start = r.getInt("startid", 0);
            boolean history = r.getInt("history", 0) == 1;
            List<JsonObject> all = list(filterEq(s.collection("news_live_barrages"), "live_id", r.get("id", "")));
            all.removeIf(b -> history ? b.get("time").getAsLong() > date || start > 0 && b.get("id").getAsInt() >= start
                    : b.get("time").getAsLong() <= date || b.get("id").getAsInt() <= start);
            all.sort(Comparator.comparingInt((JsonObject b) -> history ? -b.get("id").getAsInt() : b.get("id").getAsInt()));
            all = all.subList(0, Math.min(all.size(), r.getInt("pagesize", 100)));
            JsonArray texts = new JsonArray();
            int last = 0;
            for (JsonObject b : all) {
                texts.add(b.get("comment"));
                last = b.get("id").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.add("lists", texts);
            data.addProperty("lastid", last);
            return ok(data, texts.size());
        });
        // BaseUrlService.getNewsLiveComment (NewsLiveCommentBean): the live's comments, newest
        // first, a page of those before startid (0: the newest page).
        s.route("newnews.zhibocomment", r -> {
            if (filterEq(s.collection("news_live_infos"), "live_id", r.get("liveid", "")).size() == 0) {
                return error("直播不存在");
            }
            int start = r.getInt("startid", 0);
            List<JsonObject> all = list(filterEq(s.collection("news_live_comments"), "live_id", r.get("liveid", "")));
            int total = all.size();
            all.removeIf(c -> start > 0 && c.get("id").getAsInt() >= start);
            all.sort(Comparator.comparingInt((JsonObject c) -> -c.get("id").getAsInt()));
            JsonArray shown = page(array(all), 1, Math.max(1, r.getInt("pagesize", 10)));
            JsonObject data = new JsonObject();
            data.addProperty("lastid", shown.size() == 0 ? 0 : shown.get(shown.size() - 1).getAsJsonObject().get("id").getAsInt());
            data.addProperty("total", total);
            data.add("lists", shown);
            return ok(data, total);
        });
        // BaseUrlService.getFBSPhotoById (List<Album>, unwrapped): the pictures of the live "titleid"
        // (news_live_pics), one album per picture type in the order the types first come.
        s.route("news.zhiboPic", r -> {
            return HomeRoutes.albumsByType(filterEq(s.collection("news_live_pics"), "live_id", r.get("titleid", "")),
                    "type", "url", java.util.Map.of("p_name", "type", "p_title", "title"));
        });
        // BaseUrlService.sendRequest / addLiveComment (news.zhiboAsk): a question or comment on
        // the live "titleid"; the live's comment list shows it next.
        s.route("news.zhiboAsk", r -> {
            String live = r.get("titleid", "");
            if (filterEq(s.collection("news_live_infos"), "live_id", live).size() == 0
                    && filterEq(s.collection("news_lives"), "live_id", live).size() == 0) {
                return error("直播不存在");
            }
            if (r.get("ask", "").trim().isEmpty()) {
                return error("请输入问题");
            }
            JsonArray all = s.collection("news_live_comments");
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject c = new JsonObject();
            c.addProperty("live_id", live);
            c.addProperty("id", String.valueOf(id + 1));
            c.addProperty("uname", r.get("username", ""));
            c.addProperty("ask", r.get("ask", "").trim());
            c.addProperty("asktype", r.getInt("asktype", 0));
            c.addProperty("dateline", System.currentTimeMillis() / 1000);
            all.add(c);
            return ok(ApiServer.text("提问成功"), 1);
        });
        // BaseUrlService.sendBarrage: a bullet comment on the live "id"; the next list shows it.
        s.route("newnews.sendbarrage", r -> {
            if (filterEq(s.collection("news_live_infos"), "live_id", r.get("id", "")).size() == 0) {
                return error("直播不存在");
            }
            if (r.get("comment", "").trim().isEmpty()) {
                return error("请输入弹幕内容");
            }
            JsonArray all = s.collection("news_live_barrages");
            JsonObject b = new JsonObject();
            b.addProperty("live_id", r.get("id", ""));
            b.addProperty("id", all.size() + 1);
            b.addProperty("time", System.currentTimeMillis() / 1000);
            b.addProperty("username", r.get("username", ""));
            b.addProperty("comment", r.get("comment", "").trim());
            all.add(b);
            JsonObject out = ok(ApiServer.text("发送成功"), 1);
            out.addProperty("msg", "发送成功");
            return out;
        });
        // BaseUrlService.getValidateCode (user.sendAuthCode): issues a 6-digit code to the phone.
        s.route("user.sendAuthCode", r -> sendCode(s, r.get("phone", "")));
        // BaseUrlService.userLoginByCode (user.login with code): checks the issued code, returns the user.
        s.route("user.login", r -> login(s, r));
        // BaseUrlService.userRegister (user.register): a new phone with its issued code becomes a
        // user; its password is kept for the password log-in (core_passwords).
        s.route("user.register", r -> {
            JsonObject refused = checkCode(s, r.get("phone", ""), r.get("code", ""));
            if (refused != null) {
                return refused;
            }
            if (user(s, "passport_phone", r.get("phone", "")) != null) {
                return error("该手机号已注册");
            }
            newUser(s, r.get("phone", ""), r.get("city", "nj"));
            setPassword(s, r.get("phone", ""), r.get("password", ""));
            return ok(ApiServer.text("注册成功"), 1);
        });
        // BaseUrlService.userChangePwd (user.changepwd): the user of the phone, with its issued
        // code, gets the new password.
        s.route("user.changepwd", r -> {
            JsonObject refused = checkCode(s, r.get("phone", ""), r.get("code", ""));
            if (refused != null) {
                return refused;
            }
            if (user(s, "passport_phone", r.get("phone", "")) == null) {
                return error("该手机号未注册");
            }
            setPassword(s, r.get("phone", ""), r.get("password", ""));
            return ok(ApiServer.text("修改成功"), 1);
        });
    }

    /** Issues a 6-digit code to a well-formed phone; the answer of the code's sending. */
    static JsonObject sendCode(ApiServer s, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return error("手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // The code is kept only in smsCodes and printed to standard output; no text message
        // reaches the phone, so whoever tests the log-in reads the code from the server console.
        s.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return ok(ApiServer.text("验证码已发送"), 1);
    }

    /** Null when the phone is well formed and the code is the one issued to it (then used up); else the refusal. */
    static JsonObject checkCode(ApiServer s, String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            return error("手机号码格式不正确");
        }
        if (!code.equals(s.smsCodes.get(phone))) {
            return error("验证码错误");
        }
        s.smsCodes.remove(phone);
        return null;
    }

    private static void setPassword(ApiServer s, String phone, String password) {
        JsonArray passwords = s.collection("core_passwords");
        JsonArray found = filterEq(passwords, "passport_phone", phone);
        JsonObject account = found.size() == 0 ? new JsonObject() : found.get(0).getAsJsonObject();
        if (found.size() == 0) {
            account.addProperty("passport_phone", phone);
            passwords.add(account);
        }
        account.addProperty("password", password);
        account.addProperty("failures", 0);
    }

    private static JsonObject imgTextLive(ApiServer s, JsonObject live, int startId) {
        JsonObject out = live.deepCopy();
        out.remove("posts");
        JsonArray posts = new JsonArray();
        int max = startId;
        for (JsonElement e : live.getAsJsonArray("posts")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (id > startId) {
                posts.add(e);
                max = Math.max(max, id);
            }
        }
        out.add("n_list", posts);
        out.addProperty("n_list_maxid", max);
        out.add("n_comment_list", filterEq(s.collection("news_live_comments"), "live_id", live.get("live_id").getAsString()));
        return out;
    }

    private static JsonArray discussions(ApiServer s, String topic) {
        List<JsonObject> list = list(filterEq(s.collection("news_discuss"), "topicid", topic));
        list.sort(Comparator.comparingLong((JsonObject d) -> -Long.parseLong(d.get("addtime").getAsString())));
        return array(list);
    }

    static JsonObject news(ApiServer s, String id) {
        for (JsonElement e : s.collection("news")) {
            if (id.equals(e.getAsJsonObject().get("n_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city's news of the tab's channel (any, for no tab) containing the keyword, newest first, without content. */
    private static List<JsonObject> channelNews(ApiServer s, String city, JsonObject tab, String k) {
        List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray inCity = filterEq(s.collection("news"), "city", city);
        for (JsonObject n : newest(tab == null ? inCity : filterEq(inCity, "channel", tab.get("type").getAsString()))) {
            if (k.isEmpty() || (n.get("n_title").getAsString() + n.get("n_summary").getAsString()).contains(k)) {
                out.add(newsView(s, n, false));
            }
        }
        return out;
    }

    private static List<JsonObject> newest(JsonArray all) {
        List<JsonObject> list = list(all);
        list.sort(Comparator.comparingLong((JsonObject n) -> -n.get("n_addtime").getAsLong()));
        return list;
    }

    private static JsonObject newsView(ApiServer s, JsonObject n, boolean withContent) {
        JsonObject out = n.deepCopy();
        out.remove("city");
        out.remove("channel");
        if (!withContent) {
            out.remove("n_content");
        }
        out.addProperty("comment_qty", filterEq(s.collection("news_comments"), "n_id", n.get("n_id").getAsString()).size());
        return out;
    }

    private static JsonObject comments(ApiServer s, ApiServer.Request r, Comparator<JsonObject> order, boolean hot) {
        String id = r.get("newsid", r.get("id", ""));
        if (news(s, id) == null) {
            return error("no news " + id);
        }
        List<JsonObject> list = list(filterEq(s.collection("news_comments"), "n_id", id));
        list.sort(order);
        JsonArray all = new JsonArray();
        for (JsonObject c : list.subList(0, hot ? Math.min(3, list.size()) : list.size())) {
            all.add(c);
        }
        return ok(hot ? all : page(all, r.getInt("page", 1), r.getInt("pagesize", 10)), list.size());
    }

    /** The comment of that id in the collection, else the error form. */
    static JsonObject commentById(JsonArray comments, String id) {
        JsonArray found = filterEq(comments, "id", id);
        return found.size() == 0 ? error("评论已删除") : ok(found.get(0), 1);
    }

    /** The replies (replyList) of the comment named by the request's id, paged. */
    static JsonObject replies(JsonArray comments, ApiServer.Request r) {
        JsonArray found = filterEq(comments, "id", r.get("id", ""));
        if (found.size() == 0) {
            return error("评论已删除");
        }
        JsonObject c = found.get(0).getAsJsonObject();
        JsonArray all = c.has("replyList") ? c.getAsJsonArray("replyList") : new JsonArray();
        return ok(page(all, r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
    }

    private static JsonObject submitComment(ApiServer s, ApiServer.Request r) {
        String id = r.get("id", "");
        String content = r.get("content", "").trim();
        String uid = r.get("passport_uid", "");
        JsonObject n = news(s, id);
        if (n == null) {
            return error("no news " + id);
        }
        if (uid.isEmpty()) {
            return error("请先登录");
        }
        if (content.isEmpty()) {
            return error("评论内容不能为空");
        }
        JsonArray all = s.collection("news_comments");
        JsonObject user = user(s, "passport_uid", uid);
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + (all.size() + 1) + "-" + System.currentTimeMillis());
        c.addProperty("n_id", id);
        c.addProperty("n_title", n.get("n_title").getAsString());
        c.addProperty("city", r.get("city", n.get("city").getAsString()));
        c.addProperty("uid", uid);
        c.addProperty("username", user == null ? uid : user.get("passport_username").getAsString());
        c.addProperty("avatar", user == null ? "" : user.get("passport_avatar").getAsString());
        c.addProperty("content", content);
        c.addProperty("add_time", System.currentTimeMillis() / 1000);
        c.addProperty("praise_qty", 0);
        c.addProperty("category", r.getInt("category", 1));
        String pid = r.get("pid", "");
        if (!pid.isEmpty() && !"0".equals(pid)) {
            // A reply goes under the comment it answers ("0": the app's top-level comment).
            for (JsonElement e : all) {
                JsonObject parent = e.getAsJsonObject();
                if (pid.equals(parent.get("id").getAsString())) {
                    if (!parent.has("replyList")) {
                        parent.add("replyList", new JsonArray());
                    }
                    c.addProperty("replyuserid", parent.get("uid").getAsString());
                    c.addProperty("replyuser", parent.get("username").getAsString());
                    parent.getAsJsonArray("replyList").add(c);
                    parent.addProperty("replyTotal", parent.getAsJsonArray("replyList").size());
                    return ok(new JsonArray(), 1);
                }
            }
            return error("no comment " + pid);
        }
        all.add(c);
        return ok(new JsonArray(), 1);
    }

    static JsonObject user(ApiServer s, String field, String value) {
        JsonArray found = filterEq(s.collection("users"), field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject login(ApiServer s, ApiServer.Request r) {
        String phone = r.get("phone", "");
        String code = r.get("code", "");
        if (!phone.matches("1\\d{10}")) {
            return error("手机号码格式不正确");
        }
        if (code.isEmpty()) {
            // Password log-in: this stand-in keeps no passwords.
            return error("密码错误");
        }
        if (!code.equals(s.smsCodes.get(phone))) {
            return error("验证码错误");
        }
        s.smsCodes.remove(phone);
        JsonObject user = user(s, "passport_phone", phone);
        if (user == null) {
            // First log-in of a phone registers it.
            user = newUser(s, phone, r.get("city", "nj"));
        }
        return ok(user.deepCopy(), 1);
    }

    static JsonObject newUser(ApiServer s, String phone, String city) {
        JsonArray users = s.collection("users");
        JsonObject user = new JsonObject();
        user.addProperty("passport_uid", String.valueOf(2000 + users.size()));
        user.addProperty("passport_phone", phone);
        user.addProperty("passport_username", phone.substring(0, 3) + "****" + phone.substring(7));
        user.addProperty("passport_city", city);
        user.addProperty("passport_avatar", "");
        user.addProperty("passport_register_time", System.currentTimeMillis() / 1000);
        users.add(user);
        return user;
    }
}
