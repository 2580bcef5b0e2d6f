/*
 * Bottom dialog version of the ladder sign-up that needs no payment: it validates the phone number
 * and agreement checkbox, sends ladderApply with the id from the constructor, then dismisses
 * itself and shows a notice dialog. All views and listeners are set up in the constructor, and the
 * agreement text is turned into a clickable link that opens the agreement URL. After any response,
 * success or not, the optional OnApplyListener is called, so the owner can refresh its own state.
 */
package com.jalrarix.library.ui.ladder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogLadderApplyBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

public class LadderApplyDialog extends Dialog {

    DialogLadderApplyBinding binding;
    /**
     * Optional; stays null unless setOnApplyListener is called, and then no callback is made.
     */
    OnApplyListener onApplyListener;

    public LadderApplyDialog(@NonNull Context context, String id, String agreementUrl) {
        super(context, R.style.listdialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_ladder_apply, null, false);
        setContentView(binding.getRoot());
        binding.mClose.setOnClickListener(v -> dismiss());
        // Setting empty text fires afterTextChanged, which hides the clear button.
        binding.mClear.setOnClickListener(v -> binding.mPhone.setText(""));
        // A tap on the mCheck row toggles the checkbox, which also fires the checked-change
        // analytics listener below.
        binding.mCheck.setOnClickListener(v -> binding.mAgreementCheckBox.setChecked(!binding.mAgreementCheckBox.isChecked()));
        binding.mPhone.setText(UserProfile.instance().getMobile());
        // Posted so the cursor lands at the end of the prefilled number once the text is set.
        binding.mPhone.post(() -> binding.mPhone.setSelection(binding.mPhone.getText().length()));
        binding.mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.mClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Rebuilds the layout's agreement text as a span so part of it can be clicked.
        SpannableString spanString = new SpannableString(binding.mAgreementText.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View arg0) {

                // With no agreement URL the link is inert.
                if (TextUtils.isEmpty(agreementUrl)) {
                    return;
                }
                AnalyticsAgent.onCustomClick(LadderApplyDialog.class.getName(), "jttxqy-bmtc-xyck", null);
                UrlGetActivity.start(context, agreementUrl);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the same dark grey as plain text and without an underline, so
                // only the span's behaviour marks it as a link.
                ds.setColor(Color.parseColor("#212121"));       //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        // The link covers characters 12 to the end; the layout text must be at least 12 characters
        // long, or setSpan rejects the range.
        spanString.setSpan(clickableSpan, 12, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.mAgreementText.setText(spanString);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan's onClick.
        binding.mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mAgreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> AnalyticsAgent.onCustomClick(LadderApplyDialog.class.getName(), "jttxqy-bmtc-xygx", null));

        binding.mApply.setOnClickListener(view -> {
            final String phone = binding.mPhone.getText().toString();
            // Same rule as the activity: exactly 11 characters starting with "1", checked before
            // the agreement box.
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }
            if (!binding.mAgreementCheckBox.isChecked()) {
                ToastUtils.showShort("请阅读并勾选阶梯团活动协议");
                return;
            }
            AnalyticsAgent.onCustomClick(LadderApplyDialog.class.getName(), "jttxqy-bmtc-bm", id);

            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            service.ladderApply(id, phone)
                    .compose(context instanceof Activity ? RxAndroidUtils.asyncAndDialog((Activity) context) : RxAndroidUtils.async())
                    .subscribe(root -> {
                        // The sign-up dialog closes before the notice opens, and the notice uses
                        // the same context.
                        dismiss();
                        // Result 1 shows a fixed success text; any other result shows the server's
                        // message, and neither button does anything beyond closing the notice.
                        CustomDialogUtil.showNoticeDialog(context, root.getResult() == 1 ? "报名成功" : root.getMsg(), "我知道了", new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                        // Runs after every response, including rejected ones, so the listener
                        // cannot tell success from failure.
                        if (onApplyListener != null) {
                            onApplyListener.onApply();
                        }

                    });
        });
    }

    public void setOnApplyListener(OnApplyListener onApplyListener) {
        this.onApplyListener = onApplyListener;
    }

    public interface OnApplyListener {
        void onApply();
    }
}
