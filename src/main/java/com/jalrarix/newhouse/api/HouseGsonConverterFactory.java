/*
 * Builds Retrofit response converters that decode bodies with the supplied Gson. There is no
 * request-body override, so the default null is returned and Retrofit passes request conversion to
 * the next factory.
 */
package com.jalrarix.newhouse.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the API answers with the app's Gson ({@link GsonResponseBodyConverter}).
 */
public final class HouseGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private HouseGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static HouseGsonConverterFactory create(Gson gson) {
        // The null check here makes a missing Gson fail at setup rather than at the first
        // response.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new HouseGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson gives an adapter for any type, so this factory accepts every response type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
