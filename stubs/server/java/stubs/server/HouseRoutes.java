package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.array;
import static stubs.server.HomeRoutes.filterEq;
import static stubs.server.HomeRoutes.house;
import static stubs.server.HomeRoutes.list;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): what the new-house search and detail screens ask
 * besides the house itself: the market block and activity icons of the list, and the house's
 * comments with their scores. Field names are those of ModuleConfigNew, NewhouseIconActivity,
 * HouseCommentBean, HouseCommentItem and HouseComment.
 */
final class HouseRoutes {
    private static final String[] SCORES = {"integrationScore", "priceScore", "placeScore", "trafficScore",
        "infrastructureScore", "environmentScore"};
    private static final Comparator<JsonObject> MOST_PRAISED = Comparator.comparingInt(c -> -c.get("praiseAmount").getAsInt());

    private HouseRoutes() {
    }

    static void register(ApiServer s) {
        // PromotionUrlService.getActivitiesByLp (PromotionAndReturncash): the coupons of the house
        // "lpId" (house_promotions), each with its status for the user "uId" (1 to claim, 2 claimed,
        // 3 ended), how many have been claimed, and the house's cash-back offer (its application
        // asks for a coupon number, return_flag 1, where the house has coupons).
        s.route("getActivitiesByLp", r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray coupons = new JsonArray();
            int claimed = 0;
            for (JsonObject p : list(filterEq(s.collection("house_promotions"), "lp_id", r.get("lpId", "")))) {
                JsonArray claims = filterEq(s.collection("promotion_claims"), "promotion_id", p.get("promotion_id").getAsString());
                claimed += claims.size();
                JsonObject c = p.deepCopy();
                boolean mine = filterEq(claims, "user_id", r.get("uId", "")).size() > 0 && !r.get("uId", "").isEmpty();
                c.addProperty("promotion_status", now > p.get("promotion_effetiveEndTime").getAsLong() ? "3" : mine ? "2" : "1");
                c.addProperty("promotion_dateDesc", java.time.Instant.ofEpochSecond(p.get("promotion_effetiveEndTime").getAsLong())
                        .atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate() + "前有效");
                coupons.add(c);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", coupons.size() == 0 ? "" : coupons.get(0).getAsJsonObject().get("promotion_lpShortName").getAsString() + "优惠");
            data.addProperty("total", String.valueOf(claimed));
            data.addProperty("return_flag", coupons.size() > 0 ? "1" : "0");
            data.add("promotion", coupons);
            for (JsonElement e : filterEq(s.collection("house_returncash"), "lp_id", r.get("lpId", ""))) {
                data.add("returncash", e);
            }
            return ok(data, coupons.size());
        });
        // PromotionUrlService.saveReturncashInfo: an application for the cash-back "returncashId" of
        // the house "loupanId" with the owner's name, passport, phone and contract photos ("picture"),
        // kept while the offer has places left; each application takes one place.
        s.route("saveReturncashInfo", r -> {
            JsonObject offer = null;
            for (JsonObject o : list(filterEq(s.collection("house_returncash"), "returncash_id", r.get("returncashId", "")))) {
                offer = o.get("lp_id").getAsString().equals(r.get("loupanId", "")) ? o : offer;
            }
            if (offer == null) {
                return error("返现活动不存在");
            }
            for (String f : new String[] {"userName", "userPassport", "userPhone", "picture"}) {
                if (r.get(f, "").isEmpty()) {
                    return error("缺少" + f);
                }
            }
            int places = offer.get("returncash_allowance").getAsInt();
            if (places <= 0) {
                return error("名额已用完");
            }
            offer.addProperty("returncash_allowance", String.valueOf(places - 1));
            JsonObject apply = new JsonObject();
            r.params.forEach(apply::addProperty);
            s.collection("returncash_applies").add(apply);
            JsonObject done = ok(new com.google.gson.JsonPrimitive(String.valueOf(s.collection("returncash_applies").size())), 1);
            done.addProperty("msg", "返现申请已提交");
            return done;
        });
        // NewRentTFUrlService.uploadFile (BaseRoot<UploadImg>, path "upload-sell-publish ", whose
        // space the client drops): an uploaded photo (multipart part "Filedata") is kept and given its address.
        s.route("/upload-sell-publish", r -> {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic_url", "http://img.estate.example/upload/" + (s.collection("uploads").size() + 1)
                    + "/" + r.get("filename", "photo.jpg"));
            s.collection("uploads").add(pic);
            return ok(pic, 1);
        });
        // PromotionUrlService.applyPromotion: the user "user_id" claims the coupon "promotion_id",
        // once, while it runs.
        s.route("applyPromotion", r -> {
            JsonArray found = filterEq(s.collection("house_promotions"), "promotion_id", r.get("promotion_id", ""));
            if (found.size() == 0 || r.get("user_id", "").isEmpty()) {
                return error(found.size() == 0 ? "优惠券不存在" : "请先登录");
            }
            if (System.currentTimeMillis() / 1000 > found.get(0).getAsJsonObject().get("promotion_effetiveEndTime").getAsLong()) {
                return error("活动已结束");
            }
            if (filterEq(filterEq(s.collection("promotion_claims"), "promotion_id", r.get("promotion_id", "")), "user_id", r.get("user_id", "")).size() > 0) {
                return error("您已领取过该优惠券");
            }
            JsonObject claim = new JsonObject();
            r.params.forEach(claim::addProperty);
            s.collection("promotion_claims").add(claim);
            JsonObject done = ok(new JsonObject(), 1);
            done.addProperty("msg", "领取成功");
            return done;
        });
        // BaseUrlService.GetSms / fetchSmsMsg (MessageSend, no envelope): the phone's SMS
        // subscription to a house's news (h_id, h_channel): "select" tells whether it is on
        // (issms 1), "add" turns it on and "away" off.
        s.route("newhouse.sms", r -> {
            String phone = r.get("phone", "");
            String key = r.get("h_id", "") + "/" + r.get("h_channel", "");
            String action = r.get("action", "select");
            JsonObject answer = new JsonObject();
            if (phone.isEmpty()) {
                answer.addProperty("result", "0");
                answer.addProperty("msg", "请先登录");
                return answer;
            }
            JsonArray subs = s.collection("house_sms_subs");
            JsonObject mine = null;
            for (JsonObject o : list(filterEq(subs, "phone", phone))) {
                mine = key.equals(o.get("house").getAsString()) ? o : mine;
            }
            if ("add".equals(action) && mine == null) {
                mine = new JsonObject();
                mine.addProperty("phone", phone);
                mine.addProperty("house", key);
                mine.addProperty("type", r.get("type", ""));
                subs.add(mine);
            } else if ("away".equals(action) && mine != null) {
                subs.remove(mine);
                mine = null;
            }
            answer.addProperty("result", "1");
            answer.addProperty("action", action);
            answer.addProperty("issms", mine != null ? "1" : "0");
            answer.addProperty("msg", "add".equals(action) ? "订阅成功，楼盘有新动态将短信通知您" : "away".equals(action) ? "已取消订阅" : "");
            return answer;
        });
        // BaseUrlService.getTlfTel (a string holding {"tel"}): the service number of the city.
        s.route("newhouse.getTlfTel", r -> new com.google.gson.JsonPrimitive(Routes.forCity(s.collection("tlf_tels"), r).toString()));
        // JavaUrlService.getNewHouseListLadder: the market blocks of the city.
        s.route("service:getMarketInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("list", filterEq(s.collection("market"), "city", r.get("city", "nj")));
            return ok(data, data.getAsJsonArray("list").size());
        });
        // BaseUrlService.getHouseIconActivity: the activity icon of each house that has one, by its pinyin.
        s.route("newhouse.getHouseIconActivity", r -> {
            JsonObject icons = new JsonObject();
            for (JsonElement e : s.collection("houses")) {
                JsonObject h = e.getAsJsonObject();
                if (h.has("icon_activity")) {
                    icons.add(h.get("h_pinyin").getAsString(), h.get("icon_activity").deepCopy());
                }
            }
            return ok(icons, icons.size());
        });
        // BaseUrlService.getHxDetail (HuXingBean): the floor plan (picid) with its house's name and
        // id, the house's other floor plans (other_hx), and its rooms with their pictures and
        // buildings (rooms, rooms_nav).
        s.route("newhouse.getHxDetail", r -> {
            for (JsonElement e : s.collection("houses")) {
                JsonObject h = e.getAsJsonObject();
                JsonArray others = new JsonArray();
                JsonObject plan = null;
                for (JsonElement p : h.getAsJsonArray("h_rooms")) {
                    if (r.get("picid", "").equals(p.getAsJsonObject().get("p_id").getAsString())) {
                        plan = p.getAsJsonObject().deepCopy();
                    } else {
                        others.add(p);
                    }
                }
                if (plan != null) {
                    plan.addProperty("itemname", h.get("h_name").getAsString());
                    plan.addProperty("prj_id", h.get("h_id").getAsString());
                    plan.addProperty("channel", h.get("h_channel").getAsString());
                    plan.add("p_taglist", new JsonArray());
                    plan.add("other_hx", others);
                    LibUiNzRoutes.addPlanRooms(s, plan, h.get("h_id").getAsString(), r.get("picid", ""));
                    return ok(plan, 1);
                }
            }
            return error("户型不存在");
        });
        // ConsultantRelatedUrlService.getConsultantListByNewHouseId: the house's sales consultants.
        s.route("/getListByNewHouseId", r -> {
            JsonArray found = filterEq(filterEq(s.collection("consultants"), "newHouseId", r.get("newHouseId", "")), "city", r.get("city", "nj"));
            return ok(found, found.size());
        });
        // NewsCommentsNewUrlService.getLpMainInfo / getLpListsHf: a house comment by id and its replies, paged.
        s.route("/getlpmaininfo", r -> NewsUserRoutes.commentById(s.collection("house_comments"), r.get("id", "")));
        s.route("/getlplists_hf", r -> NewsUserRoutes.replies(s.collection("house_comments"), r));
        // NewsCommentsNewUrlService.getHouseDetailLpList: the house's most praised comments.
        s.route("/housedetail_hot", r -> {
            List<JsonObject> found = comments(s, r);
            found.sort(MOST_PRAISED);
            return commentPage(found, 1, 5);
        });
        // NewsCommentsNewUrlService.getLpListsCall: the house's comments, newest first, paged.
        s.route("/getlplists", r -> {
            List<JsonObject> found = comments(s, r);
            found.sort(Comparator.comparingLong((JsonObject c) -> -c.get("add_time").getAsLong()));
            return commentPage(found, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // NewsCommentsNewUrlService getlplists_hot: the house's comments, most praised first, paged.
        s.route("/getlplists_hot", r -> {
            List<JsonObject> found = comments(s, r);
            found.sort(MOST_PRAISED);
            return commentPage(found, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // NewsCommentsNewUrlService.getLpScores(OnCall): the mean scores of the house's comments.
        s.route("/getlpscores", r -> {
            if (house(s, r.get("houseid", "")) == null) {
                return error("no house " + r.get("houseid", ""));
            }
            List<JsonObject> found = comments(s, r);
            JsonObject scores = new JsonObject();
            for (String f : SCORES) {
                double sum = 0;
                for (JsonObject c : found) {
                    sum += c.get("integrationScore".equals(f) ? "averageScore" : f).getAsDouble();
                }
                scores.addProperty(f, String.format("%.1f", found.isEmpty() ? 0 : sum / found.size()));
            }
            scores.addProperty("totalCommetAmount", String.valueOf(found.size()));
            scores.addProperty("withPictureCount", String.valueOf(found.stream()
                    .filter(c -> c.has("criticPictures") && !c.get("criticPictures").getAsString().isEmpty()).count()));
            scores.addProperty("houseId", r.get("houseid", ""));
            scores.addProperty("channel", r.get("channel", ""));
            return ok(scores, found.size());
        });
    }

    /** The comments on the request's house ("houseid"). */
    private static List<JsonObject> comments(ApiServer s, ApiServer.Request r) {
        return list(filterEq(s.collection("house_comments"), "houseId", r.get("houseid", "")));
    }

    private static JsonObject commentPage(List<JsonObject> found, int page, int size) {
        JsonArray all = array(found);
        JsonObject bean = new JsonObject();
        bean.add("list", page(all, page, size));
        bean.addProperty("total", all.size());
        return ok(bean, all.size());
    }
}
