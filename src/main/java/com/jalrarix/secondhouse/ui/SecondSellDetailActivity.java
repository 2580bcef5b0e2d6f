/*
 * Shows the detail screen for one second-hand house for sale. initData reads the listing id from
 * the intent and starts GetHouseInfoTask. Its result is stored in house_detail and rendered by
 * initInfo into the data-bound layout: photo banner, schools, transit, price trend and broker
 * toolbar. Many later actions (favorite, share, chat, VR tour, appointment, report) read
 * house_detail and return early or toast while it is still null. Actions that need an account open
 * the login route with a flag, and onLogin or onActivityResult resumes the matching action by that
 * flag. Ads, a daily egg countdown, the unread-message badge and a toolbar that turns white on
 * scroll share fields such as foldState, eggState and isTimeing.
 */
package com.jalrarix.secondhouse.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnReceiverNIMLogined;
import com.jalrarix.library.event.OnVRConnectedOver;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.GetLoanRateTask;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.ComplaintActivity;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.SecondReportActivity;
import com.jalrarix.library.ui.ToolbarMsgUnReadNumProvider;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.im.VRDKActionType;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.popup.dialog.YouliDialog;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.library.ui.secondsell.CustomMarkerView;
import com.jalrarix.library.ui.secondsell.CustomMarkerView1;
import com.jalrarix.library.ui.secondsell.DataLinearLayout;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.library.ui.secondsell.RadiusBackgroundSpan;
import com.jalrarix.library.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.library.ui.secondsell.SecondSellSchoolDetailActivity;
import com.jalrarix.library.ui.tools.BusinessRate;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.CustomerDialog;
import com.jalrarix.library.ui.views.HeadZoomScrollView;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.library.utils.StatusBarUtil;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.newhouse.model.EggTaskBean;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HousePriceModel;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.model.QuickAskBean;
import com.jalrarix.newhouse.model.RandomFbsGet;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.ActivitySecondSellDetailBinding;
import com.jalrarix.secondhouse.dialog.AdSecondDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.LoanBussinessRate;
import com.jalrarix.taofang.net.model.LoanRate;
import com.jalrarix.taofang.net.model.SecondReportBean;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tortavel.params.NimInitParams;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.VRItem;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;
import com.van.glpanorama.imageview.GyroscopeObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 二手房详情
 */

@Route(path = "/secondhouse/seconddetail")
public class SecondSellDetailActivity extends BaseCompatActivity implements View.OnClickListener, NestedScrollView.OnScrollChangeListener, ShareUtil.OnCardShareClickListener {

    /**
     * onActivityResult checks this result code under request code REQUEST_CODE_FAV_LOGIN, which is
     * the code RealNameVerifyActivity is started with. It treats the code as a return from
     * verification and calls sendReport.
     */
    public static final int RESULT_CODE_VERIFY_HOUSE = 102;
    /**
     * Intent extra keys read in initData. The same-block list click also uses them to open another
     * instance of this screen for a different listing.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_Info_Type = "infoType";
    /**
     * Read with getStringExtra rather than from getExtras, so it is simply null when the caller
     * does not send it; that null is passed on to getHouseInfoByRowid.
     */
    private static final String CPT_ID = "cpt_id";
    /**
     * Used both as the login flag for the favorite action and as the request code for
     * RealNameVerifyActivity, so onActivityResult tells the two apart by result code.
     */
    private static final int REQUEST_CODE_FAV_LOGIN = 101;
    /**
     * The login flags below are sent to the login route in "flag"; onLogin compares event.flag
     * against them to resume the action the user started before logging in.
     */
    private static final int ORDER_TABLE_CODE = 10002;
    private static final int YOULI_CODE = 10003;
    /**
     * Request code handed to asyncAndDialog for the favorite call, whose error callback does
     * nothing.
     */
    private static final int NET_HOUSE_FAV_CODE = 10001;
    private static final int MENG_CENG_IM = 10004;
    private static final String TAG = "SecondSell";
    /**
     * Login flag for the VR guided tour; onLogin calls logicIntent again when it comes back.
     */
    private final int mRequestCode_LOGIN = 100;
    HouseDraweeView adImage;
    TextView adXiaoXu;
    View adLayout;
    /**
     * Used to post the delayed you-tui banner from onWindowFocusChanged; onDestroy removes all its
     * callbacks so the delayed post cannot run after the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set in initInfo to "1" for a personal listing and "2" for any other broker type. It is still
     * null before the house loads, and isOrderTable then takes the non-"1" branch.
     */
    String fromType;
    /**
     * Holds the OnVRConnectedOver subscription made in addEvent; disposed in onDestroy.
     */
    CompositeDisposable disposableCJ = new CompositeDisposable();
    /**
     * Null until GetHouseInfoTask delivers a listing that is non-null and whose status is not "2".
     */
    SecondHouse house_detail;
    /**
     * x and y store the scroll offset taken in onPause and restored in onResume. zhong and xiao
     * keep the lengths of zhongxue and xiaoxue, which initInfo adds together to size the merged
     * school array. They are never reset, so a later call that finds no schools keeps the old
     * counts.
     */
    private int x, y, zhong, xiao;
    /**
     * Down payment in the unit shown with "万", rounded up in initInfo. It is printed by
     * loadRateListener, initRate and setMonthlyPay.
     */
    long payment;
    /**
     * Countdown for a personal listing's grab window, created in fillBrokerInfo and cancelled in
     * onDestroy.
     */
    CountDownTimer robHouseTimer;
    ActivitySecondSellDetailBinding activitySecondSellDetailBinding;
    /**
     * 房源ID
     */
    String houseId;
    /**
     * contextId is copied from houseId in pageResume and attached to most analytics clicks; before
     * pageResume runs it is null.
     */
    String cptId, contextId;
    /**
     * True while the egg countdown runs. onPause cancels the timer but leaves this flag set, so
     * onRestart knows to start a fresh six-second count.
     */
    private boolean isTimeing;
    /**
     * Wall-clock millisecond strings taken at create time and when the first listing renders.
     * Together they are reported once through onPageRender.
     */
    private String rStartTime;
    private String rEndTime;
    /**
     * Results of stringToArray. They hold either the raw String entries or parsed XQSchool
     * objects, which addSchoolView renders.
     */
    private Object[] xiaoxue;
    private Object[] zhongxue;
    private ImageView mBackTopBtn;
    private HouseDraweeView mFloatBanner;
    private Banner vPhotoAlbum;
    /**
     * One entry per banner position, in the same order as the image list built in initInfo.
     * openDisplayActivity and showDisplayTag read the type at a position from it.
     */
    private List<Banner.BannerImageType> summaryPicTypeList;
    private ImageView mOrderTable;
    /**
     * Registered only for personal listings in initInfo. Success derives the monthly payment from
     * the returned rates; failure shows the down payment alone.
     */
    private GetLoanRateTask.OnFinishListener loadRateListener = new GetLoanRateTask.OnFinishListener() {
        @Override
        public void OnSuccess(LoanRate loanRate) {
            initRate(loanRate);
        }

        @Override
        public void OnError(LoanRate loanRate) {
            house_down_payment.setText("首付" + payment + "万");
        }
    };
    /**
     * 首付、月供 计算
     */
    private BusinessRate userBusinessRate;
    TextView house_area, house_type_short;
    /**
     * 随便看看
     */
    private HouseSellAdapter houseSellAdapter;
    /**
     * Whether the IM guide mask may appear. initData sets it from the weekly timer; it is cleared
     * once the mask is shown or the user contacts a non-personal lister directly.
     */
    private boolean isShowImHint;
    private View rl_second_bus, rl_second_metro, rl_second_other;
    private TextView second_bus_tv, second_metro_tv, map_tv;
    private View ly_around_metro, ly_map_bus_metro_other;
    private RelativeLayout second_fxk_rl;//房屋卡布局
    private ImageView pic360_tag;//360全景标识
    TextView room_type;
    private View more_bbs_container;
    private RelativeLayout more_bbs_layout;
    private NoScrollListView bbs_listview;
    private ThreadAdapter bbsAdapter;
    private TextView no_bbs_momo;
    List<com.jalrarix.newhouse.model.Thread> threads;
    private TextView house_around_metro_name;
    private TextView house_down_payment;
    private HouseBaseInfo baseInfo;
    private String infoTypeId;
    /**
     * Makes sure onPageRender is reported only for the first successful load.
     */
    private boolean isFirst = true;
    private RelativeLayout rl_tip;
    private String app = "sell";
    /**
     * Assessment input assembled in initInfo from area, floors, rooms and block. The assess button
     * passes it to ChaFangJiaAssessActivity as a Serializable.
     */
    private CFJHouseInfo houseInfo = new CFJHouseInfo();
    /**
     * Tag counter for school rows. It keeps growing across addSchoolView calls and is never reset.
     */
    private int viewTagIndex = 1;
    /**
     * Tracks whether the school list is expanded; the toggle view flips it after each redraw.
     */
    private boolean isAllShow = false;
    private boolean isRead = true;
    /**
     * Read from the application when the listing renders; false means the photo banner is disabled
     * and gets no images.
     */
    boolean isShowPic;
    private View xuequImage;
    private AdSecondDialog adDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        activitySecondSellDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_second_sell_detail);
        getConfig(0);
        bbsAdapter = new ThreadAdapter(this, "Second");
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader())
                .build());
        gyroscopeManager = new GyroscopeObserver();
        // 60度
        gyroscopeManager.setMaxAngle(1.0471975511965976);
        addEvent();
    }

    MenuItem favMenu;
    private MenuItem msgMenu, shareMenu;
    private ToolbarMsgUnReadNumProvider msgUnReadNumProvider;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.second_top_nav_actions_2, menu);
        favMenu = menu.findItem(R.id.action_fav);
        msgMenu = menu.findItem(R.id.action_msg);
        shareMenu = menu.findItem(R.id.action_share);
        // Without the message item there is no action provider, so the unread badge is skipped and
        // msgUnReadNumProvider stays null, which fetchUnreadMsg tolerates.
        if (msgMenu == null) {
            return true;
        }
        msgUnReadNumProvider = (ToolbarMsgUnReadNumProvider) MenuItemCompat.getActionProvider(msgMenu);
        msgUnReadNumProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(SecondSellDetailActivity.this,
                        "sellHouseMessageNotificate");
            }
        });
        fetchUnreadMsg();
        return true;
    }

    @Override
    protected void initView() {
        // Starts with a transparent bar and light icons; onScrollChange switches this once the
        // page scrolls past 50dp.
        immerseAppBar(0, false);
        StatusBarUtil.setMargin(this, activitySecondSellDetailBinding.llYoutui);

        // The VR hint overlay closes on any tap. The button below also records that the first-time
        // hint was seen, so initInfo will not show it again.
        activitySecondSellDetailBinding.llHint.setOnClickListener((View view) -> {
            activitySecondSellDetailBinding.llHint.setVisibility(View.GONE);
        });
        activitySecondSellDetailBinding.tvBzts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activitySecondSellDetailBinding.llHint.setVisibility(View.GONE);
                AppProfile.instance().setVRDaiKanNoFirst();
            }
        });
        activitySecondSellDetailBinding.tvMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondSellDetailActivity.this, MyFavoriteActivity.class);
                intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        activitySecondSellDetailBinding.tvVrdaikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "esfxq-xlhfvrdk", null, contextId);
                logicIntent();
            }
        });
        activitySecondSellDetailBinding.llDaikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "esfxq-tlvrdk", null, contextId);
                logicIntent();
            }
        });

        // The toolbar starts untitled with the white back arrow, matching the unscrolled
        // transparent header.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Menu taps end with return false, so other menu handlers still receive the item.
        toolbar.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_fav) {//收藏
                // Not logged in: opens login with flag REQUEST_CODE_FAV_LOGIN; onLogin or
                // onActivityResult then repeats the favorite request.
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "SecondSellDetailActivity")
                            .withString("intent_login_from_scene", "sellHouseCollect")
                            .withBoolean("newstart", true)
                            .withInt("flag", REQUEST_CODE_FAV_LOGIN)
                            .navigation();
                } else if (house_detail != null) {
                    // The Retrofit call runs with execute() inside fromCallable on the io
                    // scheduler, and the result is delivered on the main thread. A progress dialog
                    // shows while it runs, and the subscription ends when the view is destroyed.
                    Observable.fromCallable(
                            () -> RetrofitSingleton.create(SecondNewRentUrlService.class).favSecondHouse(house_detail.getId(), "sell").execute().body()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxAndroidUtils.asyncAndDialog(this, "正在收藏中...", NET_HOUSE_FAV_CODE, ((requstCode, isReStart, rxErrorType) -> {
                            })))
                            .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                            .subscribe(result -> {
                                // Result codes 1 and 2 both mark the house as collected and play
                                // the success banner. A null body shows a generic failure toast;
                                // any other code shows the server message.
                                if (result != null && (result.getResult() == 1 || result.getResult() == 2)) {
                                    favMenu.setIcon(R.drawable.man);
                                    house_detail.setIscollect(1);
                                    colletAnimation();
                                } else if (result == null) {
                                    Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                }
            } else if (itemId == R.id.action_msg) {
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(this, "sellHouseMessageNotificate");
            } else if (itemId == R.id.action_share) {
                // Share does nothing until the listing has loaded, because ShareOperation needs
                // house_detail.
                if (house_detail != null) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "Sell-Detail-08", houseId, contextId);
                    ShareOperation.shareSellHouse(SecondSellDetailActivity.this,
                            findViewById(android.R.id.content),
                            house_detail, true, this);
                }
            }
            return false;
        });
        // The top-right VR button runs the guided tour when the listing supports it (isVRDK), and
        // otherwise opens the plain VR viewer.
        activitySecondSellDetailBinding.llVrJiangfangRight.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq-ttvrjf", null, contextId);
            if (isVRDK()) {
                logicIntent();
            } else {
                openVRDisplayActivity();
            }
        });

        vPhotoAlbum = findViewById(R.id.photo_album);
        activitySecondSellDetailBinding.scrollView.setZoomView(vPhotoAlbum);
        // The zooming scroll view reports pull progress on the photo header as a mode number. Mode
        // 1 shows the pull hint, mode 2 goes full-screen by hiding the toolbar and VR button, mode
        // 3 opens the VR viewer, and mode 4 hides the label.
        activitySecondSellDetailBinding.scrollView.setOnEnterToVRListener(new HeadZoomScrollView.OnEnterToVRListener() {
            @Override
            public void onEnterToVR(int mode) {
                activitySecondSellDetailBinding.tvVrkanfang.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.VISIBLE);
                vPhotoAlbum.setNumIndicatorVisibility(true);
                switch (mode) {
                    case 1:
                        activitySecondSellDetailBinding.tvVrkanfang.setText("下拉进入VR");
                        activitySecondSellDetailBinding.tvVrkanfang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiantou_second_detail_vr, 0, 0, 0);
                        activitySecondSellDetailBinding.tvVrkanfang.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
                        break;
                    case 2:
                        activitySecondSellDetailBinding.tvVrkanfang.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        activitySecondSellDetailBinding.tvVrkanfang.setCompoundDrawablePadding(0);
                        activitySecondSellDetailBinding.tvVrkanfang.setText("欢迎进入VR");
                        toolbar.setVisibility(View.GONE);
                        activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.GONE);
                        vPhotoAlbum.setNumIndicatorVisibility(false);
                        break;
                    case 3:
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                "esfxq-vrkf", null, contextId);
                        activitySecondSellDetailBinding.tvVrkanfang.setVisibility(View.GONE);
                        openVRDisplayActivity();
                        break;
                    case 4:
                        activitySecondSellDetailBinding.tvVrkanfang.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        adLayout = findViewById(R.id.layout_second_ad);
        adImage = findViewById(R.id.image_ad);
        adXiaoXu = findViewById(R.id.ad_xiaoxu);

        // Starts the page at the top; the scroll listener below then drives the toolbar colour and
        // back-to-top button.
        activitySecondSellDetailBinding.scrollView.smoothScrollTo(0, 0);
        activitySecondSellDetailBinding.scrollView.setOnScrollChangeListener(this);
        // Scroll states 1 and 16 come from HeadZoomScrollView. The first tucks the floating
        // quick-ask view to the side, and the second brings it back.
        activitySecondSellDetailBinding.scrollView.setScrollListener((int scrollState) -> {
            switch (scrollState) {
                case 1: {
                    activitySecondSellDetailBinding.floating.expandToSide();
                    break;
                }
                case 16: {
                    activitySecondSellDetailBinding.floating.resumeFromSide();
                    break;
                }
            }
        });
        vrImgLogo = findViewById(R.id.vr_image);
        // The VR logo only reacts when the listing really has VR pictures; see hasVRPhoto.
        vrImgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasVRPhoto()) {
                    openVRDisplayActivity();
                }
            }
        });
        pic360_tag = (ImageView) findViewById(R.id.pic360_tag);
        room_type = (TextView) findViewById(R.id.room_type);
        // Tapping the room label opens the panorama viewer only when 360 pictures exist.
        room_type.setOnClickListener(view -> {
            if (has360Photo()) {
                openPanoramaDisplayActivity();
            }
        });
        second_fxk_rl = (RelativeLayout) findViewById(R.id.second_fxk_rl);
        // Shows a custom dialog for listings marked as real houses. Its width is three quarters of
        // the screen: on a 1080-pixel display that is 1080 - 270 = 810 pixels. It reads
        // house_detail directly, which is safe only because this row is made visible after the
        // listing loads.
        second_fxk_rl.setOnClickListener(view -> {
            int screenWidth = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            AlertDialog dlg_tip = new AlertDialog.Builder(SecondSellDetailActivity.this).create();
            View view1 = LayoutInflater.from(SecondSellDetailActivity.this).inflate(R.layout.dialog_custom_fxk, null);
            TextView detail_tv = (TextView) view1.findViewById(R.id.detail_tv);
            // Opens the rules page for the current city key in UrlGetActivity, without its toolbar
            // and with back navigation allowed.
            detail_tv.setOnClickListener(view3 -> {
                String cityKey = CityManager.getInstance().getCityKey();
                String url = "https://m.estate.example/index.php?m=Home&c=Secondhouse&a=zsrule&city=" + cityKey;
                Intent intent = new Intent(SecondSellDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            });
            TextView tel_tv = (TextView) view1.findViewById(R.id.tel_tv);
            tel_tv.setText(house_detail.getReal_house_phone());
            tel_tv.setOnClickListener(view3 -> {
                TelUtil.getCallIntent(house_detail.getReal_house_phone(), SecondSellDetailActivity.this, "sell", contextId);
            });
            // The window is configured after show(), so the inflated view takes the place of the
            // layout the AlertDialog installs when it is shown.
            dlg_tip.show();
            Window window = dlg_tip.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = screenWidth - screenWidth / 4;
                window.setBackgroundDrawableResource(R.color.black_alpha_nav);
                window.setAttributes(layoutParams);
                window.setContentView(view1);
                window.setGravity(Gravity.CENTER);
            }
        });
        rl_tip = (RelativeLayout) findViewById(R.id.rl_tip);

        // The back-to-top button is hidden at first; onScrollChange shows it at any non-zero
        // scroll, and the call-button listener handles its taps.
        mBackTopBtn = activitySecondSellDetailBinding.bottomToolbar.findViewById(R.id.btn_to_top);
        mBackTopBtn.setVisibility(View.GONE);
        mOrderTable = activitySecondSellDetailBinding.bottomToolbar.findViewById(R.id.btn_to_appointment);
        mOrderTable.setVisibility(View.VISIBLE);
        // Booking a viewing needs a login. Without one, the login route returns with flag
        // ORDER_TABLE_CODE, and onLogin then calls isOrderTable.
        mOrderTable.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq-yykf", null, contextId);
            if (UserProfile.instance().isLogin()) {
                isOrderTable();
            } else {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "SecondSellDetailActivity")
                        .withString("intent_login_from_scene", "sellHouseAppointmentHouse")
                        .withBoolean("newstart", true)
                        .withInt("flag", ORDER_TABLE_CODE)
                        .navigation();
            }
        });
        // Floating banner filled by the ad request in initData; it stays hidden when no ad comes
        // back.
        mFloatBanner = activitySecondSellDetailBinding.bottomToolbar.findViewById(R.id.btn_to_banner);
        activitySecondSellDetailBinding.bottomToolbar.setIMButtonOnClickListener(view -> {
            setImBottomClick();
        });
        activitySecondSellDetailBinding.bottomToolbar.setVRDKButtonOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq-vrdk", null, contextId);
            logicIntent();
        });

        txt_toatle_price = (TextView) findViewById(R.id.txt_toatle_price);
        llNomal = (LinearLayout) findViewById(R.id.ll_nomal);
        llJiangjia = (LinearLayout) findViewById(R.id.ll_youlifang);
        tvYuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tvJiangjia = (TextView) findViewById(R.id.tv_jiangjia);
        house_area = (TextView) findViewById(R.id.house_area);
        house_type_short = (TextView) findViewById(R.id.detail_house_type_short);

        //随便看看
        houseSellAdapter = new HouseSellAdapter(this);
        // Items whose isHasMoreData is false are ignored. Other items open a new detail screen
        // with that listing's id and info type, plus a FROM_BLOCK_LIST marker.
        activitySecondSellDetailBinding.sameBlockHouseList.setOnItemClickListener((parent, view, position, id) -> {
            if (!houseSellAdapter.getItem(position).isHasMoreData()) {
                return;
            }
            Intent intent = new Intent(SecondSellDetailActivity.this, SecondSellDetailActivity.class);
            intent.putExtra(SecondSellDetailActivity.INTENT_ID, houseSellAdapter.getItem(position).getId());
            intent.putExtra(SecondSellDetailActivity.INTENT_Info_Type, houseSellAdapter.getItem(position).getInfotype());
            intent.putExtra("FROM_BLOCK_LIST", "");
            startActivity(intent);
        });

        activitySecondSellDetailBinding.detailLoan.setOnClickListener(this);
        // Walks the scroll view tree once and makes every non-clickable TextView selectable for
        // copy.
        this.setSelectable(activitySecondSellDetailBinding.scrollView);
        findViewById(R.id.fang_bo_shi).setOnClickListener(this);
        // The housing-expert section shows only when the app-wide FBS_CONFIG flag equals 1.
        if (AppProfile.FBS_CONFIG == 1) {
            findViewById(R.id.layout_fang_bo_shi).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_fang_bo_shi).setVisibility(View.GONE);
        }

        more_bbs_container = findViewById(R.id.more_bbs_container);
        // The forum section is hidden until showOrHideBbs has both the city config and the
        // listing.
        more_bbs_container.setVisibility(View.GONE);
        no_bbs_momo = (TextView) findViewById(R.id.no_bbs_momo);
        bbs_listview = (NoScrollListView) findViewById(R.id.bbs_listview);
        bbs_listview.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxqy-yzs", null, contextId);
            // COMMUNITY_HOUSE_DETAIL chooses between the community post screen and the older
            // PostActivity.
            if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {

                CommunityThread communityThread = new CommunityThread();
                communityThread.setThreadid(bbsAdapter.getItem(position).getTid());
                CommunityUtils.jumpToPostActivity(this, communityThread);
            } else {
                Intent intent = new Intent(SecondSellDetailActivity.this, PostActivity.class);
                intent.putExtra("thread", bbsAdapter.getItem(position));
                startActivity(intent);
            }
        });
        more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
        more_bbs_layout.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxqy-yzs-gd", null, contextId);
            // The "more" link needs at least one thread. It uses the forum id and name of the
            // first adapter item, so it relies on showOrHideBbs having filled the adapter.
            if (null == threads || threads.size() == 0
                    || house_detail == null
                    || house_detail.getBlockinfo() == null) return;

            if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                CommunityForum communityForum = new CommunityForum();
                communityForum.setForumid(String.valueOf(bbsAdapter.getItem(0).getFid()));
                communityForum.setForumname(bbsAdapter.getItem(0).getFname());
                CommunityUtils.jumpToForumActivity(this, communityForum);
            } else {
                Intent intent = new Intent(SecondSellDetailActivity.this, ThreadlistActivity.class);
                intent.putExtra("h_name", bbsAdapter.getItem(0).getFname());
                intent.putExtra("from", true);
                intent.putExtra("forumId", String.valueOf(bbsAdapter.getItem(0).getFid()));
                startActivity(intent);
            }
        });

        house_around_metro_name = (TextView) findViewById(R.id.house_around_metro_name);
        ly_around_metro = findViewById(R.id.ly_around_metro);
        house_down_payment = (TextView) findViewById(R.id.house_down_payment);
        second_bus_tv = (TextView) findViewById(R.id.second_bus_tv);
        second_metro_tv = (TextView) findViewById(R.id.second_metro_tv);
        rl_second_bus = findViewById(R.id.rl_second_bus);
        rl_second_metro = findViewById(R.id.rl_second_metro);
        ly_map_bus_metro_other = findViewById(R.id.ly_map_bus_metro_other);
        rl_second_other = findViewById(R.id.rl_second_other);
        map_tv = (TextView) findViewById(R.id.map_tv);

        activitySecondSellDetailBinding.llCaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the egg-reward page URL from AppProfile in a web screen.
                String url = AppProfile.instance().secondDayDayEggUrl;
                UrlGetActivity.start(SecondSellDetailActivity.this, url);
            }
        });
    }

    private void setImBottomClick() {
        // Personal listings and broker listings log different click events. Only the broker path
        // clears isShowImHint, so the guide mask is not shown afterwards.
        if (house_detail != null && house_detail.getBrokerinfo() != null
                && "person".equals(house_detail.getBrokerinfo().getType())) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq-grfyzxzx", null, contextId);
        } else {
            isShowImHint = false;
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq_im", null, contextId);
        }
        // If the chat cannot start (missing broker, card info, accid or house id), the method
        // stops here without writing the CRM record.
        if (!startHouseItemChatActivity(house_detail, "sellHouseIMNormal")) {
            return;
        }
        if (UserProfile.instance().isLogin()) {
            CRMNetUtils.insertRecord("sell", house_detail, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isAdd) {
            return;
        }

        if (FunctionConf.isNJ()) {
            // Only in the city chosen by isNJ and for listings with is_msg_log "1": the you-tui
            // banner slides in five seconds later, and its confirm button is wired here.
            if (house_detail != null && "1".equals(house_detail.getIs_msg_log())) {
                //延迟5秒显示优推
                handler.postDelayed(() -> {
                    youTuiAnimation();
                }, 5000);
                //优推，确认
                activitySecondSellDetailBinding.tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                "fyxq-dhsq-yt", null);
                        CRMNetUtils.insertRecord("575", "电话授权-优推房源");
                        // Sends the broker (brokerinfo uid) a message about this house. On status
                        // "1" the server message is toasted and the banner slides out; any other
                        // reply only toasts a non-empty message.
                        RetrofitSingleton.create(SecondNewRentUrlService.class).sendMsg(house_detail.getBrokerinfo().getUid(), houseId)
                                .compose(RxAndroidUtils.<BaseRoot<CommonBean>>asyncAndError(thisInstance))
                                .subscribe(new Action1<BaseRoot<CommonBean>>() {
                                    @Override
                                    public void call(BaseRoot<CommonBean> commonBeanBaseRoot) {
                                        if (null != commonBeanBaseRoot && "1".equals(commonBeanBaseRoot.getStatus())) {
                                            ToastUtils.showShort(commonBeanBaseRoot.getMsg());
                                            if (activitySecondSellDetailBinding.llYoutui.getVisibility() == View.VISIBLE) {
                                                Animation animation = AnimationUtils.loadAnimation(SecondSellDetailActivity.this, R.anim.anim_exit_top);
                                                animation.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        activitySecondSellDetailBinding.llYoutui.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {

                                                    }
                                                });
                                                activitySecondSellDetailBinding.llYoutui.startAnimation(animation);
                                            }
                                        } else if (null != commonBeanBaseRoot && !TextUtils.isEmpty(commonBeanBaseRoot.getMsg())) {
                                            ToastUtils.showShort(commonBeanBaseRoot.getMsg());
                                        }
                                    }
                                });
                    }
                });
            }
        }

        // Set before the bubble code runs, so a later focus change does not add duplicate bubble
        // images.
        isAdd = true;
        // Adds a hint image above the floor-consult link, shifted right by half the link's width.
        // For a link at window position (100, 800) that is 60 wide and 40 high, the margins become
        // left 130 and top 760. This only happens for broker listings, where initInfo made the
        // link visible.
        if (activitySecondSellDetailBinding.houseFloorConsult.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            activitySecondSellDetailBinding.houseFloorConsult.getLocationInWindow(location);
            LogUtils.d("x + : " + location[0] + "    y + : " + location[1]);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.loucengzixun);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.setMargins(location[0] + activitySecondSellDetailBinding.houseFloorConsult.getWidth() / 2, location[1] - activitySecondSellDetailBinding.houseFloorConsult.getHeight(), 0, 0);
            imageView.setLayoutParams(imageParams);
            activitySecondSellDetailBinding.rlContent.addView(imageView);
        }
        if (activitySecondSellDetailBinding.tvConsultMe.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            activitySecondSellDetailBinding.tvConsultMe.getLocationInWindow(location);
            LogUtils.d("x + : " + location[0] + "    y + : " + location[1]);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.shuifeizixun);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.setMargins(location[0] + activitySecondSellDetailBinding.tvConsultMe.getWidth() / 2, location[1] - activitySecondSellDetailBinding.tvConsultMe.getHeight(), 0, 0);
            imageView.setLayoutParams(imageParams);
            activitySecondSellDetailBinding.rlContent.addView(imageView);
        }

        // A missing user id marks eggState as 1 (not logged in); onRestart uses that to fetch the
        // egg task after a later login.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            eggState = 1;
        } else {
            if (AppProfile.instance().hasSecondDayDayEggOpen) {
                getEggTask();
            }
        }
    }

    /**
     * 动画显示  收藏成功
     */
    final void colletAnimation() {
        // Slides the "collected" banner in. After it lands, a worker thread sleeps one second and
        // then messages a Handler created on the UI thread, which plays the exit animation and
        // hides the banner.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_enter_top);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                activitySecondSellDetailBinding.rlSucessCollect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Animation rotateAnimation1 = AnimationUtils.loadAnimation(SecondSellDetailActivity.this, R.anim.anim_exit_top);
                        rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                activitySecondSellDetailBinding.rlSucessCollect.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }
                        });
                        activitySecondSellDetailBinding.rlSucessCollect.startAnimation(rotateAnimation1);
                    }

                };
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(0);
                    }

                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
        });
        activitySecondSellDetailBinding.rlSucessCollect.startAnimation(rotateAnimation);
        activitySecondSellDetailBinding.rlSucessCollect.setVisibility(View.VISIBLE);
    }

    private void youTuiAnimation() {
        //上报优推展示
        RetrofitSingleton.create(SecondNewRentUrlService.class).notifyBSYouTui(houseId)
                .compose(RxAndroidUtils.<BaseRoot<CommonBean>>asyncAndError(this))
                .subscribe(new Action1<BaseRoot<CommonBean>>() {
                    @Override
                    public void call(BaseRoot<CommonBean> commonBeanBaseRoot) {
                    }
                });
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_enter_top_2);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activitySecondSellDetailBinding.llYoutui.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
        });
        activitySecondSellDetailBinding.llYoutui.startAnimation(rotateAnimation);
        activitySecondSellDetailBinding.llYoutui.setVisibility(View.VISIBLE);
    }

    private void isOrderTable() {
        // A personal listing (fromType "1") checks whether booking is allowed and, on result 1,
        // opens the confirmation sheet. Any other reply shows the server message.
        if ("1".equals(fromType)) {
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .isOrderTable(UserProfile.instance().getMobile(), houseId, "sell", CityManager.getInstance().getCityKey())
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(RxAndroidUtils.asyncAndDialog(thisInstance))
                    .subscribe(result -> {
                        if (null != result) {
                            if (1 == result.getResult()) {
                                initBottomDialog();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        } else {
            // Any other lister: when the check returns 1, the booking is sent with no feedback.
            // The chat with the booking text opens right away, without waiting for either request.
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .isOrderTable(UserProfile.instance().getMobile(), houseId, "sell", CityManager.getInstance().getCityKey())
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(result -> {
                        if (null != result) {
                            if (1 == result.getResult()) {
                                RetrofitSingleton.create(NewRentTFUrlService.class)
                                        .toOrderTable(UserProfile.instance().getMobile(), UserProfile.instance().getUserId(),
                                                houseId, CityManager.getInstance().getCityKey(), "sell", "2")
                                        .compose(RxAndroidUtils.asyncAndError(this, 1003, (requstCode, isReStart, rxErrorType) -> {
                                        }))
                                        .subscribe(result2 -> {

                                        });
                            }
                        }
                    });
            startHouseItemChatActivity(house_detail, getResources().getString(R.string.secondselldetail_yuyue_broker),
                    "extra_yuyue_key", "sellHouseYuYueConsult");
        }
    }

    private void initBottomDialog() {
        // Bottom sheet for confirming a viewing. Its confirm button posts the booking and closes
        // the sheet only on result 1; other results toast the server message.
        View fragmentView = View.inflate(this, R.layout.yuyue_see_house_dialog, null);
        View imageview = fragmentView.findViewById(R.id.image_close);
        TextView textView2 = (TextView) fragmentView.findViewById(R.id.text2);
        textView2.setText(getResources().getString(R.string.text_yuyue_seehouse_1));
        View textyuyue = fragmentView.findViewById(R.id.text_yuyue);
        BottomDialog bottomDialog = new BottomDialog(thisInstance);
        bottomDialog.setContentView(fragmentView);
        bottomDialog.show();
        imageview.setOnClickListener(view -> {
            bottomDialog.dismiss();
        });
        textyuyue.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "esfxq-qdyy", null, contextId);
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .toOrderTable(UserProfile.instance().getMobile(), UserProfile.instance().getUserId(),
                            houseId, CityManager.getInstance().getCityKey(), "sell", "2")
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(RxAndroidUtils.asyncAndDialog(thisInstance))
                    .subscribe(result -> {
                        if (null != result) {
                            if (1 == result.getResult()) {
                                bottomDialog.dismiss();
                                ToastUtils.showShort("预约成功");
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        });
    }

    private boolean startHouseItemChatActivity(SecondHouse house, String intentFromScene) {
        // Plain chat with no prefilled consult text or key.
        return startHouseItemChatActivity(house, "", null, intentFromScene);
    }

    /**
     * 打开与经纪人/房东的房源聊天，consultText 非空时带上咨询文案
     */
    private boolean startHouseItemChatActivity(SecondHouse house, String consultText, String consultKey, String intentFromScene) {
        // Chat needs a loaded house with broker info, card info and a non-empty accid, plus a
        // house id; otherwise it toasts and returns false so callers can skip follow-up work.
        if (house == null || house.getBrokerinfo() == null
                || house.getCardInfo() == null
                || TextUtils.isEmpty(house.getBrokerinfo().getAccid())) {
            showToast("未获取到对方信息，请重试");
            return false;
        }

        if (TextUtils.isEmpty(houseId)) {
            showToast("咨询房源不存在");
            return false;
        }

        // The local extension key joins this screen's prefix, the house id and the broker accid,
        // for example key_second_sell_detail_123_abc for house 123 and accid abc.
        String localExtension = "key_second_sell_detail_" + houseId + "_"
                + house.getBrokerinfo().getAccid();
        boolean isBroker;
        boolean isPerson;

        // Only the type "person" counts as a personal lister; any other type, including null, is
        // treated as a broker.
        if ("person".equals(house.getBrokerinfo().getType())) {
            isPerson = true;
            isBroker = false;
        } else {
            isPerson = false;
            isBroker = true;
        }

        // An empty consult text opens a plain chat; otherwise the chat opens with the given text
        // and key.
        if (TextUtils.isEmpty(consultText)) {
            return IMUtils.startHouseItemChatActivity(this, houseId,
                    house.getBrokerinfo().getAccid(), isBroker, localExtension,
                    NIMUtils.getHouseItem(house, "secondhouse"),
                    isPerson, intentFromScene);
        } else {
            return IMUtils.startHouseItemChatAndTextActivity(this, houseId,
                    house.getBrokerinfo().getAccid(), isBroker, localExtension,
                    NIMUtils.getHouseItem(house, "secondhouse"),
                    isPerson, consultText, consultKey, intentFromScene);
        }
    }


    @Override
    protected void initData() {
        // Both extras are read from getExtras, so callers must send a Bundle. The listing fetch
        // then starts right away with a loading dialog.
        houseId = getIntent().getExtras().getString(INTENT_ID);
        infoTypeId = getIntent().getExtras().getString(INTENT_Info_Type);
        cptId = getIntent().getStringExtra(CPT_ID);
        new GetHouseInfoTask(this, R.string.house_info_load).execute();

        // The floating right-side ad uses only the first result. Its tap follows the ad's encoded
        // route when a route type is present, and the generic ad link otherwise.
        RetrofitSingleton.create(BaseUrlService.class).getAdListNew("app_sell_house_detail_right", 1)
                .compose(RxAndroidUtils.<List<Ad>>asyncAndError(this))
                .subscribe(result -> {
                    if (result != null && result.size() != 0) {
                        mFloatBanner.setVisibility(View.VISIBLE);
                        mFloatBanner.setImageUrl(result.get(0).getA_src());
                        mFloatBanner.setOnClickListener(view -> {
                            if (result.get(0).getExtras() != null && !TextUtils.isEmpty(result.get(0).getExtras().getTFRouteType())) {
                                RouteUtils.routeToFromEncode(SecondSellDetailActivity.this,
                                        result.get(0).getExtras().getTFRouteType(),
                                        result.get(0).getExtras().getTFRouteParm());
                            } else {
                                IntentRedirect.adLink(5, result.get(0),
                                        SecondSellDetailActivity.this);
                            }
                        });
                    } else {
                        mFloatBanner.setVisibility(View.GONE);
                    }
                });
        getADSull();
        // The IM guide may show once a week in the isNJ city. A stored time of 0 means never
        // shown. Otherwise the gap is compared with 7 × 24 × 60 × 60 = 604800, in the same unit
        // getDaySecond returns.
        if (FunctionConf.isNJ()) {
            long secondImHintTime = AppProfile.instance().getSecondImHintTime();
            if (secondImHintTime == 0l) {
                isShowImHint = true;
            } else {
                long daySecond = AppProfile.instance().getDaySecond();
                long fetTime = daySecond - secondImHintTime;
                //超过一周
                if (fetTime >= 7 * 24 * 60 * 60) {
                    isShowImHint = true;
                } else {
                    isShowImHint = false;
                }
            }
        }
    }


    TextView tvYuanjia, tvJiangjia;
    LinearLayout llNomal, llJiangjia;
    TextView txt_toatle_price;

    @TargetApi(11)
    public void initInfo(SecondHouse info) {
        // Guided-tour listings get the tour entry in the hint bar and menu. Other listings show
        // the divider line instead.
        if (isVRDK()) {
            activitySecondSellDetailBinding.llDaikan.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.viewlineVrdk.setVisibility(View.GONE);
            activitySecondSellDetailBinding.tvVrdaikan.setVisibility(View.VISIBLE);
        } else {
            activitySecondSellDetailBinding.llDaikan.setVisibility(View.GONE);
            activitySecondSellDetailBinding.viewlineVrdk.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.tvVrdaikan.setVisibility(View.GONE);
        }

        // A VR URL enables the pull-to-VR header and the right-side VR button. For guided tours
        // the first-run hint shows once, and the flag is stored at once.
        if (!TextUtils.isEmpty(info.getVr_url())) {
            activitySecondSellDetailBinding.scrollView.setCanPull(true);
            activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.VISIBLE);
            if (isVRDK()) {
                activitySecondSellDetailBinding.tvJiangfang.setText("VR带看");
                if (AppProfile.instance().isVRDaiKanFirst()) {
                    activitySecondSellDetailBinding.llHint.setVisibility(View.VISIBLE);
                    AppProfile.instance().setVRDaiKanNoFirst();
                } else {
                    activitySecondSellDetailBinding.llHint.setVisibility(View.GONE);
                }
            } else {
                activitySecondSellDetailBinding.tvJiangfang.setText("VR讲房");
            }
        } else {
            activitySecondSellDetailBinding.scrollView.setCanPull(false);
            activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.GONE);
        }
        // favMenu can still be null if the menu was not built within GetHouseInfoTask's wait. The
        // icon is then corrected on the next onScrollChange.
        if (favMenu != null) {
            if (info.getIscollect() == 1) {
                favMenu.setIcon(R.drawable.man);
            } else {
                favMenu.setIcon(R.drawable.choucnag);
            }
        }
        if (info.getIs_real_house() == 1) {
            second_fxk_rl.setVisibility(View.VISIBLE);
        } else {
            second_fxk_rl.setVisibility(View.GONE);
        }
        if ("1".equals(info.getShow_priceterm())) {
            activitySecondSellDetailBinding.llShowPriceterm.setVisibility(View.VISIBLE);
        } else {
            activitySecondSellDetailBinding.llShowPriceterm.setVisibility(View.GONE);
        }

        // Broker-dependent sections. Personal listings fetch loan rates and show price terms. Any
        // other type shows tax and certificate info, with underlined links that open a chat
        // prefilled with a topic-specific consult text.
        if (info.getBrokerinfo() != null) {
            if ("person".equals(info.getBrokerinfo().getType())) {
                fromType = "1";
                GetLoanRateTask mLoadRateTask = new GetLoanRateTask(this, 0, false);
                mLoadRateTask.setOnFinishListener(loadRateListener);
                mLoadRateTask.execute();
                // 个人房源
                activitySecondSellDetailBinding.tvPriceterm.setText(R.string.priceterm);
                String priceterm = checkJoinCityInfo(info.getPriceterm());
                activitySecondSellDetailBinding.priceterm.setText(priceterm);
                // A use_mright of "1" hides the down-payment row for personal listings; the broker
                // branch below uses the same flag to hide the loan calculator button.
                if ("1".equals(info.getUse_mright())) {
                    activitySecondSellDetailBinding.rlDownPayments.setVisibility(View.GONE);
                    activitySecondSellDetailBinding.lineDownPayments.setVisibility(View.GONE);
                } else {
                    activitySecondSellDetailBinding.rlDownPayments.setVisibility(View.VISIBLE);
                    activitySecondSellDetailBinding.lineDownPayments.setVisibility(View.VISIBLE);
                }
            } else {
                fromType = "2";
                // Booking needs an IM account, so the appointment button hides when the broker has
                // no accid.
                if (TextUtils.isEmpty(info.getBrokerinfo().getAccid())) {
                    mOrderTable.setVisibility(View.GONE);
                } else {
                    mOrderTable.setVisibility(View.VISIBLE);
                }
                activitySecondSellDetailBinding.tvPriceterm.setText(R.string.secondselldetail_tax_consult_text);
                String cert = checkJoinCityInfo(info.getHouse_year_name());
                activitySecondSellDetailBinding.priceterm.setText(cert);
                activitySecondSellDetailBinding.houseFloorConsult.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.tvConsultMe.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.tvHouseDetailConsult.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.houseFloorConsult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                activitySecondSellDetailBinding.houseFloorConsult.getPaint().setAntiAlias(true);
                activitySecondSellDetailBinding.houseFloorConsult.setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "esfxq-imlczx", null);
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_floor_im_consult_text),
                            "extra_floor_key", "sellHouseFloorConsult");
                });
                activitySecondSellDetailBinding.tvConsultMe.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                activitySecondSellDetailBinding.tvConsultMe.getPaint().setAntiAlias(true);
                activitySecondSellDetailBinding.tvConsultMe.setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "esfxq-imczqk", null);
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_tax_im_consult_text),
                            "extra_tax_key", "sellHouseCertificateYearConsult");
                });
                activitySecondSellDetailBinding.tvHouseDetailConsult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                activitySecondSellDetailBinding.tvHouseDetailConsult.getPaint().setAntiAlias(true);
                activitySecondSellDetailBinding.tvHouseDetailConsult.setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "esfxq-imfyxq", null);
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_house_detail_im_consult_text),
                            "extra_house_detail_key", "sellHouseHouseDetailConsult");
                });
                house_down_payment.setOnClickListener(view -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "esfxq-imsfyg", null);
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_down_month_payment_im_consult_text),
                            "extra_down_month_payment_key", "sellHousePaymentMonthlyConsult");
                });

                if ("1".equals(info.getUse_mright())) {
                    activitySecondSellDetailBinding.detailLoan.setVisibility(View.GONE);
                } else {
                    activitySecondSellDetailBinding.detailLoan.setVisibility(View.VISIBLE);
                }
            }
            // The bottom ad is requested only when broker info exists.
            getAds();
        }

        // The direct-contact rows show only when the listing carries yx_id; onClick uses that id
        // as the chat target.
        activitySecondSellDetailBinding.mConnectHuimaiIm.setVisibility(TextUtils.isEmpty(info.yx_id) ? View.GONE : View.VISIBLE);
        activitySecondSellDetailBinding.mConnectHuimaiIm2.setVisibility(TextUtils.isEmpty(info.yx_id) ? View.GONE : View.VISIBLE);
        activitySecondSellDetailBinding.mConnect1.setOnClickListener(this);
        activitySecondSellDetailBinding.mConnect2.setOnClickListener(this);

        houseInfo.setForward(info.getForward());
        houseInfo.setHouseArea(info.getBuildarea());
        // The story string is split on "/". For "5/18" the floor is 5 and the total is 18. A value
        // like "12" gives floor 12, and the missing second part falls back to a total of 1; a
        // non-numeric part also falls back to 1.
        if (!TextUtils.isEmpty(info.getStory())) {
            String[] floors = info.getStory().split("/");
            try {
                houseInfo.setFloor(Integer.valueOf(floors[0]));
            } catch (Exception e) {
                houseInfo.setFloor(1);
            }
            try {
                houseInfo.setTotalFloor(Integer.valueOf(floors[1]));
            } catch (Exception e) {
                houseInfo.setTotalFloor(1);
            }
        } else {
            houseInfo.setFloor(1);
            houseInfo.setTotalFloor(1);
        }

        houseInfo.setRoom(String.valueOf(info.getRoom()));
        houseInfo.setLivingRoom(String.valueOf(info.getHall()));

        //学区
        String[] xiaoxues = info.getXiaoxuexuequ();
        // Each school list is converted by stringToArray, using its first element to decide
        // whether the data is plain names or a JSON array.
        String[] zhongxues = info.getZhongxuexuequ();
        if (xiaoxues != null && xiaoxues.length > 0) {
            xiaoxue = stringToArray(xiaoxues[0], xiaoxues);
            if (xiaoxue != null && xiaoxue.length > 0) {
                xiao = xiaoxue.length;
            }
        }
        if (zhongxues != null && zhongxues.length > 0) {
            zhongxue = stringToArray(zhongxues[0], zhongxues);
            if (zhongxue != null && zhongxue.length > 0) {
                zhong = zhongxue.length;
            }
        }
        // Merges primary and middle schools: with xiao 2 and zhong 3 the array has 5 slots. Slots
        // 0–1 come from xiaoxue, and slots 2–4 from zhongxue[i - 2].
        Object[] school = new Object[xiao + zhong];
        for (int i = 0; i < xiao + zhong; i++) {
            if (i < xiao) {
                if (xiaoxue != null && xiaoxue.length > 0) {
                    school[i] = xiaoxue[i];
                }
            } else {
                if (zhongxue != null && zhongxue.length > 0) {
                    school[i] = zhongxue[i - xiao];
                }
            }
        }
        // The school block appears only when show_xuequ is "1" and at least one school exists.
        // Rows open school detail only where the city enables it and the row carries an id.
        if ("1".equals(info.getShow_xuequ())) {
            activitySecondSellDetailBinding.rlAroundSchool.setVisibility(View.VISIBLE);
            if (school.length > 0) {
                activitySecondSellDetailBinding.rlAroundSchool.setVisibility(View.VISIBLE);
                onClickXuequViewListener = (View view) -> {
                    if (FunctionConf.isSchoolDetailEnable()) {
                        if (view instanceof DataLinearLayout) {
                            DataLinearLayout layout = (DataLinearLayout) view;
                            if (!TextUtils.isEmpty(layout.getSchoolId())) {
                                SecondSellSchoolDetailActivity.actionActivity(SecondSellDetailActivity.this, layout.getName(), layout.getSchoolId());
                            } else {
                                ActivityUtil.showToast(SecondSellDetailActivity.this, "学校ID不可以为空");
                            }
                        }
                    } else {
                        ActivityUtil.showToast(SecondSellDetailActivity.this, "对不起，该城市暂未开放学校详情查看^^_^^");
                    }
                };
                // More than two schools: the first two are shown, with a toggle row. addSchoolView
                // clears the container, so the toggle is re-added at the end after every redraw;
                // its arrow flips with isAllShow.
                if (school.length > 2) {
                    addSchoolView(Arrays.copyOfRange(school, 0, 2));

                    xuequImage = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xuqu_image_view, null, false);
                    ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.down);
                    activitySecondSellDetailBinding.llXuequ.addView(xuequImage);

                    xuequImage.setOnClickListener((View view) -> {
                        if (isAllShow) {
                            addSchoolView(Arrays.copyOfRange(school, 0, 2));
                            ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.down);
                            activitySecondSellDetailBinding.llXuequ.addView(xuequImage);
                        } else {
                            addSchoolView(school);
                            ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.arrow_up);
                            activitySecondSellDetailBinding.llXuequ.addView(xuequImage);
                        }
                        isAllShow = !isAllShow;
                    });
                } else {
                    addSchoolView(school);
                }
            } else {
                activitySecondSellDetailBinding.rlAroundSchool.setVisibility(View.GONE);
            }
        } else {
            activitySecondSellDetailBinding.rlAroundSchool.setVisibility(View.GONE);
        }


        // Bold title with a trailing space, so any icon appended later is separated from the text.
        activitySecondSellDetailBinding.houseTitle.setSpannableText(
                new SpannableTextView.SpannableItem(info.getTitle() + " ").setStyle(Typeface.BOLD));
        // Resets the ad icon and the price block to the normal, non-discount layout before the
        // flags below change them.
        activitySecondSellDetailBinding.ivSecondAd.setVisibility(View.GONE);
        llNomal.setVisibility(View.VISIBLE);
        llJiangjia.setVisibility(View.GONE);
        txt_toatle_price.setText(getResources().getString(R.string.wan, info.getPrice()));


        // Recommended listings start the title with an inline icon and then the bold title.
        if ("1".equals(info.getIs_cpt())) {
            // 推荐
            activitySecondSellDetailBinding.houseTitle.setSpannableText(new SpannableTextView.SpannableItem("", 0, 0, R.drawable.tuijian_icon_2, null, ImageSpan.ALIGN_BASELINE));
            activitySecondSellDetailBinding.houseTitle.appendSpannable(
                    new SpannableTextView.SpannableItem(" " + info.getTitle() + " ").setStyle(Typeface.BOLD));
        }
        if (!TextUtils.isEmpty(Utils.getImageUrl("35")) && "1".equals(info.getIs_vdka_house())) {
            activitySecondSellDetailBinding.ivSecondAd.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.ivSecondAd.setImageUrl(Utils.getImageUrl("35"));
        }
        // Badge text is appended after three spaces, and the rounded red span covers it with one
        // space on each side. For title "ABC" the text is "ABC   急售 ", lastIndexOf gives 5 and the
        // end is 5 + 4 = 9, so the span covers indices 5–8.
        String title = info.getTitle();
        if (info.getStatenew() != null) {
            if (info.getStatenew().equals("1")) {
                title = title + "   急售 ";
                int i = title.lastIndexOf(" 急售 ");
                int j = i + " 急售 ".length();
                SpannableStringBuilder stylerCenteredSimpleText = new SpannableStringBuilder(title);
                stylerCenteredSimpleText.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4),
                        i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stylerCenteredSimpleText.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 12f)),
                        i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activitySecondSellDetailBinding.houseTitle.setText(stylerCenteredSimpleText);
            } else if (info.getStatenew().equals("2")) {
                title = title + "   Real ";
                int i = title.lastIndexOf(" Real ");
                int j = i + " Real ".length();
                SpannableStringBuilder sp = new SpannableStringBuilder(title);
                sp.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4),
                        i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activitySecondSellDetailBinding.houseTitle.setText(sp);
            } else if (info.getStatenew().equals("3")) {
                title = title + "   新房直售 ";
                int i = title.lastIndexOf(" 新房直售 ");
                int j = i + " 新房直售 ".length();
                SpannableStringBuilder stylerCenteredSimpleText = new SpannableStringBuilder(title);
                stylerCenteredSimpleText.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4),
                        i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activitySecondSellDetailBinding.houseTitle.setText(stylerCenteredSimpleText);
            } else if (info.getStatenew().equals("4")) {
                // State "4" adds two badges. Each is located by lastIndexOf, so both get their own
                // rounded span.
                title = title + "   新房直售    " + "急售 ";
                int i = title.lastIndexOf(" 急售 ");
                int l = i + " 急售 ".length();
                SpannableStringBuilder stylerCenteredSimpleText = new SpannableStringBuilder(title);
                stylerCenteredSimpleText.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4),
                        i, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int i1 = title.lastIndexOf(" 新房直售 ");
                int l1 = i1 + " 新房直售 ".length();
                stylerCenteredSimpleText.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4),
                        i1, l1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activitySecondSellDetailBinding.houseTitle.setText(stylerCenteredSimpleText);
            }
        }
        // Owner-verified listings get a clickable verification icon. LinkMovementMethod is needed
        // for the ClickableSpan to receive taps.
        if (info.getOwner_real() == 1) {// 业主认证
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showToast("已通过南京市住房保障和房产局权属验证");
                }
            };
            activitySecondSellDetailBinding.houseTitle.appendSpannable(new SpannableTextView.SpannableItem(
                    "", 0, 0, R.drawable.rent_yanzheng_detail, clickableSpan, ImageSpan.ALIGN_BASELINE));
            activitySecondSellDetailBinding.houseTitle.setMovementMethod(LinkMovementMethod.getInstance());

        }

        //降价提醒
        if (FunctionConf.isWH() && info.getBrokerinfo() != null && "broker".equals(info.getBrokerinfo().getType())) {
            // Broker listings in the isWH city get a clickable price-drop icon that opens a chat
            // with a prefilled price-drop question. A transparent highlight stops the tap from
            // tinting the title.
            activitySecondSellDetailBinding.houseTitle.appendSpannable(new SpannableTextView.SpannableItem("  "));
            activitySecondSellDetailBinding.houseTitle.appendSpannable(new SpannableTextView.SpannableItem("", 0, 0, R.drawable.jiangjiatixing, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_jiangjia_zixun),
                            "extra_house_detail_jiangjia_zixun_key", "sellHouseHousejiangjiaConsult");
                }
            }, ImageSpan.ALIGN_BASELINE));
            activitySecondSellDetailBinding.houseTitle.setMovementMethod(LinkMovementMethod.getInstance());
            activitySecondSellDetailBinding.houseTitle.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        // Down payment is 30% for info types "1" and "2" and 50% otherwise, rounded up. A price of
        // "215" with type "1" gives 64.5, shown as 65. A non-numeric price would throw here.
        if (!TextUtils.isEmpty(info.getPrice())) {
            if ("1".equals(info.getInfotype_value()) || "2".equals(info.getInfotype_value())) {
                payment = (long) Math.ceil(Double.parseDouble(info.getPrice()) * 0.3);
            } else {
                payment = (long) Math.ceil(Double.parseDouble(info.getPrice()) * 0.5);
            }
        }
        house_area.setText(getResources().getString(R.string.house_detail_area, info.getBuildarea()));
        activitySecondSellDetailBinding.houseUnitPrice.setText(getResources().getString(R.string.block_sell_price, info.getAverprice()));
        activitySecondSellDetailBinding.houseType.setText(checkJoinCityInfo(info.getInfotype()));
        house_type_short.setText(checkJoinCityInfo(info.getApartment()));
        activitySecondSellDetailBinding.textDistrick.setText(checkJoinCityInfo(info.getDistrict()));
        activitySecondSellDetailBinding.houseFloor.setText(checkJoinCityInfo(info.getStory()));
        // A blank build year, or "0", shows the no-data text instead of a year.
        if (TextUtils.isEmpty(info.getBuildyear()) || info.getBuildyear().trim().equals("0") || info.getBuildyear().trim().equals("")) {
            activitySecondSellDetailBinding.houseYear.setText("暂无数据");
        } else {
            activitySecondSellDetailBinding.houseYear.setText(info.getBuildyear() + "年");
        }
        activitySecondSellDetailBinding.houseRenovation.setText(checkJoinCityInfo(info.getFitment()));
        activitySecondSellDetailBinding.houseForward.setText(checkJoinCityInfo(info.getForward()));
        activitySecondSellDetailBinding.mright.setText(checkJoinCityInfo(info.getMright()));

        if (info.getBrokerinfo() != null) {
            fillBrokerInfo(info);
        }

        // Cleans the description. It drops img tags and all whitespace, turns [ ] into < >, and
        // parses the result as HTML, with a transparent placeholder for any image. Line breaks
        // therefore come only from HTML tags. It then unifies line endings through a marker,
        // collapses repeated markers in three passes (8 in a row become 1, 9 become 2), and
        // removes runs of five tabs.
        if (!TextUtils.isEmpty(info.getRemarknew())) {
            String content = Html.fromHtml(HtmlUtil.fiterHtmlTag(info.getRemarknew(), "img")
                    .replaceAll("\\s+", "").replaceAll("\\[", "<").replaceAll("]", ">"), (String source) -> {
                return getResources().getDrawable(R.drawable.bg_trans);
            }, null).toString().replaceAll("\\\r\n", "#replace#").replaceAll("\\\r", "#replace#")
                    .replaceAll("\\\n", "#replace#").replaceAll("#replace##replace#", "#replace#")
                    .replaceAll("#replace##replace#", "#replace#").replaceAll("#replace##replace#", "#replace#")
                    .replaceAll("#replace#", "\\\n").replaceAll("\\\t\t\t\t\t", "");
            activitySecondSellDetailBinding.houseRemarkView.setContent(content.trim());
        } else {
            activitySecondSellDetailBinding.houseRemarkView.setContent("暂无房源描述信息");
        }

        if (has360Photo()) {
            pic360_tag.setVisibility(View.VISIBLE);
        }

        // The disclaimer phone defaults to the service number string, and four city keys override
        // it; the last matching check wins.
        String phone = getString(R.string.service_phone);
        if (CityManager.getInstance().getCityKey().equals("nj")) {
            phone = "000-00000000";
        }

        if (CityManager.getInstance().getCityKey().equals("hf")) {
            phone = "0000-00000000-000";
        }

        if (CityManager.getInstance().getCityKey().equals("wh")) {
            phone = "400-0000-000转2";
        }

        if (CityManager.getInstance().getCityKey().equals("wx")) {
            phone = getString(R.string.service_phone) + "-304";
        }

        activitySecondSellDetailBinding.secondhouseDisclaimer.setText(getResources().getString(R.string.secondhouse_disclaimer, phone));

        if (info.getBlockinfo() != null) {
            String[] subways = info.getBlockinfo().getSubway();
            // Metro entries are either plain strings or XQSchool objects whose line and station
            // are joined. Entries are separated by a full-width comma, and metroString keeps
            // growing across calls.
            if (subways != null && subways.length > 0) {
                ly_around_metro.setVisibility(View.VISIBLE);
                Object[] metroDatas = stringToArray(subways[0], subways);
                for (int i = 0; i < metroDatas.length; i++) {
                    String apartment = "";
                    if (metroDatas[i] instanceof XQSchool) {
                        apartment = ((XQSchool) metroDatas[i]).getLine() + ((XQSchool) metroDatas[i]).getStation();
                    } else if (metroDatas[i] instanceof String) {
                        apartment = (String) metroDatas[i];
                    }

                    if (i == metroDatas.length - 1) {
                        metroString += apartment;
                    } else {
                        metroString += apartment + "，";
                    }
                }
                house_around_metro_name.setText(metroString);
            } else {
                ly_around_metro.setVisibility(View.GONE);
            }

            // Logs a snapshot of the viewed house as a JSON string under "content"; a
            // JSONException only prints its trace.
            try {
                Map<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", info.getId());
                jsonObject.put("price", info.getPrice());
                jsonObject.put("apartment", info.getApartment());
                jsonObject.put("buildarea", info.getBuildarea());
                jsonObject.put("story", info.getStory());
                jsonObject.put("fitment", info.getFitment());

                jsonObject.put("time", TimeUtils.millis2String(System.currentTimeMillis()));
                map.put("content", jsonObject.toString());

                AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity", "esfxq", map);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 将小区详情信息传入估价画面
            houseInfo.setBlockId(info.getBlockinfo().getId());
            // Block id and name complete the assessment input passed to the assess screen.
            houseInfo.setBlockName(info.getBlockinfo().getBlockname());

            SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            // creattime is in seconds and is multiplied by 1000 for Date; a non-numeric value
            // would throw.
            long publishTime = Long.parseLong(info.getCreattime()) * 1000;
            activitySecondSellDetailBinding.housePublishTime.setText(sd.format(new Date(publishTime)));
            activitySecondSellDetailBinding.houseUpdateTime.setText(getResources().getString(R.string.house_update_time, info.getUpdatetimeNew()));

            isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
            List<String> allPic = new ArrayList<>();
            List<Banner.BannerImageType> imageType = new ArrayList<>();
            // With images disabled, the gyroscope is unregistered and the banner disabled. It
            // still starts below, with an empty list and an offscreen limit of 1.
            if (!isShowPic) {
                if (gyroscopeManager != null) {
                    gyroscopeManager.unregister();
                }
                vPhotoAlbum.setEnabled(false);
            } else {
                summaryPicTypeList = new ArrayList<>();
                List<String> bigPics = info.getH_picList();

                // Banner order is VR pictures, then 360 panoramas, then normal photos (or the
                // block picture as a fallback). getCurrentIndex and getCurrent360Index subtract
                // counts in that same order. Only the VR entries are added to imageType.
                vrIndexList = new ArrayList<Integer>();
                if (hasVRPhoto()) {//先加入vr图片
                    List<String> vrPhotoArr = info.getVr_pic();
                    for (int i = 0; i < vrPhotoArr.size(); i++) {
                        String vrPhoto = vrPhotoArr.get(i);
                        if (!TextUtils.isEmpty(vrPhoto)) {
                            allPic.add(vrPhoto);
                            summaryPicTypeList.add(Banner.BannerImageType.VR);
                            imageType.add(Banner.BannerImageType.VR);
                        }
                    }
                    vrImgLogo.setVisibility(View.VISIBLE);
                }

                if (has360Photo()) {
                    ArrayList<Picture360Model> pic360Arr = info.getPic360_arr();
                    for (int i = 0; i < pic360Arr.size(); i++) {
                        String pic360 = pic360Arr.get(i).getPic();
                        if (!TextUtils.isEmpty(pic360)) {
                            allPic.add(pic360);
                            summaryPicTypeList.add(Banner.BannerImageType.PANORAMA);
                        }
                    }

                    room_type.setVisibility(View.VISIBLE);
                    pic360_tag.setVisibility(View.VISIBLE);
                    // The room label starts from the first panorama's room type; showDisplayTag
                    // updates it while swiping.
                    String type = pic360Arr.get(0).getRoomtype();
                    room_type.setText(type);
                }

                if (bigPics != null && !bigPics.isEmpty() && isShowPic) {
                    allPic.addAll(bigPics);
                    for (String s : bigPics) {
                        summaryPicTypeList.add(Banner.BannerImageType.NORMAL);
                    }
                } else if (info.getBlockinfo() != null && !TextUtils.isEmpty(info.getBlockinfo().getPic())) {
                    allPic.add(info.getBlockinfo().getPic());
                    summaryPicTypeList.add(Banner.BannerImageType.NORMAL);
                }

                // Records the banner positions that hold VR images. When the first image is VR,
                // the 360 label and tag are hidden, because the banner opens on that VR image.
                for (int i = 0; i < allPic.size(); i++) {
                    if (i < summaryPicTypeList.size() && summaryPicTypeList.get(i) == Banner.BannerImageType.VR) {
                        if (i == 0) {
                            room_type.setVisibility(View.GONE);
                            pic360_tag.setVisibility(View.GONE);
                        }
                        vrIndexList.add(i);
                    }
                }
            }

            // One offscreen page per image keeps every page alive, so the VR pages keep their
            // gyroscope-driven state while swiping.
            vPhotoAlbum
                    .setOffscreenPageLimit(allPic.size() > 0 ? allPic.size() : 1)
                    .setImageTypes(imageType)
                    .setImages(allPic)
                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            openDisplayActivity(position);
                        }

                        @Override
                        public void OnBannerScroll(int currentIndex) {
                            // The gyroscope stays paused on non-VR pages and follows the current
                            // page on VR pages.
                            if (vrIndexList != null && !vrIndexList.isEmpty()) {
                                if (gyroscopeManager != null) {
                                    if (vrIndexList.contains(currentIndex)) {
                                        gyroscopeManager.setPauseGyroscope(false);
                                        gyroscopeManager.setCurViewIndex(currentIndex);
                                    } else {
                                        gyroscopeManager.setPauseGyroscope(true);
                                    }
                                }
                            }

                            showDisplayTag(currentIndex);
                        }
                    })
                    .setBannerStyle(2)
                    .isAutoPlay(false)
                    .start();
            // vr照片
            if (vrIndexList != null && !vrIndexList.isEmpty()) {
                // Only when VR pages exist is the gyroscope attached to the banner and the
                // moving-VR logo shown.
                vrImgLogo.setImageResource(R.drawable.vrmove);
                vPhotoAlbum.registGyrManager(gyroscopeManager);
            }

            showPriceTrendGraph(info.getBlockinfo());

            findViewById(R.id.wanna_assess).setOnClickListener((View v) -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "esfxq-fjpg", null);
                Intent intent = new Intent(SecondSellDetailActivity.this, ChaFangJiaAssessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_data", houseInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            });
            if (info.getBlockinfo().getBlockname() != null) {
                activitySecondSellDetailBinding.blockLayout.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.blockName.setText(info.getBlockinfo().getBlockname());
            } else {
                activitySecondSellDetailBinding.blockLayout.setVisibility(View.GONE);
            }
            // The "all" link shows the block's sale count in brackets unless it is blank or "0".
            // It is hidden entirely when the block id is empty or "0".
            if (null == info.getBlockinfo().getSellcount() || info.getBlockinfo().getSellcount().trim().equals("")) {
                activitySecondSellDetailBinding.houseSellCount.setText("全部");
            } else {
                if (info.getBlockinfo().getSellcount().equals("0")) {
                    activitySecondSellDetailBinding.houseSellCount.setText("全部");
                } else {
                    activitySecondSellDetailBinding.houseSellCount.setText("全部(" + info.getBlockinfo().getSellcount() + ")");
                }
            }
            if (!TextUtils.isEmpty(info.getBlockinfo().getAddress())) {
                activitySecondSellDetailBinding.tvBlockAddress.setText(info.getBlockinfo().getAddress());
            } else {
                activitySecondSellDetailBinding.tvBlockAddress.setText("暂无数据");
            }
            if (TextUtils.isEmpty(info.getBlockinfo().getId()) || info.getBlockinfo().getId().equals("0")) {
                activitySecondSellDetailBinding.houseSellCount.setVisibility(View.GONE);
            } else {
                activitySecondSellDetailBinding.houseSellCount.setVisibility(View.VISIBLE);
            }
            // Bus info is flattened to plain text. Metro keeps the Spanned so its HTML styling
            // survives, and the other-info view gets HTML with its title hidden.
            if (!TextUtils.isEmpty(info.getBlockinfo().getB_other_bus())) {
                rl_second_bus.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml(info.getBlockinfo().getB_other_bus());
                String stringBuilder = spanned.toString();
                second_bus_tv.setText(stringBuilder);
            } else {
                rl_second_bus.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getBlockinfo().getB_other_metro())) {
                rl_second_metro.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml(info.getBlockinfo().getB_other_metro());
                second_metro_tv.setText(spanned);
            } else {
                rl_second_metro.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getBlockinfo().getB_other_other())) {
                rl_second_other.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.bOtherView.findViewById(R.id.expandable_title).setVisibility(View.GONE);
                activitySecondSellDetailBinding.bOtherView.setContent(Html.fromHtml(info.getBlockinfo().getB_other_other()));
            } else {
                rl_second_other.setVisibility(View.GONE);
            }

            // The whole map and transit container is hidden when all three rows and the map are
            // gone. The map branch below repeats this check after hiding the map.
            if (rl_second_bus.getVisibility() == View.GONE
                    && rl_second_metro.getVisibility() == View.GONE
                    && rl_second_other.getVisibility() == View.GONE
                    && activitySecondSellDetailBinding.lyBlockMap.getVisibility() == View.GONE) {
                ly_map_bus_metro_other.setVisibility(View.GONE);

            }

            // A map image is built only for positive latitude and longitude, at zoom 15 and the
            // image view's measured size.
            if (info.getBlockinfo().getLat() > 0 && info.getBlockinfo().getLng() > 0) {
                map_tv.setText(info.getBlockinfo().getBlockname());
                ImageView map_image = (ImageView) findViewById(R.id.map_image);

                //Load Map Image
                String url = BaiduMapUtils.createStaticImageUrl(this, info.getBlockinfo().getLat(),
                        info.getBlockinfo().getLng(), 15, map_image.getMeasuredWidth(), map_image.getMeasuredHeight());
                CorePreferences.DEBUG("Map image url: " + url);
                CacheImageUtil.setCacheImage(map_image, url, R.drawable.img_default_big);
            } else {
                activitySecondSellDetailBinding.lyBlockMap.setVisibility(View.GONE);

                if (rl_second_bus.getVisibility() == View.GONE
                        && rl_second_metro.getVisibility() == View.GONE
                        && rl_second_other.getVisibility() == View.GONE) {
                    ly_map_bus_metro_other.setVisibility(View.GONE);
                }
            }

            activitySecondSellDetailBinding.lyBlockMap.setOnClickListener((View view) -> {
                gotoMap(info);
            });

            // Opening the block page needs a sale count other than blank or "0"; otherwise a toast
            // says the block info does not exist.
            activitySecondSellDetailBinding.blockLayout.setOnClickListener((View v) -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "Sell-Detail-03", info.getBlockinfo().getId(), contextId);
                if (info.getBlockinfo().getSellcount() == null || info.getBlockinfo().getSellcount().trim().equals("")
                        || info.getBlockinfo().getSellcount().trim().equals("0")) {
                    ActivityUtil.showToast(SecondSellDetailActivity.this, "小区信息不存在");
                } else {
                    // 跳转到block详情页面
                    ARouter.getInstance()
                            .build("/block/detail")
                            .withString("blockId", info.getBlockinfo().getId())
                            .withInt("type", 1)
                            .navigation();
                }
            });

            // With the new search enabled, this opens the new sale list searched by block name.
            // Otherwise it opens the block's sale list, but only for a block id other than "0".
            activitySecondSellDetailBinding.houseBlock.setOnClickListener(v -> {
                if (FunctionConf.showNewSecondSell()) {
                    ARouter.getInstance()
                            .build("/secondhouse/secondlistnew")
                            .withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", info != null && info.getBlockinfo() != null ? info.getBlockinfo().getBlockname() : "")
                            .withBoolean("from_search", true)
                            .navigation();
                } else {
                    if (null == info.getBlockinfo() || info.getBlockinfo().getId() == null) {
                        return;
                    }
                    if (!info.getBlockinfo().getId().equals("0")) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                "Sell-Detail-04", info.getBlockinfo().getId(), contextId);
                        Intent intent = new Intent(SecondSellDetailActivity.this, SecondSellBlockListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("app", "sell");
                        bundle.putString("blockid", info.getBlockinfo().getId());
                        bundle.putString("b_name", info.getBlockinfo().getBlockname());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(R.string.block_no_sellhouse);
                    }
                }
            });
        } else {
            // No block info: transit, map and price trend are all hidden.
            ly_map_bus_metro_other.setVisibility(View.GONE);
            ly_around_metro.setVisibility(View.GONE);
            hidePriceTrend();
        }

        if (!TextUtils.isEmpty(info.getH_chara())) {
            // Feature tags are split on the ideographic comma and coloured in a repeating cycle of
            // three text/background pairs. Four tags use pairs 1, 2, 3 and then 1 again.
            String[] mWordIDs = info.getH_chara().split("、");
            if (mWordIDs.length > 0) {
                activitySecondSellDetailBinding.alflTags.setVisibility(View.VISIBLE);
                activitySecondSellDetailBinding.alflTags.removeAllViews();
                for (int i = 0; i < mWordIDs.length; i++) {
                    TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
                    if (i % 3 == 0) {
                        tv.setTextColor(Color.parseColor("#ff7a3b"));
                        tv.setBackgroundColor(Color.parseColor("#ffe7db"));
                    } else if (i % 3 == 1) {
                        tv.setTextColor(Color.parseColor("#448bc4"));
                        tv.setBackgroundColor(Color.parseColor("#eff6fe"));
                    } else if (i % 3 == 2) {
                        tv.setTextColor(Color.parseColor("#36a333"));
                        tv.setBackgroundColor(Color.parseColor("#e2f5e1"));
                    }
                    tv.setText(mWordIDs[i]);
                    activitySecondSellDetailBinding.alflTags.addView(tv);
                }
            }
        } else {
            activitySecondSellDetailBinding.alflTags.setVisibility(View.GONE);
        }

        //随便看看
        houseSellAdapter.clear();
        // At most three houses from the same block are shown. subList is a view of the server
        // list, not a copy.
        final List<SecondHouse> blocksamehouse = info.getBlocksamehouse();
        if (blocksamehouse != null && blocksamehouse.size() > 0) {
            activitySecondSellDetailBinding.lyHouseBlock.setVisibility(View.VISIBLE);
            //只取3条显示
            List<SecondHouse> show = blocksamehouse.size()>3?blocksamehouse.subList(0,3):blocksamehouse;
            houseSellAdapter.addAll(show);
            activitySecondSellDetailBinding.sameBlockHouseList.setAdapter(houseSellAdapter);
            houseSellAdapter.notifyDataSetChanged();
        } else {
            activitySecondSellDetailBinding.lyHouseBlock.setVisibility(View.GONE);
        }
        rl_tip.setOnClickListener(view -> {
            intentToComplainActivity();
        });

        // Shows the forum threads if the city config has already arrived. getConfig's callbacks
        // make the same call, so whichever finishes last fills the section.
        showOrHideBbs(info, this.baseInfo);
        saveBrowseHistory();

        //中介问价，跳转 IM
        if (FunctionConf.isWH() && info.getBrokerinfo() != null && "broker".equals(info.getBrokerinfo().getType())) {
            // For broker listings in the isWH city, a price-question link and a contact-broker row
            // both open prefilled chats.
            activitySecondSellDetailBinding.tvHouseDetailJiageZixun.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.tvHouseDetailJiageZixun.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            activitySecondSellDetailBinding.tvHouseDetailJiageZixun.getPaint().setAntiAlias(true);
            activitySecondSellDetailBinding.tvHouseDetailJiageZixun.setOnClickListener(view -> {
                startHouseItemChatActivity(info, getResources().getString(R.string.secondselldetail_jiage_zixun),
                        "extra_house_detail_jiage_zixun_key", "sellHouseHousejiageConsult");
            });

            activitySecondSellDetailBinding.llLianxiJingjiren.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.llLianxiJingjiren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startHouseItemChatActivity(info,
                            getResources().getString(R.string.secondselldetail_lianxi_jingjiren),
                            "extra_house_detail_lianxi_jingjiren_key", "sellHouseHousejiangjirenConsult");
                }
            });
        }

        // Each quick-ask string becomes a QuickAskBean whose id is its position. Tapping one
        // repeats the chat preconditions of startHouseItemChatActivity, then opens a chat with
        // that text as the message.
        if (null != info && info.getImContents() != null && info.getImContents().length > 0) {
            activitySecondSellDetailBinding.floating.setVisibility(View.VISIBLE);
            String[] stringArray = info.getImContents();

            ArrayList<QuickAskBean> quickAskBeans = new ArrayList<>();

            for (int i = 0; i < stringArray.length; i++) {
                QuickAskBean imQuestion = new QuickAskBean();
                imQuestion.setReply(stringArray[i]);
                imQuestion.setId(String.valueOf(i));
                quickAskBeans.add(imQuestion);
            }

            activitySecondSellDetailBinding.floating.initQuickAskList(quickAskBeans, new QuickAskFloatingPopView.onClickQuickAskItemListener() {
                @Override
                public void onClickItem(QuickAskBean quickAskBean) {
                    if (info == null || info.getBrokerinfo() == null
                            || info.getCardInfo() == null
                            || TextUtils.isEmpty(info.getBrokerinfo().getAccid())) {
                        showToast("未获取到对方信息，请重试");
                        return;
                    }

                    if (TextUtils.isEmpty(houseId)) {
                        showToast("咨询房源不存在");
                        return;
                    }

                    String localExtension = "key_second_sell_detail_" + houseId + "_"
                            + info.getBrokerinfo().getAccid();
                    boolean isBroker;
                    boolean isPerson;

                    if ("person".equals(info.getBrokerinfo().getType())) {
                        isPerson = true;
                        isBroker = false;
                    } else {
                        isPerson = false;
                        isBroker = true;
                    }
                    IMUtils.startHouseItemChatAndTextActivity(SecondSellDetailActivity.this, houseId,
                            info.getBrokerinfo().getAccid(), isBroker, localExtension,
                            NIMUtils.getHouseItem(info, "secondhouse"),
                            isPerson, quickAskBean.getReply(), "sellHouseQuestions",false,null,null,false,"","",null);
                }
            }, false);
        } else {
            activitySecondSellDetailBinding.floating.setVisibility(View.GONE);
        }
    }

    private void saveBrowseHistory() {
        // Saves the browse-history entry on a new thread; it reads house_detail when the thread
        // runs.
        new Thread() {
            @Override
            public void run() {
                AppProfile.instance(getApplicationContext()).saveBrowseHistory(
                        new HouseInfo("sell", house_detail));
            }
        }.start();
    }

    private void addSchoolView(Object[] xuequList) {
        // Clears the container first, so callers only pass the rows they want shown. Each row is a
        // DataLinearLayout carrying the school name and id for onClickXuequViewListener. String
        // entries get an empty id, which leads to the "id cannot be empty" toast.
        activitySecondSellDetailBinding.llXuequ.removeAllViews();
        for (int index = 0; index < xuequList.length; index++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xuequ_adapter, null, false);
            view.setTag(viewTagIndex++);
            if (view instanceof DataLinearLayout) {
                if (xuequList[index] instanceof XQSchool) {
                    DataLinearLayout layout = (DataLinearLayout) view;
                    layout.setName(((XQSchool) xuequList[index]).getSchoolname());
                    layout.setSchoolId(((XQSchool) xuequList[index]).getId());
                } else if (xuequList[index] instanceof String) {
                    DataLinearLayout layout = (DataLinearLayout) view;
                    layout.setName((String) xuequList[index]);
                    layout.setSchoolId("");
                }
            }
            view.setOnClickListener(onClickXuequViewListener);
            TextView textView = (TextView) view.findViewById(R.id.tv_xuequName);
            if (xuequList[index] instanceof XQSchool) {
                textView.setText(((XQSchool) xuequList[index]).getSchoolname());
            } else if (xuequList[index] instanceof String) {
                textView.setText((String) xuequList[index]);
            }
            TextView tv_house_detail_consult = (TextView) view.findViewById(R.id.tv_house_detail_consult);
            // Only the first row of a broker listing in the isWH city gets the school-consult
            // link. Its name is cut to one line to leave room for the link.
            if (index == 0 && FunctionConf.isWH() && house_detail.getBrokerinfo() != null && "broker".equals(house_detail.getBrokerinfo().getType())) {
                tv_house_detail_consult.setVisibility(View.VISIBLE);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                tv_house_detail_consult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_house_detail_consult.getPaint().setAntiAlias(true);
                tv_house_detail_consult.setOnClickListener(view1 -> {
                    startHouseItemChatActivity(house_detail, getResources().getString(R.string.secondselldetail_xuequ_zixun),
                            "extra_house_detail_xuequ_zixun_key", "sellHouseHousexuequConsult");
                });
            }
            activitySecondSellDetailBinding.llXuequ.addView(view, activitySecondSellDetailBinding.llXuequ.getChildCount());
        }
    }

    /**
     * Built in initInfo before addSchoolView runs; rows created earlier keep whatever listener
     * they were given.
     */
    private View.OnClickListener onClickXuequViewListener;

    private void initRate(LoanRate loanRate) {
        // Each server rate becomes a BusinessRate. The entry marked selected "1" wins, and when
        // several are marked the last one wins; with none marked the first is used. An empty or
        // missing list shows the down payment alone.
        if (loanRate != null && loanRate.getBussiness() != null && !loanRate.getBussiness().isEmpty()) {
            ArrayList<LoanBussinessRate> allbusiness = loanRate.getBussiness();
            double r12;
            double r60;
            double r360;
            allBusinessRate = new ArrayList<>();
            for (LoanBussinessRate businessRate : allbusiness) {
                r12 = Double.parseDouble(businessRate.getRatio12());
                r60 = Double.parseDouble(businessRate.getRatio60());
                r360 = Double.parseDouble(businessRate.getRatio360());
                allBusinessRate.add(new BusinessRate(businessRate.getDescription(), r12, r60, r60, r360));
            }

            userBusinessRate = null;
            int allsize = allbusiness.size();
            for (int i = 0; i < allsize; i++) {
                if ("1".equals(allbusiness.get(i).getSelected())) {
                    userBusinessRate = allBusinessRate.get(i);
                }
            }
            if (userBusinessRate == null && allBusinessRate.size() > 0) {
                userBusinessRate = allBusinessRate.get(0);
            }
            setMonthlyPay();
        } else {
            house_down_payment.setText("首付" + payment + "万");
        }
    }

    /**
     * The loan is 70% of the price for types "1" and "2" and 50% otherwise, in yuan (price ×
     * 10000). A null price gives 0.
     */
    private void setMonthlyPay() {
        double mPrice;
        if (house_detail.getPrice() != null) {
            /* 计算月供金额 */
            if ("1".equals(house_detail.getInfotype_value()) || "2".equals(house_detail.getInfotype_value())) {
                mPrice = Double.parseDouble(house_detail.getPrice()) * 0.7 * 10000;
            } else {
                mPrice = Double.parseDouble(house_detail.getPrice()) * 0.5 * 10000;
            }
        } else {
            mPrice = 0.0;
        }

        double houseTotalPrice = mPrice;
        // The annual rate is split into months, and the loan term is fixed at 240 months (20
        // years).
        double month_rate = userBusinessRate.getRate360() / 12;
        // The equal-instalment formula gives the monthly payment P·r·(1+r)^240 / ((1+r)^240 - 1).
        // Multiplying by 240 and subtracting P gives the total interest.
        double housemonthprice = houseTotalPrice * 12 * 20 * month_rate * (Math.pow((1 + month_rate), 12 * 20)) / (Math.pow((1 + month_rate), 12 * 20) - 1) - houseTotalPrice;
        // The interest is rounded to two places and the loan is added back, giving the total
        // repaid; dividing by 240 and rounding gives the monthly figure. With a price of 200, type
        // "1" and a rate360 of 0.049, P = 1,400,000, r ≈ 0.0040833, and the payment shows as about
        // 9162.
        housemonthprice = MathUtil.convertDouble(MathUtil.convertDouble(housemonthprice, 2) + houseTotalPrice, 2);
        long finalMonthPrice = Math.round(housemonthprice / (12 * 20));// 四舍五入
        house_down_payment.setText("首付" + payment + "万" + "，月供" + finalMonthPrice + "元");
        // Personal listings drop any click handler once the computed payment text is shown.
        house_down_payment.setOnClickListener(null);
    }

    private Object[] stringToArray(String source, String[] arr) {
        // A blank first entry gives null, so no schools or metro stations show. A first entry
        // without "[" means the array already holds plain names and is returned as is. Otherwise
        // the first entry is parsed as a JSON array of XQSchool, and any parse failure gives null.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(source.trim())) {
            return null;
        } else {
            if (!source.contains("[")) {
                return arr;
            } else {
                try {
                    Gson gson = new Gson();
                    return gson.fromJson(source, XQSchool[].class);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    private void showOrHideBbs(SecondHouse detail, HouseBaseInfo baseInfo) {
        // Runs only when the city config enables the forum (control "1") and the listing is
        // loaded. It is called from both getConfig's callbacks and initInfo, so either order
        // works.
        if (baseInfo == null || TextUtils.isEmpty(baseInfo.getmSecondBbsControl()) || !"1".equals(baseInfo.getmSecondBbsControl())) {
            return;
        }
        if (detail == null) {
            return;
        }
        if (null != detail.getBlockinfo()) {
            threads = detail.getBlockinfo().getOwner_info();
        }
        bbsAdapter.clear();
        if (threads == null || threads.size() <= 0) {
            more_bbs_container.setVisibility(View.GONE);
            no_bbs_momo.setVisibility(View.VISIBLE);
            bbs_listview.setVisibility(View.GONE);
        } else {
            more_bbs_container.setVisibility(View.VISIBLE);
            no_bbs_momo.setVisibility(View.GONE);
            bbs_listview.setVisibility(View.VISIBLE);
            // Shows at most two threads: a list of one or two is shown whole, and longer lists
            // show only the first two.
            if (threads.size() < 3) {
                bbsAdapter.addAll(threads);
            } else {
                bbsAdapter.addItem(threads.get(0));
                bbsAdapter.addItem(threads.get(1));
            }
            bbsAdapter.notifyDataSetChanged();
            bbs_listview.setAdapter(bbsAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the scroll offset for onResume and stops the gyroscope, which onResume registers
        // again. A running egg countdown is cancelled but isTimeing stays true, so onRestart
        // restarts it.
        if (activitySecondSellDetailBinding.scrollView != null) {
            x = activitySecondSellDetailBinding.scrollView.getScrollX();
            y = activitySecondSellDetailBinding.scrollView.getScrollY();
        }
        gyroscopeManager.unregister();
        if (timeCount != null && isTimeing) {
            timeCount.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An interrupted countdown restarts from zero for the full six seconds. Otherwise, a user
        // who was logged out at focus time (eggState 1) and now has an id gets the egg task
        // fetched.
        if (isTimeing) {
            activitySecondSellDetailBinding.ivProgress.setImageResource(0);
            timeCount = new TimeCount(6000, 1000);
            timeCount.start();
            isTimeing = true;
        } else {
            if (eggState == 1 && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                if (AppProfile.instance().hasSecondDayDayEggOpen) {
                    getEggTask();
                }
            }
        }
        // After returning from a VR session, the IM guide mask shows once if still allowed, and
        // its time is stored to start the weekly wait.
        if (isToVrDaikan) {
            isToVrDaikan = false;
            if (isShowImHint) {
                isShowImHint = false;
                AppProfile.instance().setSecondImHintTime();
                setMc();
            }
        }
    }


    private TimeCount timeCount;
    private int eggState; //0 默认，1 未登录，2 鸡蛋 隐藏，3 鸡蛋 已完成 4 鸡蛋 进行中

    /**
     * Six-second view timer for the daily egg task. Each tick swaps in a progress frame, and the
     * finish reports the completed house view to the server.
     */
    class TimeCount extends CountDownTimer {

        private long millisAll;
        private long millisEvery;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            millisAll = millisInFuture;
            millisEvery = countDownInterval;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // isTimeing is cleared first, so a later onRestart does not start the count again
            // after it has finished.
            isTimeing = false;
            if (timeCount != null) {
                timeCount.cancel();
            }
            activitySecondSellDetailBinding.ivProgress.setImageResource(R.drawable.egg_task_progress_6);
            RetrofitSingleton.create(SecondNewRentUrlService.class).reportEggTask(1, houseId)
                    .compose(RxAndroidUtils.<BaseRoot<EggTaskBean>>asyncAndError(SecondSellDetailActivity.this, 10003, new RxReqErrorListener() {
                        @Override
                        public void onRxError(int requstCode, boolean isReStart, RxAndroidUtils.RxErrorType rxErrorType) {
                        }
                    }))
                    .subscribe(new Action1<BaseRoot<EggTaskBean>>() {
                        @Override
                        public void call(BaseRoot<EggTaskBean> eggTaskBeanBaseRoot) {
                            if (eggTaskBeanBaseRoot != null && eggTaskBeanBaseRoot.getResult() == 1 && eggTaskBeanBaseRoot.getData() != null) {
                                //鸡蛋领取数量
                                EggTaskBean eggTaskBean = eggTaskBeanBaseRoot.getData();
                                // A limit of 0, or a count that has reached the limit, switches
                                // from the progress bar to the reward entry. Otherwise the updated
                                // "done today (num/limit)" text is shown.
                                if (eggTaskBean.getLimit() == 0) {
                                    activitySecondSellDetailBinding.llEggTask.setVisibility(View.GONE);
                                    activitySecondSellDetailBinding.llCaidan.setVisibility(View.VISIBLE);
                                } else {
                                    if (eggTaskBean.getNum() >= eggTaskBean.getLimit()) {
                                        activitySecondSellDetailBinding.llEggTask.setVisibility(View.GONE);
                                        activitySecondSellDetailBinding.llCaidan.setVisibility(View.VISIBLE);
                                    } else {
                                        activitySecondSellDetailBinding.tvNum.setText("今日完成（" + eggTaskBean.getNum() + "/" + eggTaskBean.getLimit() + "）");
                                    }
                                }
                            }
                        }
                    });
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Elapsed whole seconds pick the frame: 6000 - 4990 = 1010 ms elapsed gives frame 1.
            // The drawable is found by reflection on the app's R$drawable class, and any lookup
            // failure is silently ignored. The field is static, so the argument to getInt is
            // ignored.
            long time = (millisAll - millisUntilFinished) / 1000;
            try {
                Class clazz = Class.forName(getPackageName() + ".R$drawable");
                Field field = clazz.getField("egg_task_progress_" + time);
                int resId = field.getInt(field);
                activitySecondSellDetailBinding.ivProgress.setImageResource(resId);
            } catch (Exception e) {
            }
        }
    }


    private void getEggTask() {
        // A request error or an unusable reply sets eggState 2 and hides the egg block. A house
        // limit of 0 also hides it. A reached limit means done (state 3); otherwise the task is in
        // progress (state 4), which starts the six-second countdown.
        RetrofitSingleton.create(SecondNewRentUrlService.class).getEggTaskDetail()
                .compose(RxAndroidUtils.<BaseRoot<EggTaskBean>>asyncAndError(SecondSellDetailActivity.this, 10002, new RxReqErrorListener() {
                    @Override
                    public void onRxError(int requstCode, boolean isReStart, RxAndroidUtils.RxErrorType rxErrorType) {
                        eggState = 2;
                    }
                }))
                .subscribe(new Action1<BaseRoot<EggTaskBean>>() {
                    @Override
                    public void call(BaseRoot<EggTaskBean> eggTaskBeanBaseRoot) {
                        if (eggTaskBeanBaseRoot != null && eggTaskBeanBaseRoot.getData() != null && 1 == eggTaskBeanBaseRoot.getResult()) {
                            EggTaskBean eggTaskBean = eggTaskBeanBaseRoot.getData();
                            if (eggTaskBean.getTask_house_limit() == 0) {
                                activitySecondSellDetailBinding.rlDayEgg.setVisibility(View.GONE);
                            } else {
                                //鸡蛋领取数量
                                activitySecondSellDetailBinding.rlDayEgg.setVisibility(View.VISIBLE);
                                if (eggTaskBean.getTask_house() >= eggTaskBean.getTask_house_limit()) {
                                    eggState = 3;
                                    activitySecondSellDetailBinding.llCaidan.setVisibility(View.VISIBLE);
                                    activitySecondSellDetailBinding.llEggTask.setVisibility(View.GONE);
                                } else {
                                    eggState = 4;
                                    activitySecondSellDetailBinding.llEggTask.setVisibility(View.VISIBLE);
                                    activitySecondSellDetailBinding.llCaidan.setVisibility(View.GONE);
                                    activitySecondSellDetailBinding.tvNum.setText("今日完成（" + eggTaskBean.getTask_house() + "/" + eggTaskBean.getTask_house_limit() + "）");
                                    timeCount = new TimeCount(6 * 1000, 1000);
                                    timeCount.start();
                                    isTimeing = true;
                                }
                            }
                        } else {
                            eggState = 2;
                            activitySecondSellDetailBinding.rlDayEgg.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops both timers and both event subscriptions. Removing handler callbacks also drops
        // the pending five-second you-tui post.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (robHouseTimer != null) {
            robHouseTimer.cancel();
        }
        if (disposableVRDK != null) {
            disposableVRDK.dispose();
        }
        if (disposableCJ != null) {
            disposableCJ.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activitySecondSellDetailBinding.scrollView != null) {
            // Restores the scroll offset saved in onPause.
            activitySecondSellDetailBinding.scrollView.scrollTo(x, y);
        }
        // Refreshes the unread badge whenever the IM layer reports contact or login-sync changes;
        // globalDisposable belongs to the base class.
        globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                .subscribe((ObserveResponse response) -> {
                    switch (response.getType()) {
                        case ObserveRecentContact:
                        case ObserveLoginSyncDataStatus:
                        case ObserveRecentContactDeleted:
                            fetchUnreadMsg();
                            break;
                        default:
                            break;
                    }
                }));
        fetchUnreadMsg();
        gyroscopeManager.register(getApplicationContext());

        // Set by an OnVRConnectedOver event for is_vdka_house listings. It shows the reward dialog
        // once, and onSure claims the award.
        if (operation) {
            operation = false;
            new YouliDialog.AdDialogBuilder(SecondSellDetailActivity.this)
                    .setType(8)
                    .setOnClickListener(new YouliDialog.OnSureListener() {
                        @Override
                        public void onSure() {
                            AppProfile.instance().drawAward(SecondSellDetailActivity.this, 1);
                        }

                        @Override
                        public void onNoLonger() {

                        }
                    })
                    .build().show();
        }
    }

    private void fetchUnreadMsg() {
        // With IM logged in, the badge shows the real unread count; otherwise it shows 0. Either
        // way the icon matches foldState: dark on the white toolbar, white on the transparent one.
        // Nothing happens before the menu provider exists.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                if (msgUnReadNumProvider == null) {
                    return;
                }
                int nimUnreadCount = IMUtils.getInstance().getNIMUnreadCount();
                msgUnReadNumProvider.showNumView(nimUnreadCount);

                if (foldState) {
                    msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new);
                } else {
                    msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new_white);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (msgUnReadNumProvider == null) {
                return;
            }
            if (foldState) {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new);
            } else {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new_white);
            }
            msgUnReadNumProvider.showNumView(0);
        }
    }

    @Override
    protected void pageResume() {
        // contextId becomes the house id here. The page-start event carries the data type, id and
        // info type as a JSON string and takes the next value of the shared page counter.
        contextId = houseId;
        final JsonObject json = new JsonObject();
        json.addProperty("dataType", "sell");
        json.addProperty("dataId", houseId);
        json.addProperty("infoType", infoTypeId);

        final PageEvent event = new PageEvent(this.hashCode(), "com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                contextId, BaseApplicationLike.pageNation++);
        event.put("content", json.toString());
        AnalyticsAgent.onEventStart(event);
    }

    private void getConfig(int loadType) {
        // No network while loading the city config closes the screen. Success keeps a non-null
        // config, an error shows a toast, and both then retry the forum section.
        GetConfigTask mGetConfigTask = new GetConfigTask(this, loadType, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        mGetConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo houseBaseInfo) {
                if (houseBaseInfo != null) {
                    baseInfo = houseBaseInfo;
                }
                showOrHideBbs(house_detail, baseInfo);
            }

            @Override
            public void OnError(HouseBaseInfo houseBaseInfo) {
                ToastUtils.showShort(R.string.text_city_config_error);
                showOrHideBbs(house_detail, baseInfo);
            }
        });
        mGetConfigTask.execute();
    }

    public int getCurrent360Index(int currentIndex) {
        // Turns a banner position into a panorama index by skipping the VR pages. With 2 VR
        // pictures, position 3 gives panorama 1; results below zero become 0.
        if (hasVRPhoto()) {
            currentIndex = currentIndex - house_detail.getVr_pic().size();
        }
        return currentIndex < 0 ? 0 : currentIndex;
    }

    public int getCurrentIndex(int currentIndex) {
        // Turns a banner position into an index into h_picList by skipping the panorama and VR
        // pages. With 1 VR and 2 panoramas, position 5 gives 5 - 2 - 1 = 2.
        if (has360Photo()) {
            currentIndex = currentIndex - house_detail.getPic360_arr().size();
        }
        if (hasVRPhoto()) {
            currentIndex = currentIndex - house_detail.getVr_pic().size();
        }
        return currentIndex < 0 ? 0 : currentIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 means two things. RESULT_OK is a login for the favorite, which repeats
        // the favorite request; RESULT_CODE_VERIFY_HOUSE is a return from real-name verification,
        // which continues the report flow.
        if (REQUEST_CODE_FAV_LOGIN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {// 登录成功返回 收藏
                if (house_detail != null) {
                    Observable.fromCallable(
                            () -> RetrofitSingleton.create(SecondNewRentUrlService.class).favSecondHouse(house_detail.getId(), "sell").execute().body()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxAndroidUtils.asyncAndDialog(this, "正在收藏中...", NET_HOUSE_FAV_CODE, ((requstCode, isReStart, rxErrorType) -> {
                            })))
                            .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                            .subscribe(result -> {
                                if (result != null && (result.getResult() == 1 || result.getResult() == 2)) {
                                    favMenu.setIcon(R.drawable.man);
                                    house_detail.setIscollect(1);
                                    colletAnimation();
                                } else if (result == null) {
                                    Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                }
            } else if (resultCode == RESULT_CODE_VERIFY_HOUSE) {//核实跳转之后，用户返回触发的方法
                sendReport();
            }
        } else if (requestCode == YOULI_CODE) {
            // YOULI_CODE with RESULT_OK claims award 0 through AppProfile.
            if (resultCode == RESULT_OK) {
                AppProfile.instance().drawAward(this, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing the screen also tells IMUtils to exit for this activity.
        IMUtils.exit(this);
    }

    @Override
    public void onClick(View v) {
        // The loan calculator gets a suggested loan of 70% of the price for types "1" and "2" and
        // 50% otherwise, rounded. A price of 215 with type "1" gives 150.5, sent as "151". Without
        // a price the calculator opens with no amount.
        if (v.getId() == R.id.detail_loan) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "Sell-Detail-02", null, contextId);
            Intent intent = new Intent(this, LoanCalActivity.class);
            if (house_detail != null && !TextUtils.isEmpty(house_detail.getPrice())) {
                if ("1".equals(house_detail.getInfotype_value()) || "2".equals(house_detail.getInfotype_value())) {
                    intent.putExtra(
                            "loanprice",
                            String.valueOf(Math.round(Double.parseDouble(house_detail.getPrice()) * 0.7)));
                } else {
                    intent.putExtra(
                            "loanprice",
                            String.valueOf(Math.round(Double.parseDouble(house_detail.getPrice()) * 0.5)));
                }
            }
            startActivity(intent);
        } else if (v.getId() == R.id.top_left_btn) {
            finish();
        } else if (v.getId() == R.id.share_button) {
            if (house_detail != null) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "Sell-Detail-08", houseId, contextId);
                ShareOperation.shareSellHouse(SecondSellDetailActivity.this,
                        findViewById(android.R.id.content),
                        house_detail, true, this);
            }
        } else if (v.getId() == R.id.fang_bo_shi) {
            // The expert button either fetches a random expert for a free question or opens the
            // expert Q&A list, depending on the function config.
            if (FunctionConf.setNewFbs()) {
                newFbs();
            } else {
                FbsUtils.jumpToFbsQa(this, 2);
            }
        } else if (v.getId() == R.id.m_connect1 || v.getId() == R.id.m_connect2) {
            // Both contact rows log their own event and then chat with the listing's yx_id account
            // instead of the broker accid; localExtension uses the new-house prefix.
            if (v.getId() == R.id.m_connect1) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "esfxq-zzj", null);
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        "esfxq-xdj", null);
            }
            String localExtension = "key_newhouse_detail_" + house_detail.getId() + "_"
                    + house_detail.yx_id;
            IMUtils.startHouseItemChatActivity(this, house_detail.getId(), house_detail.yx_id, false,
                    localExtension, NIMUtils.getHouseItem(house_detail, "secondhouse"), false,
                    "sellHouseIMNormal");
        }
    }

    private void newFbs() {
        // Opens a free-question chat only when the server returns result 1 with expert data; any
        // other reply does nothing.
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getFbsId(CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.<BaseRoot<RandomFbsGet>>asyncAndError(this))
                .compose(RxAndroidUtils.<BaseRoot<RandomFbsGet>>asyncAndDialog(this))
                .subscribe(baseRoot -> {
                    if (null != baseRoot && baseRoot.getResult() == 1) {
                        RandomFbsGet data = baseRoot.getData();
                        if (null != data) {
                            if (null != data.getFbs()) {
                                RandomFbsGet.FbsBean fbs = data.getFbs();
                                FbsUtils.getFbsFreeQuestionIntent(this, fbs.getFbsid(), fbs.getAvatar(), fbs.getName());
                            }
                        }
                    }
                });
    }

    @Override
    public void onLogin(OnLogin event) {
        if (event.pageId.equals("SecondSellDetailActivity") && event.flag == 1) {
            sendReport();
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == REQUEST_CODE_FAV_LOGIN) {
            if (house_detail != null) {
                Observable.fromCallable(
                        () -> RetrofitSingleton.create(SecondNewRentUrlService.class).favSecondHouse(house_detail.getId(), "sell").execute().body()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxAndroidUtils.asyncAndDialog(this, "正在收藏中...", NET_HOUSE_FAV_CODE, ((requstCode, isReStart, rxErrorType) -> {
                        })))
                        .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                        .subscribe(result -> {
                            if (result != null && (result.getResult() == 1 || result.getResult() == 2)) {
                                favMenu.setIcon(R.drawable.man);
                                house_detail.setIscollect(1);
                                colletAnimation();
                            } else if (result == null) {
                                Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == 2) {
            Intent intent;
            if (FunctionConf.isNJ()) {
                intent = new Intent(this, SecondComplaintActivity.class);
            } else {
                intent = new Intent(this, ComplaintActivity.class);
            }
            intent.putExtra("houseid", houseId);
            intent.putExtra("houseType", "HouseSell");
            startActivity(intent);
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == mRequestCode_LOGIN) {
            logicIntent();
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == ORDER_TABLE_CODE) {
            isOrderTable();
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == 3) {
            //跳转二手房真实性复核
            Intent intent = new Intent(this, RealNameVerifyActivity.class);
            intent.putExtra("houseid", houseId);
            startActivityForResult(intent, REQUEST_CODE_FAV_LOGIN);
        } else if (event.pageId.equals("SecondSellDetailActivity") && event.flag == MENG_CENG_IM) {
            setToIm();
        }
    }

    public void intentToComplainActivity() {
        // A listing that is neither a verified real house nor an fxk report, or that lacks a
        // certificate, goes to the complaint screen (flag 2 after login). Otherwise it goes
        // through sendReport (flag 1 after login). Logged-in users skip the login step.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            if ((house_detail.getIs_real_house() != 1 &&
                    !"1".equals(house_detail.getIs_fxk_report())) ||
                    house_detail.getIs_certificate() != 1) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "SecondSellDetailActivity")
                        .withString("intent_login_from_scene", "sellHouseReport")
                        .withInt("flag", 2)
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "SecondSellDetailActivity")
                        .withInt("flag", 1)
                        .navigation();
            }
        } else {
            if ((house_detail.getIs_real_house() != 1 &&
                    !"1".equals(house_detail.getIs_fxk_report())) ||
                    house_detail.getIs_certificate() != 1) {
                Intent intent;
                if (FunctionConf.isNJ()) {
                    intent = new Intent(this, SecondComplaintActivity.class);
                } else {
                    intent = new Intent(this, ComplaintActivity.class);
                }
                intent.putExtra("houseid", houseId);
                intent.putExtra("houseType", "HouseSell");
                startActivity(intent);
            } else {
                sendReport();
            }
        }
    }

    public void sendReport() {
        // Asks the server which report path applies. Type 2 opens the report screen directly, and
        // type 5 offers real-name verification through the login route with flag 3. Type 6 asks
        // for confirmation first, and other types show the server message. Replies without data
        // toast the message or a generic failure.
        RetrofitSingleton.create(SecondUpUrlService.class).getReportStatus(houseId, UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.<BaseRoot<SecondReportBean>>asyncAndError(SecondSellDetailActivity.this))
                .compose(LifecycleBinder.<BaseRoot<SecondReportBean>>subscribeUtilEvent(SecondSellDetailActivity.this, LifecycleEvent.ON_DESTROYED))
                .subscribe(baseRootBaseRoot -> {
                    if (baseRootBaseRoot != null && baseRootBaseRoot.getResult() == 1 && baseRootBaseRoot.getData() != null) {
                        if (baseRootBaseRoot.getData().getType() == 2) {
                            intentToReport();
                        } else if (baseRootBaseRoot.getData().getType() == 5) {
                            CustomDialogUtil.showCustomerDialog(SecondSellDetailActivity.this, 0, R.string.second_verify_dialog_message,
                                    R.string.go_verify, R.string.un_verify,
                                    new CustomerDialog.OnClickYesOrNoListener() {
                                        @Override
                                        public void OnClickYes(View view) {
                                            //跳转真实性复核
                                            ARouter.getInstance()
                                                    .build("/library/login")
                                                    .withString("pageId", "SecondSellDetailActivity")
                                                    .withInt("flag", 3)
                                                    .navigation();
                                        }

                                        @Override
                                        public void OnClickNo(View view) {
                                        }
                                    });
                        } else if (baseRootBaseRoot.getData().getType() == 6) {
                            CustomDialogUtil.showCustomerDialog(SecondSellDetailActivity.this, 0, R.string.second_report_dialog_message,
                                    R.string.report_on, R.string.report_cancel,
                                    new CustomerDialog.OnClickYesOrNoListener() {
                                        @Override
                                        public void OnClickYes(View view) {
                                            intentToReport();
                                        }

                                        @Override
                                        public void OnClickNo(View view) {
                                        }
                                    });
                        } else {
                            showToast(baseRootBaseRoot.getMsg());
                        }
                    } else if (baseRootBaseRoot != null && !TextUtils
                            .isEmpty(baseRootBaseRoot.getMsg())) {
                        showToast(baseRootBaseRoot.getMsg());
                    } else {
                        showToast("请求失败");
                    }
                });
    }

    final void intentToReport() {
        // The report screen is told whether the house counts as real, by is_real_house 1 or fxk
        // report "1".
        Intent intent = new Intent(SecondSellDetailActivity.this,
                SecondReportActivity.class);
        intent.putExtra("houseid", houseId);
        if (house_detail != null && (house_detail.getIs_real_house() == 1 ||
                "1".equals(house_detail.getIs_fxk_report()))) {
            intent.putExtra("is_real_house", 1);
        }
        startActivity(intent);
    }

    private void gotoMap(SecondHouse info) {
        // A missing block or a block id of "0" shows a no-map toast. Otherwise the map screen gets
        // the block name and coordinates.
        String blockname = null;
        double latitude = 0f;
        double longitude = 0f;

        if (info.getBlockinfo() == null || info.getBlockinfo().getId() == null
                || info.getBlockinfo().getId().equals("0")) {
            showToast(R.string.no_map);
            return;
        }
        String address = info.getBlockinfo().getAddress();
        if (address != null) {
            if (address.indexOf("（") != -1) {
                address = address.substring(0, address.indexOf("（"));
            }
            if (address.indexOf("(") != -1) {
                address = address.substring(0, address.indexOf("("));
            }
        }
        latitude = info.getBlockinfo().getLat();
        longitude = info.getBlockinfo().getLng();
        blockname = info.getBlockinfo().getBlockname();
        Intent intent = new Intent(SecondSellDetailActivity.this,
                HouseLocationMapActivity.class);
        intent.putExtra("name", blockname);
        intent.putExtra("curHouse_lat", latitude);
        intent.putExtra("curHouse_lng", longitude);
        startActivity(intent);
    }

    /**
     * Filled by initRate; setMonthlyPay uses the entry chosen from it.
     */
    private List<BusinessRate> allBusinessRate = new ArrayList<>();
    /**
     * Appended to on every initInfo call and never cleared.
     */
    private String metroString = "";

    /**
     * 让不可点击的TextView支持selectable，长按文字可以进行copy
     *
     * @param view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setSelectable(View view) {
        // Recurses through non-clickable groups and makes their non-clickable TextViews
        // selectable. A clickable view and everything under it are left alone.
        if (view instanceof TextView && !view.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11) {
                ((TextView) view).setTextIsSelectable(true);
            }
        } else if (view instanceof ViewGroup && !view.isClickable()) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                setSelectable(child);
            }
        }
    }

    private Map<String, ChartUtil.ChartEntry> chartEntries;
    private List<Integer> vrIndexList;
    private GyroscopeObserver gyroscopeManager;

    private void showPriceTrendGraph(Block mBlock) {
        // Any exception while building the chart hides the whole price-trend block instead of
        // showing a partial chart.
        try {
            List<HousePriceModel> priceTrend = mBlock.getPriceArr();
            if (priceTrend == null || priceTrend.size() < 1) {
                hidePriceTrend();
                return;
            }

            //排序
            Collections.sort(priceTrend, (HousePriceModel lhs, HousePriceModel rhs) -> {
                // Months are compared as numbers after parsing. Entries that are null, blank or
                // fail to parse compare equal, so they keep their relative order.
                try {
                    if (lhs != null && !TextUtils.isEmpty(lhs.getMonth()) && rhs != null && !TextUtils.isEmpty(rhs.getMonth())) {
                        if (Float.parseFloat(lhs.getMonth()) > Float.parseFloat(rhs.getMonth())) {
                            return 1;
                        } else if (Float.parseFloat(lhs.getMonth()) < Float.parseFloat(rhs.getMonth())) {
                            return -1;
                        }
                    }
                } catch (Exception e) {
                }

                return 0;
            });

            List<String> blockXLabels = new ArrayList<>();
            List<Entry> blockEntries = new ArrayList<>();
            List<String> streetXLabels = new ArrayList<>();
            List<Entry> streetEntries = new ArrayList<>();

            // Block and street series are built independently from the same sorted list. Months
            // shorter than six characters are skipped for both.
            for (int index = 0; index < priceTrend.size(); index++) {
                if (priceTrend.get(index).getMonth() != null
                        && !TextUtils.isEmpty(priceTrend.get(index).getMonth()) &&
                        priceTrend.get(index).getAverprice() != null
                        && !TextUtils.isEmpty(priceTrend.get(index).getAverprice())) {
                    //非法日期跳出
                    if (priceTrend.get(index).getMonth().length() < 6) {
                        continue;
                    }
                    // The label takes characters 2–3 and 4–5 of the month, so "202301" becomes
                    // "23-01". The x value is the index in the sorted list, so skipped months
                    // leave gaps.
                    blockXLabels.add(priceTrend.get(index).getMonth().substring(2, 4) + "-" + priceTrend.get(index).getMonth().substring(4, 6));
                    blockEntries.add(new Entry(index, Float.parseFloat(priceTrend.get(index).getAverprice())));
                }

                if (priceTrend.get(index).getMonth() != null && !TextUtils.isEmpty(priceTrend.get(index).getMonth()) &&
                        priceTrend.get(index).getStreetprice() != null && !TextUtils.isEmpty(priceTrend.get(index).getStreetprice())) {
                    //非法日期跳出
                    if (priceTrend.get(index).getMonth().length() < 6) {
                        continue;
                    }
                    streetXLabels.add(priceTrend.get(index).getMonth().substring(2, 4) + "-" + priceTrend.get(index).getMonth().substring(4, 6));
                    streetEntries.add(new Entry(index, Float.parseFloat(priceTrend.get(index).getStreetprice())));
                }
            }

            // Insertion order fixes the series order: block first, then street. Each series is
            // keyed by its name, which the marker views receive with the map.
            chartEntries = new LinkedHashMap<>();
            if (blockEntries.size() > 0) {
                ChartUtil.ChartEntry blockCharEntry = new ChartUtil.ChartEntry();
                int blockColor = Color.parseColor("#fae8c0");
                blockCharEntry.setColor(blockColor);
                Drawable blockFillDrawable = getResources().getDrawable(R.drawable.house_price_model_orange);
                blockCharEntry.setFillDrawable(blockFillDrawable);
                blockCharEntry.setxLabels(blockXLabels);
                blockCharEntry.setEntryList(blockEntries);
                chartEntries.put(mBlock.getBlockname(), blockCharEntry);
                activitySecondSellDetailBinding.blockNameChart.setText(mBlock.getBlockname());
            }

            if (streetEntries.size() > 0) {
                ChartUtil.ChartEntry streetCharEntry = new ChartUtil.ChartEntry();
                int streetColor = Color.parseColor("#ceecde");
                streetCharEntry.setColor(streetColor);
                Drawable streetFillDrawable = getResources().getDrawable(R.drawable.house_price_model_green);
                streetCharEntry.setFillDrawable(streetFillDrawable);
                streetCharEntry.setxLabels(streetXLabels);
                streetCharEntry.setEntryList(streetEntries);
                chartEntries.put(house_detail.getStreetname(), streetCharEntry);
                activitySecondSellDetailBinding.streetNameChart.setText(house_detail.getStreetname());
            }
            // The chart height keeps a 367:189 design ratio against the screen width. A 1080-pixel
            // screen gives 1080 / 367 × 189 ≈ 556 pixels.
            int originalWidth = 367;
            int originalHeigth = 189;
            int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
            activitySecondSellDetailBinding.hPriceTrendGraph.getLayoutParams().height = (int) ((screenWidth / (double) originalWidth) * originalHeigth);
            activitySecondSellDetailBinding.hPriceTrendGraph.setLayoutParams(activitySecondSellDetailBinding.hPriceTrendGraph.getLayoutParams());

            if (chartEntries.size() > 0) {
                activitySecondSellDetailBinding.hPriceTrendGraph.getLegend().setEnabled(false);
                ChartUtil.setFillLineChart(activitySecondSellDetailBinding.hPriceTrendGraph, chartEntries);
                /**
                 * mark view 的显示
                 */
                activitySecondSellDetailBinding.hPriceTrendGraph.setOnTouchListener(new View.OnTouchListener() {
                    // A tap shows a marker on release. A move beyond the touch slop cancels the
                    // tap and clears the marker. Returning false lets the chart handle the same
                    // events itself.
                    boolean isMove = false;
                    float downX;
                    int touchSlop = ViewConfiguration.get(SecondSellDetailActivity.this).getScaledTouchSlop();

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isMove = false;
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isMove) {
                                    return false;
                                }
                                CustomMarkerView mv1 = null;
                                CustomMarkerView1 mv2 = null;
                                // The street name is copied onto the block before building a
                                // marker, because the markers read it from the block.
                                mBlock.setStreetname(house_detail.getStreetname());
                                //判断位置
                                if (event.getX() > getResources().getDisplayMetrics().widthPixels / 2) {
                                    // Taps on the right half of the screen use the first marker
                                    // layout and taps on the left half the second, presumably so
                                    // the popup stays on screen.
                                    mv1 = new CustomMarkerView(SecondSellDetailActivity.this, R.layout.custom_marker_view, chartEntries, mBlock);
                                    mv1.setChartView(activitySecondSellDetailBinding.hPriceTrendGraph);
                                    activitySecondSellDetailBinding.hPriceTrendGraph.setMarker(mv1);
                                } else {
                                    mv2 = new CustomMarkerView1(SecondSellDetailActivity.this, R.layout.custom_marker_view_1, chartEntries, mBlock);
                                    mv2.setChartView(activitySecondSellDetailBinding.hPriceTrendGraph);
                                    activitySecondSellDetailBinding.hPriceTrendGraph.setMarker(mv2);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (Math.abs(event.getX() - downX) > touchSlop) {
                                    isMove = true;
                                }
                                // 隐藏mark
                                activitySecondSellDetailBinding.hPriceTrendGraph.setMarker(null);
                                break;
                        }
                        return false;
                    }
                });
            } else {
                hidePriceTrend();
            }
            // A chart hidden by its own layout also hides the whole price-trend container.
            if (activitySecondSellDetailBinding.hPriceTrendGraph.getVisibility() == View.GONE) {
                hidePriceTrend();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            hidePriceTrend();
        }
    }

    protected void hidePriceTrend() {
        findViewById(R.id.price_trend_container).setVisibility(View.GONE);
    }

    /* 拉取广告 */
    private void getAds() {
        // A single result shows the bottom banner, whose tap follows the generic ad link; no ads
        // or an error hide it.
        new GetAdTask(SecondSellDetailActivity.this, 68, new GetAdTask.GetAdOnSuccessListener() {
            @Override
            public void OnSuccess(final List<Ad> json) {
                if (json != null && json.size() != 0) {
                    Ad ad = json.get(0);
                    adLayout.setVisibility(View.VISIBLE);
                    adImage.setImageUrl(ad.getA_src());
                    adImage.setOnClickListener(view -> IntentRedirect.adLink(5, ad, SecondSellDetailActivity.this));
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnError(List<Ad> json) {
                adLayout.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * VR带看相关
     */
    CompositeDisposable disposableVRDK = new CompositeDisposable();
    /**
     * Set after the first pass of onWindowFocusChanged, so the bubbles, you-tui setup and egg
     * check run once.
     */
    private boolean isAdd = false;
    private boolean operation;
    private HouseDraweeView vrImgLogo;
    /**
     * Set when a VR session starts; onRestart clears it after deciding whether to show the IM
     * guide mask.
     */
    private boolean isToVrDaikan;//作用是 在用户看完VR回来时 给出 当前房源是否打开im提示

    private void addEvent() {
        // Only events whose content names this class are handled. VRDK_KF is ignored, while
        // VRDK_GOING and VRDK_KF_LOGINED both open the guided-tour activity with the event's VR
        // item and roles.
        disposableVRDK.add(RxBus.getDefault().toObservable(OnReceiverNIMLogined.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(onNext -> {
                    if (!SecondSellDetailActivity.class.getSimpleName().equals(onNext.getContent())) {
                        return;
                    }
                    if (onNext.getVrdkActionType() == VRDKActionType.VRDK_KF) {
                        return;
                    }
                    if (onNext.getVrdkActionType() == VRDKActionType.VRDK_GOING) {
                        NimInitParams.goToVRDKActivityWithLogin(
                                SecondSellDetailActivity.this,
                                onNext.getVrItem(),
                                onNext.getNimUserInfo_B(),
                                onNext.getBussinessRole(),
                                onNext.getCustomerRole());
                    } else if (onNext.getVrdkActionType() == VRDKActionType.VRDK_KF_LOGINED) {
                        NimInitParams.goToVRDKActivityWithLogin(
                                SecondSellDetailActivity.this,
                                onNext.getVrItem(),
                                onNext.getNimUserInfo_B(),
                                onNext.getBussinessRole(),
                                onNext.getCustomerRole());
                    }
                })
                .subscribe());
        // The reward dialog is armed only when the finished VR session reports an operation and
        // the loaded listing is an is_vdka_house; onResume shows it.
        disposableCJ.add(RxBus.getDefault().toObservable(OnVRConnectedOver.class).subscribe(onNext -> {
            if (onNext.isOperation() && house_detail != null &&
                    "1".equals(house_detail.getIs_vdka_house())) {
                operation = true;
            } else {
                operation = false;
            }
        }));
    }

    private boolean isVRDK() {
        // Guided tour is available only for a loaded listing whose vr_daikan is "1".
        if (house_detail != null && "1".equals(house_detail.getVr_daikan())) {
            return true;
        }
        return false;
    }

    private String buildBusinessRole() {
        // Falls back to an empty role when the business info is missing.
        if (house_detail != null && house_detail.getBusiness() != null && !TextUtils.isEmpty(house_detail.getBusiness().getBusinessRole())) {
            return house_detail.getBusiness().getBusinessRole();
        } else {
            return "";
        }
    }

    private void getADSull() {
        // The red-packet icon appears whenever results arrive. The dialog keeps only ads with an
        // image, and shownAds is filled in step with adPics, so a tapped image position maps to
        // its ad. With no ads, the full-screen second-hand ad flag is turned off.
        RetrofitSingleton.create(BaseUrlService.class).getAdListNew("app_sell_list_dialog", 5)
                .compose(RxAndroidUtils.<List<Ad>>asyncAndError(this))
                .subscribe(result -> {
                    if (result != null && result.size() > 0) {
                        activitySecondSellDetailBinding.mRedPacket.setVisibility(View.VISIBLE);
                        String imageUrl = Utils.getImageUrl("27");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            activitySecondSellDetailBinding.mRedPacket.setImageUrl(imageUrl);
                        }
                        ArrayList<String> adPics = new ArrayList<>();
                        List<Ad> shownAds = new ArrayList<>();
                        Observable.from(result).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                adPics.add(ad.getA_src());
                                shownAds.add(ad);
                            }
                        });
                        if (adPics.size() == 0) {
                            return;
                        }
                        adDialog = new AdSecondDialog.AdDialogBuilder(thisInstance)
                                .load(adPics)
                                .cancelOutside(true)
                                .intoType(AdSecondDialog.IntoType.DEFAULT)
                                .showClose(true)
                                .setOnClickListener(position -> {
                                    // Ads without an id only close the dialog. Others follow their
                                    // encoded route or the generic ad link, and the dialog closes
                                    // either way.
                                    Ad ad = shownAds.get(position);
                                    if (!TextUtils.isEmpty(ad.getA_id())) {
                                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(activitySecondSellDetailBinding.getRoot().getContext(),
                                                    ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                        } else {
                                            IntentRedirect.adLink(5, ad, activitySecondSellDetailBinding.getRoot().getContext());
                                        }
                                    }
                                    adDialog.dismiss();
                                })
                                .build();
                        // 关闭弹窗后红包图标抖动提示
                        adDialog.setOnDismissListener(dialog -> {
                            // When the dialog closes, the icon shakes: it rotates to +15°, -15°,
                            // +15°, -15°, +15° and back to 0 over 700 ms.
                            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                                    Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.1f, 15f), Keyframe.ofFloat(0.3f, -15f),
                                    Keyframe.ofFloat(0.5f, 15f), Keyframe.ofFloat(0.7f, -15f),
                                    Keyframe.ofFloat(0.9f, 15f), Keyframe.ofFloat(1f, 0f));
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(activitySecondSellDetailBinding.mRedPacket, holder);
                            animator.setDuration(700);
                            animator.start();
                        });
                        activitySecondSellDetailBinding.mRedPacket.setOnClickListener(view -> adDialog.show());
                    } else {
                        activitySecondSellDetailBinding.mRedPacket.setVisibility(View.GONE);
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND = false;
                    }
                });
    }

    private void logicIntent() {
        // The guided tour needs a login, which returns through onLogin flag 100. After login it
        // needs a loaded listing with broker info, card info and an accid.
        if (!UserProfile.instance().isLogin()) {
            ARouter.getInstance()
                    .build("/library/login")
                    .withString("pageId", "SecondSellDetailActivity")
                    .withString("intent_login_from_scene", "sellHouseIMVR")
                    .withBoolean("newstart", true)
                    .withInt("flag", mRequestCode_LOGIN)
                    .navigation();
        } else {
            if (house_detail == null) {
                showToast("咨询房源不存在");
                return;
            }

            if (house_detail.getBrokerinfo() == null || house_detail.getCardInfo() == null
                    || TextUtils.isEmpty(house_detail.getBrokerinfo().getAccid())) {
                showToast("未获取到对方信息，请重试");
                return;
            }
            SecondHouse.CardInfo cardInfo = house_detail.getCardInfo();
            // The VR item comes from the card info. The customer URL is built with true here and
            // false in openVRDisplayActivity, the only difference between the two launches besides
            // the login requirement.
            VRItem vrItem = VRItem.getSecondHouse(
                    cardInfo.getHouseId(),
                    cardInfo.getHouseTitle(),
                    cardInfo.getCoverPic(),
                    cardInfo.getApartment(),
                    cardInfo.getBuildarea(),
                    cardInfo.getPrice(),
                    cardInfo.getDesp(),
                    NimInitParams.buildVRUrl_B(cardInfo.getVrUrl(), isVRDK()),
                    NimInitParams.buildVRUrl_C(cardInfo.getVrUrl(), true, isVRDK()));
            IMUtils.startVRDKActivityWithLogin(this, house_detail.getBrokerinfo().getAccid(), vrItem,
                    VRDKActionType.VRDK_GOING, "sellHouseIMVR",
                    buildBusinessRole(),
                    AppProfile.vrCustomerRole);

            isToVrDaikan = true;
        }
    }

    /**
     * 打开VR看房窗口
     */
    private void openVRDisplayActivity() {

        // Same preconditions as logicIntent, but no login is needed. isToVrDaikan is set so
        // onRestart can offer the IM guide after viewing.
        if (house_detail == null) {
            showToast("咨询房源不存在");
            return;
        }

        if (house_detail.getBrokerinfo() == null || house_detail.getCardInfo() == null
                || TextUtils.isEmpty(house_detail.getBrokerinfo().getAccid())) {
            showToast("未获取到对方信息，请重试");
            return;
        }
        SecondHouse.CardInfo cardInfo = house_detail.getCardInfo();
        VRItem vrItem = VRItem.getSecondHouse(
                cardInfo.getHouseId(),
                cardInfo.getHouseTitle(),
                cardInfo.getCoverPic(),
                cardInfo.getApartment(),
                cardInfo.getBuildarea(),
                cardInfo.getPrice(),
                cardInfo.getDesp(),
                NimInitParams.buildVRUrl_B(cardInfo.getVrUrl(), isVRDK()),
                NimInitParams.buildVRUrl_C(cardInfo.getVrUrl(), false, isVRDK()));
        IMUtils.startVRDKActivityWithNoLogin(this,
                house_detail.getBrokerinfo().getAccid(), vrItem,
                buildBusinessRole(), AppProfile.vrCustomerRole);
        isToVrDaikan = true;
    }

    /**
     * 打开相册或者是全景看房窗口
     */
    private void openDisplayActivity(int currentIndex) {
        // A tap opens the viewer that matches the image type at that banner position; positions
        // outside summaryPicTypeList are ignored.
        if (summaryPicTypeList != null && currentIndex < summaryPicTypeList.size()) {
            Banner.BannerImageType imageType = summaryPicTypeList.get(currentIndex);
            switch (imageType) {
                case VR:
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "esfxq-vr", null, contextId);
                    openVRDisplayActivity();
                    break;
                case PANORAMA:
                    openPanoramaDisplayActivity();
                    break;
                case NORMAL:
                    openAlbumFullScreenActivity(currentIndex);
                    break;
                default:
                    break;
            }
        }
    }

    private void showDisplayTag(int currentIndex) {
        // Hides the VR button and pull-to-VR by default, then turns them back on only for VR
        // pages. Panorama pages show their room type when one exists.
        if (summaryPicTypeList != null && currentIndex < summaryPicTypeList.size()) {
            Banner.BannerImageType imageType = summaryPicTypeList.get(currentIndex);
            activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.GONE);
            activitySecondSellDetailBinding.scrollView.setCanPull(false);
            switch (imageType) {
                case VR:
                    room_type.setVisibility(View.GONE);
                    pic360_tag.setVisibility(View.GONE);
                    vrImgLogo.setVisibility(View.VISIBLE);
                    activitySecondSellDetailBinding.llVrJiangfangRight.setVisibility(View.VISIBLE);
                    activitySecondSellDetailBinding.scrollView.setCanPull(true);
                    break;
                case PANORAMA:
                    room_type.setVisibility(View.VISIBLE);
                    pic360_tag.setVisibility(View.VISIBLE);
                    vrImgLogo.setVisibility(View.GONE);
                    int panoramaPos = getCurrent360Index(currentIndex);
                    if (house_detail != null && house_detail.getPic360_arr() != null && house_detail.getPic360_arr().size() > panoramaPos) {
                        String roomType = house_detail.getPic360_arr().get(panoramaPos).getRoomtype();
                        if (!TextUtils.isEmpty(roomType)) {
                            room_type.setVisibility(View.VISIBLE);
                            room_type.setText(roomType);
                        } else {
                            room_type.setVisibility(View.GONE);
                        }
                    } else {
                        room_type.setVisibility(View.GONE);
                    }
                    break;
                case NORMAL:
                    room_type.setVisibility(View.GONE);
                    pic360_tag.setVisibility(View.GONE);
                    vrImgLogo.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void openAlbumFullScreenActivity(int position) {
        // The album opens at the normal-photo index from getCurrentIndex and receives both the
        // photo and panorama lists.
        Intent intent = new Intent(this, AlbumFullScreenActivity.class);
        intent.putExtra("pos", getCurrentIndex(position));
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) house_detail.getH_picList());
        intent.putParcelableArrayListExtra("picpanoramalist", house_detail.getPic360_arr());
        startActivity(intent);
    }

    private void openPanoramaDisplayActivity() {
        // The panorama viewer gets the banner's raw current position rather than a panorama index
        // from getCurrent360Index.
        Intent intent = new Intent(SecondSellDetailActivity.this, PanoramaDisplayActivity.class);
        intent.putExtra("panorama_type", 0);
        intent.putExtra("pos", vPhotoAlbum != null ? vPhotoAlbum.getCurrentItem() : 0);
        intent.putParcelableArrayListExtra("piclist", house_detail.getPic360_arr());
        intent.putStringArrayListExtra("picnormallist", (ArrayList<String>) house_detail.getH_picList());
        startActivity(intent);
    }

    /**
     * 检查是否有有360全景照片
     *
     * @return
     */
    private boolean has360Photo() {
        // Needs a loaded listing whose is360 is not "0" and a non-empty panorama list; any
        // exception counts as no panoramas.
        try {
            if (house_detail != null && !"0".equals(house_detail.getIs360())) {
                if (house_detail.getPic360_arr() != null && house_detail.getPic360_arr().size() > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查是否有有vr照片
     *
     * @return
     */
    private boolean hasVRPhoto() {
        // Needs a non-empty VR URL and a non-empty VR picture list; any exception counts as no VR.
        try {
            if (house_detail != null && !TextUtils.isEmpty(house_detail.getVr_url())) {
                if (house_detail.getVr_pic() != null && !house_detail.getVr_pic().isEmpty()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String checkJoinCityInfo(String info) {
        // Blank or whitespace-only values become the "no data" text; checkJoinCityInfo(" ")
        // returns the replacement, while "3室" is returned unchanged.
        return checkJoinCityInfo(info, "暂无数据");
    }

    private String checkJoinCityInfo(String info, String replaceTxt) {
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(info.trim())) {
            return replaceTxt;
        } else {
            return info;
        }
    }

    private void fillBrokerInfo(SecondHouse info) {
        // Three layouts. A personal listing in a grab window gets the customer-service toolbar and
        // countdown. Another personal listing gets the owner toolbar with IM only when an accid
        // exists. Any other lister gets the broker toolbar with agency, stars and photo.
        if ("person".equals(info.getBrokerinfo().getType())) {
            isShowImHint = false;
            if ("1".equals(info.getIs_person_grab())) {
                activitySecondSellDetailBinding.bottomToolbar.showKefuZixun(thisInstance,
                        info.getBrokerinfo().getTruename(),
                        info.getBrokerinfo().getAuth_type(), new CallUtils.OnCallListener() {
                            @Override
                            public void onCall() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                try {
                    long nowMillis = TimeUtils.getNowMills();
                    // Grab times arrive in seconds, and appending "000" makes milliseconds. The
                    // countdown runs only while now is inside the window; a bad value shows the
                    // phone number instead.
                    long grabStartMillis = Long.parseLong(info.getPerson_grab_create_time() + "000");
                    long grabEndMillis = Long.parseLong(info.getPerson_grab_end_time() + "000");
                    if (nowMillis >= grabStartMillis && nowMillis < grabEndMillis) {
                        robHouseTimer = new CountDownTimer(grabEndMillis - nowMillis, 1000) {

                            // Shows minutes and seconds left: 125000 ms gives 02:05. When the
                            // window ends, the broker phone number replaces the countdown.
                            public void onTick(long millisUntilFinished) {
                                activitySecondSellDetailBinding.bottomToolbar.setTimeDown(String.format(Locale.getDefault(),
                                        "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                            }

                            public void onFinish() {
                                activitySecondSellDetailBinding.bottomToolbar.setTimeDown(info.getBrokerinfo().getTelno());
                            }
                        };
                        robHouseTimer.start();
                    }
                } catch (Exception e) {
                    activitySecondSellDetailBinding.bottomToolbar.setTimeDown(info.getBrokerinfo().getTelno());
                }
            } else {
                // 个人房源
                boolean isIMEnable = !TextUtils.isEmpty(info.getBrokerinfo().getAccid());
                if ("1".equals(info.getIs_hb_house())) {
                    activitySecondSellDetailBinding.bottomToolbar.setOpenYouli(true);
                } else {
                    activitySecondSellDetailBinding.bottomToolbar.setOpenYouli(false);
                }

                activitySecondSellDetailBinding.bottomToolbar.showNewBottomToolbar(info.getBrokerinfo().getTruename(), null, null, null, false);
                activitySecondSellDetailBinding.bottomToolbar.setPersonButton(false);
                activitySecondSellDetailBinding.bottomToolbar.setIMButtonVisible(isIMEnable, false);
                activitySecondSellDetailBinding.bottomToolbar.setAuth(info.getBrokerinfo().getAuth_type() != 1 ? false : true);
                activitySecondSellDetailBinding.bottomToolbar.setOwership("1".equals(info.getUpload_id_card_status()));
                if (isIMEnable && AppProfile.instance().isFirstPersonSellOrRentDetail()) {
                    CommunityUtils.addHelpView(this, R.layout.help_layout_second_rent_detail, new CommunityUtils.HelperLayoutOnClickListener() {

                        @Override
                        public void onMaskClick() {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                    "esfxq-zz", null, contextId);
                        }

                        @Override
                        public void onIMClick() {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                    "esfxq-grfyzxzx", null, contextId);
                            if (!startHouseItemChatActivity(info, "sellHouseIMNormal")) {
                                return;
                            }
                        }
                    });
                    AppProfile.instance().setFirstPersonSellOrRentDetail(false);
                }
            }
        } else {
            // getCardInfo is read without a null check here, so broker listings rely on the server
            // sending card info.
            boolean isVrdk = "1".equals(info.getCardInfo().getVr_daikan());
            // 中介房源
            if ("1".equals(info.getIs_hb_house())) {
                activitySecondSellDetailBinding.bottomToolbar.setOpenYouli(true);
            } else {
                activitySecondSellDetailBinding.bottomToolbar.setOpenYouli(false);
            }
            activitySecondSellDetailBinding.bottomToolbar.showNewBottomToolbar(info.getBrokerinfo().getTruename(),
                    info.getBrokerinfo().getAgentshortname(),
                    info.getBrokerinfo().getStarlevel(),
                    info.getBrokerinfo().getSmallphoto(),
                    isVrdk);
            activitySecondSellDetailBinding.bottomToolbar.setPersonButton(true);
            activitySecondSellDetailBinding.bottomToolbar.setIMButtonVisible(true, isVrdk);
        }

        findViewById(R.id.btn_person_layout).setOnClickListener((View view) -> {
            // Tapping the person area opens the broker page with the broker and house as
            // Serializable extras.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                    "Sell-Detail-05", info.getBrokerinfo().getUid(), contextId);
            ARouter.getInstance()
                    .build("/block/brokerDetail")
                    .withSerializable("broker", info.getBrokerinfo())
                    .withSerializable("house", info)
                    .withString("type", "sell")
                    .navigation();
        });

        // The call handler is set only when a phone number exists. It also serves the back-to-top
        // button: a tap flings to 0, scrolls to the top and hides the button. Call buttons log the
        // call and save it to the call history.
        if (info.getBrokerinfo().getTelno() != null) {
            activitySecondSellDetailBinding.bottomToolbar.setCallButtonOnClickListener((View view) -> {
                int viewId = view.getId();
                if (viewId == R.id.btn_to_top) {
                    activitySecondSellDetailBinding.scrollView.fling(0);
                    activitySecondSellDetailBinding.scrollView.smoothScrollTo(0, 0);
                    mBackTopBtn.setVisibility(View.GONE);
                } else if (viewId == R.id.btn_call || viewId == R.id.btn_call_p || viewId == R.id.ll_call_business
                        || viewId == R.id.btn_call_business_novrdk || viewId == R.id.btn_person_layout) {
                    try {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                                "Sell-Detail-06", "person".equals(info.getBrokerinfo().getType())
                                        ? "个人-" + info.getBrokerinfo().getTelno() : "中介-" + info.getBrokerinfo().getUid(), contextId);

                        CallUtils.call(this, info.getBrokerinfo().getTelno(), new CallUtils.OnCallListener() {

                            @Override
                            public void onCall() {
                            }

                            @Override
                            public void onCancel() {
                            }

                        });

                        CallHistoryManager callHistoryManager = new CallHistoryManager(
                                HouseTinkerApplicationLike.getInstance());
                        HouseInfo historyHouse = new HouseInfo("sell", info);
                        callHistoryManager.saveCallHistory(historyHouse, "sell");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * True once the page is scrolled past 50dp; fetchUnreadMsg reads it to pick the dark or white
     * message icon.
     */
    boolean foldState = false;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The back-to-top button shows at any offset above zero.
        if (scrollY == 0) {
            mBackTopBtn.setVisibility(View.GONE);
        } else {
            mBackTopBtn.setVisibility(View.VISIBLE);
        }

        //滚动超过50dp后标题栏变为白底
        if (scrollY >= ConvertUtils.dp2px(50)) {
            // Past 50dp the toolbar turns white with dark icons, a divider and dark status-bar
            // text. Below 50dp it goes back to transparent with white icons. The favorite icon
            // keeps the collected state in both.
            foldState = true;
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            activitySecondSellDetailBinding.headLayout.setBackgroundColor(Color.WHITE);
            findViewById(R.id.tool_line).setVisibility(View.VISIBLE);
            immerseAppBar(0, true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_b);

            if (null != shareMenu) {
                shareMenu.setIcon(R.drawable.sec_share_b);
            }
            if (null != favMenu && house_detail != null) {
                if (house_detail.getIscollect() == 1) {
                    favMenu.setIcon(R.drawable.man);
                } else {
                    favMenu.setIcon(R.drawable.shoucnag);
                }
            }
            if (msgUnReadNumProvider != null) {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new);
            }
        } else {
            foldState = false;
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activitySecondSellDetailBinding.headLayout.setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.tool_line).setVisibility(View.GONE);
            immerseAppBar(0, false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);

            if (null != shareMenu) {
                shareMenu.setIcon(R.drawable.sec_share_w);
            }
            if (null != favMenu && house_detail != null) {
                if (house_detail.getIscollect() == 1) {
                    favMenu.setIcon(R.drawable.man);
                } else {
                    favMenu.setIcon(R.drawable.choucnag);
                }
            }
            if (msgUnReadNumProvider != null) {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new_white);
            }

        }
        // getLocalVisibleRect is true once part of the same-block list is on screen. That first
        // time, and only when allowed, the IM guide mask shows and the time is stored.
        Rect rect = new Rect();
        v.getHitRect(rect);
        if (activitySecondSellDetailBinding.lyHouseBlock.getLocalVisibleRect(rect) && isShowImHint) {
            isShowImHint = false;
            AppProfile.instance().setSecondImHintTime();
            setMc();
        }
    }

    @Override
    public void onCardShareClick() {
        CommentShareDispatchActivity.starSecond(this, house_detail);
    }


    private void setMc() {
        // Guided-tour listings get the first guide image and others the second. Both lead to
        // isLoginIm, and tapping the backdrop only hides the mask.
        if (isVRDK()) {
            activitySecondSellDetailBinding.ivImGuide1.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.ivImGuide2.setVisibility(View.GONE);
            activitySecondSellDetailBinding.ivImGuide1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "fyxq-zxzx-mcyd", null);
                    isLoginIm();
                }
            });
        } else {
            activitySecondSellDetailBinding.ivImGuide2.setVisibility(View.VISIBLE);
            activitySecondSellDetailBinding.ivImGuide1.setVisibility(View.GONE);
            activitySecondSellDetailBinding.ivImGuide2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                            "fyxq-zxzx-mcyd", null);
                    isLoginIm();
                }
            });
        }
        activitySecondSellDetailBinding.llHintIm.setVisibility(View.VISIBLE);
        activitySecondSellDetailBinding.llHintIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activitySecondSellDetailBinding.llHintIm.setVisibility(View.GONE);
            }
        });

    }

    private void isLoginIm() {
        // Hides the mask, then chats right away when logged in. Otherwise login returns with flag
        // MENG_CENG_IM under the page id "MainActivity".
        activitySecondSellDetailBinding.llHintIm.setVisibility(View.GONE);
        if (UserProfile.instance().isLogin()) {
            setToIm();
        } else {
            ARouter.getInstance()
                    .build("/library/login")
                    .withString("pageId", "MainActivity")
                    .withInt("flag", MENG_CENG_IM)
                    .navigation();
        }
    }

    private void setToIm() {
        // Logs the CRM record before the chat opens.
        CRMNetUtils.insertRecord("397", "蒙层引导-在线咨询");
        startHouseItemChatActivity(house_detail, "sellHouseIMNormal");
    }

    /**
     * Loads the listing with a progress dialog and hands the result to initInfo. Cancelling the
     * dialog or any network, HTTP or parse failure closes the screen.
     */
    class GetHouseInfoTask extends CommonAsyncTask<SecondHouse> {
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

        public GetHouseInfoTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        private void initLoadDialog(int resId) {
            // A finishing activity gets no loading dialog; otherwise the dialog shows the given
            // text resource.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(SecondHouse house) {
            // A null listing or status "2" shows the load-error toast and closes the screen
            // without rendering.
            if (house == null) {
                ActivityUtil.showToast(context, R.string.house_info_load_error);
                finish();
                return;
            }
            if ("2".equals(house.getStatus())) {
                ActivityUtil.showToast(context, R.string.house_info_load_error);
                finish();
                return;
            }
            // Jumps to the top before rendering and saves the house id to the second-sale record.
            // It then stores the listing with its info type from the intent and renders it.
            activitySecondSellDetailBinding.scrollView.fling(0);
            activitySecondSellDetailBinding.scrollView.smoothScrollTo(0, 0);
            AppProfile.instance().saveSecondSellRecord(houseId);
            house_detail = house;
            house_detail.setInfotypeId(infoTypeId);
            initInfo(house_detail);
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity",
                        rStartTime, rEndTime);
                isFirst = false;
            }
        }

        /**
         * The synchronous Retrofit call returns null on IOException or an empty body, which
         * onAfterDoInBackgroup treats as a load error.
         */
        @Override
        public SecondHouse onDoInBackgroup() throws IOException {
            SecondHouse house = null;
            try {
                BaseRoot<SecondHouse> root = RetrofitSingleton.create(NewRentTFUrlService.class)
                        .getHouseInfoByRowid("HouseSell", houseId, app, cptId,
                                UserProfile.instance().getMobile()).execute().body();
                if (root != null) {
                    house = root.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 等待菜单创建完成，最多500毫秒
            for (int i = 0; i < 5 && favMenu == null; i++) {
                // Polls up to five times at 100 ms, so at most about 500 ms, for favMenu. initInfo
                // can then set the favorite icon from the loaded state.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return house;
        }

        @Override
        protected void onDialogCancel() {
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.house_info_load_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
