package com.jalrarix.library.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/**
 * What a room notice carries about a house of the live: the project pinyin of the house being
 * explained, and the end time of a discount.
 */
public class LiveExtra implements Serializable {
    public String pinyin;
    public long endtime;

    public static LiveExtra fromExtension(Map<String, Object> extension) {
        LiveExtra extra = new LiveExtra();
        Object pinyin = extension.get("pinyin");
        extra.pinyin = pinyin == null ? null : String.valueOf(pinyin);
        Object endtime = extension.get("endtime");
        if (endtime instanceof Number) {
            extra.endtime = ((Number) endtime).longValue();
        } else if (endtime != null) {
            try {
                extra.endtime = Long.parseLong(String.valueOf(endtime));
            } catch (NumberFormatException ignored) {
                extra.endtime = 0;
            }
        }
        return extra;
    }
}
