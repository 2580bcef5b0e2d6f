/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat API instance with a null
 * app id and registers the app's configured WeChat id with it.
 */
package com.jalrarix.core.sop.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.core.sop.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WEIXINAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该APP注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Constants.WEIXIN_APP_ID);
    }
}
