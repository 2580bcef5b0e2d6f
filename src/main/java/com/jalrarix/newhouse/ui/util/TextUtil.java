/*
 * Static text helpers for the house pages: an HTML tag replacer, two-place rounding, percent
 * formatting, a prefilled chat message, and a highlighter that colours every occurrence of a
 * substring. The methods share no state and each works only on its arguments; both highlight
 * overloads use the same left-to-right search.
 */
package com.jalrarix.newhouse.ui.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
	/**
	 * 过滤html标签
	 * 
	 * @param origStr
	 * @param tag
	 * @return
	 */
	public static String fiterHtmlTag(String origStr,String tag) {
		// Matches only an opening tag whose name is followed by whitespace and attributes. With
		// tag img, a<img src=x>b becomes a[图片]b, while a bare <img> is kept. The tag goes into the
		// pattern unescaped, so regex characters in it take effect.
		String regxp = "<\\s*"+tag+"\\s+([^>]*)\\s*>";
		Pattern pattern = Pattern.compile(regxp);
		Matcher matcher = pattern.matcher(origStr);
		StringBuffer sbr = new StringBuffer();
		boolean result = matcher.find();
		while (result) {
			matcher.appendReplacement(sbr, "[图片]");
			result = matcher.find();
		}
		matcher.appendTail(sbr);

		return sbr.toString();
	}

	/**
	 * 保留两位小数四舍五入
	 * @param num
	 * @return
     */
	public static double Number2(double num) {
		// new BigDecimal(double) holds the exact binary value, so rounding acts on that value
		// rather than the decimal text; 3.14159 gives 3.14.
		BigDecimal bd = new BigDecimal(num);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * 根据double型数字返回百分比
	 * 
	 * @param num
	 * @return
	 */
	public static String rateNum(double num) {
		// The percent suffix multiplies by 100, and the pattern has no required integer digit:
		// 0.1234 gives 12.34% and 0.005 gives .50%.
		DecimalFormat df = new DecimalFormat("##.00%");
		return df.format(num);
	}

	/**
	 * 拼装二手房聊天内容
	 * 
	 * @return
	 */
	public static String getSecondHouseIMText(String blockName,
			String floorSpace, String price, String url) {
		// A null name, area or price is appended as the text null. The link clause is added only
		// for a non-empty url.
		StringBuffer sb = new StringBuffer("我想咨询：");
		sb.append("").append(blockName).append(" ").append(floorSpace)
				.append(" ").append(price).append("").append("的这套房源");
		if (!TextUtils.isEmpty(url)) {
			sb.append(" 链接地址是：").append(url);
		}

		return sb.toString();
	}

	/**
	 * textView文本内容设置响应字符串颜色
	 * @param text 原始字符串
	 * @param compString 需匹配字符串
	 * @param specialColor 字符串颜色
     */
	public static SpannableString setTextSpanColor(String text,String compString,int specialColor){
		if(text == null){
			return new SpannableString("");
		}
		SpannableString spannableString=new SpannableString(text);
		// Returning here also keeps the loop from spinning, since indexOf of an empty string finds
		// the same index again.
		if(TextUtils.isEmpty(compString)){
			return spannableString;
		}
		int needIndex = 0;
		while (true) {
			// Matches do not overlap: in aaa with aa, one span covers 0 to 2 and the next search
			// starts at 2, where none is found.
			needIndex = text.indexOf(compString, needIndex);
			if (needIndex < 0) {
				break;
			}else{
				//设置前景色(field是当对text进行两次或两次以上样式编辑时，用于决定新样式是否覆盖旧样式，或者如何与就样式结合)
				spannableString.setSpan(new ForegroundColorSpan(specialColor), needIndex, needIndex+compString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				needIndex = needIndex + compString.length();
				if(needIndex < text.length()){
					continue;
				}else{
					break;
				}
			}
		}
		return spannableString;
	}
	
	/**
	 * Adds spans to the given object in place and returns that same object, so earlier spans stay
	 * underneath. A null input gives null.
	 */
	public static SpannableString setTextSpanColor(SpannableString spannableString,String compString,int specialColor){
		if(spannableString == null){
			return null;
		}
		if(TextUtils.isEmpty(compString)){
			return spannableString;
		}
		String strChange = spannableString.toString();
		int needIndex = 0;
		while (true) {
			needIndex = strChange.indexOf(compString, needIndex);
			if (needIndex < 0) {
				break;
			}else{
				spannableString.setSpan(new ForegroundColorSpan(specialColor), needIndex, needIndex+compString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				needIndex = needIndex + compString.length();
				if(needIndex < strChange.length()){
					continue;
				}else{
					break;
				}
			}
		}
		return spannableString;
	}
}
