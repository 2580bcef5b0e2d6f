/*
 * Attaches a cached token to requests whose "Respose_token_verify" header names one.
 * "esf_token_sign" adds an esf-auth-token header and "im_token_sign" adds an access-token header.
 * Both tokens live in static fields shared by every instance. When the needed token is empty,
 * getResponse fetches it synchronously through Retrofit before sending. After the call, a
 * plain-text JSON body is inspected: auth-failure codes clear the token and trigger one refetch
 * and resend. A failed fetch falls back to sending the request without the token.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.VerifyBooking;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.YunXinImUrlService;

import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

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

import retrofit2.Call;

/**
 * 为请求附加 esf token 或 im token, token 缺失或失效时重新获取
 */
public class TokenInterceptor implements Interceptor {
    public final static String TOKEN = "Respose_token_verify";
    /**
     * When this header is "1" and no userId is logged in, the esf token fetch is skipped.
     */
    public static final String TOKEN_FORCE_GET = "toke_force_get";
    public static final String TOKEN_VALUE = "esf_token_sign";
    public static final String TOKEN_VALUE_IM = "im_token_sign";
    public static final String TOKEN_NOT_FORCE = "1";

    /**
     * Static, so every instance and thread reads and writes the same values. They are set by
     * successful fetches and emptied on the failure codes below.
     */
    public static String token;
    public static String imToken;
    public String type = "";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String stringExtra = request.header(TOKEN);  //token需要的数据
        if (!TextUtils.isEmpty(stringExtra)) {
            if (TOKEN_VALUE.equals(stringExtra) || TOKEN_VALUE_IM.equals(stringExtra)) {
                type = stringExtra;
                // No cached token yet, so fetch one before sending anything.
                if ((TOKEN_VALUE.equals(stringExtra) && TextUtils.isEmpty(token)) || (TOKEN_VALUE_IM.equals(stringExtra) && TextUtils.isEmpty(imToken))) {
                        return getResponse(chain, request);
                }
            } else {
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }

        // Requests with any other header value have already returned, so one of these branches
        // always assigns newRequest.
        Request newRequest = null;
        if (TOKEN_VALUE.equals(stringExtra)) {
            newRequest = request.newBuilder()
                    .header("esf-auth-token", token)
                    .build();
        } else if (TOKEN_VALUE_IM.equals(stringExtra)) {
            newRequest = request.newBuilder()
                    .header("access-token", imToken)
                    .build();
        }
        Response response = chain.proceed(newRequest);
        ResponseBody responseBody = response.body();
        // An unknown length is -1 and still gets inspected; only a length of exactly 0 skips the
        // JSON check.
        long contentLength = responseBody.contentLength();
        if (!bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // The whole body is loaded into the source's buffer. Reading a clone below leaves the
            // body intact for the caller.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    // If the charset cannot be decoded, the response is returned without checking
                    // for token errors.
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                String body = buffer.clone().readString(charset);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = 0;// 服务器返回的result
                    if (jsonObject.has("result")) {
                        // "result" takes priority over "code". If neither is present, or the value
                        // is not numeric, result stays 0 and no retry happens.
                        result = jsonObject.optInt("result");
                    } else if (jsonObject.has("code")) { //即时通讯im返回的字段是code
                        result = jsonObject.optInt("code");
                    }
                    // The retry calls getResponse with the original request, so only one refetch
                    // happens per intercept and the retried response is not inspected.
                    if (result == -200 || result == -201 || result == -300 || result == -996) {
                        // The token header of this request chooses which token is
                        // cleared.
                        if (TOKEN_VALUE.equals(stringExtra)) {
                            token = "";
                        } else {
                            imToken = "";
                        }
                        return getResponse(chain, request);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    @Nullable
    private Response getResponse(Chain chain, Request request) throws IOException {
        try { // 先请求token 数据

            if (TOKEN_VALUE.equals(request.header(TOKEN))) {
                // The cast assumes userId is stored as a String; any other type raises an
                // exception, which falls through to the catch.
                String loginStatus = (String) ProviderPool.getParamMap().get("userId");
                // With no login and toke_force_get "1", the request goes out without a token.
                // Otherwise a fetch is made even with an empty or null user_id.
                if (TextUtils.isEmpty(loginStatus) && TOKEN_NOT_FORCE.equals(request.header(TOKEN_FORCE_GET))) {
                    return chain.proceed(request);
                }

                HashMap<String, String> objectHashMap = new HashMap<>();
                objectHashMap.put("user_id", loginStatus);
                objectHashMap.put("is_tf_user", "1");
                objectHashMap.put("client_type", "TF");

                Call<BaseRoot<VerifyBooking>> token1 = RetrofitSingleton.create(BaseUrlService.class).getToken(objectHashMap);
                BaseRoot<VerifyBooking> body = token1.execute().body();
                if (body != null && body.getResult() == 1) {
                    token = body.getData().getEsf_auth_token();
                    Request newRequest = request.newBuilder()
                            .header("esf-auth-token", token)
                            .build();
                    return chain.proceed(newRequest);
                } else {
                    return chain.proceed(request);
                }
            } else {
                String uniquePsuedoID = getUniquePsuedoID();
                String timestamp = getTimestamp();
                String randomString = getRandomString(16);
                // The fields are in fixed alphabetical order. The MD5 of this string is sent as
                // the signature alongside the same timestamp, random string and device id.
                String format = String.format("app_id=%s&app_secret=%s&device_id=%s&rand_str=%s&timestamp=%s",
                        "YOUR_APP_ID", "YOUR_APP_SECRET",
                        uniquePsuedoID, randomString, timestamp);
                Call<BaseRoot<TokenResponse>> accessToken = RetrofitSingleton.create(YunXinImUrlService.class).getAccessToken1("v3.0", timestamp, "YOUR_APP_ID",
                        randomString, getMD5(format), uniquePsuedoID);
                BaseRoot<TokenResponse> body = accessToken.execute().body();
                if (body != null && body.getResult() == 1) {
                    imToken = body.getData().getAccess_token();
                    Request newRequest = request.newBuilder()
                            .header("access-token", imToken)
                            .build();
                    return chain.proceed(newRequest);
                } else {
                    return chain.proceed(request);
                }
            }

        } catch (Exception e) {
            // Any failure, whether network, parsing or a null body, degrades to the untokened
            // request.
            return chain.proceed(request);
        }
    }


    /**
     * An absent header or "identity" counts as unencoded. For example, "gzip" makes the caller
     * skip inspection.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Copies at most 64 bytes and checks up to 16 code points. Any control character other than
     * whitespace marks the body as binary. The original buffer is not consumed.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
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

    /**
     * 获取一个length长度的字符串, 用于随机数
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks one of the letters or digits, so a length of 16 yields 16
            // alphanumeric characters.
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 获取当前时间戳, 精确到秒
     */
    public static String getTimestamp() {
        // Seconds, not milliseconds, unlike the signTime in SignatureInterceptor.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //获取唯一的标识
    public static String getUniquePsuedoID() {
        // "35" followed by 13 single digits, each a field length mod 10, for 15 characters in
        // total.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位

        String serial = null;
        try {
            // On success the method returns here. If the field lookup or toString throws, "serial"
            // is hashed instead. Both UUID halves are int hash codes sign-extended to long.
            serial = Build.class.getField("SERIAL").get(null).toString();

            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial"; // 随便一个初始化
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }


    /**
     * md5签名算法
     */
    public static String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes());
            // The signum of 1 keeps the value positive. toString(16) does not pad, so a digest
            // starting with zero bits yields fewer than 32 hex characters.
            BigInteger bigInteger = new BigInteger(1, md5.digest());
            return bigInteger.toString(16);
        } catch (Exception e) {
            // Any failure yields an empty signature rather than an exception.
            return "";
        }
    }

}
