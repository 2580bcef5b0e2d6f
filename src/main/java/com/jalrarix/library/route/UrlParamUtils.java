/*
 * Reads query parameters from a string: getQueryValue scans for one named parameter, while
 * getQueryMap splits the whole string on '&' and then on the first '=' through the getExploded
 * overloads, which all end in one splitting loop. Both give empty results rather than null for
 * empty input.
 */
package com.jalrarix.library.route;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Decription 提取出url请求参数中的指定键值对的工具类
 */

public class UrlParamUtils {

    public static final char AMPERSAND = '&';
    public static final char EQUALS = '=';

    /**
     * @param uri 待提取的uri
     * @param key 键
     * @return key对应的值
     */
    public static String getQueryValue(String uri, final String key) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return "";
        }
        int from = 0;
        while (true) {
            // indexOf can land inside a longer name, so the text before '=' and the character
            // before the match are checked against the key below.
            int ix = uri.indexOf(key, from);
            if (ix >= 0) {
                String afterString = uri.substring(ix);
                int equalsIndex = afterString.indexOf('=');
                if (equalsIndex > 0) {
                    String paramName = afterString.substring(0, equalsIndex);
                    int startIndex = equalsIndex + 1;
                    int endIndex = afterString.indexOf('&');
                    // The last parameter has no '&' after it, so its value runs to the end.
                    if (endIndex < 0) {
                        endIndex = afterString.length();
                    }
                    // A match counts only at the string start or right after '&' or '?', so for
                    // "/p?x=1" the key "x" yields "1".
                    boolean atStart = ix == 0 || uri.charAt(ix - 1) == '&' || uri.charAt(ix - 1) == '?';
                    // For "a=1&ba=2&b=3" and key "b": the first hit is inside "ba" at index 4,
                    // paramName "ba" fails, the search resumes at 5, the hit at 9 follows '&', and
                    // "3" is returned.
                    if (paramName.equals(key) && atStart) {
                        // The value runs to the next '&' or to the end. For "x=5&" or "x=5",
                        // looking up "x" gives "5"; an empty value gives "".
                        if (endIndex > 0 && startIndex > 0 && endIndex > startIndex) {
                            return afterString.substring(startIndex, endIndex);
                        }
                        return "";
                    } else {
                        from = ix + 1;
                        continue;
                    }
                }
                // With no '=' after this match, no later match can have one either, so the search
                // ends with "".
                return "";
            }
            return "";
        }
    }

    /**
     * @param uri 待提取的uri
     * @return 所有键值对
     */
    public static Map<String, String> getQueryMap(final String uri) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The string is split as given, so any text before '?' stays part of the first key.
        if (!TextUtils.isEmpty(uri)) {
            List<String> query = getExploded('&', uri);
            for (String key : query) {
                if (key.length() > 0) {
                    // Limit 2 splits only at the first '=', so "a=b=c" maps "a" to "b=c", and
                    // "flag" with no '=' maps to "".
                    List<String> param = getExploded('=', key, 2);
                    String ck = param.get(0);
                    // Pieces with an empty name such as "=5" are dropped; a repeated name keeps
                    // its first position in the map but takes the last value.
                    if (!TextUtils.isEmpty(ck)) {
                        String value = "";
                        if (param.size() == 2) {
                            value = param.get(1);
                        }
                        if (value == null) {
                            value = "";
                        }
                        params.put(ck, value);
                    }
                }
            }
        }
        return params;
    }

    private static List<String> getExploded(char split, String s) {
        return getExploded(split, s, -1);
    }

    private static List<String> getExploded(char split, String s, int limit) {
        return getExploded(split, s, limit, limit >= 1 ? new ArrayList<String>(
                limit) : new ArrayList<String>());
    }

    private static <T extends Collection<String>> T getExploded(char split,
                                                                String s, int limit, T target) {
        // Limit 1 returns the whole string as a single piece; a negative limit splits at every
        // separator.
        if (limit == 1) {
            target.add(s);
        } else if (!TextUtils.isEmpty(s)) {
            int start = 0;
            int count = 0;
            int index;
            while ((index = s.indexOf(split, start)) >= 0) {
                target.add(s.substring(start, index));
                start = index + 1;
                count++;
                // Stopping after limit-1 cuts leaves the rest, separators included, as the final
                // piece; an empty s adds nothing unless limit is 1, and a trailing separator
                // yields a final "".
                if (limit > 0 && count == limit - 1) {
                    break;
                }
            }
            target.add(s.substring(start));
        }
        return target;
    }

}
