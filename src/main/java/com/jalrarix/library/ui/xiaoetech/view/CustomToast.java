/*
 * Shows one centred custom toast at a time, built from an inflated layout whose icon or spinner is
 * chosen by a status string. Every showCToast overload ends in the four-argument form. That form
 * starts a thread which only posts work to the main looper. On the main thread, while holding the
 * shared lock, it cancels the toast kept in the static field, builds a replacement with
 * makeCustomText and shows it. Because that static field is shared, a new call hides whatever
 * toast is still on screen.
 */
package com.jalrarix.library.ui.xiaoetech.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.library.R;

public class CustomToast {

    /**
     * These three constants are compared with the wechatStatus argument in makeCustomText; any
     * other value, including the empty string passed by the shorter overloads, gets the default
     * tip icon.
     */
    public static final String WECHAT_QUERY = "wechat_query";
    public static final String WECHAT_FAIL = "wechat_fail";
    public static final String WECHAT_SUCCESS = "wechat_success";

    private static Toast toast;
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whichever thread
     * the caller is on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lock that guards reads and writes of the static toast field.
     */
    private static Object synObj = new Object();

    public static void showCToast(final Context context, final String msg) {
        // Defaults to a short duration and an empty status, which selects the default icon branch.
        showCToast(context, msg, Toast.LENGTH_SHORT, "");
    }


    public static void showCToast(final Context context, final String msg, final String wechatStatus) {
        showCToast(context, msg, Toast.LENGTH_SHORT, wechatStatus);
    }

    public static void showCToast(final Context context, final String msg, final int len, final String wechatStatus) {
        // The thread does no UI work itself; it only hands the runnable to the main-thread
        // handler.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                // Cancelling first stops the earlier toast from staying visible or
                                // queuing ahead of the new one.
                                toast.cancel();
                                toast = makeCustomText(context, msg, len, wechatStatus);
                            } else {
                                toast = makeCustomText(context, msg, len, wechatStatus);
                            }
                            toast.show();
                        }
                    }
                });
            }

        }).start();
    }


    /**
     * Builds the toast but does not show it; the layout is inflated with no parent and centred
     * with zero offsets.
     */
    private static Toast makeCustomText(Context context, String text, int duration, String wechatStatus) {
        Toast result = new Toast(context);
        result.setGravity(Gravity.CENTER,0,0);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        TextView mtv = (TextView) v.findViewById(R.id.tv_message_toast);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.icon_img);
        ProgressBar pb_loading = (ProgressBar) v.findViewById(R.id.loading_progress);
        // Each branch leaves exactly one of the icon and the progress spinner visible: the query
        // status shows only the spinner, and every other status shows the icon with its own
        // drawable.
        if (WECHAT_QUERY.equals(wechatStatus)) {
            //信息查询中
            iv_icon.setVisibility(View.GONE);
            pb_loading.setVisibility(View.VISIBLE);
        } else if (WECHAT_FAIL.equals(wechatStatus)) {
            //信息获取失败
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.shibai_1);
            pb_loading.setVisibility(View.GONE);
        } else if (WECHAT_SUCCESS.equals(wechatStatus)) {
            //信息获取成功
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.chenggong_1);
            pb_loading.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.tishi_1);
            pb_loading.setVisibility(View.GONE);
        }
        mtv.setText(text);
        result.setView(v);
        // Duration is passed through unchanged, for example Toast.LENGTH_SHORT from the shorter
        // overloads.
        result.setDuration(duration);
        return result;
    }

}
