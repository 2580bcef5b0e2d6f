/*
 * Shows one question and its answer, looked up by the id in the host activity's intent, and lets
 * the user share it, collect it, call the hotline and praise the answer. onCreateView wires the
 * views and starts QaDetailTask; for a signed-in user it also starts a collect query. The detail
 * task stores the item and phone number, then calls bindData, which fills the page or closes it
 * when nothing came back. The collected state lives in the collect button's tag and the praise
 * state on the loaded item. Two static flags carry outcomes past this screen, and checkPraise
 * applies the praise one to a list adapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class QADetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "QADetailFragment";
    private static final boolean DEBUG = false;
    public static final String INTENTID = "intent_id";
    public static final String INTENT_FROM = "intent_from";
    private String qaId;
    private String fromType;
    private ImageViewPager img;
    private TextView contentView;
    private TextView replyView;
    private TextView typeView;
    private TextView askTimeView;
    private TextView replyTimeView;
    private TextView praiseView;
    private TextView telView;
    private TextView noReplyNotice;
    private LinearLayout callLayout;
    private LinearLayout noDataLayout;
    private LinearLayout replyLayout;
    private QaData.QaItem data;
    private String telNO;
    private TextView titleTv;
    private ImageButton collectBtn;
    private ImageButton shareBtn;
    private boolean isFav;
    private MockActivity parentActivity;
    /**
     * Static, so it outlives this fragment; reset to false in onCreate and set in onPause when the
     * page was opened from the collection list and is no longer collected.
     */
    public static boolean isDeleteCollect;
    /**
     * Set when a praise succeeds here and cleared by checkPraise; being static, it is shared by
     * all instances and holds at most one pending praise.
     */
    public static boolean isPraise = false;
    /**
     * Sent with the login route from the collect button and checked in onLogin, so only that login
     * triggers the automatic collect.
     */
    private static final int REQUEST_CODE_LOGIN = 101;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteCollect=false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbs_qa_detail, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(),Color.WHITE);
        titleTv = view.findViewById(R.id.title);
        collectBtn = view.findViewById(R.id.collect_button);
        shareBtn = view.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        view.findViewById(R.id.top_left_btn).setOnClickListener(this);
        // The host must be a MockActivity, or this cast throws.
        parentActivity = (MockActivity) getActivity();
        img = view.findViewById(R.id.image_view);
        contentView = (TextView) view.findViewById(R.id.content_ask);
        replyView = (TextView) view.findViewById(R.id.reply_view);
        typeView = (TextView) view.findViewById(R.id.ask_type);
        askTimeView = (TextView) view.findViewById(R.id.ask_time);
        replyTimeView = (TextView) view.findViewById(R.id.reply_time);
        praiseView = (TextView) view.findViewById(R.id.answer_praise);
        telView = (TextView) view.findViewById(R.id.tel_number);
        noReplyNotice = (TextView) view.findViewById(R.id.tv_nodata);
        callLayout = (LinearLayout) view.findViewById(R.id.layout_call);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_answer);
        replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
        // Both values come from the host activity's intent rather than fragment arguments, and
        // getStringExtra gives null for an absent extra; qaId is then used by every task below.
        qaId = parentActivity.getIntent().getStringExtra(QADetailFragment.INTENTID);
        fromType = parentActivity.getIntent().getStringExtra(QADetailFragment.INTENT_FROM);
        praiseView.setOnClickListener(this);
        showShareBtn();
        // The detail task always ends in bindData, which closes the page if no detail arrived.
        new QaDetailTask(parentActivity).execute();
        // The collect button's state is queried only for a signed-in user; otherwise it stays as
        // laid out until a login.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId()))
            new QaCollectTask(getActivity(), 0, "select").execute();
        return view;
    }

    public void bindData() {
        // Reached when the fetch failed or returned no detail, since QaDetailTask calls this
        // either way; the page shows a toast and finishes.
        if (data == null) {
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        if (TextUtils.isEmpty(data.getUsername())) {
            titleTv.setText("淘房网友的提问");
        } else {
            titleTv.setText(String.format("%s的提问", data.getUsername()));
        }
        if (TextUtils.isEmpty(data.getTitle())) {
            contentView.setText(data.getQuestion());
        } else {
            // The bracketed title is prefixed to the question and coloured. For title "Loan" the
            // prefix "[Loan]" has length 6, so the span covers characters 0 to 6 and the question
            // text keeps the default colour.
            String strTitle = "[" + data.getTitle() + "]";
            int titleLength = strTitle.length();
            SpannableString title = new SpannableString(strTitle + data.getQuestion());
            title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(title);
        }
        if (!TextUtils.isEmpty(data.getPic())) {
            Map<String, String> values = new HashMap<>();
            // The picture field is handed to the pager whole under the "pics" key; with no picture
            // the pager is hidden instead.
            values.put("pics", data.getPic());
            img.setValues(values);
        } else img.setVisibility(View.GONE);
        typeView.setText(data.getTypename());
        try {
            // The dateline is parsed as a long before formatting; a null or non-numeric value
            // throws and leaves the time blank rather than failing the page.
            askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
        } catch (Exception e) {
            e.printStackTrace();
            askTimeView.setText("");
        }
        // Only an answered question shows the reply block, hotline, praise and read report;
        // otherwise the waiting notice is shown.
        if (!TextUtils.isEmpty(data.getAnswer())) {
            replyLayout.setVisibility(View.VISIBLE);
            replyView.setText(data.getAnswer());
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
                    // telNO is set from the detail response and may be empty, in which case a tap
                    // records only the analytics event.
                    if (TextUtils.isEmpty(telNO)) return;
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
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The read report is sent only for a signed-in user and only while the item's isread
            // is 0.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId()) && data.getIsread() == 0) {
                new GetFbsReadTask(getActivity()).execute();
            }

        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noReplyNotice.setText("暂时还没有回答，请耐心等待");
        }
    }

    private void bindPraiseView() {
        praiseView.setText(data.getVote());
        // Support "1" means the user already praised the answer, shown with the selected icon and
        // main colour; any other value shows the normal icon and keeps the view enabled.
        if ("1".equals(data.getSupport())) {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_selected, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_nomal, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.GrayPrimary));
            praiseView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.top_left_btn == v.getId()) {
            getActivity().finish();
        } else if (R.id.share_button == v.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-fx", null, qaId);
            // A titled question is shared as "[title]question", matching how the page displays it;
            // this reads data, so it expects the detail to be loaded.
            if (TextUtils.isEmpty(data.getTitle()))
                showShare(data.getQuestion(), null, 0, data.getId(), "1");
            else
                showShare(String.format("[%s]%s", data.getTitle(), data.getQuestion()), null, 0, data.getId(), "1");
        } else if (R.id.collect_button == v.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-sc", null, qaId);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "QADetailFragment")
                        .withString("intent_login_from_scene", "newHouseDrQaDetailCollectBtn")
                        .withInt("flag", REQUEST_CODE_LOGIN)
                        .navigation();
            } else {
                // The button's tag stands for the collected state: "1" sends a delete, and any
                // other tag, including none, sends an add. The loading text matches the action.
                if ("1".equals(v.getTag()))
                    new QaCollectTask(getActivity(), R.string.fav_cancel_loading, "del").execute();
                else
                    new QaCollectTask(getActivity(), R.string.fav_loading, "add").execute();
            }
        } else if (R.id.answer_praise == v.getId()) {
            // The praise request is sent with the question id; only the success callback changes
            // local state.
            SendPraiseTask sendPraiseTask = new SendPraiseTask(getActivity(), qaId);
            sendPraiseTask.execute();
            sendPraiseTask.setListener(new SendPraiseTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    // On success the local count goes up by one (a vote text that cannot be parsed
                    // becomes 0, as in checkPraise), and isPraise lets the list screen apply the
                    // same change when it resumes.
                    int vote;
                    try {
                        vote = Integer.parseInt(data.getVote()) + 1;
                    } catch (Exception e) {
                        vote = 0;
                    }
                    data.setVote(String.valueOf(vote));
                    data.setSupport("1");
                    bindPraiseView();
                    isPraise = true;
                }

                @Override
                public void OnError() {
                }
            });
        }
    }

    public void showShareBtn() {
        shareBtn.setVisibility(View.VISIBLE);
    }

    public void showShare(String shareTite, String sharePhotoUrl, int price, String broker_id, String user_id) {
        // Called with the question id as broker_id and "1" as user_id, so for id 42 the path is
        // "/42.html" and the last argument is "1-42".
        String url = "/" + broker_id + ".html";
        ShareOperation.shareWiki(getActivity(), shareBtn, "房博士问答 ", shareTite + " ", sharePhotoUrl, null, "fbs", url, user_id + "-" + broker_id);
    }

    private void collect() {
        String id = data.getId();
    }

    /**
     * Inner class reading the outer qaId; it reports that the signed-in user has read this
     * question, and its result is not used.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>> {
        public GetFbsReadTask(Context c) {
            super(c);
        }

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            try {
                String userId = UserProfile.instance().getUserId();
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().fbsReadQa(userId, qaId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> result) {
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
        // Only when opened from the collection list: a tag of "0" means the item is no longer
        // collected, so the static isDeleteCollect flag is raised.
        if ("qa_collection".equals(fromType)) {
            if (collectBtn.getTag() != null && "0".equals(collectBtn.getTag()))//收藏标志为未收藏
                isDeleteCollect = true;
        }
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // After a login started from the collect button, a select query runs with needAdd set,
        // which adds the item if it turns out not to be collected yet.
        if (login.pageId.equals("QADetailFragment") && login.flag == REQUEST_CODE_LOGIN && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            new QaCollectTask(getActivity(), 0, "select", true).execute();//设置是否已经收藏
        }
    }

    /**
     * Every instance passes the collect button, type "1" and this page's qaId to FbsCollectTask;
     * needAdd is set only on the login path.
     */
    public class QaCollectTask extends FbsCollectTask {
        private boolean needAdd = false;

        public QaCollectTask(Context c, int loadingMsgResId, String action) {
            super(c, QADetailFragment.this.collectBtn, "1", QADetailFragment.this.qaId, loadingMsgResId, action);
        }

        public QaCollectTask(Context c, int loadingMsgResId, String action, boolean needAdd) {
            super(c, QADetailFragment.this.collectBtn, "1", QADetailFragment.this.qaId, loadingMsgResId, action);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean flag) {
            super.setCollected(flag);
            // With needAdd, a select that finds the item uncollected chains an add task, so the
            // tap that required login still ends in a collect; an already collected item is left
            // as is.
            if (needAdd && !flag) {//没收藏过所以添加收藏
                new QaCollectTask(QADetailFragment.this.getActivity(), R.string.fav_loading, "add").execute();
            }
        }
    }

    //    QA详情
    private class QaDetailTask extends CommonAsyncTask<QaData> {
        public QaDetailTask(Context c) {
            super(c, R.string.loading);
        }

        @Override
        public QaData onDoInBackgroup() throws IOException {
            try {
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getQaDetail(qaId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(QaData result) {
            // Only a response with a detail replaces data and the phone number; bindData runs
            // regardless and handles the failure case.
            if (result != null && result.getDetail() != null) {
                data = result.getDetail();
                telNO = CallUtils.getShowPhoto(result.getFbs_tel());
            }
            bindData();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }
    }

    /**
     * Applies a praise made on the detail page to the row the user opened; that row's item may be
     * a JxData.FbsItem wrapping the detail or a QaItem itself.
     */
    public static void checkPraise(BaseListAdapter adapter, int clickedQaIndex) {
        if (clickedQaIndex >= 0 && isPraise) {

            QaData.QaItem detail = null;
            Object object = adapter.getItem(clickedQaIndex);

            if (object instanceof JxData.FbsItem)
                detail = ((JxData.FbsItem) object).getDetail();
            else if (object instanceof QaData.QaItem)
                detail = (QaData.QaItem) adapter.getItem(clickedQaIndex);

            // An item already marked "1" is left alone so the count is not raised twice. Otherwise
            // the count goes up by one, for example "7" becomes "8", and an unparseable count
            // becomes "0".
            if (detail != null && !"1".equals(detail.getSupport())) {
                detail.setSupport("1");
                int vote;
                try {
                    vote = Integer.parseInt(detail.getVote()) + 1;
                } catch (Exception e) {
                    vote = 0;
                }
                detail.setVote(String.valueOf(vote));
                adapter.notifyDataSetChanged();
            }
        }
        // Cleared on every call, even when the index is -1 or nothing changed, so a stale praise
        // is never applied to a later row.
        isPraise = false;
    }
}
