/*
 * Pays the deposit for a rent listing. Tapping submit orders a deposit for houseId, and pay sends
 * the returned order to WeChat. The result comes back as one of three broadcasts. On success,
 * onPaySuccess reports payId to the server, opens the result page with isDeposit set, and
 * finishes. payId links pay and onPaySuccess. The broadcast receiver lives from preparedCreate
 * until onDestroy.
 */
package com.jalrarix.publish.rent.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.wxapi.WXPayEntryActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentDepositVerifyBinding;
import com.jalrarix.taofang.net.model.WXResultBean;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Deposit guarantee for a rent listing (/publish/verifyDeposit): orders the deposit for the
 * listing, pays it through WeChat, tells the server of the payment and opens the result page.
 */
@Route(path = "/publish/verifyDeposit", extras = 1)
public class RentDepositVerifyActivity extends BaseCompatActivity {
    /**
     * The receiver listens for these three actions. The strings must match the ones the payment
     * result sender broadcasts.
     */
    private static final String ACTION_PAY_SUCCESS = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS";
    private static final String ACTION_PAY_FAIL = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_FAIL";
    private static final String ACTION_PAY_CANCEL = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_CANCLE";

    /**
     * Filled by ARouter.inject in preparedCreate. It is package-visible because the injector class
     * writes it directly.
     */
    @Autowired
    String houseId;
    ActivityRentDepositVerifyBinding binding;
    /**
     * Set in pay and read in onPaySuccess, so a success broadcast reports the most recent order.
     */
    private String payId;

    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than success or cancel, which in practice is the fail action, shows
            // the failure toast.
            if (ACTION_PAY_SUCCESS.equals(intent.getAction())) {
                onPaySuccess();
            } else if (ACTION_PAY_CANCEL.equals(intent.getAction())) {
                ToastUtils.showShort("支付已取消");
            } else {
                ToastUtils.showShort("支付失败，请稍后重试");
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection runs first, so houseId is set before any submit click can use it.
        ARouter.getInstance().inject(this);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_deposit_verify);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.tvSubmit.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(RentDepositVerifyActivity.class.getName(), "bzjrz-ljzf", null);
            requestOrder();
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAY_SUCCESS);
        filter.addAction(ACTION_PAY_FAIL);
        filter.addAction(ACTION_PAY_CANCEL);
        // The RECEIVER_NOT_EXPORTED flag only exists from API 33. Older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    @Override
    protected void initData() {
    }

    private void requestOrder() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .requestMoneyVerifyOrder(houseId)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在下单...", 1, this::onRxError))
                .subscribe(root -> {
                    // An order counts as valid only when result is 1 and data is present.
                    // Otherwise the server message is shown, or a fallback text if there is none.
                    if (root == null || root.getResult() != 1 || root.getData() == null) {
                        ToastUtils.showShort(root == null || root.getMsg() == null ? "下单失败，请稍后重试" : root.getMsg());
                        return;
                    }
                    pay(root.getData());
                });
    }

    private void pay(WXResultBean order) {
        // payId is stored before anything can fail, so it is kept even when WeChat is missing.
        payId = order.pay_id;
        try {
            IWXAPI api = WXPayEntryActivity.initWX(this, order.getAppid(), "money_real", payId, "rent", order.transaction_id, "wx_pay_common");
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShort("请先安装微信");
                return;
            }
            PayReq request = new PayReq();
            request.appId = order.getAppid();
            request.partnerId = order.getPartnerid();
            request.prepayId = order.getPrepayid();
            request.packageValue = order.getPackage1();
            request.nonceStr = order.getNoncestr();
            request.timeStamp = order.getTimestamp();
            request.sign = order.getSign();
            api.sendReq(request);
        } catch (Exception e) {
            ToastUtils.showShort("微信支付失败，请稍后重试");
        }
    }

    private void onPaySuccess() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .notifyPaySuccess(payId)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在查询...", 2, this::onRxError))
                .subscribe(root -> {
                    // This runs for every response delivered, whatever its content. Request errors
                    // go to onRxError instead.
                    ARouter.getInstance()
                            .build("/publish/rentVerifyResult")
                            .withString("houseId", houseId)
                            .withBoolean("isDeposit", true)
                            .navigation();
                    finish();
                });
    }

    /**
     * Shared by both requests. The code, retry and type arguments are ignored.
     */
    public void onRxError(int code, boolean retry, RxAndroidUtils.RxErrorType type) {
        ToastUtils.showShort("请求失败，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in preparedCreate.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }
}
