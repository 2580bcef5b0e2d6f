/*
 * Confirm-dialog listener that starts the activity's report flow through intentToReport when the
 * user confirms; the negative button does nothing.
 */
package com.jalrarix.secondhouse.ui;

import android.content.DialogInterface;

import com.jalrarix.core.inter.ConfirmDialogListener;

class SecondSellDetailActivity$36 implements ConfirmDialogListener {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$36(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public void onNegative(DialogInterface dialoginterface) {
    }

    public void onPositive(DialogInterface dialoginterface) {
        this$0.intentToReport();
    }
}
