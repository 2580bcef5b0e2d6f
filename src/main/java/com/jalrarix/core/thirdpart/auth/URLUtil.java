/*
 * Splits URL parameters into insertion-ordered maps. getQueryParams reads the part between ? and
 * #, and parseUrl also reads the part after #, where OAuth callbacks can carry tokens, then copies
 * everything into a Bundle. Both use decodeInto, which percent-decodes keys and values and lets a
 * later duplicate key overwrite an earlier one.
 */
package com.jalrarix.core.thirdpart.auth;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a URL: its query and, for OAuth callbacks, its fragment.
 */
public class URLUtil {

    private static void decodeInto(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // A pair without '=' becomes a key with an empty value: "a&b=1" gives a="" and b="1".
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // When decoding fails on a malformed escape such as "%zz", the raw key and value
                // are kept.
                out.put(key, value);
            }
        }
    }

    /** The query parameters of the URL. */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        decodeInto(query, params);
        return params;
    }

    /** The query and fragment parameters of a callback URL, as a bundle of strings. */
    public static Bundle parseUrl(String url) {
        Bundle bundle = new Bundle();
        if (url == null) {
            return bundle;
        }
        int hash = url.indexOf('#');
        Map<String, String> params = getQueryParams(hash >= 0 ? url.substring(0, hash) : url);
        if (hash >= 0) {
            // Fragment parameters are added after the query ones, so on a clash the fragment value
            // wins.
            decodeInto(url.substring(hash + 1), params);
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }
}
