package com.jalrarix.library.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads facts written into picture addresses.
 */
public class PatternUtils {

    private static final Pattern SIZE = Pattern.compile("(\\d{2,5})[xX*](\\d{2,5})");

    /** The "WIDTHxHEIGHT" that an image address carries (the last one in it), or null. */
    public static String getSiseStringFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = SIZE.matcher(url);
        String size = null;
        while (m.find()) {
            size = m.group(1) + "x" + m.group(2);
        }
        return size;
    }
}
