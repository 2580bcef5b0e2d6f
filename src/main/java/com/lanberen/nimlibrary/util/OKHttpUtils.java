package com.lanberen.nimlibrary.util;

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
    private static final OKHttpUtils INSTANCE = new OKHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(toApiServer(chain.request())))
            .build();

    public static OKHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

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

    private static Request.Builder headers(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * The setting "newhouse.api.server" (host:port, as for the app's other API hosts in
     * UrlInterceptor) points the IM API hosts at that server, spoken to in plain http.
     */
    private static Request toApiServer(Request request) {
        String server = System.getProperty("newhouse.api.server");
        int colon = server == null ? -1 : server.lastIndexOf(':');
        if (colon <= 0) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder().scheme("http")
                .host(server.substring(0, colon)).port(Integer.parseInt(server.substring(colon + 1))).build()).build();
    }

    private static Response execute(OkHttpClient client, Request request) {
        try {
            return (client == null ? INSTANCE.okHttpClient : client).newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
