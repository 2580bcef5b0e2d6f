/*
 * Shows an interactive discussion topic: a header that is a video in a WebView, an image that
 * opens a linked article, or a plain image, followed by a two-sided PK vote drawn as an animated
 * arc, an optional choice vote, a pinned comment, hot comments and a paged list of newest
 * comments. initView wires the views, then initData reads the intent extras and starts
 * GetDataTask, whose result is stored in interactiveBean and drawn by initLocalData. Load-more and
 * pull-to-refresh go through GetMoreDataTask, which reads the activity's paged, isRefresh and
 * topid fields; starting a task cancels the running task of the same kind. A broadcast with
 * BROADCAST_ACTION scrolls to the top and reloads the newest list, and login events resume the
 * favourite or comment action that first needed a login.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.task.PKSupportAndAgainstTask;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.task.GetCommitHuatiVoteAction;
import com.jalrarix.library.ui.comment.task.GetHuatiVoteAction;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.ExpandableTextViewNew;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pkplugarcprogress.ArcProgress;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsVoteDetail;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.InteractiveHotCommentsAdapter;
import com.jalrarix.news.adapter.InteractiveTopCommentsAdapter;
import com.jalrarix.news.adapter.InteractiveTopicAdapter;
import com.jalrarix.news.view.NewsVoteView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HotCommentListBean;
import com.jalrarix.taofang.net.model.InteractiveHuaTiBean;
import com.jalrarix.taofang.net.model.InteractiveTopicBean;
import com.jalrarix.taofang.net.model.InteractiveTopicListDiscussListBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;
import com.jalrarix.taofang.net.model.TopCommentListBean;
import com.jalrarix.taofang.net.service.NewsUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.CacheControl;

import org.apache.http.util.EncodingUtils;

import rx.Observable;

/**
 * Opened by router path; callers supply intent_id, NewsType, channel, share_thumb_pic and
 * share_thumb_desc extras, which initData reads before the first load.
 */
@Route(path = "/news/interactiveTopic")
public class InteractiveTopicActivity extends BaseCompatActivity implements
        View.OnClickListener, ShareUtil.OnCardShareClickListener {
    private RecyclerView              recyclerView;
    private InteractiveTopicAdapter   newestTopicAdapter;
    private InteractiveTopCommentsAdapter topCommentTopicAdapter;
    private InteractiveHotCommentsAdapter hotCommentTopicAdapter;
    /**
     * Replaced in initData by the intent_id extra; joined with newsType as "type-id" for the share
     * key and the analytics content.
     */
    private String                    newsID           = "";
    private String                    newsType         = "";
    /**
     * Numeric topic id parsed from the topic's topicid string; sent with each more-comments
     * request and to JoinDiscussActivity. It stays 0 until a topic with a non-empty topicid is
     * loaded.
     */
    private int                       topid;
    private ArcProgress                      mProgress04;
    private HouseDraweeView           mTopImage;
    private TextView                  mTopCount;
    private TextView                  mTopDetailCount;
    private RelativeLayout            mLayoutDetail;
    private Button favor_button;
    private Button share_button;
    private ExpandableTextViewNew house_project_intro_view;
    private NewsVoteView                  news_vote;
    private      LinearLayout bottom_bar_layout;
    private      TextView     tvCenter;
    private      Button       btnLeft;
    /**
     * 投票
     */
    private ImageView            pk_against_check;
    private ImageView            pk_support_check;
    private TextView    pk_support_content;
    private TextView    pk_against_content;
    private TextView pk_plug_support_count;
    private TextView pk_plug_against_count;
    private TextView                      pk_plug_title;
    private View                  top_view;
    private RecyclerView                      top_comments_listview;
    private View hot_view;
    private RecyclerView                      hot_comments_listview;
    private View                        nodata_layout1;
    /**
     * Local PK tallies, seeded from pk_b_click (against) and pk_a_click (support) in initLocalData
     * and incremented after a successful vote, so the arc can be redrawn without reloading the
     * topic.
     */
    private int                         againstCount     = 0;
    private int                         supportCount     = 0;
    private int newsChannel;
    private String shareThumbPic;
    private View include_pk_plug_layout;
    private View include_top_layout;
    private View include_hot_layout;

    private GetDataTask               getDataTask;
    private GetMoreDataTask           getMoreDataTask;

    /**
     * The most recently started arc animation; setting its stop flag makes it post 0 to the arc
     * and exit.
     */
    private ProgressThread           progressThread;
    private InteractiveTopicBean     interactiveBean;
    private PullToRefreshLayout mPullToRefreshLayout;
    private RefreshHandler refreshHandler;
    /**
     * Flag sent to the login route by the favourite action; onLogin compares the returned flag
     * with it to resume favouriting. The literal flag 15 plays the same role for the comment
     * action.
     */
    private static int REQUESTCODE_LOGIN = 102;
    /**
     * Action of the broadcast that makes this screen reload its newest comments; the receiver is
     * registered in initData and unregistered in onDestroy.
     */
    public static final String BROADCAST_ACTION = "com.jalrarix.news.huati";
    private BroadcastReceiver           mBroadcastReceiver;

    private boolean                   hasFav           = false;
    /**
     * true for the first page and for pull-to-refresh, false for load-more; the tasks use it to
     * decide whether to end the refresh animation and whether to toggle the no-data view.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with each more-comments request; reset to 1 on reload and
     * incremented by loadMoreData.
     */
    private int paged = 1;
    private final int pageSize = 10;

    private String                isCollect        = "";
    private String newsTitle = "";
    private String newsDesc = "";
    private String newsPicUrl = "";

    private WebView webView;

    /**
     * Set once a video URL has been loaded, so playVideo loads a video at most once per activity.
     */
    private boolean isPlaying = false;

    /**
     * Orientation and system UI flags saved by showCustomView and restored by hideCustomView when
     * fullscreen video ends.
     */
    private int originalOrientation;
    private int originalSystemUiVisibility;
    private List<String> imgList;
    /**
     * Callback and view supplied by WebChromeClient for fullscreen video; customView is non-null
     * only while fullscreen is showing, which onPause and onBackPressed test.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    /**
     * PK data from the last loaded topic; its pk_id is sent with each PK vote, and 0 is sent while
     * it is null.
     */
    private InteractiveHuaTiBean.InteractivePkInfoBean pkInfo;

    /**
     * Created on the thread that builds the activity, so messages are handled there;
     * ProgressThread posts here so the ArcProgress is changed from that thread, with msg.what as
     * the percentage and msg.obj as the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //设置图形的进度
            ((ArcProgress) msg.obj).setProgress(msg.what);
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Sets the layout and a white status bar with padding above the content.
        setContentView(R.layout.activity_interactive_topic);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /**
     * Looks up and configures the header WebView, the choice vote, the PK arc, the buttons and the
     * pinned and hot comment lists, then sets up pull-to-refresh and the newest-comments list.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        /* 详情内容 */
        mTopImage = (HouseDraweeView) findViewById(R.id.head_image);
        mTopCount = (TextView) findViewById(R.id.interactive_attention_count);
        mTopDetailCount = (TextView) findViewById(R.id.interactive_attention_count_detail);
        mLayoutDetail = (RelativeLayout) findViewById(R.id.layout_detail);
        webView = (WebView) findViewById(R.id.post_content);
        WebSettings settings = webView.getSettings();
        // 打开js支持
        settings.setJavaScriptEnabled(true);
        //禁止访问文件数据
        settings.setAllowFileAccess(false);
        //缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);

        // Plugin content and windows opened by page script are allowed for the video page, and
        // text is decoded as UTF-8 by default.
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // From API 14 text is scaled to 88% of the default size; older versions use the NORMAL
        // text size constant instead.
        if (Build.VERSION.SDK_INT >= 14) {
            settings.setTextZoom(88);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        //TODO:适配Android5.x
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 an HTTPS page may load some HTTP content under WebView's compatibility
            // mode rules.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsObject to page script under the name onClick, so the page can call
        // onClick.fullscreen() to switch orientation.
        webView.addJavascriptInterface(new JsObject(), "onClick");

        //禁用图片长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the WebView starts no selection or
            // context menu.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //设置WebViewClient
        setClickWebViewImage(webView);
        //设置WebChromeClient
        setWebChomeClient(webView);
        // The check is strictly greater than 14, so the window is hardware accelerated from API 15
        // on.
        if (Build.VERSION.SDK_INT > 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // webView自适应
        int maxScreenValue = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
        // The header height is 9/16 of the shorter screen side, dividing first: a 1080x1920 screen
        // gives 1080/16 = 67, then 67*9 = 603 px.
        webView.getLayoutParams().height = maxScreenValue / 16 * 9;

        nodata_layout1 = findViewById(R.id.nodata_layout1);

        /* 投票 */
        include_pk_plug_layout = findViewById(R.id.include_pk_plug_layout);
        news_vote = (NewsVoteView) findViewById(R.id.news_vote);
        // Hidden until fetchHuatiVote gets vote data to show.
        news_vote.setVisibility(View.GONE);
        final InteractiveTopicActivity activity = this;
        // When the user finishes a choice vote, the choices are submitted; on its callback the
        // vote detail is fetched again and redrawn with showResultWhenVoted and hideWhenNoData
        // both false, so a failed reload leaves the current vote view as it is.
        news_vote.setVoteFinish((tpid, choices) -> {
            GetCommitHuatiVoteAction action = new GetCommitHuatiVoteAction(
                    activity, tpid, choices,
                    () -> {
                        GetHuatiVoteAction getHuatiVoteAction =
                                new GetHuatiVoteAction(activity, tpid,
                                        -1, new GetHuatiVoteAction.OnGetHuatiVoteListener() {
                                    @Override
                                    public void onSuccess(BaseRoot<NewsVoteDetail> root) {
                                        activity.refreshNewsVoteData(tpid, root, false, false);
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                        // Each action serves as the Observable's source and as its subscriber, and
                        // is run through the RxAndroidUtils.async() transformer.
                        Observable.unsafeCreate(getHuatiVoteAction)
                                .compose(RxAndroidUtils.async())
                                .subscribe(getHuatiVoteAction);
                    });
            Observable.unsafeCreate(action)
                    .compose(RxAndroidUtils.async())
                    .subscribe(action);
        });
        mProgress04 = (ArcProgress) findViewById(R.id.myProgress04);
        // Draws "VS" in the arc centre: x moves left by half the measured text width, and y moves
        // down by half of (descent + ascent), which is negative, to centre the text vertically,
        // then up a further 25 px.
        mProgress04.setOnCenterDraw((canvas, width, cX, cY, textWidth, progress) -> {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStrokeWidth(35);
            mPaint.setColor(activity.getResources().getColor(R.color.text_gray_color));
            mPaint.setTextSize(activity.getResources().getDimension(R.dimen.pk_plug_text_size));
            String text = "VS";
            canvas.drawText(text, cX - mPaint.measureText(text) / 2, cY - (((mPaint.descent() + mPaint.ascent()) / 2) + 25), mPaint);
        });
        /* 话题简介 */
        house_project_intro_view = (ExpandableTextViewNew) findViewById(R.id.house_project_intro_view);
        /* 收藏按钮 */
        favor_button = (Button) findViewById(R.id.favor_button);
        share_button = (Button) findViewById(R.id.share_button);
        share_button.setVisibility(View.VISIBLE);
        share_button.setOnClickListener(this);
        favor_button.setOnClickListener(this);
        /* 头部标题 */
        tvCenter = (TextView) findViewById(R.id.tv_center);
        btnLeft = (Button) findViewById(R.id.btn_left);
        // Closes the screen without any other handling.
        btnLeft.setOnClickListener(v -> {
            activity.finish();
        });

        pk_support_content = (TextView) findViewById(R.id.pk_support_content);
        pk_against_content = (TextView) findViewById(R.id.pk_against_content);
        pk_plug_against_count = (TextView) findViewById(R.id.pk_plug_against_count);
        pk_plug_support_count = (TextView) findViewById(R.id.pk_plug_support_count);
        pk_against_check = (ImageView) findViewById(R.id.pk_against_check);
        pk_support_check = (ImageView) findViewById(R.id.pk_support_check);
        pk_plug_title = (TextView) findViewById(R.id.pk_plug_title);
        // Both PK buttons and the bottom bar are handled in onClick by view id.
        pk_against_check.setOnClickListener(this);
        pk_support_check.setOnClickListener(this);
        /* 底部*/
        bottom_bar_layout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
        bottom_bar_layout.setOnClickListener(this);
        include_top_layout = findViewById(R.id.include_top_layout);
        top_view = findViewById(R.id.top_view);
        top_comments_listview = (RecyclerView) findViewById(R.id.top_comments_listview);
        LinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        // Light grey 7 dp divider between pinned comments; setExcludeLast(true) is applied to the
        // decoration.
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#f3f3f3"), ScreenUtil.dip2px(this, 7));
        recyclerDividerDecoration.setExcludeLast(true);
        top_comments_listview.addItemDecoration(recyclerDividerDecoration);
        top_comments_listview.setLayoutManager(linearLayoutManager);
        topCommentTopicAdapter = new InteractiveTopCommentsAdapter(this);
        top_comments_listview.setAdapter(topCommentTopicAdapter);

        include_hot_layout = findViewById(R.id.include_hot_layout);
        hot_view = findViewById(R.id.hot_view);
        hot_comments_listview = (RecyclerView) findViewById(R.id.hot_comments_listview);
        LinearLayoutManager linearLayoutManager1 = new CatchLinearLayoutManager(this);
        RecyclerDividerDecoration recyclerDividerDecoration1 = new RecyclerDividerDecoration(Color.parseColor("#f3f3f3"), ScreenUtil.dip2px(this, 7));
        recyclerDividerDecoration1.setExcludeLast(true);
        hot_comments_listview.addItemDecoration(recyclerDividerDecoration1);
        hot_comments_listview.setLayoutManager(linearLayoutManager1);
        hotCommentTopicAdapter = new InteractiveHotCommentsAdapter(this);
        hot_comments_listview.setAdapter(hotCommentTopicAdapter);
        // Pull-to-refresh and the newest list are built last because they use views and adapters
        // that exist only after the lookups above.
        initPullToRefresh();
        initRecyclerView();
    }

    /**
     * Pulling down reloads only the newest-comment list through downRefresh("0"), which passes -1
     * as the task message; the topic header is not fetched again.
     */
    private void initPullToRefresh(){
        mPullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener onLoadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int currentY, int maxY, boolean isFinish) {
            }

            @Override
            public void load() {
                downRefresh("0");
            }
        };

        //做相应的配置
        refreshHandler = RefreshUtils.createCommonRefresh(this,
                mPullToRefreshLayout, onLoadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recent_comment_recycler_view);
        LinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        newestTopicAdapter = new InteractiveTopicAdapter(this);
        // Reaching the end of the newest list calls loadMoreData to fetch the next page.
        newestTopicAdapter.setOnLoadMoreListener(() -> loadMoreData());
        newestTopicAdapter.setOnItemClickListener(position -> {
        });
        newestTopicAdapter.setOnReloadListener(() -> {
        });
        recyclerView.setAdapter(newestTopicAdapter);
    }

    @Override
    protected void initData() {
        // Reads the topic id, type, channel and share thumbnail and description from the intent,
        // starts the topic load, then registers the receiver that onDestroy unregisters.
        this.newsID = getIntent().getStringExtra("intent_id");
        this.newsType = getIntent().getStringExtra("NewsType");
        this.newsChannel = getIntent().getIntExtra("channel", 0);
        this.shareThumbPic = getIntent().getStringExtra("share_thumb_pic");
        this.newsDesc = getIntent().getStringExtra("share_thumb_desc");
        refreshData();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Scrolls to the top only when the list already has rows, then reloads with type
                // "1", which gives the task its refresh message.
                if (newestTopicAdapter.getAdapterItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                downRefresh("1");
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Full reload: re-enables both PK buttons with their unselected images, resets paging to page
     * 1, empties the newest list, stops any arc animation and replaces a running GetDataTask. The
     * first page is refilled from the topic response in initLocalData.
     */
    private void refreshData() {
        pk_against_check.setClickable(true);
        pk_support_check.setClickable(true);
        pk_against_check.setImageResource(R.drawable.btn_zan_blue);
        pk_support_check.setImageResource(R.drawable.btn_zan_red);
        paged = 1;
        isRefresh = true;
        newestTopicAdapter.clear();
        newestTopicAdapter.notifyDataSetChanged();
        if (progressThread != null)
            progressThread.setIsStop(true);
        if (getDataTask != null) {
            getDataTask.cancel(true);
        }
        getDataTask = new GetDataTask(InteractiveTopicActivity.this);
        getDataTask.execute();
    }

    /**
     * Reloads only the newest comments from page 1: same reset as refreshData, but starts
     * GetMoreDataTask with lastid 0 and neither stops the arc nor fetches the topic again. A type
     * of "1" selects the refresh message; any other value passes -1.
     */
    private void downRefresh(String type) {
        pk_against_check.setClickable(true);
        pk_support_check.setClickable(true);
        pk_against_check.setImageResource(R.drawable.btn_zan_blue);
        pk_support_check.setImageResource(R.drawable.btn_zan_red);
        paged = 1;
        isRefresh = true;
        newestTopicAdapter.clear();
        newestTopicAdapter.notifyDataSetChanged();
        if (getMoreDataTask != null) {
            getMoreDataTask.cancel(true);
        }
        getMoreDataTask = new GetMoreDataTask(InteractiveTopicActivity.this, 0, pageSize, type);
        getMoreDataTask.execute();
    }

    /**
     * Cursor-style paging: the request carries the incremented page and the numeric id of the last
     * shown comment. With 10 rows whose last id is "5321", paged goes from 1 to 2 and lastid is
     * 5321; an empty list, a null item or an empty id sends 0.
     */
    private void loadMoreData() {
        paged = paged + 1;
        isRefresh = false;
        if (getMoreDataTask != null) {
            getMoreDataTask.cancel(true);
        }
        int position = newestTopicAdapter.getAdapterItemCount();

        int item_id = 0;
        if (position > 0) {
            NewestCommentListBean data = newestTopicAdapter.getItem(position - 1);
            if (data != null) {
                String lastid = data.getId();
                if (!TextUtils.isEmpty(lastid)) {
                    item_id = Integer.parseInt(lastid);
                }
            }
        }
        getMoreDataTask = new GetMoreDataTask(InteractiveTopicActivity.this, item_id, pageSize, "0");
        getMoreDataTask.execute();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: favourite, comment bar, the two PK sides and share.
        int id = view.getId();
        if (id == R.id.favor_button) {
            String key = this.newsType + "-" + this.newsID;
            if (interactiveBean != null) {
                // Analytics label "1" is logged when the topic is not yet a favourite, "2" when it
                // is; nothing is logged before the topic has loaded.
                if (!"1".equals(interactiveBean.getIs_fav())) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-Collection", null, "1");
                } else {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-Collection", null, "2");
                }
            }
            collectNews();
        } else if (id == R.id.bottom_bar_layout) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-InteractionTopic-Comment", null);
            // Without a user id the login route is opened with flag 15, and onLogin then opens
            // JoinDiscussActivity.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "InteractiveTopicActivity")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                Intent intent = new Intent(this, JoinDiscussActivity.class);
                // topid is taken from the loaded topic when it has a topicid; otherwise the last
                // known value, initially 0, is passed.
                if (interactiveBean != null && interactiveBean.getHuati() != null && !TextUtils.isEmpty(interactiveBean.getHuati().getTopicid())) {
                    topid = Integer.parseInt(interactiveBean.getHuati().getTopicid());
                }
                intent.putExtra("topicId", topid);
                startActivity(intent);
            }
        } else if (id == R.id.pk_against_check) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-InteractionTopic-PK", null);
            if (progressThread != null)
                progressThread.setIsStop(true);
            // The tally is captured at tap time: the label shows that value plus one, while
            // againstCount itself is also incremented for later arc updates. The task is sent 2
            // for this side and 1 for the support side below.
            final int count1 = againstCount;
            PKSupportAndAgainstTask pkSupportAndAgainstTask2 = new PKSupportAndAgainstTask(this, pkInfo == null ? 0 : Integer.parseInt(pkInfo.getPk_id()), 2);
            pkSupportAndAgainstTask2.execute();
            pkSupportAndAgainstTask2.setListener(new PKSupportAndAgainstTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    againstCount = againstCount + 1;
                    pk_plug_against_count.setText((count1 + 1) + getResources().getString(R.string.tickets));
                    // After a success both buttons stay disabled until refreshData or downRefresh
                    // re-enables them.
                    pk_against_check.setImageResource(R.drawable.btn_zan_blue_sele);
                    pk_support_check.setClickable(false);
                    pk_against_check.setClickable(false);
                    updateArcProgress(supportCount, count1 + 1);
                }

                @Override
                public void OnError() {
                    // On failure both sides become clickable again so the user can retry.
                    pk_support_check.setClickable(true);
                    pk_against_check.setClickable(true);
                }
            });
        } else if (id == R.id.pk_support_check) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-InteractionTopic-PK", null);
            if (progressThread != null)
                progressThread.setIsStop(true);
            // Mirror of the against side: the support tally is captured, shown plus one, and the
            // arc is redrawn with the new support count.
            final int count2 = supportCount;
            PKSupportAndAgainstTask pkSupportAndAgainstTask1 = new PKSupportAndAgainstTask(this, pkInfo == null ? 0 : Integer.parseInt(pkInfo.getPk_id()), 1);
            pkSupportAndAgainstTask1.execute();
            pkSupportAndAgainstTask1.setListener(new PKSupportAndAgainstTask.onSuccessListener() {
                @Override
                public void OnSuccess() {
                    supportCount = supportCount + 1;
                    pk_plug_support_count.setText((count2 + 1) + getResources().getString(R.string.tickets));
                    pk_support_check.setImageResource(R.drawable.btn_zan_red_sele);
                    pk_support_check.setClickable(false);
                    pk_against_check.setClickable(false);
                    updateArcProgress(count2 + 1, againstCount);
                }

                @Override
                public void OnError() {
                    pk_support_check.setClickable(true);
                    pk_against_check.setClickable(true);
                }
            });
        } else if (id == R.id.share_button) {
            // Title and description get trailing spaces, and a fixed default image is used when no
            // share_thumb_pic extra was given; this activity is passed as the card-share listener,
            // so onCardShareClick handles the card option.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-Share", null, "1");
            ShareOperation.shareNews(this,
                    findViewById(android.R.id.content),
                    newsTitle + " ",
                    newsDesc + "   ",
                    TextUtils.isEmpty(shareThumbPic) ? "http://app.realty-portal.example/images/ic_share_new.png" : shareThumbPic,
                    null, null,
                    "news",
                    newsID,
                    newsType + "-" + newsID,
                    null,
                    true,
                    getResources().getString(R.string.sop_card_share_txt),
                    R.drawable.sop_card_share_logo,
                    this);
        }
    }

    @Override
    public void onCardShareClick() {
        News news = NewsUtils.parseToNews(interactiveBean);
        if (news == null) {
            ToastUtils.showShort("卡片内容为空！");
            return;
        }
        CommentShareDispatchActivity.starNewsDetailCardShare(this, news);
    }

    /* 收藏/取消收藏 */
    private void collectNews() {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance()
                    .build("/library/login")
                    .withString("pageId", "InteractiveTopicActivity")
                    .withString("intent_login_from_scene", "newHouseTopicNewsDetailCollect")
                    .withInt("flag", REQUESTCODE_LOGIN)
                    .navigation();
        } else {
            int type = 1;
            if ("1".equals(interactiveBean.getIs_fav())) {
                type = 2;
            }
            FavNewsTask task = new FavNewsTask(this, favor_button, newsID, type, "other");
            task.setOnFinishListener(result -> {
                if (result == 1) {
                    interactiveBean.setIs_fav("1");
                    showFavoriteDialog();
                } else {
                    interactiveBean.setIs_fav("0");
                    Toast.makeText(InteractiveTopicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            });
            task.execute();
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("InteractiveTopicActivity") && event.flag == REQUESTCODE_LOGIN) {
            FavNewsTask task = new FavNewsTask(this, favor_button, newsID, 1, "other");
            task.setOnFinishListener(result -> {
                showFavoriteDialog();
                if (interactiveBean != null) {
                    interactiveBean.setIs_fav("1");
                }
            });
            task.execute();
        } else if (event.pageId.equals("InteractiveTopicActivity") && event.flag == 15) {
            Intent intent = new Intent(this, JoinDiscussActivity.class);
            if (interactiveBean != null && interactiveBean.getHuati() != null && !TextUtils.isEmpty(interactiveBean.getHuati().getTopicid())) {
                topid = Integer.parseInt(interactiveBean.getHuati().getTopicid());
            }
            intent.putExtra("topicId", topid);
            startActivity(intent);
        }
    }

    /**
     * Offers the favourites list in its news tab with CLEAR_TOP; the negative button only closes
     * the dialog. The positive button's colour is changed after the dialog is built, and only when
     * a dialog was returned.
     */
    private void showFavoriteDialog() {
        Dialog dialog = CustomDialogUtil.showCustomerDialog(this, "",
                "收藏成功",
                "查看我的收藏",
                "继续看",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(InteractiveTopicActivity.this, MyFavoriteActivity.class);
                        intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        if (dialog != null) {
            TextView btn_positive = (TextView) dialog.findViewById(R.id.positiveButton);
            btn_positive.setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }

    /**
     * Draws a loaded topic. The header mode is chosen in order: a non-empty video value other than
     * the literal "null" shows the WebView and plays it; otherwise a news id shows the image,
     * which opens that article on tap; otherwise the plain image is shown.
     */
    private void initLocalData(final InteractiveTopicBean interactiveTopicBean) {
        mTopImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mTopImage.setDefaultImageResId(R.drawable.bg_default_ad);
        mTopImage.setErrorImageResId(R.drawable.bg_default_ad);
        mTopImage.setBackgroundColor(getResources().getColor(R.color.gray2_common));
        mTopImage.setStretch(true);
        newsTitle = interactiveTopicBean.getN_title();
        // 判断是否添加收藏
        if (!TextUtils.isEmpty(interactiveTopicBean.getIs_fav())) {
            if ("1".equals(interactiveTopicBean.getIs_fav())) {
                favor_button.setSelected(true);
            }
        }
        // The PK section is hidden if the topic, its pkid, its pkinfo or its pk_id is missing; it
        // is never made visible again here.
        if (interactiveTopicBean.getHuati() == null || TextUtils.isEmpty(interactiveTopicBean.getHuati().getPkid())
                || interactiveTopicBean.getHuati().getPkinfo() == null || TextUtils.isEmpty(interactiveTopicBean.getHuati().getPkinfo().getPk_id())) {
            include_pk_plug_layout.setVisibility(View.GONE);
        }
        // Called even when the topic has no huati, in which case fetchHuatiVote hides the vote
        // view.
        fetchHuatiVote(interactiveTopicBean);
        if (interactiveTopicBean.getHuati() != null) {
            InteractiveHuaTiBean huati = interactiveTopicBean.getHuati();
            if (!TextUtils.isEmpty(huati.getTitle())) {
                tvCenter.setText(huati.getTitle());
            } else {
                tvCenter.setText("互动话题");
            }
            newsPicUrl = huati.getHead_img();
            if (!TextUtils.isEmpty(huati.getTopicid())) {
                // Parsed as an int, so the topicid must be numeric text.
                topid = Integer.parseInt(huati.getTopicid());
            }
            // The server may send the literal text "null", which is treated as no image.
            if (!TextUtils.isEmpty(newsPicUrl) && !"null".equals(newsPicUrl)) {
                mTopImage.setImageUrl(huati.getHead_img());
            }

            String video = huati.getNewsvideo();
            final String news = huati.getNewsid();
            if (!TextUtils.isEmpty(video) && !"null".equals(video)) {
                showVideoLayout();
                playVideo(video);
            } else if (!TextUtils.isEmpty(news) && !"null".equals(news)) {
                showNewsDetailLayout();
                // Tapping the header image opens the linked article by its id.
                mTopImage.setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", "NewsDetail-Live-Slider", null);
                    Intent intent = new Intent(InteractiveTopicActivity.this, NewsDispatchActivity.class);
                    intent.putExtra("id", news);
                    startActivity(intent);
                });
            } else {
                showNoNewsDetailLayout();
            }

            // Both count views show the same click count, falling back to "0" when it is empty.
            if (!TextUtils.isEmpty(huati.getShow_click())) {
                mTopCount.setText(huati.getShow_click());
                mTopDetailCount.setText(huati.getShow_click());
            } else {
                mTopCount.setText("0");
                mTopDetailCount.setText("0");
            }
            if (!TextUtils.isEmpty(huati.getContents())) {
                house_project_intro_view.setContent(huati.getContents());
            } else {
                house_project_intro_view.setVisibility(View.GONE);
            }
            // Side b is the against side and side a the support side; missing titles become empty
            // text and missing counts become 0 tickets.
            InteractiveHuaTiBean.InteractivePkInfoBean pkinfo = huati.getPkinfo();
            if (pkinfo != null) {
                pkInfo = pkinfo;
                if (!TextUtils.isEmpty(pkinfo.getPk_title())) {
                    pk_plug_title.setText(pkinfo.getPk_title());
                } else {
                    pk_plug_title.setText("");
                }
                if (!TextUtils.isEmpty(pkinfo.getPk_b_title())) {
                    pk_against_content.setText(pkinfo.getPk_b_title());
                } else {
                    pk_against_content.setText("");
                }
                if (!TextUtils.isEmpty(pkinfo.getPk_a_title())) {
                    pk_support_content.setText(pkinfo.getPk_a_title());
                } else {
                    pk_support_content.setText("");
                }
                if (!TextUtils.isEmpty(pkinfo.getPk_b_click())) {
                    pk_plug_against_count.setText(pkinfo.getPk_b_click() + getResources().getString(R.string.tickets));
                    againstCount = Integer.parseInt(pkinfo.getPk_b_click());
                } else {
                    pk_plug_against_count.setText("0" + getResources().getString(R.string.tickets));
                    againstCount = 0;
                }
                if (!TextUtils.isEmpty(pkinfo.getPk_a_click())) {
                    pk_plug_support_count.setText(pkinfo.getPk_a_click() + getResources().getString(R.string.tickets));
                    supportCount = Integer.parseInt(pkinfo.getPk_a_click());
                } else {
                    pk_plug_support_count.setText("0" + getResources().getString(R.string.tickets));
                    supportCount = 0;
                }
                // Redraws the arc from the freshly loaded tallies.
                updateArcProgress(supportCount, againstCount);
            }

            TopCommentListBean topCommentListBean = huati.getTopdiscuss();
            // The pinned comment is shown only when it has a non-empty id, wrapped in a one-item
            // list for the adapter.
            if (topCommentListBean != null && !TextUtils.isEmpty(topCommentListBean.getId())) {
                include_top_layout.setVisibility(View.VISIBLE);
                top_view.setVisibility(View.VISIBLE);
                List<TopCommentListBean> list = new ArrayList<>();
                list.add(topCommentListBean);
                topCommentTopicAdapter.setData(list);
                topCommentTopicAdapter.notifyDataSetChanged();
            } else {
                include_top_layout.setVisibility(View.GONE);
                top_view.setVisibility(View.GONE);
            }

            List<HotCommentListBean> hotList = huati.getHotdiscuss();
            // Hot comments show when the first entry has an id. More than three entries yield
            // three distinct random picks sorted newest first, so 5 entries give 3 rows; three or
            // fewer are shown as received, unsorted.
            if (hotList != null && hotList.size() > 0 && !TextUtils.isEmpty(hotList.get(0).getId())) {
                include_hot_layout.setVisibility(View.VISIBLE);
                hot_view.setVisibility(View.VISIBLE);
                List<HotCommentListBean> list;
                if (hotList.size() > 3) {
                    list = getRandomThreeData(hotList);
                    list = getListByTime(list);
                } else {
                    list = hotList;
                }
                hotCommentTopicAdapter.setData(list);
                hotCommentTopicAdapter.notifyDataSetChanged();
            } else {
                include_hot_layout.setVisibility(View.GONE);
                hot_view.setVisibility(View.GONE);
            }

            // Only the first 10 embedded newest comments are kept when more than pageSize arrive:
            // 14 entries give 10 rows. An empty or missing list shows the no-data view and tells
            // the adapter there is nothing more.
            List<NewestCommentListBean> newList = huati.getListdiscuss();
            if (newList != null && newList.size() > 0) {
                nodata_layout1.setVisibility(View.GONE);
                List<NewestCommentListBean> list = new ArrayList();
                if (newList.size() > pageSize) {
                    for (int i = 0; i < 10; i++) {
                        list.add(newList.get(i));
                    }
                } else {
                    list.addAll(newList);
                }
                newestTopicAdapter.add(list);
            } else {
                nodata_layout1.setVisibility(View.VISIBLE);
                newestTopicAdapter.loadNoMore();
            }
        }
    }

    /**
     * Loads the optional choice vote for the topic's tpid. With no tpid, or on error, the vote
     * view is hidden; on success it is drawn with showResultWhenVoted and hideWhenNoData both
     * true. The view is looked up again whenever the field is null.
     */
    public void fetchHuatiVote(final InteractiveTopicBean mRootData) {
        if (mRootData == null || mRootData.getHuati() == null || TextUtils.isEmpty(mRootData.getHuati().getTpid())) {
            if (news_vote == null) {
                news_vote = (NewsVoteView) findViewById(R.id.news_vote);
            }
            news_vote.setVisibility(View.GONE);
            return;
        }
        GetHuatiVoteAction action =
                new GetHuatiVoteAction(this, mRootData.getHuati().getTpid(), -1, new GetHuatiVoteAction.OnGetHuatiVoteListener() {
                    @Override
                    public void onSuccess(BaseRoot<NewsVoteDetail> root) {
                        refreshNewsVoteData(mRootData.getHuati().getTpid(), root, true, true);
                    }

                    @Override
                    public void onError() {
                        if (news_vote == null) {
                            news_vote = (NewsVoteView) findViewById(R.id.news_vote);
                        }
                        news_vote.setVisibility(View.GONE);
                    }
                });

        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.async())
                .subscribe(action);
    }

    /**
     * Applies a vote response: a null root, a result other than 1 or null data returns early,
     * hiding the view only when hideWhenNoData is set. votetype "1" or "2" sets choice mode 1 or
     * 2; any other value keeps the current mode before the data is set.
     */
    final void refreshNewsVoteData(String tpid, BaseRoot<NewsVoteDetail> root, boolean showResultWhenVoted, boolean hideWhenNoData) {
        if (news_vote == null) {
            news_vote = (NewsVoteView) findViewById(R.id.news_vote);
        }
        if (root == null || root.getResult() != 1) {
            if (hideWhenNoData) {
                news_vote.setVisibility(View.GONE);
            }
            return;
        }
        NewsVoteDetail voteDetail = root.getData();
        if (voteDetail == null) {
            if (hideWhenNoData) {
                news_vote.setVisibility(View.GONE);
            }
            return;
        }
        if ("1".equals(voteDetail.getVotetype())) {
            news_vote.setChoiceMode(1);
        } else if ("2".equals(voteDetail.getVotetype())) {
            news_vote.setChoiceMode(2);
        }
        news_vote.setData(tpid, voteDetail, showResultWhenVoted);
    }

    /**
     * Picks three distinct random indices, retrying on repeats, and returns those items in pick
     * order: with 5 items, draws 2, 2, 4, 0 give items 2, 4, 0. The list must hold at least three
     * items for the loop to finish; the only caller passes more than three.
     */
    private List<HotCommentListBean> getRandomThreeData(List<HotCommentListBean> list) {
        List<HotCommentListBean> sortList = new ArrayList<>();
        Set<Integer> integerSet = new HashSet<>();
        Random random = new Random();
        int size = list.size();
        int i = 0;
        while (i < 3) {
            int ran = random.nextInt(size);
            if (!integerSet.contains(ran)) {
                integerSet.add(ran);
                sortList.add(list.get(ran));
                i++;
            }
        }
        return sortList;
    }

    /**
     * Sorts the given list in place by addtime parsed as a long, largest first, and returns the
     * same list: addtimes 100, 300, 200 become 300, 200, 100. A non-numeric addtime throws
     * NumberFormatException.
     */
    private List<HotCommentListBean> getListByTime(List<HotCommentListBean> list) {
        Collections.sort(list, (o1, o2) -> {
            if (Long.parseLong(o2.getAddtime()) > Long.parseLong(o1.getAddtime())) {
                return 1;
            } else if (Long.parseLong(o2.getAddtime()) == Long.parseLong(o1.getAddtime())) {
                return 0;
            } else {
                return -1;
            }
        });
        return list;
    }

    /**
     * Turns the tallies into the support share in percent: 0 and 0 gives 50, no against votes
     * gives 100, no support gives 0; otherwise 3 support and 1 against gives 3/4*100 = 75,
     * truncated toward zero.
     */
    private void updateArcProgress(int supportCount, int againstCount) {
        if (againstCount == 0 && supportCount == 0) {
            addProrgress(mProgress04, 50);
        } else if (againstCount == 0) {
            addProrgress(mProgress04, 100);
        } else if (supportCount == 0) {
            addProrgress(mProgress04, 0);
        } else {
            addProrgress(mProgress04, (int) (supportCount / (float) (supportCount + againstCount) * 100));
        }
    }

    /**
     * Starts a fresh background animation toward precent and replaces progressThread; callers that
     * need the old animation halted set its stop flag before calling this.
     */
    public void addProrgress(ArcProgress progressBar, int precent) {
        progressThread = new ProgressThread(progressBar, precent, false);
        new Thread(progressThread).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView, then removes the receiver registered in initData.
        webView.destroy();

        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and leaves fullscreen video so the custom view is not left on the
        // window.
        webView.onPause();
        if (customView != null) {
            hideCustomView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void pageResume() {
        // Builds the page-view event: content is "type-id" only when both parts are non-empty,
        // otherwise null, while the JSON payload always carries dataType news and the id.
        // pageNation is a shared counter incremented for each event.
        String content = null;
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsID)) {
            content = newsType + "-" + newsID;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataType", "news");
        jsonObject.addProperty("dataId", newsID);

        PageEvent event = new PageEvent(this.hashCode(), "com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", content, BaseApplicationLike.pageNation++);
        event.put("content", jsonObject.toString());
        AnalyticsAgent.onEventStart(event);
    }

    // 播放网络视频
    public void setWebChomeClient(WebView mWebView) {
        // Fullscreen requests from the video page are routed to showCustomView and hideCustomView.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Shows the player's fullscreen view over the whole window: the WebView is hidden, the view is
     * added to the decor at full size, immersive fullscreen flags are set and landscape is forced.
     * Orientation and system UI flags are saved first so hideCustomView can restore them.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        webView.setVisibility(View.INVISIBLE);
        customView = view;
        customView.setBackgroundColor(getResources().getColor(R.color.black));
        customViewCallback = callback;
        originalOrientation = getRequestedOrientation();
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes showCustomView: the WebView returns, the view leaves the decor, the player is told
     * once that the view is hidden, and the saved flags and orientation are restored. Clearing
     * customView stops onPause and onBackPressed from hiding it again.
     */
    private void hideCustomView() {
        webView.setVisibility(View.VISIBLE);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        customView = null;
        getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        setRequestedOrientation(originalOrientation);
    }

    /**
     * Called from page script through JsObject: flips to landscape when the configuration is
     * portrait and to portrait otherwise, saving the requested orientation first.
     */
    private void fullScreen() {
        originalOrientation = getRequestedOrientation();
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 设置内置浏览页面
    public void setClickWebViewImage(WebView mWebView) {
        // URLs containing TFRouteType are first offered to RouteUtils, and nothing else happens if
        // it handles them. Links on images are swallowed; any other URL opens in UrlGetActivity
        // without a toolbar and with back navigation, so the WebView itself never navigates.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(InteractiveTopicActivity.this, url, false)) {
                        return true;
                    }
                }
                WebView.HitTestResult result = view.getHitTestResult();
                if (result != null) {
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        return true;
                    }
                }

                Intent intent = new Intent(InteractiveTopicActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);

                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // A press is a tap when it lasts under 500 ms and moves under 50 px on each axis: down at
        // (100,200) and up at (130,240) after 300 ms counts. A tap on an image opens the
        // full-screen album at the first imgList entry contained in the tapped URL, or does
        // nothing when none matches. Returning false lets the WebView handle the touch too.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            long downTime;
            long upTime;
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        if (upTime - downTime < 500 && Math.abs(downX - event.getX()) < 50 && Math.abs(downY - event.getY()) < 50) {
                            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                            if (result != null) {
                                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    String imageURL = result.getExtra();
                                    int currentPosition = -1;
                                    if (imgList != null) {
                                        for (int i = 0; i < imgList.size(); i++) {
                                            if (imageURL.contains(imgList.get(i))) {
                                                currentPosition = i;
                                                break;
                                            }
                                        }
                                    }
                                    if (currentPosition != -1) {
                                        Intent intent = new Intent(InteractiveTopicActivity.this, AlbumFullScreenActivity.class);
                                        intent.putExtra("fromNews", true);
                                        intent.putExtra("pos", currentPosition);
                                        intent.putStringArrayListExtra("piclist", (ArrayList<String>) imgList);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video and only closes the screen when no custom view is
        // showing.
        if (customView != null) {
            hideCustomView();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Animates the arc upward from 0 by one percent every 50 ms through handler, ending at the
     * target, past 100 or when the activity is finishing. A target of 75 posts 0 through 74 over
     * about 3.7 s, and a target of 0 posts nothing. Once the stop flag is set, the next loop posts
     * 0 and exits.
     */
    class ProgressThread implements Runnable {
        private ArcProgress progressBar;
        private int    progress;
        /**
         * Written from the UI thread through setIsStop and read by the animation loop.
         */
        private boolean isStop;
        int current = 0;

        public ProgressThread(ArcProgress progressBar, int progress, boolean stop) {
            this.progressBar = progressBar;
            this.progress = progress;
            this.isStop = stop;
        }

        private void setIsStop(boolean stop) {
            this.isStop = stop;
        }

        /*will be called when thread.start is called*/
        @Override
        public void run() {
            while (current <= 100 && !isFinishing()) {
                Message msg;

                if (isStop) {
                    msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                    break;
                }
                if (current == progress) {
                    break;
                }
                msg = handler.obtainMessage();
                msg.what = current;
                msg.obj = progressBar;
                SystemClock.sleep(50);
                handler.sendMessage(msg);

                current++;
            }
        }
    }

    /* 获取话题帖子列表 */
    class GetDataTask extends CommonAsyncTask<InteractiveTopicBean> {
        public GetDataTask(Context context) {
            super(context, R.string.loading);
        }

        /**
         * On success stores the topic, saves a read record for newsID and draws it; a null result
         * shows a load error and closes the activity. The refresh animation is ended only when
         * isRefresh is set, and the field is cleared so refreshData starts a new task.
         */
        @Override
        public void onAfterDoInBackgroup(InteractiveTopicBean data) {
            if (isRefresh) {
                refreshHandler.loadFinished();
            }
            if (data != null) {
                interactiveBean = data;
                // 保存阅读记录
                AppProfile.instance().saveNewsReadRecord(newsID);
                initLocalData(interactiveBean);
            } else {
                Toast.makeText(InteractiveTopicActivity.this, R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                finish();
            }
            getDataTask = null;
        }

        /**
         * Fetches the topic by newsID, the user id (empty when logged out) and the device id, with
         * FORCE_NETWORK so the HTTP cache is bypassed. Any exception is printed and becomes null,
         * which the result handler treats as failure.
         */
        @Override
        public InteractiveTopicBean onDoInBackgroup() throws IOException {
            try {
                String userid = "";
                if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    userid = UserProfile.instance().getUserId();
                }
                NewsUrlService newsUrlService = RetrofitSingleton.create(NewsUrlService.class);
                InteractiveTopicBean result = (InteractiveTopicBean) newsUrlService.getHuaTiInfo(newsID,
                        userid, AppProfile.instance().getDeviceID())
                        .execute(CacheControl.FORCE_NETWORK).body();
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Without the topic there is nothing to show, so network, dialog-cancel, HTTP and parse
         * failures all close the activity.
         */
        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onDialogCancel() {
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

    /* 加载更多话题帖子列表 */
    class GetMoreDataTask extends CommonAsyncTask<InteractiveTopicListDiscussListBean> {
        private int lastid;
        private int size;

        /**
         * A type of "1" shows the refresh message, anything else passes -1; lastid 0 asks for the
         * first page.
         */
        public GetMoreDataTask(Context context, int lastid, int size , String type) {
            super(context, "1".equals(type) ? R.string.refresh_data_ing : -1);
            this.lastid = lastid;
            this.size = size;
        }

        /**
         * Appends the returned comments; a null or empty result tells the adapter there is no
         * more. The no-data view changes only on refresh, so an empty load-more keeps the existing
         * rows.
         */
        @Override
        public void onAfterDoInBackgroup(InteractiveTopicListDiscussListBean data) {
            if (isRefresh) {
                refreshHandler.loadFinished();
            }
            if (data != null) {
                if (data.getListdiscuss() != null && data.getListdiscuss().size() > 0) {
                    newestTopicAdapter.add(data.getListdiscuss());
                    if (isRefresh) {
                        nodata_layout1.setVisibility(View.GONE);
                    }
                } else {
                    newestTopicAdapter.loadNoMore();
                    if (isRefresh) {
                        nodata_layout1.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                newestTopicAdapter.loadNoMore();
                if (isRefresh) {
                    nodata_layout1.setVisibility(View.VISIBLE);
                }
            }
            getMoreDataTask = null;
        }

        @Override
        public InteractiveTopicListDiscussListBean onDoInBackgroup() throws IOException {
            try {
                BaseRoot<InteractiveTopicListDiscussListBean> bean = HouseTinkerApplicationLike.getInstance()
                        .getOkHttpApi().getHuatiMoreDataNew(topid, CityManager.getInstance().getCityKey(),
                                paged, size, lastid,
                                TextUtils.isEmpty(UserProfile.instance().getUserId()) ? "" : UserProfile.instance().getUserId(), AppProfile.instance().getDeviceID());
                if (bean != null) {
                    InteractiveTopicListDiscussListBean result = bean.getData();
                    if (result != null) {
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Unlike GetDataTask, a failure here only shows a toast and keeps the page open.
         */
        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
        }
    }

    private class JsObject {
        /**
         * Callable from page script as onClick.fullscreen().
         */
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    private void bindContent(String htmlStr) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html> \n");
        sb.append("<head> \n");
        sb.append("<style type=\"text/css\"> \n");
        float line_space = Utils.sp2px(InteractiveTopicActivity.this.getResources(), 14) - 12;
        StringBuilder body = sb.append("body {");
        body.append("text-align:justify;line-height: " + line_space + "px");
        body.append("}\n");
        sb.append("</style> \n");
        sb.append("</head> \n");
        sb.append("<body>");
        String html = htmlStr.replace("<img", "<img style='max-width:100%;height:auto;'");
        html = html.replace("<object", "<object hidden");
        html = html.replace("<pre", "<pre style='white-space:pre-wrap;'");
        String baseDoc = EncodingUtils.getString(html.getBytes(), "UTF-8");
        sb.append(baseDoc);
        sb.append("</body> \n");
        sb.append(" </html>");

        imgList = CommunityUtils.getAllImageUrl(htmlStr);
        webView.loadDataWithBaseURL("http://bbs.realty-portal.example/", sb.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Loads a video URL into the WebView once, only with an http or https scheme; other schemes
     * return without setting isPlaying. When the device is online but not on Wi-Fi, a short toast
     * warns that a non-Wi-Fi network is in use.
     */
    public void playVideo(String video) {
        if (!isPlaying && !TextUtils.isEmpty(video)) {
            String scheme = Uri.parse(video).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            webView.loadUrl(video);
            boolean ret = NetWorkUtil.IsNetWorkEnable(this);
            if (ret) {
                if (!NetWorkUtil.isWifiAvailable(this)) {
                    ToastUtils.showShort("正在使用非Wi-Fi网络");
                }
            }
            isPlaying = true;
        }
    }

    /**
     * Plain header: image and click count visible, detail layout and WebView hidden; each view is
     * changed only when its state differs.
     */
    public void showNoNewsDetailLayout() {
        if (mTopImage.getVisibility() == View.GONE) {
            mTopImage.setVisibility(View.VISIBLE);
        }
        if (mTopCount.getVisibility() == View.GONE) {
            mTopCount.setVisibility(View.VISIBLE);
        }
        if (mLayoutDetail.getVisibility() == View.VISIBLE) {
            mLayoutDetail.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Article header: image and detail layout visible, the top click count and WebView hidden.
     */
    public void showNewsDetailLayout() {
        if (mTopImage.getVisibility() == View.GONE) {
            mTopImage.setVisibility(View.VISIBLE);
        }
        if (mTopCount.getVisibility() == View.VISIBLE) {
            mTopCount.setVisibility(View.GONE);
        }
        if (mLayoutDetail.getVisibility() == View.GONE) {
            mLayoutDetail.setVisibility(View.VISIBLE);
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Video header: only the WebView is visible, and the image, click count and detail layout are
     * hidden.
     */
    public void showVideoLayout() {
        if (mTopImage.getVisibility() == View.VISIBLE) {
            mTopImage.setVisibility(View.GONE);
        }
        if (mTopCount.getVisibility() == View.VISIBLE) {
            mTopCount.setVisibility(View.GONE);
        }
        if (mLayoutDetail.getVisibility() == View.VISIBLE) {
            mLayoutDetail.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
