/*
 * Confirm-dialog listener whose positive button leads toward real-name verification. A user
 * without a user id is sent to the login page first, and a logged-in user opens
 * RealNameVerifyActivity for the current house. The negative button does nothing.
 */
package com.jalrarix.secondhouse.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;

class SecondSellDetailActivity$35 implements ConfirmDialogListener {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$35(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public void onNegative(DialogInterface dialoginterface) {
    }

    public void onPositive(DialogInterface dialoginterface) {
        if(TextUtils.isEmpty(UserProfile.instance().getUserId()))
        {
            ARouter.getInstance().build("/library/login").withString("pageId", "SecondSellDetailActivity").withBoolean("newstart", true).withInt("flag", 3).navigation();
            return;
        } else
        {
            Intent intent = new Intent(this$0, RealNameVerifyActivity.class);
            // The house id id_2 is passed along, and the result returns to the activity's
            // onActivityResult under request code 0x65.
            intent.putExtra("houseid", this$0.id_2);
            this$0.startActivityForResult(intent, 0x65);
            return;
        }
    }
}
