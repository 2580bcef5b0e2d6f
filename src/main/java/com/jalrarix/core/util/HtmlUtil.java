package com.jalrarix.core.util;

import com.jalrarix.library.ui.util.TextUtil;

/**
 * HTML text helpers.
 */
public class HtmlUtil {

    /** Replaces each given tag that has attributes (e.g. an img) by "[图片]". */
    public static String fiterHtmlTag(String str, String tag) {
        return str == null ? "" : TextUtil.fiterHtmlTag(str, tag);
    }
}
