/*
 * Holds a single lazily built OkHttpClient and the static settings it is built from. The setters
 * (enableCookie, setDefaultUserAgent, addNetworkInterceptor) change those settings and drop the
 * client, so the next getClient() builds a fresh one; clients already handed out keep their old
 * setup. The cookie jar is one shared instance, so cookies survive rebuilds, and it writes to
 * preferences only after enableCookie has loaded them. The cache and HttpDns need a context, so
 * they appear only once enableCookie or setDefaultUserAgent has supplied one.
 */
package com.jalrarix.sdk.net.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebSettings;

import com.jalrarix.sdk.net.okhttp.dns.HttpDns;
import com.jalrarix.sdk.net.okhttp.interceptor.AccessTokenInterceptor;
import com.jalrarix.sdk.net.okhttp.interceptor.RetryInterceptor;
import com.jalrarix.sdk.net.okhttp.interceptor.SignatureInterceptor;
import com.jalrarix.sdk.net.okhttp.interceptor.TokenInterceptor;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app: host replacement, request signing, tokens, retries, the HTTP
 * cache, cookies (kept in the preferences once {@link #enableCookie} was called), the user agent and
 * HttpDns when it is switched on.
 */
public class OkHttpClientFactory {
    private static final String COOKIE_PREFS = "okhttp_cookies";
    /**
     * 20 MiB for the on-disk response cache.
     */
    private static final long CACHE_SIZE = 20L * 1024 * 1024;

    /**
     * Null until the first getClient() and again after each rebuild(); read and written under the
     * class lock.
     */
    private static OkHttpClient client;
    private static Context appContext;
    private static String userAgent;
    private static final List<Interceptor> networkInterceptors = new ArrayList<>();
    private static final PersistentCookieJar cookieJar = new PersistentCookieJar();

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = build();
        }
        return client;
    }

    private static OkHttpClient build() {
        // Application interceptors run in the order added: URL rewriting first, then signing, the
        // two token steps and retries last, each seeing the request as the earlier ones left it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(new UrlInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new AccessTokenInterceptor())
                .addInterceptor(new RetryInterceptor());
        if (userAgent != null) {
            // Copied to a local so the lambda keeps the value this client was built with.
            final String ua = userAgent;
            // Network interceptors see the request after OkHttp has added its own default
            // User-Agent, so that header is replaced here.
            builder.addNetworkInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .removeHeader("User-Agent").header("User-Agent", ua).build()));
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        if (appContext != null) {
            builder.cache(new Cache(new File(appContext.getCacheDir(), "okhttp"), CACHE_SIZE));
            // The flag is read only here, so switching it takes effect with the next client built.
            if (HttpDns.apiHttpDns) {
                builder.dns(HttpDns.getInstance(appContext));
            }
        }
        return builder.build();
    }

    private static synchronized void rebuild() {
        // Only drops the reference; the next getClient() builds the new client.
        client = null;
    }

    /** Keeps the cookies in the app's preferences from now on. */
    public static synchronized void enableCookie(Context context) {
        // The application context is kept so the static field holds no activity; unlike
        // setDefaultUserAgent, this always replaces the stored context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cookieJar.load(appContext.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE));
        rebuild();
    }

    /** Sends the system WebView's user agent with every request. */
    public static synchronized void setDefaultUserAgent(Context context) {
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == null) {
            // Only fills in a missing context, so a context set earlier by enableCookie is kept.
            appContext = ctx;
        }
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(ctx);
        } catch (RuntimeException e) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null) {
            ua = "Android " + Build.VERSION.RELEASE;
        }
        userAgent = stripNonAscii(ua);
        rebuild();
    }

    private static String stripNonAscii(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            // OkHttp rejects header values with control or non-ASCII characters, so only 0x20 to
            // 0x7E are kept; a device name with Chinese letters loses those letters.
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static synchronized void addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
        rebuild();
    }

    public static void clearCookie() {
        // Null means no cookie is kept.
        cookieJar.clear(null);
    }

    /** Removes every cookie except those that the given URL's host is sent. */
    public static void clearCookieWithOut(String url) {
        // A URL that can't be parsed gives null, so every cookie is removed.
        HttpUrl keep = url == null ? null : HttpUrl.parse(url);
        cookieJar.clear(keep);
    }

    public static void clearCache() {
        // May build the client just to reach its cache; without a context the client has no cache
        // and nothing happens.
        Cache cache = getClient().cache();
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Cookies by name, domain and path, written through to the preferences when there are some. */
    static class PersistentCookieJar implements CookieJar {
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();
        private SharedPreferences prefs;

        private static String key(Cookie c) {
            // Name, domain and path together, so a new cookie with the same three replaces the old
            // one; name a, domain d and path / give "a@d/".
            return c.name() + "@" + c.domain() + c.path();
        }

        synchronized void load(SharedPreferences prefs) {
            this.prefs = prefs;
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                // Each entry is stored as the origin URL, a newline, then the Set-Cookie text;
                // entries without a newline are skipped.
                String[] parts = String.valueOf(e.getValue()).split("\n", 2);
                if (parts.length < 2) {
                    continue;
                }
                HttpUrl url = HttpUrl.parse(parts[0]);
                Cookie c = url == null ? null : Cookie.parse(url, parts[1]);
                // Expired cookies are left out of memory but stay in the preferences.
                if (c != null && c.expiresAt() > System.currentTimeMillis()) {
                    cookies.put(key(c), c);
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Before enableCookie there are no preferences, and cookies live only in memory.
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            for (Cookie c : list) {
                String k = key(c);
                cookies.put(k, c);
                if (editor != null) {
                    if (c.persistent()) {
                        String origin = (c.secure() ? "https://" : "http://") + c.domain() + c.path();
                        editor.putString(k, origin + "\n" + c.toString());
                    } else {
                        // A session cookie isn't stored, and an older persistent one under the
                        // same key is removed so that it can't come back after a restart.
                        editor.remove(k);
                    }
                }
            }
            if (editor != null) {
                editor.apply();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                // Expired cookies are dropped from memory on the first request after they run out;
                // their stored copies stay.
                if (c.expiresAt() < now) {
                    it.remove();
                } else if (c.matches(url)) {
                    out.add(c);
                }
            }
            return out;
        }

        synchronized void clear(HttpUrl keep) {
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Cookie> e = it.next();
                // Cookies that would be sent to the kept URL survive; all others are removed from
                // memory and from the preferences.
                if (keep != null && e.getValue().matches(keep)) {
                    continue;
                }
                it.remove();
                if (editor != null) {
                    editor.remove(e.getKey());
                }
            }
            if (editor != null) {
                editor.apply();
            }
        }
    }
}
