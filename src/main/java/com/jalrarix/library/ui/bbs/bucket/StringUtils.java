/*
 * Two stateless static string helpers.
 */
package com.jalrarix.library.ui.bbs.bucket;

import java.util.List;

/**
 * 字符串小工具。
 */
public class StringUtils {

    /**
     * null 或只含空白时为 true。
     */
    public static boolean isNull(String str) {
        // trim strips all characters up to the space character, so tabs and newlines also count as
        // blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 用分隔符连接列表，如 [a, b] 与 "," 得到 "a,b"；null 或空列表得到 ""。
     */
    public static String addSplit(List<String> list, String split) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    // The separator goes before every element except the first. A null element is
                    // appended as the text "null".
                    builder.append(split);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }
}
