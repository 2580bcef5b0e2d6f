/*
 * Static validators that match a whole string against a regular expression. They cover
 * fixed-length digits, mobile numbers, letters and digits or CJK characters within a length range,
 * email addresses, and numbers of five or more digits not starting with 0.
 */
package com.jalrarix.core.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * When this is non-empty, isNumberWithLen uses it in place of the length pattern and ignores
     * len, which also changes isMobileNumber and isTelFormat.
     */
    public static String validPhoneNumberReg = "";

    public static boolean isNumberWithLen(String input, int len) {
        // For example, len 11 builds \d{11}, and matches() requires the whole input to fit it.
        String regex = "\\d{" + len + "}";
        if (!TextUtils.isEmpty(validPhoneNumberReg)) {
            regex = validPhoneNumberReg;
        }
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // Null or empty input returns false without being matched.
        return TextUtils.isEmpty(input) ? false : pattern.matcher(input).matches();
    }

    public static boolean isTelFormat(String input) {
        return isMobileNumber(input);
    }

    public static boolean isNumCharCombinationWithLen(String input, int min, int max) {
        // For example, min 6 and max 16 build [A-Za-z0-9]{6,16}, so "abc123" passes and "abc_12"
        // fails.
        String regex = "[A-Za-z0-9]{" + min + "," + max + "}";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(input).matches();
    }

    public static boolean isMobileNumber(String input) {
        boolean isMobileNum;
        if (!TextUtils.isEmpty(input)) {
            isMobileNum = RegexUtil.isNumberWithLen(input, 11);
        } else {
            isMobileNum = false;
        }
        return isMobileNum;
    }

    public static boolean isChineseLength(String input, int min, int max) {
        // The range U+4E00 to U+9FA5 covers the main CJK Unified Ideographs block, so any
        // punctuation, digit or Latin letter makes the match fail.
        String regex = "[\\u4e00-\\u9fa5]{" + min + "," + max + "}";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(input).matches();
    }

    public static boolean isEmail(String input) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

        Pattern pattern2 = Pattern.compile(regex);
        return pattern2.matcher(input).matches();
    }

    public static boolean isQQ(String input) {
        // For example, "10001" passes, while "01234" and "1234" fail.
        String regex = "[1-9][0-9]{4,}";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(input).matches();
    }
}
