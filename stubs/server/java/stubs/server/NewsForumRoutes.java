/*
 * Installs request handlers on the ApiServer given to register; they read and change the JSON
 * collections the server hands out by name, so a change made by one call (a like count, a vote, a
 * new post or comment) shows in later answers. Once-only actions are remembered as joined key
 * strings, such as an id, a device or user and a field separated by slashes, kept in their own
 * collections and checked with contains before a count moves. Answers are built with ok, error and
 * text, or returned as bare objects and arrays where a route's comment says unwrapped.
 */
package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.text;
import static stubs.server.HomeRoutes.array;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.list;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): the news, community and forum screens. News: likes,
 * comments on lives and topics (stored where each screen lists them), deleting one's own comment,
 * the custom topic, a discussion topic's vote, PK and post likes, news events and their sign-ups,
 * audio news, a live's round-the-clock consultant phone, quick-topic sign-ups and picture uploads
 * (data: news.json, news-live.json, newsforum-news.json). Field names are those of News,
 * NewsRegActInfo, NewsAudio, NewsVoteDetail, MessageSend and ConsultantBean.
 */
final class NewsForumRoutes {
    private NewsForumRoutes() {
    }

    static void register(ApiServer s) {
        registerNews(s);
        registerCommunity(s);
        registerForum(s);
    }

    private static void registerNews(ApiServer s) {
        // NewsUrlService.likeNews: the device likes (sort 0) or dislikes (sort 1) the article; status
        // 1 adds, 0 takes back. The article's c_support / c_unsupport count it.
        s.route("newnews.support", r -> {
            JsonObject n = news(s, r.get("newsid", ""));
            if (n == null) {
                return error("资讯不存在");
            }
            String field = "1".equals(r.get("sort", "0")) ? "c_unsupport" : "c_support";
            JsonArray likes = s.collection("newsforum_news_likes");
            String key = r.get("newsid", "") + "/" + r.get("deviceid", "") + "/" + field;
            boolean add = !"0".equals(r.get("status", "1"));
            if (add != likes.contains(text(key))) {
                if (add) {
                    likes.add(key);
                } else {
                    likes.remove(text(key));
                }
                n.addProperty(field, Math.max(0, (n.has(field) ? n.get(field).getAsInt() : 0) + (add ? 1 : -1)));
            }
            return ok(text(""), 1);
        });
        // BaseUrlService.addCommentGet / addZTComment (n_id, zt_id): a comment by the user of the
        // phone "username" on an article or topic (news_comments) or on a live's news
        // (news_live_comments), where each screen lists them.
        s.route("news.add_comment", r -> addComment(s, r, r.get("n_id", "")));
        s.route("news.add_zt_comment", r -> addComment(s, r, r.get("zt_id", "")));
        // NewsCommentUrlService.deleteComment: the caller (userId) deletes a comment of its own.
        s.route("delete_comment", r -> {
            JsonArray all = s.collection("news_comments");
            for (JsonObject c : list(all)) {
                List<JsonObject> replies = c.has("replyList") ? list(c.getAsJsonArray("replyList")) : List.of();
                for (JsonObject one : replies.isEmpty() ? List.of(c) : concat(c, replies)) {
                    if (r.get("id", "").equals(one.get("id").getAsString())) {
                        if (!one.get("uid").getAsString().equals(r.get("userId", "-"))) {
                            return error("只能删除自己的评论");
                        }
                        if (one == c) {
                            all.remove(c);
                        } else {
                            c.getAsJsonArray("replyList").remove(one);
                            c.addProperty("replyTotal", c.getAsJsonArray("replyList").size());
                        }
                        return ok(text("删除成功"), 1);
                    }
                }
            }
            return error("评论已删除");
        });
        // NewsCommentUrlService.getTopicNewsById (News, unwrapped): a custom topic by id.
        s.route("one_news", r -> {
            JsonObject n = news(s, r.get("id", ""));
            if (n == null || !"custom".equals(n.get("n_type").getAsString())) {
                return error("专题不存在");
            }
            JsonObject out = n.deepCopy();
            out.addProperty("comment_qty", filterEq(s.collection("news_comments"), "n_id", r.get("id", "")).size());
            return out;
        });
        // BaseUrlService.getNewsDiscountDetail (NewsRegActInfo): the event (actInfo) of aid.
        s.route("newnews.actdetail", r -> {
            JsonObject act = act(s, r.get("aid", ""));
            return act == null ? error("活动不存在") : ok(act, 1);
        });
        // BaseUrlService.postActivitySignUpData: a sign-up to the event aid, with its options
        // (keys of the event's options, the required ones filled, tel a mobile number).
        s.route("newnews.actsubmit", r -> {
            JsonObject act = act(s, r.get("aid", ""));
            if (act == null) {
                return error("活动不存在");
            }
            JsonObject signUp = new JsonObject();
            signUp.addProperty("aid", r.get("aid", ""));
            for (JsonElement e : act.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                String value = r.get(o.get("key").getAsString(), "");
                if (o.get("required").getAsInt() == 1 && value.isEmpty()
                        || "tel".equals(o.get("key").getAsString()) && !value.isEmpty() && !value.matches("1\\d{10}")) {
                    return error("请正确填写" + o.get("title").getAsString());
                }
                signUp.addProperty(o.get("key").getAsString(), value);
            }
            s.collection("newsforum_act_signups").add(signUp);
            JsonObject out = ok(text(""), 1);
            out.addProperty("msg", "报名成功");
            return out;
        });
        // BaseUrlService.getRecentAudioNews (List<NewsAudio>, unwrapped): the audio news, newest first, paged.
        s.route("news.audio_news", r -> {
            List<JsonObject> audio = list(Routes.filter(s.collection("news"), r, "city"));
            audio.removeIf(n -> !n.has("audio_url"));
            audio.sort(Comparator.comparingLong((JsonObject n) -> -n.get("n_addtime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(array(audio), r.getInt("page", 1), r.getInt("pagesize", 10))) {
                JsonObject n = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.add("news_id", n.get("n_id"));
                a.add("audio_title", n.get("n_title"));
                a.add("pub_date", n.get("n_addtime"));
                a.add("audio_duration", n.get("audio_duration"));
                out.add(a);
            }
            return out;
        });
        // NewsUrlService.getHuaTiVote (NewsVoteDetail): the vote tpid with its counts, is_vote 1
        // once the device voted.
        s.route("newnews.votelist", r -> {
            JsonObject vote = vote(s, r.get("tpid", ""));
            if (vote == null) {
                return error("投票不存在");
            }
            JsonObject out = vote.deepCopy();
            out.remove("voters");
            int total = 0;
            for (JsonElement o : out.getAsJsonArray("options")) {
                total += o.getAsJsonObject().get("votenums").getAsInt();
            }
            out.addProperty("totalnums", total);
            out.addProperty("is_vote", voted(vote, r.get("deviceid", "")) ? "1" : "0");
            return ok(out, 1);
        });
        // NewsUrlService.commitHuaTiVote: the device's choices ("1|2") in the vote tpid, once.
        s.route("newnews.vote", r -> {
            JsonObject vote = vote(s, r.get("tpid", ""));
            if (vote == null) {
                return error("投票不存在");
            }
            if (voted(vote, r.get("deviceid", ""))) {
                return error("您已经投过票了");
            }
            List<String> chosen = List.of(r.get("tpkid", "").split("\\|"));
            int counted = 0;
            for (JsonElement e : vote.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject();
                if (chosen.contains(o.get("id").getAsString())) {
                    o.addProperty("votenums", String.valueOf(o.get("votenums").getAsInt() + 1));
                    counted++;
                }
            }
            if (counted == 0) {
                return error("请选择投票选项");
            }
            if (!vote.has("voters")) {
                vote.add("voters", new JsonArray());
            }
            vote.getAsJsonArray("voters").add(r.get("deviceid", ""));
            return ok(text("投票成功"), 1);
        });
        // NewsUrlService.addSupportAndAgainst: a point for side A (type 1) or B (2) of the PK pkid
        // of a discussion topic (its huati.pkinfo).
        s.route("newnews.pkPoint", r -> {
            for (JsonObject n : list(s.collection("news"))) {
                JsonObject pk = n.has("huati") && n.getAsJsonObject("huati").has("pkinfo") ? n.getAsJsonObject("huati").getAsJsonObject("pkinfo") : null;
                if (pk != null && r.get("pkid", "").equals(pk.get("pk_id").getAsString())) {
                    String side = "1".equals(r.get("type", "")) ? "pk_a_click" : "2".equals(r.get("type", "")) ? "pk_b_click" : null;
                    if (side == null) {
                        return error("参数错误");
                    }
                    pk.addProperty(side, String.valueOf(pk.get(side).getAsInt() + 1));
                    return ok(text(""), 1);
                }
            }
            return error("PK不存在");
        });
        // NewsUrlService.listComment (newnews.trSupport): the device likes (support 1) or disagrees
        // (2) with a topic's post (news_discuss), once; support 0 takes its like or disagreement back.
        s.route("newnews.trSupport", r -> {
            JsonArray found = filterEq(s.collection("news_discuss"), "id", r.get("discussid", ""));
            if (found.size() == 0) {
                return error("评论不存在");
            }
            JsonObject d = found.get(0).getAsJsonObject();
            String key = r.get("discussid", "") + "/" + r.get("deviceid", "") + "/";
            JsonArray done = s.collection("newsforum_discuss_supports");
            for (String field : new String[] {"zannum", "fanduinum"}) {
                if (done.contains(text(key + field))) {
                    if (!"0".equals(r.get("support", "1"))) {
                        return error("您已经操作过了");
                    }
                    done.remove(text(key + field));
                    d.addProperty(field, String.valueOf(Math.max(0, d.get(field).getAsInt() - 1)));
                    return ok(text(""), 1);
                }
            }
            if ("0".equals(r.get("support", "1"))) {
                return error("您还没有操作过");
            }
            String field = "1".equals(r.get("support", "1")) ? "zannum" : "fanduinum";
            done.add(key + field);
            d.addProperty(field, String.valueOf((d.has(field) ? d.get(field).getAsInt() : 0) + 1));
            return ok(text(""), 1);
        });
        // HuaTiUrlService.uploadImg (part "img": its address) / uploadImgMore (parts img1..imgN:
        // their addresses, in order); each file's name is kept in "uploads".
        s.route("uploadimg", r -> {
            if (r.params.containsKey("img")) {
                return ok(text(upload(s, r.params.get("img"))), 1);
            }
            JsonArray urls = new JsonArray();
            for (int i = 1; r.params.containsKey("img" + i); i++) {
                urls.add(upload(s, r.params.get("img" + i)));
            }
            return urls.size() == 0 ? error("请选择图片") : ok(urls, urls.size());
        });
        // MainPageUrlService.TopicSignUp (MessageSend, unwrapped): a sign-up to a quick topic that
        // takes them (applyType 2).
        s.route("service:AppTopicApply", r -> {
            JsonArray topic = filterEq(s.collection("news_quick_topics"), "topicId", r.get("topicId", ""));
            JsonObject answer = new JsonObject();
            if (topic.size() == 0 || !"2".equals(topic.get(0).getAsJsonObject().get("applyType").getAsString())) {
                answer.addProperty("result", "0");
                answer.addProperty("msg", "该专题不接受报名");
            } else if (!r.get("mobile", "").matches("1\\d{10}")) {
                answer.addProperty("result", "0");
                answer.addProperty("msg", "手机号码格式不正确");
            } else {
                JsonObject signUp = new JsonObject();
                for (String f : new String[] {"topicId", "topicName", "userName", "mobile"}) {
                    signUp.addProperty(f, r.get(f, ""));
                }
                s.collection("newsforum_topic_signups").add(signUp);
                answer.addProperty("result", "1");
                answer.addProperty("msg", "报名成功");
            }
            return answer;
        });
        // ConsultantRelatedUrlService.getRoundTelByNewHouseId (ConsultantBean): the consultants of
        // the house in the city (house-consultants.json) in turn, one a call.
        s.route("/getRoundTelByNewHouseId", r -> {
            JsonArray all = filterEq(filterEq(s.collection("consultants"), "newHouseId", r.get("newHouseId", "")), "city", r.get("city", "nj"));
            if (all.size() == 0) {
                return error("该楼盘暂无置业顾问");
            }
            JsonArray calls = s.collection("newsforum_round_calls");
            int turn = filterEq(calls, "newHouseId", r.get("newHouseId", "")).size();
            JsonObject c = all.get(turn % all.size()).getAsJsonObject();
            JsonObject call = new JsonObject();
            call.addProperty("newHouseId", r.get("newHouseId", ""));
            call.add("consultant", c.get("id"));
            calls.add(call);
            JsonObject out = c.deepCopy();
            out.add("tc_tel", c.get("mobilePhone"));
            return ok(out, 1);
        });
    }

    private static void registerCommunity(ApiServer s) {
        // CommunityUrlService.getCommunityHomeConfig (CommunityConfig): the city's community ads,
        // its menu (newsforum_menus) and the topic with the most threads.
        s.route("newhouse.getBbsMain", r -> {
            JsonObject config = new JsonObject();
            config.add("Ad", filterEq(filterEq(s.collection("ads"), "city", r.get("city", "nj")), "position", "community.Ad"));
            JsonObject menu = new JsonObject();
            JsonArray menus = filterEq(s.collection("newsforum_menus"), "city", r.get("city", "nj"));
            menu.add("list", menus);
            menu.addProperty("total", String.valueOf(menus.size()));
            config.add("OwnerComIndex", menu);
            List<JsonObject> topics = topics(s);
            JsonObject hot = new JsonObject();
            if (!topics.isEmpty()) {
                hot.add("list", topics.get(0));
            }
            config.add("index_indexShow", hot);
            return ok(config, 1);
        });
        // CommunityUrlService.getRecommendThread: the pinned threads, then the latest replied, paged.
        s.route("newbbs.index_recommend", r -> threadList(r, threads(s, Comparator.comparingInt((JsonObject t) -> -t.get("top").getAsInt())
                .thenComparingLong(t -> -t.get("lastpost").getAsLong()))));
        // CommunityUrlService.getHotThreadList (type 1: most viewed, else most replied), paged.
        s.route("newbbs.thread_indexlistdata", r -> threadList(r, threads(s, Comparator.comparingInt(
                (JsonObject t) -> -t.get("1".equals(r.get("type", "1")) ? "views" : "replycount").getAsInt()))));
        // CommunityUrlService.getHotList (CommunityTopic list): a blend of the topics (type 1,
        // most threads first), the most viewed threads (type 2) and the city's discussion news
        // (type 3), each with the id it opens (click_id).
        s.route("newbbs.topic_blenddata", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject t : topics(s)) {
                all.add(hot("1", t.get("topicid"), t.get("title"), t.get("description")));
            }
            for (JsonObject t : threads(s, Comparator.comparingInt((JsonObject x) -> -x.get("views").getAsInt()))) {
                all.add(hot("2", t.get("threadid"), t.get("title"), t.get("forumname")));
            }
            for (JsonObject n : list(filterEq(filterEq(s.collection("news"), "city", r.get("city", "nj")), "n_type", "huati"))) {
                all.add(hot("3", n.get("n_id"), n.get("n_title"), n.get("n_summary")));
            }
            JsonObject data = new JsonObject();
            data.add("list", page(all, r.getInt("page", 1), r.getInt("pagesize", 20)));
            return ok(data, all.size());
        });
        // CommunityUrlService.getReplyPostList: the threads the session's user replied in (a post
        // not the thread's first), latest reply first.
        s.route("newbbs.ucenter_myPartakeThread", r -> {
            JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
            if (u == null) {
                return error("请先登录");
            }
            java.util.Set<String> replied = new java.util.HashSet<>();
            java.util.Set<String> started = new java.util.HashSet<>();
            for (JsonObject p : list(s.collection("community_posts"))) {
                String tid = p.get("threadid").getAsString();
                if (started.add(tid)) {
                    continue;
                }
                if (u.get("uid").getAsString().equals(p.get("userid").getAsString())) {
                    replied.add(tid);
                }
            }
            List<JsonObject> mine = threads(s, Comparator.comparingLong((JsonObject t) -> -t.get("lastpost").getAsLong()));
            mine.removeIf(t -> !replied.contains(t.get("threadid").getAsString()));
            return threadList(r, mine);
        });
        // CommunityUrlService.favForum / favThread: the session's user follows a forum or keeps a
        // thread (type 1), or stops (2); the favourite lists and the forums' fav mark show it.
        s.route("newbbs.forum_fav", r -> fav(s, r, "forumid", "community_forums"));
        s.route("newbbs.thread_fav", r -> fav(s, r, "threadid", "community_threads"));
        // CommunityUrlService.getHotForumList: the forums with threads, most threads first.
        s.route("newbbs.forum_hotforum", r -> {
            JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
            List<JsonObject> forums = list(LibraryRoutes.forums(s, u, f -> true));
            forums.removeIf(f -> f.get("threadcount").getAsInt() == 0);
            forums.sort(Comparator.comparingInt((JsonObject f) -> -f.get("threadcount").getAsInt()));
            JsonObject data = new JsonObject();
            data.add("list", array(forums));
            return ok(data, forums.size());
        });
        // CommunityUrlService.agreeThread: the device likes a post (agreenum) of the thread, once.
        s.route("newbbs.thread_agree", r -> {
            for (JsonObject p : list(filterEq(s.collection("community_posts"), "threadid", r.get("threadid", "")))) {
                if (p.get("postid").getAsString().equals(r.get("postid", ""))) {
                    if (!once(s, "newsforum_agrees", r.get("postid", "") + "/" + r.get("deviceid", ""))) {
                        return error("您已经赞过了");
                    }
                    p.addProperty("agreenum", String.valueOf((p.has("agreenum") ? p.get("agreenum").getAsInt() : 0) + 1));
                    return ok(text(""), 1);
                }
            }
            return error("帖子不存在");
        });
        // CommunityUrlService.voteThread: the device's choice avo_id in the thread's vote, once.
        s.route("newbbs.thread_vote", r -> {
            JsonObject vote = threadVote(s, r.get("threadid", ""));
            if (vote == null || !vote.get("av_id").getAsString().equals(r.get("av_id", ""))) {
                return error("投票不存在");
            }
            for (JsonObject o : list(vote.getAsJsonArray("options"))) {
                if (o.get("avo_id").getAsString().equals(r.get("avo_id", ""))) {
                    if (!once(s, "newsforum_thread_voters", r.get("threadid", "") + "/" + r.get("deviceid", "") + "/" + o.get("avo_id").getAsString())) {
                        return error("您已经投过票了");
                    }
                    o.addProperty("avo_number", String.valueOf(o.get("avo_number").getAsInt() + 1));
                    return ok(text("投票成功"), 1);
                }
            }
            return error("请选择投票选项");
        });
        // CommunityUrlService.reportThread: the session's user reports a thread's post with a reason.
        s.route("newbbs.thread_report", r -> {
            JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
            if (u == null) {
                return error("请先登录");
            }
            if (filterEq(s.collection("community_threads"), "threadid", r.get("threadid", "")).size() == 0) {
                return error("帖子不存在");
            }
            if (r.get("reason", "").trim().isEmpty()) {
                return error("请填写举报理由");
            }
            JsonObject report = new JsonObject();
            report.add("uid", u.get("uid"));
            for (String f : new String[] {"threadid", "postid", "reason"}) {
                report.addProperty(f, r.get(f, ""));
            }
            s.collection("newsforum_reports").add(report);
            JsonObject out = ok(text(""), 1);
            out.addProperty("msg", "举报成功");
            return out;
        });
    }

    /** The thread detail's parts kept here: the user's favourite mark, the first post's likes and the thread's vote. */
    static void threadExtras(ApiServer s, ApiServer.Request r, JsonObject detail) {
        JsonObject thread = detail.getAsJsonObject("thread");
        JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
        thread.addProperty("isfav", u != null && LibraryRoutes.favourite(s, u, "threadid", thread.get("threadid").getAsString()) ? 1 : 0);
        JsonObject vote = threadVote(s, thread.get("threadid").getAsString());
        if (vote != null) {
            JsonObject mine = new JsonObject();
            for (String f : new String[] {"av_id", "av_title", "av_createtime"}) {
                mine.add(f, vote.get(f));
            }
            mine.addProperty("is_vote", "0");
            JsonArray options = new JsonArray();
            for (JsonObject o : list(vote.getAsJsonArray("options"))) {
                JsonObject option = o.deepCopy();
                option.add("av_id", vote.get("av_id"));
                options.add(option);
                if (s.collection("newsforum_thread_voters").contains(text(thread.get("threadid").getAsString() + "/" + r.get("deviceid", "") + "/" + o.get("avo_id").getAsString()))) {
                    mine.addProperty("is_vote", "1");
                    mine.add("vote_avo_id", o.get("avo_id"));
                }
            }
            detail.add("vote", mine);
            detail.add("voteinfo", options);
        }
    }

    private static JsonObject threadVote(ApiServer s, String threadid) {
        JsonArray found = filterEq(s.collection("newsforum_thread_votes"), "threadid", threadid);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** True the first time the key is kept in the collection. */
    private static boolean once(ApiServer s, String collection, String key) {
        if (s.collection(collection).contains(text(key))) {
            return false;
        }
        s.collection(collection).add(key);
        return true;
    }

    private static JsonObject fav(ApiServer s, ApiServer.Request r, String field, String collection) {
        JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
        if (u == null) {
            return error("请先登录");
        }
        String id = r.get(field, "");
        if (filterEq(s.collection(collection), field, id).size() == 0) {
            return error("不存在");
        }
        JsonArray favs = s.collection("community_favs");
        boolean add = "1".equals(r.get("type", ""));
        if (!add && !"2".equals(r.get("type", ""))) {
            return error("参数错误");
        }
        if (add && !LibraryRoutes.favourite(s, u, field, id)) {
            JsonObject f = new JsonObject();
            f.add("uid", u.get("uid"));
            f.addProperty(field, id);
            favs.add(f);
        } else if (!add) {
            for (JsonObject f : list(filterEq(favs, "uid", u.get("uid").getAsString()))) {
                if (f.has(field) && id.equals(f.get(field).getAsString())) {
                    favs.remove(f);
                }
            }
        }
        JsonObject out = ok(text(""), 1);
        out.addProperty("msg", add ? "收藏成功" : "已取消收藏");
        return out;
    }

    private static List<JsonObject> threads(ApiServer s, Comparator<JsonObject> order) {
        List<JsonObject> all = list(s.collection("community_threads"));
        all.sort(order);
        return all;
    }

    private static JsonObject threadList(ApiServer.Request r, List<JsonObject> threads) {
        JsonObject data = new JsonObject();
        data.add("list", page(array(threads), r.getInt("page", 1), r.getInt("pagesize", 20)));
        return ok(data, threads.size());
    }

    /** The community topics, those with the most threads first, each with its thread count. */
    private static List<JsonObject> topics(ApiServer s) {
        List<JsonObject> topics = new java.util.ArrayList<>();
        for (JsonObject t : list(s.collection("community_topics"))) {
            JsonObject topic = t.deepCopy();
            topic.addProperty("count", String.valueOf(filterEq(s.collection("community_threads"), "topicid", t.get("topicid").getAsString()).size()));
            topics.add(topic);
        }
        topics.sort(Comparator.comparingInt((JsonObject t) -> -t.get("count").getAsInt()));
        return topics;
    }

    private static JsonObject hot(String type, JsonElement id, JsonElement title, JsonElement description) {
        JsonObject h = new JsonObject();
        h.addProperty("type", type);
        h.add("click_id", id);
        h.add("topicid", id);
        h.add("title", title);
        h.add("description", description);
        return h;
    }

    private static void registerForum(ApiServer s) {
        // BaseUrlService.wshRegister (BBSUser, unwrapped): a forum account for the app user of the
        // mobile, named "username"; a name already taken answers result 4 (register by hand).
        s.route("bbs_new.clientRegister_addusername", r -> {
            JsonObject user = NewsUserRoutes.user(s, "passport_phone", r.get("mobile", ""));
            if (user == null || !user.get("passport_uid").getAsString().equals(r.get("passport_uid", ""))) {
                return error("请先登录");
            }
            if (LibraryRoutes.bbsUser(s, "mobile", r.get("mobile", "")) != null) {
                return error("该手机号已有论坛账号");
            }
            if (r.get("username", "").isEmpty() || LibraryRoutes.bbsUser(s, "username", r.get("username", "")) != null) {
                JsonObject taken = error("用户名已被使用");
                taken.addProperty("result", 4);
                return taken;
            }
            JsonArray users = s.collection("bbs_users");
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.valueOf(7001 + users.size()));
            u.addProperty("mobile", r.get("mobile", ""));
            u.addProperty("username", r.get("username", ""));
            u.addProperty("session_key", "sk" + u.get("uid").getAsString());
            u.addProperty("password", "");
            users.add(u);
            JsonObject out = u.deepCopy();
            out.remove("password");
            out.addProperty("result", 1);
            return out;
        });
        // BaseUrlService.saveBBSUser: the forum account bbs_uid becomes the calling app user's (uid).
        s.route("user.saveChaFangUser", r -> {
            JsonObject user = NewsUserRoutes.user(s, "passport_uid", r.get("uid", ""));
            JsonObject u = LibraryRoutes.bbsUser(s, "uid", r.get("bbs_uid", ""));
            if (user == null || u == null || !u.get("mobile").getAsString().equals(user.get("passport_phone").getAsString())) {
                return error("绑定失败");
            }
            user.add("bbs_uid", u.get("uid"));
            return ok(u.get("uid"), 1);
        });
        // BaseUrlService.getPostList (Posts, unwrapped): a thread's posts (newsforum_bbs_posts),
        // oldest first, pages from 0, each with its floor.
        s.route("bbs.getPostList", r -> {
            JsonArray found = filterEq(s.collection("bbs_threads"), "tid", r.get("tid", ""));
            if (found.size() == 0) {
                return error("帖子不存在");
            }
            JsonObject t = found.get(0).getAsJsonObject();
            JsonArray posts = new JsonArray();
            for (JsonObject p : list(filterEq(s.collection("newsforum_bbs_posts"), "tid", r.get("tid", "")))) {
                JsonObject post = p.deepCopy();
                JsonObject author = new JsonObject();
                author.add("authorid", post.remove("authorid"));
                author.add("author", post.remove("author"));
                author.addProperty("avatar", "");
                post.add("author", author);
                post.addProperty("position", String.valueOf(posts.size() + 1));
                posts.add(post);
            }
            JsonObject forum = new JsonObject();
            forum.add("fid", t.get("fid"));
            forum.add("name", t.get("fname"));
            JsonObject out = new JsonObject();
            out.addProperty("total", posts.size());
            out.addProperty("isfav", 0);
            out.add("posts", page(posts, r.getInt("page", 0) + 1, r.getInt("count", 10)));
            out.add("forum", forum);
            return out;
        });
        // BBSUrlService.bbsUploadImages (BBSUploadImageResult, unwrapped): the addresses of the
        // pictures (parts pic1[]..pic3[]), kept in "uploads".
        s.route("user_new.UploadMoreImages", r -> {
            JsonObject out = new JsonObject();
            // the session part is a String that the Gson converter sends as a JSON string
            if (LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", "").replace("\"", "")) == null) {
                out.addProperty("result", 0);
                out.addProperty("msg", "请先登录");
                return out;
            }
            JsonArray urls = new JsonArray();
            for (int i = 1; r.params.containsKey("pic" + i + "[]"); i++) {
                urls.add(upload(s, r.params.get("pic" + i + "[]")));
            }
            out.addProperty("result", urls.size() == 0 ? 0 : 1);
            out.addProperty("msg", urls.size() == 0 ? "请选择图片" : "");
            out.add("data", urls);
            out.add("data_small", urls);
            return out;
        });
        // HeFeiBBSUrlService.bbsHelunUploadImages (Hefei's forum): one picture's address.
        s.route("/interface/api.php", r -> {
            if (LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", "").replace("\"", "")) == null) {
                return error("请先登录");
            }
            String name = r.params.get("filename");
            return name == null ? error("请选择图片") : ok(text(upload(s, name)), 1);
        });
        // BBSUrlService.bbsAddPost / HeFeiBBSUrlService.bbsAddPost (answers ["1"]): a new thread
        // of the forum fid (subject and message), or a reply to the thread tid, with its pictures.
        s.route("user_new.addpost", r -> addPost(s, r));
        s.route("forum.addPost_msg", r -> {
            JsonObject result = addPost(s, r);
            JsonArray out = new JsonArray();
            out.add(result.get("result").getAsString());
            out.add(result.get("msg"));
            return out;
        });
        // NewsCommentsNewUrlService.report (ReportBean): the user reports a comment (id) with a
        // reason (type); one report a user and comment.
        s.route("/report", r -> {
            String uid = r.get("passport_uid", "");
            if (uid.isEmpty()) {
                return error("请先登录");
            }
            String id = r.get("id", "");
            boolean exists = filterEq(s.collection("news_comments"), "id", id).size() > 0
                    || filterEq(s.collection("house_comments"), "id", id).size() > 0;
            for (JsonObject c : list(s.collection("news_comments"))) {
                exists |= c.has("replyList") && filterEq(c.getAsJsonArray("replyList"), "id", id).size() > 0;
            }
            if (!exists) {
                return error("评论已删除");
            }
            if (r.get("type", "").isEmpty()) {
                return error("请选择举报原因");
            }
            JsonArray reports = s.collection("newsforum_comment_reports");
            if (filterEq(filterEq(reports, "id", id), "passport_uid", uid).size() > 0) {
                return error("您已经举报过了");
            }
            JsonObject report = new JsonObject();
            report.addProperty("report_id", String.valueOf(reports.size() + 1));
            for (String f : new String[] {"id", "type", "passport_uid", "source"}) {
                report.addProperty(f, r.get(f, ""));
            }
            reports.add(report);
            JsonObject bean = new JsonObject();
            bean.add("id", report.get("report_id"));
            return ok(bean, 1);
        });
        // BaseUrlService.spMessage (BaseRootList<News>): the city's news of the label (n_label), newest first, paged.
        s.route("newnews.getdcnewslist", r -> {
            List<JsonObject> all = list(filterEq(filterEq(s.collection("news"), "city", r.get("city", "nj")), "n_label", r.get("label", "")));
            all.sort(Comparator.comparingLong((JsonObject n) -> -n.get("n_addtime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject n : all) {
                JsonObject item = n.deepCopy();
                item.remove("n_content");
                out.add(item);
            }
            return ok(page(out, r.getInt("page", 1), r.getInt("pagesize", 10)), all.size());
        });
        // LiveUrlService.getHousesDiscount: the user (tf_userid) signs up for the offer of a house (its
        // pinyin) shown in the live zbid; once a user and house.
        s.route("/addzbloupanyh", r -> {
            if (r.get("tf_userid", "").isEmpty()) {
                return error("请先登录");
            }
            JsonArray live = filterEq(s.collection("lives"), "id", r.get("zbid", ""));
            JsonObject house = null;
            for (JsonElement id : live.size() == 0 || !live.get(0).getAsJsonObject().has("loupan") ? new JsonArray() : live.get(0).getAsJsonObject().getAsJsonArray("loupan")) {
                JsonObject h = HomeRoutes.house(s, id.getAsString());
                if (h != null && h.get("h_pinyin").getAsString().equals(r.get("pinyin", ""))) {
                    house = h;
                }
            }
            if (house == null) {
                return error("该直播没有这个楼盘的优惠");
            }
            if (!once(s, "newsforum_live_offers", r.get("zbid", "") + "/" + r.get("tf_userid", "") + "/" + house.get("h_id").getAsString())) {
                return error("您已领取过该优惠");
            }
            return ok(text("领取成功"), 1);
        });
        // BaseUrlService.liveCommentPraise (newnews.zhibocommentsupport): the user (passport_uid)
        // likes (votetype 1) or takes back (2) a live comment; its count shows it.
        s.route("newnews.zhibocommentsupport", r -> {
            JsonArray found = filterEq(s.collection("news_live_comments"), "id", r.get("commentid", ""));
            if (found.size() == 0) {
                return error("评论不存在");
            }
            if (r.get("passport_uid", "").isEmpty()) {
                return error("请先登录");
            }
            JsonObject c = found.get(0).getAsJsonObject();
            String key = r.get("commentid", "") + "/" + r.get("passport_uid", "");
            JsonArray praises = s.collection("newsforum_live_praises");
            boolean add = "1".equals(r.get("votetype", ""));
            if (add == praises.contains(text(key))) {
                return error(add ? "您已经赞过了" : "您还没有赞过");
            }
            if (add) {
                praises.add(key);
            } else {
                praises.remove(text(key));
            }
            c.addProperty("count", (c.has("count") ? c.get("count").getAsInt() : 0) + (add ? 1 : -1));
            return ok(text(""), 1);
        });
    }

    private static JsonObject addPost(ApiServer s, ApiServer.Request r) {
        JsonObject u = LibraryRoutes.bbsUser(s, "session_key", r.get("session_key", ""));
        if (u == null) {
            return error("请先登录");
        }
        if (r.get("message", "").trim().isEmpty()) {
            return error("请输入内容");
        }
        JsonArray threads = s.collection("bbs_threads");
        JsonObject thread;
        if (!r.get("tid", "").isEmpty()) {
            JsonArray found = filterEq(threads, "tid", r.get("tid", ""));
            if (found.size() == 0) {
                return error("帖子不存在");
            }
            thread = found.get(0).getAsJsonObject();
            thread.addProperty("replies", String.valueOf(thread.get("replies").getAsInt() + 1));
        } else {
            JsonObject forum = null;
            for (JsonObject t : list(threads)) {
                if (t.get("fid").getAsString().equals(r.get("fid", ""))) {
                    forum = t;
                }
            }
            if (forum == null || r.get("subject", "").trim().isEmpty()) {
                return error("请选择版块并填写标题");
            }
            thread = new JsonObject();
            thread.addProperty("tid", String.valueOf(73000 + threads.size()));
            thread.add("fid", forum.get("fid"));
            thread.add("fname", forum.get("fname"));
            thread.addProperty("subject", r.get("subject", "").trim());
            thread.add("author", u.get("username"));
            thread.addProperty("views", "0");
            thread.addProperty("replies", "0");
            thread.addProperty("dateline", java.time.LocalDate.now().toString());
            threads.add(thread);
        }
        JsonArray images = new JsonArray();
        String picked = r.get("image", r.get("picinfo", "")).trim();
        // a JSON array in Hefei's forum, a comma-joined list elsewhere
        for (String url : picked.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        JsonObject post = new JsonObject();
        post.add("tid", thread.get("tid"));
        post.addProperty("pid", String.valueOf(74000 + s.collection("newsforum_bbs_posts").size()));
        post.add("fid", thread.get("fid"));
        post.addProperty("subject", r.get("subject", thread.get("subject").getAsString()));
        post.addProperty("message", r.get("message", "").trim());
        post.addProperty("dateline", System.currentTimeMillis() / 1000);
        post.add("authorid", u.get("uid"));
        post.add("author", u.get("username"));
        post.add("imageUrls", images);
        s.collection("newsforum_bbs_posts").add(post);
        JsonObject out = ok(text(thread.get("tid").getAsString()), 1);
        out.addProperty("msg", "发布成功");
        return out;
    }

    private static JsonObject addComment(ApiServer s, ApiServer.Request r, String newsId) {
        String content = r.get("content", "").trim();
        JsonObject user = NewsUserRoutes.user(s, "passport_phone", r.get("username", ""));
        if (user == null) {
            return error("请先登录");
        }
        if (content.isEmpty()) {
            return error("评论内容不能为空");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray live = filterEq(s.collection("news_lives"), "n_id", newsId);
        if (live.size() > 0) {
            JsonArray all = s.collection("news_live_comments");
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject c = new JsonObject();
            c.add("live_id", live.get(0).getAsJsonObject().get("live_id"));
            c.addProperty("id", String.valueOf(id + 1));
            c.add("uname", user.get("passport_username"));
            c.addProperty("ask", content);
            c.addProperty("dateline", now);
            c.addProperty("asktype", 0);
            all.add(c);
        } else {
            JsonObject n = news(s, newsId);
            if (n == null) {
                return error("资讯不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + (s.collection("news_comments").size() + 1) + "-" + System.currentTimeMillis());
            c.addProperty("n_id", newsId);
            c.add("n_title", n.get("n_title"));
            c.add("city", n.get("city"));
            c.add("uid", user.get("passport_uid"));
            c.add("username", user.get("passport_username"));
            c.add("avatar", user.get("passport_avatar"));
            c.addProperty("content", content);
            c.addProperty("add_time", now);
            c.addProperty("praise_qty", 0);
            c.addProperty("category", 1);
            s.collection("news_comments").add(c);
        }
        JsonObject out = ok(text(""), 1);
        out.addProperty("msg", "评论成功");
        return out;
    }

    private static List<JsonObject> concat(JsonObject first, List<JsonObject> rest) {
        List<JsonObject> all = new java.util.ArrayList<>(rest);
        all.add(0, first);
        return all;
    }

    private static String upload(ApiServer s, String name) {
        s.collection("uploads").add(name);
        return "http://img.estate.example/upload/" + s.collection("uploads").size() + "-" + name;
    }

    static JsonObject news(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("news"), "n_id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject act(ApiServer s, String aid) {
        for (JsonObject n : list(s.collection("news"))) {
            if (n.has("actInfo") && aid.equals(n.getAsJsonObject("actInfo").get("actId").getAsString())) {
                return n.getAsJsonObject("actInfo");
            }
        }
        return null;
    }

    private static JsonObject vote(ApiServer s, String tpid) {
        JsonArray found = filterEq(s.collection("newsforum_votes"), "tpid", tpid);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static boolean voted(JsonObject vote, String deviceid) {
        return vote.has("voters") && vote.getAsJsonArray("voters").contains(text(deviceid));
    }
}
