package com.jalrarix.core.inter;

import android.content.DialogInterface;

/**
 * The two answers of a confirm dialog.
 */
public interface ConfirmDialogListener {
    void onPositive(DialogInterface dialog);

    void onNegative(DialogInterface dialog);
}
