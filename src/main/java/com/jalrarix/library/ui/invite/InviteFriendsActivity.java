/*
 * Shows the user's invite code, invite count and earned credits, lets a signed-in user submit
 * another person's invite code or share their own, and loads a QR image for the current city.
 * initData sets which blocks are visible from the profile's user id and mobile, then starts
 * GetInviteInfoTask and GetQrCodeImage. GetInviteInfoTask stores its result in creditsInfo, which
 * showShareDialog and submitInviteCode later read. Guests get a synthesized record that holds only
 * the invite score, taken from the public credit rules. Signed-in users get their full credits
 * info from the protected service. When the info request fails or returns a result other than 1,
 * the screen closes, and onLogin repeats the visibility setup and reloads the info.
 */
package com.jalrarix.library.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CreditRules;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.http.CreditUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InviteResult;
import com.jalrarix.taofang.net.model.QrImageResult;
import com.jalrarix.taofang.net.model.common.ResultData;
import com.jalrarix.taofang.net.service.ApkFactoryUrlService;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import retrofit2.Response;

public class InviteFriendsActivity extends MyBaseCommonActivity implements View.OnClickListener {

    private HeadNavigateViewNew mHeadView;
    private TextView mInviteTotalText;
    private TextView mInvitePoints;
    private TextView mPromptTitleText;
    private EditText mCodeInputEditText;
    private TextView mMyCodeText;
    /**
     * Holds the code input and submit button. It is hidden for guests, after a successful submit,
     * or when the fetched inviter value is non-zero.
     */
    private View mSubmitView;

    /**
     * Shown in place of the code and count blocks when the profile has no mobile. Tapping it opens
     * the login route.
     */
    private TextView mCreateCodeText;

    /**
     * Overwritten on every GetInviteInfoTask completion, including with null. It supplies the
     * own-code comparison in submitInviteCode and the code embedded in the share text.
     */
    private UserCreditsInfo creditsInfo;

    /**
     * The bundled drawable serves as both the placeholder and the error image, so a failed QR
     * fetch still shows an image.
     */
    private HouseDraweeView qrcodeImage;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invite_friends);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    public void onLogin(OnLogin login) {
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            findViewById(R.id.my_code_layout).setVisibility(View.GONE);
            findViewById(R.id.count_layout).setVisibility(View.GONE);
            mCreateCodeText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.my_code_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.count_layout).setVisibility(View.VISIBLE);
            mCreateCodeText.setVisibility(View.GONE);
        }
        new GetInviteInfoTask(this).execute();
    }

    @Override
    protected void initView() {
        mHeadView = findViewById(R.id.head_view);
        mHeadView.getBtn_left().setOnClickListener(v -> {
            InviteFriendsActivity.this.finish();
        });
        Button shareBtn = mHeadView.getBtn_right();
        shareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_news_share, 0);
        shareBtn.setVisibility(View.VISIBLE);
        // Sharing requires a user id. Guests are sent to the login route instead of getting the
        // dialog.
        mHeadView.getBtn_right().setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId()))
                ARouter.getInstance().build("/library/login").navigation();
            else
                showShareDialog();
        });
        mInviteTotalText = findViewById(R.id.total_invite);
        mInvitePoints = findViewById(R.id.points);
        mPromptTitleText = findViewById(R.id.invite_prompt_title);
        mCodeInputEditText = findViewById(R.id.code_input);
        mMyCodeText = findViewById(R.id.my_code_text);
        // Underlined because tapping this text copies the code (see onClick).
        mMyCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSubmitView = findViewById(R.id.submit_layout);

        mCreateCodeText = findViewById(R.id.create_code_text);

        mMyCodeText.setOnClickListener(this);
        mCreateCodeText.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        qrcodeImage = findViewById(R.id.qrcode_image);
        qrcodeImage.setDefaultImageResId(R.drawable.image_taofang_qrcode_gg);
        qrcodeImage.setErrorImageResId(R.drawable.image_taofang_qrcode_gg);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {

        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            mSubmitView.setVisibility(View.GONE);
        } else {
            mSubmitView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            findViewById(R.id.my_code_layout).setVisibility(View.GONE);
            findViewById(R.id.count_layout).setVisibility(View.GONE);
            mCreateCodeText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.my_code_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.count_layout).setVisibility(View.VISIBLE);
            mCreateCodeText.setVisibility(View.GONE);
        }
        // Placeholder score of "0" stays until GetInviteInfoTask replaces it with the fetched
        // score.
        mPromptTitleText.setText(getString(R.string.text_invite_desc, "0"));
        new GetInviteInfoTask(this).execute();
        // The QR task's result handler only sets the image URL and never calls finish, so a QR
        // failure leaves the screen open.
        new GetQrCodeImage(this).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the ones triggered by failed info requests inside
        // GetInviteInfoTask.
        IMUtils.exit(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submitInviteCode();
        } else if (id == R.id.my_code_text) {
            // Copies whatever the code text currently shows; copyToClipboard trims it first.
            copyToClipboard(mMyCodeText.getText().toString());
            ActivityUtil.showToast(InviteFriendsActivity.this, R.string.text_code_has_copy);
        } else if (id == R.id.create_code_text) {
            ARouter.getInstance().build("/library/login").navigation();
        }
    }

    private void showShareDialog() {

        // Embeds the invite code from the last GetInviteInfoTask result, concatenated with "" so
        // it becomes a string.
        String content = getString(R.string.text_invite_share_content, "" + creditsInfo.getInviteCode());
        String title = getString(R.string.text_invite_share_title);
        ShareOperation.shareShowForInvite(this, this.findViewById(android.R.id.content),
                title,
                content,
                "", null, null, null, "https://m.estate-portal.example/H5/appinvite/");
    }

    /**
     * Checks run in this order: signed in, non-blank input, not the user's own code. Only when all
     * pass is the async submit started.
     */
    private void submitInviteCode() {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").navigation();
            return;
        }
        String input = mCodeInputEditText.getText().toString();
        // The trim check rejects whitespace-only input, such as "   ", which is not empty before
        // trimming.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            ActivityUtil.showToast(InviteFriendsActivity.this, R.string.msg_input_invite_code);
            return;
        }
        // The own-code check only runs when a mobile is set, the same condition under which the
        // code block is shown. It compares the raw input with the code as a string.
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            if (input.equals("" + creditsInfo.getInviteCode())) {
                ActivityUtil.showToast(InviteFriendsActivity.this, R.string.msg_submit_own_code);
                return;
            }
        }
        new SubmitInviteCodeTask(this, mSubmitView, input, new SubmitInviteCodeTask.RequestCallback() {
            @Override
            public void onSuccess() {
                // A successful submit reloads the counts and hides the input so a second code
                // cannot be entered on this screen.
                new GetInviteInfoTask(InviteFriendsActivity.this).execute();
                mSubmitView.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Colors orange everything after the first full-width colon '：'. For "Total：5", only "5" is
     * colored. With no '：', indexOf returns -1, so the span starts at 0 and the whole text is
     * colored.
     */
    private void changeTextColor(TextView textView) {
        String content = textView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), content.indexOf("：") + 1,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void copyToClipboard(String copyStr) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyStr.trim());
    }

    /**
     * Two branches, chosen by whether a user id exists. msg and result are written in the
     * background step and read in onAfterDoInBackgroup to decide whether the screen closes.
     */
    class GetInviteInfoTask extends TaofangAsyncTask<UserCreditsInfo> {

        private String msg = "";
        /**
         * Stays 0 unless a response body was read, so an exception or null body makes
         * onAfterDoInBackgroup close the screen.
         */
        private int result = 0;

        public GetInviteInfoTask(Context context) {
            super(context);
        }

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {

            // 未登录时也显示默认的邀请积分
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                try {
                    // Guest branch: the public credit rules supply the score, and a new
                    // UserCreditsInfo carries only that score plus the server's result and
                    // message.
                    Response<BaseRoot<ResultData<CreditRules>>> response = RetrofitSingleton.create(CreditUrlService.class).getInviteCredits().execute();
                    BaseRoot<ResultData<CreditRules>> root = response.body();
                    if (root != null) {
                        BaseRoot<UserCreditsInfo> root1 = new BaseRoot<>();
                        root1.setData(new UserCreditsInfo());
                        root1.getData().setInviteScore("0");
                        root1.setResult(root.getResult());
                        root1.setMsg(root.getMsg());
                        List<CreditRules> rules = root.getData() != null ? root.getData().getList() : null;
                        // Takes the first rule's credits. For rules [20, 50], the score is "20";
                        // an empty or null list keeps "0".
                        if (rules != null && rules.size() > 0) {
                            root1.getData().setInviteScore("" + rules.get(0).getCredits());
                        }
                        result = root.getResult();
                        msg = root.getMsg();
                        return root1.getData();
                    }
                } catch (IOException e) {
                    // The exception is swallowed, so the method returns null with result still 0.
                    e.printStackTrace();
                }
            } else {
                try {
                    Response<BaseRoot<UserCreditsInfo>> response = RetrofitSingleton.create(CreditUrlProtectedService.class).getCreditsInfo().execute();
                    BaseRoot<UserCreditsInfo> root = response.body();
                    if (root != null) {
                        result = root.getResult();
                        msg = root.getMsg();
                        return root.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo info) {
            // Assigned before any check, so a failed load also replaces the previous value.
            creditsInfo = info;
            if (result != 1) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                finish();
                return;
            }
            if (creditsInfo == null) {
                finish();
                return;
            }
            mPromptTitleText.setText(getString(R.string.text_invite_desc, "" + creditsInfo.getInviteScore()));
            // Counts, points and submit visibility are filled only for signed-in users; the guest
            // record carries only the score.
            if (!TextUtils.isEmpty((UserProfile.instance().getUserId()))) {
                mInviteTotalText.setText(getString(R.string.text_invite_total, "" + creditsInfo.getInviteCount()));
                mInvitePoints.setText(getString(R.string.text_invite_points, "" + creditsInfo.getInviteCredits()));

                changeTextColor(mInviteTotalText);
                changeTextColor(mInvitePoints);

                // A non-zero inviter hides the submit block; zero shows it.
                if (creditsInfo.getInviter() != 0) {
                    mSubmitView.setVisibility(View.GONE);
                } else {
                    mSubmitView.setVisibility(View.VISIBLE);
                }
            }
            mMyCodeText.setText("" + creditsInfo.getInviteCode());
        }

        /**
         * Each failure callback below closes the activity after the base handling runs.
         */
        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            cancel(true);
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

    }

    /**
     * Sends one invite code through the protected credit service while showing a loading message.
     * The callback fires only when the result is 1. Any server message is shown as a toast
     * whatever the result, and a null body shows a generic request-error toast.
     */
    public static class SubmitInviteCodeTask extends CommonAsyncTask<BaseRoot<InviteResult>> {

        private Context mContext;
        private String mCode;
        private RequestCallback mCallback;


        public SubmitInviteCodeTask(Context context, View expandLayout, String code, RequestCallback callback) {
            super(context, R.string.msg_send_invitecode_loading);
            mContext = context;
            mCode = code;
            mCallback = callback;
        }

        @Override
        public BaseRoot<InviteResult> onDoInBackgroup() throws IOException {
            // IOException is not caught here; it leaves onDoInBackgroup for CommonAsyncTask to
            // handle.
            Response<BaseRoot<InviteResult>> response = RetrofitSingleton.create(CreditUrlProtectedService.class).submitInviteCode(mCode).execute();
            return response.body();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<InviteResult> result) {
            if (result != null) {
                if (result.getResult() == 1) {
                    if (mCallback != null) mCallback.onSuccess();
                }
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ActivityUtil.showToast(context, result.getMsg());
                }
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        public interface RequestCallback {
            public void onSuccess();

        }

    }

    /**
     * Requests the QR image URL for the current city name. FORCE_NETWORK makes OkHttp skip its
     * cache. The URL is applied only when the result is 1 and the entity is non-empty; otherwise
     * the bundled default image stays.
     */
    class GetQrCodeImage extends BaseAsyncTask<BaseRoot<QrImageResult>> {

        public GetQrCodeImage(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<QrImageResult> result) {
            if (result != null && 1 == result.getResult()) {
                if (result.getData() != null) {
                    if (!TextUtils.isEmpty(result.getData().getEntity()))
                        qrcodeImage.setImageUrl(result.getData().getEntity());
                }
            }
        }


        @Override
        public BaseRoot<QrImageResult> onDoInBackground() throws Exception {
            String cityName = CityManager.getInstance().getCityName();
            Response<BaseRoot<QrImageResult>> response = RetrofitSingleton.create(ApkFactoryUrlService.class)
                    .getQrCodeImageUrl(cityName)
                    .execute(CacheControl.FORCE_NETWORK);
            return response.body();
        }
    }

}
