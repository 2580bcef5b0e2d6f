/*
 * Signs requests that carry a "Sign-Control" header by appending a "signTime" timestamp and a
 * "sign" value from HttpUrlUtils.encrypt to the request URL. The header is parsed into
 * ";"-separated key=value pairs. "sign-policy" picks the signing scheme, and "sign-filter" lists
 * query parameters to leave out of the signed string. A request with no header, no usable pairs or
 * no policy is passed on untouched.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import android.text.TextUtils;

import com.jalrarix.sdk.net.okhttp.util.HttpUrlUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 作用: 签名拦截器
 */
public class SignatureInterceptor implements Interceptor {

    /**
     * The only policy value the switch acts on; with any other value the request is still rebuilt,
     * but with its URL unchanged.
     */
    private final String MD5 = "MD5";

    /**
     * The header is not removed, because newBuilder copies it onto the signed request.
     */
    private final String SIGN_CONTROL_TAG = "Sign-Control";

    private final String SIGN_CONTROL_POLICY_TAG = "sign-policy";

    private final String SIGN_CONTROL_FILTER_TAG = "sign-filter";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String signUrl = request.url().toString();
        String signControl = request.header(SIGN_CONTROL_TAG);
        if (TextUtils.isEmpty(signControl)) {
            return chain.proceed(request);
        }

        // For example, "sign-policy=MD5;sign-filter=a&b" gives {sign-policy=MD5, sign-filter=a&b}.
        Map<String, String> signControlMap = getSignControlMap(signControl);
        if (signControlMap == null || signControlMap.size() <= 0) {
            return chain.proceed(request);
        }

        Set<String> keys = signControlMap.keySet();
        if (!keys.contains(SIGN_CONTROL_POLICY_TAG)) {
            return chain.proceed(request);
        }
        String signParam;
        // Without a "?", there are no query parameters to sign.
        int queryIndex = signUrl.indexOf("?");
        // This is the raw query as it appears in url().toString(), so it keeps any
        // percent-encoding.
        signParam = queryIndex >= 0 ? signUrl.substring(queryIndex + 1) : "";
        String signPolicy = signControlMap.get(SIGN_CONTROL_POLICY_TAG);
        if (keys.contains(SIGN_CONTROL_FILTER_TAG)) {
            String signFilter = signControlMap.get(SIGN_CONTROL_FILTER_TAG);
            // For example, the query "a=1&b=2&c=3" with filter "b" becomes "a=1&c=3".
            signParam = getSignParam(signParam, signFilter);
        }

        switch (signPolicy) {
            case MD5:
                StringBuffer param = new StringBuffer("");
                long timeStamp = System.currentTimeMillis();
                // The signed string is, for example, "a=1&c=3&signTime=<millis>". The same
                // millisecond value is placed in the URL so the receiver can rebuild this string.
                param.append(signParam).append("&signTime=").append(timeStamp);
                String sign = HttpUrlUtils.encrypt(param.toString());
                // If encrypt returns null or an empty string, the URL is left unsigned but is
                // still forwarded.
                if (!TextUtils.isEmpty(sign)) {
                    param.delete(0, param.length());
                    // The full URL gets "signTime" and "sign" appended, starting a query if it has no "?".
                    // The signature covers only the filtered parameters.
                    signUrl = param.append(signUrl).append(signUrl.contains("?") ? "&" : "?").append("signTime=").append(timeStamp).append("&sign=").append(sign).toString();
                }
                break;
            default:
                break;
        }
        Request signedRequest = request.newBuilder().url(signUrl).build();
        return chain.proceed(signedRequest);
    }

    /**
     * Pairs with no "=" or an empty value are dropped. For "k=v=w" only "v" is kept, and a
     * repeated key overwrites the earlier one.
     */
    private Map<String, String> getSignControlMap(String signControl) {
        Map<String, String> map = new HashMap<>();
        String[] split = signControl.split(";");
        for (String s : split) {
            String[] split1 = s.split("=");
            if (split1.length > 1) {
                map.put(split1[0], split1[1]);
            }
        }
        return map;
    }


    /**
     * 处理需要监测的签名参数, 去掉 filters 中列出的参数
     */
    private String getSignParam(String signParam, String filters) {

        // An empty filter means nothing is excluded, so even valueless pairs are kept here.
        if (TextUtils.isEmpty(filters)) {
            return signParam;
        }
        List<String> filterList = Arrays.asList(filters.split("&"));
        StringBuffer stringBuffer = new StringBuffer("");
        // Pairs such as "flag" or "x=" split to a single element and are dropped even when not
        // filtered. A value containing "=" is cut at its first "=".
        String[] split = signParam.split("&");
        if (split != null && split.length > 0) {
            for (String temp : split) {
                String[] split1 = temp.split("=");
                if (split1.length > 1 && !filterList.contains(split1[0])) {
                    stringBuffer.append(split1[0]).append("=").append(split1[1]).append("&");
                }
            }
            // Each kept pair adds a trailing "&", so a non-empty buffer always ends in one, which
            // is removed here.
            if (stringBuffer.length() > 0) {
                if (stringBuffer.toString().endsWith("&")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
            }
        }
        return stringBuffer.toString();
    }
}
