/*
 * Classifies an address as audio or video by the text after its last dot, ignoring any query
 * string and letter case; both checks share one lookup against a fixed extension list.
 */
package com.jalrarix.library.ui.util;

import java.util.Locale;

/**
 * Tells audio from video addresses by their file extension.
 */
public class MediaFileUtils {

    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "amr", "ogg", "flac", "wma"};
    private static final String[] VIDEO = {"mp4", "m3u8", "3gp", "mov", "flv", "avi", "mkv", "wmv", "webm", "ts"};

    public static boolean isAudioFileType(String url) {
        return hasExtension(url, AUDIO);
    }

    public static boolean isVideoFileType(String url) {
        return hasExtension(url, VIDEO);
    }

    private static boolean hasExtension(String url, String[] extensions) {
        if (url == null) {
            return false;
        }
        // The query is cut first, so "a.mp4?v=1.2" yields "mp4", not "2".
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Anything after a '#' stays in the extension, so "a.mp3#t" gives "mp3#t" and does not
        // match.
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
