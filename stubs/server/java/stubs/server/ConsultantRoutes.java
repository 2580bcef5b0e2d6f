package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.Routes.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the new houses' sales consultants
 * (BaseUrlService.getConsulantList, "newhouse.getConsultantsList"). Data:
 * stubs/server/data/consultants.json; field names are those of newhouse.model.Consultant.
 */
final class ConsultantRoutes {
    private ConsultantRoutes() {
    }

    static void register(ApiServer s) {
        // The city's consultants whose name, district or house holds the keyword, paged by page/pagesize.
        s.route("newhouse.getConsultantsList", r -> {
            String city = r.get("city", "nj");
            String keyword = r.get("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.collection("newhouse_consultants")) {
                JsonObject c = e.getAsJsonObject();
                String text = c.get("u_truename").getAsString() + c.get("u_zone_str").getAsString() + c.get("u_house").getAsString();
                if (city.equals(c.get("u_city").getAsString()) && text.contains(keyword)) {
                    found.add(c);
                }
            }
            return ok(page(found, r.getInt("page", 1), r.getInt("pagesize", 20)), found.size());
        });
        // ConsultantRelatedUrlService.getConsultantDetailInfoById ("consultant/getInfoById"): one
        // consultant by consultant_id, in taofang.net.model.ConsultantBean's names, with the house
        // of the city that bears the consultant's house name.
        s.route("/getInfoById", r -> {
            String id = r.get("consultant_id", "");
            for (JsonElement e : s.collection("newhouse_consultants")) {
                JsonObject c = e.getAsJsonObject();
                if (id.equals(c.get("u_id").getAsString())) {
                    return ok(consultantBean(s, c), 1);
                }
            }
            return error("no consultant " + id);
        });
    }

    private static JsonObject consultantBean(ApiServer s, JsonObject c) {
        JsonObject b = new JsonObject();
        b.add("id", c.get("u_id"));
        b.add("userName", c.get("u_truename"));
        b.add("city", c.get("u_city"));
        b.add("mobilePhone", c.get("u_telephone"));
        b.add("phone", c.get("u_telephone"));
        b.add("newHouseName", c.get("u_house"));
        for (JsonElement e : s.collection("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("h_name").getAsString().equals(c.get("u_house").getAsString())
                    && h.get("city").getAsString().equals(c.get("u_city").getAsString())) {
                b.add("newHouseId", h.get("h_id"));
                b.add("newHouseChannel", h.get("h_channel"));
                b.add("newHouseAddress", h.get("h_project_address"));
            }
        }
        return b;
    }
}
