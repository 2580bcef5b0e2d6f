/*
 * Thin helpers over Gson: lenient parsing of a string into a tree, turning an element back into
 * plain text, and serializing lists or single objects. Each call builds a fresh parser or Gson
 * instance, so no state is shared.
 */
package com.jalrarix.common.util;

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
    public static JsonArray getJsonArray(String token) {
        // getAsJsonArray throws IllegalStateException when the parsed element is not an array;
        // getJsonObject does the same for non-objects.
        return getJsonElement(token).getAsJsonArray();
    }

    public static JsonObject getJsonObject(String token) {
        return getJsonElement(token).getAsJsonObject();
    }

    public static JsonElement getJsonElement(String token) {
        JsonReader reader = new JsonReader(new StringReader(token));
        // Lenient mode accepts input that strict JSON rejects, such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);
        return new JsonParser().parse(reader);
    }

    public static String toString(JsonElement element) {
        String content;
        try {
            content = element.getAsString();
        } catch (Exception e) {
            // For elements that getAsString rejects, such as objects, the JSON text is returned
            // with one quote character trimmed from each end if present.
            content = element.toString();
            if (!StringUtils.isEmpty(content)) {
                if (content.startsWith("\"")) {
                    content = content.substring(1);
                }

                if (content.endsWith("\"")) {
                    content = content.substring(0, content.length() - 1);
                }
            }
        }


        return content;
    }

    public static <T> JsonArray toJson(List<T> list) {
        return new JsonParser().parse(new Gson().toJson(list, new TypeToken<List<T>>() {
        }.getType())).getAsJsonArray();
    }

    public static <T> String toJsonString(List<T> list) {
        return new Gson().toJson(list, new TypeToken<List<T>>() {
        }.getType());
    }

    public static <T> String toJsonString(T t) {
        return new Gson().toJson(t, new TypeToken<T>() {
        }.getType());
    }

}
