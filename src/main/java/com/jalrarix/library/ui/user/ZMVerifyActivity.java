/*
 * Runs the Zhima real-name check. If the cached profile already shows Zhima certification, it
 * shows the stored name and a masked ID; otherwise it shows the form and refreshes the user's
 * status from the server. Sending the form asks ZMVerifyService for a verification URL and certify
 * id, opens the URL through the Alipay app, and keeps the id in routeParm. A new intent after that
 * triggers the result query; on success the cached UserProfile is patched and
 * ZMVerifyResultActivity opens, and its reply in onActivityResult switches this screen to the
 * verified view. Each request is bound to the destroy event and rechecks that the activity is open
 * before touching views.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.ZMVerifyService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.net.URLEncoder;
import java.util.List;

public class ZMVerifyActivity extends BaseCompatActivity {

    /**
     * Read from the "houseid" extra, which is null when the caller gives no id; when it is set, a
     * successful result is handed back to the caller with result code 2 and the screen finishes.
     */
    private String houseId;

    private EditText edit_person_name;
    private EditText edit_person_id;
    private LinearLayout verify_success_ly;
    private LinearLayout un_verify_ly;
    private TextView real_name_tv;
    private TextView real_id_tv;
    private Button send_msg_btn;
    private TextView tv_center;
    private TextView tv_left;

    //传递到服务段对比信息
    private String edit_name;
    /**
     * Captured on each send and reused after the result arrives, to fill the cached profile and
     * the success view with the last submitted input.
     */
    private String edit_id;
    /**
     * Certify id from the send response; null until a send succeeds, and onNewIntent queries the
     * result only once it is non-empty.
     */
    private  String routeParm;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zm_verify);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        tv_left = findViewById(R.id.tv_left);
        // Closes without setting any result.
        tv_left.setOnClickListener(v -> finish());
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("芝麻实名认证");
        edit_person_name = findViewById(R.id.edit_person_name);
        edit_person_id = findViewById(R.id.edit_person_id);
        verify_success_ly = findViewById(R.id.verify_success_ly);
        un_verify_ly = findViewById(R.id.un_verify_ly);
        real_name_tv = findViewById(R.id.real_name_tv);
        real_id_tv = findViewById(R.id.real_id_tv);
        send_msg_btn = findViewById(R.id.send_msg_btn);
        // sendVerifyMessage disables the button itself and re-enables it only on failure or when
        // the install dialog is cancelled.
        send_msg_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendVerifyMessage();
            }
        });
    }

    @Override
    protected void initData() {
        // With the feature switched off the screen closes before any view state is set or any
        // request starts.
        if (!FunctionConf.isZhimaAuthEnable()) {
            showToast(R.string.verify_closed_tips);
            finish();
            return;
        }
        houseId = getIntent().getStringExtra("houseid");
        // An already certified profile skips the network entirely and shows the stored values.
        if (UserProfile.instance().isPassportCertZhimaStatus()) {
            verify_success_ly.setVisibility(View.VISIBLE);
            un_verify_ly.setVisibility(View.GONE);
            real_name_tv.setText(UserProfile.instance().getPassportRealName());
            String idCard = UserProfile.instance().getPassportIdcard();
            if (!TextUtils.isEmpty(idCard)) {
                // A 15-character ID keeps its first 3 and last 3 characters around 9 stars; an
                // 18-character one keeps the first 3 and last 4 around 11 stars, e.g.
                // 123456789012345678 shows as 123***********5678. Any other length leaves the text
                // unset.
                if (idCard.length() == 15) {
                    real_id_tv.setText(idCard.substring(0, 3) + "*********" + idCard.substring(12));
                } else if (idCard.length() == 18) {
                    real_id_tv.setText(idCard.substring(0, 3) + "***********" + idCard.substring(14));
                }
            }
        } else {
            verify_success_ly.setVisibility(View.GONE);
            un_verify_ly.setVisibility(View.VISIBLE);
            // The form stays visible while doRequestVerify runs in the background; its reply may
            // prefill and lock the fields or close the screen through a dialog.
            doRequestVerify();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before any successful send routeParm is still null, so a new intent at that point is
        // ignored.
        if(!TextUtils.isEmpty(routeParm)) {
            getVerifyResult();
        }
    }

    //发起验证
    private void sendVerifyMessage() {
        edit_name = edit_person_name.getText().toString();
        edit_id = edit_person_id.getText().toString();
        // Checks run in order (empty name, empty ID, then Utils.iDCardValidate, whose non-empty
        // return counts as an error), and the first failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(edit_name)) {
            showToast("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(edit_id)) {
            showToast("请输入身份证号码");
            return;
        } else {
            CharSequence validateIDCard = Utils.iDCardValidate(edit_id);
            if (!TextUtils.isEmpty(validateIDCard)) {
                showToast("请输入正确的身份证号码");
                return;
            }
        }
        // Blocks a second request; every failure branch below re-enables it, while success leaves
        // it disabled through the Alipay step.
        send_msg_btn.setEnabled(false);
        // Held for the lambda, which first checks that the activity is not closed, because the
        // response can arrive after the user has left.
        ZMVerifyActivity activity = this;
        RetrofitSingleton.create(ZMVerifyService.class)
                .sendZMVerify(edit_name, edit_id, UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    if (Utils.isActivityCLosed(activity)) {
                        return;
                    }
                    if (root == null) {
                        activity.send_msg_btn.setEnabled(true);
                        activity.showToast("认证失败!");
                        return;
                    }

                    // Success needs result 1, a data object and a URL. The certify id is stored as
                    // soon as the Alipay intent is started, so it is in place before a later
                    // onNewIntent checks it.
                    if (root.getResult() == 1 && root.getData() != null && root.getData().getUrl() != null) {
                        activity.doVerify(root.getData().getUrl());
                        activity.routeParm = root.getData().getCertify_id();
                    } else {
                        activity.send_msg_btn.setEnabled(true);
                        // The server's message is preferred, and an empty one falls back to a
                        // generic failure toast.
                        if (!TextUtils.isEmpty(root.getMsg())) {
                            activity.showToast(root.getMsg());
                        } else {
                            activity.showToast("认证失败!");
                        }
                    }
                });
    }


    //跳转支付宝认证
    private void doVerify(String data) {
        //判断设备是否安装了支付宝
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(data)));
            startActivity(intent);
        } else {
            CustomDialogUtil.showCustomerDialog(ZMVerifyActivity.this, 0,
                    R.string.zfb_install_verify,
                    R.string.user_agree,
                    R.string.kuaidi_call_taxi_prompt_cancel,
                    new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                            send_msg_btn.setEnabled(true);
                        }
                    });

        }

    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    //获取验证结果
    public void getVerifyResult() {
        ZMVerifyActivity activity = this;
        // Asks for the outcome of the stored certify id, and result 1 means verified.
        RetrofitSingleton.create(ZMVerifyService.class)
                .getZMVerifyResult(routeParm)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this,
                        LifecycleEvent.ON_DESTROYED))
                .subscribe(zmVerifyBeanBaseRoot -> {
                        if (Utils.isActivityCLosed(activity)) {
                            return;
                        }
                        if (zmVerifyBeanBaseRoot != null) {
                            if (zmVerifyBeanBaseRoot.getResult() == 1) {
                                // On success the cached profile is patched locally rather than
                                // fetched again. The identity, Zhima and current certification
                                // statuses are set to 1, and the name and ID come from the last
                                // submitted input when they are non-empty.
                                BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                                if (userInfo != null && userInfo.getData() != null) {
                                    userInfo.getData().setPassport_identity_status(1);
                                    if(!TextUtils.isEmpty(activity.edit_id)) {
                                        userInfo.getData().setPassport_idcard(activity.edit_id);
                                    }
                                    if(!TextUtils.isEmpty(activity.edit_name)) {
                                        userInfo.getData().setPassport_realname(activity.edit_name);
                                    }
                                    userInfo.getData().setPassport_certificate_zhima_status(1); // 芝麻认证状态
                                    userInfo.getData().setPassport_certificate_status(1); // 当前选中的用户认证状态
                                    UserProfile.instance().setUserInfo(userInfo);
                                }
                                //跳转认证结果页面
                                Intent intent = new Intent(activity, ZMVerifyResultActivity.class);
                                // Started with request code 1, which onActivityResult expects to
                                // come back with result code 2.
                                intent.putExtra("verifyResult",zmVerifyBeanBaseRoot.getResult());
                                activity.startActivityForResult(intent,1);
                            } else {
                                // Both failure branches re-enable the button so the user can send
                                // again.
                                if (!TextUtils.isEmpty(zmVerifyBeanBaseRoot.getMsg())) {
                                    activity.showToast(zmVerifyBeanBaseRoot.getMsg());
                                } else {
                                    activity.showToast("认证结果请求失败!");
                                }
                                activity.send_msg_btn.setEnabled(true);
                            }

                        } else {
                            activity.showToast("认证结果请求失败!");
                            activity.send_msg_btn.setEnabled(true);
                        }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply from ZMVerifyResultActivity is handled (request code 1, result code 2),
        // and its intent carries verifyResult back.
        if(requestCode == 1 && resultCode == 2) {
            int result = data.getIntExtra("verifyResult", 0);
            if(result == 1) {
                //跳转详情页
                if(!TextUtils.isEmpty(houseId)) {
                    // A caller that passed a house id receives the result page's intent with code
                    // 2.
                    setResult(2, data);
                    finish();
                }
                verify_success_ly.setVisibility(View.VISIBLE);
                un_verify_ly.setVisibility(View.GONE);
                real_name_tv.setText(edit_name);
                if(!TextUtils.isEmpty(edit_id)) {
                    // Uses the same masking as initData, applied to the submitted ID rather than
                    // the stored one.
                    if (edit_id.length() == 15) {
                        real_id_tv.setText(edit_id.substring(0, 3) + "*********"
                                + edit_id.substring(12));
                    } else if (edit_id.length() == 18) {
                        real_id_tv.setText(edit_id.substring(0, 3) + "***********"
                                + edit_id.substring(14));
                    }
                }
            } else {
                // Any result other than 1 brings the form back.
                verify_success_ly.setVisibility(View.GONE);
                un_verify_ly.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取用户认证状态
     */
    private void doRequestVerify() {
        // A user who is not logged in, or whose profile is already certified, needs no status
        // fetch.
        if (!UserProfile.instance().isLogin() || UserProfile.instance().isPassportCertZhimaStatus()) {
            return;
        }
        ZMVerifyActivity activity = this;
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getUserVerify()
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this,
                        LifecycleEvent.ON_DESTROYED))
                .subscribe(userBeanBaseRoot -> {
                    if (Utils.isActivityCLosed(activity)) {
                        return;
                    }
                    // Only result 1 with data updates the cache; any other response changes
                    // nothing and shows nothing.
                    if (userBeanBaseRoot != null && userBeanBaseRoot.getResult() == 1 && userBeanBaseRoot.getData() != null) {
                        BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                        if (userInfo != null && userInfo.getData() != null) {
                            // Status fields are always copied into the cached profile. The ID,
                            // name and card number are written only when Zhima is enabled and its
                            // status is 1, and only when non-empty.
                            userInfo.getData().setPassport_identity_status(userBeanBaseRoot.getData().getPassport_identity_status());
                            userInfo.getData().setPassport_contain_certificate(userBeanBaseRoot.getData().getPassport_contain_certificate());
                            int certStatus = userBeanBaseRoot.getData().getPassport_certificate_status(); // 用户认证状态
                            int zhimaStatus = userBeanBaseRoot.getData().getPassport_certificate_zhima_status(); // 异步获取芝麻状态
                            int unionPayStatus = userBeanBaseRoot.getData().getPassport_certificate_union_pay_status(); // 异步获取银联云闪付状态
                            String idNum = userBeanBaseRoot.getData().getPassport_idcard();
                            String realName = userBeanBaseRoot.getData().getPassport_realname();
                            String unionPayCard = userBeanBaseRoot.getData().getPassport_certificate_union_pay_card();
                            userInfo.getData().setPassport_certificate_status(certStatus); // 当前选中的用户认证状态
                            userInfo.getData().setPassport_certificate_zhima_status(zhimaStatus); // 芝麻认证状态
                            userInfo.getData().setPassport_certificate_union_pay_status(unionPayStatus); // 银联云闪付状态
                            if (FunctionConf.isZhimaAuthEnable() && zhimaStatus == 1) {
                                //回填信息
                                if (!TextUtils.isEmpty(idNum)) {
                                    userInfo.getData().setPassport_idcard(idNum);
                                }
                                if (!TextUtils.isEmpty(realName)) {
                                    userInfo.getData().setPassport_realname(realName);
                                }
                                if (!TextUtils.isEmpty(unionPayCard)) {
                                    userInfo.getData().setPassport_certificate_union_pay_card(unionPayCard);
                                }
                                // The screen closes only through the positive button; the negative
                                // handler does nothing.
                                CustomDialogUtil.showNoticeDialog(activity, "您已进行实名认证，无需重复认证", "我知道了",
                                        new ConfirmDialogListener() {
                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                activity.finish();
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {

                                            }
                                        });
                            }
                            // Saved whether or not the dialog appeared, so the copied statuses
                            // persist in both cases.
                            UserProfile.instance().setUserInfo(userInfo);
                            // When the current certification status is 1, the server's name and ID
                            // are filled into the form and those fields are made read-only.
                            if(certStatus == 1) {
                                if (!TextUtils.isEmpty(realName)) {
                                    activity.edit_person_name.setText(realName);
                                    activity.edit_person_name.setEnabled(false);
                                }
                                if (!TextUtils.isEmpty(idNum)) {
                                    activity.edit_person_id.setText(idNum);
                                    activity.edit_person_id.setEnabled(false);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Passes an empty string, which leaves the "houseid" extra unset.
     */
    public static void start(Context context) {
        ZMVerifyActivity.start(context, "");
    }

    /**
     * The extra is added only for a non-empty id, so initData reads null otherwise.
     */
    public static void start(Context context, String houseId) {
        Intent intent = new Intent(context, ZMVerifyActivity.class);
        if (!TextUtils.isEmpty(houseId)) {
            intent.putExtra("houseid", houseId);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,int requestCode) {
        ZMVerifyActivity.startForResult(context, "", requestCode);
    }

    /**
     * When a house id is given and verification succeeds, the caller receives result code 2 with
     * the result page's intent.
     */
    public static void startForResult(Activity context, String houseId, int requestCode) {
        Intent intent = new Intent(context, ZMVerifyActivity.class);
        if (!TextUtils.isEmpty(houseId)) {
            intent.putExtra("houseid", houseId);
        }
        context.startActivityForResult(intent, requestCode);
    }
}
