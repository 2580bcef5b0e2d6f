/*
 * Makes blocking HTTP calls through one shared OkHttpClient with 15-second connect and read
 * timeouts and a UrlInterceptor. syncPost and syncGet build a request, add the given headers and
 * pass it to execute, which uses the given client or the shared one when that is null.
 * Call.execute blocks the calling thread, an IOException becomes a null result, and the caller
 * must close any Response it gets.
 */
package com.lanberen.nimlibrary.util;

import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls to the IM API (run them off the main thread): a form POST or a GET with
 * headers. A call that fails on the network gives null.
 */
public class OKHttpUtils {
    /**
     * Built eagerly when the class loads, so every getInstance call returns the same client.
     */
    private static final OKHttpUtils INSTANCE = new OKHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new UrlInterceptor())
            .build();

    public static OKHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each parameter becomes a form field: a null value is sent as "", and others go through
     * String.valueOf, so 3 becomes "3".
     */
    public static Response syncPost(OkHttpClient client, String url, Map<String, ?> params, Map<String, String> headers) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return execute(client, headers(new Request.Builder().url(url), headers).post(body.build()).build());
    }

    public static Response syncGet(OkHttpClient client, String url, Map<String, String> headers) {
        return execute(client, headers(new Request.Builder().url(url), headers).get().build());
    }

    /**
     * addHeader keeps earlier values, so a name given twice is sent twice.
     */
    private static Request.Builder headers(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static Response execute(OkHttpClient client, Request request) {
        try {
            // A null client falls back to the shared one; the returned Response is open and must
            // be closed by the caller.
            return (client == null ? INSTANCE.okHttpClient : client).newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Any network failure, including a timeout, gives null, so callers must check for it
            // before reading the response.
            return null;
        }
    }
}
