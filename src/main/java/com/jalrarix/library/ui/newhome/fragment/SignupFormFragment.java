/*
 * Collects a mobile number, an optional verification code and a party size for one of three
 * sign-up kinds (group request, viewing appointment, VIP viewing tour), then submits them through
 * GroupRefectorTask. The kind, target id, channel and count-row flag come from the host activity's
 * intent in onCreate. onCreateView then sets the title, prefills a logged-in user's mobile and
 * decides whether the code row shows. The apply button validates the fields; preSignUp logs in by
 * code when the code row is visible and filled, and either loginListener or preSignUp then calls
 * signUp.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.ActivityFormSignUpBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.task.user.SmsCodeTask;
import com.jalrarix.library.task.user.UserLoginTask;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.type.SmsCodeTaskType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;

public class SignupFormFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Wrapped in an AutoClearedValue tied to this fragment, so every view access goes through
     * get().
     */
    private AutoClearedValue<ActivityFormSignUpBinding> binding;

    private boolean showCountView;
    /**
     * Sign-up kind from the intent: 0 group request, 1 viewing appointment, 2 VIP tour; -1 means
     * the extra was missing.
     */
    private int signupType = -1;
    private int signUpId = -1;
    private String signupChannel;

    /**
     * Number used for the submission; prefilled from the profile and overwritten from the input
     * field when apply is clicked.
     */
    private String mobile;

    private CustomProgressDialog dialog;
    private String verifyCode;
    /**
     * Party size text, only validated and sent for kinds 1 and 2.
     */
    private String number;

    public static final String SIGN_UP_TYPE = "sign_up_type";
    public static final String SHOW_COUNT = "show_count";
    public static final String SIGN_UP_ID = "sign_up_id";
    public static final String SIGN_UP_CHANNEL = "sign_up_channel";
    public static final String INTENT_HOUSE = "house";


    public SignupFormFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * All settings come from the host activity's intent, not from fragment arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity().getIntent() != null) {
            signupType = getActivity().getIntent().getIntExtra(SIGN_UP_TYPE, -1);
            showCountView = getActivity().getIntent().getBooleanExtra(SHOW_COUNT, false);
            signUpId = getActivity().getIntent().getIntExtra(SIGN_UP_ID, -1);
            signupChannel = getActivity().getIntent().getStringExtra(SIGN_UP_CHANNEL);
        }

        // Either value still at -1 closes the host activity.
        if (signupType < 0 || signUpId < 0) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityFormSignUpBinding platformApplicationAttentionHouseCountBinding = DataBindingUtil.inflate(inflater, R.layout.activity_form_sign_up,
                container, false);
        binding = new AutoClearedValue<>(this, platformApplicationAttentionHouseCountBinding);

        // Only kinds 0, 1 and 2 set a title and button label; other values keep the layout
        // defaults.
        if (signupType == 0) {
            binding.get().headView.setTvTitleText("求组团");
            binding.get().btnUserApply.setText("我要报名");
        } else if (1 == signupType) {
            binding.get().headView.setTvTitleText("预约看房");
            binding.get().btnUserApply.setText("我要预约");
        } else if (2 == signupType) {
            binding.get().headView.setTvTitleText("vip看房团");
            binding.get().btnUserApply.setText("我要预约");
        }

        binding.get().headView.getBtn_left().setOnClickListener(v -> getActivity().finish());


        if (showCountView) {
            binding.get().llSignupCount.setVisibility(View.VISIBLE);
        } else {
            binding.get().llSignupCount.setVisibility(View.GONE);
        }

        // A logged-in user with a stored mobile gets it prefilled and locked with the code row
        // hidden, since that number needs no verification.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mobile = UserProfile.instance().getMobile();
            if (mobile != null && !TextUtils.isEmpty(mobile)) {
                binding.get().signUpMobile.setText(mobile);
                binding.get().signUpMobile.setEnabled(false);
                binding.get().verifyLayout.setVisibility(View.GONE);
            }
        } else {
            // A guest gets no modify button and a visible code row, and the code field stays
            // disabled until a code is requested.
            binding.get().modifyMobile.setVisibility(View.GONE);
            binding.get().verifyLayout.setVisibility(View.VISIBLE);
            binding.get().signUpVerify.setEnabled(false);
        }

        binding.get().modifyMobile.setOnClickListener(this);
        binding.get().getVerify.setOnClickListener(this);
        binding.get().btnUserApply.setOnClickListener(this);

        // One progress dialog is created here and handed to SmsCodeTask.
        dialog = new CustomProgressDialog(getActivity(), R.style.dialog);
        dialog.setResId(R.string.text_getting_loading);

        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);


        return binding.get().getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The modify button toggles on its own label. From the initial label it clears and unlocks
        // the mobile field and shows the code row; from the cancel label it restores the profile
        // mobile, locks it, hides the code row and clears any typed code.
        if (vId == R.id.modify_mobile) {
            if ("修改手机号".equals(binding.get().modifyMobile.getText().toString().trim())) {
                binding.get().signUpMobile.setText("");
                binding.get().signUpMobile.setEnabled(true);
                binding.get().modifyMobile.setText("取消修改");
                binding.get().modifyMobile.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white);
                binding.get().modifyMobile.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.text_gray_color));
                binding.get().verifyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.get().modifyMobile.setText("修改手机号");
                binding.get().modifyMobile.setBackgroundResource(R.drawable.bg_stroke_org_solid_white);
                binding.get().modifyMobile.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.OrangeNomal));

                // If the profile has no mobile, the field keeps whatever was typed and the code
                // row stays visible.
                mobile = UserProfile.instance().getMobile();
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    binding.get().signUpMobile.setText(mobile);
                    binding.get().signUpMobile.setEnabled(false);
                    binding.get().verifyLayout.setVisibility(View.GONE);
                }
                binding.get().signUpVerify.setText("");
            }
        } else if (vId == R.id.get_verify) {
            // This local shadows the field, so requesting a code does not change the stored
            // mobile.
            String mobile = binding.get().signUpMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!RegexUtil.isMobileNumber(mobile)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                return;
            }

            // The code field is enabled only after a valid number is sent, which is how a guest
            // gets to type a code at all.
            binding.get().signUpVerify.setEnabled(true);
            new SmsCodeTask(getActivity(), mobile, dialog, binding.get().getVerify, SmsCodeTaskType.DEFAULT).execute();
        } else if (vId == R.id.btn_user_apply) {
            //求组团 预约看房 Vip看房团 预约
            AnalyticsAgent.onCustomClick(NewLineEventSignUpActivity.class.getName(), "kftbm-ljbman", null);

            // All three inputs are trimmed and stored in fields, which preSignUp, signUp and
            // loginListener later read.
            number = binding.get().signUpNumber.getText().toString().trim();
            mobile = binding.get().signUpMobile.getText().toString().trim();
            verifyCode = binding.get().signUpVerify.getText().toString().trim();

            // For kinds 1 and 2 the party size must parse as an integer that is neither 0 nor
            // above 99: "5" passes, "0" and "100" each get their own message, and "abc" makes
            // Integer.valueOf throw, which shows the generic message.
            if (signupType == 1//预约看房
                    || signupType == 2) {//Vip看房团
                //外层判断是否预约看房和Vip看房团
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(getContext().getApplicationContext(), R.string.line_event_sign_up_number, Toast.LENGTH_SHORT).show();
                    binding.get().signUpNumber.setText("");
                    binding.get().signUpNumber.requestFocus();
                    return;
                } else {
                    try {
                        if (Integer.valueOf(number) == 0) {
                            Toast.makeText(getContext().getApplicationContext(), R.string.line_event_sign_up_number_0, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Integer.valueOf(number) > 99) {
                            Toast.makeText(getContext().getApplicationContext(), R.string.line_event_sign_up_number_99, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext().getApplicationContext(), "请输入正确人数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // The apply path checks the number with isTelFormat, while the code request uses
            // isMobileNumber.
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.text_housekeeper_input_telephone, Toast.LENGTH_SHORT).show();
                binding.get().signUpMobile.requestFocus();
                return;
            }

            if (!RegexUtil.isTelFormat(mobile)) {
                Toast.makeText(getContext().getApplicationContext(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                binding.get().signUpMobile.requestFocus();
                return;
            }
            // When the modify button is visible, a code is required only if its label is the
            // cancel text, that is while the number is being edited. A hidden button, the guest
            // case, always requires a code.
            if (binding.get().modifyMobile.getVisibility() == View.VISIBLE) {
                if ("取消修改".equals(binding.get().modifyMobile.getText())) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        Toast.makeText(getContext().getApplicationContext(), R.string.text_captcha_hint, Toast.LENGTH_SHORT).show();
                        binding.get().signUpVerify.setText("");
                        binding.get().signUpVerify.requestFocus();
                        return;
                    }
                    preSignUp();
                } else {
                    preSignUp();
                }
            } else {
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getContext().getApplicationContext(), R.string.text_captcha_hint, Toast.LENGTH_SHORT).show();
                    binding.get().signUpVerify.setText("");
                    binding.get().signUpVerify.requestFocus();
                    return;
                }
                preSignUp();
            }
        }
    }

    /**
     * Logs in first only when the code row is visible and a code was typed; the login is its own
     * task and signUp follows through loginListener, otherwise signUp runs directly.
     */
    private void preSignUp() {
        if (binding.get().verifyLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(verifyCode)) {
            new UserLoginTask(getActivity(), mobile, verifyCode, "code", loginListener).execute();
        } else {
            signUp();
        }
    }

    /**
     * Builds one task per kind: kind 0 sends a "group" request with the mobile in two argument
     * slots, while kinds 1 and 2 add the channel, their own type tag and the party size. Any other
     * kind builds nothing, so the click ends here.
     */
    private void signUp() {
        GroupRefectorTask task = null;
        if (signupType == 0) {
            //求组团轻表单
            task = new GroupRefectorTask(getActivity(), String.valueOf(signUpId), "group", mobile, mobile);
        } else if (signupType == 1) {
            //预约看房轻表单
            task = new GroupRefectorTask(getActivity(), String.valueOf(signUpId), signupChannel, "yykf", mobile, mobile, number, null);
        } else if (signupType == 2) {
            //Vip看房团轻表单
            task = new GroupRefectorTask(getActivity(), String.valueOf(signUpId), signupChannel, "vipkf", mobile, mobile, number, null);
        }
        if (task != null) {
            task.setOnFinish(root -> {
                // The host closes only when the callback receives a null root; a non-null root
                // leaves the form open.
                if (root == null) {
                    // For a viewing appointment with a House passed under INTENT_HOUSE, the house
                    // is saved to history as a viewing-appointment entry before the host closes.
                    if (signupType == 1 && getActivity().getIntent().getSerializableExtra(INTENT_HOUSE) != null) {
                        House houseObject = (House) getActivity().getIntent().getSerializableExtra(INTENT_HOUSE);
                        AppProfile.instance().saveHistory(new HouseInfo("house", houseObject, HistoryType.YUYUEKANFANG.getType()), HistoryType.YUYUEKANFANG);
                    }
                    getActivity().finish();
                }
            });
            task.fetchData();
        }
    }

    /**
     * Created as a field initialiser, so it exists before any click can start a login; success
     * continues straight to signUp with the stored fields.
     */
    UserLoginTask.LoginListener loginListener = new UserLoginTask.LoginListener() {
        @Override
        public void loginSuccess() {
            signUp();
        }

        @Override
        public void loginFailure(String failMessage) {
            // A failed login only shows the message and leaves the form as it is, so the user can
            // try again.
            Toast.makeText(getContext().getApplicationContext(), failMessage, Toast.LENGTH_SHORT).show();
        }
    };
}
