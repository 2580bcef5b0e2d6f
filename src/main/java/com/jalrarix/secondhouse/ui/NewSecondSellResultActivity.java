/*
 * Runs the second-hand sale listing screen: a keyword field with history and suggestion overlays,
 * a filter bar driven by SecondSearchBarConfig, a header of ads, topics and shortcut tiles, and a
 * paged result list with pull-to-refresh and load-more. initData restores the filter map, and
 * getConfig obtains the sale profile and calls initConfig, which calls startSearch. startSearch
 * either relocates first or calls fetchData, which sets the page and keyword and hands off to
 * doTaskData, whose network results land in refreshData. paramMap, keywords, page and block are
 * shared by these steps, and a load ends by closing the loading dialog through quxiaoLoad or
 * onRxError.
 */
package com.jalrarix.secondhouse.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.BaseSecondListActivity;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.MsgUtils;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.secondsell.SecondSearchBarConfig;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellBlockItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellFindHouseItem;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.RandomFbsGet;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.SecondSpecialModel;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.DialogVrdkSignBinding;
import com.jalrarix.secondhouse.databinding.NewSecondSearchResultBinding;
import com.jalrarix.secondhouse.dialog.AdSecondDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentProxyUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * Registered with ARouter under this path, so other modules open the screen by route string
 * through ARouter.getInstance().build(...) rather than by naming the class.
 */
@Route(path = "/secondhouse/secondlist")
public class NewSecondSellResultActivity extends BaseSecondListActivity {

    /**
     * Data-binding root for the layout inflated in preparedCreate; nearly every method reaches its
     * views through it and assumes it is already set.
     */
    NewSecondSearchResultBinding binding;

    /**
     * Request code passed to startActivityForResult when the map button in onClick opens
     * MapActivity.
     */
    private static final int REQUEST_CODE_MAP_SEARCH = 0x65;
    /**
     * onClick compares textviewRight's current text against these strings by value to choose what
     * the right-hand button does, so the text shown is also the button's mode; changeRightViewText
     * and the focus listener are what set it.
     */
    private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String TITLE_LEFT_TEXT_MAP = "地图";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    /**
     * Created and shown near the end of initView; quxiaoLoad or onRxError dismiss it once the
     * first load finishes or fails.
     */
    private CustomProgressDialog loadingDailog;

    /**
     * Intent extra read in initData; when true the header ad container is shown and getAD loads
     * its banner, otherwise the container stays hidden.
     */
    public static final String INTENT_FROM_HOME = "from_home";
    private boolean isFromHome = false;

    /**
     * Keyword of the current search. fetchData(true) reloads it from the search field, refreshData
     * writes it back into the field, the cancel button restores it, and doTaskData and
     * refreshBlock send it with the block request.
     */
    private String keywords;
    /**
     * Filter map sent with the house list request. startSearch and addFilterCache replace it with
     * searchBarConfig.getSearchCondition(), fetchData adds or removes its keyword entry, and
     * relocation adds or removes the nearby parameters.
     */
    private HashMap<String, String> paramMap;
    /**
     * Whether the located city matches the app's selected city; it starts true, initData and the
     * location receiver update it and push it into the search bar.
     */
    private boolean isSameCity = true;
    private FragmentManager mFragMang;
    /**
     * Suggestion fragment looked up or created by showSearchRealation; the text watcher uses it to
     * cancel its pending query when the field is emptied.
     */
    private SearchRelationFragment fr;

    private AdAdapter adAdapter;

    /**
     * Filter bar controller created in initView; most other methods read the chosen filters and
     * menu states from it, so it is assumed non-null from then on.
     */
    private SecondSearchBarConfig searchBarConfig;

    /**
     * Sale profile set by getConfig. When null, initConfigView hides the filter bar; when set, it
     * also decides whether the map button appears and supplies the four header tiles.
     */
    private SecondProfile secondProfile;

    // 日志时间
    private String rStartTime, rEndTime;
    /**
     * Listing kind; with the value sell, doTaskData sends the request name HouseSell and
     * refreshData reports search analytics with type 2.
     */
    private String app = "sell";
    // 搜索类型
    private String mSearchType = "0";

    // 是否显示区域搜索
    private String mSecondBlockControl = "";
    /**
     * History overlay fragment; showSearchHistory creates it once under its tag and re-attaches it
     * after hideFragmentByTag detaches it.
     */
    private SearchEntryHistoryFragment historyFragment;

    /**
     * Result list adapter. It holds SecondHouse rows, at most one Block card kept at index 0 by
     * refreshFavImg, and an optional FindHouse entry added in refreshData.
     */
    private MultiItemTypeLoadMoreAdapter adapter;

    /**
     * Cleared by refreshData after the render time is reported once; it is a different value from
     * the isFirst parameters of fetchData and doTaskData, which mean a page-one load.
     */
    private boolean isFirst = true;//页面统计
    /**
     * Lets refreshData call getADSull only after the first result arrives, and only once.
     */
    private boolean isAdFirst = true;// 广告浮层

    // 分页
    private int page = 1;

    /**
     * Built by getADSull from the dialog ads; the red packet button reopens it, and it may also
     * open by itself once.
     */
    private AdSecondDialog adDialog;
    /**
     * Set true by refreshData when it shows the VR guide dialog, so that getADSull, which runs
     * after it, does not open the ad dialog on top; getADSull resets it to false.
     */
    private boolean haveHint;
    /**
     * Set by getADSull when dialog ads exist; the filter popup's onDismiss uses it to decide
     * whether the red packet comes back.
     */
    private boolean isShowRedPacket;
    /**
     * One-shot request set by explicit searches; refreshData consumes it on the next page-one
     * result by calling searchBartoTop and clearing it.
     */
    private boolean isToTop = false;
    /**
     * Set when the user closes the marquee; being static, it keeps doTaskData from fetching the
     * marquee again for later instances in the same process.
     */
    private static boolean showHuimai;

    /**
     * Account id of the broker whose banner refreshData showed; the iv_tuijian click opens a chat
     * with it.
     */
    private String mAccid;

    /**
     * Both sets repeat without end, so onDestroy cancels them.
     */
    private AnimatorSet animatorSetsuofang;
    private AnimatorSet animatorMai;


    /**
     * Reacts only to logins started from this screen. Flag 1 comes from the favorites button in
     * onClick and opens the favorites list; flag 2 comes from the no-data request button in
     * initView and sends the want-to-buy request.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        if (onLogin.pageId.equals("NewSecondSellResultActivity") && onLogin.flag == 1) {
            //登录成功进入我的关注fragment
            Intent intent = new Intent(this, MyFavoriteActivity.class);
            startActivity(intent);

        } else if (onLogin.pageId.equals("NewSecondSellResultActivity") && onLogin.flag == 2) {
            publishWantBuy();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only acts while the nearby option of the location menu is checked and the request code
        // is 1. Granted location permission re-runs relocation; refusal closes the screen.
        if (searchBarConfig.getSearchBarData().getWeizhiMenu() != null && searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            if (requestCode == 1) {
                PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, result -> {
                    if (result) {
                        relocation();
                    } else {
                        finish();
                    }
                });

            }
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Starts the page-render timing; refreshData records the end time and reports both to
        // analytics once.
        isFirst = true;
        rStartTime = "" + System.currentTimeMillis();

        binding = DataBindingUtil.setContentView(this, R.layout.new_second_search_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();

        // Receives location-finished broadcasts handled by mLocationFinish; it is registered here
        // and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
        registerReceiver(mLocationFinish, intentFilter);


    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // A city change reloads the config, which through initConfig also restarts the search, and
        // then both ad slots.
        getConfig();
        getAD();
        getADSull();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the list starts with a Block card, refreshBlock fetches it again so the card
        // reflects changes made on other screens.
        if (adapter != null && adapter.getDatas() != null && adapter.getItemCount() > 0 && adapter.getDatas().get(0) instanceof Block) {
            refreshBlock();
        }
        // Redraws rows that may have changed while away; any exception from the notify is printed
        // and ignored.
        try {
            adapter.notifyDataWithFooterSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (binding != null && binding.ivMsg != null) {
            // Updates the unread badge now and again whenever the chat bus reports a
            // recent-contact change, a login sync status change or a deleted contact; each
            // subscription is kept in globalDisposable.
            MsgUtils.fetchUnreadMSG(binding.ivMsg, binding.mUnreadCount, false);

            globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(yxConversationObserveResponse -> {
                switch (yxConversationObserveResponse.getType()) {
                    case ObserveRecentContact:
                    case ObserveLoginSyncDataStatus:
                    case ObserveRecentContactDeleted:
                        MsgUtils.fetchUnreadMSG(binding.ivMsg, binding.mUnreadCount, false);
                        break;
                }
            }));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver from preparedCreate is released, and the endless hot-icon animations from
        // initView are stopped.
        unregisterReceiver(mLocationFinish);
        if (animatorSetsuofang != null) {
            animatorSetsuofang.cancel();
        }
        if (animatorMai != null) {
            animatorMai.cancel();
        }

    }

    /**
     * Saves the filter bar's conditions, minus the keyword, under the cache key that initData
     * reads back when the screen opens without a paramMap extra, so a later visit restores filters
     * but not the search text.
     */
    private void addFilterCache() {
        paramMap = searchBarConfig.getSearchCondition();
        if (paramMap != null) {
            paramMap.remove("keyword");
        }
        AppProfile.addCacheJson("com.jalrarix.newhouse_second_sell_param_map", paramMap);
    }

    /**
     * Returns RESULT_OK with an empty intent and clears LocationTask.isdoing, which relocation
     * checks before starting a new location task, then closes the screen.
     */
    private void updataFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        // 结束定位
        LocationTask.isdoing = false;
        finish();
    }

    /**
     * The floating menu keeps its button1 entry, which opens the block list in onClick, only when
     * the block switch read in initConfigView is non-empty and not 0; empty and 0 both hide it.
     * The menu animation starts either way.
     */
    private void initViewInDiffCity(){
        if(!TextUtils.isEmpty(mSecondBlockControl)){
            //如果蓄客文件不存在  或者蓄客开关是关闭 则隐藏悬浮
            if("0".equals(mSecondBlockControl)){
                binding.floating.hideButton(R.id.button1);
            }
        }else{
            binding.floating.hideButton(R.id.button1);
        }
        binding.floating.startAnimation();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void initView() {

        if (FunctionConf.isNJ()) {
            // Only in this configuration does the no-data layout show its request panel with two
            // actions.
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_nodata_sell).setVisibility(View.VISIBLE);
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users send the request at once; others go to login with pageId and
                    // flag 2, which onLogin maps back to publishWantBuy.
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "fylb-qg-sswk", null);
                    if (UserProfile.instance().isLogin()) {
                        publishWantBuy();
                    } else {
                        ARouter.getInstance().build("/library/login").withString("pageId", "NewSecondSellResultActivity").withInt("flag", 2).navigation();
                    }
                }
            });
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_sell_find_house).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this configuration BridgeActivity opens directly when logged in;
                    // otherwise the intent goes to the login route wrapped in an immutable
                    // PendingIntent. In other configurations the want-to-buy publish form opens
                    // instead.
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "fylb-qg-ggw", null);
                    if (FunctionConf.isNJ()) {
                        Intent intent = new Intent(thisInstance, BridgeActivity.class);
                        intent.putExtra("routeFrom", "i_want_buy_house");
                        intent.putExtra("type", 1);// 置业顾问
                        intent.putExtra("active_from", "SecondHouseHelpBuySource_GGW");
                        intent.putExtra("activename", "求购-广告位");
                        if (UserProfile.instance().isLogin()) {
                            startActivity(intent);
                        } else {
                            PendingIntent pendingIntent = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene", "sellHouseUserWantBuy").withString("crm_remark", "求购-广告位").navigation();
                    }
                }
            });
        }
        // The message icon opens the merged chat and message list with this screen's source name.
        binding.ivMsg.setOnClickListener(v -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(NewSecondSellResultActivity.this, "secondsellListMessageNotificate"));

        // Posted so the animation is built after layout, when getHeight, used for pivotY in
        // setAnimatirHot, returns the real height; the set is kept so onDestroy can cancel it.
        binding.mListLayout.mHeadLayout.imageHot.post(() -> {
            animatorSetsuofang = new AnimatorSet();
            setAnimatirHot(binding.mListLayout.mHeadLayout.imageHot, animatorSetsuofang);
        });

        binding.mListLayout.mHeadLayout.imageHotMai.post(new Runnable() {
            @Override
            public void run() {
                animatorMai = new AnimatorSet();
                setAnimatirHot(binding.mListLayout.mHeadLayout.imageHotMai, animatorMai);
            }
        });

        //发布房源 悬浮按钮
        binding.floating.initSellMenu(this);
        // Ad adapter created with slot 3 and marked as ad.
        adAdapter = new AdAdapter(this, 3);
        adAdapter.setAd(true);

        binding.mListLayout.mHeadLayout.houseAdContainer.houseAdClose.setOnClickListener(this);
        // Jumps the list to its first row; the button is only visible after scrolling, see
        // onScrolled.
        binding.btnToTop.setOnClickListener(v -> ((LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager()).scrollToPosition(0));

        // Shown until the first list result or failure; a full-screen loading background sits
        // behind it and quxiaoLoad hides both.
        loadingDailog = new CustomProgressDialog(thisInstance, com.jalrarix.library.R.style.dialog);
        loadingDailog.setMessage("正在为您寻找好房~");
        binding.ivLoadingBg.setVisibility(View.VISIBLE);
        loadingDailog.show();

        // Retry only re-runs getConfig, and through it the search, when the device is online;
        // offline it just shows a toast.
        binding.errorRetry.findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络连接错误");
                } else {
                    getConfig();
                }
            }
        });

        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Reacts only while the field has focus, so setText calls made after clearFocus,
                // such as picking a suggestion or refreshData restoring the keyword, do not reopen
                // the overlay.
                if (binding.searchText.isFocused()) {
                    // Non-empty text asks the suggestion fragment for matches of the filtered
                    // name; empty text cancels the suggestion query, detaches that fragment and
                    // shows history instead.
                    if (!TextUtils.isEmpty(keyword) && keyword.toString().trim().length() > 0) {
                        binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                        keyword = keyword.toString().trim();
                        showSearchRealation(InputUtils.nameStrFilter(keyword));
                    } else {
                        if (fr != null) {
                            fr.isCancelTask(true);
                            hideFragmentByTag("SearchRelationFragment");
                        }
                        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                        showSearchHistory();
                    }
                }
            }
        });

        binding.searchText.setOnFocusChangeListener((v, hasFocus) -> {
            EditText edt = (EditText) v;
            // On focus the right-hand button becomes cancel and the overlay opens with suggestions
            // for the current text, or with history when the text is blank.
            if (hasFocus) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "Sell-Index-03", null);
                binding.textviewRight.setText(TITLE_LEFT_TEXT_CANCEL);
                String text = edt.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    text = text.toString().trim();
                    showSearchRealation(InputUtils.nameStrFilter(text));
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    showSearchHistory();
                }
            } else {
                // Losing focus leaves the overlay alone and only shows the delete button when some
                // non-blank text remains.
                String keyword = edt.getText().toString();
                if (!TextUtils.isEmpty(keyword) && keyword.trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
            }
        });

        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboard and focus are dropped before anything else, so the watcher ignores any
            // later rewrite of the field during the search.
            InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, v);
            binding.searchText.clearFocus();
            String text = binding.searchText.getText().toString().trim();
            // The IME search action and a hardware Enter key run the same steps: record the typed
            // text in history, hide the overlay, reset the right button, request scroll-to-top and
            // search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppProfile.instance().recordHistoryByClick(text, 2);
                hideFrame();
                changeRightViewText();
                isToTop = true;
                startSearch();
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AppProfile.instance().recordHistoryByClick(text, 2);
                hideFrame();
                changeRightViewText();
                isToTop = true;
                startSearch();
            }

            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        binding.fragmentSearchEditTextDel.setOnClickListener(v -> {
            // With focus, clearing the text lets the watcher switch to history. Without focus the
            // watcher ignores the change, so here the button is hidden and the search reruns with
            // no keyword.
            if (binding.searchText.hasFocus()) {
                binding.searchText.setText("");
            } else {
                binding.searchText.setText("");
                binding.fragmentSearchEditTextDel.setVisibility(View.GONE);


                startSearch();
            }
        });



        // Binds the filter bar controller to the bar view inside the list layout; later calls read
        // conditions through this object.
        searchBarConfig = new SecondSearchBarConfig(this, binding.mListLayout.secondSearchResultSearchBarLayout.mRoot);
        searchBarConfig.setConfigListener(() -> {
            // The cache is written from the bar's conditions before startSearch reads them again,
            // so the saved filters match the request that follows.
            addFilterCache();
            startSearch();


        });

        // The red packet hides while a filter popup is open and comes back on dismiss only if
        // getADSull found dialog ads; onTop collapses the header so the bar sits at the top.
        searchBarConfig.setPopupwindowListener(new SecondSearchBarConfig.PopupwindowShowAndCloseListener() {
            @Override
            public void onShow() {
                binding.mRedPacket.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                if (isShowRedPacket) {
                    binding.mRedPacket.setVisibility(View.VISIBLE);
                } else {
                    binding.mRedPacket.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTop() {
                searchBartoTop();
            }
        });


        // Gives the bar root the containers where its filter popups are placed.
        binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);

        // Back and right-hand buttons share the activity's onClick, which tells them apart by view
        // id.
        binding.imageviewBack.setOnClickListener(this);
        binding.textviewRight.setText("");
        binding.textviewRight.setOnClickListener(this);
        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads page one and rereads the keyword from the field.
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);

        // One-dip dividers in #f6f6f6 between rows, with none after the last row.
        RecyclerDividerDecoration dividerItemDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 1));
        dividerItemDecoration.setExcludeLast(true);

        binding.mListLayout.recyclerviewContent.addItemDecoration(dividerItemDecoration);
        binding.mListLayout.recyclerviewContent.setLayoutManager(layoutManager);


        // The list starts empty; three view delegates are registered because it mixes Block cards,
        // SecondHouse rows and FindHouse entries.
        adapter = new MultiItemTypeLoadMoreAdapter(this, new ArrayList<>());

        adapter.addItemViewDelegate(new SellBlockItem(this));
        adapter.addItemViewDelegate(new SecondHouseItem());
        adapter.addItemViewDelegate(new SellFindHouseItem());

        // Load-more asks for the next page; fetchData(false) increments page before the request.
        adapter.setOnLoadMoreListener(() -> fetchData(false));

        binding.mListLayout.recyclerviewContent.setAdapter(adapter);
        binding.mListLayout.recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE: the
                // floating menu moves aside while the user drags and returns when scrolling stops.
                if (newState == 1) {
                    binding.floating.expandToSide();
                } else if (newState == 0) {
                    binding.floating.resumeFromSide();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // The back-to-top button appears once the last visible position is 10 or more, the
                // eleventh row; at position 9 it hides again.
                if (findLastVisibleItemPosition >= 10) {
                    binding.btnToTop.setVisibility(View.VISIBLE);
                } else {
                    binding.btnToTop.setVisibility(View.GONE);
                }
            }
        });

        binding.mListLayout.mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // While the app bar is partly collapsed, each offset change notifies the decor view's
            // global-layout listeners.
            if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            }
            // Pull-to-refresh is enabled only when the app bar is fully expanded, offset 0; any
            // negative offset disables it so a downward drag is not taken as a refresh while the
            // header is collapsed.
            if (verticalOffset >= 0) {
                binding.mListLayout.swipeRefreshLayout.setEnabled(true);
            } else {
                binding.mListLayout.swipeRefreshLayout.setEnabled(false);
            }
        });

        // The header ad block is shown or hidden by the showListHead switch; initConfig hides the
        // whole head when the tile config is unusable.
        binding.mListLayout.mHeadLayout.houseAd.setVisibility(FunctionConf.showListHead() ? View.VISIBLE : View.GONE);

        binding.mListLayout.mHeadLayout.mHeadZzhaoxiaoqu.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-zxq", null);
            // Tiles map to esf_module_config_arr indices 0 to 3, the same order initConfig uses
            // for their images and titles; initConfig fills the tiles only when the list has
            // exactly 4 entries and hides the head otherwise.
            RouteUtils.routeTo(NewSecondSellResultActivity.this, secondProfile.esf_module_config_arr.get(0).TFRouteType, secondProfile.esf_module_config_arr.get(0).TFRouteParm);
        });

        binding.mListLayout.mHeadLayout.mHeadVr.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-vrfy", null);
            RouteUtils.routeTo(NewSecondSellResultActivity.this, secondProfile.esf_module_config_arr.get(1).TFRouteType, secondProfile.esf_module_config_arr.get(1).TFRouteParm);
        });

        binding.mListLayout.mHeadLayout.mHeadZhaofang.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-gxzf", null);
            // In this configuration the third tile opens BridgeActivity, through login when
            // needed, instead of following the configured route.
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(this, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);// 置业顾问
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                }

            } else {
                RouteUtils.routeTo(NewSecondSellResultActivity.this, secondProfile.esf_module_config_arr.get(2).TFRouteType, secondProfile.esf_module_config_arr.get(2).TFRouteParm);
            }
        });

        binding.mListLayout.mHeadLayout.mHeadSell.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-zhmf", null);
            RouteUtils.routeTo(NewSecondSellResultActivity.this, secondProfile.esf_module_config_arr.get(3).TFRouteType, secondProfile.esf_module_config_arr.get(3).TFRouteParm);
        });

        // Both broker-banner buttons are handled in onClick by view id.
        binding.ivCloseTuijian.setOnClickListener(this);
        binding.ivTuijian.setOnClickListener(this);
    }

    /**
     * Sends a want-to-buy request built from the active filters and keyword, then marks the
     * request as sent for this mobile and greys out the request button. paramMap says which
     * filters are set, while the search bar's display names supply their values.
     */
    private void publishWantBuy() {
        HashMap<String, String> b = new HashMap<>();

        SecondSearchBarData data = searchBarConfig.getSearchBarData();

        StringBuilder stringBuilder = new StringBuilder();


        // weizhiName is a ;-separated path whose first part names the location menu. For area,
        // 区域;A;B has three parts so district is A, while 区域;A has two and district becomes 不限.
        // School sets district the same way and also appends everything after the first ; to the
        // remark with ; turned into ., so 学校;A;S adds A.S.
        String weizhiName = data.getWeizhiName();
        if (!TextUtils.isEmpty(weizhiName) && weizhiName.contains(";")) {
            String[] split = weizhiName.split(";");
            if (weizhiName.contains("区域")) {
                // 区域
                if (split.length > 2) {
                    b.put("district", split[1]);
                } else {
                    b.put("district", "不限");
                }

            } else if (weizhiName.contains("学校")) {
                if (split.length > 2) {
                    b.put("district", split[1]);
                } else {
                    b.put("district", "不限");
                }
                String substring = weizhiName.substring(weizhiName.indexOf(";") + 1);
                stringBuilder.append(substring.replace(";", "."));

            } else {
                // 从区域搜索  不管用户选什么 必须穿不限
                b.put("district", "不限");

                // Every other menu adds its path to the remark the same way, for example X;Y;Z
                // adds Y.Z.
                String substring = weizhiName.substring(weizhiName.indexOf(";") + 1);
                stringBuilder.append(substring.replace(";", "."));


            }


        } else {
            // A blank name or one without ; means no location choice, so district is 不限.
            b.put("district", "不限");
        }


        // A value such as 3above is sent as 3; when no room filter is set, room is sent as an
        // empty string.
        if (paramMap.containsKey("room")) {
            String room = paramMap.get("room");
            if (room.contains("above")) {
                room = room.replace("above", "");
            }

            b.put("room", room);
        } else {
            b.put("room", "");
        }

        // One-slot array passed to publishSellWant as its own argument; the slot stays null when
        // no street filter is set.
        String[] streetid = new String[1];
        if (paramMap.containsKey("streetid")) {
            streetid[0] = paramMap.get("streetid");
        }

        b.put("telno", UserProfile.instance().getMobile());

        if (paramMap.containsKey("price") && !TextUtils.isEmpty(paramMap.get("price"))) {

            try {
                // With a dash, the last character is dropped and the rest split: 200-300万 gives
                // price1 200 and price2 300. With 以上 the last three characters are dropped and
                // 1000 is the upper bound; with 以下 1 is the lower bound. A parse error is
                // swallowed and keeps whatever was put before it.
                String priceName = data.getPriceName();
                // 开头数字
                //获取第一位
                if (priceName.contains("-")) {
                    // 方式一 2-3 元/平
                    String[] split = priceName.substring(0, priceName.length() - 1).split("-");
                    b.put("price1", split[0]);
                    b.put("price2", split[1]);
                } else {
                    // 弟一位
                    if (priceName.contains("以上")) {
                        b.put("price1", priceName.substring(0, priceName.length() - 3));
                        b.put("price2", "1000");
                    } else if (priceName.contains("以下")) {
                        b.put("price1", "1");
                        b.put("price2", priceName.substring(0, priceName.length() - 3));
                    }


                }
            } catch (Exception e) {

            }


        } else {
            // With no price filter the whole range 1 to 1000 is sent.
            b.put("price1", "1");
            b.put("price2", "1000");
        }

        if (paramMap.containsKey("buildarea") && !TextUtils.isEmpty(paramMap.get("buildarea"))) {


            try {
                String area = data.getArea();
                // Area follows the same parsing as price, but an open end is sent as an empty
                // string instead of a bound; with no area filter, no area keys are sent.
                if (!TextUtils.isEmpty(area)) {
                    // 开头数字
                    //获取第一位
                    if (area.contains("-")) {
                        // 方式一 2-3 元/平
                        String[] split = area.substring(0, area.length() - 1).split("-");
                        b.put("area1", split[0]);
                        b.put("area2", split[1]);
                    } else {
                        // 弟一位
                        if (area.contains("以上")) {
                            b.put("area1", area.substring(0, area.length() - 3));
                            b.put("area2", "");
                        } else if (area.contains("以下")) {
                            b.put("area1", "");
                            b.put("area2", area.substring(0, area.length() - 3));
                        }


                    }
                }

            } catch (Exception e) {

            }

        }

        // Parts of the remark are joined with dots: location path, then the other checked names,
        // then the keyword, so A.S, X and K give A.S.X.K.
        stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? data.getOtherCheckedName() : ("." + data.getOtherCheckedName()));

        if (!TextUtils.isEmpty(keywords)) {
            stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? keywords : ("." + keywords));
        }

        // Fixed form fields naming the source, the form and the entry point are added next to the
        // collected values.
        b.put("remark", stringBuilder.toString());
        b.put("telno", UserProfile.instance().getMobile());
        b.put("source", "app");
        b.put("FILE_SP_NAME", "publish_form_sellwant");
        b.put("activename", "求购-搜索结果为空");

        // setPublishOk runs for every response delivered to this subscriber, result 0 included;
        // only a non-zero result shows the server message as a toast.
        RetrofitSingleton.create(NewRentProxyUrlService.class).publishSellWant(b, streetid).compose(RxAndroidUtils.asyncAndError(this)).subscribe(booleanPostResultRoot -> {
            if (booleanPostResultRoot != null) {
                if (booleanPostResultRoot.getResult() == 0) {
                    //发布失败
                } else {
                    ToastUtils.showShort(booleanPostResultRoot.getMsg());
                }
            }
            // 设置只能発布一条信息
            AppProfile.instance().setPublishOk(UserProfile.instance().getMobile());
        });

        // The button is greyed out, relabelled and made unclickable at once, without waiting for
        // the response; setNodata uses isPublishOk to decide the same state on later empty
        // results.
        binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(getResources().getDrawable(R.drawable.bg_noclick_second_find_house));

        ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText("找房需求已发送");
        binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(false);
    }

    /**
     * Stops any fling, then sets the app bar behavior's offset to minus the search bar's y,
     * scrolling the header away until the bar reaches the top; a bar at y=480 gives offset -480.
     * Other behavior types are left untouched.
     */
    private void searchBartoTop() {
        binding.mListLayout.recyclerviewContent.stopScroll();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.mListLayout.mAppbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) -binding.mListLayout.mAppbar.findViewById(R.id.second_search_result_search_bar_layout).getY());
        }

    }


    /**
     * Pivot is the view's left-bottom corner. Each child shrinks to half size and turns to -45°
     * over the set's 1000 ms and repeats endlessly, since -1 is ValueAnimator.INFINITE; this is
     * why onDestroy cancels the sets.
     */
    private void setAnimatirHot(ImageView iamgeview, AnimatorSet animatorSet) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iamgeview, "scaleY", 1f, 0.5f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(iamgeview, "scaleX", 1f, 0.5f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(iamgeview, "rotation", 0f, -45f);

        iamgeview.setPivotX(0);
        iamgeview.setPivotY(iamgeview.getHeight());

        objectAnimator.setRepeatCount(-1);
        objectAnimator2.setRepeatCount(-1);
        objectAnimator3.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
        animatorSet.start();
    }


    /**
     * Detaches rather than removes, so the fragment keeps its instance and listeners and can be
     * re-attached. commitAllowingStateLoss lets the transaction run after state is saved, and
     * executePendingTransactions makes later lookups and isDetached checks see it at once.
     */
    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) return;

        Fragment frags = mFragMang.findFragmentByTag(tag);

        if (frags != null && frags.isAdded()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            transaction.detach(frags);
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * Handles only a finish code of 3 together with tag 12, the tag relocation gives its
     * LocationTask. The first matching broadcast switches the search bar to not-same-city and
     * makes it load location data; every matching broadcast restarts the search.
     */
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int locationFinish = intent.getIntExtra("location_finish", 0);
            int locationTag = intent.getIntExtra("location_tag", 0);
            if (locationFinish == 3 && locationTag == 12) {
                //第一次进来时要更新搜索条件的是否本城市状态值
                if (isSameCity) {
                    isSameCity = false;
                    searchBarConfig.setIsSameCity(false);
                    searchBarConfig.getLocationData();

                }
                startSearch();

            }
        }

    };

    /**
     * Opens the overlay with search history, but returns early when no history is stored under
     * sell_search. A ReflectException while reading is printed and the overlay still opens. The
     * fragment and its listeners are created the first time; later calls re-attach it.
     */
    private void showSearchHistory() {
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            try {
                if (AppProfile.instance().getKeySearchHistory("sell_search") == null) {
                    return;
                }
            } catch (ReflectException e) {
                e.printStackTrace();
            }
            showFrame();
            hideFragmentByTag("SearchRelationFragment");
            historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
            FragmentTransaction transaction = mFragMang.beginTransaction();
            if (historyFragment == null) {
                historyFragment = SearchEntryHistoryFragment.newInstance("sell_search");

                // Picking a history entry fills the field and the keyword, closes the overlay and
                // starts a search that scrolls the header away; entries with a blank text are
                // ignored.
                historyFragment.setKeyListener(keyword -> {
                    if (keyword != null && !TextUtils.isEmpty(keyword.getArray())) {
                        InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, binding.searchText);
                        keywords = keyword.getArray();
                        binding.searchText.clearFocus();
                        binding.searchText.setText(keyword.getArray());
                        hideFrame();
                        changeRightViewText();
                        isToTop = true;
                        startSearch();
                    }
                });
                // The fragment's close request drops focus, resets the right-hand button and hides
                // the overlay without searching.
                historyFragment.setHideFragmentListener(new SearchEntryHistoryFragment.HideFragmentListener() {

                    @Override
                    public void onHideFragment() {
                        binding.searchText.clearFocus();

                        changeRightViewText();
                        hideFrame();
                    }
                });

                transaction.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");

            } else {
                transaction.attach(historyFragment);
            }
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * Keeps the chosen suggestion's search type for the next block request only, since doTaskData
     * resets mSearchType to 0 after sending it.
     */
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword keyword) {
            mSearchType = keyword.getSearch_type();
            AppProfile.instance().recordHistoryFromRelation(keyword);
            InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, binding.searchText);
            binding.searchText.clearFocus();
            binding.searchText.setText(keyword.getName());
            hideFrame();
            changeRightViewText();

            isToTop = true;
            startSearch();

        }
    };

    /**
     * Creates the suggestion fragment with its click listener and callback once, re-attaches it
     * after a detach, and skips the transaction when it is already attached. The new keyword is
     * pushed to it on every call, typed as an esfhouse query.
     */
    private void showSearchRealation(String keyword) {
        if (mFragMang != null && !mFragMang.isDestroyed()) {
            showFrame();
            hideFragmentByTag("SearchEntryHistoryFragment");
            fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
            if (fr == null || fr.isDetached()) {

                FragmentTransaction transaction = mFragMang.beginTransaction();
                if (fr == null) {
                    fr = SearchRelationFragment.newInstance();
                    fr.setOnItemClickListener(mSearchRelationListener1);
                    fr.setSearchRelationCallBack(callback);
                    transaction.replace(R.id.fragment_search_history_container, fr, "SearchRelationFragment");
                } else {
                    transaction.attach(fr);
                }
                transaction.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }

            fr.updateKeyWord(keyword, SearchRelationFragment.TYPE.esfhouse);
        }

    }

    /**
     * Both outcomes just keep the overlay visible, so the container stays open even when the
     * suggestion query fails.
     */
    private SearchRelationFragment.SearchRelationCallBack callback = new SearchRelationFragment.SearchRelationCallBack() {

        @Override
        public void onSuccess() {

            showFrame();

        }


        @Override
        public void onFail() {
            showFrame();
        }
    };

    /**
     * isShown is checked first so visibility is only changed when the container is actually
     * hidden.
     */
    private void showFrame() {
        if (!binding.fragmentSearchHistoryContainer.isShown()) {
            binding.fragmentSearchHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay and detaches both overlay fragments, so neither stays attached behind the
     * list.
     */
    private void hideFrame() {
        if (binding.fragmentSearchHistoryContainer.isShown()) {
            binding.fragmentSearchHistoryContainer.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchRelationFragment");
    }

    /**
     * Starts a location task only when none is running; LocationTask.isdoing is static and
     * updataFinish clears it. Tag 12 also lets the broadcast receiver react to the finish. When
     * the listener reports a refresh is needed, nearby parameters are added and page one reloads
     * without collapsing the header; otherwise those parameters are removed.
     */
    private void relocation() {
        if (!LocationTask.isdoing) {
            LocationTask task = new LocationTask(this, null);
            task.setTag(12);
            task.execute();
            task.setLocationListener((location, isNeedRefresh) -> {
                if (isNeedRefresh) {
                    SecondSearchBarData.convertParamFuJin(paramMap, location);
                    isToTop = false;
                    fetchData(true);
                } else {
                    SecondSearchBarData.removeParamFuJin(paramMap);
                }

            });
        }

    }

    @Override
    protected void initData() {
        // A paramMap extra wins and is cached for next time; without it the filters saved by
        // addFilterCache are used; when neither exists an empty map follows below.
        paramMap = (HashMap<String, String>) getIntent().getSerializableExtra("paramMap");
        if (null == paramMap) {
            paramMap = (HashMap<String, String>) AppProfile.getCacheJson("com.jalrarix.newhouse_second_sell_param_map", new TypeToken<HashMap<String, String>>() {
            }.getType());
        } else {
            AppProfile.addCacheJson("com.jalrarix.newhouse_second_sell_param_map", paramMap);
        }

        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // Relies on searchBarConfig from initView. The map is given to the search bar before a
        // keyword extra below clears it.
        searchBarConfig.setSearchParam(paramMap);
        isFromHome = getIntent().getExtras().getBoolean(INTENT_FROM_HOME, false);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Optional preset conditions passed to the search bar under the linkContIdNew key; a
            // missing key hands it null.
            FilterConditions filterConditions = (FilterConditions) bundle.get("linkContIdNew");
            searchBarConfig.setFilterConditions(filterConditions);
        }

        if (isFromHome) {
            binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.VISIBLE);
            getAD();
        } else {
            binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.GONE);
        }

        Bundle housefilter = getIntent().getExtras();
        if (null != housefilter) {

            // Keyword handed in by the calling search screen.
            keywords = housefilter.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        }
        // A keyword from the caller starts an unfiltered keyword search: the filter map is emptied
        // and the header collapses when the first result arrives.
        if (!TextUtils.isEmpty(keywords)) {
            binding.searchText.setText(keywords);

            //有关键字搜索时清空paramMap
            paramMap.clear();
            isToTop = true;
        }
        if (keywords != null && !"".equals(keywords.trim())) {
            binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        }



        // Starts loading. initConfigView later resets keywords, but fetchData(true) rereads it
        // from the field set above, so a passed keyword still takes effect.
        getConfig();

        // loadingdialog中已经初始 并且显示

        getHeadDaodu();

        // A location result ending in fail or equal to the app city skips the first branch; a
        // different, successful city marks the search as not same-city. An equal, non-empty city
        // marks it as same-city; a failed location leaves the current value.
        if (!CityManager.getInstance().getLocationCity().endsWith("fail") && !CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            if (isSameCity) {
                isSameCity = false;
                searchBarConfig.setIsSameCity(isSameCity);
            }
        } else {
            if (!TextUtils.isEmpty(CityManager.getInstance().getLocationCity()) && CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
                isSameCity = true;
                searchBarConfig.setIsSameCity(isSameCity);
            }

        }
    }

    /**
     * Loads ads for the sale list dialog slot and wires the red packet button, the ad dialog and
     * its one-time automatic display.
     */
    private void getADSull() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_list_dialog", 5)
                .compose(RxAndroidUtils.asyncAndError(this)).subscribe(adList -> {
            // Without dialog ads the red packet stays hidden and the app-wide full-screen flag is
            // cleared, so later loads do not try to open the dialog by themselves.
            if (adList == null || adList.size() <= 0) {
                binding.mRedPacket.setVisibility(View.GONE);
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND = false;
                return;
            }
            binding.mRedPacket.setVisibility(View.VISIBLE);
            // The red packet image is replaced only when a configured image URL is found;
            // otherwise the view keeps its current image.
            String imageUrl = Utils.getImageUrl("27");
            if (!TextUtils.isEmpty(imageUrl)) {
                binding.mRedPacket.setImageUrl(imageUrl);
            }

            isShowRedPacket = true;
            // Only ads with an image source are kept, and both lists grow together, so a dialog
            // position indexes the same ad in shownAds.
            ArrayList<String> mImageUrls = new ArrayList<String>();
            List<Ad> shownAds = new ArrayList<>();
            Observable
                    .from(adList)
                    .forEach(
                            temp -> {
                                if (!TextUtils.isEmpty(temp.getA_src())) {
                                    mImageUrls.add(temp.getA_src());
                                    shownAds.add(temp);
                                }
                            }
                    );

            if (mImageUrls.size() == 0) {
                return;
            }

            // The dialog shows all kept images, closes on an outside tap and has a close button.
            adDialog = new AdSecondDialog.AdDialogBuilder(thisInstance).load(mImageUrls).cancelOutside(true).intoType(AdSecondDialog.IntoType.DEFAULT).showClose(
                    true
            ).setOnClickListener(pos -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-tc", null);
                // pos indexes the ads whose images the dialog shows.
                Ad ad = shownAds.get(pos);

                // Ads without an id do nothing but close the dialog; an ad with route extras
                // follows its route, others go through IntentRedirect.adLink.
                if (!TextUtils.isEmpty(ad.getA_id())) {
                    if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                        RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                    } else {
                        IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                    }
                }
                adDialog.dismiss();
            }).build();

            // Closing the dialog wiggles the red packet over 700 ms: rotation 0°, then +15° and
            // -15° alternating at fractions 0.1 to 0.9, and back to 0° at the end.
            adDialog.setOnDismissListener(dialog -> {
                PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, 15f), Keyframe.ofFloat(.3f, -15f), Keyframe.ofFloat(.5f, 15f), Keyframe.ofFloat(.7f, -15), Keyframe.ofFloat(
                        0.9f, 15f), Keyframe.ofFloat(1.0f, 0f));

                ObjectAnimator anim =
                        ObjectAnimator.ofPropertyValuesHolder(binding.mRedPacket, pvhRotation);
                anim.setDuration(700);
                anim.start();
            });
            binding.mRedPacket.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-lh","");
                adDialog.show();
            });
            // Opens by itself only when this screen is on top, the app-wide flag is still set and
            // no VR guide was shown; the flag is then cleared so it opens this way at most once
            // per run.
            if (ActivityUtil.isTopActivity(this) && HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND && !haveHint) {
                adDialog.show();
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND = false;
            }
            // The VR guide suppresses only this one automatic display.
            haveHint = false;
        });
    }

    /**
     * Fills the three topic rows of the header from the special-topic endpoint; any failed result
     * hides the whole topic block.
     */
    private void getHeadDaodu() {
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getSecondSpecial()
                .compose(RxAndroidUtils.asyncAndError(this)).subscribe(specialModelBaseRoot -> {
            if (specialModelBaseRoot != null && specialModelBaseRoot.getResult() == 1) {
                // 头部专题
                SecondSpecialModel data = specialModelBaseRoot.getData();

                if (data != null) {
                    binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.VISIBLE);
                    List<SecondSpecialModel.SpecialInfo> first = data.getFirst();
                    // Each row needs at least three entries and shows only the first three; a
                    // shorter or missing list hides just that row.
                    if (first != null && first.size() > 2) {
                        binding.mListLayout.mHeadLayout.special1.setVisibility(View.VISIBLE);
                        binding.mListLayout.mHeadLayout.tvName1.setText(first.get(0).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName1.setText(first.get(0).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg1.setImageUrl(first.get(0).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead1, first.get(0));
                        binding.mListLayout.mHeadLayout.tvName2.setText(first.get(1).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName2.setText(first.get(1).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg2.setImageUrl(first.get(1).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead2, first.get(1));
                        binding.mListLayout.mHeadLayout.tvName3.setText(first.get(2).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName3.setText(first.get(2).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg3.setImageUrl(first.get(2).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead3, first.get(2));
                    } else {
                        binding.mListLayout.mHeadLayout.special1.setVisibility(View.GONE);
                    }
                    List<SecondSpecialModel.SpecialInfo> second = data.getSecond();
                    if (second != null && second.size() > 2) {
                        binding.mListLayout.mHeadLayout.special2.setVisibility(View.VISIBLE);
                        binding.mListLayout.mHeadLayout.tvName4.setText(second.get(0).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName4.setText(second.get(0).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg4.setImageUrl(second.get(0).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead4, second.get(0));
                        binding.mListLayout.mHeadLayout.tvName5.setText(second.get(1).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName5.setText(second.get(1).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg5.setImageUrl(second.get(1).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead5, second.get(1));
                        binding.mListLayout.mHeadLayout.tvName6.setText(second.get(2).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName6.setText(second.get(2).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg6.setImageUrl(second.get(2).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead6, second.get(2));
                    } else {
                        binding.mListLayout.mHeadLayout.special2.setVisibility(View.GONE);
                    }
                    List<SecondSpecialModel.SpecialInfo> third = data.getThird();
                    if (third != null && third.size() > 2) {
                        binding.mListLayout.mHeadLayout.special3.setVisibility(View.VISIBLE);
                        binding.mListLayout.mHeadLayout.tvName7.setText(third.get(0).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName7.setText(third.get(0).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg7.setImageUrl(third.get(0).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead7, third.get(0));
                        binding.mListLayout.mHeadLayout.tvName8.setText(third.get(1).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName8.setText(third.get(1).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg8.setImageUrl(third.get(1).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead8, third.get(1));
                        binding.mListLayout.mHeadLayout.tvName9.setText(third.get(2).getModule_name());
                        binding.mListLayout.mHeadLayout.tvSubName9.setText(third.get(2).getTitle());
                        binding.mListLayout.mHeadLayout.mHeadImg9.setImageUrl(third.get(2).getBackground_img());
                        setListener(binding.mListLayout.mHeadLayout.llHead9, third.get(2));
                    } else {
                        binding.mListLayout.mHeadLayout.special3.setVisibility(View.GONE);
                    }
                } else {
                    binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.GONE);
                }
            } else {
                binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Logs a click event named after the view id, then opens the topic. Views other than the nine
     * head tiles log nothing but still navigate.
     */
    private void setListener(View v, SecondSpecialModel.SpecialInfo info) {
        v.setOnClickListener(v1 -> {
            int i = v1.getId();
            if (i == R.id.ll_head1) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg1", "");
            } else if (i == R.id.ll_head2) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg2", "");
            } else if (i == R.id.ll_head3) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg3", "");
            } else if (i == R.id.ll_head4) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg4", "");
            } else if (i == R.id.ll_head5) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg5", "");
            } else if (i == R.id.ll_head6) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg6", "");
            } else if (i == R.id.ll_head7) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg7", "");
            } else if (i == R.id.ll_head8) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg8", "");
            } else if (i == R.id.ll_head9) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg9", "");
            }
            if (info != null) {
                String jumpingMode = info.getJumping_mode();
                // Jumping mode 1 opens the native topic screen, mode 2 opens the jump address in a
                // web page with an empty title; other values do nothing.
                if ("1".equals(jumpingMode)) {
                    SpecialTopic1Activity.start(this, info);
                } else if ("2".equals(jumpingMode)) {
                    UrlGetActivity.startWithTitle(this, "", info.getJump_address());
                }
            }
        });
    }

    /**
     * Opens the news dispatch screen for the given id.
     */
    private void startNews(String newsId) {
        Intent intent = new Intent(this, NewsDispatchActivity.class);
        intent.putExtra("id", newsId);
        startActivity(intent);
    }

    /**
     * Keeps the Block card at index 0. With a Block already first, it is replaced by block, or
     * removed when block is null; otherwise a non-null block is inserted in front. The list is
     * redrawn either way.
     */
    @Override
    protected void refreshFavImg() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0 && adapter.getDatas().get(0) instanceof Block) {
                adapter.getDatas().remove(0);
                if (block != null) {
                    adapter.getDatas().add(0, block);
                }
            } else {
                if (block != null) {
                    adapter.getDatas().add(0, block);
                }
            }

            adapter.notifyDataWithFooterSetChanged();
        }

    }

    /**
     * Page-one loads reset paging, show the refresh spinner and resync the keyword from the field;
     * other loads just move to the next page.
     */
    private void fetchData(boolean isFirst) {
        if (isFirst) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
            // 获取关键字搜索
            if (!TextUtils.isEmpty(binding.searchText.getText())) {
                keywords = binding.searchText.getText().toString().trim();
                paramMap.put("keyword", keywords);
            } else {
                keywords = "";
                paramMap.remove("keyword");
            }
        } else {
            page++;
        }


        doTaskData(isFirst);
    }

    /**
     * Re-fetches the block card for the current keyword and, if found, swaps it in through
     * refreshFavImg; with no keyword there is nothing to fetch.
     */
    private void refreshBlock() {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        Map<String, String> paras = new HashMap<>();
        paras.put("keyword", keywords);

        // Block list and broker lookup run together through zip, so the mapping below sees both
        // replies.
        Observable.zip(RetrofitSingleton.create(NewRentTFUrlService.class).getBLocklist(paras),
                RetrofitSingleton.create(NewRentTFUrlService.class).getFbsId(CityManager.getInstance().getCityKey()), new Func2<BaseRootList<Block>, BaseRoot<RandomFbsGet>, SecondHouse.BlockHouse>() {
                    @Override
                    public SecondHouse.BlockHouse call(BaseRootList<Block> blockBaseRootList, BaseRoot<RandomFbsGet> fbsIdBaseRoot) {
                        SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();

                        List<Block> blocks = null;
                        if (blockBaseRootList != null && 1 == blockBaseRootList.getResult()) {
                            blocks = blockBaseRootList.getData();
                        }

                        if (blocks != null && blocks.size() > 0) {
                            Block block = blocks.get(0);
                            // A first block without broker info gets one built from the broker
                            // lookup, when that reply succeeded and carries broker data.
                            if (block.getBrokerinfo() == null) {
                                if (fbsIdBaseRoot != null && fbsIdBaseRoot.getResult() == 1 && fbsIdBaseRoot.getData() != null && fbsIdBaseRoot.getData().getFbs() != null) {
                                    RandomFbsGet.FbsBean fbs = fbsIdBaseRoot.getData().getFbs();
                                    Block.Brokerinfo brokerinfo = new Block.Brokerinfo();
                                    brokerinfo.setAccid(fbs.getFbsid());
                                    brokerinfo.setTruename(fbs.getName());
                                    brokerinfo.setSmallphoto(fbs.getAvatar());
                                    brokerinfo.setAgentname("房博士");
                                    brokerinfo.setSearchType(1);
                                    block.setBrokerinfo(brokerinfo);
                                }
                            }

                        }
                        blockHouse.setBlocks(blocks);
                        return blockHouse;
                    }
                }).compose(RxAndroidUtils.asyncAndError(this)).subscribe(new Action1<SecondHouse.BlockHouse>() {
            @Override
            public void call(SecondHouse.BlockHouse houses) {
                // The first returned block replaces block; an empty reply keeps the current card.
                if (houses.getBlocks() != null && houses.getBlocks().size() > 0) {
                    block = houses.getBlocks().get(0);
                    refreshFavImg();
                }

            }
        });
    }

    /**
     * Builds request parameters from a copy of paramMap, so the additions below never leak into
     * the saved filters.
     */
    private void doTaskData(boolean isFirst) {
        Map<String, String> parms = new HashMap<>(paramMap);
        // The stored order is a number; Order maps it to an order field and direction, and each is
        // sent only when non-empty, direction under the key desc.
        String order = parms.remove("order");
        if (!TextUtils.isEmpty(order)) {
            String order_by = Order.getOrderBy(Integer.valueOf(order));
            String order_asc = Order.getAsc(Integer.valueOf(order));
            if (!TextUtils.isEmpty(order_by)) {
                parms.put("order", order_by);
            }
            if (!TextUtils.isEmpty(order_asc)) {
                parms.put("desc", order_asc);
            }

        }

        // In either build mode the request name follows app, so sell sends HouseSell and rent
        // sends HouseRent.
        if (AppBuildConfig.getInstance().test) {
            if (app.equals("sell")) {
                parms.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                parms.put("name", "HouseRent");
            }
        } else {
            if (app.equals("sell")) {
                parms.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                parms.put("name", "HouseRent");
            }
        }

        // Pages hold 20 rows, the same size refreshData uses to decide whether more pages exist;
        // tt adds the current time to each request.
        parms.put("page", String.valueOf(page));
        parms.put("pagesize", String.valueOf(20));
        parms.put("tt", "" + System.currentTimeMillis());
        if (UserProfile.instance().isLogin()) {
            parms.put("telno", UserProfile.instance().getMobile());
        }


        // Block request parameters; the keyword may be empty when searching by filters only.
        Map<String, String> bolockparams = new HashMap<>();
        bolockparams.put("keyword", keywords);
        bolockparams.put("search_type", mSearchType);
        // Suggestion search types apply to one request; later searches fall back to 0.
        mSearchType = "0";
        if (UserProfile.instance().isLogin()) {

            bolockparams.put("telno", UserProfile.instance().getMobile());
        }

        parms.put("guid", UserProfile.instance().getUserId());
        // Page one fetches houses, block list and broker lookup together; later pages fetch houses
        // only.
        if (isFirst) {

            Observable.zip(RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListRx(parms), RetrofitSingleton.create(NewRentTFUrlService.class).getBLocklist(bolockparams), RetrofitSingleton.create(NewRentTFUrlService.class).getFbsId(CityManager.getInstance().getCityKey()), new Func3<BaseRootList<SecondHouse>, BaseRootList<Block>, BaseRoot<RandomFbsGet>, SecondHouse.BlockHouse>() {
                @Override
                public SecondHouse.BlockHouse call(BaseRootList<SecondHouse> secondHouseBaseRootList, BaseRootList<Block> blockBaseRootList, BaseRoot<RandomFbsGet> fbsIdBaseRoot) {
                    SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();
                    blockHouse.setHouses(secondHouseBaseRootList.getData());
                    List<Block> blocks = null;
                    // Blocks are kept only when the house list has rows and the block reply
                    // succeeded, so an empty result never shows a block card.
                    if (secondHouseBaseRootList != null && secondHouseBaseRootList.getData() != null && secondHouseBaseRootList.getData().size() > 0 && blockBaseRootList != null && 1 == blockBaseRootList.getResult()) {
                        blocks = blockBaseRootList.getData();
                    }

                    if (blocks != null && blocks.size() > 0) {
                        Block block = blocks.get(0);
                        if (block.getBrokerinfo() == null) {
                            if (fbsIdBaseRoot != null && fbsIdBaseRoot.getResult() == 1 && fbsIdBaseRoot.getData() != null && fbsIdBaseRoot.getData().getFbs() != null) {
                                RandomFbsGet.FbsBean fbs = fbsIdBaseRoot.getData().getFbs();
                                Block.Brokerinfo brokerinfo = new Block.Brokerinfo();
                                brokerinfo.setAccid(fbs.getFbsid());
                                brokerinfo.setTruename(fbs.getName());
                                brokerinfo.setSmallphoto(fbs.getAvatar());
                                brokerinfo.setAgentname("房博士");
                                brokerinfo.setSearchType(1);
                                block.setBrokerinfo(brokerinfo);
                            }
                        }

                    }
                    blockHouse.setBlocks(blocks);

                    return blockHouse;
                }
            }).compose(RxAndroidUtils.asyncAndError(this, 100, (errorCode, hasCancel, errorType) -> onRxError(errorCode, hasCancel, errorType))).compose(LifecycleBinder.subscribeUtilEvent(this,
                    LifecycleEvent.ON_DESTROYED)).subscribe(blockHouse -> {

                // Page-one results go to refreshData; failures reach onRxError with code 100, and
                // the subscription ends when the screen is destroyed.
                refreshData(isFirst, blockHouse);
            });

            // The marquee is fetched on each page-one load while its switch is on and the user has
            // not closed it.
            if (FunctionConf.showHuimaiPopupWindow() && !showHuimai) {
                // 会买弹窗
                RetrofitSingleton.create(SecondUrlService.class).getHuimaiList().compose(RxAndroidUtils.async()).subscribe(secondHouseList -> {
                    if (secondHouseList == null || secondHouseList.size() == 0) {
                        return;
                    }


                    // The marquee becomes visible only when the list is non-empty; each row is
                    // drawn from the item layout below.
                    binding.mMarqueeLayout.getRoot().setVisibility(View.VISIBLE);
                    binding.mMarqueeLayout.mHuimaiMarquee.start(R.layout.item_marquee_huimai, secondHouseList, (MarqueeView.OnConvertListener<SecondHouse>) (v1, data) -> {
                        // Items without card info are left unfilled and unclickable.
                        if (data.getCardInfo() == null) {
                            return;
                        }
                        TextView mtextview = v1.findViewById(R.id.m_name);
                        mtextview.setText(data.blockshowname);

                        TextView mPrice = v1.findViewById(R.id.m_price);
                        mPrice.setText(data.getCardInfo().getPrice());

                        TextView mtsw = v1.findViewById(R.id.m_tsw);
                        mtsw.setText(data.getCardInfo().getApartment() + " " + data.getCardInfo().getBuildarea());

                        HouseDraweeView view = v1.findViewById(R.id.m_img);
                        view.setImageURI(data.getCardInfo().getCoverPic());
                        // Tapping a row opens the listing's detail screen with its id and info
                        // type.
                        v1.setOnClickListener(v -> {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "whesf-hm", "");
                            Intent intent = new Intent(NewSecondSellResultActivity.this, SecondSellDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data.getId());
                            bundle.putString("infoType", data.getInfotype());
                            bundle.putString("FROM_BLOCK_LIST", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    });


                    // Closing hides the marquee and sets the static flag that stops later fetches.
                    binding.mMarqueeLayout.mMarqueeClose.setOnClickListener(v -> {
                        showHuimai = true;
                        binding.mMarqueeLayout.getRoot().setVisibility(View.GONE);
                    });


                });


            }


        } else {
            // Next pages map only the house list; a null reply becomes null, which refreshData
            // ignores once it has closed the loading view. Failures reach onRxError with code 101.
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .getHouseListRx(parms)
                    .map(houseList -> {
                        if (houseList != null) {
                            SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();
                            blockHouse.setHouses(houseList.getData());
                            return blockHouse;
                        }
                        return null;
                    }).compose(RxAndroidUtils.asyncAndError(this, 101, (errorCode, hasCancel, errorType) -> onRxError(errorCode, hasCancel, errorType))).compose(LifecycleBinder.subscribeUtilEvent(this,
                    LifecycleEvent.ON_DESTROYED)).subscribe(blockHouse -> {
                refreshData(isFirst, blockHouse);
            });
        }
    }

    /**
     * Applies a page of results to the list, header banner, block card and empty state; isRefresh
     * means a page-one load.
     */
    private void refreshData(boolean isRefresh, SecondHouse.BlockHouse response) {
        // Loading views close first, so even a null response ends the loading state.
        quxiaoLoad();

        if (response == null) {
            return;
        }

        boolean isSearchSchool;

        // Rows are flagged when the location menu's school option is checked; the flag is set on
        // each row below before it is added.
        isSearchSchool = searchBarConfig.getSearchBarData().getWeizhiMenu() != null && searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("学校").getChecked();

        List<SecondHouse> listDatas = response.getHouses();

        // 判断这个对象是不是是第一个  是的话取出接口的的字段是否是显示合作经纪人

        if (listDatas != null && listDatas.size() > 0) {
            SecondHouse secondHouse = listDatas.get(0);
            // Only the first row decides the broker banner: value 1 shows it and stores that
            // broker's account for the chat button, anything else hides it.
            if (secondHouse != null && "1".equals(secondHouse.getShow_tkb_dialog())) {
                binding.rlTuijian.setVisibility(View.VISIBLE);
                mAccid = secondHouse.getBroker_accid();
            } else {
                binding.rlTuijian.setVisibility(View.GONE);
            }
        } else {
            binding.rlTuijian.setVisibility(View.GONE);
        }

        if (isRefresh) {
            // Consumes the one-shot scroll request from an explicit search.
            if (isToTop) {
                searchBartoTop();
                isToTop = false;
            }

            List<Block> blockList = response.getBlocks();
            // A block card is kept only for a keyword search that returned exactly one block; two
            // or more blocks, or no keyword, clear it.
            if (blockList != null && blockList.size() == 1 && !TextUtils.isEmpty(keywords)) {
                block = blockList.get(0);
            } else {
                block = null;
            }
        }

        binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(keywords)) {
            // Keyword searches are reported with the result count of this page, 0 when the list is
            // null.
            AnalyticsAgent.onSearch(keywords, app.equals("sell") ? "2" : "3", listDatas == null ? "0" : String.valueOf(listDatas.size()));
        }

        // Uses the field, not the parameter, so render timing is reported once per screen.
        if (isFirst) {
            rEndTime = "" + System.currentTimeMillis();
            // 页面统计
            AnalyticsAgent.onPageRender("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", rStartTime, rEndTime);
            isFirst = false;
        }
        // Puts the searched keyword back into the field; focus was cleared earlier, so the watcher
        // ignores this.
        if (!TextUtils.isEmpty(keywords)) {
            binding.searchText.setText(keywords);
            binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        }
        if (listDatas != null) {
            if (isRefresh) {
                // 首页刷新
                if (listDatas.size() > 0) {
                    // VR 看房有数据并且 没有展示就显示
                    if (AppProfile.instance().getGlobalConfig() != null && "1".equals(AppProfile.instance().getGlobalConfig().getVr_kf()) && AppProfile.instance().isVRDaiKanListFirst()) {
                        // The VR guide shows only when the global config's vr_kf is 1 and the
                        // first-time flag is still set; haveHint then keeps getADSull, which runs
                        // at the end of this method, from opening its dialog too.
                        haveHint = true;
                        CommonDialog commonDialog = new CommonDialog<DialogVrdkSignBinding>(this, R.layout.dialog_vrdk_sign) {
                            @Override
                            public void convert(DialogVrdkSignBinding binding) {
                                CommonDialog dialog = this;

                                binding.ivGuidance.setOnClickListener(v -> dialog.dismiss());
                                // Consuming every touch keeps the guide's scroll view from
                                // scrolling.
                                binding.scrollView.setOnTouchListener((v, event) -> {
                                    return true;
                                });
                                // Clears the first-time flag once the dialog content is bound, so
                                // the guide is not shown again.
                                AppProfile.instance().setVRDaiKanListNoFirst();
                            }
                        }.setquanping();
                        commonDialog.show();
                    } else {
                        haveHint = false;
                    }


                    // Page one replaces the list: clear, redraw, then add the new rows.
                    binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    boolean schoolFlag = isSearchSchool;

                    // The captured schoolFlag copy is what the lambda reads, since it needs a
                    // final value.
                    io.reactivex.Observable.fromIterable(listDatas).forEach(new Consumer<SecondHouse>() {
                        @Override
                        public void accept(SecondHouse secondHouse) throws Exception {
                            secondHouse.isSearchSchool = schoolFlag;
                        }
                    });

                    adapter.getDatas().addAll(listDatas);

                    adapter.notifyDataWithFooterSetChanged();
                    // 不足一页时关闭加载更多
                    adapter.setLoadMoreEnable(listDatas.size() < 20 ? false : true);


                    // With under 6 rows the find-house entry goes last; otherwise it is inserted
                    // at index 5, as the sixth row.
                    if (FunctionConf.isShowHelpFindHouse()) {
                        // 找房小助手
                        if (listDatas.size() < 6) {
                            // 在底部
                            adapter.getDatas().add(new SellFindHouseItem.FindHouse());
                        } else {
                            // With 20 rows the entry lands at index 5, and if refreshFavImg then
                            // puts a block at index 0 it moves to index 6.
                            SellFindHouseItem.FindHouse findHouse = new SellFindHouseItem.FindHouse();
                            adapter.getDatas().add(5, findHouse);
                        }
                    }


                    // Puts the block card, if any, in front of the new rows.
                    refreshFavImg();

                } else {
                    // An empty page one clears the list, stops load-more and shows the no-data
                    // view with the request button state from setNodata.
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    adapter.setLoadMoreEnable(false);
                    binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                    setNodata();
                    ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);

                }
            } else {
                // 拼接 是否显示学校
                boolean schoolFlag = isSearchSchool;

                // Later pages append their rows; load-more stays on only for a full page of 20, so
                // a short page ends paging.
                io.reactivex.Observable.fromIterable(listDatas).forEach(secondHouse -> secondHouse.isSearchSchool = schoolFlag);

                adapter.getDatas().addAll(listDatas);
                adapter.notifyDataWithFooterSetChanged();
                adapter.setLoadMoreEnable(listDatas.size() < 20 ? false : true);
            }
        } else {
            // A null list on page one shows the same no-data view; a null list on a later page
            // changes nothing.
            if (isRefresh) {
                adapter.getDatas().clear();
                adapter.setLoadMoreEnable(false);
                adapter.notifyDataWithFooterSetChanged();
                binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                setNodata();
                ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
            }
        }

        // The dialog ads are requested after the first result, once VR guide state is known.
        if (isAdFirst) {
            getADSull();
            isAdFirst = false;
        }

    }

    /**
     * Sets the no-data request button. Logged-in users get the active look, text and click only
     * when isPublishOk returns true for their mobile; guests always get the active button, since
     * the click routes them to login.
     */
    private void setNodata() {
        if (UserProfile.instance().isLogin()) {
            boolean isCanPublish = AppProfile.instance().isPublishOk(UserProfile.instance().getMobile());
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(isCanPublish ? getResources().getDrawable(R.drawable.bg_click_second_find_house) : getResources().getDrawable(R.drawable.bg_noclick_second_find_house));
            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText(isCanPublish ? "点我发送找房需求" : "找房需求已发送");
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(isCanPublish);
        } else {
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(getResources().getDrawable(R.drawable.bg_click_second_find_house));
            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText("点我发送找房需求");
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(true);
        }
    }

    /**
     * Lets quxiaoLoad show the condition popup only once.
     */
    private boolean firstSearch = true;

    /**
     * 取消加载
     */
    private void quxiaoLoad() {
        // Dismisses the loading dialog and background and hides the retry view, on every call.
        loadingDailog.dismiss();
        binding.ivLoadingBg.setVisibility(View.GONE);
        binding.errorRetry.setVisibility(View.GONE);
        if (firstSearch && NetworkUtils.isConnected()) {
            // 只在化第一次调出时显示
            firstSearch = false;
            // On the first call while online, the chosen filter names plus the sort name are shown
            // in a popup under the bar 500 ms later; an empty condition shows nothing, but the
            // one-time chance is still used up.
            final String condition = searchBarConfig.getSearchBarData().getAllCheckedName() + searchBarConfig.getSortName();
            if (!TextUtils.isEmpty(condition)) {
                searchBarConfig.getSearchBarView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchBarUtils.showConditionPopMenu(NewSecondSellResultActivity.this, condition, searchBarConfig.getSearchBarView());
                    }
                }, 500);
            }

        }

    }

    /**
     * keywords is reset here; fetchData(true) reads it again from the field, so the field's text
     * decides the search.
     */
    private void initConfigView() {
        keywords = "";
        if (secondProfile != null) {
            // Without a block section in the house profile the switch is 0, which hides the block
            // entry in initViewInDiffCity.
            mSecondBlockControl = AppProfile.instance().getHouseProfile().getBlock() == null ? "0" : AppProfile.instance().getHouseProfile().getBlock().getIs_open_block();

            searchBarConfig.setBlackAlphaView(binding.mListLayout.blackAlphaView);
            searchBarConfig.setProfile(secondProfile);
        } else {
            binding.mListLayout.secondSearchResultSearchBarLayout.getRoot().setVisibility(View.GONE);
        }
        initViewInDiffCity();

    }

    /**
     * Loads the header banner for ad slot 3 and wires its clicks; an empty reply hides the banner
     * layout.
     */
    private void getAD() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew(String.valueOf(3), 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(listBaseRootList -> {

                    if (listBaseRootList != null && listBaseRootList.size() > 0) {
                        binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.VISIBLE);

                        ArrayList<String> mImageUrls = new ArrayList<String>();
                        List<Ad> shownAds = new ArrayList<>();
                        Observable
                                .from(listBaseRootList)
                                .forEach(
                                        temp -> {
                                            if (!TextUtils.isEmpty(temp.getA_src())) {
                                                mImageUrls.add(temp.getA_src());
                                                shownAds.add(temp);
                                            }
                                        }
                                );


                        if (mImageUrls.size() == 0) {
                            return;
                        }

                        // Rounded banner images: the shared image loader gets an 8-dip radius when
                        // it is the Fresco loader.
                        ImageLoader loader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                        if (loader instanceof FrescoImageLoader) {
                            ((FrescoImageLoader) loader).setDipRaduis(8f);
                        }
                        // Keeps every banner page alive, one per image.
                        binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setOffscreenPageLimit(mImageUrls.size());
                        binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setImages(mImageUrls)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(loader)
                                .setOnBannerListener(
                                        pos -> {
                                            Ad ad = shownAds.get(pos);
                                            // Clicks only navigate when ad jumps are enabled and
                                            // the ad has an id; the event name is 0. plus the
                                            // one-based position, so the first image logs 0.1.
                                            if (FunctionConf.isAdJump() && !TextUtils.isEmpty(ad.getA_id())) {
                                                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "0." + String.valueOf(pos + 1), null);

                                                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                                    RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                                } else {
                                                    IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                                                }
                                            }
                                        }).setBannerStyle(1).start();
                    } else {
                        binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Uses the cached sale profile when present and starts at once; otherwise fetches the house
     * profile, with errors reported to onRxError under code 200.
     */
    private void getConfig() {
        if (AppProfile.instance().getHouseProfile() != null) {
            secondProfile = AppProfile.instance().getHouseProfile().getSecondsell();
            if (secondProfile != null) {
                initConfig();
                return;
            }
        }
        HouseProfileConfig.getHouseProfile(this, true, 200, (errorCode, hasCancel, errorType) -> onRxError(errorCode, hasCancel, errorType)).subscribe(houseProfile -> {
            // Without a sale section the screen cannot build its filters, so it shows a toast and
            // closes.
            if (houseProfile == null || houseProfile.getSecondsell() == null) {
                ToastUtils.showShort("获取配置信息失败，请稍后再试");
                finish();
                return;
            }
            secondProfile = houseProfile.getSecondsell();

            initConfig();

            //调用该方法关闭加载dialog
            quxiaoLoad();

        });

    }

    /**
     * initConfigView must run before startSearch, since it gives the search bar the profile that
     * getSearchCondition reads.
     */
    private void initConfig() {
        initConfigView();
        startSearch();
        changeRightViewText();
        // The four shortcut tiles need exactly four config entries, in the order the tile clicks
        // in initView use; any other count hides the whole head layout.
        if (FunctionConf.showListHead() && secondProfile != null && secondProfile.esf_module_config_arr != null && secondProfile.esf_module_config_arr.size() == 4) {

            binding.mListLayout.mHeadLayout.mHeadNavigatorImg1.setImageUrl(secondProfile.esf_module_config_arr.get(0).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg2.setImageUrl(secondProfile.esf_module_config_arr.get(1).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg3.setImageUrl(secondProfile.esf_module_config_arr.get(2).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg4.setImageUrl(secondProfile.esf_module_config_arr.get(3).imgUrl);

            binding.mListLayout.mHeadLayout.mHeadNavigatorText1.setText(secondProfile.esf_module_config_arr.get(0).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText2.setText(secondProfile.esf_module_config_arr.get(1).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText3.setText(secondProfile.esf_module_config_arr.get(2).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText4.setText(secondProfile.esf_module_config_arr.get(3).title);
        } else {
            binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and consumes the key; otherwise it finishes
        // through updataFinish. Repeated key events are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.isMenuShow()) {
                binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.dismissPopupMenu();
                return true;
            }

            updataFinish();
        }
        return false;
    }

    /**
     * Rereads the filters from the bar. With the nearby option checked, relocation runs first and
     * reloads when the location arrives; otherwise page one loads now.
     */
    private void startSearch() {
        paramMap = searchBarConfig.getSearchCondition();
        SearchBarItem weiziItem = searchBarConfig.getSearchBarData().getWeizhiMenu();

        if (weiziItem != null && weiziItem.getItemByName("附近").getChecked()) {
            relocation();
        } else {
            fetchData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click ends text editing first, so the watcher stops reacting to later field changes.
        binding.searchText.clearFocus();
        final int id = v.getId();
        if (id == R.id.button3) {

            Intent intent = new Intent(this, MyFavoriteActivity.class);
            intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
            // An empty mobile is taken as logged out and routes to login with flag 1, which
            // onLogin turns into opening favorites.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "NewSecondSellResultActivity").withInt("flag", 1).navigation();
            } else {
                startActivity(intent);
            }

        } else if (id == R.id.button2) { // 卖房
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "Sell-Index-01", null);
            // Which publish form opens depends on two function switches.
            if (FunctionConf.isSellHouseNewForm()) {
                if (FunctionConf.showPublishTip()) {
                    // 新版发房流程
                    ARouter.getInstance().build("/publish/secondTip").withString("intent_login_from_scene", "sellHouseUserWantSale").navigation();
                } else {
                    ARouter.getInstance().build("/publish/publish_sell").withString("intent_login_from_scene",
                            "sellHouseUserWantSale").navigation();
                }
            } else {
                ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.SELL_OFFER).withString("intent_login_from_scene",
                        "sellHouseUserWantSale").navigation();
            }


        } else if (id == R.id.button1) {

            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-zxq", null);
            ARouter.getInstance().build("/block/list").navigation();

        } else if (id == R.id.textview_right) {
            // The right-hand button's text picks the action; changeRightViewText sets it to the
            // map text or to blank, and the focus listener sets cancel.
            if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                // 记录搜索词
                AppProfile.instance().recordHistoryByClick(binding.searchText.getText().toString().trim(), 2);
                hideFrame();
                InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, binding.searchText);
                changeRightViewText();

                fetchData(true);

            } else if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_CANCEL)) {
                // Cancel closes the overlay and puts back the last searched keyword, or clears the
                // field when there was none, without searching again.
                InputUtils.hideSoftKeyboard(this, binding.searchText);
                hideFrame();
                if (!TextUtils.isEmpty(keywords)) {
                    binding.searchText.setText(keywords);
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.searchText.setText("");
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
                changeRightViewText();
            } else if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_MAP)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-dtzf", null);
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 12);
                // The map opens with type 12 and this screen's request code.
                this.startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }
        } else if (id == R.id.imageview_back) {
            updataFinish();

        } else if (id == R.id.button6) {//我要买房
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esflb-xfan-bwzf", null);
            // In this configuration BridgeActivity opens, through login when needed; other
            // configurations open the want-to-buy publish form.
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(thisInstance, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);// 置业顾问
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent pendingIntent = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent", pendingIntent).withInt("tologin", 12).navigation();
                }

            } else {
                ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene",
                        "sellHouseUserWantBuy").navigation();
            }

        } else if (id == R.id.iv_close_tuijian) {
            // The broker banner hides at once and the server is told with 0; the response is not
            // used.
            binding.rlTuijian.setVisibility(View.GONE);

            RetrofitSingleton.create(NewRentTFUrlService.class).closeSecondTuiJian("0", UserProfile.instance().getMobile()).compose(RxAndroidUtils.asyncAndError(this)).subscribe(booleanPostResultRoot -> {

            });
        } else if (id == R.id.iv_tuijian) {
            // Only with a stored broker account: a chat opens and the server is told with 1.
            // Without an account the click does nothing.
            if (!TextUtils.isEmpty(mAccid)) {
                IMUtils.startUnspecifiedChatActivity(this, mAccid);
                // 关闭弹窗
                RetrofitSingleton.create(NewRentTFUrlService.class).closeSecondTuiJian("1", UserProfile.instance().getMobile()).compose(RxAndroidUtils.asyncAndError(this)).subscribe(booleanPostResultRoot -> {

                });
            }

        }
    }

    /**
     * The right-hand button shows the map text only when the sale profile's map switch is 1, and
     * is blank otherwise.
     */
    private void changeRightViewText() {
        if (secondProfile != null && "1".equals(secondProfile.getMap_esf_conf())) {

            binding.textviewRight.setText(TITLE_LEFT_TEXT_MAP);
        } else {
            binding.textviewRight.setText("");
        }
    }

    /**
     * Lets other objects holding this activity read the filter bar controller.
     */
    public SecondSearchBarConfig getSearchBarConfig() {
        return searchBarConfig;
    }

    /**
     * Every failure closes the loading dialog and background; only offline failures show the
     * retry view, online errors leave the rest of the screen as it is.
     */
    private void onRxError(int errorCode, boolean hasCancel, RxAndroidUtils.RxErrorType errorType) {

        binding.ivLoadingBg.setVisibility(View.GONE);
        loadingDailog.dismiss();
        if (!NetworkUtils.isConnected()) {
            binding.errorRetry.setVisibility(View.VISIBLE);
        }


    }

}
