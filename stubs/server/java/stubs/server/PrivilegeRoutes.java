package stubs.server;

import static stubs.server.ApiServer.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the new houses' privilege events, the bargain house
 * ("tjf") and cube house ("tlf") screens (BaseUrlService.getEventDetail, "user.getEventDetail").
 * Data: stubs/server/data/privilege-events.json; field names are those of newhouse.model.Event,
 * the reply is the event itself (no envelope), with its house (e_house_id) from houses.json.
 */
final class PrivilegeRoutes {
    private PrivilegeRoutes() {
    }

    static void register(ApiServer s) {
        // One event by id and type, with its house as e_house; the error form when none matches.
        s.route("user.getEventDetail", r -> {
            String id = r.get("id", "");
            String type = r.get("type", "");
            for (JsonElement e : s.collection("privilege_events")) {
                JsonObject event = e.getAsJsonObject();
                if (id.equals(event.get("e_id").getAsString()) && (type.isEmpty() || type.equals(event.get("e_type").getAsString()))) {
                    JsonObject out = event.deepCopy();
                    out.add("e_house", house(s, event.get("e_house_id").getAsString()));
                    // the event's rooms (e_room_ids) as the house's floor plans
                    if (event.has("e_room_ids")) {
                        com.google.gson.JsonArray rooms = new com.google.gson.JsonArray();
                        for (JsonElement room : out.getAsJsonObject("e_house").getAsJsonArray("h_rooms")) {
                            if (event.getAsJsonArray("e_room_ids").contains(room.getAsJsonObject().get("p_id"))) {
                                rooms.add(room);
                            }
                        }
                        out.add("e_rooms", rooms);
                    }
                    return out;
                }
            }
            return error("no event " + id);
        });
    }

    /** The house (HomeRoutes.house) of an event, shop or direct sale; an empty object when the data has none. */
    static JsonObject house(ApiServer s, String id) {
        JsonObject h = HomeRoutes.house(s, id);
        return h != null ? h : new JsonObject();
    }
}
