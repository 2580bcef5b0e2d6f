package com.jalrarix.library.ui.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * Checks of form fields before a form is sent; each shows its tip when asked to and the check
 * fails.
 */
public class FormCheckUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    /** True when the value is not blank; otherwise shows the tip (if showTips). */
    public static boolean checkEmpty(String value, String tip, boolean showTips) {
        if (value == null || TextUtils.isEmpty(value.trim())) {
            if (showTips) {
                ToastUtils.showShort(tip);
            }
            return false;
        }
        return true;
    }

    /** True for an 11-digit mainland mobile number. */
    public static boolean checkMobile(String mobile, boolean showTips) {
        if (!checkEmpty(mobile, "请输入手机号", showTips)) {
            return false;
        }
        if (!MOBILE.matcher(mobile.trim()).matches()) {
            if (showTips) {
                ToastUtils.showShort("请输入正确的手机号");
            }
            return false;
        }
        return true;
    }

    /** True for a 15- or 18-character identity card number. */
    public static boolean checkIdcard(String idcard, boolean showTips) {
        if (!checkEmpty(idcard, "请输入身份证号", showTips)) {
            return false;
        }
        if (!ID_CARD.matcher(idcard.trim()).matches()) {
            if (showTips) {
                ToastUtils.showShort("请输入正确的身份证号");
            }
            return false;
        }
        return true;
    }
}
