package com.jalrarix.library.tool;

import android.text.TextUtils;

/**
 * Texts of the office listings.
 */
public class OfficeCommonUtil {

    /**
     * "120㎡ | " for a building area of 120; "" when there is none.
     */
    public static String generateBuildAreaStr(String buildArea) {
        if (TextUtils.isEmpty(buildArea) || "0".equals(buildArea)) {
            return "";
        }
        return buildArea + "㎡ | ";
    }
}
