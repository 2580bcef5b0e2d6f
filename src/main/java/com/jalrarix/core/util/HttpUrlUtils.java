/*
 * Builds a request signature from a query string. The string is parsed into a map, every parameter
 * except "sign" is turned into "key=value", the pairs are sorted case-insensitively and joined
 * with "&", then "&key=" and the private key are appended and the upper-cased MD5 hex digest is
 * returned. The sorting and formatting rules must match on both sides for signatures to agree.
 */
package com.jalrarix.core.util;

import com.jalrarix.sdk.net.util.DigestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 根据参数生成 sign
 * 
 */
public class HttpUrlUtils {
	private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

	/**
	 * 解析出url请求的参数
	 * 
	 * @param url
	 *            url地址
	 * @return url请求参数部分
	 */
	public static Map<String, String> URLRequest(String url) {
		// The input is split only on '&', so any path or "?" prefix stays in the first key; for
		// example, "b=2&a=&c" yields just {b=2}, because pairs with an empty or missing value are
		// dropped, and a repeated key keeps its last value.
		Map<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit = null;
		if (url == null) {
			return mapRequest;
		}
		// 每个键值为一组
		arrSplit = url.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			// The limit of 2 keeps any further '=' characters inside the value.
			arrSplitEqual = strSplit.split("[=]", 2);

			// 解析出键值
			if (arrSplitEqual.length > 1 && arrSplitEqual[1].length() > 0) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			}

		}
		return mapRequest;
	}

	public static String sort(String url) {
		String finalStr = "";
		List<String> list = new ArrayList<String>();
		Map<String, String> map = URLRequest(url);
		Set<String> set = map.keySet();
		Iterator<String> iter = set.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// The sign parameter is left out so a URL that already carries its signature hashes
			// the same as the unsigned one.
			if (!key.equals("sign")) {
				list.add(key + "=" + map.get(key));
			}
		}
		// Case-insensitive ordering puts "a=2" before "B=1", whereas natural string order would
		// put "B=1" first.
		Collections.sort(list, String.CASE_INSENSITIVE_ORDER);

		int i = 0;
		for (String temp : list) {
			finalStr += temp;
			i++;
			if (i != list.size()) {
				finalStr += "&";
			}
		}
		return finalStr;

	}

	public static String encrypt(String paramStr) {
		// For example, "b=2&a=1" is hashed as "a=1&b=2&key=" followed by the private key.
		return DigestUtils.md5Hex(sort(paramStr) + "&key=" + PRIVATE_KEY)
				.toUpperCase();
	}

}
