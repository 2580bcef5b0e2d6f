/*
 * Builds a WeChat API handle registered with the app ID from Constants and sends login
 * authorisation requests through it, tagged with a caller-chosen state.
 */
package com.jalrarix.newhouse.wxapi;

import android.content.Context;

import com.jalrarix.core.sop.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

    public static IWXAPI getWXAPI(Context context) {
        // A new handle is created and registered on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_APP_ID, true);
        api.registerApp(Constants.WEIXIN_APP_ID);
        return api;
    }

    public static void loginWeixin(Context context) {
        loginWeixin(context, "wechat_login", "", "", false);
    }

    /** Asks WeChat for an authorisation code; the answer comes back to this activity. */
    public static void loginWeixin(Context context, String state, String resId, String type, boolean isNeedGotoWechatPay) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state unchanged with its reply, so the reply can be matched to this
        // request.
        req.state = state;
        getWXAPI(context).sendReq(req);
    }
}
