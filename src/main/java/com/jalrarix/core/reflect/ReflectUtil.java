/*
 * Converts a Gson JSON tree into an instance of the given class with one shared Gson, matching
 * JSON member names to field names.
 */
package com.jalrarix.core.reflect;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Copies JSON into objects of a class, field by field name.
 */
public class ReflectUtil {
    private static final Gson GSON = new Gson();

    public static <T> T copy(Class<T> cls, JsonElement json) throws ReflectException {
        // A missing or JSON-null element yields null instead of an exception.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ReflectException("cannot copy json into " + cls.getName(), e);
        }
    }
}
