package stubs.server;

import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the endpoints of the library screens n-z (rent search,
 * guided search, events, calculators...), computed from the data set (uinz-*.json and the shared
 * collections). Field names are those of the app's model classes.
 */
final class LibUiNzRoutes {
    private LibUiNzRoutes() {
    }

    static void register(ApiServer s) {
        // SecondUrlService.getBlockList (name=newRentApi, BaseRootList<Block>): the city's blocks
        // whose name holds the keyword, with their listing counts.
        s.route("getBlockList", r -> {
            String keyword = r.get("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("blocks"), "city", r.get("city", "nj"))) {
                JsonObject b = e.getAsJsonObject();
                if (keyword.isEmpty() || b.get("blockname").getAsString().contains(keyword)) {
                    out.add(ModuleRoutes.view(s, b));
                }
            }
            return ok(out, out.size());
        });
        // TaofanghuiUrlService.getTaofanghuiDistricts (BaseRoot<ResultData<TaoFangHuiDistrict>>):
        // the districts of the request's city.
        s.route("service:ExchangeParam", r -> ok(resultData(filterEq(s.collection("uinz_tfh_districts"), "city",
                r.get("cityId", r.get("city", "nj")))), 1));
        // TaofanghuiUrlProtectedService.getTaofanghuiList (ResultData<TaoFangHui>): the city's
        // events, of one district (areaId), by saving (orderBy desc/asc), paged by page/pageSize.
        s.route("service:ExchangeSearchList", r -> {
            JsonArray found = filterEq(s.collection("uinz_tfh"), "city", r.get("cityId", "nj"));
            if (!r.get("areaId", "").isEmpty()) {
                found = filterEq(found, "areaId", r.get("areaId", ""));
            }
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            found.forEach(e -> list.add(e.getAsJsonObject()));
            String order = r.get("orderBy", "");
            if (!order.isEmpty()) {
                java.util.Comparator<JsonObject> bySaving = java.util.Comparator.comparingLong(t -> t.get("saveAmount").getAsLong());
                list.sort("desc".equals(order) ? bySaving.reversed() : bySaving);
            }
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return ok(resultData(Routes.page(all, r.getInt("page", 1), r.getInt("pageSize", 20)), all.size()), all.size());
        });
        // BaseUrlService.getEventList(1) (List<Event>): the city's events of one type, the newest
        // first, ten a page.
        s.route("user.getEventList", r -> {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            filterEq(filterEq(s.collection("uinz_events"), "city", r.get("city", "nj")), "e_type", r.get("type", ""))
                    .forEach(e -> list.add(e.getAsJsonObject()));
            list.sort(java.util.Comparator.comparingLong((JsonObject e) -> -e.get("e_addtime").getAsLong()));
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return Routes.page(all, r.getInt("page", 1), r.getInt("pagesize", 10));
        });
        // SecondSellSchoolUrlService.getSchoolDetailInfo (name=HouseSchool, BaseRoot<SecondSellHouseSchool>):
        // one school with its catchment blocks, else the error form.
        s.route("getSchoolDetail", r -> {
            JsonArray found = filterEq(s.collection("uinz_schools"), "id", r.get("id", ""));
            if (found.size() == 0) {
                return ApiServer.error("no school " + r.get("id", ""));
            }
            JsonObject school = found.get(0).getAsJsonObject().deepCopy();
            JsonArray blocks = school.remove("block_list").getAsJsonArray();
            school.add("blocks", resultData(blocks));
            school.getAsJsonObject("blocks").addProperty("count", String.valueOf(blocks.size()));
            return ok(school, 1);
        });
        // BaseUrlService.queryPersonType (BaseRoot<PersonInfoData>): the personal-share record of
        // the phone (user_phone), else the error form.
        s.route("user.indshareuserApi/find", r -> {
            JsonArray found = filterEq(s.collection("uinz_share_users"), "phone", r.get("user_phone", ""));
            return found.size() == 0 ? ApiServer.error("未开通个人分享") : ok(found.get(0), 1);
        });
        // MessageBoxUrlService.getMessages (BaseRoot<MessageBox>): the messages newer than
        // recentMsgId of the city (cityId) and, of those kept for one phone, the caller's,
        // grouped by showType.
        s.route("service:MessageBox", r -> {
            long recent = Long.parseLong(r.get("recentMsgId", "-1"));
            String phone = r.get("phone", "");
            java.util.Map<Integer, JsonArray> byType = new java.util.TreeMap<>();
            for (JsonElement e : filterEq(s.collection("uinz_messages"), "city", r.get("cityId", r.get("city", "nj")))) {
                JsonObject m = e.getAsJsonObject();
                if (Long.parseLong(m.get("messageId").getAsString()) > recent
                        && (!m.has("phone") || m.get("phone").getAsString().equals(phone))) {
                    JsonObject item = m.deepCopy();
                    JsonObject time = new JsonObject();
                    time.addProperty("time", m.get("time").getAsLong());
                    item.add("time", time);
                    byType.computeIfAbsent(m.get("showType").getAsInt(), t -> new JsonArray()).add(item);
                }
            }
            JsonArray entity = new JsonArray();
            for (java.util.Map.Entry<Integer, JsonArray> t : byType.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("showType", t.getKey());
                type.addProperty("sortNum", entity.size());
                type.add("data", t.getValue());
                entity.add(type);
            }
            JsonObject box = new JsonObject();
            box.add("entity", entity);
            return ok(box, entity.size());
        });
    }

    /** ResultData: the list and its total. */
    private static JsonObject resultData(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(total));
        return data;
    }

    private static JsonObject resultData(JsonArray list) {
        return resultData(list, list.size());
    }
}
