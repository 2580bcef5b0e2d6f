/*
 * Writes Date values as formatted text using the pattern shared from GsonDateDeserializer; both
 * are registered in SoapService's Gson.
 */
package com.jalrarix.newhouse.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 时间序列化
 *
 * @see GsonDateDeserializer
 */
public class GsonDateSerializer implements JsonSerializer<Date> {
    private static final String TAG = "GsonDateSerializer";
    private static final boolean DEBUG = false;

    @Override
    public JsonElement serialize(java.util.Date src, Type type,
                                 JsonSerializationContext ctx) {

        // A null date becomes an empty string, not JSON null.
        if (src != null) {
            String data = GsonDateDeserializer.sdf.format(src);
            return new JsonPrimitive(data);
        } else {
            return new JsonPrimitive("");
        }

    }
}
