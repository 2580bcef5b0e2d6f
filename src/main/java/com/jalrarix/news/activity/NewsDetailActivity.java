/*
 * Displays one news article identified by the "intent_id" extra. initData starts a background
 * load, and showContent then fills the header, the author or column block, like counts, sign-up
 * forms, the questionnaire and a WebView that renders either inline HTML or the source page. When
 * comments are switched on it also loads the hot list, the latest list and the comment count.
 * Alongside, it fetches a scrolling ad strip, a bottom banner ad, recommended reading and house
 * recommendations based on browsing footprints. Login-gated actions (favourite, tipping, column
 * subscription, commenting) open a login route, and onLogin resumes them by matching pageId and
 * flag. Two broadcast receivers registered in preparedCreate and unregistered in onDestroy refresh
 * the comment views when other screens change votes or comments.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.adapter.found.FoundNewHouseAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.fragment.QuestionnaireFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.task.GetNewsColumnSubAction;
import com.jalrarix.library.task.GetNewsSubLabelAction;
import com.jalrarix.library.task.LikeNewsTask;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.adapter.LiveCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetNewsCommentCountAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsHotCommentAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsLatestCommentAction;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.community.view.MyAppBarLayout;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.news.NewsLPSearchActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.FontRangeBar;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.library.utils.FootprintUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.newhouse.model.Questionnaire;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.ImageAdapter;
import com.jalrarix.news.adapter.NewsDetailRecomHouseAdapter;
import com.jalrarix.news.adapter.NewsNewAdapter;
import com.jalrarix.news.databinding.NewsDetailLayoutBinding;
import com.jalrarix.news.tools.NewsActSignUpController;
import com.jalrarix.news.view.GroupBuyDialog;
import com.jalrarix.news.view.NewsRewardView;
import com.jalrarix.news.view.TextNewsBottomBar;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.NewsAuthorUrlService;
import com.jalrarix.taofang.net.http.NewsCommentUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.AlipayResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PayResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registered with ARouter under this path, so other screens open it by route. The article id must
 * arrive as the "intent_id" string extra because initData reads only that key before loading.
 */
@Route(path = "/news/detail")
public class NewsDetailActivity extends BaseCompatActivity implements
        View.OnClickListener, NewsCommentHeaderProxy<NewsComment>, ShareUtil.OnCardShareClickListener {


    private final static String TAG = "NewsDetailActivity";
    /**
     * SharedPreferences key holding the saved font level (one of the level constants below).
     * initWebView reads it once to set the text zoom, and the font dialog writes it whenever the
     * user moves the range bar.
     */
    private final static String SHARED_PREFERENCE_FONT_SIZE = "com.jalrarix.news.activity.NewsDetailActivity.font_size";
    /**
     * WebView text zoom percentages for the four font steps. setFontRangeBar maps them back to bar
     * positions 0 to 3 by exact equality, so any zoom other than these four values leaves the bar
     * where it was.
     */
    private static final int ZOOM_SMALLER = 88;
    private static final int ZOOM_NORMAL = 100;
    private static final int ZOOM_LARGER = 111;
    private static final int ZOOM_LARGEST = 127;
    // 保存的字号档位
    private static final int SMALLER = 2;
    /**
     * NORMAL is also the fallback: initWebView uses it as the default when no level is stored and
     * treats any unknown stored value as ZOOM_NORMAL.
     */
    private static final int NORMAL = 3;
    private static final int LARGER = 4;
    private static final int LARGEST = 5;

    /**
     * 打赏前登录的 flag。
     */
    public static final int REQUEST_ALIPAY_LOGIN = 16;
    /**
     * Both flags are sent to the login route with pageId "NewsDetailActivity" and come back in
     * onLogin: 16 reopens the tipping dialog and 17 subscribes to the current column.
     */
    public static final int REQUEST_SUBSCRIBE_LOGIN = 17;

    /**
     * Set by onLogin after a subscription login so that the following onResume skips its own
     * subscription-status fetch (onLogin already issues the subscribe request); onResume clears it
     * again every time.
     */
    private boolean isLoginSucBack = false;

    private final static boolean DEBUG = false;
    /**
     * Article id from the intent, reused for the article request, comment requests, the comment
     * page route, analytics sub-info and the recommended-reading query.
     */
    String id_2;
    private AdAdapter adAdapter;
    private TextNewsBottomBar bottomBar;
    private LinearLayout lpLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private LinearLayout comments_news_hot_layout, comments_news_latest_layout;
    private View layout_more_comment;
    private RecyclerView comments_news_hot_rv;
    private LiveCommentAdapter liveCommentHotAdapter, newsestCommentAdapter;
    /**
     * Turned off in showContent when the article's comment switch is not "1"; loadData,
     * getCommnetHotList, fetchNewsCommentCount and both comment-view openers check it first and do
     * nothing, or only show a hint, while it is false.
     */
    private boolean isCommentEnable = true;
    private Button btn_more_comment;
    private NewsAndLpCommentHfBottomView commentHfBottomView;

    private View nodata_layout1;
    private TextView news_no_comment_tv;
    /**
     * Last comment count from the server, clamped to zero or more by setCurrentCommentNum before
     * it reaches the bottom bar.
     */
    private int currentCommentNum;

    
    private RelativeLayout mOrignalAuthorAndColumnLayout;
    private HouseDraweeView mAuthorImg;
    private TextView mAuthorName, mNewsDate;
    private Button mBtnRewardSubscribe;
    private String authorId;//原创作者Id
    private String columnLabel;//专栏类别
    private String columnLabelName;//专栏名称
    /**
     * Which header mode showContent chose: "news_author" (tipping enabled), "news_column"
     * (subscribable column) or empty. The subscribe button, the header click, onResume and the
     * questionnaire icon all branch on this value.
     */
    private String mType = "";//字符串标记原创作者或专栏

    /**
     * Pixel size injected as a CSS font-size rule after inline HTML content in showContent; the
     * WebView text zoom chosen by the user is applied on top of it.
     */
    private String mWebViewDefaultSize = "18";

    /**
     * Login flag used when favouriting while logged out; onLogin with this flag favourites
     * straight away with status 1 instead of toggling.
     */
    private static int REQUESTCODE_LOGIN = 102;

    /**
     * 选择楼盘的 requestCode。
     */
    private static int REQUESTCODE = 101;

    /**
     * 新闻部分start
     */
    private TextView news_title;
    private LinearLayout titleLayout;
    WebView webView;
    private TextView news_date, news_source;
    /**
     * Registration mode sent as the first field of the registration request: 0 by default, 2 when
     * the article carries activity info, 1 when lpdy_show is 1. showContent checks lpdy_show after
     * the activity info, so 1 wins when both apply, and only mode 1 requires a building to be
     * picked before submitting.
     */
    private int submitType;

    private View videoImage_layout;
    private HouseDraweeView videoImage;
    /**
     * Set only when the article has a mobile video URL; the video tile checks it again and shows a
     * hint when it is empty.
     */
    private String video_url;

    private MyAppBarLayout appBarLayout;
    private BottomDialog fontSettingDialog;

    private NewsActSignUpController actSignUpController;
    private View bottomView;
    private HouseDraweeView adImage;
    private View botomAdTag;

    private TextView lpName, newsName, newsMobile, newsEmail;
    private Button call, submit;
    private LinearLayout nameLayout, emailLayout;

    private TextView act_type;
    private ImageButton adCloseBtn;

    private View bottom_comment_placeholder_view;
    private TextView tv_toolkit_text;

    private LinearLayout zan_cai_layout;
    private TextView likeNum;
    private ImageView likeIcon;
    private TextView unlikeNum;
    private ImageView unlikeIcon;

    private News news;
    /**
     * Image width in density-independent units sent with the article request, computed in initData
     * as four fifths of the screen width.
     */
    private int imgWidth; //新闻图片宽度

    private HeadNavigateViewNew headNavigateView;
    // 楼盘电话
    private String tel;

    /**
     * Building id returned by NewsLPSearchActivity through onActivityResult; it is required for
     * mode-1 registration and reset to empty after a successful submit.
     */
    private String actId;
    private ViewPagerCustomDuration adViewPager;
    private PageIndicator indicator;
    private View linkedAdLayout;

    private View scrollImageView;
    private PageIndicator pageIndicator;
    private ViewPagerCustomDuration viewPager;
    private ImageAdapter imageAdapter;
    private TextView imageTitleView;
    //楼盘主页电话
    private String mFbsTel;
    //看房团信息
    private String linesStr;
    private View signUpLayout;
    private View regOrderLayout;

    private NewsNewAdapter recomReadNewsListAdapter; //推荐阅读
    private NewsDetailLayoutBinding binding;
    private NewsRewardView news_reward;//打赏

    /**
     * The data-binding content view must be set here because addListener, initRecomReadView and
     * the footprint code reach their views through binding. The two receivers registered here stay
     * paired with the unregisterReceiver calls in onDestroy; registering them elsewhere would
     * unbalance that pair.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.news_detail_layout);
        registerReceiver(changeZanStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE"));
        registerReceiver(changeCommentStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE"));

    }


    /**
     * Marks the activity destroyed so a late GetNewsTask result is ignored, hides the WebView at
     * once, and defers its teardown on a Timer by the platform zoom-controls timeout;
     * destroyWebView then posts the destructive calls back to the UI thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        clearHistory();
        if (null != webView) {
            webView.setVisibility(View.GONE);
        }
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, timeout);
        unregisterReceiver(changeZanStateReceiver);
        unregisterReceiver(changeCommentStateReceiver);

    }

    /**
     * History is cleared through runOnUiThread because WebView methods must run on the thread that
     * created the view.
     */
    private void clearHistory() {
        if (null != webView) {
            runOnUiThread(() -> webView.clearHistory());

        }
    }

    /**
     * Detaches the WebView from its parent, then on the UI thread stops loading, drops child views
     * and cache and destroys it, swallowing any error thrown by destroy. The field is set to null
     * afterwards, which is why onPageFinished and showContent look the view up by id again when
     * they find it null.
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (null != viewGroup) {
                    viewGroup.removeView(webView);
                }
                runOnUiThread(() -> {
                    if (webView != null) {
                        webView.stopLoading();// 停止加载
                        webView.removeAllViews();
                        webView.clearCache(true);
                        webView.destroyDrawingCache();
                        try {
                            webView.destroy();
                        } catch (Throwable ex) {

                        }
                        webView = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the WebView and refreshes the comment count on every return to the screen. The two
     * carousels restart their auto-flow timers only when visible and holding more than one page,
     * matching the stop conditions in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        fetchNewsCommentCount();
        if (linkedAdLayout.getVisibility() == View.VISIBLE && adViewPager.getChildCount() > 1) {
            adViewPager.startAutoFlowTimer();
        }
        if (scrollImageView.getVisibility() == View.VISIBLE && viewPager.getChildCount() > 1) {
            viewPager.startAutoFlowTimer();
        }
        // Re-reads column subscription status on return (for example after subscribing elsewhere),
        // but not right after a subscription login, because onLogin has already sent the subscribe
        // request in that case.
        if ("news_column".equals(mType) && !isLoginSucBack && UserProfile.instance().isLogin()) {
            fetchNewsColumnSub(columnLabel);
        }
        isLoginSucBack = false;
        getLocalTrack();
    }

    /**
     * Starts a page-view analytics event. The sub-info is "type-id" only when both parts are
     * known, otherwise null; for example newsType "audio_text" and id "42" give "audio_text-42".
     * newsType comes from the intent at first and is replaced by the server's type once the
     * article loads.
     */
    @Override
    protected void pageResume() {
        String pageSubInfo = id_2;
        if (!TextUtils.isEmpty(newsType)
                && !TextUtils.isEmpty(id_2)) {
            pageSubInfo = newsType + "-" + id_2;
        } else {
            pageSubInfo = null;
        }
        JsonObject content = new JsonObject();
        content.addProperty("dataType", "news");
        content.addProperty("dataId", id_2);
        // The shared page counter is read and then incremented, so each page start gets the
        // current value and leaves the next one for the following page.
        PageEvent pageEvent = new PageEvent(this.hashCode(), "com.jalrarix.newhouse.ui.news.NewsDetailActivity", pageSubInfo, BaseApplicationLike.pageNation++);
        pageEvent.put("content", content.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    /**
     * Pauses the WebView and stops carousel timers under the same visibility and page-count
     * conditions that onResume uses to start them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        if (linkedAdLayout.getVisibility() == View.VISIBLE && adViewPager.getChildCount() > 1) {
            adViewPager.stopAutoFlowTimer();
        }
        if (scrollImageView.getVisibility() == View.VISIBLE && viewPager.getChildCount() > 1) {
            viewPager.stopAutoFlowTimer();
        }
    }

    /**
     * Leaves the IM session after the activity has been asked to finish, so every exit path,
     * including back and the close after a load error, goes through IMUtils.exit.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Looks up and wires every static view once: pull-to-refresh, comment lists, bottom bar,
     * bottom banner ad, like buttons, registration form, WebView, video, audio, scrolling images,
     * ad strip, author header, tipping view and recommended lists. Content is filled later by
     * showContent once GetNewsTask returns.
     */
    @Override
    protected void initView() {

        headNavigateView = findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(v -> onBackPressed());
        initPullToRefresh();
        initRecyclerView();
        appBarLayout = (MyAppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.setScrollRangeSmall(true);
        nodata_layout1 = findViewById(R.id.nodata_layout1);
        ((ImageView) nodata_layout1.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.laping);
        ((TextView) nodata_layout1.findViewById(R.id.tv_nodata)).setText(R.string.text_no_comment_tips);
        news_no_comment_tv = findViewById(R.id.news_no_comment_tv);
        bottom_comment_placeholder_view = findViewById(R.id.bottom_comment_placeholder_view);
        bottomBar = (TextNewsBottomBar) findViewById(R.id.bottom_event_layout);
        bottomBar.setOnClickMoreListener(() -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More", null);
            showFontSetting();
        });
        bottomBar.setClickCommentListener(() -> {
            // Commenting from the bottom bar needs a user id; without one it opens the login route
            // with flag 15 and does not reopen the comment box after login.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsDetailActivity")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15).navigation();
            } else {
                showCommentView();
            }
        });
        commentHfBottomView = (NewsAndLpCommentHfBottomView) findViewById(R.id.bottom_comment_layout);
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        // After a reply is posted the count, the hot list and the latest list are all refetched so
        // the three views stay consistent.
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            @Override
            public void onReplyFinish() {
                fetchNewsCommentCount();
                getCommnetHotList();
                loadData();
            }
        });

        zan_cai_layout = (LinearLayout) findViewById(R.id.zan_cai_layout);
        adImage = (HouseDraweeView) findViewById(R.id.ad_network_image);
        botomAdTag = findViewById(R.id.bottom_ad_tag);
        adImage.setAspectRatio(9);
        bottomView = findViewById(R.id.bottom_view);
        adCloseBtn = (ImageButton) findViewById(R.id.ad_close);
        // Closing the banner hides its image, close button, spacer and ad tag together; nothing
        // shows them again until getAds runs on a later visit.
        adCloseBtn.setOnClickListener(v -> {
            adImage.setVisibility(View.GONE);
            adCloseBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            botomAdTag.setVisibility(View.GONE);
        });
        // The Ad stored as the view tag by getAds decides the target: when it has a route type in
        // its extras it goes through RouteUtils with the encoded route parameters, otherwise
        // through IntentRedirect.adLink with slot 25.
        adImage.setOnClickListener(v -> {
            AnalyticsAgent.onADClick(
                    "com.jalrarix.newhouse.ui.news.NewsDetailActivity",
                    ((Ad) v.getTag()).getA_id(), "资讯底部横幅广告", id_2);
            if (null == ((Ad) v.getTag())) {
                return;
            }
            if (null == ((Ad) v.getTag()).getExtras() ||
                    TextUtils.isEmpty(((Ad) v.getTag()).getExtras().getTFRouteType())) {
                IntentRedirect.adLink(25, (Ad) v.getTag(), NewsDetailActivity.this);
            } else {
                RouteUtils.routeToFromEncode(NewsDetailActivity.this
                        , ((Ad) v.getTag()).getExtras().getTFRouteType()
                        , ((Ad) v.getTag()).getExtras().getTFRouteParm());
            }


        });
        adImage.setVisibility(View.GONE);
        adCloseBtn.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        botomAdTag.setVisibility(View.GONE);


        act_type = (TextView) findViewById(R.id.act_type);
        findViewById(R.id.favor_button).setOnClickListener(this);
        findViewById(R.id.share_button).setVisibility(View.VISIBLE);
        findViewById(R.id.share_button).setOnClickListener(this);
        titleLayout = (LinearLayout) findViewById(R.id.news_title_layout);
        news_title = (TextView) findViewById(R.id.news_title);
        adTag = (TextView) findViewById(R.id.ad_tag);

        likeNum = (TextView) findViewById(R.id.like);
        likeIcon = (ImageView) findViewById(R.id.img_like);
        unlikeNum = (TextView) findViewById(R.id.unlike);
        unlikeIcon = (ImageView) findViewById(R.id.img_unlike);
        findViewById(R.id.layout_like).setOnClickListener(this);
        findViewById(R.id.layout_unlike).setOnClickListener(this);

        regOrderLayout = findViewById(R.id.reg_or_order);
        signUpLayout = findViewById(R.id.act_sign_up);

        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        lpLayout = (LinearLayout) findViewById(R.id.lp_layout);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);

        lpName = (TextView) findViewById(R.id.lp_name);
        newsName = (TextView) findViewById(R.id.reg_name);
        newsMobile = (TextView) findViewById(R.id.reg_mobile);
        newsEmail = (TextView) findViewById(R.id.reg_email);

        call = (Button) findViewById(R.id.reg_call);
        submit = (Button) findViewById(R.id.reg_submit);

        call.setOnClickListener(this);
        submit.setOnClickListener(this);
        lpLayout.setOnClickListener(this);
        // Limits the name field to 16 units, counting ASCII characters as 1 and any other
        // character as 2. It first measures the existing text, then counts the typed input until
        // the budget is exceeded and keeps only the part that fits.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int nameLimit = 16;

                int charCount = 0;
                int i;

                // The loop stops as soon as the count passes the limit; when the existing text
                // alone already exceeds 16 units, the filter returns a prefix of that existing
                // text in place of the typed input.
                for (i = 0; charCount <= nameLimit && i < dest.length(); i++) {
                    char tCharC = dest.charAt(i);
                    if (tCharC < 128) { //in ASCII range
                        charCount++;
                    } else { //in Extended ASCII
                        charCount += 2;
                    }
                }
                //判断是否超过限制
                if (charCount > nameLimit) { //需要trim
                    return dest.subSequence(0, --i);
                }

                // Example: with 14 ASCII characters already entered and "中文" typed, the count goes
                // 14 to 16 (kept) then 18 (over), so i drops back to 1, the limit toast shows and
                // only "中" is inserted.
                for (i = 0; charCount <= nameLimit && i < source.length(); i++) {
                    char tCharC = source.charAt(i);
                    if (tCharC < 128) {
                        charCount++;

                    } else { //中文范围
                        charCount += 2;
                    }
                }

                if (charCount > nameLimit) {
                    //把i减去1
                    --i;
                    showToast("已达到最大字数限制");
                }

                return source.subSequence(0, i);

            }
        };
        // Only the registration name field gets this filter; the mobile and email fields accept
        // any length here and the mobile number is validated on submit.
        newsName.setFilters(new InputFilter[]{filter});
        // These initialisers depend only on views, not on article data, so they can run before the
        // article loads; showContent later fills them.
        initWebView();
        initVideoView();
        initAudioView();
        initCommentsNewsView();
        initScrollImageView();
        initLinkedScrollAd();
        initNewsOrignalAuthorView();
        news_reward = findViewById(R.id.news_reward);
        // The tipping view reports the chosen amount; the click is logged first, then
        // fetchAlipayParameters validates the amount and starts the payment request.
        news_reward.setOnClickPayListener((money) -> {
            AnalyticsAgent.onCustomClick(
                    "com.jalrarix.newhouse.ui.news.NewsDetailActivity",
                    "NewsDetail-Tipping-Alipay", null);
            fetchAlipayParameters(money);
            });
        tv_toolkit_text = (TextView) findViewById(R.id.tv_toolkit_text);
        tv_toolkit_text.setVisibility(View.GONE);
        initRecomReadView();
        addListener();
    }

    /**
     * The recommended-house adapter holds a reference to the newHouses list itself, so
     * initNewHouseData must clear and refill that same list and then notify; assigning a new list
     * would leave the adapter showing stale data.
     */
    private void addListener() {
        binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE);
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Thin 0.5 dp divider in light grey between recommended houses.
        RecyclerDividerDecoration divider = new RecyclerDividerDecoration(Color.parseColor("#e7e7e7"), ScreenUtil.dip2px(this, 0.5f));
        binding.layoutNewsDetailContent.recyclerNewsRecomHouse.addItemDecoration(divider);
        binding.layoutNewsDetailContent.recyclerNewsRecomHouse.setLayoutManager(manager);
        binding.layoutNewsDetailContent.recyclerNewsRecomHouse.setAdapter(new NewsDetailRecomHouseAdapter(this, newHouses));
    }
    /**
     * Recommended reading stays hidden until getRecomReadNews returns at least one item.
     */
    private void initRecomReadView() {
        binding.layoutNewsDetailContent.newsRecomReadLayout.setVisibility(View.GONE);
        binding.layoutNewsDetailContent.recyclerNewsRecomRead.setLayoutManager(new CatchLinearLayoutManager(this));
        recomReadNewsListAdapter = new NewsNewAdapter(this, false, false, null);
        recomReadNewsListAdapter.setOnItemClickListener(position -> {
            // The position is checked against the current item count because clicks can arrive
            // after the list was cleared and refilled; NewsUtils may also return no intent for an
            // item, in which case nothing opens.
            if (recomReadNewsListAdapter.getAdapterItemCount() > 0 && position >= 0 && position < recomReadNewsListAdapter.getAdapterItemCount()) {
                Intent intent = NewsUtils.getActivityIntent(this, recomReadNewsListAdapter.getItem(position), -1);
                if (intent!=null){
                    startActivity(intent);
                }
            }
        });
        binding.layoutNewsDetailContent.recyclerNewsRecomRead.setAdapter(recomReadNewsListAdapter);
    }

    /**
     * 启动获取支付参数请求
     *
     * @param price 用户选择的打赏金额
     */
    private void fetchAlipayParameters(int price) {

        // Only the fixed tipping amounts 1, 2, 5, 10, 20, 50, 80 and 100 pass; any other value,
        // including zero or negative, returns silently without a request.
        boolean flag = price > 0 && (price == 1 || price == 2 || price == 5 || price == 10 || price == 20 || price == 50 || price == 80 || price == 100);
        if (!flag) {
            return;
        }

        // The amount is formatted to two decimals by MathUtil and parsed back, then checked
        // against 0.01 to 100000000; a parse failure aborts quietly after logging the stack trace.
        try {
            double temp = Double.parseDouble(MathUtil.d2StrWith2Dec(Math.abs(price)));
            boolean invalid = temp < 0.01 || temp > 100000000.0;
            if (invalid) {
                ToastUtils.showShort("打赏金额非法!");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Requests the signed payment parameters for this article and user; the transformer shows
        // a loading dialog with the given text while the request runs.
        Map<String, String> params = buildQueryMapParameters(price);
        RetrofitSingleton.create(NewsAuthorUrlService.class)
                .fetchAlipayParameterGet(params)
                .compose(RxAndroidUtils.<BaseRoot<AlipayResultData>>asyncAndDialog(this,
                        getResources().getString(R.string.news_request_parameters_loading)))
                .subscribe(root -> {

                    if (root != null) {
                        // A result of 1 with non-empty pay params starts payment. A failed result
                        // with a parameter block shows its message; any other reply shows the root
                        // message. The fallback text replaces an empty message and is also used
                        // when the reply itself is null.
                        if (1 == root.getResult() && root.getData() != null && !TextUtils.isEmpty(root.getData().getPayParams())) {
                            callAlipayPayV2(root.getData());
                        } else if (1 != root.getResult() && root.getData() != null && root.getData().getParameter() != null) {
                            showAlipayToast(root.getData().getParameter().getMsg(), "请求支付参数失败!");
                        } else {
                            showAlipayToast(root.getMsg(), "请求支付参数失败!");
                        }
                    }else {
                        showAlipayToast("", "请求支付参数失败!");
                    }

                });
    }

    /**
     * Query for the payment-parameter request. It reads news.getN_id(), so it may only run after
     * the article has loaded; user id, mobile, city key and a fresh timestamp come from the global
     * profiles.
     */
    @NonNull
    private Map<String, String> buildQueryMapParameters(int price) {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", news.getN_id());
        params.put("price", String.valueOf(price));
        params.put("userid", UserProfile.instance().getUserId());
        params.put("phone", UserProfile.instance().getMobile());
        params.put("city", CityManager.getInstance().getCityKey());
        params.put("t", Utils.getTimestamp());
        return params;
    }

    /**
     * PayTask.payV2 blocks until the payment UI returns, so it is wrapped in a callable and run
     * under the composed transformer, which also handles errors; the resulting map is wrapped in
     * PayResult for renderPayResult.
     */
    private void callAlipayPayV2(final AlipayResultData rootData) {
        if (rootData == null || TextUtils.isEmpty(rootData.getPayParams())) {
            return;
        }
        Observable.fromCallable(() -> {
            PayTask alipay = new PayTask(NewsDetailActivity.this);
            Map<String, String> result = alipay.payV2(rootData.getPayParams(), true);
            return new PayResult(result);
        })
                .compose(RxAndroidUtils.<PayResult>asyncAndError(this))
                .subscribe(payResult -> {
                    renderPayResult(payResult);
                });
    }

    /**
     * Chooses the feedback by the SDK result status. Success ("9000") logs a success event, closes
     * the tipping dialog after 200 ms and shows a notice dialog; every other listed status shows
     * the SDK memo, or the fixed text for that status when the memo is empty, and "6001" also logs
     * a cancel event.
     */
    private void renderPayResult(PayResult payResult) {
        // 注意：支付宝状态码为SDK内部状态码
        String resultStatus = payResult.getResultStatus();
        // resultStatus 为“9000”代表支付成功
        String memo = payResult.getMemo();
        if (TextUtils.equals(resultStatus, "9000")) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Tipping-Success", null);
            if (news_reward != null) {
                news_reward.postDelayed(() -> news_reward.closeDialog(), 200);
            }
            CustomDialogUtil.showNoticeDialog(this, getResources().getString(R.string.news_alipay_success_tips),
                    getResources().getString(R.string.text_apply_submit), null);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showAlipayToast(memo, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Tipping-Cancel", null);
            showAlipayToast(memo, "用户中途取消");
        } else if (TextUtils.equals(resultStatus, "4000")) {
            showAlipayToast(memo, "订单支付失败");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            showAlipayToast(memo, "网络连接出错");
        } else if (TextUtils.equals(resultStatus, "6004")) {
            showAlipayToast(memo, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
        } else {
            showAlipayToast(memo, "其它支付错误");
        }
    }

    /**
     * Prefers the server or SDK message and falls back to the local text only when the message is
     * null or empty.
     */
    private void showAlipayToast(String message, String defaultMessage) {
        ToastUtils.showShort(TextUtils.isEmpty(message) ? defaultMessage : message);
    }

    /**
     * Wires the author or column header shown above the article. Default and error avatars are set
     * before any URL arrives, so a missing or failing avatar still shows the placeholder.
     */
    private void initNewsOrignalAuthorView() {
        mOrignalAuthorAndColumnLayout = (RelativeLayout) findViewById(R.id.layout_news_original_author);
        mAuthorImg = (HouseDraweeView) findViewById(R.id.news_author_img);
        mAuthorImg.setErrorImageResId(R.drawable.img_mmbig);
        mAuthorImg.setDefaultImageResId(R.drawable.img_mmbig);
        mAuthorName = (TextView) findViewById(R.id.news_author_name);
        mNewsDate = (TextView) findViewById(R.id.news_date_1);
        mBtnRewardSubscribe = (Button) findViewById(R.id.btn_reward_subscribe);
        // The same button means "tip" in author mode and "subscribe or unsubscribe" in column
        // mode. Either action first sends a logged-out user to login with the matching flag so
        // onLogin can finish it.
        mBtnRewardSubscribe.setOnClickListener(v -> {
            if ("news_author".equals(mType)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Tipping", null);
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "NewsDetailActivity")
                            .withString("intent_login_from_scene", "newHouseNewsDetailReward")
                            .withInt("flag", REQUEST_ALIPAY_LOGIN).navigation();
                } else {
                    if (news_reward != null) {
                        news_reward.showDialog();
                    }
                }
            }else if ("news_column".equals(mType)) {
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "NewsDetailActivity")
                            .withString("intent_login_from_scene", "newHouseNewsDetailSub")
                            .withInt("flag", REQUEST_SUBSCRIBE_LOGIN).navigation();
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-subscription", null, columnLabel);
                } else {
                    // The button counts as subscribed only when it is selected and shows the first
                    // subscription text; then isSus 1 is sent (logged as unsubscribe), otherwise
                    // isSus 0 (logged as subscribe).
                    if (mBtnRewardSubscribe.isSelected() && getResources().getString(R.string.news_column_sub_text1).equals(mBtnRewardSubscribe.getText())) {
                        fetchNewsSubLabel(columnLabel, 1);
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-unsubscription", null, columnLabel);
                    } else {
                        fetchNewsSubLabel(columnLabel, 0);
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-subscription", null, columnLabel);
                    }
                }
            }
        });
        // Tapping the header opens the author or column detail page; author mode passes the author
        // id, column mode passes the label and its display name, and an empty mType opens nothing.
        mOrignalAuthorAndColumnLayout.setOnClickListener(v -> {
            if ("news_author".equals(mType)) {
                ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                        .withString("authorid_string", authorId)
                        .withString("type_string", "news_author")
                        .navigation();
            } else if ("news_column".equals(mType)) {
                ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                        .withString("label_string", columnLabel)
                        .withString("title_string", columnLabelName)
                        .withString("type_string", "news_column")
                        .navigation();
            }
        });
    }

    /**
     * Shows the first-visit help overlay 300 ms after a post on the mobile field. The flag is
     * checked again inside the runnable, and the activity's finishing state too, so the overlay
     * appears at most once and never on a closing screen; the keyboard is hidden before the
     * overlay is added.
     */
    private void initFloatingLayer() {
        if (AppProfile.instance().isFirstNewsDetailActivity()) {
            newsMobile.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                if (AppProfile.instance().isFirstNewsDetailActivity()) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(newsMobile.getWindowToken(), 0);
                    CommunityUtils.addHelpView(NewsDetailActivity.this, R.layout.help_layout_news_detail_activity);
                    AppProfile.instance().setFirstNewsDetailActivity(false);
                }
            }, 300);
        }
    }


    /**
     * 初始化最热评论
     */
    private void initCommentsNewsView() {
        // Hot comments stay hidden until getCommnetHotList returns a non-empty list.
        comments_news_hot_layout = findViewById(R.id.comments_news_hot_layout);
        comments_news_hot_layout.setVisibility(View.GONE);
        comments_news_hot_rv = findViewById(R.id.comments_news_rv);
        comments_news_hot_rv.setLayoutManager(new CatchLinearLayoutManager(this));
        // Liking and unliking a hot comment both log the same analytics event; the adapter itself
        // handles the request and the counter.
        liveCommentHotAdapter = new LiveCommentAdapter(this, "comment_list", "comment_top_data", this) {
            @Override
            public void onPraised() {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-CommentSelected-Thumbsup", null);
            }

            @Override
            public void onCanceledPraise() {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-CommentSelected-Thumbsup", null);

            }
        };
        comments_news_hot_rv.setAdapter(liveCommentHotAdapter);
    }

    /**
     * Pull-to-refresh is only set up for its layout behaviour: both listener callbacks are empty
     * and refresh is disabled right after creation.
     */
    private void initPullToRefresh() {

        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {

            }

            @Override
            public void onPull(int pullOrPush, int currentDistance, boolean isPulling) {

            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener, true);
        pullToRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Sets up the latest-comments list (filled by loadData) and the "more comments" button below
     * it.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recent_comment_recycler_view);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(this));

        newsestCommentAdapter = new LiveCommentAdapter(this, "comment_list", "comment_list_data", false, false, this) {
            @Override
            public void onPraised() {

            }

            @Override
            public void onCanceledPraise() {

            }
        };
        recyclerView.setAdapter(newsestCommentAdapter);

        comments_news_latest_layout = findViewById(R.id.comments_news_latest_layout);
        comments_news_latest_layout.setVisibility(View.GONE);
        layout_more_comment = findViewById(R.id.layout_more_comment);
        btn_more_comment = (Button) findViewById(R.id.btn_more_comment);
        // The full comment page receives only the article id and loads everything itself.
        btn_more_comment.setOnClickListener(view ->
                ARouter.getInstance()
                        .build("/news/comment")
                        .withString("news_id", id_2).navigation());
    }

    /**
     * 获取新闻评论
     */
    final void loadData() {
        // Loads the latest comments unless comments are off. The list shows at most five; for
        // example seven returned comments show the first five and reveal the "more" row, while
        // five or fewer hide it.
        if (!isCommentEnable) {
            return;
        }
        GetNewsListsLatestCommentAction commentAction = new GetNewsListsLatestCommentAction(this, this.id_2, comments -> {
            List<NewsComment> tempComments = new ArrayList<NewsComment>();
            if (comments != null && !comments.isEmpty()) {

                tempComments.addAll(comments);
            }
            if (!tempComments.isEmpty()) {
                comments_news_latest_layout.setVisibility(View.VISIBLE);
                if (tempComments.size() > 5) {
                    tempComments = tempComments.subList(0, 5);
                    layout_more_comment.setVisibility(View.VISIBLE);
                } else {
                    layout_more_comment.setVisibility(View.GONE);
                }
                // The adapter is cleared before adding so repeated refreshes after replies,
                // deletes or broadcasts replace the list instead of appending duplicates.
                newsestCommentAdapter.clear();
                newsestCommentAdapter.add(tempComments);
            } else {
                comments_news_latest_layout.setVisibility(View.GONE);
            }

        });
        // The action is both the source and the subscriber; on error the error callback hides the
        // whole latest-comments section.
        Observable.unsafeCreate(commentAction)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (except, pagerFlag, type) -> {
                    comments_news_latest_layout.setVisibility(View.GONE);
                })).subscribe(commentAction);
    }

    /**
     * Article-level ad badge, shown by showContent when the article is marked as an ad.
     */
    private View adTag;

    /**
     * The ad strip is 0.213 of the screen width tall; for example a 1080 px wide screen gives 230
     * px after the cast truncates 230.04. It uses ad slot 28 and a 1000 ms page-scroll duration.
     */
    private void initLinkedScrollAd() {
        linkedAdLayout = findViewById(R.id.viewpager_layout);
        linkedAdLayout.getLayoutParams().height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() * 0.213);
        adViewPager = findViewById(R.id.pager);
        adAdapter = new AdAdapter(this, 28);
        adAdapter.setAd(true);
        adViewPager.setAdapter(adAdapter);
        adViewPager.setConsumeTouchEvent(true);
        adViewPager.setScrollDuration(1000L);
        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(adViewPager);
    }

    /**
     * Hides the strip before the request. GetAdTask receives the adapter and the layout, and the
     * callback only restarts the timer and refreshes the indicator; onFail hides the layout again.
     */
    private void getLinkedScrollAD() {
        linkedAdLayout.setVisibility(View.GONE);
        GetAdTask adTask = new GetAdTask(NewsDetailActivity.this,
                28, adAdapter, linkedAdLayout, null);
        adTask.setCallBack(new GetAdTask.CallBack() {

            @Override
            public void onSuccessList(List<Ad> list) {
                // 数据加载完成后，viewpager播放；viewpager存在两个以上adapter播放
                adViewPager.stopAutoFlowTimer();
                // The timer is always stopped first so repeated successes never leave two timers
                // running, and it restarts only when there is more than one page to flow through.
                if (adViewPager.getAdapter().getCount() > 1) {
                    adViewPager.startAutoFlowTimer();
                }
                indicator.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                linkedAdLayout.setVisibility(View.GONE);
            }
        });
        adTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Moves the dialog's range bar to the step that matches the WebView's current zoom; for
     * example zoom 111 selects position 2.
     */
    private void setFontRangeBar(FontRangeBar fontRangeBar) {
        int textSize = webView.getSettings().getTextZoom();
        if (textSize == ZOOM_SMALLER) {
            fontRangeBar.setFontSize(0);
        } else if (textSize == ZOOM_NORMAL) {
            fontRangeBar.setFontSize(1);
        } else if (textSize == ZOOM_LARGER) {
            fontRangeBar.setFontSize(2);
        } else if (textSize == ZOOM_LARGEST) {
            fontRangeBar.setFontSize(3);
        }
    }

    /**
     * Builds a fresh bottom dialog on each call. Besides the font bar it reveals up to three
     * shortcuts (building subscription, phone line, viewing-group lines), each shown and wired to
     * onClick only when the article or the values saved in showContent support it.
     */
    private void showFontDialog() {
        fontSettingDialog = new BottomDialog(this);
        fontSettingDialog.setContentView(R.layout.layout_font_range_setting);
        fontSettingDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fontSettingDialog.dismiss();
            }
        });

        TextView tv_news_800 = (TextView) fontSettingDialog.findViewById(R.id.tv_news_fbs);
        TextView tv_news_kft = (TextView) fontSettingDialog.findViewById(R.id.tv_news_kft);
        TextView tv_news_lpdy = (TextView) fontSettingDialog.findViewById(R.id.tv_news_lpdy);
        FontRangeBar fontRangeBar = (FontRangeBar) fontSettingDialog.findViewById(R.id.font_range_bar);

        if (null != news) {

            // The subscription shortcut shows when the article enables it or when showContent set
            // submitType to 1.
            if (news.getLpdy_show() == 1 || submitType == 1) {
                tv_news_lpdy.setVisibility(View.VISIBLE);
                tv_news_lpdy.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(news.getFbs_tel()) || !TextUtils.isEmpty(mFbsTel)) {
                tv_news_800.setVisibility(View.VISIBLE);
                tv_news_800.setOnClickListener(this);
            }
            // The viewing-group data is a JSON object keyed "0", "1", … and read in order until a
            // key is missing; for example {"0":{…},"1":{…}} yields two lines. The shortcut appears
            // only if at least one line was read, and parse failures are logged while the shortcut
            // stays hidden.
            if (!TextUtils.isEmpty(news.getKftInfos()) || !TextUtils.isEmpty(linesStr)) {
                try {
                    List<LineEvent.Line> lines = new ArrayList();
                    JsonObject obj = JsonUtil.getJsonObject(linesStr);
                    for (int i = 0; obj.has("" + i); i++) {
                        JsonObject json_line = obj.getAsJsonObject("" + i);
                        LineEvent.Line line = new LineEvent.Line();
                        line.setE_id(json_line.get("e_id").getAsString());
                        line.setE_title(json_line.get("e_title").getAsString());
                        lines.add(line);
                    }
                    if (!lines.isEmpty()) {
                        tv_news_kft.setVisibility(View.VISIBLE);
                        tv_news_kft.setOnClickListener(this);
                    }
                } catch (JsonParseException e) {
                    CorePreferences.ERROR("Failed to decode kftinfos", e);
                } catch (IllegalStateException | NullPointerException e) {
                    CorePreferences.ERROR("Failed to decode kftinfos", e);
                }
            }
        }

        // Each bar position applies its zoom at once, logs the step as "1" to "4", and saves the
        // matching level so initWebView restores it next time; position 2, for example, sets zoom
        // 111 and saves LARGER.
        fontRangeBar.setOnFinishListener(pos -> {
            String pageSubInfo = newsType + "-" + id_2;
            if (pos == 0) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-FontSize", null, "1");
                webView.getSettings().setTextZoom(ZOOM_SMALLER);
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, SMALLER).apply();
            } else if (pos == 1) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-FontSize", null, "2");
                webView.getSettings().setTextZoom(ZOOM_NORMAL);
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, NORMAL).apply();
            } else if (pos == 2) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-FontSize", null, "3");
                webView.getSettings().setTextZoom(ZOOM_LARGER);
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, LARGER).apply();
            } else if (pos == 3) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-FontSize", null, "4");
                webView.getSettings().setTextZoom(ZOOM_LARGEST);
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, LARGEST).apply();
            }
        });
        setFontRangeBar(fontRangeBar);
        fontSettingDialog.show();
    }

    /**
     * The audio cover is sized to three quarters of the screen width; a 1080 px screen gives 810
     * px.
     */
    private void initAudioView() {
        View audioLayout = findViewById(R.id.audio_layout);
        audioLayout.getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 3 / 4;
        audioLayout.requestLayout();
    }

    /**
     * init scroll image
     */
    private void initScrollImageView() {
        // Sets up the image carousel with a 1000 ms scroll duration; showScrollImageView later
        // fills it and shows it only when the article has scroll images.
        scrollImageView = findViewById(R.id.scroll_image_layout);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator_image);
        viewPager = (ViewPagerCustomDuration) findViewById(R.id.pager_image);
        imageAdapter = new ImageAdapter(this);
        viewPager.setAdapter(imageAdapter);
        viewPager.setScrollDuration(1000);
        pageIndicator.setViewPager(viewPager);
        imageTitleView = (TextView) findViewById(R.id.image_title);
    }

    /**
     * The video tile is enabled and shown only by showContent when the article has a mobile video
     * URL.
     */
    private void initVideoView() {

        videoImage_layout = findViewById(R.id.videoImage_layout);
        videoImage = (HouseDraweeView) findViewById(R.id.videoImage);
        videoImage_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-VedioPlay", null);
                if (StringUtils.isEmpty(video_url)) {
                    showToast(R.string.text_news_no_video_url);
                    return;
                }
                if (!DeviceUtil.isWifiConnect(NewsDetailActivity.this)) {
                    CustomDialogUtil.showCustomerDialog(
                            NewsDetailActivity.this, getResources()
                                    .getString(R.string.text_video_traffic_to_remind_title), getResources()
                                    .getString(R.string.text_video_traffic_to_remind_tips), getResources()
                                    .getString(R.string.text_video_traffic_to_remind_play), getResources()
                                    .getString(R.string.text_video_traffic_to_remind_cancel), new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    Intent video = new Intent(Intent.ACTION_VIEW);
                                    video.setDataAndType(Uri.parse(video_url), "video/*");
                                    startActivity(video);

                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                } else {
                    Intent video = new Intent(Intent.ACTION_VIEW);
                    video.setDataAndType(Uri.parse(video_url), "video/*");
                    startActivity(video);
                }

            }
        });
    }

    /**
     * Configures the article WebView: caching, storage, font zoom from preferences, JavaScript
     * with two bridges, link routing in shouldOverrideUrlLoading and a touch listener that opens
     * tapped images in the photo viewer.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.webview);

        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // Compatibility mode lets pages load some mixed http and https content on API 21 and
        // later, where the default is stricter.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a connection, normal cache rules apply; offline, cached copies are used even when
        // stale, falling back to the network.
        if (DeviceUtil.isNetConnect(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are blocked until onPageFinished lifts the block, so text lays out before
        // images load.
        webView.getSettings().setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= 11) {
            // Hardware acceleration is forced on the window, which WebView rendering and video
            // playback rely on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // 开启AppCache
        webView.getSettings().setAppCacheEnabled(true);
        // 设置缓存位置
        webView.getSettings().setAppCachePath(
                DirUtils.getDiskFilesDir(this, "webview_app_cache").getPath());
        // 是否允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // AppCache缓存空间大小
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // 开启database storage API功能
        webView.getSettings().setDatabaseEnabled(true);

        // Restores the saved level; for example a stored 4 sets zoom 111, and an absent key falls
        // back to NORMAL and zoom 100.
        int textSize = HouseTinkerApplicationLike.getInstance().getSharedPreferences().getInt(SHARED_PREFERENCE_FONT_SIZE, NORMAL);
        if (textSize == SMALLER) {
            webView.getSettings().setTextZoom(ZOOM_SMALLER);
        } else if (textSize == NORMAL) {
            webView.getSettings().setTextZoom(ZOOM_NORMAL);
        } else if (textSize == LARGER) {
            webView.getSettings().setTextZoom(ZOOM_LARGER);
        } else if (textSize == LARGEST) {
            webView.getSettings().setTextZoom(ZOOM_LARGEST);
        } else {
            webView.getSettings().setTextZoom(ZOOM_NORMAL);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The progress bar tracks loading below 100 and is hidden once loading reaches 100; it is
        // never shown again for later page loads.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress < 100) {
                    web_progress.setProgress(newProgress);
                } else {
                    if (newProgress >= 100 && web_progress.getVisibility() == View.VISIBLE) {
                        web_progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                                long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each storage quota request is granted double the requested size; for example an
                // estimated 5 MB database gets a 10 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        // onPageFinished re-finds the WebView when the field was nulled and lifts the image block
        // set in initWebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (webView == null) {
                    webView = findViewById(R.id.webview);
                }
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Mail, map, phone and SMS links are handed to the system through ACTION_VIEW
                // rather than loaded in the page.
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:") || url.startsWith("smsto:")) {
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(videoIntent);
                    return true;
                }
                // Links carrying this marker are the in-app house links that
                // handleContentNewHousekeywords writes into the content; only app=newhouse with
                // act=detail opens the house screen with the id, and other values fall through to
                // the checks below.
                if (url.contains("365taofangphoneapp")) {
                    Map<String, String> params = URLUtil.getQueryParams(url);
                    String hid = params.get("id");
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-HouseJump", null, hid);
                    if ("newhouse".equals(params.get("app")) && "detail".equals(params.get("act")))
                    {
                        Intent intent = new Intent(NewsDetailActivity.this,NewHouseDispatchActivity.class);
                        intent.putExtra("h_id", params.get("id"));
                        startActivity(intent);
                        return true;
                    }
                } else if (url.contains("TFRouteType")) {
                    //路由跳转
                    RouteUtils.routeTo(NewsDetailActivity.this, url, true);
                    // Route links are handed to RouteUtils and never loaded in the WebView.
                    return true;
                }

                // Taps on images are consumed here without navigation, because the touch listener
                // opens images in the photo viewer instead.
                WebView.HitTestResult hit = view.getHitTestResult();

                if (hit != null
                        && (hit.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hit.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hit
                        .getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return true;
                }
                // Links on the same host as the article's source page stay inside the WebView;
                // every other link goes to an external app, and a missing handler is only logged.
                if (news != null && UrlUtil.isSameHost(news.getN_source(), url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });

        // Page scripts can call androidToHouseDetail.toDetail(id) to open the house detail screen;
        // the int id is passed on as a string extra.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toDetail(int id) {
                Intent intent = new Intent(NewsDetailActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", "" + id);
                startActivity(intent);
            }
        }, "androidToHouseDetail");

        // Shared JavaScript bridge exposed as "house365js"; its login request forwards the page's
        // code as the login flag, so the result comes back through onLogin.
        House365JavascriptInterface hji = new House365JavascriptInterface(this, "pageid_newsdetail");
        hji.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {

            @Override
            public void onLogin(int code) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsDetailActivity")
                        .withInt("flag", code)
                        .navigation();
            }

            @Override
            public void onBend() {
            }
        });

        hji.setOnNewsDetailJsClickListener(new NewsDetailJsListener(this));
        webView.addJavascriptInterface(hji, "house365js");

        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);


        // A quick tap on an image finds the image in the article list and opens the photo viewer;
        // the listener always returns false so the WebView still handles the event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            long downTime;
            long upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        event.getRawX();
                        event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView webView = (WebView) v;
                        webView.getHitTestResult();
                        // Only a release within 500 ms of the press is treated as a tap, before
                        // the hit test is checked for an image.
                        if (upTime - downTime < 500L
                                && 0.0f - event.getX() < 5
                                && 0.0f - event.getY() < 5) {
                            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                            if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                    || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult
                                    .getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String imageUrl = hitTestResult.getExtra();
                                // Images not found in the article's image list (index -1) are
                                // ignored; a hit with an empty URL maps to index 0.
                                int index = getIndex(imageUrl);
                                if (index != -1) {
                                    List<NewsLiveContent.PicBean> items = getFilterPicBeanList(news.getImages());
                                    // One start rectangle per image, all centred vertically on the
                                    // tap: 100 dp above and below the raw Y, spanning from 0 to
                                    // the screen width minus the WebView's horizontal margins. For
                                    // example, if 100 dp converts to 300 px and the tap is at Y
                                    // 1000, each rect runs from 700 to 1300.
                                    ArrayList<Rect> locationRects = new ArrayList<>(news.getImages().size());
                                    for (int i = 0; i < news.getImages().size(); i++) {
                                        Rect rect = new Rect();
                                        rect.left = 0;
                                        rect.bottom = (int) event.getRawY() + ScreenUtil.dip2px(NewsDetailActivity.this, 100);
                                        int leftMargin = 0;
                                        int rightMargin = 0;
                                        if (webView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
                                            leftMargin = lp.leftMargin;
                                            rightMargin = lp.rightMargin;
                                        }
                                        rect.right = ScreenUtil.getScreenWidth(NewsDetailActivity.this) - leftMargin - rightMargin;
                                        rect.top = (int) event.getRawY() - ScreenUtil.dip2px(NewsDetailActivity.this, 100);
                                        locationRects.add(rect);
                                    }
                                    PhotoActivity.startActivityWithNoSeeOriginal(NewsDetailActivity.this, v, index, items,  locationRects);
                                }

                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Wraps each non-empty URL in a PicBean as its small image; a null or empty list gives an
     * empty result rather than null.
     */
    private List<NewsLiveContent.PicBean> getFilterPicBeanList(List<String> imageUrlList) {
        List<NewsLiveContent.PicBean> stringList = new ArrayList<>();
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            for (String url : imageUrlList) {
                if (!TextUtils.isEmpty(url)) {
                    NewsLiveContent.PicBean picBean = new NewsLiveContent.PicBean();
                    picBean.setSmallimg(url);
                    stringList.add(picBean);
                }
            }
            return stringList;
        }
        return stringList;
    }

    /**
     * Channel read from the intent; initData picks the header title from it.
     */
    int channel;
    String newsType;
    String share_thumb_pic;

    private ProgressBar web_progress;

    /**
     * Reads the intent extras, sets the header title and starts four independent loads: the
     * article, the ad strip, the bottom banner ad and recommended reading.
     */
    @Override
    protected void initData() {

        int px1 = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Four fifths of the screen width converted to density units; for example 1080 px at
        // density 3 gives (1080 − 216) / 3 = 288.
        imgWidth = (int) ((px1 - px1 / 5) / HouseTinkerApplicationLike.getInstance().getDensity());
        id_2 = getIntent().getStringExtra("intent_id");
        newsType = getIntent().getStringExtra("NewsType");
        channel = getIntent().getIntExtra("channel", 0);
        // The channel is reset to 0 right after being read, so the switch below falls to the
        // default branch and the header shows the fixed title.
        channel = 0;
        share_thumb_pic = getIntent().getStringExtra("share_thumb_pic");
        switch (channel) {
            case 1:
                headNavigateView.setTvTitleText(R.string.text_news_type_1);
                break;
            case 2:
                headNavigateView.setTvTitleText(R.string.text_news_type_2);
                break;
            case 3:
                headNavigateView.setTvTitleText(R.string.text_news_type_3);
                break;
            case 4:
                headNavigateView.setTvTitleText(R.string.text_news_type_4);
                break;
            case 6:
                headNavigateView.setTvTitleText(R.string.text_news_type_5);
                break;
            case 8:
                headNavigateView.setTvTitleText(R.string.text_news_type_8);
                break;
            default:
                headNavigateView.setTvTitleText("房产资讯");
                break;
        }

        // The article is always fetched without the local cache here, so a read record is saved
        // once it arrives.
        new GetNewsTask(NewsDetailActivity.this, R.string.loading, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        getLinkedScrollAD();

        getAds();
        getRecomReadNews();
    }

    List<House> newHouseTracks = new ArrayList<>();
    List<SecondHouse> secondHouseTracks = new ArrayList<>();
    List<House> newHouses = new ArrayList<>();

    /**
     * Loads the article in the background: from the local cache when requested and available,
     * otherwise from the network, then rewrites house names in the content into in-app links
     * before returning.
     */
    class GetNewsTask extends CommonAsyncTask<News> {
        private boolean useCache;

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetNewsTask(Context context, int loadingresid, boolean useCache) {
            super(context, loadingresid);
            initLoadDialog(loadingresid);
            this.useCache = useCache;
        }

        /**
         * A loading dialog is attached only for a non-zero message resource; the finishing check
         * zeroes the task's stored resource id.
         */
        private void initLoadDialog(int loadingResId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (loadingResId != 0) {
                dialog.setResId(loadingResId);
                setLoadingDialog(dialog);
            }
        }

        /**
         * Ignores results that arrive after onDestroy. A null article shows a network error and
         * closes the screen, because nothing else can be shown without it.
         */
        @Override
        public void onAfterDoInBackgroup(News result) {
            if (isDestroyed) {
                return;
            }
            if (result == null) {
                showToast(R.string.net_error);
                finish();
            } else {
                news = result;

                if (!TextUtils.isEmpty(result.getN_from())) {
                    news_source.setText("来源: " + result.getN_from());
                } else {
                    news_source.setText("来源: " + getString(R.string.news_source));
                }

                showContent(result);

                // A read record is saved only for articles that came from the network; cache hits
                // were already recorded.
                if (!useCache) {
                    AppProfile.instance().saveNewsReadRecord(news.getN_id());
                }
            }
        }

        /**
         * On a cache miss useCache is flipped to false, which later makes onAfterDoInBackgroup
         * save the read record. The network call runs synchronously with execute, which is why it
         * lives in the background method.
         */
        @Override
        public News onDoInBackgroup() throws IOException {
            News data = null;
            if (useCache) {
                data = AppProfile.instance().getNews(id_2);
            }
            if (data == null) {
                useCache = false;

                data = RetrofitSingleton.create(BaseUrlService.class)
                        .getNewsById(id_2, imgWidth)
                        .execute()
                        .body();
            }
            // The house-name rewrite runs on the background thread before the UI sees the content,
            // and handles a null article itself.
            handleContentNewHousekeywords(data);
            return data;
        }

        /**
         * Parse errors, missing network and HTTP errors all show a message and close the screen,
         * since the page is useless without the article.
         */
        @Override
        protected void onParseError() {
            super.onParseError();
            ToastUtils.showShort("数据解析错误，请稍后重试~");
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            ToastUtils.showShort("服务器开小差，请稍后重试~");

            finish();
        }
    }

    /**
     * Set in onDestroy; GetNewsTask checks it so a late result does not touch destroyed views.
     */
    private boolean isDestroyed = false;

    /**
     * Fills the whole page from the loaded article, in order: header mode, votes, form modes,
     * title and date, media blocks, questionnaire, the WebView body and the comment sections,
     * finishing with the image carousel.
     */
    private void showContent(News news) {
        // Tipping-enabled articles show the author header. Otherwise an article with a column
        // label shows the column header, and subscription status is fetched only for a logged-in
        // user; with neither, the plain source and date line is shown.
        if (!TextUtils.isEmpty(news.getReward_switch()) && "1".equals(news.getReward_switch())) {
            mType = "news_author";
            setAuthorOrColumnData(news.getN_author(), news.getN_author_avatar());
            mBtnRewardSubscribe.setText(getResources().getString(R.string.news_column_sub_text2));
            mBtnRewardSubscribe.setSelected(false);

            authorId = news.getN_authorid();
            fetchNewsRewardedPersons(news);
        } else if (news.getLabelinfo() != null) {
            mType = "news_column";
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
            mType = "";
            mOrignalAuthorAndColumnLayout.setVisibility(View.GONE);
            news_source.setVisibility(View.VISIBLE);
            news_date.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(news.getZanshow()) && "1".equals(news.getZanshow())) {
            zan_cai_layout.setVisibility(View.VISIBLE);
        } else {
            zan_cai_layout.setVisibility(View.GONE);
        }

        // Voting is possible only when the server reports no existing like or dislike from this
        // user; either vote disables both buttons.
        if (news.getIssupport() == 0 && news.getIsunsupport() == 0) {
            findViewById(R.id.layout_like).setEnabled(true);
            findViewById(R.id.layout_unlike).setEnabled(true);
        } else {
            findViewById(R.id.layout_like).setEnabled(false);
            findViewById(R.id.layout_unlike).setEnabled(false);
        }

        if (news.getLpdy_show() == 0) {
            news.getActInfo();
        }

        newsType = news.getN_type();
        mFbsTel = news.getFbs_tel();
        linesStr = news.getKftInfos();
        if (1 == news.getIs_fav()) {
            findViewById(R.id.favor_button).setSelected(true);
        }

        findViewById(R.id.layout_like).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_unlike).setVisibility(View.VISIBLE);
        // A count of -1 is displayed as 0.
        likeNum.setText(news.getC_support() == -1 ? "0" : String.valueOf(news.getC_support()));
        unlikeNum.setText(news.getC_unsupport() == -1 ? "0" : String.valueOf(news.getC_unsupport()));


        if (news.getIsad() == 1) {
            adTag.setVisibility(View.VISIBLE);
        } else {
            adTag.setVisibility(View.GONE);
        }
        // When the user already liked, a stored count of 0 or -1 is shown as 1 so their own vote
        // is counted; for example c_support −1 displays "1". Dislikes follow the same rule below.
        if (news.getIssupport() == 1) {
            likeIcon.setSelected(true);
            likeNum.setSelected(true);
            likeNum.setText(news.getC_support() == 0 || news.getC_support() == -1 ? "1" : String.valueOf(news.getC_support()));
            findViewById(R.id.layout_like).setBackgroundResource(R.drawable.shape_bg_white_singleline_maincolor_corner_15);

        }
        if (news.getIsunsupport() == 1) {
            unlikeIcon.setSelected(true);
            unlikeNum.setText(news.getC_unsupport() == 0 || news.getC_unsupport() == -1 ? "1" : String.valueOf(news.getC_unsupport()));
        }
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            newsMobile.setText(UserProfile.instance().getMobile());
        } else {
            newsMobile.setText("");
        }

        // Articles with activity info show the sign-up block, run by its controller, and set
        // registration mode 2.
        if (news.getActInfo() != null) {
            submitType = 2;
            signUpLayout.setVisibility(View.VISIBLE);
            actSignUpController = new NewsActSignUpController(this, signUpLayout);
            actSignUpController.init(news);
        }

        // Building subscription mode relabels the form, hides the order section and the name
        // field, and keeps the sales phone for the call button.
        if (news.getLpdy_show() == 1) {
            act_type.setText("楼盘免费订阅");
            submitType = 1;

            regOrderLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);

            tel = news.getFbs_tel();
        }


        news_title.setText(news.getN_title());
        // Both date views get the same add time formatted with a tab between date and time.
        news_date.setText(TimeUtil.toDateWithFormat(news.getN_addtime(), "yyyy/MM/dd\tHH:mm"));
        mNewsDate.setText(TimeUtil.toDateWithFormat(news.getN_addtime(), "yyyy/MM/dd\tHH:mm"));
        if (!TextUtils.isEmpty(news.getN_from())) {
            news_source.setText("来源: " + news.getN_from());
        } else {
            news_source.setText("来源: " + getString(R.string.news_source));
        }

        // The video cover prefers the dedicated video picture and falls back to the article
        // picture; without a video URL the tile is disabled and hidden.
        if (!StringUtils.isEmpty(news.getMobile_video())) {
            video_url = news.getMobile_video();
            videoImage_layout.setEnabled(true);
            videoImage_layout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(news.getMobile_video_pic())) {
                videoImage.setImageUrl(news.getMobile_video_pic());
            } else if (!StringUtils.isEmpty(news.getN_pic())) {
                videoImage.setImageUrl(news.getN_pic());
            }
        } else {
            videoImage_layout.setEnabled(false);
            videoImage_layout.setVisibility(View.GONE);
        }
        // The audio block shows only for the "audio_text" type with an audio URL; its cover
        // prefers the audio image and falls back to the article picture.
        if (!TextUtils.isEmpty(news.getAudio_url()) && !TextUtils.isEmpty(news.getN_type()) && "audio_text".equals(news.getN_type())) {
            HouseDraweeView audioImage = (HouseDraweeView) findViewById(R.id.audio_image);
            if (!TextUtils.isEmpty(news.getAudio_image())) {
                audioImage.setImageUrl(news.getAudio_image());
            } else if (!TextUtils.isEmpty(news.getN_pic())) {
                audioImage.setImageUrl(news.getN_pic());
            }
            findViewById(R.id.audio_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.audio_layout).setVisibility(View.GONE);
        }

        // The recommended picture-article block needs an image; tapping it opens
        // NewsDispatchActivity with that article's id.
        if (news.getTjzxinfo() == null || TextUtils.isEmpty(news.getTjzxinfo().getImage())) {
            findViewById(R.id.images_news_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.images_news_layout).setVisibility(View.VISIBLE);

            TextView images_news_title = (TextView) findViewById(R.id.images_news_title);
            HouseDraweeView images_news_image = (HouseDraweeView) findViewById(R
                    .id.images_news_image);
            images_news_image.setImageUrl(news.getTjzxinfo().getImage());
            images_news_title.setText(news.getTjzxinfo().getTitle());
            findViewById(R.id.images_news_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String pageSubInfo = newsType + "-" + id_2;
                    //进入统计
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-PictureSelected", pageSubInfo);
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDispatchActivity.class);
                    intent.putExtra("id", news.getTjzxinfo().getNewsid());
                    startActivity(intent);
                }
            });
        }

        // The questionnaire fragment is added with commitAllowingStateLoss because this runs from
        // an async callback that may come after the state is saved.
        Questionnaire questionnaire = news.getQuestionnaire();
        if (null != questionnaire) {
            final QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
            boolean multiQuestions = null != questionnaire.questions && questionnaire.questions.size() > 1;
            // creates bundle
            final Bundle bundle = QuestionnaireFragment.getBundle(questionnaire, false, multiQuestions);

            questionnaireFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_news_detail_diaocha, questionnaireFragment).commitAllowingStateLoss();
            if (QuestionnaireFragment.isOngoing(questionnaire)) {//进行中
                showQuestionnaireIcon(1);
            } else {//已结束
                showQuestionnaireIcon(2);
            }
            // The status label is hidden again whenever an author or column header is shown,
            // overriding the ongoing or ended state set just above.
            if ("news_author".equals(mType) || "news_column".equals(mType)) {
                showQuestionnaireIcon(0);
            }

        } else {
            //注意：不显示或者消失
            showQuestionnaireIcon(0);
        }
        // Inline content gets a rule that stretches images to full width and a trailing font-size
        // rule; with the default size "18" that rule is body *{font-size:18px;}. It loads with no
        // base URL, so relative links in the content have nothing to resolve against.
        if (!TextUtils.isEmpty(news.getN_content())) {
            titleLayout.setVisibility(View.VISIBLE);
            if (webView == null) {
                webView = (WebView) findViewById(R.id.webview);
            }

            webView.getSettings().setDisplayZoomControls(false);
            String support = String.format(Locale.getDefault(), "<style>body *{font-size:%spx;}</style>", mWebViewDefaultSize);
            String html_content = "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>"
                    + news.getN_content() + support;
            webView.loadDataWithBaseURL(null, html_content, "text/html",
                    "UTF-8", null);
        } else if (!TextUtils.isEmpty(news.getN_source())) {
            // Without inline content the source page is loaded itself, with zoom disabled and the
            // wide-viewport overview, and the native title block is hidden since the page carries
            // its own.
            titleLayout.setVisibility(View.GONE);
            if (webView == null) {
                webView = (WebView) findViewById(R.id.webview);
            }
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // The comefrom=android query is appended with "?", assuming the source URL has no
            // query string of its own.
            webView.loadUrl(news.getN_source() + "?comefrom=android");
        }
        // Any comment switch other than "1" disables comments: the hint is shown, tapping it opens
        // the font dialog, and no comment data is requested. With comments on, the bottom bar gets
        // the article and event data and both comment lists load.
        if (!"1".equals(news.getComment_switch())) {
            isCommentEnable = false;
            news_no_comment_tv.setVisibility(View.VISIBLE);
            news_no_comment_tv.setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More", null);
                showFontSetting();
            });
            bottom_comment_placeholder_view.setVisibility(View.GONE);
            appBarLayout.setScrollRangeSmall(true);
        } else {
            bottom_comment_placeholder_view.setVisibility(View.VISIBLE);
            bottomBar.setNewsId(news.getN_id());
            bottomBar.setNewsType(newsType);
            bottomBar.showEvent(news.getKftInfos(), news.getFbs_tel());
            bottomBar.showToolkitView();
            tv_toolkit_text.setVisibility(View.VISIBLE);
            getCommnetHotList();
            loadData();
            appBarLayout.setScrollRangeSmall(true);
        }


        // Runs last because it reads the news field, which onAfterDoInBackgroup assigned before
        // calling this method.
        showScrollImageView();

    }

    /**
     * Shows the author or column header and hides the plain source and date line, which the header
     * replaces.
     */
    private void setAuthorOrColumnData(String authorOrColumnName, String img) {
        mOrignalAuthorAndColumnLayout.setVisibility(View.VISIBLE);
        news_source.setVisibility(View.GONE);
        news_date.setVisibility(View.GONE);
        mAuthorName.setText(authorOrColumnName);
        mAuthorImg.setImageUrl(img);
    }

    /**
     * Sends a subscribe (isSus 0) or unsubscribe (isSus 1) request for the column; an empty label
     * does nothing. The button is handed to the action along with a loading dialog.
     */
    private void fetchNewsSubLabel(String label, int isSus) {
        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (mBtnRewardSubscribe == null) {
            mBtnRewardSubscribe = (Button) findViewById(R.id.btn_reward_subscribe);

        }
        GetNewsSubLabelAction action = new GetNewsSubLabelAction(this, label,
                isSus,
                mBtnRewardSubscribe, null);


        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading)))
                .subscribe(action);

    }

    /**
     * Reads the current subscription status for the column and hands the button to the action; an
     * empty label does nothing.
     */
    private void fetchNewsColumnSub(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (mBtnRewardSubscribe == null) {
            mBtnRewardSubscribe = (Button) findViewById(R.id.btn_reward_subscribe);
        }
        GetNewsColumnSubAction action = new GetNewsColumnSubAction(this, label,
                "",
                mBtnRewardSubscribe, null);

        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(action);
    }

    /**
     * Fetches the list of people who tipped this author's article, bound to the activity lifecycle
     * until destroy. Any failure or empty reply still calls setBaseData, with null reward data.
     */
    private void fetchNewsRewardedPersons(News data) {
        if (data == null) {
            return;
        }

        RetrofitSingleton.create(NewsAuthorUrlService.class)
                .fetchNewsRewardedAuthor(data.getN_authorid(), data.getN_id(), Utils.getTimestamp())
                .compose(RxAndroidUtils.<BaseRoot<News.RewardBean>>asyncAndError(this))
                .compose(LifecycleBinder.<BaseRoot<News.RewardBean>>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {

                    if (root != null) {
                        if (1 == root.getResult()) {
                            setBaseData(data, root.getData());
                        } else {
                            setBaseData(data, null);
                        }
                    } else {
                        setBaseData(data, null);
                    }

                });
    }

    /**
     * Always fills the tipping view: a missing reward bean becomes an empty one, and the author
     * avatar and description are copied from the article, or set to empty when it is null.
     */
    private void setBaseData(News data, News.RewardBean rewardBean) {

        if (news_reward == null) {
            news_reward = findViewById(R.id.news_reward);
        }
        if (rewardBean == null) {
            rewardBean = new News.RewardBean();
        }
        String imageNameSrc = data == null ? "" : data.getN_author_avatar();
        rewardBean.setN_author_avatar(imageNameSrc);
        rewardBean.setN_author_desc(data == null ? "" : data.getN_author_desc());
        news_reward.setData(rewardBean);


    }

    /**
     * 显示字体选择
     */
    private void showFontSetting() {
        showFontDialog();
    }

    /**
     * Logged-out users go to login with flag 102 and onLogin completes the favourite. Logged-in
     * users toggle: status 2 when already favourited, 1 otherwise, and the task's reported status
     * updates the local flag and feedback.
     */
    private void collectNews() {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewsDetailActivity")
                    .withString("intent_login_from_scene", "newHouseNewsDetailCollect")
                    .withInt("flag", REQUESTCODE_LOGIN).navigation();
        } else {
            int fav_status = (news.getIs_fav() == 1) ? 2 : 1;
            FavNewsTask task = new FavNewsTask(this, findViewById(R.id.favor_button),
                    news.getN_id(), fav_status, "text");
            task.setOnFinishListener(fav_status1 -> {
                if (fav_status1 == 1) {
                    news.setIs_fav(1);
                    showFavoriteDialog();
                } else {
                    news.setIs_fav(0);
                    Toast.makeText(NewsDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }

            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }


    /**
     * Plays the scale animation on the tapped icon and sends the vote; the counters were already
     * updated locally by onClick.
     */
    private void likeNews(boolean isLike, boolean status) {
        if (isLike) {
            likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.good_scale));
        } else {
            unlikeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.good_scale));
        }
        new LikeNewsTask(NewsDetailActivity.this, news.getN_id(), isLike, status).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * One handler for every plain click on the page and the font dialog, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        // Computed before dispatch and used as analytics sub-info by several branches; newsType is
        // the server's type once the article has loaded.
        String pageSubInfo = newsType + "-" + id_2;
        int id = v.getId();
        if (id == R.id.favor_button) {
            if (news.getIs_fav() != 1) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Collection", null, "1");
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Collection", null, "2");
            }
            collectNews();
        } else if (id == R.id.share_button) {

            if (news != null) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Share", null, "1");
                // Sharing uses the article picture or a fixed default image when it has none, and
                // passes the mini-program path through.
                setShareContent(news.getN_title(), news.getN_summary(),
                        TextUtils.isEmpty(news.getN_pic()) ? "http://share.example/images/ic_share_new.png" : news.getN_pic(),
                        news.getN_id(), newsType, news.getXcx_path());
            }

        } else if (id == R.id.layout_like) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Thumbsup", null, pageSubInfo);
            // Any existing vote, like or dislike, ends the click, so each user can vote once per
            // article on this screen.
            if (unlikeIcon.isSelected() || likeIcon.isSelected()) {
                return;
            }
            if (likeIcon.isSelected()) {
                news.setC_support(news.getC_support() - 1);
                likeIcon.setSelected(false);
                likeNum.setSelected(false);
                findViewById(R.id.layout_like).setBackgroundResource(R.drawable.shape_bg_white_singleline_d4d4d4_corner_15);
            } else {
                // A first like adds one to the count, treating -1 as 0; for example −1 becomes 1
                // and 4 becomes 5. The count is clamped at zero before display.
                news.setC_support(
                        (news.getC_support() == -1 ? 0 : news.getC_support()) + 1);
                likeIcon.setSelected(true);
                likeNum.setSelected(true);
                findViewById(R.id.layout_like).setBackgroundResource(R.drawable.shape_bg_white_singleline_maincolor_corner_15);
            }
            if (news.getC_support() < 0) {
                news.setC_support(0);
            }
            likeNum.setText(String.valueOf(news.getC_support()));
            likeNews(true, likeIcon.isSelected());
        } else if (id == R.id.layout_unlike) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Thumbsup", null, pageSubInfo);
            if (likeIcon.isSelected() || unlikeIcon.isSelected()) {
                return;
            }

            if (unlikeIcon.isSelected()) {
                news.setC_unsupport(news.getC_unsupport() - 1);
                unlikeIcon.setSelected(false);

            } else {
                news.setC_unsupport(
                        (news.getC_unsupport() == -1 ? 0 : news.getC_unsupport()) + 1);
                unlikeIcon.setSelected(true);
            }
            if (news.getC_unsupport() < 0) {
                news.setC_unsupport(0);
            }
            unlikeNum.setText(String.valueOf(news.getC_unsupport()));
            likeNews(false, unlikeIcon.isSelected());

        } else if (id == R.id.reg_call) {
            // Calls the sales phone saved by showContent in building subscription mode; with no
            // number only a toast is shown.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "zxxq-bddhan", null, pageSubInfo);
            if (TextUtils.isEmpty(tel)) {
                showToast("暂无号码");
            } else {
                TelUtil.getCallIntentNewHouse(tel, "呼叫售楼处", this, "house", "News");
            }

        } else if (id == R.id.lp_layout) {
            // Opens the building search prefilled with the current name; the pick returns through
            // onActivityResult with REQUESTCODE.
            Intent intent = new Intent();
            intent.setClass(this, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            startActivityForResult(intent, NewsDetailActivity.REQUESTCODE);
        } else if (id == R.id.reg_submit) {

            // Validation order: a building is required in mode 1, then the mobile number must be
            // non-empty and pass RegexUtil.isTelFormat. Name and email are sent as typed,
            // including empty.
            String name = newsName.getText().toString().trim();
            String mobile = newsMobile.getText().toString().trim();
            String email = newsEmail.getText().toString().trim();

            if (1 == submitType && TextUtils.isEmpty(actId)) {
                showToast(R.string.text_lp_hint);
                actId = "";
                return;
            }
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "zxxq-lpdytjan", null, actId);

            if (TextUtils.isEmpty(mobile)) {
                showToast("请填写正确的手机号");
                newsMobile.requestFocus();
                return;
            }
            if (!RegexUtil.isTelFormat(mobile)) {
                showToast("请填写正确的手机号");
                newsMobile.requestFocus();
                return;
            }

            fetchNewsRegOrder(name, mobile, email);
        } else if (id == R.id.tv_news_fbs) {
            // The phone-line shortcut checks both the article's number and the saved one, then
            // dials the saved mFbsTel.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-FangDoctor", null, pageSubInfo);
            if ((null != news && !TextUtils.isEmpty(news.getFbs_tel())) || !TextUtils.isEmpty(mFbsTel)) {
                TelUtil.getCallIntent(mFbsTel, this, "", id_2);
            } else {
                Toast.makeText(this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_news_lpdy) {
            if (null != news) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-HouseSubscribe", null, pageSubInfo);
                // Opens the subscription sign-up route with the article id, type and phone, and
                // closes the font dialog if it is open.
                ARouter.getInstance().build("/news/SignUp")
                        .withString("lpdy_id", id_2)
                        .withString("lpdy_type", newsType)
                        .withString("lpdy_tel", mFbsTel).navigation();
                if (null != fontSettingDialog && fontSettingDialog.isShowing()) {
                    fontSettingDialog.dismiss();
                }
            }
        } else if (id == R.id.tv_news_kft) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-FootNavigation-More-HouseGroup", null, pageSubInfo);
            // Opens the viewing-group lines screen with the raw JSON saved by showContent, then
            // closes the font dialog.
            if (!TextUtils.isEmpty(linesStr)) {
                ARouter.getInstance().build("/news/lineEvent").withString("lineevent_data", linesStr).navigation();
                if (null != fontSettingDialog && fontSettingDialog.isShowing()) {
                    fontSettingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Submits the registration with the current mode and building id. Success shows the server
     * message and clears the name, building name and building id but keeps the mobile; a null
     * reply shows a generic failure.
     */
    private void fetchNewsRegOrder(String name, String mobile, String email) {

        RetrofitSingleton.create(NewsCommentUrlService.class)
                .newsRegOrder("" + submitType, actId, name, mobile, email, "")
                .compose(RxAndroidUtils.<BaseRoot<Object>>asyncAndDialog(this, getResources().getString(R.string.text_commit_loading)))
                .subscribe(root -> {

                    if (root != null && root.getResult() == 1) {
                        showToast(root.getMsg());
                        newsName.setText("");
                        lpName.setText("");
                        actId = "";
                    } else if (root == null) {
                        showToast(R.string.text_failue_work);
                    } else showToast(root.getMsg());

                });
    }


    /**
     * Maps a tapped image URL to its position in the article's image list by substring match,
     * returning the first hit. For example, with images ["a.jpg", "b.jpg"] a hit ending in
     * "b.jpg?w=1" gives 1; no article or no list gives -1.
     */
    public int getIndex(String url) {
        if (news != null && news.getImages() != null) {

            if (TextUtils.isEmpty(url)) {
                return 0;
            }

            for (int i = 0; i < news.getImages().size(); i++) {
                if (!TextUtils.isEmpty(news.getImages().get(i))
                        && url.contains(news.getImages().get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An open comment box consumes Back first; only when it does not handle the key does the
     * activity go back.
     */
    @Override
    public void onBackPressed() {
        if (commentHfBottomView == null || !commentHfBottomView.processBackKeyDown())
            super.onBackPressed();
    }


    /**
     * Refreshes both comment lists when a vote changes elsewhere; broadcasts whose "context" extra
     * equals this class's simple name are skipped.
     */
    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sendContent = intent.getStringExtra("context");
            if (!NewsDetailActivity.class.getSimpleName().equals(sendContent)) {
                getCommnetHotList();
                loadData();
            }
        }
    };

    /**
     * On a comment change from elsewhere it also refetches the count; broadcasts tagged with this
     * class's simple name are skipped as above.
     */
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sendContent = intent.getStringExtra("context");
            if (!NewsDetailActivity.class.getSimpleName().equals(sendContent)) {
                fetchNewsCommentCount();//同时刷新热评等等一些东西
                getCommnetHotList();
                loadData();
            }
        }
    };

    /**
     * Slides in from the right over a fixed page, and slides back out to the right on finish.
     */
    @Override
    public AnimBean getStartAnim() {
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }


    /**
     * On each touch-down outside the focused text field, the soft keyboard is hidden before the
     * event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击EditText自身则不隐藏输入法
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        // Only EditText focus is considered; any other focused view, or none, keeps the keyboard
        // as it is.
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);

            int left = leftTop[0], top = leftTop[1], bottom = top
                    + v.getHeight(), right = left + v.getWidth();

            // Compares the field's window bounds with the event position using strict
            // inequalities, so a touch exactly on an edge counts as outside; a field at 100,200 of
            // size 300×50 keeps the keyboard only for 100<x<400 and 200<y<250.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);

        }

        return false;

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {

        // A null token (no window) is ignored; HIDE_NOT_ALWAYS keeps a keyboard the user opened
        // explicitly.
        if (token != null) {

            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            im.hideSoftInputFromWindow(token,

                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    /**
     * Finishes the action that required login, matched by pageId and flag: 102 favourites with
     * status 1, 16 reopens tipping and 17 subscribes to the column. Flag 203 refreshes the comment
     * lists whatever the pageId.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        if (onLogin.pageId.equals("NewsDetailActivity")
                && onLogin.flag == REQUESTCODE_LOGIN) {
            FavNewsTask task = new FavNewsTask(this, findViewById(R.id.favor_button),
                    news.getN_id(), 1, "text");
            task.setOnFinishListener(value -> {
                showFavoriteDialog();
                if (null != news) {
                    news.setIs_fav(1);
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else if (onLogin.pageId.equals("NewsDetailActivity") && onLogin.flag == REQUEST_ALIPAY_LOGIN) {
            if (news_reward != null) {
                news_reward.showDialog();
            }
        } else if (onLogin.pageId.equals("NewsDetailActivity") && onLogin.flag == REQUEST_SUBSCRIBE_LOGIN) {
            // Set before subscribing so that the next onResume does not also fetch the
            // subscription status.
            isLoginSucBack = true;
            fetchNewsSubLabel(columnLabel, 0);
        } else if (onLogin.flag == 203) {
            // Flag 203 is handled without a pageId check, so a login started from another screen
            // with that flag also refreshes comments here.
            getCommnetHotList();
            loadData();
        }
    }

    /**
     * After favouriting, offers to open the favourites list filtered to news (clearing activities
     * above it) or to keep reading; the positive button is recoloured grey when the dialog exists.
     */
    private void showFavoriteDialog() {
        Dialog dialog = CustomDialogUtil.showCustomerDialog(NewsDetailActivity.this, "",
                "收藏成功", "查看我的收藏",
                "继续看", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(NewsDetailActivity.this,
                                MyFavoriteActivity.class);
                        intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        if (dialog != null) {
            TextView view = (TextView) dialog.findViewById(R.id.positiveButton);
            view.setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }


    /**
     * A cancelled result returns early for every request. A building pick (REQUESTCODE with
     * RESULT_OK) stores the id and name and hides the keyboard; any other result goes to the
     * comment box, which handles its own requests such as the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == NewsDetailActivity.REQUESTCODE
                && resultCode == RESULT_OK) {
            actId = data.getStringExtra("lpid");
            String name = data.getStringExtra("lpname");
            lpName.setText(name);
            View focus = getCurrentFocus();
            if (focus != null) {
                hideSoftInput(focus.getWindowToken());
            }
        } else if(commentHfBottomView !=null){
            // Forwarded so the comment box can receive pictures or other results from screens it
            // started through startActivitFromHeader.
            commentHfBottomView.onActivityResult(requestCode, resultCode,data);

        }

    }


    /**
     * 将内容中的新房名称替换为新房详情链接
     */
    private void handleContentNewHousekeywords(News news) {
        // Turns each related new-house name in the content into an undecorated link whose query
        // carries app=newhouse, act=detail and the house id, which shouldOverrideUrlLoading routes
        // to the house screen. Nothing changes without content or a house list.
        if (news == null) {
            return;
        }
        if (TextUtils.isEmpty(news.getN_content())) {
            return;
        }
        String newHousekeywordsContent = news.getN_content();
        if (news.getNewhouses() == null) {
            return;
        }
        try {
            for (int i = 0; i < news.getNewhouses().size(); i++) {
                String houseKeyWords = news.getNewhouses().get(i).getName();
                // String.replace rewrites every occurrence of the name, not only the first; for
                // example a house named X with id 7 appearing twice yields two links to id 7.
                newHousekeywordsContent = newHousekeywordsContent.replace(houseKeyWords, "<a style='text-decoration: none;' href='https://365taofangphoneapp?app=newhouse&act=detail&id=" + news.getNewhouses().get(i).getId() + "'>" + houseKeyWords + "</a>");
            }
        } catch (Exception e) {
            // An exception stops further replacements but keeps those already made, because the
            // partly rewritten content is still stored below.
            e.printStackTrace();
        }

        news.setN_content(newHousekeywordsContent);
    }

    /**
     * 获取底部广告一条
     */
    private void getAds() {
        // Requests ad slot 25 and uses only the first ad for the bottom banner; an empty list or a
        // null first ad leaves the banner hidden as initView set it.
        GetAdTask getBottomAdTask = new GetAdTask(NewsDetailActivity.this,
                25, new GetAdTask.CallBack() {

            @Override
            public void onSuccessList(List<Ad> adTags) {
                if (adTags == null || adTags.size() == 0) {
                    return;
                }
                Ad ad = adTags.get(0);
                if (null == ad) {
                    return;
                }
                TextView tv_xiaoxu1 = findViewById(R.id.ad_xiaoxu1);
                if (TextUtils.isEmpty(ad.getXiaoxu())) {
                    tv_xiaoxu1.setVisibility(View.GONE);
                } else {
                    tv_xiaoxu1.setText(ad.getXiaoxu());
                    tv_xiaoxu1.setVisibility(View.VISIBLE);
                }
                // The tag is set before the image check so the click handler in initView always
                // finds the Ad; the banner views show only when the ad has an image URL.
                adImage.setTag(ad);
                //有图片时显示广告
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
        });
        getBottomAdTask
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Lets comment header views start screens through this activity so their results come back to
     * onActivityResult and on to the comment box.
     */
    @Override
    public void startActivitFromHeader(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the comment box to reply to the given comment, or to post top-level with a null
     * comment; logged-out users go to login with flag 15 instead.
     */
    @Override
    public void showCommentView(NewsComment comment, boolean
            isReply) {

        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withString("pageId", "NewsDetailActivity")
                    .withInt("flag", 15)
                    .navigation();
        } else {
            if (commentHfBottomView != null) {
                if (isCommentEnable) {
                    commentHfBottomView.setVisibility(View.VISIBLE);
                    // With no comment the box posts top-level: reply id "0", user id "0", empty
                    // name and category 1.
                    String replyID = comment != null ? comment.getId() : "0";
                    String atUserName = comment != null ? comment.getUsername() : "";
                    String atUserID = comment != null ? comment.getUid() : "0";
                    int category = comment != null ? comment.getCategory() : 1;
                    // A reply to a reply addresses the user it was replying to rather than its
                    // author.
                    if (isReply) {
                        atUserID = comment != null ? comment.getReplyuserid() : "0";
                        atUserName = comment != null ? comment.getReplyuser() : "";
                    }
                    commentHfBottomView.setNewsCommentData(id_2, replyID, atUserID, atUserName, category, "type_comment_reply");
                } else {
                    ToastUtils.showShort(R.string.text_comment_off_hint);
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting. On success the comment is removed from the hot list
     * header and both lists are refetched; a failed reply shows its message and a null reply a
     * network error. Logged-out users go to login with flag 201.
     */
    @Override
    public void delComment(String comment_id) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withString("pageId", "NewsDetailActivity")
                    .withInt("flag", 201)
                    .navigation();
        } else {
            CustomDialogUtil.showCustomerDialog(this,
                    R.string.app_title,
                    R.string.text_news_comment_delete,
                    R.string.text_chatlist_delete,
                    R.string.dialog_button_cancel,
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // The loading dialog is dismissed in the result handler before any
                            // outcome is shown.
                            NewsDetailActivity.this.showLoadingDialog();
                            RetrofitSingleton.create(NewsCommentUrlService.class)
                                    .deleteComment(comment_id)
                                    .compose(RxAndroidUtils.<BaseRoot<Object>>asyncAndError(NewsDetailActivity.this))
                                    .subscribe(root -> {
                                        NewsDetailActivity.this.dismissLoadingDialog();
                                        if (root != null) {
                                            if (1 == root.getResult()) {
                                                //通知列表头部删除
                                                if (liveCommentHotAdapter != null) {
                                                    liveCommentHotAdapter.removeTopComment(comment_id);
                                                    loadData();
                                                    getCommnetHotList();
                                                }
                                            } else {
                                                ToastUtils.showShort(root.getMsg());
                                            }
                                        } else {
                                            ToastUtils.showShort(R.string.net_error);
                                        }
                                    });

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });

        }
    }

    /**
     * Collects browsing footprints afresh on every resume: the lists are cleared when the
     * subscription starts, filled while items stream in and evaluated by initNewHouseData on
     * completion; an error hides the recommended-house block.
     */
    private void getLocalTrack() {
        FootprintUtil.getFootprint().subscribe(new Observer<HouseInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                newHouseTracks.clear();
                secondHouseTracks.clear();
            }

            @Override
            public void onNext(HouseInfo houseInfo) {
                // At most 10 second-hand and 30 new-house footprints are kept; extra items are
                // dropped.
                if (secondHouseTracks.size() < 10 && houseInfo.getSellOrRent() != null) {

                    secondHouseTracks.add(houseInfo.getSellOrRent());
                }
                if (newHouseTracks.size() < 30 && houseInfo.getNewHouse() != null) {
                    newHouseTracks.add(houseInfo.getNewHouse());
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                initNewHouseData();
            }
        });
    }

    /**
     * 有新房足迹时按足迹取推荐房源，否则取首页发现的新房
     */
    private void initNewHouseData() {
        // Only second-hand footprints hide the block. New-house footprints fetch similarly priced
        // houses for the first (most recently delivered) footprint; with no footprints at all, the
        // home page's found list is used.
        if (secondHouseTracks.size() > 0 && newHouseTracks.size() == 0) {
            binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE);
            return;
        } else {
            binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.VISIBLE);
        }
        if (newHouseTracks.size() > 0) {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getPercentPriceHouse(newHouseTracks.get(0).getH_id(), newHouseTracks.get(0).getH_channel_new())
                    .compose(RxAndroidUtils.asyncAndError(this, -1, (except, pagerFlag1, type1) ->
                            binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE)))
                    .subscribe(root -> {
                        if (root != null && root.getData() != null && root.getData().size() > 0) {
                            newHouses.clear();
                            // At most five houses are shown; for example eight results become the
                            // first five.
                            if (root.getData().size() > 5) {
                                newHouses.addAll(root.getData().subList(0, 5));
                            } else {
                                newHouses.addAll(root.getData());
                            }
                            binding.layoutNewsDetailContent.recyclerNewsRecomHouse.getAdapter().notifyDataSetChanged();
                        } else {
                            binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE);
                        }
                    });
        } else {
            // The fallback takes up to five houses from the home page list already in memory and
            // makes no request.
            if (AppProfile.instance().homeFoundNew != null && AppProfile.instance().homeFoundNew.size() > 0) {
                binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.VISIBLE);
                newHouses.clear();
                newHouses.addAll(FoundNewHouseAdapter.getHouses(AppProfile.instance().homeFoundNew, 5));
                binding.layoutNewsDetailContent.recyclerNewsRecomHouse.getAdapter().notifyDataSetChanged();
            } else {
                binding.layoutNewsDetailContent.newsRecomHouseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests camera and storage permissions with request code 1; when granted, the comment box
     * opens the camera.
     */
    @Override
    public void openCamera() {

        PermissionUtils.getPermissions(NewsDetailActivity.this, 1, granted ->  {
            if (granted) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            } },
                new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}
        );
    }

    /**
     * Handles request code 18 separately: a first grant opens the camera through the comment box,
     * and anything else shows a denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * 分享卡片
     */
    @Override
    public void onCardShareClick() {
        // Card sharing needs the loaded article; before it arrives only a toast is shown.
        if (news == null) {
            ToastUtils.showShort("卡片内容为空！");
            return;
        }
        CommentShareDispatchActivity.starNewsDetailCardShare(this, news);
    }

    /**
     * Exposes the WebView to other code such as the JavaScript click listener; it may be null
     * after destroyWebView has run.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 打开评论框（底部菜单栏）
     */
    public void showCommentView() {
        // Opens the comment box in top-level mode for the bottom bar; the caller is expected to
        // have checked login already.
        if (commentHfBottomView != null) {
            if (isCommentEnable) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                commentHfBottomView.setNewsCommentData(id_2, "0", "0", "", 1, "type_footnavigation_comment");
            } else {
                ToastUtils.showShort(R.string.text_comment_off_hint);
            }
        }
    }
    /** 显示团购弹窗 */
    public void showGroup(final String id) {
        // Shows the group-buy dialog for the given id; called from outside this class, for example
        // by page JavaScript handlers.
        GroupBuyDialog groupDialog = new GroupBuyDialog(this, id);
        groupDialog.show();
    }

    /**
     * 推荐阅读
     */
    private void getRecomReadNews() {
        // Suggested articles for the current city, excluding this one; an error or an empty result
        // keeps the section hidden.
        RetrofitSingleton.create(BaseUrlService.class).getSuggestNews(CityManager.getInstance().getCityKey(), id_2)
                .compose(RxAndroidUtils.asyncAndError(this, -1, false, (except, pagerFlag, type) -> {
                    binding.layoutNewsDetailContent.newsRecomReadLayout.setVisibility(View.GONE);
                }))
                .subscribe(root -> {
                    if (root != null
                            && root.getData() != null && root.getData().size() > 0) {
                        binding.layoutNewsDetailContent.newsRecomReadLayout.setVisibility(View.VISIBLE);
                        recomReadNewsListAdapter.clear();
                        recomReadNewsListAdapter.add(root.getData());
                    } else {
                        binding.layoutNewsDetailContent.newsRecomReadLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads hot comments unless comments are off; an empty result or an error hides the section,
     * and a refill replaces the previous list.
     */
    final void getCommnetHotList() {
        if (!isCommentEnable) {
            return;
        }
        GetNewsListsHotCommentAction newsCommentAction = new GetNewsListsHotCommentAction(this, this.id_2, comments -> {

            if (comments != null && !comments.isEmpty()) {
                comments_news_hot_layout.setVisibility(View.VISIBLE);
                liveCommentHotAdapter.clear();
                liveCommentHotAdapter.add(comments);
            } else {
                comments_news_hot_layout.setVisibility(View.GONE);
            }

        });
        Observable.unsafeCreate(newsCommentAction)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (except, pagerFlag, type) -> {
                    comments_news_hot_layout.setVisibility(View.GONE);
                })).subscribe(newsCommentAction);
    }

    /**
     * Fetches the comment count unless comments are off and shows it on the bottom bar after
     * clamping negatives to zero.
     */
    final void fetchNewsCommentCount() {
        if (!isCommentEnable) {
            return;
        }
        GetNewsCommentCountAction commentCountAction = new GetNewsCommentCountAction(this, this.id_2, counts ->
        {
            setCurrentCommentNum(counts);
            setCommentNum(currentCommentNum);
        });

        Observable.unsafeCreate(commentCountAction)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(commentCountAction);
    }

    /**
     * Negative counts become 0; for example −1 shows as 0 comments.
     */
    private void setCurrentCommentNum(int num1) {
        if (num1 < 0) {
            num1 = 0;
        }
        currentCommentNum = num1;
    }

    /**
     * Re-finds the bottom bar by id if the field is null, so a count that arrives before initView
     * still has somewhere to go.
     */
    private void setCommentNum(int num) {
        if (bottomBar == null) {
            bottomBar = (TextNewsBottomBar) findViewById(R.id.bottom_event_layout);
        }
        bottomBar.setCommentCount(num);
    }

    /**
     * When personal sharing is on and a person name is set, the title becomes "<name>给您推荐-<title>"
     * and the extra params carry {"type":"zx","id":<id>}; otherwise the plain title is used.
     */
    public void setShareContent(String news_title, String description, String imageUrl, String id, String newsType, String path) {
        //增加个人分享功能
        HashMap<String, String> params = new HashMap<>();
        String title;
        if (AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(AppProfile.instance().personName)) {
            title = AppProfile.instance().personName + "给您推荐-" + news_title;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "zx");//资讯为zx
                jsonObject.put("id", id);
                params.put("content", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            title = news_title;
        }
        // Null title or description become empty strings, and the description always gets three
        // trailing spaces; the sub-info "type-id" labels the share for analytics.
        ShareOperation.shareNews(NewsDetailActivity.this,
                findViewById(android.R.id.content),
                TextUtils.isEmpty(title) ? "" : title,
                (TextUtils.isEmpty(description) ? "" : description) + "   ",
                imageUrl,
                null,
                "news_detail_share",
                "news",
                id,
                newsType + "-" + id,
                params,
                true,
                getResources().getString(R.string.sop_card_share_txt),
                R.drawable.sop_card_share_logo, NewsDetailActivity.this,path,true);
    }

    /**
     * 0 hides the status label and divider, 1 shows "进行中" (selected) and 2 shows "已结束"
     * (unselected); any other value changes nothing.
     */
    private void showQuestionnaireIcon(int state) {
        TextView questionnaireState = (TextView) findViewById(R.id.questionnaire_state);
        View questionnaireDivider = findViewById(R.id.questionnaire_divider);
        if (state == 0) {
            questionnaireState.setVisibility(View.GONE);
            questionnaireDivider.setVisibility(View.GONE);
        } else if (state == 1) {
            questionnaireState.setVisibility(View.VISIBLE);
            questionnaireDivider.setVisibility(View.VISIBLE);
            questionnaireState.setSelected(true);
            questionnaireState.setText("进行中");
        } else if (state == 2) {
            questionnaireState.setVisibility(View.VISIBLE);
            questionnaireDivider.setVisibility(View.VISIBLE);
            questionnaireState.setSelected(false);
            questionnaireState.setText("已结束");
        }
    }

    /**
     * Shows the article's image carousel only when it has scroll images, sized to three quarters
     * of the screen width minus 30 px, with the caption following the selected page.
     */
    private void showScrollImageView() {
        if (news.getScroll_images() == null || news.getScroll_images().isEmpty()) {
            scrollImageView.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollImageView.getLayoutParams();
            int screenWidth = dm.widthPixels;
            // For example a 1080 px wide screen gives (1080 − 30) × 3 / 4 = 787 px after integer
            // division.
            params.height = (screenWidth - 30) * 3 / 4;
            scrollImageView.setLayoutParams(params);
            scrollImageView.setVisibility(View.VISIBLE);
            imageAdapter.clear();
            imageAdapter.setNews(news);
            imageAdapter.addAll(news.getScroll_images());
            imageAdapter.notifyDataSetChanged();
            ImageInfo info = news.getScroll_images().get(0);
            if (!TextUtils.isEmpty(info.getDesc())) {
                imageTitleView.setText(info.getDesc());
            } else {
                imageTitleView.setText("");
            }
            viewPager.stopAutoFlowTimer();
            if (viewPager.getAdapter().getCount() > 1) {
                viewPager.startAutoFlowTimer();
            }
            pageIndicator.notifyDataSetChanged();
            // The caption listener is set on the indicator, which drives page changes; it reads
            // from the news field, so it follows the article that was current when it was
            // attached.
            pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    ImageInfo info = news.getScroll_images().get(position);
                    if (!TextUtils.isEmpty(info.getDesc())) {
                        imageTitleView.setText(info.getDesc());
                    } else {
                        imageTitleView.setText("");
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }
}
