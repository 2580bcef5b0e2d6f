/*
 * Turns a yuan amount into a count of 万 truncated to tenths, optionally followed by a unit text.
 */
package com.jalrarix.library.tool;

import android.annotation.TargetApi;

public class RMBFormatter {
	private static final String TAG = "RMBFormatter";
	private static final boolean DEBUG = true;

	/**
	 * 元转万
	 */
	@TargetApi(9)
	public static String toWan(long price) {
		String result;
		if (price % 10000 == 0) {
			result = "" + price / 10000;
		} else if (price / 1000 % 10 == 0) {
			result = "" + price / 10000;
		} else {
			// For example, 125000 gives 125000/1000 = 125, and 125/10 gives "12.5". The hundreds
			// are dropped before dividing.
			result = "" + (float) (price / 1000) / 10;
		}
		return result;
	}

	/**
	 * 元转万, followed by the unit text (such as "万元").
	 */
	public static String toWan(long price, String unit) {
		return toWan(price) + unit;
	}
}
