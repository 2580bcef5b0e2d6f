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

    /** Shows the text, or hides the view when there is none. */
    public static void setNullText(String text, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the text in the view, or hides the view and its label when there is none. */
    public static void setNullText(String text, View label, TextView view) {
        setNullText(text, view);
        if (label != null) {
            label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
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
