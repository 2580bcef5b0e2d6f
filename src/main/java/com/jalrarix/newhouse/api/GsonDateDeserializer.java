/*
 * Converts numeric JSON timestamps into Date values for the shared Gson built in SoapService; its
 * SimpleDateFormat is also reused by GsonDateSerializer to write dates.
 */
package com.jalrarix.newhouse.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间反序列化
 *
 */
public class GsonDateDeserializer implements JsonDeserializer<java.util.Date> {
    static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private static final String TAG = "GsonDateDeserializer";

    private static final boolean DEBUG = false;
    private static final SimpleDateFormat sdf_time = new SimpleDateFormat("hhmmss");
    private static final SimpleDateFormat sdf_date = new SimpleDateFormat("yyyyMMdd");

    // 以20xx年开头的yyyyMMdd日期格式
    public static final String DATE = "^((20[0-9]{2}))((0[1-9])|(1[0,1,2]))(([0,1,2][0-9])|(3[0,1]))";


    @Override
    public Date deserialize(JsonElement json, Type type,
                            JsonDeserializationContext context) throws JsonParseException {
        // The value is read as text and parsed as a long, so non-numeric text throws
        // NumberFormatException. The divisor is a double, so the product cannot overflow int, and
        // the cutoff is 31,536,000,000. For example, 1600000000 gives about 0.05 and is treated as
        // seconds, becoming 1600000000000 ms. By contrast, 1600000000000 gives about 50.7 and is
        // kept as milliseconds. Negative values also fall below 1 and are multiplied.
        long time = Long.parseLong(json.getAsJsonPrimitive().getAsString());
        // 小于一年的毫秒数时按秒处理
        if ((time / (365 * 24 * 60 * 60 * 1000.0)) < 1) {
            return new java.util.Date(time * 1000);
        } else {
            return new java.util.Date(time);
        }
    }
}
