package com.jalrarix.core.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * URL checks.
 */
public class UrlUtil {
    private static final String[] FILE_TYPES = {".apk", ".zip", ".rar", ".exe", ".doc", ".docx", ".xls",
            ".xlsx", ".ppt", ".pptx", ".pdf", ".mp3", ".mp4", ".avi", ".7z", ".gz"};

    /** Whether the URL names a file to download rather than a page. */
    public static boolean isMIMEType(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        for (String t : FILE_TYPES) {
            if (path.endsWith(t)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the URL stands on the page's own host, so it may load in the page's web view. */
    public static boolean isSameHost(String pageUrl, String url) {
        if (url == null || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
