package com.jalrarix.library.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Dialling: asks the user to confirm the number, then opens the system dialler with it.
 * Numbers with an extension are shown as "4001234567转123" and dialled as "4001234567,123"
 * (the comma makes the dialler wait and send the extension).
 */
public class CallUtils {

    private static final String EXT_SHOW = "转";
    private static final String EXT_CALL = ",";

    public interface OnCallListener {
        void onCall();

        void onCancel();
    }

    public static void call(Context context, String phone) {
        call(context, phone, null);
    }

    public static void call(final Context context, final String phone, final OnCallListener listener) {
        call(context, null, phone, listener);
    }

    /**
     * As call(context, phone, listener), with name (whom the number reaches) as the dialog's title.
     */
    public static void call(final Context context, String name, final String phone, final OnCallListener listener) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            dial(context, phone);
            if (listener != null) {
                listener.onCall();
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(name) ? null : name)
                .setMessage(getShowPhoto(phone))
                .setPositiveButton("呼叫", (dialog, which) -> {
                    dial(context, phone);
                    if (listener != null) {
                        listener.onCall();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /** Opens the dialler with the number filled in (no CALL_PHONE permission needed). */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(getCallPhone(phone))));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), getShowPhoto(phone), Toast.LENGTH_SHORT).show();
        }
    }

    /** The number as shown to the user: an extension after "转". */
    public static String getShowPhoto(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.trim().replace(EXT_CALL, EXT_SHOW).replace("，", EXT_SHOW);
    }

    /** The number as dialled: digits, '+', and a comma before an extension. */
    public static String getCallPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim().replace(EXT_SHOW, EXT_CALL).replace("，", EXT_CALL);
        StringBuilder sb = new StringBuilder();
        for (char c : p.toCharArray()) {
            if (Character.isDigit(c) || c == '+' || c == ',' || c == '#' || c == '*') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
