/*
 * Builds and shows a two-button confirm dialog that sends its positive and cancel taps to a
 * ConfirmDialogListener.
 */
package com.jalrarix.core.util;

import android.app.AlertDialog;
import android.content.Context;

import com.jalrarix.core.inter.ConfirmDialogListener;

/**
 * Plain dialogs.
 */
public class DialogUtil {

    /** A confirm dialog with the message, the given positive button and a cancel button. */
    public static AlertDialog showConfrimDialog(Context context, String message, String positive,
                                                final ConfirmDialogListener listener) {
        // The dialog is created, shown, and then returned so the caller can dismiss it later. With
        // a null listener, either button only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> {
                    if (listener != null) {
                        listener.onPositive(d);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onNegative(d);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
