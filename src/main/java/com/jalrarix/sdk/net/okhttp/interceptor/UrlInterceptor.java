/*
 * Rewrites request URLs before they are sent. A host replacement map is built lazily from the
 * "newhouse.api.server" system property and kept in a static field shared by all instances. When a
 * request's host contains a map key, the host is swapped and the request sent at once. Otherwise,
 * URLs containing the release second-sell base have "php/" collapsed, and the response's final URL
 * is stored in a ThreadLocal for the calling thread.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import com.jalrarix.taofang.net.url.ServerURL;
import com.jalrarix.taofang.net.url.URLFactory;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlInterceptor implements Interceptor {

    private static final String TAG = "UrlInterceptor";

    /**
     * Stays null while the property is unset, so replaceFromSetting runs again on every intercept
     * until a server is configured.
     */
    public static HashMap<String, String> urlReplce; // 需要替换的 host 映射

    /**
     * Set only on the path without host replacement.
     */
    public static ThreadLocal<HttpUrl> threadLocal = new ThreadLocal<>(); // 用于存放最终的url

    /**
     * The setting "newhouse.api.server" (host:port) points the host of every base URL of the URL
     * sets, and of the full URLs that service methods name, at that server; without it, null.
     */
    private static HashMap<String, String> replaceFromSetting() {
        String server = System.getProperty("newhouse.api.server");
        HashMap<String, String> replace = null;
        if (server != null && !server.isEmpty()) {
            replace = new HashMap<>();
            for (String set : new String[]{"ProductionURL", "InternalTestURL", "CasAuthenticationURL"}) {
                try {
                    // Each URL set class is created through its no-arg constructor, and every
                    // public ServerURL method is invoked on it. Results that do not parse as URLs
                    // are skipped.
                    Constructor<?> make = Class.forName(ServerURL.class.getPackage().getName() + "." + set).getDeclaredConstructor();
                    make.setAccessible(true);
                    Object urls = make.newInstance();
                    for (Method method : ServerURL.class.getMethods()) {
                        HttpUrl url = HttpUrl.parse(String.valueOf(method.invoke(urls)));
                        if (url != null) {
                            replace.put(url.host(), server);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    // Any reflective failure stops the interceptor with an unchecked exception
                    // rather than sending the request unrewritten.
                    throw new IllegalStateException(e);
                }
            }
            // hosts that service methods and the chat's HTTP client name in full URLs instead of a
            // base URL of the sets
            for (String host : new String[]{"api.example", "api.listings.example", "passport.example",
                    "service.example", "user.portal.example", "im.example", "app.vendor.example"}) {
                replace.put(host, server);
            }
        }
        return replace;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        if (urlReplce == null) {
            urlReplce = replaceFromSetting();
        }
        Request request = chain.request();
        String originalUrl = request.url().toString();
        String firstUrl = URLFactory.produceUrl("Release").getSecondSellUrl();
        if (originalUrl.contains(firstUrl)) {
            // Removes every "php/" in the URL. For example, ".../php/list" becomes ".../phplist".
            // This only applies on the path without host replacement.
            originalUrl = originalUrl.replaceAll("php/", "php");
        }

        if (null != urlReplce && urlReplce.size() > 0) {
            Request.Builder newBuilder = request.newBuilder();
            String url = request.url().host();
            Set<String> strings = urlReplce.keySet();
            for (String string : strings) {
                // This is a substring match on the host, so a key "b.c" also matches "a.b.c". With
                // several matching keys, HashMap iteration order decides which one applies.
                if (url.contains(string)) {
                    String newUrl = url.replace(string, urlReplce.get(string));
                    HttpUrl.Builder urlBuilder = request.url().newBuilder();
                    String server = urlReplce.get(string);
                    int colon = server.lastIndexOf(':');
                    if (colon > 0) {
                        // "host:port": a server on this machine, spoken to in plain http, in place
                        // of the whole host
                        urlBuilder.scheme("http").host(server.substring(0, colon))
                                .port(Integer.parseInt(server.substring(colon + 1)));
                    } else {
                        urlBuilder.host(newUrl);
                    }
                    request = newBuilder
                            .url(urlBuilder.build())
                            .build();
                    // Returns before the php rewrite and the threadLocal update.
                    return chain.proceed(request);
                }
            }
        }

        Response response = chain.proceed(request.newBuilder().url(originalUrl).build());
        // Stores the URL of the request as seen on the response, which the caller's thread can
        // read after proceed.
        threadLocal.set(response.request().url());
        return response;
    }
}
