package com.jalrarix.library.ui.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Number formatting for prices, rates and calculator results.
 */
public class MathUtil {

    /** The value with exactly two decimals, rounded half up: 1.5 gives "1.50". */
    public static String d2StrWith2Dec(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The value rounded half up to the given number of decimals. */
    public static double convertDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Drops trailing zeros of a decimal number: "12.50" gives "12.5", "3.00" gives "3". */
    public static String removeTagZero(String value) {
        if (TextUtils.isEmpty(value) || value.indexOf('.') < 0) {
            return value;
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String removeTagZero(double value) {
        return removeTagZero(String.format(Locale.US, "%.2f", value));
    }
}
