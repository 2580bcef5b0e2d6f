package com.jalrarix.newhouse.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class IMReceicer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        reslover(intent);
    }

    public void register(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(IMConstant.INCOMING_MESSAGE_ACTION);
        context.registerReceiver(this, filter);
    }

    public abstract void reslover(Intent intent);
}
