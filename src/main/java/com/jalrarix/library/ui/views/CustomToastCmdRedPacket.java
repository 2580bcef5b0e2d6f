/*
 * Shows a centered custom toast with a message and an icon chosen by a status code, replacing any
 * toast still on screen. Each call starts a thread that posts to a main-looper Handler, so the
 * toast is built and shown on the main thread whichever thread calls. A shared lock guards the
 * single static toast reference that later calls cancel.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.library.R;

public class CustomToastCmdRedPacket {
    private static Toast toast;

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * cmd_error selects icon_cmd_2; cmd_over and any other code, including the -1 default, select
     * icon_cmd_1.
     */
    public static final int cmd_error=2;

    public static final int cmd_over=3;

    /**
     * Defaults to a short duration and the status code -1.
     */
    public static void showCToast(Context context, String msg) {
        showCToast(context, msg, Toast.LENGTH_SHORT, -1);
    }

    public static void showCToast(Context context, String msg, int codeStatus) {
        showCToast(context, msg, Toast.LENGTH_SHORT, codeStatus);
    }

    public static void showCToast(Context context, String msg, int len, int codeStatus) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                // Cancelling the previous toast makes rapid calls replace it
                                // instead of queueing behind it.
                                toast.cancel();
                                toast = makeCustomText(context, msg, len, codeStatus);
                            } else {
                                toast = makeCustomText(context, msg, len, codeStatus);
                            }
                            toast.show();
                        }

                    }
                });
            }
        }).start();

    }

    private static Object synObj = new Object();

    private static Toast makeCustomText(Context context, String msg, int len, int codeStatus) {

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A null root returns the layout's own root view, which is then set as the toast's view.
        View viewToast = LayoutInflater.from(context).inflate(R.layout.toast_view_1, null);
        TextView textView = (TextView) viewToast.findViewById(R.id.tv_message_toast);
        ImageView imageView = (ImageView) viewToast.findViewById(R.id.icon_img);
        if (cmd_error == codeStatus) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_cmd_2);
        } else if (cmd_over == codeStatus) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_cmd_1);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_cmd_1);
        }

        textView.setText(msg);
        toast.setView(viewToast);  // 自定义的布局文件
        // len goes straight to setDuration; the shorter overloads pass LENGTH_SHORT.
        toast.setDuration(len);
        return toast;
    }
}
