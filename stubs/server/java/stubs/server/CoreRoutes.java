package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the library core's endpoints, computed from the data
 * set (core-*.json, users.json). Field names are those of CasResultData (attrs, remainNum) and
 * UserBean.
 */
final class CoreRoutes {
    /** Wrong passwords allowed a day before the log-in is refused. */
    private static final int PASSWORD_TRIES = 5;

    private CoreRoutes() {
    }

    static void register(ApiServer s) {
        // CasUrlService.userPasswordLogin (type=0) and phoneNumberLogin (type=1): CasResultData
        // with the user (attrs); a wrong password answers the error form with the tries left.
        s.route("/restLogin", r -> "1".equals(r.get("type", "")) ? codeLogin(s, r) : passwordLogin(s, r));
        // CasUrlService.logout: the CAS session ends; nothing is kept.
        s.route("/restLogout", r -> ok(new JsonObject(), 1));
        // BaseUrlService.modifyUserInfo: sets the passport_* fields sent on the user of passport_uid.
        s.route("passport.edituser", r -> editUser(s, r));
        // BaseUrlService.scanCode: the app moves a web log-in code (core_scan_codes) to the status
        // sent (1 scanned, 2 confirmed, 3 cancelled) for its user; the answer carries the code's status.
        s.route("/scanCode", r -> scanCode(s, r));
        // LiveUrlService.getLiveDetail: the live of zbid (lives) as LiveDetail, its host as live_user.
        s.route("/getlivedetail", r -> liveDetail(s, r));
        // SecondYouLiService.drawAwart: the chat lucky draw, once a day per user; the first prize
        // left in stock (core_youli_prizes) is won (status 1), else a thank-you (status 0).
        s.route("/act/kf/front/interface.php", r -> "lottery".equals(r.get("action", "")) ? lottery(s, r) : error("unknown action"));
        // AznUrlService.getAccessToken: a token for an app (core_azn_apps) whose signature is the
        // MD5 of its id, secret, device, random string and timestamp (TokenResponse).
        s.route("/58bf98c1dcb63", r -> aznToken(s, r));
        // AznUrlService.getRentAllConfig: the rental filters and sort orders of the city.
        s.route("/58c8fdaa79e80", r -> ok(Routes.forCity(s.collection("core_azn_config"), r), 1));
        // AznUrlService.homeAreaHouseList: the city's apartments (core_azn_houses) narrowed by
        // area, lease mode, rooms, keyword (itemname) and brands (c_ids), sorted by order_by,
        // paged by page/perpage, as TotalData.
        s.route("/58e5d460e5993", r -> aznHouses(s, r));
        // BaseUrlService.postQuestionnaire: the answers of a questionnaire (core_questionnaires) in
        // {"questionnaire":{"id","questions":[{"id","type","choices":[choice ids]}]}}; every question
        // answered, one choice for a single-choice one, and each chosen choice counted.
        s.route("cms.add_vote", r -> vote(s, r));
        // AznUrlService.getAznHouseAd: the city's apartment ads (core_azn_ads) as AznAdModel; the app
        // keeps those of its own client (3).
        s.route("/595c55540936b", r -> {
            JsonArray ads = Routes.filter(s.collection("core_azn_ads"), r, "city");
            return ok(ads, ads.size());
        });
        // VersionUrlService.getAppNewVersion: the app's latest version (app_versions, the highest
        // versionCode) as a bare VersionInfo.
        s.route("/ver.php", r -> java.util.stream.StreamSupport.stream(s.collection("app_versions").spliterator(), false)
                .max(java.util.Comparator.comparingInt(v -> v.getAsJsonObject().get("versionCode").getAsInt())).orElse(null));
    }

    static JsonObject aznToken(ApiServer s, ApiServer.Request r) {
        JsonArray apps = filterEq(s.collection("core_azn_apps"), "app_id", r.get("app_id", ""));
        if (apps.size() == 0) {
            return error("app_id无效");
        }
        String sign = "app_id=" + r.get("app_id", "") + "&app_secret=" + apps.get(0).getAsJsonObject().get("app_secret").getAsString()
                + "&device_id=" + r.get("device_id", "") + "&rand_str=" + r.get("rand_str", "") + "&timestamp=" + r.get("timestamp", "");
        if (!md5(sign).equals(r.get("signature", ""))) {
            return error("签名错误");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", "at" + Integer.toHexString(sign.hashCode()));
        return ok(token, 1);
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject aznHouses(ApiServer s, ApiServer.Request r) {
        String word = r.get("itemname", "");
        String brands = "," + r.get("c_ids", "") + ",";
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : Routes.filter(s.collection("core_azn_houses"), r, "city", "area_id")) {
            JsonObject h = e.getAsJsonObject();
            if ((r.getInt("lease_mode", 0) <= 0 || h.get("lease_mode").getAsString().equals(r.get("lease_mode", "")))
                    && (r.getInt("room", 0) <= 0 || h.get("room").getAsString().equals(r.get("room", "")))
                    && (word.isEmpty() || h.get("house_title").getAsString().contains(word) || h.get("xiaoqu_name").getAsString().contains(word))
                    && (brands.length() == 2 || brands.contains("," + h.get("c_id").getAsString() + ","))) {
                found.add(h);
            }
        }
        String order = r.get("order_by", "");
        if (order.startsWith("rent")) {
            found.sort(java.util.Comparator.comparingInt(h -> (order.endsWith("desc") ? -1 : 1) * h.get("rent").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("data", Routes.page(HomeRoutes.array(found), r.getInt("page", 1), r.getInt("perpage", 10)));
        return ok(data, found.size());
    }

    private static JsonObject vote(ApiServer s, ApiServer.Request r) {
        JsonObject sent;
        try {
            sent = com.google.gson.JsonParser.parseString(r.get("questionnaire", "")).getAsJsonObject().getAsJsonObject("questionnaire");
        } catch (RuntimeException e) {
            return error("问卷格式不正确");
        }
        JsonArray found = sent == null || !sent.has("id") ? new JsonArray() : filterEq(s.collection("core_questionnaires"), "id", sent.get("id").getAsString());
        if (found.size() == 0) {
            return error("问卷不存在");
        }
        JsonArray questions = found.get(0).getAsJsonObject().getAsJsonArray("questions");
        java.util.List<JsonObject> chosen = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            JsonArray answer = null;
            for (com.google.gson.JsonElement a : sent.has("questions") ? sent.getAsJsonArray("questions") : new JsonArray()) {
                if (a.getAsJsonObject().get("id").getAsString().equals(question.get("id").getAsString())) {
                    answer = a.getAsJsonObject().getAsJsonArray("choices");
                }
            }
            if (answer == null || answer.size() == 0 || (question.get("type").getAsBoolean() && answer.size() > 1)) {
                return error("请完成问卷后再提交");
            }
            for (com.google.gson.JsonElement id : answer) {
                JsonArray choice = filterEq(question.getAsJsonArray("choices"), "id", id.getAsString());
                if (choice.size() == 0) {
                    return error("选项不存在");
                }
                chosen.add(choice.get(0).getAsJsonObject());
            }
        }
        chosen.forEach(c -> c.addProperty("selected", c.get("selected").getAsInt() + 1));
        JsonObject answer = ok(ApiServer.text(found.get(0).getAsJsonObject().get("id").getAsString()), 1);
        answer.addProperty("msg", "投票成功");
        return answer;
    }

    static JsonObject lottery(ApiServer s, ApiServer.Request r) {
        String uid = r.get("userid", "");
        String day = java.time.LocalDate.now().toString();
        if (uid.isEmpty() || r.get("phone", "").isEmpty()) {
            return error("请先登录");
        }
        JsonArray draws = s.collection("core_youli_draws");
        for (com.google.gson.JsonElement e : draws) {
            if (uid.equals(e.getAsJsonObject().get("userid").getAsString()) && day.equals(e.getAsJsonObject().get("day").getAsString())) {
                return error("今天已经抽过奖了");
            }
        }
        JsonObject won = new JsonObject();
        won.addProperty("status", "0");
        for (com.google.gson.JsonElement e : s.collection("core_youli_prizes")) {
            JsonObject prize = e.getAsJsonObject();
            if (prize.get("stock").getAsInt() > 0) {
                prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
                won = prize.deepCopy();
                won.remove("stock");
                won.addProperty("status", "1");
                break;
            }
        }
        JsonObject draw = new JsonObject();
        draw.addProperty("userid", uid);
        draw.addProperty("day", day);
        draw.add("win_name", won.get("win_name"));
        draws.add(draw);
        return ok(won, 1);
    }

    private static JsonObject liveDetail(ApiServer s, ApiServer.Request r) {
        JsonArray found = filterEq(s.collection("lives"), "id", r.get("zbid", ""));
        if (found.size() == 0) {
            return error("直播不存在");
        }
        JsonObject info = found.get(0).getAsJsonObject().deepCopy();
        if (!info.has("is_show")) {
            // the lives listed in the app are the shown ones
            info.addProperty("is_show", 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", info.has("userid") ? info.get("userid").getAsString() : "");
        user.add("nickname", info.get("nickname"));
        user.add("head_img", info.get("head_img"));
        JsonObject detail = new JsonObject();
        detail.add("live_info", info);
        detail.add("live_user", user);
        // the server's time in seconds, from which the waiting page counts down to starttime
        detail.addProperty("datetime", System.currentTimeMillis() / 1000);
        return ok(detail, 1);
    }

    private static JsonObject scanCode(ApiServer s, ApiServer.Request r) {
        JsonArray found = filterEq(s.collection("core_scan_codes"), "code", r.get("code", ""));
        String status = r.get("status", "");
        if (found.size() == 0 || !status.matches("[123]")) {
            return error("二维码无效");
        }
        if (r.get("passport_uid", "").isEmpty()) {
            return error("请先登录");
        }
        JsonObject code = found.get(0).getAsJsonObject();
        String msg = "二维码已失效";
        if (code.get("status").getAsString().matches("[01]")) {
            code.addProperty("status", status);
            code.addProperty("passport_uid", r.get("passport_uid", ""));
            msg = "1".equals(status) ? "扫码成功" : "2".equals(status) ? "登录成功" : "已取消登录";
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", code.get("status").getAsString());
        JsonObject answer = ok(data, 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject editUser(ApiServer s, ApiServer.Request r) {
        JsonArray found = filterEq(s.collection("users"), "passport_uid", r.get("passport_uid", ""));
        if (found.size() == 0) {
            return error("用户不存在");
        }
        String sex = r.get("passport_sex", "1");
        String birthday = r.get("passport_birthday", "2000-01-01");
        if (!sex.matches("[12]") || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return error("资料格式不正确");
        }
        JsonObject user = found.get(0).getAsJsonObject();
        r.params.forEach((k, v) -> {
            if (k.startsWith("passport_") && !"passport_uid".equals(k)) {
                user.addProperty(k, v);
            }
        });
        JsonObject answer = ok(ApiServer.text(user.get("passport_uid").getAsString()), 1);
        answer.addProperty("msg", "保存成功");
        return answer;
    }

    private static JsonObject passwordLogin(ApiServer s, ApiServer.Request r) {
        String phone = r.get("username", "");
        JsonArray found = filterEq(s.collection("core_passwords"), "passport_phone", phone);
        if (found.size() == 0) {
            return error("该手机号未设置密码");
        }
        JsonObject account = found.get(0).getAsJsonObject();
        int failures = account.has("failures") ? account.get("failures").getAsInt() : 0;
        if (failures < PASSWORD_TRIES && account.get("password").getAsString().equals(r.get("password", ""))) {
            account.addProperty("failures", 0);
            return casUser(s, phone, r);
        }
        failures = Math.min(PASSWORD_TRIES, failures + 1);
        account.addProperty("failures", failures);
        JsonObject answer = error(failures < PASSWORD_TRIES ? "账号或密码错误" : "您的错误次数太多，请明天再试。");
        JsonObject data = new JsonObject();
        data.addProperty("remainNum", PASSWORD_TRIES - failures);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject codeLogin(ApiServer s, ApiServer.Request r) {
        String phone = r.get("mobile", "");
        JsonObject refused = NewsUserRoutes.checkCode(s, phone, r.get("code", ""));
        return refused != null ? refused : casUser(s, phone, r);
    }

    /** The user of the phone (registered on its first log-in) as CasResultData, with the session's cookie. */
    private static JsonObject casUser(ApiServer s, String phone, ApiServer.Request r) {
        JsonArray users = s.collection("users");
        JsonArray found = filterEq(users, "passport_phone", phone);
        JsonObject user;
        if (found.size() > 0) {
            user = found.get(0).getAsJsonObject();
        } else {
            user = new JsonObject();
            user.addProperty("passport_uid", String.valueOf(2000 + users.size()));
            user.addProperty("passport_phone", phone);
            user.addProperty("passport_username", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("passport_city", r.get("city", "nj"));
            user.addProperty("passport_avatar", "");
            users.add(user);
        }
        // the CAS session (cas_sessions) whose cookie the app's cookie jar sends on (LoginTask keeps it)
        JsonObject session = new JsonObject();
        session.addProperty("ticket", "TGT-" + java.util.UUID.randomUUID());
        session.add("passport_uid", user.get("passport_uid"));
        s.collection("cas_sessions").add(session);
        r.setCookie = "CASTGC=" + session.get("ticket").getAsString() + "; Path=/";
        JsonObject data = new JsonObject();
        data.add("attrs", user.deepCopy());
        data.addProperty("remainNum", PASSWORD_TRIES);
        return ok(data, 1);
    }
}
