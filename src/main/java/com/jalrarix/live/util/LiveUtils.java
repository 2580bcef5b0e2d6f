/*
 * Static text formatting for the live screens: elapsed time, like counts, masked phone numbers and
 * fallback nicknames.
 */
package com.jalrarix.live.util;

import android.text.TextUtils;

public class LiveUtils {
    /**
     * Milliseconds are cut to whole seconds and minutes are not capped at 60, so 125000 gives
     * "02:05" and 3725000 gives "62:05".
     */
    public static String getMmssTime(long time) {
        long changeTime = time / 1000;
        long min = changeTime / 60;
        long sec = changeTime % 60;
        return (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec);
    }

    /**
     * Input that cannot be parsed counts as 0; 12345 gives "1.2w" (the tenth is truncated), 100000
     * gives "10.0w", and anything larger gives "10w+".
     */
    public static String parseZan(String zan) {
        int like = 0;
        try {
            like = Integer.parseInt(zan);
        } catch (Exception e) {
        }
        String result = String.valueOf(like);
        if (like < 10000) {
            result = String.valueOf(like);
        } else if (like <= 100000) {
            result = like / 10000 + "." + like % 10000 / 1000 + "w";
        } else {
            result = "10w+";
        }
        return result;
    }

    /**
     * Only 11-character strings are masked, keeping the first three and last four characters; any
     * other input returns the fixed placeholder.
     */
    public static String hidePhone(String phone) {
        String result = "365TF";
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            result = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }

        return result;
    }

    /**
     * A null or empty nickname becomes a fixed prefix followed by the user id.
     */
    public static String getNickname(String user_id, String nickname) {
        String result = nickname;
        if (TextUtils.isEmpty(nickname)) {
            result = "淘房网友_" + user_id;
        }
        return result;
    }
}
