/*
 * Shows one question-and-answer item fetched from the server for the id in the host activity's
 * intent, and handles the actions a user can take on it. Each onResume starts QaDetailTask, which
 * stores the result in data and telNO; bindData then fills the views, and setBottomBarByQaState
 * picks which bottom-bar buttons appear. A single onClick handler tells clicks apart by view id.
 * Actions that need a login open UserLoginActivity and continue in onActivityResult. Before a paid
 * action, the coin balance taofangCoins, read from the user profile or fetched by
 * GetCreditsInfoTask, is compared with gifCoin or the expert's cost. The static isPraise flag lets
 * checkPraise update a list adapter after a praise made here.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.FbsCollectTask;
import com.jalrarix.newhouse.task.FbsEvaluateTask;
import com.jalrarix.newhouse.task.FbsSendMindTask;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsMyRequestDetailAskAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.BottomDialog;
import com.jalrarix.newhouse.ui.views.FbsBottomToolBarView;
import com.jalrarix.newhouse.ui.views.MyScrollView;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts as the click listener for its own views and as MyScrollView's scroll listener; the scroll
 * callbacks switch whether the reply text can be selected.
 */
public class FbsMyRequestDetailFragment extends BaseFragment implements View.OnClickListener, MyScrollView.OnScrollListener {
    private static final String TAG = FbsMyRequestDetailFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private MyScrollView scrollview;
    private View divide_line;
    private ImageView icon_label_img;
    TextView fbs_tag_one;
    TextView fbs_tag_two;
    TextView fbs_tag_three;

    private TextView titleTv;
    private ImageButton collectBtn;
    private ImageButton shareBtn;
    private ImageUploadView img;
    private TextView contentView;
    private TextView replyView;
    private TextView askTimeView;
    private TextView replyTimeView;
    private TextView praiseView;
    /**
     * Question id taken from the INTENTID extra in onCreateView; the detail, read, praise,
     * collect, evaluate and send-mind requests all use it.
     */
    private String qaId;
    /**
     * Source taken from the FROM extra. The value "detail" selects the public detail endpoint, a
     * title naming the asker, a hidden bottom bar and status, and a visible collect button.
     */
    private String from;
    private NewHouseApplication newHouseApplication;
    /**
     * Item from the latest successful load; it stays null until one succeeds, and bindData closes
     * the activity when it is still null.
     */
    private QaData.QaItem data;
    private MockActivity parentActivity;
    /**
     * Detail load in flight. onResume cancels an older one before starting a new one, and the task
     * sets this back to null when it finishes.
     */
    private QaDetailTask task;
    private TextView noReplyNotice;
    private NoScrollListView recommend_listview;
    private FbsMyRequestDetailAskAdapter recommendAdapter;
    private LinearLayout noDataLayout;
    private LinearLayout replyLayout;
    private TextView review_status;

    private FbsBottomToolBarView bottom_toolbar;
    public static final String FROM = "from";
    public static final String INTENTID = "intent_id";
    public static final String INTENT_QUESTIONID = "intent_questionid";

    /**
     * Value of the INTENT_QUESTIONID extra; it is passed to both detail endpoints and added to the
     * page name for the analytics of a detail-list visit.
     */
    private String questionType;

    private LinearLayout fbs_common_lin;
    private LinearLayout fbs_experts_lin;
    private TextView fbs_common_name;
    private HouseDraweeView fbs_avatar;
    private TextView fbs_experts_name;
    private TextView fbs_experts_job;

    /**
     * Coins one send-mind costs: the item's gift coin, or SEND_MIND_COIN_NUM when that is zero or
     * less. Set in bindData, so it is only meaningful after a load.
     */
    private int gifCoin;
    /**
     * User's coin balance as an int. onResume parses it from the profile's gold number, a
     * successful send-mind lowers it locally, and GetCreditsInfoTask sets it from the server.
     */
    private int taofangCoins;

    private LinearLayout callLayout;
    private TextView telView;

    /**
     * Routes a login result back to send-mind. REQUEST_CODE_LOGIN routes back to collecting, and
     * mRequestCode_UserLoginActivity_One routes back to asking.
     */
    private final int mRequestCode_UserLoginActivity = 100;
    private final static int SEND_MIND_COIN_NUM = 5;
    private final static int REQUEST_CODE_LOGIN = 101;

    /**
     * Rating label and type code picked in the evaluate dialog. Submit requires both to be
     * non-empty, and closing the dialog resets both to empty.
     */
    private String evaluate = "";
    private String evaluateType = "";

    private int mRequestCode_UserLoginActivity_One = 102;

    /**
     * Phone number from the loaded item after TelUtil.handleTel. It is shown and dialled only for
     * answers whose fbstype is not "1".
     */
    private String telNO;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application to be a NewHouseApplication. The adapter is created
        // once here and refilled on every bindData.
        newHouseApplication = (NewHouseApplication) getActivity().getApplication();
        recommendAdapter = new FbsMyRequestDetailAskAdapter(this.getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fbs_my_request_detail_new, container, false);
        bottom_toolbar = (FbsBottomToolBarView) rootView.findViewById(R.id.bottom_toolbar);
        titleTv = (TextView) rootView.findViewById(R.id.title);
        collectBtn = (ImageButton) rootView.findViewById(R.id.collect_button);
        // Collect stays hidden until bindData sees that the screen was opened from a detail list.
        collectBtn.setVisibility(View.GONE);
        shareBtn = (ImageButton) rootView.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        rootView.findViewById(R.id.top_left_btn).setOnClickListener(this);
        // The host must be a MockActivity; its intent supplies the question id, the source and the
        // question type read just below.
        parentActivity = (MockActivity) getActivity();
        img = (ImageUploadView) rootView.findViewById(R.id.image_view);
        contentView = (TextView) rootView.findViewById(R.id.content_ask);
        replyView = (TextView) rootView.findViewById(R.id.reply_view);
        askTimeView = (TextView) rootView.findViewById(R.id.ask_time);
        replyTimeView = (TextView) rootView.findViewById(R.id.reply_time);
        praiseView = (TextView) rootView.findViewById(R.id.answer_praise);
        noReplyNotice = (TextView) rootView.findViewById(R.id.tv_nodata);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_answer);
        replyLayout = (LinearLayout) rootView.findViewById(R.id.layout_reply);
        qaId = parentActivity.getIntent().getStringExtra(INTENTID);

        from = parentActivity.getIntent().getStringExtra(FROM);
        questionType = parentActivity.getIntent().getStringExtra(INTENT_QUESTIONID);

        praiseView.setOnClickListener(this);
        // For a logged-in user, a "select" collect task asks the server whether this question is
        // already collected, so that the collect button matches.
        if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId()))
            new QaCollectTask(this.getActivity(), 0, "select").execute();
        recommend_listview = (NoScrollListView) rootView.findViewById(R.id.recommend_listview);
        // Clicks on the follow-up rows do nothing.
        recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        review_status = (TextView) rootView.findViewById(R.id.review_status);
        divide_line = (View) rootView.findViewById(R.id.divide_line);
        icon_label_img = (ImageView) rootView.findViewById(R.id.icon_label_img);
        fbs_tag_one = (TextView) rootView.findViewById(R.id.fbs_tag_one);
        fbs_tag_two = (TextView) rootView.findViewById(R.id.fbs_tag_two);
        fbs_tag_three = (TextView) rootView.findViewById(R.id.fbs_tag_three);
        fbs_tag_one.setOnClickListener(this);
        fbs_tag_two.setOnClickListener(this);
        fbs_tag_three.setOnClickListener(this);

        scrollview = (MyScrollView) rootView.findViewById(R.id.scrollview);
        // Walks the scroll view's tree so that every non-clickable TextView inside it becomes
        // selectable.
        setSelectable(scrollview);
        scrollview.smoothScrollTo(0, 0);
        // Scrolling turns reply selection off and stopping turns it back on; see onScroll and the
        // callbacks after it.
        scrollview.setOnScrollListener(this);

        fbs_common_name = (TextView) rootView.findViewById(R.id.fbs_common_name);
        fbs_experts_lin = (LinearLayout) rootView.findViewById(R.id.fbs_experts_lin);
        fbs_avatar = (HouseDraweeView) rootView.findViewById(R.id.fbs_avatar);
        fbs_experts_name = (TextView) rootView.findViewById(R.id.fbs_experts_name);
        fbs_experts_job = (TextView) rootView.findViewById(R.id.fbs_experts_job);
        fbs_common_lin = (LinearLayout) rootView.findViewById(R.id.fbs_common_lin);
        callLayout = (LinearLayout) rootView.findViewById(R.id.layout_call);
        telView = (TextView) rootView.findViewById(R.id.tel_number);

        // Both author blocks start hidden; bindData shows one of them according to fbstype.
        fbs_common_lin.setVisibility(View.GONE);
        fbs_experts_lin.setVisibility(View.GONE);

        fbs_experts_lin.setOnClickListener(this);

        // Wires the five bottom-bar controls now, while their visibility is decided later from the
        // loaded item.
        setBottomBarListener();

        return rootView;
    }

    /**
     * 根据问答状态设置底部Bar
     *
     * @param bottom_toolbar
     * @param qaItem
     */
    private void setBottomBarByQaState(FbsBottomToolBarView bottom_toolbar, QaData.QaItem qaItem) {

        // Every bottom-bar child is hidden first, so each branch below only turns on what it
        // needs. This lets the method run again after an evaluation without leaving stale buttons.
        bottom_toolbar.getBottomLayout().setVisibility(View.VISIBLE);

        bottom_toolbar.getFbsAskBtn().setVisibility(View.GONE);
        bottom_toolbar.getFbsMyMindLayout().setVisibility(View.GONE);
        bottom_toolbar.getFbsMyMindOrangeLayout().setVisibility(View.GONE);

        bottom_toolbar.getEvaluateLayout().setVisibility(View.GONE);
        bottom_toolbar.getFbsEvaluateOrangeLayout().setVisibility(View.GONE);

        // The paid branch needs a follow-up question and a havequestion that is not "1"; anything
        // else uses the free-ask layout. For example, zwquestion "x" with havequestion "0" is
        // paid, and the same item with havequestion "1" is free.
        if (!StringUtils.isEmpty(qaItem.getZwquestion()) && (StringUtils.isEmpty(qaItem.getHavequestion()) || !"1".equals(qaItem.getHavequestion()))) {
            //有 追问，未 追问并 评价
            if (StringUtils.isEmpty(qaItem.getZwanswer()) || (!StringUtils.isEmpty(qaItem.getStatus()) && "2".equals(qaItem.getStatus()))) {
                //没有追问的回答|| 待解答
                if (StringUtils.isEmpty(qaItem.getHavemind()) || !"1".equals(qaItem.getHavemind()) || StringUtils.isEmpty(qaItem.getHaveappraise()) || !"1".equals(qaItem.getHaveappraise())) {
                    //未 写心并评价
                    bottom_toolbar.getFbsMyMindOrangeLayout().setVisibility(View.VISIBLE);
                } else {
                    //没有追问的回答，已写心并评价
                    bottom_toolbar.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    // Only when both havemind and haveappraise are "1" in this branch do the grey
                    // mind layout and the orange evaluate layout show together.
                    bottom_toolbar.getFbsEvaluateOrangeLayout().setVisibility(View.VISIBLE);
                }
            } else {
                //有追问的回答
                if (StringUtils.isEmpty(qaItem.getHavemind()) || !"1".equals(qaItem.getHavemind())
                        || StringUtils.isEmpty(qaItem.getHaveappraise()) || !"1".equals(qaItem.getHaveappraise())) {
                    //未写心或未评价
                    bottom_toolbar.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    bottom_toolbar.getFbsAskBtn().setVisibility(View.VISIBLE);

                    // getFbsCoin returns -1 when the cost is missing or not a number, so any cost
                    // of zero or less shows the error text instead of a price.
                    if (getFbsCoin(qaItem) > 0) {
                        bottom_toolbar.getFbsAskBtn().setText(getResources().getString(R.string.fbs_ask_again_pay, getFbsCoin(qaItem)));
                    } else {
                        bottom_toolbar.getFbsAskBtn().setText("咨询专家淘房币错误!");
                    }
                } else {
                    //写心并评价
                    bottom_toolbar.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    bottom_toolbar.getEvaluateLayout().setVisibility(View.VISIBLE);
                    bottom_toolbar.getFbsAskBtn().setVisibility(View.VISIBLE);
                    if (getFbsCoin(qaItem) > 0) {
                        bottom_toolbar.getFbsAskBtn().setText(getResources().getString(R.string.fbs_ask_again_pay, getFbsCoin(qaItem)));
                    } else {
                        bottom_toolbar.getFbsAskBtn().setText("咨询专家淘房币错误!");
                    }
                }
            }
        } else {
            //提问免费
            if (StringUtils.isEmpty(qaItem.getHavemind()) || !"1".equals(qaItem.getHavemind()) ||
                    StringUtils.isEmpty(qaItem.getHaveappraise()) || !"1".equals(qaItem.getHaveappraise())) {
                //未写心 未评价
                bottom_toolbar.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                bottom_toolbar.getFbsAskBtn().setVisibility(View.VISIBLE);
                // The button text also acts as state: judgeToAskActivity compares it with
                // fbs_ask_free to choose the free follow-up path over the paid expert path.
                bottom_toolbar.getFbsAskBtn().setText(R.string.fbs_ask_free);
            } else {
                //写心 并评价
                bottom_toolbar.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                bottom_toolbar.getEvaluateLayout().setVisibility(View.VISIBLE);
                bottom_toolbar.getFbsAskBtn().setVisibility(View.VISIBLE);
                bottom_toolbar.getFbsAskBtn().setText(R.string.fbs_ask_free);
            }
        }
    }

    /**
     * 房博士咨询所需的淘房币，解析失败时为-1
     */
    private int getFbsCoin(QaData.QaItem item) {
        int coin;
        try {
            // A null fbsInfo, a null coin or a non-numeric string all fall into the catch. For
            // example, "20" gives 20 and "abc" gives -1.
            coin = Integer.parseInt(item.getFbsInfo().getCoin());
        } catch (Exception e) {
            e.printStackTrace();
            coin = -1;
        }
        return coin;
    }

    private void setBottomBarListener() {
        // All five bottom-bar controls go to this fragment's onClick, which matches their view
        // ids.
        bottom_toolbar.getFbsAskBtn().setOnClickListener(this);
        bottom_toolbar.getFbsMyMindLayout().setOnClickListener(this);
        bottom_toolbar.getFbsMyMindOrangeLayout().setOnClickListener(this);
        bottom_toolbar.getEvaluateLayout().setOnClickListener(this);
        bottom_toolbar.getFbsEvaluateOrangeLayout().setOnClickListener(this);
    }

    private void setMarginBottom(int marginBottomPx, MyScrollView scrollview) {
        // A negative margin is clamped to 0. When no scroll view is passed, it is looked up in the
        // root view, and the method returns if the view is gone.
        if (marginBottomPx < 0) marginBottomPx = 0;
        if (null == scrollview) {
            if (null == getView()) return;
            scrollview = (MyScrollView) getView().findViewById(R.id.scrollview);
        }

        // The cast requires the scroll view's parent to be a RelativeLayout. A 50dp margin keeps
        // content clear of the bottom bar when the bar shows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
        layoutParams.bottomMargin = marginBottomPx;
        scrollview.setLayoutParams(layoutParams);
    }

    public void bindData() {

        // Runs after each detail load. A null item shows a toast and closes the host activity, so
        // nothing below runs with a null data.
        if (null == data) {
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {

            if (data.getGiftCoin() <= 0) {//默认送心需要5个淘房币
                gifCoin = SEND_MIND_COIN_NUM;
            } else {
                gifCoin = data.getGiftCoin();
            }

            // showShareBtn reads data, so it must come after the null check.
            showShareBtn();
            titleTv.setText("我的提问");
            if (TextUtils.isEmpty(data.getTitle())) {
                contentView.setText(data.getQuestion());
            } else {
                // The title is wrapped in brackets, prepended to the question and coloured. For
                // example, title "A" and question "B" give "[A]B" with the span over the first
                // three characters.
                String title = "[" + data.getTitle() + "]";
                int length = title.length();
                SpannableString titleStyle = new SpannableString(title + data.getQuestion());
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.title_bar_bg));
                titleStyle.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(titleStyle);
            }

            if (!TextUtils.isEmpty(data.getPic())) {
                Map<String, String> values = new HashMap<String, String>();
                // Only the first four comma-separated pictures are passed on to the image view.
                String pic = judgeIfFivePics(data.getPic());
                values.put("pics", pic);
                // Puts the image view in view-only mode with deletion disabled.
                img.setDeleteable(false);
                img.setmPublishAction(PublishActions.VIEW);
                img.setValues(values);
            } else {
                img.setVisibility(View.GONE);
            }

            // dateline must be a numeric string; a bad value leaves the ask time blank instead of
            // stopping the bind.
            try {
                askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
            } catch (Exception e) {
                e.printStackTrace();
                askTimeView.setText("");
            }

            setLabelState(data);

            // Status "1" and "2" each get their own text and colours; any other value, including
            // null, falls through to the third style.
            if ("1".equals(data.getStatus())) {
                review_status.setText("已解答");
                review_status.setBackgroundResource(R.drawable.fbs_req_status_orange_bg);
                review_status.setTextColor(getActivity().getResources().getColor(R.color.auditing_color));
            } else if ("2".equals(data.getStatus())) {
                review_status.setText("待解答");
                review_status.setBackgroundResource(R.drawable.fbs_req_status_grey_bg);
                review_status.setTextColor(getActivity().getResources().getColor(R.color.text_gray_color));
            } else {
                review_status.setText("审核未通过");
                review_status.setBackgroundResource(R.drawable.fbs_req_status_green_bg);
                review_status.setTextColor(getActivity().getResources().getColor(R.color.audit_not_passed_color));
            }

            // The reply section shows only when the answer text is non-empty. Otherwise the
            // no-answer notice shows and the bottom bar is hidden with no scroll margin.
            if (!TextUtils.isEmpty(data.getAnswer())) {

                replyLayout.setVisibility(View.VISIBLE);
                recommendAdapter.setHtmlText(data.getAnswer(), replyView);

                if (!TextUtils.isEmpty(data.getReplydate())) {
                    replyTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getReplydate())));
                }
                bindPraiseView();

                // telNO was set by QaDetailTask before bindData ran, so the number shown matches
                // the current item.
                telView.setText(telNO);

                // A logged-in user viewing an unread answer (isread 0) starts GetFbsReadTask,
                // whose response is not used.
                if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId()) && data.getIsread() == 0) {
                    new GetFbsReadTask(getActivity()).execute();
                }

                // fbstype "1" marks an expert answer, which gets the bottom bar, a 50dp margin and
                // state-driven buttons. Other answers instead show the plain author block with a
                // call row.
                if (!StringUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {
                    bottom_toolbar.setVisibility(View.VISIBLE);
                    setMarginBottom(ScreenUtil.dip2px(getActivity(), 50), scrollview);
                    setBottomBarByQaState(bottom_toolbar, data);
                    fbs_common_lin.setVisibility(View.GONE);

                } else {
                    bottom_toolbar.setVisibility(View.GONE);
                    setMarginBottom(ScreenUtil.dip2px(getActivity(), 0), scrollview);

                    fbs_common_lin.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, and it reads telNO at click time, so the
                    // number dialled follows the most recent load.
                    callLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
							AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bddh", null);
                            if (!TextUtils.isEmpty(telNO)) {
                                try {
                                    // Calls are made only for a non-empty number. The dialog
                                    // callbacks only record analytics, and any exception while
                                    // building the call is printed and dropped.
                                    TelUtil.getCallIntent(telNO, "", getActivity(), null, new ConfirmDialogListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialogInterface) {
											AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-wdxq-qdhj", null);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialogInterface) {
											AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-wdxq-qxhj", null);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noReplyNotice.setText("暂时还没有回答，请耐心等待");
                bottom_toolbar.setVisibility(View.GONE);
                setMarginBottom(ScreenUtil.dip2px(getActivity(), 0), scrollview);
            }

            // The author block is chosen from fbstype outside the answer branch, so it is set even
            // when there is no answer yet.
            if (!StringUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {
                fbs_avatar.setDefaultImageResId(R.drawable.icon_default_avatar_small);
                fbs_avatar.setErrorImageResId(R.drawable.icon_default_avatar_small);
                fbs_experts_lin.setVisibility(View.VISIBLE);
                fbs_common_name.setVisibility(View.GONE);
                // Without expert info, the avatar keeps its default image and the name and intro
                // are left as they were.
                if (null != data.getFbsInfo()) {
                    if (!StringUtils.isEmpty(data.getFbsInfo().getAvatar())) {
                        fbs_avatar.setImageUrl(data.getFbsInfo().getAvatar());
                    } else {
                        fbs_avatar.setImageUrl("");
                    }

                    fbs_experts_name.setText(data.getFbsInfo().getName());
                    fbs_experts_job.setText(data.getFbsInfo().getIntro());
                }
            } else {
                fbs_experts_lin.setVisibility(View.GONE);
                fbs_common_name.setVisibility(View.VISIBLE);
            }

            // The follow-up list gets one row for the follow-up question and, if it has been
            // answered, a second row for its answer. Each row is a new item that carries only
            // those fields.
            List<QaData.QaItem> recomm_list = new ArrayList<QaData.QaItem>();
            if (!StringUtils.isEmpty(data.getZwquestion())) {
                recommend_listview.setVisibility(View.VISIBLE);

                QaData.QaItem questionBean = new QaData.QaItem();
                questionBean.setZwquestion(data.getZwquestion());
                questionBean.setZwpic(data.getZwpic());
                questionBean.setZwdate(data.getZwdate());

                recomm_list.add(questionBean);

                if (!StringUtils.isEmpty(data.getZwanswer())) {
                    QaData.QaItem questionBean1 = new QaData.QaItem();
                    questionBean1.setZwanswer(data.getZwanswer());
                    questionBean1.setZwreplydate(data.getZwreplydate());

                    recomm_list.add(questionBean1);
                }

                // Clearing before addAll keeps a reload from appending the same rows again.
                recommendAdapter.clear();
                if (null != recomm_list && !recomm_list.isEmpty()) {
                    recommendAdapter.addAll(recomm_list);
                    recommendAdapter.notifyDataSetChanged();
                    recommend_listview.setAdapter(recommendAdapter);
                } else {
                    recommend_listview.setVisibility(View.GONE);
                }

            } else {
                recommend_listview.setVisibility(View.GONE);
            }

            // Opened from another page's question list: the title shows the asker's name unless
            // ishide is "1". Because this runs last, it overrides the bottom bar and margin set
            // above and shows collect.
            if ("detail".equals(from)) {//从详情下的提问列表进来

                if ("1".equals(data.getIshide())) {
                    titleTv.setText("淘房网友的提问");
                } else {
                    titleTv.setText(data.getUsername() + "的提问");
                }

                bottom_toolbar.setVisibility(View.GONE);
                setMarginBottom(ScreenUtil.dip2px(getActivity(), 0), scrollview);
                review_status.setVisibility(View.GONE);
                collectBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindPraiseView() {
        // Once support is "1", the praise view is disabled, so the item can be praised only once
        // per load.
        praiseView.setText(data.getVote());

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
        // Every click on this screen comes through here and is matched by view id.
        if (R.id.top_left_btn == v.getId()) {
            getActivity().finish();
        } else if (R.id.share_button == v.getId()) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-wdxq-fx",null,qaId);
            // The share title copies contentView's text: the question alone, or "[title]question"
            // when there is a title.
            if (TextUtils.isEmpty(data.getTitle())) {
                showShare(data.getQuestion(), null, 0, data.getId(), "1");
            } else {
                showShare(String.format("[%s]%s", data.getTitle(), data.getQuestion()), null, 0, data.getId(), "1");
            }
        } else if (R.id.collect_button == v.getId()) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-wdxq-sc",null,qaId);
            // A logged-out user is sent to login, and the result continues with
            // REQUEST_CODE_LOGIN. Otherwise the button's tag picks the action: "1" deletes, and
            // any other value adds.
            if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            } else if ("1".equals(v.getTag())) {
                new QaCollectTask(this.getActivity(), R.string.fav_cancel_loading, "del").execute();
            } else {
                new QaCollectTask(this.getActivity(), R.string.fav_loading, "add").execute();
            }
        } else if (R.id.answer_praise == v.getId()) {
            SendPraiseTask send = new SendPraiseTask(this.getActivity(), qaId);
            send.execute();
            // The view is disabled before the result comes back so repeated taps do not send
            // again; OnError enables it once more.
            praiseView.setEnabled(false);
            send.setListener(new SendPraiseTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    // The vote is raised locally by one instead of being reloaded. A vote string
                    // that is not numeric becomes 0, as in checkPraise.
                    int count;
                    try {
                        count = Integer.valueOf(data.getVote()) + 1;
                    } catch (Exception e) {
                        count = 0;
                    }
                    data.setVote(count + "");
                    data.setSupport("1");
                    bindPraiseView();

                    // Tells checkPraise, once the user is back on a list, to raise the matching
                    // item's count there as well.
                    isPraise = true;
                }

                @Override
                public void OnError() {
                    praiseView.setEnabled(true);
                }
            });
        } else if (R.id.fbs_to_mymind_lin == v.getId() || R.id.fbs_to_mymind_orange_lin == v.getId()) {//送心
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-sxy",null,qaId);

            // Send-mind needs a login and a balance of at least gifCoin. With too few coins, the
            // low-coin dialog shows the current balance instead.
            if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                intent.putExtra("tologin", 2);
                startActivityForResult(intent, mRequestCode_UserLoginActivity);
            } else {
                if (taofangCoins >= gifCoin) {
                    showMyMindDialog(getActivity(), R.string.app_title);
                } else {
                    showTaofangCoinLowDialog(getActivity());
                }
            }
        } else if (R.id.fbs_to_evaluate_lin == v.getId() || R.id.fbs_to_evaluate_lin_orange == v.getId()) {//评价
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-pj",null,qaId);

            // Opens the rating sheet; the rating is sent from its submit button.
            showMenuDialog();
        } else if (R.id.btn_ask == v.getId()) {//提问
            if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {

                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                intent.putExtra("tologin", 2);
                startActivityForResult(intent, mRequestCode_UserLoginActivity_One);
            } else {
                // A logged-in user goes straight to the ask decision; otherwise login runs first
                // and onActivityResult continues it.
                judgeToAskActivity();
            }
        } else if (R.id.fbs_experts_lin == v.getId()) {//明星
            // Missing expert info shows a toast. A non-numeric id becomes -1, and only an id above
            // 0 opens the expert's page.
            if (null == data || null == data.getFbsInfo() || StringUtils.isEmpty(data.getFbsInfo().getFbsid())) {
                ToastUtils.showMessage(getActivity(), "该房博士信息不存在!");
                return;
            }
            int fbsid;
            try {
                fbsid = Integer.parseInt(data.getFbsInfo().getFbsid());
            } catch (Exception e) {
                e.printStackTrace();
                fbsid = -1;
            }

            if (fbsid > 0) {
                Intent intent = new Intent(getActivity(), FbsStarDetailAcitvity.class);
                intent.putExtra("fbsid", fbsid);
                startActivity(intent);
            }
        } else if (R.id.fbs_tag_one == v.getId()) {//第一个标签
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-wdbq",null,((FbsQaTag)v.getTag()).getTagName());

            // Each tag view carries the FbsQaTag given to it in setLabelState, and its values open
            // that tag's question list.
            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsQaListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        } else if (R.id.fbs_tag_two == v.getId()) {//第二个标签
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-wdbq",null,((FbsQaTag)v.getTag()).getTagName());

            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsQaListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        } else if (R.id.fbs_tag_three == v.getId()) {//第三个标签
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-wdbq",null,((FbsQaTag)v.getTag()).getTagName());

            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsQaListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        }
    }

    /**
     * Collect task bound to this question, with type "1", qaId and collectBtn. The needAdd form is
     * used after a login: it first reads the state and then adds the item if it is not yet
     * collected.
     */
    public class QaCollectTask extends FbsCollectTask {

        private boolean needAdd;

        public QaCollectTask(Context context, int resId, String action) {
            super(context, collectBtn, "1", qaId, resId, action);
            // The three-argument form never chains an add, whatever state comes back.
            this.needAdd = false;
        }

        public QaCollectTask(Context context, int resId, String action, boolean needAdd) {
            super(context, collectBtn, "1", qaId, resId, action);
            this.needAdd = needAdd;
        }

        /**
         * After the base class has recorded the state, a needAdd task that finds the item not
         * collected starts a second "add" task. For example, a state of false leads to an add, and
         * true changes nothing.
         */
        @Override
        protected void setCollected(boolean isCollect) {
            super.setCollected(isCollect);
            if (needAdd && !isCollect) {
                new QaCollectTask(FbsMyRequestDetailFragment.this.getActivity(), R.string.fav_loading, "add").execute();
            }
        }

    }

    /***
     * 跳转到相应qalist
     *
     * @param tagId
     * @param tagName
     */
    private void jumpToFbsQaListActivity(String tagId, String tagName) {
        // Puts both tag values into a bundle and opens QaListFragment in a MockActivity through
        // genIntent.
        Bundle mbundle = new Bundle();
        mbundle.putString("com.jalrarix.newhouse.ui.fangboshi.QaListFragment.tag_id", tagName);
        mbundle.putString("com.jalrarix.newhouse.ui.fangboshi.QaListFragment.tag_name", tagId);
        Intent mIntent = MockActivity.genIntent(QaListFragment.class, mbundle);
        startActivity(mIntent);
    }

    private void showMyMindDialog(Context context, final int appid) {

        // The message includes gifCoin. The send happens in onNegative, and onPositive does
        // nothing.
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(context, appid, getActivity().getResources().getString(R.string.send_experts_mymind, gifCoin), R.string.kuaidi_call_taxi_prompt_cancel, R.string.text_apply_submit, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {

            }

            @Override
            public void onNegative(DialogInterface dialog) {
                // An empty expert id is sent when the item has no expert info or no fbsid.
                new FbsSendMindTask(getActivity(), R.string.sendmymind, data != null && data.getFbsInfo() != null && !StringUtils.isEmpty(data.getFbsInfo().getFbsid()) ? data.getFbsInfo().getFbsid() : "", qaId, new FbsSendMindTask.SendMindFinishListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            // On success the balance is read again from the profile, cut to its
                            // integer part, lowered by gifCoin, and stored in both the profile and
                            // taofangCoins. For example, "12.50" with gifCoin 5 ends as 7. Any
                            // failure fetches the balance from the server instead.
                            UserInfo userInfo = newHouseApplication.userProfile.getUserInfo();
                            if (null != userInfo && null != userInfo.getData()) {
                                String coins = userInfo.getData().getPassport_goldNum();

                                if (!TextUtils.isEmpty(coins) && coins.indexOf(".") != -1) {
                                    coins = coins.substring(0, coins.indexOf("."));
                                }
                                taofangCoins = Integer.valueOf(coins);
                                userInfo.getData().setPassport_goldNum((taofangCoins - gifCoin) + "");
                                newHouseApplication.userProfile.setUserInfo(userInfo);
                                taofangCoins = taofangCoins - gifCoin;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new GetCreditsInfoTask(getActivity()).execute();
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                }).execute();
            }
        });
        ((Button) dialog.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.text_black_color));
        ((Button) dialog.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.color_ff7500));

    }

    private void showTaofangCoinLowDialog(Context context) {
        // A negative balance is shown as 0.
        if (taofangCoins < 0) taofangCoins = 0;
        String txt = String.format(getActivity().getResources().getString(R.string.taofang_coin_count), taofangCoins);
        // Finds the first place the balance digits occur in the formatted text, so the orange span
        // can start there.
        final int[] firstIndex = {txt.indexOf(String.valueOf(taofangCoins))};
        SpannableStringBuilder style = new SpannableStringBuilder(txt);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7500")), firstIndex[0], firstIndex[0] + String.valueOf(taofangCoins).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = CustomDialogUtil.showCustomerTaoFangCoinDialog(context, R.string.taofang_coin_low, style, R.string.xqdt_know, R.string.how_to_get_taofang_coin, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {

            }

            @Override
            public void onNegative(DialogInterface dialog) {
                // Opens the credit mall at its page for earning coins.
                Intent intent = new Intent();
                intent.putExtra("intent_credit_url", "http://m.mobile-portal.example/H5/Shopingmall/newPage/usercenter_getcredits.php");
                intent.setClass(getActivity(), CreditMallActivity.class);
                startActivity(intent);
            }
        });
        ((Button) dialog.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.text_black_color));
        ((Button) dialog.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.color_ff7500));
    }

    private void showMenuDialog() {

        // Bottom sheet with three ratings and a submit button. Each rating click resets all three,
        // marks itself and stores its label and type code: "2", "3" or "4".
        final BottomDialog dialog = new BottomDialog(getActivity());
        dialog.setContentView(R.layout.fbs_to_mymind_menu);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final TextView satisfaction_no = (TextView) dialog.findViewById(R.id.satisfaction_no);
        final TextView satisfaction_middle = (TextView) dialog.findViewById(R.id.satisfaction_middle);
        final TextView satisfaction_high = (TextView) dialog.findViewById(R.id.satisfaction_high);
        satisfaction_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSatisfactionState(satisfaction_no, satisfaction_middle, satisfaction_high);
                satisfaction_no.setSelected(true);
                satisfaction_no.setBackgroundColor(getResources().getColor(R.color.color_ff7500));

                evaluate = "不满意";
                evaluateType = "2";
            }
        });
        satisfaction_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSatisfactionState(satisfaction_no, satisfaction_middle, satisfaction_high);
                satisfaction_middle.setSelected(true);
                satisfaction_middle.setBackgroundColor(getResources().getColor(R.color.color_ff7500));

                evaluate = "满意";
                evaluateType = "3";
            }
        });
        satisfaction_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSatisfactionState(satisfaction_no, satisfaction_middle, satisfaction_high);
                satisfaction_high.setSelected(true);
                satisfaction_high.setBackgroundColor(getResources().getColor(R.color.color_ff7500));

                evaluate = "很满意";
                evaluateType = "4";
            }
        });

        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit needs a rating picked in this sheet; otherwise it shows a toast. The task
                // is given the dialog along with the question id and type code.
                if (!StringUtils.isEmpty(evaluate) && !StringUtils.isEmpty(evaluateType)) {
                    new FbsEvaluateTask(getActivity(), R.string.evaluating, qaId, evaluateType, dialog, new FbsEvaluateTask.EvaluateFinishListener() {
                        @Override
                        public void onSuccess() {
                            data.setHaveappraise("0");
                            // The bottom bar is built again from the updated item, so the buttons
                            // change without a reload.
                            setBottomBarByQaState(bottom_toolbar, data);
                        }

                        @Override
                        public void onFail() {

                        }
                    }).execute();
                } else {
                    ToastUtils.showMessage(getActivity(), "请选择！");
                }
            }
        });
        // The dismiss listener set after show clears the choice, so the next time the sheet opens
        // nothing is selected.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                evaluate = "";
                evaluateType = "";
            }
        });
    }

    private void resetSatisfactionState(TextView satisfactionNo, TextView satisfactionMiddle, TextView satisfactionHigh) {
        // Clears the selection and the orange highlight from all three rating views before one of
        // them is marked.
        satisfactionNo.setSelected(false);
        satisfactionMiddle.setSelected(false);
        satisfactionHigh.setSelected(false);

        satisfactionNo.setBackgroundColor(getResources().getColor(R.color.GrayForBackGround));
        satisfactionMiddle.setBackgroundColor(getResources().getColor(R.color.GrayForBackGround));
        satisfactionHigh.setBackgroundColor(getResources().getColor(R.color.GrayForBackGround));
    }

    public void showShareBtn() {
        // Hidden for a virtual city; otherwise shown only when the item has a share url.
        if (AppMethods.isVirtual(newHouseApplication.cityManager.getCity())) {
            shareBtn.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(data.getShareurl())) {
                shareBtn.setVisibility(View.VISIBLE);
            } else {
                shareBtn.setVisibility(View.GONE);
            }
        }
    }

    public void showShare(String newsTitle, String newsPicUrl, int newsChannel, String newsId, String newsType) {
        // Does nothing when there is no share url. The id sent is the type and id joined by a
        // dash, for example "1-123".
        String shareUrl = data.getShareurl();
        if (!TextUtils.isEmpty(shareUrl)) {
            // Removes "amp;", turning an escaped "&amp;" into "&" before sharing.
            if (shareUrl.indexOf("amp;") != -1) {
                shareUrl = shareUrl.replaceAll("amp;", "");
            }

            ShareOperation.shareNewWiki(FbsMyRequestDetailFragment.this.getActivity(), shareBtn, "房博士问答 ", newsTitle + " ", newsPicUrl, null, shareUrl, newsType + "-" + newsId);
        }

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
        // The detail is loaded again every time the fragment resumes, and any load still running
        // is cancelled first, so changes made on other screens show up here.
        if (null != task) {
            task.cancel(true);
        }
        task = new QaDetailTask(parentActivity);
        task.execute();

        // Parsing keeps only the part before a dot, so "30.0" gives 30. A missing profile or a
        // non-number falls back to GetCreditsInfoTask.
        if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            try {
                String coins = newHouseApplication.userProfile.getUserInfo().getData().getPassport_goldNum();
                if (!TextUtils.isEmpty(coins) && coins.indexOf(".") != -1) {
                    coins = coins.substring(0, coins.indexOf("."));
                }
                taofangCoins = Integer.valueOf(coins);
            } catch (Exception e) {
                e.printStackTrace();
                new GetCreditsInfoTask(getActivity()).execute();
            }
        }

        // Starts page timing here; onPause ends it, using the same hashCode key.
        pageAnalyticStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageAnalyticEnd();
    }



    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Fetches the item on a background thread while showing the loading message, then hands it to
     * bindData.
     */
    private class QaDetailTask extends CommonAsyncTask<QaData.QaItem> {

        public QaDetailTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public QaData.QaItem onDoInBackgroup() throws IOException {

            try {

                FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot<QaData.QaItem>> call;
                // from "detail" selects the public detail endpoint, and anything else the user's
                // own question. Both take the id, user id, type and 1.
                if ("detail".equals(from)) {
                    call = service.getFbsQaDetail(qaId, ((NewHouseApplication) mApplication).userProfile.getUserId(), questionType, 1);
                } else {
                    call = service.getFbsMyQaDetail(qaId, ((NewHouseApplication) mApplication).userProfile.getUserId(), questionType, 1);
                }
                // The call blocks inside the background step. A null body, null data or an
                // IOException all give null.
                BaseRoot<QaData.QaItem> resultData = call.execute().body();
                if (null != resultData && null != resultData.getData()) {
                    return resultData.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        public void onAfterDoInBackgroup(final QaData.QaItem result) {

            if (null != result) {
                // A null result leaves the previous data in place, so a failed reload shows the
                // old item again, while a failure on the first load closes the screen.
                data = (QaData.QaItem) result;
                telNO = TelUtil.handleTel(result.getFbs_tel());
            }
            bindData();

            // Cleared so that onResume does not cancel a task that has already finished.
            task = null;
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }

    }

    /**
     * Reports this answer as read for the current user; the response is ignored.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>> {

        public GetFbsReadTask(Context context) {
            super(context);
        }

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            BaseRoot<Integer> root = null;
            try {
                FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot<Integer>> call = service.fbsReadQa(newHouseApplication.userProfile.getUserId(), qaId);
                root = call.execute().body();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return root;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> result) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch continues the action that asked for login, and only when login returned
        // RESULT_OK. The collect branch also checks that a user id is now present.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                new QaCollectTask(this.getActivity(), 0, "select", true).execute();
            }

        } else if (mRequestCode_UserLoginActivity == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (taofangCoins >= gifCoin) {
                    showMyMindDialog(getActivity(), R.string.app_title);
                } else {
                    showTaofangCoinLowDialog(getActivity());
                }
            }
        } else if (mRequestCode_UserLoginActivity_One == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                judgeToAskActivity();
            }
        }
    }

    private void judgeToAskActivity() {
        // The path follows the ask button's text. fbs_ask_free opens a follow-up question (type
        // "3") on this item. Otherwise the expert must be online ("1") and cost a positive number
        // of coins within the balance; for example, a cost of 20 with a balance of 15 shows the
        // low-coin dialog.
        if (getResources().getString(R.string.fbs_ask_free).equals(bottom_toolbar.getFbsAskBtn().getText().toString())) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-zw",null,qaId);

            Intent intent = new Intent(getActivity(), StarQaPublishActivity.class);
            intent.putExtra("type", "3");
            intent.putExtra("questionid", data.getId());
            startActivity(intent);

        } else if (null != data && (data.getFbsInfo() != null) && !StringUtils.isEmpty(data.getFbsInfo().getIsonline()) && "1".equals(data.getFbsInfo().getIsonline())) {
            int coin = getFbsCoin(data);
            if (coin > 0) {
                if (taofangCoins >= coin) {

                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonInText = new JsonObject();

                    // The expert's name is sent as JSON under the "content" key of the analytics
                    // map.
                    jsonInText.addProperty("fbs-zjtw", data.getFbsInfo().getName());
                    pMap.put("content", jsonInText.toString());
                    AnalyticsAgent.onCustomClickMap(this.getClass().getName(), "fbs-zjtw", pMap);

                    Intent intent = new Intent(getActivity(), StarQaPublishActivity.class);
                    // The expert id goes to the publish screen, or an empty string when the item
                    // has none.
                    intent.putExtra("expertid", data != null && data.getFbsInfo() != null && !StringUtils.isEmpty(data.getFbsInfo().getFbsid()) ? data.getFbsInfo().getFbsid() : "");
                    startActivity(intent);
                } else {
                    showTaofangCoinLowDialog(getActivity());
                }
            } else {
                ToastUtils.showMessage(getActivity(), "咨询专家所需的淘房币小于0!");
            }
        } else {
            ToastUtils.showMessage(getActivity(), "该明星房博士当前不在线，您可以向其他房博士提问");
        }
    }


    @Override
    public void onScroll(int y) {
        // Selection is turned off while scrolling and back on at the top, the bottom, or when
        // scrolling stops.
        if (replyView.isTextSelectable()) {
            replyView.setTextIsSelectable(false);
        }
    }

    @Override
    public void onHead() {
        if (!replyView.isTextSelectable()) {
            replyView.setTextIsSelectable(true);
        }
    }

    @Override
    public void onBottom() {
        if (!replyView.isTextSelectable()) {
            replyView.setTextIsSelectable(true);
        }
    }

    @Override
    public void onStopScroll(int y) {
        if (!replyView.isTextSelectable()) {
            replyView.setTextIsSelectable(true);
        }
    }

    class GetCreditsInfoTask extends CommonAsyncTask<UserCreditsInfo> {

        /**
         * Result code from the response, set in the background step and checked afterwards; only 1
         * counts as success.
         */
        private int result = 0;

        public GetCreditsInfoTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo creditsInfo) {
            // Only a non-null body with result 1 updates taofangCoins and the profile's gold
            // number; any other outcome changes nothing.
            if (null != creditsInfo && result == 1) {
                taofangCoins = creditsInfo.getCredits();
                UserInfo userInfo = newHouseApplication.userProfile.getUserInfo();
                if (null != userInfo && null != userInfo.getData()) {
                    userInfo.getData().setPassport_goldNum("" + creditsInfo.getCredits());
                    newHouseApplication.userProfile.setUserInfo(userInfo);
                }
            }
        }

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {

            // Skips the request when no user is logged in, which leaves the balance unchanged.
            if (!TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
                try {

                    CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                    Call<BaseRoot<UserCreditsInfo>> reslut = service.getCreditsInfo();
                    BaseRoot<UserCreditsInfo> reslutData = reslut.execute().body();
                    if (null != reslutData) {
                        result = reslutData.getResult();
                        return reslutData.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * The three error callbacks do nothing, so a failed fetch gives no message.
         */
        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        protected void onHttpRequestError() {

        }

        @Override
        protected void onParseError() {

        }
    }

    /**
     * Static flag set after a successful praise here and used up by checkPraise.
     */
    public static boolean isPraise = false;

    public static void checkPraise(BaseListAdapter adapter, int position) {

        // The flag is always cleared at the end, even when the position is negative or no item
        // matches. An item may be an FbsItem, which wraps a QaItem, or a QaItem itself.
        if (position >= 0 && isPraise == true) {

            Object object = adapter.getItem(position);
            QaData.QaItem questionBean = null;
            if (object instanceof JxData.FbsItem) {
                questionBean = ((JxData.FbsItem) object).getDetail();
            } else if (object instanceof QaData.QaItem) {
                questionBean = (QaData.QaItem) adapter.getItem(position);
            }

            //当被点过赞了就不多次加1
            if (questionBean != null && !"1".equals(questionBean.getSupport())) {

                questionBean.setSupport("1");
                int vote = 0;
                try {
                    vote = Integer.parseInt(questionBean.getVote());
                    vote++;
                } catch (Exception e) {

                }

                questionBean.setVote(String.valueOf(vote));
                adapter.notifyDataSetChanged();
            }
        }
        isPraise = false;
    }

    @TargetApi(11)
    public void setSelectable(View v) {
        // Recurses only into non-clickable groups, so clickable views and everything under them
        // keep their own behaviour.
        if (v instanceof TextView && !v.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11) {
                ((TextView) v).setTextIsSelectable(true);
            }

        } else if (v instanceof ViewGroup && !v.isClickable()) {
            ViewGroup viewGroup = (ViewGroup) v;
            int children = viewGroup.getChildCount();
            for (int i = 0; i < children; i++) {
                View child = viewGroup.getChildAt(i);
                setSelectable(child);
            }

        }

    }


    private String judgeIfFivePics(String pic) {

        // More than four comma-separated entries are cut to the first four, so "a,b,c,d,e" gives
        // "a,b,c,d". Four or fewer entries are returned unchanged.
        String[] pics = pic.split("\\,");

        if (pics != null && pics.length > 4) {

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pics.length; i++) {
                builder.append(pics[i] + ",");

                if (i == 3) {
                    break;
                }
            }

            // Removes the comma added after the fourth entry.
            builder.deleteCharAt(builder.lastIndexOf(","));

            pic = builder.toString();

            return pic;
        }


        return pic;
    }

    private void setLabelState(QaData.QaItem qaItem) {
        // Hides everything first, then shows the first one, two or three tags; tags after the
        // third are not shown. Each shown view gets its FbsQaTag as the tag that onClick reads.
        divide_line.setVisibility(View.GONE);
        icon_label_img.setVisibility(View.GONE);
        fbs_tag_one.setVisibility(View.GONE);
        fbs_tag_two.setVisibility(View.GONE);
        fbs_tag_three.setVisibility(View.GONE);

        List<FbsQaTag> fbsQaTagList = qaItem.getTaglist();
        if (null != fbsQaTagList && !fbsQaTagList.isEmpty()) {
            if (fbsQaTagList.size() >= 3) {
                divide_line.setVisibility(View.VISIBLE);
                icon_label_img.setVisibility(View.VISIBLE);

                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                fbs_tag_one.setTag(fbsQaTagList.get(0));

                fbs_tag_two.setVisibility(View.VISIBLE);
                fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                fbs_tag_two.setTag(fbsQaTagList.get(1));

                fbs_tag_three.setVisibility(View.VISIBLE);
                fbs_tag_three.setText(fbsQaTagList.get(2).getTagName());
                fbs_tag_three.setTag(fbsQaTagList.get(2));
            } else if (fbsQaTagList.size() == 2) {
                divide_line.setVisibility(View.VISIBLE);
                icon_label_img.setVisibility(View.VISIBLE);

                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                fbs_tag_one.setTag(fbsQaTagList.get(0));

                fbs_tag_two.setVisibility(View.VISIBLE);
                fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                fbs_tag_two.setTag(fbsQaTagList.get(1));

            } else if (fbsQaTagList.size() == 1) {
                divide_line.setVisibility(View.VISIBLE);
                icon_label_img.setVisibility(View.VISIBLE);

                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                fbs_tag_one.setTag(fbsQaTagList.get(0));
            }
        }

    }

    @Override
    protected boolean isAnalyse() {
        // Returns false. This fragment reports its page events itself, from onResume and onPause.
        return false;
    }

    /**
     * 页面统计
     */
    private void pageAnalyticStart() {
        String pageName = null;
        if ("detail".equals(from)) {
            // The page name is the class name plus "_" and questionType for a visit from a detail
            // list, or "_My" otherwise. The event is keyed by this fragment's hashCode, and each
            // start takes the next value of the global page counter.
            pageName = String.format("%s_" + questionType, getClass().getName());
        } else {
            pageName = String.format("%s_My", getClass().getName());
        }
        PageEvent pageEvent = new PageEvent(this.hashCode(), pageName, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    private void pageAnalyticEnd() {
        // Closes the event that pageAnalyticStart opened, using the same hashCode key.
        AnalyticsAgent.onEventEnd(this.hashCode());
    }

}
