/*
 * Holds a metro line's name and id, built empty, from a Gson JsonObject or by copying a Metro.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonObject;
import com.jalrarix.taofang.net.model.Metro;
import java.io.Serializable;

public class MetroBean implements Serializable {
    public MetroBean() {
    }

    /** A metro line from the config JSON; the keys it lacks stay null. */
    public MetroBean(JsonObject json) {
        // getAsString also turns numbers into text, so {"id": 3} gives the id "3".
        if (json.has("name") && !json.get("name").isJsonNull()) {
            this.name = json.get("name").getAsString();
        }
        if (json.has("id") && !json.get("id").isJsonNull()) {
            this.id = json.get("id").getAsString();
        }
    }

    /**
     * Copies name and id from the Metro; a null metro throws NullPointerException.
     */
    public MetroBean(Metro metro) {
        this.name = metro.getName();
        this.id = metro.getId();
    }

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public static class StationBean implements Serializable {
    }
}
