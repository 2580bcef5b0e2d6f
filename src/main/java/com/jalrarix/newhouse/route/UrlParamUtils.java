/*
 * Parses URL query strings into keys and values without URL-decoding them. getQueryMap splits on
 * '&' and then at the first '=' of each piece, storing pairs in a LinkedHashMap, so order is kept
 * and a repeated key keeps its last value. getQueryValue scans the raw string for a single key
 * instead. The private getExploded overloads do the splitting, with an optional limit on the
 * number of pieces.
 */
package com.jalrarix.newhouse.route;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * URL参数解析工具类
 */
public class UrlParamUtils {
	public static final char EQUALS = '=';
	public static final char AMPERSAND = '&';

	/**
	 * 获取指定参数的值
	 * 
	 * @param queryString
	 *            querySting参数
	 * @param key
	 *            参数名称
	 * @return 查询到指定的参数，则返回参数的值，否则返回""
	 */
	public static String getQueryValue(String queryString, String key) {
		if (TextUtils.isEmpty(queryString) || TextUtils.isEmpty(key))
			return "";

		int from = 0;
		while (true) {
			// Each occurrence of the key is tried in turn; for "ab=1&b=2" with key "b", the hit at
			// 1 is rejected because 'a' precedes it, and the search resumes at 2, finds "b=2"
			// after '&', and returns "2".
			int at = queryString.indexOf(key, from);
			int i = at;
			if (i < 0)
			{
				return "";
			}

			String substring = queryString.substring(i);
			i = substring.indexOf('=');
			// If no '=' follows this hit, no later pair can follow either, so the scan stops.
			if (i <= 0)
				return "";

			int start = i + 1;
			// The first '&' after the hit ends the value; for "b&c=1" the name before '=' is
			// "b&c", so the hit is skipped.
			int end = substring.indexOf('&');
			// Only a name that starts the pair counts, not the tail of a longer name.
			if (substring.substring(0, i).equals(key)
					&& (at == 0 || queryString.charAt(at - 1) == '&' || queryString.charAt(at - 1) == '?'))
			{
				// 最后一个参数没有'&'结尾
				if (end < 0)
					end = substring.length();
				// An empty value, as in "b=&c=1", gives end equal to start and returns "".
				if(end <=0 || start <=0 || end <= start)
					return "";
				return substring.substring(start, end);
			}

			from = at + 1;
		}
	}

	/**
	 * 获取这些参数
	 * 
	 * @param queryString
	 */
	public static Map<String, String> getQueryMap(String queryString) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (!TextUtils.isEmpty(queryString)) {
			for (String s : getExploded('&', queryString)) {
				if (s.length() > 0) {
					// Limit 2 keeps everything after the first '=' in the value, so "p=YT0x=="
					// yields key "p" and value "YT0x==".
					List<String> keyValuePair = getExploded(EQUALS, s, 2);
					String key = keyValuePair.get(0);

					// A piece with an empty name, such as "=5", is dropped.
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					String value = (keyValuePair.size() == 2) ? keyValuePair
							.get(1) : ""; // Allow for empty query parameters
					// and normalize null values to ""
					value = (value == null) ? "" : value;

					map.put(key, value);
				}
			}
		}
		return map;
	}
	
	private static List<String> getExploded(char token, String elements) {
		return getExploded(token, elements, -1);
	}

	/**
	 * A limit below 1 means unlimited; otherwise the list is presized to the limit.
	 */
	private static List<String> getExploded(char token, String elements, int limit) {
		if (limit < 1) {
			return getExploded(token, elements, limit, new ArrayList<String>());
		} else {
			return getExploded(token, elements, limit, new ArrayList<String>(limit));
		}
	}

	private static <T extends Collection<String>> T getExploded(char token,
				String elements, int limit, T list) {
		// A limit of 1 returns the whole string as a single piece, without splitting.
		if (limit == 1) {
			list.add(elements);
		} else if (!TextUtils.isEmpty(elements)) {
			int i;
			int start = 0;
			int entries = 0;
			while ((i = elements.indexOf(token, start)) >= 0) {
				list.add(elements.substring(start, i));
				start = i + 1;
				// entries counts completed splits; with limit 2 the loop stops after the first
				// one, so "a=b=c" becomes ["a", "b=c"].
				if ((limit > 0) && (entries++ == (limit - 2))) {
					break;
				}
			}
			// The remainder is always appended, so a trailing token yields an empty last piece:
			// "a&" becomes ["a", ""].
			list.add(elements.substring(start));
		}
		return list;
	}
}
