/*
 * Shows the detail screen for one rental listing and drives the actions a visitor can take from
 * it. preparedCreate sets the layout and starts a config task; initView binds views and toolbar
 * handlers; initData reads the listing id and starts GetHouseInfoTask. That task fetches the
 * listing on a background thread and, on success, stores it in house_detail and calls initInfo,
 * which fills every section: banner, title badges, facts, block, map, tags, similar listings,
 * viewing notes and chat entry points. Most click handlers read the shared house_detail field.
 * Actions that need a login resume through onLogin, matched on pageId and a flag. The message icon
 * follows isRead, refreshed on resume and through an RxBus subscription that onPause disposes.
 */
package com.jalrarix.library.ui.secondrent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.BuildingBannerAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.model.LookHouseSetBook;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.CheckRentZbValidAction;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.RentMyLiveStatus;
import com.jalrarix.library.ui.ComplaintActivity;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopItem;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.secondsell.RadiusBackgroundSpan;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse;
import com.jalrarix.library.ui.views.NestScrollViewHorzFling;
import com.jalrarix.library.ui.views.SecondDetailBottomTelToolbarView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.AutoTextConfigChildBean;
import com.jalrarix.taofang.net.model.AutomaticTextConfig;
import com.jalrarix.taofang.net.model.NewRentHomeConfigEntity;
import com.jalrarix.taofang.net.model.SecondSellDetail;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as a plain click listener for the top_left_btn and share_button ids handled in
 * onClick; the toolbar menu and most other views get their own lambda listeners.
 */
public class SecondRentDetailActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Auto-text keys passed with a preset message to startHouseItemChatActivity; the price button,
     * the appointment button, the detail button and the remark chat button each pick one. Items
     * from the floating question list pass the key stored on the chosen item instead.
     */
    private static final String AUTO_TEXT_KEY_QUESTION = "question";
    private static final String AUTO_TEXT_KEY_APPOINTMENT = "yuyuekanfang";
    private static final String AUTO_TEXT_KEY_CONTACT_DETAIL = "zixunxiangqing";
    private static final String AUTO_TEXT_KEY_CONTACT_PRICE = "zixunfeiyong";
    /**
     * Sent as the "flag" extra when the favourite menu item routes a user without a mobile number
     * to login; onLogin matches the same flag with pageId "SecondRentDetailActivity" and then adds
     * the favourite directly.
     */
    private final int REQUEST_CODE_LOGIN = 101;

    /**
     * Request id given to asyncAndDialog for the favourite progress dialog, in both the toolbar
     * path and the post-login path in onLogin.
     */
    private static final int RENT_HOUSE_FAV_CODE = 10001;

    /**
     * Login flag for following a live broadcast while logged out; onLogin answers it by sending an
     * add-attention request with action 1.
     */
    private final int FLAG_LOGIN_LIVE_ATTENTION = 1000;
    /**
     * Action codes sent to addOrCancelAttentionLive. The follow button picks ATTENTION_CANCEL when
     * has_focus is 1 and ATTENTION_ADD otherwise; the response handler then compares that choice
     * with the literals 1 and 2.
     */
    public static final int ATTENTION_ADD = 1;
    public static final int ATTENTION_CANCEL = 2;
    /**
     * Intent extra keys read in initData. The similar-listing click handler writes the literal
     * keys "id" and "infoType", which must stay equal to these values for the new screen to load.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_Info_Type = "infoType";
    /**
     * Channel value passed to the detail request and to the broker detail route as "type"; browse
     * and call history use the literal "rent" instead.
     */
    private String app = "rent";
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CollapseAppBarLayout appBarLayout;

    TextView block_name;
    /**
     * Listing id taken from the launching intent. It keys chat sessions, complaint screens,
     * analytics and the order-table calls, and pageResume copies it into contextId.
     */
    private String id_2;
    /**
     * Copied onto the fetched listing with setInfotypeId before initInfo runs, so the listing
     * model carries the type the caller launched it with.
     */
    private String infoTypeId;
    QuickAskFloatingPopView floatIm;
    TextView text_districk;
    TextView text_block_infotype;
    TextView house_floor;
    TextView house_forward;
    TextView house_update_time;
    TextView house_publish_time;
    TextView house_title;
    TextView tv_block_address;
    TextView house_area;
    TextView house_Renovation;
    TextView more_h_pic;
    TextView house_rent_price;
    private MenuItem shareMenu;
    private MenuItem msgMenu;
    private MenuItem favMenu;
    TextView house_rentType;
    SecondHouse house_detail;
    TextView house_type;
    /**
     * Application-wide switch read in initView. When false the old-style album banner is disabled
     * and initInfo leaves bannerList empty, so neither banner style shows listing photos.
     */
    boolean isShowPic;
    private CommonAdapter<SecondHouse.EquipmentPic> mEquipmentAdapter;
    private SecondSellDetailAdapter adapter0;

    private NestScrollViewHorzFling mScrollView;
    private SecondDetailBottomTelToolbarView mBottomToolbar;
    private String from_block_list = "";
    /**
     * Scroll offsets saved in onPause and restored with scrollTo in onResume, so returning to the
     * screen keeps the reading position.
     */
    private int x;
    private int y;

    private View adLayout;
    private HouseDraweeView adImage;
    private TextView adXiaoXu;
    private View second_rent_facility;
    private View block_layout;
    private View block_layout_rent_house;
    private RecyclerView rvHouseEquipment;
    private ImageView mBackTopBtn;
    private View rl_tip;
    /**
     * Stays null until pageResume sets it to id_2; analytics calls fired before that pass null as
     * their context id.
     */
    private String contextId = null;
    /**
     * "1" for a personal listing and "2" for any other broker type, set in initInfo just before
     * getAds. getAds compares it with the ad's resource type, and the question list in setIm uses
     * it to choose personal or agency questions.
     */
    private String fromType;
    private String levelStr;
    private String starLevelStr;
    /**
     * Lookup table for getStarLevel, indexed by star number minus one.
     */
    private String[] starLevelList = new String[]{"一", "二", "三", "四", "五"};

    //是否首次进入，用于首次进入的打点（包括渲染时间打点）
    private boolean isFirst = true;
    private TextView tv_1;
    private TextView tv_4;
    private AutoLineFeedLayout alflTags;
    /**
     * Millisecond timestamps as strings for the page-render analytics event: the start is taken in
     * preparedCreate and the end when the first fetch result arrives.
     */
    private String rStartTime;
    private String rEndTime;
    private TextView second_bus_tv, second_metro_tv;
    private View rl_second_bus, rl_second_other, rl_second_metro;
    private ExpandableTextViewSecondSellHouse b_other_view;
    private HouseDraweeView iv_live_status;
    private TextView tv_live_status_time;
    private TextView tv_live_status_desc;
    private TextView tv_live_status_guanzhu;
    private Banner vPhotoAlbum;
    private RelativeLayout rlNewBanner;
    private NoScrollViewPager vpNewBanner;
    private TextView tv_video;
    private TextView tv_image;
    private TextView tv_live;
    private TextView tv_indicator;
    private LinearLayout ll_live;
    private View v_zuboshi;
    private LinearLayout ll_zuboshi;

    private View ly_map_bus_metro_other;

    private TextView map_tv, house_sell_count;
    private View ly_block_map, ly_around_metro;
    private LinearLayout ll_banner_group;
    private View ly_house_block;

    private TextView house_around_metro_name;

    private ImageView iv_price_im;
    private TextView tv_set_books_im, tv_equipment_im;
    /**
     * True only for personal listings whose broker has a chat account id; it decides whether the
     * bottom chat button and the first-visit help overlay appear.
     */
    private boolean isShowSms;

    private ExpandableTextViewSecondSellHouse house_remark_view;
    private NoScrollListView listview;
    private HouseRentAdapter houseRentAdapter;
    private HouseDraweeView mIvStrictSelection;

    /**
     * Backing list of mEquipmentAdapter. initInfo refills it in place with clear and addAll, so
     * the adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<SecondHouse.EquipmentPic> mEquipmentList = new ArrayList<>();
    /**
     * Built by appending station names in initInfo and then shown in the nearby-metro row.
     */
    private String metroString = "";

    /**
     * Holds the RxBus notification subscription added in each onResume; onPause disposes it.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * False while the application reports an unseen push notification. The app bar state listener
     * and fetchUnreadMsg use it to choose between the plain and the badged message icon in each
     * app bar state.
     */
    private boolean isRead = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Reset on every create so the fetch task logs the render time once, for the first result
        // only.
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.secondrent_detail_layout_2);
        // Zero means no loading message resource. The task's network-unavailable override finishes
        // the screen, and a config error only shows a toast.
        getConfig(0);
        // Sets the shared gallery configuration with a Fresco loader. The old-style banner in
        // initInfo reads its image loader from this configuration, so it must be set before the
        // listing arrives.
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader()).build());
    }

    /**
     * Caches the three menu items for the icon swaps elsewhere. GetHouseInfoTask waits briefly for
     * favMenu to exist so initInfo can set the favourite icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.second_top_nav_actions, menu);
        favMenu = menu.findItem(R.id.action_fav);
        msgMenu = menu.findItem(R.id.action_msg);
        shareMenu = menu.findItem(R.id.action_share);
        // Runs after msgMenu is assigned because fetchUnreadMsg returns early while the menu item
        // is still null.
        fetchUnreadMsg();
        return true;
    }

    @Override
    protected void initView() {
        immerseAppBar(0, false);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // A transparent collapsed title colour means the collapsing toolbar never shows title text
        // when it shrinks.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));
        appBarLayout = findViewById(R.id.appbar);
        // Icon sets follow the app bar: the collapsed state uses the dark "_b" variants and shows
        // the divider line, and any other state uses the light "_w" variants and hides it. The
        // favourite icon is touched only after house_detail is loaded; the collected icon is the
        // same in both states, while the not-collected icon differs.
        appBarLayout.setOnStateChangeListener(state -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                findViewById(R.id.tool_line).setVisibility(View.VISIBLE);
                immerseAppBar(0, true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_b);
                if (shareMenu != null) {
                    shareMenu.setIcon(R.drawable.sec_share_b);
                }
                if (favMenu != null && null != house_detail) {
                    if (house_detail.getIscollect() == 1) {
                        favMenu.setIcon(R.drawable.man);
                    } else {
                        favMenu.setIcon(R.drawable.shoucnag);
                    }
                }
                // The unconditional icon is replaced at once by the isRead choice below, so only
                // the badged or plain collapsed icon remains.
                if (msgMenu != null) {
                    msgMenu.setIcon(R.drawable.sec_xiaoxi_b);
                    if (isRead) {
                        msgMenu.setIcon(R.drawable.sec_xiaoxi_b);
                    } else {
                        msgMenu.setIcon(R.drawable.sec_youxinxi_b);
                    }
                }
            } else {
                findViewById(R.id.tool_line).setVisibility(View.GONE);
                immerseAppBar(0, false);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
                if (shareMenu != null) {
                    shareMenu.setIcon(R.drawable.sec_share_w);
                }
                if (favMenu != null && null != house_detail) {
                    if (house_detail.getIscollect() == 1) {
                        favMenu.setIcon(R.drawable.man);
                    } else {
                        favMenu.setIcon(R.drawable.choucnag);
                    }
                }
                if (msgMenu != null) {
                    if (isRead) {
                        msgMenu.setIcon(R.drawable.sec_xiaoxi_w);
                    } else {
                        msgMenu.setIcon(R.drawable.sec_youxinxi_w);
                    }
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Handles all three menu items. Share needs a loaded listing, favourite needs a mobile
        // number on the user profile, and message opens the merged chat and notification list.
        // Every branch returns true, so the event is always treated as consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_share) {
                if (null != house_detail) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity", "Rent-Detail-07", id_2, contextId);
                    ShareOperation.shareRentHouse(this, findViewById(android.R.id.content), house_detail);
                }
            } else if (item.getItemId() == R.id.action_fav) {
                // Login is judged by an empty mobile number here, not by isLogin. Without one the
                // user goes to login with REQUEST_CODE_LOGIN, and onLogin completes the favourite
                // after login.
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                    ARouter.getInstance().build("/library/login").withString("pageId", "SecondRentDetailActivity")
                            .withString("intent_login_from_scene", "rentHouseCollection")
                            .withInt("flag", REQUEST_CODE_LOGIN).navigation();
                    return true;
                }
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "Rent-Detail-06", null);
                // Target state chosen before the request: 0 removes and 1 adds. For example, with
                // iscollect 1 the request is removeFavSecondHouse, and a result of 1 or 2 then
                // shows a toast, sets the not-collected icon for the current app bar state and
                // stores iscollect 0.
                final int collect = house_detail.getIscollect() == 1 ? 0 : 1;
                // The Retrofit call is a blocking execute inside fromCallable, so it runs on the
                // io scheduler. The result comes back on the main thread behind a progress dialog,
                // and the subscription ends when the view-destroyed lifecycle event fires.
                Observable.fromCallable(() -> {
                    if (house_detail.getIscollect() == 1) {
                        return RetrofitSingleton.create(BaseUrlService.class)
                                .removeFavSecondHouse(house_detail.getId(), "rent").execute().body();
                    } else {
                        return RetrofitSingleton.create(BaseUrlService.class)
                                .favSecondHouse(house_detail.getId(), "rent").execute().body();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxAndroidUtils.asyncAndDialog(this,
                                house_detail.getIscollect() == 1 ? "取消收藏中..."
                                        : "正在收藏中...", RENT_HOUSE_FAV_CODE,
                                (progressDialog, cancel, requestId) -> {
                                }))
                        .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                        .subscribe(baseRoot -> {
                            // The server signals success with result 1 or 2. Any other result
                            // shows the server message, and a null body shows the generic failure
                            // string.
                            if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                                if (collect == 1) {
                                    favMenu.setIcon(R.drawable.man);
                                    house_detail.setIscollect(1);
                                    CustomDialogUtil.showFavDialog(SecondRentDetailActivity.this, "rent");
                                } else if (collect == 0) {
                                    Toast.makeText(getApplicationContext(),
                                            "取消收藏成功", Toast.LENGTH_LONG).show();
                                    if (appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                                        favMenu.setIcon(R.drawable.shoucnag);
                                    } else {
                                        favMenu.setIcon(R.drawable.choucnag);
                                    }
                                    house_detail.setIscollect(0);
                                }
                            } else {
                                if (baseRoot == null)
                                    Toast.makeText(getApplicationContext(),
                                            R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(getApplicationContext(),
                                            baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        });
            } else if (item.getItemId() == R.id.action_msg) {
                NIMChatListAndUserMsgMergeActivity.startUserMsgTabActivity(this, "rentHouseMessageNotificate");
            }
            return true;
        });
        vPhotoAlbum = (Banner) findViewById(R.id.photo_album);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1.setText("租金");

        tv_4 = (TextView) findViewById(R.id.tv_4);
        adLayout = findViewById(R.id.layout_second_ad);
        adImage = (HouseDraweeView) findViewById(R.id.image_ad);
        adXiaoXu = (TextView) findViewById(R.id.ad_xiaoxu);

        mBottomToolbar = findViewById(R.id.bottom_toolbar);
        second_rent_facility = findViewById(R.id.second_rent_facility);
        rvHouseEquipment = findViewById(R.id.rv_equipment);

        // Five equipment icons per row. Nested scrolling is off so the grid moves with the outer
        // scroll view instead of scrolling on its own.
        rvHouseEquipment.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvHouseEquipment.setHasFixedSize(true);
        rvHouseEquipment.setNestedScrollingEnabled(false);
        // Each equipment item binds its image URL and name into item_house_equipment; the adapter
        // reads mEquipmentList directly.
        mEquipmentAdapter = new CommonAdapter<SecondHouse.EquipmentPic>(thisInstance, R.layout.item_house_equipment, mEquipmentList) {
            @Override
            protected void convert(ViewHolder viewHolder, SecondHouse.EquipmentPic item, int position) {
                ((HouseDraweeView) viewHolder.getView(R.id.iv_pic)).setImageUrl(item.getImageurl());
                viewHolder.setText(R.id.tv_name, item.getName());
            }
        };
        rvHouseEquipment.setAdapter(mEquipmentAdapter);
        // The back-to-top button lives inside the bottom toolbar. Its click is handled by the
        // call-button listener set in fillBrokerInfo, which also scrolls to the top.
        mBackTopBtn = (ImageView) mBottomToolbar.findViewById(R.id.btn_to_top);
        mBackTopBtn.setVisibility(View.GONE);
        mScrollView = findViewById(R.id.scrollView);
        mScrollView.smoothScrollTo(0, 0);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int
                    oldScrollX, int oldScrollY) {
                // Only an offset of exactly zero hides the button, so any scroll away from the top
                // shows it.
                if (scrollY == 0) {
                    mBackTopBtn.setVisibility(View.GONE);
                } else {
                    mBackTopBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            vPhotoAlbum.setEnabled(false);
        }

        rl_tip = findViewById(R.id.rl_tip);
        // Report entry point. A logged-out user on a new-rent guaranteed listing (is_money_house
        // 1) goes straight to the guarantee complaint route. Any other logged-out user goes to
        // login with flag 1, and onLogin then opens ComplaintActivity. Logged-in users reach the
        // same two screens without the login step.
        rl_tip.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "zfxqy-jb", null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                if (FunctionConf.showNewRent() && house_detail.getIs_money_house() == 1) {
                    ARouter.getInstance().build("/rent/complaintWithGuarantee")
                            .withString("houseId", id_2)
                            .withString("intent_login_from_scene", "rentHouseReport")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "SecondRentDetailActivity")
                            .withInt("flag", 1).navigation();
                }
            } else {
                if (FunctionConf.showNewRent() && house_detail.getIs_money_house() == 1) {
                    ARouter.getInstance().build("/rent/complaintWithGuarantee")
                            .withString("houseId", id_2)
                            .navigation();
                } else {
                    Intent in = new Intent(SecondRentDetailActivity.this, ComplaintActivity.class);
                    in.putExtra("houseid", id_2);
                    in.putExtra("houseType", "HouseRent");
                    startActivity(in);
                }
            }

        });

        house_around_metro_name = (TextView) findViewById(R.id.house_around_metro_name);
        ly_around_metro = findViewById(R.id.ly_around_metro);
        listview = findViewById(R.id.same_block_house_list);
        houseRentAdapter = new HouseRentAdapter(this);
        // Only rows whose isHasMoreData is true open another instance of this screen for that
        // listing; clicks on other rows do nothing.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            if (!houseRentAdapter.getItem(position).isHasMoreData()) {
                return;
            }
            Intent intent = new Intent(SecondRentDetailActivity.this, SecondRentDetailActivity.class);
            intent.putExtra("id", houseRentAdapter.getItem(position).getId());
            intent.putExtra("infoType", houseRentAdapter.getItem(position).getInfotype());
            intent.putExtra("FROM_BLOCK_LIST", "");
            startActivity(intent);
        });
        // The bottom chat button sends no preset text and asks for a CRM record, so opening the
        // chat inserts a "rent" record.
        mBottomToolbar.setIMButtonOnClickListener(v -> {
            startHouseItemChatActivity(house_detail, "", "", true);
        });

        house_update_time = (TextView) findViewById(R.id.house_update_time);
        house_publish_time = (TextView) findViewById(R.id.house_publish_time);
        more_h_pic = (TextView) findViewById(R.id.more_h_pic);
        house_rent_price = (TextView) findViewById(R.id.txt_toatle_price);
        house_rentType = (TextView) findViewById(R.id.text_rent_type_title);
        house_floor = (TextView) findViewById(R.id.house_floor);
        tv_block_address = (TextView) findViewById(R.id.tv_block_address);
        house_area = (TextView) findViewById(R.id.house_area);
        house_type = (TextView) findViewById(R.id.detail_house_type_short);

        text_block_infotype = (TextView) findViewById(R.id.house_channel);
        house_Renovation = (TextView) findViewById(R.id.house_Renovation);
        house_forward = (TextView) findViewById(R.id.house_forward);

        block_name = (TextView) findViewById(R.id.block_name);
        text_districk = (TextView) findViewById(R.id.text_districk);
        house_title = (TextView) findViewById(R.id.house_title);
        house_remark_view = findViewById(R.id.house_remark_view);
        block_layout = findViewById(R.id.block_layout);
        block_layout_rent_house = findViewById(R.id.house_block);
        alflTags = findViewById(R.id.alfl_tags);

        // Walks the scroll view once and makes each non-clickable TextView selectable. Views added
        // later, such as the tag chips, are not covered by this pass.
        setSelectable(mScrollView);
        secondsell_recyclerview = findViewById(R.id.secondsell_recyclerview);
        // Two facts per row, laid out over the adapter created in initData.
        secondsell_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        second_bus_tv = (TextView) findViewById(R.id.second_bus_tv);
        second_metro_tv = (TextView) findViewById(R.id.second_metro_tv);
        b_other_view = findViewById(R.id.b_other_view);
        rl_second_bus = findViewById(R.id.rl_second_bus);
        rl_second_metro = findViewById(R.id.rl_second_metro);
        rl_second_other = findViewById(R.id.rl_second_other);

        ly_block_map = findViewById(R.id.ly_block_map);
        ly_map_bus_metro_other = findViewById(R.id.ly_map_bus_metro_other);

        map_tv = (TextView) findViewById(R.id.map_tv);
        house_sell_count = (TextView) findViewById(R.id.house_sell_count);
        ly_house_block = findViewById(R.id.ly_house_block);
        mIvStrictSelection = findViewById(R.id.iv_strict_selection);
    }

    /**
     * 看房必备（租金包含、入住时间、看房时间、出租要求）
     */
    private void initLookHouseSetBooks() {
        // Builds up to four rows in a fixed order: rent contents, move-in time, viewing time and
        // rental requirements, each only when its value is non-empty. Commas in the contents and
        // requirements become spaces, so "a,b" shows as "a b".
        List<LookHouseSetBook> items = new ArrayList<>();
        boolean isDataNotEmpty = false;

        // 租金包含
        if (!TextUtils.isEmpty(house_detail.getRentPriceContains())) {
            isDataNotEmpty = true;
            String rentprice_contains = house_detail.getRentPriceContains().replace(",", " ");
            items.add(new LookHouseSetBook(R.drawable.kfbd_1, "租金包含：", rentprice_contains));
        }
        // 入住时间
        if (!TextUtils.isEmpty(house_detail.getCheckinTime())) {
            isDataNotEmpty = true;
            String checkin_time = house_detail.getCheckinTime();
            items.add(new LookHouseSetBook(R.drawable.kfbd_2, "入住时间：", checkin_time));
        }
        // 看房时间
        if (!TextUtils.isEmpty(house_detail.getLookHouseTime())) {
            isDataNotEmpty = true;
            items.add(new LookHouseSetBook(R.drawable.kfbd_3, "看房时间：", house_detail.getLookHouseTime()));
        }
        // 出租要求
        if (!TextUtils.isEmpty(house_detail.getRentRequire())) {
            isDataNotEmpty = true;
            String rent_require = house_detail.getRentRequire().replace(",", " ");
            items.add(new LookHouseSetBook(R.drawable.kfbd_4, "出租要求：", rent_require));
        }

        // With at least one row the list becomes visible and the group keeps its layout
        // visibility; with none, both the marker view and the whole group are hidden.
        View v_look_house_set_books = findViewById(R.id.v_look_house_set_books);
        ViewGroup ll_group_look_house_set_books = (ViewGroup) findViewById(R.id.ll_group_look_house_set_books);
        RecyclerView rvLookHouseSetBooksList = (RecyclerView) findViewById(R.id.rv_look_house_set_books_list);

        if (isDataNotEmpty) {
            v_look_house_set_books.setVisibility(View.VISIBLE);
            v_look_house_set_books.setVisibility(View.VISIBLE);
            rvLookHouseSetBooksList.setLayoutManager(new LinearLayoutManager(thisInstance, LinearLayoutManager.VERTICAL, false));
            rvLookHouseSetBooksList.setAdapter(new CommonAdapter<LookHouseSetBook>(thisInstance, R.layout.item_look_house_set_books, items) {
                @Override
                protected void convert(ViewHolder viewHolder, LookHouseSetBook item, int position) {
                    ((ImageView) viewHolder.getView(R.id.iv_icon)).setImageResource(item.getIconResId());
                    ((TextView) viewHolder.getView(R.id.tv_title)).setText(item.getTitle());
                    ((TextView) viewHolder.getView(R.id.tv_content)).setText(item.getContent());
                }
            });
            rvLookHouseSetBooksList.setNestedScrollingEnabled(false);
        } else {
            v_look_house_set_books.setVisibility(View.GONE);
            ll_group_look_house_set_books.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a listing with broker info, card info and a broker chat account, plus a non-empty
     * id_2; otherwise it shows a toast and returns. needReport true inserts a CRM record once the
     * chat opens. needReport false books a viewing through toOrderTable, at once when logged in,
     * or after the next login through isNeedSeeHouse and onResume.
     */
    final void startHouseItemChatActivity(SecondHouse house, String defaultMessage, String autoTextKey, boolean needReport) {

        if (house == null || house.getBrokerinfo() == null || house.getCardInfo() == null || TextUtils.isEmpty(house.getBrokerinfo().getAccid())) {
            showToast("未获取到对方信息，请重试");
            return;
        }
        if (TextUtils.isEmpty(id_2)) {
            showToast("咨询房源不存在");
            return;
        }
        // The session tag joins the listing id and broker account, for example id "12" and account
        // "ab" give "key_second_rent_detail_12_ab", so each listing and broker pair gets its own
        // chat session.
        String sessionTag = "key_second_rent_detail_" + id_2 + "_" + house.getBrokerinfo().getAccid();
        boolean isListMode = true;
        boolean isCenterCard = false;
        // A personal broker gets a single centred card instead of the list-mode chat; every other
        // broker type keeps list mode without the centre card.
        if ("person".equals(house.getBrokerinfo().getType())) {
            isListMode = false;
            isCenterCard = true;
        }
        boolean toChat = false;
        // A non-empty preset message uses the chat variant that also carries the text and its
        // auto-text key; an empty one opens the plain house-item chat.
        if (!TextUtils.isEmpty(defaultMessage)) {
            toChat = IMUtils.startHouseItemChatAndTextActivity(this, id_2, house.getBrokerinfo().getAccid(), isListMode, sessionTag,
                    NIMUtils.getHouseItem(house, "renthouse"), isCenterCard,
                    defaultMessage, autoTextKey, "rentHouseIMNormal",
                    false);
        } else {
            toChat = IMUtils.startHouseItemChatActivity(this, id_2, house.getBrokerinfo().getAccid(), isListMode, sessionTag,
                    NIMUtils.getHouseItem(house, "renthouse"), isCenterCard,
                    "rentHouseIMNormal");
        }
        if (toChat && needReport) {
            CRMNetUtils.insertRecord("rent", house, true);
        }

        // The viewing booking needs a logged-in mobile number. A logged-out user only sets
        // isNeedSeeHouse, whether or not the chat opened.
        if (UserProfile.instance().isLogin()) {
            if (toChat && !needReport) {
                toOrderTable();
            }
        } else {
            if (!needReport) {
                this.isNeedSeeHouse = true;
            }
        }

        // Chat analytics fire only when the chat actually opened, with a separate event id for
        // personal brokers.
        if (toChat) {
            if (house.getBrokerinfo() != null && "person".equals(house.getBrokerinfo().getType())) {
                AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "zfxq-grfyzxzx", null, contextId);
            } else {
                AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "zfxq_im", null, contextId);
            }
        }

    }

    /**
     * Stores the new adapter in adapter0 as well as returning it, so initInfo can fill the same
     * instance later. Its item click listener does nothing.
     */
    private SecondSellDetailAdapter createSecondSellDetailAdapter() {
        adapter0 = new SecondSellDetailAdapter(this);
        adapter0.setOnClickListener(position -> {
        });
        return adapter0;
    }


    private RecyclerView secondsell_recyclerview;

    /**
     * Reads the listing id, the info type and the block-list marker from the intent, then starts
     * the fetch, which calls initInfo when it finishes.
     */
    @Override
    protected void initData() {
        id_2 = getIntent().getStringExtra(INTENT_ID);
        infoTypeId = getIntent().getStringExtra(INTENT_Info_Type);
        from_block_list = getIntent().getStringExtra("FROM_BLOCK_LIST");
        new GetHouseInfoTask(this, R.string.house_info_load).execute();

        // On the first call a new adapter is created and attached. Otherwise the existing adapter
        // is attached again and the list is hidden while it has no items.
        if (adapter0 == null) {
            adapter0 = createSecondSellDetailAdapter();
            secondsell_recyclerview.setAdapter(adapter0);
        } else {
            secondsell_recyclerview.setAdapter(adapter0);
            if (adapter0.getItemCount() == 0) {
                secondsell_recyclerview.setVisibility(View.GONE);
            } else {
                secondsell_recyclerview.setVisibility(View.VISIBLE);
            }
        }
        // Setting the current layout manager again keeps the two-column grid from initView.
        secondsell_recyclerview.setLayoutManager(secondsell_recyclerview.getLayoutManager());
    }

    /**
     * Clears all three tab highlights, then selects the one matching the adapter's page type: 0
     * for video, 1 for image, 4 for live. Any other type leaves no tab selected; for example, type
     * 4 highlights tv_live only.
     */
    private void setBannerSelected(int currentItem) {
        tv_video.setSelected(false);
        tv_image.setSelected(false);
        tv_live.setSelected(false);
        switch (currentItem) {
            case 0:
                tv_video.setSelected(true);
                break;
            case 1:
                tv_image.setSelected(true);
                break;
            case 4:
                tv_live.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; the fetch task passes the field itself, so
     * both point to the same listing. A null listing returns before any view changes.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initInfo(final SecondHouse house_detail) {
        if (null == house_detail) {
            return;
        }
        // Uses the expanded-state icon for a listing that is not collected, whatever the app bar
        // state is when the data arrives.
        if (favMenu != null) {
            if (house_detail.getIscollect() == 1) {
                favMenu.setIcon(R.drawable.man);
            } else {
                favMenu.setIcon(R.drawable.choucnag);
            }
        }


        //获取广告
        if (house_detail.getBrokerinfo() != null) {
            // fromType is set only when broker info exists, and getAds is called only then, so the
            // ad callback always has a non-null fromType.
            if ("person".equals(house_detail.getBrokerinfo().getType())) {
                fromType = "1";
            } else {
                fromType = "2";
            }
            getAds();
        }

        // The badge image is shown only when the listing carries an image URL, and hidden
        // otherwise.
        if (!TextUtils.isEmpty(house_detail.getYanxuan_img())) {
            mIvStrictSelection.setVisibility(View.VISIBLE);
            mIvStrictSelection.setImageUrl(house_detail.getYanxuan_img());
        } else {
            mIvStrictSelection.setVisibility(View.GONE);
        }

        // Analytics content has the form "district_street_block|kind_uid". For example, district
        // "A", no street, block "B" and a personal broker with uid 7 give "A__B|个人_7". Without
        // broker info the part after the bar is "_".
        String per = (TextUtils.isEmpty(house_detail.getDistrict()) ? "" : house_detail.getDistrict()) + "_";
        per += (TextUtils.isEmpty(house_detail.getStreetname()) ? "" : house_detail.getStreetname()) + "_";
        per += house_detail.getBlockinfo() == null || TextUtils.isEmpty(house_detail.getBlockinfo().getBlockname()) ? "" : house_detail.getBlockinfo().getBlockname();
        per += "|";
        if (house_detail.getBrokerinfo() != null) {
            if ("person".equals(house_detail.getBrokerinfo().getType())) {
                per += "个人_" + house_detail.getBrokerinfo().getUid();
            } else {
                per += "中介_" + house_detail.getBrokerinfo().getUid();
            }
        } else {

            per += "_";
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("content", per);
        AnalyticsAgent.onCustomClickMap(SecondRentDetailActivity.class.getName(), "zfxq", map);
        // Photos are copied into bannerList only when images are enabled; otherwise the banner
        // gets an empty list.
        List<String> h_picList = house_detail.getH_picList();
        List<String> bannerList = new ArrayList<>();
        if (h_picList != null && h_picList.size() > 0 && isShowPic) {
            bannerList.addAll(h_picList);
        }

        // The new-style banner views are looked up here rather than in initView, so they exist
        // only after a listing loads.
        rlNewBanner = (RelativeLayout) findViewById(R.id.rl_rent_new);
        vpNewBanner = (NoScrollViewPager) findViewById(R.id.vp_banner);
        ll_banner_group = (LinearLayout) findViewById(R.id.ll_banner_group);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_image = (TextView) findViewById(R.id.tv_image);
        tv_live = (TextView) findViewById(R.id.tv_live);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        iv_live_status = (HouseDraweeView) findViewById(R.id.iv_live_status);
        tv_live_status_time = (TextView) findViewById(R.id.tv_live_status_time);
        tv_live_status_desc = (TextView) findViewById(R.id.tv_live_status_desc);
        tv_live_status_guanzhu = (TextView) findViewById(R.id.tv_live_status_guanzhu);

        // Every live-status element is hidden first; the status switch below reveals only the
        // pieces each state needs.
        ll_live.setVisibility(View.GONE);

        // 初始化直播信息
        iv_live_status.setVisibility(View.GONE);
        tv_live_status_time.setVisibility(View.GONE);
        tv_live_status_desc.setVisibility(View.GONE);
        tv_live_status_guanzhu.setVisibility(View.GONE);

        // Old-style layout: the plain Banner shows bannerList with the gallery loader, a tap opens
        // the full-screen album at that position, and autoplay is off.
        if (!FunctionConf.showNewRent()) {
            //老租房
            rlNewBanner.setVisibility(View.GONE);
            vPhotoAlbum.setOffscreenPageLimit(1);
            vPhotoAlbum.setImages(bannerList)
                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            openAlbumFullScreenActivity(position);
                        }

                        @Override
                        public void OnBannerScroll(int position) {

                        }
                    }).setBannerStyle(2).isAutoPlay(false).start();
        } else {

            // New-style layout: the video and photos are wrapped in a BuildingInfo.Media so
            // BuildingBannerAdapter can page through them. The Media, Video, Image and ImageItems
            // objects are inner classes, so each needs the buildingInfo instance to be created.
            rlNewBanner.setVisibility(View.VISIBLE);

            ll_banner_group.setVisibility(View.VISIBLE);

            //新上图标题展示
            BuildingInfo buildingInfo = new BuildingInfo();
            BuildingInfo.Media media = buildingInfo.new Media();
            //先判断视频
            String video = house_detail.getVideo();
            if (!TextUtils.isEmpty(video)) {
                BuildingInfo.Video mVideo = buildingInfo.new Video();
                mVideo.setUrl(video);
                mVideo.setId("");
                mVideo.setType("");
                List<BuildingInfo.Video> videoList = new ArrayList<>();
                videoList.add(mVideo);
                media.setVideo(videoList);
            }
            // When the listing has a video and exactly one photo, each photo is added twice, the
            // second time as a clone. For example, a video plus photo p gives image items [p, copy
            // of p].
            if (CollectionUtil.hasData(bannerList)) {
                BuildingInfo.Image image = buildingInfo.new Image();
                image.setItems(new ArrayList<>());
                boolean isHasVideo = false;
                if (bannerList.size() == 1 && !TextUtils.isEmpty(house_detail.getVideo())) {
                    //有视频且只有一张图片
                    isHasVideo = true;
                }

                for (int i = 0; i < bannerList.size(); i++) {
                    BuildingInfo.ImageItems imageItems = buildingInfo.new ImageItems();
                    imageItems.setUrl(bannerList.get(i));
                    image.getItems().add(imageItems);
                    if (isHasVideo) {
                        image.getItems().add(CopyUtils.clone(imageItems));
                    }
                }
                List<BuildingInfo.Image> images = new ArrayList<>();
                images.add(image);
                media.setImage(images);
            }
            BuildingBannerAdapter buildingBannerAdapter = new BuildingBannerAdapter(thisInstance, 2);
            buildingBannerAdapter.setData(media, 0.0, 0.0, "", 0, 0, "", house_detail);
            vpNewBanner.setAdapter(buildingBannerAdapter);

            //关闭切换动画
            vpNewBanner.setSwitchAnimationEnabled(false);

            if (buildingBannerAdapter.hasVideo()) {
                tv_video.setVisibility(View.VISIBLE);
            } else {
                tv_video.setVisibility(View.GONE);
            }
            tv_indicator.setVisibility(View.VISIBLE);
            // The counter starts at page 1 of the adapter's media count, for example "1/6"; it is
            // hidden whenever there are no images.
            tv_indicator.setText("1/" + buildingBannerAdapter.getMediaCount());
            if (buildingBannerAdapter.hasImage()) {
                tv_image.setVisibility(View.VISIBLE);
            } else {
                tv_image.setVisibility(View.GONE);
                tv_indicator.setVisibility(View.GONE);
            }
            // The live tab appears only when the adapter reports a live item. The follow button
            // text and selected state mirror has_focus: 1 means already following.
            if (buildingBannerAdapter.hasLive()) {
                tv_live.setVisibility(View.VISIBLE);

                if (house_detail.getHas_focus() == 1) {
                    tv_live_status_guanzhu.setText("已关注");
                    tv_live_status_guanzhu.setSelected(true);
                } else {
                    tv_live_status_guanzhu.setText("+ 关注");
                    tv_live_status_guanzhu.setSelected(false);
                }

                // VALID and OVER show the time line and the follow button; VALID shows the
                // scheduled time and OVER a fixed text. RECORDED and LIVING show an icon and a
                // description instead. Other statuses leave everything hidden.
                RentMyLiveStatus rentMyLiveStatus = RentMyLiveStatus.getStatus(house_detail.getZb_status());
                switch (rentMyLiveStatus) {
                    case VALID:
                        //待直播
                        tv_live_status_time.setVisibility(View.VISIBLE);
                        tv_live_status_time.setText(house_detail.getZb_time());
                        tv_live_status_guanzhu.setVisibility(View.VISIBLE);
                        break;
                    case RECORDED:
                        //直播回放
                        iv_live_status.setVisibility(View.VISIBLE);
                        iv_live_status.setImageResource(R.drawable.icon_rent_my_live_list_huifang);
                        tv_live_status_desc.setVisibility(View.VISIBLE);
                        tv_live_status_desc.setText("直播回放");
                        break;
                    case LIVING:
                        //进入直播
                        iv_live_status.setVisibility(View.VISIBLE);
                        iv_live_status.setImageResource(R.drawable.icon_dynamic_rent_detail_living);
                        tv_live_status_desc.setVisibility(View.VISIBLE);
                        tv_live_status_desc.setText("进入直播");
                        break;
                    case OVER:
                        //回放生成中
                        tv_live_status_time.setVisibility(View.VISIBLE);
                        tv_live_status_time.setText("回放生成中");
                        tv_live_status_guanzhu.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // Analytics fire only for a follow, not for an unfollow. The live id is validated
                // first, and the rest runs only on success: a logged-out user goes to login with
                // FLAG_LOGIN_LIVE_ATTENTION, and a logged-in user sends the add or cancel request.
                tv_live_status_guanzhu.setOnClickListener(v -> {
                    if (house_detail.getHas_focus() != 1) {
                        AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "fyxqy-gz"
                                , null, contextId);
                    }
                    checkRentZb("", house_detail.getZb_id(), () -> {
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance().build("/library/login")
                                    .withString("pageId", "SecondRentDetailActivity")
                                    .withInt("flag", FLAG_LOGIN_LIVE_ATTENTION)
                                    .navigation();
                        } else {
                            // Chooses cancel when already following and add otherwise, for example
                            // has_focus 1 gives ATTENTION_CANCEL, that is 2.
                            final int collect = house_detail.getHas_focus() == 1 ? ATTENTION_CANCEL : ATTENTION_ADD;
                            RetrofitSingleton.create(NewRentUrlService.class).addOrCancelAttentionLive(UserProfile.instance().getUserId(), house_detail.getZb_id(),
                                    collect, house_detail.getId())
                                    .compose(RxAndroidUtils.asyncAndDialog(this,
                                            house_detail.getHas_focus() == 1 ? "取消关注中..."
                                                    : "正在关注中...", -1,
                                            (progressDialog, cancel, requestId) -> {
                                            }))
                                    .subscribe(rentBaseRoot -> {
                                        // On success an add sets has_focus 1, selects the button
                                        // and opens the follow dialog, while a cancel clears
                                        // has_focus and shows the server message or a default
                                        // text. A failure shows the server message when present,
                                        // else the generic failure string. Thrown errors are
                                        // swallowed.
                                        if (ApiUtils.isSuccess(rentBaseRoot)) {
                                            if (collect == 1) {
                                                house_detail.setHas_focus(1);
                                                tv_live_status_guanzhu.setSelected(true);
                                                tv_live_status_guanzhu.setText("已关注");
                                                showLiveAttentionDialog();
                                            } else if (collect == 2) {
                                                house_detail.setHas_focus(0);
                                                tv_live_status_guanzhu.setSelected(false);
                                                tv_live_status_guanzhu.setText("+ 关注");
                                                if (!TextUtils.isEmpty(rentBaseRoot.getMsg())) {
                                                    ToastUtils.showShort(rentBaseRoot.getMsg());
                                                } else {
                                                    ToastUtils.showShort("已取消关注");
                                                }
                                            }
                                        } else if (rentBaseRoot != null && !TextUtils.isEmpty(rentBaseRoot.getMsg())) {
                                            ToastUtils.showShort(rentBaseRoot.getMsg());
                                        } else {
                                            ToastUtils.showShort(R.string.text_failue_work);
                                        }
                                    }, throwable -> {
                                    });
                        }

                    });
                });
            } else {
                tv_live.setVisibility(View.GONE);
            }
            // When a page is selected, type 4 swaps the counter for the live panel; any other type
            // shows the counter as position plus one over the media count, for example page index
            // 2 of 5 shows "3/5".
            vpNewBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    int type = buildingBannerAdapter.showType(i);
                    setBannerSelected(type);
                    if (type == 4) {
                        tv_indicator.setVisibility(View.GONE);
                        ll_live.setVisibility(View.VISIBLE);
                    } else {
                        ll_live.setVisibility(View.GONE);
                        tv_indicator.setVisibility(View.VISIBLE);
                        tv_indicator.setText((i + 1) + "/" + buildingBannerAdapter.getMediaCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Tabs jump by position: video is page 0, images start at page 1 when a video exists
            // and at 0 otherwise, and live is taken to be the last page.
            tv_video.setOnClickListener(v -> vpNewBanner.setCurrentItem(0));

            tv_image.setOnClickListener(v -> vpNewBanner.setCurrentItem(buildingBannerAdapter.hasVideo() ? 1 : 0));
            tv_live.setOnClickListener(v -> vpNewBanner.setCurrentItem(buildingBannerAdapter.getCount() - 1));

            // With images and live but no video, the banner opens on the last page and highlights
            // its tab. Every other mix stays on page 0 and highlights page 0's tab. Either way, a
            // starting page of type 4 shows the live panel in place of the counter.
            if (buildingBannerAdapter.hasImage() && buildingBannerAdapter.hasLive()) {
                if (!buildingBannerAdapter.hasVideo()) {
                    vpNewBanner.setCurrentItem(buildingBannerAdapter.getCount() - 1);
                    setBannerSelected(buildingBannerAdapter.showType(buildingBannerAdapter.getCount() - 1));
                    if (buildingBannerAdapter.showType(buildingBannerAdapter.getCount() - 1) == 4) {
                        tv_indicator.setVisibility(View.GONE);
                        ll_live.setVisibility(View.VISIBLE);
                    }
                } else {
                    setBannerSelected(buildingBannerAdapter.showType(0));
                    if (buildingBannerAdapter.showType(0) == 4) {
                        tv_indicator.setVisibility(View.GONE);
                        ll_live.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                setBannerSelected(buildingBannerAdapter.showType(0));
                if (buildingBannerAdapter.showType(0) == 4) {
                    tv_indicator.setVisibility(View.GONE);
                    ll_live.setVisibility(View.VISIBLE);
                }
            }
        }

        // creattime holds seconds, so it is multiplied by 1000 for Date. A null or non-numeric
        // value throws NumberFormatException, which is caught, so the publish time keeps its
        // layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            String dateString = sdf.format(new Date(Long.parseLong(house_detail.getCreattime()) * 1000L));
            house_publish_time.setText(dateString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        house_update_time.setText(getResources().getString(R.string.house_update_time, house_detail.getUpdatetimeNew()));
        // Strips img tags, removes all whitespace, turns square brackets into angle brackets so
        // bracketed tags become HTML, and renders with Html.fromHtml; images become a transparent
        // drawable. Only the plain text is kept.
        if (!TextUtils.isEmpty(house_detail.getRemarknew())) {
            String remarkStr = Html.fromHtml(HtmlUtil.fiterHtmlTag(house_detail.getRemarknew(),
                    "img").replaceAll("\\s+", "").replaceAll("\\[", "<").replaceAll("]", ">"), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String arg0) {
                    return getResources().getDrawable(R.drawable.bg_trans);
                }
            }, null).toString();
            // Each CRLF, CR or LF becomes a marker, and three passes merge pairs of markers. A run
            // of up to 8 breaks becomes one (8, 4, 2, 1), while 9 ends as 2 (9, 5, 3, 2). The
            // markers then become single newlines and five-tab runs are deleted.
            remarkStr = remarkStr.replaceAll("\\\r\n", "#replace#");
            remarkStr = remarkStr.replaceAll("\\\r", "#replace#");
            remarkStr = remarkStr.replaceAll("\\\n", "#replace#");
            remarkStr = remarkStr.replaceAll("#replace##replace#", "#replace#");
            remarkStr = remarkStr.replaceAll("#replace##replace#", "#replace#");
            remarkStr = remarkStr.replaceAll("#replace##replace#", "#replace#");
            remarkStr = remarkStr.replaceAll("#replace#", "\\\n");
            remarkStr = remarkStr.replaceAll("\\\t\t\t\t\t", "");
            house_remark_view.setContent(remarkStr.trim());
        } else {
            house_remark_view.setContent("暂无房源描述信息");
        }

        // Runs on each successful load, after the remark and before the contact texts are set.
        saveBrowseHistory();

        // The service phone depends on the city key and is used only in the old-rent disclaimer;
        // later matches override earlier ones.
        String phone = getString(R.string.service_phone);
        if (CityManager.getInstance().getCityKey().equals("nj"))
            phone = "025-00000000";
        if (CityManager.getInstance().getCityKey().equals("hf"))
            phone = "0551-00000000-000";
        if (CityManager.getInstance().getCityKey().equals("wh"))
            phone = "400-000-0000转2";
        if (CityManager.getInstance().getCityKey().equals("wx"))
            phone = getString(R.string.service_phone) + "-304";
        // Payment terms show in tv_4 in parentheses, for example "X" becomes "(X)"; a blank value
        // hides the view.
        if (house_detail.getPayment() != null && !TextUtils.isEmpty(house_detail.getPayment())) {
            tv_4.setVisibility(View.VISIBLE);
            tv_4.setText("(" + checkJoinCityInfo(house_detail.getPayment()) + ")");
        } else {
            tv_4.setVisibility(View.GONE);
        }

        if (!FunctionConf.showNewRent()) {
            ((TextView) findViewById(R.id.secondhouse_disclaimer)).setText(getResources().getString(R.string.secondhouse_disclaimer, phone));
            // A verified owner's title gets three trailing spaces, and the badge image covers the
            // middle one. For "AB" the text is "AB   " and the span runs from 3 to 4. A clickable
            // span on the same character shows a toast, and LinkMovementMethod is what lets that
            // span receive taps.
            if (house_detail.getOwner_real() == 1) {
                String title = house_detail.getTitle() + "   ";
                SpannableString spannableString = new SpannableString(title);
                Drawable drawable = getResources().getDrawable(R.drawable.rent_yanzheng_detail);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                spannableString.setSpan(span, title.length() - 2, title.length() - 1, 1);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showToast("已通过南京市住房保障和房产局权属验证");
                    }
                }, title.length() - 2, title.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                house_title.setText(spannableString);
                house_title.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                house_title.setText(house_detail.getTitle());
            }

            // An urgent listing (state "1") replaces the title text set above, so it shows only
            // the urgent badge and not the verified image.
            if (house_detail.getState() != null && house_detail.getState().equals("1")) {
                String title = house_detail.getTitle() == null ? "" : house_detail.getTitle();
                title = title + "   急租 ";

                // The badge spans the space before, the label and the space after. For title "AB"
                // the text is "AB   急租 " (length 8), so lastIndexOf gives 4 and end is 8.
                int start = title.lastIndexOf(" 急租 ");
                int end = start + " 急租 ".length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title);

                spannableString.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4)
                        , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                house_title.setText(spannableString);
            }
        } else {
            ((TextView) findViewById(R.id.secondhouse_disclaimer)).setText(getResources().getString(R.string.rent_disclaimer));

            // Both badges are appended to one builder. The plain title string grows in step with
            // it, so offsets from lastIndexOf on the string match positions in the builder.
            String title = house_detail.getTitle();
            if (title == null) {
                title = "";
            }
            SpannableStringBuilder spannableString;
            //先判断，急租
            spannableString = new SpannableStringBuilder(title);
            if ("1".equals(house_detail.getState())) {
                title = title + "   急租 ";

                int start = title.lastIndexOf(" 急租 ");
                int end = start + " 急租 ".length();

                spannableString.append("   急租 ");
                spannableString.setSpan(new RadiusBackgroundSpan(Color.parseColor("#fd3636"), Color.parseColor("#ffffff"), 4)
                        , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                house_title.setText(spannableString);
            }
            // Placed after any urgent badge. For "AB" with both badges the text reaches length 14;
            // the verified badge starts at 10 and ends at 14.
            if (house_detail.getOwner_real() == 1) {
                title = title + "   验真 ";
                int start = title.lastIndexOf(" 验真 ");
                int end = start + " 验真 ".length();
                spannableString.append("   验真 ");
                spannableString.setSpan(new RadiusBackgroundSpan(Color.parseColor("#46B737"), Color.parseColor("#ffffff"), 4)
                        , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Runs in every case, so a listing with no badges still shows its plain title.
            house_title.setText(spannableString);

        }

        // Shows the placeholder when the area is blank or whitespace; otherwise the value goes
        // into the area format string.
        if (checkJoinCityInfo(house_detail.getBuildarea()).equals("暂无数据")) {
            house_area.setText("暂无数据");
        } else {
            house_area.setText(getResources().getString(R.string.house_detail_area, house_detail.getBuildarea()));
        }
        // On new-rent shops (info type 4) the second fact is relabelled as the transfer fee, shown
        // in units of ten thousand yuan or as a placeholder when empty. Other listings show the
        // layout there.
        if (FunctionConf.showNewRent() && house_detail.getInfoTypeInt() == 4) {
            //店铺显示转让费
            ((TextView) findViewById(R.id.tv_2)).setText("转让费");
            String assignformFee = !TextUtils.isEmpty(house_detail.getAssignmentFee()) ? StringUtils.subZeroAndDot(house_detail.getAssignmentFee()) +
                    "万元" : "暂无";
            house_type.setText(assignformFee);
        } else {
            house_type.setText(checkJoinCityInfo(house_detail.getApartment()));
        }

        text_districk.setText(checkJoinCityInfo(house_detail.getDistrict()));

        // New-rent offices (info type 3) with an office type show "type-officeType", for example
        // "A-B".
        String houseChannel = house_detail.getInfotype();
        //新上办公室信息展示
        if (FunctionConf.showNewRent() && house_detail.getInfoTypeInt() == 3 && !TextUtils.isEmpty(house_detail.getOfficeType())) {
            houseChannel = house_detail.getInfotype() + "-" + house_detail.getOfficeType();
        }
        text_block_infotype.setText(checkJoinCityInfo(houseChannel));

        // Replaces the square-metre word in the price with the ㎡ symbol; an empty price shows the
        // placeholder text.
        if (!TextUtils.isEmpty(house_detail.getPrice())) {
            String strTmp = house_detail.getPrice();
            strTmp = strTmp.replace("平方米", "㎡");
            house_rent_price.setText(strTmp);
        } else {
            house_rent_price.setText("暂无数据");
        }

        house_rentType.setText(checkJoinCityInfo(house_detail.getRenttype()));

        LinearLayout llRentPeriod = (LinearLayout) findViewById(R.id.ll_rent_period);

        // The lease-period row appears only for new-rent offices (info type 3) and is hidden
        // otherwise.
        if (FunctionConf.showNewRent() && house_detail.getInfoTypeInt() == 3) {
            llRentPeriod.setVisibility(View.VISIBLE);
            TextView tvRentPeriod = (TextView) findViewById(R.id.tv_rent_period);
            StringBuilder builder = new StringBuilder("起租期");
            // A blank or "0" minimum lease shows as negotiable. The rent-free part is added only
            // when it is set and not "0": lease "6" with free period "1" shows "起租期6个月/免租期1个月".
            if (TextUtils.isEmpty(house_detail.getLeasePeriod()) || "0".equals(house_detail.getLeasePeriod())) {
                builder.append("面议");
            } else {
                builder.append(house_detail.getLeasePeriod() + "个月");
            }

            if (TextUtils.isEmpty(house_detail.getRentFreePeriod()) || "0".equals(house_detail.getRentFreePeriod())) {
                builder.append("");
            } else {
                builder.append("/免租期" + house_detail.getRentFreePeriod() + "个月");
            }
            tvRentPeriod.setText(builder.toString());
        } else {
            llRentPeriod.setVisibility(View.GONE);
        }

        // An empty equipment list hides the facility section. Otherwise the shared list is
        // replaced and the grid redrawn.
        if (!CollectionUtil.hasData(house_detail.getEquipment_pic())) {
            second_rent_facility.setVisibility(View.GONE);
        } else {
            second_rent_facility.setVisibility(View.VISIBLE);
            mEquipmentList.clear();
            mEquipmentList.addAll(house_detail.getEquipment_pic());
            mEquipmentAdapter.notifyDataSetChanged();
        }
        if (null != house_detail.getBlockinfo()) {
            block_name.setText(house_detail.getBlockinfo().getBlockname());
            // The count text is "全部" for a blank or "0" count and "全部(n)" otherwise, for example
            // "全部(12)".
            if (null != house_detail.getBlockinfo().getRentcount() && !house_detail.getBlockinfo().getRentcount().trim().equals("")) {
                if (house_detail.getBlockinfo().getRentcount().equals("0")) {
                    house_sell_count.setText("全部");
                } else {
                    house_sell_count.setText("全部(" + house_detail.getBlockinfo().getRentcount() + ")");
                }
            } else {
                house_sell_count.setText("全部");
            }
            // The count link is shown only for a real block id, that is non-empty and not "0".
            if (!TextUtils.isEmpty(house_detail.getBlockinfo().getId()) && !house_detail.getBlockinfo().getId().equals("0")) {
                house_sell_count.setVisibility(View.VISIBLE);
            } else {
                house_sell_count.setVisibility(View.GONE);
            }

            // Builds the address line. The city name gets the 市 suffix if it lacks one, and the
            // address is prefixed with the city unless it already contains it: city "A" with
            // address "B路" gives "A市B路", while "A市B路" stays as is. A blank address leaves just the
            // city name.
            String cityName = HouseTinkerApplicationLike.getInstance().getCityName();
            if (TextUtils.isEmpty(cityName)) {
                cityName = "";
            } else if (!cityName.endsWith("市")) {
                cityName += "市";
            }
            String address = house_detail.getBlockinfo().getAddress();
            if (!TextUtils.isEmpty(address)) {
                if (!address.contains(cityName)) {
                    cityName += address;
                } else {
                    cityName = address;
                }
            }
            tv_block_address.setText(cityName);

        } else {
            //小区信息不存在时，隐藏地图及地铁/公交/其他信息
            ly_map_bus_metro_other.setVisibility(View.GONE);
            // Without block info, the map and transport section and the metro row are hidden here,
            // and the whole block-detail branch below is skipped.
            ly_around_metro.setVisibility(View.GONE);
        }

        house_floor.setText(checkJoinCityInfo(house_detail.getStory()));
        house_Renovation.setText(checkJoinCityInfo(house_detail.getFitment()));
        house_forward.setText(checkJoinCityInfo(house_detail.getForward()));

        if (null != house_detail.getBrokerinfo()) {
            fillBrokerInfo(house_detail);
        }

        // Each fact is added only when getSecondDetailInfo returns a row for it, that is when its
        // value is not blank, in a fixed order: layout, floor, area, renovation, rent type,
        // orientation.
        List<SecondSellDetail> secondSellDetails = new ArrayList<>();
        if (null != getSecondDetailInfo(R.string.housetype, house_detail.getApartment(), null)) {
            secondSellDetails.add(getSecondDetailInfo(R.string.housetype, house_detail.getApartment(), null));
        }
        if (null != getSecondDetailInfo(R.string.floor, house_detail.getStory(), null)) {
            secondSellDetails.add(getSecondDetailInfo(R.string.floor, house_detail.getStory(), null));
        }

        if (null != getSecondDetailInfo(R.string.area, house_detail.getBuildarea(), "㎡")) {
            secondSellDetails.add(getSecondDetailInfo(R.string.area, house_detail.getBuildarea(), "㎡"));
        }
        if (null != getSecondDetailInfo(R.string.renovation, house_detail.getFitment(), null)) {
            secondSellDetails.add(getSecondDetailInfo(R.string.renovation, house_detail.getFitment(), null));
        }
        if (null != getSecondDetailInfo(R.string.text_rent_type_title, house_detail.getRenttype(), null)) {
            secondSellDetails.add(getSecondDetailInfo(R.string.text_rent_type_title, house_detail.getRenttype(), null));
        }
        if (null != getSecondDetailInfo(R.string.orientation, house_detail.getForward(), null)) {
            secondSellDetails.add(getSecondDetailInfo(R.string.orientation, house_detail.getForward(), null));
        }
        if (!secondSellDetails.isEmpty()) {
            secondsell_recyclerview.setVisibility(View.VISIBLE);
            adapter0.setData(secondSellDetails);
            adapter0.notifyDataSetChanged();
        } else {
            secondsell_recyclerview.setVisibility(View.GONE);
        }
        secondsell_recyclerview.setVisibility(View.GONE);

        List<SecondSellDetail> blockSecondDetails = new ArrayList<>();
        if (null != getSecondDetailInfo(R.string.btn_search_district, house_detail.getDistrict(), null)) {
            blockSecondDetails.add(getSecondDetailInfo(R.string.btn_search_district, house_detail.getDistrict(), null));
        }
        if (null != getSecondDetailInfo(R.string.house_detail_street, house_detail.getStreetname(), null)) {
            blockSecondDetails.add(getSecondDetailInfo(R.string.house_detail_street, house_detail.getStreetname(), null));
        }
        if (null != getSecondDetailInfo(R.string.house_detail_channel, house_detail.getInfotype(), null)) {
            blockSecondDetails.add(getSecondDetailInfo(R.string.house_detail_channel, house_detail.getInfotype(), null));
        }
        if (null != house_detail.getBlockinfo() && null != getSecondDetailInfo(R.string.year, house_detail.getBlockinfo().getTurn_time(), "year")) {
            blockSecondDetails.add(getSecondDetailInfo(R.string.year, house_detail.getBlockinfo().getTurn_time(), "year"));
        }
        // The metro row shows only when the block has a subway array with at least one entry;
        // otherwise it is hidden.
        if (null != house_detail.getBlockinfo()) {
            String[] subway = house_detail.getBlockinfo().getSubway();
            if (subway != null && subway.length > 0) {
                ly_around_metro.setVisibility(View.VISIBLE);
                // If the first entry contains "[", it is parsed as a JSON array of line and
                // station objects and each yields line plus station. Otherwise the raw array is
                // used as plain strings.
                Object[] objArray = stringToArray(subway[0], subway);
                for (int j = 0; objArray != null && j < objArray.length; j++) {
                    String string = "";
                    if (objArray[j] instanceof XQSchool) {
                        string = ((XQSchool) objArray[j]).getLine() + ((XQSchool) objArray[j]).getStation();
                    } else if (objArray[j] instanceof String) {
                        string = (String) objArray[j];
                    }
                    // Joins the names with "，" and no trailing separator, for example ["L1A",
                    // "L2B"] gives "L1A，L2B".
                    if (j == objArray.length - 1) {
                        metroString += string;
                    } else {
                        metroString += string + "，";
                    }
                }
                house_around_metro_name.setText(metroString);
            } else {
                ly_around_metro.setVisibility(View.GONE);
            }

            // The map card needs both coordinates above zero. The static image URL uses zoom 15
            // and the image view's measured size.
            if (house_detail.getBlockinfo().getLat() > 0
                    && house_detail.getBlockinfo().getLng() > 0) {
                map_tv.setText(house_detail.getBlockinfo().getBlockname());
                ImageView map_image = (ImageView) findViewById(R.id.map_image);
                String image_url = BaiduMapUtils.createStaticImageUrl(SecondRentDetailActivity.this, house_detail.getBlockinfo().getLat(),
                        house_detail.getBlockinfo().getLng(), 15, map_image.getMeasuredWidth(), map_image.getMeasuredHeight());
                CorePreferences.DEBUG("Map image url: " + image_url);
                CacheImageUtil.setCacheImage(map_image, image_url, R.drawable.img_default_big);
            } else {
                // Without coordinates the map is hidden, and the whole section is hidden if the
                // transport rows are already hidden. The check after the rows are filled below
                // settles the final state.
                ly_block_map.setVisibility(View.GONE);
                if (rl_second_bus.getVisibility() == View.GONE &&
                        rl_second_metro.getVisibility() == View.GONE &&
                        rl_second_other.getVisibility() == View.GONE) {
                    ly_map_bus_metro_other.setVisibility(View.GONE);
                }
            }

            // Bus text is converted from HTML and then reduced to a plain string, metro text keeps
            // the Spanned result, and the "other" text goes into the expandable view.
            if (!TextUtils.isEmpty(house_detail.getBlockinfo().getB_other_bus())) {
                rl_second_bus.setVisibility(View.VISIBLE);
                CharSequence charSequence = Html.fromHtml(house_detail.getBlockinfo().getB_other_bus()).toString();
                second_bus_tv.setText(charSequence);
            } else {
                rl_second_bus.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(house_detail.getBlockinfo().getB_other_metro())) {
                rl_second_metro.setVisibility(View.VISIBLE);
                second_metro_tv.setText(Html.fromHtml(house_detail.getBlockinfo().getB_other_metro()));
            } else {
                rl_second_metro.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(house_detail.getBlockinfo().getB_other_other())) {
                rl_second_other.setVisibility(View.VISIBLE);
                b_other_view.setContent(Html.fromHtml(house_detail.getBlockinfo().getB_other_other()));
            } else {
                rl_second_other.setVisibility(View.GONE);
            }

            // Runs after all three rows and the map have been set, so the section hides exactly
            // when none of them has content.
            if (rl_second_bus.getVisibility() == View.GONE &&
                    rl_second_metro.getVisibility() == View.GONE &&
                    rl_second_other.getVisibility() == View.GONE &&
                    ly_block_map.getVisibility() == View.GONE) {
                ly_map_bus_metro_other.setVisibility(View.GONE);
            }

        }

        // Opens the location map through gotoMap, which rejects a missing or "0" block id.
        ly_block_map.setOnClickListener(v -> gotoMap(house_detail));
        // Block detail needs a non-empty id other than "0"; otherwise a toast is shown. Analytics
        // fire before that check, so a failed tap is still logged.
        block_layout.setOnClickListener(v -> {
            String id = "";
            if (house_detail.getBlockinfo() != null) {
                id = house_detail.getBlockinfo().getId();
            }
            AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "Rent-Detail-02", id, contextId);
            if (TextUtils.isEmpty(id) || "0".equals(id)) {
                ActivityUtil.showToast(SecondRentDetailActivity.this, "小区信息不存在");
                return;
            }
            ARouter.getInstance().build("/block/detail").withString("blockId", id).withInt("type", 2).navigation();
        });
        // Opens the block's rental list with the app, block id and block name. A missing id
        // returns silently after logging, and id "0" shows the no-rental toast.
        block_layout_rent_house.setOnClickListener(v -> {
            String id = "";
            if (house_detail.getBlockinfo() != null) {
                id = house_detail.getBlockinfo().getId();
            }
            AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "Rent-Detail-03", id, contextId);
            if (house_detail.getBlockinfo() == null || house_detail.getBlockinfo().getId() == null)
                return;

            if (!house_detail.getBlockinfo().getId().equals("0")) {
                Intent intent = new Intent(SecondRentDetailActivity.this, SecondRentBlockListActivity.class);
                Bundle bun = new Bundle();
                bun.putString("app", "rent");
                bun.putString("blockid", house_detail.getBlockinfo().getId());
                bun.putString("b_name", house_detail.getBlockinfo().getBlockname());
                intent.putExtras(bun);
                startActivity(intent);
            } else {
                showToast(R.string.block_no_renthouse);
            }
        });

        String tag;
        //新上的tag标签是：， 分割
        String splitDevice;
        // New-rent residential listings (info type 1 or 2) with a feature string split it on ASCII
        // commas. Everything else splits h_chara on "、".
        if (FunctionConf.showNewRent()  && (house_detail.getInfoTypeInt() == 1 ||
                house_detail.getInfoTypeInt() == 2) && !TextUtils.isEmpty(house_detail.getHouseFeature())) {
            tag = house_detail.getHouseFeature();
            splitDevice = ",";
        } else {
            tag = house_detail.getH_chara();
            splitDevice = "、";
        }

        if (!TextUtils.isEmpty(tag)) {
            // Chips are appended to alflTags without clearing it first.
            String tagSplicer[] = tag.split(splitDevice);
            int length = tagSplicer.length;
            if (length > 0) {
                alflTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < length; i++) {
                    TextView tagTv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
                    // Colours cycle every three chips by index: 0 orange, 1 blue, 2 green, so four
                    // tags get orange, blue, green, orange.
                    int flag = i % 3;
                    if (flag == 0) {
                        tagTv.setTextColor(Color.parseColor("#ff7a3b"));
                        tagTv.setBackgroundColor(Color.parseColor("#ffe7db"));
                    } else if (flag == 1) {
                        tagTv.setTextColor(Color.parseColor("#448bc4"));
                        tagTv.setBackgroundColor(Color.parseColor("#eff6fe"));
                    } else if (flag == 2) {
                        tagTv.setTextColor(Color.parseColor("#36a333"));
                        tagTv.setBackgroundColor(Color.parseColor("#e2f5e1"));
                    }
                    tagTv.setText(tagSplicer[i]);
                    alflTags.addView(tagTv);
                }
            }
        } else {
            alflTags.setVisibility(View.GONE);
        }

        // Cleared before refilling, then at most the first three similar listings are shown; for
        // example, five listings give subList(0, 3).
        houseRentAdapter.clear();
        List<SecondHouse> blocksamehouse = house_detail.getBlocksamehouse();
        if (blocksamehouse != null && blocksamehouse.size() > 0) {
            ly_house_block.setVisibility(View.VISIBLE);
            List<SecondHouse> list = null;
            if (blocksamehouse.size() > 3) {
                list = blocksamehouse.subList(0, 3);
            } else {
                list = blocksamehouse;
            }
            houseRentAdapter.addAll(list);
            listview.setAdapter(houseRentAdapter);
            houseRentAdapter.notifyDataSetChanged();
        } else {
            ly_house_block.setVisibility(View.GONE);
        }

        // These run last, once the title, facts and broker toolbar are set: the viewing notes, the
        // chat entry points and the page-view tracking event.
        initLookHouseSetBooks();
        setIm(house_detail);
        reportTrack();


    }

    /**
     * Only new-rent residential and shop listings get the extra chat entry points; for all others
     * the views are looked up but left as they are.
     */
    private void setIm(SecondHouse house_detail) {
        iv_price_im = (ImageView) findViewById(R.id.iv_price_im);
        tv_set_books_im = (TextView) findViewById(R.id.tv_set_books_im);
        tv_equipment_im = (TextView) findViewById(R.id.tv_equipment_im);
        ll_zuboshi = findViewById(R.id.ll_zuboshi);
        v_zuboshi = findViewById(R.id.v_zuboshi);
        floatIm = findViewById(R.id.floating);

        // On this path the green team entry and its divider are hidden, and the price chat button
        // is shown.
        if (showExtraIM()) {
            iv_price_im.setVisibility(View.VISIBLE);
            ll_zuboshi.setVisibility(View.GONE);
            v_zuboshi.setVisibility(View.GONE);
            //按钮初始化，价格、看房、设备以及底部的问题列表
            String content = this.house_detail.getInfoTypeInt() == 4
                    ? "请问这个商铺的价格，都包括哪些费用？"
                    : "我想了解费用明细";
            // The price question differs for shops (info type 4), and it always asks for a CRM
            // record.
            iv_price_im.setOnClickListener(v -> {
                startHouseItemChatActivity(house_detail, content, AUTO_TEXT_KEY_CONTACT_PRICE, true);
            });
            String autoTextKey;
            int autoResId;
            String autoStr;
            String autoContent;
            boolean person;
            // Personal non-shop listings show the appointment button, which skips the CRM record
            // and so can trigger a viewing booking. The remark chat button then offers the detail
            // question with a report. Other listings reverse this: a detail button with a report,
            // and a remark button for appointments without one.
            if (this.house_detail.getBrokerinfo() != null && "person".equals(this.house_detail.getBrokerinfo().getType()) && this.house_detail.getInfoTypeInt() != 4) {
                tv_set_books_im.setVisibility(View.VISIBLE);
                tv_equipment_im.setVisibility(View.GONE);
                person = true;
                tv_set_books_im.setOnClickListener(v -> {
                    startHouseItemChatActivity(house_detail, "您好，请问此房什么时间可看？谢谢", AUTO_TEXT_KEY_APPOINTMENT, false);
                });
                autoTextKey = AUTO_TEXT_KEY_CONTACT_DETAIL;
                autoResId = R.drawable.zixunxiangqing;
                autoStr = "咨询详情";
                autoContent = "您好，关于房子有些疑问需要咨询";
            } else {
                tv_set_books_im.setVisibility(View.GONE);
                tv_equipment_im.setVisibility(View.VISIBLE);
                person = false;
                tv_equipment_im.setOnClickListener(v -> {
                    startHouseItemChatActivity(house_detail, "您好，关于房子有些疑问需要咨询", AUTO_TEXT_KEY_CONTACT_DETAIL, true);
                });
                autoTextKey = AUTO_TEXT_KEY_APPOINTMENT;
                autoResId = R.drawable.yuyuekanfang;
                autoStr = "预约看房";
                autoContent = "您好，请问此房什么时间可看？谢谢";
            }
            // The lambda reads the locals chosen above; person doubles as the needReport value, so
            // personal listings report and the others do not.
            house_remark_view.setImClickListener(v -> {
                startHouseItemChatActivity(house_detail, autoContent, autoTextKey, person);
            }, autoResId, autoStr);
            // Opens the team page in the in-app web view. The listing id is added as community_id
            // with "?" or "&" depending on whether the URL already has a query, for example "p"
            // gives "p?community_id=5" and "p?a=1" gives "p?a=1&community_id=5". Nothing happens
            // if the config lacks the URL or the title.
            ll_zuboshi.setOnClickListener(v -> {
                RentConfigUtil.getRentHomeConfig(thisInstance, true)
                        .subscribe(new Subscriber<NewRentHomeConfigEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(NewRentHomeConfigEntity data) {
                                if (data != null && !TextUtils.isEmpty(data.getTeam_index_url()) &&
                                        !TextUtils.isEmpty(data.getTeam_index_title())) {
                                    String url = data.getTeam_index_url();
                                    if (url.contains("?")) {
                                        url = url + "&";
                                    } else {
                                        url = url + "?";
                                    }
                                    url = url + "community_id=" + id_2;
                                    NewRentHomeConfigEntity finalData = new NewRentHomeConfigEntity();
                                    finalData.setTeam_index_url(url);
                                    finalData.setTeam_index_title(data.getTeam_index_title());
                                    ARouter.getInstance().build("/library/h5")
                                            .withSerializable("data", finalData).navigation();
                                }
                            }
                        });
            });
            //获取所有问题
            RentConfigUtil.getQuestions(thisInstance, false).subscribe(new Subscriber<RentQuestions>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    //获取不到问题时 浮动框 不出现
                    floatIm.setVisibility(View.GONE);
                }

                @Override
                public void onNext(RentQuestions data) {
                    List<QuickAskFloatingPopItem> questions = new ArrayList<>();
                    // Each configured question of the listing's kind (personal or agency) is one
                    // floating item. Choosing an item starts a chat with its text, without a CRM
                    // report. A failed fetch hides the float.
                    for (String question : "1".equals(fromType) ? data.getPersonal_house() : data.getIntermediary_house()) {
                        questions.add(new QuickAskFloatingPopItem("", question, "", "", 0
                        ));
                    }
                    // The question list is set first, then taps on the floating view are
                    // subscribed; onError hides the floating view.
                    floatIm.setDataList(questions);
                    floatIm.getItemSubject().subscribe(floatingPopItem ->
                            startHouseItemChatActivity(house_detail, floatingPopItem.getTextInput(), floatingPopItem.getAutoTextKey(), false));
                }
            });
            // Scroll state 1 pushes the floating button to the side and state 16 brings it back;
            // other states are ignored.
            mScrollView.setScrollListener(state -> {
                if (state == 1) {
                    floatIm.expandToSide();
                } else if (state == 16) {
                    floatIm.resumeFromSide();
                }
            });
        }
    }

    /**
     * True only for new-rent listings of info type 1, 2 or 4.
     */
    private boolean showExtraIM() {
        //不是新上 不显示
        return house_detail != null && FunctionConf.showNewRent() && (house_detail.getInfoTypeInt() == 1 || house_detail.getInfoTypeInt() == 2
                || house_detail.getInfoTypeInt() == 4);
    }

    private void reportTrack() {
        if (house_detail == null) {
            return;
        }
        // The content id joins the info type and the listing id, for example type 1 and id "88"
        // give "1-88". The post-increment gives each page event the next sequence number from the
        // application-wide counter.
        String contentId = house_detail.getInfoTypeInt() + "-" + house_detail.getId();
        JsonObject map = new JsonObject();
        map.addProperty("dataType", "3");
        map.addProperty("dataId", house_detail.getId());
        map.addProperty("infoType", String.valueOf(house_detail.getInfoTypeInt()));
        PageEvent event = new PageEvent(hashCode(), getClass().getName(), contentId, BaseApplicationLike.pageNation++);
        event.put("content", map.toString());
        AnalyticsAgent.onEventStart(event);
    }

    /**
     * Puts the icon above the text, sized to its minimum width and height.
     */
    private void setFacilityImage(TextView tv, String text, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(text);
    }

    /**
     * Writes the listing into browse history on a new thread, so the main thread does not wait on
     * storage.
     */
    private void saveBrowseHistory() {
        new Thread() {
            @Override
            public void run() {
                AppProfile.instance(getApplicationContext()).saveBrowseHistory(new HouseInfo("rent", house_detail));
            }
        }.start();
    }

    /**
     * Returns null for blank input, so the metro loop adds no names.
     */
    private Object[] stringToArray(String string, String[] subway) {
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return null;
        }
        // Without "[", the original array is returned unchanged and its entries are treated as
        // plain strings.
        if (!string.contains("[")) {
            return subway;
        }
        try {
            // A parse failure returns null, which also leaves the metro text empty.
            return SoapService.getGson().fromJson(string, XQSchool[].class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cast to ArrayList throws ClassCastException if the listing returns another List type.
     */
    private void openAlbumFullScreenActivity(int index) {
        Intent it = new Intent(this, AlbumFullScreenActivity.class);
        it.putExtra("pos", getCurrentIndex(index));
        it.putStringArrayListExtra("piclist", (ArrayList<String>) house_detail.getH_picList());
        startActivity(it);
    }

    /**
     * Clamps negative positions to 0; all other values pass through unchanged.
     */
    public int getCurrentIndex(int index) {
        if (index < 0)
            index = 0;
        return index;
    }

    /**
     * Blank or whitespace-only values become "暂无数据"; anything else is returned as is, untrimmed.
     */
    private String checkJoinCityInfo(String info) {
        return checkJoinCityInfo(info, "暂无数据");
    }

    private String checkJoinCityInfo(String info, String defaultInfo) {
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(info.trim())) {
            return defaultInfo;
        }
        return info;
    }

    /**
     * Returns null for a non-positive resource id or a blank value, so callers can test before
     * adding. With the label "year", "0" is also rejected and "年" is appended, so "1998" gives
     * "1998年". Any other label is appended after trimming the value, for example "90" with "㎡"
     * gives "90㎡".
     */
    private SecondSellDetail getSecondDetailInfo(int field, String value,
                                                 String label) {
        if (field <= 0)
            return null;
        SecondSellDetail secondSellDetail = null;
        if (!TextUtils.isEmpty(label) && "year".equals(label)) {
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()) || "0".equals(value.trim()))
                return secondSellDetail;
            secondSellDetail = new SecondSellDetail();
            secondSellDetail.setName(getResources().getString(field));
            secondSellDetail.setNameValue(value.trim() + "年");
        } else {
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()))
                return secondSellDetail;
            secondSellDetail = new SecondSellDetail();
            secondSellDetail.setName(getResources().getString(field));
            label = TextUtils.isEmpty(label) || TextUtils.isEmpty(label.trim()) ? "" : label;
            secondSellDetail.setNameValue(value.trim() + label);
        }


        return secondSellDetail;
    }

    private void fillBrokerInfo(SecondHouse house_detail) {
        starLevelStr = house_detail.getBrokerinfo().getStarlevel();
        levelStr = house_detail.getBrokerinfo().getLevel();
        // When there is no star level, the "LV" prefix is cut off the level, so "LV3" becomes "3".
        if (TextUtils.isEmpty(starLevelStr) && !TextUtils.isEmpty(levelStr) && levelStr.trim().length() > 0) {
            //去掉"LV"前缀
            int size = "LV".length();
            levelStr = levelStr.substring(size);
        }
        // A personal broker shows only the name and the verified mark (auth_type 1), with the chat
        // button depending on isShowSms. The first-visit help overlay appears once, and the stored
        // flag is then cleared.
        if ("person".equals(house_detail.getBrokerinfo().getType())) {
            isShowSms = !TextUtils.isEmpty(house_detail.getBrokerinfo().getAccid());

            boolean isVerified = (house_detail.getBrokerinfo().getAuth_type() == 1);
            //个人房源只显示名字
            mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo().getTruename(), null,
                    null, null, false);
            mBottomToolbar.setPersonButton(false);
            mBottomToolbar.setAuth(isVerified);
            mBottomToolbar.setIMButtonVisible(isShowSms, false);
            if (isShowSms && AppProfile.instance().isFirstPersonSellOrRentDetail()) {
                CommunityUtils.addHelpView(this, R.layout.help_layout_second_rent_detail, new CommunityUtils.HelperLayoutOnClickListener() {
                    @Override
                    public void onIMClick() {
                        startHouseItemChatActivity(house_detail, "", "", true);
                    }

                    @Override
                    public void onMaskClick() {
                        AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "zfxq-zz", null, contextId);
                    }
                });
                AppProfile.instance().setFirstPersonSellOrRentDetail(false);
            }
        } else {
            // Agency brokers show name, company short name, star level and photo, and the chat
            // button is always visible.
            mBottomToolbar.setPersonButton(true);
            mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo().getTruename(),
                    house_detail.getBrokerinfo().getAgentshortname(),
                    house_detail.getBrokerinfo().getStarlevel(), house_detail.getBrokerinfo().getSmallphoto(), false);
            mBottomToolbar.setIMButtonVisible(true, false);
        }
        // Opens the broker detail route with the broker and the listing; the broker's uid is
        // logged first.
        findViewById(R.id.btn_person_layout).setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "Rent-Detail-04", house_detail.getBrokerinfo().getUid(), contextId);
            ARouter.getInstance().build("/block/brokerDetail")
                    .withSerializable("broker", house_detail.getBrokerinfo())
                    .withSerializable("house", house_detail)
                    .withString("type", app).navigation();
        });

        // The listener is installed only when a phone number exists. It serves two purposes: the
        // back-to-top button and the call buttons.
        if (null != house_detail.getBrokerinfo().getTelno()) {
            mBottomToolbar.setCallButtonOnClickListener(v -> {
                int viewId = v.getId();
                // fling(0) stops any fling before the smooth scroll to the top, and the button is
                // hidden right away.
                if (viewId == R.id.btn_to_top) {
                    mScrollView.fling(0);
                    mScrollView.smoothScrollTo(0, 0);
                    mBackTopBtn.setVisibility(View.GONE);
                } else if (viewId == R.id.btn_call || viewId == R.id.btn_call_p || viewId == R.id.btn_call_business
                        || viewId == R.id.btn_call_business_novrdk || viewId == R.id.btn_person_layout) {
                    if (null == house_detail.getBrokerinfo().getTelno())
                        return;
                    try {
                        // A personal listing logs the phone number and an agency listing logs the
                        // broker uid. The call intent then starts and the listing is saved to call
                        // history; any exception is printed and the tap does nothing more.
                        String per = "person".equals(house_detail.getBrokerinfo().getType()) ?
                                "个人-" + house_detail.getBrokerinfo().getTelno() :
                                "中介-" + house_detail.getBrokerinfo().getUid();
                        AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "Rent-Detail-05", per, contextId);
                        TelUtil.getCallIntent(house_detail.getBrokerinfo().getTelno(),
                                this, "rent", contextId);
                        new CallHistoryManager(HouseTinkerApplicationLike.getInstance())
                                .saveCallHistory(new HouseInfo("rent", house_detail), "rent");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Adds 0.5 but keeps the float, for example 10 dip at density 2.0 returns 20.5.
     */
    private float dip2px(int dip) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (float) (dip * scale + 0.5);
    }

    /**
     * Maps "3" to the third entry of starLevelList. An out-of-range number such as "7" throws
     * inside the try and the input is returned unchanged.
     */
    private String getStarLevel(String star) {
        int starInt = Integer.valueOf(star);
        try {
            return starLevelList[starInt - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return star;
    }

    /**
     * Fetches ads for slot 69 and uses only the first one.
     */
    private void getAds() {
        new GetAdTask(this, 69, new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                final Ad ad = list.get(0);
                if (ad == null) {
                    return;
                }
                // The ad shows only when its resource type equals fromType or is "3"; otherwise
                // the layout keeps its hidden state and gets no click handler.
                if (!fromType.equals(ad.getA_resourcetype()) &&
                        !"3".equals(ad.getA_resourcetype())) {
                    return;
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                    adImage.setImageUrl(ad.getA_src());
                    if (TextUtils.isEmpty(ad.getXiaoxu())) {
                        adXiaoXu.setVisibility(View.GONE);
                    } else {
                        adXiaoXu.setVisibility(View.VISIBLE);
                        adXiaoXu.setText(ad.getXiaoxu());
                    }
                }
                // Without a route type in its extras, the ad opens through adLink with code 24;
                // otherwise it opens the encoded route with its parameters.
                adLayout.setOnClickListener(v -> {
                    if (ad.getExtras() == null || TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                        IntentRedirect.adLink(24, ad, SecondRentDetailActivity.this);
                        return;
                    }
                    RouteUtils.routeToFromEncode(SecondRentDetailActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                });
            }

            @Override
            public void onFail() {

            }
        }).execute();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the scroll position for onResume.
        if (mScrollView != null) {
            x = mScrollView.getScrollX();
            y = mScrollView.getScrollY();
        }
        // Ends the notification subscription added in onResume.
        if (null != disposable) {
            disposable.dispose();
        }
    }

    /**
     * Loads the listing off the main thread and hands the result to initInfo; every failure path
     * closes the screen.
     */
    private class GetHouseInfoTask extends CommonAsyncTask<SecondHouse> {
        /**
         * Field initialisers run after the super constructor, so the inherited context is already
         * set when the dialog is created.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetHouseInfoTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        /**
         * Attaches the custom progress dialog whenever the given resource id is non-zero.
         */
        private void initLoadDialog(int loadingResId) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (loadingResId != 0) {
                dialog.setResId(loadingResId);
                setLoadingDialog(dialog);
            }
        }

        /**
         * A null result shows an error and a non-1 esta shows an expiry toast; both save browse
         * history and finish. Otherwise the id is recorded, the listing is stored with the launch
         * info type, and the screen is filled.
         */
        @Override
        public void onAfterDoInBackgroup(SecondHouse comeback_house_detail) {
            if (null == comeback_house_detail) {
                ActivityUtil.showToast(context, R.string.house_info_load_error);
                saveBrowseHistory();
                finish();
            } else if (comeback_house_detail.getEsta() != 1) {
                ToastUtils.showShort("房源已失效");
                saveBrowseHistory();
                finish();
            } else {
                AppProfile.instance().saveSecondSellRecord(id_2);
                house_detail = comeback_house_detail;
                house_detail.setInfotypeId(infoTypeId);
                initInfo(house_detail);
            }
            // Render time is logged only for the first result, whatever its outcome.
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(SecondRentDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        public SecondHouse onDoInBackgroup() throws IOException {
            SecondHouse comeBackHouseDetail = null;
            // An IOException is printed and leaves the result null, which leads to the error path.
            try {
                comeBackHouseDetail = RetrofitSingleton.create(BaseUrlService.class).getHouseInfoByRowidSame("HouseRent", id_2, app, "").execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Waits up to five times 100 ms for the options menu so initInfo can set the favourite
            // icon. After about 500 ms it returns anyway, and initInfo checks favMenu for null.
            for (int i = 0; i < 5; i++) {
                if (favMenu != null) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return comeBackHouseDetail;
        }

        /**
         * Cancelling the loading dialog, having no network, an HTTP error or a parse error all
         * finish the screen, since it cannot work without the listing.
         */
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

    /**
     * The success callback does nothing; an error only shows a toast, while having no network
     * finishes the screen.
     */
    private void getConfig(int messageResId) {
        GetConfigTask task = new GetConfigTask(SecondRentDetailActivity.this, messageResId, 1) {

            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }

        };
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo result) {
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                ToastUtils.showShort(R.string.text_city_config_error);
            }

        });
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the offsets saved in onPause.
        if (mScrollView != null) {
            mScrollView.scrollTo(x, y);
        }
        // Each new-notification event refreshes the message icon until onPause disposes the
        // subscription.
        disposable.add(RxBus.getDefault()
                .toObservable(OnReceiverNotifacation.class).subscribe(o -> fetchUnreadMsg()));
        fetchUnreadMsg();
        // Finishes a viewing booking held back by a chat started while logged out. The flag is
        // cleared either way, so there is only one attempt.
        if (UserProfile.instance().isLogin() && isNeedSeeHouse) {
            toOrderTable();
        }
        isNeedSeeHouse = false;
    }

    /**
     * isRead is updated even when the menu or app bar is not ready yet, so the app bar listener
     * can pick the right icon later.
     */
    private void fetchUnreadMsg() {
        if (HouseTinkerApplicationLike.getInstance().isExistNewPushNotification()) {
            isRead = false;
            if (msgMenu == null || appBarLayout == null) {
                return;
            }
            if (appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                msgMenu.setIcon(R.drawable.sec_youxinxi_b);
            } else {
                msgMenu.setIcon(R.drawable.sec_youxinxi_w);
            }

        } else {
            isRead = true;
            if (msgMenu == null || appBarLayout == null) {
                return;
            }
            if (appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                msgMenu.setIcon(R.drawable.sec_xiaoxi_b);
            } else {
                msgMenu.setIcon(R.drawable.sec_xiaoxi_w);
            }
        }
    }

    /**
     * Analytics calls from now on carry the listing id as their context.
     */
    @Override
    protected void pageResume() {
        contextId = id_2;
    }

    //关注成功弹窗
    private void showLiveAttentionDialog() {
        // "Continue" does nothing more in the listener, and "view my follows" opens the
        // followed-live list.
        Dialog dialog = CustomDialogUtil.showCustomerDialog(this, "", "关注成功", "继续看", "查看我的关注", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                ARouter.getInstance().build("/rent/myAttentionLiveList").navigation();
            }
        });
        // Greys the positive button only when the helper returned a dialog.
        if (dialog != null) {
            TextView positiveButton = (TextView) dialog.findViewById(R.id.positiveButton);
            positiveButton.setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        // After a live-follow login, an add request (action 1) is sent without checking has_focus
        // or validating the live id again.
        if (event.pageId.equals("SecondRentDetailActivity") && event.flag == FLAG_LOGIN_LIVE_ATTENTION) {
            RetrofitSingleton.create(NewRentUrlService.class).addOrCancelAttentionLive(UserProfile.instance().getUserId(), house_detail.getZb_id(),
                    1, house_detail.getId())
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在关注中...", -1,
                            (progressDialog, cancel, requestId) -> {
                            }))
                    .subscribe(rentBaseRoot -> {
                        if (ApiUtils.isSuccess(rentBaseRoot)) {
                            house_detail.setHas_focus(1);
                            tv_live_status_guanzhu.setSelected(true);
                            tv_live_status_guanzhu.setText("已关注");
                            showLiveAttentionDialog();
                        } else if (rentBaseRoot != null && !TextUtils.isEmpty(rentBaseRoot.getMsg())) {
                            ToastUtils.showShort(rentBaseRoot.getMsg());
                        } else {
                            ToastUtils.showShort(R.string.text_failue_work);
                        }
                    }, throwable -> {
                    });
        } else if (event.pageId.equals("SecondRentDetailActivity") && event.flag == REQUEST_CODE_LOGIN) {

            // After a favourite login, the listing is added without checking iscollect. A result
            // of 1 or 2 counts as success, as in the toolbar path.
            Observable.fromCallable(() -> {
                return RetrofitSingleton.create(BaseUrlService.class)
                        .favSecondHouse(house_detail.getId(), "rent").execute().body();

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxAndroidUtils.asyncAndDialog(this,
                            "正在收藏中...", RENT_HOUSE_FAV_CODE,
                            (progressDialog, cancel, requestId) -> {
                            }))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(baseRoot -> {
                        if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                            favMenu.setIcon(R.drawable.man);
                            house_detail.setIscollect(1);
                            CustomDialogUtil.showFavDialog(SecondRentDetailActivity.this, "sell");
                        } else {
                            if (baseRoot == null)
                                Toast.makeText(getApplicationContext(),
                                        R.string.text_failue_work, Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(getApplicationContext(),
                                        baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    });
        } else if (event.pageId.equals("SecondRentDetailActivity") && event.flag == 1) {
            //登陆后，直接进去
            if (!TextUtils.isEmpty(id_2)) {
                // After a report login, ComplaintActivity opens only when the listing id is known.
                Intent in = new Intent(this, ComplaintActivity.class);
                in.putExtra("houseid", id_2);
                in.putExtra("houseType", "HouseRent");
                startActivity(in);
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Leaves the chat session after the screen finishes; every close path, including the
        // failure paths in the fetch task, goes through here.
        IMUtils.exit(this);
    }


    /**
     * Rejects a missing listing, a missing block, or a block id that is "0" or empty, with a
     * toast.
     */
    private void gotoMap(SecondHouse secondRent_detail) {
        if (secondRent_detail == null || secondRent_detail.getBlockinfo() == null || "0".equals(secondRent_detail.getBlockinfo().getId()) || TextUtils.isEmpty(secondRent_detail.getBlockinfo().getId())) {
            showToast(R.string.no_map);
            return;
        }
        // The address is cut at the first full-width parenthesis. The map intent carries only the
        // block name and coordinates.
        String street = secondRent_detail.getBlockinfo().getAddress();
        if (street != null) {
            if (street.indexOf("（") != -1) {
                street = street.substring(0, street.indexOf("（"));
            }
            if (street.indexOf("(") != -1) {
                street.substring(0, street.indexOf("("));
            }
        }
        // A failure to start the map screen shows a toast instead of crashing.
        try {
            Intent intent = new Intent(SecondRentDetailActivity.this,
                    HouseLocationMapActivity.class);
            intent.putExtra("name", secondRent_detail.getBlockinfo().getBlockname());
            intent.putExtra("curHouse_lat",
                    secondRent_detail.getBlockinfo().getLat());
            intent.putExtra("curHouse_lng",
                    secondRent_detail.getBlockinfo().getLng());
            startActivity(intent);
        } catch (Exception e) {
            showToast(R.string.no_map_app);
        }
    }

    /**
     * Two-column fact adapter that hides dividers on the last row.
     */
    private class SecondSellDetailBlockAdapter
            extends NormalRecyclerAdapter<SecondSellDetail, SecondSellDetailBlockAdapter.SecondSellBlockViewHolder> {

        private SecondSellDetailBlockAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(SecondSellBlockViewHolder holder, int position) {
            SecondSellDetail secondSellDetail = getItem(position);
            holder.name.setText(secondSellDetail.getName());
            holder.name_value.setText(secondSellDetail.getNameValue());

            // With an even count the last two items are the final row; with an odd count only the
            // last item is. For example, 6 items hide positions 4 and 5, and 5 items hide position
            // 4.
            if (getItemCount() % 2 == 0) {
                if (position == getItemCount() - 1 || position == getItemCount() - 2) {
                    holder.divider_line.setVisibility(View.GONE);
                } else {
                    holder.divider_line.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == getItemCount() - 1) {
                    holder.divider_line.setVisibility(View.GONE);
                } else {
                    holder.divider_line.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public SecondSellBlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = inflater.inflate(R.layout.item_secondrentblock_detail, parent, false);
            SecondSellBlockViewHolder secondSellViewHolder = new SecondSellBlockViewHolder
                    (itemview);
            return secondSellViewHolder;
        }

        class SecondSellBlockViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView name_value;
            View divider_line;

            SecondSellBlockViewHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.name);
                name_value = (TextView) itemView.findViewById(R.id.name_value);
                divider_line = itemView.findViewById(R.id.divider_line);
            }
        }

    }

    /**
     * Closes the screen or shares the listing; sharing does nothing until the listing has loaded.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.top_left_btn) {
            finish();
        } else if (view.getId() == R.id.share_button) {
            if (null != house_detail) {
                AnalyticsAgent.onCustomClick(SecondRentDetailActivity.class.getName(), "Rent-Detail-07", id_2, contextId);
                ShareOperation.shareRentHouse(SecondRentDetailActivity.this, findViewById(android.R.id.content), house_detail);
            }
        }
    }

    /**
     * A clickable view and its whole subtree are skipped, so buttons and clickable containers keep
     * their own touch handling.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setSelectable(View v) {
        // Text selection is set only on SDK 11 and above.
        if (v instanceof TextView && !v.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11) {
                ((TextView) v).setTextIsSelectable(true);
            }
        } else if (v instanceof ViewGroup && !v.isClickable()) {
            ViewGroup g = (ViewGroup) v;
            int childcount = g.getChildCount();

            for (int i = 0; i < childcount; i++) {
                setSelectable(g.getChildAt(i));
            }
        }
    }

    /**
     * Binds each fact's name and value into item_secondrent_detail for the two-column grid.
     */
    private class SecondSellDetailAdapter extends NormalRecyclerAdapter<SecondSellDetail, SecondSellDetailAdapter.SecondSellViewHolder> {

        private SecondSellDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(SecondSellViewHolder holder, int position) {
            SecondSellDetail secondSellDetail = getItem(position);
            holder.name.setText(secondSellDetail.getName());
            holder.name_value.setText(secondSellDetail.getNameValue());
        }

        @Override
        public SecondSellDetailAdapter.SecondSellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = inflater.inflate(R.layout.item_secondrent_detail, parent, false);
            SecondSellViewHolder secondSellViewHolder = new SecondSellViewHolder
                    (itemview);
            return secondSellViewHolder;
        }

        class SecondSellViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView name_value;

            SecondSellViewHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.name);
                name_value = (TextView) itemView.findViewById(R.id.name_value);
            }
        }

    }

    /**
     * First asks whether this user's mobile may book this listing in the current city; only a
     * result of 1 sends the booking with channel "rent" and source "2", and the reply to it is
     * ignored.
     */
    private void toOrderTable() {
        if (null == house_detail) {
            return;
        }
        RetrofitSingleton.create(NewRentTFUrlService.class).isOrderTable(UserProfile.instance().getMobile(), house_detail.getId(), "rent",
                CityManager.getInstance().getCityKey()).compose(RxAndroidUtils.asyncAndError(this)).subscribe(rentBaseRoot -> {
            if (rentBaseRoot != null && 1 == rentBaseRoot.getResult()) {
                RetrofitSingleton.create(NewRentTFUrlService.class).toOrderTable(UserProfile.instance().getMobile(),
                        UserProfile.instance().getUserId(), house_detail.getId(), CityManager.getInstance().getCityKey(), "rent", "2"
                ).compose(RxAndroidUtils.asyncAndError(this, 1003, (progressDialog, cancel, requestId) -> {
                })).subscribe(rentBaseRoot1 -> {
                });
            }
        });
    }

    /**
     * Set when a chat without a CRM report starts while logged out; onResume consumes it after
     * login.
     */
    private boolean isNeedSeeHouse = false;


    /**
     * The same action object is both the Observable source and its subscriber. The listener runs
     * only through the action's success callback, and a null listener is ignored.
     */
    private void checkRentZb(String zfId, String zbId, CheckRentZbValidAction.OnCheckResultListener l) {
        CheckRentZbValidAction check = new CheckRentZbValidAction(this, zfId, zbId, () -> {
            if (l != null) {
                l.onSuccess();
            }

        });
        Observable.unsafeCreate(check).compose(RxAndroidUtils.asyncAndError(this, -1, (progressDialog, cancel, requestId) -> {
        })).subscribe(check);
    }
}
