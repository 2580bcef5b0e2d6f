/*
 * Shows one question-and-answer detail, chosen by the id in the host activity's intent, and lets
 * the viewer share it, favorite it, like the answer, send a coin gift, rate the answer or ask
 * again. Each onResume starts QaDetailTask, whose result goes into the shared field data and is
 * drawn by bindData, which in turn calls setBottomBarByQaState to pick the bottom buttons. The
 * click handlers read that same data and the cached coin balance taofangCoins. Actions that need a
 * signed-in user open the login route with a flag, and onLogin resumes the matching action when
 * that flag comes back. A separate stream loads the "everyone is viewing" list once per view and
 * drops the current question from it.
 */
package com.jalrarix.library.ui.fangboshi;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FbsCollectTask;
import com.jalrarix.library.task.FbsEvaluateTask;
import com.jalrarix.library.task.FbsSendMindTask;
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.FbsRequestRmwdAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsMyRequestDetailAskAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.FbsBottomToolBarView;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.library.ui.views.image.PublishAlbumActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.QaData.QaItem;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 房博士问答详情.
 */
public class FbsMyRequestDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final int REQUEST_CODE_LOGIN = 101;
    /**
     * Used as the gift price whenever the detail's giftCoin is zero or negative; bindData makes
     * this choice on each bind.
     */
    private static final int SEND_MIND_COIN_NUM = 5;// 赠送心意需要消耗的淘房币
    /**
     * Intent extra keys read in onCreateView. initFbsRmwd writes the same keys when it opens a
     * related question, so a rename must change both sides together.
     */
    public static final String INTENTID = "intent_id";
    public static final String INTENT_QUESTIONID = "intent_questionid";
    /**
     * Only the value "detail" matters. It switches the detail endpoint, the title, the visible
     * toolbar and the analytics tag. Any other value, including null, takes the "my question"
     * path.
     */
    public static final String FROM = "from";// 值提问列表跳转，详情跳转
    public static final String TAG = "FbsMyRequestDetailFragment";

    /** 我的提问标题 */
    private TextView titleTv;

    /** 提问内容 */
    private TextView contentView;
    private TextView replyView;

    /** 提问图片 */
    private ImageViewPager img;
    private ImageButton shareBtn;
    private ImageButton collectBtn;
    private TextView praiseView;

    private TextView askTimeView;// 提问时间
    private TextView replyTimeView;// 回复时间
    /**
     * Question id from the intent. It is sent with every detail, read, like, favorite, gift and
     * rating request, and it is used to drop this question from the recommended list.
     */
    private String qaId;
    /**
     * Passed unchanged to both detail endpoints, and appended to the analytics page tag when from
     * is "detail".
     */
    private String questionType;
    private MockActivity parentActivity;
    /**
     * The detail load that is in flight. onResume cancels it before starting a new one, and
     * onAfterDoInBackgroup sets it back to null.
     */
    private QaDetailTask task;
    private TextView telView;
    /**
     * Display phone number derived from fbs_tel by CallUtils.getShowPhoto. When it is empty, the
     * call layout's click handler returns without dialing.
     */
    private String telNO;
    private NoScrollListView recommend_listview;
    private FbsMyRequestDetailAskAdapter recommendAdapter;
    private LinearLayout callLayout;
    private TextView noReplyNotice;
    private LinearLayout noDataLayout, replyLayout, layoutAskAnswer, layoutAskForFbsStar;
    /**
     * 从大家都在看 点击列表跳转到详情
     */
    private String from;
    /**
     * Static, so it is shared by every instance and survives after this page closes. A successful
     * like sets it; checkPraise reads it and clears it, so the list page can copy the like into
     * its own row.
     */
    public static boolean isPraise;
    FbsBottomToolBarView bottom_toolbar;

    private InputMethodManager imm;

    private TextView review_status;// 状态 审核、已回答、审核未通过
    private ImageView icon_label_img;// 标签icon
    private TextView fbs_tag_one, fbs_tag_two, fbs_tag_three;// 标签文字

    /**
     * The latest detail result. A reload that returns null keeps the previous value, and bindData
     * finishes the activity only when no result has ever arrived.
     */
    QaData.QaItem data;
    private NestedScrollView scrollview;
    /**
     * Cached coin balance. onResume reads it from UserProfile, and a gift or a credits refresh
     * updates it. It is compared with gifCoin and with the expert's price before opening the gift
     * or ask flows.
     */
    private int taofangCoins;
    /**
     * Price of one gift, fixed in bindData from giftCoin or the SEND_MIND_COIN_NUM fallback.
     */
    private int gifCoin;
    private LinearLayout fbs_common_lin, fbs_experts_lin;
    private TextView fbs_common_name, fbs_experts_name, fbs_experts_job;
    private HouseDraweeView fbs_avatar;
    private TextView tvFbsName;
    private View fbs_request_rmwd_layout;
    private RecyclerView rv_fbs_request_detail_rmwd_list;
    private FbsRequestRmwdAdapter fbsRequestRmwdAdapter;
    private RecyclerView rv_fbs_qa;
    /**
     * The grid adapter holds answerPicList by reference. bindData therefore refills that same list
     * in place and notifies, and it must not assign a new list.
     */
    CommonAdapter<String>  adapter;
    ArrayList<String> answerPicList;
    /**
     * Same value as the literal flag 100 that the gift login route sends and onLogin tests.
     */
    private final int mRequestCode_UserLoginActivity = 100;
    /**
     * Rating text and type picked in showMenuDialog. An empty value blocks submit, and the
     * dialog's dismiss listener clears both, so every opening starts with no choice.
     */
    private String evaluate = "";
    private String evaluateType = "";
    /**
     * Login flag used by the ask buttons; onLogin sends this flag to judgeToAskActivity.
     */
    private int mRequestCode_UserLoginActivity_One = 102;

    /**
     * Creates the follow-up adapter and the input method manager before any view exists, so
     * bindData and the keyboard helpers can use them whenever the detail arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendAdapter = new FbsMyRequestDetailAskAdapter(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Finds and wires the views, reads the intent extras, asks for the favorite state when a user
     * id exists, and starts the recommended-list fetch. The detail itself is loaded in onResume,
     * not here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbs_my_request_detail_new, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);

        bottom_toolbar = view.findViewById(R.id.bottom_toolbar);
        titleTv = (TextView) view.findViewById(R.id.title);
        collectBtn = (ImageButton) view.findViewById(R.id.collect_button);
        // Stays hidden for one's own questions; bindData shows it only when from is "detail".
        collectBtn.setVisibility(View.GONE);
        shareBtn = (ImageButton) view.findViewById(R.id.share_button);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        view.findViewById(R.id.top_left_btn).setOnClickListener(this);
        // The cast needs the host to be MockActivity, otherwise it throws ClassCastException. The
        // intent extras below are read through this reference.
        parentActivity = (MockActivity) getActivity();
        img = (ImageViewPager) view.findViewById(R.id.image_view);
        contentView = (TextView) view.findViewById(R.id.content_ask);
        replyView = (TextView) view.findViewById(R.id.reply_view);
        initAnswerPicView(view);
        askTimeView = (TextView) view.findViewById(R.id.ask_time);
        replyTimeView = (TextView) view.findViewById(R.id.reply_time);
        praiseView = (TextView) view.findViewById(R.id.answer_praise);
        noReplyNotice = (TextView) view.findViewById(R.id.tv_nodata);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_answer);
        replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
        layoutAskAnswer = (LinearLayout) view.findViewById(R.id.layout_ask_answer);
        layoutAskForFbsStar = view.findViewById(R.id.layout_ask_for_fbs_star);
        tvFbsName = view.findViewById(R.id.tv_fbs_name);

        // These must come before the favorite query below, because QaCollectTask passes qaId into
        // its constructor at creation.
        qaId = parentActivity.getIntent().getStringExtra(INTENTID);
        from = parentActivity.getIntent().getStringExtra(FROM);
        questionType = parentActivity.getIntent().getStringExtra(INTENT_QUESTIONID);
        praiseView.setOnClickListener(this);
        // The "select" action with progress message 0 asks the server whether this question is
        // already favorited, and FbsCollectTask updates collectBtn from the answer.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            new QaCollectTask(getActivity(), 0, "select").execute();
        }

        recommend_listview = (NoScrollListView) view.findViewById(R.id.recommend_listview);
        recommend_listview.setOnItemClickListener((parent, view1, position, id) -> {

        });
        review_status = (TextView) view.findViewById(R.id.review_status);// 状态
        // 审核、已回答、审核未通过
        icon_label_img = (ImageView) view.findViewById(R.id.icon_label_img);// 标签icon
        fbs_tag_one = (TextView) view.findViewById(R.id.fbs_tag_one);// 标签文字
        fbs_tag_two = (TextView) view.findViewById(R.id.fbs_tag_two);// 标签文字
        fbs_tag_three = (TextView) view.findViewById(R.id.fbs_tag_three);// 标签文字

        fbs_tag_one.setOnClickListener(this);// 点击跳转房博士问答列表
        fbs_tag_two.setOnClickListener(this);// 点击跳转房博士问答列表
        fbs_tag_three.setOnClickListener(this);// 点击跳转房博士问答列表
        scrollview = (NestedScrollView) view.findViewById(R.id.scrollview);
        // Starts the page at the top, since the content arrives later and replaces the views.
        scrollview.smoothScrollTo(0, 0);
        fbs_common_name = (TextView) view.findViewById(R.id.fbs_common_name);// 不是房博士的时候显示
        fbs_experts_lin = (LinearLayout) view.findViewById(R.id.fbs_experts_lin);// 房博士信息
        fbs_avatar = (HouseDraweeView) view.findViewById(R.id.fbs_avatar);// 房博士头像
        fbs_experts_name = (TextView) view.findViewById(R.id.fbs_experts_name);// 房博士名字
        fbs_experts_job = (TextView) view.findViewById(R.id.fbs_experts_job);// 房博士简介
        fbs_common_lin = (LinearLayout) view.findViewById(R.id.fbs_common_lin);// 房博士小助手
        callLayout = (LinearLayout) view.findViewById(R.id.layout_call);
        telView = (TextView) view.findViewById(R.id.tel_number);
        // Both header variants start hidden; bindData shows one of them based on fbstype.
        fbs_common_lin.setVisibility(View.GONE);
        fbs_experts_lin.setVisibility(View.GONE);
        fbs_experts_lin.setOnClickListener(this);// 房博士信息头部
        setBottomBarListener();
        initFbsRmwd(view);
        // Runs once per created view. onResume reloads only the detail, not this list.
        fetchFbsHotQaList();

        return view;
    }

    /**
     * 初始化房博士大家都在看
     */
    private void initFbsRmwd(View view) {
        // Sets up the horizontal "everyone is viewing" list, which stays hidden until
        // fetchFbsHotQaList has data.
        fbs_request_rmwd_layout = view.findViewById(R.id.fbs_request_issues_layout);
        rv_fbs_request_detail_rmwd_list = view.findViewById(R.id.rv_fbs_request_detail_issues_list);
        fbsRequestRmwdAdapter = new FbsRequestRmwdAdapter(getActivity());

        fbsRequestRmwdAdapter.setOnClickListener(position -> {
            // The bounds check skips taps whose position no longer matches the adapter's current
            // data.
            if (fbsRequestRmwdAdapter.getItemCount() > 0 && position >= 0 && position < fbsRequestRmwdAdapter.getItemCount()) {
                QaItem item = fbsRequestRmwdAdapter.getItem(position);

                // Opens a new instance of this same fragment with from set to "detail", so that
                // page loads the public detail endpoint, shows the favorite button and hides the
                // owner toolbar. The literal "from" equals the FROM key.
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra(INTENTID, item.getId());
                intent.putExtra(INTENT_QUESTIONID, item.getQuestiontype());
                intent.putExtra("from", "detail");
                startActivity(intent);
            }
        });
        // The snap helper aligns the horizontal cards after a fling.
        new HomeSnapHelper().attachToRecyclerView(rv_fbs_request_detail_rmwd_list);
        rv_fbs_request_detail_rmwd_list.setAdapter(fbsRequestRmwdAdapter);

        /* 默认隐藏，拿到数据后再显示 */
        fbs_request_rmwd_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the answer-picture grid with 4 columns. Scrolling is disabled on both axes, so drags
     * are handled by the enclosing NestedScrollView rather than by the grid.
     */
    private void initAnswerPicView(View view) {
        if(view==null) {
            return;
        }
        rv_fbs_qa=view.findViewById(R.id.rv_fbs_qa);
        rv_fbs_qa.setLayoutManager(new GridLayoutManager(getActivity(),4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        answerPicList = new ArrayList<>();
        // Each cell loads its URL with the same placeholder for loading and for errors. A tap
        // opens the album at that cell's position over the whole answerPicList, which bindData
        // caps at four entries.
        adapter = new CommonAdapter<String>(getActivity(), R.layout.fbs_qa_item, answerPicList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ((HouseDraweeView) viewHolder.getView(R.id.h_pic)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView) viewHolder.getView(R.id.h_pic)).setErrorImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView) viewHolder.getView(R.id.h_pic)).setImageUrl(item, false);
                viewHolder.getConvertView().setOnClickListener(v->{
                    // getPublishAlbumIntent returns null for an empty list or an out-of-range
                    // position, so a tap in that state does nothing.
                    Intent intent = getPublishAlbumIntent(position,FbsMyRequestDetailFragment.this.answerPicList);
                    if(null!=intent){
                        startActivity(intent);
                    }
                });
            }
        };
        rv_fbs_qa.setAdapter(adapter);
    }

    /**
     * Hides all six bottom elements, then shows a set chosen by three things: fbstype, the
     * follow-up state, and whether both havemind and haveappraise are "1". Example: expert answer,
     * no follow-up, havemind "1" and haveappraise "1" shows the gift, rating and gray ask layouts
     * with the free label. A null item hides the whole bar.
     */
    final void setBottomBarByQaState(FbsBottomToolBarView view, QaItem item) {
        if (item == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // In the expert branch the toolbar's own visibility is not set here. bindData sets it to
        // visible before calling, and the rating callback calls again with the bar already shown.
        view.getBottomLayout().setVisibility(View.VISIBLE);
        view.getFbsAskLayout().setVisibility(View.GONE);
        view.getFbsMyMindLayout().setVisibility(View.GONE);
        view.getFbsMyMindOrangeLayout().setVisibility(View.GONE);
        view.getEvaluateLayout().setVisibility(View.GONE);
        view.getFbsEvaluateOrangeLayout().setVisibility(View.GONE);
        view.getFbsAskOrangeBtn().setVisibility(View.GONE);

        if ("1".equals(item.getFbstype())) {// 房博士
            // 1.已追问；2.再次提问-Btn（未追问情况下即为“向房博士提问-Btn”）；3.房博士送心意-Btn；4.回答满意度评价-Btn
            if (StringUtils.isEmpty(item.getZwquestion())
                    || (!StringUtils.isEmpty(item.getHavequestion()) && "1".equals(item.getHavequestion()))) {// 未追问

                // This test is true unless both havemind and haveappraise equal "1". A missing or
                // other value for either one takes this branch.
                if (StringUtils.isEmpty(item.getHavemind()) || !"1".equals(item.getHavemind()) || StringUtils.isEmpty(item.getHaveappraise()) || !"1".equals(item.getHaveappraise())) {// 没送心意或没评论
                    // 从前到后  2  3
                    view.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    // The text set here matters beyond display: judgeToAskActivity compares the
                    // ask buttons' text with fbs_ask_free to choose between a free follow-up and a
                    // paid question.
                    view.getFbsAskOrangeBtn().setVisibility(View.VISIBLE);
                    view.getFbsAskOrangeBtn().setText(R.string.fbs_ask_free);
                } else {// 送了心意并且也评论
                    // 从前到后 2  4
                    view.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    view.getEvaluateLayout().setVisibility(View.VISIBLE);
                    view.getFbsAskLayout().setVisibility(View.VISIBLE);
                    view.getFbsAskBtn().setText(R.string.fbs_ask_free);
                }

            } else if (StringUtils.isEmpty(item.getZwanswer()) || (!StringUtils.isEmpty(item.getStatus()) && "2".equals(item.getStatus()))) {// 追问没回复
                // Reached when the follow-up has no answer or status is "2". Only the gift
                // controls are offered, because a new question makes no sense while the follow-up
                // is pending.
                if (StringUtils.isEmpty(item.getHavemind()) || !"1".equals(item.getHavemind()) || StringUtils.isEmpty(item.getHaveappraise()) || !"1".equals(item.getHaveappraise())) {// 没送心意或没评论
                    // 从前到后  3  4
                    view.getFbsMyMindOrangeLayout().setVisibility(View.VISIBLE);
                } else {// 送了心意并且也评论
                    // 从前到后 3  4
                    view.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    view.getFbsEvaluateOrangeLayout().setVisibility(View.VISIBLE);
                }
                // 未送心意，未评论 这种情况在3和4通过view.getFbsMyMindOrangeLayout()进行通一处理
            } else if (!StringUtils.isEmpty(item.getZwanswer())
                    || (StringUtils.isEmpty(item.getStatus()) || !"2".equals(item.getStatus()))) {// 追问已回复

                // Control gets here only when zwanswer is non-empty and status is not "2", so this
                // branch runs for every remaining expert case.
                if (StringUtils.isEmpty(item.getHavemind()) || !"1".equals(item.getHavemind()) || StringUtils.isEmpty(item.getHaveappraise()) || !"1".equals(item.getHaveappraise())) {// 没送心意或没评论
                    // 从前到后 1  2  3
                    view.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    view.getFbsAskOrangeBtn().setVisibility(View.VISIBLE);
                    // A price of 0 gets the free label, a positive price is formatted into the
                    // paid label, and a negative price or missing FbsInfo shows an error text.
                    if (item.getFbsInfo() != null && item.getFbsInfo().getCoin() == 0) {

                        view.getFbsAskOrangeBtn().setText(getResources().getString(R.string.fbs_ask_again_pay_free));
                    } else if (item.getFbsInfo() != null && item.getFbsInfo().getCoin() > 0) {
                        // Example: a coin of 20 formats 20 into fbs_ask_again_pay. That text
                        // differs from fbs_ask_free, so judgeToAskActivity treats a tap as a paid
                        // question and checks the balance against 20.
                        view.getFbsAskOrangeBtn().setText(getResources().getString(R.string.fbs_ask_again_pay, item.getFbsInfo().getCoin()));

                    } else {
                        view.getFbsAskOrangeBtn().setText("咨询专家淘房币错误!");
                    }
                } else {// 送了心意并且也评论
                    // 从前到后  1 2 4
                    view.getFbsMyMindLayout().setVisibility(View.VISIBLE);
                    // Same price rule as above, but the label goes on the gray ask button inside
                    // the ask layout instead of the orange button.
                    view.getEvaluateLayout().setVisibility(View.VISIBLE);
                    view.getFbsAskLayout().setVisibility(View.VISIBLE);
                    if (item.getFbsInfo() != null && item.getFbsInfo().getCoin() == 0) {

                        view.getFbsAskBtn().setText(getResources().getString(R.string.fbs_ask_again_pay_free));
                    } else if (item.getFbsInfo() != null && item.getFbsInfo().getCoin() > 0) {
                        view.getFbsAskBtn().setText(getResources().getString(R.string.fbs_ask_again_pay, item.getFbsInfo().getCoin()));

                    } else {
                        view.getFbsAskBtn().setText("咨询专家淘房币错误!");
                    }
                }


            }

        } else {// 网站提问
            // Questions from the site get only a rating button, and only while haveappraise is
            // "1". After a successful rating, showMenuDialog sets it to "0", and the re-run lands
            // in the else branch and hides the bar.
            if ("1".equals(item.getHaveappraise())) {// 可以评论
                view.setVisibility(View.VISIBLE);
                view.getFbsEvaluateOrangeLayout().setVisibility(View.VISIBLE);// 满意度评价
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends every bottom-bar click to onClick, which tells the buttons apart by view id.
     */
    private void setBottomBarListener() {
        bottom_toolbar.getFbsAskLayout().setOnClickListener(this);
        bottom_toolbar.getFbsMyMindLayout().setOnClickListener(this);
        bottom_toolbar.getFbsMyMindOrangeLayout().setOnClickListener(this);
        bottom_toolbar.getEvaluateLayout().setOnClickListener(this);
        bottom_toolbar.getFbsEvaluateOrangeLayout().setOnClickListener(this);
        bottom_toolbar.getFbsAskOrangeBtn().setOnClickListener(this);
    }

    /**
     * Draws data into every section. It runs after each reload on resume, so the list sections are
     * cleared and refilled rather than appended to.
     */
    public void bindData() {
        // Reached only when no load has ever succeeded. The page shows a toast and closes the host
        // activity.
        if (data == null) {
            Toast.makeText(getActivity(), "获取问答详情失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // Puts the scroll view above the bottom toolbar. In detail mode with expert info, a second
        // call moves the anchor to the ask-expert bar instead.
        setScrollViewRlRuleParams(R.id.bottom_toolbar);

        // Example: giftCoin 0 or -1 gives a price of 5; giftCoin 8 gives 8.
        if (data.getGiftCoin() <= 0) {
            gifCoin = SEND_MIND_COIN_NUM;
        } else {
            gifCoin = data.getGiftCoin();
        }

        showShareBtn();
        titleTv.setText("我的提问");

        if (TextUtils.isEmpty(data.getTitle())) {
            contentView.setText(data.getQuestion());
        } else {
            // Example: title "Loan" and question "Rate?" give "[Loan]Rate?", and the first 6
            // characters, the bracketed title, get the main color.
            String title = "[" + data.getTitle() + "]";
            int start = title.length();
            SpannableString ss = new SpannableString(title + data.getQuestion());
            ForegroundColorSpan myColor = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            ss.setSpan(myColor, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentView.setText(ss);
        }

        // Question pictures go to the pager as one comma-joined string under "pics", cut to four
        // links by judgeIfFivePics.
        if (!TextUtils.isEmpty(data.getPic())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pics", judgeIfFivePics(data.getPic()));
            img.setValues(map);
        } else {
            img.setVisibility(View.GONE);
        }

        // A null or non-numeric dateline makes Long.valueOf throw, which is caught here and leaves
        // the ask time blank.
        try {
            askTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getDateline())));
        } catch (Exception e) {
            e.printStackTrace();
            askTimeView.setText("");
        }

        setLabelState(data);

        // 审核标签状态
        if ("1".equals(data.getStatus())) {// 1已回答
            review_status.setText("已解答");
            review_status.setBackgroundResource(R.drawable.fbs_req_status_orange_bg);
            review_status.setTextColor(getActivity().getResources().getColor(R.color.auditing_color));
        } else if ("2".equals(data.getStatus())) {// 2待回答
            review_status.setText("待解答");
            review_status.setBackgroundResource(R.drawable.fbs_req_status_grey_bg);
            review_status.setTextColor(getActivity().getResources().getColor(R.color.text_gray_color));
        } else {// 3 审核未通过
            review_status.setText("审核未通过");
            review_status.setBackgroundResource(R.drawable.fbs_req_status_green_bg);
            review_status.setTextColor(getActivity().getResources().getColor(R.color.audit_not_passed_color));
        }

        // 有回复内容
        if (!TextUtils.isEmpty(data.getAnswer())) {
            replyLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            recommendAdapter.setHtmlText(data.getAnswer(), replyView);
            if (!TextUtils.isEmpty(data.getReplydate())) {
                replyTimeView.setText(Utils.buildNewsDate(Long.valueOf(data.getReplydate())));
            }


            // The grid stays hidden unless answerpic yields links. Example: "a,b,c,d,e" shows a,
            // b, c and d, copied into answerPicList before the adapter is notified.
            rv_fbs_qa.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getAnswerpic())) {
                String[] picArray = data.getAnswerpic().split(",");
                if (picArray.length > 0) {
                    List<String> picList = Arrays.asList(picArray);
                    if (!picList.isEmpty()) {
                        rv_fbs_qa.setVisibility(View.VISIBLE);
                        if(picList.size()> 4) {
                            picList = picList.subList(0,4);
                        }
                        answerPicList.clear();
                        answerPicList.addAll(picList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The like state is drawn only when an answer exists, since the like button sits in
            // the reply section.
            bindPraiseView();
            telView.setText(telNO);
            // Reports the question as read only for a signed-in user while isread is 0.
            // GetFbsReadTask ignores the response.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId()) && 0 == data.getIsread()) {
                new GetFbsReadTask(getActivity()).execute();
            }

            // 已回复提问操作功能
            if (!StringUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {// 房博士
                // Made visible first, because setBottomBarByQaState does not set the toolbar's own
                // visibility in the expert branch.
                bottom_toolbar.setVisibility(View.VISIBLE);// 显示底部按钮
                setBottomBarByQaState(bottom_toolbar, data);
                fbs_common_lin.setVisibility(View.GONE);// 隐藏房博士小助手
            } else {// 网站提问
                // In the site branch setBottomBarByQaState sets the toolbar's visibility itself,
                // based on haveappraise.
                setBottomBarByQaState(bottom_toolbar, data);// 显示底部按钮
                fbs_common_lin.setVisibility(View.VISIBLE);// 显示房博士小助手
                // Records the tap, does nothing without a number, and otherwise lets
                // CallUtils.call ask for confirmation. Its two callbacks record whether the call
                // was confirmed or cancelled. Any exception is only printed.
                callLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bddh", null);
                        if (TextUtils.isEmpty(telNO)) {
                            return;
                        }
                        try {
                            CallUtils.call(getActivity(), telNO, new CallUtils.OnCallListener() {
                                @Override
                                public void onCall() {
                                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qdhj", null);
                                }

                                @Override
                                public void onCancel() {
                                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-qxhj", null);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else {// 暂时还没有回答
            // With no answer yet, the toolbar is hidden, so no gift, rating or ask action is
            // offered.
            noDataLayout.setVisibility(View.VISIBLE);
            noReplyNotice.setText("暂时还没有回答，请耐心等待");
            bottom_toolbar.setVisibility(View.GONE);

        }

        // Expert answers show the expert header instead of the generic name. Avatar, name and
        // intro are filled only when FbsInfo exists; a missing avatar passes an empty URL with the
        // default image set.
        if (!StringUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {// 房博士
            fbs_avatar.setDefaultImageResId(R.drawable.icon_default_avatar_small);
            fbs_avatar.setErrorImageResId(R.drawable.icon_default_avatar_small);
            fbs_experts_lin.setVisibility(View.VISIBLE);
            fbs_common_name.setVisibility(View.GONE);
            if( data.getFbsInfo() != null ){
                if( !StringUtils.isEmpty(data.getFbsInfo().getAvatar()) ){
                    fbs_avatar.setImageUrl(data.getFbsInfo().getAvatar());
                }else {
                    fbs_avatar.setImageUrl("");
                }

                fbs_experts_name.setText(data.getFbsInfo().getName());
                fbs_experts_job.setText(data.getFbsInfo().getIntro());
            }

        } else {
            fbs_experts_lin.setVisibility(View.GONE);
            fbs_common_name.setVisibility(View.VISIBLE);
        }

        // Builds at most two rows for the follow-up list: the follow-up question, then its answer
        // if there is one. Each row copies only its own fields into a new QaItem.
        List<QaData.QaItem> data_list = new ArrayList<QaData.QaItem>();
        if (!StringUtils.isEmpty(data.getZwquestion())) {// 判断有没有追问
            layoutAskAnswer.setVisibility(View.VISIBLE);
            recommend_listview.setVisibility(View.VISIBLE);
            QaData.QaItem item = new QaData.QaItem();
            item.setZwquestion(data.getZwquestion());// 追问内容
            item.setZwpic(data.getZwpic());// 追问图片
            item.setZwdate(data.getZwdate());// 追问时间
            data_list.add(item);

            if (!StringUtils.isEmpty(data.getZwanswer())) {
                QaData.QaItem item1 = new QaData.QaItem();
                item1.setZwanswer(data.getZwanswer());// 追问回复内容
                item1.setZanswerpic(data.getZanswerpic());// 追问回复图片
                item1.setZwreplydate(data.getZwreplydate());// 追问回复时间
                data_list.add(item1);
            }

            // Cleared before adding, so rebinding after a resume does not repeat rows.
            recommendAdapter.clear();
            if (!data_list.isEmpty()) {
                recommendAdapter.addAll(data_list);
                recommendAdapter.notifyDataSetChanged();
                recommend_listview.setAdapter(recommendAdapter);
            } else {
                layoutAskAnswer.setVisibility(View.GONE);
                recommend_listview.setVisibility(View.GONE);
            }

        } else {
            layoutAskAnswer.setVisibility(View.GONE);
            recommend_listview.setVisibility(View.GONE);
        }
        // Detail mode is for viewing someone else's question. The title uses a generic name when
        // ishide is "1", otherwise the username. The owner toolbar and review status are hidden,
        // and the favorite button is shown.
        if ("detail".equals(from)) {
            if ("1".equals(data.getIshide())) {
                titleTv.setText("淘房网友的提问");
            } else {
                titleTv.setText(data.getUsername() + "的提问");
            }
            bottom_toolbar.setVisibility(View.GONE);
            review_status.setVisibility(View.GONE);
            collectBtn.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {
                if(data.getFbsInfo() != null ) {
                    setScrollViewRlRuleParams(R.id.layout_ask_for_fbs_star);
                    layoutAskForFbsStar.setVisibility(View.VISIBLE);
                    tvFbsName.setText(getResources().getString(R.string.fbs_qa_ask_sb, data.getFbsInfo().getName()));
                    // An offline expert gives a toast. A signed-out user is sent to login with
                    // flag 1, which onLogin turns back into gotoAsk. A signed-in user goes
                    // straight to gotoAsk with their gold number and the expert's price.
                    tvFbsName.setOnClickListener(v->{
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wtxqtw", null);
                        if( data == null || data.getFbsInfo() == null || !FbsUtils.isFbsStarOnLine(data.getFbsInfo().getIsonline()) ) {
                            ToastUtils.showShort(R.string.fbs_offline_text);
                        } else {
                            Context ctx = v.getContext();
                            if (!UserProfile.instance().isLogin()) {
                                ARouter.getInstance().build("/library/login")
                                        .withString("pageId", "FbsMyRequestDetailFragment")
                                        .withString("intent_login_from_scene", "newHouseStarDrQaDetailAsk")
                                        .withInt("flag", 1).navigation();
                            } else {
                                UserBean u = UserProfile.instance().getUserInfo().getData();
                                QaHeaderHolder.gotoAsk(ctx, u.getPassport_goldNum(), data.getFbsInfo().getCoin(), data.getFbsInfo().getFbsId(), "1"
                                        , data.getFbsInfo().getAvatar(), data.getFbsInfo().getName());
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Resumes the action that needed login, picked by flag for this page. Flag 1 asks the expert
     * again if still online. Flag 101 re-queries favorite state with needAdd set. Flag 100 opens
     * the gift flow. Flag 102 calls judgeToAskActivity.
     */
    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("FbsMyRequestDetailFragment") && event.flag == 1) {
            if( data != null && data.getFbsInfo() != null && FbsUtils.isFbsStarOnLine(data.getFbsInfo().getIsonline()) ) {
                UserBean u = UserProfile.instance().getUserInfo().getData();
                QaHeaderHolder.gotoAsk(getContext(), u.getPassport_goldNum(), data.getFbsInfo().getCoin(), data.getFbsInfo().getFbsId(), "1"
                        , data.getFbsInfo().getAvatar(), data.getFbsInfo().getName());
            }
        } else if (event.pageId.equals("FbsMyRequestDetailFragment") && event.flag == 101){
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                // needAdd makes QaCollectTask add the favorite when the query finds none, which
                // completes the tap that started the login.
                new QaCollectTask(getActivity(), 0, "select", true).execute();
            }
        } else if (event.pageId.equals("FbsMyRequestDetailFragment") && event.flag == 100) {
            if (taofangCoins >= gifCoin) {
                showMyMindDialog(getActivity(), R.string.app_title);
            } else {
                showTaofangCoinLowDialog(getActivity());
            }
        } else if(event.pageId.equals("FbsMyRequestDetailFragment") && event.flag == mRequestCode_UserLoginActivity_One) {
            judgeToAskActivity();
        }
    }
    /**
     * 调整布局
     * @param id
     */
    private void setScrollViewRlRuleParams(int id) {
        if( scrollview != null ) {
            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
            rparams.addRule(RelativeLayout.ABOVE, id);
            scrollview.setLayoutParams(rparams);
        }
    }

    /**
     * A support of "1" draws the liked icon and color and disables the button so it cannot be
     * liked twice. Any other value draws the normal state and enables it.
     */
    private void bindPraiseView() {
        praiseView.setText(data.getVote());
        if ("1".equals(data.getSupport())) {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fbs_qa_zan, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.color_ff9800));
            praiseView.setEnabled(false);
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fbs_qa_zannn, 0, 0, 0);
            praiseView.setTextColor(getResources().getColor(R.color.azn_text_color_8a8a8a));
            praiseView.setEnabled(true);
        }
    }

    /**
     * Handles every registered click, telling the views apart by id.
     */
    @Override
    public void onClick(View v) {
        if (R.id.top_left_btn == v.getId()) {
            getActivity().finish();
        } else if (R.id.share_button == v.getId()) {

            // Records the share tap even when data is null. The share text is "[title]question",
            // or just the question when there is no title.
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-fx", null, qaId);

            if (data != null) {
                if (TextUtils.isEmpty(data.getTitle())) {
                    showShare(data.getQuestion(), null, data.getId(), "1");
                } else {
                    showShare(String.format("[%s]%s", data.getTitle(), data.getQuestion()), null, data.getId(), "1");
                }

            }
        } else if (R.id.collect_button == v.getId()) {

            // A signed-out user goes to login with flag 101. Otherwise a button tag of "1" counts
            // as favorited, which sends "del"; any other tag sends "add".
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdxq-sc", null, qaId);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "FbsMyRequestDetailFragment")
                        .withString("intent_login_from_scene",
                                "newHouseDrQaDetailCollectBtn")
                        .withInt("flag", 101).navigation();
            } else {
                if ("1".equals(v.getTag())) {// 已收藏，取消收藏
                    new QaCollectTask(getActivity(), R.string.fav_cancel_loading,
                            "del").execute();
                } else {// 未收藏，执行收藏
                    new QaCollectTask(getActivity(), R.string.fav_loading,
                            "add").execute();
                }
            }
        } else if (R.id.answer_praise == v.getId()) {
            // The button is disabled at once so repeated taps do not send more likes while the
            // request runs. OnError enables it again.
            SendPraiseTask praiseTask = new SendPraiseTask(getActivity(), qaId);
            praiseTask.execute();
            praiseView.setEnabled(false);
            praiseTask.setListener(new SendPraiseTask.onSuccessListener() {

                @Override
                public void OnSuccess() {
                    // Adds one locally on success without reloading; a vote that is not an integer
                    // string becomes 0, as in checkPraise. isPraise lets the list that opened this
                    // page update its row through checkPraise.
                    int count;
                    try {
                        count = Integer.valueOf(data.getVote()) + 1;
                    } catch (Exception e) {
                        count = 0;
                    }
                    data.setVote(String.valueOf(count));
                    data.setSupport("1");
                    bindPraiseView();
                    isPraise = true;
                }

                @Override
                public void OnError() {
                    praiseView.setEnabled(true);
                }
            });
        } else if (R.id.fbs_to_mymind_lin == v.getId() || R.id.fbs_to_mymind_orange_lin == v.getId()) {// 赠送心意
            // A signed-out user goes to login with flag 100. Example: a balance of 12 against a
            // gift of 5 opens the confirmation; a balance of 3 opens the low-balance dialog.
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-sxy", null, qaId);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "FbsMyRequestDetailFragment")
                        .withString("intent_login_from_scene",
                                "newHouseStarDrDetailGift").withInt("flag", 100)
                        .navigation();
            } else {
                if (taofangCoins >= gifCoin) {
                    showMyMindDialog(getActivity(), R.string.app_title);
                } else {
                    showTaofangCoinLowDialog(getActivity());
                }
            }
        } else if (R.id.fbs_to_evaluate_btn == v.getId() || R.id.fbs_to_evaluate_lin_orange == v.getId()) {// 评论
            // Records the tap and opens the rating sheet; the result comes back through
            // FbsEvaluateTask in showMenuDialog.
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-pj", null, qaId);
            showMenuDialog();
        } else if (R.id.btn_ask_lin == v.getId() || R.id.btn_ask_orange == v.getId()) {// 向房博士提问
            // Asking is allowed only while the expert is online. A signed-out user goes to login
            // with flag 102, and judgeToAskActivity then picks a free follow-up or a paid
            // question.
            if( data != null && data.getFbsInfo() != null && FbsUtils.isFbsStarOnLine(data.getFbsInfo().getIsonline()) ) {
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "FbsMyRequestDetailFragment")
                            .withString("intent_login_from_scene",
                                    "DocQuiz").withInt("flag", mRequestCode_UserLoginActivity_One)
                            .navigation();
                } else {
                    judgeToAskActivity();
                }
            } else {
                ToastUtils.showShort(R.string.fbs_offline_text);
            }
        } else if(R.id.fbs_experts_lin == v.getId()) {//跳转到房博士主页
            // Opens the expert's page only when getFbsid parses to a positive int. An unparsable
            // id stays -1 and nothing opens.
            if(data == null || data.getFbsInfo() ==null || StringUtils.isEmpty(data.getFbsInfo().getFbsid())){
                ToastUtils.showShort("该房博士信息不存在!");
                return;
            }
            int fbsId = -1;
            try {
                fbsId = Integer.parseInt(data.getFbsInfo().getFbsid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(fbsId > 0){
                Intent intent = new Intent(getActivity(), FbsStarDetailAcitvity.class);
                intent.putExtra("fbsid", fbsId);
                startActivity(intent);
            }
        } else if(R.id.fbs_tag_one == v.getId()) {
            // The view's tag is the FbsQaTag stored by setLabelState, and the tap opens the
            // question list filtered by that tag's id and name. The two other tag views behave the
            // same way.
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdbq", null, ((FbsQaTag) v.getTag()).getTagName());
            if (v.getTag() instanceof FbsQaTag) {
                FbsUtils.jumpToFbsQaListActivity(getActivity(), ((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) (v.getTag())).getTagName());
            }
        } else if(R.id.fbs_tag_two == v.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdbq", null, ((FbsQaTag) v.getTag()).getTagName());
            if (v.getTag() instanceof FbsQaTag) {
                FbsUtils.jumpToFbsQaListActivity(getActivity(), ((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) (v.getTag())).getTagName());
            }
        } else if(R.id.fbs_tag_three == v.getId()) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdbq", null, ((FbsQaTag) v.getTag()).getTagName());
            if (v.getTag() instanceof FbsQaTag) {
                FbsUtils.jumpToFbsQaListActivity(getActivity(), ((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) (v.getTag())).getTagName());
            }
        }
    }

    /**
     * 赠送心意提示框
     */
    private void showMyMindDialog(final Context context, int title) {
        // Asks the user to confirm a gift of gifCoin coins. The request is sent from onNegative;
        // onPositive does nothing. The two buttons get their colors after the dialog is created.
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(context,
                title, getActivity().getResources().getString(R.string.send_experts_mymind, gifCoin), R.string.kuaidi_call_taxi_prompt_cancel,
                R.string.text_apply_submit, new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                        // An empty expert id is sent when FbsInfo or its fbsid is missing.
                        FbsSendMindTask sendMindTask = new FbsSendMindTask(getActivity(),
                                R.string.sendmymind, data != null && data.getFbsInfo() != null &&
                                !StringUtils.isEmpty(data.getFbsInfo().getFbsid())
                                ? data.getFbsInfo().getFbsid()
                                : "",
                                qaId, new FbsSendMindTask.SendMindFinishListener() {
                            @Override
                            public void onSuccess() {
                                // 送心意成功后更新本地保存的淘房币数
                                try {
                                    BaseRoot userInfo = UserProfile.instance().getUserInfo();
                                    if (userInfo != null && userInfo.getData() != null) {
                                        String goldeNum = ((UserBean) userInfo.getData()).getPassport_goldNum();
                                        if (!TextUtils.isEmpty(goldeNum) && goldeNum.indexOf(".") != -1) {
                                            goldeNum = goldeNum.substring(0, goldeNum.indexOf(".")) ;
                                        }
                                        taofangCoins = Integer.valueOf(goldeNum);
                                        ((UserBean)userInfo.getData()).setPassport_goldNum(taofangCoins - gifCoin + "");
                                        UserProfile.instance().setUserInfo(userInfo);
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
                        });
                        sendMindTask.execute();
                    }

                });
        Button ok = (Button) dialog.findViewById(R.id.positiveButton);
        ok.setTextColor(context.getResources().getColor(R.color.text_black_color));
        Button cancel = (Button) dialog.findViewById(R.id.negativeButton);
        cancel.setTextColor(context.getResources().getColor(R.color.main_color));
    }

    /**
     * 淘房币不足提示框
     */
    private void showTaofangCoinLowDialog(final Context context) {
        // Clamps a negative balance to 0 before formatting it into the message.
        if (taofangCoins < 0) {
            taofangCoins = 0;
        }
        String resource = String.format(context.getResources().getString(
                R.string.taofang_coin_count), taofangCoins);
        // Colors the first occurrence of the balance's digits in the formatted text. Example: a
        // balance of 3 colors the first "3" found in the message.
        int index = resource.indexOf(String.valueOf(taofangCoins));
        SpannableStringBuilder styledResources = new SpannableStringBuilder(resource);
        styledResources.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7300")),
                index, index + String.valueOf(taofangCoins).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = CustomDialogUtil.showCustomerTaoFangCoinDialog(
                context, R.string.taofang_coin_low, styledResources, R.string.xqdt_know,
                R.string.how_to_get_taofang_coin, new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // onNegative opens the credit user center page in UrlGetActivity;
                        // onPositive only lets the dialog close.
                        Intent intent = new Intent();
                        intent.putExtra(UrlGetActivity.INTENT_URL,
                                MenuUtil.CREDIT_USER_CENTER_URL);
                        intent.setClass(getActivity(), UrlGetActivity.class);
                        startActivity(intent);

                    }
                });
        Button ok = (Button) dialog.findViewById(R.id.positiveButton);
        ok.setTextColor(context.getResources().getColor(R.color.text_black_color));
        Button cancel = (Button) dialog
                .findViewById(R.id.negativeButton);
        cancel.setTextColor(context.getResources().getColor(R.color.main_color));
    }

    /**
     * 满意度评价
     */
    private void showMenuDialog() {
        // Shows a bottom sheet with three rating levels. Each choice clears the others, stores its
        // text and a type of "2", "3" or "4", and shows or hides the reason box and keyboard.
        final BottomDialog bottomDialog = new BottomDialog(getActivity());
        bottomDialog.setContentView(R.layout.fbs_to_mymind_menu);

        bottomDialog.findViewById(R.id.cancel).setOnClickListener(v -> bottomDialog.dismiss());
        final EditText etReason = bottomDialog.findViewById(R.id.et_reason);
        etReason.setVisibility(View.GONE);

        // 满意度分3个等级
        TextView satisfactionNo = (TextView) bottomDialog.findViewById(R.id.satisfaction_no);
        TextView satisfactionMiddle = (TextView) bottomDialog.findViewById(R.id.satisfaction_middle);
        TextView satisfactionHigh = (TextView) bottomDialog.findViewById(R.id.satisfaction_high);

        // Only the lowest level opens the reason box, and focusing it brings up the keyboard.
        satisfactionNo.setOnClickListener(v -> {
            // 不满意时显示理由输入框
            resetSatisfactionState(satisfactionNo, satisfactionMiddle, satisfactionHigh);
            satisfactionNo.setSelected(true);
            evaluate = "不满意";// 保存评价内容
            evaluateType = "2";
            etReason.setVisibility(View.VISIBLE);
            showKeywordInput(etReason);
        });

        satisfactionMiddle.setOnClickListener(v -> {
            // 满意时隐藏输入框
            resetSatisfactionState(satisfactionNo, satisfactionMiddle, satisfactionHigh);
            satisfactionMiddle.setSelected(true);
            evaluate = "满意";// 保存评价内容
            evaluateType = "3";
            etReason.setVisibility(View.GONE);
            hideKeywordInput(etReason);
        });

        satisfactionHigh.setOnClickListener(v -> {
            // 很满意时隐藏输入框
            resetSatisfactionState(satisfactionNo, satisfactionMiddle, satisfactionHigh);
            satisfactionHigh.setSelected(true);
            evaluate = "很满意";// 保存评价内容
            evaluateType = "4";
            etReason.setVisibility(View.GONE);
            hideKeywordInput(etReason);
        });

        // Submit needs a choice first. The reason is read only while its box is visible, so text
        // typed before switching to a higher level is not sent.
        bottomDialog.findViewById(R.id.submit).setOnClickListener(v -> {
            if (StringUtils.isEmpty(evaluate) || StringUtils.isEmpty(evaluateType)) {
                ToastUtils.showShort("请选择！");
                return;
            }
            String reason = "";
            if (etReason.getVisibility() == View.VISIBLE && etReason.getText() != null) {
                reason = etReason.getText().toString().trim();
            }

            FbsEvaluateTask evaluateTask = new FbsEvaluateTask(getActivity(),
                    R.string.evaluating, qaId, evaluateType, reason, bottomDialog,
                    new FbsEvaluateTask.EvaluateFinishListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful rating, haveappraise becomes "0" and the bar is
                            // rebuilt from it. The "both done" branches need "1", so the bar moves
                            // to a state without the rating choice.
                            data.setHaveappraise("0");
                            setBottomBarByQaState(bottom_toolbar, data);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
            evaluateTask.execute();
        });

        bottomDialog.show();
        // Clearing on dismiss keeps an old choice from being submitted the next time the sheet
        // opens.
        bottomDialog.setOnDismissListener(dialog -> {
            // 关闭后恢复默认状态
            evaluate = "";
            evaluateType = "";
        });
    }

    /**
     * 条目选择状态重置
     */
    private void resetSatisfactionState(TextView view1, TextView view2, TextView view3) {
        // Clears all three so only the level tapped next stays selected.
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
    }

    /*
     * 有分享链接时显示分享按钮
     */
    public void showShareBtn() {
        // The share button shows only when the detail has a share URL; showShare checks the same
        // field again.
        if (!StringUtils.isEmpty(data.getShareurl())) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Passes "房博士问答 " as the share title and "qa_type-qaId" as the item key, for example "1-123".
     * This qaId is the parameter, which onClick fills with data.getId(), not the field.
     */
    public void showShare(String content, String imagePath, String qaId, String qa_type) {
        if (!TextUtils.isEmpty(data.getShareurl())) {
            String wechatUrl = data.getShareurl();
            // Removes "amp;" left over from HTML escaping, e.g. "a=1&amp;b=2" becomes "a=1&b=2";
            // note replaceAll takes a regular expression.
            if (data.getShareurl().indexOf("amp;") != -1) {
                wechatUrl = wechatUrl.replaceAll("amp;", "");
            }
            String mini_path = "";
            // The mini share path is taken only for expert answers (fbstype "1"); otherwise an
            // empty path is passed.
            if (!TextUtils.isEmpty(data.getFbstype()) && "1".equals(data.getFbstype())) {
                mini_path = data.getMiniSharePath();
            }
            ShareOperation.shareNewWiki(getActivity(), shareBtn, "房博士问答 ", content + " ", imagePath, "fbsQaDetail", wechatUrl, qa_type + "-" + qaId, mini_path);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Reloads the detail on every resume, so changes made on the login, ask or album pages
        // show up on return. A pending load is cancelled first.
        super.onResume();
        if (task != null)
            task.cancel(true);
        task = new QaDetailTask(parentActivity);
        task.execute();

        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {

            // Reads the cached gold string, dropping decimals, so "37.50" becomes 37. A missing
            // user info or a non-numeric value throws, and the balance is then fetched from the
            // server.
            try {
                // 从UserProfile中获取
                String goldeNum = UserProfile.instance().getUserInfo().getData().getPassport_goldNum();
                if (!TextUtils.isEmpty(goldeNum) && goldeNum.indexOf(".") != -1) {
                    goldeNum = goldeNum.substring(0, goldeNum.indexOf(".")) ;
                }
                taofangCoins = Integer.valueOf(goldeNum);

            } catch (Exception e) {
                e.printStackTrace();
                // 重新取淘房币
                new GetCreditsInfoTask(getActivity()).execute();
            }

        }
        // Page timing starts here and is ended by onPause, keyed by this fragment's hashCode.
        pageAnalyticStart();
    }

    private void fetchFbsHotQaList() {
        // Loads the recommended list by city key and device id on a background thread. Errors go
        // through asyncAndError, and the subscription ends when the view is destroyed.
        RetrofitSingleton.create(FbsNewUrlService.class).getFbsRmwdList(CityManager.getInstance().getCityKey(), AppProfile.instance().getDeviceID())
                .compose(RxAndroidUtils.async()).compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(FbsMyRequestDetailFragment.this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    // Skips the update when the activity is gone, because the views below would
                    // belong to a closed screen.
                    if (getActivity() == null || Utils.isActivityCLosed(getActivity())) {
                        return;
                    }
                    if (root == null || root.getData() == null || root.getData().isEmpty()) {
                        fbs_request_rmwd_layout.setVisibility(View.GONE);
                    } else {
                        // Removes items from a copy while looping over the original list, which
                        // avoids changing the list being iterated. Example: ids 7, 9 and 12 with
                        // qaId 9 leave 7 and 12.
                        List<QaItem> tempItems = new ArrayList<>();
                        tempItems.addAll(root.getData());
                        for (QaItem item : root.getData()) {
                            if (item != null && !TextUtils.isEmpty(qaId) && qaId.equals(item.getId())) {
                                tempItems.remove(item);
                            }
                        }
                        //只更新数据，不调接口
                        fbs_request_rmwd_layout.setVisibility(View.VISIBLE);
                        fbsRequestRmwdAdapter.setData(tempItems);
                        fbsRequestRmwdAdapter.notifyDataSetChanged();
                    }

                });
    }

    @Override
    public void onPause() {
        super.onPause();
        pageAnalyticEnd();
    }

    /**
     * Loads the detail on a background thread and draws it on completion. The constructor's
     * loading message comes from CommonAsyncTask.
     */
    private class QaDetailTask extends CommonAsyncTask<QaItem> {
        @Override
        public QaItem onDoInBackgroup() throws IOException {
            try {
                FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot<QaItem>> call;

                // Detail mode uses the public endpoint and any other mode the owner endpoint; both
                // get the user id, questionType and 1.
                if ("detail".equals(from)) {
                    call = service.getFbsQaDetail(qaId, UserProfile.instance().getUserId(), questionType, 1);
                } else {
                    call = service.getFbsMyQaDetail(qaId, UserProfile.instance().getUserId(), questionType, 1);
                }

                // A synchronous call, made here because onDoInBackgroup runs off the main thread.
                // A null body or null data returns null.
                Response<BaseRoot<QaItem>> apply =  call.execute();
                BaseRoot<QaItem> root = apply.body();
                if (root != null && root.getData() != null) {
                    return root.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
        }

        @Override
        public void onAfterDoInBackgroup(QaItem result) {
            // A null result leaves data as it was, so bindData either redraws the last good detail
            // or closes the page if there never was one.
            if (result != null) {
                data = result;
                telNO = CallUtils.getShowPhoto(result.getFbs_tel());
            }

            bindData();

            // Cleared so that onResume does not cancel a task that has already finished.
            task = null;
        }

        public QaDetailTask(Context context) {
            super(context, R.string.loading);
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Fetches the coin balance for a signed-in user. The error hooks are empty, so a failure
     * leaves taofangCoins unchanged without any message.
     */
    class GetCreditsInfoTask extends CommonAsyncTask<UserCreditsInfo> {
        /**
         * Holds the server's result code. onAfterDoInBackgroup reaches it as this.result because
         * its parameter uses the same name.
         */
        private int result = 0;

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                try {
                    Response<BaseRoot<UserCreditsInfo>> response = RetrofitSingleton.create(CreditUrlProtectedService.class).getCreditsInfo().execute();
                    BaseRoot<UserCreditsInfo> root = response.body();
                    if (root != null) {
                        result = root.getResult();
                        return root.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onHttpRequestError() {

        }

        @Override
        protected void onParseError() {

        }

        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo result) {
            // Updates the cache and the stored profile only when data arrived and the result code
            // is 1.
            if (result != null && this.result == 1) {
                taofangCoins = result.getCredits();
                BaseRoot userInfo = UserProfile.instance().getUserInfo();
                if (userInfo != null && userInfo.getData() != null) {
                    ((UserBean) userInfo.getData())
                            .setPassport_goldNum(result.getCredits() + "");
                    UserProfile.instance().setUserInfo(userInfo);
                }
            }

        }

        public GetCreditsInfoTask(Context context) {
            super(context);
        }

    }

    /**
     * Tells the server the question was read; nothing is done with the reply.
     */
    class GetFbsReadTask extends CommonAsyncTask<BaseRoot<Integer>> {

        @Override
        public BaseRoot<Integer> onDoInBackgroup() throws IOException {
            try {
                Response<BaseRoot<Integer>> response = RetrofitSingleton.create(FbsNewUrlService.class).fbsReadQa(UserProfile.instance().getUserId(), qaId).execute();

                return response.body();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Integer> result) {

        }

        public GetFbsReadTask(Context context) {
            super(context);
        }

    }

    /**
     * Binds FbsCollectTask to collectBtn, type "1" and the current qaId, with an action of
     * "select", "add" or "del".
     */
    public class QaCollectTask extends FbsCollectTask {
        private boolean needAdd = false;

        public QaCollectTask(Context context, int progressMsg, String action) {
            super(context, collectBtn, "1", qaId, progressMsg, action);
        }
        public QaCollectTask(Context context, int progressMsg, String action, boolean needAdd) {
            super(context, collectBtn, "1", qaId, progressMsg, action);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean collected) {
            super.setCollected(collected);

            // With needAdd, a "select" that finds no favorite starts an "add". A query that finds
            // one already saved does nothing more.
            if (needAdd && !collected) {
                new QaCollectTask(getActivity(), R.string.fav_loading,
                        "add").execute();
            }
        }
    }

    /**
     * Lets a list page copy a like made here into its own row, either a JxData.FbsItem, through
     * getDetail, or a QaItem. Example: vote "12" becomes "13"; an unparsable vote becomes "0".
     * Every call clears isPraise, so a like is applied at most once.
     */
    public static void checkPraise(BaseListAdapter adapter, int index) {
        if (index >= 0 && isPraise) {
            Object object = adapter.getItem(index);
            QaData.QaItem newsItem = null;
            if (object instanceof JxData.FbsItem) {
                newsItem = ((JxData.FbsItem) object).getDetail();
            } else if (object instanceof QaItem) {
                newsItem = (QaData.QaItem) adapter.getItem(index);
            }

            // Rows already marked as supported are left alone, so the count is not raised twice.
            if (newsItem != null && !"1".equals(newsItem.getSupport())) {
                newsItem.setSupport("1");
                int vote = 0;
                try {
                    vote = Integer.parseInt(newsItem.getVote());
                    vote++;
                } catch (Exception ignored) {
                }

                newsItem.setVote(String.valueOf(vote));
                adapter.notifyDataSetChanged();
            }
        }

        isPraise = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setSelectable(View root) {
        if (root instanceof TextView && !root.isClickable()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ((TextView) root).setTextIsSelectable(true);
            }
        } else if (root instanceof ViewGroup && !root.isClickable()) {
            final ViewGroup viewGroup = (ViewGroup) root;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setSelectable(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * 给传入的图片地址加限制，展示4张图
     */
    private String judgeIfFivePics(String httpLinks) {
        // Keeps the first four comma-separated links. Example: "a,b,c,d,e,f" becomes "a,b,c,d"
        // after the last comma is removed. Four links or fewer are returned unchanged.
        String[] links = httpLinks.split("\\,");

        if (links.length > 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < links.length; i++) {
                sb.append(links[i]);
                sb.append(",");
                if (i == 3) {
                    break;
                }
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            httpLinks = sb.toString();
        }

        return httpLinks;
    }

    /**
     * 设置标签状态
     */
    private void setLabelState(QaItem qaItem) {
        // Hides all tag views first, so a rebind with fewer tags leaves no old ones showing. Tags
        // after the third are ignored.
        icon_label_img.setVisibility(View.GONE);// 标签icon
        fbs_tag_one.setVisibility(View.GONE);// 标签第一个
        fbs_tag_two.setVisibility(View.GONE);// 标签第二个
        fbs_tag_three.setVisibility(View.GONE);// 标签第三个
        List<FbsQaTag> fbsQaTagList = qaItem.getTaglist();
        if (fbsQaTagList != null && !fbsQaTagList.isEmpty()) {
            if (fbsQaTagList.size() >= 3) {
                icon_label_img.setVisibility(View.VISIBLE);// 标签icon
                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                // The tag object is stored on the view for onClick, which reads its id and name.
                fbs_tag_one.setTag(fbsQaTagList.get(0));
                fbs_tag_two.setVisibility(View.VISIBLE);
                fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                fbs_tag_two.setTag(fbsQaTagList.get(1));
                fbs_tag_three.setVisibility(View.VISIBLE);
                fbs_tag_three.setText(fbsQaTagList.get(2).getTagName());
                fbs_tag_three.setTag(fbsQaTagList.get(2));

            } else if (fbsQaTagList.size() == 2) {
                icon_label_img.setVisibility(View.VISIBLE);// 标签icon
                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                fbs_tag_one.setTag(fbsQaTagList.get(0));
                fbs_tag_two.setVisibility(View.VISIBLE);
                fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                fbs_tag_two.setTag(fbsQaTagList.get(1));
            } else if (fbsQaTagList.size() == 1) {
                icon_label_img.setVisibility(View.VISIBLE);// 标签icon
                fbs_tag_one.setVisibility(View.VISIBLE);
                fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                fbs_tag_one.setTag(fbsQaTagList.get(0));
            }
        }

    }

    /**
     * 组装跳转查看图集的intent
     */
    final Intent getPublishAlbumIntent(int position, ArrayList<String> imgList) {
        // Builds the album intent with deletion turned off, or returns null when the list is empty
        // or the position is out of range.
        if (imgList == null || imgList.isEmpty() || position < 0 || position >= imgList.size()) {
            return null;
        }
        Intent intent = new Intent(getContext(), PublishAlbumActivity.class);
        intent.putExtra("extra_album_pos", position);
        intent.putExtra("extra_album_deletebale", false);
        intent.putStringArrayListExtra("extra_album_pic_list", imgList);
        return intent;
    }

    /**
     * 埋点
     */
    private void pageAnalyticStart() {
        // Page tag is "<class>_<questionType>" in detail mode and "<class>_My" otherwise. The
        // event is keyed by hashCode so pageAnalyticEnd closes it, and it takes the next shared
        // pageNation number.
        String pageTag = "";
        //根据入口来区分页面是来自于我的还是大家都在看
        if ("detail".equals(from)) {
            //大家都在看
            pageTag = String.format("%s_" + questionType, getClass().getName());
        } else {
            //我的
            pageTag = String.format("%s_My", getClass().getName());
        }
        AnalyticsAgent.onEventStart(new PageEvent( hashCode() ,pageTag, null,BaseApplicationLike.pageNation++));
    }


    private void pageAnalyticEnd(){
        AnalyticsAgent.onEventEnd(hashCode());
    }

    /**
     * 显示输入框
     * @param etText
     */
    private void showKeywordInput(EditText etText) {
        // Focuses the box and asks for the keyboard; nothing happens if either reference is null.
        if (etText != null && imm != null) {
            etText.requestFocus();
            imm.showSoftInput(etText, 0);
        }
    }

    /**
     * 隐藏输入框
     * @param etText
     */
    private void hideKeywordInput(EditText etText) {
        // Clears focus and hides the keyboard for the box's window.
        if (etText != null && imm != null) {
            etText.clearFocus();
            imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
        }
    }

    /**
     * 底部按钮不是免费提问时，向房博士付费提问；
     * 否则进入免费追问
     */
    private void judgeToAskActivity() {
        // Compares both ask buttons' text with fbs_ask_free, whether or not they are visible. If
        // either one reads free, this is a free follow-up; otherwise it is a paid question to the
        // expert.
        if (!getResources().getString(R.string.fbs_ask_free)
                .equals(bottom_toolbar.getFbsAskBtn().getText().toString())
                && !getResources().getString(R.string.fbs_ask_free)
                .equals(bottom_toolbar.getFbsAskOrangeBtn().getText()
                        .toString())) {
            // A paid question needs the expert online and a price of at least 0. Example: a price
            // of 20 with a balance of 15 opens the low-balance dialog; a balance of 25 records the
            // tap and opens the ask page.
            if( data == null || data.getFbsInfo() == null || !FbsUtils.isFbsStarOnLine(data.getFbsInfo().getIsonline()) ) {
                ToastUtils.showShort(R.string.fbs_offline_text);
                return;
            }
            //  回答的是房博士
            int coin = data.getFbsInfo().getCoin();

            if (coin >= 0) {

                if (taofangCoins >= coin) {
                    Map<String, String> map = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("fbs-zjtw", data.getFbsInfo().getName());
                    map.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(getClass().getName(), "fbs-zjtw", map);

                    StarQaPublishActivity.start(getActivity(), data != null && data.getFbsInfo() != null &&
                            !StringUtils.isEmpty(data.getFbsInfo().getFbsid()) ?
                            data.getFbsInfo().getFbsid() : "", "", "", data != null ? data.getFbstype() : "",
                            data != null && data.getFbsInfo() != null ? data.getFbsInfo().getAvatar() : ""
                            ,data != null && data.getFbsInfo() != null ? data.getFbsInfo().getName() : "");
                } else {
                    showTaofangCoinLowDialog(getActivity());
                }
            } else {
                ToastUtils.showShort("咨询专家所需的淘房币小于0!");
            }
        } else {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-zw", null, qaId);

            // The follow-up path passes an empty expert id, type "3" and this question's id, so
            // the ask page attaches the new text to this question.
            StarQaPublishActivity.start(getActivity(), "", "3", data.getId(), data.getFbstype(),
                    data.getFbsInfo() == null ? "" : data.getFbsInfo().getAvatar()
                    ,data.getFbsInfo() == null ? "" : data.getFbsInfo().getName());
        }

    }

    /**
     * Returns false; this page's timing is recorded by pageAnalyticStart and pageAnalyticEnd.
     */
    @Override
    protected boolean isAnalyse() {
        return false;
    }

}
