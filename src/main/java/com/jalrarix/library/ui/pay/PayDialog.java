/*
 * Presents a bottom-anchored payment dialog and drives one WeChat payment from order creation to
 * the success screen. The builder holds all display values and the PayRequest. show() creates the
 * fragment, hands it the builder and shows it, and initViews later reads the builder to fill in
 * the price, the tips and the visible pay types. Pressing pay picks an order endpoint by
 * request.from, stores the returned orderId and transactionId, and passes a PayReq to the WeChat
 * SDK. The host calls setPaySuccess when the outcome arrives, which swaps layouts and checks
 * whether the invoice entry may be shown.
 */
package com.jalrarix.library.ui.pay;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogPayBinding;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.pay.model.PayRequest;
import com.jalrarix.library.ui.views.SpannableTextView.SpannableItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.wxapi.WXPayEntryActivity;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.WXResultBean;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 微信支付的统一dialog
 * use PayDialogBuilder to construct && use setRequestInfo to bound to activity
 * <p>
 * 支付的业务和请求相互独立，通过requestInfo使之产生关联
 */

public class PayDialog extends DialogFragment {


    private DialogPayBinding binding;
    /**
     * Set only by PayDialogBuilder.show and not kept in the arguments. A fragment recreated by the
     * system therefore has a null builder, and initViews dismisses it.
     */
    private PayDialogBuilder builder;
    /**
     * Once true, the pay button dismisses the dialog instead of requesting another payment.
     */
    private boolean isPaySuccess;
    /**
     * orderId and transactionId are filled from the order response in requestPay, then passed to
     * the invoice route and used in the invoice checks.
     */
    String orderId;
    String transactionId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        // bind attaches the generated DialogPayBinding to the inflated root; initViews stops early
        // if it is null.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    /**
     * requestFeature must be called before the dialog gets its content (right after onCreateView
     * with AndroidX fragments), or it throws; onCreateView calls it. Width -1 is MATCH_PARENT,
     * height -2 is WRAP_CONTENT, and the background is fully
     * transparent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
        initViews();
    }

    private void initViews() {
        // Without a builder or a binding there is nothing to show, so the dialog closes and its
        // dismiss listener runs.
        if (builder == null || binding == null) {
            dismiss();
            return;
        }
        // Returning here also skips addListener, so no button gets a click handler while the
        // dialog stays open.
        if (builder.payTypes == null || builder.payTypes.length == 0) {
            ToastUtils.showShort("未知的支付方式");
            return;
        }
        binding.mPrice.setSpannableText(builder.price);
        if (builder.tip1 == null) {
            binding.mTipLine1.setVisibility(View.GONE);
        } else {
            binding.mTipLine1.setVisibility(View.VISIBLE);
            binding.mTipLine1.setSpannableText(builder.tip1);
        }
        if (builder.tip2 == null) {
            binding.mTipLine2.setVisibility(View.GONE);
        } else {
            binding.mTipLine2.setVisibility(View.VISIBLE);
            binding.mTipLine2.setSpannableText(builder.tip2);
        }
        // Tags let the loop and the checks below find each radio button by its PayType value; a
        // type with no tagged view is skipped.
        binding.mWechat.setTag(PayType.WECHAT);
        binding.mAlipay.setTag(PayType.ALIPAY);
        // Each listed type that has a matching tagged view is made visible; views for unlisted
        // types keep the visibility the layout gives them.
        for (PayType type : builder.payTypes) {
            View view = binding.mPaytypeGroup.findViewWithTag(type);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // A single type is checked regardless of defaultType. For example, payTypes {WECHAT} with
        // defaultType ALIPAY checks WECHAT.
        if (builder.payTypes.length == 1) {
            RadioButton onlyOne = binding.mPaytypeGroup.findViewWithTag(builder.payTypes[0]);
            onlyOne.setChecked(true);
        } else if (builder.defaultType != null) {
            RadioButton defaultType = binding.mPaytypeGroup.findViewWithTag(builder.defaultType);
            if (defaultType != null) {
                defaultType.setChecked(true);
            }
        }
        // Neither back nor an outside touch cancels the dialog, so it closes only through explicit
        // dismiss calls.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        addListener();
    }

    private void addListener() {
        binding.mClose.setOnClickListener(v -> {
            dismiss();
        });
        binding.mPay.setOnClickListener(v -> {
            if (isPaySuccess) {
                dismiss();
            } else {
                requestPay();
            }
        });
        binding.mInvoice.setOnClickListener(v -> {
            // invoiceType is 1 for REFRESH_RENT_NEW and 0 otherwise, and is sent to the invoice
            // route with the stored order and transaction ids.
            int invoiceType = INVOICE_TYPE_NORMAL;
            if (builder.request.from == PayFrom.REFRESH_RENT_NEW) {
                invoiceType = INVOICE_TYPE_NEW_RENT_REFRESH;
            }
            ARouter.getInstance().build("/publish/invoice")
                    .withString("orderId", orderId)
                    .withString("transactionId", transactionId)
                    .withInt("invoiceType", invoiceType)
                    .navigation();
        });
    }

    private void requestPay() {
        // A missing request shows a toast and dismisses, which also runs the builder's dismiss
        // listener.
        if (builder == null || builder.request == null) {
            ToastUtils.showShort("支付故障，请稍后重试");
            dismiss();
            return;
        }
        // This switch is analytics only. PUSH and REFRESH each report one of two event ids, chosen
        // by whether tbl_type equals rent; SURVEY reports one fixed id; REFRESH_RENT_NEW reports
        // nothing.
        switch (builder.request.from) {
            case PUSH:
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "rent".equals(builder.request.tbl_type) ? "zflby-tg-ljzf" : "csfylby-tg-ljzf", null);
                break;
            case REFRESH:
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "rent".equals(builder.request.tbl_type) ? "zflby-sx-ljzf" : "csfylby-sx-ljzf", null);
                break;
            case SURVEY:
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "sk-zf", null);
                break;
            default:

                break;
        }
        Observable<BaseRoot<WXResultBean>> requestOberservable;
        //根据固定的值，使用不同的请求
        if (builder.request.from == PayFrom.REFRESH_RENT_NEW) {
            // The new-rent prepayment sends package_id and user_id, and adds use_coupon only when
            // it is non-empty.
            Map<String, String> params = new HashMap<>();
            params.put("package_id", builder.request.package_id);
            params.put("user_id", UserProfile.instance().getUserId());
            if (!TextUtils.isEmpty(builder.request.use_coupon)) {
                params.put("use_coupon", builder.request.use_coupon);
            }
            requestOberservable = RetrofitSingleton.create(NewRentUrlService.class).prepaymentForNewRent(params);
        } else {
            // All other sources create an order keyed by the user's mobile, using the request's
            // own parameter map.
            requestOberservable = RetrofitSingleton.create(SecondUpUrlService.class)
                    .produceOrder(UserProfile.instance().getMobile(), builder.request.getParams());
        }
        requestOberservable
                .compose(RxAndroidUtils.asyncAndDialog(getActivity()))
                .subscribe(root -> {
                    // A null root shows a failure toast and stops without touching the stored ids.
                    if (root == null) {
                        ToastUtils.showShort(R.string.wx_pay_failure);
                        return;
                    }
                    // Only result 1 proceeds to payment. Any other value shows the server msg, or
                    // the generic failure text when msg is empty.
                    if (root.getResult() == 1) {
                        String transactionId;
                        // The two endpoints return ids in different places. New-rent reads
                        // transaction_id and pay_id from data; the others read from data_show and
                        // fall back to empty strings when it is null.
                        if (builder.request.from == PayFrom.REFRESH_RENT_NEW) {
                            transactionId = root.getData().transaction_id;
                            this.transactionId = transactionId;
                            orderId = root.getData().pay_id;
                        } else {
                            if (root.getData_show() == null) {
                                transactionId = "";
                            } else {
                                transactionId = root.getData_show().getTransaction_id();
                            }
                            this.transactionId = transactionId;
                            orderId = (root.getData_show() == null) ? "" : root.getData_show().getOrder_id();
                            // Only the non-new-rent path checks invoice availability here; the
                            // new-rent path checks it later in setPaySuccess.
                            getInvoice();
                        }
                        // Any exception while setting up the API or building the request is caught
                        // and shown as the generic failure toast.
                        try {
                            IWXAPI iwxapi = WXPayEntryActivity.initWX(getActivity(),
                                    root.getData().getAppid(),
                                    builder.request.package_type,
                                    orderId,
                                    builder.request.tbl,
                                    transactionId,
                                    "wx_pay_common");
                            // The request is sent only when WeChat is installed and its API level
                            // reaches PAY_SUPPORTED_SDK_INT; otherwise a toast names the check
                            // that failed.
                            if (!iwxapi.isWXAppInstalled()) {
                                ToastUtils.showShort(R.string.wx_uninstalled);
                            } else if (iwxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                ToastUtils.showShort(R.string.wx_api_low);
                            } else {
                                // Every PayReq field is copied from the order data. After sendReq,
                                // the outcome reaches this dialog only through setPaySuccess or
                                // dismiss calls from the host.
                                PayReq request = new PayReq();
                                request.appId = root.getData().getAppid();
                                request.partnerId = root.getData().getPartnerid();
                                request.prepayId = root.getData().getPrepayid();
                                request.packageValue = root.getData().getPackage1();
                                request.nonceStr = root.getData().getNoncestr();
                                request.timeStamp = root.getData().getTimestamp();
                                request.sign = root.getData().getSign();
                                iwxapi.sendReq(request);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.wx_pay_failure);
                        }
                    } else {
                        if (TextUtils.isEmpty(root.getMsg())) {
                            ToastUtils.showShort(R.string.wx_pay_failure);
                        } else {
                            ToastUtils.showShort(root.getMsg());
                        }
                    }
                });

    }

    /**
     * The host calls this after a success broadcast; binding and builder must already be set. It
     * swaps the payment layout for the success layout and sets isPaySuccess, so the pay button now
     * dismisses. For REFRESH_RENT_NEW the button gets a different label, and invoice availability
     * is fetched using the stored transactionId.
     */
    public void setPaySuccess() {
        isPaySuccess = true;
        binding.mPayInfoLayout.setVisibility(View.GONE);
        binding.mPaySuccessLayout.setVisibility(View.VISIBLE);
        String paySuccess = "完成";
        if (builder.request.from == PayFrom.REFRESH_RENT_NEW) {
            paySuccess = "返回";
            getInvoiceEnableForNewRentMeal(transactionId);
        }
        binding.mPay.setText(paySuccess);
    }


    /**
     * Shows the invoice entry and divider only when the lookup returns result 1 with num other
     * than 1; otherwise both are hidden, including for a null root. For example, num 0 shows the
     * entry and num 1 hides it.
     */
    private void getInvoice() {
        RetrofitSingleton.create(SecondUpUrlService.class)
                .getInvoice(orderId, builder.request.tbl, UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndDialog(this,
                        getResources().getString(R.string.news_request_parameters_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    if (root != null && root.getResult() == 1 && root.getData().getNum() != 1) {
                        binding.mInvoice.setVisibility(View.VISIBLE);
                        binding.mDivider.setVisibility(View.VISIBLE);
                    } else {
                        binding.mInvoice.setVisibility(View.GONE);
                        binding.mDivider.setVisibility(View.GONE);
                    }

                });
    }

    private void getInvoiceEnableForNewRentMeal(String transactionId) {
        // Throws for any other source; setPaySuccess calls this only for REFRESH_RENT_NEW, so that
        // path never throws.
        if (builder.request.from != PayFrom.REFRESH_RENT_NEW) {
            throw new RuntimeException("当前订单不支持开发票功能查询");
        }
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .invoiceEnableForNewRentMeal(
                        UserProfile.instance().getUserId(),
                        transactionId,
                        FunctionConf.getCityKey())
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_request_invoice_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    // Any response that ApiUtils.isSuccess rejects hides the invoice entry;
                    // otherwise canInvoice alone decides.
                    if (!ApiUtils.isSuccess(root)) {
                        //请求发生错误
                        binding.mInvoice.setVisibility(View.GONE);
                        binding.mDivider.setVisibility(View.GONE);
                        return;
                    }
                    if (root.getData().canInvoice()) {
                        binding.mInvoice.setVisibility(View.VISIBLE);
                        binding.mDivider.setVisibility(View.VISIBLE);
                    } else {
                        binding.mInvoice.setVisibility(View.GONE);
                        binding.mDivider.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal is forwarded to the builder's listener, which CommonPayActivity uses to
        // finish itself.
        if (builder != null && builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * The arguments bundle stays empty; all configuration reaches the fragment through setBuilder.
     */
    private static PayDialog newInstance() {
        Bundle bundle = new Bundle();
        PayDialog fragment = new PayDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setBuilder(PayDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * The values double as view tags, which initViews uses to find and check the radio buttons.
     */
    public enum PayType implements Serializable {
        ALIPAY,
        WECHAT
    }

    public static class PayDialogBuilder {
        private SpannableItem price;
        private SpannableItem tip1;
        private SpannableItem tip2;
        private PayType defaultType;
        /**
         * The order of entries does not affect visibility. With exactly one entry, that entry is
         * checked and defaultType is ignored.
         */
        private PayType[] payTypes;
        private DialogInterface.OnDismissListener onDismissListener;
        private PayRequest request;


        public PayDialogBuilder setPrice(SpannableItem price) {
            this.price = price;
            return this;
        }

        /**
         * The String overloads wrap the text in a plain SpannableItem.
         */
        public PayDialogBuilder setPrice(String content) {
            this.price = new SpannableItem(content);
            return this;
        }

        public PayDialogBuilder setTip1(SpannableItem tip1) {
            this.tip1 = tip1;
            return this;
        }

        public PayDialogBuilder setTip2(SpannableItem tip2) {
            this.tip2 = tip2;
            return this;
        }

        public PayDialogBuilder setTip1(String content) {
            this.tip1 = new SpannableItem(content);
            return this;
        }

        public PayDialogBuilder setTip2(String content) {
            this.tip2 = new SpannableItem(content);
            return this;
        }

        public PayDialogBuilder setDefaultType(PayType type) {
            this.defaultType = type;
            return this;
        }


        public PayDialogBuilder setPayTypes(PayType[] types) {
            this.payTypes = types;
            return this;
        }

        public PayDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PayDialogBuilder setRequestInfo(PayRequest requestInfo) {
            this.request = requestInfo;
            return this;
        }

        /**
         * The fragment tag is the current time in milliseconds, so separate shows get distinct
         * tags unless they fall in the same millisecond.
         */
        public PayDialog show(FragmentManager fm) {
            PayDialog dialog = PayDialog.newInstance();
            dialog.setBuilder(this);
            dialog.show(fm, String.valueOf(System.currentTimeMillis()));
            return dialog;
        }
    }

    /**
     * Codes sent as the invoiceType extra to the invoice route from the invoice button.
     */
    public static int INVOICE_TYPE_NORMAL = 0;
    public static int INVOICE_TYPE_NEW_RENT_REFRESH = 1;
}
