/*
 * Plays the audio of one news item through a background service and shows the article in a web
 * view beside the player controls. preparedCreate starts and binds the service; when it connects,
 * firstInitData loads the news through GetNewsTask, and showNews fills the title, cover, share
 * action and page content. A 500 ms Timer calls updateStatus, which reads the service's play state
 * and posts UI changes to mHandler: play/pause buttons, time text, seek bar, and the spinning
 * cover and tone-arm animations. Play, prev/next, recent-list and seek actions all go through
 * mService, and the check-different helpers pause or stop the service when it holds another news
 * item than the one shown. onResume starts the timer and onPause cancels it.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAudio;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.service.newsaudio.INewsAudioService;
import com.jalrarix.newhouse.service.newsaudio.NewsAudioPlayState;
import com.jalrarix.newhouse.service.newsaudio.NewsAudioService;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.House365JavascriptInterface;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.adapter.NewsAudioAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * Activity to show news audio
 */
public class NewsAudioActivity extends BaseCommonActivity implements OnClickListener {
    /**
     * Created with the activity, so posts run on the main thread; updateStatus uses it to leave
     * the Timer thread before touching views.
     */
    private Handler mHandler = new Handler();
    /**
     * Given to ShareOperation.shareNews in showNews as the view that opens sharing for the current
     * news.
     */
    private View mShareView;
    /**
     * Intent extra name for news item
     */
    public static final String EXTRA_NEWS = "extra_news";

    /**
     * Intent extra name for news id
     */
    public static final String EXTRA_NEWS_ID = "extra_news_id";

    /**
     * Actual audio service interface
     */
    private INewsAudioService mService = null;
    /**
     * News audio play state
     */
    private NewsAudioPlayState mPlayState = new NewsAudioPlayState();

    /**
     * Reference to the UI update timer
     */
    private Timer mUpdateTimer;

    /**
     * The news to play
     */
    private News mNews;

    /**
     * Textview to show progress
     */
    private TextView mTxtProgress;

    /**
     * Textview to show progress total
     */
    private TextView mTxtProgressTotal;

    /**
     * Button to play audio
     */
    private ImageButton mBtnPlay;

    /**
     * Button to pause audio
     */
    private ImageButton mBtnPause;

    /**
     * Button to skip to previous audio
     */
    private ImageButton mBtnPrev;

    /**
     * Button to skip to next audio
     */
    private ImageButton mBtnNext;

    /**
     * Button for audio volume
     */
    private ImageButton mBtnVolume;

    /**
     * Seek bar to track progress
     */
    private SeekBar mSeekBar;

    /**
     * Layout holding the audio volume controls
     */
    private View mLayoutAudioVolume;

    /**
     * The view for the tone arm animation
     */
    private View mAudioToneArm;

    /**
     * SeekBar to show and adjust mAudioManager volume
     */
    private SeekBar mSeekbarAudioVolume;

    /**
     * Button to increase and decrease audio volume
     */
    private ImageButton mBtnVolumePlus, mBtnVolumeMinus;

    /**
     * Handle to the audio manager
     */
    private AudioManager mAudioManager;

    /**
     * Request/Refresh info of recent audio list
     */
    private RefreshInfo mRefreshInfo = new RefreshInfo();

    /**
     * Adapter for recent audio list
     */
    private NewsAudioAdapter mRecentAdapter;

    /**
     * List of recent audio data
     */
    private List<NewsAudio> mRecentAudioData = new ArrayList<NewsAudio>();

    /**
     * The ListView to show recent audio data
     */
    private PullToRefreshListView mRecentList;

    /**
     * The layout to wrapper the recent audio list view
     */
    private ViewGroup mRecentListLayout;

    /**
     * Indicator to show whether the play animation is running
     */
    private boolean mIsPlayAnimationPlaying = false;

    /**
     * Arrow next to the recent-list toggle; it turns 0 to 180 degrees on expand and back on
     * collapse, and fillAfter holds the angle between the two.
     */
    private ImageView mRecentAudioIndicator;

    /**
     * Clicking it runs mBtnPlayOnClickListener, so a tap on the disc toggles play and pause like
     * the play button.
     */
    private ImageView mContentRotater;

    /**
     * Cover image that spins while audio plays, one degree per chained 27 ms animation step.
     */
    private NetworkRoundImageView mContentRotaterImg;

    /**
     * Shows the current news title, set in showNews.
     */
    private TextView headTitle;

    /**
     * Shown and hidden together with the recent-list layout.
     */
    private View mDivider;

    /**
     * Chains the cover rotation steps; each finished step starts the next while
     * mIsPlayAnimationPlaying is true.
     */
    private Animation.AnimationListener mPlayAnimationListener;
    private RotateAnimation mToneArmAnimationStop;
    private RotateAnimation mToneArmAnimationStart;

    /**
     * Start angle in degrees of the next rotation step, kept in 0..359 by the wrap in
     * mPlayAnimationListener and reset to 0 when another news item is shown as idle.
     */
    private long mStartAngle;

    /**
     * True while the collapse animation runs, so the back key does not start a second collapse on
     * the half-closed list.
     */
    private boolean mIsClosingList = false;

    /**
     * Starts true and becomes false on the first play tap; after that, news loaded by GetNewsTask
     * starts playing at once, while the first load only shows the news.
     */
    private boolean firstInit = true;

    /**
     * Back button in the title bar; it just finishes the activity.
     */
    private Button mBackBtn;

    /**
     * Opens the full news detail page for the current news id.
     */
    private ImageView news_audio_detail;

    /**
     * Shows either the news HTML content or its source page; it is torn down after a delay in
     * onDestroy.
     */
    private WebView webView;

    public static final String EXTRA_START_FROM_NOTIFICATION = "extra_start_from_notification";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Set on the window before setContentView so every view in the layout gets hardware
        // acceleration.
        enableHardwareAcceleration();

        setContentView(R.layout.news_audio);
        // Binding to service
        Intent intent = new Intent(this, NewsAudioService.class);
        // The service is started as well as bound, so it keeps running after onDestroy unbinds and
        // playback can outlive this screen.
        startService(intent);
        // Binding completes later through mServiceConn; until then mService is null, which is why
        // every handler checks it.
        bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);

        // Register for audio service close event
        registerReceiver(mAudioServiceCloseReceiver,
                new IntentFilter("com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_CLOSE"));
    }


    @Override
    protected void initView() {

        mBackBtn = (Button) findViewById(R.id.back);
        // Finishing here leaves the service running because it was also started.
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        news_audio_detail = (ImageView) findViewById(R.id.news_audio_detail);
        // Does nothing until a news with a non-empty id has been loaded.
        news_audio_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mNews) {
                    if (!TextUtils.isEmpty(mNews.getN_id())) {
                        Intent intent = new Intent(NewsAudioActivity.this, NewsDetailActivity.class);
                        intent.putExtra("id", mNews.getN_id());
                        startActivity(intent);
                    }
                }
            }
        });
        headTitle = (TextView) findViewById(R.id.title);
        mShareView = findViewById(R.id.share_news);
        // Set button click listener
        findViewById(R.id.comment).setOnClickListener(this);
        // Set progress text view
        mTxtProgress = (TextView) findViewById(R.id.txt_progress);
        mTxtProgressTotal = (TextView) findViewById(R.id.txt_progress_total);

        // Set play/pause button and listener
        mBtnPlay = (ImageButton) findViewById(R.id.btn_play);
        // Play and pause are separate buttons; updateStatus shows only one of them at a time.
        mBtnPlay.setOnClickListener(mBtnPlayOnClickListener);
        mBtnPause = (ImageButton) findViewById(R.id.btn_pause);
        // Pause only asks the service to pause; the button swap happens on the next updateStatus
        // tick.
        mBtnPause.setOnClickListener(mBtnPauseOnClickListener);
        // Set seek bar and listener
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // The playback seek only happens when the drag ends, in onStopTrackingTouch.
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        // Expands the recent audio list when it is hidden and collapses it when it is shown.
        findViewById(R.id.btn_recent_audio_layout)
                .setOnClickListener(mBtnRecentAudioOnClickListener);

        // Set recent audio list
        mRecentAdapter = new NewsAudioAdapter(this);
        mRecentList = (PullToRefreshListView) findViewById(R.id.recent_audio_list);
        mRecentList.setAdapter(mRecentAdapter);
        mRecentList.setOnRefreshListener(mOnRefreshListener);
        mRecentList.setOnItemClickListener(mRecentAudioItemClickListener);
        // Row dividers are removed; the filler height in GetRecentAudioTask counts 58 dp per row.
        mRecentList.getActureListView().setDividerHeight(0);
        mRecentListLayout = (ViewGroup) findViewById(R.id.recent_audio_list_layout);
        mDivider = findViewById(R.id.audio_rencent_divider);

        // Content rotater
        mContentRotater = (ImageView) findViewById(R.id.content_rotater);
        // Shares the play listener, so the disc behaves as a play/pause toggle.
        mContentRotater.setOnClickListener(mBtnPlayOnClickListener);
        mContentRotaterImg = (NetworkRoundImageView) findViewById(R.id.content_rotater_img);
        // The same placeholder is used while loading and on image errors.
        mContentRotaterImg.setDefaultImageResId(R.drawable.home_icon_moren);
        mContentRotaterImg.setErrorImageResId(R.drawable.home_icon_moren);

        // Recent audio indicator
        mRecentAudioIndicator = (ImageView) findViewById(R.id.recent_audio_indicator);

        // The cover spin always starts from angle 0 when the screen is built.
        mStartAngle = 0;
        mPlayAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Advances the angle by one degree and wraps at 360, then chains a new step only while
            // playback is on; a full turn takes 360 × 27 ms, about 9.7 s. Clearing the flag lets
            // the current step end and fillAfter holds the last angle.
            @Override
            public void onAnimationEnd(Animation animation) {
                mStartAngle++;
                if (mStartAngle == 360) {
                    mStartAngle = 0;
                }
                if (mIsPlayAnimationPlaying) {
                    RotateAnimation rotate = createRoateAnimation();
                    rotate.setAnimationListener(this);
                    mContentRotaterImg.startAnimation(rotate);
                }
            }
        };

        // Lifts the tone arm from 0 to -30 degrees around a pivot at 13.8% of its width and
        // height; fillAfter keeps it lifted after the 100 ms run.
        mToneArmAnimationStop = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.138f,
                Animation.RELATIVE_TO_SELF, 0.138f);
        mToneArmAnimationStop.setDuration(100);
        mToneArmAnimationStop.setInterpolator(new LinearInterpolator());
        mToneArmAnimationStop.setStartOffset(0);
        mToneArmAnimationStop.setFillAfter(true);
        // Reverse of the stop animation: lowers the arm from -30 back to 0 when playback starts.
        mToneArmAnimationStart = new RotateAnimation(-30, 0, Animation.RELATIVE_TO_SELF, 0.138f,
                Animation.RELATIVE_TO_SELF, 0.138f);
        mToneArmAnimationStart.setDuration(100);
        mToneArmAnimationStart.setInterpolator(new LinearInterpolator());
        mToneArmAnimationStart.setStartOffset(0);
        mToneArmAnimationStart.setFillAfter(true);
        // The volume panel starts hidden, and a tap anywhere on it hides it again.
        mLayoutAudioVolume = findViewById(R.id.rl_audio_volume);
        mLayoutAudioVolume.setVisibility(View.GONE);
        mLayoutAudioVolume.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });

        mAudioToneArm = findViewById(R.id.img_audio_tone_arm);
        // Runs the lift animation right away so the arm rests in the raised position until audio
        // plays.
        mAudioToneArm.startAnimation(mToneArmAnimationStop);

        mSeekbarAudioVolume = (SeekBar) findViewById(R.id.seekbar_audio_volume);
        mSeekbarAudioVolume.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);

        mBtnVolumePlus = (ImageButton) findViewById(R.id.btn_audio_volume_plus);
        mBtnVolumeMinus = (ImageButton) findViewById(R.id.btn_audio_volume_minus);
        // Raises the slider by 10 up to 100 and maps it to a stream index: with maxVolume 15,
        // slider max 100 and progress 60, the new progress 70 gives 70*15/100 = 10 by integer
        // division.
        mBtnVolumePlus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentProgress = mSeekbarAudioVolume.getProgress();
                currentProgress += 10;
                if (currentProgress > 100) {
                    currentProgress = 100;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentProgress
                                * maxVolume / mSeekbarAudioVolume.getMax(),
                        0);
                mSeekbarAudioVolume.setProgress(currentProgress);
            }
        });
        // Same mapping as the plus button, but lowers the slider by 10 and stops at 0.
        mBtnVolumeMinus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentProgress = mSeekbarAudioVolume.getProgress();
                currentProgress -= 10;
                if (currentProgress < 0) {
                    currentProgress = 0;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentProgress
                                * maxVolume / mSeekbarAudioVolume.getMax(),
                        0);
                mSeekbarAudioVolume.setProgress(currentProgress);
            }
        });

        // Audio manager
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Prev, Next
        mBtnPrev = (ImageButton) findViewById(R.id.btn_prev);
        mBtnNext = (ImageButton) findViewById(R.id.btn_next);
        // Uses the previous-item id carried on the current news; with no news loaded the tap does
        // nothing.
        mBtnPrev.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mNews) {
                    changeToPrevOrNextAudio(mNews.getAudio_previd());
                }
            }
        });
        // Uses the next-item id carried on the current news; changeToPrevOrNextAudio treats an
        // empty id or "0" as having no neighbour.
        mBtnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mNews) {
                    changeToPrevOrNextAudio(mNews.getAudio_nextid());
                }
            }
        });

        // The web view is set up last, once the other views and listeners exist.
        initWebView();
    }


    /**
     * Empty because loading has to wait for the service; onServiceConnected calls firstInitData
     * instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Called from onServiceConnected, so mService is already bound when the news is loaded and
     * shown.
     */
    private void firstInitData() {
        mNews = (News) getIntent().getSerializableExtra(EXTRA_NEWS);
        mNews = null;
        if (mNews != null) {
            CorePreferences.DEBUG("News found in intent extra: " + mNews.getN_id());
            showNews(mNews);
        } else {
            // Without a news object, the id extra drives a network fetch; a missing id closes the
            // screen since there is nothing to play.
            String newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
            if (newsId == null) {
                CorePreferences.ERROR("Failed to get news id.");
                finish();
            } else {
                CorePreferences.DEBUG("News ID found in intent extra: " + newsId);
                // isFromRecent is false, so any load error or cancel in GetNewsTask finishes the
                // activity.
                new GetNewsTask(false, newsId).execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Must stay paired with the bind in preparedCreate; the service keeps playing because it
        // was also started.
        unbindService(mServiceConn);
        // Paired with the registration in preparedCreate.
        unregisterReceiver(mAudioServiceCloseReceiver);
        clearHistory();
        // The web view teardown is delayed by the zoom controls timeout, run on a Timer thread.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, timeout);
        super.onDestroy();
    }

    /**
     * runOnUiThread runs at once when called on the main thread, as from onDestroy, and posts
     * otherwise.
     */
    private void clearHistory() {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    /**
     * Called from the Timer thread; the WebView calls inside the Runnable are posted to the main
     * thread, and any exception is printed and dropped.
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                ViewGroup mWebViewContainer = (ViewGroup) webView.getParent();
                mWebViewContainer.removeView(webView);
                if (webView != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.stopLoading();
                            webView.removeAllViews();
                            webView.clearCache(true);
                            webView.destroyDrawingCache();
                            webView.destroy();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // startTimer does nothing until the service is bound; the connection callback starts it in
        // that case.
        startTimer();

        // If the service has meanwhile been prepared with another news item, it is paused so it
        // does not play under this screen's controls.
        checkAndPauseDifferentAudio();
    }

    @Override
    protected void onPause() {
        // A cancelled Timer cannot be reused, so startTimer builds a new one on the next resume.
        if (mUpdateTimer != null)
            mUpdateTimer.cancel();
        super.onPause();

    }

    private void enableHardwareAcceleration() {
        // Level 14 is Ice Cream Sandwich; the flag is only set from that level on.
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // The transparent background lets the layout behind show through the article text.
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent_common));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed http content inside https pages is loaded in compatibility
            // mode.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A fixed 100% text zoom keeps the system font scale from changing article text; older
            // levels use the NORMAL text size instead.
            webView.getSettings().setTextZoom(100);
        } else {
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDefaultFontSize(13);
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true consumes long presses, so the WebView's own long-press handling such as
        // text selection does not start.
        webView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 屏蔽长按
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links with this marker only open the new-house detail screen when app is
                // "newhouse" and act is "detail", passing the id parameter as h_id; other marker
                // links fall through to the hit test below.
                if (null != url && url.contains("365taofangphoneapp")) {
                    Map<String, String> mapParam = URLUtil.getQueryParams(url);
                    if ("newhouse".equals(mapParam.get("app"))
                            && "detail".equals(mapParam.get("act"))) {
                        Intent intent = new Intent(NewsAudioActivity.this,
                                NewHouseDetailActivity.class);
                        intent.putExtra("h_id",
                                mapParam.get("id"));
                        startActivity(intent);
                        return true;
                    }
                } else if (null != url && url.contains("TFRouteType")) {
                    // Links carrying a route type are handed to RouteUtils, which decides where to
                    // go.
                    RouteUtils.routeTo(NewsAudioActivity.this, url, true);
                    return true;
                }

                // Image taps are left alone here because the touch listener opens the album; links
                // on the same host as the news source load in place; all others go to an external
                // ACTION_VIEW, and a missing handler is only logged. Every path returns true, so
                // the WebView never loads a URL on its own.
                HitTestResult hitTestResult = view.getHitTestResult();
                if (null != hitTestResult &&
                        ((hitTestResult.getType() == HitTestResult.IMAGE_TYPE ||
                                hitTestResult.getType() == HitTestResult.IMAGE_ANCHOR_TYPE ||
                                hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE))) {

                } else if (mNews != null && UrlUtil.isSameHost(mNews.getN_source(), url)) {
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
        // Page script can call toDetail with a numeric house id, which is turned into a string
        // extra for the detail screen.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toDetail(int id) {
                Intent intent = new Intent(NewsAudioActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", "" + id);
                startActivity(intent);
            }
        }, "androidToHouseDetail");

        // The bridge asks for login through onLogin, which opens the login screen for a result
        // with the page's request code.
        House365JavascriptInterface house365js = new House365JavascriptInterface(this,
                (NewHouseApplication) mApplication);
        house365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {

            @Override
            public void onLogin(int reqCode) {
                Intent intent = new Intent(NewsAudioActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, reqCode);
            }

            @Override
            public void onBend() {

            }
        });
        webView.addJavascriptInterface(house365js, "house365js");
        // Detects a tap: release within 500 ms and less than 5 px of travel on each axis. Down at
        // (100,200) and up at (103,202) after 300 ms counts; up at (106,200) does not. Returns
        // false so the WebView still gets every event.
        webView.setOnTouchListener(new OnTouchListener() {
            long downTime;
            long upTime;
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView.HitTestResult hitTestResult;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        // Raw screen coordinates are used, so scrolling inside the page does not
                        // change the reference point.
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();

                        hitTestResult = ((WebView) v).getHitTestResult();

                        // 如果按下的时间在500ms内
                        if (upTime - downTime < 500 && (Math.abs(x - event.getRawX()) < 5)
                                && (Math.abs(y - event.getRawY()) < 5)) {
                            hitTestResult = ((WebView) v).getHitTestResult();
                            if (null != hitTestResult && (hitTestResult.getType() == HitTestResult.IMAGE_TYPE ||
                                    hitTestResult.getType() == HitTestResult.IMAGE_ANCHOR_TYPE ||
                                    hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                // For image hit types the extra holds the image URL, which
                                // getIndex matches against the news image list.
                                String picUrl = hitTestResult.getExtra();
                                int idx = getIndex(picUrl);
                                if (idx != -1) {
                                    // The album opens at the matched position with the full image
                                    // list of the current news.
                                    Intent intent = new Intent(NewsAudioActivity.this,
                                            AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("pos", idx);
                                    intent.putStringArrayListExtra(
                                            "piclist",
                                            (ArrayList<String>) mNews.getImages());
                                    startActivity(intent);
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

    public int getIndex(String picUrl) {
        int index = -1;
        if (mNews != null && mNews.getImages() != null) {
            for (int i = 0; i < mNews.getImages().size(); i++) {
                if (picUrl.contains(mNews.getImages().get(i))) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Start the timer to update status and views
     */
    private void startTimer() {
        // Only runs once the service is bound; the old timer is cancelled first so only one poller
        // ever runs. It fires at once and then every 500 ms on the Timer's own thread.
        if (mService != null) {
            if (mUpdateTimer != null)
                mUpdateTimer.cancel();
            mUpdateTimer = new Timer();
            mUpdateTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    updateStatus();

                }
            }, 0, 500);
        }
    }

    // Service connection
    private ServiceConnection mServiceConn = new ServiceConnection() {
        // The binder is cast straight to the service interface, so the service is expected to
        // return that object from onBind. The timer starts before the news loads, and updateStatus
        // copes with mNews still being null.
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = (INewsAudioService) service;
            startTimer();

            firstInitData();
        }

        public void onServiceDisconnected(ComponentName name) {
            // The timer keeps running, but updateStatus returns early while mService is null.
            mService = null;
        }
    };

    /**
     * Update status and views depends on the audio status
     */
    private void updateStatus() {
        // Get the newest play state
        if (mService == null || mTxtProgress == null || mSeekBar == null)
            return;
        // The previous state object is passed in and the result replaces it; a null result skips
        // this tick.
        mPlayState = mService.getState(mPlayState);
        if(mPlayState == null) {
            return;
        }

        // Timer callbacks run off the main thread, so all view work is posted to mHandler.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The service is prepared with a different news item than the one shown: the shown
                // item is drawn idle, with zero progress, its own duration string as total, an
                // empty seek bar and the spin stopped at angle 0.
                if (mService.isPrepared()
                        && mNews != null
                        && !mNews.getN_id().equals(mService.getNews().getN_id())) {
                    {
                        mBtnPlay.setVisibility(View.VISIBLE);
                        mBtnPause.setVisibility(View.GONE);
                        if (null != mNews) {
                            if (TextUtils.isEmpty(mNews.getAudio_duration())) {
                                mTxtProgress.setText(makeTimeText(0));
                                mTxtProgressTotal.setText(makeTimeText(0));
                            } else {
                                mTxtProgress.setText(makeTimeText(0));
                                mTxtProgressTotal.setText(makeTimeText(mNews.getAudio_duration()));
                            }
                        } else {
                            mTxtProgress.setText(makeTimeText(0));
                            mTxtProgressTotal.setText(makeTimeText(0));
                        }
                        mSeekBar.setMax(0);
                        mSeekBar.setProgress(0);
                        mSeekBar.setSecondaryProgress(0);

                        mContentRotaterImg.setAnimation(null);
                        mStartAngle = 0;
                        mIsPlayAnimationPlaying = false;
                    }
                } else {
                    // The service holds this news or nothing yet, so the buttons mirror its
                    // playing flag.
                    if (mService.isPlaying()) {
                        mBtnPlay.setVisibility(View.GONE);
                        mBtnPause.setVisibility(View.VISIBLE);
                    } else {
                        mBtnPlay.setVisibility(View.VISIBLE);
                        mBtnPause.setVisibility(View.GONE);
                    }
                    // Update time text
                    if (mPlayState.getStatusText() == null) {
                        // Before the player reports a duration, the duration string from the news
                        // gives a total instead of 0:00.
                        if ((mPlayState.getDuration() == 0)
                                && (mNews != null && !TextUtils.isEmpty(mNews
                                .getAudio_duration()))) {
                            mTxtProgress.setText(makeTimeText(0));
                            mTxtProgressTotal.setText(makeTimeText(mNews.getAudio_duration()));
                        } else {
                            mTxtProgress.setText(makeTimeText(mPlayState.getPosition()));
                            mTxtProgressTotal.setText(makeTimeText(mPlayState.getDuration()));
                        }
                    } else {
                        mTxtProgressTotal.setText(mPlayState.getStatusText());
                    }

                    // Seek bar values share the unit of the play state, which is also what
                    // makeTimeText(int) formats; secondary progress shows how much is buffered.
                    mSeekBar.setMax(mPlayState.getDuration());
                    mSeekBar.setProgress(mPlayState.getPosition());
                    mSeekBar.setSecondaryProgress(mPlayState.getBuffered());

                    // Rotating animation
                    if (mIsPlayAnimationPlaying == false && mService.isPlaying()) {
                        // Play animation
                        CorePreferences.DEBUG("Start play animation");
                        mIsPlayAnimationPlaying = true;
                        RotateAnimation rotate = createRoateAnimation();
                        rotate.setAnimationListener(mPlayAnimationListener);
                        mContentRotaterImg.startAnimation(rotate);
                        mAudioToneArm.startAnimation(mToneArmAnimationStart);
                    } else if (mIsPlayAnimationPlaying == true && !mService.isPlaying()) {
                        // Stop animation
                        CorePreferences.DEBUG("Stop play animation");
                        mIsPlayAnimationPlaying = false;
                        mAudioToneArm.startAnimation(mToneArmAnimationStop);
                    }
                }
            }
        });
    }

    /**
     * Craete rotating animation depends on the mStartAngle
     */
    private RotateAnimation createRoateAnimation() {
        // One-degree step around the image centre lasting 27 ms; fillAfter holds the angle until
        // the next step starts. From 359 the step goes to 360, then the listener wraps the angle
        // to 0.
        RotateAnimation rotate = new RotateAnimation(mStartAngle, mStartAngle + 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(27);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setStartOffset(0);
        rotate.setFillAfter(true);
        return rotate;
    }

    /**
     * Shows a loading dialog while the service prepares the current news audio, then starts
     * playback.
     */
    class PrepareAndPlayTask extends CommonAsyncTask<Boolean> {

        public PrepareAndPlayTask() {
            super(NewsAudioActivity.this, R.string.loading);
        }

        @Override
        public Boolean onDoInBackgroup() throws IOException {
            Boolean success = false;
            // Without a news or an audio URL nothing is prepared and the result stays false, which
            // shows the failure toast.
            if (mNews != null && !TextUtils.isEmpty(mNews.getAudio_url())) {
                // The service gets the news object, its audio URL and title, and a fixed label for
                // its display.
                success = mService.prepare(mNews, mNews.getAudio_url(), mNews.getN_title(), "365资讯");
                if (success) {
                    mService.play();
                    // So that the timer runs
                    startTimer();
                }
            }
            return success;
        }

        @Override
        public void onAfterDoInBackgroup(Boolean result) {
            CorePreferences.DEBUG("Prepare and play. finished.");
            if (!result) {
                Toast.makeText(NewsAudioActivity.this, "加载音频失败.", Toast.LENGTH_SHORT).show();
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

    private OnClickListener mBtnPlayOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // After the first play tap, later loads through GetNewsTask start playing at once.
            if (firstInit) {
                firstInit = false;
            }
            if (mService != null) {
                // Stop different audio if playing
                checkAndStopDifferentAudio();

                // Prepared, start it
                if (mService.isPrepared()) {
                    // The prepared service is toggled; an unprepared one is prepared and started
                    // in the background.
                    if (mService.isPlaying()) {
                        mService.pause(true);
                    } else {
                        mService.play();
                    }
                }
                // Not prepared, prepare it
                else {
                    new PrepareAndPlayTask().execute();
                }
            }
        }
    };

    private OnClickListener mBtnPauseOnClickListener = new OnClickListener() {

        // The button swap waits for the next updateStatus tick.
        public void onClick(View v) {
            if (mService != null) {
                mService.pause(true);
            }
        }
    };


    /**
     * 切换到上一条或下一条音频 如果id为空或为"0"则toast("已经是最后了!"); 否则加载并播放
     */
    private void changeToPrevOrNextAudio(String n_id) {
        // An empty id or "0" means there is no neighbouring item, and only a toast is shown. The
        // same id as the shown news plays it if idle; any other id is fetched with isFromRecent
        // true, so a failed fetch leaves the current screen open.
        if (!TextUtils.isEmpty(n_id) && !"0".equals(n_id)) {
            if (mNews != null && mNews.getN_id() != null && mNews.getN_id().equals(n_id)) {
                if (!mService.isPlaying()) {
                    startPlay();
                } else {
                    showToast("该音频正在播放中");
                }
            } else {
                new GetNewsTask(true, n_id).execute();
            }

        } else {
            ToastUtils.showMessage(this, "已经是最后了!");
        }
    }

    /**
     * Start to play the news
     */
    private void startPlay() {
        // Unlike the play button, this never pauses: prepared audio that is already playing is
        // left alone.
        if (mNews == null) {
            showToast("获取音频失败");
        }
        if (mService != null) {
            // Stop different audio if playing
            checkAndStopDifferentAudio();

            // Prepared, start it

            if (mService.isPrepared()) {
                if (!mService.isPlaying()) {
                    mService.play();
                }
            }
            // Not prepared, prepare it
            else {
                new PrepareAndPlayTask().execute();
            }
        }
    }

    /**
     * Handle seek bar change event
     */
    private OnSeekBarChangeListener mSeekBarChangeListener = new OnSeekBarChangeListener() {

        // Holds the last position dragged by the user; programmatic updates from updateStatus do
        // not change it.
        private int trackingProgress;

        // The seek is sent once when the finger lifts, not on every move, so the 500 ms poll does
        // not fight the drag.
        public void onStopTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Stop tracking.");
            if (mService != null) {
                mService.seekTo(trackingProgress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Start tracking.");
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                CorePreferences.DEBUG("Tracking progress: " + progress);
                trackingProgress = progress;
            }
        }
    };

    /**
     * Maps the slider to the music stream only when the drag ends, with progress*maxVolume/max;
     * with max 100, maxVolume 15 and progress 50 the index is 7.
     */
    private OnSeekBarChangeListener mVolumeSeekBarChangeListener = new OnSeekBarChangeListener() {

        private int trackingProgress;

        public void onStopTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Stop tracking.");
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, trackingProgress * maxVolume
                            / mSeekbarAudioVolume.getMax(),
                    0);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            CorePreferences.DEBUG("Start tracking.");
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                CorePreferences.DEBUG("Volume Tracking progress: " + progress);
                trackingProgress = progress;
            }
        }
    };

    /**
     * Registered in preparedCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver mAudioServiceCloseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private OnClickListener mBtnRecentAudioOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // isShown decides the direction, so a tap during an animation acts on the list's
            // current visibility.
            if (mRecentList.isShown()) {
                collapseRecentAudioListLayout();
            } else {
                findViewById(R.id.btn_recent_audio_layout).setVisibility(View.VISIBLE);
                expandRecentAudioListLayout();
            }
        }
    };

    /**
     * Refresh listener
     */
    protected PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            // refresh=true makes the task result replace the list instead of being appended.
            mRefreshInfo.refresh = true;
            ViewUtil.onPreLoadingListData(mRefreshInfo, mRecentList, mRecentAdapter);
            new GetRecentAudioTask().execute();
        }

        @Override
        public void onFooterRefresh() {
            // refresh=false makes the result be appended as the next page.
            mRefreshInfo.refresh = false;
            ViewUtil.onPreLoadingListData(mRefreshInfo, mRecentList, mRecentAdapter);
            new GetRecentAudioTask().execute();
        }
    };

    /**
     * Fetches one page of recent audio news without a loading dialog; the page and page size come
     * from mRefreshInfo.
     */
    private class GetRecentAudioTask extends CommonAsyncTask<List<NewsAudio>> {

        public GetRecentAudioTask() {
            super(NewsAudioActivity.this);
        }

        @Override
        public List<NewsAudio> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<NewsAudio>> reslut = service.getRecentAudioNews(mRefreshInfo.getPage(), mRefreshInfo.getAvgpage());
            // Synchronous Retrofit call on the background thread; the body can be null, which goes
            // to the empty branch below.
            return reslut.execute().body();
        }

        @Override
        public void onAfterDoInBackgroup(List<NewsAudio> data) {

            if (mRecentList != null) {
                TextView nodata = (TextView) findViewById(R.id.txt_nodata);
                if (data != null && data.size() > 0) {
                    nodata.setVisibility(View.GONE);

                    // A header refresh drops the old rows before the new page is added.
                    if (mRefreshInfo.refresh) {
                        // Refresh list
                        mRecentAudioData.clear();
                    }
                    mRecentAudioData.addAll(data);
                    ViewUtil.onListDataComplete(context, data, mRefreshInfo, mRecentAdapter, mRecentList);

                    // Fill the remaining space when the list is shorter than the target height
                    View centerView = findViewById(R.id.content_rotater_layout_wrapper_one);
                    // The list area is 2/3 of the centre wrapper's height; if the rows at 58 dp
                    // each are shorter, the gap is filled. With a 900 px wrapper the target is
                    // 600; 5 rows at density 2 take 580 px, leaving 20 px of filler.
                    int targetHeight = centerView.getMeasuredHeight() * 2 / 3;
                    int fillHeight = targetHeight
                            - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            mRecentAudioData.size() * 58, getResources().getDisplayMetrics());
                    if (fillHeight > 0) {
                        // Need to fill
                        mRecentAdapter.setDataWithFilling(data, fillHeight);
                    }
                } else {
                    // An empty or null page only clears the list and shows the no-data text on a
                    // header refresh; on a load-more the rows already shown stay.
                    ViewUtil.onListDataComplete(context, data, mRefreshInfo, mRecentAdapter, mRecentList);
                    if (mRefreshInfo.refresh) {
                        // Refresh list
                        mRecentAudioData.clear();
                        mRecentAdapter.clear();
                        mRecentAdapter.notifyDataSetChanged();
                        nodata.setText(R.string.news_audio_recent_nodata);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            setLoadDataError();
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            setLoadDataError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setLoadDataError();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setLoadDataError();
        }

        /**
         * Shared by all four error paths: clears the data and adapter, ends the refresh state and
         * shows the failure text.
         */
        private void setLoadDataError() {
            mRecentAudioData.clear();
            mRecentAdapter.clear();
            ViewUtil.onListDataComplete(context, null, mRefreshInfo, mRecentAdapter, mRecentList, 0);
            TextView nodata = (TextView) findViewById(R.id.txt_nodata);
            nodata.setText(R.string.news_audio_recent_failed);
            nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one news item by id behind a loading dialog. When isFromRecent is false this is the
     * first load, so any error or cancel finishes the activity; when true, the news already shown
     * stays.
     */
    class GetNewsTask extends CommonAsyncTask<News> {
        private String newsId;
        private boolean isFromRecent;

        public GetNewsTask(boolean isFromRecent, String newsId) {
            super(NewsAudioActivity.this, R.string.loading);
            this.isFromRecent = isFromRecent;
            this.newsId = newsId;
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            int screenWidth = mApplication.getScreenWidth();
            // Image width asked from the server is 80% of the screen width in dp: 1080 px at
            // density 3 gives (1080 - 216) / 3 = 288.
            int imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication.getDensity());

            return ((NewHouseApplication) mApplication).getApi().getNewsById(newsId, imgWidth);
        }

        @Override
        public void onAfterDoInBackgroup(News news) {
            if (news != null) {
                // News of type "video_text" is opened on the news detail screen instead of being
                // played here, with the audio paused first.
                if (!TextUtils.isEmpty(news.getN_type())
                        && news.getN_type().equals("video_text")) {
                    jumpToNewsDetail(news);
                } else {
                    showNews(news);
                    // The first load only shows the news; later loads play once the user has
                    // tapped play.
                    if (!firstInit) {
                        startPlay();
                    }
                }
            }
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            if (!isFromRecent) {
                finish();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            if (!isFromRecent) {
                finish();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (!isFromRecent) {
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (!isFromRecent) {
                finish();
            }
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            if (!isFromRecent) {
                finish();
            }
        }
    }

    /**
     * Show the corresponding news
     */
    private void showNews(News news) {
        // mNews is set before checkAndPauseDifferentAudio so the check compares the service's item
        // with the new one. The cover prefers the audio image, then the news picture, then the
        // placeholder. Inline HTML content wins over the source URL; with neither, the web view
        // keeps its previous page.
        if (news != null) {
            mNews = news;
            checkAndPauseDifferentAudio();
            headTitle.setText(news.getN_title());
            if (!TextUtils.isEmpty(news.getAudio_image())) {
                mContentRotaterImg.setImageUrl(news.getAudio_image());
            } else if (!TextUtils.isEmpty(news.getN_pic())) {
                mContentRotaterImg.setImageUrl(news.getN_pic());
            } else {
                mContentRotaterImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.home_icon_moren));
            }
            mTxtProgress.setText(makeTimeText(0));
            mTxtProgressTotal.setText(makeTimeText(mNews.getAudio_duration()));
            // The share action is rebuilt for each shown news with its title, picture and id.
            ShareOperation.shareNews(this, findViewById(android.R.id.content), "房产资讯", news.getN_title() + "   ", news.getN_pic(), mShareView, null, "news", news.getN_id(), "audioNews" + "-" + news.getN_id());
            // Show content
            if (!TextUtils.isEmpty(mNews.getN_content())) {
                webView.getSettings().setDisplayZoomControls(false);
                String htmlText = "<html><head><style type=\"text/css\">body{padding-left: 19px;padding-right: 15px;}</style></head>";
                // A null base URL loads the content with a style prefix that pads the body on the
                // left and right.
                webView.loadDataWithBaseURL(null, htmlText + mNews.getN_content(), "text/html", "UTF-8", null);
            } else if (!TextUtils.isEmpty(mNews.getN_source())) {
                // Source pages are fitted to the screen width with zoom turned off.
                WebSettings webSettings = webView.getSettings();
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webView.loadUrl(mNews.getN_source() + "?comefrom=android");
            }
        }
    }

    /**
     * Jump to news detail Activity
     */
    private void jumpToNewsDetail(News news) {
        if (news != null && !TextUtils.isEmpty(news.getN_id())) {
            // Audio is paused before leaving, so it does not keep playing under another screen.
            pausePlayAudio();
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("id", news.getN_id());
            startActivity(intent);
        }
    }

    /**
     * Expand the recent audio list
     */
    private void expandRecentAudioListLayout() {
        // Grows the list from 0 to 2/3 of the centre wrapper's height over 250 ms; at half time a
        // 600 px target is 300 px. The last frame sets the exact target to avoid rounding loss.
        View centerView = findViewById(R.id.content_rotater_layout_wrapper_one);
        final int targetHeight = centerView.getMeasuredHeight() * 2 / 3;
        mRecentListLayout.getLayoutParams().height = 0;
        mRecentListLayout.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        Animation expandAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    mRecentListLayout.getLayoutParams().height = targetHeight;
                } else {
                    mRecentListLayout.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                }
                mRecentListLayout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        expandAnimation.setDuration(250);

        mRecentListLayout.startAnimation(expandAnimation);
        Animation arrow = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        arrow.setFillAfter(true);
        arrow.setDuration(500);
        mRecentAudioIndicator.startAnimation(arrow);

    }

    /**
     * Collapse the recent audio list
     */
    private void collapseRecentAudioListLayout() {
        // Shrinks from the current height over 250 ms; the last frame hides the toggle layout,
        // list and divider instead of setting a height, and expand resets the height to 0 before
        // showing them again.
        final int initialHeight = mRecentListLayout.getMeasuredHeight();

        mIsClosingList = true;

        Animation collapseAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    findViewById(R.id.btn_recent_audio_layout).setVisibility(View.GONE);
                    mRecentListLayout.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mIsClosingList = false;
                } else {
                    mRecentListLayout.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    mRecentListLayout.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        collapseAnimation.setDuration(250);

        mRecentListLayout.startAnimation(collapseAnimation);

        Animation arrow = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        arrow.setFillAfter(true);
        arrow.setDuration(500);
        mRecentAudioIndicator.startAnimation(arrow);
    }

    private OnItemClickListener mRecentAudioItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against positions outside the data, such as header or filler rows of the
            // pull-to-refresh list.
            if (position >= 0 && position <= (mRecentAudioData.size() - 1)) {
                NewsAudio newsAudio = mRecentAudioData.get(position);
                if (newsAudio != null && newsAudio.getNews_id() != null) {
                    // Tapping the item already shown plays it when idle, otherwise a toast says it
                    // is already playing.
                    if (mNews != null && mNews.getN_id() != null && mNews.getN_id().equals(newsAudio.getNews_id())) {
                        if (!mService.isPlaying()) {
                            startPlay();
                        } else {
                            showToast("该音频正在播放中");
                        }
                    } else {
                        // A news item cached in the app profile is shown and played at once,
                        // whatever firstInit is; otherwise it is fetched with isFromRecent true.
                        News news = ((NewHouseApplication) mApplication).appProfile
                                .getNews(newsAudio.getNews_id());
                        if (news != null) {

                            showNews(news);
                            startPlay();

                        } else {
                            new GetNewsTask(true, newsAudio.getNews_id()).execute();
                        }
                    }
                }
            }

        }
    };

    /**
     * Make text representing the specific passed-in time
     */
    private String makeTimeText(int seconds) {
        // Formats seconds as m:ss below one hour and h:mm:ss from one hour on: 75 gives "1:15",
        // 3725 gives "1:02:05". The fixed locale keeps the digits the same on every device.
        String timeText = "";
        if (seconds < 3600) {
            timeText = String.format(Locale.CHINESE, "%d:%02d", seconds / 60, seconds % 60);
        } else {
            timeText = String.format(Locale.CHINESE, "%d:%02d:%02d", seconds / 3600,
                    seconds % 3600 / 60, seconds % 60);
        }

        return timeText;
    }

    /**
     * Trims leading zeros from "hh:mm:ss" or "mm:ss" strings: "00:03:25" gives "3:25", "00:13:25"
     * gives "13:25", "01:02:03" gives "1:02:03", "03:25" gives "3:25". Null gives "0:00" and other
     * lengths are returned unchanged.
     */
    private String makeTimeText(String time) {

        if (time == null) {
            time = "0:00";
        } else {
            if (time.length() == 8) {
                String hour = time.substring(0, 2);
                if (hour.equals("00")) {
                    if (time.substring(3, 4).equals("0")) {
                        time = time.substring(4);
                    } else {
                        time = time.substring(3);
                    }
                } else if (hour.substring(0, 1).equals("0")) {
                    time = time.substring(1);
                }
            } else {
                if (time.length() == 5) {
                    if (time.substring(0, 1).equals("0")) {
                        time = time.substring(1);
                    }
                }
            }
        }

        return time;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // The first back press closes an open recent list; a press during the collapse, or with
        // the list closed, finishes the activity. Key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mRecentList.isShown() && mIsClosingList == false) {
                collapseRecentAudioListLayout();
                handled = true;
            } else {
                finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys hide the volume panel but return false, so the key is not reported as
            // consumed.
            if (mLayoutAudioVolume.getVisibility() == View.VISIBLE) {
                mLayoutAudioVolume.setVisibility(View.GONE);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mLayoutAudioVolume.getVisibility() == View.VISIBLE) {
                mLayoutAudioVolume.setVisibility(View.GONE);
            }
        }
        return handled;
    }

    /**
     * Check whether the audio is different. If so, pause the different one.
     */
    private void checkAndPauseDifferentAudio() {
        // Pauses without stopping and cancels the service notification when the service is
        // prepared with another news id. Used when the shown item changes or the screen resumes,
        // while the play paths use the stop variant.
        if (mService != null && mService.isPrepared()
                && mNews != null
                && mService.getNews() != null
                && !mNews.getN_id().equals(mService.getNews().getN_id())) {
            CorePreferences.DEBUG("Stopping news audio for difference. Old: "
                    + mService.getNews().getN_id() + ", New: "
                    + mNews.getN_id());
            mService.pause(false);
            mService.cancelNotification();
        }
    }

    /**
     * Pauses whatever the prepared service is playing, without comparing ids, before leaving for
     * the comment or detail screen.
     */
    private void pausePlayAudio() {
        if (mService != null && mService.isPrepared() && mNews != null && !TextUtils.isEmpty(mNews.getN_id())) {
            mService.pause(true);
        }
    }

    /**
     * Check whether the audio is different. If so, stop the different one.
     */
    private void checkAndStopDifferentAudio() {
        // Stops the service when it is prepared with another news id, run before play requests so
        // the shown news gets prepared.
        if (mService != null && mService.isPrepared()
                && mNews != null
                && mService.getNews() != null
                && !mNews.getN_id().equals(mService.getNews().getN_id())) {
            CorePreferences.DEBUG("Stopping news audio for difference. Old: "
                    + mService.getNews().getN_id() + ", New: "
                    + mNews.getN_id());
            mService.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Opens comments only for a news with a non-empty id, pausing the audio first.
            case R.id.comment:
                // Go to comment page
                if (mNews != null && !TextUtils.isEmpty(mNews.getN_id())) {
                    pausePlayAudio();
                    Intent intent = new Intent(this, NewsCommentActivty.class);
                    intent.putExtra("news_id", mNews.getN_id());
                    startActivity(intent);
                }
                break;
        }
    }
}
