/*
 * Shows one question-and-answer entry whose id comes from the hosting activity's intent, and lets
 * the user share, collect and praise it. onCreateView wires the views and starts QaDetailTask to
 * load the entry in the background. For a logged-in user it also starts a "select" QaCollectTask
 * to look up the collect state. When the load finishes, QaDetailTask stores the item and the
 * processed phone number, then calls bindData, which fills the views or closes the activity if
 * nothing came back. The static flags isDeleteCollect and isPraise pass results out to list
 * screens; checkPraise applies a praise to an adapter row and then clears its flag.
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

public class QADetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra key for the question id; onCreateView reads it into qaId, which every task here
     * sends to the server.
     */
    public static final String INTENTID = "intent_id" ;
    /**
     * Intent extra key for where the screen was opened from; onPause compares it with
     * "qa_collection".
     */
    public static final String INTENT_FROM = "intent_from" ;

    private static final String TAG = QADetailFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final int REQUEST_CODE_LOGIN = 101;

    private TextView titleTv;
    private ImageButton collectBtn ;
    private ImageButton shareBtn ;

    private ImageUploadView img;
    //提问内容（包括标题）
    private TextView contentView;
    //回复
    private TextView replyView;
    //回复时间

    private TextView replyTimeView;
    //提问时间
    private TextView askTimeView;
    //点赞
    private TextView praiseView;
    private TextView telView;
    private TextView noReplyNotice;

    //提问类型
    private TextView typeView;

    private LinearLayout callLayout,noDataLayout,replyLayout;

    /**
     * Stays null until QaDetailTask gets a response with a detail; bindData treats null as a
     * failed load.
     */
    private QaData.QaItem data;

    private MockActivity parentActivity ;
    private NewHouseApplication newHouseApplication;
    private String qaId ;
    /**
     * Number already passed through TelUtil.handleTel; empty makes the call row do nothing but
     * log.
     */
    private String telNO ;      //电话 已处理
    private String fromType;

    private boolean  isFav ;
    /**
     * Static, so it is shared by all instances and read outside this fragment; onCreate resets it
     * and onPause may set it.
     */
    public static boolean isDeleteCollect = false;
    /**
     * Static flag set when a praise succeeds here; checkPraise consumes it and clears it.
     */
    public static boolean isPraise = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newHouseApplication = (NewHouseApplication) getActivity().getApplication() ;
        // Cleared on each new screen so a flag left by an earlier detail screen does not carry
        // over.
        isDeleteCollect = false;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fbs_qa_detail, container, false);
        titleTv = (TextView)v.findViewById(R.id.title);
        collectBtn = (ImageButton)v.findViewById(R.id.collect_button);
        shareBtn = (ImageButton)v.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);

        v.findViewById(R.id.top_left_btn).setOnClickListener(this);

        parentActivity = (MockActivity) getActivity();
        img = (ImageUploadView) v.findViewById(R.id.image_view);
        contentView = (TextView) v.findViewById(R.id.content_ask);
        replyView = (TextView) v.findViewById(R.id.reply_view);
        typeView = (TextView) v.findViewById(R.id.ask_type);
        askTimeView = (TextView) v.findViewById(R.id.ask_time);
        replyTimeView = (TextView) v.findViewById(R.id.reply_time);
        praiseView = (TextView) v.findViewById(R.id.answer_praise);
        telView = (TextView) v.findViewById(R.id.tel_number);
        noReplyNotice = (TextView) v.findViewById(R.id.tv_nodata);
        callLayout = (LinearLayout) v.findViewById(R.id.layout_call);
        noDataLayout = (LinearLayout) v.findViewById(R.id.layout_no_answer);
        replyLayout = (LinearLayout) v.findViewById(R.id.layout_reply);
        // Both extras are read before any task starts, because the tasks read qaId when they run.
        qaId = parentActivity.getIntent().getStringExtra(INTENTID);
        fromType = parentActivity.getIntent().getStringExtra(INTENT_FROM);
        praiseView.setOnClickListener(this);

        showShareBtn();
        QaDetailTask task = new QaDetailTask(parentActivity);
        task.execute();
        // Collect state is only looked up for a logged-in user; tip text id 0 is passed as the
        // loading-tip id.
        if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())){
            new QaCollectTask(getActivity(), 0, "select").execute();
        }
        return v ;
    }

    //给获取到的房博士回复内容赋值
    public void bindData(){
        // A failed or empty load shows a toast and closes the activity, so none of the views below
        // are filled.
        if (data == null){
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }else {
            if (TextUtils.isEmpty(data.getUsername())) {
                titleTv.setText("淘房网友的提问");
            } else {
                titleTv.setText(String.format("%s的提问", data.getUsername()));
            }

            if (TextUtils.isEmpty(data.getTitle())) {
                contentView.setText(data.getQuestion());
            } else {
                // The bracketed title is coloured and the question follows it uncoloured; e.g.
                // title "Loan" gives "[Loan]", length 6, so characters 0 to 5 take the colour.
                String title = "[" + data.getTitle() + "]";
                int color = getResources().getColor(R.color.title_bar_bg);
                int titleLength = title.length();
                SpannableString spannableString = new SpannableString(title + data.getQuestion());
                spannableString.setSpan(new ForegroundColorSpan(color), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
            }

            // Pictures are handed over under the key "pics" in view mode with deleting turned off;
            // with no picture the image view is hidden.
            if (!TextUtils.isEmpty(data.getPic())) {
                Map<String, String> values = new HashMap<String, String>();
                values.put("pics", data.getPic());
                img.setDeleteable(false);
                img.setmPublishAction(PublishActions.VIEW);
                img.setValues(values);
            } else {
                img.setVisibility(View.GONE);
            }

            typeView.setText(data.getTypename());
            try {
                // Long.valueOf throws on a null or non-numeric dateline; the catch leaves the ask
                // time empty.
                askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
            } catch (Exception e) {
                e.printStackTrace();
                askTimeView.setText("");
            }

            // Without an answer only the waiting notice shows; the phone number, praise state,
            // call handler and read marking are set up only when there is an answer.
            if (TextUtils.isEmpty(data.getAnswer())) {
                noDataLayout.setVisibility(View.VISIBLE);
                noReplyNotice.setText("暂时还没有回答，请耐心等待");
            } else {
                replyLayout.setVisibility(View.VISIBLE);
                replyView.setText(data.getAnswer());
                // Like the ask time, a missing or non-numeric reply date leaves the time empty.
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
                        if (!TextUtils.isEmpty(telNO)) {
                            try {
                                // The two listener callbacks only log whether the user confirmed
                                // or cancelled the call; any exception from building the call is
                                // printed and ignored.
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
                    }
                });

                // The entry is marked read only for a logged-in user and only while getIsread() is
                // 0.
                if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId()) && data.getIsread() == 0) {
                    new GetFbsReadTask(getActivity()).execute();
                }
            }
        }

    }

    /**
     * Support "1" shows the selected icon in the accent colour; any other value shows the normal
     * icon in gray and re-enables the view. The vote string is shown as it stands.
     */
    private void bindPraiseView() {
        praiseView.setText(data.getVote());
        if ("1".equals(data.getSupport())) {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_selected, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.title_bar_bg));
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_nomal, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.GrayPrimary));
            praiseView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.top_left_btn == v.getId()){
            getActivity().finish();
        }else if (R.id.share_button == v.getId()){
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-fx", null, qaId);
            String shareTitle;
            // Share text follows the same "[title]question" form as the content view, but without
            // colouring.
            if (TextUtils.isEmpty(data.getTitle())) {
                shareTitle = data.getQuestion();
            } else {
                shareTitle = String.format("[%s]%s", data.getTitle(), data.getQuestion());
            }
            showShare(shareTitle, null, 0, data.getId(), "1");
        } else if (R.id.collect_button == v.getId()){   //先判断用户是否登陆
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-sc", null, qaId);
            // A user who is not logged in is sent to login; onActivityResult then carries on with
            // the collect step.
            if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            } else {
                // The button's tag chooses the operation: "1" sends "del", and any other value,
                // including null, sends "add".
                if ("1".equals(v.getTag())) {
                    //收藏过 本处需处理删除逻辑
                    new QaCollectTask(getActivity(), R.string.fav_cancel_loading, "del").execute();
                } else {
                    //未收藏 本处需处理加入收藏的逻辑
                    new QaCollectTask(getActivity(), R.string.fav_loading, "add").execute();
                }
            }
        }else if (R.id.answer_praise == v.getId()){
            // On success the local count goes up by one, e.g. vote "12" becomes "13". The item is
            // then marked as supported and redrawn, and isPraise is set so a list screen can
            // mirror the change through checkPraise.
            SendPraiseTask send=new SendPraiseTask(getActivity(),qaId);
            send.execute();
            send.setListener(new SendPraiseTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    // As in checkPraise, a non-numeric vote count becomes 0.
                    int count;
                    try {
                        count = Integer.valueOf(data.getVote()) + 1;
                    } catch (Exception e) {
                        count = 0;
                    }
                    String vote = String.valueOf(count);
                    data.setVote(vote);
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

    public void showShareBtn(){
        // Sharing is offered only when the current city is not virtual.
        if (!AppMethods.isVirtual(newHouseApplication.cityManager.getCity())) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the share path and tag from the id; e.g. id "345" with type "1" gives "/345.html" and
     * "1-345".
     */
    public void showShare(String newsTitle, String newsPicUrl, int newsChannel, String newsId, String newsType) {
        ShareOperation
                .shareWiki(
                        getActivity(),
                        shareBtn,
                        "房博士问答 ",
                        newsTitle + " ",
                        newsPicUrl,null,
                        "fbs",
                        "/" + newsId + ".html",
                        newsType + "-" + newsId);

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
        // Sets the static flag only when the screen came from the collection list and the collect
        // button's tag is "0"; a null tag leaves it unchanged.
        if ("qa_collection".equals(fromType) && collectBtn.getTag()!=null
                && "0".equals(collectBtn.getTag())){
            isDeleteCollect = true;
        }
    }

    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the collect state is looked up again with needAdd set. If the
        // entry turns out not to be collected, setCollected adds it at once, finishing the collect
        // tap that started the login.
        if (REQUEST_CODE_LOGIN == requestCode && resultCode == Activity.RESULT_OK
                && !TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            new QaCollectTask(getActivity(), 0,
                    "select", true).execute();
        }
    }

    /**
     * Loads the entry with the loading tip. Exceptions from the API are printed and give null,
     * which leads bindData into its failure path.
     */
    private class QaDetailTask extends CommonAsyncTask<QaData>{

        public QaDetailTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public QaData onDoInBackgroup() throws IOException {
            QaData result = null;
            try {
                result = ((NewHouseApplication) mApplication).getOkHttpApi().getQaDetail(qaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(QaData r) {
            // If the response or its detail is missing, data and telNO are left as they were, and
            // bindData still runs.
            if (r != null && r.getDetail() != null) {
                data = r.getDetail();
                telNO = TelUtil.handleTel(r.getFbs_tel()) ;
            }
            bindData();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }
    }

    /**
     * Runs a collect operation ("select", "add" or "del") for this entry on collectBtn, with item
     * type "1" and qaId.
     */
    public class QaCollectTask extends FbsCollectTask {
        private boolean needAdd = false;

        public QaCollectTask(Context context, int tipTextId, String operate) {
            super(context, collectBtn, "1", qaId, tipTextId, operate);
        }

        public QaCollectTask(Context context, int tipTextId, String operate, boolean needAdd) {
            super(context, collectBtn, "1", qaId, tipTextId, operate);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean isCollect) {
            super.setCollected(isCollect);
            // Chains an "add" only for the after-login lookup and only when the entry is not
            // collected yet; other instances keep needAdd false.
            if (needAdd && !isCollect) {
                new QaCollectTask(getActivity(), R.string.fav_loading, "add").execute();
            }
        }
    }

    /**
     * Tells the server the entry was read for the current user; the result is not used.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>>{

        public GetFbsReadTask(Context context) {
            super(context);
        }

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            BaseRoot<Integer> data = null;
            try {
                data = ((NewHouseApplication) mApplication).getOkHttpApi().fbsReadQa(newHouseApplication.userProfile.getUserId(), qaId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> data) {
        }
    }

    /**
     * Mirrors a praise made on the detail screen into a list row, whether the row holds a
     * JxData.FbsItem wrapping the item or the QaData.QaItem itself. For example, vote "7" becomes
     * "8", and a non-numeric vote becomes "0". A row already marked "1" is left alone. The flag is
     * cleared on every call, even for a negative position, so a praise is applied at most once.
     */
    public static void checkPraise(BaseListAdapter adapter,int position){
        if (position >= 0 && isPraise) {
            Object detail = adapter.getItem(position);

            QaData.QaItem qaItem = null;
            if (detail instanceof JxData.FbsItem) {
                qaItem = ((JxData.FbsItem) detail).getDetail();
            } else if (detail instanceof QaData.QaItem) {
                qaItem = (QaData.QaItem) adapter.getItem(position);
            }

            if (qaItem != null && !"1".equals(qaItem.getSupport())) {
                qaItem.setSupport("1");
                int count;
                try {
                    count = Integer.parseInt(qaItem.getVote());
                    count += 1;
                } catch (Exception e) {
                    count = 0;
                }
                qaItem.setVote(String.valueOf(count));
                adapter.notifyDataSetChanged();
            }
        }
        isPraise=false;
    }
}
