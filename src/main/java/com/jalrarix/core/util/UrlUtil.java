package com.jalrarix.core.util;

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
}
