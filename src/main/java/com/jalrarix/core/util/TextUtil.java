package com.jalrarix.core.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Text helpers for views.
 */
public class TextUtil {

    /** Shows the value in the view (when it is a text view), or hides the view when there is none. */
    public static void setNullText(String value, View view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the text in the view when the value is there, else hides the view. */
    public static void setNullText(String value, String text, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The text re-read as UTF-8 (null stays null). */
    public static String getUTF8(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(text.getBytes(StandardCharsets.UTF_8), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
