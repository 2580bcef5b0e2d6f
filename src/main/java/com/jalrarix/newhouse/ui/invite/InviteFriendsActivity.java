/*
 * Shows the invite-friends screen: the user's own invite code, the number of friends invited and
 * credits earned, a field for entering another user's code, and a QR image. initData starts
 * GetInviteInfoTask and GetQrCodeImage. GetInviteInfoTask calls a public credit-rules service when
 * no user id is stored and a protected credits service otherwise, and its result fills the texts,
 * sets creditsInfo and decides whether code entry is shown. creditsInfo is shared state that
 * sharing and the own-code check in submitInviteCode read later. A mobile-refresh broadcast and a
 * successful code submission both reload the info, and most failures of that load close the
 * screen.
 */
package com.jalrarix.newhouse.ui.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CreditRules;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.newhouse.model.UserCreditsResult;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.http.CreditUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InviteResult;
import com.jalrarix.taofang.net.model.QrImageResult;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class InviteFriendsActivity extends BaseCommonActivity implements
        OnClickListener {
    /**
     * Assigned only in initData. The receiver, the click handlers and GetInviteInfoTask all read
     * userProfile through it.
     */
    private NewHouseApplication mApp;

    private HeadNavigateView mHeadView;
    private TextView mInviteTotalText;
    private TextView mInvitePoints;

    private TextView mPromptTitleText;

    private EditText mCodeInputEditText;
    private View mSubmitView;

    private TextView mMyCodeText;
    private TextView mCreateCodeText;

    /**
     * Null until GetInviteInfoTask first returns data. showShareDialog, submitInviteCode and the
     * later UI updates read the invite code from it.
     */
    private UserCreditsInfo creditsInfo;

    private HouseDraweeView qrcodeImage;

    /**
     * Registered in preparedCreate for the REFRESH_MOBILE action and unregistered in onDestroy. It
     * applies the same visibility rule as initData: with no mobile number, the my-code and count
     * sections are hidden and the create-code link is shown.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(mApp.userProfile.getMobile())) {
                findViewById(R.id.my_code_layout).setVisibility(View.GONE);
                findViewById(R.id.count_layout).setVisibility(View.GONE);
                mCreateCodeText.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.my_code_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.count_layout).setVisibility(View.VISIBLE);
                mCreateCodeText.setVisibility(View.GONE);
            }

            // Reloads the info so that the code, counts and submit area reflect the changed
            // profile.
            new GetInviteInfoTask(InviteFriendsActivity.this).execute();
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invite_friends);
        registerReceiver(mLoginReceiver, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.REFRESH_MOBILE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLoginReceiver);
    }

    @Override
    protected void initView() {
        mHeadView = (HeadNavigateView) this.findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button rightBtn = mHeadView.getBtn_right();
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_share, 0);
        rightBtn.setVisibility(View.VISIBLE);
        // Sharing needs a user id. Without one, this opens login with tologin set to 2, the same
        // extra used by the other login entry points on this screen.
        mHeadView.getBtn_right().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils
                        .isEmpty(mApp.userProfile.getUserId())) {
                    Intent intent = new Intent(InviteFriendsActivity.this,
                            UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivity(intent);
                } else {
                    showShareDialog();
                }
            }
        });

        mInviteTotalText = (TextView) findViewById(R.id.total_invite);
        mInvitePoints = (TextView) findViewById(R.id.points);

        mPromptTitleText = (TextView) findViewById(R.id.invite_prompt_title);

        mCodeInputEditText = (EditText) findViewById(R.id.code_input);

        mMyCodeText = (TextView) findViewById(R.id.my_code_text);
        // Underlines the code text, which onClick handles as tap-to-copy.
        mMyCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSubmitView = findViewById(R.id.submit_layout);
        mCreateCodeText = (TextView) findViewById(R.id.create_code_text);

        mMyCodeText.setOnClickListener(this);
        mCreateCodeText.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        qrcodeImage = (HouseDraweeView) findViewById(R.id.qrcode_image);
        // The same drawable is used as the placeholder and as the error image, so when
        // GetQrCodeImage gets no usable URL this built-in image stays visible.
        qrcodeImage.setDefaultImageResId(R.drawable.image_taofang_qrcode_gg);
        qrcodeImage.setErrorImageResId(R.drawable.image_taofang_qrcode_gg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Must run before anything reads mApp, since it is not set anywhere else.
        mApp = (NewHouseApplication) mApplication;

        // Code entry starts hidden for anonymous users. For logged-in users, GetInviteInfoTask
        // later shows or hides it again based on getInviter().
        if (TextUtils.isEmpty(mApp.userProfile.getUserId())) {
            mSubmitView.setVisibility(View.GONE);
        } else {
            mSubmitView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mApp.userProfile.getMobile())) {
            findViewById(R.id.my_code_layout).setVisibility(View.GONE);
            findViewById(R.id.count_layout).setVisibility(View.GONE);
            mCreateCodeText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.my_code_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.count_layout).setVisibility(View.VISIBLE);
            mCreateCodeText.setVisibility(View.GONE);
        }

        // Shows a score of 0 until GetInviteInfoTask supplies inviteScore.
        mPromptTitleText.setText(getString(R.string.text_invite_desc, "0"));

        // The two tasks run independently; the QR task neither reads nor writes creditsInfo.
        new GetInviteInfoTask(InviteFriendsActivity.this).execute();
        new GetQrCodeImage(InviteFriendsActivity.this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void finish() {
        super.finish();
        // super.finish() runs first. If the launching intent had is_apn set to true and
        // MainActivity is not in the foreground, SplashActivity is then started. This also applies
        // when GetInviteInfoTask closes the screen on an error.
        if (getIntent() != null
                && getIntent().getBooleanExtra("is_apn", false)) {
            if (!ActivityUtil.isAppOnForeground(InviteFriendsActivity.this,
                    MainActivity.class.getName())) {
                Intent intent = new Intent(InviteFriendsActivity.this,
                        SplashActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submitInviteCode();
        } else if (id == R.id.my_code_text) {
            // Copies the displayed code, which copyToClipboard trims, and confirms the copy with a
            // toast.
            String text = mMyCodeText.getText().toString();
            copyToClipboard(text);
            ActivityUtil.showToast(InviteFriendsActivity.this,
                    R.string.text_code_has_copy);
        } else if (id == R.id.create_code_text) {

            // This link is visible only when no mobile number is stored, and it opens login with
            // tologin set to 2.
            Intent intent = new Intent(InviteFriendsActivity.this,
                    UserLoginActivity.class);
            intent.putExtra("tologin", 2);
            startActivity(intent);
        }
    }

    private void showShareDialog() {
        // The invite code is concatenated into the share text. Only the user-id check guards this
        // path, so creditsInfo must already have been loaded.
        String shareContent = this.getString(R.string.text_invite_share_content, creditsInfo
                .getInviteCode() + "");

        String shareTitle = this.getString(R.string.text_invite_share_title);
        ShareOperation.shareShowForInvite(this,
                findViewById(android.R.id.content), shareTitle, shareContent, "", null, null, null,
                "http://m.invite-app.example/H5/appinvite/");
    }

    private void submitInviteCode() {
        if (TextUtils.isEmpty(mApp.userProfile.getUserId())) {
            Intent intent = new Intent(InviteFriendsActivity.this,
                    UserLoginActivity.class);
            intent.putExtra("tologin", 2);
            startActivity(intent);
        } else {
            String code = mCodeInputEditText.getText().toString();
            // Input made only of spaces, such as three spaces, fails the trim check and shows a
            // prompt instead of sending a request.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
                ActivityUtil.showToast(InviteFriendsActivity.this,
                        R.string.msg_input_invite_code);
            } else if (!TextUtils.isEmpty(mApp.userProfile.getMobile())
                    && code.equals(creditsInfo.getInviteCode() + "")) {
                // Reached when the entered code equals the user's own invite code. The comparison
                // is made only when a mobile number exists, which is also the condition for
                // my_code_layout being visible.
                ActivityUtil.showToast(InviteFriendsActivity.this,
                        R.string.msg_submit_own_code);
            } else {
                // On success, the entry area is hidden at once and the info is reloaded. When the
                // reload finishes, it sets the visibility again from creditsInfo.getInviter().
                new SubmitInviteCodeTask(this, mSubmitView, code,
                        new SubmitInviteCodeTask.RequestCallback() {
                            @Override
                            public void onSuccess() {
                                new GetInviteInfoTask(InviteFriendsActivity.this)
                                        .execute();
                                mSubmitView.setVisibility(View.GONE);
                            }
                        }).execute();
            }
        }
    }

    /**
     * Fetches the QR image URL in the background and applies it only when result is 1 and the
     * entity string is non-empty.
     */
    class GetQrCodeImage extends BaseAsyncTask<BaseRoot<QrImageResult>> {

        public GetQrCodeImage(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<QrImageResult> result) {
            if (result != null && 1 == result.getResult() && result.getData() != null && !TextUtils.isEmpty(result.getData().getEntity())) {
                qrcodeImage.setImageUrl(result.getData().getEntity());
            }
        }

        @Override
        public BaseRoot<QrImageResult> onDoInBackground() throws Exception {
            return NewHouseApplication.getInstance().getOkHttpApi().getQrCodeImageUrl();
        }
    }

    /**
     * result and msg are written in onDoInBackgroup and read in onAfterDoInBackgroup. They stay 0
     * and empty when the request throws or returns no body, which makes the result check close the
     * screen.
     */
    class GetInviteInfoTask extends TaofangAsyncTask<UserCreditsInfo> {

        private String msg = "";
        private int result = 0;

        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo r) {
            creditsInfo = r;
            // Any result other than 1 shows the server message, if there is one, and closes the
            // screen. For example, a null body leaves result at 0 and closes the screen without a
            // toast.
            if (result != 1) {
                if (!TextUtils.isEmpty(msg))
                    InviteFriendsActivity.this.showToast(msg);
                InviteFriendsActivity.this.finish();
            } else {
                if (creditsInfo == null) {
                    InviteFriendsActivity.this.finish();
                } else {

                    mPromptTitleText.setText(InviteFriendsActivity.this.getString(
                            R.string.text_invite_desc, creditsInfo.getInviteScore() + ""));
                    // Counts, points and the inviter check apply only when a user id is stored.
                    // The prompt and the code text are set on both paths.
                    if (!TextUtils.isEmpty(mApp.userProfile
                            .getUserId())) {
                        mInviteTotalText.setText(InviteFriendsActivity.this.getString(
                                R.string.text_invite_total, creditsInfo
                                        .getInviteCount() + ""));
                        mInvitePoints.setText(InviteFriendsActivity.this.getString(
                                R.string.text_invite_points, creditsInfo
                                        .getInviteCredits() + ""));

                        // Must run after setText, because it colours the text that is currently
                        // shown.
                        changeTextColor(mInviteTotalText);
                        changeTextColor(mInvitePoints);

                        // A non-zero inviter means one is already recorded, so code entry is
                        // hidden; zero shows it.
                        if (creditsInfo.getInviter() != 0) {
                            mSubmitView.setVisibility(View.GONE);
                        } else {
                            mSubmitView.setVisibility(View.VISIBLE);
                        }
                    }

                    mMyCodeText.setText(creditsInfo.getInviteCode()
                            + "");
                }
            }
        }

        public GetInviteInfoTask(Context context) {
            super(context);
        }

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {
            // With no user id, only the public rules are fetched. A UserCreditsInfo is built whose
            // inviteScore is the first rule's credits: a first rule with credits 20 gives "20",
            // and an empty or null list leaves "0".
            if (TextUtils
                    .isEmpty(mApp.userProfile.getUserId())) {

                try {
                    CreditUrlService service = RetrofitSingleton.create(CreditUrlService.class);
                    Call<BaseRoot<ResultData<CreditRules>>> reslut = service.getInviteCredits();
                    // execute() runs the call synchronously on this background step. Retrofit's
                    // body() is null for an unsuccessful response, which falls through to the
                    // final return of null.
                    BaseRoot<ResultData<CreditRules>> reslutData = reslut.execute().body();
                    if (reslutData != null) {
                        UserCreditsResult expected = new UserCreditsResult();
                        expected.setData(new UserCreditsInfo());
                        expected.getData().setInviteScore("0");

                        expected.setResult(reslutData.getResult());
                        expected.setMsg(reslutData.getMsg());
                        List<CreditRules> creditRulesList = reslutData.getData().getList();
                        if (creditRulesList != null && creditRulesList.size() > 0) {
                            expected.getData().setInviteScore(creditRulesList.get(0).getCredits() + "");
                        }

                        result = reslutData.getResult();
                        msg = reslutData.getMsg();

                        return expected.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // With a user id, the protected service returns the full credits record, which
                    // is returned unchanged after result and msg are copied from it.
                    CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                    Call<BaseRoot<UserCreditsInfo>> reslut = service.getCreditsInfo();
                    BaseRoot<UserCreditsInfo> reslutData = reslut.execute().body();
                    if (reslutData != null) {
                        result = reslutData.getResult();
                        msg = reslutData.getMsg();
                        return reslutData.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Cancelling the progress dialog cancels the task and closes the screen.
         */
        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            cancel(true);
            InviteFriendsActivity.this.finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            InviteFriendsActivity.this.finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            InviteFriendsActivity.this.finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            InviteFriendsActivity.this.finish();
        }

    }

    /**
     * Colours everything after the first full-width colon orange. For "Total：5" the colon is at
     * index 5, so the span runs from 6 to 7 and covers "5". If no such colon is present, indexOf
     * returns -1, the span starts at 0, and the whole text is coloured.
     */
    private void changeTextColor(TextView view) {
        String str = view.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                str);
        ForegroundColorSpan pointsSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.orange));
        spannableStringBuilder.setSpan(pointsSpan,
                str.indexOf("：") + 1, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);
    }

    @SuppressWarnings("deprecation")
    private void copyToClipboard(String code) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(code.trim());
    }

    /**
     * Static, so it reaches the screen only through the Context and RequestCallback passed to it.
     */
    public static class SubmitInviteCodeTask extends
            CommonAsyncTask<BaseRoot<InviteResult>> {
        private String mCode;
        private Context mContext;
        private RequestCallback mCallback;

        public interface RequestCallback {
            public void onSuccess();
        }

        public SubmitInviteCodeTask(Context context, View view, String code,
                                    RequestCallback callback) {
            super(context, R.string.msg_send_invitecode_loading);
            mContext = context;
            mCode = code;
            mCallback = callback;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<InviteResult> r) {
            // The callback fires only for result 1, but any non-empty server message is toasted on
            // success and on failure. A null response shows the generic request-error toast.
            if (r != null) {
                if (r.getResult() == 1 && mCallback != null)
                    mCallback.onSuccess();
                if (!TextUtils.isEmpty(r.getMsg())) {
                    ActivityUtil.showToast(context, r.getMsg());
                }
            } else {
                ActivityUtil.showToast(context,
                        R.string.text_http_request_error);
            }

        }


        @Override
        public BaseRoot<InviteResult> onDoInBackgroup() throws IOException {
            CreditUrlProtectedService urlService = RetrofitSingleton.create(CreditUrlProtectedService.class);
            // Runs synchronously on the background step. body() is null for an unsuccessful HTTP
            // response, which onAfterDoInBackgroup handles as a request error.
            return (BaseRoot<InviteResult>) urlService.submitInviteCode(mCode).execute().body();
        }
    }
}
