/*
 * Shows the detail page of one live news item: it loads the item by newsId, fills a header that
 * holds either an image or a video page in a WebView, and builds tabs of fragments in a ViewPager
 * inside a ScrollableLayout with a bottom comment bar and a barrage overlay. showContent is the
 * hub: it is called once the first info request returns, and it sets the header, the state label,
 * the tabs and the barrage flags, then starts a 10-second Timer. That timer re-polls the live
 * state while it is 0, broadcasts a refresh action while it is 1, and also pulls real-time
 * barrage. History barrage is paged through DanmuView's prepared and finished callbacks. A few
 * flags and the item ids are saved in onSaveInstanceState, and on restore the fragments are found
 * again by tag.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.tools.SoftKeyBoardListener;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.library.ui.views.danmukuview.DanmuView;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsLivePagerAdapter;
import com.jalrarix.news.fragment.LiveCommentNewFragment;
import com.jalrarix.news.fragment.LiveContentNewFragment;
import com.jalrarix.news.fragment.LiveIntroNewFragment;
import com.jalrarix.news.view.LiveJiangFangDaiKanView;
import com.jalrarix.news.view.NewsZhiboBottomBarView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reachable through ARouter at this path. The class also acts as the DanmuView readiness listener
 * and as the card-share click handler passed to ShareOperation in setShareLiveContent.
 */
@Route(path = "/news/liveDetail")
public class NewsLiveDetailActivity extends BaseCompatActivity implements DanmuView.DanmuViewPreparedListener, ShareUtil.OnCardShareClickListener {

    /**
     * Forwards the listener to the bottom bar. It does nothing if it is called before initView has
     * looked up bottomBar.
     */
    public void setOnCommentSuccessListener(OnCommentSuccessListener listener) {
        if (null != bottomBar) {
            bottomBar.setOnCommentSuccessListener(listener);
        }
    }

    private static final String TAG = "NewsLiveDetailActivity";
    private static final boolean DEBUG = false;

    /**
     * Bundle keys for onSaveInstanceState. The id and share fields are saved under the same names
     * as the intent extras that preparedCreate reads on a fresh start.
     */
    private static final String COMMENT_SHOW = "comment_show";
    private static final String BARRAGE_SHOW = "barrage_show";
    private static final String CUR_POSITON = "cur_position";
    private static final String IS_WH2018 = "is_wh2018";

    /**
     * The number of barrage entries asked for per request. generateDamukuList tests against a
     * literal 100 to decide that history has run out, so changing only this field changes the
     * request size but not that test.
     */
    private final int historyBarrageSize = 100;
    private final int realTimeBarrageSize = 100;

    /**
     * newsId keys the info request, analytics and sharing. liveId keys the barrage requests, the
     * bottom bar and the fragments.
     */
    private String newsId;

    private String liveId;

    private String newsType;

    /**
     * Index of the selected tab. It is saved and restored, and showContent uses it to pick the
     * scrollable container.
     */
    private int currentPosition = 0;
    /**
     * "1" turns on the comment tab and the bottom comment bar. Together with live_barrage == 1 it
     * also turns on barrage. showContent takes it from the server only when the activity was not
     * restored.
     */
    private String commentShow = "0";
    private String isWh2018;
    private int live_barrage = 0;

    /**
     * Captured once in initData and sent with every history and real-time barrage request.
     * onDestroy clears it.
     */
    private String timeStamp;
    /**
     * At most one polling timer. startRefresh creates it, and stopRefresh or the status-2 paths
     * cancel it and set it to null.
     */
    private Timer getContentTimer;

    /**
     * 0 before the live starts, 1 while it runs, 2 when it has ended, following setLiveStateEnd's
     * javadoc. startRefresh, the timer task and the comment-text rule on tab change all branch on
     * it.
     */
    private int live_status;
    private InputMethodManager imm;
    /**
     * Set after the first playVideo call with a non-empty URL, so later calls do not reload the
     * WebView.
     */
    private boolean isPlaying = false;
    /**
     * Gates further history paging. It is cleared when a page comes back empty or short, or when
     * barrage is off.
     */
    private boolean isNeedLoadHistoryBarrage = false;
    /**
     * Gates the real-time barrage request that the timer makes on each tick.
     */
    private boolean isNeedLoadRealTimerBarrage = false;
    /**
     * True when the item has jiangfang or daikan data. It hides the video link text in
     * setTopTitleStyle and makes a top_name tap in video mode do nothing.
     */
    private boolean aBooleanDisableClickTopVideo;


    private View head_layout;
    private FrameLayout top_layout;
    private FrameLayout headImageLayout;
    private Button top_back;
    private TextView top_name;
    private ProgressBar progressBar;

    private NewsZhiboBottomBarView bottomBar;

    private ScrollableLayout scrollableLayout;
    private ViewPager liveContentVP;
    private LiveIntroNewFragment liveIntroFragment;
    private List<BaseFragment> fragments;
    private NewsLivePagerAdapter pagerAdapter;

    private List<String> typesList;

    /**
     * Share image and fallback description, taken from the intent or the saved state.
     * setShareLiveContent receives them from the share button.
     */
    String share_thumb_pic;

    String share_thumb_desc;

    private TextView newsTitle;

    private TextView tvTime; // 直播开始时间

    private TextView tvJoinCount; // 直播参与人数

    private TextView liveStateTxt; // 直播状态 已经结束，正在直播，直播预约

    private PagerSlidingTabStrip tabs;
    private HouseDraweeView headImage;
    private ImageView playLabel;

    private WebView webView;

    private TextView liveComment;

    //视频流量提醒
    private TextView tvRrafficRemind;
    /**
     * Full-screen view handed over by WebChromeClient.onShowCustomView. It is non-null only while
     * the video is full screen, and onPause and the back key check it.
     */
    private View customView; //全屏播放的响应VIEW
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Orientation and system UI flags captured before going full screen, so that hideCustomView
     * can put them back. fullScreen also overwrites originalOrientation.
     */
    private int originalOrientation;
    private int originalSystemUiVisibility;

    private LinearLayout layoutTitle;
    private TextView videoUp;

    // 是否从保存的状态恢复
    private boolean isActivityOnSaveInstance;

    private DanmuView mDanmuView;

    /**
     * Set only when showContent creates the intro fragment itself. It is then told about the
     * loaded data at the end of showContent.
     */
    private OnLoadFinishListener loadListener;

    /**
     * The barrage view's top margin before the keyboard opened. keyBoardHide restores it.
     */
    private int originalTopMagin;

    // 显示开始时间的浮标
    private View layoutFloatView;
    private TextView tvStartTime;

    private LiveJiangFangDaiKanView jiangFangView; // 直播详情页 预约浮窗
    private LiveJiangFangDaiKanView daiKanView; // 直播详情页 预约浮窗

    // 记录历史弹幕请求的位置
    private int historyBarrageLastid;
    /**
     * Paging cursors from the server's lastid, kept separately for history and real-time barrage.
     * Each one is replaced only by a positive lastid.
     */
    private int realTimeBarrageLastid;

    /**
     * The item most recently set by showContent or setData. The click handlers, the share button
     * and card sharing read it and do nothing while it is null.
     */
    private NewsLiveInfoBean imgTextLive;

    /**
     * Lets onResume skip starting the timer on the first resume, because showContent starts it
     * once the data has arrived.
     */
    private boolean isOnResumeFirst = true;

    /**
     * Either restores the flags, the ids and the already re-attached fragments from the Bundle, or
     * reads the ids from the intent. In both cases it sets the layout afterwards.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isActivityOnSaveInstance = true;
            commentShow = savedInstanceState.getString(COMMENT_SHOW);
            isWh2018 = savedInstanceState.getString(IS_WH2018);
            live_barrage = savedInstanceState.getInt(BARRAGE_SHOW);
            currentPosition = savedInstanceState.getInt(CUR_POSITON);
            newsId = savedInstanceState.getString("intent_id");
            liveId = savedInstanceState.getString("live_id");
            share_thumb_pic = savedInstanceState.getString("share_thumb_pic");
            share_thumb_desc = savedInstanceState.getString("share_thumb_desc");
            newsType = savedInstanceState.getString("NewsType");
            // Rebuilds the fragment list from the fragment manager's re-created instances instead
            // of making new ones. This keeps showContent from adding a second set, because it only
            // fills an empty list.
            fragments = new ArrayList<BaseFragment>();

            LiveContentNewFragment liveContentFragment =
                    (LiveContentNewFragment) getSupportFragmentManager()
                            .findFragmentByTag(getFragmentTag(0));

            fragments.add(liveContentFragment);
            typesList = new ArrayList<String>();
            // The first tab title depends on isWh2018. The same choice is made in showContent for
            // a fresh start.
            typesList.add(NewsUtils.isWh2018Boolean(isWh2018) ? getResources().getString(R.string.live_rolling_text) : getResources().getString(R.string.live_broadcast));
            // With comments on, the order is content, comments, intro at positions 0, 1 and 2.
            // Without them the intro fragment sits at position 1, which is why the else branch
            // looks it up with tag 1.
            if ("1".equals(commentShow)) {
                LiveCommentNewFragment liveCommentFragment =
                        (LiveCommentNewFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(1));
                LiveIntroNewFragment liveIntroFragment =
                        (LiveIntroNewFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(2));

                fragments.add(liveCommentFragment);
                fragments.add(liveIntroFragment);
                typesList.add("热聊");
                typesList.add("介绍");
            } else {
                // The local variable shadows the field, so after a restore liveIntroFragment and
                // loadListener stay unset.
                LiveIntroNewFragment liveIntroFragment =
                        (LiveIntroNewFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(1));
                fragments.add(liveIntroFragment);
                typesList.add("介绍");
            }
        } else {
            isActivityOnSaveInstance = false;
            if (getIntent() != null) {
                newsId = getIntent().getStringExtra("intent_id");
                newsType = getIntent().getStringExtra("NewsType");

                liveId = getIntent().getStringExtra("live_id");
                share_thumb_pic = getIntent().getStringExtra("share_thumb_pic");
                share_thumb_desc = getIntent().getStringExtra("share_thumb_desc");
            }
        }
        setContentView(R.layout.live_detail_layout_new);
    }

    /**
     * Builds "android:switcher:<viewpager id>:<position>", the tag format FragmentPagerAdapter
     * gives its pages. preparedCreate uses it to find restored fragments by position.
     */
    private String getFragmentTag(int viewId) {
        return "android:switcher:" + com.jalrarix.news.R.id.id_doctorfangcrolllayout_viewpager + ":" + viewId;
    }

    @Override
    protected void initView() {
        // Moves the barrage overlay while the soft keyboard is open. The margin is computed as
        // keyboard height minus title height plus the old margin; for example a keyboard of 800, a
        // title of 150 and a margin of 50 give a top margin of 700.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mDanmuView.getLayoutParams();

                originalTopMagin = lp2.topMargin;
                // Measures the title bar first so that getMeasuredHeight is valid even if layout
                // has not run yet.
                ViewUtils.measureView(layoutTitle);
                lp2.topMargin = height - layoutTitle.getMeasuredHeight() + originalTopMagin;

                mDanmuView.setLayoutParams(lp2);
            }

            @Override
            public void keyBoardHide(int height) {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mDanmuView.getLayoutParams();

                lp2.topMargin = originalTopMagin;

                mDanmuView.setLayoutParams(lp2);
            }
        });

        // Runs before scrollableLayout is looked up. The top_name click handler therefore checks
        // scrollableLayout for null when it is clicked, not when it is set.
        NewsLiveDetailActivity.this.initHead();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        mDanmuView = (DanmuView) findViewById(R.id.danmuView);
        mDanmuView.setOnDanmuViewPreparedListener(this);

        tvRrafficRemind = (TextView) findViewById(R.id.tv_traffic_remind);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        // Every scroll change updates the header's alpha through changeHeadStyle.
        scrollableLayout.setOnScrollListener((scrollY, maxScrollY) -> changeHeadStyle(scrollY));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        bottomBar = (NewsZhiboBottomBarView) findViewById(R.id.bottom_event_layout);

        bottomBar.setClickCommentListener(new NewsZhiboBottomBarView.onClickCommentListener() {
            @Override
            public void clickComment() {
                // A user without an id is sent to the login route with a scene tag and flag 15.
                // Otherwise the bottom bar opens its comment input.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", NewsLiveDetailActivity.class.getSimpleName())
                            .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                            .withInt("flag", 15)
                            .navigation();
                } else {
                    if (null != bottomBar) {
                        bottomBar.showCommentView();
                    }
                }
            }

            @Override
            public void clickDanmu(boolean state) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-BulletCommentController", null);
                if (null != bottomBar) {
                    // The comment text is reset with false on the tab titled 热聊 or when the live
                    // has ended (status 2), and with true otherwise. onPageSelected applies the
                    // same rule.
                    if ("热聊".equals(pagerAdapter.getPageTitle(currentPosition)) || 2 == live_status) {
                        bottomBar.resetCommentText(false);
                    } else {
                        bottomBar.resetCommentText(true);
                    }
                }

                setDanmuViewState(state);
            }
        });
        liveStateTxt = (TextView) findViewById(R.id.tv_live_state);
        liveComment = (TextView) findViewById(R.id.tv_news_live_comment);
        liveContentVP = (ViewPager) findViewById(R.id.id_doctorfangcrolllayout_viewpager);

        tvTime = (TextView) findViewById(com.jalrarix.library.R.id.tv_time);
        tvJoinCount = (TextView) findViewById(R.id.tv_join_count);
        newsTitle = (TextView) findViewById(R.id.news_title);
        headImage = (HouseDraweeView) findViewById(R.id.live_detail_image);
        headImage.setErrorImageResId(R.drawable.img_newhouse_album);
        headImage.setDefaultImageResId(R.drawable.img_newhouse_album);

        headImageLayout = (FrameLayout) findViewById(R.id.id_doctorfangcrolllayout_topview);

        playLabel = (ImageView) findViewById(R.id.play_label);
        webView = (WebView) findViewById(R.id.post_content);
        WebSettings settings = webView.getSettings();
        // Video pages need JavaScript and window opening. File access, overview mode and the
        // plugin state are set for the embedded player page.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Exposes JsObject to page scripts under the name onClick, so a page can call
        // onClick.fullscreen() to toggle the orientation.
        webView.addJavascriptInterface(new JsObject(), "onClick");
        // Text zoom is set to 88 percent on API 14 and above; older devices fall back to the
        // NORMAL text size.
        if (Build.VERSION.SDK_INT >= 14) {
            settings.setTextZoom(88);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The chrome client handles full-screen video. The view client swaps the header from image
        // to video once the page has finished loading.
        setWebChomeClient(webView);
        setWebViewClient(webView);
        //硬件加速
        if (Build.VERSION.SDK_INT > 14)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 注意视频容器跟随播放比例，播放时为16/9
        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Sizes the video to 16:9 on the shorter screen side, using integer maths. For example,
        // 1080 / 16 gives 67, and 67 * 9 gives 603 pixels of height.
        int height = HouseTinkerApplicationLike.getInstance().getScreenHeight();
        int small = Math.min(width, height);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = small / 16 * 9;
        webView.setLayoutParams(layoutParams);

        videoUp = (TextView) findViewById(R.id.tv_news_live_video_up);
        // Scrolls to the maximum, hides this button and re-enables scroll mode. This undoes what
        // the top_name video tap does, and then both refit the fragments' refresh layouts.
        videoUp.setOnClickListener(v -> {
            scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
            videoUp.setVisibility(View.GONE);
            scrollableLayout.setScrollMode(true);
            NewsLiveDetailActivity.this.resizeFragmentSwipyRefreshLayout();
        });

        layoutFloatView = findViewById(R.id.layout_float_view);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        jiangFangView = (LiveJiangFangDaiKanView) findViewById(R.id.vr_jiangfang_floor);
        daiKanView = (LiveJiangFangDaiKanView) findViewById(R.id.vr_daikan_floor);
        // Both floating views start hidden. showContent passes them their data.
        jiangFangView.setVisibility(View.GONE);
        daiKanView.setVisibility(View.GONE);
    }

    /**
     * Asks each known fragment type to resize its refresh layout after the scroll mode changes.
     * Any exception is sent to the crash reporter and closes the activity.
     */
    private void resizeFragmentSwipyRefreshLayout() {
        try {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof LiveContentNewFragment)
                        ((LiveContentNewFragment) fragments.get(i)).resizeRefreshLayout();
                    if (fragments.get(i) instanceof LiveCommentNewFragment)
                        ((LiveCommentNewFragment) fragments.get(i)).resizeRefreshLayout();
                    if (fragments.get(i) instanceof LiveIntroNewFragment)
                        ((LiveIntroNewFragment) fragments.get(i)).resizeRefreshLayout();
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
    }

    /**
     * Applies one top margin to every fragment's refresh layout. showContent passes 0 when
     * comments are off. Errors are handled as in resizeFragmentSwipyRefreshLayout.
     */
    private void setSwipyRefreshLayoutMargin(int marginTop) {
        try {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    BaseFragment fragment = fragments.get(i);
                    fragment.setSwipyRefreshLayoutMargin(marginTop);
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
    }

    /**
     * Looks up the barrage view again if it is still null, so this can be called before initView
     * has run.
     */
    public void setDanmuViewState(boolean state) {
        if (mDanmuView == null) {
            mDanmuView = (DanmuView) findViewById(R.id.danmuView);
        }
        if (state) {
            mDanmuView.show();
        } else {
            mDanmuView.hide();
        }
    }

    /**
     * Wires the back button, the top_name link and the share button. The handlers read imgTextLive
     * and scrollableLayout when they are clicked.
     */
    private void initHead() {
        head_layout = findViewById(R.id.head_layout);
        top_layout = (FrameLayout) findViewById(R.id.top_layout);
        top_back = (Button) findViewById(R.id.top_back);

        top_name = (TextView) findViewById(R.id.top_name);
        top_back.setOnClickListener(v -> finish());
        top_name.setOnClickListener(v -> {
            // Does nothing until the info has loaded, or when scrollableLayout reports that the
            // head is at the top.
            if (scrollableLayout == null || scrollableLayout.isHeadTop() || imgTextLive == null)
                return;
            // Headtype "2" means a video header. The tap scrolls back to reveal the video, pins
            // the top view, turns scroll mode off and shows videoUp so the user can return.
            if ("2".equals(imgTextLive.getLive_headtype())) {
                // 视频
                if (!aBooleanDisableClickTopVideo) {
                    scrollableLayout.scrollTo(0, -scrollableLayout.getmCurY());
                    videoUp.setVisibility(View.VISIBLE);
                    scrollableLayout.requestFixedTopView(true);
                    scrollableLayout.setScrollMode(false);
                    NewsLiveDetailActivity.this.resizeFragmentSwipyRefreshLayout();
                }
            } else if (1 == imgTextLive.getLive_otherlive() || !TextUtils.isEmpty(imgTextLive.getLive_img_link())) {
                // 图片
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Slider", null);
                // The image branch is entered for other-live items even without a link; in that
                // case it shows a toast instead of opening an empty URL.
                if (TextUtils.isEmpty(imgTextLive.getLive_img_link())) {
                    ToastUtils.showShort("无法打开，地址为空！");
                    return;
                }
                Intent intent = new Intent(NewsLiveDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, imgTextLive.getLive_img_link());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            }
        });
        // Shares only after the info has loaded. The summary falls back to the intent description,
        // and the image comes only from the intent, with a fixed default icon when it is empty.
        findViewById(R.id.share_button).setVisibility(View.VISIBLE);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgTextLive != null) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Share", null, "1");
                    String share_desc = imgTextLive.getLive_sharesummary();
                    if (TextUtils.isEmpty(share_desc)) {
                        share_desc = share_thumb_desc;
                    }

                    String share_pic = share_thumb_pic;

                    if (TextUtils.isEmpty(share_pic)) {
                        // 默认分享图标
                        share_pic = "http://app.newsportal.example/images/ic_share_new.png";
                    }

                    setShareLiveContent(imgTextLive.getLive_sharetitle(), share_desc, share_pic, newsId, newsType);
                }

            }
        });
    }

    /**
     * At 255 the background is replaced with a fresh drawable. Below that, the current background
     * is mutated so that the alpha change does not reach other users of the same drawable. The
     * title text and its left icon follow the same alpha.
     */
    public void patternAppBar(int alph) {
        if (alph == 255) {
            head_layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gudingtp));
        } else {
            head_layout.getBackground().mutate().setAlpha(alph);
        }
        top_name.setTextColor(Color.argb(alph, 255, 255, 255));
        Drawable topDrawable = getTopNameLeftDrawable();
        if (topDrawable != null) {
            topDrawable.mutate().setAlpha(alph);
        }

    }

    /**
     * Returns the left compound drawable of top_name, which is set only in the video case of
     * setTopTitleStyle, or null.
     */
    public Drawable getTopNameLeftDrawable() {
        Drawable[] drawables = top_name.getCompoundDrawables();
        if (drawables != null && drawables.length > 0 && drawables[0] != null) {
            return drawables[0];
        }

        return null;
    }


    /**
     * Maps the scroll offset to an alpha from 0 to 255 over the height difference between the top
     * area and the head bar. For example, a difference of 450 and a scroll of 225 give 225 * 255 /
     * 450 = 127, and larger scrolls are clamped to 255.
     */
    private void changeHeadStyle(int offsection) {
        int max = top_layout.getHeight() - head_layout.getHeight();
        int alph = offsection * 255 / max;
        if (alph >= 255) {
            alph = 255;
        }
        if (alph <= 0) {
            alph = 0;
        }
        patternAppBar(alph);
    }

    /**
     * The text is empty for no data, for a non-video header without a link and for a video header
     * blocked by aBooleanDisableClickTopVideo. It shows the detail link for a non-video header
     * with a link. Otherwise it shows the play-video text with the lamp icon, which covers a video
     * header and other-live items.
     */
    private void setTopTitleStyle(NewsLiveInfoBean data) {
        if (data == null) {
            top_name.setText("");
            top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 0));
        } else if (!"2".equals(data.getLive_headtype()) && 1 != data.getLive_otherlive()) {
            if (TextUtils.isEmpty(data.getLive_img_link())) {
                top_name.setText("");
                top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 0));
            } else {
                top_name.setText(R.string.news_live_see_detail);
                top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 0));
            }
        } else if ("2".equals(data.getLive_headtype()) && aBooleanDisableClickTopVideo) {
            top_name.setText("");
            top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 0));
        } else {
            top_name.setText(R.string.news_live_play_video);
            top_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deng, 0, 0, 0);
            top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 2));
        }
    }

    /**
     * Opens the comment input tied to a floor. The back key clears this floor info with empty
     * strings.
     */
    public void showCommentView(String floorType, String floorId) {
        bottomBar.setFloorIdInfo(floorType, floorId);
        bottomBar.showCommentView();
    }

    /**
     * Starts a page event whose content id is "type-id", but only when both parts are non-empty.
     * The shared pageNation counter is read and then incremented for each event.
     */
    @Override
    protected void pageResume() {
        String contId = null;
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsId)) {
            contId = newsType + "-" + newsId;
        }
        JsonObject json = new JsonObject();
        json.addProperty("dataType", "news");
        json.addProperty("dataId", newsId);

        PageEvent pageEvent = new PageEvent(this.hashCode(), "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", contId,
                BaseApplicationLike.pageNation++);
        pageEvent.put("content", json.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    /**
     * The timestamp must exist before any barrage request, so it is taken before the info request
     * that eventually leads to fetchHistoryBarrage.
     */
    @Override
    protected void initData() {
        timeStamp = Utils.getTimestamp();
        fetchNewsLiveInfo();
    }

    /**
     * First load, shown with a loading dialog. A failed result or a missing body closes the
     * activity, and a successful one goes to showContent.
     */
    private void fetchNewsLiveInfo() {
        RetrofitSingleton.create(BaseUrlService.class).getNewsLiveInfo(newsId)
                .compose(RxAndroidUtils.asyncAndDialog(NewsLiveDetailActivity.this, getResources().getString(R.string.news_zhibo_loading)))
                .subscribe(response -> {
                    // A response that arrives after the activity is destroyed only finishes it.
                    if (isDestroyed()) {
                        finish();
                        return;
                    }
                    if (response != null && response.getResult() == 1) {
                        showContent(response.getData());
                    } else {
                        ToastUtils.showShort(R.string.news_zhibo_info_fail_1);
                        finish();
                    }
                });
    }

    /**
     * Replaces the stored item without updating any view, and ignores null.
     */
    public void setData(NewsLiveInfoBean info) {
        if (info == null) {
            return;
        }
        imgTextLive = info;
    }

    /**
     * Builds the whole page from one info object. Several steps depend on order: the disable flag
     * is set before setTopTitleStyle reads it, isWh2018 before setLiveStateEnd reads it, and
     * live_status before startRefresh reads it. A null object shows a toast and closes the
     * activity.
     */
    public void showContent(NewsLiveInfoBean imgTextLive) {
        if (imgTextLive == null) {
            ToastUtils.showShort(R.string.news_zhibo_info_fail_1);
            finish();
            return;
        }

        this.imgTextLive = imgTextLive;

        // 直播详情页 预约浮窗
        jiangFangView.setData(imgTextLive.getLive_jiangfang());
        daiKanView.setData(imgTextLive.getLive_daikan());

        aBooleanDisableClickTopVideo = imgTextLive.getLive_jiangfang() != null ||
                imgTextLive.getLive_daikan() != null;
        // Picks the placeholder images before setTopLayoutView sets the URL, so that loading and
        // error states use the right ones.
        setDefaultImage(imgTextLive.getIs_wh2018());

        // The start time is in seconds, and values of 0 or below show "--" in both the header and
        // the float text.
        if (imgTextLive.getLive_starttime() > 0) {
            tvTime.setText(buildDate(imgTextLive.getLive_starttime()));
            tvStartTime.setText(getResources().getString(R.string.news_live_float_view, buildFloatDate(imgTextLive.getLive_starttime())));
        } else {
            tvTime.setText("--");
            tvStartTime.setText(getResources().getString(R.string.news_live_float_view, "--"));
        }

        tvJoinCount.setText(imgTextLive.getLive_clicks());
        newsTitle.setText(imgTextLive.getLive_title());

        // The background is reset and the alpha set to 0 so that the head bar starts transparent.
        // changeHeadStyle then fades it in as the user scrolls.
        setTopTitleStyle(imgTextLive);
        NewsLiveDetailActivity.this.head_layout.setBackgroundResource(R.drawable.gudingtp);
        NewsLiveDetailActivity.this.patternAppBar(0);
        setTopLayoutView(imgTextLive);
        live_status = imgTextLive.getLive_status();
        isWh2018 = imgTextLive.getIs_wh2018();
        setLiveStateEnd(imgTextLive.getLive_status());
        bottomBar.setNewsId(newsId, liveId);

        // After a restore the saved flags are kept, so the tab layout matches the fragments that
        // preparedCreate found again.
        if (!isActivityOnSaveInstance) {
            commentShow = imgTextLive.getLive_show_comment();
            live_barrage = imgTextLive.getLive_barrage();
        }

        // 检查是否需要显示弹幕
        if (isNoNeedToShowBarrage()) {

            // Barrage is off unless live_barrage is 1 and comments are shown, so neither kind of
            // barrage request will run.
            isNeedLoadHistoryBarrage = false;
            isNeedLoadRealTimerBarrage = false;
        } else {
            isNeedLoadHistoryBarrage = true;
            isNeedLoadRealTimerBarrage = true;
            mDanmuView.showDanmakuLayout();
            setDanmuViewState(bottomBar.getDanmuBottonSelected());

            // 弹幕view已经准备好了，直接加载历史弹幕
            if (mDanmuView.isDanmuViewPrepared()) {
                // If the view is not ready yet, onDanmuViewPrepared starts the first history page
                // instead.
                fetchHistoryBarrage();
            }
        }

        // With comments on, the bottom bar shows both comment input and barrage controls, and the
        // tab badge shows the comment count. Otherwise both are hidden.
        if ("1".equals(commentShow)) {
            bottomBar.showBottomCommentAndDanmuView(live_barrage);
            setCommentCountState(imgTextLive.getLive_comments());
        } else {
            bottomBar.hideBottomView();
            liveComment.setVisibility(View.GONE);
        }
        if (null == typesList) {
            typesList = new ArrayList<String>();
        }

        // Titles and fragments are built only when their lists are empty. After a restore,
        // preparedCreate has already filled them, and their order must match the page positions.
        if (typesList.isEmpty()) {
            if ("1".equals(commentShow)) {
                typesList.add(NewsUtils.isWh2018Boolean(isWh2018) ? getResources().getString(R.string.live_rolling_text) : getResources().getString(R.string.live_broadcast));
                typesList.add("热聊");
                typesList.add("介绍");
            } else {
                typesList.add(NewsUtils.isWh2018Boolean(isWh2018) ? getResources().getString(R.string.live_rolling_text) : getResources().getString(R.string.live_broadcast));
                typesList.add("介绍");
            }
        }

        if (null == fragments) {
            fragments = new ArrayList<BaseFragment>();
        }

        if (fragments.isEmpty()) {


            fragments.add(LiveContentNewFragment.newInstance(liveId, newsId));
            if ("1".equals(commentShow)) {
                fragments.add(LiveCommentNewFragment.newInstance(liveId, newsId));

                // Reuses one intro fragment. Only a newly created one becomes loadListener.
                if (liveIntroFragment == null) {
                    liveIntroFragment = LiveIntroNewFragment.newInstance(liveId, newsId);
                    loadListener = liveIntroFragment;
                }
                fragments.add(liveIntroFragment);
            } else {
                if (liveIntroFragment == null) {
                    liveIntroFragment = LiveIntroNewFragment.newInstance(liveId, newsId);
                    loadListener = liveIntroFragment;
                }
                fragments.add(liveIntroFragment);
            }
        }

        // A new adapter is attached on every showContent call. The offscreen limit equals the page
        // count, for example 3 with comments on, so no tab's fragment is torn down while the user
        // swipes.
        pagerAdapter = new NewsLivePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTabNames(typesList);
        pagerAdapter.setFragments(fragments);
        liveContentVP.setAdapter(pagerAdapter);
        liveContentVP.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() : 1);
        // Uses currentPosition, which is 0 on a fresh start or the saved index after a restore.
        // Each page fragment must therefore implement ScrollableContainer.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(currentPosition));

        tabs.setViewPager(liveContentVP);
        // After a restore the ViewPager is not reset, and onRestoreInstanceState moves it to the
        // saved tab.
        if (!isActivityOnSaveInstance) {
            liveContentVP.setCurrentItem(0);
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the scroll helper pointed at the visible fragment so that the header
                // collapses with that page's list.
                currentPosition = position;
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(position));
                if (null == bottomBar) {
                    bottomBar = (NewsZhiboBottomBarView) findViewById(R.id.bottom_event_layout);
                }
                if ("热聊".equals(pagerAdapter.getPageTitle(position)) || 2 == live_status) {
                    bottomBar.resetCommentText(false);
                } else {
                    bottomBar.resetCommentText(true);
                }
                bottomBar.refreshShowCommentView();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // One tab event is logged when a swipe settles. Position 1 is
                // logged as "2" with comments on and as "3" without, because in that case it is
                // the intro tab.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    switch (currentPosition) {
                        case 0:
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity",
                                    "NewsDetail-Live-Tab", null, "1");
                            break;
                        case 1:
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity",
                                    "NewsDetail-Live-Tab", null, "1".equals(commentShow) ? "2" : "3");
                            break;
                        case 2:
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity",
                                    "NewsDetail-Live-Tab", null, "3");
                            break;
                        default:
                            AnalyticsAgent.onCustomClick(
                                    "com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity",
                                    "NewsDetail-Live-Tab", null, "1");
                            break;
                    }
                }

            }
        });

        // Without the comment tab, every fragment's refresh layout gets a top margin of 0.
        if (!"1".equals(commentShow)) {
            setSwipyRefreshLayoutMargin(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 0));
        }

        // Polling starts only after the data has arrived. startRefresh itself returns at once when
        // the live has ended.
        startRefresh();

        // Hands the loaded item to the intro fragment. This happens only on a fresh start, when
        // showContent created the fragment.
        if (null != loadListener) {
            loadListener.onLoadFinish(imgTextLive);
        }
    }

    /**
     * Chooses the placeholder and error image by isWh2018.
     */
    private void setDefaultImage(String isWh2018) {
        if (NewsUtils.isWh2018Boolean(isWh2018)) {
            headImage.setErrorImageResId(com.jalrarix.news.R.drawable.news_live_wh_default);
            headImage.setDefaultImageResId(com.jalrarix.news.R.drawable.news_live_wh_default);
        } else {
            headImage.setErrorImageResId(com.jalrarix.news.R.drawable.news_live_default);
            headImage.setDefaultImageResId(com.jalrarix.news.R.drawable.news_live_default);
        }
    }

    /**
     * Headtype "2" is a video. With a missing URL, or the literal text "null", it shows the still
     * image with a play label and a toast on tap. Otherwise it shows the still image with a
     * spinner and loads the URL.
     */
    private void setTopLayoutView(final NewsLiveInfoBean data) {
        if (data == null) {
            return;
        }
        if ("2".equals(data.getLive_headtype())) {
            if (TextUtils.isEmpty(data.getLive_video()) || "null".equals(data.getLive_video())) {
                showVideoLayout1();
                headImage.setImageUrl(data.getLive_video_img());
                headImage.setOnClickListener(v -> ToastUtils.showShort("对不起视频地址为空，无法播放！"));
            } else {
                // The image and spinner cover the header until onPageFinished calls
                // showVideoLayout.
                showImageLayout1();
                headImage.setImageUrl(data.getLive_video_img());
                playVideo(data.getLive_video());
            }

        } else {
            showImageLayout();
            headImage.setImageUrl(data.getLive_img());
            // An image header opens its link in UrlGetActivity. An empty link does nothing, except
            // that other-live items show a toast.
            headImage.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Slider", null);
                if (TextUtils.isEmpty(data.getLive_img_link())) {
                    if (1 == data.getLive_otherlive()) {
                        ToastUtils.showShort("无法打开，地址为空！");
                    }
                    return;
                }

                Intent intent = new Intent(NewsLiveDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, data.getLive_img_link());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            });
        }


    }

    /**
     * Asks for history barrage (type 1) after historyBarrageLastid, 100 at a time. The stream is
     * bound to the destroy event, and onDanmuViewFinished calls this again while more pages
     * remain.
     */
    public void fetchHistoryBarrage() {
        RetrofitSingleton.create(BaseUrlService.class).getNewsLiveBarrageList(liveId, timeStamp, 1, historyBarrageLastid, historyBarrageSize)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(response -> {
                    if (isDestroyed()) return;
                    if (response != null && response.getResult() == 1
                            && response.getData() != null && response.getData().getLists() != null
                            && !response.getData().getLists().isEmpty()) {
                        // A positive lastid moves the cursor, so the next page continues from
                        // there. Any failed or empty reply ends history paging.
                        if (response.getData().getLastid() > 0) {
                            historyBarrageLastid = response.getData().getLastid();
                        }
                        generateDamukuList(response.getData().getLists(), 1);
                    } else {
                        isNeedLoadHistoryBarrage = false;
                    }
                });
    }

    /**
     * Places the count badge next to the centred 热聊 title. The top margin is the vertical space
     * left by the text, halved, minus 11dp. The left margin is half the screen width plus a
     * quarter of the text width; for example a width of 1080 and a text width of 80 give 540 + 20
     * = 560.
     */
    public void setCommentCountState(int count) {
        if (count <= 0) {
            liveComment.setVisibility(View.GONE);
            return;
        }
        liveComment.setVisibility(View.VISIBLE);
        liveComment.setText(count + "");

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tabs.getTextSize());
        Rect bounds = new Rect();
        String text = "热聊";
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        int height = bounds.height();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveComment.getLayoutParams();
        layoutParams.topMargin = (tabs.getHeight() - height) / 2
                - ScreenUtil.dip2px(NewsLiveDetailActivity.this, 11);
        layoutParams.leftMargin = (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 2) +
                width / 2 / 2;
        liveComment.setLayoutParams(layoutParams);
    }

    /**
     * Saves the flags and ids that preparedCreate reads back. imgTextLive itself is not saved, so
     * it is fetched again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COMMENT_SHOW, commentShow);
        outState.putString(IS_WH2018, isWh2018);
        outState.putInt(BARRAGE_SHOW, live_barrage);
        outState.putInt(CUR_POSITON, currentPosition);
        outState.putString("intent_id", newsId);
        outState.putString("live_id", liveId);
        outState.putString("share_thumb_pic", share_thumb_pic);
        outState.putString("share_thumb_desc", share_thumb_desc);
        outState.putString("NewsType", newsType);
    }

    /**
     * Moves the pager to the saved tab once the views exist. preparedCreate has already restored
     * currentPosition.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            liveContentVP.setCurrentItem(currentPosition, true);
        }
    }

    /**
     * 设置直播详情
     *
     * @param flag 0 : 预告   1 正在直播   2 直播结束
     */
    public void setLiveStateEnd(int flag) {
        // Sets the state label's text, size, icon and background by status. For status 2 and for
        // unknown values the text comes from NewsUtils, using the current isWh2018.
        liveStateTxt.setCompoundDrawablePadding(ScreenUtil.dip2px(NewsLiveDetailActivity.this, 3));
        switch (flag) {
            case 0:
                liveStateTxt.setText(R.string.live_state_not_start);
                liveStateTxt.setTextSize(11);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.naozhjong, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_pre);
                break;
            case 1:
                liveStateTxt.setText(R.string.live_state_ongoing);
                liveStateTxt.setTextSize(11);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_going);
                break;
            case 2:
                liveStateTxt.setText(NewsUtils.getNewsZhiboText(NewsLiveDetailActivity.this, flag, isWh2018));
                liveStateTxt.setTextSize(9);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_over1);
                break;
            default:
                liveStateTxt.setText(NewsUtils.getNewsZhiboText(NewsLiveDetailActivity.this, -1, isWh2018));
                liveStateTxt.setTextSize(9);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_over1);
                break;
        }

        // The join count is hidden unless the item's show_click flag is 1.
        if (imgTextLive != null
                && 1 != imgTextLive.getLive_show_click()) {
            tvJoinCount.setVisibility(View.GONE);
        }

        if (tvTime.getVisibility() == View.GONE) {
            tvTime.setVisibility(View.VISIBLE);
        }

        if (flag == 0) {
            if (layoutFloatView.getVisibility() == View.GONE) {
                layoutFloatView.setVisibility(View.GONE);
            }
        } else {
            if (layoutFloatView.getVisibility() == View.VISIBLE) {
                layoutFloatView.setVisibility(View.GONE);
            }
        }

        // Once the live has ended, the comment text is reset with false and the bottom bar
        // refreshes its comment view.
        if (2 == flag) {
            bottomBar.resetCommentText(false);
            bottomBar.refreshShowCommentView();
        }
    }

    /**
     * Stops polling, pauses the WebView and leaves full screen. onResume restarts the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mDanmuView) {
            mDanmuView.onPause();
        }
        stopRefresh();
        webView.onPause();

        if (customView != null) {
            hideCustomView();
        }
    }

    /**
     * Cancelling a Timer does not stop a task that is already running, so a tick in progress can
     * still finish after this returns.
     */
    private void stopRefresh() {
        // 停止更新直播内容
        if (null != getContentTimer) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
    }

    /**
     * Forwards rotation to the barrage view, for example while a full-screen video turns to
     * landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mDanmuView) {
            mDanmuView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Skips startRefresh on the first resume, because data may not have loaded yet. Later resumes
     * restart polling that onPause stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (null != mDanmuView) {
            mDanmuView.onResume();
        }
        if (!isOnResumeFirst) {
            // 开始请求新数据
            startRefresh();
        }
        isOnResumeFirst = false;
    }

    /**
     * Starts polling every 10 seconds with a first run after 10 seconds, unless the live has
     * ended. Each tick handles the state and then asks for real-time barrage.
     */
    private void startRefresh() {
        if (live_status == 2) {
            return;
        }

        // Runs on the Timer's background thread. Status 0 re-fetches the info to see if the live
        // has started, status 1 broadcasts the latest-content action, and any other value cancels
        // the timer.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (live_status == 0) {
                    fetchNewsLiveInfoTime();
                } else if (1 == live_status) {
                    Intent intent = new Intent(
                            "com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST");
                    sendBroadcast(intent);
                } else {
                    if (getContentTimer != null) {
                        getContentTimer.cancel();
                        getContentTimer = null;
                    }

                }

                // 不管直播是直播中还是已结束，都需要获取实时弹幕
                fetchRealTimeBarrageTime();
            }
        };
        // Cancels any older timer first, so that repeated calls from showContent and onResume
        // leave only one running.
        stopRefresh();
        getContentTimer = new Timer();

        // 开启定时器，每隔10s刷新获取一次数据
        getContentTimer.schedule(task, 10000, 10000);
    }

    /**
     * Asks for real-time barrage (type 0) after realTimeBarrageLastid. Only a successful reply
     * moves the cursor, and its list is handed to the barrage view.
     */
    public void fetchRealTimeBarrageTime() {
        // 判断是否需要加载实时弹幕
        if (isNeedLoadRealTimerBarrage) {
            try {
                CorePreferences.DEBUG("**********NewsLiveDetailActivity getContenthandler excute!******");

                RetrofitSingleton.create(BaseUrlService.class).getNewsLiveBarrageList(liveId, timeStamp, 0, realTimeBarrageLastid, realTimeBarrageSize)
                        .compose(RxAndroidUtils.asyncAndError(this))
                        .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                        .subscribe(response -> {
                            if (isDestroyed()) return;
                            if (response != null && response.getData() != null && response.getResult() == 1) {
                                if (response.getData().getLastid() > 0) {
                                    realTimeBarrageLastid = response.getData().getLastid();
                                }
                                generateDamukuList(response.getData().getLists(), 0);
                            }
                        });
            } catch (Exception e) {
                showToast(R.string.text_http_request_error);
            }
        }
    }

    /**
     * A lightweight re-poll without a dialog. It moves live_status forward and updates the label:
     * 1 also broadcasts the latest-content action, and 2 stops the timer. Status 0 changes nothing
     * visible.
     */
    public void fetchNewsLiveInfoTime() {
        try {
            RetrofitSingleton.create(BaseUrlService.class).getNewsLiveInfo(newsId)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(response -> {
                        if (isDestroyed()) {
                            finish();
                            return;
                        }
                        if (response != null && response.getData() != null && response.getResult() == 1) {
                            live_status = response.getData().getLive_status();
                            isWh2018 = response.getData().getIs_wh2018();
                            if (1 == live_status) {
                                setLiveStateEnd(live_status);
                                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST");
                                NewsLiveDetailActivity.this.sendBroadcast(intent);
                            } else if (2 == live_status) {
                                setLiveStateEnd(live_status);
                                if (getContentTimer != null) {
                                    getContentTimer.cancel();
                                    getContentTimer = null;
                                }
                            }
                        }
                    });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            showToast(R.string.text_http_request_error);
        }

    }

    /**
     * Releases the barrage view, stops polling and destroys the WebView. Barrage requests are
     * already bound to ON_DESTROYED.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDanmuView != null) {
            mDanmuView.onDestroy();
        }
        timeStamp = null;
        stopRefresh();
        webView.destroy();
    }

    /**
     * Every exit path, including the error finishes, also calls IMUtils.exit with this activity.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    @Override
    public AnimBean getStartAnim() {
        // Enters by sliding in from the right over a fixed view; finishing reverses this.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }


    /**
     * On the first back press the bottom bar may consume it, for example to close its input.
     * Otherwise floor info is cleared, full screen is left if it is active, and the barrage view
     * is notified before the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            if (bottomBar != null) {
                if (bottomBar.processBackKeyDown()) {
                    return true;
                }
            }

            if (null != bottomBar) {
                bottomBar.setFloorIdInfo("", "");
            }

            if (customView != null) {
                hideCustomView();
                return true;
            }
            if (mDanmuView != null) {
                mDanmuView.onBackPressed();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the tab titles. Since showContent only fills an empty list, the titles would be
     * rebuilt on the next load.
     */
    @Override
    protected void clean() {
        if (typesList != null) {
            typesList.clear();
        }
    }

    /**
     * 设置直播的分享内容
     *
     * @param title
     * @param desc
     * @param imgUrl
     * @param newsId
     * @param newsType
     */
    public void setShareLiveContent(String title, String desc, String imgUrl, String newsId, String newsType) {
        // Empty values become "", and HTML in the description is flattened to plain text. The
        // content id is built as "type-id" to match pageResume.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        } else {
            desc = Html.fromHtml(desc).toString();
        }

        // Three spaces are appended to the description, and this activity is passed as the
        // card-share click listener.
        ShareOperation.shareNews(NewsLiveDetailActivity.this, findViewById(R.id.head_layout), title, desc + "   ", imgUrl, null, null, "news", newsId, newsType + "-" + newsId, null, true,
                getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo, this);
    }

    /**
     * Converts the current item into a News for card sharing. A null result shows a toast instead.
     */
    @Override
    public void onCardShareClick() {
        News news = NewsUtils.parseToNews(imgTextLive);
        if (news == null){
            ToastUtils.showShort("卡片内容为空！");
            return;
        }

        CommentShareDispatchActivity.starNewsDetailCardShare(NewsLiveDetailActivity.this, news);
    }

    public interface OnCommentSuccessListener {
        void onCommentSuccess(int position, String comment);
    }

    public interface OnLoadFinishListener {
        void onLoadFinish(NewsLiveInfoBean data);
    }

    /**
     * Start times arrive in seconds, so they are multiplied by 1000 before formatting in the
     * default locale. The float text uses the longer pattern with the year.
     */
    private static String buildDate(long timeMillis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Date(timeMillis * 1000));
    }

    private static String buildFloatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(timeMillis * 1000));
    }

    /**
     * An empty list always ends history paging. A history page shorter than 100 is the last one,
     * so 100 items keep paging and 37 stop it. Real-time lists never change these flags.
     */
    public void generateDamukuList(List<String> datas, int requestType) {
        if (datas == null || datas.isEmpty()) {
            if (requestType == 1) {
                isNeedLoadHistoryBarrage = false;
            }
            return;
        }

        if (datas.size() < 100 && requestType == 1) {
            isNeedLoadHistoryBarrage = false;
        }
        if (mDanmuView != null) {
            mDanmuView.generateDanmakuList(datas);
        }
    }

    /**
     * Sends full-screen enter and exit events from the video page to showCustomView and
     * hideCustomView.
     */
    public void setWebChomeClient(WebView view) {
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view,
                                         WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                NewsLiveDetailActivity.this.hideCustomView();
            }
        });
    }

    /**
     * When the video page finishes loading, the header swaps from the still image to the WebView.
     */
    public void setWebViewClient(WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showVideoLayout();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Refuses a second full-screen view through its callback. Otherwise it hides the WebView,
     * saves the orientation and UI flags, adds the view over the whole decor view, and switches to
     * immersive landscape.
     */
    private void showCustomView(View view,
                                WebChromeClient.CustomViewCallback callback) {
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
        FrameLayout container = (FrameLayout) getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(customView, layoutParams);
        getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * Reverses showCustomView. It tells the callback once, clears it, and restores the saved UI
     * flags and orientation.
     */
    private void hideCustomView() {
        webView.setVisibility(View.VISIBLE);
        FrameLayout container = (FrameLayout) getWindow().getDecorView();
        container.removeView(customView);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        customView = null;

        getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        setRequestedOrientation(originalOrientation);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // 针对有声视频的点击网页中的按钮
    private class JsObject {
        /**
         * Called by page scripts on the JavaScript bridge thread, not on the UI thread.
         */
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    /**
     * Saves the current request and then flips between landscape and portrait based on the current
     * configuration.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void fullScreen() {
        originalOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Loads the video URL once and warns on a connected network that is not Wi-Fi. An empty URL
     * leaves isPlaying false, so a later call can still load one.
     */
    public void playVideo(String richVideo) {
        if (isPlaying) {
            return;
        }
        if (!TextUtils.isEmpty(richVideo)) {
            webView.loadUrl(richVideo);
            boolean network = NetWorkUtil.IsNetWorkEnable(NewsLiveDetailActivity.this);
            if (network && !NetWorkUtil.isWifiAvailable(NewsLiveDetailActivity.this)) {
                ToastUtils.showShort("正在使用非Wi-Fi网络");
            }

            isPlaying = true;
        }
    }

    /**
     * The header shows the still image and the spinner while the video page loads. The play label,
     * the traffic hint and the WebView are hidden.
     */
    public void showImageLayout1() {
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
        if (headImage.getVisibility() == View.GONE) {
            headImage.setVisibility(View.VISIBLE);
        }
        if (tvRrafficRemind.getVisibility() == View.VISIBLE) {
            tvRrafficRemind.setVisibility(View.GONE);
        }
        if (playLabel.getVisibility() == View.VISIBLE) {
            playLabel.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header shows the image only, with no spinner or play label.
     */
    public void showImageLayout() {
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
        if (headImage.getVisibility() == View.GONE) {
            headImage.setVisibility(View.VISIBLE);
        }
        if (tvRrafficRemind.getVisibility() == View.VISIBLE) {
            tvRrafficRemind.setVisibility(View.GONE);
        }
        if (playLabel.getVisibility() == View.VISIBLE) {
            playLabel.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The WebView replaces the image once the page has loaded, and the spinner is hidden.
     */
    public void showVideoLayout() {
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
        if (headImage.getVisibility() == View.VISIBLE) {
            headImage.setVisibility(View.GONE);
        }
        if (tvRrafficRemind.getVisibility() == View.VISIBLE) {
            tvRrafficRemind.setVisibility(View.GONE);
        }
        if (playLabel.getVisibility() == View.VISIBLE) {
            playLabel.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The image is shown with the play label when a video has no URL.
     */
    public void showVideoLayout1() {
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
        if (headImage.getVisibility() == View.GONE) {
            headImage.setVisibility(View.VISIBLE);
        }
        if (tvRrafficRemind.getVisibility() == View.VISIBLE) {
            tvRrafficRemind.setVisibility(View.GONE);
        }
        if (playLabel.getVisibility() == View.GONE) {
            playLabel.setVisibility(View.VISIBLE);
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the barrage view becomes ready. It re-checks the flags, which may still be at
     * their defaults if the info has not loaded yet, and starts the first history page.
     */
    @Override
    public void onDanmuViewPrepared() {
        // 检查是否需要显示弹幕
        if (isNoNeedToShowBarrage()) {
            isNeedLoadHistoryBarrage = false;
            isNeedLoadRealTimerBarrage = false;
        } else {
            isNeedLoadHistoryBarrage = true;
            isNeedLoadRealTimerBarrage = true;
            fetchHistoryBarrage();
        }
    }

    /**
     * True unless live_barrage is 1 and commentShow is "1". Both gates must be set for barrage to
     * load.
     */
    public boolean isNoNeedToShowBarrage() {
        return !(1 == live_barrage && "1".equals(commentShow));
    }

    /**
     * Called when the barrage view has played what it was given; this fetches the next history
     * page if one remains.
     */
    @Override
    public void onDanmuViewFinished() {
        if (isNeedLoadHistoryBarrage) {
            fetchHistoryBarrage();
        }
    }

    /**
     * Lets outside code set the status directly. An ended live (2) stops polling before the label
     * is updated.
     */
    public void refreLiveState(int state) {
        if (2 == state) {
            stopRefresh();
        }

        live_status = state;

        setLiveStateEnd(live_status);
    }
}
