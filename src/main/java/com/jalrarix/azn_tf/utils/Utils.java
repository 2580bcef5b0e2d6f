/*
 * Static helpers for the rental screens: dp-to-pixel conversion, an MD5 hex digest, a pseudo id
 * taken from the library Utils, and hiding the soft keyboard.
 */
package com.jalrarix.azn_tf.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the rental-apartment screens: sizes, the request signature and the device id.
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The lower-case hex MD5 of the text, as the rental API's sign parameter. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask and %02x give two digits per byte, so -1 becomes "ff" and the
                // 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getUniquePsuedoID() {
        return com.jalrarix.library.tool.Utils.getUniquePsuedoID();
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The window token comes from the focused view, so with no focus there is nothing to hide.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
