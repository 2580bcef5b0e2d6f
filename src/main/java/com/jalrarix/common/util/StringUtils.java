package com.jalrarix.common.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0 || "null".equals(s.toString());
    }

    /**
     * Checks an account name against a pattern: an empty string when it matches, else the reason
     * (in the app's language).
     */
    public static String isAccount(String name, String regex) {
        if (isEmpty(name)) {
            return "用户名不能为空";
        }
        if (!Pattern.matches(regex, name)) {
            return "用户名格式不正确";
        }
        return "";
    }
}
