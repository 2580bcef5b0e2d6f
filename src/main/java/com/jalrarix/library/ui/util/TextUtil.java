/*
 * Text helpers for display strings. They cover a regex that replaces HTML opening tags of one name
 * with a placeholder, two number formatters, an inquiry-message builder, and two overloads that
 * color every occurrence of a keyword with a ForegroundColorSpan.
 */
package com.jalrarix.library.ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

	/**
	 * 过滤HTML代码中指定的标签
	 */
	public static String fiterHtmlTag(String str, String tag) {
		// The tag name must be followed by at least one whitespace character, so "<img src=a>"
		// matches but a bare "<img>" does not; tag goes into the pattern unescaped.
		String regxp = "<\\s*" + tag + "\\s+([^>]*)\\s*>";
		Pattern pa = Pattern.compile(regxp);
		Matcher ma = pa.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean result1 = ma.find();
		while (result1) {
			// Each whole match becomes the placeholder; the placeholder has no $ or backslash, so
			// appendReplacement inserts it literally.
			ma.appendReplacement(sb, "[图片]");
			result1 = ma.find();
		}
		ma.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 格式化double，保留两位小数
	 */
	public static double Number2(double number) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499…,
		// becomes 2.67 and not 2.68.
		BigDecimal bd = new BigDecimal(number);
		BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd1.doubleValue();
	}

	/**
	 * 转换成百分比
	 */
	public static String rateNum(double value) {
		// The percent suffix multiplies by 100, so 0.1234 gives "12.34%"; with no required integer
		// digit, 0.005 gives ".50%".
		DecimalFormat format = new DecimalFormat("##.00%");
		return format.format(value);
	}

	/**
	 * 生成默认文本
	 */
	public static String getSecondHouseIMText(String commName, String type, String area, String houseUrl) {
		StringBuffer message = new StringBuffer("我想咨询：");
		message.append("");
		// StringBuffer.append of a null argument writes "null", so a missing field appears
		// literally in the message.
		message.append(commName);
		message.append(" ");
		message.append(type);
		message.append(" ");
		message.append(area);
		message.append("");

		message.append("的这套房源");

		if (!TextUtils.isEmpty(houseUrl)) {
			message.append(" 链接地址是：");
			message.append(houseUrl);
		}
		return message.toString();
	}

	// 设置关键字段高亮显示
	public static SpannableString setTextSpanColor(String text, String coverText, int color) {
		if (text == null) {
			return new SpannableString("");
		}
		int resultIndex = 0;
		SpannableString spannableString = new SpannableString(text);
		// With an empty keyword, indexOf would match at the same index forever, because the index
		// would advance by a length of zero.
		if (TextUtils.isEmpty(coverText)) {
			return spannableString;
		}

		do {
			resultIndex = text.indexOf(coverText, resultIndex);
			if (resultIndex < 0) {
				break;
			}
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			spannableString.setSpan(colorSpan, resultIndex, resultIndex + coverText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Skipping past the whole match keeps spans from overlapping: in "aaa" with keyword
			// "aa", only indexes 0 to 2 are colored.
			resultIndex += coverText.length();
		} while (resultIndex < text.length());
		return spannableString;

	}

	// 设置关键字段高亮显示
	public static SpannableString setTextSpanColor(SpannableString text, String coverText, int color) {
		// Unlike the String overload, this returns a null text as null and adds the spans to the
		// given object itself.
		if (text == null || TextUtils.isEmpty(coverText)) {
			return text;
		}
		String textStr = text.toString();

		int resultIndex = 0;
		do {
			resultIndex = textStr.indexOf(coverText, resultIndex);
			if (resultIndex < 0) {
				break;
			}
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			text.setSpan(colorSpan, resultIndex, resultIndex + coverText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			resultIndex += coverText.length();
		} while (resultIndex < textStr.length());
		return text;
	}

}
