/*
 * Receives WeChat Pay results through the WeChat SDK and turns them into app broadcasts or toasts.
 * Payment code first calls initWX or initWXXiaoe, which store order details and a business type in
 * static fields and create the shared IWXAPI once. When WeChat later opens this activity, onCreate
 * or onNewIntent passes the intent to that API, which calls back onResp. onResp reads the same
 * static fields, so the values from the latest init calls are the ones reported.
 */
package com.jalrarix.newhouse.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.xiaoetech.view.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String WX_PAY_BUSINESS_TYPE = "WX_PAY_BUSINESS_TYPE";
    public static final String WX_PAY_COMMON = "wx_pay_common";
    public static final String WX_PAY_XIAOE_DETAIL_ACTIVITY = "wx_pay_xiaoe_detail_activity";
    public static final String WX_PAY_PUBLISHPAYACTIVITY = "wx_pay_publishpayactivity";
    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    /**
     * Used only when onCreate finds no IWXAPI yet; on that path the API is created but registerApp
     * is not called.
     */
    private static final String WEIXIN_APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";
    /**
     * Created once per process; later init calls with a different app_id keep the first instance.
     */
    private static IWXAPI api;
    private static String package_ty;
    private static String order_id_1;
    private static String tbl_1;
    private static String transaction_id_1;
    private static String resid;
    /**
     * Business type from the last init call; on failure or cancel it picks between a broadcast,
     * CustomToast and a plain toast.
     */
    private static String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        if (api == null)
            api = WXAPIFactory.createWXAPI(getApplicationContext(), WEIXIN_APP_ID, true);
        // handleIntent dispatches the request or response carried by the intent to onReq or onResp
        // on this activity.
        api.handleIntent(getIntent(), this);
    }

    public static IWXAPI initWX(final Context context, final String app_id, final String package_type,
                                final String order_id, final String tbl, final String transaction_id, final String activity) {
        package_ty = package_type;
        order_id_1 = order_id;
        tbl_1 = tbl;
        transaction_id_1 = transaction_id;
        // An empty app_id only shows a toast; creation and registration still go ahead with it.
        if (api == null) {
            if (TextUtils.isEmpty(app_id))
                Toast.makeText(context.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();
            api = WXAPIFactory.createWXAPI(context, app_id, true);
            api.registerApp(app_id);
        }

        type = activity;

        return api;
    }

    /**
     * Sets type and resid but leaves the order fields as they were, so a later success broadcast
     * still carries any values from an earlier initWX call.
     */
    public static IWXAPI initWXXiaoe(final Context context, final String app_id,
                                     final String activity, final String res_id) {
        if (api == null) {
            if (TextUtils.isEmpty(app_id))
                Toast.makeText(context.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();
            api = WXAPIFactory.createWXAPI(context, app_id, true);
            api.registerApp(app_id);
        }

        type = activity;

        resid = res_id;

        return api;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the latest payment result is handled
        // rather than the one that first created the activity.
        setIntent(intent);
        if (api != null)
            api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Responses of any other command type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String error_code = String.valueOf(resp.errCode);
            // Error code 0 is success; the broadcast is limited to this package with setPackage
            // and carries resid and the order details from the static fields, which stay null if
            // no init call set them.
            if ("0".equals(error_code)) {
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
                intent.setPackage(getPackageName());
                intent.putExtra("resid", resid);
                intent.putExtra("package_type", package_ty);
                intent.putExtra("order_id", order_id_1);
                intent.putExtra("tbl", tbl_1);
                intent.putExtra("transaction_id", transaction_id_1);
                sendBroadcast(intent);
                finish();
            } else if ("-1".equals(error_code)) {
                if (WX_PAY_COMMON.equals(type)) {
                    sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_FAIL").setPackage(getPackageName()));
                    finish();
                }
                else if (WX_PAY_XIAOE_DETAIL_ACTIVITY.equals(type)) {
                    CustomToast.showCToast(this, getResources().getString(R.string.xiaoe_wechat_fail));
                    finish();
                } else {
                    Toast.makeText(this, "微信支付失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if ("-2".equals(error_code)) {
                if (WX_PAY_COMMON.equals(type)) {
                    sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_CANCLE").setPackage(getPackageName()));
                    finish();
                }
                else if (WX_PAY_XIAOE_DETAIL_ACTIVITY.equals(type)) {
                    CustomToast.showCToast(this, getResources().getString(R.string.xiaoe_wechat_fail));
                    finish();
                } else {
                    Toast.makeText(this, "微信支付取消！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
}
