/*
 * Shows a live question-and-answer broadcast page. preparedCreate reads the news and live ids from
 * the launching intent, or from saved state, where it also reattaches the pager fragments.
 * initView wires the views, and initData starts one request whose result goes to showContent.
 * showContent fills the header (a still image, or a video played in a WebView) and builds the
 * tabs: answers, an optional questions tab, and an intro. It then starts a 10-second polling timer
 * and hands the data to the intro fragment. live_status, read by the bottom bar, the timer and the
 * status badge, decides whether asking is allowed and how polling behaves; onResume and onPause
 * restart and stop the timer and the ad carousel.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.NewHouseAlbumActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AdImgURL;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsLivePagerAdapter;
import com.jalrarix.news.fragment.DoctorFangChatNewFragment;
import com.jalrarix.news.fragment.DoctorFangProfileNewFragment;
import com.jalrarix.news.fragment.DoctorFangRequestFragment;
import com.jalrarix.news.view.DoctorFangScrollLayout;
import com.jalrarix.news.view.NewsZhiboBottomBarView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reachable through ARouter at this path. It implements the card-share listener so the share
 * sheet's card option calls back into onCardShareClick.
 */
@Route(path = "/news/liveDoctorFangNew")
public class LiveDoctorFangNewActivity extends BaseCompatActivity implements ShareUtil.OnCardShareClickListener {
    private static final String TAG = "LiveDoctorFangNewActivity";

    /**
     * Request code for the ask screen; onActivityResult only calls the comment-success listener
     * when a RESULT_OK comes back under this code.
     */
    private static final int REQUEST_CODE_ASK = 100;

    /**
     * Bundle keys used by onSaveInstanceState and preparedCreate; the other saved values use
     * literal keys that must match in both places.
     */
    private static final String COMMENT_SHOW = "comment_show";
    private static final String CUR_POSITON = "cur_position";
    private int currentPosition = 0;
    /**
     * Only the exact value "1" turns on the questions tab and the comment part of the bottom bar;
     * any other value, including null, gives the two-tab layout.
     */
    private String commentShow = "0";//默认不显示提问和留言
    /**
     * True when the activity is rebuilt from saved state; showContent then keeps the restored
     * commentShow and page instead of taking the server's value and jumping to page 0.
     */
    private boolean isActivityOnSaveInstance;
    private NewsLivePagerAdapter pagerAdapter;
    private HouseDraweeView headImage;

    /**
     * intent_id is the id sent to getNewsLiveInfo and used for sharing and analytics; live_id is
     * passed to the fragments and the ask screen. address, prjid and call_doctor stay null until
     * showContent copies them from the live info.
     */
    public String intent_id;
    public String live_id;
    public String address;
    public String prjid;
    public String call_doctor;
    private String call_sales;

    private PagerSlidingTabStrip tabs;
    private ViewPager liveContentVP;

    private NewsZhiboBottomBarView bottomBar;
    private ProgressBar progressBar;
    private FrameLayout top_layout;
    private View head_layout;
    private Button top_back;
    private TextView top_name;
    private Button share_button;// 分享
    private TextView liveStateTxt;
    private TextView tvTime; // 直播时间
    private TextView tvJoinCount; //参加人数
    private TextView newsTitle; //直播标题

    private FrameLayout headImageLayout;
    private View viewpager_layout;

    private WebView webView;
    private ImageView playLabel;
    /**
     * Set by playVideo after the first load so the header video URL is loaded at most once per
     * activity instance.
     */
    private boolean isPlaying;
    private Timer getContentTimer; //直播刷新数据

    /**
     * Non-null only while the WebView's fullscreen view is attached to the decor view; the back
     * key and onPause check it to leave fullscreen first.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Orientation and system UI flags recorded before fullscreen so hideCustomView can put them
     * back.
     */
    private int originalOrientation;
    private int originalSystemUiVisibility;
    private ScrollableLayout scrollableLayout;
    /**
     * fragments and typesList run in parallel: entry i of typesList is the tab title for fragment
     * i, in the order answers, optional questions, intro.
     */
    private List<BaseFragment> fragments;
    private List<String> typesList;
    private DoctorFangProfileNewFragment profileFragment;
    /**
     * Receives the loaded live info at the end of showContent; in the shown code it is only ever
     * set to profileFragment.
     */
    private OnLoadFinishListener loadListener;
    private TextView videoUp;
    private TextView tvRrafficRemind;
    private ViewPager mPager;
    private ImageView no_ad_img;
    private boolean isShowPic;
    private AdAdapter adAdapter;
    private PageIndicator mIndicator;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Restore path: the fields are read back with the same keys onSaveInstanceState wrote, and
        // the fragments are not recreated.
        if (savedInstanceState != null) {
            isActivityOnSaveInstance = true;
            commentShow = savedInstanceState.getString(COMMENT_SHOW);
            currentPosition = savedInstanceState.getInt(CUR_POSITON);
            intent_id = savedInstanceState.getString("intent_id");
            live_id = savedInstanceState.getString("live_id");
            share_pic = savedInstanceState.getString("live_PIC");
            share_title = savedInstanceState.getString("live_TITLE");
            share_desc = savedInstanceState.getString("live_DESC");
            liveType = savedInstanceState.getString("NewsType");
            // The fragment manager has already recreated the pager's fragments, so they are
            // fetched by their pager tag and reused. Creating new ones here would leave two copies
            // of each page.
            DoctorFangChatNewFragment chatNewFragment = (DoctorFangChatNewFragment) getSupportFragmentManager().
                    findFragmentByTag(getFragmentTag(0));
            fragments = new ArrayList<>();
            fragments.add(chatNewFragment);
            typesList = new ArrayList<>();
            typesList.add("回答");
            // The page index of the intro fragment depends on commentShow: with questions it is 0
            // answers, 1 questions, 2 intro; without questions the intro sits at 1.
            if ("1".equals(commentShow)) {
                DoctorFangRequestFragment request = (DoctorFangRequestFragment) getSupportFragmentManager()
                        .findFragmentByTag(getFragmentTag(1));
                DoctorFangProfileNewFragment profileNewFragment = (DoctorFangProfileNewFragment) getSupportFragmentManager()
                        .findFragmentByTag(getFragmentTag(2));
                profileFragment = profileNewFragment;
                loadListener = profileNewFragment;
                fragments.add(request);
                fragments.add(profileNewFragment);
                typesList.add("提问");
                typesList.add("介绍");
            } else {
                DoctorFangProfileNewFragment profileNewFragment = (DoctorFangProfileNewFragment) getSupportFragmentManager()
                        .findFragmentByTag(getFragmentTag(1));
                profileFragment = profileNewFragment;
                loadListener = profileNewFragment;
                fragments.add(profileNewFragment);
                typesList.add("介绍");
            }
        } else {
            isActivityOnSaveInstance = false;
            // Fresh launch: values come from intent extras and stay null if an extra is absent;
            // the fragment lists are left null so showContent builds them.
            if (getIntent() != null) {
                intent_id = getIntent().getStringExtra("intent_id");
                live_id = getIntent().getStringExtra("live_id");
                share_pic = getIntent().getStringExtra("live_PIC");
                share_title = getIntent().getStringExtra("live_TITLE");
                share_desc = getIntent().getStringExtra("live_DESC");
                liveType = getIntent().getStringExtra("NewsType");
            }
        }
        // The layout is inflated only after the saved or intent values are in place.
        setContentView(R.layout.live_doctorfang_layout_new);
    }

    /**
     * Builds the tag in the "android:switcher:<viewId>:<position>" form that the support
     * FragmentPagerAdapter gives its pages. For example, position 2 gives "android:switcher:" plus
     * the pager id plus ":2".
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + R.id.id_doctorfangcrolllayout_viewpager + ":" + position;
    }

    /**
     * Only binds views and listeners; nothing here depends on the live info, which arrives later
     * in showContent.
     */
    @Override
    protected void initView() {
        initHead();
        progressBar = findViewById(R.id.progress);
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        tvRrafficRemind = findViewById(R.id.tv_traffic_remind);
        scrollableLayout = findViewById(R.id.scrollableLayout);
        // Each scroll position of the outer layout drives the header's fade through
        // changeHeadStyle.
        scrollableLayout.setOnScrollListener((currentY, maxY) -> {
            changeHeadStyle(currentY);
        });
        tabs = findViewById(R.id.tabs);
        bottomBar = findViewById(R.id.bottom_event_layout);
        bottomBar.setClickCommentListener(new NewsZhiboBottomBarView.onClickCommentListener() {
            @Override
            public void clickComment() {
                // Status 2 means the live has ended; live_status is set by showContent, by the
                // polling request and by refreLiveState.
                if (live_status == 2) {
                    showToast("直播已结束，不能提问，谢谢您的关注！");
                    return;
                }
                // With no logged-in user, the login route carries pageId
                // "LiveDoctorFangNewActivity" and flag 15. onLogin checks exactly these two values
                // so it can open the ask screen once login succeeds.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "LiveDoctorFangNewActivity")
                            .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                            .withInt("flag", 15)
                            .navigation();
                } else {
                    // A logged-in user goes straight to the ask screen with the live, project,
                    // address and doctor number; the result comes back under REQUEST_CODE_ASK.
                    Intent intent = new Intent();
                    intent.setClass(LiveDoctorFangNewActivity.this, LiveInteractRequestActivity.class);
                    intent.putExtra("live_id", live_id);
                    intent.putExtra("loupanid", prjid);
                    intent.putExtra("address", address);
                    intent.putExtra("call_doctor", call_doctor);
                    startActivityForResult(intent, REQUEST_CODE_ASK);
                }
            }

            @Override
            public void clickLptp() {
                // Opens the album for this live id, with the two other builder arguments empty.
                startActivity(new NewHouseAlbumActivity.IntentBuilder(LiveDoctorFangNewActivity.this, live_id, "", "").setFromLive().build());
            }

            @Override
            public void clickLpdh(View view) {
                // The button stays selected while the call popup is open; the popup's dismiss
                // listener clears the selection.
                if (view != null) {
                    view.setSelected(true);
                    showMenu(view);
                }
            }
        });
        liveStateTxt = findViewById(R.id.tv_live_state);
        liveContentVP = findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        tvTime = findViewById(R.id.tv_time);
        tvJoinCount = findViewById(R.id.tv_join_count);
        newsTitle = findViewById(R.id.news_title);
        headImage = findViewById(R.id.live_detail_image);
        headImage.setErrorImageResId(R.drawable.news_live_default);
        headImage.setDefaultImageResId(R.drawable.news_live_default);
        headImageLayout = findViewById(R.id.id_doctorfangcrolllayout_topview);
        playLabel = findViewById(R.id.play_label);
        webView = findViewById(R.id.post_content);
        // The header WebView plays the live video, so JavaScript, plugins and script-opened
        // windows are enabled. The page can call window.onClick.fullscreen() through the JsObject
        // bridge.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);//开启插件支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new JsObject(), "onClick");
        // Text zoom of 88 percent on API 14 and above; older devices fall back to the NORMAL text
        // size.
        if (Build.VERSION.SDK_INT >= 14) {
            webSettings.setTextZoom(88);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        // Compatibility mode lets an https page load some http media, which the video page may
        // need.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Consuming the long click stops WebView text selection and its context menu on the video
        // area.
        webView.setOnLongClickListener(view -> true);
        setWebChomeClient(webView);
        setWebViewClient(webView);
        // Hardware acceleration on the window, needed for video playback in the WebView.
        if (Build.VERSION.SDK_INT > 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        //设置WebView长宽
        int screenWidth = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
        ViewGroup.LayoutParams params;
        params = webView.getLayoutParams();
        // 16:9视频比
        params.height = screenWidth / 16 * 9;
        webView.setLayoutParams(params);

        videoUp = findViewById(R.id.tv_news_live_video_up);
        // Reverses the "show video" action of the title: the header scrolls away, the button
        // hides, scrolling is handed back to the layout, and each fragment's refresh layout is
        // resized to the new height.
        videoUp.setOnClickListener(view -> {
            scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
            videoUp.setVisibility(View.GONE);
            scrollableLayout.setScrollMode(true);
            resizeFragmentSwipyRefreshLayout();
        });
        no_ad_img = findViewById(R.id.no_ad_img);
        mIndicator = findViewById(R.id.indicator);
        viewpager_layout = findViewById(R.id.viewpager_layout);
        mPager = findViewById(R.id.pager);
        // The ad carousel starts hidden; initAd is what fills it and makes it visible.
        adAdapter = new AdAdapter(this, 2);
        adAdapter.setAd(false);
        mPager.setAdapter(adAdapter);
        mIndicator.setViewPager(mPager);
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.GONE);
        layoutFloatView = findViewById(R.id.layout_float_view);
        tvStartTime = findViewById(R.id.tv_start_time);
    }

    private void initHead() {
        head_layout = findViewById(R.id.head_layout);
        top_layout = findViewById(R.id.top_layout);
        top_back = findViewById(R.id.top_back);
        top_name = findViewById(R.id.top_name);
        share_button = findViewById(R.id.share_button);// 分享
        // The back button only finishes the activity; the overridden finish also calls
        // IMUtils.exit.
        top_back.setOnClickListener(view -> finish());
        // Acts only after the live info has loaded and while the header is scrolled off the top.
        // Head type "2" (video) brings the header back and pins it. Otherwise, when the
        // external-live flag is 1 or an image link exists, the link opens in UrlGetActivity; an
        // empty link only shows a toast.
        top_name.setOnClickListener(view -> {
            if (scrollableLayout != null && !scrollableLayout.isHeadTop() && imgTextLive != null) {
                if ("2".equals(imgTextLive.getLive_headtype())) {
                    scrollableLayout.scrollTo(0, -scrollableLayout.getmCurY());
                    videoUp.setVisibility(View.VISIBLE);
                    scrollableLayout.requestFixedTopView(true);
                    scrollableLayout.setScrollMode(false);
                    resizeFragmentSwipyRefreshLayout();
                } else if (1 == imgTextLive.getLive_otherlive() || !TextUtils.isEmpty(imgTextLive.getLive_img_link())) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Slider", null);
                    //链接为空时提示，不打开页面
                    if (TextUtils.isEmpty(imgTextLive.getLive_img_link())) {
                        ToastUtils.showShort("无法打开，地址为空！");
                        return;
                    }
                    Intent intent = new Intent(LiveDoctorFangNewActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL,
                            imgTextLive.getLive_img_link());
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                    startActivity(intent);
                }
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Share", null, "1");
                // Sharing needs intent_id. The title prefers the server's share title, then the
                // title from the intent, else it is empty. The description follows the same order.
                // Trailing spaces are appended to both, and a default image is used when no share
                // picture was passed.
                if (!TextUtils.isEmpty(intent_id)) {
                    String a_entitle = "";
                    if (imgTextLive != null && !TextUtils.isEmpty(imgTextLive.getLive_sharetitle()))
                        a_entitle = imgTextLive.getLive_sharetitle();
                    else if (!TextUtils.isEmpty(share_title))
                        a_entitle = share_title;
                    a_entitle += "  ";
                    String a_target_desc = "";
                    if (imgTextLive != null && !TextUtils.isEmpty(imgTextLive.getLive_sharesummary()))
                        a_target_desc = imgTextLive.getLive_sharesummary();
                    else if (!TextUtils.isEmpty(share_desc))
                        a_target_desc = share_desc;
                    a_target_desc += "   ";
                    String a_pic = share_pic;
                    if (TextUtils.isEmpty(a_pic)) {
                        a_pic = "http://share.example/images/ic_share_new.png";
                    }
                    // Passing this activity as the last argument is what routes the card option to
                    // onCardShareClick.
                    ShareOperation.sharefbsLive(LiveDoctorFangNewActivity.this, findViewById(R.id.head_layout), a_entitle,
                            a_target_desc, a_pic, null, null, "news", intent_id, true,
                            getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo, LiveDoctorFangNewActivity.this);
                }
            }
        });
    }

    @Override
    public void onCardShareClick() {
        // Converts the loaded live info into a News for the card share; before the info has
        // loaded, or if conversion yields null, only a toast is shown.
        News news = NewsUtils.parseToNews(imgTextLive);
        if (news == null) {
            ToastUtils.showShort("卡片内容为空！");
            return;
        }
        CommentShareDispatchActivity.starNewsDetailCardShare(this, news);
    }

    //刷新解决滑动标题与子页面的联动:请求按钮的事件回调
    private void resizeFragmentSwipyRefreshLayout() {
        // Each known fragment type is told to resize its refresh layout after the header is pinned
        // or released. Any exception is reported to CrashReport and the activity closes rather
        // than keep a broken layout.
        try {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    BaseFragment fragment = fragments.get(i);
                    if (fragment instanceof DoctorFangChatNewFragment) {
                        ((DoctorFangChatNewFragment) fragment).resizeRefreshLayout();
                    }
                    if (fragment instanceof DoctorFangRequestFragment) {
                        ((DoctorFangRequestFragment) fragment).resizeRefreshLayout();
                    }
                    if (fragment instanceof DoctorFangProfileNewFragment) {
                        ((DoctorFangProfileNewFragment) fragment).resizeRefreshLayout();
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
    }

    /**
     * scrollY is an alpha value from 0 (transparent) to 255 (opaque), as clamped by
     * changeHeadStyle. At exactly 255 the background is replaced with a fresh drawable from the
     * resource; below that the current background is mutated so the fade does not change the
     * shared drawable state. The title text and its left icon fade with it.
     */
    public void patternAppBar(int scrollY) {
        if (scrollY == 255) {
            head_layout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gudingtp));
        } else {
            head_layout.getBackground().mutate().setAlpha(scrollY);
        }
        top_name.setTextColor(Color.argb(scrollY, 255, 255, 255));
        Drawable drawable_left = getTopNameLeftDrawable();
        if (drawable_left != null)
            drawable_left.mutate().setAlpha(scrollY);
    }

    /**
     * Returns the title's left compound drawable, or null when there is none.
     */
    public Drawable getTopNameLeftDrawable() {
        Drawable drawable[] = top_name.getCompoundDrawables();
        if (drawable != null && drawable.length > 0) {
            Drawable drawable_left = drawable[0];
            if (drawable_left != null)
                return drawable_left;
        }
        return null;
    }

    /**
     * Maps scroll distance to header alpha over the height difference between the top area and the
     * bar. For example, top 600 px, bar 150 px, scrolled 225 px: 225*255/450 = 127. The result is
     * clamped to the range 0 to 255.
     */
    private void changeHeadStyle(int currentY) {
        int topLayoutHeight = top_layout.getHeight();
        int headLayoutHeight = head_layout.getHeight();
        int diffHeight = topLayoutHeight - headLayoutHeight;
        int alpha = currentY * 255 / diffHeight;
        if (alpha >= 255) {
            alpha = 255;
        }
        if (alpha <= 0) {
            alpha = 0;
        }
        patternAppBar(alpha);
    }

    /**
     * The title text mirrors what a click on top_name will do. Video or external live shows "play
     * video" with an icon, an image link shows "see detail", and anything else leaves it blank.
     */
    private void setTopTitleStyle(NewsLiveInfoBean bean) {
        if (bean == null) {
            top_name.setText("");
            top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 0));
        } else {
            if ("2".equals(bean.getLive_headtype()) || 1 == bean.getLive_otherlive()) {
                top_name.setText(R.string.news_live_play_video);
                top_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.deng, 0, 0, 0);
                top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 2));
            } else if (!TextUtils.isEmpty(bean.getLive_img_link())) {
                top_name.setText(R.string.news_live_see_detail);
                top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 0));
            } else {
                top_name.setText("");
                top_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                top_name.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 0));
            }
        }
    }

    /**
     * pgClick is "<type>-<id>" only when both values are present, otherwise null. The shared
     * pageNation counter is post-incremented so each page event gets its own sequence number.
     */
    @Override
    protected void pageResume() {
        String pgClick = null;
        if (!TextUtils.isEmpty(liveType) && !TextUtils.isEmpty(intent_id)) {
            pgClick = liveType + "-" + intent_id;
        }
        JsonObject content = new JsonObject();
        content.addProperty("dataType", "news");
        content.addProperty("dataId", intent_id);
        PageEvent event = new PageEvent(this.hashCode(), "com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity",
                pgClick, BaseApplicationLike.pageNation++);
        event.put("content", content.toString());
        AnalyticsAgent.onEventStart(event);
    }

    @Override
    protected void initData() {
        fetchNewsLiveInfo();
    }

    /**
     * Initial load with a loading dialog. A result code other than 1, or a null response, shows a
     * failure toast and closes the activity, because the page cannot work without this data.
     */
    private void fetchNewsLiveInfo() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsLiveInfo(intent_id)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_zhibo_loading)))
                .subscribe(bean -> {
                    // The response can arrive after the activity is destroyed; the result is then
                    // dropped instead of touching dead views.
                    if (LiveDoctorFangNewActivity.this.isDestroyed()) {
                        LiveDoctorFangNewActivity.this.finish();
                        return;
                    }
                    if (bean != null && bean.getResult() == 1)
                        showContent(bean.getData());
                    else {
                        ToastUtils.showShort(R.string.news_zhibo_info_fail_1);
                        LiveDoctorFangNewActivity.this.finish();
                    }
                });
    }

    /**
     * The latest live info from showContent. The header click, the share button, the card share
     * and showLiveStatus read it. The polling request updates only live_status, not this object.
     */
    private NewsLiveInfoBean imgTextLive;
    /**
     * Set from outside through setOnCommentSuccessListener; it is called when the ask screen
     * returns RESULT_OK.
     */
    private ImgTextLiveDetailActivity.OnCommentSuccessListener listener;
    private TextView tvStartTime;
    private View layoutFloatView;

    /**
     * Values from intent extras, or from saved state after recreation; share_* serve as fallbacks
     * when the server gives no share text.
     */
    private String liveType;
    private String share_title;
    private String share_desc;
    private String share_pic;

    /**
     * Must run on the main thread after initView, since it binds every view and the pager. On
     * restore it reuses the fragment lists built in preparedCreate; on a fresh launch it creates
     * them.
     */
    public void showContent(NewsLiveInfoBean data) {
        if (data == null) { //直播数据获取失败就finish
            ToastUtils.showShort(R.string.news_zhibo_info_fail_1);
            finish();
            return;
        }

        imgTextLive = data;

        // The start time is in seconds since the epoch; values of zero or below show "--" in both
        // the time label and the floating text.
        if (data.getLive_starttime() > 0) {
            String date = buildDate(data.getLive_starttime());
            tvTime.setText(date);
            String startTime = buildFloatDate(data.getLive_starttime());
            tvStartTime.setText(getResources().getString(R.string.news_live_float_view, startTime));
        } else {
            tvTime.setText("--");
            tvStartTime.setText(getResources().getString(R.string.news_live_float_view, "--"));
        }
        tvJoinCount.setText(data.getLive_clicks());
        newsTitle.setText(data.getLive_title()); //加载完成设置标题
        setTopTitleStyle(data);
        // The header background is reset to its resource and then set fully transparent, so it
        // starts clear and only fills in as the user scrolls.
        head_layout.setBackgroundResource(R.drawable.gudingtp);
        patternAppBar(0);
        setTopLayoutView(data);
        // live_status must be stored before startRefresh below, which reads it to decide whether
        // to poll at all.
        live_status = data.getLive_status();
        showLiveStatus(data.getLive_status());
        prjid = data.getLive_prjid();
        address = data.getLive_address();
        call_doctor = data.getLive_fbscall();
        call_sales = data.getLive_salescall();
        // Every double space in the doctor's number becomes "转". For example, "a  b" becomes
        // "a转b".
        if (!TextUtils.isEmpty(call_doctor)) {
            call_doctor = call_doctor.replace("  ", "转");
        }
        // After recreation the saved commentShow wins, so the tab count matches the fragments
        // reattached in preparedCreate.
        if (!isActivityOnSaveInstance) {
            commentShow = data.getLive_show_comment();
        }
        if ("1".equals(commentShow)) {
            bottomBar.showBottomDoctorFangView();
        } else {
            bottomBar.hideBottomDoctorFangCommentView();
        }

        // Tab names are only built when the list is empty; on restore preparedCreate has already
        // filled it.
        if (typesList == null)
            typesList = new ArrayList<>();
        if (typesList.isEmpty()) {
            if ("1".equals(commentShow)) {
                typesList.add("回答");
                typesList.add("提问");
                typesList.add("介绍");
            } else {
                typesList.add("回答");
                typesList.add("介绍");
            }
        }

        if (fragments == null)
            fragments = new ArrayList<>();
        // Fragments are only created when none exist, so a restore keeps the reattached instances.
        if (fragments.isEmpty()) {
            fragments.add(DoctorFangChatNewFragment.newInstance(live_id, intent_id));
            if ("1".equals(commentShow)) {
                fragments.add(DoctorFangRequestFragment.newInstance(live_id, intent_id));
                // profileFragment is created only once and also serves as the load listener, so it
                // receives the live info when loading finishes. On restore both are taken from
                // the recreated fragment in preparedCreate.
                if (profileFragment == null) {
                    profileFragment = DoctorFangProfileNewFragment.newInstance(live_id, intent_id);
                    loadListener = profileFragment;
                }
                fragments.add(profileFragment);
            } else {
                if (profileFragment == null) {
                    profileFragment = DoctorFangProfileNewFragment.newInstance(live_id, intent_id);
                    loadListener = profileFragment;
                }
                fragments.add(profileFragment);
            }
        }
        // A new adapter is built on each call; the tab names and fragments must be set before it
        // is attached to the pager.
        pagerAdapter = new NewsLivePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTabNames(typesList);
        pagerAdapter.setFragments(fragments);
        liveContentVP.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so no tab's fragment is torn down while the
        // user switches tabs.
        liveContentVP.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() : 1);
        // Tells the outer scroll layout which page scrolls with it. Each fragment in the list must
        // implement ScrollableContainer for this cast, and currentPosition must be a valid index:
        // 0 on a fresh launch, the saved page on restore.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null :
                (ScrollableHelper.ScrollableContainer) fragments.get(currentPosition));
        tabs.setViewPager(liveContentVP);
        // On restore the saved page is selected by onRestoreInstanceState instead.
        if (!isActivityOnSaveInstance)
            liveContentVP.setCurrentItem(0);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracked for saved state and for the analytics label below, and used to switch
                // the scroll container to the newly selected page.
                currentPosition = position;
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null :
                        (ScrollableHelper.ScrollableContainer) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab event fires once the swipe settles. The label depends on what sits at
                // each index: page 1 reports "2" when the questions tab exists and "3" when page 1
                // is the intro, and page 2 reports "3".
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    switch (currentPosition) {
                        case 0:
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Tab", null, "1");
                            break;
                        case 1:
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Tab", null,
                                    "1".equals(commentShow) ? "2" : "3");
                            break;
                        case 2:
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Tab", null, "3");
                            break;
                        default:
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Tab", null, "1");
                            break;
                    }
                }
            }
        });
        // Polling starts only after live_status is set; then the intro fragment gets the data.
        startRefresh();
        if (loadListener != null) {
            loadListener.onLoadFinish(data);
        }
    }

    /**
     * Keys must match those read in preparedCreate; currentPosition is saved so the same tab comes
     * back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COMMENT_SHOW, commentShow);
        outState.putInt(CUR_POSITON, currentPosition);
        outState.putString("intent_id", intent_id);
        outState.putString("live_id", live_id);
        outState.putString("live_PIC", share_pic);
        outState.putString("live_TITLE", share_title);
        outState.putString("live_DESC", share_desc);
        outState.putString("NewsType", liveType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // currentPosition was already restored in preparedCreate; this selects that page with
            // a smooth scroll.
            liveContentVP.setCurrentItem(currentPosition, true);
        }
    }

    /**
     * 顶部布局加载视频
     *
     * @param data
     */
    private void setTopLayoutView(NewsLiveInfoBean data) {
        // Head type "2" means video. A usable URL (not empty and not the literal string "null")
        // shows the poster with a spinner and loads the URL; onPageFinished then swaps in the
        // WebView. Without a URL, the poster shows a play label and clicking it only shows a
        // toast.
        if (data == null) return;
        if ("2".equals(data.getLive_headtype())) {
            if (!TextUtils.isEmpty(data.getLive_video()) && !"null".equals(data.getLive_video())) {
                showImageLayout1();
                headImage.setImageUrl(data.getLive_video_img());
                playVideo(data.getLive_video());
            } else {
                showVideoLayout1();
                headImage.setImageUrl(data.getLive_video_img());
                headImage.setOnClickListener(v -> ToastUtils.showShort("对不起视频地址为空，无法播放！"));
            }
        } else {
            // Any other head type shows a still image. Clicking it opens the image link, or shows
            // a toast when there is no link but the external-live flag is 1.
            showImageLayout();
            headImage.setImageUrl(data.getLive_img());
            headImage.setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Slider", null);
                if (TextUtils.isEmpty(data.getLive_img_link())) {
                    if (1 == data.getLive_otherlive()) { //不存在链接，但有此权限，提示地址为空
                        ToastUtils.showShort("无法打开，地址为空！");
                    }
                    return;
                }
                Intent intent = new Intent(LiveDoctorFangNewActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, data.getLive_img_link());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every close path, including the error exits in the load
        // callbacks.
        IMUtils.exit(this);
    }

    @Override
    public AnimBean getStartAnim() {
        // The page slides in from the right over a fixed previous page, and slides out to the
        // right on finish.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (no repeat) is intercepted. The bottom bar handles it first
        // when it can; otherwise its floor info is cleared and any fullscreen video is closed
        // before normal back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (bottomBar != null && bottomBar.processBackKeyDown())
                return true;
            else if (bottomBar != null)
                bottomBar.setFloorIdInfo("", "");
            if (customView != null) {
                hideCustomView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setWebChomeClient(WebView webView) {
        // Routes the WebView's fullscreen requests to showCustomView and hideCustomView.
        webView.setWebChromeClient(new WebChromeClient() {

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


    public void setWebViewClient(WebView webView) {
        // Once the video page finishes loading, the poster and spinner give way to the WebView.
        webView.setWebViewClient(new WebViewClient() {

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

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one

        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The WebView is hidden while its fullscreen view sits on top of the decor view. The
        // current orientation and UI flags are saved for hideCustomView, and the view then fills
        // the screen in landscape with immersive flags.
        webView.setVisibility(View.INVISIBLE);
        customView = view;
        customView.setBackgroundColor(getResources().getColor(R.color.black));
        customViewCallback = callback;
        originalOrientation = getRequestedOrientation();
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void hideCustomView() {
        // Undoes showCustomView in reverse. The callback is called once and then cleared, and
        // customView goes back to null so a new fullscreen request is accepted.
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

    private class JsObject {
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    /**
     * Switches between portrait and landscape based on the current configuration, recording the
     * requested orientation first.
     */
    private void fullScreen() {
        originalOrientation = getRequestedOrientation();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Loads the URL once per activity; later calls, or an empty URL, do nothing. When a network is
     * up but it is not Wi-Fi, the user is told mobile data is in use.
     */
    public void playVideo(String url) {
        if (isPlaying || TextUtils.isEmpty(url)) return;
        webView.loadUrl(url);
        if (NetWorkUtil.IsNetWorkEnable(this) && !NetWorkUtil.isWifiAvailable(this)) {
            ToastUtils.showShort("正在使用非Wi-Fi网络");
        }
        isPlaying = true;
    }

    /**
     * Poster plus spinner while the video page loads; the WebView, play label and traffic notice
     * are hidden. Like the three variants below, it only changes a view whose visibility differs.
     */
    public void showImageLayout1() {
        if (headImageLayout.getVisibility() == View.GONE)
            headImageLayout.setVisibility(View.VISIBLE);
        if (headImage.getVisibility() == View.GONE)
            headImage.setVisibility(View.VISIBLE);
        if (tvRrafficRemind.getVisibility() == View.VISIBLE)
            tvRrafficRemind.setVisibility(View.GONE);
        if (playLabel.getVisibility() == View.VISIBLE)
            playLabel.setVisibility(View.GONE);
        if (webView.getVisibility() == View.VISIBLE)
            webView.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Still image only: no spinner, no play label, no WebView.
     */
    public void showImageLayout() {
        if (headImageLayout.getVisibility() == View.GONE)
            headImageLayout.setVisibility(View.VISIBLE);
        if (headImage.getVisibility() == View.GONE)
            headImage.setVisibility(View.VISIBLE);
        if (tvRrafficRemind.getVisibility() == View.VISIBLE)
            tvRrafficRemind.setVisibility(View.GONE);
        if (playLabel.getVisibility() == View.VISIBLE)
            playLabel.setVisibility(View.GONE);
        if (webView.getVisibility() == View.VISIBLE)
            webView.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Video showing: the WebView is visible and the poster, label and spinner are hidden.
     */
    public void showVideoLayout() {
        if (headImageLayout.getVisibility() == View.GONE)
            headImageLayout.setVisibility(View.VISIBLE);
        if (headImage.getVisibility() == View.VISIBLE)
            headImage.setVisibility(View.GONE);
        if (tvRrafficRemind.getVisibility() == View.VISIBLE)
            tvRrafficRemind.setVisibility(View.GONE);
        if (playLabel.getVisibility() == View.VISIBLE)
            playLabel.setVisibility(View.GONE);
        if (webView.getVisibility() == View.GONE)
            webView.setVisibility(View.VISIBLE);
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Poster with a play label and no spinner, used when the video URL is missing.
     */
    public void showVideoLayout1() {
        if (headImageLayout.getVisibility() == View.GONE)
            headImageLayout.setVisibility(View.VISIBLE);
        if (headImage.getVisibility() == View.GONE)
            headImage.setVisibility(View.VISIBLE);
        if (tvRrafficRemind.getVisibility() == View.VISIBLE)
            tvRrafficRemind.setVisibility(View.GONE);
        if (playLabel.getVisibility() == View.GONE)
            playLabel.setVisibility(View.VISIBLE);
        if (webView.getVisibility() == View.VISIBLE)
            webView.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void clean() {
        // Clears the tab names so a later showContent would rebuild them.
        if (typesList != null) {
            typesList.clear();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Starts from the placeholder state. With no header images, the header is hidden and the
     * static top-height and hidden flags of DoctorFangScrollLayout are reset for every user of
     * that class. With images turned off in the app, only the placeholder shows.
     */
    private void initAd(DoctorFangProfile data) {
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);

        List<AdImgURL> advs = data.getMobile_headimgs();
        if (advs == null || advs.size() == 0) {
            no_ad_img.setVisibility(View.VISIBLE);
            headImageLayout.setVisibility(View.GONE);
            DoctorFangScrollLayout.mTopViewHeight = 0;
            DoctorFangScrollLayout.isTopHidden = true;
            return;
        }
        if (!isShowPic) {
            no_ad_img.setVisibility(View.VISIBLE);
            return;
        }
        headImageLayout.setVisibility(View.VISIBLE);
        viewpager_layout.setVisibility(View.VISIBLE);
        no_ad_img.setVisibility(View.GONE);
        // Each header image becomes an Ad carrying only its source URL, and the adapter's contents
        // are replaced.
        ArrayList<Ad> ads = new ArrayList<>();
        for (int i = 0; i < advs.size(); i++) {
            Ad ad = new Ad();
            ad.setA_src(advs.get(i).getAdurl());
            ads.add(ad);
        }
        adAdapter.clear();
        adAdapter.addAll(ads);
        adAdapter.notifyDataSetChanged();
        ((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(false);
        ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
        // The auto-flip timer is always stopped first and restarted only when there is more than
        // one page, so a single image never auto-scrolls.
        if (mPager.getAdapter().getCount() > 1) {
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
        }
        mIndicator.notifyDataSetChanged();
    }


    /**
     * 实时刷新设置顶部悬浮图标以及状态图标
     */

    private int live_status;

    /**
     * Status 0 means not started and 1 means ongoing; 2 and any other value share the ended style
     * with smaller text. The badge padding is 3 dp in every case.
     */
    public void showLiveStatus(int live_status) {
        liveStateTxt.setCompoundDrawablePadding(ScreenUtil.dip2px(this, 3));
        switch (live_status) {
            case 0://未开始
                liveStateTxt.setText(R.string.live_state_not_start);
                liveStateTxt.setTextSize(11);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.naozhjong, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_pre);
                break;
            case 1://直播中
                liveStateTxt.setText(R.string.live_state_ongoing);
                liveStateTxt.setTextSize(11);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_going);
                break;
            case 2://已结束
                liveStateTxt.setText(R.string.live_state_end_new);
                liveStateTxt.setTextSize(9);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_over1);
                break;
            default:
                liveStateTxt.setText(R.string.live_state_end_new);
                liveStateTxt.setTextSize(9);
                liveStateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
                liveStateTxt.setBackgroundResource(R.drawable.shape_live_over1);
                break;
        }
        // The join count is hidden unless the loaded info's show-click flag is 1.
        if (imgTextLive != null && 1 != imgTextLive.getLive_show_click()) {
            tvJoinCount.setVisibility(View.GONE);
        }

        if (tvTime.getVisibility() == View.GONE)
            tvTime.setVisibility(View.VISIBLE);
        if (live_status == 0) {
            if (layoutFloatView.getVisibility() == View.GONE) {
                layoutFloatView.setVisibility(View.GONE);
            }
        } else {
            // For any status other than 0, a visible floating start-time view is hidden.
            if (layoutFloatView.getVisibility() == View.VISIBLE) {
                layoutFloatView.setVisibility(View.GONE);
            }
        }
    }

    private PopupWindow mCallPopupWindow;
    private LinearLayout popRootView;
    private TextView callSalesOffice;
    private TextView callDoctorFang;
    /**
     * popupHeight is measured once, when the popup is first built, and is used to place it above
     * the bottom bar.
     */
    private int popupHeight;

    /**
     * The popup is built only on first use. call_sales is checked only then: an empty sales number
     * disables that entry and swaps the background, and later changes to call_sales do not redo
     * this.
     */
    private void showMenu(View parentView) {
        if (mCallPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.doctor_fang_call_pop_layout_new, null);
            callDoctorFang = popView.findViewById(R.id.tv_doctor_fang);
            callSalesOffice = popView.findViewById(R.id.tv_sales_office);
            popRootView = popView.findViewById(R.id.layout_call_main);
            if (TextUtils.isEmpty(call_sales)) {
                popRootView.setBackground(getResources().getDrawable(R.drawable.fbs_live_bg_lpdh1));
                callSalesOffice.setEnabled(false);
            }
            int popWidth = ScreenUtil.dip2px(this, 337);
            mCallPopupWindow = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mCallPopupWindow.setFocusable(true);
            mCallPopupWindow.setOutsideTouchable(true);
            mCallPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCallPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    parentView.setSelected(false);
                }
            });
            ViewUtils.measureView(popRootView);
            popupHeight = popRootView.getMeasuredHeight();
        }
        int[] location = new int[2];
        bottomBar.getLocationOnScreen(location);

        // The popup sits just above the bottom bar. For example, a bar top at y=1800 and a popup
        // 300 px tall give y=1500; with TOP|CENTER_HORIZONTAL, the x value is an offset from the
        // horizontal center.
        mCallPopupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1] - popupHeight);

        //呼叫房博士
        callDoctorFang.setOnClickListener(v -> {
            mCallPopupWindow.dismiss();
            if (call_doctor == null || call_doctor.equals("")) {
                showToast("暂无号码");
            } else {
                try {
                    TelUtil.getCallIntentNewHouse(call_doctor, "呼叫房博士", LiveDoctorFangNewActivity.this, "house", "Live");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //呼叫售楼处
        callSalesOffice.setOnClickListener(v -> {
            mCallPopupWindow.dismiss();
            if (call_sales == null || call_sales.equals("")) {
                showToast("暂无号码");
            } else {
                try {
                    TelUtil.getCallIntentNewHouse(call_sales, "呼叫售楼处", LiveDoctorFangNewActivity.this, "house", "Live");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Distinguishes the first onResume, when showContent has not run yet and will start polling
     * itself, from later returns to the page.
     */
    private boolean isOnResumeFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Restarts the carousel only when it is visible and has more than one child; onPause stops
        // it under the same test.
        if (viewpager_layout.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1) {
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
        }
        if (!isOnResumeFirst) {
            // 在第一次进入onResume时不需要startRefresh，因为在数据请求的结果返回时已经调用了startRefresh
            // 后面从其它Activity返回或者Home键切换过来时进入onResume需要重新启动StartRefresh
            startRefresh();
        }
        isOnResumeFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Leaves fullscreen video and stops polling while the page is not visible; onResume
        // restarts polling.
        if (customView != null) {
            hideCustomView();
        }
        stopRefresh();
        if (viewpager_layout.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1) {
            ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
        }
    }


    //停止直播状态的定时刷新
    private void stopRefresh() {
        if (getContentTimer != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
    }

    /**
     * Polls every 10 s after a 10 s delay, and never polls once the live has ended (status 2).
     * Each call cancels any earlier timer before making a new one.
     */
    private void startRefresh() {
        // Cancelling first keeps at most one timer alive.
        stopRefresh();
        if (live_status == 2) {
            return;
        }
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {

                // Runs on the Timer's thread. Before the start (0) it asks the server for the
                // status. While live (1) it sends the NEWS_LIVE_LATEST broadcast so any registered
                // receivers refresh. For any other status the timer cancels itself.
                if (live_status == 0) {
                    fetchNewsLiveInfoTime();
                } else if (1 == live_status) {
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST");
                    LiveDoctorFangNewActivity.this.sendBroadcast(intent);
                } else {
                    if (getContentTimer != null) {
                        getContentTimer.cancel();
                        getContentTimer = null;
                    }
                }
            }
        };
        // A new Timer per call, because a cancelled Timer cannot be scheduled again.
        getContentTimer = new Timer();
        getContentTimer.schedule(timerTask, 10000, 10000);
    }

    /**
     * A quiet refresh with error handling and no dialog. It updates live_status; status 1
     * refreshes the badge and broadcasts, status 2 refreshes the badge and stops polling, and
     * status 0 changes nothing on screen. Only a missing resource is caught here.
     */
    public void fetchNewsLiveInfoTime() {
        try {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getNewsLiveInfo(intent_id)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(data -> {
                        // A response arriving after destruction is dropped.
                        if (LiveDoctorFangNewActivity.this.isDestroyed()) {
                            LiveDoctorFangNewActivity.this.finish();
                            return;
                        }
                        if (data != null && data.getData() != null && data.getResult() == 1) {
                            live_status = data.getData().getLive_status();
                            if (1 == live_status) {
                                showLiveStatus(live_status);
                                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST");
                                LiveDoctorFangNewActivity.this.sendBroadcast(intent);
                            } else if (2 == live_status) {
                                showLiveStatus(live_status);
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

    @Override
    protected void onDestroy() {
        // Stops polling and releases the WebView when the activity goes away.
        super.onDestroy();
        stopRefresh();
        webView.destroy();
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // Continues the ask flow started by clickComment: only the login whose pageId and flag 15
        // match that request opens the ask screen, with the same extras.
        if (login.pageId.equals("LiveDoctorFangNewActivity") && login.flag == 15) {
            Intent intent = new Intent();
            intent.setClass(LiveDoctorFangNewActivity.this, LiveInteractRequestActivity.class);
            intent.putExtra("live_id", live_id);
            intent.putExtra("loupanid", prjid);
            intent.putExtra("address", address);
            intent.putExtra("call_doctor", call_doctor);
            startActivityForResult(intent, REQUEST_CODE_ASK);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED means the user backed out of asking, so no
        // success callback fires.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Only RESULT_OK under REQUEST_CODE_ASK reports success, and only when a listener was set.
        if (requestCode == REQUEST_CODE_ASK && Activity.RESULT_OK == resultCode) {
            if (listener != null)
                listener.onCommentSuccess();
        }
    }

    public void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Lets other code push a new status: ended (2) stops polling before the badge is redrawn, and
     * any other value only updates the badge.
     */
    public void refreLiveState(int live_status) {
        if (2 == live_status) {
            stopRefresh();
        }
        this.live_status = live_status;
        showLiveStatus(live_status);
    }

    /**
     * Server times are in seconds, so they are multiplied by 1000 for Date. The result shows
     * month, day, hour and minute in the device's default locale and time zone.
     */
    private static String buildDate(long time) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Date(time * 1000));
    }

    /**
     * Same conversion as buildDate, with the year added, for the floating start-time text.
     */
    private static String buildFloatDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(time * 1000));
    }

    /**
     * Implemented by the intro fragment; showContent calls it with the freshly loaded live info.
     */
    public interface OnLoadFinishListener {
        void onLoadFinish(NewsLiveInfoBean data);
    }
}
