package com.jalrarix.sdk.net.okhttp.interceptor;

import com.jalrarix.taofang.net.url.URLFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlInterceptor implements Interceptor {

    private static final String TAG = "UrlInterceptor";

    public static HashMap<String, String> urlReplce; // 需要替换的 host 映射

    public static ThreadLocal<HttpUrl> threadLocal = new ThreadLocal<>(); // 用于存放最终的url


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String originalUrl = request.url().toString();
        String firstUrl = URLFactory.produceUrl("Release").getSecondSellUrl();
        // Only URLs on the release second-sell host get "php/" turned into "php". replaceAll
        // treats the pattern as a regex and changes every occurrence.
        if (originalUrl.contains(firstUrl)) {
            originalUrl = originalUrl.replaceAll("php/", "php");
        }

        if (null != urlReplce && urlReplce.size() > 0) {
            Request.Builder newBuilder = request.newBuilder();
            String url = request.url().host();
            Set<String> strings = urlReplce.keySet();
            // The first key that matches the host wins. HashMap iteration order is not fixed, so
            // overlapping keys give no set winner.
            for (String string : strings) {
                if (url.contains(string)) {
                    String newUrl = url.replace(string, urlReplce.get(string));
                    request = newBuilder
                            .url(request.url().newBuilder().host(newUrl).build())
                            .build();
                    // This early return skips the "php/" rewrite and does not record the URL in
                    // threadLocal.
                    return chain.proceed(request);
                }
            }
        }

        Response response = chain.proceed(request.newBuilder().url(originalUrl).build());
        // Stores the URL of the request that was finally sent, after later interceptors, for the
        // current thread only.
        threadLocal.set(response.request().url());
        return response;
    }
}
