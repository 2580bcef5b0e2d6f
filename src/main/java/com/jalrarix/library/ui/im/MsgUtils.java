package com.jalrarix.library.ui.im;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the chat unread count on a toolbar's message icon.
 */
public class MsgUtils {

    /**
     * white: the icon lies over a photo (drawn white), else on a light bar (its own colour).
     */
    public static void fetchUnreadMSG(ImageView icon, TextView count, boolean white) {
        fetchUnreadMSG(icon, count, white, 1);
    }

    /**
     * digits: how many digits the badge shows before it turns into "9+" / "99+".
     */
    public static void fetchUnreadMSG(ImageView icon, TextView count, boolean white, int digits) {
        if (icon != null) {
            if (white) {
                icon.setColorFilter(Color.WHITE);
            } else {
                icon.clearColorFilter();
            }
        }
        if (count == null) {
            return;
        }
        int unread = IMUtils.getInstance().getNIMUnreadCount();
        if (unread <= 0) {
            count.setVisibility(View.GONE);
            return;
        }
        int max = digits >= 2 ? 99 : 9;
        count.setText(unread > max ? max + "+" : String.valueOf(unread));
        count.setVisibility(View.VISIBLE);
    }
}
