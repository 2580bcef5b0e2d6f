package stubs.server;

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
            for (JsonElement e : s.collection("consultants")) {
                JsonObject c = e.getAsJsonObject();
                String text = c.get("u_truename").getAsString() + c.get("u_zone_str").getAsString() + c.get("u_house").getAsString();
                if (city.equals(c.get("u_city").getAsString()) && text.contains(keyword)) {
                    found.add(c);
                }
            }
            return ok(page(found, r.getInt("page", 1), r.getInt("pagesize", 20)), found.size());
        });
    }
}
