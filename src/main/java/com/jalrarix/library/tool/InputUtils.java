/*
 * Shows or hides the soft keyboard through InputMethodManager and limits name input to letters,
 * digits, Chinese characters and spaces. nameInputCheck attaches a TextWatcher that strips other
 * characters with nameStrFilter, cuts the text to the maximum length and writes the result back.
 * It shows a toast whenever it changed anything.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Soft keyboard and name input helpers.
 */
public class InputUtils {
    /** Letters, digits, Chinese characters and spaces. */
    private static final Pattern NAME_CHARS = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9 ]*");
    /**
     * The negated class of the allowed characters, so replaceAll with it deletes every disallowed
     * character and keeps the rest in order.
     */
    private static final Pattern NOT_NAME_CHARS = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9 ]");

    public static void hideSoftKeyboard(Context context, View view) {
        // A null context or view makes both keyboard helpers do nothing.
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // Focus comes first, since the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the text holds only name characters (letters, digits, Chinese, spaces).
     */
    public static boolean isEnableNameStr(String text) {
        // Null counts as a valid name, and so does an empty string, because the class is starred.
        return text == null || NAME_CHARS.matcher(text).matches();
    }

    /**
     * The text without the characters a name may not hold.
     */
    public static String nameStrFilter(String text) {
        return text == null ? "" : NOT_NAME_CHARS.matcher(text).replaceAll("");
    }

    /**
     * Keeps a name field to name characters and at most maxLength characters, telling the user
     * when input is dropped.
     */
    public static void nameInputCheck(final EditText editText, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String filtered = nameStrFilter(text);
                String message = null;
                if (!TextUtils.equals(text, filtered)) {
                    message = "不能输入特殊字符";
                }
                // The length check runs on the already filtered text. Its message replaces the
                // special-character one when both apply, so only one toast shows.
                if (filtered.length() > maxLength) {
                    filtered = filtered.substring(0, maxLength);
                    message = "您输入的名称字符过长";
                }
                if (message != null) {
                    // The watcher is removed while the text is replaced, or setText would call
                    // afterTextChanged again from inside itself.
                    editText.removeTextChangedListener(this);
                    editText.setText(filtered);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    editText.setSelection(filtered.length());
                    editText.addTextChangedListener(this);
                    Toast.makeText(editText.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
