/*
 * A named analytics event that also carries string key/value pairs; toJSONObject writes them as
 * top-level fields on the base event's JSON, in insertion order.
 */
package com.jalrarix.analytics.pojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event of a given kind ("click", "share", ...) with its own named values.
 */
public class CustomEvent extends Event {
    private final Map<String, String> properties = new LinkedHashMap<>();

    public CustomEvent(String name) {
        super(name);
        // Stamps the creation time, in epoch milliseconds, into the inherited field.
        mTime = System.currentTimeMillis();
    }

    public void put(String key, String value) {
        properties.put(key, value);
    }

    public String get(String key) {
        return properties.get(key);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        try {
            for (Map.Entry<String, String> e : properties.entrySet()) {
                // A key equal to one of the base fields overwrites that field in the output.
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
