/*
 * Shows the detail page for one residential block, loaded by its routed blockId, and lets the user
 * favourite, share, call or message advisers and jump to related listings. Two requests start
 * independently: GetConfigTask fills baseInfo, and GetHouseInfoTask loads the Block. initInfo then
 * spreads the Block over the banner, facts table, optional sections, map, price chart and bottom
 * toolbar. The navagators list starts with every section, and each section found empty removes its
 * entry. fillNavagator then creates one tab per remaining entry in list order, so a tab's position
 * is also its entry's index. Scroll and app bar listeners keep the selected tab, the navigator
 * fade and the jump anchor in step with what is on screen.
 */
package com.jalrarix.block;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.block.databinding.BlockDetailLayoutBinding;
import com.jalrarix.block.module.BlockDetailNavagator;
import com.jalrarix.block.picalbum.BlockAlbumActivity;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.ToolbarMsgUnReadNumProvider;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.secondrent.SecondRentBlockListActivity;
import com.jalrarix.library.ui.secondsell.CustomMarkerView;
import com.jalrarix.library.ui.secondsell.CustomMarkerView1;
import com.jalrarix.library.ui.secondsell.DataLinearLayout;
import com.jalrarix.library.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.library.ui.secondsell.SecondSellSchoolDetailActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.simplelistener.SimpleOnTabSelectedListener;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.FbsOnDutyBean;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HousePriceModel;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.FbsOnDutyUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.PicInfo;
import com.jalrarix.taofang.net.model.PicTypeInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;
import com.van.glpanorama.imageview.GyroscopeObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/block/detail")
public class BlockDetailActivity extends BaseCompatActivity {
    private static final String TAG = "BlockDetailActivity";
    /**
     * Sent as the login flag when a user without a mobile number taps favourite. onLogin matches
     * it together with the pageId and then adds the favourite itself, so the tap still takes
     * effect after the login screen.
     */
    private static final int REQUEST_CODE_FAV_LOGIN_BLOCK = 101;

    /**
     * URLs of every picture in every group of pic_real_bird_house, flattened in group order by
     * initInfo. Banner click positions index straight into this list, so its order must stay the
     * banner's page order.
     */
    private ArrayList<String> picList;
    /**
     * Null until GetHouseInfoTask delivers a block, so click handlers and the collapse listener
     * test it first, and taps made before loading finishes do nothing.
     */
    Block block_detail;
    /**
     * Guards the ad banner against repeated taps. The click handler clears it through setFlag and
     * TimeThread sets it back after 2000 ms, so a second tap one second after the first is
     * ignored.
     */
    private boolean flag = true;

    /**
     * Assessment payload passed to ChaFangJiaAssessActivity. initInfo sets only the block id and
     * name, so a tap before the block loads sends an object without them.
     */
    private CFJHouseInfo houseInfo = new CFJHouseInfo();
    /**
     * True while the app bar is not collapsed; the cancel-favourite result reads it to choose
     * between the two uncollected icons.
     */
    private boolean isUnfold = true;

    Toolbar toolbar;
    private Banner vPhotoAlbum;
    private HouseDraweeView vrImage;
    BlockDetailLayoutBinding binding;
    /**
     * Looked up in onCreateOptionsMenu, which may run before or after the collapse listener and
     * initInfo use them, so every use checks these for null.
     */
    private MenuItem shareMenu, favMenu, msgMenu;

    /**
     * Action provider of the message item that draws the unread badge. It stays null when the menu
     * has no message item, and fetchUnreadMsg then returns without touching it.
     */
    private ToolbarMsgUnReadNumProvider msgUnReadNumProvider;
    /**
     * City config from GetConfigTask, null until that task succeeds with a non-null value.
     * showOrHideBbs keeps the owner forum out while it is null.
     */
    private HouseBaseInfo baseInfo;

    /**
     * Request code given to the dialog wrapper of the favourite call that onLogin makes after
     * login.
     */
    private final static int NET_HOUSE_FAV_CODE = 10001;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private ThreadAdapter bbsAdapter;

    private CollapseAppBarLayout appBarLayout;

    /**
     * Scroll offsets of the page, saved in onPause and scrolled back to in onResume.
     */
    private int x, y;
    private boolean isRead = true;

    /**
     * Block id injected by ARouter. It keys the block fetch, both favourite calls, analytics, and
     * the routes to the multi-angle and interpretation screens.
     */
    @Autowired
    String blockId;

    /**
     * Read by getAppTypeString and forwarded to MultiAngleActivity and the multievent route as the
     * caller's app type.
     */
    @Autowired
    int type = 1; //默认二手房

    // 0 新房 1 二手房 2 租房

    private String app_ad;
    /**
     * Link and image URL of the block's ad banner. They are copied from the block only when app_ad
     * is "1" and the block ad feature is enabled, and the banner click builds its Ad from them.
     */
    private String app_ad_href;
    private String app_ad_src;

    /**
     * Page sections in page order, filled by initNavagatorList. Section binders remove the entries
     * of sections they hide, then fillNavagator adds one tab per remaining entry. A tab's position
     * therefore equals its entry's index here, and onTabSelected and showCurrentNavator depend on
     * that.
     */
    private ArrayList<BlockDetailNavagator> navagators;

    /**
     * Adapters for the section lists. initView creates each one with an empty list, and the
     * section binders called from initInfo swap in data through setmDatas.
     */
    private CommonAdapter<Block.Explain> dwjdAdapter;
    private CommonAdapter<Block.Blockinfo.LookDownImgArr> xqLoudongAdapter;
    private CommonAdapter<Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages> xqHuxingAdapter;
    private CommonAdapter<Block.BlockAdvisor> xqzjAdapter;
    private CommonAdapter<SecondHouse> xqSecondhouseRecomAdapter;
    private CommonAdapter<SecondHouse> xqRenthouseRecomAdapter;

    /**
     * Screen Y of the interpretation list, measured once by initDwjd after the first layout; 0
     * means it is not measured yet. The scroll listener and the anchor click compare scroll
     * positions against it.
     */
    int dwjdY;

    /**
     * Adviser remembered by bindFbsOnDutyBottomData. onLogin with flag 1 reads its coin, id, image
     * and title to open the question page once the user has logged in.
     */
    private FbsOnDutyBean loginFbsOnDutyBean;
    /**
     * Hit rect of the scroll view, captured once in initView.
     */
    private Rect scrollBounds = new Rect();

    /**
     * Toggle row appended after the school rows when there are more than two schools. Rebuilding
     * the rows detaches it, so each toggle tap adds it back at the end.
     */
    private View xuequImage;
    /**
     * Tag for the next school row. It is incremented for every row and never reset, so rows
     * rebuilt by the toggle get new tags.
     */
    private int viewTagIndex = 1;

    /**
     * Whether the school list currently shows all schools rather than the first two; flipped on
     * each toggle tap.
     */
    private boolean isAllShow = false;
    private String metroMessage;
    /**
     * Owner forum threads of the loaded block, set in showOrHideBbs. The more link reads the forum
     * of the first adapter item, and only while this list is non-empty.
     */
    List<com.jalrarix.newhouse.model.Thread> threads;


    /**
     * Subscriptions tied to the resumed state. onResume adds the notification listener and onPause
     * clears it, so one such listener is active per resume.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Favourite actions understood by buildObservale. The toolbar chooses TYPE_CANCEL when the
     * block is collected and TYPE_ADD otherwise.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_CANCEL = 0;


    private View.OnClickListener onClickXuequViewListener;
    /**
     * Feeds gyroscope angles to the VR banner page. It is registered in onResume and unregistered
     * in onPause, and also in initView when images are off. OnBannerScroll pauses it whenever a
     * page other than the first is shown.
     */
    private GyroscopeObserver gyroscopeManager;
    /**
     * Big image URLs of the building pictures, with null items and empty URLs skipped. Passed with
     * the tapped adapter position to BlockLoudongActivity.
     */
    ArrayList<String> loudongPicUrls;

    /**
     * Image setting read once in initView; when it is false the gyroscope observer is unregistered
     * there.
     */
    boolean isShowPic;

    /**
     * Maps type to the app string used for broker detail and call history: 0 gives "newhouse", 1
     * gives "sell", 2 gives "rent". Any other value keeps the "sell" default set before the
     * switch.
     */
    @NotNull
    private String getAppTypeString() {
        String app = "sell";
        switch (type) {
            case 0:
                app = "newhouse";
                break;
            case 1:
                app = "sell";
                break;
            case 2:
                app = "rent";
                break;
        }
        return app;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection must come first: blockId and type hold defaults until ARouter copies the
        // extras, and the analytics put below reads blockId.
        ARouter.getInstance().inject(this);
        // Sets the content view and creates binding. initNavagatorList and every later view access
        // read through binding, so this must run before them.
        binding = DataBindingUtil.setContentView(this, R.layout.block_detail_layout);
        // Starts the city config request with message code 0. Its callback fills baseInfo and
        // reruns showOrHideBbs, whether it lands before or after the block load.
        getConfig(0);
        bbsAdapter = new ThreadAdapter(this, "Second");
        // initInfo later asks GalleryPick for its image loader to feed the banner, so the Fresco
        // loader is registered here, before any block data arrives.
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder().imageLoader(new FrescoImageLoader()).build());


        initNavagatorList();
        gyroscopeManager = new GyroscopeObserver();
        // The observer's maximum angle is set to Math.PI / 3 radians, which is 60 degrees.
        gyroscopeManager.setMaxAngle(Math.PI / 3);

        // analyticMap comes from the base class; when it exists, it tags this page's analytics
        // with the block id.
        if (analyticMap != null) {
            analyticMap.put("dataId", blockId);
        }
    }

    @Override
    protected void pageResume() {
        // Each resume starts a page event that carries the block id as JSON content.
        // BaseApplicationLike.pageNation is post-incremented, so this event takes the current
        // count and the next page event gets the following number.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataId", blockId);
        PageEvent pageEvent = new PageEvent(BlockDetailActivity.this.hashCode(), "com.jalrarix.newhouse.ui.block.BlockDetailActivity", blockId, BaseApplicationLike.pageNation++);
        pageEvent.put("content", jsonObject.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.second_top_nav_actions_2, menu);
        favMenu = menu.findItem(R.id.action_fav);
        msgMenu = menu.findItem(R.id.action_msg);
        shareMenu = menu.findItem(R.id.action_share);
        // A menu without the message item stops here and leaves msgUnReadNumProvider null, so
        // fetchUnreadMsg skips the badge.
        if (msgMenu == null) {
            return true;
        }
        msgUnReadNumProvider = (ToolbarMsgUnReadNumProvider) MenuItemCompat.getActionProvider(msgMenu);
        // Tapping the badge view opens the chat list, the same target as the message item in the
        // toolbar click listener.
        msgUnReadNumProvider.setOnClickListener((view) -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(BlockDetailActivity.this, ""));
        // Fills the badge right away instead of waiting for the next resume or IM event.
        fetchUnreadMsg();
        return true;
    }

    @Override
    protected void initView() {
        // Starts with the expanded style; the state listener below switches it on every collapse
        // change.
        immerseAppBar(0, false);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent collapsed title keeps the collapsing layout from drawing its own title
        // over the toolbar.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));
        appBarLayout = (CollapseAppBarLayout) binding.mPhotoLayout;
        // On collapse the toolbar divider shows, and back, share, favourite and message icons
        // switch to their _b and dark forms. Any other state hides the divider and uses the _w and
        // white forms. isUnfold records which of the two the page is in.
        appBarLayout.setOnStateChangeListener((state) -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                findViewById(R.id.tool_line).setVisibility(View.VISIBLE);
                immerseAppBar(0, true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_b);
                isUnfold = false;
                if (shareMenu != null) {
                    shareMenu.setIcon(R.drawable.sec_share_b);
                }
                // The favourite icon needs both the menu item and the loaded block, because the
                // collected icon depends on getIscollect. Before loading, the icon stays as
                // inflated.
                if (favMenu != null && block_detail != null) {
                    if (block_detail.getIscollect() == 1) {
                        favMenu.setIcon(R.drawable.man);
                    } else {
                        favMenu.setIcon(R.drawable.shoucnag);
                    }
                }
                if (msgUnReadNumProvider != null) {
                    msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new);
                }
            } else {
                findViewById(R.id.tool_line).setVisibility(View.GONE);
                immerseAppBar(0, false);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
                isUnfold = true;
                if (shareMenu != null) {
                    shareMenu.setIcon(R.drawable.sec_share_w);
                }
                if (favMenu != null && block_detail != null) {
                    if (block_detail.getIscollect() == 1) {
                        favMenu.setIcon(R.drawable.man);
                    } else {
                        favMenu.setIcon(R.drawable.choucnag);
                    }
                }
                if (msgUnReadNumProvider != null) {
                    msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new_white);
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Returning true for every item marks the click as handled, including items this listener
        // does nothing for.
        toolbar.setOnMenuItemClickListener((item) -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_share) {
                if (block_detail != null) {
                    ShareOperation.shareBlockHouse(thisInstance, findViewById(android.R.id.content), block_detail);
                }
            } else if (itemId == R.id.action_fav) {
                // Users without a mobile number go to login with flag
                // REQUEST_CODE_FAV_LOGIN_BLOCK. onLogin then adds the favourite, so the tap still
                // takes effect after login.
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                    ARouter.getInstance().build("/library/login").withString("pageId", "BlockDetailActivity").withInt("flag", REQUEST_CODE_FAV_LOGIN_BLOCK).navigation();
                } else if (block_detail != null) {
                    // Shadows the activity's type field (0 new, 1 second hand, 2 rent) with the
                    // favourite action. Inside this lambda, type means TYPE_ADD or TYPE_CANCEL.
                    // Taps before the block data loads are ignored.
                    int type = block_detail.getIscollect() == 1 ? TYPE_CANCEL : TYPE_ADD;
                    // buildObservale returns null only for values other than TYPE_ADD and
                    // TYPE_CANCEL, and the ternary above yields one of those two.
                    Observable<BaseRoot> observable = buildObservale(type, blockId);
                    if (observable != null) {
                        // The dialog text is chosen from the collect state before the call, so it
                        // matches the action being sent.
                        observable.compose(RxAndroidUtils.asyncAndDialog(thisInstance, block_detail.getIscollect() == 1 ? "取消收藏中..." : "正在收藏中...")).subscribe((baseRoot) -> {
                            // Result codes 1 and 2 both count as success. Anything else, or a null
                            // body, leaves the collect state unchanged and shows a toast.
                            if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                                if (type == TYPE_ADD) {
                                    // A successful add sets the collected icon and state, then
                                    // shows the favourite dialog for the block_house scene.
                                    favMenu.setIcon(R.drawable.man);
                                    block_detail.setIscollect(1);
                                    CustomDialogUtil.showFavDialog(BlockDetailActivity.this, "block_house");
                                } else if (type == TYPE_CANCEL) {
                                    Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
                                    // The icon after a cancel follows the app bar state, the same
                                    // choice the collapse listener makes for an uncollected block.
                                    if (isUnfold) {
                                        favMenu.setIcon(R.drawable.choucnag);
                                    } else {
                                        favMenu.setIcon(R.drawable.shoucnag);
                                    }
                                    block_detail.setIscollect(0);
                                }
                            } else {
                                // A null body shows the generic network failure text; otherwise
                                // the server's own message is shown.
                                if (baseRoot == null) {
                                    Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            } else if (itemId == R.id.action_msg) {
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(BlockDetailActivity.this, "");
            }
            return true;
        });

        // The banner and the VR overlay live in the collapsing photo layout; initInfo fills them
        // once the block loads.
        vPhotoAlbum = (Banner) binding.mPhotoLayout.findViewById(R.id.photo_album);
        vrImage = (HouseDraweeView) binding.mPhotoLayout.findViewById(R.id.vr_image);

        binding.scrollView.getHitRect(scrollBounds);

        // 重置ScrollView 位置
        binding.scrollView.smoothScrollTo(0, -8);
        // Hides the jump-to-interpretation hint once the bottom of the screen passes the list's
        // top, adjusted for the bar heights. Example: screen 1920, dwjdY 2500, app bar 600 and
        // toolbar 150 give a threshold of 2050. At scrollY 200 the sum 2120 exceeds it, so the
        // hint hides and the arrow points up.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY + HouseTinkerApplicationLike.getInstance().getScreenHeight() > dwjdY - appBarLayout.getHeight() + toolbar.getHeight()) {
                binding.tvDwjdAnchor.setVisibility(View.GONE);
                binding.ivDwjdAnchor.setImageResource(R.drawable.icon_jiedu_up);
            } else {
                binding.tvDwjdAnchor.setVisibility(View.VISIBLE);
                binding.ivDwjdAnchor.setImageResource(R.drawable.icon_jiedu_down);
            }
            // Every scroll step also reselects the tab of the first section that shows at least
            // the navigator's height on screen.
            showCurrentNavator();
        });

        // Fades the tab navigator in over 100 ms when the app bar reaches the collapsed state, and
        // out again in any other state.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (BlockDetailActivity.this.appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                // Starting only from an exact alpha of 0 or 1 keeps repeated offset callbacks from
                // restarting a fade that is already running.
                if (binding.mNavagator.getAlpha() == 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mNavagator, "alpha", 0, 1);
                    animator.setDuration(100);
                    animator.start();
                }
            } else {
                if (binding.mNavagator.getAlpha() == 1) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mNavagator, "alpha", 1, 0);
                    animator.setDuration(100);
                    animator.start();
                }
            }

            // Offset changes move the interpretation list without a scroll event, so its
            // visibility is checked again here. A visible list hides the hint and points the arrow
            // up.
            if (binding.layXqjd.rvDwjd.getLocalVisibleRect(new Rect())) {
                binding.tvDwjdAnchor.setVisibility(View.GONE);
                binding.ivDwjdAnchor.setImageResource(R.drawable.icon_jiedu_up);
            } else {
                binding.tvDwjdAnchor.setVisibility(View.VISIBLE);
                binding.ivDwjdAnchor.setImageResource(R.drawable.icon_jiedu_down);
            }
        });


        // Labels of the three summary cells; initInfo fills in the matching values.
        binding.mDetailLayout.tv1.setText("参考价");
        binding.mDetailLayout.tv2.setText("二手房数量");
        binding.mDetailLayout.tv3.setText("出租房数量");

        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();

        // With images disabled, the gyroscope observer is unregistered here.
        if (!isShowPic && gyroscopeManager != null) {
            gyroscopeManager.unregister();
        }

        // Opens the price assessment screen with houseInfo in the intent_data extra.
        findViewById(R.id.wanna_assess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxq-fjpg", null);
                Intent intent1 = new Intent(BlockDetailActivity.this, ChaFangJiaAssessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_data", houseInfo);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });
        // Walks the scroll content and makes every non-clickable TextView selectable, so its text
        // can be long-pressed and copied.
        setSelectable(findViewById(R.id.scrollView));

        binding.bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is true only when no banner tap has happened in the last two seconds.
                if (flag) {
                    setFlag();
                    // The Ad is assembled from app_ad and app_ad_href with about-type href. It is
                    // then routed by its extras when they name a route type, and otherwise through
                    // IntentRedirect.adLink with source 5.
                    Ad ad = new Ad();
                    ad.setA_aboutid(app_ad);
                    ad.setA_abouttype("href");
                    ad.setA_link(app_ad_href);
                    AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", ad.getA_id(), "新房横幅", ad.getA_aboutid());
                    if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                        RouteUtils.routeToFromEncode(BlockDetailActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                    } else {
                        IntentRedirect.adLink(5, ad, BlockDetailActivity.this);
                    }
                    // Starts the two-second timer that sets flag back to true.
                    new TimeThread().start();
                }
            }

            private synchronized void setFlag() {
                flag = false;
            }

        });

        // Opens the multi-angle interpretation list for this block and app type.
        binding.layXqjd.tvMore.setOnClickListener((view) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-dwju-gd", null);
            MultiAngleActivity.start(thisInstance, blockId, type);
        });

        // The anchor works in two directions: past the interpretation list it returns to the top,
        // otherwise it jumps down to the list.
        binding.layDwjdAnchor.setOnClickListener((view) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-xfan", null);
            // The same test as the scroll listener but without the bar heights: the bottom edge of
            // the screen, scrollY plus screen height, compared with dwjdY.
            if (binding.scrollView.getScrollY() + HouseTinkerApplicationLike.getInstance().getScreenHeight() > dwjdY) {
                goTop();
            } else {
                showDwjd();
            }
        });

        // Captured so the anonymous adapter below can reach this activity's dwjdAdapter and
        // blockId from its click lambdas.
        BlockDetailActivity self = this;
        dwjdAdapter = new CommonAdapter<Block.Explain>(this, R.layout.item_block_dwjd, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Block.Explain explain, int position) {
                holder.setText(R.id.tv_dwjd_title, explain.getTitle());
                holder.setText(R.id.tv_dwjd_content, explain.getDesc());
                // The numbered header shows only for items that were top level in the response.
                // Items taken from a parent's children hide it.
                holder.setVisible(R.id.ll_dwjd_head, !explain.isChild());
                ((HouseDraweeView) holder.getView(R.id.iv_dwjd_icon)).setImageUrl(explain.getIconurl());

                // 设置图标边框
                ((HouseDraweeView) holder.getView(R.id.iv_dwjd_icon)).setForegroundResId(R.drawable.frame_block_dwjd);

                // The item is looked up by its adapter position at click time, while
                // interpreter_index is the position bound when the row was drawn. Both go to the
                // multievent route with blockId and type.
                holder.getConvertView().setOnClickListener((view) -> {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-dwju", null);
                    Block.Explain item = self.dwjdAdapter.getItem(holder.getAdapterPosition());
                    ARouter.getInstance().build("/block/multievent").withString("explain_id", item.getId()).withInt("interpreter_index", position).withString("intent_block_id", self.blockId).withInt("block_app_type", type).navigation();
                });

                if (!explain.isChild()) {
                    // Top-level items show their group_index padded to two digits; for example 3
                    // becomes "03".
                    holder.setText(R.id.tv_dwjd_number, String.format("%02d", explain.group_index));
                }
            }
        };
        binding.layXqjd.rvDwjd.setAdapter(dwjdAdapter);

        // Opens an IM chat with the block advisor, titled with the block name. It does nothing
        // until the block and its advisor are loaded.
        binding.layXqjd.layoutHouseMasterNj.im.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "esfxq-jjr-im", null);
            if (block_detail != null && block_detail.getNewBlockInfo() != null) {
                Block.BlockAdvisor blockAdvisor = block_detail.getNewBlockInfo().getBlockAdvisor();
                if (blockAdvisor != null) {
                    IMUtils.startTextChatActivity(BlockDetailActivity.this, blockAdvisor.getAccid(), getResources().getString(R.string.text_block_detail_master, block_detail.getBlockname()), "extra_house_master_key", "esfxq-jjr-im");
                }
            }
        });

        xqLoudongAdapter = new CommonAdapter<Block.Blockinfo.LookDownImgArr>(this, R.layout.item_block_loudong, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Block.Blockinfo.LookDownImgArr lookDownImgArr, int position) {
                ((HouseDraweeView) holder.getView(R.id.hdv_loudong_bg)).setImageUrl(lookDownImgArr.getBig_img());
                holder.setText(R.id.tv_loudong_title, lookDownImgArr.getKey2());

                // Tapping a building picture opens the viewer at the row's adapter position, but
                // only after adaptXQLoudong has collected at least one URL.
                holder.getConvertView().setOnClickListener(v -> {
                    if (loudongPicUrls != null && !loudongPicUrls.isEmpty()) {
                        thisInstance.startActivity(BlockLoudongActivity.getLoudongIntent(thisInstance, loudongPicUrls, holder.getAdapterPosition()));
                    }

                });

            }

        };
        // Nested scrolling is off for every section list, so they move with the outer
        // NestedScrollView instead of scrolling on their own.
        binding.layLoudong.rvLoudong.setNestedScrollingEnabled(false);
        binding.layLoudong.rvLoudong.setAdapter(xqLoudongAdapter);

        xqHuxingAdapter = new CommonAdapter<Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages>(this, R.layout.item_block_huxing, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages blockHouseImages, int position) {
                ((HouseDraweeView) holder.getView(R.id.hdv_huxing_bg)).setImageUrl(blockHouseImages.getBig_img());
                holder.setText(R.id.tv_huxing_title, blockHouseImages.getKey_key());
                holder.getConvertView().setOnClickListener(view -> {
                    // Both the row and the more link open the floor plan screen with the whole
                    // floor plan map. The advisor accid is passed as an empty string when the
                    // block has no advisor.
                    if (block_detail != null && block_detail.getNewBlockInfo() != null && block_detail.getNewBlockInfo().getBlockinfo() != null && block_detail.getNewBlockInfo().getBlockinfo().getAllBlockImages() != null) {
                        String accid = "";
                        if (block_detail.getNewBlockInfo().getBlockAdvisor() != null) {
                            accid = block_detail.getNewBlockInfo().getBlockAdvisor().getAccid();
                        }
                        BlockHouseTypeActivity.start(thisInstance, block_detail.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg(), accid, block_detail.getBlockname());
                    }
                });
            }
        };

        binding.layHuxing.rvHuxing.setNestedScrollingEnabled(false);
        binding.layHuxing.rvHuxing.setAdapter(xqHuxingAdapter);
        binding.layHuxing.tvHuxingMore.setOnClickListener(view -> {
            if (block_detail != null && block_detail.getNewBlockInfo() != null && block_detail.getNewBlockInfo().getBlockinfo() != null && block_detail.getNewBlockInfo().getBlockinfo().getAllBlockImages() != null) {
                String accid = "";
                if (block_detail.getNewBlockInfo().getBlockAdvisor() != null) {
                    accid = block_detail.getNewBlockInfo().getBlockAdvisor().getAccid();
                }
                BlockHouseTypeActivity.start(thisInstance, block_detail.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg(), accid, block_detail.getBlockname());
            }
        });


        xqSecondhouseRecomAdapter = new CommonAdapter<SecondHouse>(this, R.layout.item_block_secondhouse_recom, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SecondHouse secondHouse, int position) {
                ((HouseDraweeView) holder.getView(R.id.secondhouse_recom_img)).setImageUrl(secondHouse.getBig_img());
                ((HouseDraweeView) holder.getView(R.id.secondhouse_recom_img)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView) holder.getView(R.id.secondhouse_recom_img)).setErrorImageResId(R.drawable.bg_default_img_detail);

                holder.setText(R.id.secondhouse_recom_name, secondHouse.blockshowname);

                // The description comes from the house_info3 format with district, rooms, halls
                // and build area; rooms and halls are turned into strings first.
                String desc = holder.getContext().getResources().getString(com.jalrarix.library.R.string.house_info3, secondHouse.getDistrict(), secondHouse.getRoom() + "", secondHouse.getHall() + "", secondHouse.getBuildarea());
                holder.setText(R.id.secondhouse_recom_desc, desc);
                // An empty price leaves the price text blank rather than showing a bare unit;
                // otherwise the price gets the 万 suffix.
                if (TextUtils.isEmpty(secondHouse.getPrice())) {
                    holder.setText(R.id.secondhouse_recom_total_price, "");
                } else {
                    holder.setText(R.id.secondhouse_recom_total_price, secondHouse.getPrice() + "万");
                }
                holder.getConvertView().setOnClickListener((view) -> {
                    // Opens the second-hand detail screen by house id.
                    ARouter.getInstance().build("/secondhouse/seconddetail").withString("id", secondHouse.getId()).navigation();
                });


            }
        };
        binding.laySecondhouseRecom.rvSecondhouseRecom.setNestedScrollingEnabled(false);
        binding.laySecondhouseRecom.rvSecondhouseRecom.setAdapter(xqSecondhouseRecomAdapter);
        // The more link opens the block's sale list. That method returns early for a null block or
        // for an id that is empty or "0".
        binding.laySecondhouseRecom.tvSecondhouseRecomMore.setOnClickListener((view) -> {
            intentToSecondSellBlockListActivity(block_detail);
        });


        xqRenthouseRecomAdapter = new CommonAdapter<SecondHouse>(this, R.layout.item_block_renthouse_recom, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SecondHouse secondHouse, int position) {
                ((HouseDraweeView) holder.getView(R.id.renthouse_recom_img)).setImageUrl(secondHouse.getBig_img());
                ((HouseDraweeView) holder.getView(R.id.renthouse_recom_img)).setDefaultImageResId(R.drawable.bg_default_img_detail);
                ((HouseDraweeView) holder.getView(R.id.renthouse_recom_img)).setErrorImageResId(R.drawable.bg_default_img_detail);

                holder.setText(R.id.renthouse_recom_name, secondHouse.blockshowname);

                String desc = holder.getContext().getResources().getString(com.jalrarix.library.R.string.house_info3, secondHouse.getDistrict(), secondHouse.getRoom() + "", secondHouse.getHall() + "", secondHouse.getBuildarea());
                holder.setText(R.id.renthouse_recom_desc, desc);
                // Rent prices get the 元/月 suffix; empty prices stay blank.
                if (TextUtils.isEmpty(secondHouse.getPrice())) {
                    holder.setText(R.id.renthouse_recom_price, "");
                } else {
                    holder.setText(R.id.renthouse_recom_price, secondHouse.getPrice() + "元/月");
                }
                holder.getConvertView().setOnClickListener((view) -> {
                    // Opens the rent detail screen by house id.
                    ARouter.getInstance().build("/secondrent/rentdetail").withString("id", secondHouse.getId()).navigation();
                });


            }
        };
        binding.layRenthouseRecom.rvRenthouseRecom.setNestedScrollingEnabled(false);
        binding.layRenthouseRecom.rvRenthouseRecom.setAdapter(xqRenthouseRecomAdapter);
        binding.layRenthouseRecom.tvRenthouseRecomMore.setOnClickListener((view) -> {
            intentToSecondRentBlockListActivity(block_detail);

        });


        xqzjAdapter = new CommonAdapter<Block.BlockAdvisor>(this, R.layout.item_block_experts, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Block.BlockAdvisor blockAdvisor, int position) {
                ((HouseDraweeView) holder.getView(R.id.iv_experts_head)).setImageUrl(blockAdvisor.getSmallphoto());
                ((HouseDraweeView) holder.getView(R.id.iv_experts_head)).setDefaultImageResId(R.drawable.default_avader);
                ((HouseDraweeView) holder.getView(R.id.iv_experts_head)).setErrorImageResId(R.drawable.default_avader);

                // The decoration line shows only on the first row.
                holder.setVisible(R.id.v_experts_decoration_line, holder.getLayoutPosition() == 0);
                holder.setText(R.id.tv_experts_name, blockAdvisor.getTruename());
                // The agency short name falls back to an empty string when the advisor has no
                // agency info.
                Block.AgencyInfo agencyInfo = blockAdvisor.getAgencyInfo();
                String agentshortname = "";
                if (agencyInfo != null) {
                    agentshortname = agencyInfo.getAgentshortname();
                }

                holder.setText(R.id.tv_experts_desc, agentshortname);

                // Row, phone and IM taps go through the same clickXQZJ helpers that the bottom
                // toolbar uses.
                holder.getConvertView().setOnClickListener(v -> {
                    clickXQZJJJR(blockAdvisor.getAccid());
                });
                holder.setOnClickListener(R.id.iv_experts_tel, view -> {
                    clickXQZJTel(blockAdvisor.getTelno());
                });


                holder.setOnClickListener(R.id.tv_experts_im, view -> {
                    clickXQZJim(blockAdvisor.getAccid());
                });
            }
        };
        binding.mExpertsLayout.rvExperts.setNestedScrollingEnabled(false);
        // Rows are separated by a 0.5 dp line, with no line after the last row.
        RecyclerDividerDecoration itemDecoration = new RecyclerDividerDecoration(Color.parseColor("#EDEFF2"), ScreenUtil.dip2px(this, 0.5f));
        itemDecoration.setExcludeLast(true);
        binding.mExpertsLayout.rvExperts.addItemDecoration(itemDecoration);
        binding.mExpertsLayout.rvExperts.setAdapter(xqzjAdapter);

        // The bottom toolbar and its spacer start hidden; bindXQZJBottomData or
        // bindFbsOnDutyBottomData shows both once they have data.
        binding.bottomToolbar.setVisibility(View.GONE);
        binding.bottomLayPlacer.setVisibility(View.GONE);

        // 小区业主说
        binding.mYezhushuoLayout.moreBbsContainer.setVisibility(View.GONE);
        // Forum rows open the community post page when COMMUNITY_HOUSE_DETAIL is 1; otherwise they
        // open PostActivity with the thread itself.
        binding.mYezhushuoLayout.bbsListview.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-yzs", null);
            if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                CommunityThread thread = new CommunityThread();
                thread.setThreadid(bbsAdapter.getItem(position).getTid());
                CommunityUtils.jumpToPostActivity(BlockDetailActivity.this, thread);
            } else {
                Intent intent = new Intent(BlockDetailActivity.this, PostActivity.class);
                intent.putExtra("thread", bbsAdapter.getItem(position));
                startActivity(intent);
            }
        });
        // The more link needs loaded threads and a block. It then opens the forum of the first
        // adapter item, as a community forum or as a thread list depending on the same switch.
        binding.mYezhushuoLayout.moreBbsLayout.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-yzs-gd", null);
            if (threads != null && threads.size() > 0) {
                if (block_detail != null) {
                    if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                        CommunityForum forum = new CommunityForum();
                        forum.setForumid(String.valueOf(bbsAdapter.getItem(0).getFid()));
                        forum.setForumname(bbsAdapter.getItem(0).getFname());
                        CommunityUtils.jumpToForumActivity(BlockDetailActivity.this, forum);
                    } else {
                        Intent intent = new Intent(BlockDetailActivity.this, ThreadlistActivity.class);
                        intent.putExtra("h_name", bbsAdapter.getItem(0).getFname());
                        intent.putExtra("from", true);
                        intent.putExtra("forumId", String.valueOf(bbsAdapter.getItem(0).getFid()));
                        startActivity(intent);
                    }
                }
            }
        });

        binding.mNavagator.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps scroll the page only when the app bar is not expanded and the scroll
                // view is not already scrolling.
                if (appBarLayout.getState() != CollapseAppBarLayout.State.EXPANDED && !binding.scrollView.isScrolling()) {
                    if (navagators == null || navagators.size() == 0) {

                        return;
                    }
                    // The tab position is used directly as an index into navagators; positions
                    // past its end are ignored.
                    if (tab.getPosition() < navagators.size()) {
                        View view = navagators.get(tab.getPosition()).v;
                        // The target puts the section's top just under the navigator. Targets at
                        // or past the last scroll position use fullScroll instead. Example:
                        // content 5000 high in an 1800 high view can scroll to 3200, so a section
                        // at 3400 with a 100 high navigator gives target 3300 and scrolls to the
                        // bottom.
                        int scrollTo = view.getTop() - binding.mNavagator.getHeight();
                        binding.scrollView.startTimer();
                        if (scrollTo >= binding.scrollView.getChildAt(0).getHeight() - binding.scrollView.getHeight()) {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN);
                        } else {
                            binding.scrollView.scrollTo(0, scrollTo);
                        }
                    }
                }
            }
        });

        // The buy-request button exists only when FunctionConf.isNJ() holds.
        if (FunctionConf.isNJ()) {
            binding.llSellFindHouse.setVisibility(View.VISIBLE);
            binding.llSellFindHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (block_detail != null) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxq-qg", null);
                        if (FunctionConf.isNJ()) {
                            Intent bridgeActivity = new Intent(thisInstance, BridgeActivity.class);
                            bridgeActivity.putExtra("routeFrom", "i_want_buy_house");
                            bridgeActivity.putExtra("type", 1);
                            bridgeActivity.putExtra("active_from", "SecondHouseHelpBuySource_XQXQ");
                            bridgeActivity.putExtra("activename", "求购");
                            // Logged-in users go straight to the bridge screen. Others go to login
                            // with an immutable PendingIntent for it, so the login flow can start
                            // it afterwards.
                            if (UserProfile.instance().isLogin()) {
                                thisInstance.startActivity(bridgeActivity);
                            } else {
                                PendingIntent pendingIntent = PendingIntent.getActivity(thisInstance, 0, bridgeActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                            }
                        } else {
                            ARouter.getInstance().build("/publish/publish_sellwant").withString("crm_remark", "求购").withString("intent_login_from_scene", "sellHouseUserWantBuy").withString("remark", block_detail.getBlockname()).navigation();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the scroll offsets that onResume restores.
        if (binding.scrollView != null) {
            x = binding.scrollView.getScrollX();
            y = binding.scrollView.getScrollY();
        }

        if (disposable != null) {
            // clear() keeps the container usable for the subscriptions added again in onResume
            disposable.clear();
        }

        // Stops gyroscope updates while the page is in the background.
        if (gyroscopeManager != null) {
            gyroscopeManager.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.scrollView != null) {
            // Restores the offsets saved in onPause.
            binding.scrollView.scrollTo(x, y);
        }

        // New notifications refresh the unread badge.
        disposable.add(RxBus.getDefault().toObservable(OnReceiverNotifacation.class).subscribe(onReceiverNotifacation -> {
            fetchUnreadMsg();
        }));
        // This subscription goes into the base class's globalDisposable, not into disposable, so
        // the clear in onPause does not remove it. IM login sync and recent-contact changes
        // refresh the badge; other response types are ignored.
        globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe((response) -> {
            switch (response.getType()) {
                case ObserveLoginSyncDataStatus:
                case ObserveRecentContact:
                case ObserveRecentContactDeleted:
                    fetchUnreadMsg();
                    break;
                default:
                    break;
            }
        }));

        fetchUnreadMsg();

        // Registers the gyroscope again after onPause unregistered it.
        if (gyroscopeManager != null) {
            gyroscopeManager.register(getApplicationContext());
        }
    }

    /**
     * Builds the add or cancel favourite request for houseId with the user's mobile number and the
     * current city key. It returns null for any other type, so callers check before subscribing.
     */
    private Observable buildObservale(int type, String houseId) {
        Observable<BaseRoot<String>> observable = null;
        switch (type) {
            case TYPE_ADD:
                observable = RetrofitSingleton.create(SecondUpUrlService.class).addFavBlockHouse(UserProfile.instance().getMobile(), CityManager.getInstance().getCityKey(), houseId);
                break;
            case TYPE_CANCEL:
                observable = RetrofitSingleton.create(SecondUpUrlService.class).cancelFavBlockHouse(UserProfile.instance().getMobile(), CityManager.getInstance().getCityKey(), houseId);
                break;
            default:
                break;

        }

        return observable;
    }

    private void fetchUnreadMsg() {
        // When IM is logged in, the badge shows the IM unread count; otherwise it shows 0. Either
        // way the icon follows the collapse state: dark when collapsed, white otherwise.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            // Exceptions in this branch are printed and end the update.
            try {
                if (msgUnReadNumProvider == null) {
                    return;
                }
                int unreadCount = IMUtils.getInstance().getNIMUnreadCount();
                msgUnReadNumProvider.showNumView(unreadCount);
                if (appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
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
            if (appBarLayout.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new);
            } else {
                msgUnReadNumProvider.setIcon(R.drawable.xiaoxi_icon_new_white);
            }
            msgUnReadNumProvider.showNumView(0);
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Login results for other pages or flags are ignored here. Flag
        // REQUEST_CODE_FAV_LOGIN_BLOCK means the login started from the favourite button.
        if (onLogin.pageId.equals("BlockDetailActivity") && onLogin.flag == REQUEST_CODE_FAV_LOGIN_BLOCK) {
            if (block_detail != null) {
                // This is always an add, since login was asked for only when favouriting. The call
                // runs on the IO scheduler, shows a dialog and is bound to the view-destroyed
                // lifecycle event.
                RetrofitSingleton.create(SecondUpUrlService.class).addFavBlockHouse(UserProfile.instance().getMobile(), CityManager.getInstance().getCityKey(), this.blockId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxAndroidUtils.asyncAndDialog(this, "正在收藏中...", NET_HOUSE_FAV_CODE, (i, b, type) -> {
                        }))
                        .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                        .subscribe(baseRoot -> {
                            // Same success rule as the toolbar, result 1 or 2; the dialog here
                            // uses the sell scene.
                            if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                                favMenu.setIcon(R.drawable.man);
                                BlockDetailActivity.this.block_detail.setIscollect(1);
                                CustomDialogUtil.showFavDialog(BlockDetailActivity.this, "sell");
                            } else {
                                if (baseRoot == null) {
                                    Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        } else if (onLogin.pageId.equals("BlockDetailActivity") && onLogin.flag == 1) {
            // 登录后直接跳转到填写问题页面
            QaHeaderHolder.gotoAsk(this, ((UserBean) UserProfile.instance().getUserInfo().getData()).getPassport_goldNum(), loginFbsOnDutyBean.getCoin(), loginFbsOnDutyBean.getFbsid(), "1", loginFbsOnDutyBean.getFbsimg(), loginFbsOnDutyBean.getTitle());
        }

    }

    /**
     * Shows the interpretation section, at most four items, and the house master card. Parents
     * with children are replaced by their children flagged as child; items without children stay
     * top level. Example: [A with a1, a2; B; C with c1, c2] flattens to [a1, a2, B, c1, c2] and is
     * cut to the first four. Empty input or an empty result hides the section and drops its tab
     * entry.
     */
    private void adaptDWJD(List<Block.Explain> dwjdList) {
        if (dwjdList == null || dwjdList.size() == 0) {
            binding.layXqjd.getRoot().setVisibility(View.GONE);
            // Removal passes a new instance, so List.remove relies on BlockDetailNavagator's
            // equals to find the entry with this name; every section binder removes entries this
            // way.
            navagators.remove(new BlockDetailNavagator("多维解读"));
            return;
        }

        List<Block.Explain> newDwjdList = new ArrayList<>();
        for (Block.Explain explain : dwjdList) {
            if (explain.getChild() != null && explain.getChild().size() > 0) {
                for (Block.Explain e : explain.getChild()) {
                    e.setChild(true);
                    newDwjdList.add(e);
                }
            } else {
                explain.setChild(false);
                newDwjdList.add(explain);
            }
        }

        if (!newDwjdList.isEmpty()) {
            // Keeps only the first four items; for example, six flattened items show as four.
            if (newDwjdList.size() > 4) {
                newDwjdList = newDwjdList.subList(0, 4);
            }

            binding.layXqjd.getRoot().setVisibility(View.VISIBLE);
            dwjdAdapter.setmDatas(newDwjdList);
            dwjdAdapter.notifyDataSetChanged();
            // The house master card sits inside this section and is bound only when the section is
            // shown.
            bindHouseMaster(block_detail);


        } else {
            binding.layXqjd.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("多维解读"));
        }

    }

    /**
     * Under the NJ block detail flag, and when the block has an advisor, the card shows the
     * advisor's photo, name and agency short name; otherwise it is hidden.
     */
    private void bindHouseMaster(Block block) {
        if (FunctionConf.isNJBlockDetail() && block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getBlockAdvisor() != null) {
            binding.layXqjd.layoutHouseMasterNj.getRoot().setVisibility(View.VISIBLE);
            binding.layXqjd.layoutHouseMasterNj.head.setImageUrl(block.getNewBlockInfo().getBlockAdvisor().getSmallphoto());
            binding.layXqjd.layoutHouseMasterNj.name.setText(block.getNewBlockInfo().getBlockAdvisor().getTruename());
            binding.layXqjd.layoutHouseMasterNj.identityName.setText(block.getNewBlockInfo().getBlockAdvisor().getAgentshortname());
        } else {
            binding.layXqjd.layoutHouseMasterNj.getRoot().setVisibility(View.GONE);
        }

    }

    /**
     * Floor plans come only from the "all" entry of the floor plan map and only under the NJ block
     * detail flag. A missing entry or an empty image list hides the section and removes its tab
     * entry.
     */
    private void adaptXQHuxing(Block block) {
        if (FunctionConf.isNJBlockDetail() && block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getBlockinfo() != null && block.getNewBlockInfo().getBlockinfo().getAllBlockImages() != null && block.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg() != null && !block.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg().isEmpty() && block.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg().containsKey("all")) {

            List<Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages> xqHuxingList = new ArrayList<>();

            Block.Blockinfo.BlockHouseTypeImg blockHouseTypeImg = block.getNewBlockInfo().getBlockinfo().getAllBlockImages().getBlockHouseTypeImg().get("all");
            if (blockHouseTypeImg != null && blockHouseTypeImg.getImages() != null && !blockHouseTypeImg.getImages().isEmpty()) {
                xqHuxingList.addAll(blockHouseTypeImg.getImages());
            }

            if (!xqHuxingList.isEmpty()) {
                binding.layHuxing.getRoot().setVisibility(View.VISIBLE);
                xqHuxingAdapter.setmDatas(xqHuxingList);
                xqHuxingAdapter.notifyDataSetChanged();

            } else {
                binding.layHuxing.getRoot().setVisibility(View.GONE);
                navagators.remove(new BlockDetailNavagator("小区户型"));
            }

        } else {
            binding.layHuxing.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("小区户型"));
        }

    }

    /**
     * Building pictures show under the WH block detail flag when lookDownImgArr is non-empty.
     * loudongPicUrls is rebuilt from the same items for the picture viewer.
     */
    private void adaptXQLoudong(Block block) {
        if (FunctionConf.isWHBlockDetail() && block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getBlockinfo() != null && block.getNewBlockInfo().getBlockinfo().getLookDownImgArr() != null && !block.getNewBlockInfo().getBlockinfo().getLookDownImgArr().isEmpty()) {
            List<Block.Blockinfo.LookDownImgArr> newLoudongList = new ArrayList<>();
            newLoudongList.addAll(block.getNewBlockInfo().getBlockinfo().getLookDownImgArr());
            if (!newLoudongList.isEmpty()) {
                binding.layLoudong.getRoot().setVisibility(View.VISIBLE);
                xqLoudongAdapter.setmDatas(newLoudongList);
                xqLoudongAdapter.notifyDataSetChanged();

                loudongPicUrls = new ArrayList<>();
                for (Block.Blockinfo.LookDownImgArr lookDownImgArr : newLoudongList) {
                    if (lookDownImgArr != null && !TextUtils.isEmpty(lookDownImgArr.getBig_img())) {
                        loudongPicUrls.add(lookDownImgArr.getBig_img());
                    }
                }

            } else {
                binding.layLoudong.getRoot().setVisibility(View.GONE);
                navagators.remove(new BlockDetailNavagator("楼栋图"));
            }

        } else {
            binding.layLoudong.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("楼栋图"));
        }

    }

    /**
     * The expert list exists only under the NJ block detail or FZ flags; otherwise the section and
     * its tab entry go at once.
     */
    private void adaptXQZJ(Block block) {


        if (!FunctionConf.isNJBlockDetail() && !FunctionConf.isFZ()) {
            binding.mExpertsLayout.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("小区专家"));
            return;
        }
        if (block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getFormatBlockAdvisors() != null && !block.getNewBlockInfo().getFormatBlockAdvisors().isEmpty()) {
            List<Block.BlockAdvisor> newXqzjList = new ArrayList<>();
            newXqzjList.addAll(block.getNewBlockInfo().getFormatBlockAdvisors());
            if (!newXqzjList.isEmpty()) {
                // The first advisor goes to the bottom toolbar through bindBottomToolbarData, so
                // the list shows the rest. With three advisors it shows the second and third; with
                // only one, the section is hidden.
                if (newXqzjList.size() > 1) {
                    newXqzjList = newXqzjList.subList(1, newXqzjList.size());
                    binding.mExpertsLayout.getRoot().setVisibility(View.VISIBLE);
                    xqzjAdapter.setmDatas(newXqzjList);
                    xqzjAdapter.notifyDataSetChanged();
                } else {
                    binding.mExpertsLayout.getRoot().setVisibility(View.GONE);
                    navagators.remove(new BlockDetailNavagator("小区专家"));
                }
            } else {
                binding.mExpertsLayout.getRoot().setVisibility(View.GONE);
                navagators.remove(new BlockDetailNavagator("小区专家"));
            }

        } else {
            binding.mExpertsLayout.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("小区专家"));
        }

    }

    /**
     * Shows the advisor bar with name, agency short name and photo; taps on the person, call and
     * IM views reuse the clickXQZJ helpers. A null advisor leaves the toolbar unchanged.
     */
    private void bindXQZJBottomData(Block.BlockAdvisor blockAdvisor) {
        if (blockAdvisor != null) {
            binding.bottomToolbar.showXQZJBottomToolbar(blockAdvisor.getTruename(), blockAdvisor.getAgencyInfo() == null ? "" : blockAdvisor.getAgencyInfo().getAgentshortname(), blockAdvisor.getSmallphoto(), (view) -> {
                int id = view.getId();
                if (id == R.id.zx_person_layout) {
                    clickXQZJJJR(blockAdvisor.getAccid());
                } else if (id == R.id.tv_zx_call) {
                    clickXQZJTel(blockAdvisor.getTelno());
                } else if (id == R.id.tv_zx_im) {
                    clickXQZJim(blockAdvisor.getAccid());
                }
            });


            binding.bottomToolbar.setVisibility(View.VISIBLE);
            binding.bottomLayPlacer.setVisibility(View.VISIBLE);
            // The spacer below the scroll content is set to the toolbar's measured height, leaving
            // matching room at the end of the page.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.bottomLayPlacer.getLayoutParams();
            lp.height = getBottomToolbarHeight();
            binding.bottomLayPlacer.setLayoutParams(lp);
        }
    }

    /**
     * Shows the on-duty adviser bar and remembers the bean for onLogin. The person view opens the
     * adviser page when FbsUtils returns an intent. The IM view asks a question only when the
     * adviser is online, and users who are not logged in go through login with flag 1 first.
     */
    private void bindFbsOnDutyBottomData(FbsOnDutyBean fbsOnDutyBean) {
        if (fbsOnDutyBean != null) {
            loginFbsOnDutyBean = fbsOnDutyBean;
            binding.bottomToolbar.showFBSBottomToolbar(fbsOnDutyBean.getTitle(), fbsOnDutyBean.getIntro(), fbsOnDutyBean.getFbsimg(), (view) -> {
                int id = view.getId();
                if (id == R.id.fbs_zx_person_layout) {
                    Intent fbs = FbsUtils.getFbsMxfbszy(this, fbsOnDutyBean.getFbsid());
                    if (fbs != null) {
                        startActivity(fbs);

                    }
                } else if (id == R.id.fbs_zx_im) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxq-fbs", null);
                    boolean online = FbsUtils.isFbsStarOnLine(fbsOnDutyBean.getIsonline());
                    if (online) {
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance().build("/library/login").withString("pageId", "BlockDetailActivity").withInt("flag", 1).navigation();
                        } else {
                            QaHeaderHolder.gotoAsk(this, ((UserBean) UserProfile.instance().getUserInfo().getData()).getPassport_goldNum(), fbsOnDutyBean.getCoin(), fbsOnDutyBean.getFbsid(), "1", fbsOnDutyBean.getFbsimg(), fbsOnDutyBean.getTitle());
                        }
                    } else {
                        ToastUtils.showShort(com.jalrarix.library.R.string.fbs_offline_text);
                    }
                }
            });
            binding.bottomToolbar.setVisibility(View.VISIBLE);
            binding.bottomLayPlacer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.bottomLayPlacer.getLayoutParams();
            lp.height = getBottomToolbarHeight();
            binding.bottomLayPlacer.setLayoutParams(lp);
        }
    }

    /**
     * Has ViewUtils measure the bottom toolbar and returns its measured height, which both bottom
     * binders use for the spacer.
     */
    private int getBottomToolbarHeight() {
        ViewUtils.measureView(binding.bottomToolbar);
        return binding.bottomToolbar.getMeasuredHeight();
    }

    /**
     * Opens the broker detail for accid with an empty SecondHouse whose broker info is null, plus
     * the app type string from getAppTypeString.
     */
    final void clickXQZJJJR(String accid) {

        SecondHouse secondHouse = new SecondHouse();
        secondHouse.setBrokerinfo(null);
        String appTypeString = getAppTypeString();
        ARouter.getInstance().build("/block/brokerDetail").withSerializable("accid", accid).withSerializable("house", secondHouse).withString("type", appTypeString).navigation();
    }

    /**
     * The chat title uses the block name, or an empty name before the block has loaded.
     */
    final void clickXQZJim(String accid) {
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "esfxq-xqzj-im", null);
        IMUtils.startTextChatActivity(this, accid, getResources().getString(R.string.text_block_detail_master, block_detail != null ? block_detail.getBlockname() : ""), "extra_block_experts_key", "esfxq-xqzj-im");
    }

    /**
     * An empty number only records the analytics click. Otherwise the call is started and then
     * saved to call history as a HouseInfo of the current app type; any exception along the way is
     * printed.
     */
    final void clickXQZJTel(String userPhone) {
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "esfxq-xqzj-dh", null);
        if (!TextUtils.isEmpty(userPhone)) {
            try {
                CallUtils.call(BlockDetailActivity.this, userPhone, new CallUtils.OnCallListener() {
                    @Override
                    public void onCall() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                String appTypeString = getAppTypeString();
                CallHistoryManager historyManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                historyManager.saveCallHistory(new HouseInfo(appTypeString, block_detail), appTypeString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Second-hand recommendations show under the WH block detail flag when recommend_sell_list is
     * non-empty; otherwise the section and its tab entry go.
     */
    private void adaptXQSecondhouseRecom(Block block) {
        if (FunctionConf.isWHBlockDetail() && block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getRecommend_sell_list() != null && !block.getNewBlockInfo().getRecommend_sell_list().isEmpty()) {

            List<SecondHouse> secondHouseList = new ArrayList<>();
            secondHouseList.addAll(block.getNewBlockInfo().getRecommend_sell_list());

            if (!secondHouseList.isEmpty()) {
                binding.laySecondhouseRecom.getRoot().setVisibility(View.VISIBLE);
                xqSecondhouseRecomAdapter.setmDatas(secondHouseList);
                xqSecondhouseRecomAdapter.notifyDataSetChanged();
            } else {
                binding.laySecondhouseRecom.getRoot().setVisibility(View.GONE);
                navagators.remove(new BlockDetailNavagator("二手房推荐"));
            }


        } else {
            binding.laySecondhouseRecom.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("二手房推荐"));
        }

    }

    /**
     * Rent recommendations follow the same rule with recommend_rent_list.
     */
    private void adaptXQRenthouseRecom(Block block) {
        if (FunctionConf.isWHBlockDetail() && block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getRecommend_rent_list() != null && !block.getNewBlockInfo().getRecommend_rent_list().isEmpty()) {

            List<SecondHouse> rentHouseList = new ArrayList<>();
            rentHouseList.addAll(block.getNewBlockInfo().getRecommend_rent_list());

            if (!rentHouseList.isEmpty()) {
                binding.layRenthouseRecom.getRoot().setVisibility(View.VISIBLE);
                xqRenthouseRecomAdapter.setmDatas(rentHouseList);
                xqRenthouseRecomAdapter.notifyDataSetChanged();
            } else {
                binding.layRenthouseRecom.getRoot().setVisibility(View.GONE);
                navagators.remove(new BlockDetailNavagator("租房推荐"));
            }


        } else {
            binding.layRenthouseRecom.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("租房推荐"));
        }

    }


    /**
     * Rebuilds the school rows from data. All current children are removed first, which also
     * detaches the toggle row, and then one row per school is appended. DataLinearLayout rows also
     * receive the school name and id.
     */
    private void addSchoolView(List<Block.Blockinfo.SchoolArr> data) {
        binding.llXuequ.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View rowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.block_xuequ_adapter, null, false);

            rowView.setTag(viewTagIndex++);
            if (rowView instanceof DataLinearLayout) {
                ((DataLinearLayout) rowView).setName(data.get(i).getSchoolname());
                ((DataLinearLayout) rowView).setSchoolId(data.get(i).getId());
            }

            TextView textView = (TextView) rowView.findViewById(R.id.tv_xuequName);
            textView.setText(data.get(i).getSchoolname());
            binding.llXuequ.addView(rowView, binding.llXuequ.getChildCount());
        }
    }

    /**
     * Fills the whole page from a loaded block and returns at once for null. It needs the adapters
     * and listeners from initView, runs the section binders that prune navagators, and ends with
     * fillNavagator so the tabs match the kept sections.
     */
    public void initInfo(Block block_detail) {
        if (block_detail == null) {
            return;
        }
        if (favMenu != null) {
            // The uncollected icon set here is the one the collapse listener uses when the app bar
            // is not collapsed.
            if (block_detail.getIscollect() == 1) {
                favMenu.setIcon(R.drawable.man);
            } else {
                favMenu.setIcon(R.drawable.choucnag);
            }
        }

        houseInfo.setBlockId(block_detail.getId());
        houseInfo.setBlockName(block_detail.getBlockname());
        binding.tvTtTitle.setText("是否对" + block_detail.getBlockname() + "感兴趣？");
        // Pictures of all groups are flattened in order; groups with null pics are skipped.
        picList = new ArrayList<String>(20);
        if (block_detail.getPic_real_bird_house() != null) {
            for (PicTypeInfo info : block_detail.getPic_real_bird_house()) {
                if (info.getPics() != null) {
                    for (PicInfo picInfo : info.getPics()) {
                        picList.add(picInfo.getPic_url());
                    }
                }
            }
        }
        // 轮播
        vPhotoAlbum.setOffscreenPageLimit(1);
        List<Banner.BannerImageType> types = new ArrayList<>(1);
        // When is_vision_vr is "1", the first banner page is marked as VR.
        if ("1".equals(block_detail.is_vision_vr)) {
            types.add(Banner.BannerImageType.VR);
        }
        vPhotoAlbum.setImageTypes(types)
                .setImages(picList)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The VR page opens block_vr_url in UrlGetActivity when that URL is set.
                        // Any other page opens the album with all groups, the block id and the
                        // tapped picture's URL.
                        if (position < 0) {
                            return;
                        }
                        if (picList == null || picList.isEmpty()) {
                            return;
                        }
                        if (position == 0 && "1".equals(block_detail.is_vision_vr) && !TextUtils.isEmpty(block_detail.getBlock_vr_url())) {
                            Intent intent1 = new Intent(BlockDetailActivity.this, UrlGetActivity.class);
                            intent1.putExtra(UrlGetActivity.INTENT_URL, block_detail.getBlock_vr_url());
                            startActivity(intent1);
                        } else {
                            Intent intent = new Intent(BlockDetailActivity.this, BlockAlbumActivity.class);
                            intent.putExtra("intent_data_block_album", block_detail.getPic_real_bird_house());
                            intent.putExtra("intent_data_block_id", block_detail.getId());
                            intent.putExtra("intent_data_block_current_pic", picList.get(position));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        if (position < 0) {
                            return;
                        }
                        // On VR blocks the gyroscope runs and the VR overlay shows only on page 0;
                        // other pages pause the gyroscope and hide the overlay.
                        if ("1".equals(block_detail.is_vision_vr)) {
                            if (gyroscopeManager != null) {
                                if (position == 0) {
                                    gyroscopeManager.setPauseGyroscope(false);
                                    gyroscopeManager.setCurViewIndex(0);
                                } else {
                                    gyroscopeManager.setPauseGyroscope(true);
                                }
                            }
                            if (picList == null || picList.isEmpty()) {
                                return;
                            }

                            if (position == 0) {
                                if ("1".equals(block_detail.is_vision_vr)) {
                                    vrImage.setVisibility(View.VISIBLE);
                                } else {
                                    vrImage.setVisibility(View.GONE);
                                }
                            } else {
                                vrImage.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .setBannerStyle(2)
                .isAutoPlay(false).start();

        // The VR hint image and the gyroscope hookup are set only when there is at least one
        // picture.
        if (picList != null && !picList.isEmpty()) {
            vrImage.setImageResource(R.drawable.vrmove);
            vPhotoAlbum.registGyrManager(gyroscopeManager);
        }


        // District and street are joined with "-". setText hides the parent row of any blank
        // value.
        setText(binding.blockBankuai, checkJoinCityInfo(block_detail.getDistrict() + "-" + block_detail.getStreetname()));
        setText(binding.blockAddress, checkJoinCityInfo(block_detail.getAddress()));


        // A missing or "0" average price shows the no-price text instead of the formatted price.
        if (!TextUtils.isEmpty(block_detail.getSellaverprice())
                && !block_detail.getSellaverprice().equalsIgnoreCase("0")) {
            binding.mDetailLayout.txtToatlePrice.setText(getResources()
                    .getString(R.string.block_sell_price, block_detail.getSellaverprice()));
        } else {
            binding.mDetailLayout.txtToatlePrice.setText(R.string.block_no_price);
        }

        // Sale and rent counts show a placeholder when missing or "0".
        if (!TextUtils.isEmpty(block_detail.getSellcount()) && !block_detail.getSellcount().equals("0")) {
            binding.mDetailLayout.detailHouseTypeShort.setText(getResources()
                    .getString(R.string.block_house_count_info, block_detail.getSellcount()));
        } else {
            binding.mDetailLayout.detailHouseTypeShort.setText("暂无数据");
        }

        if (!TextUtils.isEmpty(block_detail.getRentcount()) && !block_detail.getRentcount().equals("0")) {
            binding.mDetailLayout.houseArea.setText(getString(R.string.block_house_count_info, block_detail.getRentcount()));
        } else {
            binding.mDetailLayout.houseArea.setText("暂无数据");
        }


        // 多维解读
        adaptDWJD(block_detail.getExplain());

        // 周边学校
        bindNearbySchool(block_detail);
        // 小区户型
        adaptXQHuxing(block_detail);
        // 小区专家
        adaptXQZJ(block_detail);
        // 小区专家底部数据
        bindBottomToolbarData(block_detail);
        // 小区楼栋图
        adaptXQLoudong(block_detail);
        // 二手房推荐
        adaptXQSecondhouseRecom(block_detail);
        // 租房推荐
        adaptXQRenthouseRecom(block_detail);

        // In join cities the price chart is hidden outright; elsewhere showPriceTrendGraph hides
        // it itself when there is nothing to draw.
        if (CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity())) {
            hidePriceTrend();
        } else {
            showPriceTrendGraph(block_detail);
        }

        setText(binding.textDistrict, checkJoinCityInfo(block_detail.getDistrict()));
        setText(binding.blockStreet, checkJoinCityInfo(block_detail.getStreetname()));
        setText(binding.blockBuildarea, checkJoinCityInfo(block_detail.getBuildarea()));
        setText(binding.blockBArea, checkJoinCityInfo(block_detail.getB_area()));
        setText(binding.blockTurnTime, checkJoinCityInfo(block_detail.getTurn_time()));
        setText(binding.blockGreen, checkJoinCityInfo(block_detail.getGreen()));
        setText(binding.blockPlotRatio, checkJoinCityInfo(block_detail.getPlot_ratio()));
        setText(binding.blockBParking, checkJoinCityInfo(block_detail.getB_parking()));
        setText(binding.tvBlockDevelopers, checkJoinCityInfo(block_detail.getDevelopers()));
        setText(binding.tvBlockCompany, checkJoinCityInfo(block_detail.getCompany()));

        // Type and fees are rendered from HTML. An empty value hides the row, and in join cities
        // the placeholder text is also set.
        if (!TextUtils.isEmpty(block_detail.getType())) {
            Spanned span = Html.fromHtml(block_detail.getType());
            // Html.fromHtml can produce only whitespace or a no-break space from markup such as
            // "&nbsp;". Both count as empty here.
            if (span != null && !span.toString().trim().equals("") && !span.toString().trim().equals("\u00A0")) {
                binding.tvBlockType.setText(span);
            } else {
                ((View) binding.tvBlockType.getParent()).setVisibility(View.GONE);
                binding.tvBlockType.setText("暂无数据");
            }
        } else {
            ((View) binding.tvBlockType.getParent()).setVisibility(View.GONE);
            if (CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity())) {
                binding.tvBlockType.setText("暂无数据");
            } // 城市设定
        }

        if (!TextUtils.isEmpty(block_detail.getFees())) {
            binding.tvBlockFees.setText(Html.fromHtml(block_detail.getFees()));
        } else {
            ((View) binding.tvBlockFees.getParent()).setVisibility(View.GONE);
            if (CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity())) {
                binding.tvBlockFees.setText("暂无数据");
            } // 城市设定
        }

        // The introduction shows a placeholder when missing, with different text for join cities;
        // the view itself stays visible.
        if (!TextUtils.isEmpty(block_detail.getIntroduction())) {
            binding.projectIntroductView.setContent(Html.fromHtml(block_detail.getIntroduction()));
        } else {
            if (CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity())) {
                binding.projectIntroductView.setContent("暂无数据");
            } else {
                binding.projectIntroductView.setContent("暂无周边配套信息");
            }
        }

        // Bus text is flattened to plain text. Metro falls back to metroMessage when the block has
        // none, and each row hides when it has no text.
        if (!TextUtils.isEmpty(block_detail.getB_other_bus())) {
            binding.rlSecondBus.setVisibility(View.VISIBLE);
            String bus = Html.fromHtml(block_detail.getB_other_bus()).toString();
            binding.secondBusTv.setText(bus);
        } else {
            binding.rlSecondBus.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(block_detail.getB_other_metro())) {
            binding.rlSecondMetro.setVisibility(View.VISIBLE);
            binding.secondMetroTv.setText(Html.fromHtml(block_detail.getB_other_metro()));
        } else if (!TextUtils.isEmpty(metroMessage)) {
            binding.rlSecondMetro.setVisibility(View.VISIBLE);
            binding.secondMetroTv.setText("地铁沿线：" + metroMessage);
        } else {
            binding.rlSecondMetro.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(block_detail.getB_other_other())) {
            binding.rlSecondOther.setVisibility(View.VISIBLE);
            binding.bOtherView.setContent(Html.fromHtml(block_detail.getB_other_other()));
        } else {
            binding.rlSecondOther.setVisibility(View.GONE);
        }

        binding.tvBlockAddress.setText(block_detail.getAddress());

        final ImageView mapView = (ImageView) findViewById(R.id.map_image);

        // Only positive coordinates count as a location. Otherwise the static map is centred on
        // the city from CityManager and the name label is hidden. Both maps use zoom 15 and the
        // image view's measured size.
        if (block_detail.getLat() > 0 && block_detail.getLng() > 0) {
            String mapImage = BaiduMapUtils.createStaticImageUrl(this, block_detail.getLat(),
                    block_detail.getLng(), 15, mapView.getMeasuredWidth(), mapView.getMeasuredHeight());
            CorePreferences.DEBUG("Map image url: " + mapImage);
            CacheImageUtil.setCacheImage(mapView, mapImage,
                    R.drawable.img_default_middle);
            binding.mapTv.setVisibility(View.VISIBLE);
            binding.mapTv.setText(block_detail.getBlockname());
        } else {
            binding.mapTv.setVisibility(View.GONE);
            // 不存在经纬度的情况  用城市中心点加载
            double[] latlng = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());

            String mapImage = BaiduMapUtils.createStaticImageUrl(this,
                    latlng[0], latlng[1], 15, mapView.getMeasuredWidth(), mapView.getMeasuredHeight());
            CorePreferences.DEBUG("Map image url: " + mapImage);
            CacheImageUtil.setCacheImage(mapView, mapImage,
                    R.drawable.img_default_middle);

        }
        binding.lyBlockMap.setOnClickListener((v) -> gotoMap(block_detail));

        // 保存记录
        saveBrowseHistory();

        // 点击二手房
        View.OnClickListener click = (v) -> {
            // With the new second-hand list enabled, the sale cell opens a search by block name;
            // otherwise it opens the block's sale list.
            if (FunctionConf.showNewSecondSell()) {
                ARouter.getInstance().build("/secondhouse/secondlistnew").withString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", block_detail == null ? "" : block_detail.getBlockname()).withBoolean("from_search", true).navigation();
            } else {
                intentToSecondSellBlockListActivity(block_detail);
            }
        };
        //去二手房block列表
        binding.mDetailLayout.secondModel.setOnClickListener(click);
        // 点击租房
        View.OnClickListener click4 = (v) -> intentToSecondRentBlockListActivity(block_detail);
        // 去租房
        binding.mDetailLayout.thirdModel.setOnClickListener(click4);
        binding.blockName.setText(block_detail.getBlockname());
        String progress = block_detail.getRatio();
        // A ratio starting with "-" is shown in green with the down arrow; for example "-3.2%"
        // becomes "- 3.2%". A lone "-" keeps the previous text but still switches the arrows. Any
        // other value gets a "+ " prefix in red with the up arrow.
        if (!TextUtils.isEmpty(progress) && progress.startsWith("-")) {
            if (progress.length() >= 2) {
                binding.blockHouseRatio.setText("- " + progress.substring(1));
                binding.blockHouseRatio.setTextColor(Color.parseColor("#75a405"));// 绿
            }
            findViewById(R.id.img_up).setVisibility(View.GONE);
            findViewById(R.id.img_down).setVisibility(View.VISIBLE);
        } else {
            binding.blockHouseRatio.setText("+ " + block_detail.getRatio());
            binding.blockHouseRatio.setTextColor(Color.parseColor("#da2222"));// 红
            findViewById(R.id.img_up).setVisibility(View.VISIBLE);
            findViewById(R.id.img_down).setVisibility(View.GONE);
        }

        block_detail.resetRecordtime();

        app_ad = block_detail.getApp_ad();
        if (TextUtils.isEmpty(app_ad)) {
            // An empty ad flag is treated as an empty string, so the banner stays hidden while
            // the owner forum, the group contacts and fillNavagator still run.
            app_ad = "";
        }
        // The ad banner shows only for app_ad "1" with the block ad feature on.
        if (app_ad.equals("1") && FunctionConf.isBlockDetailAdEnable()) {
            binding.bannerAd.setVisibility(View.VISIBLE);
            app_ad_href = block_detail.getApp_ad_href();
            app_ad_src = block_detail.getApp_ad_src();
            binding.bannerAd.setDefaultImageResId(R.drawable.bg_default_ad_long);
            binding.bannerAd.setErrorImageResId(R.drawable.bg_default_ad_long);
            binding.bannerAd.setImageUrl(app_ad_src);

        }
        // Fills the owner forum if the config has already arrived; otherwise getConfig's callback
        // fills it later.
        showOrHideBbs(block_detail, baseInfo);

        // 设置汇友群通信
        if (TextUtils.isEmpty(block_detail.qq_group_num) && TextUtils.isEmpty(block_detail.wechat_num)) {
            // With neither qq_group_num nor wechat_num, the group card and its tab entry go. With
            // only one of them, just the other row is hidden.
            binding.mAddGroupLayout.getRoot().setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("意向群"));
        } else {

            if (TextUtils.isEmpty(block_detail.qq_group_num)) {
                binding.mAddGroupLayout.mQqGroupLayout.setVisibility(View.GONE);
            } else {
                binding.mAddGroupLayout.mQqGroup.setText(block_detail.qq_group_num);
                binding.mAddGroupLayout.mCopyQqGroup.setOnClickListener(v -> {
                    // The copy buttons put the number on the clipboard through the text
                    // ClipboardManager.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(block_detail.qq_group_num);
                    ToastUtils.showShort("复制成功，快去QQ加群吧");
                });
            }


            if (TextUtils.isEmpty(block_detail.wechat_num)) {
                binding.mAddGroupLayout.mWechatGroupLayout.setVisibility(View.GONE);
            } else {
                binding.mAddGroupLayout.mWechatGroup.setText(block_detail.wechat_num);
                binding.mAddGroupLayout.mCopyWechatGroup.setOnClickListener(v -> {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(block_detail.wechat_num);
                    ToastUtils.showShort("复制成功，快去微信加我吧");
                });
            }

        }

        // Tabs are built last, so every removal above is already applied.
        fillNavagator();
    }

    /**
     * 租房小区列表页
     */
    private void intentToSecondRentBlockListActivity(Block block) {
        // Returns without navigating for a null block or for an id that is empty or "0".
        if (block == null) {
            return;
        }

        if (TextUtils.isEmpty(block.getId()) || block.getId().equals("0")) return;
        Intent intent = new Intent(BlockDetailActivity.this,
                SecondRentBlockListActivity.class);
        Bundle originalBundle = new Bundle();
        originalBundle.putString("app", "rent");
        originalBundle.putString("blockid", block.getId());
        originalBundle.putString("b_name", block.getBlockname());
        intent.putExtras(originalBundle);
        startActivity(intent);
    }

    /**
     * 二手房小区列表页
     */
    private void intentToSecondSellBlockListActivity(Block block) {
        // Same guards as the rent list, then opens the sale list with app "sell", the block id and
        // the block name.
        if (block == null) {
            return;
        }

        if (TextUtils.isEmpty(block.getId()) || block.getId().equals("0")) return;
        Intent intent = new Intent(BlockDetailActivity.this,
                SecondSellBlockListActivity.class);
        Bundle originalBundle = new Bundle();
        originalBundle.putString("app", "sell");
        originalBundle.putString("blockid", block.getId());
        originalBundle.putString("b_name", block.getBlockname());
        intent.putExtras(originalBundle);
        startActivity(intent);
    }


    /**
     * Only under the NJ block detail or FZ flags, the first formatted advisor fills the bottom
     * toolbar, while adaptXQZJ lists the rest.
     */
    private void bindBottomToolbarData(Block block) {
        if (FunctionConf.isNJBlockDetail() || FunctionConf.isFZ()) {
            if (block != null && block.getNewBlockInfo() != null && block.getNewBlockInfo().getFormatBlockAdvisors() != null && !block.getNewBlockInfo().getFormatBlockAdvisors().isEmpty()) {


                Block.BlockAdvisor blockAdvisor = block.getNewBlockInfo().getFormatBlockAdvisors().get(0);
                bindXQZJBottomData(blockAdvisor);


            }
        }


    }


    /**
     * The school section is hidden when there is no block info or no school. More than two schools
     * show the first two plus a toggle row that switches between two and all; two or fewer are
     * listed directly without a toggle.
     */
    private void bindNearbySchool(Block block) {
        if (block == null || block.getNewBlockInfo() == null || block.getNewBlockInfo().getBlockinfo() == null) {
            binding.rlAroundSchool.setVisibility(View.GONE);
            return;
        }
        if (block.getNewBlockInfo().getBlockinfo().getSchoolArr() == null || block.getNewBlockInfo().getBlockinfo().getSchoolArr().isEmpty()) {
            binding.rlAroundSchool.setVisibility(View.GONE);
        } else {
            List<Block.Blockinfo.SchoolArr> schoolArrs = new ArrayList<>();
            schoolArrs.addAll(block.getNewBlockInfo().getBlockinfo().getSchoolArr());
            if (schoolArrs.size() > 0) {
                binding.rlAroundSchool.setVisibility(View.VISIBLE);

                BlockDetailActivity self = BlockDetailActivity.this;

                onClickXuequViewListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FunctionConf.isSchoolDetailEnable()) {
                            if (view instanceof DataLinearLayout) {
                                DataLinearLayout xuequView = (DataLinearLayout) view;
                                if (!TextUtils.isEmpty(xuequView.getSchoolId())) {
                                    SecondSellSchoolDetailActivity.actionActivity(self, xuequView.getName(), xuequView.getSchoolId());
                                } else {
                                    ActivityUtil.showToast(self, "学校ID不可以为空");
                                }
                            }
                        } else {
                            ActivityUtil.showToast(self, "对不起，该城市暂未开放学校详情查看^^_^^");
                        }


                    }
                };


                // Example: five schools show two rows and the down arrow. A tap rebuilds all five
                // rows with the up arrow, and the next tap goes back to two.
                if (schoolArrs.size() > 2) {
                    List<Block.Blockinfo.SchoolArr> schoolArrSubList = new ArrayList<>();
                    schoolArrSubList.addAll(schoolArrs.subList(0, 2));
                    addSchoolView(schoolArrSubList);


                    xuequImage = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xuqu_image_view, null, false);
                    ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.down);
                    binding.llXuequ.addView(xuequImage);
                    xuequImage.setOnClickListener(view -> {
                        if (isAllShow) {
                            List<Block.Blockinfo.SchoolArr> schoolArrSubListUpdate = new ArrayList<>();
                            schoolArrSubListUpdate.addAll(schoolArrs.subList(0, 2));
                            addSchoolView(schoolArrSubListUpdate);
                            ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.down);
                            binding.llXuequ.addView(xuequImage);
                        } else {
                            addSchoolView(schoolArrs);
                            ((ImageView) xuequImage.findViewById(R.id.around_school_down_img)).setImageResource(R.drawable.arrow_up);
                            binding.llXuequ.addView(xuequImage);
                        }
                        isAllShow = !isAllShow;
                    });


                } else {
                    addSchoolView(schoolArrs);
                }
            } else {
                binding.rlAroundSchool.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Hides the navigator when no entry is left; otherwise appends one tab per entry, in list
     * order.
     */
    private void fillNavagator() {
        if (navagators == null || navagators.size() == 0) {
            binding.mNavagator.setVisibility(View.GONE);
            return;
        }

        for (BlockDetailNavagator navagator : navagators) {
            TabLayout.Tab tab = binding.mNavagator.newTab();
            tab.setText(navagator.name);
            binding.mNavagator.addTab(tab);
        }


    }

    /**
     * Lists every section with its view in page order. It must run after binding is set and before
     * the binders that remove entries.
     */
    private void initNavagatorList() {
        navagators = new ArrayList<>();
        navagators.add(new BlockDetailNavagator("意向群", binding.mAddGroupLayout.getRoot()));
        navagators.add(new BlockDetailNavagator("小区详情", binding.mDetailFirst));

        navagators.add(new BlockDetailNavagator("多维解读", binding.layXqjd.getRoot()));


        navagators.add(new BlockDetailNavagator("小区户型", binding.layHuxing.getRoot()));

        navagators.add(new BlockDetailNavagator("小区专家", binding.mExpertsLayout.getRoot()));
        // 价格走势
        navagators.add(new BlockDetailNavagator("价格走势", binding.priceTrendContainer));

        navagators.add(new BlockDetailNavagator("项目介绍", binding.projectIntroductView));

        navagators.add(new BlockDetailNavagator("楼栋图", binding.layLoudong.getRoot()));

        navagators.add(new BlockDetailNavagator("位置及周边配套", binding.lyMapBusMetroOther));

        navagators.add(new BlockDetailNavagator("二手房推荐", binding.laySecondhouseRecom.getRoot()));

        navagators.add(new BlockDetailNavagator("租房推荐", binding.layRenthouseRecom.getRoot()));

        // 小区评论区

        navagators.add(new BlockDetailNavagator("业主说", binding.mYezhushuoLayout.getRoot()));


    }


    /**
     * The owner forum needs config control "1". With that and a block, at most two threads are
     * listed: fewer than three are all added, otherwise the first two. The adapter is cleared
     * first, so calls from both initInfo and getConfig's callback do not duplicate rows.
     */
    private void showOrHideBbs(Block block, HouseBaseInfo baseInfo) {
        // Missing config, or a control other than "1", drops the forum tab entry.
        if (baseInfo == null || TextUtils.isEmpty(baseInfo.getmSecondBbsControl()) || !"1".equals(baseInfo.getmSecondBbsControl())) {
            navagators.remove(new BlockDetailNavagator("业主说"));
            return;
        }

        if (block == null) {
            return;
        }
        threads = block.getOwner_info();
        bbsAdapter.clear();
        if (threads != null && threads.size() > 0) {
            binding.mYezhushuoLayout.moreBbsContainer.setVisibility(View.VISIBLE);
            binding.mYezhushuoLayout.noBbsMomo.setVisibility(View.GONE);
            binding.mYezhushuoLayout.bbsListview.setVisibility(View.VISIBLE);
            if (threads.size() < 3) {
                bbsAdapter.addAll(threads);
            } else {
                bbsAdapter.addItem(threads.get(0));
                bbsAdapter.addItem(threads.get(1));
            }
            bbsAdapter.notifyDataSetChanged();
            binding.mYezhushuoLayout.bbsListview.setAdapter(bbsAdapter);
        } else {
            binding.mYezhushuoLayout.moreBbsContainer.setVisibility(View.GONE);
            navagators.remove(new BlockDetailNavagator("业主说"));
            binding.mYezhushuoLayout.noBbsMomo.setVisibility(View.VISIBLE);
            binding.mYezhushuoLayout.bbsListview.setVisibility(View.GONE);
        }
    }

    /**
     * In join cities blank values become "", the replacement here; in other cities the input is
     * returned unchanged.
     */
    private String checkJoinCityInfo(String input) {
        return checkJoinCityInfo(input, "");
    }

    /**
     * Only join cities are normalised: a null, empty or whitespace-only input returns replacement.
     * Any other input, and every input outside join cities, is returned as given.
     */
    private String checkJoinCityInfo(String input, String replacement) {
        if (!CityManager.getInstance().isJoinCityFullname(CityManager.getInstance().getCity())) {
            return input;
        }
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            return replacement;
        }
        return input;
    }

    @Override
    protected void initData() {
        // The block fetch and the on-duty adviser request start together and bind in whatever
        // order they finish.
        new GetHouseInfoTask(this, R.string.block_info_load).execute();
        getFbsOnDutyInfo();
    }

    private void getFbsOnDutyInfo() {
        // Runs only under the WH block detail flag. Errors go to an empty handler, and a missing
        // body or data leaves the bottom toolbar unchanged.
        if (!FunctionConf.isWHBlockDetail()) {
            return;
        }
        RetrofitSingleton.create(FbsOnDutyUrlService.class).getFbsOnDutyInfo().compose(RxAndroidUtils.asyncAndError(this, -1, (i, b, type) -> {
        })).subscribe(fbsOnDutyBeanBaseRoot -> {
            if (fbsOnDutyBeanBaseRoot != null && fbsOnDutyBeanBaseRoot.getData() != null) {
                bindFbsOnDutyBottomData(fbsOnDutyBeanBaseRoot.getData());

            }
        });
    }


    private void getConfig(int MSG_INIT_CONFIG) {
        // No network ends the page. On success a non-null config replaces baseInfo; on error a
        // toast shows. Both then rerun showOrHideBbs with the current block and config, and it
        // returns early while the block is still null.
        GetConfigTask getConfigTask = new GetConfigTask(BlockDetailActivity.this, MSG_INIT_CONFIG, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }

        };
        getConfigTask
                .setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
                    @Override
                    public void OnSuccess(HouseBaseInfo baseInfo) {
                        if (baseInfo != null) {
                            BlockDetailActivity.this.baseInfo = baseInfo;
                        }
                        showOrHideBbs(BlockDetailActivity.this.block_detail, BlockDetailActivity.this.baseInfo);
                    }

                    @Override
                    public void OnError(HouseBaseInfo baseInfo) {
                        ToastUtils.showShort(R.string.text_city_config_error);
                        showOrHideBbs(BlockDetailActivity.this.block_detail, BlockDetailActivity.this.baseInfo);
                    }
                });
        getConfigTask.execute();
    }

    /**
     * Loads the block with a blocking Retrofit call in the task's background step and hands the
     * result to the UI step. Cancelling the dialog, no network, HTTP errors and parse errors all
     * finish the page.
     */
    private class GetHouseInfoTask extends CommonAsyncTask<Block> {

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);


        public GetHouseInfoTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        @Override
        public void onAfterDoInBackgroup(Block result) {
            // A null result, from an IOException or an empty body, shows an error toast, saves the
            // browse history and finishes.
            if (result == null) {
                ActivityUtil.showToast(context, R.string.block_info_load_error);
                saveBrowseHistory();
                finish();
            } else {
                // Stores the block before initInfo so listeners that read block_detail see it,
                // then schedules the interpretation measurement.
                block_detail = result;
                initInfo(block_detail);
                initDwjd();
            }
        }

        @Override
        public Block onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(BaseUrlService.class)
                        .getBlockByid(blockId).execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * If the host is already finishing, loadingresid is cleared; a non-zero resId attaches the
         * progress dialog with that text.
         */
        private void initLoadDialog(int resId) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onDialogCancel() {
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
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Blank or whitespace-only values hide the row that contains the TextView instead of showing
     * empty text; the TextView keeps its old text.
     */
    private void setText(TextView v, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            ((View) v.getParent()).setVisibility(View.GONE);
        } else {
            v.setText(value);
        }
    }

    /**
     * Makes non-clickable TextViews selectable by walking the view tree recursively; clickable
     * views, and clickable groups with all their children, are left alone.
     */
    @TargetApi(11)
    public void setSelectable(View v) {
        if ((v instanceof TextView) && !v.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11) {
                ((TextView) v).setTextIsSelectable(true);
            }
        } else if (v instanceof ViewGroup && !v.isClickable()) {
            ViewGroup parent = (ViewGroup) v;
            int children = parent.getChildCount();
            for (int i = 0; i < children; i++)
                setSelectable(parent.getChildAt(i));
        }
    }

    private void gotoMap(Block house) {
        // A block id of "0" shows the no-map toast; otherwise the map screen opens with the block
        // name and coordinates.
        if (house.getId().equals("0")) {
            showToast(R.string.no_map);
            return;
        }
        String address = house.getAddress();
        if (address != null) {
            if (address.indexOf("（") != -1) {
                address = address.substring(0, address.indexOf("（"));
            }
            if (address.indexOf("(") != -1) {
                address = address.substring(0, address.indexOf("("));
            }
        }
        Intent intent = new Intent(this, HouseLocationMapActivity.class);
        intent.putExtra("name", house.getBlockname());
        intent.putExtra("curHouse_lat", house.getLat());
        intent.putExtra("curHouse_lng", house.getLng());
        startActivity(intent);
    }

    private void saveBrowseHistory() {
        // Saving runs on a new thread. The HouseInfo, typed "block", is built from block_detail as
        // it is when the thread runs.
        new Thread() {
            @Override
            public void run() {
                AppProfile profile = AppProfile.instance(getApplicationContext());
                HouseInfo info = new HouseInfo("block", BlockDetailActivity.this.block_detail);
                profile.saveBrowseHistory(info);
            }
        }.start();
    }

    // 绘制图表
    private void showPriceTrendGraph(final Block block) {
        // Builds the price chart. Points are sorted by month and split into a block series from
        // averprice and a district series from districtprice, then drawn with ChartUtil. Any
        // exception or empty result hides the section and its tab entry.
        try {
            List<HousePriceModel> pricemodelList = block.getPriceArr();
            if (pricemodelList == null || pricemodelList.size() < 1) {
                hidePriceTrend();
                return;
            }

            // Months are compared as floats. Null, empty or unparsable months compare equal, so
            // those rows keep their relative order in the stable sort.
            Collections.sort(pricemodelList, new Comparator<HousePriceModel>() {
                @Override
                public int compare(HousePriceModel model1, HousePriceModel model2) {
                    try {
                        if (model1 != null && !TextUtils.isEmpty(model1.getMonth()) && model2 != null && !TextUtils.isEmpty(model2.getMonth())) {
                            if (Float.parseFloat(model1.getMonth()) > Float.parseFloat(model2.getMonth())) {
                                return 1;
                            }

                            if (Float.parseFloat(model1.getMonth()) < Float.parseFloat(model2.getMonth())) {
                                return -1;
                            }

                        }
                    } catch (Exception e) {

                    }
                    return 0;
                }
            });

            // //////////////小区//////////////////
            List<String> blockLabels = new ArrayList<String>();
            List<Entry> blockEntryList = new ArrayList<Entry>();

            // /////////////////////////区域///////////////////////
            List<String> streetLabeList = new ArrayList<String>();
            List<Entry> streetEnulist = new ArrayList<Entry>();
            for (int i = 0; i < pricemodelList.size(); i++) {
                if (pricemodelList.get(i).getMonth() == null || TextUtils.isEmpty(pricemodelList.get(i).getMonth())
                        || pricemodelList.get(i).getAverprice() == null || TextUtils.isEmpty(pricemodelList.get(i).getAverprice())) {
                } else {
                    // A month shorter than six characters skips the whole row for both series.
                    if (pricemodelList.get(i).getMonth().length() < 6) {
                        continue;
                    }
                    // Labels take the year and month digits, so "202403" becomes "24-03". The x
                    // value is the row's index in the sorted list, so skipped rows leave gaps.
                    blockLabels.add(pricemodelList.get(i).getMonth().substring(2, 4) + "-" + pricemodelList.get(i).getMonth().substring(4, 6));
                    blockEntryList.add(new Entry(i, Float.parseFloat(pricemodelList.get(i).getAverprice())));
                }

                if (pricemodelList.get(i).getMonth() == null || TextUtils.isEmpty(pricemodelList.get(i).getMonth())
                        || pricemodelList.get(i).getDistrictprice() == null || TextUtils.isEmpty(pricemodelList.get(i).getDistrictprice())) {
                } else {
                    if (pricemodelList.get(i).getMonth().length() < 6) {
                        continue;
                    }
                    streetLabeList.add(pricemodelList.get(i).getMonth().substring(2, 4) + "-" + pricemodelList.get(i).getMonth().substring(4, 6));
                    streetEnulist.add(new Entry(i, Float.parseFloat(pricemodelList.get(i).getDistrictprice())));
                }
            }
            // LinkedHashMap keeps the block series before the district series, each keyed by its
            // name.
            Map<String, ChartUtil.ChartEntry> chartData = new LinkedHashMap<>();
            if (blockEntryList.size() > 0) {
                ChartUtil.ChartEntry chartEntry = new ChartUtil.ChartEntry();
                chartEntry.setColor(Color.parseColor("#fae8c0"));
                chartEntry.setFillDrawable(this.getResources().getDrawable(R.drawable.house_price_model_orange));
                chartEntry.setxLabels(blockLabels);
                chartEntry.setEntryList(blockEntryList);
                chartData.put(block.getBlockname(), chartEntry);
                binding.blockNameChart.setText(block.getBlockname());
            }

            if (streetEnulist.size() > 0) {
                ChartUtil.ChartEntry chartEntry = new ChartUtil.ChartEntry();
                chartEntry.setColor(Color.parseColor("#ceecde"));
                chartEntry.setFillDrawable(this.getResources().getDrawable(R.drawable.house_price_model_green));
                chartEntry.setxLabels(streetLabeList);
                chartEntry.setEntryList(streetEnulist);
                chartData.put(block.getDistrict(), chartEntry);
                binding.streetNameChart.setText(block.getDistrict());
            }

            // Height keeps a 367:189 ratio to the screen width: a width of 1080 gives 1080 / 367 ×
            // 189 ≈ 556 px.
            binding.hPriceTrendGraph.getLayoutParams().height = (int) ((HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367.0) * 189);
            binding.hPriceTrendGraph.setLayoutParams(binding.hPriceTrendGraph.getLayoutParams());

            if (chartData.size() > 0) {
                binding.hPriceTrendGraph.getLegend().setEnabled(false);
                ChartUtil.setFillLineChart(binding.hPriceTrendGraph, chartData);
                // Touch handling tells a tap from a drag by the system touch slop. Any move clears
                // the marker, and a tap places a marker whose layout depends on which half of the
                // screen was tapped. Returning false lets the chart handle every event as well.
                binding.hPriceTrendGraph.setOnTouchListener(new View.OnTouchListener() {
                    boolean isMove = false;
                    float downX;
                    int touchSlop = ViewConfiguration.get(BlockDetailActivity.this).getScaledTouchSlop();

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                isMove = false;
                                downX = event.getX();
                            }
                            break;
                            case MotionEvent.ACTION_MOVE: {
                                // A horizontal move past touchSlop marks a drag, so the release
                                // shows no marker.
                                if (Math.abs(event.getX() - downX) > touchSlop) {
                                    isMove = true;
                                }
                                binding.hPriceTrendGraph.setMarker(null);
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                if (isMove) {
                                    return false;
                                } else {
                                    // Taps on the right half of the screen use CustomMarkerView,
                                    // taps on the left half CustomMarkerView1.
                                    if (event.getX() > getResources().getDisplayMetrics().widthPixels / 2) {
                                        CustomMarkerView markerView = new CustomMarkerView(BlockDetailActivity.this, R.layout.custom_marker_view, chartData, block);
                                        markerView.setChartView(binding.hPriceTrendGraph); // For bounds control
                                        binding.hPriceTrendGraph.setMarker(markerView);
                                    } else {
                                        CustomMarkerView1 customMarkerView = new CustomMarkerView1(BlockDetailActivity.this, R.layout.custom_marker_view_1, chartData, block);
                                        customMarkerView.setChartView(binding.hPriceTrendGraph); // For bounds control
                                        binding.hPriceTrendGraph.setMarker(customMarkerView);
                                    }
                                }

                            }
                            break;
                        }
                        return false;
                    }
                });
            } else {
                hidePriceTrend();
            }

            // A chart that ChartUtil leaves gone also hides the section.
            if (binding.hPriceTrendGraph.getVisibility() == View.GONE) {
                hidePriceTrend();
            }

        } catch (Exception e) {
            Log.e("BlockDetailActivity", e.getMessage(), e);
            hidePriceTrend();
        }
    }

    /**
     * Removes the price trend tab entry and hides its container.
     */
    protected void hidePriceTrend() {
        navagators.remove(new BlockDetailNavagator("价格走势"));
        binding.priceTrendContainer.setVisibility(View.GONE);
    }


    /**
     * Measures after layout by posting to the list, and only the first measurement counts. A list
     * that already sits within the first screen height hides the jump anchor.
     */
    private void initDwjd() {
        binding.layXqjd.rvDwjd.post(() -> {
            if (dwjdY == 0) {
                int[] location = new int[2];
                binding.layXqjd.rvDwjd.getLocationOnScreen(location);
                dwjdY = location[1];
                if (dwjdY < HouseTinkerApplicationLike.getInstance().getScreenHeight()) {
                    binding.layDwjdAnchor.setVisibility(View.GONE);
                }
            }
        });

    }

    private void showDwjd() {
        // Does nothing when the list is already on screen. Otherwise it collapses the app bar and
        // scrolls so the section's top meets the navigator's bottom.
        if (binding.layXqjd.rvDwjd.getLocalVisibleRect(new Rect())) {
            return;
        }
        appBarLayout.setExpanded(false);
        binding.scrollView.scrollTo(0, binding.layXqjd.getRoot().getTop() - binding.mNavagator.getHeight());
    }

    private void goTop() {
        // Expands the app bar and scrolls the content back to its top.
        appBarLayout.setExpanded(true);
        binding.scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Returns the page to the top 150 ms after a new intent arrives.
        binding.scrollView.postDelayed(() -> goTop(), 150);
    }

    /**
     * Sleeps two seconds and then re-enables the ad banner click. An interrupt skips the reset and
     * leaves the banner disabled.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {

            try {
                sleep(2000);
                flag = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects the tab of the first entry, in list order, whose view has at least the navigator's
     * height visible on screen; entries after it are not checked.
     */
    private void showCurrentNavator() {

        for (BlockDetailNavagator navagator : navagators) {
            Rect rect = new Rect();
            if (navagator.v.getGlobalVisibleRect(rect) && rect.height() >= binding.mNavagator.getHeight()) {
                TabLayout.Tab tabAt = binding.mNavagator.getTabAt(navagators.indexOf(navagator));
                if (tabAt != null) {
                    tabAt.select();
                }
                break;
            }
        }

    }

}
