/*
 * Shows one video news item whose id comes from the launch intent. GetNewsTask loads the item off
 * the main thread, and showContent binds the title, date, source, column author, comment switch
 * and video player, then starts network-aware playback after a short delay. Ads, a short list of
 * related video news and the hot and latest comment lists are fetched alongside through async
 * tasks and Rx actions; each fills its own section and hides it when the result is empty.
 * Favorite, subscribe and comment actions send the user to the login route first when nobody is
 * signed in, and onLogin resumes the interrupted action by matching the flag it sent.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.task.GetNewsColumnSubAction;
import com.jalrarix.library.task.GetNewsSubLabelAction;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.adapter.LiveCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.comment.task.GetNewsCommentCountAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsHotCommentAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsLatestCommentAction;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.community.view.MyAppBarLayout;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.FontRangeBar;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsNewAdapter;
import com.jalrarix.news.databinding.NewsPureVideoDetailLayoutBinding;
import com.jalrarix.news.task.GetNewNewsVideoNewsListAction;
import com.jalrarix.news.view.TextNewsBottomBar;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.van.tmplayer.TmVideoPlayerManager;
import com.van.tmplayer.TxVideoPlayer;
import com.van.tmplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 纯视频页面
 */
@Route(path = "/news/pureVideoDetail")
public class NewsPureVideoDetailActivity extends BaseCompatActivity implements View.OnClickListener, NewsCommentHeaderProxy<NewsComment>, ShareUtil.OnCardShareClickListener {
    private static final String TAG = "NewsPureVideoDetailActivity";
    private static final boolean DEBUG = false;

    /**
     * Binding for the layout inflated in preparedCreate; its layoutTopContent sub-binding reaches
     * the no-wifi prompt, favorite and play controls, latest comments and related video list that
     * the methods below toggle.
     */
    NewsPureVideoDetailLayoutBinding binding;

    private HeadNavigateViewNew headNavigateView;
    private ImageButton adCloseBtn;
    /**
     * Request code for opening a related video item; onActivityResult uses it to redraw only the
     * clicked row and to skip forwarding the result to the comment view.
     */
    public static final int REQUEST_CODE_MORE_VIDEO_NEWS_DETAIL = 257;
    /**
     * Equals 17, the flag the subscribe button sends to the login route, so onLogin can recognise
     * that login and continue with the subscription.
     */
    public static final int REQUEST_SUBSCRIBE_LOGIN = 0x11;
    /**
     * Flag 0x66 (102) sent with the login route from collectNews; onLogin matches it together with
     * this class's simple name to finish the favorite after sign-in.
     */
    private static int REQUESTCODE_LOGIN = 0x66;
    /**
     * Preference key for the chosen font size, stored as 2 through 5 and shown on the range bar as
     * positions 0 through 3.
     */
    private static final String SHARED_PREFERENCE_FONT_SIZE = "com.jalrarix.news.activity.NewsPureVideoDetailActivity.font_size";
    private News news;
    private TextNewsBottomBar bottomBar;
    String newsType;
    /**
     * Image width sent with the news request in GetNewsTask, computed once in initData from the
     * screen width and density.
     */
    private int imgWidth;
    /**
     * 视频外层appBarLayout
     */
    private MyAppBarLayout appBarLayout;
    private TextView news_title, news_source;
    private TextView news_date, mNewsDate;
    /**
     * News id from the launch intent; it keys the detail fetch, every comment request, the related
     * list, analytics, sharing and the routes started from this screen.
     */
    String id_2;
    //分享
    private Button share_button;
    private Button favor_button;
    /**
     * True while the header is opaque. The offset listener changes it only when the scroll crosses
     * the threshold, and setCollectState reads it to pick the unfavorited icon, so it must be set
     * before updateNavStyle runs.
     */
    private boolean isHeadWhite = false;
    /**
     * 底部布局广告
     */
    private HouseDraweeView adImage;
    /**
     * 底部布局广告底部分割线
     */
    private View bottomView;
    /**
     * 底部布局广告标签
     */
    private View botomAdTag;
    private NewsAndLpCommentHfBottomView commentHfBottomView;
    // 收藏
    private int state = 0;
    /**
     * Raw kft info JSON copied from the news in showContent; showFontDialog parses it to decide
     * whether to offer that option, and onClick passes it unchanged to the line event route.
     */
    private String linesStr;
    /**
     * Hotline number copied from the news in showContent; it is the number dialled from the font
     * dialog's hotline option.
     */
    private String mFbsTel;
    /**
     * Cleared in showContent when the news has comments switched off; after that,
     * fetchNewsCommentCount, getCommnetHotList and loadData return at once and both
     * showCommentView methods show the off hint instead of the input.
     */
    private boolean isCommentEnable = true;

    /**
     * Comment total shown on the bottom bar, kept non-negative by setCurrentCommentNum.
     */
    private int currentCommentNum;

    /**
     * Set by onLogin after a subscribe login so the following onResume skips its
     * subscription-status fetch, since fetchNewsSubLabel has already been issued; onResume clears
     * it again.
     */
    private boolean isLoginSucBack = false;
    /**
     * 字号设置弹窗
     */
    private BottomDialog fontSettingDialog;

    //评论+作者+栏目----------start--------
    /**
     * 留言为空的View
     */
    private View nodata_layout1;
    private TextView news_no_comment_tv;
    /**
     * 作者头像
     */
    private HouseDraweeView mAuthorImg;
    private TextView mAuthorName;
    private Button mBtnRewardSubscribe;
    private RelativeLayout mOrignalAuthorAndColumnLayout;
    private String columnLabelName;
    private String columnLabel;
    private LiveCommentAdapter liveCommentHotAdapter;
    private LiveCommentAdapter newsestCommentAdapter;
    private LinearLayout comments_news_hot_layout;

    private NewsNewAdapter moreVideoNewsListAdapter;
    /**
     * Row index of the related video item last opened, read by onActivityResult to redraw that row
     * when the detail screen returns.
     */
    private int clickMoreVideoNewsListPosition;

    /**
     * 评论布局占位view
     */
    private View bottom_comment_placeholder_view;

    /**
     * 视频播放控制器
     */
    private TxVideoPlayerController controller;

    /**
     * 视频播放器view
     */
    private TxVideoPlayer txVideoPlayer;

    /**
     * 视频信息详情标题
     */
    private String titleText;

    /**
     * Last event code passed to detectVideoNet, -1 until the first call; the play layout replays
     * whatever code is stored here.
     */
    private int eventType = -1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.news_pure_video_detail_layout);

        // Both receivers are unregistered in onDestroy; each skips broadcasts whose context extra
        // names this class and otherwise reloads comment data.
        registerReceiver(changeZanStateReceiver,
                new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE"));
        registerReceiver(changeCommentStateReceiver,
                new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE"));
    }

    @Override
    protected void initView() {
        initHeadTopLayout();
        initRecyclerView();
        appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setScrollRangeSmall(true);
        // Drives the header's transparent-to-opaque switch from the collapsing app bar's vertical
        // offset; the isHeadWhite checks stop updateNavStyle from running on every scroll
        // callback.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayoutInner, offset) -> {
            // 变白处理
            if (Math.abs(offset) >= binding.layoutTopContent.layoutTopView.getHeight()) {
                if (!isHeadWhite) {
                    isHeadWhite = true;
                    updateNavStyle(true);
                }
            } else {
                if (isHeadWhite) {
                    isHeadWhite = false;
                    updateNavStyle(false);
                }
            }
        });

        nodata_layout1 = findViewById(R.id.nodata_layout1);
        ((ImageView) nodata_layout1.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.laping);
        ((TextView) nodata_layout1.findViewById(R.id.tv_nodata)).setText(R.string.text_no_comment_tips);

        news_no_comment_tv = findViewById(R.id.news_no_comment_tv);

        bottom_comment_placeholder_view = findViewById(R.id.bottom_comment_placeholder_view);
        bottomBar = findViewById(R.id.bottom_event_layout);
        // The bottom bar's more action opens the font dialog, which also carries the optional
        // sign-up, hotline and kft entries.
        bottomBar.setOnClickMoreListener(() -> {
            showFontSetting();
        });
        bottomBar.setClickCommentListener(() -> {
            // A missing user id sends the user to login with flag 15 and this page id; only
            // signed-in users get the reply input.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", getClass().getSimpleName())
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                showCommentView();
            }
        });

        commentHfBottomView = findViewById(R.id.bottom_comment_layout);
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        // After the comment view finishes an operation, the count, hot list and latest list are
        // all reloaded so the page matches the server.
        commentHfBottomView.setCommentOperationListener(() -> {
            fetchNewsCommentCount();
            getCommnetHotList();
            loadData();
        });

        adImage = findViewById(R.id.ad_network_image);
        botomAdTag = findViewById(R.id.bottom_ad_tag);
        adImage.setAspectRatio(9f);
        bottomView = findViewById(R.id.bottom_view);
        adCloseBtn = findViewById(R.id.ad_close);
        // Closing hides the image, close button, divider and tag together; only the getAds
        // callback makes them visible.
        adCloseBtn.setOnClickListener(v -> {
            adImage.setVisibility(View.GONE);
            adCloseBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            botomAdTag.setVisibility(View.GONE);
        });

        adImage.setOnClickListener(v -> {
            // The tag is the Ad stored by getAds, so a tap before any ad has loaded does nothing.
            Ad ad = (Ad) v.getTag();
            if (ad == null) {
                return;
            }
            // A non-empty route type in the ad extras takes priority and is resolved with its
            // encoded parameters; otherwise the ad link handler for slot 25 opens the ad.
            if(ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(NewsPureVideoDetailActivity.this,ad.getExtras().getTFRouteType(),
                        ad.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(25, (Ad) v.getTag(), NewsPureVideoDetailActivity.this);
            }
        });

        // All ad views start hidden and stay so until getAds returns an ad with an image source.
        adImage.setVisibility(View.GONE);
        adCloseBtn.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        botomAdTag.setVisibility(View.GONE);


        news_title = findViewById(R.id.news_title);
        news_date = findViewById(R.id.news_date);
        news_source = findViewById(R.id.news_source);
        initMoreVideoNewsList();
        initCommentsNewsView();
        initNewsOrignalAuthorView();
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        txVideoPlayer = findViewById(com.jalrarix.library.R.id.tm_video_player);
        txVideoPlayer.setPlayerType(111);

        // 初始状态隐藏
        setViewVisibleState(View.GONE);

        //根据屏幕控制高度
        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        int height = HouseTinkerApplicationLike.getInstance().getScreenHeight();
        int minLength = Math.min(width, height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txVideoPlayer.getLayoutParams();
        // Height is 422/750 of the shorter screen side; for a 1080 x 2340 screen that gives 1080 /
        // 750.0 * 422 = 607.68, truncated to 607 px.
        layoutParams.height = (int) ((minLength / 750.0) * 422);
        txVideoPlayer.setLayoutParams(layoutParams);

        // The no-wifi prompt gets the same layout params, so it covers exactly the player area.
        binding.layoutTopContent.layoutNoWifi.setLayoutParams(layoutParams);
    }

    /**
     * ORIENTATION_LANDSCAPE 界面横屏放置
     * <p>
     * ORIENTATION_PORTRAIT 界面竖屏放置
     *
     * @return int
     */
    private int getScreenOrientation() {
        // Returns Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; onBackPressed uses
        // it to decide whether to rotate back before leaving.
        return getResources().getConfiguration().orientation;
    }

    private void setTitleText(String titleText) {
        // An empty title falls back to the default label; a longer one is cut to its first 8
        // characters plus "...", so a 10-character title shows 8 characters and the ellipsis.
        if (TextUtils.isEmpty(titleText)) {
            this.titleText = "视频详情";
        } else {
            if (titleText.length() > 8) {
                this.titleText = titleText.substring(0, 8) + "...";
            } else {
                this.titleText = titleText;
            }
        }
        // showContent calls this before building the controller, because the controller title is
        // read from the shortened field.
        headNavigateView.getTv_center().setText(this.titleText);
    }

    /**
     * 检测是否要打开wifi提示
     */
    private void detectVideoNet(int eventType, boolean isAutoPlay) {
        // The code is stored even when it is not acted on, so a later tap on the play layout
        // repeats it.
        this.eventType = eventType;
        // Only these four codes reach the network checks. With no network a toast is shown, on
        // wifi the prompt is hidden and the controller plays, and on mobile data the path depends
        // on isAutoPlay; if none of the network checks match, nothing happens.
        if (eventType == 1 || eventType == 4 || eventType == 7 || eventType == 8) {
            if (NetWorkUtil.isUnavailable(getApplicationContext())) {
                ToastUtils.showShort("当前无网络");
            } else if (NetWorkUtil.isWifiAvailable(getApplicationContext())) {
                if (controller != null) {
                    setViewVisibleState(View.GONE);
                    controller.operateVideo(null, eventType, null);
                }
            } else if (NetWorkUtil.isMobileAvailable(getApplicationContext())) {
                //自动播放直接设置状态显示wifi弹窗,非自动播放直接进行流量播放
                int showState = isAutoPlay ? View.VISIBLE : View.GONE;
                setViewVisibleState(showState);

                // Example: showContent's delayed call passes code 1 with isAutoPlay true, so on
                // mobile data only the prompt appears; tapping the play layout then calls back
                // with code 1 and false, which hides the prompt and plays.
                if (!isAutoPlay && controller != null) {
                    controller.operateVideo(null, eventType, null);
                }
            }
        }
    }

    /**
     * 设置网络显示布局相关状态
     *
     * @param state
     */
    private void setViewVisibleState(int state) {
        // Visibility is changed only when it differs, so repeated calls with the same state leave
        // the view alone.
        if (binding.layoutTopContent.layoutNoWifi.getVisibility() != state) {
            binding.layoutTopContent.layoutNoWifi.setVisibility(state);
        }
    }


    private void initHeadTopLayout() {
        //顶部标题
        headNavigateView = findViewById(R.id.head_view);
        // The back button goes through onBackPressed, so the player, comment input and orientation
        // handling there apply to it too.
        headNavigateView.getBtn_left().setOnClickListener(v -> onBackPressed());
        // An empty listener makes the header clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        headNavigateView.setOnClickListener(v -> {
        });

        favor_button = findViewById(R.id.favor_button);
        favor_button.setOnClickListener(this);
        share_button = findViewById(R.id.share_button);
        share_button.setVisibility(View.VISIBLE);
        share_button.setOnClickListener(this);

        binding.layoutTopContent.layoutFav.setOnClickListener(this);
        binding.layoutTopContent.layoutPlay.setOnClickListener(this);

        // The page starts with the transparent header, matching the initial isHeadWhite value of
        // false.
        updateNavStyle(false);
    }

    @Override
    protected void initData() {
        //界面初始化
        this.id_2 = getIntent().getStringExtra("intent_id");
        this.newsType = getIntent().getStringExtra("NewsType");
        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Example: a width of 1080 px at density 3.0 gives (1080 - 216) / 3.0 = 288, four fifths
        // of the width in density-independent units.
        imgWidth = (int) ((width - width / 5) / HouseTinkerApplicationLike.getInstance().getDensity());

        // useCache is false here, so the task always asks the network and records the item as
        // read.
        new GetNewsTask(this, R.string.loading, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        getAds();
        getNewNewsVideoNewsList();
    }


    /**
     * The parameter shadows the field; setCollectState reads the field, so callers update the
     * field before calling this.
     */
    private void updateNavStyle(boolean isHeadWhite) {
        headNavigateView.getTv_center().setVisibility(isHeadWhite ? View.VISIBLE : View.INVISIBLE);
        // mutate gives each background its own drawable state, so the alpha change does not reach
        // other views sharing the same drawable.
        headNavigateView.getBackground().mutate().setAlpha(isHeadWhite ? 255 : 0);
        binding.headLayout1.getBackground().mutate().setAlpha(isHeadWhite ? 255 : 0);
        binding.headLayout.getBackground().mutate().setAlpha(isHeadWhite ? 255 : 0);
        headNavigateView.getTv_center().setTextColor(getResources().getColor(isHeadWhite ? com.jalrarix.library.R.color.azn_text_color_404040 : com.jalrarix.library.R.color.White));
        headNavigateView.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(isHeadWhite ? com.jalrarix.library.R.drawable.sec_back_b : com.jalrarix.library.R.drawable.sec_back_w
                , 0, 0, 0);
        // Redraws the favorite button, since its unfavorited icon differs between the transparent
        // and opaque header.
        setCollectState(state);
        share_button.setCompoundDrawablesWithIntrinsicBounds(isHeadWhite ? com.jalrarix.library.R.drawable.sec_share_b : com.jalrarix.library.R.drawable.sec_share_w
                , 0, 0, 0);

        headNavigateView.setDividerShow(isHeadWhite);
        binding.divider.setVisibility(isHeadWhite ? View.VISIBLE : View.GONE);
        //处理沉浸式
        immerseAppBar(0, isHeadWhite);
    }

    //初始化栏目
    private void initNewsOrignalAuthorView() {
        mOrignalAuthorAndColumnLayout = findViewById(R.id.layout_news_original_author);
        mAuthorImg = findViewById(R.id.news_author_img);
        mAuthorImg.setErrorImageResId(R.drawable.img_mmbig);
        mAuthorImg.setDefaultImageResId(R.drawable.img_mmbig);
        mAuthorName = findViewById(R.id.news_author_name);
        mNewsDate = findViewById(R.id.news_date_1);
        mBtnRewardSubscribe = findViewById(R.id.btn_reward_subscribe);
        // Signed-out users go to login with flag 17, which onLogin matches as
        // REQUEST_SUBSCRIBE_LOGIN to continue the subscription.
        mBtnRewardSubscribe.setOnClickListener(v -> {
            if (!UserProfile.instance().isLogin()) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", getClass().getSimpleName())
                        .withString("intent_login_from_scene", "newHouseNewsDetailSub")
                        .withInt("flag", 17)
                        .navigation();
            } else {
                // Operation 1 is sent only when the button is selected and shows the
                // news_column_sub_text1 string; any other state sends operation 0.
                if (mBtnRewardSubscribe.isSelected()
                        && getResources().getString(R.string.news_column_sub_text1).equals(mBtnRewardSubscribe.getText())) {
                    fetchNewsSubLabel(columnLabel, 1);
                } else {
                    fetchNewsSubLabel(columnLabel, 0);
                }
            }

        });
        // Opens the column page for the label and name stored by showContent; both stay null if
        // the news has no label info.
        mOrignalAuthorAndColumnLayout.setOnClickListener(v -> {
            ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                    .withString("label_string", columnLabel)
                    .withString("title_string", columnLabelName)
                    .withString("type_string", "news_column")
                    .navigation();
        });
    }

    private void initCommentsNewsView() {
        comments_news_hot_layout = findViewById(R.id.comments_news_hot_layout);
        comments_news_hot_layout.setVisibility(View.GONE);
        RecyclerView commentsRv = findViewById(R.id.comments_news_rv);
        commentsRv.setLayoutManager(new CatchLinearLayoutManager(NewsPureVideoDetailActivity.this));
        // Hot comments use the comment_top_data key; praise callbacks are left empty, so praising
        // triggers no page refresh here.
        liveCommentHotAdapter = new LiveCommentAdapter(this, "comment_list", "comment_top_data", this) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }
        };
        commentsRv.setAdapter(liveCommentHotAdapter);
    }

    private void initMoreVideoNewsList() {
        binding.layoutTopContent.layoutMoreVideoNewslist.getRoot().setVisibility(View.GONE);
        binding.layoutTopContent.layoutMoreVideoNewslist.rvVideoNewslistMore.setLayoutManager(new CatchLinearLayoutManager(NewsPureVideoDetailActivity.this));
        //更多视频新闻适配器
        moreVideoNewsListAdapter = new NewsNewAdapter(NewsPureVideoDetailActivity.this,
                false, false, null);
        moreVideoNewsListAdapter.setPageId("news_pure_video_detail_more_news_videos");
        moreVideoNewsListAdapter.setOnItemClickListener(position -> {
            // Guards against stale positions, such as a click arriving after the list was cleared
            // and refilled with fewer items.
            if (moreVideoNewsListAdapter.getAdapterItemCount() <= 0 || position < 0 || position >= moreVideoNewsListAdapter.getAdapterItemCount()) {
                return;
            }
            clickMoreVideoNewsListPosition = position;
            // NewsUtils may return no intent for an item, in which case the click does nothing and
            // the remembered position is only used if a later start succeeds.
            Intent activityIntent = NewsUtils.getActivityIntent(NewsPureVideoDetailActivity.this, moreVideoNewsListAdapter.getItem(position), -1);
            if (activityIntent != null) {
                startActivityForResult(activityIntent, REQUEST_CODE_MORE_VIDEO_NEWS_DETAIL);
            }
        });
        binding.layoutTopContent.layoutMoreVideoNewslist.rvVideoNewslistMore.setAdapter(moreVideoNewsListAdapter);

    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recent_comment_recycler_view);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(NewsPureVideoDetailActivity.this));
        newsestCommentAdapter = new LiveCommentAdapter(this, "comment_list",
                "comment_list_data", false, false, this) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }
        };
        recyclerView.setAdapter(newsestCommentAdapter);

        //查看更多
        binding.layoutTopContent.layoutMoreComment.btnMoreComment.setOnClickListener(v -> {
            ARouter.getInstance().build("/news/comment")
                    .withString("news_id", id_2)
                    .navigation();
        });
    }

    /**
     * 最新留言显示
     */
    final void loadData() {
        // Fetches the latest comments and shows at most five of them, with the "more" button
        // linking to the full comment page.
        if (!isCommentEnable) {
            return;
        }
        GetNewsListsLatestCommentAction action = new GetNewsListsLatestCommentAction(this, id_2, comments -> {
            List lives = new ArrayList<>();
            if (comments != null && !comments.isEmpty()) {
                lives.addAll(comments);
            }
            if (!lives.isEmpty()) {
                binding.layoutTopContent.commentsNewsLatestLayout.setVisibility(View.VISIBLE);
                // Example: 7 comments are cut to the first 5 and the more button is shown; exactly
                // 5 shows all of them and hides the button.
                if (lives.size() > 5) {
                    lives = lives.subList(0, 5);
                    binding.layoutTopContent.layoutMoreComment.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.layoutTopContent.layoutMoreComment.getRoot().setVisibility(View.GONE);
                }
                newsestCommentAdapter.clear();
                newsestCommentAdapter.add(lives);
            } else {
                binding.layoutTopContent.commentsNewsLatestLayout.setVisibility(View.GONE);
            }
        });
        // The action object is both the observable source and the subscriber; the composed
        // transformer runs it off the main thread and handles errors for this activity.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this)).subscribe((Subscriber) action);
    }

    /**
     * 加载字号控件值
     *
     * @param bar
     */
    private void setFontRangeBar(FontRangeBar bar) {
        // Maps the stored size to a bar position by subtracting 2; the default 3 selects position
        // 1, and a value outside 2 to 5 leaves the bar unchanged.
        int size = HouseTinkerApplicationLike.getInstance().getSharedPreferences().getInt(SHARED_PREFERENCE_FONT_SIZE, 3);
        if (size == 2) {
            bar.setFontSize(0);
        } else if (size == 3) {
            bar.setFontSize(1);
        } else if (size == 4) {
            bar.setFontSize(2);
        } else if (size == 5) {
            bar.setFontSize(3);
        }
    }

    /**
     * 展示字号设置弹框
     */
    private void showFontDialog() {
        // A new dialog is built on every call and replaces the field, so onClick always dismisses
        // the most recent one.
        fontSettingDialog = new BottomDialog(this);
        fontSettingDialog.setContentView(R.layout.layout_font_range_setting);
        fontSettingDialog.findViewById(R.id.cancel).setOnClickListener((v) -> {
            fontSettingDialog.dismiss();
        });

        TextView fbsView = fontSettingDialog.findViewById(R.id.tv_news_fbs);
        TextView kftView = fontSettingDialog.findViewById(R.id.tv_news_kft);
        TextView lpdyView = fontSettingDialog.findViewById(R.id.tv_news_lpdy);
        FontRangeBar bar = fontSettingDialog.findViewById(R.id.font_range_bar);

        // 重新绑定 bind the click listener
        if (news != null) {
            // The sign-up entry appears only when the news has lpdy_show set to 1, and its click
            // is handled in onClick.
            if (news.getLpdy_show() == 1) {
                lpdyView.setVisibility(View.VISIBLE);
                lpdyView.setOnClickListener(this);
            }

            // The hotline entry needs a number from the news or from mFbsTel, which showContent
            // copies from the same news.
            if (!TextUtils.isEmpty(news.getFbs_tel()) || !TextUtils.isEmpty(mFbsTel)) {
                fbsView.setVisibility(View.VISIBLE);
                fbsView.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(news.getKftInfos()) || !TextUtils.isEmpty(linesStr)) {
                try {
                    List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
                    // Parses linesStr, not the news field, but showContent copied one into the
                    // other, so both conditions refer to the same text.
                    JsonObject jsonObject = JsonUtil.getJsonObject(linesStr);
                    int i = 0;
                    // Keys are read as "0", "1", "2" and so on until one is missing; with keys 0,
                    // 1 and 3 only the first two lines are read.
                    while (jsonObject.has(i + "")) {
                        JsonObject lineObject = jsonObject.getAsJsonObject(i + "");
                        LineEvent.Line line = new LineEvent.Line();
                        line.setE_id(lineObject.get("e_id").getAsString());
                        line.setE_title(lineObject.get("e_title").getAsString());
                        lines.add(line);
                        i++;
                    }

                    // The entry shows only when at least one line parsed; a line without e_id or
                    // e_title throws, and the catch blocks below log it and leave the entry
                    // hidden.
                    if (!lines.isEmpty()) {
                        kftView.setVisibility(View.VISIBLE);
                        kftView.setOnClickListener(this);
                    }
                } catch (JsonParseException e) {
                    CorePreferences.ERROR("Failed to decode kftinfos", e);
                } catch (IllegalStateException | NullPointerException e) {
                    CorePreferences.ERROR("Failed to decode kftinfos", e);
                }
            }
        }

        // Inverse of setFontRangeBar: position 0 to 3 is stored as 2 to 5, so position 2 saves 4;
        // apply writes asynchronously.
        bar.setOnFinishListener(size -> {
            if (size == 0) {
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, 2).apply();
            } else if (size == 1) {
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, 3).apply();
            } else if (size == 2) {
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, 4).apply();
            } else if (size == 3) {
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, 5).apply();
            }
        });
        setFontRangeBar(bar);

        fontSettingDialog.show();
    }

    private void showFontSetting() {
        showFontDialog();
    }

    /**
     * Reloads the hot and latest comment lists when a zan state broadcast arrives from elsewhere;
     * broadcasts tagged with this class's simple name are ignored.
     */
    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentContext = intent.getStringExtra("context");
            if (NewsPureVideoDetailActivity.class.getSimpleName().equals(intentContext)) {
                return;
            } else {
                //刷新ui
                getCommnetHotList();
                loadData();
            }
        }
    };

    /**
     * Same filter as the zan receiver, but it also reloads the comment count because comments may
     * have been added or removed.
     */
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentContext = intent.getStringExtra("context");
            if (NewsPureVideoDetailActivity.class.getSimpleName().equals(intentContext)) {
                return;
            } else {
                //刷新ui
                fetchNewsCommentCount();
                getCommnetHotList();
                loadData();
            }
        }
    };

    /**
     * Signed-out users are sent to login with REQUESTCODE_LOGIN; onLogin then completes the
     * favorite.
     */
    private void collectNews() {
        // collect
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", getClass().getSimpleName())
                    .withString("intent_login_from_scene", "newHouseNewsDetailCollect")
                    .withInt("flag", REQUESTCODE_LOGIN)
                    .navigation();
        } else {
            // 已收藏则取消收藏(2)，否则收藏(1)
            int isfav = news.getIs_fav() == 1 ? 2 : 1;
            FavNewsTask task = new FavNewsTask(this, null, news.getN_id(), isfav, "text");
            // A result of 1 means the news is now favorited and shows the success dialog; any
            // other value is treated as removal and resets the state to 0.
            task.setOnFinishListener(isfav1 -> {
                if (isfav1 == 1) {
                    news.setIs_fav(1);
                    showFavoriteDialog();
                    setCollectState(1);
                } else {
                    news.setIs_fav(0);
                    Toast.makeText(NewsPureVideoDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    setCollectState(0);
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Stores the value in state and updates both the header favorite button and the favorite
     * control in the top content; any value other than 1 is drawn as not favorited.
     */
    private void setCollectState(int isfav) {
        state = isfav;
        if (isfav == 1) {
            favor_button.setCompoundDrawablesWithIntrinsicBounds(com.jalrarix.library.R.drawable.man, 0, 0, 0);
            binding.layoutTopContent.ivFav.setImageResource(R.drawable.icon_shoucang_checked);
            binding.layoutTopContent.tvFav.setText(
                    getResources().getString(R.string.txt_news_pure_video_detail_shoucang_1));
        } else {
            // The unfavorited icon depends on the header style, which is why updateNavStyle
            // reapplies the stored state.
            if (isHeadWhite) {
                favor_button.setCompoundDrawablesWithIntrinsicBounds(com.jalrarix.library.R.drawable.shoucnag, 0, 0, 0);
            } else {
                favor_button.setCompoundDrawablesWithIntrinsicBounds(com.jalrarix.library.R.drawable.choucnag, 0, 0, 0);
            }
            binding.layoutTopContent.ivFav.setImageResource(R.drawable.icon_shoucang_unchecked);
            binding.layoutTopContent.tvFav.setText(
                    getResources().getString(R.string.txt_news_pure_video_detail_shoucang));
        }
    }

    /**
     * 展示添加收藏成功提示框
     */
    private void showFavoriteDialog() {
        // The positive button opens the favorites list on its news tab with
        // FLAG_ACTIVITY_CLEAR_TOP; the negative button only closes the dialog.
        Dialog d = CustomDialogUtil.showCustomerDialog(this, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {

            @Override
            public void onPositive(DialogInterface dialog) {
                Intent intent = new Intent(NewsPureVideoDetailActivity.this, MyFavoriteActivity.class);
                intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });

        // The helper may return no dialog, so the positive button is recoloured only when one came
        // back.
        if (d != null) {
            ((TextView) d.findViewById(R.id.positiveButton)).setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchNewsCommentCount();
        if (!isLoginSucBack && UserProfile.instance().isLogin()) {
            fetchNewsColumnSub(columnLabel);
        }
        isLoginSucBack = false;
    }

    @Override
    protected void pageResume() {
        String pageId = null;
        // Example: a news type "3" and id "123" give the page id "3-123"; if either is empty the
        // page id is null.
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id_2)) {
            pageId = newsType + "-" + id_2;
        }
        JsonObject content = new JsonObject();
        content.addProperty("dataType", "news");
        content.addProperty("dataId", id_2);
        // The global page counter is read and then incremented, so each page start gets the next
        // number.
        PageEvent event = new PageEvent(hashCode(), getClass().getName(), pageId, BaseApplicationLike.pageNation++);
        event.put("content", content.toString());
        AnalyticsAgent.onEventStart(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released whenever the page stops, so returning to it needs another play
        // action to resume video.
        TmVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Set in onDestroy and checked by GetNewsTask, so a result arriving after destruction touches
     * no views.
     */
    private boolean isDestroyed;

    @Override
    protected void onDestroy() {
        // The receivers registered in preparedCreate are released here.
        super.onDestroy();
        isDestroyed = true;
        unregisterReceiver(changeZanStateReceiver);
        unregisterReceiver(changeCommentStateReceiver);
    }

    /**
     * 展示新闻内容
     **/
    private void showContent(News news) {

        // With label info the column block replaces the plain source and date lines, and its
        // subscription status is fetched for signed-in users; without it the column block is
        // hidden.
        if (news.getLabelinfo() != null) {
            setAuthorOrColumnData(news.getLabelinfo().getName(), news.getLabelinfo().getLogo());
            columnLabel = news.getLabelinfo().getLabel();
            columnLabelName = news.getLabelinfo().getName();

            if (UserProfile.instance().isLogin()) {
                fetchNewsColumnSub(columnLabel);
            } else {
                mBtnRewardSubscribe.setText(getResources().getString(R.string.news_column_sub_text));
                mBtnRewardSubscribe.setSelected(false);
            }
        } else {
            mOrignalAuthorAndColumnLayout.setVisibility(View.GONE);
            news_source.setVisibility(View.VISIBLE);
            news_date.setVisibility(View.VISIBLE);
        }

        // These values are copied so the font dialog and onClick can use them later.
        this.newsType = news.getN_type();
        mFbsTel = news.getFbs_tel();
        this.linesStr = news.getKftInfos();

        // Only the favorited case is drawn here; the default state of 0 already shows the
        // unfavorited icons.
        if (1 == news.getIs_fav()) {
            setCollectState(1);
        }

        setTitleText(news.getN_title());
        news_title.setText(news.getN_title());
        // Both date views use the same pattern, with a tab between date and time.
        news_date.setText(TimeUtil.toDateWithFormat(news.getN_addtime(), "yyyy/MM/dd\tHH:mm"));
        mNewsDate.setText(TimeUtil.toDateWithFormat(news.getN_addtime(), "yyyy/MM/dd\tHH:mm"));

        if (!TextUtils.isEmpty(news.getN_from())) {
            news_source.setText("来源: " + news.getN_from());
        } else {
            news_source.setText("来源: " + getString(R.string.news_source));
        }
        // 如果能显示广告
        if (news.getIsad() == 1) {
            binding.layoutTopContent.adTag.setVisibility(View.VISIBLE);
        } else {
            binding.layoutTopContent.adTag.setVisibility(View.GONE);
        }
        // Any value other than the string "1", including null, turns comments off for this page.
        if (!"1".equals(news.getComment_switch())) {
            isCommentEnable = false;
            news_no_comment_tv.setVisibility(View.VISIBLE);
            // With comments off, tapping the notice opens the font dialog.
            news_no_comment_tv.setOnClickListener(v -> showFontSetting());
            bottom_comment_placeholder_view.setVisibility(View.GONE);
            appBarLayout.setScrollRangeSmall(true);
        } else {
            bottom_comment_placeholder_view.setVisibility(View.VISIBLE);
            bottomBar.setNewsId(news.getN_id());
            bottomBar.setNewsType(newsType);
            bottomBar.showEvent(news.getKftInfos(), news.getFbs_tel());
            // The comment lists are loaded here because isCommentEnable is known only after the
            // news arrives.
            getCommnetHotList();
            loadData();
            appBarLayout.setScrollRangeSmall(true);
        }

        // 初始化播放器和播放信息
        binding.layoutTopContent.tvVideoFlowTime.setText(
                getResources().getString(R.string.txt_news_pure_video_detail_tips2
                        , TextUtils.isEmpty(news.getVideo_size()) ? "--" : news.getVideo_size(),
                        TextUtils.isEmpty(news.getVideo_time()) ? "--" : news.getVideo_time()));

        // Empty strings replace missing cover and video URLs so parsing and setUp never receive
        // null.
        String coverPicUrl = TextUtils.isEmpty(news.getN_pic2())? "":news.getN_pic2();
        String videoUrl = TextUtils.isEmpty(news.getMobile_video()) ? "" : news.getMobile_video();
        // 播放器设置视频的地址
        txVideoPlayer.setUp(videoUrl, null);
        // A new controller is created each time content is shown, and detectVideoNet checks for
        // null because this happens only after the news arrives.
        controller = new TxVideoPlayerController(NewsPureVideoDetailActivity.this);
        // 控制器配置封面
        HouseDraweeView houseDraweeView = new HouseDraweeView(this);
        houseDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        houseDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        houseDraweeView.setImageURI(Uri.parse(coverPicUrl));
        controller.addImageView(houseDraweeView);
        controller.setTitle(titleText);
        controller.setLenght(-1L);
        //开启wifi流量检测
        controller.setDetectNetWork(true);
        // Controller clicks pass through detectVideoNet with isAutoPlay false, so on mobile data
        // they play directly without the prompt.
        controller.setControllerClickListner(type -> {
            detectVideoNet(type, false);
        });
        txVideoPlayer.setController(controller);

        // 播放
        Handler handler = new Handler();
        // Automatic playback starts 600 ms after content is bound, using code 1 and isAutoPlay
        // true.
        handler.postDelayed(() -> {
            detectVideoNet(1, true);
        }, 600);
    }

    /**
     * 设置作者或者栏目信息
     *
     * @param authorName
     */
    private void setAuthorOrColumnData(String authorName, String authorImg) {
        // Shows the column block and hides the plain source and date views it replaces.
        mOrignalAuthorAndColumnLayout.setVisibility(View.VISIBLE);
        news_source.setVisibility(View.GONE);
        news_date.setVisibility(View.GONE);
        mAuthorName.setText(authorName);
        mAuthorImg.setImageUrl(authorImg);
    }

    /**
     * 订阅栏目操作
     *
     * @param label
     * @param mOpType
     */
    private void fetchNewsSubLabel(String label, int mOpType) {
        // Without a label there is nothing to subscribe to, so the call returns; the action
        // updates the button it is given, and a loading dialog is shown while it runs.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (mBtnRewardSubscribe == null) {
            mBtnRewardSubscribe = findViewById(R.id.btn_reward_subscribe);
        }
        GetNewsSubLabelAction action = new GetNewsSubLabelAction(this, label, mOpType, mBtnRewardSubscribe, null);
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading))).subscribe((Subscriber) action);

    }

    /**
     * 获取订阅状态
     *
     * @param label
     */
    private void fetchNewsColumnSub(String label) {
        // Fetches the current subscription state for the label and lets the action set the
        // button's text and selection.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (mBtnRewardSubscribe == null) {
            mBtnRewardSubscribe = findViewById(R.id.btn_reward_subscribe);
        }
        GetNewsColumnSubAction action = new GetNewsColumnSubAction(this, label, "", mBtnRewardSubscribe, null);
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this)).subscribe((Subscriber) action);
    }

    private void setCurrentCommentNum(int cn) {
        // Negative totals are stored as zero, for example -1 becomes 0.
        if (cn < 0) {
            currentCommentNum = 0;
        } else {
            currentCommentNum = cn;
        }
    }

    public void setShareContent(String title, String des, String img, String newsId, String newsType) {
        // Null or empty title and description become empty strings, and three spaces are appended
        // to the description before sharing.
        String title1 = TextUtils.isEmpty(title) ? "" : title;
        String des2 = TextUtils.isEmpty(des) ? "" : des;
        String des3 = des2 + "   ";
        String categoty = "news";
        String contentId = newsId;
        // The share page id follows the same "type-id" form as pageResume, for example "3-123".
        String pageId = newsType + "-" + contentId;
        ShareOperation.shareNews(this, findViewById(android.R.id.content), title1, des3, img, null, null, categoty,
                contentId, pageId, null, true, getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo, this);
    }

    @Override
    public void onCardShareClick() {
        // Card sharing needs the loaded news, so a tap before it arrives only shows a toast.
        if (news == null) {
            ToastUtils.showShort("卡片内容为空！");
            return;
        }
        CommentShareDispatchActivity.starNewsDetailCardShare(this, news);
    }

    @Override
    public AnimBean getStartAnim() {
        // The page slides in from the right over a fixed page, and finishing reverses it.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down the soft keyboard is hidden when the focused view is a text field
        // and the touch falls outside it; the event is still passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Uses strict comparisons, so a touch exactly on the field's edge counts as outside;
        // example: a field at left 0, top 100, 400 px wide and 80 px tall keeps the keyboard only
        // for touches with x in (0, 400) and y in (100, 180).
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means no window is attached, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Loads the news item in the background and, on the main thread, stores it, binds it with
     * showContent and records it as read; a null result or any of the failure callbacks finishes
     * the activity.
     */
    class GetNewsTask extends CommonAsyncTask<News> {

        /**
         * The progress dialog is created with the task, and initLoadDialog attaches it when a
         * loading string id is given.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private boolean useCache;

        public GetNewsTask(Context context, int loading, boolean useCache) {
            super(context, loading);
            initLoadDialog(loading);
            this.useCache = useCache;
        }

        private void initLoadDialog(int loading) {
            // If the activity is already finishing, the inherited loading resource id is cleared
            // before the dialog is set up.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (loading != 0) {
                dialog.setResId(loading);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(News news) {
            // The activity may have been destroyed while the request ran, in which case the result
            // is dropped.
            if (NewsPureVideoDetailActivity.this.isDestroyed)
                return;

            if (null == news) {
                NewsPureVideoDetailActivity.this.showToast(R.string.net_error);
                NewsPureVideoDetailActivity.this.finish();
            } else {
                NewsPureVideoDetailActivity.this.news = news;
                if (!TextUtils.isEmpty(news.getN_from())) {
                    news_source.setText("来源: " + news.getN_from());
                } else {
                    news_source.setText("来源: " + getString(R.string.news_source));
                }

                showContent(news);
                // The read record is saved only when the item came from the network.
                if (!useCache) {
                    AppProfile.instance().saveNewsReadRecord(NewsPureVideoDetailActivity.this.news.getN_id());
                }
            }
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            News news = null;
            // A cache lookup is tried only when requested; a miss falls through to the network
            // request.
            if (useCache) {
                news = AppProfile.instance().getNews(id_2);
            }

            if (null == news) {
                // Resetting the flag makes onAfterDoInBackgroup treat the result as fresh and save
                // the read record.
                useCache = false;
                BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
                // The synchronous Retrofit call runs on the task's background thread; an
                // unsuccessful response gives a null body, which the main-thread callback turns
                // into the error path.
                news = baseUrlService.getNewsById(id_2, imgWidth).execute().body();
            }

            return news;
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            NewsPureVideoDetailActivity.this.finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            NewsPureVideoDetailActivity.this.finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            NewsPureVideoDetailActivity.this.finish();
        }
    }

    private void getAds() {
        // Only the first ad of slot 25 is used; the image and its close button, divider and tag
        // are shown only when the ad has an image source.
        new GetAdTask(this, 25, new GetAdTask.CallBack() {

            @Override
            public void onSuccessList(List<Ad> adList) {
                if (null == adList || adList.size() == 0) {
                    return;
                }

                final Ad ad = adList.get(0);
                if (null == ad) {
                    return;
                }
                TextView xiaoxuTv = (TextView) findViewById(R.id.ad_xiaoxu1);
                if (TextUtils.isEmpty(ad.getXiaoxu())) {
                    xiaoxuTv.setVisibility(View.GONE);
                } else {
                    xiaoxuTv.setText(ad.getXiaoxu());
                    xiaoxuTv.setVisibility(View.VISIBLE);
                }
                // The ad is stored on the image view so the click handler set in initView can read
                // it back.
                adImage.setTag(ad);
                if (!TextUtils.isEmpty(ad.getA_src())) {
                    adImage.setVisibility(View.VISIBLE);
                    adCloseBtn.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    botomAdTag.setVisibility(View.VISIBLE);
                    adImage.setImageUrl(ad.getA_src());
                } else {
                    adImage.setVisibility(View.GONE);
                    adCloseBtn.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    botomAdTag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void startActivitFromHeader(Intent i, int requestCode) {
        startActivityForResult(i, requestCode);
    }

    @Override
    public void showCommentView(NewsComment newsComment, boolean isComment) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", getClass().getSimpleName())
                    .withInt("flag", 15)
                    .navigation();
            return;
        }
        if (commentHfBottomView != null) {
            if (isCommentEnable) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                String userid = "0";
                String type = "type_comment_reply";
                String comment_username = "";
                int category = 1;
                String comment_id = "0";
                if (newsComment != null) {
                    comment_id = newsComment.getId();
                    userid = newsComment.getUid();
                    comment_username = newsComment.getUsername();
                    category = newsComment.getCategory();
                }
                if (isComment) {
                    userid = newsComment != null ? newsComment.getReplyuserid() : "0";
                    comment_username = newsComment != null ? newsComment.getReplyuser() : "";
                }
                // The type is always type_comment_reply here, unlike the footer entry which uses
                // type_footnavigation_comment.
                commentHfBottomView.setNewsCommentData(id_2, comment_id, userid, comment_username, category, type);
            } else {
                ToastUtils.showShort(R.string.text_comment_off_hint);
            }
        }
    }

    @Override
    public void delComment(String id) {
        // Deletion needs a signed-in user; otherwise login opens with flag 201. After confirmation
        // the delete action runs with a loading dialog and then reloads the count and both comment
        // lists.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", getClass().getSimpleName())
                    .withInt("flag", 201)
                    .navigation();
        } else {
            CustomDialogUtil.showCustomerDialog(this, R.string.app_title, R.string.text_news_comment_delete, R.string.text_chatlist_delete, R.string.dialog_button_cancel, new ConfirmDialogListener() {

                @Override
                public void onPositive(final DialogInterface dialog) {
                    GetDelCommentAction action = new GetDelCommentAction(NewsPureVideoDetailActivity.this, id, () -> {
                        fetchNewsCommentCount();
                        getCommnetHotList();
                        loadData();
                    });

                    Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog(NewsPureVideoDetailActivity.this, getResources().getString(R.string.text_comment_del_hint)))
                            .subscribe((Subscriber) action);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    public void openCamera() {
        // Asks for camera and storage access and opens the camera from the comment view only if
        // both are granted.
        PermissionUtils.getPermissions(this, 1,
                isAllow -> {
                    if (isAllow) {
                        if (commentHfBottomView != null) {
                            commentHfBottomView.intentToCamera();
                        }
                    }
                }, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 18 is handled here, and only the first grant result is checked.
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            } else {
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 留言回复跳转
     */
    public void showCommentView() {
        // Opens the reply input for the news itself from the bottom bar, with zero ids, no user
        // name and category 1.
        if (commentHfBottomView != null) {
            if (isCommentEnable) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                commentHfBottomView.setNewsCommentData(id_2, "0", "0", "", 1, "type_footnavigation_comment");
            } else {
                ToastUtils.showShort(R.string.text_comment_off_hint);
            }
        }
    }

    /**
     * 最近热门留言显示
     */
    final void getCommnetHotList() {
        // Fetches the hot comments and shows the hot section only when the list is not empty.
        if (!isCommentEnable) {
            return;
        }
        GetNewsListsHotCommentAction action = new GetNewsListsHotCommentAction(this, id_2, comments -> {
            if (comments != null && !comments.isEmpty()) {
                comments_news_hot_layout.setVisibility(View.VISIBLE);
                liveCommentHotAdapter.clear();
                liveCommentHotAdapter.add(comments);
            } else {
                comments_news_hot_layout.setVisibility(View.GONE);
            }
        });
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this)).subscribe((Subscriber) action);
    }

    /**
     * 获取更多视频新闻列表
     */
    private void getNewNewsVideoNewsList() {
        // Fills the related video list for this news id and hides the section when the list is
        // empty.
        GetNewNewsVideoNewsListAction action = new GetNewNewsVideoNewsListAction(this, 1, 5, id_2, comments -> {
            if (comments != null && !comments.isEmpty()) {
                binding.layoutTopContent.layoutMoreVideoNewslist.getRoot().setVisibility(View.VISIBLE);
                moreVideoNewsListAdapter.clear();
                moreVideoNewsListAdapter.add(comments);
            } else {
                binding.layoutTopContent.layoutMoreVideoNewslist.getRoot().setVisibility(View.GONE);
            }
        });
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this)).subscribe((Subscriber) action);
    }

    final void fetchNewsCommentCount() {
        if (!isCommentEnable) {
            return;
        }
        // Shows the total on the bottom bar after clamping negative values to zero.
        GetNewsCommentCountAction action = new GetNewsCommentCountAction(this, id_2, total -> {
            setCurrentCommentNum(total);
            setCommentNum(currentCommentNum);
        });
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this)).subscribe((Subscriber) action);
    }

    private void setCommentNum(int num) {
        // Looks the bar up again if it is still null, so a count that arrives early still finds
        // its view.
        if (bottomBar == null) {
            bottomBar = findViewById(R.id.bottom_event_layout);
        }
        bottomBar.setCommentCount(num);
    }

    @Override
    public void onLogin(OnLogin login) {
        // Matches the flag sent with the login route: 0x66 finishes the favorite, 17 continues the
        // subscription, and 203 from any page reloads the comment lists.
        super.onLogin(login);
        //登录后继续收藏
        if (login.pageId.equals(getClass().getSimpleName()) && login.flag == REQUESTCODE_LOGIN) {
            // collect
            FavNewsTask task = new FavNewsTask(this, null, news.getN_id(), 1, "text");
            task.setOnFinishListener(isfav1 -> {
                if (news != null) {
                    news.setIs_fav(1);
                }
                showFavoriteDialog();
                setCollectState(1);
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else if (login.pageId.equals(getClass().getSimpleName()) && login.flag == REQUEST_SUBSCRIBE_LOGIN) {
            isLoginSucBack = true;
            fetchNewsSubLabel(columnLabel, 0);
        } else if (login.flag == 203) {
            getCommnetHotList();
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MORE_VIDEO_NEWS_DETAIL) {
            if (moreVideoNewsListAdapter != null
                    && clickMoreVideoNewsListPosition >= 0
                    && clickMoreVideoNewsListPosition < moreVideoNewsListAdapter.getAdapterItemCount()) {
                moreVideoNewsListAdapter.notifyItemChanged(clickMoreVideoNewsListPosition);
            }
            return;
        }
        if (commentHfBottomView != null) {
            commentHfBottomView.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        if (TmVideoPlayerManager.instance().onBackPressd()) return;
        if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (commentHfBottomView != null && commentHfBottomView.processBackKeyDown()) {
                return;
            }
        }
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // IMUtils.exit runs after every finish, including the error paths in GetNewsTask.
        super.finish();
        IMUtils.exit(NewsPureVideoDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        String pageId = newsType + "-" + id_2;
        int id = v.getId();
        if (id == R.id.favor_button || id == R.id.layout_fav) {
            // collect
            news.getIs_fav();
            collectNews();

        } else if (id == R.id.tv_news_fbs) {
            if ((news != null && !TextUtils.isEmpty(news.getFbs_tel()))
                    || !TextUtils.isEmpty(mFbsTel)) {
                // The number dialled is always mFbsTel, which showContent copies from the same
                // news field checked above.
                TelUtil.getCallIntent(mFbsTel, NewsPureVideoDetailActivity.this, "", id_2);
            } else {
                Toast.makeText(NewsPureVideoDetailActivity.this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.tv_news_lpdy) {
            if (news != null) {
                // Opens the sign-up route with this news id, type and hotline, then closes the
                // font dialog if it is showing.
                ARouter.getInstance().build("/news/SignUp")
                        .withString("lpdy_id", id_2)
                        .withString("lpdy_type", newsType)
                        .withString("lpdy_tel", mFbsTel)
                        .navigation();
                if (fontSettingDialog != null && fontSettingDialog.isShowing()) {
                    fontSettingDialog.dismiss();
                }
            }

        } else if (id == R.id.tv_news_kft) {
            // Opens the line event route only when kft info text exists, then closes the font
            // dialog if it is showing.
            if (!TextUtils.isEmpty(linesStr)) {
                ARouter.getInstance().build("/news/lineEvent")
                        .withString("lineevent_data", linesStr)
                        .navigation();
                if (fontSettingDialog != null && fontSettingDialog.isShowing()) {
                    fontSettingDialog.dismiss();
                }
            }
        } else if (id == R.id.share_button) {
            // Sharing waits until the news is loaded; a missing picture falls back to a fixed
            // image address.
            if (news != null) {
                setShareContent(news.getN_title(), news.getN_summary(),
                        TextUtils.isEmpty(news.getN_pic()) ? "http://static.example/images/ic_share_new.png" : news.getN_pic(),
                        news.getN_id(), newsType);
            }
        } else if (id == R.id.layout_play) {
            // Replays the stored event code with isAutoPlay false, so on mobile data it plays
            // without the prompt; while the code is still -1 nothing happens.
            detectVideoNet(eventType, false);
        }

    }
}
