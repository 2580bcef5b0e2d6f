/*
 * Watches responses for the CAS sign-in page whenever URLFactory.getCasConfig() returns 1. A 200
 * response whose final URL contains the login path clears local user info, opens the login screen
 * once, and is replaced by a synthetic 520 response. For 302 responses, it remembers POST requests
 * that were redirected to the login page, keyed by URL. When a later redirect's Location points
 * back to a remembered URL, it replays the stored POST and returns that result instead of the
 * redirect.
 */
package com.jalrarix.newhouse.api;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.common.util.AppUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.url.URLFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;
import okio.Source;

public class LoginInterceptor implements Interceptor {

    private static final String TAG = "LoginInterceptor";
    /**
     * Path fragment that marks a response as having reached the CAS login page; it is fixed in the
     * constructor.
     */
    private final String casNeedLoginURI;

    private Logger logger = Logger.getLogger(TAG);
    /**
     * Static, so all interceptor instances share it. tryLock lets only one thread launch the login
     * screen at a time, and threads that fail to get it skip the launch instead of waiting.
     */
    private static final ReentrantLock lockLogin = new ReentrantLock();

    private String casUrl;
    private Context context;
    /**
     * Created lazily and holds one entry per URL string, so a later redirected POST to the same
     * URL replaces the earlier one; an entry is removed when it is replayed.
     */
    private Map<String,Request> originalPostRequestCache;

    public LoginInterceptor(String casUrl, Context context) {
        this.casUrl = casUrl;
        this.context = context;
        casNeedLoginURI = "secure.listings.example/cas/login";
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        // The request is always sent first; the checks below act only on its response.
        Response response = chain.proceed(chain.request());

        // The URL checked belongs to response.request(), the request that produced this response,
        // so a chain that followed redirects onto the login page is caught here.
        if (1 == URLFactory.getCasConfig() && response.code() == 200 && response.request().url().toString().contains(casNeedLoginURI)) {

            if (lockLogin.tryLock()) {
                try {
                    // Skipped when the login screen is already in front, so repeated failures do
                    // not stack login screens.
                    if (!AppUtils.isActivityForeground(context, UserLoginActivity.class)) {
                        UserProfile.clearLocalUserInfoWithOutCookie();
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                        // non-Activity context such as this one, and SINGLE_TOP reuses an instance
                        // already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                } finally {
                    lockLogin.unlock();
                }
            }

            // 返回自定义的520响应，响应体为"\r\n"
            Source source = Okio.source(new ByteArrayInputStream("\r\n".getBytes()));
            // The content type comes from the original body when there is one, and -1 marks the
            // length as unknown. The caller reads this two-byte body instead of the login page.
            ResponseBody body = ResponseBody.create(response.body() == null ? null : response.body().contentType(), -1L, Okio.buffer(source));
            response = response.newBuilder().code(520).body(body).build();

        } else if (1 == URLFactory.getCasConfig() && response.code() == 302) {
            String location = response.header("Location");
            // POST请求被重定向到CAS登录时缓存原始请求；
            // 重定向回该URL时重新执行原始请求，并返回其结果
            if (response.request().method().equals("POST") && location.contains(casNeedLoginURI)) {
                if(originalPostRequestCache == null){
                    originalPostRequestCache = new HashMap<>();
                }
                // The key is the POST's own URL, which the branch below matches against a later
                // Location header.
                originalPostRequestCache.put(response.request().url().toString(),response.request());
            } else if(originalPostRequestCache != null && originalPostRequestCache.containsKey(location)) {
                // Removing the entry means each stored POST is replayed at most once.
                Request request = originalPostRequestCache.remove(location);
                OkHttpClient okHttpClient = OkHttpClientFactory.getClient();
                // The replay runs as a new call on the shared OkHttpClientFactory client, outside
                // this chain, with a copy of the stored request.
                Response execute = okHttpClient.newCall(request.newBuilder().build()).execute();
                // The replay's code, message, headers and body replace the redirect's, while the
                // response keeps the redirect's request.
                response = response.newBuilder().code(execute.code()).message(execute.message())
                        .headers(execute.headers()).body(execute.body()).build();
            }
        }
        return response;
    }
}
