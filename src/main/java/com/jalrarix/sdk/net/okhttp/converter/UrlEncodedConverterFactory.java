package com.jalrarix.sdk.net.okhttp.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends an object given as a request body as a form (application/x-www-form-urlencoded): each
 * field that has a value becomes one form field, objects and lists as their JSON text. Bodies that
 * are already request bodies are left to the others.
 */
public class UrlEncodedConverterFactory extends Converter.Factory {
    private final Gson gson;

    private UrlEncodedConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static UrlEncodedConverterFactory create() {
        return new UrlEncodedConverterFactory(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> raw = getRawType(type);
        if (RequestBody.class.isAssignableFrom(raw)) {
            return null;
        }
        return value -> {
            FormBody.Builder form = new FormBody.Builder();
            JsonElement tree = gson.toJsonTree(value);
            if (tree != null && tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) {
                        continue;
                    }
                    form.add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            return form.build();
        };
    }
}
