/*
 * Hosts a WeChat payment flow whose visible UI is entirely a PayDialog shown under a white status
 * bar. preparedCreate reads the PayUIInfo and PayRequest extras that start() packed, builds the
 * dialog from them, and only then registers a receiver for the success, fail and cancel
 * broadcasts. A success broadcast switches the dialog to its success state and sets RESULT_OK.
 * When the request came from REFRESH_RENT_NEW, a server notification must succeed first.
 * Dismissing the dialog by any route finishes the activity, and onDestroy unregisters the
 * receiver.
 */
package com.jalrarix.library.ui.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.pay.model.PayRequest;
import com.jalrarix.library.ui.pay.model.PayUIInfo;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.xiaoetech.view.CustomToast;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

/**
 * 微信支付的activity
 * <p>
 * 内部使用状态栏沉浸融合方式，将dialog铺满屏幕，所以UI全部交付给dialog处理
 * <p>
 * 同时监听微信支付返回
 */

public class CommonPayActivity extends BaseCommonActivity {
    /**
     * Extra key under which start() stores the PayUIInfo; getData reads it back with the same
     * constant.
     */
    public static final String KEY_UI_INFO = "uiInfo";
    /**
     * Extra key for the PayRequest; start() and getData both use this constant, so the two sides
     * always match.
     */
    public static final String KEY_PAY_INFO = "wxInfo";
    PayUIInfo uiInfo;
    PayRequest payinfo;
    /**
     * Dialog that owns all visible UI; the receiver and onActivityResult call into it, so it must
     * exist before the receiver can fire.
     */
    PayDialog dialog;
    BroadcastReceiver wxPayReceiver;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wechat_pay);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // getData must run before the builder below, because every builder setter reads a field of
        // uiInfo or payinfo.
        getData();
        dialog = new PayDialog.PayDialogBuilder()
                .setPrice(uiInfo.price)
                .setTip1(uiInfo.tip1)
                .setTip2(uiInfo.tip2)
                .setPayTypes(uiInfo.payTypes)
                .setDefaultType(uiInfo.defaultType)
                .setOnDismissListener(di -> {
                    // Any dismissal of the dialog ends the activity through this listener, whether
                    // it comes from the close button, a failure broadcast or onActivityResult.
                    CommonPayActivity.this.finish();
                })
                .setRequestInfo(payinfo)
                .show(getSupportFragmentManager());

        // Registering after show means that dialog is already assigned whenever onReceive runs.
        initReceiver();
    }

    private void initReceiver() {
        wxPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the three actions below, so the default branch is never
                // reached.
                switch (intent.getAction()) {
                    case "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS":
                        onPaySuccess(intent);
                        break;
                    // A cancel only shows a toast and leaves the dialog open, so the user can
                    // press pay again.
                    case "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_CANCLE":
                        CustomToast.showCToast(CommonPayActivity.this, "支付取消");
                        break;
                    // A failure dismisses the dialog, which through the dismiss listener also
                    // finishes the activity.
                    case "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_FAIL":
                        CustomToast.showCToast(CommonPayActivity.this, getResources().getString(R.string.xiaoe_wechat_fail));
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
        filter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_FAIL");
        filter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_CANCLE");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * For REFRESH_RENT_NEW the server is told the order_id carried in the broadcast, and the
     * success state appears only when that call emits; an error goes to onRxError instead. All
     * other sources mark success at once.
     */
    private void onPaySuccess(Intent intent) {
        if (payinfo.from == PayFrom.REFRESH_RENT_NEW) {
            String orderId = intent.getStringExtra("order_id");
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .notifyPaySuccess(orderId)
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在查询...", 22, this::onRxError))
                    .subscribe(root -> {
                        dialog.setPaySuccess();
                        setResult(RESULT_OK);
                    });
        } else {
            dialog.setPaySuccess();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    /**
     * 通知支付结果发生错误
     */
    public void onRxError(int errorCode, boolean isRetriable, RxAndroidUtils.RxErrorType errorType) {
        // The single button finishes the activity without calling setResult, so the caller
        // receives the default canceled result.
        new ModalDialog.Builder()
                .content("微信支付请求失败，请稍后重试")
                .left("确定")
                .leftClick((view) -> {
                    CommonPayActivity.this.finish();
                }).build(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any activity started from here closes the dialog and therefore this
        // activity; other results leave the dialog as it is.
        if (resultCode == RESULT_OK && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initReceiver has run.
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
    }

    /**
     * get UI info and request.
     */
    private void getData() {
        uiInfo = (PayUIInfo) getIntent().getSerializableExtra(KEY_UI_INFO);
        payinfo = (PayRequest) getIntent().getSerializableExtra(KEY_PAY_INFO);
    }

    public static void start(Activity context, int requestCode, PayUIInfo uiInfo, PayRequest payinfo) {
        // Refuses to launch and shows a toast when any argument is null. Otherwise the activity
        // starts with both extras set and returns its result to context under requestCode.
        if (uiInfo == null || payinfo == null || context == null) {
            ToastUtils.showShort("支付系统故障，请稍后重试");
        } else {
            Intent intent = new Intent(context, CommonPayActivity.class);
            intent.putExtra(KEY_UI_INFO, uiInfo);
            intent.putExtra(KEY_PAY_INFO, payinfo);
            context.startActivityForResult(intent, requestCode);
        }
    }
}
