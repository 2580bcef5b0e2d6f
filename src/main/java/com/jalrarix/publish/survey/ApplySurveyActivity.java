/*
 * Shows the price of the survey service package for one listing and lets the user pay for it.
 * preparedCreate binds the layout and reads the listing id from the launching intent. initView
 * wires the buttons and calls request, which loads the package records, keeps the first one in
 * bean and then calls initData to show its price. The apply button opens the shared pay screen
 * with WeChat as the only pay type. A RESULT_OK coming back shows a success toast and closes the
 * screen, and any load failure or empty reply also toasts and closes.
 */
package com.jalrarix.publish.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.pay.CommonPayActivity;
import com.jalrarix.library.ui.pay.PayDialog;
import com.jalrarix.library.ui.pay.PayFrom;
import com.jalrarix.library.ui.pay.model.PayRequest;
import com.jalrarix.library.ui.pay.model.PayUIInfo;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityApplySurveyBinding;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BuyRefreshBean;

/**
 * 申请实堪服务
 */
public class ApplySurveyActivity extends BaseCompatActivity {
    public static final String KEY_ID = "id";
    ActivityApplySurveyBinding binding;
    String id;
    /**
     * Holds the first package record from request; initData does nothing while it is still null.
     */
    BuyRefreshBean bean;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_survey);
        // getStringExtra gives null when the extra is absent, and that value is passed on to both
        // the order query and the pay request.
        id = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.mApply.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "sk-ljgm", null);
            PayUIInfo payUIInfo = new PayUIInfo();
            payUIInfo.payTypes = new PayDialog.PayType[]{
                    PayDialog.PayType.WECHAT
            };
            // The pay screen shows the same price text that initData puts on this screen.
            payUIInfo.price = new SpannableTextView.SpannableItem(bean.getPackage_desc().getPrice());
            // Request code 1 is sent, but onActivityResult reacts to any RESULT_OK without
            // checking the code.
            CommonPayActivity.start(ApplySurveyActivity.this, 1, payUIInfo, PayRequest.getPublishRequest(bean, id, PayFrom.SURVEY));
        });
        // Loading starts only after the listeners are set.
        request();
    }

    private void request() {
        // Queries with SURVEY's type string "5", the logged-in user's mobile, the listing id and
        // the fixed "sell" value; the loading dialog and onRxError come from the asyncAndDialog
        // transformer.
        RetrofitSingleton.create(SecondUpUrlService.class)
                .getOrderType(PackageType.SURVEY.getType(), UserProfile.instance().getMobile(), id, "sell")
                .compose(RxAndroidUtils.asyncAndDialog(this, "加载中...", 1, this::onRxError))
                .subscribe(rootBeanBaseRoot -> {
                    // A null reply, null data and an empty list are all treated as a failure, the
                    // same as a network error.
                    if (rootBeanBaseRoot == null || rootBeanBaseRoot.getData() == null || rootBeanBaseRoot.getData().size() == 0) {
                        ToastUtils.showShort("无法获取内容，请稍后重试");
                        finish();
                        return;
                    }
                    // Only the first record is used, even when the reply has several.
                    bean = rootBeanBaseRoot.getData().get(0);
                    initData();
                });
    }

    /**
     * Matches the error callback that asyncAndDialog expects; the code, the network flag and the
     * type are ignored, and every error closes the screen.
     */
    public void onRxError(int code, boolean isNetWorkError, RxAndroidUtils.RxErrorType type) {
        ToastUtils.showShort("无法获取内容，请稍后重试");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, leaves the screen open so the user can
        // try again.
        if (resultCode == RESULT_OK) {
            ToastUtils.showShort("实勘服务申请成功，稍后会与您联系");
            finish();
        }
    }

    @Override
    protected void initData() {
        if (bean == null) return;
        binding.mPrice.setText(bean.getPackage_desc().getPrice());
    }

    /**
     * Callers should open the screen through this method so that the listing id is always passed
     * under KEY_ID.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ApplySurveyActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }
}
