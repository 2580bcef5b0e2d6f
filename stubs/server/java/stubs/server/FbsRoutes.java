package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): the Fangboshi screens (expert Q&A and wiki), the old
 * (fbs.*) and new (newfbs.*) twins of a call sharing one handler. Computed from the questions,
 * tags, wiki articles and collections of services-fbs.json, the experts (fbs) and fbs-wiki.json
 * (wiki types and texts); kept here: likes (fbs_votes), read marks (fbs_reads), evaluations
 * (fbs_evaluations) and thanks sent to an expert (fbs_minds, each paid with coins: a record in
 * credit_bills). Field names are those of QaData, QaData.QaItem, BkData, PreSearch, TypesData,
 * FbsStarDetail, FbsQaTag and CreditsInfo.
 */
final class FbsRoutes {
    private FbsRoutes() {
    }

    static void register(ApiServer s) {
        // FangBoShiUrlService.getTypes (TypesData): id to name of the question tags (type 1, after
        // "最新" for all) or of the wiki types (type 2).
        s.route("fbs.getTypes", r -> {
            JsonObject types = new JsonObject();
            boolean qa = "1".equals(r.get("type", "1"));
            if (qa) {
                types.addProperty("0", "最新");
            }
            for (JsonElement e : filter(s.collection(qa ? "fbs_tags" : "fbs_wiki_types"), r, "city")) {
                types.add(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name"));
            }
            JsonObject data = new JsonObject();
            data.add("types", types);
            return ok(data, types.size());
        });
        // getFbsQaTagList (FbsQaTag.FbsQaTagNew): the city's question tags.
        s.route("newfbs.getQtTpyeList", r -> {
            JsonArray tags = filter(s.collection("fbs_tags"), r, "city");
            return ok(tags, tags.size());
        });
        // getQalist (type) and getQaList (tagId) (QaData.lists): the city's answered questions of
        // the tag (0: all), newest answer first, paged.
        s.route("fbs.getqalist", r -> qaList(s, r, r.get("type", "0")));
        s.route("newfbs.getqalist", r -> qaList(s, r, r.get("tagId", "0")));
        // FangBoShiUrlService.getBkList (BkData.lists): the wiki articles of a type (purchase step).
        s.route("fbs.bkList", r -> LibraryServiceRoutes.wikiList(s, r, "step"));
        // getMyQaCollection and getMyBkCollection: the twin of newfbs.getMyCollection.
        s.route("fbs.getMyCollection", r -> LibraryServiceRoutes.myCollection(s, r));
        // addCollection / doCollection / doNewCollection (data "1" or "0" for select): a
        // logged-in user's collection of a question (type 1) or wiki article (type 2): select,
        // add or del. The old service names its method with a trailing space.
        for (String key : new String[] {"fbs.addCollection", "fbs.addCollection ", "newfbs.addCollection"}) {
            s.route(key, r -> collect(s, r));
        }
        // FangBoShiUrlService.addQuestion (QuestionForm, type: its tag): the twin of newfbs.askquestions.
        s.route("fbs.addQuestion", r -> LibraryServiceRoutes.ask(s, r));
        // getQaDetail (QaData.detail), getFbsQaDetail (qaid) and getFbsMyQaDetail (id, the
        // user's own question only) (QaItem): one question as the caller sees it.
        s.route("fbs.getQaDetail", r -> {
            JsonObject q = question(s, r.get("id", ""));
            if (q == null) {
                return error("问题不存在");
            }
            JsonObject data = new JsonObject();
            data.add("detail", item(s, q, r));
            data.add("fbs_tel", Routes.forCity(s.collection("fbs_conf"), r).get("fbstel"));
            return ok(data, 1);
        });
        s.route("newfbs.getfbsqadetail", r -> {
            JsonObject q = question(s, r.get("qaid", ""));
            return q == null ? error("问题不存在") : ok(item(s, q, r), 1);
        });
        s.route("newfbs.getMyQaDetail", r -> {
            JsonObject q = question(s, r.get("id", ""));
            return q == null || !asker(q, uid(r)) ? error("问题不存在") : ok(item(s, q, r), 1);
        });
        // getFbsRmwdList (hot questions): the city's five most liked answered questions.
        s.route("newfbs.getrmwd", r -> {
            List<JsonObject> hot = answered(s, r, q -> true);
            hot.sort((a, b) -> Integer.compare(votes(s, b), votes(s, a)));
            return items(s, r, hot.subList(0, Math.min(5, hot.size())), 1, 5);
        });
        // getStarQaList: the expert's (fbsid) answered questions, newest answer first, paged.
        s.route("newfbs.getfbsqalist", r -> items(s, r,
                answered(s, r, q -> q.get("fbsid").getAsString().equals(r.get("fbsid", "-"))),
                r.getInt("page", 1), r.getInt("pagesize", 10)));
        // myQaList / fbsMyQaList: the user's (passport_uid) questions, newest first, paged.
        for (String key : new String[] {"fbs.myQaList", "newfbs.myQaList"}) {
            s.route(key, r -> {
                if (uid(r).isEmpty()) {
                    return error("请先登录");
                }
                List<JsonObject> mine = HomeRoutes.list(filterEq(s.collection("fbs_qa"), "passport_uid", uid(r)));
                mine.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
                return items(s, r, mine, r.getInt("page", 1), r.getInt("pagesize", 10));
            });
        }
        // readQa / fbsReadQa: the user has read the answer to a question; data: answers still unread.
        for (String key : new String[] {"fbs.readQa", "newfbs.readQa"}) {
            s.route(key, r -> {
                JsonObject q = question(s, r.get("id", ""));
                if (q == null || !asker(q, uid(r))) {
                    return error("问题不存在");
                }
                if (!read(s, q, uid(r))) {
                    JsonObject mark = new JsonObject();
                    mark.addProperty("passport_uid", uid(r));
                    mark.addProperty("id", q.get("id").getAsString());
                    s.collection("fbs_reads").add(mark);
                }
                return ok(new JsonPrimitive(unread(s, uid(r))), 1);
            });
        }
        // unreadQa: how many answers to the user's questions the user has not read.
        for (String key : new String[] {"fbs.unreadQa", "newfbs.unreadQa"}) {
            s.route(key, r -> uid(r).isEmpty() ? error("请先登录") : ok(new JsonPrimitive(unread(s, uid(r))), 1));
        }
        // addVote / addVoteNewFbs: one like of a question per user (else per device).
        for (String key : new String[] {"fbs.addVote", "newfbs.addVote"}) {
            s.route(key, r -> {
                JsonObject q = question(s, r.get("id", ""));
                String voter = voter(r);
                if (q == null || voter.isEmpty()) {
                    return error("点赞失败");
                }
                if (voted(s, q, voter)) {
                    return error("您已经赞过了");
                }
                JsonObject v = new JsonObject();
                v.addProperty("id", q.get("id").getAsString());
                v.addProperty("voter", voter);
                s.collection("fbs_votes").add(v);
                return ok(new JsonPrimitive(votes(s, q)), 1);
            });
        }
        // preSearch (PreSearch): how many wiki articles (baike) and answered questions (qa) hold
        // the keyword.
        for (String key : new String[] {"fbs.preSearch", "newfbs.preSearch"}) {
            s.route(key, r -> {
                JsonObject counts = new JsonObject();
                counts.addProperty("baike", String.valueOf(wikiHits(s, r).size()));
                counts.addProperty("qa", String.valueOf(answered(s, r, q -> holds(q, r)).size()));
                return ok(counts, 1);
            });
        }
        // bkSearch (type 1, BkItem) and qaSearch (type 2, QaItem): the hits of the keyword, paged.
        for (String key : new String[] {"fbs.searchList", "newfbs.searchList"}) {
            s.route(key, r -> {
                int p = r.getInt("page", 1);
                int size = r.getInt("pagesize", 10);
                if ("1".equals(r.get("type", ""))) {
                    JsonArray hits = wikiHits(s, r);
                    return ok(page(hits, p, size), hits.size());
                }
                return items(s, r, answered(s, r, q -> holds(q, r)), p, size);
            });
        }
        // getBkDetail / getFbsNewBkDetail (BkData.detail): a wiki article with its text, source
        // and type as its tag.
        for (String key : new String[] {"fbs.bkDetail", "newfbs.bkDetail"}) {
            s.route(key, r -> {
                JsonArray found = filterEq(s.collection("fbs_wiki"), "news_id", r.get("id", "-"));
                if (found.size() == 0) {
                    return error("百科不存在");
                }
                JsonObject w = found.get(0).getAsJsonObject().deepCopy();
                for (JsonElement t : filterEq(s.collection("fbs_wiki_texts"), "news_id", r.get("id", "-"))) {
                    t.getAsJsonObject().entrySet().forEach(f -> w.add(f.getKey(), f.getValue()));
                }
                w.add("tag", tags(filterEq(s.collection("fbs_wiki_types"), "id", w.get("step").getAsString())));
                JsonObject data = new JsonObject();
                data.add("detail", w);
                return ok(data, 1);
            });
        }
        // BaseUrlService.getFbsStarDetail (FbsStarDetail): an expert with the count of answered
        // questions, thanks received and the price of a thanks.
        s.route("newfbs.getfbsdetail", r -> {
            JsonObject fbs = expert(s, r.get("fbsid", "-"));
            if (fbs == null) {
                return error("该房博士信息不存在!");
            }
            JsonObject d = fbs.deepCopy();
            d.addProperty("qaCount", String.valueOf(answered(s, r, q -> q.get("fbsid").getAsString().equals(r.get("fbsid", ""))).size()));
            d.addProperty("xinyi", String.valueOf(filterEq(s.collection("fbs_minds"), "expertid", r.get("fbsid", "")).size()));
            d.add("giftCoin", Routes.forCity(s.collection("fbs_conf"), r).get("giftCoin"));
            return ok(d, 1);
        });
        // BaseUrlService.fbsSendMind: a logged-in user thanks an expert (for a question, prjid),
        // paid with coins from the user's balance (the sum of credit_bills).
        s.route("newfbs.sendmind", r -> {
            String user = uid(r);
            int price = Routes.forCity(s.collection("fbs_conf"), r).get("giftCoin").getAsInt();
            if (user.isEmpty() || expert(s, r.get("expertid", "-")) == null) {
                return error("请登录后向房博士送心意");
            }
            int coins = 0;
            for (JsonElement e : filterEq(s.collection("credit_bills"), "userId", user)) {
                coins += e.getAsJsonObject().get("amount").getAsInt();
            }
            if (coins < price) {
                return error("淘房币不足");
            }
            JsonObject mind = new JsonObject();
            for (String f : new String[] {"expertid", "passport_uid", "prjid"}) {
                mind.addProperty(f, r.get(f, ""));
            }
            s.collection("fbs_minds").add(mind);
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", user);
            bill.addProperty("ruleName", "送心意");
            bill.addProperty("amount", -price);
            bill.addProperty("happenTime", String.valueOf(System.currentTimeMillis()));
            s.collection("credit_bills").add(bill);
            return ok(new JsonObject(), 1);
        });
        // BaseUrlService.fbsAddEvaluate: the asker rates the answer to an own question, once
        // (evaluate 2 not satisfied, with a reason; 3 satisfied; 4 very satisfied).
        s.route("newfbs.addEvaluate", r -> {
            JsonObject q = question(s, r.get("questionid", ""));
            String evaluate = r.get("evaluate", "");
            if (q == null || !asker(q, uid(r)) || !"1".equals(q.get("status").getAsString())) {
                return error("只能评价自己已解答的问题");
            }
            if (!java.util.Arrays.asList("2", "3", "4").contains(evaluate) || "2".equals(evaluate) && r.get("reason", "").isEmpty()) {
                return error("请选择评价并填写不满意的理由");
            }
            if (evaluated(s, q)) {
                return error("您已经评价过了");
            }
            JsonObject e = new JsonObject();
            for (String f : new String[] {"questionid", "passport_uid", "evaluate", "reason"}) {
                e.addProperty(f, r.get(f, ""));
            }
            s.collection("fbs_evaluations").add(e);
            return ok(new JsonObject(), 1);
        });
        // FbsNewUrlService.addQuestionZhuiWen (QuestionForm, type 3): the asker's one follow-up
        // to an answered question, kept on it awaiting the expert.
        s.route("newfbs.addQuestion", r -> {
            JsonObject q = question(s, r.get("questionid", ""));
            String text = r.get("question", "");
            if (q == null || !asker(q, uid(r)) || !"1".equals(q.get("status").getAsString()) || q.has("zwquestion")) {
                return error("只能对自己已解答的问题追问一次");
            }
            if (text.length() < 5) {
                return error("请填写至少5个字的问题");
            }
            q.addProperty("zwquestion", text);
            q.addProperty("zwpic", r.get("pic", ""));
            q.addProperty("zwdate", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(new JsonObject(), 1);
        });
        // CreditUrlProtectedService.userCreditTask (CreditsInfo, rule 13: ask a question): done
        // at the time of the user's question asked today, else 0.
        s.route("service:userCreditTask", r -> {
            long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
            long done = 0;
            for (JsonElement e : filterEq(s.collection("fbs_qa"), "passport_uid", r.get("userId", "-"))) {
                long at = e.getAsJsonObject().get("dateline").getAsLong();
                done = at >= today ? Math.max(done, at) : done;
            }
            JsonObject task = new JsonObject();
            task.addProperty("doneTime", done);
            JsonArray list = new JsonArray();
            list.add(task);
            JsonObject info = new JsonObject();
            info.add("creditList", list);
            return r.get("userId", "").isEmpty() ? error("请先登录") : ok(info, 1);
        });
    }

    private static JsonObject collect(ApiServer s, ApiServer.Request r) {
        String user = r.get("passport_uid", "");
        String type = r.get("type", "");
        String id = r.get("cid", "");
        boolean known = "1".equals(type) ? question(s, id) != null
                : "2".equals(type) && filterEq(s.collection("fbs_wiki"), "news_id", id).size() > 0;
        if (user.isEmpty() || !known) {
            return error("请登录后收藏已有的问答或百科");
        }
        JsonArray all = s.collection("fbs_collections");
        JsonObject kept = null;
        for (JsonElement e : filterEq(all, "passport_uid", user)) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(c.get("type").getAsString()) && id.equals(c.get("id").getAsString())) {
                kept = c;
            }
        }
        String action = r.get("action", "");
        if ("add".equals(action) && kept == null) {
            JsonObject c = new JsonObject();
            c.addProperty("passport_uid", user);
            c.addProperty("type", type);
            c.addProperty("id", id);
            all.add(c);
        } else if ("del".equals(action)) {
            if (kept == null) {
                return error("您还没有收藏");
            }
            all.remove(kept);
        } else if (!"select".equals(action) && !"add".equals(action)) {
            return error("未知操作");
        }
        return ok(ApiServer.text("select".equals(action) && kept != null || "add".equals(action) ? "1" : "0"), 1);
    }

    /** The user: passport_uid, else the client header's uid. */
    private static String uid(ApiServer.Request r) {
        return r.get("passport_uid", r.get("uid", ""));
    }

    private static String voter(ApiServer.Request r) {
        return uid(r).isEmpty() ? r.get("deviceid", "") : uid(r);
    }

    private static JsonObject question(ApiServer s, String id) {
        JsonArray found = filterEq(s.collection("fbs_qa"), "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject expert(ApiServer s, String fbsid) {
        JsonArray found = filterEq(s.collection("fbs"), "fbsid", fbsid);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static boolean asker(JsonObject q, String uid) {
        return !uid.isEmpty() && uid.equals(q.get("passport_uid").getAsString());
    }

    private static boolean read(ApiServer s, JsonObject q, String uid) {
        for (JsonElement e : filterEq(s.collection("fbs_reads"), "id", q.get("id").getAsString())) {
            if (uid.equals(e.getAsJsonObject().get("passport_uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int unread(ApiServer s, String uid) {
        int n = 0;
        for (JsonElement e : filterEq(s.collection("fbs_qa"), "passport_uid", uid)) {
            JsonObject q = e.getAsJsonObject();
            n += "1".equals(q.get("status").getAsString()) && !read(s, q, uid) ? 1 : 0;
        }
        return n;
    }

    private static boolean voted(ApiServer s, JsonObject q, String voter) {
        for (JsonElement e : filterEq(s.collection("fbs_votes"), "id", q.get("id").getAsString())) {
            if (voter.equals(e.getAsJsonObject().get("voter").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The question's likes: those in the data set and those kept here. */
    private static int votes(ApiServer s, JsonObject q) {
        return q.get("vote").getAsInt() + filterEq(s.collection("fbs_votes"), "id", q.get("id").getAsString()).size();
    }

    private static boolean evaluated(ApiServer s, JsonObject q) {
        return filterEq(s.collection("fbs_evaluations"), "questionid", q.get("id").getAsString()).size() > 0;
    }

    /** FbsQaTag list (tagId, tagName) of tag or type records. */
    private static JsonArray tags(JsonArray records) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject t = new JsonObject();
            t.add("tagId", e.getAsJsonObject().get("id"));
            t.add("tagName", e.getAsJsonObject().get("name"));
            out.add(t);
        }
        return out;
    }

    /** The city's answered questions that pass, newest answer first. */
    private static List<JsonObject> answered(ApiServer s, ApiServer.Request r, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : filter(s.collection("fbs_qa"), r, "city")) {
            JsonObject q = e.getAsJsonObject();
            if ("1".equals(q.get("status").getAsString()) && keep.test(q)) {
                out.add(q);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("replydate").getAsLong(), a.get("replydate").getAsLong()));
        return out;
    }

    private static boolean holds(JsonObject q, ApiServer.Request r) {
        String k = r.get("keyword", "");
        return !k.isEmpty() && (q.get("question").getAsString().contains(k) || q.get("answer").getAsString().contains(k));
    }

    private static JsonArray wikiHits(ApiServer s, ApiServer.Request r) {
        JsonArray out = new JsonArray();
        String k = r.get("keyword", "");
        for (JsonElement e : filter(s.collection("fbs_wiki"), r, "city")) {
            if (!k.isEmpty() && e.getAsJsonObject().get("title").getAsString().contains(k)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject qaList(ApiServer s, ApiServer.Request r, String tag) {
        List<JsonObject> all = answered(s, r, q -> "0".equals(tag) || q.has("tagid") && tag.equals(q.get("tagid").getAsString()));
        JsonArray lists = new JsonArray();
        for (JsonElement e : page(HomeRoutes.array(all), r.getInt("page", 1), r.getInt("pagesize", 10))) {
            lists.add(item(s, e.getAsJsonObject(), r));
        }
        JsonObject data = new JsonObject();
        data.add("lists", lists);
        data.addProperty("page", r.getInt("page", 1));
        data.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(data, all.size());
    }

    private static JsonObject items(ApiServer s, ApiServer.Request r, List<JsonObject> all, int p, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(HomeRoutes.array(all), p, size)) {
            out.add(item(s, e.getAsJsonObject(), r));
        }
        return ok(out, all.size());
    }

    /**
     * A question as the requester sees it (QaItem): its likes and whether the requester liked it,
     * its expert (fbstype 1) and tags, and for the asker whether the answer is read and whether
     * a thanks, an evaluation and a follow-up may still be given (each "1").
     */
    private static JsonObject item(ApiServer s, JsonObject q, ApiServer.Request r) {
        JsonObject out = q.deepCopy();
        String user = uid(r);
        boolean mine = asker(q, user);
        boolean answered = "1".equals(q.get("status").getAsString());
        JsonObject fbs = expert(s, q.get("fbsid").getAsString());
        out.addProperty("vote", String.valueOf(votes(s, q)));
        out.addProperty("support", voted(s, q, voter(r)) ? "1" : "0");
        out.addProperty("fbstype", fbs != null ? "1" : "0");
        if (fbs != null) {
            out.add("fbsInfo", fbs);
        }
        out.add("taglist", tags(filterEq(s.collection("fbs_tags"), "id", q.has("tagid") ? q.get("tagid").getAsString() : "-")));
        out.addProperty("isread", mine && answered && !read(s, q, user) ? 0 : 1);
        boolean thanked = false;
        for (JsonElement e : filterEq(s.collection("fbs_minds"), "prjid", q.get("id").getAsString())) {
            thanked |= user.equals(e.getAsJsonObject().get("passport_uid").getAsString());
        }
        out.addProperty("havemind", mine && answered && !thanked ? "1" : "0");
        out.addProperty("haveappraise", mine && answered && !evaluated(s, q) ? "1" : "0");
        out.addProperty("havequestion", mine && answered && !q.has("zwquestion") ? "1" : "0");
        JsonObject conf = Routes.forCity(s.collection("fbs_conf"), r);
        out.add("fbs_tel", conf.get("fbstel"));
        out.add("giftCoin", conf.get("giftCoin"));
        return out;
    }
}
