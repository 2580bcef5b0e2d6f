package com.jalrarix.rent.ui.lookroommate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrarix.library.ui.util.CallUtils;

/**
 * Invisible page that asks to call a number (the customer service line of a roommate post) from
 * any context, such as a list adapter, and closes once the user calls or cancels.
 */
public class TranslucentCallActivity extends AppCompatActivity {
    private static final String KEY_PHONE = "phone";

    public static void call(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(context, TranslucentCallActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra(KEY_PHONE);
        if (TextUtils.isEmpty(phone)) {
            finish();
            return;
        }
        CallUtils.call(this, phone, new CallUtils.OnCallListener() {
            @Override
            public void onCall() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
