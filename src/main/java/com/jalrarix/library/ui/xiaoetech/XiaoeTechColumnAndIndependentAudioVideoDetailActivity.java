/*
 * Shows the detail page for a single audio or video course resource and lets the user buy it. The
 * resource id, product id and type come from the launch intent or the saved state, and the type
 * picks the audio or video detail endpoint. bindData then lays out either the owned view (audio
 * controls or video player) or the unowned view with its price and pay button. Buying runs in
 * order: login, then WeChat authorization, then requestPay, whose pay-success broadcast triggers a
 * delayed "query" reload to confirm access. For audio, one MediaPlayer is shared by prepare, play,
 * pause and seekTo, and a Timer polls updateStatus every 500 ms while the page is resumed; network
 * and call-state listeners pause playback.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.newsaudio.NewsAudioPlayState;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.HousePagerAdapter;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableLayout;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechInfoFragment;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechResourceListFragment;
import com.jalrarix.library.ui.xiaoetech.view.CustomToast;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.wxapi.WXPayEntryActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.van.tmplayer.TmVideoPlayerManager;
import com.van.tmplayer.TxVideoPlayer;
import com.van.tmplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 校e堂独立课程和专栏下课程详情
 */
public class XiaoeTechColumnAndIndependentAudioVideoDetailActivity extends BaseCompatActivity implements RxReqErrorListener {

    /**
     * These three keys name the launch extras, and onSaveInstanceState reuses them as bundle keys
     * so that preparedCreate can read both sources the same way.
     */
    public static final String INTENT_DATA_PRODUCT_ID = "intent_data_product_id";
    public static final String INTENT_DATA_RESOURCE_ID = "intent_data_resource_id";
    public static final String INTENT_DATA_RESOURCE_TYPE = "intent_data_resource_type";

    /**
     * onRxError closes the page only when the reported code equals this value.
     */
    public static final int REQ_CODE_COLUMN_DETAIL = 1001;

    /**
     * Bundle key under which the selected tab index is saved and restored.
     */
    public static final String CUR_POSITON = "cur_position";

    public static final String EXTRA_START_FROM_NOTIFICATION = "extra_start_from_notification";


    /**
     * Leaves the product id extra unset, so productId is null when this intent is used and the
     * resource list fragment is created with a null product id.
     */
    public static Intent getXiaoeTechAllResourceDetailIntent(Context context, String resType, String resourceId) {
        Intent intent = new Intent(context, XiaoeTechColumnAndIndependentAudioVideoDetailActivity.class);
        intent.putExtra(INTENT_DATA_RESOURCE_ID, resourceId);
        intent.putExtra(INTENT_DATA_RESOURCE_TYPE, resType);
        return intent;
    }

    /**
     * Same as the intent above, but also carries the product id of the column the resource belongs
     * to.
     */
    public static Intent getXiaoeTechColumnResourceDetailIntent(Context context, String resType, String productId, String resourceId) {
        Intent intent = new Intent(context, XiaoeTechColumnAndIndependentAudioVideoDetailActivity.class);
        intent.putExtra(INTENT_DATA_RESOURCE_ID, resourceId);
        intent.putExtra(INTENT_DATA_PRODUCT_ID, productId);
        intent.putExtra(INTENT_DATA_RESOURCE_TYPE, resType);
        return intent;
    }

    /**
     * Index of the selected tab. It is restored from the bundle in preparedCreate and picks which
     * fragment ScrollableLayout treats as its scrolling child, so it must stay below
     * fragments.size().
     */
    private int curPos;
    private NoScrollViewPager contentLay;
    private PagerSlidingTabStrip tabs;
    /**
     * Both labels are overwritten per resource type in preparedCreate and initTabInfoAround.
     * Because the array is handed to the pager adapter, it has to be filled before
     * initTabInfoAround passes it on.
     */
    private String[] tabNames = new String[]{"详情介绍", "专栏目录"};
    private String productId;
    String resourceId;
    private String type;
    private ScrollableLayout scrollableLayout;
    private List<BaseFragment> fragments;
    private HousePagerAdapter housePagerAdapter;
    /**
     * True when the activity is rebuilt from saved state. In that case initTabInfoAround does not
     * force tab 0, so the restored tab stays selected.
     */
    private boolean isActivityOnSaveInstance;
    private HouseDraweeView topImage;
    private TextView title;
    private LinearLayout top_layout;
    private LinearLayout title_layout;
    private RelativeLayout head_view_appbar;
    private HeadNavigateViewNew head_view;
    private View line;
    /**
     * Remembers which header style is applied, so that changeHeadStyle restyles only when the
     * scroll crosses the threshold and not on every scroll event.
     */
    private boolean isHeadWhite = false;
    /**
     * The last detail bound by bindData. It stays null until the first successful fetch, and
     * share, audio play and pause, prepare and the bottom-tips receiver all read it.
     */
    private XiaoeTechResourceBean xiaoeTechResourceBean;
    private Button btn_goto_pay;
    private View layout_login_tips;
    private TextView tips_login;
    private LinearLayout lin_pre_data, lin_pre_data1;

    private LinearLayout layout_not_buy;
    private LinearLayout layout_place_holder;
    private View layout_xiaoe_tech_not_buy;
    private TextView browse_count, start_at_time;
    private LinearLayout lin_res_opened;
    private View layout_not_opened;
    private TextView tag_preferential, price_preferential, price_original, resource_count, purchase_count, resource_type, tv_not_buy_browse_count;
    private View divider1;

    /**
     * Gives every fragment the same bottom margin, which refreshBottomMargin sets to the measured
     * height of the bottom bar so list content is not hidden under it. Any exception is reported
     * to the crash service and the page is closed.
     */
    private void setLayoutMargin(int margin) {
        try {
            if (fragments != null && fragments.size() > 0) {
                int size = fragments.size();
                for (int i = 0; i < size; ++i) {
                    BaseFragment fragment = fragments.get(i);
                    fragment.setLayoutMargin(margin);
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
    }

    /**
     * Builds the tag format "android:switcher:<pagerId>:<position>" so that fragments the fragment
     * manager restored for the pager can be found again after recreation.
     */
    private String getFragmentTag(int viewPagerId, int fragmentPosition) {
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered here and unregistered in onDestroy. The pay-success action
        // is also broadcast by this activity itself from bindData.
        registerReceiver(wxPaySuccess, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
        registerReceiver(refreshBottomTips, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isActivityOnSaveInstance = true;
            // productId, resourceId and type are read from the bundle, as written by
            // onSaveInstanceState.
            curPos = savedInstanceState.getInt(CUR_POSITON);
            // The bundle keys match the ones written in onSaveInstanceState, so a recreated page
            // reads the same identifiers it had before.
            productId = savedInstanceState.getString(INTENT_DATA_PRODUCT_ID);
            resourceId = savedInstanceState.getString(INTENT_DATA_RESOURCE_ID);
            type = savedInstanceState.getString(INTENT_DATA_RESOURCE_TYPE);

            // Reuses the fragment instances the fragment manager restored, at pager positions 0
            // and 1, rather than creating new ones. The fragments list is therefore already
            // non-empty when initTabInfoAround checks it.
            XiaoeTechInfoFragment xiaoeTechInfoFragment = (XiaoeTechInfoFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.id_doctorfangcrolllayout_viewpager, 0));
            fragments = new ArrayList<>();
            fragments.add(xiaoeTechInfoFragment);

            // Column types label the second tab as the column catalogue, and the all-resource
            // types label it as past content. The same branch is repeated in initTabInfoAround for
            // fresh starts.
            if ("column_resourcelist2".equals(type) || "column_resourcelis3".equals(type)) {
                tabNames[0] = "详情介绍";
                tabNames[1] = "专栏目录";
            } else if ("all_resourcelist_2".equals(type) || "all_resourcelist_3".equals(type)) {
                tabNames[0] = "详情介绍";
                tabNames[1] = "往期内容";
            }

            XiaoeTechResourceListFragment xiaoeTechResourceListFragment = (XiaoeTechResourceListFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.id_doctorfangcrolllayout_viewpager, 1));
            fragments.add(xiaoeTechResourceListFragment);
        } else {
            isActivityOnSaveInstance = false;
            if (getIntent() != null) {
                productId = getIntent().getStringExtra(INTENT_DATA_PRODUCT_ID);
                resourceId = getIntent().getStringExtra(INTENT_DATA_RESOURCE_ID);
                type = getIntent().getStringExtra(INTENT_DATA_RESOURCE_TYPE);
            }
        }
        // Audio only: the MediaPlayer and the call-state listener are set up here, and onDestroy
        // releases both under the same type check. For other types mMediaPlayer stays null.
        if (2 == getResType()) {
            enableHardwareAcceleration();
            mMediaPlayer = new MediaPlayer();
            // Stores the buffering percentage (0 to 100), which getState turns into buffered
            // seconds.
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                mBuffered = percent;
            });
            // When playback completes, the saved position is reset so the progress text and seek
            // bar fall back to zero while the player is not playing.
            mMediaPlayer.setOnCompletionListener(mp -> {
                mPositionBeforePause = 0;
            });

            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            // Unregistered again in onDestroy.
        }
        // Every view lookup in initView depends on this layout having been set first.
        setContentView(R.layout.activity_xiaoe_tech_column_and_independent_audiovideo_detail);
    }


    @Override
    protected void initView() {
        immerseAppBar(0, false);
        topImage = findViewById(R.id.top_image);
        // Uses the shorter screen side so the size stays the same in landscape. For example, a
        // width of 1080 gives 1080 / 750 × 560 = 806.4, truncated to an image height of 806 px.
        int widthPixels = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
        LinearLayout.LayoutParams topImageLp = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        topImageLp.height = (int) ((double) widthPixels / (double) 750 * (double) 560);
        topImage.setLayoutParams(topImageLp);
        title = findViewById(R.id.title);
        lin_pre_data = findViewById(R.id.lin_pre_data);
        lin_pre_data1 = findViewById(R.id.lin_pre_data1);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        // Each scroll reports its Y offset to changeHeadStyle, which switches the header between
        // transparent and white. Audio pages remove this listener in bindData.
        scrollableLayout.setOnScrollListener((scrollY, maxY) -> {
            changeHeadStyle(scrollY);
        });

        initHead();

        layout_not_buy = findViewById(R.id.layout_not_buy);
        initNotBuyGotoPay();
        initLoginTips();
        initNotOpenedView();

        initResOpenedView();

        initTabInfoAround();

        initAudioView();
        initVideoPlayer();
    }

    private void initHead() {
        top_layout = findViewById(R.id.top_layout);
        title_layout = findViewById(R.id.title_layout);
        head_view_appbar = findViewById(R.id.head_view_appbar);
        head_view = findViewById(R.id.head_view);
        head_view.setDividerShow(false);
        head_view.getTv_center().setVisibility(View.INVISIBLE);
        // 横屏时返回键先切回竖屏
        head_view.getBtn_left().setOnClickListener(v -> {
            // In portrait the back arrow closes the page. In landscape it only requests portrait,
            // so a first press leaves full screen and a second press closes.
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                finish();
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
        head_view.getBtn_right().setOnClickListener(v -> {
            // Share does nothing until a detail has loaded. The shared bean uses a fixed
            // promotional title and carries the course title as its description.
            if (xiaoeTechResourceBean != null) {
                XiaoeTechResourceBean shareBean = new XiaoeTechResourceBean();
                shareBean.setImg_url(xiaoeTechResourceBean.getImg_url());
                shareBean.setTitle("我在淘房课堂发现一门好课，买房必看！");
                shareBean.setDesc(xiaoeTechResourceBean.getTitle());
                ShareOperation.shareXiaoeTechInfo(this, findViewById(android.R.id.content), shareBean);
            }
        });
        line = findViewById(R.id.line);
    }

    private TxVideoPlayer txVideoPlayer;
    private TxVideoPlayerController controller;
    private String videoUrl;
    private String coverUrl;


    private void initVideoPlayer() {
        txVideoPlayer = findViewById(R.id.tm_video_player);
        txVideoPlayer.setPlayerType(111);
    }

    /**
     * Measures the bottom bar and gives its height to every fragment as bottom margin. It runs
     * after tips visibility changes because that changes the bar's height.
     */
    private void refreshBottomMargin() {
        ViewUtil.measureView(layout_not_buy);
        setLayoutMargin(layout_not_buy.getMeasuredHeight());
    }

    /**
     * 声音播放
     */
    // --------------------------------------------------- audio -------------------------------------------------------------------

    private View layout_audio_module;
    private TextView mTxtProgress;
    private TextView mTxtProgressTotal;
    private ImageButton mBtnPlay;
    private ImageButton mBtnPause;
    private SeekBar mSeekBar;

    private void initAudioView() {
        layout_place_holder = findViewById(R.id.layout_place_holder);
        layout_audio_module = findViewById(R.id.layout_audio_module);

        // Text views and buttons for the audio progress row; updateStatus refreshes them from the
        // timer.
        mTxtProgress = findViewById(R.id.txt_progress);
        mTxtProgressTotal = findViewById(R.id.txt_progress_total);
        mBtnPlay = findViewById(R.id.btn_play);
        // Play and pause are separate buttons, and updateStatus shows exactly one of them
        // according to isPlaying.
        mBtnPlay.setOnClickListener(mBtnPlayOnClickListener);
        mBtnPause = findViewById(R.id.btn_pause);
        mBtnPause.setOnClickListener(mBtnPauseOnClickListener);
        mSeekBar = findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    private void initNotBuyGotoPay() {
        // Container shown only while the resource is not available to the user; bindData toggles
        // it.
        layout_xiaoe_tech_not_buy = findViewById(R.id.layout_xiaoe_tech_not_buy);
        btn_goto_pay = findViewById(R.id.btn_goto_pay);
        // Each pay attempt passes three gates in order: not logged in opens login with the pay
        // flag so onLogin can resume; logged in but not authorized opens authorization for this
        // resource; otherwise requestPay runs.
        btn_goto_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-BuyCourse", null);
                if (!UserProfile.instance().isLogin()) {
                    // The pageId and flag travel with the login route, and onLogin matches both to
                    // know the login came from the pay button.
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "XiaoeTechColumnAndIndependentAudioVideoDetailActivity")
                            .withString("intent_login_from_scene", "newHouseTfCourseDetailPaySub")
                            .withInt("flag", mRequestCode_TYPE_GOTO_PAY).navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, true, resourceId, type);
                    startActivity(intent);
                } else {
                    requestPay();
                }
            }
        });
    }

    /**
     * The tips line under the price has two roles, depending on what the user still lacks: login
     * or WeChat authorization.
     */
    private void initLoginTips() {
        layout_login_tips = findViewById(R.id.layout_login_tips);
        tips_login = findViewById(R.id.tips_login);
        // A click when the user is already logged in and authorized does nothing. The login flag
        // here differs from the pay flag, so after login onLogin reloads instead of paying.
        tips_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserProfile.instance().isLogin()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-Login", null);
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "XiaoeTechColumnAndIndependentAudioVideoDetailActivity")
                            .withInt("flag", mRequestCode_TYPE_LOGIN_TIPS).navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-WechatAuthorize", null);
                    Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Row with view count and start time, shown only for owned audio or video.
     */
    private void initResOpenedView() {
        lin_res_opened = findViewById(R.id.lin_res_opened);
        browse_count = findViewById(R.id.browse_count);
        start_at_time = findViewById(R.id.start_at_time);
    }

    /**
     * Price and count views for the unowned layout; bindData fills them.
     */
    private void initNotOpenedView() {
        layout_not_opened = findViewById(R.id.layout_not_opened);
        tag_preferential = findViewById(R.id.tag_preferential);
        price_preferential = findViewById(R.id.price_preferential);
        price_original = findViewById(R.id.price_original);
        resource_count = findViewById(R.id.resource_count);
        purchase_count = findViewById(R.id.purchase_count);
        resource_type = findViewById(R.id.resource_type);
        tv_not_buy_browse_count = findViewById(R.id.tv_not_buy_browse_count);
        divider1 = findViewById(R.id.divider1);
    }


    //    ****************************************** audio code **********************************
    private static final int TIME_UPDATE = 500;

    /**
     * Last buffering percentage reported by the MediaPlayer. prepare resets it to 0.
     */
    private int mBuffered = 0;

    /**
     * Playback position in milliseconds shown while not playing. pause and seekTo set it, and
     * prepare and completion reset it to 0.
     */
    private int mPositionBeforePause = 0;

    /**
     * Only one Timer is kept: startTimer cancels any previous one, and onPause cancels it.
     */
    private Timer mUpdateTimer;

    /**
     * Created on the main thread during construction, so updateStatus can post view changes to it
     * from the Timer's own thread.
     */
    private Handler mHandler = new Handler();

    private MediaPlayer mMediaPlayer;

    /**
     * Set in onDestroy after the player is released. From then on getState returns null, so later
     * timer ticks stop reading the player.
     */
    private boolean mIsDestroying = false;

    /**
     * True only between a successful prepare and a stop or the next prepare. Pause, play toggling
     * and getState all check it before touching the player.
     */
    private boolean mIsPrepared = false;

    /**
     * True between onResume and onPause. A prepare that finishes while the page is paused does not
     * start playback.
     */
    private boolean mIsResumed = false;

    /**
     * Serializes prepare calls. A second prepare waits up to 10 seconds for the lock and otherwise
     * fails.
     */
    private ReentrantLock mPrepareLock = new ReentrantLock();

    /**
     * One state object is reused by every status refresh to avoid allocating per tick.
     */
    private NewsAudioPlayState mPlayState = new NewsAudioPlayState();

    /**
     * Makes loadData start the status timer only on the first audio load, not on every reload.
     */
    private boolean firstInit = true;

    /**
     * Pauses only when the player is prepared and a detail with an id is bound; otherwise the call
     * does nothing.
     */
    private void pausePlayAudio() {
        if (this.isPrepared() && null != xiaoeTechResourceBean && !TextUtils.isEmpty(xiaoeTechResourceBean.getId())) {
            this.pause();
        }
    }

    private void detectVideoNet(int eventType) {
        // Only event types 1, 4, 7 and 8 are checked. With no network the user only sees a toast.
        // On mobile data a confirm dialog must accept first. On Wi-Fi the event is passed straight
        // back to the controller.
        if (eventType == 1 || eventType == 4 || eventType == 7 || eventType == 8) {
            if (NetWorkUtil.isUnavailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "当前无网络", Toast.LENGTH_SHORT).show();
            } else if (NetWorkUtil.isMobileAvailable(getApplicationContext())) {
                CustomDialogUtil.showCustomerDialog(this, "您现在使用的是运营商网络，继续观看可能会产生超额流量费。", "继续观看", "取消观看", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        if (null != controller) {
                            controller.operateVideo(null, eventType, null);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            } else if (NetWorkUtil.isWifiAvailable(getApplicationContext())) {
                if (null != controller) {
                    controller.operateVideo(null, eventType, null);
                }
            }
        }
    }

    /**
     * View count is shown as a plain number. The start time is parsed with the pattern "yyyy-MM-dd
     * HH:mm:ss" and shown as "yyyy/MM/dd HH:mm"; an empty value clears the text.
     */
    private void setResBrowseAndStartData(XiaoeTechResourceBean resourceBean) {
        if (null == resourceBean) {
            return;
        }
        browse_count.setText(String.valueOf(resourceBean.getView_count()));
        if (!TextUtils.isEmpty(resourceBean.getStart_at())) {
            start_at_time.setText(Utils.toDateStrWithFormat(Utils.parseDate(resourceBean.getStart_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
        } else {
            start_at_time.setText("");
        }
    }

    /**
     * The flag tells why the detail was fetched. "query" only checks access after a payment;
     * "gotopay" continues into payment; "isNeedTosync" relays the pay-success broadcast; the empty
     * flag just lays out the page.
     */
    private void bindData(XiaoeTechResourceBean resourceBean, String flag) {
        if (resourceBean == null) {
            return;
        }
        // Stored before the flag branches so the share button, audio controls and tips receiver
        // all see the newest detail, even on a "query" fetch.
        xiaoeTechResourceBean = resourceBean;
        if ("query".equals(flag)) {//校e堂查询微信
            // A positive query reloads with "isNeedTosync", so the real layout is rebuilt by that
            // second fetch and not by this one.
            if (1 == resourceBean.getIs_available()) {
                CustomToast.showCToast(this, getResources().getString(R.string.xiaoe_wechat_success));
                this.loadData("isNeedTosync");
            } else {
                // A negative query offers retry, which queries again, or close, which reloads with
                // "isNeedTosync" and shows whatever state the server reports.
                CustomDialogUtil.showCustomerDialog(this, R.string.xiaoe_wechat_fail_title, R.string.xiaoe_wechat_tips_title,
                        R.string.xiaoe_wechat_tips_retry, R.string.xiaoe_wechat_tips_close, true, new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                CustomToast.showCToast(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                                XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.loadData("query");
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.loadData("isNeedTosync");
                            }
                        });
            }
        } else {
            // Any state other than 0 shows a sold-out toast and closes the page before any layout
            // is done.
            if (resourceBean.getState() != 0) {
                ToastUtils.showShort(R.string.text_xiaoe_tech_sold_out);
                finish();
                return;
            }

            try {
                if (null != fragments && fragments.size() > 0) {
                    for (BaseFragment fragment : fragments) {
                        if (fragment instanceof XiaoeTechInfoFragment) {
                            ((XiaoeTechInfoFragment) fragment).refreshData(resourceBean, type);
                        }
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                finish();
            }

            // Must run before the video branch below, which hands titleText to the player
            // controller.
            setTitleText(resourceBean.getTitle());

            // Hides the loading placeholders and shows the bottom bar once real data is present.
            lin_pre_data.setVisibility(View.GONE);
            lin_pre_data1.setVisibility(View.GONE);
            layout_not_buy.setVisibility(View.VISIBLE);

            title.setVisibility(View.VISIBLE);
            title.setText(resourceBean.getTitle());

            topImage.setImageUrl(resourceBean.getImg_url());

            // An is_available value of 1 means the user can open the resource. The layout then
            // depends on getResType: 6 shows just the cover, 2 the audio module, 3 the video
            // player.
            if (1 == resourceBean.getIs_available()) {
                if (6 == getResType()) {
                    topImage.setVisibility(View.VISIBLE);
                    txVideoPlayer.setVisibility(View.GONE);
                    layout_place_holder.setVisibility(View.GONE);

                    lin_res_opened.setVisibility(View.GONE);
                    layout_audio_module.setVisibility(View.GONE);
                } else if (2 == getResType()) {
                    topImage.setVisibility(View.GONE);
                    txVideoPlayer.setVisibility(View.GONE);
                    layout_place_holder.setVisibility(View.VISIBLE);

                    // Audio pages have no cover image to scroll past, so the scroll listener is
                    // removed and the header is fixed in the white style that changeHeadStyle
                    // would otherwise apply.
                    scrollableLayout.setOnScrollListener(null);
                    immerseAppBar(0, true);

                    head_view.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui_1, 0, 0, 0);
                    head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang_1, 0);
                    head_view.getTv_center().setVisibility(View.VISIBLE);
                    head_view.getTv_center().setTextColor(getResources().getColor(R.color.color_212121));
                    head_view_appbar.setBackgroundColor(Color.WHITE);
                    head_view.setBackgroundColor(Color.WHITE);
                    line.setBackgroundColor(Color.parseColor("#dddddd"));

                    lin_res_opened.setVisibility(View.VISIBLE);
                    setResBrowseAndStartData(resourceBean);
                    layout_audio_module.setVisibility(View.VISIBLE);
                    showNews(resourceBean);
                } else if (3 == getResType()) {
                    topImage.setVisibility(View.GONE);
                    txVideoPlayer.setVisibility(View.VISIBLE);
                    layout_place_holder.setVisibility(View.GONE);

                    // The player cover prefers the patch image and falls back to the normal cover
                    // when the patch URL is empty.
                    coverUrl = TextUtils.isEmpty(resourceBean.getPatch_img_url()) ? resourceBean.getImg_url() : resourceBean.getPatch_img_url();
                    videoUrl = resourceBean.getVideo_url();
                    txVideoPlayer.setUp(videoUrl, null);
                    // A new controller is created on every available video bind, and
                    // detectVideoNet and the network receiver use whichever controller was created
                    // last.
                    controller = new TxVideoPlayerController(this);

                    HouseDraweeView imageView = new HouseDraweeView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setImageURI(Uri.parse(coverUrl));
                    controller.addImageView(imageView);
                    controller.setTitle(titleText);
                    controller.setLenght(-1L);
                    controller.setDetectNetWork(true);

                    // Event types 1 and 4 are logged as play, 3 as pause and 5 as full screen.
                    // Every event, logged or not, then goes through detectVideoNet.
                    controller.setControllerClickListner(eventType -> {
                        if (1 == eventType) {
                            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Vedio-Play", null);
                        } else if (3 == eventType) {
                            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Vedio-Pause", null);
                        } else if (4 == eventType) {
                            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Vedio-Play", null);
                        } else if (5 == eventType) {
                            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Vedio-FullScreen", null);
                        }
                        detectVideoNet(eventType);
                    });
                    txVideoPlayer.setController(controller);
                    int widthPixels = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
                    LinearLayout.LayoutParams txVideoPlayerLp = (LinearLayout.LayoutParams) txVideoPlayer.getLayoutParams();
                    // Same rule as the cover image, with height ratio 422 / 750. For example, a
                    // width of 1080 gives 607.68, truncated to 607 px.
                    txVideoPlayerLp.height = (int) ((double) widthPixels / (double) 750 * (double) 422);
                    txVideoPlayer.setLayoutParams(txVideoPlayerLp);

                    lin_res_opened.setVisibility(View.VISIBLE);
                    setResBrowseAndStartData(resourceBean);
                    layout_audio_module.setVisibility(View.GONE);
                }

                layout_not_opened.setVisibility(View.GONE);
                layout_xiaoe_tech_not_buy.setVisibility(View.GONE);

                // This broadcast also reaches this activity's own wxPaySuccess. Having no "resid"
                // extra, it leads to loadData(""), so a confirmed purchase ends with one more
                // plain reload.
                if ("isNeedTosync".equals(flag) || "gotopay".equals(flag)) {
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
                    sendBroadcast(intent);
                }
            } else {
                // Not owned: only the type label and view count differ by type, and the rest of
                // the unowned layout is shared.
                if (6 == getResType()) {
                    resource_type.setVisibility(View.INVISIBLE);
                    tv_not_buy_browse_count.setVisibility(View.GONE);
                } else if (2 == getResType()) {
                    resource_type.setVisibility(View.VISIBLE);
                    resource_type.setText("音频内容");
                    resource_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yinpin_2, 0, 0, 0);
                    resource_type.setCompoundDrawablePadding(ScreenUtil.dip2px(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, 6));
                    tv_not_buy_browse_count.setVisibility(View.VISIBLE);
                    tv_not_buy_browse_count.setText(String.valueOf(resourceBean.getView_count()));
                } else if (3 == getResType()) {
                    resource_type.setVisibility(View.VISIBLE);
                    resource_type.setText("视频内容");
                    resource_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shipin_2, 0, 0, 0);
                    resource_type.setCompoundDrawablePadding(ScreenUtil.dip2px(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, 6));
                    tv_not_buy_browse_count.setVisibility(View.VISIBLE);
                    tv_not_buy_browse_count.setText(String.valueOf(resourceBean.getView_count()));
                }

                topImage.setVisibility(View.VISIBLE);
                txVideoPlayer.setVisibility(View.GONE);
                layout_place_holder.setVisibility(View.GONE);
                layout_audio_module.setVisibility(View.GONE);
                layout_not_opened.setVisibility(View.VISIBLE);
                layout_xiaoe_tech_not_buy.setVisibility(View.VISIBLE);
                lin_res_opened.setVisibility(View.GONE);

                // The price arrives in cents. For example, 1990 is divided by 100 and passed as
                // 19.9 to the two-decimal formatter for the button text.
                btn_goto_pay.setText("支付 ¥" + MathUtil.d2StrWith2Dec(resourceBean.getPrice() / 100f) + "订阅");

                tag_preferential.setVisibility(View.GONE);

                int resPrice = resourceBean.getPrice();
                // Zero or a negative price is labeled as free instead of showing an amount.
                if (resPrice <= 0) {
                    price_preferential.setText("免费");
                } else {
                    price_preferential.setText(MathUtil.d2StrWith2Dec(resPrice / 100f) + "元");
                }

                // The original price is struck through but hidden, so only the discounted price is
                // ever visible.
                price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_original.setVisibility(View.GONE);

                setResourceAndPurchaseCount(resourceBean);

                // A bind from onLogin with "gotopay" goes straight on to payment when the resource
                // is still not available, so the user does not have to tap again.
                if ("gotopay".equals(flag)) {
                    requestPay();
                }
            }
            // Runs for both owned and unowned layouts, so the tips line and bottom margin always
            // match the latest price and availability.
            refreshLoginOrWechatTips(resourceBean.getPrice(), resourceBean.getIs_available());
        }
    }

    /**
     * Header titles longer than 8 characters are cut. A 10-character title becomes its first 8
     * characters plus "...", and an empty title falls back to a fixed default.
     */
    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            titleText = "内容详情";
        } else if (title.length() > 8) {
            titleText = title.substring(0, 8) + "...";
        } else {
            titleText = title;
        }
        head_view.getTv_center().setText(titleText);
    }

    private String titleText;

    /**
     * Tips appear only for a priced resource that is not available: a login prompt when there is
     * no user id, or an authorization prompt when the user is not authorized. The bottom margin is
     * remeasured afterwards because the bar height changes.
     */
    private void refreshLoginOrWechatTips(int price, int isAvail) {
        if (price > 0) {
            if (1 == isAvail) {
                layout_login_tips.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                layout_login_tips.setVisibility(View.VISIBLE);
                tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_login_tips)));
            } else if (!UserProfile.instance().isWechatAuthor()) {
                layout_login_tips.setVisibility(View.VISIBLE);
                tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_wechat_tips)));
            } else {
                layout_login_tips.setVisibility(View.GONE);
            }
        } else {
            layout_login_tips.setVisibility(View.GONE);
        }
        refreshBottomMargin();
    }

    private void setResourceAndPurchaseCount(XiaoeTechResourceBean resourceBean) {
        if (null == resourceBean) {
            return;
        }
        // The divider is shown only when both counts are positive, and each count is hidden when
        // zero or negative. For example, 5 resources and 0 purchases shows the resource count
        // alone with no divider.
        int resourceCount = resourceBean.getResource_count();
        int purchaseCount = resourceBean.getPurchase_count();
        if (resourceCount > 0 && purchaseCount > 0) {
            divider1.setVisibility(View.VISIBLE);
        } else {
            divider1.setVisibility(View.GONE);
        }
        if (resourceCount <= 0) {
            resource_count.setVisibility(View.GONE);
        } else {
            resource_count.setVisibility(View.VISIBLE);
            resource_count.setText(getResources().getString(R.string.text_xiaoetech_resource_count, resourceCount));
        }

        if (purchaseCount <= 0) {
            purchase_count.setVisibility(View.GONE);
        } else {
            purchase_count.setVisibility(View.VISIBLE);
            purchase_count.setText(getResources().getString(R.string.text_xiaoetech_purchase_count1, purchaseCount));
        }
    }

    /**
     * Flags passed through the login route. onLogin uses them to tell a pay-button login from a
     * tips-line login.
     */
    private final int mRequestCode_TYPE_GOTO_PAY = 100;
    private final int mRequestCode_TYPE_LOGIN_TIPS = 101;

    private BroadcastReceiver wxPaySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the resid matches this page's resource, the access query runs after a 2-second
            // delay. Any other or missing resid triggers an immediate plain reload.
            if (intent != null) {
                String resid = intent.getStringExtra("resid");
                if (!TextUtils.isEmpty(resourceId) && resourceId.equals(resid)) {
                    CustomToast.showCToast(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the reload is posted
                            // back to the UI thread.
                            runOnUiThread(() -> {
                                XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.loadData("query");
                            });
                        }
                    };
                    timer.schedule(task, 2000);
                } else {
                    XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.loadData("");
                }
            }
        }
    };

    private BroadcastReceiver refreshBottomTips = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tips are refreshed only after a detail has loaded, because they depend on its price
            // and availability.
            if (null != xiaoeTechResourceBean) {
                refreshLoginOrWechatTips(xiaoeTechResourceBean.getPrice(), xiaoeTechResourceBean.getIs_available());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPaySuccess);
        unregisterReceiver(refreshBottomTips);
        if (2 == getResType()) {
            // Matches the audio-only setup in preparedCreate, which is the only place the call
            // listener was registered and the player created.
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mMediaPlayer.release();
            // Once set, getState returns null, so a timer tick that arrives after the release
            // stops reading the player.
            mIsDestroying = true;
        }
    }

    /**
     * Audio network watcher, active from onResume to onPause. Audio pauses when Wi-Fi is gone but
     * mobile data remains, or when all connectivity is lost.
     */
    private BroadcastReceiver mNetWorkChangedReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetWorkUtil.isNetworkConnected(context)) {
                if (!NetWorkUtil.isWifiAvailable(context) && NetWorkUtil.isMobileAvailable(context)) {
                    ToastUtils.showShort("WIFI网络已关闭");
                    pausePlayAudio();
                }
            } else {
                ToastUtils.showShort("您的网络已中断，请检查后重新播放。");
                pausePlayAudio();
            }
        }
    };

    private void initTabInfoAround() {
        tabs = findViewById(R.id.tabs);
        contentLay = findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        // After a restore, fragments already holds the recovered instances and the new-instance
        // block is skipped. On a fresh start a details fragment and a resource list fragment are
        // created.
        if (null == fragments) {
            fragments = new ArrayList<>();
        }
        if (fragments.isEmpty()) {
            fragments.add(XiaoeTechInfoFragment.newInstance());
            fragments.add(XiaoeTechResourceListFragment.newInstance(type, productId, resourceId));

            if ("column_resourcelist2".equals(type) || "column_resourcelis3".equals(type)) {
                tabNames[0] = "详情介绍";
                tabNames[1] = "专栏目录";
            } else if ("all_resourcelist_2".equals(type) || "all_resourcelist_3".equals(type)) {
                tabNames[0] = "详情介绍";
                tabNames[1] = "往期内容";
            }
        }
        housePagerAdapter = new HousePagerAdapter(getSupportFragmentManager());
        housePagerAdapter.setTabNames(tabNames);
        housePagerAdapter.setFragments(fragments);
        contentLay.setAdapter(housePagerAdapter);
        contentLay.setPagingEnabled(false);
        // Keeps every page alive offscreen, so switching tabs does not destroy the fragments that
        // ScrollableLayout is pointed at.
        contentLay.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() : 1);
        // Points the scroll coordinator at the fragment for curPos, which is 0 on a fresh start
        // and the saved index after a restore.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(curPos));

        tabs.setViewPager(contentLay);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimens_14sp));
        tabs.setTextColorResource(R.color.color_242424);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Tab changes update curPos, which onSaveInstanceState saves, retarget the scroll
                // coordinator at the new fragment, and log analytics.
                curPos = i;
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(i));
                setAnalyticsAgentByTypeAndPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // On a restore this is skipped, and onRestoreInstanceState selects the saved tab instead.
        if (!isActivityOnSaveInstance) {
            contentLay.setCurrentItem(0);
        }
    }

    @Override
    protected void initData() {
        this.loadData("");
    }

    /**
     * A missing resource id closes the page. Only audio (2) and video (3) types fetch anything, so
     * for types 6 and -1 this method does nothing.
     */
    final void loadData(String flag) {
        if (TextUtils.isEmpty(resourceId)) {
            Toast.makeText(this, "资源ID为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (2 == getResType()) {
                // The status timer is started here only the first time; after that onResume
                // restarts it and onPause cancels it.
                if (firstInit) {
                    startTimer();
                    firstInit = false;
                }
                fetchAudioDetail(flag);
            } else if (3 == getResType()) {
                fetchVideoDetail(flag);
            }
        }
    }

    private void fetchAudioDetail(String flag) {
        if (TextUtils.isEmpty(resourceId)) {
            ToastUtils.showShort("资源id为空");
            return;
        }

        // TreeMap keeps the parameters in key order. user_id is added only when an id for this
        // service exists for the current user.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("resource_id", resourceId);
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        safeSubscribe(map, flag);
    }

    private void fetchVideoDetail(String flag) {
        if (TextUtils.isEmpty(resourceId)) {
            ToastUtils.showShort("资源id为空");
            return;
        }

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("resource_id", resourceId);
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        safeSubscribeVideo(map, flag);
    }

    /**
     * A result of 0 with data counts as success and is bound with the caller's flag. Any other
     * response shows the server message, or a generic error, and closes the page.
     */
    private void safeSubscribe(TreeMap<String, String> param, String flag) {
        RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechAudioDetailData(XiaoeTechUtils.instance().buildRequestParametersBody(param))
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    if (root != null && root.getResult() == 0 && root.getData() != null) {
                        bindData(root.getData(), flag);
                    } else {
                        if (null != root) {
                            ToastUtils.showShort(root.getMsg());
                        } else {
                            ToastUtils.showShort(R.string.fetch_error);
                        }
                        finish();
                    }
                });
    }

    /**
     * Same handling as the audio variant, but against the video detail endpoint.
     */
    private void safeSubscribeVideo(TreeMap<String, String> param, String flag) {
        RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechVideoDetailData(XiaoeTechUtils.instance().buildRequestParametersBody(param))
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    if (root != null && root.getResult() == 0 && root.getData() != null) {
                        bindData(root.getData(), flag);
                    } else {
                        if (null != root) {
                            ToastUtils.showShort(root.getMsg());
                        } else {
                            ToastUtils.showShort(R.string.fetch_error);
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onRxError(int code, boolean isReq4Login, RxAndroidUtils.RxErrorType rxErrorType) {
        if (code == REQ_CODE_COLUMN_DETAIL) {
            finish();
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // A login from the pay button goes on to authorization or straight to a "gotopay" reload.
        // A login from the tips line goes to authorization or an "isNeedTosync" reload. Before
        // opening authorization, the bottom-tips broadcast refreshes the tips so they now ask for
        // authorization instead of login.
        if (event.pageId.equals("XiaoeTechColumnAndIndependentAudioVideoDetailActivity") && event.flag == mRequestCode_TYPE_GOTO_PAY) {
            if (!UserProfile.instance().isWechatAuthor()) {
                Intent intentTips = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS");
                sendBroadcast(intentTips);
                Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(this, true, resourceId, type);
                startActivity(intent);
            } else {
                loadData("gotopay");
            }
        } else if (event.pageId.equals("XiaoeTechColumnAndIndependentAudioVideoDetailActivity") && event.flag == mRequestCode_TYPE_LOGIN_TIPS) {
            if (!UserProfile.instance().isWechatAuthor()) {
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS");
                sendBroadcast(intent);
                Intent intentWechat = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(this);
                startActivity(intentWechat);
            } else {
                loadData("isNeedTosync");
            }
        }
    }

    private void changeHeadStyle(int scrollY) {
        // Turns white once the scroll has pushed the title area past the bottom of the cover. For
        // example, with top_layout 800 px and title_layout 150 px, scrollY 651 gives 801 > 800, so
        // the header turns white.
        if (scrollY + title_layout.getHeight() > top_layout.getHeight()) {
            if (!isHeadWhite) {
                isHeadWhite = true;

                immerseAppBar(0, true);

                head_view.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui_1, 0, 0, 0);
                head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang_1, 0);
                head_view.getTv_center().setVisibility(View.VISIBLE);
                head_view.getTv_center().setTextColor(getResources().getColor(R.color.color_212121));
                head_view_appbar.setBackgroundColor(Color.WHITE);
                head_view.setBackgroundColor(Color.WHITE);
                line.setBackgroundColor(Color.parseColor("#dddddd"));
            }
        } else {
            // Switches back to the transparent style with light icons and hides the center title.
            // isHeadWhite makes this happen only once per crossing.
            if (isHeadWhite) {
                isHeadWhite = false;

                immerseAppBar(0, false);

                head_view.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui_2, 0, 0, 0);
                head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang_2, 0);
                head_view.getTv_center().setTextColor(getResources().getColor(R.color.White));
                head_view.getTv_center().setVisibility(View.INVISIBLE);
                head_view_appbar.setBackgroundColor(getResources().getColor(R.color.transparent_common));
                head_view.setBackgroundColor(getResources().getColor(R.color.transparent_common));
                line.setBackgroundColor(getResources().getColor(R.color.transparent_common));
            }
        }
    }

    private View.OnClickListener mBtnPlayOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Audio-Play", null);
            // Same network gate as video: no network only shows a toast, mobile data needs the
            // dialog to be confirmed, and Wi-Fi plays directly.
            if (NetWorkUtil.isUnavailable(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this)) {
                ToastUtils.showShort("无网络");
            } else if (NetWorkUtil.isMobileAvailable(getApplicationContext())) {
                CustomDialogUtil.showCustomerDialog(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, "您现在使用的是运营商网络，继续收听可能会产生超额流量费。", "继续收听", "取消收听", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        startPlay();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            } else if (NetWorkUtil.isWifiAvailable(getApplicationContext())) {
                startPlay();
            }
        }
    };
    private View.OnClickListener mBtnPauseOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Audio-Pause", null);
            pausePlayAudio();
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Last position picked by the user, in seconds, because the bar's max is set to the
        // duration in seconds in updateStatus. It is applied only when the finger lifts.
        private int trackingProgress;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Stop tracking.");
            seekTo(trackingProgress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Start tracking.");
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are recorded, so the timer's own setProgress calls never move
            // trackingProgress.
            if (fromUser) {
                CorePreferences.DEBUG("Tracking progress: " + progress);
                trackingProgress = progress;
            }
        }
    };

    private void startPlay() {
        if (null == xiaoeTechResourceBean) {
            showToast("获取音频失败");
        }
        // A prepared player acts as a play/pause toggle. An unprepared one is prepared on a
        // background task that starts playback when done.
        if (this.isPrepared()) {
            if (this.isPlaying()) {
                this.pause();
            } else {
                this.play();
            }
        } else {
            new PrepareAndPlayTask().execute();
        }
    }

    /**
     * Runs on the Timer thread. The state is computed there, and only the view updates are posted
     * to the main-thread handler.
     */
    private void updateStatus() {
        if (null == mTxtProgress || null == mSeekBar) {
            return;
        }


        // A null state means the page is being destroyed, so no UI update is posted.
        if (null == (mPlayState = getState(mPlayState))) {
            return;
        }

        mHandler.post(new Runnable() {
            public void run() {
                if (isPlaying()) {
                    mBtnPlay.setVisibility(View.GONE);
                    mBtnPause.setVisibility(View.VISIBLE);
                } else {
                    mBtnPlay.setVisibility(View.VISIBLE);
                    mBtnPause.setVisibility(View.GONE);
                }

                if (null == mPlayState.getStatusText()) {
                    // Before preparation the duration is 0, so the progress row shows 0 and the
                    // length from the detail instead of the player's empty values.
                    if (mPlayState.getDuration() == 0 && null != xiaoeTechResourceBean && xiaoeTechResourceBean.getAudio_length() >= 0) {
                        mTxtProgress.setText(makeTimeText(0));
                        mTxtProgressTotal.setText(makeTimeText(xiaoeTechResourceBean.getAudio_length()));
                    } else {
                        mTxtProgress.setText(makeTimeText(mPlayState.getPosition()));
                        mTxtProgressTotal.setText(makeTimeText(mPlayState.getDuration()));
                    }
                } else {
                    mTxtProgressTotal.setText(mPlayState.getStatusText());
                }

                // Max, progress and secondary progress all come from the same state in seconds, so
                // buffered and played portions share one scale.
                mSeekBar.setMax(mPlayState.getDuration());
                mSeekBar.setProgress(mPlayState.getPosition());
                mSeekBar.setSecondaryProgress(mPlayState.getBuffered());
            }
        });
    }

    private String makeTimeText(int totalSeconds) {
        // Under an hour the format is m:ss, otherwise h:mm:ss. For example, 125 gives "2:05" and
        // 3725 gives "1:02:05".
        if (totalSeconds < 60 * 60) {
            return String.format(Locale.CHINESE, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
        } else {
            return String.format(Locale.CHINESE, "%d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
        }
    }

    private void enableHardwareAcceleration() {
        // Sets the window hardware-acceleration flag; the branch applies only on
        // ICE_CREAM_SANDWICH or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void startTimer() {
        // Any earlier timer is cancelled first, so only one polling thread runs even when both
        // loadData and onResume start it.
        if (null != mUpdateTimer) {
            mUpdateTimer.cancel();

        }
        mUpdateTimer = new Timer();
        // First tick is immediate, then one every TIME_UPDATE (500) ms.
        mUpdateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateStatus();
            }
        }, 0, TIME_UPDATE);
    }

    private void showNews(XiaoeTechResourceBean resourceBean) {
        if (resourceBean == null)
            return;
        // Shows 0 against the length from the detail as soon as the audio layout is bound, before
        // the player is prepared.
        mTxtProgress.setText(makeTimeText(0));
        mTxtProgressTotal.setText(makeTimeText(resourceBean.getAudio_length()));
    }

    // ---------------------------------------------------

    class PrepareAndPlayTask extends CommonAsyncTask<Boolean> {
        /**
         * The task shows a loading dialog with the audio-loading text while it runs.
         */
        public PrepareAndPlayTask() {
            super(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, R.string.xiaoe_audio_loading);
        }

        @Override
        public Boolean onDoInBackgroup() throws IOException {
            boolean prepared;
            if (null != xiaoeTechResourceBean && !TextUtils.isEmpty(xiaoeTechResourceBean.getAudio_url())) {
                prepared = XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.prepare(xiaoeTechResourceBean.getAudio_url());
            } else {
                return false;
            }
            // play and startTimer are called on the main thread in onAfterDoInBackgroup after a
            // successful prepare, so progress polling resumes along with playback.
            if (prepared) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onAfterDoInBackgroup(Boolean result) {
            CorePreferences.DEBUG("Prepare and play. finished.");
            // Playback and polling start only when the page is still resumed. A page that was
            // paused during preparation stays prepared but silent until the next play tap.
            if (!result) {
                Toast.makeText(XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this, "加载音频失败！", Toast.LENGTH_SHORT).show();
            } else if (mIsResumed) {
                XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.play();
                XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.startTimer();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            CorePreferences.DEBUG("Prepare and play cancelled.");
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            CorePreferences.DEBUG("Prepare and play cancelled.");
        }
    }

    /**
     * Video network watcher, active from onResume to onPause. It sends the controller event type
     * 3, the type its click listener logs as pause, with a message for Wi-Fi loss or full
     * disconnection.
     */
    private BroadcastReceiver mNetWorkChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetWorkUtil.isNetworkConnected(context)) {
                if (!NetWorkUtil.isWifiAvailable(context) && NetWorkUtil.isMobileAvailable(context))
                    if (null != controller) {
                        controller.operateVideo(context, 3, "WIFI网络已关闭");
                    }
            } else {
                if (null != controller) {
                    controller.operateVideo(context, 3, "您的网络已中断，请检查后重新播放。");
                }
            }
        }
    };

    private void setAnalyticsAgentByTypeAndPosition(int curPos) {
        // Type 6 logs the column tab events. Otherwise the type decides whether the second tab is
        // logged as catalogue (column types) or as other (all-resource types); position 0 always
        // logs summary.
        if (6 == getResType()) {
            if (curPos == 0) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "ColumnDetail-Summary", null);
            } else if (curPos == 1) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "ColumnDetail-Catalog", null);
            }
        } else if ("column_resourcelis3".equals(type) || "column_resourcelist2".equals(type)) {
            if (curPos == 0) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Summary", null);
            } else if (curPos == 1) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Catalog", null);
            }
        } else if ("all_resourcelist_3".equals(type) || "all_resourcelist_2".equals(type)) {
            if (curPos == 0) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Summary", null);
            } else if (curPos == 1) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "CourseDetail-Other", null);
            }
        }
    }

    /**
     * 准备音频数据源
     *
     * @param url 音频地址
     * @return 是否准备成功
     */
    private synchronized boolean prepare(String url) {
        boolean locked = false;
        try {
            // The lock is waited on for up to 10 seconds. The player is reset before setDataSource
            // because MediaPlayer only accepts a new source from its idle state, and the state
            // fields are cleared so the UI shows zero until prepare succeeds.
            if (locked = mPrepareLock.tryLock(10l, TimeUnit.SECONDS)) {
                mIsPrepared = false;
                mPositionBeforePause = 0;
                mBuffered = 0;
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepare();
                mIsPrepared = true;
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        } catch (IllegalStateException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        } finally {
            // The lock is released only if it was acquired, so a timed-out attempt does not unlock
            // another caller's hold.
            if (locked) {
                mPrepareLock.unlock();
            }
        }
    }

    /**
     * Returns null once destroying. An unprepared player reports all zeros, and a prepared one
     * reports duration and position in seconds, using the saved position when not playing.
     */
    private NewsAudioPlayState getState(NewsAudioPlayState state) {
        if (mIsDestroying) {
            return null;
        }

        if (null == state) {
            state = new NewsAudioPlayState();
        }

        if (!mIsPrepared) {
            state.setStatusText(null);
            state.setPosition(0);
            state.setDuration(0);
            state.setBuffered(0);
        } else {
            state.setStatusText(null);
            // Turns the buffered percentage into seconds. For example, a 200000 ms duration at 50
            // % gives 200000 / 100 × 50 / 1000 = 100 s.
            int buffered = mMediaPlayer.getDuration() == 0 ? 0 : mMediaPlayer.getDuration() / 100 * mBuffered / 1000;
            if (mMediaPlayer.isPlaying()) {
                state.setDuration(mMediaPlayer.getDuration() / 1000);
                state.setPosition(mMediaPlayer.getCurrentPosition() / 1000);
                state.setBuffered(buffered);
            } else {
                state.setDuration(mMediaPlayer.getDuration() / 1000);
                state.setPosition(mPositionBeforePause / 1000);
                state.setBuffered(buffered);
            }
        }

        return state;
    }

    private void seekTo(int positionInSeconds) {
        // The seek bar works in seconds and the player in milliseconds. Storing the target also
        // makes a paused player show the new position straight away.
        mPositionBeforePause = positionInSeconds * 1000;
        mMediaPlayer.seekTo(mPositionBeforePause);
    }

    private void play() {
        mMediaPlayer.start();
    }

    private void pause() {
        // The position is read before pausing so that getState can show it while the player is not
        // playing.
        mPositionBeforePause = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.pause();
    }

    private void stop() {
        mIsPrepared = false;
        mMediaPlayer.stop();
    }

    private boolean isPrepared() {
        return mIsPrepared;
    }

    private boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            // Off-hook and ringing both pause audio that is playing. Returning to idle does not
            // resume it.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK://接电话或者打电话
                    if (mIsPrepared && mMediaPlayer.isPlaying()) {
                        pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://来电
                    if (mIsPrepared && mMediaPlayer.isPlaying()) {
                        pause();
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Audio restarts its status timer and network watcher; video only registers its watcher.
        // Both registrations are undone in onPause under the same type checks.
        if (2 == getResType()) {
            startTimer();

            IntentFilter intentFilter = new IntentFilter();
            //添加接收网络连接状态改变的Action
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mNetWorkChangedReceiver1, intentFilter);
        } else if (3 == getResType()) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mNetWorkChangedReceiver, mIntentFilter);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab index and the resource identifiers are saved.
        super.onSaveInstanceState(outState);
        // The same keys as the launch extras, so preparedCreate reads a restored page and a fresh
        // one the same way.
        outState.putInt(CUR_POSITON, curPos);
        outState.putString(INTENT_DATA_PRODUCT_ID, productId);
        outState.putString(INTENT_DATA_RESOURCE_ID, resourceId);
        outState.putString(INTENT_DATA_RESOURCE_TYPE, type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // curPos was already read back in preparedCreate, so this only moves the pager to the
        // saved tab.
        if (null != savedInstanceState) {
            contentLay.setCurrentItem(curPos, true);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled back, the activity stays open.
        if (TmVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        if (3 == getResType()) {
            unregisterReceiver(mNetWorkChangedReceiver);
        } else if (2 == getResType()) {
            if (null != mUpdateTimer) {
                mUpdateTimer.cancel();
            }
            pausePlayAudio();
            unregisterReceiver(mNetWorkChangedReceiver1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The video player is released when the page stops.
        TmVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    private int getResType() {
        // Maps the type string to a kind: 2 for audio, 3 for video, 6 for the whole column, and -1
        // for anything else, including null.
        if ("column_resourcelist2".equals(type) || "all_resourcelist_2".equals(type)) {
            return 2;
        } else if ("column_resourcelis3".equals(type) || "all_resourcelist_3".equals(type)) {
            return 3;
        } else if ("column_resourcelist_all".equals(type)) {
            return 6;
        }
        return -1;
    }

    private void requestPay() {
        Map<String, String> map = new HashMap<>();
        // User id and phone are always sent. Payment and resource fields are added only for audio
        // or video resources, and xet_userid only when that id exists.
        map.put("userid", UserProfile.instance().getUserId());
        map.put("phone", UserProfile.instance().getMobile());
        if (2 == getResType() || 3 == getResType()) {
            map.put("payment_type", "2");// 1、专栏支付,2、内容支付
            map.put("resource_type", 2 == getResType() ? "2" : "3");
            map.put("resource_id", resourceId);
        }

        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("xet_userid", UserProfile.instance().getXiaoeUserId());
        }
        safeRequest(map);
    }

    private void safeRequest(Map<String, String> map) {
        RetrofitSingleton.create(BaseUrlService.class).requestXiaoeWechatPay(map)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_request_parameters_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    // Success here is a result of 1 with pay parameters, unlike the detail calls,
                    // which treat 0 as success. The payment request is sent only if the app is
                    // installed and its API level supports payment.
                    if (root != null) {
                        if (root.getResult() == 1 && root.getData() != null && root.getData().getPayParams() != null) {
                            try {
                                // The scene name and resource id passed here let the pay-success
                                // broadcast carry a resid that wxPaySuccess can compare.
                                IWXAPI wxapi = WXPayEntryActivity.initWXXiaoe(this, root.getData().getPayParams().getAppid(), "wx_pay_xiaoe_detail_activity", resourceId);
                                if (!wxapi.isWXAppInstalled()) {
                                    showToast(R.string.wx_uninstalled);
                                    return;
                                }
                                // 判断当前版本是否支持微信支付功能
                                if (wxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                    showToast(R.string.wx_api_low);
                                    return;
                                }
                                // 开始支付
                                PayReq req = new PayReq();
                                req.appId = root.getData().getPayParams().getAppid();
                                req.partnerId = root.getData().getPayParams().getPartnerid();
                                req.prepayId = root.getData().getPayParams().getPrepayid();
                                req.packageValue = root.getData().getPayParams().getPackage1();
                                req.nonceStr = root.getData().getPayParams().getNoncestr();
                                req.timeStamp = root.getData().getPayParams().getTimestamp();
                                req.sign = root.getData().getPayParams().getSign();
                                wxapi.sendReq(req);
                            } catch (Exception e) {
                                showToast(R.string.wx_pay_failure);
                            }
                        } else {
                            if (!TextUtils.isEmpty(root.getMsg())) {
                                showToast(root.getMsg());
                                // A duplicate-order reply means an order already exists, so the
                                // page reloads with "isNeedTosync" to pick up the current
                                // availability.
                                if ("重复下单".equals(root.getMsg())) {
                                    XiaoeTechColumnAndIndependentAudioVideoDetailActivity.this.loadData("isNeedTosync");
                                }
                            } else {
                                showToast(R.string.wx_pay_failure);
                            }
                        }
                    } else {
                        showToast(R.string.wx_pay_failure);
                    }
                });
    }

}
