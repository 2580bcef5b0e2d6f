package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the chat. The chat account and token of an app user
 * (BaseUrlService.getUserNIMAccidAndToken, UserBean's yunxin_* names), and the IM API of
 * com.lanberen.nimlibrary (reached through its OKHttpUtils), whose answers are {code, msg, data}:
 * the quick replies (AutoReplyResponse) listed, added, edited and deleted, and the appraisal of
 * the agent (OperationResponse). Data:
 * stubs/server/data/chat-im.json.
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(ApiServer s) {
        // The chat account of a user; a known user without one gets one made for them.
        s.route("passport_getaccid.getaccid", r -> chatAccount(s, r));
        // The quick replies one account sees: the system ones of its identity and its own.
        s.route("/5cdb86bba486c", r -> {
            String accid = r.get("accid", "");
            if (accid.isEmpty()) {
                return im(0, "accid不能为空", null);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("auto_replies")) {
                JsonObject o = e.getAsJsonObject();
                boolean system = o.get("is_system").getAsInt() == 1;
                if (system ? o.get("identity").getAsString().equals(r.get("identity", "")) : accid.equals(o.get("accid").getAsString())) {
                    out.add(o);
                }
            }
            return im(1, "ok", out);
        });
        // Adds a quick reply of the account.
        s.route("/5cdb8596894e4", r -> {
            String accid = r.get("accid", "");
            String reply = r.get("reply", "").trim();
            if (accid.isEmpty() || reply.isEmpty() || reply.length() > 50) {
                return im(0, "快捷回复内容为1到50个字", null);
            }
            JsonArray all = s.collection("auto_replies");
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id + 1);
            o.addProperty("identity", 0);
            o.addProperty("accid", accid);
            o.addProperty("reply", reply);
            o.addProperty("is_system", 0);
            o.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            all.add(o);
            return im(1, "添加成功", o);
        });
        // Changes the text of one of the user's quick replies.
        s.route("/5cde070f21bd2", r -> {
            JsonObject o = ownReply(s, r.get("replyId", ""));
            String reply = r.get("reply", "").trim();
            if (o == null || reply.isEmpty() || reply.length() > 50) {
                return im(0, o == null ? "快捷回复不存在" : "快捷回复内容为1到50个字", null);
            }
            o.addProperty("reply", reply);
            return im(1, "修改成功", o);
        });
        // Deletes one of the user's quick replies.
        s.route("/5cdb8627c836e", r -> {
            JsonObject o = ownReply(s, r.get("replyId", ""));
            if (o == null) {
                return im(0, "快捷回复不存在", null);
            }
            s.collection("auto_replies").remove(o);
            return im(1, "删除成功", null);
        });
        // The customer's appraisal of the agent for one invitation message: 1 to 5 stars, once.
        s.route("/5d830f8735286", r -> {
            String messageId = r.get("messageId", "");
            int rate = r.getInt("rate", 0);
            if (messageId.isEmpty() || rate < 1 || rate > 5) {
                return im(0, "请您选择星级后再提交", null);
            }
            JsonArray appraisals = s.collection("appraisals");
            for (JsonElement e : appraisals) {
                if (messageId.equals(e.getAsJsonObject().get("messageId").getAsString())) {
                    return im(0, "您已评价过了", null);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("messageId", messageId);
            o.addProperty("rate", rate);
            o.addProperty("content", r.get("content", ""));
            appraisals.add(o);
            return im(1, "评价成功", null);
        });
    }

    static JsonObject chatAccount(ApiServer s, ApiServer.Request r) {
        String uid = r.get("passport_uid", "");
        JsonObject user = null;
        for (JsonElement e : s.collection("users")) {
            if (uid.equals(e.getAsJsonObject().get("passport_uid").getAsString())) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            return error("用户不存在");
        }
        JsonArray accounts = s.collection("chat_accounts");
        for (JsonElement e : accounts) {
            if (uid.equals(e.getAsJsonObject().get("passport_uid").getAsString())) {
                return ok(e, 1);
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("passport_uid", uid);
        account.addProperty("yunxin_accid", "tf" + uid);
        account.addProperty("yunxin_token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        accounts.add(account);
        return ok(account, 1);
    }

    /** A quick reply of a user (not a system one) by its id, or null. */
    private static JsonObject ownReply(ApiServer s, String id) {
        for (JsonElement e : s.collection("auto_replies")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id) && o.get("is_system").getAsInt() != 1) {
                return o;
            }
        }
        return null;
    }

    /** The IM API's envelope. */
    static JsonObject im(int code, String msg, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        if (data != null) {
            root.add("data", data);
        }
        return root;
    }
}
