/*
 * Null-safe emptiness test and whitespace removal for strings.
 */
package com.jalrarix.analytics.utils;

public class StringUtils {
    public StringUtils(){

    }

    public static boolean isEmpty(CharSequence str){
        return str == null || str.length() == 0;
    }


    /**
     * Copies each non-whitespace char into a buffer. Null and "" come back as given, a string with
     * no whitespace comes back as the same instance, and " a b " (5 chars, count 2) becomes "ab".
     */
    public static String deleteWhitespace(String str) {
        if (isEmpty(str)) {
            return str;
        }
        int sz = str.length();
        char[] chs = new char[sz];
        int count = 0;

        for(int i = 0; i < sz; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                chs[count++] = str.charAt(i);
            }
        }

        if (count == sz) {
            return str;
        } else {
            return new String(chs, 0, count);
        }
    }
}
