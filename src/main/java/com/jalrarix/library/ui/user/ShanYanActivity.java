/*
 * Runs a one-key login behind a blank screen and then carries out whatever follow-up the caller
 * asked for. initData starts the one-key flow through ShanyanLoginUtil, and the token it yields is
 * exchanged by LoginTask. LoginTask's success callback posts message 1 carrying the UserBean to
 * mHandler, while a back-button cancel or a failure reopens the regular /library/login route with
 * the same extras. mHandler picks the follow-up in a fixed order: a non-empty path route first,
 * then the newstart flag, then the fromType code read from the tologin extra. queryPersonInfo
 * refreshes the sharing flags in AppProfile and can also open a person-info page.
 */
package com.jalrarix.library.ui.user;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCoinPayFail;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.LoginTask;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.library.ui.im.NIMDispatchActivity;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.util.ShanyanLoginUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.lanberen.nimlibrary.util.RxBus;

/**
 * 闪验页面，主要用作发闪验Token登录
 * <p>
 * 可通过path传递ARouter路径实现自动跳转
 */
@Route(path = "/library/shanyanlogin")
public class ShanYanActivity extends BaseCommonActivity {

    /**
     * When this extra is true, a successful login (message 1) sets RESULT_OK and fires the
     * PendingIntent stored under KEY_PENDING instead of running any fromType branch.
     */
    private static final String KEY_NEWSTART = "newstart";

    /**
     * Read only by onLoginSuccess; FROM_TYPE_PENDING uses the separate pending_intent extra
     * instead.
     */
    private static final String KEY_PENDING = "pending";
    /**
     * fromType codes come from the tologin extra. A value matching none of them, including the
     * default 0, only gets the success toast, the sharing query and finish.
     */
    private static final int FROM_TYPE_APPLY_DIALOG = 1;
    private static final int FROM_TYPE_TO_AWARD = 6;
    private static final int FROM_TYPE_PENDING = 0x0c;
    private static final int INTENT_FBSSTAR = 0x73;
    private static final int FROM_TYPE_CONVERSATION = 0x11;
    private static final int FROM_TYPE_NIMCONVERSATION = 0x15;
    private static final int FROM_TYPE_CAPTURE_PERSON = 0x16;

    /**
     * Extras forwarded to UserInfoActivity in the apply-dialog case; c_id and coupon_type are
     * copied only when present.
     */
    private static final String INTENT_HID = "h_id";
    private static final String INTENT_CID = "c_id";
    private static final String INTENT_COUPON_TYPE = "coupon_type";

    private static final String INTENT_TO_LOGIN = "tologin";
    private static final String INTENT_PENDING_INTENT = "pending_intent";

    /**
     * Names the login scene; the value is handed straight to LoginTask.
     */
    private static final String INTENT_LOGIN_FROM_SCENE = "intent_login_from_scene";

    // 登录成功后跳转的路由
    @Deprecated
    @Autowired(name = "path")
    String path;

    /**
     * Forwarded to LoginTask and attached to OnCoinPayFail when the coin balance is too low.
     */
    @Autowired(name = "pageId")
    String pageId;

    /**
     * Stays 0 unless the flag extra is present; it is passed on to LoginTask unchanged.
     */
    @Autowired
    int flag;

    /**
     * 0 when the tologin extra is missing, which matches no FROM_TYPE code.
     */
    private int fromType;
    private String fromScene;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Fills path, flag and pageId from the extras; the login callbacks and mHandler read these
        // fields later.
        ARouter.getInstance().inject(this);
        fromScene = getIntent().getStringExtra(INTENT_LOGIN_FROM_SCENE);
        fromType = getIntent().getIntExtra(INTENT_TO_LOGIN, 0);
        // setTheme only affects views inflated after it, so it must run before setContentView.
        if (getIntent().getBooleanExtra("root_activity", false)) {
            setTheme(R.style.Theme_White);
        }
        // An empty View is the whole layout, so this activity shows nothing of its own while the
        // one-key screen is up.
        setContentView(new View(this));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.TRANSPARENT);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // If one-key login is disabled the activity just closes, without falling back to the
        // regular login route.
        if (ShanyanLoginUtil.isShanyanLoginEnable()) {
            ShanyanLoginUtil.start(this, new ShanyanLoginUtil.OnLoginListener() {
                // The auth screen is always closed first. Only a cancel coming from the m_back
                // view opens the regular login route with the original extras and isFastLogin
                // true; any other cancel simply finishes.
                @Override
                public void onCancel(View view) {
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    if (view != null && view.getId() == R.id.m_back) {
                        ARouter.getInstance()
                               .build("/library/login")
                               .with(getIntent().getExtras())
                               .withBoolean("isFastLogin", true)
                               .navigation();
                    }
                    finish();
                }

                @Override
                public void onSuccess(String token) {
                    // The token goes to LoginTask as type ONEKEY with an empty first argument. The
                    // outcome is reported to onLoginListener.
                    LoginTask loginTask = new LoginTask(ShanYanActivity.this,
                            "", token, LoginTask.LoginType.ONEKEY, fromScene, flag, pageId, onLoginListener);
                    loginTask.execute();
                }

                // On failure the user sees the error and then lands on the regular login route,
                // the same as after a back press.
                @Override
                public void onFail(String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    ARouter.getInstance()
                           .build("/library/login")
                           .with(getIntent().getExtras())
                           .withBoolean("isFastLogin", true)
                           .navigation();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * On success the auth screen is closed and any queued message 3 is dropped. The UserBean is
     * then sent as message 1, so the follow-up runs in mHandler. On error the activity only
     * finishes, so mHandler never runs.
     */
    private LoginTask.OnLoginListener onLoginListener = new LoginTask.OnLoginListener() {
        @Override
        public void onLoginSuccess(UserBean userBean) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            mHandler.removeMessages(3);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = userBean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onLoginError() {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            finish();
        }
    };

    /**
     * The checks go in priority order: a non-empty path, then newstart on message 1, then
     * fromType. Each earlier match returns before the later ones run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The path route wins whatever msg.what is. It gets a success toast, is opened with
            // all the incoming extras, and the activity ends.
            if (!TextUtils.isEmpty(path)) {
                ToastUtils.showShort(R.string.text_login_success);
                navagator();
                finish();
                return;
            }
            // newstart only applies to a successful login (message 1). Any other message falls
            // through to the fromType handling.
            if (msg.what == 1 //登录成功
                    && getIntent().getBooleanExtra(KEY_NEWSTART, false)) {
                showToast(R.string.text_login_success);
                onLoginSuccess();
                return;
            }
            // The conversation types get no success toast here; their own branches show a failure
            // toast when what is not 1.
            if (fromType != FROM_TYPE_CONVERSATION
                    && fromType != FROM_TYPE_NIMCONVERSATION) {
                showToast(R.string.text_login_success);
            }
            //常规登录后去查询是否要拍摄了
            if (fromType != FROM_TYPE_CAPTURE_PERSON) {
                queryPersonInfo(0);
            }
            int what = msg.what;
            // The apply-dialog case broadcasts the sign action, then opens UserInfoActivity with
            // h_id, any c_id or coupon_type, and toApply set to 2.
            if (fromType == FROM_TYPE_APPLY_DIALOG) {
                //重新签到，并跳转下一界面
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
                ShanYanActivity.this.sendBroadcast(intent);
                Intent intent1 = new Intent(ShanYanActivity.this, UserInfoActivity.class);
                intent1.putExtra(ShanYanActivity.INTENT_HID, getIntent().getStringExtra(ShanYanActivity.INTENT_HID));
                if (getIntent().getStringExtra(ShanYanActivity.INTENT_CID) != null) {
                    intent1.putExtra(ShanYanActivity.INTENT_CID, getIntent().getStringExtra(ShanYanActivity.INTENT_CID));
                }
                if (getIntent().getStringExtra(ShanYanActivity.INTENT_COUPON_TYPE) != null) {
                    intent1.putExtra(ShanYanActivity.INTENT_COUPON_TYPE, getIntent().getStringExtra(ShanYanActivity.INTENT_COUPON_TYPE));
                }
                intent1.putExtra("toApply", 2);
                startActivity(intent1);
            } else if (fromType == FROM_TYPE_TO_AWARD) {
                //重新签到
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
                ShanYanActivity.this.sendBroadcast(intent);
            } else if (fromType == FROM_TYPE_PENDING) {
                // Sends the pending_intent extra if there is one; a cancelled intent is only
                // logged.
                try {
                    PendingIntent pendingIntent = getIntent().getParcelableExtra(INTENT_PENDING_INTENT);
                    if (pendingIntent != null) {
                        pendingIntent.send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    CorePreferences.ERROR("Failed to start pending intent", e);
                }
            } else if (fromType == INTENT_FBSSTAR) {
                int coins = getIntent().getIntExtra("coins", 0);
                String fbs_type = getIntent().getStringExtra("fbs_type");
                String fbs_avatar = getIntent().getStringExtra("fbs_avatar");
                String fbs_name = getIntent().getStringExtra("fbs_name");
                if (msg.obj != null) {
                    UserBean user = (UserBean) msg.obj;
                    String passport_goldNum = user.getPassport_goldNum();
                    // The balance text is cut at its first dot and parsed, and an empty balance
                    // counts as 0. For example, coins 20 against a balance of "12.50" gives 20 >
                    // 12, so OnCoinPayFail is posted and the activity ends.
                    if (coins > Integer.parseInt(TextUtils.isEmpty(passport_goldNum) ? "0" : (passport_goldNum.indexOf(".") != -1 ? passport_goldNum.substring(0, passport_goldNum.indexOf(".")) : passport_goldNum))) {
                        RxBus.getDefault().post(new OnCoinPayFail(pageId));

                        finish();
                        return;
                    }
                }
                // The expertid extra is turned to text by string concatenation. The two empty
                // strings fill the middle arguments.
                StarQaPublishActivity.start(
                        ShanYanActivity.this,
                        getIntent().getSerializableExtra("expertid") + "",
                        "",
                        "",
                        fbs_type, fbs_avatar, fbs_name);
                finish();
            } else if (fromType == FROM_TYPE_CONVERSATION) {
                // On message 1 the checked next intent is started if there is one. Otherwise the
                // cached user info is cleared and a failure toast shows.
                if (what == 1) {
                    Intent intent = getNextIntent();
                    if (intent != null) {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            } else if (fromType == FROM_TYPE_NIMCONVERSATION) {
                if (what == 1) {
                    Intent intent = getNextIntent();
                    // Without an NIM accid and token, NIMDispatchActivity receives the next intent
                    // and the login-only flag. With them, NIMUtils builds the direct intent
                    // instead, and it is started only when that is non-null.
                    if (!UserProfile.instance().hasNIMAccidAndToken()) {
                        Intent dispatchIntent = new Intent(ShanYanActivity.this, NIMDispatchActivity.class);
                        dispatchIntent.putExtra("next", intent);
                        dispatchIntent.putExtra("extra_aboolean_perform_yunxin_login_only", getIntent().getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false));
                        startActivity(dispatchIntent);
                    } else {
                        Intent nimintent = NIMUtils.getDirectActivityIntent(ShanYanActivity.this, intent, getIntent().getBooleanExtra("extra_aboolean_perform_yunxin_login_only", false));
                        if (nimintent != null) {
                            startActivity(nimintent);
                        }
                    }
                    finish();
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            } else if (fromType == FROM_TYPE_CAPTURE_PERSON) {
                //处理拍摄的回调，去调接口
                if (what == 1) {
                    // openPage 1 makes queryPersonInfo open a person-info page once the status is
                    // known.
                    queryPersonInfo(1);
                } else {
                    UserProfile.instance().setUserInfo(null);
                    showToast("登录失败");
                }
            }
            // Reached by every fromType branch that did not return early, so the activity always
            // closes here.
            finish();
        }
    };

    /**
     * Returns the next extra only when it resolves to an activity in this app's own package, and
     * null otherwise.
     */
    private Intent getNextIntent() {
        Intent next = getIntent().getParcelableExtra("next");
        if (next == null) {
            return null;
        }
        ComponentName component = next.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return null;
        }
        // ANDing with the complement clears just the four URI-grant flags and keeps all the other
        // flags of the forwarded intent.
        next.setFlags(next.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return next;
    }

    private void navagator() {
        if (!TextUtils.isEmpty(path)) {
            // The route is built from path and carries every incoming extra to the target.
            ARouter.getInstance().build(path).with(getIntent().getExtras()).navigation();
        }
    }

    private void onLoginSuccess() {
        // RESULT_OK is set before the pending intent is sent; a cancelled pending intent is only
        // printed, and the activity finishes either way.
        setResult(RESULT_OK);
        PendingIntent pendingIntent = getIntent().getParcelableExtra(KEY_PENDING);
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Asks for the person type of the logged-in mobile number and acts only when the reply has
     * result 1.
     */
    private void queryPersonInfo(int openPage) {
        RetrofitSingleton.create(BaseUrlService.class)
                .queryPersonType(UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(ShanYanActivity.this))
                .subscribe(root -> {
                    if (root != null && 1 == root.getResult()) {
                        PersonInfoData data = root.getData();
                        String status = data.getStatus();
                        // Status "4" leaves personName untouched and disables sharing. Sharing is
                        // enabled only for status "1" with functional_switch "1". For example,
                        // status "1" with switch "0" stores the name but sets isOkPersonShare
                        // false.
                        if (!"4".equals(status)) {
                            AppProfile.instance().personName = data.getUser_name();
                        }
                        if ("4".equals(status)) {
                            AppProfile.instance().isOkPersonShare = false;
                        } else if("1".equals(data.getStatus()) && "1".equals(data.getFunctional_switch())){
                            //状态为1且功能开关打开时允许分享
                            AppProfile.instance().isOkPersonShare = true;
                        }else{
                            AppProfile.instance().isOkPersonShare = false;
                        }

                        // When openPage is not 0, status "4" opens the replenish page with the
                        // returned data, and any other status opens PersonInfoFragment.
                        if (0 != openPage) {
                            if ("4".equals(status)) {
                                startActivity(ContainerActivity.getStartIntent(ShanYanActivity.this,
                                        PersonInfoReplenishFragment.newInstance(data)));
                            } else {
                                startActivity(ContainerActivity.getStartIntent(ShanYanActivity.this,
                                        PersonInfoFragment.newInstance()));
                            }
                        }
                    }
                });
    }
}
