/*
 * Logs a user in on a background thread by one of three methods: password, verification code, or a
 * one-key flash token that is first exchanged for a phone number. It turns the CAS server reply
 * into a BaseRoot<UserBean> and stores the response's Set-Cookie header in UserProfile. On the UI
 * thread, result 1 triggers the login side effects: it saves the user info, posts OnLogin on
 * RxBus, resets AppProfile flags, fetches messages, may broadcast a draft-clearing intent, and
 * registers push before calling the listener. Any other result shows a toast chosen by login type,
 * or a remaining-attempts dialog for password logins. mobileLast is read in the constructor,
 * before the success path writes anything to UserProfile.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.user.RegisterActivity;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.jpush.JPushHelper;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CasResultData;
import com.jalrarix.taofang.net.model.MessageBox;
import com.jalrarix.taofang.net.model.ShanyanPhone;
import com.jalrarix.taofang.net.service.CasUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LoginTask extends CommonAsyncTask<BaseRoot<UserBean>> {
    /**
     * Field initializers run after super(context) returns and before the constructor body, so this
     * dialog gets whatever context the superclass constructor stored, not the assignment made in
     * the body.
     */
    private CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
    LoginType type;
    String mobile;
    String value;
    String fromScene;
    String pageId;
    OnLoginListener loginListener;
    /**
     * flag and pageId do not affect the request; they are only forwarded in the OnLogin event
     * after a successful login.
     */
    int flag;

    public LoginTask(Context context, String mobile, String value, LoginType type, String fromScene, int flag, String pageId, OnLoginListener loginListener) {
        super(context);
        this.mobile = mobile;
        this.value = value;
        this.loadingresid = R.string.text_login;
        this.context = context;
        this.type = type;
        this.fromScene = fromScene;
        this.flag = flag;
        this.pageId = pageId;
        this.loginListener = loginListener;
        // Called with R.string.text_login, set just above, so the dialog text comes from
        // loadingresid as it stands at this point.
        initLoadDialog(loadingresid);
        mobileLast = UserProfile.instance().getMobileLast();
    }

    private void initLoadDialog(int resId) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                //如果activity已经finishing，那么此处不显示加载对话框
                loadingresid = 0;
            }
        }
        // The dialog is attached only for a non-zero resId, which the constructor's
        // R.string.text_login always is.
        if (resId != 0) {
            dialog.setResId(resId);
            this.setLoadingDialog(dialog);
        }


    }

    /**
     * 上次登录手机号
     */
    String mobileLast;

    @Override
    public BaseRoot<UserBean> onDoInBackgroup() throws IOException {
        CasUrlService urlService = RetrofitSingleton.create(CasUrlService.class);
        Response<BaseRoot<CasResultData>> loginResponse = null;
        // A LoginType outside the three cases leaves loginResponse null, which is then reported
        // as a failed login.
        switch (type) {
            case ONEKEY:
                // ONEKEY takes two requests: value, the flash token, is first sent with this id
                // string to look up the phone number.
                String shanyanPwd = "SHANYAN_APP_ID";
                Response<BaseRoot<ShanyanPhone>> shanyanPhoneRes = RetrofitSingleton.create(BaseUrlService.class).getPhoneByFlashToken(shanyanPwd, value).execute();
                ShanyanPhone shanyanPhone = shanyanPhoneRes.body() != null ? shanyanPhoneRes.body().getData() : null;
                // A missing body or missing data leaves shanyanPhone null, and then loginResponse
                // stays null.
                if (shanyanPhoneRes != null && shanyanPhone != null) {
                    // The second request logs in with the looked-up phone and its
                    // passport_flash_token, and still sends the original token in value.
                    loginResponse = urlService.shanyanTokenLogin(shanyanPhone.phone, shanyanPhone.passport_flash_token, value, shanyanPwd, fromScene, "android").execute();
                }
                break;
            case PWD:
                // value is sent as the credential for the chosen type, and "android" marks the
                // client platform on each login call.
                loginResponse = urlService.userPasswordLogin(mobile, value, fromScene, "android").execute();
                break;
            case CODE:
                loginResponse = urlService.phoneNumberLogin(mobile, value, fromScene, "android").execute();
                break;
        }
        // Result 0 routes this synthetic reply into the failure branch of onAfterDoInBackgroup,
        // which toasts its message.
        if (loginResponse == null) {
            BaseRoot<UserBean> failed = new BaseRoot<>();
            failed.setResult(0);
            failed.setMsg("登录失败,请稍后再试!");
            return failed;
        }
        BaseRoot<CasResultData> baseRoot = loginResponse.body();
        // The cookie is stored before the body is checked, so a Set-Cookie header on a failed
        // reply is saved too; with no header, get returns null and that null is passed on.
        String cookieStr = loginResponse.headers().get("Set-Cookie");
        UserProfile.instance().saveUserCookie(cookieStr);

        BaseRoot<UserBean> root = new BaseRoot<>();
        if (baseRoot != null) {
            root.setResult(baseRoot.getResult());
            // remainNum is copied even when the login fails, because the PWD failure branch reads
            // it; if attrs is absent, an empty UserBean carries it.
            if (baseRoot.getData() != null) {
                UserBean userBean = baseRoot.getData().getAttrs();
                if (userBean == null) {
                    userBean = new UserBean();
                }
                userBean.setRemainNum(baseRoot.getData().getRemainNum());
                root.setData(userBean); // 密码出错时要拿到剩余次数，此处放置剩余次数
            }
            root.setMsg(baseRoot.getMsg());
        } else {
            root.setResult(0);
            root.setMsg("登录失败,请稍后再试!");
        }
        return root;
    }

    protected void onNetworkUnavailable() {
        ToastUtils.showShort(R.string.text_network_unavailable);
        super.onNetworkUnavailable();
    }

    protected void onHttpRequestError() {
        ToastUtils.showShort(R.string.text_http_request_error);
        super.onHttpRequestError();
    }

    protected void onParseError() {
        ToastUtils.showShort(R.string.text_http_parse_error);
        super.onParseError();
    }


    @Override
    public void onAfterDoInBackgroup(BaseRoot<UserBean> result) {
        // A null result only shows a toast; loginListener is not notified in that case.
        if (result != null) {
            if (result.getResult() == 1) {
                try {
                    // Starts an independent message fetch on the application context; it does not
                    // wait for, or affect, the rest of this block.
                    saveNotification(HouseTinkerApplicationLike.getInstance().getApplication());
                    UserProfile.instance().setUserInfo(result);

                    // The entered mobile is remembered as the last number only when the profile
                    // holds no mobile after setUserInfo.
                    if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                        UserProfile.instance().setMobileLast(mobile);
                    }
                    // Normalised so that OnLogin never carries a null pageId.
                    if (TextUtils.isEmpty(pageId)) {
                        pageId = "";
                    }
                    RxBus.getDefault().post(new OnLogin(flag, pageId));
                    //标志 请求BrokersTkb
                    AppProfile.hasRequestBrokersTkb = true;
                    AppProfile.hasNimObserveLoginSyncDataStatusOK = false;
                    AppProfile.instance().setLoginTime();

                    //登录以后清空发表页面缓存草稿
                    if (TextUtils.isEmpty(mobileLast) || !mobileLast.equals(mobile)) {
                        Intent transferIntent = new Intent("com.jalrarix.newhouse.intent.action.CLEAR_PUBLISH");
                        context.sendBroadcast(transferIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("登录失败，请重新登录");
                    if (loginListener != null) {
                        loginListener.onLoginError();
                    }
                }
                try {
                    // Any exception from push registration is swallowed, so it cannot block the
                    // success callback.
                    JPushHelper.register();
                } catch (Exception e) {

                }
                if (loginListener != null) {
                    loginListener.onLoginSuccess(result.getData());
                }
            } else {
                switch (type) {
                    case PWD:
                        // For password failures remainNum picks the message: above 0 (say 3) opens
                        // the dialog with the count 3, exactly 0 uses the server message or a
                        // too-many-attempts fallback, and no data falls back to the message alone.
                        if (result.getData() != null && result.getData().getRemainNum() > 0) {
                            //返回的是剩余次数
                            showPwdErrorDialog(result.getData().getRemainNum());
                        } else if (result.getData() != null && result.getData().getRemainNum() == 0) {
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtils.showShort(result.getMsg());
                            } else {
                                ToastUtils.showShort("您的错误次数太多，请明天再试。");
                            }
                        } else if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtils.showShort(result.getMsg());
                        } else {
                            ToastUtils.showShort("登录失败");
                        }
                        break;
                    case ONEKEY:
                    case CODE:
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            ToastUtils.showShort(result.getMsg());
                        } else {
                            ToastUtils.showShort("登录失败");
                        }
                        break;
                }
                if (loginListener != null) {
                    loginListener.onLoginError();
                }

            }
        } else {
            ToastUtils.showShort("登录失败");
        }

    }

    /**
     * The count is shown in red between two fixed text parts, and the right button only carries a
     * label.
     */
    private void showPwdErrorDialog(int result) {
        List<SpannableTextView.SpannableItem> content = new ArrayList<>();
        content.add(new SpannableTextView.SpannableItem("账号或密码错误，剩余"));
        content.add(new SpannableTextView.SpannableItem(String.valueOf(result), Color.parseColor("#da2222")));
        content.add(new SpannableTextView.SpannableItem("次机会，超过次数今天将无法登录"));

        new ModalDialog.Builder()
                .title("提示")
                .content(content)
                .left("找回密码")
                .leftClick(view -> {
                    // The left button opens RegisterActivity in forgot-password mode with the
                    // entered phone, and only when the context is an Activity, because
                    // startActivityForResult needs one; request code 11 comes back to that
                    // Activity.
                    Intent intent = new Intent(context, RegisterActivity.class);
                    intent.putExtra("phone", mobile);
                    intent.putExtra(RegisterActivity.INTENT_FROMTYPE, "forgotpwd");
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 11);
                    }
                })
                .right("重新输入")
                .light(ModalDialog.LightType.RIGHT)
                .build(context)
                .show();
    }

    public enum LoginType {
        PWD,
        CODE,
        ONEKEY
    }

    public interface OnLoginListener {

        void onLoginSuccess(UserBean user);

        void onLoginError();
    }

    /**
     * Static so it can be called without a login; the message fetch runs on the application
     * context, and OnReceiverNotifacation is posted on both outcomes, with the MessageBox on
     * success and empty on error, so subscribers hear back either way.
     */
    public static void saveNotification(Context context) {
        GetAllMsgTask getAllMsgTask = new GetAllMsgTask(context.getApplicationContext());
        getAllMsgTask.setOnFinishListener(new GetAllMsgTask.OnFinishListener() {
            @Override
            public void onSuccess(MessageBox messageBox) {
                RxBus.getDefault().post(new OnReceiverNotifacation(messageBox));
            }

            @Override
            public void onError(Exception e) {
                RxBus.getDefault().post(new OnReceiverNotifacation());
            }
        });
        getAllMsgTask.execute();
    }
}
