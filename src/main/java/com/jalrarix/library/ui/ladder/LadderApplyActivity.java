/*
 * Collects a phone number and agreement consent for one ladder activity, submits an apply request,
 * and on an accepted request passes the returned data to AlipayUtil for payment. start() packs the
 * ladder's id, deposit price, agreement URL and payment note into the intent and opens the screen
 * for a result. preparedCreate sets the binding that initData then uses, so it has to run first.
 * The apply button validates input, calls ladderApply and takes one of two paths: result 1 goes to
 * payment, where only a successful payment returns RESULT_OK and closes the screen; any other
 * result shows the server message and closes the screen once confirmed.
 */
package com.jalrarix.library.ui.ladder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityLadderApplyBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.AlipayUtil;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.functions.Action1;

public class LadderApplyActivity extends BaseCompatActivity {
    /**
     * Intent extra keys shared by start() and initData(); a caller that builds the intent itself
     * must use the same keys and value types.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_PRICE = "price";
    public static final String KEY_XIEYI_URL = "url";
    public static final String KEY_DESC = "desc";
    double price;
    String agreementUrl;
    ActivityLadderApplyBinding binding;

    /**
     * The caller receives RESULT_OK in onActivityResult only after a successful payment; every
     * other exit leaves the default result.
     */
    public static void start(Activity activity, Ladder ladder, int requestCode) {
        Intent intent = new Intent(activity, LadderApplyActivity.class);
        intent.putExtra(KEY_ID, ladder.hd_id);
        intent.putExtra(KEY_PRICE, ladder.hd_bzj_money);
        intent.putExtra(KEY_XIEYI_URL, ladder.hd_url_xieyi);
        intent.putExtra(KEY_DESC, ladder.hd_declare_pay);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ladder_apply);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        final Activity activity = this;
        // A missing price extra falls back to 0, and an id or URL left out of the intent reads as
        // null.
        price = getIntent().getDoubleExtra(KEY_PRICE, 0);
        agreementUrl = getIntent().getStringExtra(KEY_XIEYI_URL);
        String id = getIntent().getStringExtra(KEY_ID);
        // String concatenation of a double prints the decimal form, so a price of 50 shows as
        // "50.0".
        binding.mPrice.setText(price + "");
        binding.mTip.setText(getIntent().getStringExtra(KEY_DESC));
        binding.mAgreement.setOnClickListener(v -> {
            // Taps do nothing when no agreement URL was passed, so a null URL never reaches
            // UrlGetActivity.
            if (TextUtils.isEmpty(agreementUrl)) {
                return;
            }
            AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-xyck",null);
            UrlGetActivity.start(activity, agreementUrl);
        });
        binding.mNavagator.getBtn_left().setOnClickListener(v -> finish());
        binding.mPhone.setText(UserProfile.instance().getMobile());
        binding.mRadioBtn.setChecked(true);
        // The listener fires on every change, checked or unchecked, so each toggle logs the same
        // event.
        binding.mAgreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-xygx",null));
        // Posted so the cursor moves to the end of the prefilled number after the text is in
        // place; a null profile mobile leaves the field empty and the selection at 0.
        binding.mPhone.post(() -> binding.mPhone.setSelection(binding.mPhone.getText().length()));
        binding.mApply.setOnClickListener(view -> {
            final String phone = binding.mPhone.getText().toString();
            // Accepts only text of exactly 11 characters that starts with "1": "13800000000"
            // passes, "1380000000" (10 characters) and "23800000000" fail.
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length()!=11) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }
            // Agreement consent is checked after the phone, so at most one toast appears per tap.
            if (!binding.mAgreementCheckBox.isChecked()) {
                ToastUtils.showShort("请阅读并勾选阶梯团活动协议");
                return;
            }
            AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-ljzf",null,id);
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // The Activity-bound transformer is applied before subscribe, so the Action1 below
            // runs with the response.
            service.ladderApply(id, phone)
                    .compose(RxAndroidUtils.asyncAndDialog(activity))
                    .subscribe(new Action1<BaseRoot<String>>() {
                        @Override
                        public void call(BaseRoot<String> root) {
                            // On result 1, root.getData() is used as the payment order string
                            // handed to AlipayUtil.
                            if (root.getResult() == 1) {
                                AlipayUtil.callAlipayPayV2(activity, root.getData(), new AlipayUtil.OnAliPayListener() {
                                    @Override
                                    public void onSuccess() {
                                        // The last argument tags the payment outcome: "1" success,
                                        // "2" failure, "3" cancel.
                                        AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-zfjg",null,"1");
                                        // The result is set before finish() so the caller sees
                                        // RESULT_OK.
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onFail() {
                                        // A failed or cancelled payment only logs and keeps the
                                        // screen open, so the user can tap apply again.
                                        AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-zfjg",null,"2");
                                    }

                                    @Override
                                    public void onCancle() {
                                        AnalyticsAgent.onCustomClick(LadderApplyActivity.class.getName(),"jttxqy-zfy-zfjg",null,"3");
                                    }
                                });
                            } else {
                                // Any non-1 result shows the server message; confirming it closes
                                // the screen without setting a result.
                                CustomDialogUtil.showNoticeDialog(activity, root.getMsg(), "我知道了", new ConfirmDialogListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        activity.finish();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });
                            }


                        }
                    });

        });

        binding.mClear.setOnClickListener(v -> {
            // Clearing the text also triggers afterTextChanged below, which hides the button as
            // well; INVISIBLE keeps its layout space.
            binding.mPhone.setText("");
            binding.mClear.setVisibility(View.INVISIBLE);
        });

        binding.mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text.
                binding.mClear.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
