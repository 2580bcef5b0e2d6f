/*
 * Adds an access-token header to requests whose URL contains the gateway host marker and skips the
 * token endpoint itself, so that endpoint goes out without the header. intercept sends matching
 * requests to getResponse. getResponse fetches a token through getNewAccessToken when none is
 * held, sends the request, and checks the body with isAccessTokenExpired. If the body reports code
 * -996, it fetches a new token and sends the request once more. The token sits in a static field
 * that every instance shares, and bodyEncoded and isPlaintext decide whether a body is safe to
 * parse as text.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import android.text.TextUtils;

import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.sdk.net.okhttp.util.UtilsForAccessToken;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenInterceptor implements Interceptor {

    /**
     * An empty string means no token is held. A failed fetch also stores an empty string, so the
     * next matching request tries to fetch again.
     */
    public static String mAccessToken = "";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().url().toString();
        // Requests to any other URL pass through with no token handling.
        if (url.contains("api-gateway.example") && !url.contains("58bf98c1dcb63")) {  //58bf98c1dcb63接口是获取access_token的接口
            return getResponse(chain);
        }
        return chain.proceed(request);
    }

    /**
     * Synchronized on this instance, so threads sharing one interceptor run the whole fetch, send
     * and refresh sequence one at a time.
     */
    private synchronized Response getResponse(Chain chain) throws IOException {
        if (TextUtils.isEmpty(mAccessToken)) {//第一次调用接口前需要先获取token
            mAccessToken = getNewAccessToken();
        }
        Request originalRequest = chain.request();
        // header() replaces any access-token header the caller already set rather than adding a
        // second one.
        Request.Builder builder = originalRequest.newBuilder().header("access-token", mAccessToken);
        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);
        // There is only one refresh. If the second response also reports -996, it is returned as
        // it is.
        if (isAccessTokenExpired(response)) {//判断该接口是否返回-996,如果是重新获取accessToken,并再次调用那个接口
            mAccessToken = getNewAccessToken();
            // Built again from the chain's original request, so the retry differs from the first
            // attempt only in the token value.
            Request jwtRequest = chain.request().newBuilder().header("access-token", mAccessToken).build();
            response = chain.proceed(jwtRequest);
        }
        return response;
    }


    /**
     * 获取newAccessToken
     */
    private String getNewAccessToken() throws IOException {
        // Seconds since the epoch. The same value goes into the hashed string and into the
        // timestamp argument, so the two agree.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // The MD5 of this query-style string is sent as the signature. The device id, random
        // string and timestamp inside it are also passed as separate arguments below.
        String string = "app_id=YOUR_APP_ID"
                + "&app_secret=YOUR_APP_SECRET"
                + "&device_id=" + UtilsForAccessToken.getUniquePsuedoID()
                + "&rand_str=abcdefghijklmn"
                + "&timestamp=" + timestamp;

        // execute() is a blocking Retrofit call, made on the thread that is already running this
        // intercepted request.
        retrofit2.Response<BaseRoot<TokenResponse>> response = RetrofitSingleton.create(AznUrlService.class).getAccessToken(
                App.AznConstant.CITY,
                "v1.0",
                String.valueOf(timestamp),
                "YOUR_APP_ID",
                "abcdefghijklmn",
                UtilsForAccessToken.getMD5(string),
                UtilsForAccessToken.getUniquePsuedoID()
        ).execute();
        // Any non-success result gives "", so the request goes out with an empty access-token
        // header.
        if (ApiUtils.isSuccess(response.body())) {
            return response.body().getData().getAccess_token();
        } else
            return "";
    }

    /**
     * 判断token是否过期，如果是返回-996，需要重新获取token,并重新请求原接口
     *
     * @param response
     * @return
     * @throws IOException
     */
    private boolean isAccessTokenExpired(Response response) throws IOException {
        // The body is read through its buffered source, and only a clone of the buffer is decoded,
        // so the caller can still read the full body afterwards.
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A body with any Content-Encoding other than identity, such as gzip, is not inspected and
        // counts as not expired.
        if (!bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes makes the source pull the entire body into its
            // buffer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    // A charset the platform cannot decode ends the check with "not expired".
                    return false;
                }
            }

            if (!isPlaintext(buffer)) {
                return false;
            }

            // Only a declared length of 0 skips parsing. An unknown length of -1 is still parsed.
            if (contentLength != 0) {
                String resp = buffer.clone().readString(charset);
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // optInt gives 0 when "code" is missing or not numeric, so such bodies are not
                    // treated as expired.
                    int code = jsonObject.optInt("code");
                    if (code == -996) {//code=-996,token已过期
                        return true;
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is logged and falls through to false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header, or "identity" in any letter case, counts as an unencoded body.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {

        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are sampled, and at most 16 code points are decoded from
            // them. For example, a body starting with a NUL byte returns false, while tabs and
            // newlines pass because they are whitespace.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

}
