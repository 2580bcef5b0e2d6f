/*
 * Shows the detail of one question the user asked, loaded by the id in the host activity's intent.
 * onCreateView wires the views and starts QaDetailTask, whose result fills data and telNO before
 * bindData renders the question, answer, call action and praise state. For a logged-in user,
 * QaCollectTask also queries the collect state, and a successful login repeats that query with a
 * follow-up add. A successful praise updates the local item and sets the static isPraise flag.
 * checkPraise later reads and clears that flag so a list screen can mark its own item.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.FbsCollectTask;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyRequestDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MyRequestDetailFragment.class.getSimpleName();
    public static final String INTENTID="intent_id";
    private static final boolean DEBUG = false;
    private static final int REQUEST_CODE_LOGIN = 101;
    /**
     * Shows the question's pictures in view-only mode, or is hidden when the question has none.
     */
    private ImageUploadView img;
    private TextView contentView;
    private TextView replyView;
    /**
     * Null until QaDetailTask delivers a detail; bindData treats a still-null value as a failed
     * load.
     */
    private QaData.QaItem data;
    private TextView typeView;
    private TextView askTimeView;
    private TextView replyTimeView;
    /**
     * Formatted from the response's fbs_tel by TelUtil.handleTel; stays null if the detail never
     * loaded.
     */
    private String telNO;
    private TextView praiseView;
    private TextView telView;
    private NewHouseApplication newHouseApplication;
    private TextView noReplyNotice;
    private LinearLayout callLayout;
    /**
     * The host must be a MockActivity, otherwise the cast in onCreateView throws
     * ClassCastException.
     */
    private MockActivity parentActivity;
    private boolean isFav;
    private ImageButton collectBtn;
    private ImageButton shareBtn;
    private TextView titleTv;
    /**
     * Read from the intent extra and passed to every network task here: detail, read, praise and
     * collect.
     */
    private String qaId;
    private LinearLayout noDataLayout;
    private LinearLayout replyLayout;
    /**
     * Static, so it is shared across instances and outlives this fragment; it is set after a
     * successful praise and cleared by checkPraise.
     */
    public static boolean isPraise;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the app's Application class to be NewHouseApplication; later steps read its
        // userProfile and cityManager.
        newHouseApplication = (NewHouseApplication) getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fbs_my_request_detail, container, false);
        titleTv = (TextView) rootView.findViewById(R.id.title);
        collectBtn = (ImageButton) rootView.findViewById(R.id.collect_button);
        // The collect button starts hidden, but its click handler is still set, and the button is
        // handed to every QaCollectTask.
        collectBtn.setVisibility(View.GONE);
        shareBtn = (ImageButton) rootView.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        rootView.findViewById(R.id.top_left_btn).setOnClickListener(this);
        parentActivity = (MockActivity) getActivity();
        img = (ImageUploadView) rootView.findViewById(R.id.image_view);
        contentView = (TextView) rootView.findViewById(R.id.content_ask);
        replyView = (TextView) rootView.findViewById(R.id.reply_view);
        typeView = (TextView) rootView.findViewById(R.id.ask_type);
        askTimeView = (TextView) rootView.findViewById(R.id.ask_time);
        replyTimeView = (TextView) rootView.findViewById(R.id.reply_time);
        praiseView = (TextView) rootView.findViewById(R.id.answer_praise);
        telView = (TextView) rootView.findViewById(R.id.tel_number);
        noReplyNotice = (TextView) rootView.findViewById(R.id.tv_nodata);
        callLayout = (LinearLayout) rootView.findViewById(R.id.layout_call);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_answer);
        replyLayout = (LinearLayout) rootView.findViewById(R.id.layout_reply);
        Intent intent = this.parentActivity.getIntent();
        // The literal equals INTENTID, the key MyRequestFragment uses when it puts the id.
        qaId = intent.getStringExtra("intent_id");
        praiseView.setOnClickListener(this);
        showShareBtn();
        // The detail request runs in the background; bindData runs only from its completion
        // callback, so the views stay empty until then.
        MyRequestDetailFragment.QaDetailTask task = new MyRequestDetailFragment.QaDetailTask(parentActivity);
        task.execute();
        // An empty user id means nobody is logged in, so the collect state is not queried;
        // progress resource 0 is passed for this query.
        if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            new QaCollectTask(getActivity(), 0, "select").execute();
        }


        return rootView;
    }

    public void bindData() {
        // Reached when the request failed or the response had no detail; the host activity is
        // closed rather than showing an empty page.
        if (data == null) {
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            titleTv.setText("我的提问");
            if (TextUtils.isEmpty(data.getTitle())) {
                contentView.setText(data.getQuestion());
            } else {
                // For title "A" and question "B?" the text is "[A]B?", and length 3 colours only
                // "[A]".
                String title = "[" + data.getTitle() + "]";
                int length = title.length();
                SpannableString spannableString = new SpannableString(title + data.getQuestion());
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_bar_bg)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
            }
            if (!TextUtils.isEmpty(data.getPic())) {
                Map<String, String> pics = new HashMap<>();
                // The picture string goes under the key "pics" of the map given to the upload
                // view.
                pics.put("pics", data.getPic());
                img.setDeleteable(false);
                img.setmPublishAction(PublishActions.VIEW);
                img.setValues(pics);
            } else {
                img.setVisibility(View.GONE);
            }
            typeView.setText(data.getTypename());
            // A missing or non-numeric dateline makes Long.valueOf throw, which leaves the ask
            // time blank; the reply date below is guarded the same way.
            try {
                askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
            } catch (Exception e) {
                e.printStackTrace();
                askTimeView.setText("");
            }

            // An answer shows the reply block with its date, phone, praise and call actions; no
            // answer shows the waiting notice.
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
                        // With no number the tap only logs the analytics event.
                        if (!TextUtils.isEmpty(telNO)) {
                            try {
                                // The call goes through TelUtil with a confirm dialog; confirming
                                // and cancelling each log their own analytics event.
                                TelUtil.getCallIntent(telNO, "", getActivity(), null, new ConfirmDialogListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialogInterface) {
                                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qdhj", null);
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialogInterface) {
                                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qxhj", null);

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // An unread answer is reported as read only for a logged-in user; the task's
                // result is not used.
                if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                    if (data.getIsread() == 0) {
                        new GetFbsReadTask(getActivity()).execute();
                    }

                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noReplyNotice.setText("暂时还没有回答，请耐心等待");
            }
        }
    }

    private void bindPraiseView() {
        // The vote string is shown as the count, as received.
        praiseView.setText(data.getVote());
        // A support value of "1" means the user already praised: the icon is selected and the view
        // is disabled so it cannot be sent twice.
        if ("1".equals(data.getSupport())) {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_selected, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.title_bar_bg));
            praiseView.setEnabled(false);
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
            // The shared text matches the on-screen content: "[title]question" when a title
            // exists, else the bare question, with share type "1".
            if (TextUtils.isEmpty(data.getTitle())) {
                showShare(data.getQuestion(), null, 0, data.getId(), "1");
            } else {
                showShare(String.format("[%s]%s", data.getTitle(), data.getQuestion()), null, 0, data.getId(),"1");

            }
        } else if (R.id.collect_button == v.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-sc", null, qaId);

            // Without a user id, login opens first, and onActivityResult resumes the collect flow.
            if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            } else if ("1".equals(v.getTag())) {
                new QaCollectTask(getActivity(), R.string.fav_cancel_loading, "del").execute();
            } else {
                new QaCollectTask(getActivity(), R.string.fav_loading, "add").execute();
            }
        } else if (R.id.answer_praise == v.getId()) {
            SendPraiseTask send = new SendPraiseTask(getActivity(), qaId);
            send.execute();
            // Disabled at once so repeated taps do not send more requests while this one is in
            // flight; OnError re-enables it.
            praiseView.setEnabled(false);
            send.setListener(new SendPraiseTask.onSuccessListener() {

                @Override
                public void OnSuccess() {
                    // Increments the local count so the screen updates without reloading. A
                    // non-numeric vote string becomes 0, as in checkPraise.
                    int count;
                    try {
                        count = Integer.valueOf(data.getVote()) + 1;
                    } catch (Exception e) {
                        count = 0;
                    }
                    // A vote of "4" becomes "5"; setting support to "1" makes bindPraiseView show
                    // the selected, disabled state.
                    data.setVote(String.valueOf(count));
                    data.setSupport("1");
                    bindPraiseView();
                    // Tells the list screen, through checkPraise, to mark its copy of this item as
                    // praised.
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
        //演示模式的屏蔽分享操作
        boolean openVirturl = AppMethods.isVirtual(newHouseApplication.cityManager.getCity());
        if (!openVirturl) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    public void showShare(String newsTitle, String newsPicUrl, int newsChannel, String newsId,String newsType)
    {
        // For id "123" and type "1", the path is "/123.html" and the key is "1-123"; newsChannel
        // is not used.
        ShareOperation.shareWiki(getActivity(),shareBtn,"房博士问答 ", newsTitle + " ",newsPicUrl, null, "fbs", "/" + newsId +".html",newsType + "-"+ newsId);
    }

    private void collect() {
        data.getId();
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
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_LOGIN == requestCode && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                // The fourth argument is true, so if the query reports the question as not
                // collected, QaCollectTask adds it.
                new QaCollectTask(getActivity(), 0, "select", true).execute();
            }
        }
    }

    /**
     * Marks the item at the given index as praised if the detail page reported a praise.
     */
    public static void checkPraise(BaseListAdapter adapter, int index) {
        // An index of -1 means no list item was opened, so nothing is marked.
        if (index >= 0 && isPraise) {
            Object object = adapter.getItem(index);
            QaData.QaItem item = null;
            // List items are either JxData.FbsItem wrappers around a QaItem or QaItem objects;
            // anything else leaves item null.
            if (object instanceof JxData.FbsItem) {
                item = ((JxData.FbsItem) object).getDetail();
            } else if (object instanceof QaData.QaItem) {
                item = (QaData.QaItem) adapter.getItem(index);
            }
            // Skipping items already marked "1" keeps the count from being raised twice.
            if (item != null && !"1".equals(item.getSupport())) {
                item.setSupport("1");
                int praiseCount;
                try {
                    // A vote of "7" becomes 8; a non-numeric vote becomes 0.
                    praiseCount = Integer.parseInt(item.getVote());
                    praiseCount++;
                } catch (Exception e) {
                    praiseCount = 0;
                }
                item.setVote(String.valueOf(praiseCount));
                adapter.notifyDataSetChanged();
            }
        }
        // Cleared in every case so a later return does not apply the same praise again.
        isPraise = false;
    }


    /**
     * Reports to the server that the current user read the answer for qaId; an IOException is
     * printed and null is returned.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>> {
        public GetFbsReadTask(Context context) {
            super(context);
        }

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            BaseRoot<Integer> baseRoot = null;
            try {
                baseRoot = ((NewHouseApplication) mApplication).getOkHttpApi().fbsReadQa(newHouseApplication.userProfile.getUserId(), qaId);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return baseRoot;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> integerBaseRoot) {


        }
    }

    public class QaCollectTask extends FbsCollectTask {
        private boolean needAdd = false;

        public QaCollectTask(Context context, int progressStrResId, String id) {
            // The last argument, named id, carries the action: "select", "add" or "del"; "1" and
            // qaId identify this question.
            super(context, collectBtn, "1", qaId, progressStrResId, id);
        }

        public QaCollectTask(Context context, int progressStrResId, String id, boolean addCollect) {
            super(context, collectBtn, "1", qaId, progressStrResId, id);
            needAdd = addCollect;
        }


        @Override
        protected void setCollected(boolean success) {
            super.setCollected(success);
            if (needAdd && !success) {
                // 登陆前没有收藏,登陆后需要添加收藏
                new QaCollectTask(MyRequestDetailFragment.this.getActivity(), R.string.fav_loading, "add").execute();
            }
        }
    }

    private class QaDetailTask extends CommonAsyncTask<QaData> {

        public QaDetailTask(Context context) {
            // Shows the loading string while the request runs.
            super(context, R.string.loading);
        }

        @Override
        public QaData onDoInBackgroup() throws IOException {
            QaData resultData = null;
            try {
                resultData = ((NewHouseApplication) mApplication).getOkHttpApi()
                        .getQaDetail(qaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultData;
        }

        @Override
        public void onAfterDoInBackgroup(QaData result) {
            // data is replaced only on a usable response; bindData is still called so a failed
            // load ends in its null branch.
            if (result != null && result.getDetail() != null) {
                data = result.getDetail();
                telNO = TelUtil.handleTel(result.getFbs_tel());
            }
            bindData();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }
    }

}
