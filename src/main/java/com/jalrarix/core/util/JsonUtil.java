/*
 * Thin helpers over Gson that parse a string leniently into an element, object or array, flatten
 * an element to plain text, and serialize lists or single objects to JSON. getJsonObject and
 * getJsonArray throw IllegalStateException when the parsed root has the other shape.
 */
package com.jalrarix.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class JsonUtil {
	
    public static JsonArray getJsonArray(String str) {
        return getJsonElement(str).getAsJsonArray();
    }

    public static JsonObject getJsonObject(String str) {
        return getJsonElement(str).getAsJsonObject();
    }

    public static JsonElement getJsonElement(String str) {
        JsonReader reader = new JsonReader(new StringReader(str));
        // Lenient mode lets the parser accept non-standard input such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);
        return new JsonParser().parse(reader);
    }

    public static String toString(JsonElement je) {
        String result;
        try {
            // Primitives, and arrays holding exactly one element, yield their string value here;
            // objects, JsonNull and other arrays throw and fall through to their JSON text.
            result = je.getAsString();
        } catch (Exception e) {
            // Only one leading and one trailing quote are trimmed, so an object such as {"a":1}
            // comes back as written and JsonNull becomes the text null.
            result = je.toString();
            if (!org.apache.commons.lang.StringUtils.isEmpty(result)) {
                if (result.startsWith("\"")) {
                    result = result.substring(1);
                }
                if (result.endsWith("\"")) {
                    result = result.substring(0, result.length() - 1);
                }
            }
        }
        return result;
}

    public static <T> JsonArray toJson(List<T> list) {
        final Gson gson = new Gson();
        // The list is serialized to a string and parsed again to return it as a JsonArray.
        return new JsonParser().parse(gson.toJson(list, new TypeToken<List<T>>(){}.getType())).getAsJsonArray();
    }

    public static <T> String toJsonString(List<T> list) {
        final Gson gson = new Gson();
        return gson.toJson(list, new TypeToken<List<T>>(){}.getType());
    }

    public static <T> String toJsonString(T t) {
        final Gson gson = new Gson();
        return gson.toJson(t, new TypeToken<T>(){}.getType());
    }
}
