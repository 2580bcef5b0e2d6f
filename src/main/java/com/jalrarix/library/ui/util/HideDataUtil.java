package com.jalrarix.library.ui.util;

import android.text.TextUtils;

/**
 * Masks personal data for display: names, identity card and bank card numbers.
 */
public class HideDataUtil {

    /** The first character of a name, the rest as "*": "张三丰" gives "张**". */
    public static String hideName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.charAt(0) + stars(name.length() - 1);
    }

    /** An identity card number with only its first 3 and last 4 characters shown. */
    public static String hideIdCardId(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 7) {
            return idCard == null ? "" : idCard;
        }
        return idCard.substring(0, 3) + stars(idCard.length() - 7) + idCard.substring(idCard.length() - 4);
    }

    /** A bank card number with only its last 4 digits shown: "**** **** **** 1234". */
    public static String hideCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        String digits = cardNo.replace(" ", "");
        if (digits.length() <= 4) {
            return digits;
        }
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
