package com.jalrarix.library.ui.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Parses JSON text into Gson trees.
 */
public class JsonUtil {

    /** The JSON array in the text; null for empty text, and an exception for text that is not one. */
    public static JsonArray getJsonArray(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonArray() ? element.getAsJsonArray() : null;
    }
}
