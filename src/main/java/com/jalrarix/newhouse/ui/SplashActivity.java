/*
 * Runs the app's launch screen, from privacy consent through an optional splash ad to the next
 * activity. preparedCreate reads launch and route extras, and initView wires the skip button and
 * the privacy panel. initData shows the privacy panel on first use, or an update dialog when the
 * cached server policy version is newer; otherwise it calls logicTo. logicTo applies the city,
 * requests location and loads the global config, then loadSplashAdv shows an image or video ad or
 * none. intentPage arms one shared CountDownTimer whose finish calls intentPageMain, and onPause,
 * onResume and the isResume flag stop and restart that timer.
 */
package com.jalrarix.newhouse.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.utils.ACache;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.AppGlobalConfig;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.route.UrlParamUtils;
import com.jalrarix.library.task.GetLocationTask;
import com.jalrarix.library.tool.BlurUtil;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.MyApplicationLike;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.databinding.DialogPrivacyUpdateBinding;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.sdk.net.util.DirUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.NoneUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.AppPrivacyModel;
import com.lanberen.nimlibrary.util.RxBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.van.tmplayer.TmVideoPlayerManager;
import com.van.tmplayer.TxVideoPlayer;
import com.van.tmplayer.TxVideoPlayerController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launch activity, reachable by the router path as well as by intents.
 */
@Route(path = "/main/splash")
public class SplashActivity extends BaseCommonActivity {

    /**
     * Countdown length in milliseconds, reset by every intentPage call: the ad time, defaulting to
     * 5000, when an ad shows, otherwise 2000 for a push launch or 100.
     */
    private int loadtime = 5000;

    /**
     * Launch extra; when non-empty, wrapStartIntent forwards it together with hid, channel, zxgf
     * and city, and sets the clear-task flag.
     */
    private String type = null;

    /**
     * Copied from the intent; city may be replaced by the value parsed from routeParm and is also
     * what adjustCity switches to.
     */
    private String hid = null, channel = null, city = null, zxgf = null;

    /**
     * Route extras, passed on unchanged to the next activity when non-empty.
     */
    private String routeType = null, routeParm = null;

    private ImageView iv_splash;
    /**
     * Built anew on each initVideoAd call; detectVideoNet does nothing while it is null.
     */
    TxVideoPlayerController controller;
    View mPlayerLayout;
    TxVideoPlayer mPlayer;
    /**
     * The single timer shared by all paths; intentPage cancels and replaces it, and onPause,
     * onDestroy, the skip button and an ad click cancel it.
     */
    private CountDownTimer countDown;

    private TextView tv_count;

    /**
     * Inline privacy panel; while it is visible no timer exists yet and onResume leaves the flow
     * alone.
     */
    private LinearLayout llPrivacy;

    private TextView tvPrivacy;
    private TextView tvNoAgree;
    private TextView tvAgree;

    private View ad_tag;

    /**
     * Set by intentPage; onResume restarts the timer only when an ad is showing, and otherwise
     * goes straight on.
     */
    boolean hasAd;

    /**
     * Set only when the chosen ad is a video; a non-empty value makes onResume set the player up
     * again, because onStop releases it.
     */
    private String videoUrl;

    /**
     * Passed to intentPage as the ad time, so 0 falls back to 5000 ms.
     */
    private int videoLength;

    private String splash_sign;


    /**
     * Makes the no-ad wait 2000 ms instead of 100 ms.
     */
    private boolean fromPush;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.splash);
        long nowTime = System.currentTimeMillis();
        //非任务根且刚从后台切回一分钟内，直接关闭启动页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                // toBackTime above 0 means the app has been in the background; a launcher relaunch
                // within 60000 ms of that just closes so the existing task shows, e.g. back at t
                // and relaunched at t+30 s finishes, while t+90 s goes through the splash.
                if (HouseTinkerApplicationLike.getInstance().toBackTime > 0 && (nowTime - HouseTinkerApplicationLike.getInstance().toBackTime < 1000 * 60)) {
                    finish();
                    return;
                }
            }
        }
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        hid = intent.getStringExtra("hid");
        channel = intent.getStringExtra("channel");
        zxgf = intent.getStringExtra("zxgf");
        city = intent.getStringExtra("city");
        routeType = intent.getStringExtra("TFRouteType");
        routeParm = intent.getStringExtra("TFRouteParm");
        splash_sign = intent.getStringExtra("splash_sign");

        // Push launches get a longer wait without an ad, see intentPage.
        fromPush = intent.getBooleanExtra("push", false);
        // The test is a substring match, so the query map may hold no "city" key, in which case
        // city becomes null.
        if (routeParm != null && routeParm.contains("city")) {
            Map<?, ?> map = UrlParamUtils.getQueryMap(routeParm);
            city = (String) map.get("city");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback does not survive onStop; onResume rebuilds it from videoUrl.
        TmVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this cancel, a running timer could still reach onFinish and start the next
        // activity after the screen is gone.
        if (null != countDown) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    protected void initView() {

        tv_count = (TextView) findViewById(R.id.tv_count);
        // Skipping stops the timer first so intentPageMain is not called a second time by
        // onFinish.
        tv_count.setOnClickListener(v -> {
            if (null != countDown) {
                countDown.cancel();
            }
            intentPageMain();
        });

        ad_tag = findViewById(R.id.ad_tag);
        iv_splash = (ImageView) findViewById(R.id.loading_adv);


        mPlayerLayout = findViewById(R.id.m_player_layout);

        mPlayer = findViewById(R.id.m_player);
        mPlayer.setPlayerType(111);


        llPrivacy = findViewById(R.id.ll_privacy);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvNoAgree = findViewById(R.id.tv_no_agree);
        tvAgree = findViewById(R.id.tv_agree);

        // Declining does not close the app at once; it opens a second confirmation dialog.
        tvNoAgree.setOnClickListener(view -> showSecondPrivacy());

        // Storing "1.0" makes later launches skip the panel, and it becomes the version that
        // initData compares against the server's version.
        tvAgree.setOnClickListener(view -> {
            AppProfile.instance().setPrivacyVersion("1.0");
            llPrivacy.setVisibility(View.GONE);
            logicTo();
        });


        // Resets the login flags for the next screens; main_tologin is true only when no user id
        // is stored.
        SPUtils.getInstance().put("main_tologin_close", false);
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            SPUtils.getInstance().put("main_tologin", true);
        } else {
            SPUtils.getInstance().put("main_tologin", false);
        }
    }


    /**
     * Shared by the inline panel and the update dialog; its left button broadcasts the logged-out
     * action.
     */
    final void showSecondPrivacy() {
        new ModalDialog.Builder()
                .title("您需要同意本政策才能继续使用365淘房")
                .content("若您不同意本政策，很遗憾我们将无法为您提供服务")
                .left("仍不同意")
                .leftClick(view -> SplashActivity.this.sendBroadcast(new Intent(ActionTag.INTENT_ACTION_LOGGED_OUT)))
                .right("查看协议")
                .rightClick(view -> {

                })
                .light(ModalDialog.LightType.RIGHT)
                .build(SplashActivity.this)
                .show();
    }

    /**
     * Default policy text for the first-use panel; getClickableHtml turns its links into spans
     * that open inside the app.
     */
    private String html = "<p>\n" +
            "\t<br />\n" +
            "</p>\n" +
            "<h1 style=\"font-family:微软雅黑;font-weight:500;color:#333333;font-size:40px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"font-weight:700;\">欢迎使用365淘房</span> \n" +
            "</h1>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">365淘房APP是由示例科技公司开发、拥有、运营的房地产信息平台。</span> \n" +
            "</p>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">为了保障客户端的正常运行以及能够向您提供更全面的功能服务，在实际使用过程中，由于功能需要，在您授权下我们可能会向系统申请以下权限（此处只是提示，并不是授权）：</span> \n" +
            "</p>\n" +
            "<h3 style=\"font-family:微软雅黑;font-weight:500;color:#333333;font-size:24px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"font-weight:700;\">1</span><span style=\"font-weight:700;\">．位置信息</span> \n" +
            "</h3>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">为了向您推荐附近楼盘、附近房源，以及为您提供地图找房功能，我们需要获取您的位置信息</span> \n" +
            "</p>\n" +
            "<h3 style=\"font-family:微软雅黑;font-weight:500;color:#333333;font-size:24px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"font-weight:700;\">2</span><span style=\"font-weight:700;\">．日志权限</span> \n" +
            "</h3>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">获取手机日志有助于快速定位APP使用过程中可能出现的闪退、崩溃问题，并为后期修复提供依据</span> \n" +
            "</p>\n" +
            "<h3 style=\"font-family:微软雅黑;font-weight:500;color:#333333;font-size:24px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"font-weight:700;\">3</span><span style=\"font-weight:700;\">．存储卡读/写权限</span> \n" +
            "</h3>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">将部分内容在手机本地进行缓存处理，便于APP快速加载您重复访问的数据，减少您的等待时间</span> \n" +
            "</p>\n" +
            "<h3 style=\"font-family:微软雅黑;font-weight:500;color:#333333;font-size:24px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"font-weight:700;\">4</span><span style=\"font-weight:700;\">．设备信息权限</span> \n" +
            "</h3>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">我们的产品集成极光推送SDK，极光SDK需要收集您的设备MAC地址、唯一设备识别码（IMEI/android ID/DFA/OPENUDID/GUID、SIM卡IMSI信息）以提供推送服务</span> \n" +
            "</p>\n" +
            "<p style=\"color:#333333;font-family:微软雅黑;font-size:14px;background-color:#FFFFFF;\">\n" +
            "\t<span style=\"color:#666666;\">您可以在手机系统设置中关闭以上权限，使用365淘房前请完整阅读</span><a href=\"https://m.portal.example/index.php?m=Home&c=Usercenter&a=userAgreement&city=nj\" target=\"_self\" style=\"color: #ff5700;\">《365淘房用户服务协议》</a><span style=\"color:#666666;\">及</span><a href=\"https://m.portal.example/index.php?m=Home&c=Usercenter&a=secretAgreement&city=nj\" target=\"_self\" style=\"text-decoration: none;color: #ff5700;\">《隐私权政策》</a> \n" +
            "</p>\n" +
            "<p>\n" +
            "\t<br />\n" +
            "</p>";

    @Override
    protected void onResume() {
        super.onResume();
        // Marking the activity resumed here lets a timer created after consent start at once in
        // intentPage.
        if (llPrivacy.getVisibility() == View.VISIBLE) {
            isResume = true;
            return;
        }
        // isResume is false only after onPause, so this branch runs only when coming back from the
        // background: it restarts a paused ad countdown, or goes on directly when a countdown
        // without an ad exists.
        if (!isResume) {
            if (hasAd && null != countDown) {
                countDown.start();
            } else if (null != countDown) {
                intentPageMain();
            }
        }
        isResume = true;

        // The video is rebuilt after onStop released it; initVideoAd then calls intentPage, which
        // replaces any timer restarted above with one for the full video length.
        if (!TextUtils.isEmpty(videoUrl)) {
            initVideoAd();
        }
    }

    /**
     * Starts true so a timer created before the first pause starts right away.
     */
    boolean isResume = true;//默认true

    @Override
    protected void onPause() {
        super.onPause();
        // CountDownTimer.start restarts from the full duration, so after this cancel an ad shown
        // for 2 s of 5 s counts down from 5 again on return.
        if (null != countDown) {
            countDown.cancel();
        }
        isResume = false;
    }

    @Override
    protected void initData() {
        // Analytics start only when a core config exists and its analyse flag is set.
        if (CorePreferences.getInstance(this).getCoreConfig() != null
                && CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onAppStart(this.getApplication());
        }
        //第一步检查隐私条款
        String lastVersion = AppProfile.instance().getPrivacyVersion();
        // An empty stored version means the user has never agreed, so the inline panel with the
        // built-in text is shown.
        if (TextUtils.isEmpty(lastVersion)) {
            llPrivacy.setVisibility(View.VISIBLE);
            Spanned spanned = Html.fromHtml(html);
            tvPrivacy.setText(getClickableHtml(spanned));
            tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            AppPrivacyModel appPrivacyModel = AppProfile.instance().getPrivacyContent();
            // Without cached server content there is nothing to compare, so the flow goes on.
            if (null == appPrivacyModel) {
                logicTo();
            } else {
                // A positive result, for a cached server version above the stored one, asks for
                // consent again; otherwise the flow goes on.
                if (Utils.compareVersion(appPrivacyModel.getVersion(), lastVersion) > 0) {
                    //显示更新
                    CommonDialog<DialogPrivacyUpdateBinding> privacyDialog = new CommonDialog<DialogPrivacyUpdateBinding>(this, R.layout.dialog_privacy_update) {
                        @Override
                        public void convert(DialogPrivacyUpdateBinding binding) {
                            // Null or empty content becomes an empty string before it is turned
                            // into spans.
                            String userContent = TextUtils.isEmpty(appPrivacyModel.getUser_content()) ? "" : appPrivacyModel.getUser_content();
                            Spanned userSpanned = Html.fromHtml(userContent);
                            binding.tvContent.setText(getClickableHtml(userSpanned));
                            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            CommonDialog<DialogPrivacyUpdateBinding> self = this;
                            binding.tvNoAgree.setOnClickListener(view -> SplashActivity.this.showSecondPrivacy());
                            binding.tvAgree.setOnClickListener(v -> {
                                // The new version is stored only on agreement, so the dialog comes
                                // back on each launch until the user agrees.
                                self.dismiss();
                                logicTo();
                                AppProfile.instance().setPrivacyVersion(appPrivacyModel.getVersion());
                            });
                        }
                    };
                    // Not cancelable, so only the two buttons can close it.
                    privacyDialog.setCancelable(false);
                    privacyDialog.show();
                } else {
                    logicTo();
                }
            }
        }

        // Runs on every launch, after the check above; the fetched content only affects the
        // comparison on the next launch.
        getPrivacy();
    }

    final void logicTo() {
        // On first launch the current city is set from the core config's default city,
        // initialising that config if it is missing; a null anywhere here is reported and startup
        // continues.
        if (HouseTinkerApplicationLike.getInstance().isFirst()) {
            try {
                if (CorePreferences.getInstance(this).getCoreConfig() == null) {
                    CorePreferences.getInstance(this).initConfig(this);
                    CrashReport.postCatchedException(new NullPointerException("newHouseApplication.cityManager CoreConfig is NULL"));
                }
                String defaultCity = CorePreferences.getInstance(this).getCoreConfig().getDefaultCity();
                String city = CityManager.getInstance().getFullnameByName(defaultCity);
                CityManager.getInstance().setCity(city);
            } catch (NullPointerException ex) {
                CrashReport.postCatchedException(ex);
            }
        }

        // Offline there is no config or ad to load, so the short no-ad timer leads straight on.
        if (!DeviceUtil.isNetConnect(this)) {
            intentPage(false, 0);
        } else {
            //在同意隐私条款情况下获取权限
            //定位
            if (HouseTinkerApplicationLike.getInstance().isFirst()) {
                // The location permission is asked for only on first launch, and a location task
                // runs only when it is granted.
                PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, flg -> {
                    if (flg) {
                        new GetLocationTask(this, false).execute();
                    }
                });
            }

            adjustCity();
            // Any load error goes to onRxError, which carries on without an ad; a loaded config
            // goes to loadSplashAdv.
            AppGlobalConfig.getGlobalProfile(this, true, 1, SplashActivity.this::onRxError)
                    .subscribe(globalConfig -> {
                        loadSplashAdv(globalConfig);
                    });

            for (int i = 0; i < 5 && null == HouseTinkerApplicationLike.getInstance(); i++) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Error callback for the config load; every error type is treated as "no ad".
     */
    public void onRxError(int backId, boolean isEndAsync, RxAndroidUtils.RxErrorType errorType) {
        intentPage(false, 0);
    }

    /**
     * Switches the current city to the one from the launch extras. It returns without change when
     * that city is empty, already current, unknown to CityManager, or when reading the current key
     * throws; only a real switch posts OnCityChange.
     */
    private void adjustCity() {

        if (StringUtils.isEmpty(city)) {
            return;
        }

        try {
            CityManager.initializeInstance(getApplicationContext());
            String curCityKey = CityManager.getInstance().getCityKey();
            if (city.equals(curCityKey)) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        VirtualCity virtualCity = CityManager.getInstance().getCityByKey(city);
        if (virtualCity == null) {
            return;
        }

        // Stores the getCity_py value of the matched city, then tells listeners through the bus.
        CityManager.getInstance().setCity(virtualCity.getCity_py());
        RxBus.getDefault().post(new OnCityChange());
    }

    /**
     * Replaces any running timer with a new one. For an ad the skip label shows the whole seconds,
     * e.g. adTime 0 gives loadtime 5000 and "5s"; without an ad the label is hidden.
     */
    private void intentPage(boolean hasAd, int adTime) {
        if (null != countDown) {
            countDown.cancel();
        }
        this.hasAd = hasAd;
        if (hasAd) {
            loadtime = adTime == 0 ? 5000 : adTime;
            tv_count.setText("跳过(" + (loadtime / 1000) + "s)");
            tv_count.setVisibility(View.VISIBLE);
        } else {
            loadtime = fromPush ? 2000 : 100;
            tv_count.setVisibility(View.GONE);
        }
        // The extra 100 ms keeps the label whole: a 5000 ms ad runs 5100 ms, and ticks near 5100,
        // 4100 and so on show (ms + 100) / 1000, that is 5, 4, 3, 2, 1, before onFinish.
        countDown = new CountDownTimer(loadtime + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_count.setText("跳过(" + ((millisUntilFinished + 100) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                tv_count.setText("跳过");
                intentPageMain();
            }
        };
        // When paused, the timer is only created; onResume starts it if an ad shows, or goes on
        // directly.
        if (isResume) {
            countDown.start();
        }

    }

    /**
     * Decides the next screen and always finishes this one. If the app had been in the background
     * and the main screen is already open, it only finishes.
     */
    private void intentPageMain() {
        if (HouseTinkerApplicationLike.getInstance().toBackTime > 0
                && MyApplicationLike.getInstance().isOpenMain()) {
            finish();
            return;
        }

        // First install or first run of a new version goes to the guide when guide images exist,
        // otherwise to the main screen.
        if (HouseTinkerApplicationLike.getInstance().isFirst() || HouseTinkerApplicationLike.getInstance().isFirstVersion()) {
            int isFirst = 0;
            if (HouseTinkerApplicationLike.getInstance().isFirst()) {
                isFirst = 1;

            }
            Intent intent;
            // Both flags are cleared before the start, so later launches take the plain path.
            HouseTinkerApplicationLike.getInstance().setIsFirst(false);
            HouseTinkerApplicationLike.getInstance().setIsFirstVersion(false);
            if (UserGuideActivity.hasGuideImg()) {
                intent = new Intent(this, UserGuideActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            // 1 on first install, 0 when only the version is new.
            intent.putExtra("isFirst", isFirst);
            wrapStartIntent(intent);
        } else {
            wrapStartIntent(new Intent(this, MainActivity.class));
        }

        finish();
    }


    /**
     * Copies the launch and route extras onto the next intent, so push and deep-link data reach
     * the main screen.
     */
    public void wrapStartIntent(Intent intent) {
        if (!StringUtils.isEmpty(type)) {
            intent.putExtra("type", type);
            intent.putExtra("hid", hid);
            intent.putExtra("channel", channel);
            intent.putExtra("zxgf", zxgf);
            intent.putExtra("city", city);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (!TextUtils.isEmpty(routeType)) intent.putExtra("TFRouteType", routeType);
        if (!TextUtils.isEmpty(routeParm)) intent.putExtra("TFRouteParm", routeParm);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first press of back, not key repeats, opens the exit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.exitDialog(SplashActivity.this, R.string.app_title);
        }
        return false;
    }

    /**
     * Exit confirmation is offered only on first launch; confirming broadcasts the logged-out
     * action.
     */
    public void exitDialog(final Context context, int title) {
        if (isFinishing()) return;

        if (HouseTinkerApplicationLike.getInstance().isFirst()) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(R.string.confirm_exit_info)
                    .setPositiveButton(R.string.dialog_button_exit, (dialog, which) -> {
                        dialog.dismiss();
                        context.sendBroadcast(new Intent(ActionTag.INTENT_ACTION_LOGGED_OUT));
                    })
                    .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        }
    }

    /**
     * 启动页数据加载
     *
     * @param globalProfile 全局配置
     */
    private void loadSplashAdv(GlobalConfig globalProfile) {

        // No config or an empty ad list means the no-ad path.
        if (null == globalProfile ||
                null == globalProfile.getSplashAdList() ||
                globalProfile.getSplashAdList().size() == 0) {
            intentPage(false, 0);
            return;
        }


        boolean adShown = false;
        List<Ad> splashAdList = globalProfile.getSplashAdList();
        // Picks the first ad whose time window holds the server's current time; ads with an empty
        // start or end are skipped.
        for (int j = 0; j < splashAdList.size() && !adShown; j++) {
            if (TextUtils.isEmpty(splashAdList.get(j).getA_starttime()) ||
                    TextUtils.isEmpty(splashAdList.get(j).getA_endtime())) {
                continue;
            }

            // Times are in seconds and compared against the server's own now rather than the
            // device clock; e.g. now 1000, start 900, end 1100 shows the ad.
            long now = Long.parseLong(splashAdList.get(j).getA_nowtime()) * 1000;
            long start = Long.parseLong(splashAdList.get(j).getA_starttime()) * 1000;
            long end = Long.parseLong(splashAdList.get(j).getA_endtime()) * 1000;
            if (now < start || now > end) {
                continue;
            }

            adShown = true;
            Ad ad = splashAdList.get(j);
            TextView ad_xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
            if (TextUtils.isEmpty(ad.getXiaoxu())) {
                ad_xiaoxu.setVisibility(View.GONE);
            } else {
                ad_xiaoxu.setText(ad.getXiaoxu());
                ad_xiaoxu.setVisibility(View.VISIBLE);
            }
            ad_tag.setVisibility(View.VISIBLE);
            // A tap stops the timer, records the click, and routes by the ad's TFRouteType extras
            // when present, or else by its link.
            iv_splash.setOnClickListener(v -> {
                if (null != countDown) {
                    countDown.cancel();
                }
                AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.SplashActivity", ad.getA_id(), "闪屏页广告", ad.getA_aboutid());
                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                    RouteUtils.routeToFromEncode(SplashActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                } else {
                    IntentRedirect.adLink(5, ad, SplashActivity.this);
                }
            });
            // Taps on the video count as taps on the ad.
            mPlayer.setOnClickListener(v -> iv_splash.callOnClick());
            tv_count.setVisibility(View.VISIBLE);

            //视频广告
            if (ad.isVideoAd()) {
                // The video path starts its own timer through initVideoAd with the video length.
                videoUrl = ad.getA_src();
                videoLength = ad.getVideoLength();
                initVideoAd();
            } else {
                final String imgUrl = splashAdList.get(j).getA_src();
                try {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The image is cached by its URL. A hit is shown at once; a miss is
                        // downloaded and decoded on an IO thread, cached, then set on the main
                        // thread.
                        ACache aCache = ACache.get(getApplicationContext());
                        Bitmap bitmap = aCache.getAsBitmap(imgUrl);
                        if (null != bitmap) {
                            iv_splash.setImageBitmap(bitmap);
                        } else {
                            RetrofitSingleton.create(NoneUrlService.class)
                                    .fetchImage(imgUrl)
                                    .subscribeOn(Schedulers.io())
                                    .map(responseBodyResponse -> {
                                        Bitmap saveToFile = decodeImage(responseBodyResponse);
                                        if (null != saveToFile) {
                                            aCache.put(imgUrl, saveToFile);
                                        }
                                        return saveToFile;
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bitmap1 -> {
                                        if (null != bitmap1) {
                                            iv_splash.setImageBitmap(bitmap1);
                                        }
                                    }, Throwable::printStackTrace);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure here is reported, and the timer below still starts, so the
                    // splash ends on schedule even without an image.
                    CrashReport.postCatchedException(ex);
                }
                // The countdown starts at once with the 5000 ms default and does not wait for the
                // download.
                intentPage(true, 0);
            }
        }
        // No ad falls inside its window, so the no-ad path runs.
        if (!adShown) {
            intentPage(false, 0);
        }
    }

    /**
     * Runs on the IO thread inside the download chain. It writes the body to one fixed cache file,
     * replacing the last one, then decodes that file at a reduced size; it returns null for a
     * failed response, an empty body or a file that was not written.
     */
    private Bitmap decodeImage(Response<ResponseBody> responseBodyResponse) {
        if (!responseBodyResponse.isSuccessful()) {
            return null;
        }

        if (responseBodyResponse.body() == null) {
            return null;
        }

        File file = new File(DirUtils.getDiskCacheDir(this), "splash_image");
        BufferedOutputStream stream = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            stream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buff = new byte[2048];
            int len;
            while ((len = responseBodyResponse.body().byteStream().read(buff)) != -1) {
                stream.write(buff, 0, len);
            }
            stream.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // The first pass reads only the image size, so no full bitmap is allocated.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);
        int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        int screenHeight = HouseTinkerApplicationLike.getInstance().getScreenHeight();
        // Targets are capped at 1080 x 2300; e.g. a 1440 x 3200 screen targets 1080 x 2300, while
        // a 720 x 1280 screen keeps its size.
        int width = screenWidth > 1080 ? 1080 : screenWidth;
        int height = screenHeight > 2300 ? 2300 : screenHeight;

        // The sample size comes from the bounds found above and the capped target; the second pass
        // then decodes the pixels.
        bmpFactoryOptions.inSampleSize = BlurUtil.calculateInSampleSize(bmpFactoryOptions, width, height);
        bmpFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);
    }


    /**
     * Sets the player up with the stored URL and a new hidden controller, queues detectVideoNet on
     * the player's view, and starts the countdown for the video length.
     */
    private void initVideoAd() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (null == mPlayer) {
            return;
        }
        mPlayer.setUp(videoUrl, null);
        controller = new TxVideoPlayerController(this);
        mPlayer.setController(controller);
        controller.setVisibility(View.GONE);
        mPlayer.post(SplashActivity.this::detectVideoNet);
        intentPage(true, videoLength);

    }

    /**
     * Shows the player layout and starts playback when Wi-Fi or mobile data is available; without
     * either, the layout shows without playing.
     */
    private void detectVideoNet() {
        if (null == controller) {
            return;
        }
        mPlayerLayout.setVisibility(View.VISIBLE);
        if (NetWorkUtil.isWifiAvailable(getApplicationContext())) {
            if (null != controller) {
                controller.operateVideo(null, 1, null);
            }
        } else if (NetWorkUtil.isMobileAvailable(getApplicationContext())) {
            controller.operateVideo(null, 1, null);
        }
    }


    /**
     * Adds a clickable span over the same range and with the same flags as the link; a tap opens
     * the link's URL in UrlGetActivity, drawn in the theme orange and not underlined.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                UrlGetActivity.start(SplashActivity.this,url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置链接颜色
                ds.setColor(getResources().getColor(R.color.color_ff7500));
                //设置下划线false
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 将spanned中的URLSpan 替换为可点击
     *
     * @param spanned
     * @return
     */
    final CharSequence getClickableHtml(Spanned spanned) {
        // Copies the text into a mutable builder so spans can be added, then handles every link
        // span in the full text.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    /**
     * Fetches the server's privacy content. It is cached only when the result is 1, data is
     * present and the pop status is not "0"; in every other case the cached content stays as it
     * was.
     */
    private void getPrivacy() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getPrivacy()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> {
                    if (root == null) {
                        return;
                    }
                    if (root.getData() == null) {
                        return;
                    }
                    if (1 == root.getResult()) {
                        if ("0".equals(root.getData().getPop_status())) {
                            return;
                        }
                        AppPrivacyModel data = root.getData();
                        AppProfile.instance().setPrivacyContent(data);
                    }
                });
    }

}
