package stubs.server;

import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the API stand-in (see ApiServer): the XiaoeTech course endpoints (XiaoeTechUrlService,
 * POST JSON with the parameters in "data"; result 0 is success there) and the course pay order,
 * computed from uinz-xiaoe.json: banners, columns, their resources, details and the user's purchases.
 */
final class XiaoeRoutes {
    private XiaoeRoutes() {
    }

    static void register(ApiServer s) {
        // banner.get: the first "num" banners.
        s.route("/open/banner.get/1.0", r -> {
            JsonObject q = data(r);
            JsonArray all = s.collection("uinz_xiaoe_banners");
            return answer(Routes.page(all, 1, q.has("num") ? q.get("num").getAsInt() : all.size()), all.size());
        });
        // all.resourcelist.get: the resources of one state (and of the resource_types asked), by start_at, paged.
        s.route("/open/all.resourcelist.get/1.0", r -> resources(s, data(r), s.collection("uinz_xiaoe_resources")));
        // column.resourcelist.get: the resources of one column (product_id).
        s.route("/open/column.resourcelist.get/1.0", r -> {
            JsonObject q = data(r);
            return resources(s, q, filterEq(s.collection("uinz_xiaoe_resources"), "product_id", str(q, "product_id")));
        });
        // column.detail.get: one column, with is_available for user_id.
        s.route("/open/column.detail.get/1.0", r -> detail(s, "uinz_xiaoe_columns", str(data(r), "product_id"), str(data(r), "user_id")));
        // the resource details by type: one resource, its full content only where the user may read it.
        for (String type : new String[] {"imagetext", "audio", "video"}) {
            s.route("/open/" + type + ".detail.get/1.0", r -> detail(s, "uinz_xiaoe_resources", str(data(r), "resource_id"), str(data(r), "user_id")));
        }
        // purchase.list.get: what user_id bought, of payment_type (2 content, 3 columns) and, for
        // content, of the resource_type list; the newest purchase first.
        s.route("/open/purchase.list.get/1.0", r -> {
            JsonObject q = data(r);
            List<JsonObject> bought = HomeRoutes.list(filterEq(filterEq(s.collection("uinz_xiaoe_purchases"), "user_id", str(q, "user_id")),
                    "payment_type", str(q, "payment_type")));
            bought.sort(Comparator.comparing((JsonObject p) -> p.get("updated_at").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : bought) {
                JsonObject item = find(s, p.get("resource_id").getAsString());
                if (item != null && (!q.has("resource_type") || q.get("resource_type").toString().contains(item.get("resource_type").getAsString()))) {
                    item.addProperty("is_available", 1);
                    out.add(item);
                }
            }
            return answer(Routes.page(out, index(q) + 1, size(q)), out.size());
        });
        // BaseUrlService.requestXiaoeWechatPay (xiaoe.createPayOrder, BaseRoot<WXResultXiaoeBean>):
        // keeps an unpaid order for the user's resource and answers the WeChat pay parameters.
        // Nothing here marks it paid: the payment happens in WeChat, which does not exist here.
        s.route("xiaoe.createPayOrder", r -> {
            JsonObject item = find(s, r.get("resource_id", ""));
            if (item == null || r.get("userid", "").isEmpty()) {
                return ApiServer.error("下单失败");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "xe" + (s.collection("uinz_xiaoe_orders").size() + 1));
            order.addProperty("userid", r.get("userid", ""));
            order.addProperty("resource_id", item.get("id").getAsString());
            order.addProperty("price", item.get("price").getAsInt());
            order.addProperty("paid", 0);
            s.collection("uinz_xiaoe_orders").add(order);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx_xiaoe_app");
            pay.addProperty("partnerid", "1900000001");
            pay.addProperty("prepayid", order.get("order_id").getAsString());
            pay.addProperty("package1", "Sign=WXPay");
            pay.addProperty("noncestr", order.get("order_id").getAsString());
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "");
            JsonObject out = new JsonObject();
            out.add("payParams", pay);
            return ApiServer.ok(out, 1);
        });
    }

    /** The XiaoeTech envelope: result 0 and the payload. */
    static JsonObject answer(JsonElement payload, int total) {
        JsonObject root = ApiServer.ok(payload, total);
        root.addProperty("result", 0);
        return root;
    }

    /** The request's "data" object. */
    static JsonObject data(ApiServer.Request r) {
        return JsonParser.parseString(r.get("data", "{}")).getAsJsonObject();
    }

    private static String str(JsonObject q, String name) {
        return q.has(name) ? q.get(name).getAsString() : "";
    }

    private static int index(JsonObject q) {
        return q.has("page_index") ? q.get("page_index").getAsInt() : 0;
    }

    private static int size(JsonObject q) {
        return q.has("page_size") ? q.get("page_size").getAsInt() : 10;
    }

    private static JsonObject find(ApiServer s, String id) {
        for (String c : new String[] {"uinz_xiaoe_columns", "uinz_xiaoe_resources"}) {
            for (JsonElement e : filterEq(s.collection(c), "id", id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Whether the user may open the item: free, bought, or in a column that the user bought. */
    static boolean available(ApiServer s, JsonObject item, String user) {
        boolean open = item.get("price").getAsInt() == 0;
        for (JsonElement e : filterEq(s.collection("uinz_xiaoe_purchases"), "user_id", user)) {
            String bought = e.getAsJsonObject().get("resource_id").getAsString();
            open |= bought.equals(item.get("id").getAsString()) || item.has("product_id") && bought.equals(item.get("product_id").getAsString());
        }
        return open;
    }

    private static JsonObject resources(ApiServer s, JsonObject q, JsonArray from) {
        List<JsonObject> list = HomeRoutes.list(filterEq(from, "state", q.has("state") ? str(q, "state") : "0"));
        String order = str(q, "order_by");
        if (order.startsWith("start_at")) {
            Comparator<JsonObject> byStart = Comparator.comparing(c -> c.get("start_at").getAsString());
            list.sort(order.endsWith(":desc") ? byStart.reversed() : byStart);
        }
        JsonArray out = new JsonArray();
        for (JsonObject item : list) {
            if (q.has("resource_types") && !q.get("resource_types").toString().contains(item.get("resource_type").getAsString())) {
                continue;
            }
            JsonObject copy = item.deepCopy();
            copy.addProperty("is_available", available(s, item, str(q, "user_id")) ? 1 : 0);
            out.add(copy);
        }
        return answer(Routes.page(out, index(q) + 1, size(q)), out.size());
    }

    private static JsonObject detail(ApiServer s, String collection, String id, String user) {
        for (JsonElement e : filterEq(s.collection(collection), "id", id)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            boolean open = available(s, item, user);
            item.addProperty("is_available", open ? 1 : 0);
            if (!open) {
                item.remove("content");
            }
            return answer(item, 1);
        }
        return ApiServer.error("资源不存在");
    }
}
