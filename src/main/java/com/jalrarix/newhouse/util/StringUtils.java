/*
 * String helpers for dropping trailing zeros from decimals and for checking digits-only text.
 */
package com.jalrarix.newhouse.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 去小数点 后多余得0
     */
    public static String subZeroAndDot(String s) {
        if (null == s)
            s = "";
        // Only runs when a dot follows at least one character: "12.500" becomes "12.5" and "3.00"
        // becomes "3", while ".50" stays unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", ""); //如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Empty input is rejected first because "[0-9]*" would match it; signs, dots and spaces
        // give false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
