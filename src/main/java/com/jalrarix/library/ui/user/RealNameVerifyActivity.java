/*
 * Shows the signed-in user's avatar, name and real-name verification state, and lets the user open
 * the Zm or bank-card verification screens. Cached flags from UserProfile are drawn first in
 * initData, and each onResume asks the server for fresh status. The server values are written back
 * into the cached profile before the rows are redrawn. When a houseid extra is given, a successful
 * child verification result is forwarded to the caller and this screen closes. The static helpers
 * open the screen, routing through login when no user id is stored, or fetch the verify state for
 * other callers.
 */
package com.jalrarix.library.ui.user;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import rx.Observable;

public class RealNameVerifyActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Not read anywhere in this class.
     */
    public static final int REQUEST_LOGIN_CODE = 3;
    private HeadNavigateViewNew headNavigateViewNew;
    private HouseDraweeView mUserImg;
    private TextView mNickname;
    private ImageView mUserVerifyState;
    private RelativeLayout mZmVerify;
    private TextView mZmVerifyState;
    private RelativeLayout mBankVerify;
    private TextView mBankVerifyState;
    private LinearLayout mAllVerify;

    // when set, the verify pages are opened for result and the outcome is passed back
    private String houseId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView looks up its views by id.
        setContentView(R.layout.activity_realname_verify);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> finish());
        mUserImg = (HouseDraweeView) findViewById(R.id.m_img);
        mNickname = (TextView) findViewById(R.id.m_nickname);
        mUserVerifyState = (ImageView) findViewById(R.id.img_user_verify_state);
        mZmVerify = (RelativeLayout) findViewById(R.id.rl_zm_verify);
        mZmVerifyState = (TextView) findViewById(R.id.tv_zm_text_state);
        mBankVerify = (RelativeLayout) findViewById(R.id.rl_bankcard_verify);
        mBankVerifyState = (TextView) findViewById(R.id.tv_bank_text_state);

        mAllVerify = (LinearLayout) findViewById(R.id.lin_all_verify);


        mZmVerify.setOnClickListener(this);
        mBankVerify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With the feature switched off the screen closes right away, so nothing below runs on
        // that path.
        if (!FunctionConf.isRealNameAuthEnable()) {
            showToast(R.string.verify_closed_tips);

            finish();
            return;
        }
        houseId = getIntent().getStringExtra("houseid");
        mUserImg.setErrorImageResId(R.drawable.img_mmbig);
        mUserImg.setDefaultImageResId(R.drawable.img_mmbig);
        // Builds a resource address from the package name and the drawable's numeric id, so the
        // placeholder loads through the same image view as a remote avatar.
        mUserImg.setImageUrl("res://com.jalrarix.newhouse/" + R.drawable.img_mmbig);
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mNickname.setText(R.string.text_login_or_register);
        } else {
            // A stored user id alone is not enough: onLogin still checks isLogin and the cached
            // user info, and returns early without touching the views if either is missing.
            onLogin();
        }
        syncVerifyLayout();

        // Draws the cached flags at once; doRequestVerify, started from onResume, replaces them
        // with server values when its response arrives.
        syncVerifyState(UserProfile.instance().isPassportCertStatus(),
                UserProfile.instance().isPassportCertZhimaStatus(),
                UserProfile.instance().isPassportCertUnionStatus());
    }

    private void onLogin() {
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        String passportAvatar = userInfo.getData().getPassport_avatar();
        // The trim check keeps a whitespace-only avatar address from being loaded; such values
        // fall back to the bundled image.
        if (!TextUtils.isEmpty(passportAvatar) && !TextUtils.isEmpty(passportAvatar.trim())) {
            mUserImg.setImageUrl(passportAvatar);
        } else {
            mUserImg.setImageResource(R.drawable.img_mmbig);
        }
        if (TextUtils.isEmpty(userInfo.getData().getPassport_username())) {
            if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                StringBuffer mPhoneSB = new StringBuffer("");
                // Phones longer than 8 characters are masked by keeping the first 3 and everything
                // from index 7. For example, 12345678901 becomes 123****8901, and 123456789
                // becomes 123****89.
                if (userInfo.getData().getPassport_phone().length() > 8) {
                    mPhoneSB.append(userInfo.getData().getPassport_phone().substring(0, 3)).append("****").append(userInfo.getData().getPassport_phone().substring(7));
                    mNickname.setText(mPhoneSB);
                } else {
                    mNickname.setText(userInfo.getData().getPassport_phone());
                }
            } else {
                mNickname.setText("......");
            }
        } else {
            mNickname.setText(userInfo.getData().getPassport_username());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a verification screen refreshes the rows without
        // extra wiring.
        doRequestVerify();
    }

    /**
     * Each flag drives both the selected state and the label of its row. True shows the succeeded
     * text, and false shows the go-verify text. The header icon has no text and only takes the
     * overall flag.
     */
    private void syncVerifyState(boolean isCertificate, boolean isCertZhima,
                                 boolean isCertUnion) {
        mUserVerifyState.setSelected(isCertificate);
        mZmVerifyState.setSelected(isCertZhima);
        mBankVerifyState.setSelected(isCertUnion);

        mZmVerifyState.setText(isCertZhima ? R.string.verify_succ : R.string.go_verify);
        mBankVerifyState.setText(isCertUnion ? R.string.verify_succ : R.string.go_verify);
    }

    private void syncVerifyLayout() {
        // Each row's visibility follows its own feature switch, so a disabled method is removed
        // from the layout entirely instead of being shown as unverified.
        mAllVerify.setVisibility(FunctionConf.isRealNameAuthEnable() ? View.VISIBLE : View.GONE);
        mZmVerify.setVisibility(FunctionConf.isZhimaAuthEnable() ? View.VISIBLE : View.GONE);
        mBankVerify.setVisibility(FunctionConf.isUnionAuthEnable() ? View.VISIBLE : View.GONE);
    }

    private void doRequestVerify() {
        // Logged-out users have no state to fetch, so the cached flags from initData stay on
        // screen.
        if (!UserProfile.instance().isLogin()) {
            return;
        }
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getUserVerify()
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(responseRoot -> {
                    // The response can arrive after the screen has started closing; touching views
                    // then is avoided.
                    if (Utils.isActivityCLosed(RealNameVerifyActivity.this)) {
                        return;
                    }
                    if (responseRoot == null) {
                        showToast(R.string.text_verify_state_result);
                        return;
                    }
                    // A result other than 1, or a missing data body, counts as a failure. The
                    // server message is shown when present, otherwise a generic text.
                    if (responseRoot.getResult() != 1 || responseRoot.getData() == null) {
                        if (!TextUtils.isEmpty(responseRoot.getMsg())) {
                            showToast(responseRoot.getMsg());
                        } else {
                            showToast(R.string.text_verify_state_result);
                        }
                        return;
                    }
                    BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                    // Without cached user info there is nothing to update, so the rows keep their
                    // earlier state even though the request succeeded.
                    if (userInfo == null || userInfo.getData() == null) {
                        return;
                    }
                    userInfo.getData().setPassport_identity_status(responseRoot.getData().getPassport_identity_status());
                    userInfo.getData().setPassport_contain_certificate(responseRoot.getData().getPassport_contain_certificate());

                    int certificateStatus = responseRoot.getData().getPassport_certificate_status();
                    int zhimaStatus = responseRoot.getData().getPassport_certificate_zhima_status();
                    int unionPayStatus = responseRoot.getData().getPassport_certificate_union_pay_status();

                    String passportIdcard = responseRoot.getData().getPassport_idcard();
                    String passportRealname = responseRoot.getData().getPassport_realname();
                    String passportUnionPayCard = responseRoot.getData().getPassport_certificate_union_pay_card();

                    userInfo.getData().setPassport_certificate_status(certificateStatus);
                    userInfo.getData().setPassport_certificate_zhima_status(zhimaStatus);
                    userInfo.getData().setPassport_certificate_union_pay_status(unionPayStatus);

                    // Identity fields are copied only when the overall status is 1, and only if
                    // they are non-empty, so a blank server value never erases one already cached.
                    if (FunctionConf.isRealNameAuthEnable() && certificateStatus == 1) {
                        if (!TextUtils.isEmpty(passportIdcard)) {
                            userInfo.getData().setPassport_idcard(passportIdcard);
                        }
                        if (!TextUtils.isEmpty(passportRealname)) {
                            userInfo.getData().setPassport_realname(passportRealname);
                        }
                        if (!TextUtils.isEmpty(passportUnionPayCard)) {
                            userInfo.getData().setPassport_certificate_union_pay_card(passportUnionPayCard);
                        }
                    }
                    // Saves the merged profile so other screens reading UserProfile see the new
                    // statuses.
                    UserProfile.instance().setUserInfo(userInfo);

                    // A status counts as verified only when it equals 1; any other number shows
                    // the row as not verified.
                    syncVerifyState(certificateStatus == 1, zhimaStatus == 1, unionPayStatus == 1);
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_zm_verify) {
            // Without a houseid the Zm screen is started plainly, and its outcome reaches this
            // screen only through the refresh in onResume.
            if (TextUtils.isEmpty(houseId)) {
                ZMVerifyActivity.start(this);
            } else {
                ZMVerifyActivity.startForResult(this, houseId, REQUEST_CODE);
            }
        } else if (id == R.id.rl_bankcard_verify) {
            // The bank-card screen is always opened for a result, with houseId passed even when it
            // is null.
            BankCardVerifyActivity.startForResult(this, houseId, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this one open with its current state.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if (data == null) {
                return;
            }

            // A missing verifyResult extra reads as 0 and counts as not succeeded, so the screen
            // stays open.
            boolean isVerifySucceed = (data.getIntExtra("verifyResult", 0) == 1);

            if (isVerifySucceed) {
                if (!TextUtils.isEmpty(houseId)) {
                    // Callers that passed a houseid get result code 102; others get RESULT_CODE.
                    // In both cases the child's data intent is forwarded unchanged.
                    setResult(102, data);
                } else {
                    setResult(RESULT_CODE, data);
                }
                finish();
            }
        }
    }

    /**
     * Shared request and result codes between this screen and its child verification screens.
     * RESULT_CODE is also this screen's own success result.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    public static void start(Context context) {
        Intent intent = new Intent(context, RealNameVerifyActivity.class);
        // With no stored user id, the target intent is wrapped in an immutable PendingIntent,
        // replacing any earlier one. It is handed to the login route together with tologin set to
        // 12.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            PendingIntent pt = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ARouter.getInstance().build("/library/login")
                    .withParcelable("pending_intent", pt)
                    .withInt("tologin", 12)
                    .navigation();
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The same action object is passed both as the source to Observable.unsafeCreate and as the
     * subscriber. Work runs through RxAndroidUtils.async, and the caller's listener is given to
     * the action.
     */
    public static void netUserVerifyState(Context context, GetUserVerifyStateAction.UserVerifyStateListener listener) {
        GetUserVerifyStateAction getUserVerifyStateAction = new GetUserVerifyStateAction(context, listener);
        Observable.unsafeCreate(getUserVerifyStateAction)
                .compose(RxAndroidUtils.async()).subscribe(getUserVerifyStateAction);
    }
}
