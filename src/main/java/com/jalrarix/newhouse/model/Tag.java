package com.jalrarix.newhouse.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A forum tag from the forum JSON: either a plain name or an object with "id" and "name".
 */
public class Tag implements Serializable {
    private String id;
    private String name;

    public Tag(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonPrimitive()) {
            this.name = e.getAsString();
        } else if (e.isJsonObject()) {
            JsonObject json = e.getAsJsonObject();
            if (json.has("id") && !json.get("id").isJsonNull()) {
                this.id = json.get("id").getAsString();
            }
            if (json.has("name") && !json.get("name").isJsonNull()) {
                this.name = json.get("name").getAsString();
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
