package com.jalrarix.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. Server times are unix seconds (as numbers or numeric strings).
 */
public class TimeUtil {

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static long seconds(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "yyyy-MM-dd HH:mm" of a time in seconds. */
    public static String toDateAndTime(long seconds) {
        return format(new Date(seconds * 1000L), "yyyy-MM-dd HH:mm");
    }

    /** Today as "yyyy-MM-dd". */
    public static String toDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd" of a time in seconds. */
    public static String toDate(long seconds) {
        return format(new Date(seconds * 1000L), "yyyy-MM-dd");
    }

    public static String toDate(int seconds) {
        return toDate((long) seconds);
    }

    /** "yyyy-MM-dd" of a time in seconds given as text; the text itself when it is no number. */
    public static String toDate(String seconds) {
        long s = seconds(seconds);
        return s < 0 ? seconds : toDate(s);
    }

    public static String toDateWithFormat(long seconds, String pattern) {
        return format(new Date(seconds * 1000L), pattern);
    }

    public static String toDateWithFormat(String seconds, String pattern) {
        long s = seconds(seconds);
        return s < 0 ? seconds : toDateWithFormat(s, pattern);
    }

    public static String toDateStrWithFormat(Date date, String pattern) {
        return date == null ? "" : format(date, pattern);
    }

    /** The date that the text gives in the pattern; null when it does not parse. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day (start of the day in the pattern) of a date text, in seconds; 0 when it does not parse. */
    public static long getDateSeconds(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0 : date.getTime() / 1000L;
    }

    /**
     * How long ago a time (seconds) was: "刚刚", "n分钟前", "n小时前", "n天前", else the date.
     */
    public static String getBetweenFixed(long seconds) {
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return toDate(seconds);
    }

    /**
     * A duration in ms written in a pattern holding dd, HH, mm and ss, e.g. "dd天HH小时mm分钟ss秒".
     */
    public static String formatLongToTimeStr(long millis, String pattern) {
        long total = Math.max(0, millis / 1000L);
        long days = total / 86400;
        long hours = total % 86400 / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        return pattern.replace("dd", two(days)).replace("HH", two(hours))
                .replace("mm", two(minutes)).replace("ss", two(secs));
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
