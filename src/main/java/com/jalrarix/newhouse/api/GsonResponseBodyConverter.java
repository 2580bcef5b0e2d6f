/*
 * Turns a Retrofit response body into the target type with a Gson TypeAdapter. If content follows
 * the parsed value, it reports this to Bugly together with the request URL taken from
 * UrlInterceptor's thread-local, and it still returns the parsed result.
 */
package com.jalrarix.newhouse.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            // The URL only labels the report; it stays empty when nothing is stored for this
            // thread.
            String url = "";
            if (UrlInterceptor.threadLocal.get() != null) {
                url = UrlInterceptor.threadLocal.get().toString();
            }
            T result = adapter.read(jsonReader);
            // Trailing content does not fail the call; it is only logged and posted as a handled
            // exception.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                Log.e("", "JSON document was not fully consumed.");

                CrashReport.postCatchedException(new JsonIOException("JSON document was not fully consumed.", new Exception("url:" + url)));
            }
            return result;
        } finally {
            // Closing in finally releases the body even when reading throws.
            value.close();
        }
    }
}
