package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.Routes.filter;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        return ok(detail, posts.size());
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
        return answer;
    }
}
