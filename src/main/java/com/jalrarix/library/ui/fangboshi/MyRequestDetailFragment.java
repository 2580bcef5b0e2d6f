/*
 * Shows a single question the user asked, together with its answer, a hotline call option, a like
 * button, sharing and a favourite toggle. onCreateView binds the views, reads the question id from
 * the host activity's intent and starts QaDetailTask. That task's result fills data and telNO, and
 * bindData then renders either the answer section or a waiting notice, closing the screen when
 * nothing was loaded. A like goes through SendPraiseTask and updates the vote count locally, and
 * the static isPraise flag lets a list screen call checkPraise to mark the matching adapter item.
 * Favourite state is queried and changed through QaCollectTask, including a query after login that
 * adds the favourite if needed.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FbsCollectTask;
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyRequestDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final String INTENTID = "intent_id";
    private static final String TAG = "MyRequestDetailFragment";
    private static final boolean DEBUG = false;
    /**
     * Passed as "flag" to the login route; onLogin acts only when the returned flag matches it and
     * pageId equals TAG.
     */
    private static final int REQUEST_CODE_LOGIN = 101;
    /**
     * Static, so it is shared across instances: set true after a successful like, then read and
     * always reset by checkPraise.
     */
    public static boolean isPraise = false;

    private ImageButton collectBtn;
    private ImageButton shareBtn;
    private TextView titleTv;
    private ImageViewPager img;
    private QaData.QaItem data;
    private String qaId;
    private MockActivity parentActivity;
    private boolean isFav;
    private TextView contentView;
    private TextView replyView;
    private TextView typeView;
    private TextView askTimeView;
    private TextView replyTimeView;
    private TextView praiseView;
    private TextView telView;
    private String telNO;
    private TextView noReplyNotice;
    private LinearLayout callLayout;
    private LinearLayout noDataLayout;
    private LinearLayout replyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbs_my_request_detail, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        titleTv = view.findViewById(R.id.title);
        collectBtn = view.findViewById(R.id.collect_button);
        collectBtn.setVisibility(View.GONE);
        shareBtn = view.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        view.findViewById(R.id.top_left_btn).setOnClickListener(this);
        // The host activity must be a MockActivity, otherwise this cast throws ClassCastException.
        parentActivity = (MockActivity) getActivity();
        img = view.findViewById(R.id.image_view);
        contentView = view.findViewById(R.id.content_ask);
        replyView = view.findViewById(R.id.reply_view);
        typeView = view.findViewById(R.id.ask_type);
        askTimeView = view.findViewById(R.id.ask_time);
        replyTimeView = view.findViewById(R.id.reply_time);
        praiseView = view.findViewById(R.id.answer_praise);
        telView = view.findViewById(R.id.tel_number);

        noReplyNotice = view.findViewById(R.id.tv_nodata);
        callLayout = view.findViewById(R.id.layout_call);
        noDataLayout = view.findViewById(R.id.layout_no_answer);
        replyLayout = view.findViewById(R.id.layout_reply);

        // The id must be read before the tasks below are created, because every task sends qaId.
        qaId = parentActivity.getIntent().getStringExtra(INTENTID);
        praiseView.setOnClickListener(this);
        showShareBtn();

        QaDetailTask task = new QaDetailTask(parentActivity);
        task.execute();
        // Favourite state is queried only for a logged-in user, using type "select" and no loading
        // text (0).
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            QaCollectTask collectTask = new QaCollectTask(getActivity(), 0, "select");
            collectTask.execute();
        }
        return view;
    }

    public void bindData() {
        // data stays null when the detail request failed or returned no detail, so the user gets a
        // toast and the screen closes.
        if (data == null) {
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        titleTv.setText("我的提问");
        if (TextUtils.isEmpty(data.getTitle())) {
            contentView.setText(data.getQuestion());
        } else {
            // For example, title "Loan" and question "How much?" give "[Loan]How much?", and the
            // colour span covers indices 0 to 6, so only "[Loan]" is coloured.
            String titleString = "[" + data.getTitle() + "]";
            int leng = titleString.length();
            String content = titleString + data.getQuestion();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 0, leng, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
        }

        // The picture string is handed to ImageViewPager under the key "pics"; an empty one hides
        // the pager.
        if (!TextUtils.isEmpty(data.getPic())) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("pics", data.getPic());
            img.setValues(values);
        } else {
            img.setVisibility(View.GONE);
        }

        typeView.setText(data.getTypename());
        try {
            // Long.valueOf throws on a null or non-numeric dateline, and the catch then leaves the
            // time empty.
            askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
        } catch (Exception e) {
            e.printStackTrace();
            askTimeView.setText("");
        }
        // A non-empty answer shows the reply section, phone number, like button and call action,
        // and may mark the question read; otherwise only the waiting notice is shown.
        if (!TextUtils.isEmpty(data.getAnswer())) {
            replyLayout.setVisibility(View.VISIBLE);
            replyView.setText(data.getAnswer());
            // Like the question time, a missing or non-numeric reply date leaves the time empty.
            try {
                replyTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getReplydate())));
            } catch (Exception e) {
                e.printStackTrace();
                replyTimeView.setText("");
            }
            telView.setText(telNO);
            bindPraiseView();

            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-dhzx", null);
                    // With no hotline number, only the analytics click is recorded and no call
                    // dialog opens.
                    if (TextUtils.isEmpty(telNO)) {
                        return;
                    }
                    try {
                        TelUtil.getCallIntent(telNO, "", getActivity(), null, new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qdhj", null);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qxhj", null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A read report is sent only for a logged-in user whose question is unread (isread 0);
            // the response is ignored.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId()) && data.getIsread() == 0) {
                new GetFbsReadTask(getActivity()).execute();
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noReplyNotice.setText("暂时还没有回答，请耐心等待");
        }
    }

    private void bindPraiseView() {
        //赞
        praiseView.setText(data.getVote());

        // A support value of "1" means the user already liked this question, so the button is
        // disabled to block a second like.
        if ("1".equals(data.getSupport())) {
            //已点赞
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_selected, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.main_color));
            praiseView.setEnabled(false);
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_nomal, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.GrayPrimary));
            praiseView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.top_left_btn == view.getId()) {
            getActivity().finish();
        } else if (R.id.share_button == view.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-fx", null, qaId);
            // The share text repeats the bracketed-title format used in bindData, with a null url,
            // the question id as tag and type "1".
            if (TextUtils.isEmpty(data.getTitle())) {
                showShare(data.getQuestion(), null, 0, data.getId(), "1");
            } else {
                showShare(String.format("[%s]%s", data.getTitle(), data.getQuestion()), null, 0, data.getId(), "1");
            }
        } else if (R.id.collect_button == view.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-sc", null, qaId);
            // When the user is logged out, the login screen is opened with pageId TAG and
            // REQUEST_CODE_LOGIN, so onLogin can resume the favourite action.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", TAG)
                        .withString("intent_login_from_scene", "newHouseDrQaDetailCollectBtn")
                        .withInt("flag", REQUEST_CODE_LOGIN)
                        .navigation();
            } else {
                // A button tag of "1" is treated as already collected, so the click removes the
                // favourite; any other tag adds it.
                if ("1".equals(view.getTag())) {
                    QaCollectTask task = new QaCollectTask(getActivity(), R.string.fav_cancel_loading, "del");
                    task.execute();
                } else {
                    QaCollectTask task = new QaCollectTask(getActivity(), R.string.fav_loading, "add");
                    task.execute();
                }
            }
        } else if (R.id.answer_praise == view.getId()) {
            SendPraiseTask sendPraiseTask = new SendPraiseTask(getActivity(), qaId);
            sendPraiseTask.execute();
            // The button is disabled while the request is in flight to prevent duplicate likes,
            // and OnError enables it again.
            praiseView.setEnabled(false);
            sendPraiseTask.setListener(new SendPraiseTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    // Increments the local vote count; a vote string that is not a number becomes
                    // 0, as in checkPraise.
                    int count;
                    try {
                        count = Integer.valueOf(data.getVote()) + 1;
                    } catch (Exception e) {
                        count = 0;
                    }
                    data.setVote(String.valueOf(count));
                    // Marking support "1" makes bindPraiseView show the liked state and keep the
                    // button disabled.
                    data.setSupport("1");
                    bindPraiseView();
                    // Lets a list screen apply the same like through checkPraise.
                    isPraise = true;
                }

                @Override
                public void OnError() {
                    praiseView.setEnabled(true);
                }
            });
        }
    }

    public void showShareBtn() {
        shareBtn.setVisibility(View.VISIBLE);
    }

    public void showShare(String title, String url, int iconRes, String tag, String type) {
        // The tag and type build both the page path and the share key; for example, id "88" and
        // type "1" give "/88.html" and "1-88".
        ShareOperation.shareWiki(getActivity(), shareBtn, "房博士问答 ", title + " ", url, null, "fbs", "/" + tag + ".html", type + "-" + tag);
    }

    private void collect() {
        data.getId();
    }

    /**
     * Reports the question as read for the current user; a failure only prints the stack trace.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>> {

        public GetFbsReadTask(Context context) {
            super(context);
        }

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            try {
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi()
                        .fbsReadQa(UserProfile.instance().getUserId(), qaId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> result) {

        }
    }

    /**
     * Binds FbsCollectTask to this screen's collect button, content type "1" and qaId; needAdd is
     * false unless the four-argument constructor sets it.
     */
    public class QaCollectTask extends FbsCollectTask {
        private boolean needAdd;

        public QaCollectTask(Context context, int loadingText, String type) {
            super(context, collectBtn, "1", qaId, loadingText, type);
            needAdd = false;
        }

        public QaCollectTask(Context context, int loadingText, String type, boolean needAdd) {
            super(context, collectBtn, "1", qaId, loadingText, type);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean isFav) {
            super.setCollected(isFav);
            // With needAdd set, a "select" query that finds the item not collected chains an "add"
            // request; onLogin uses this path after the user logs in.
            if (needAdd && !isFav) {
                QaCollectTask task = new QaCollectTask(MyRequestDetailFragment.this.getActivity(), R.string.fav_loading, "add");
                task.execute();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // after logging in from the collect button, check the state and collect if not yet collected
        if (login.pageId.equals(TAG) && login.flag == REQUEST_CODE_LOGIN
                && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            new QaCollectTask(getActivity(), 0, "select", true).execute();
        }
    }

    /**
     * Loads the question detail with a loading indicator and hands the result to bindData.
     */
    private class QaDetailTask extends CommonAsyncTask<QaData> {
        public QaDetailTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public QaData onDoInBackgroup() throws IOException {
            try {
                // Any exception becomes a null result, which bindData treats as a failed load.
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getQaDetail(qaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(QaData result) {
            if (result != null && result.getDetail() != null) {
                data = result.getDetail();
                // The hotline number is taken from the response's fbs_tel, formatted by CallUtils,
                // and only when a detail is present.
                telNO = CallUtils.getShowPhoto(result.getFbs_tel());

            }
            // Called even on failure, so bindData's null check handles the toast and closing the
            // screen.
            bindData();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }
    }

    /**
     * Applies a like made on the detail screen to the adapter item at position, which may be a
     * JxData.FbsItem (its detail is unwrapped) or a QaData.QaItem; other types are ignored. An
     * item already marked "1" is not counted again, and otherwise a vote of "5" becomes "6".
     */
    public static void checkPraise(BaseListAdapter adapter, int position) {
        if (position >= 0 && isPraise) {
            Object object = adapter.getItem(position);
            QaData.QaItem data = null;
            if (object instanceof JxData.FbsItem) {
                data = ((JxData.FbsItem) object).getDetail();
            } else if (object instanceof QaData.QaItem) {
                data = (QaData.QaItem) adapter.getItem(position);
            }

            if (data != null && !"1".equals(data.getSupport())) {
                data.setSupport("1");
                int newValue;
                try {
                    newValue = Integer.parseInt(data.getVote()) + 1;
                } catch (Exception e) {
                    // A vote string that is not a number becomes 0.
                    newValue = 0;
                }
                data.setVote(String.valueOf(newValue));
                adapter.notifyDataSetChanged();
            }
        }
        // The flag is reset on every call, even when position is negative or no item was changed,
        // so a like is applied at most once.
        isPraise = false;
    }
}
