/*
 * Shows the signed-in user's profile from the cached UserProfile data and lets the user change the
 * avatar, gender, birthday and password, open the username screen, and start real-name
 * verification. Field edits go through modifyUserInfo, whose task callback updates the labels and
 * the cached UserBean once the server accepts the change. An avatar is first cropped and uploaded,
 * and the returned URL is then saved the same way. Child screens are started for results and
 * onActivityResult dispatches on the request code: a rename refreshes the label, a password change
 * logs out and opens login, and a verification result redraws the badge.
 */
package com.jalrarix.library.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.task.ModifyUserProfileTask;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.MyDatePickerDialog;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.library.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CasResultData;
import com.jalrarix.taofang.net.observable.ProgressUploadOnSubscribe;
import com.jalrarix.taofang.net.service.CasUrlService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfileActivity extends BaseCompatActivity implements
        View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; the verification screen is started with the
     * literal 1, so these must stay different from it.
     */
    private final int INTENT_MODIFY_USER_NAME = 101;
    private final int INTENT_MODIFY_PW = 102;
    /**
     * Keys sent to ModifyUserProfileTask and compared in its callback to decide which label and
     * cached field to update.
     */
    public static final String KEY_AVATAR = "passport_avatar";
    private static final String KEY_BIRTHDAY = "passport_birthday";
    private static final String KEY_GENDER = "passport_sex";
    private static final String KEY_BIND_PHONE = "passport_phone";
    private HeadNavigateViewNew headNavigateView;
    private NetworkRoundImageView avatar;
    private TextView userName, userGender, userBirthday, bindPhone;
    /**
     * Last known birthday in yyyy-MM-dd form, or empty when there is none; read when opening the
     * date picker and replaced after a successful change.
     */
    private String birthdayStr = "";

    private RelativeLayout verify_ly;
    private TextView verify_tv;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_profile);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(
                v -> UserProfileActivity.this.finish());
        headNavigateView.setTvTitleText("个人资料");
        avatar = (NetworkRoundImageView) findViewById(R.id.img_avatar);

        userName = (TextView) findViewById(R.id.user_name);
        userGender = (TextView) findViewById(R.id.user_gender);
        userBirthday = (TextView) findViewById(R.id.user_birthday);
        bindPhone = (TextView) findViewById(R.id.bind_phone);

        verify_ly = findViewById(R.id.verify_ly);
        // Without a user id this opens the login route with this page id and flag 3, and onLogin
        // matches that pair to continue into verification after login.
        verify_ly.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", UserProfileActivity.class.getSimpleName())
                        .withInt("flag", 3)
                        .navigation();
            } else {
                startActivityForResult(new Intent(UserProfileActivity.this.thisInstance, RealNameVerifyActivity.class), 1);
            }
        });
        // When FunctionConf has real-name auth off, the row is hidden, but its click listener
        // stays set.
        verify_ly.setVisibility(FunctionConf.isRealNameAuthEnable() ?
                View.VISIBLE : View.GONE);
        verify_tv = findViewById(R.id.verify_tv);

        findViewById(R.id.layout_user_avatar).setOnClickListener(this);
        findViewById(R.id.layout_user_name).setOnClickListener(this);
        findViewById(R.id.layout_user_gender).setOnClickListener(this);
        findViewById(R.id.layout_user_birthday).setOnClickListener(this);
        findViewById(R.id.layout_bind_phone).setOnClickListener(this);
        findViewById(R.id.layout_modify_password).setOnClickListener(this);
        mRegistTime = (TextView) findViewById(R.id.m_regist_time);
        mRegistTimeLayout = findViewById(R.id.m_regist_time_layout);
        BaseRoot<UserBean> userInfoBase = UserProfile.instance().getUserInfo();
        // Tag -1 marks that no profile is cached. Inside the block it becomes 0 for unset, or 1 or
        // 2, and the gender picker is handed the tag minus one as its preselected index.
        userGender.setTag(-1);
        if (null != userInfoBase && null != userInfoBase.getData()) {
            UserBean userBean = userInfoBase.getData();
            // The arrow is shown only when no name is set, which matches onClick opening the
            // rename screen only in that case.
            if (TextUtils.isEmpty(userBean.getPassport_username())) {
                userName.setText("未填写");
                findViewById(R.id.user_name_arrow).setVisibility(View.VISIBLE);
            } else {
                userName.setText(userBean.getPassport_username());
                findViewById(R.id.user_name_arrow).setVisibility(View.INVISIBLE);
            }
            if ("1".equals(userBean.getPassport_sex())) {
                userGender.setText("男");
                userGender.setTag(1);
            } else if ("2".equals(userBean.getPassport_sex())) {
                userGender.setText("女");
                userGender.setTag(2);
            } else {
                userGender.setText("未填写");
                userGender.setTag(0);
            }
            if (TextUtils.isEmpty(userBean.getPassport_birthday())) {
                userBirthday.setText("未填写");
                birthdayStr = "";
            } else {
                birthdayStr = userBean.getPassport_birthday();
                userBirthday.setText(birthdayStr);
            }
            // A zero register time hides the row. Any other value is multiplied by 1000, which
            // treats it as seconds, and is formatted with the yyyy-MM-dd HH:mm pattern.
            if (userBean.getPassport_register_time() == 0) {
                mRegistTimeLayout.setVisibility(View.GONE);
            } else {
                mRegistTimeLayout.setVisibility(View.VISIBLE);
                mRegistTime.setText(TimeUtils.millis2String(userBean.getPassport_register_time() * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            }
            StringBuffer tempPhone = new StringBuffer("");
            if (!TextUtils.isEmpty(userInfoBase.getData().getPassport_phone())) {
                // A number longer than 8 characters keeps its first three characters and
                // everything from index 7 on, with four asterisks between them, so 12345678901
                // becomes 123****8901. Shorter numbers are shown as stored, and an empty one
                // leaves the label blank.
                if (userInfoBase.getData().getPassport_phone().length() > 8) {
                    tempPhone.append(userInfoBase.getData().getPassport_phone().substring(0, 3));
                    tempPhone.append("****");
                    tempPhone.append(userInfoBase.getData().getPassport_phone().substring(7));
                } else {
                    tempPhone.append(userInfoBase.getData().getPassport_phone());
                }
            }
            bindPhone.setText(tempPhone);

            String avatarStr = userInfoBase.getData().getPassport_avatar();
            avatar.setDefaultImageResId(R.drawable.img_mmbig);
            avatar.setErrorImageResId(R.drawable.img_mmbig);
            // A null, empty or whitespace-only URL falls back to the bundled default image instead
            // of being loaded.
            if (TextUtils.isEmpty(avatarStr) || TextUtils.isEmpty(avatarStr.trim())) {
                avatar.setImageDrawable(getResources().getDrawable(
                        R.drawable.img_mmbig));
            } else {
                avatar.setImageUrl(avatarStr);
            }
        }
    }

    @Override
    protected void initData() {
        syncVerifyState();
    }

    /**
     * Does nothing while logged out, leaving whatever the layout shows. Otherwise it turns the
     * cached certification flag into a grey certified label or an orange prompt.
     */
    private void syncVerifyState() {
        if (UserProfile.instance().isLogin()) {
            if (UserProfile.instance().isPassportCertStatus()) {
                verify_tv.setText("已认证");
                verify_tv.setTextColor(Color.parseColor("#999999"));
            } else {
                verify_tv.setText("立即认证");
                verify_tv.setTextColor(Color.parseColor("#ff7300"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cache at once, then again when netUserVerifyState reports either
        // success or failure, so the badge shows a value while the request runs.
        syncVerifyState();
        RealNameVerifyActivity.netUserVerifyState(this, new GetUserVerifyStateAction.UserVerifyStateListener() {
            @Override
            public void onFail() {
                syncVerifyState();
            }

            @Override
            public void onSuccess() {
                syncVerifyState();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_user_avatar) {//设置头像
            PicturePickerUtils.showPickerDialog(this);
        } else if (id == R.id.layout_user_name) {
            // The rename screen opens only while the cached name is empty; once a name is set,
            // tapping the row does nothing.
            BaseRoot<UserBean> userInfoBase = UserProfile.instance().getUserInfo();
            if (null != userInfoBase && null != userInfoBase.getData()) {
                if (TextUtils.isEmpty(userInfoBase.getData().getPassport_username())) {
                    Intent intent = new Intent(this,
                            UserNameActivity.class);
                    startActivityForResult(intent, INTENT_MODIFY_USER_NAME);
                }
            }
        } else if (id == R.id.layout_user_gender) {//设置性别
            ArrayList<String> sexList = new ArrayList<String>();
            sexList.add("男");
            sexList.add("女");
            // Position 0 sends the server value "1" and position 1 sends "2". The last argument
            // preselects the current gender, so tag 1 gives index 0 and an unset tag 0 gives -1.
            CustomDialogUtil.showChooseDialog(this, 0, sexList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            modifyUserInfo(KEY_GENDER, "1");
                            break;
                        case 1:
                            modifyUserInfo(KEY_GENDER, "2");
                            break;
                        default:
                            break;
                    }
                }
            }, (int) (userGender.getTag()) - 1);
        } else if (id == R.id.layout_user_birthday) {//生日
            // An empty birthday or a stored value containing 0000 counts as no date, so the picker
            // opens at the year, month and day defaults set below.
            Date date = TimeUtil.parseDate(birthdayStr, "yyyy-MM-dd");
            if (TextUtils.isEmpty(birthdayStr)) {
                date = null;
            } else if (birthdayStr.contains("0000")) {
                date = null;
            }
            int year = 1985, month = 1, day = 1;
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                // Calendar months count from 0, so one is added to give the picker a 1-based
                // month.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            MyDatePickerDialog.showPickerDialog(this).setDate(year, month, day)
                    .setOnDateSelectedListener((picker, date1) -> modifyUserInfo(KEY_BIRTHDAY, TimeUtil.toDateStrWithFormat(date1, "yyyy-MM-dd")));
        } else if (id == R.id.layout_modify_password) {
            // Changing the password reuses RegisterActivity in changepwd mode, with the stored
            // mobile number filled in.
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("phone", UserProfile.instance().getMobile());
            intent.putExtra(RegisterActivity.INTENT_FROMTYPE,
                    "changepwd");
            startActivityForResult(intent, INTENT_MODIFY_PW);
        } else if (id == R.id.layout_bind_phone) {//绑定手机
        }

    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Continues the verification flow that verify_ly started, but only after a login launched
        // from this page with flag 3.
        if (onLogin.pageId.equals(UserProfileActivity.class.getSimpleName()) && onLogin.flag == 3) {
            startActivityForResult(new Intent(UserProfileActivity.this, RealNameVerifyActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //头像裁剪处理
        PicturePickerUtils.processOnActivityResult(this, requestCode, resultCode, data, new PicturePickerUtils.OnCropFinishedListener() {
            @Override
            public void onCropFinished(String path) {
                uploadPic(path);
            }
        });

        switch (requestCode) {
            case INTENT_MODIFY_USER_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    BaseRoot<UserBean> userInfoBase = UserProfile.instance().getUserInfo();
                    if (null != userInfoBase && null != userInfoBase.getData()) {
                        if (TextUtils.isEmpty(userInfoBase.getData().getPassport_username())) {
                            userName.setText("未填写");
                        } else {
                            userName.setText(userInfoBase.getData().getPassport_username());
                        }
                    }
                }
                break;
            case INTENT_MODIFY_PW:
                // A changed password ends the session: local login data is cleared, the server and
                // IM logouts are started, and the login route opens with this page id.
                if (resultCode == Activity.RESULT_OK) {
                    logout();
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", UserProfileActivity.class.getSimpleName())
                            .navigation();
                    finish();
                }
                break;
            // Request code 1 is the verification screen. Only result code 2 redraws the badge
            // here, though onResume redraws it as well.
            case 1:
                if (resultCode == 2) {
                    syncVerifyState();
                }
                break;
        }
    }

    /**
     * 登出
     */
    private void logout() {
        //清除自动登录信息
        AppProfile.instance().cleanLoginTime();

        //清除本地数据
        UserProfile.clearLocalUserInfoWithOutCookie();

        //请求服务器登出接口
        logoutFromServer();

        //IM登出
        IMUtils.getInstance().logout();

        //结束页面
        this.finish();
    }

    /**
     * 登出{@link #logout()}
     */
    private void logoutFromServer() {
        // The request runs on the io scheduler and reports on the main thread. Cookies are cleared
        // only in onCompleted, so a failed request just prints its stack trace and leaves them in
        // place.
        Observable<BaseRoot<CasResultData>> logoutObservable = RetrofitSingleton.create(CasUrlService.class).logout();
        Subscriber logoutSubscriber = new Subscriber<BaseRoot<CasResultData>>() {
            @Override
            public void onCompleted() {
                OkHttpClientFactory.clearCookie();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseRoot<CasResultData> casResultDataBaseRoot) {

            }
        };
        logoutObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutSubscriber);
    }

    /**
     * The callback runs after the server accepts the change and mirrors it into the views and the
     * cached profile, when one is cached.
     */
    private void modifyUserInfo(final String key, final String value) {
        // The callback reads the cached profile at call time, so with nothing cached the views
        // still update but there is no UserBean to patch.
        new ModifyUserProfileTask(this, R.string.loading, key, value, () -> {
            BaseRoot<UserBean> userInfoBase = UserProfile.instance().getUserInfo();
            UserBean user = userInfoBase != null ? userInfoBase.getData() : null;
            if (KEY_AVATAR.equals(key)) {
                avatar.setImageUrl(value);
                if (user != null)
                    user.setPassport_avatar(value);
            } else if (KEY_GENDER.equals(key)) {
                // Only "1" and "2" change the label and tag, and the gender picker sends only
                // those two values.
                if ("1".equals(value)) {
                    userGender.setText("男");
                    userGender.setTag(1);
                } else if ("2".equals(value)) {
                    userGender.setText("女");
                    userGender.setTag(2);
                }
                if (user != null)
                    user.setPassport_sex(value);
            } else if (KEY_BIRTHDAY.equals(key)) {
                // birthdayStr is kept in step with the label so the next picker opens on the newly
                // saved date.
                userBirthday.setText(value);
                birthdayStr = value;
                if (user != null)
                    user.setPassport_birthday(value);
            } else if (KEY_BIND_PHONE.equals(key)) {

            }
            // Writes the patched cached object back through setUserInfo, the same way
            // UserNameActivity does after a rename.
            UserProfile.instance().setUserInfo(userInfoBase);
        }).execute();
    }

    private void uploadPic(String path) {
        // A null or empty path returns before any upload or dialog starts.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Each wrapper with result 1 marks a finished upload, and its data is saved as the new
        // avatar URL. Result 2 is a progress update and changes nothing on screen. Errors show the
        // upload-failure toast.
        Observable.unsafeCreate(new ProgressUploadOnSubscribe(1, file))
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.dialog(this, getString(R.string.uploading_pic)))
                .subscribe(progressWrapper -> {
                    if (progressWrapper.getResult() == 1 /*完成*/) {
                        modifyUserInfo(KEY_AVATAR, progressWrapper.getData());
                    } else if (progressWrapper.getResult() == 2/*进度更新*/) {
                        progressWrapper.getTotal();
                    }
                }, throwable -> {
                    ActivityUtil.showToast(UserProfileActivity.this, R.string.upload_pic_failure);
                });
    }

    /**
     * Register-time label and its row, looked up in initView and filled from the cached register
     * time there.
     */
    private TextView mRegistTime;
    private View mRegistTimeLayout;
}
