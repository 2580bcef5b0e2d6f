/*
 * Shows a paged, filterable list of rental house listings with a keyword search box, a banner ad
 * row at the top of the list and a sliding full-screen ad panel. initParams finds the views,
 * builds the filter from stored config and intent extras in updateFilterData, and registers the
 * four filter tabs with FragmentCacheManager. loadData sends the filter, search ids, keyword and
 * page to AznUrlService, and the Retrofit callback renders the result through showData; every
 * first-page response then triggers fetchAdData. Search typing swaps a history fragment and a
 * suggestion fragment inside an overlay container, and a chosen entry sets keyWord and calls
 * onRefreshTop. Full-screen ad open and close requests go through a Handler that acts only while
 * the activity is on top and the global SHOW_FULL_SCREEN_AD_AZN flag is set.
 */
package com.jalrarix.library.fragment.mazn;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.panel.Panel;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.library.fragment.mazn.bar.FragmentCacheManager;
import com.jalrarix.library.fragment.mazn.filter.HomeChooseLocationFragment;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterData;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterTab1Fragment;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterTab2Fragment;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterTab3Fragment;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterTab4Fragment;
import com.jalrarix.library.fragment.mazn.filter.HouseOrderFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.TaskHelper;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.fragment.search.SearchBlockRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.mazn.AznHouseInfoDataHolder;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.MultiRadioButton;
import com.jalrarix.library.ui.views.cyclebanner.ImageCycleView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.AznAdModel;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.TotalData;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens for clicks on the four filter tab buttons, and is the UpdateFilterListener that an
 * opened filter tab fragment calls back through onConfirmClick.
 */
public class AznHouseListFragment extends BaseAppFragment implements View.OnClickListener, BaseFilterFragment.UpdateFilterListener {

    /**
     * The hosting activity's support FragmentManager, set in onCreate, so the search overlay
     * fragments live at activity level rather than in this fragment's child manager; every overlay
     * method returns early when it is null or destroyed.
     */
    private FragmentManager mFragMang;
    /**
     * Created in initParams before updateFilterData runs, because the missing-config branch there
     * calls it to fetch the config again.
     */
    private TaskHelper mHelper;
    private RelativeLayout topContainer,panelRelaLayout;
    private ImageButton closeAd;// 关闭广告按钮
    private View animationLayout;
    private ImageCycleView vCycleView;// 顶部广告云展示
    private ImageView ivNoAd; // 顶部取消广告镂空
    private Panel panel_ad;
    private PageIndicator mPanelIndicator;
    private ViewPager panelViewPager;
    /**
     * Six-second countdown for the full-screen ad, created anew each time showFullScreenAd has
     * ads; the skip button and onDestroyView cancel it.
     */
    private CountDownTimer closeAdTimer;
    private TextView tvCountDown; //关闭广告倒计时
    private TranslateAnimation closeAdAnimation;
    private FrameLayout nodataLay; // 无数据提示View
    /**
     * Set in onDestroyView; fullScreenAdHanlder checks it first so messages that arrive after the
     * view is gone do nothing.
     */
    private boolean isDestroyed;// 判断当前fragment视图是否被销毁


    /**
     * Filter tab buttons for positions 1 to 4; mb_4 is also checked by updateFilterData when
     * intent extras preselect special tags.
     */
    public MultiRadioButton mb_1, mb_2, mb_3, mb_4;
    /**
     * 排序View
     */
    public View iv_order;

    /**
     * Intent extra key for the group ids; a non-empty value switches the header to the group title
     * and is sent as the last request parameter.
     */
    public static final String EXTRA_C_IDS = "extra_c_ids";

    // --搜索页面start
    private SearchBlockRelationFragment relationFragment;// 中间的的联想词页面
    private SearchEntryHistoryFragment historyFragment;// 历史记录,热词页面
    /**
     * When true, loadData clears xqId and takes qsId and jdId from mFilter; initParams makes it
     * false only when the intent carries an xqId, so the first load keeps that id, and it stays
     * false until a search action or a token refresh sets it true.
     */
    private boolean reset = true; // 搜索关键词选择
    /**
     * Search ids and the current keyword, passed as request parameters in loadData.
     */
    private String xqId, qsId, jdId, keyWord;
    private FrameLayout fl; // 选中输入框后变为半透明view
    private ImageView ivKeywordDel;// 关键词清除按钮
    private ImageView btn_left;
    private TextView tvRight,etSearch; // 中间输入编辑框
    // --搜索页面end
    private HouseOrderFragment mOrderFragment;

    private AdAdapter fullScreenAdAdapter;// 底部大广告适配器
    /**
     * Message codes for fullScreenAdHanlder; only MSG_FULLSCREEN_AD_OPEN leaves the global ad flag
     * set, the other three clear it.
     */
    private static final int MSG_FULLSCREEN_AD_OPEN = 1;// 底部大广告显示
    private static final int MSG_FULLSCREEN_AD_CLOSE = 2;// 底部大广告隐藏
    private static final int MSG_FULLSCREEN_HANDLER_OPEN = 3;// 底部大广告显示(导流)
    private static final int MSG_FULLSCREEN_HANDLER_CLOSE = 4;// 底部大广告隐藏(导流)

    protected FragmentCacheManager mCacheManager;
    /**
     * Guards loadData against a second request while one is in flight; cleared by the callback and
     * by netError.
     */
    protected boolean mIsLoading = false;
    /**
     * Recomputed from each first page in showData; while true the sort button stays hidden and
     * disabled.
     */
    protected boolean mResultIsNull = false;
    /**
     * Set when the rent config is missing, after which loadData returns at once.
     */
    private boolean mIsError = false;
    /**
     * The currently chosen sort entry; updateFilterData resets it to the first config entry, and
     * it is handed to the sort dialog when the dialog is first created.
     */
    private RentAllConfigBean.OrderBean mLast;
    protected HouseFilterData mFilter;
    protected boolean mIsExpand = false;
    /**
     * Position of the open filter tab, or -1 when none is open; cancelLast resets it.
     */
    private int mCurTab = -1;
    /**
     * The last opened tab button and its fragment; cancelLast does not clear them, so
     * onConfirmClick can still label the tab after closing it.
     */
    private MultiRadioButton mCurRb;
    private BaseFilterFragment mCurFragment;

    private String mCIds = "";

    /**
     * Banner click handler: an ad whose extras carry a route type goes through RouteUtils with its
     * encoded route parameter, any other ad goes to IntentRedirect.adLink with the code 70;
     * displayImage is left empty.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(Ad ad, int position, View imageView) {
            if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(getActivity(), ad.getExtras().getTFRouteType(),
                        ad.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(70, ad, getActivity());
            }
        }

        @Override
        public void displayImage(String imageURL, HouseDraweeView imageView) {

        }
    };



    /**
     * Maps each tab button id to its tab position, 1 to 4, and opens or closes that tab through
     * changeTab.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mb_filter_1) {
            changeTab(1, mb_1);
        } else if (id == R.id.mb_filter_2) {
            changeTab(2, mb_2);
        } else if (id == R.id.mb_filter_3) {
            changeTab(3, mb_3);
        } else if (id == R.id.mb_filter_4) {
            changeTab(4, mb_4);
        }
    }

    /**
     * The sort button is shown and enabled only when enable is true and the last first page had
     * results; otherwise it is disabled and scaled to zero, so it stays VISIBLE in layout but has
     * no size on screen.
     */
    protected void setOrderVisible(boolean enable) {
        if (enable && !mResultIsNull) {
            iv_order.setVisibility(View.VISIBLE);
            iv_order.setEnabled(true);
            iv_order.animate().scaleX(1f).scaleY(1f).start();
        } else {
            iv_order.setEnabled(false);
            iv_order.animate().scaleX(0f).scaleY(0f).start();
        }
    }

    /**
     * Rebuilds mFilter from scratch out of the stored rent config and the activity's intent
     * extras, and picks the header style; initParams calls it after the tab buttons and mHelper
     * exist, because this method uses both.
     */
    private void updateFilterData() {
        mFilter = new HouseFilterData();
        RentAllConfigBean bean = AppProfile.instance(getContext().getApplicationContext()).getRentConfigBean();
        // With no config the screen toast-warns and finishes the activity, marks mIsError so
        // loadData stops, and asks mHelper to fetch the config again.
        if (bean == null) {
            Toast.makeText(getActivity(), "配置文件异常,请稍后重试~", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            mIsError = true;
            mHelper.getRentAllConfig();
        } else {
            List<RentAllConfigBean.OrderBean> order = bean.getOrder();
            // Clears every order entry's chosen mark and makes the first entry the default sort,
            // so its order_by value goes into the filter.
            if (order != null) {
                for (RentAllConfigBean.OrderBean bean1 : order) {
                    bean1.isChosen = false;
                }
                mLast = order.get(0);
                mLast.isChosen = true;
                mFilter.order_by = mLast.getOrder_by();
            }
            Bundle bundle = getActivity().getIntent().getExtras();

            /*
             * 传入集团id时，展示集团标题栏
             */
            if (bundle != null) {
                mCIds = bundle.getString(EXTRA_C_IDS, "");
            }

            LinearLayout llSearch = _findViewById(R.id.search_layout);
            TextView tvSearch = _findViewById(R.id.textview_right);
            LinearLayout llGroup = _findViewById(R.id.ll_group_title);

            // A non-empty group id hides the search box and the right-hand search text and shows
            // the group title bar; with none, the search box shows and the right text stays
            // INVISIBLE until the box gains focus.
            if (!TextUtils.isEmpty(mCIds)) {
                llSearch.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                llGroup.setVisibility(View.VISIBLE);
            } else {
                llSearch.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.INVISIBLE);
                llGroup.setVisibility(View.GONE);
            }

            List<RentAllConfigBean.SpecialBean> specialBeans = bean.getSpecial();
            // The comma-separated "special" extra is matched against config values; for example
            // "2,9" with config values "2" and "7" adds only the entry for "2", unmatched tokens
            // are skipped and a repeated token is added again.
            if (bundle != null && specialBeans != null && !specialBeans.isEmpty()) {
                String special = bundle.getString("special");
                if (!TextUtils.isEmpty(special)) {
                    mFilter.specialList = mFilter.specialList == null ? new ArrayList<FilterModel.KeyValue>() : mFilter.specialList;
                    final String[] split = special.split(",");
                    for (String str : split) {
                        for (RentAllConfigBean.SpecialBean specialBean : specialBeans) {
                            // Stops at the first config entry whose value equals the token
                            // exactly, so each token adds at most one key-value pair.
                            if (specialBean.getValue().equals(str)) {
                                FilterModel.KeyValue keyValue = new FilterModel.KeyValue(specialBean.getKey(), specialBean.getValue());
                                mFilter.specialList.add(keyValue);
                                break;
                            }
                        }
                    }
                    // Marks the fourth tab as active when at least one special tag was
                    // preselected.
                    if (!mFilter.specialList.isEmpty() && mb_4 != null) {
                        mb_4.setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    public void initParams() {
        // Keyword and xqId come from the intent of the search result activity; a keyword is shown
        // in the box and shows the delete icon.
        keyWord = getActivity().getIntent().getStringExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        xqId = getActivity().getIntent().getStringExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword_1");
        if (!TextUtils.isEmpty(xqId)) {
            reset = false;
        }
        btn_left = _findViewById(R.id.imageview_back);
        btn_left.setOnClickListener(v -> getActivity().finish());
        etSearch = _findViewById(R.id.search_text);
        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setText(keyWord);
        }
        fl = _findViewById(R.id.fragment_search_history_container);
        ivKeywordDel = _findViewById(R.id.fragment_search_editText_del);
        if(!TextUtils.isEmpty(keyWord)){
            ivKeywordDel.setVisibility(View.VISIBLE);
        }else{
            ivKeywordDel.setVisibility(View.GONE);
        }

        tvRight = _findViewById(R.id.textview_right);
        // The right-hand text acts on its current label: "搜索" submits the trimmed box text (an
        // empty box clears keyWord and reloads everything) and records history, and "取消" closes
        // the overlay and puts the last submitted keyWord back in the box.
        tvRight.setOnClickListener(v -> {
            // Hides the keyboard through the inherited root view before acting on the label.
            InputUtils.hideSoftKeyboard(getActivity(), view);
            etSearch.clearFocus();
            if ("搜索".equals(tvRight.getText().toString().trim())) {
                hideFrame();
                InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    keyWord = etSearch.getText().toString().trim();
                    AppProfile.instance().recordHistoryByClick(keyWord, 4);
                    reset = true;
                    onRefreshTop();
                } else {
                    keyWord = null;
                    reset = true;
                    onRefreshTop();
                }
            } else if ("取消".equals(tvRight.getText().toString().trim())) {
                hideFrame();
                if (!TextUtils.isEmpty(keyWord)) {
                    etSearch.setText(keyWord);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    etSearch.setText("");
                    ivKeywordDel.setVisibility(View.GONE);
                }

            }
        });
        // Reacts to typing: empty text cancels any pending suggestion request and shows history,
        // and non-empty text shows suggestions for it.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Programmatic setText calls are made after clearFocus, as in showData and the
                // selection handlers, so this return keeps them from reopening the overlay.
                if (!etSearch.isFocused()) {
                    return;
                }
                if (TextUtils.isEmpty(text) || text.toString().trim().length() <= 0) {
                    if(relationFragment != null) {
                        relationFragment.cancelSubcribe();
                    }
                    // hideFrame runs before showSearchHistory so the suggestion fragment is
                    // detached; showSearchHistory shows the overlay again only when stored history
                    // exists.
                    hideFrame();
                    ivKeywordDel.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                    // Typed text passes through InputUtils.nameStrFilter before it reaches the
                    // suggestion query, unlike the focus listener below, which passes the raw
                    // text.
                    showSearchRealation(InputUtils.nameStrFilter(text.toString().trim()));
                }
            }
        });
        // Gaining focus shows the right-hand text and opens either history or suggestions for the
        // current text; losing focus hides the right-hand text and the overlay and leaves only the
        // delete icon state updated.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = (EditText) v;
            //是否得到焦点
            if (hasFocus) {
                tvRight.setVisibility(View.VISIBLE);
                String content = et.getText().toString();
                if (TextUtils.isEmpty(content) || content.toString().trim().length() <= 0) {
                    ivKeywordDel.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                    showSearchRealation(content);
                }

            } else {
                tvRight.setVisibility(View.INVISIBLE);
                String content = et.getText().toString();
                if (TextUtils.isEmpty(content) || content.toString().trim().length() <= 0) {
                    ivKeywordDel.setVisibility(View.GONE);
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                }
                hideFrame();
            }
        });
        // Handles both the IME search action and a hardware Enter key the same way: history is
        // recorded, the overlay closes, and a non-empty query becomes keyWord and reloads from the
        // top; returning false lets the default editor handling continue.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            InputUtils.hideSoftKeyboard(getActivity(), v);
            etSearch.clearFocus();
            String content = etSearch.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppProfile.instance().recordHistoryByClick(content, 4);
                hideFrame();
                if (!TextUtils.isEmpty(content)) {
                    keyWord = content;
                    reset = true;
                    onRefreshTop();
                }
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AppProfile.instance().recordHistoryByClick(content, 4);
                hideFrame();
                if (!TextUtils.isEmpty(content)) {
                    keyWord = content;
                    reset = true;
                    onRefreshTop();
                }
            }
            return false;
        });
        // While the box has focus, clearing it only empties the text and the watcher then shows
        // history; without focus it also hides the icon and reloads with an empty keyword.
        ivKeywordDel.setOnClickListener(v -> {
            keyWord = "";
            if (etSearch.hasFocus()) {
                etSearch.setText("");
            } else {
                etSearch.setText("");
                v.setVisibility(View.GONE);
                reset = true;
                onRefreshTop();
            }
        });


        // The full-screen ad panel's content layout is passed to AdAdapter together with the code
        // 71, and the pager is linked to its page indicator.
        panel_ad = _findViewById(R.id.panel_ad);
        panelRelaLayout = (RelativeLayout) panel_ad.getContent();
        mPanelIndicator = _findViewById(R.id.panel_indicator);
        panelViewPager = _findViewById(R.id.panel_view_pager);//大广告
        fullScreenAdAdapter = new AdAdapter(getContext(), 71, panelRelaLayout);
        fullScreenAdAdapter.setAd(true);// 需要隐藏广告标签
        panelViewPager.setAdapter(fullScreenAdAdapter);
        tvCountDown = (TextView) _findViewById(R.id.tv_skip);
        // Skip cancels the countdown and closes the panel through the handler with the flag reset,
        // so the timer's onFinish will not fire afterwards.
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeAdTimer != null) {
                    closeAdTimer.cancel();
                }
                fullScreenAdHanlder.sendEmptyMessage(MSG_FULLSCREEN_HANDLER_CLOSE);
            }
        });
        ((ViewPagerCustomDuration) panelViewPager).setConsumeTouchEvent(false);
        ((ViewPagerCustomDuration) panelViewPager).setScrollDuration(1200);
        ((ViewPagerCustomDuration) panelViewPager).setTimeSpan(2800);
        mPanelIndicator.setViewPager(panelViewPager);


        topContainer = _findViewById(R.id.top_ad_container);//广告父布局
        vCycleView = (ImageCycleView) topContainer.findViewById(R.id.viewpager_layout);
        ivNoAd = (ImageView) topContainer.findViewById(R.id.no_ad_img);
        closeAd = (ImageButton) topContainer.findViewById(R.id.house_ad_close);
        // The close button hides the banner container; the next statement fixes the container
        // height at screen width times 120 / 640, so a 1080-pixel-wide screen gives 1080 * 120 /
        // 640 = 202 pixels.
        closeAd.setOnClickListener(v -> closeAd());

        // 使广告高度等于屏幕的一定比例 640 * 120首页广告比例
        topContainer.getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 120 / 640;

        // 下移动画
        closeAdAnimation = new TranslateAnimation(0, 0, vCycleView.getLayoutParams().height, 0);
        // The animation starts the main layout shifted down by the banner view's layout height and
        // moves it to 0 over 400 ms, so after closeAd removes the banner the content slides up
        // into the freed space.
        closeAdAnimation.setDuration(400);


        animationLayout = _findViewById(R.id.lay_main_container);// fragment主布局


        nodataLay = _findViewById(R.id.nodata);

        mHelper = new TaskHelper(getContext().getApplicationContext());
        mb_1 = _findViewById(R.id.mb_filter_1);
        mb_2 = _findViewById(R.id.mb_filter_2);
        mb_3 = _findViewById(R.id.mb_filter_3);
        mb_4 = _findViewById(R.id.mb_filter_4);


        iv_order = _findViewById(R.id.iv_order);
        // The sort dialog is created once and reused; a pick logs an analytics event with the sort
        // name, stores its order_by in mFilter, shows the spinner and reloads from the top.
        iv_order.setOnClickListener(v -> {
            if (mOrderFragment == null) {
                mOrderFragment = new HouseOrderFragment();
                mOrderFragment.mLast = mLast;
                mOrderFragment.setListener(bean1 -> {
                    Map<String, String> map = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", "排序_" + bean1.getName());
                    map.put("content", jsonObject.toString());
                    // The event payload is a JSON object whose "shaiXuan" field is "排序_" followed
                    // by the chosen sort name, sent under the key "content".
                    AnalyticsAgent.onCustomClickMap(AznHouseListFragment.class.getName(), "Azn_List_Order", map);
                    mFilter.order_by = bean1.getOrder_by();
                    onFilterConfirmClick();
                    onRefreshTop();
                });
            }
            mOrderFragment.show(getChildFragmentManager(), "order_list");
        });


        // Both-direction swipe refresh gives pull-down reload and pull-up paging through the
        // inherited refresh setup.
        super.initRefreshRecyclerView();
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        updateFilterData();

        mb_1.setOnClickListener(this);
        mb_2.setOnClickListener(this);
        mb_3.setOnClickListener(this);
        mb_4.setOnClickListener(this);

        initFragment();
    }

    /**
     * Registers each tab button with its filter fragment class in the shared FragmentCacheManager
     * instance, whose fragments are shown in fl_filter_content.
     */
    protected void initFragment() {
        mCacheManager = FragmentCacheManager.instance();
        mCacheManager.setUp(this, R.id.fl_filter_content);

        mCacheManager.addFragmentToCache(mb_1, HouseFilterTab1Fragment.class);
        mCacheManager.addFragmentToCache(mb_2, HouseFilterTab2Fragment.class);
        mCacheManager.addFragmentToCache(mb_3, HouseFilterTab3Fragment.class);
        mCacheManager.addFragmentToCache(mb_4, HouseFilterTab4Fragment.class);
    }

    /**
     * Tapping a different tab closes the previous arrow, shows that tab's fragment seeded with
     * mFilter and this listener, and opens the new arrow; tapping the open tab again closes it, so
     * tab 2, then 2 again leaves mCurTab at -1, and a third tap reopens it.
     */
    private void changeTab(int position, MultiRadioButton rb) {
        if (mCurTab != position) {
            cancelLast();
            mCurTab = position;
            mCurRb = rb;

            BaseFilterFragment fragment = (BaseFilterFragment) mCacheManager.setCurrentFragment(rb);
            fragment.setDefaultValue(mFilter);
            fragment.setUpdateListener(this);
            mCurFragment = fragment;

            rb.setArrowOpen(true);
        } else {
            cancelLast();
            mCacheManager.removeShowFragment();
            // Closing the open tab also empties the location fragment's shared click tag list.
            HomeChooseLocationFragment.clickTagArray.clear();
        }
    }

    /**
     * Turns off the arrow of the last opened tab and marks no tab as open, leaving mCurRb and
     * mCurFragment in place.
     */
    private void cancelLast() {
        if (mCurRb != null) {
            mCurRb.setArrowOpen(false);
        }
        mCurTab = -1;
    }


    /**
     * The banner carousel runs only while the banner container is visible, so it stays stopped
     * after closeAd hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 判断云是否展示，展示才开启轮播
        if (topContainer.getVisibility() == View.VISIBLE) {
            vCycleView.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 判断云是否展示，展示才开启轮播
        if (topContainer.getVisibility() == View.VISIBLE) {
            vCycleView.pushImageCycle(); // 停止轮播
        }
    }

    /**
     * Full-screen ad actions are routed through here; when the activity is not on top or the
     * global flag is off, every pending ad message is removed instead of acted on.
     */
    private Handler fullScreenAdHanlder = new Handler() {
        public void handleMessage(Message msg) {
            if (isDestroyed) {// 如果当前界面已经finish 不需警醒接下来的操作
                return;
            }
            // 判断当前的Activity界面是否属于TopActivity
            if (ActivityUtil.isTopActivity(getActivity()) && HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_AZN) {
                // AD_OPEN opens without animation and keeps the global flag, so a later
                // HANDLER_CLOSE from the skip button still passes the flag check; the other codes
                // clear the flag, after which further messages are dropped.
                switch (msg.what) {
                    case MSG_FULLSCREEN_AD_OPEN:
                        isShowFullScreenAd(true, false, false);
                        break;
                    case MSG_FULLSCREEN_AD_CLOSE:
                        isShowFullScreenAd(false, true, true);
                        break;
                    case MSG_FULLSCREEN_HANDLER_OPEN:
                        isShowFullScreenAd(true, false, true);
                        break;
                    case MSG_FULLSCREEN_HANDLER_CLOSE://点击了在进入App就需要清空标志位
                        isShowFullScreenAd(false, true, true);
                        break;
                }
            } else {
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_AD_OPEN);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_AD_CLOSE);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_HANDLER_OPEN);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_HANDLER_CLOSE);
            }
        }
    };

    /**
     * 广告页
     */
    private void fetchAdData() {
        // Requests the ad list on the io scheduler, sorts it into "TOP" and "FULL" lists off the
        // main thread, and applies both on the main thread.
        RetrofitSingleton.create(AznUrlService.class)
                .getAznHouseAd("v1.0",
                        AppProfile.instance(getContext().getApplicationContext()).getAccessToken(),
                        App.AznConstant.CAS_SWITCH,
                        App.AznConstant.CITY)
                .map(new Func1<BaseRoot<List<AznAdModel>>, Map<String, List<Ad>>>() {
                    @Override
                    public Map<String, List<Ad>> call(BaseRoot<List<AznAdModel>> listBaseRoot) {
                        // A missing body, a result other than 1 or an empty data list maps to
                        // null, which onNext ignores.
                        if (listBaseRoot == null || listBaseRoot.getResult() != 1 || listBaseRoot.getData().size() <= 0) {
                            return null;
                        }
                        HashMap<String, List<Ad>> stringListHashMap = new HashMap<>();
                        List<Ad> ads = new ArrayList<>();
                        List<Ad> fullAds = new ArrayList<>();
                        for (AznAdModel model : listBaseRoot.getData()) {
                            // Only entries whose advert_client is 3 are used; type 5 goes to the
                            // banner list, type 6 to the full-screen list, and any other type is
                            // dropped.
                            if (3 == model.getAdvert_client()) {
                                Ad ad = new Ad();
                                ad.setA_abouttype("href");
                                ad.setA_link(model.getAdvert_url());
                                ad.setA_src(model.getAdvert_image());
                                if(5 == model.getAdvert_type()){
                                    ads.add(ad);
                                } else if(6 == model.getAdvert_type()){
                                    fullAds.add(ad);
                                }
                            }
                        }
                        // A key is added only for a non-empty list, so a lookup for the other key
                        // returns null, which showTopAd and showFullScreenAd both handle.
                        if (ads.size() > 0) {
                            stringListHashMap.put("TOP", ads);
                        }
                        if (fullAds.size() > 0) {
                            stringListHashMap.put("FULL", fullAds);
                        }
                        return stringListHashMap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, List<Ad>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the banner is hidden and the global full-screen flag is
                        // cleared, which also turns off the ad handler.
                        closeAd();
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_AZN = false;
                    }

                    @Override
                    public void onNext(Map<String, List<Ad>> stringListMap) {
                        if (stringListMap != null && stringListMap.size() > 0) {
                            showTopAd(stringListMap.get("TOP"));
                            showFullScreenAd(stringListMap.get("FULL"));
                        }
                    }
                });
    }

    /**
     * 加载顶部广告 - 通过HouseInfoModel对云进行包装
     * @param list
     */
    private void showTopAd(List<Ad> list) {
        // Only the first banner ad is used; it is wrapped in a HouseInfoModel marked as an ad,
        // inserted as row 0 of the list just rebuilt for page 1, and the list scrolls to it.
        if (CollectionUtil.hasData(list)) {
            HouseInfoModel houseInfoModel = new HouseInfoModel();
            houseInfoModel.setAd(list.get(0));
            houseInfoModel.setIsAd(1);
            AznHouseInfoDataHolder aznHouseInfoDataHolder = new AznHouseInfoDataHolder(houseInfoModel);
            mAdapter.addDataHolder(0, aznHouseInfoDataHolder);
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Starts or stops the pager's auto-flow to match open, opens or closes the panel with or
     * without animation, and with isReset clears the global flag that gates fullScreenAdHanlder.
     */
    private void isShowFullScreenAd(boolean open, boolean animation, boolean isReset) {
        if (open) {
            ((ViewPagerCustomDuration) panelViewPager).startAutoFlowTimer();
        } else {
            ((ViewPagerCustomDuration) panelViewPager).stopAutoFlowTimer();
        }
        panel_ad.setOpen(open, animation);
        if (isReset) {
            HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_AZN = false;
        }
    }


    /**
     * For a non-empty list, replaces the adapter's ads, shows the panel, asks the handler to open
     * it and starts a six-second countdown with one-second ticks.
     */
    private void showFullScreenAd(List<Ad> list) {
        if(list != null && !list.isEmpty()){
            fullScreenAdAdapter.clear();
            fullScreenAdAdapter.addAll(list);
            fullScreenAdAdapter.notifyDataSetChanged();
            panel_ad.setVisibility(View.VISIBLE);
            fullScreenAdHanlder.sendEmptyMessage(MSG_FULLSCREEN_AD_OPEN);
            closeAdTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so 3999 ms left shows "跳过3".
                    tvCountDown.setText("跳过" + String.valueOf(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the panel is closed directly, without going through
                    // the handler, unless the activity is gone or finishing.
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    isShowFullScreenAd(false, true, true);
                }
            };
            closeAdTimer.start();
        }
    }

    /**
     * 关闭顶部推广
     */
    private void closeAd() {
        // Acts only while the banner is visible, so repeated calls, such as a later ad fetch
        // error, do not replay the slide animation.
        if (topContainer.getVisibility() == View.VISIBLE) {
            topContainer.setVisibility(View.GONE);
            animationLayout.startAnimation(closeAdAnimation);
        }
    }

    @Override
    public void loadData() {
        if (mIsError) {
            return;
        }
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(() -> {
                mRefresh.setRefreshing(true);
            });
        }
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        // For example, with reset true and a filter area_id of "12" and plate_id of "34", xqId
        // becomes null, qsId "12" and jdId "34"; with reset false the ids keep their current
        // values.
        if (reset) {
            xqId = null;
            qsId = mFilter.area_id;
            jdId = mFilter.plate_id;
        }

        // Four fixed 0.0 values precede the ids, the page index and size come from the inherited
        // paging state, and the response arrives in callback below.
        RetrofitSingleton.create(AznUrlService.class)
                .homeAreaHouseList("v1.0",
                        AppProfile.instance(getContext().getApplicationContext()).getAccessToken(),
                        App.AznConstant.CAS_SWITCH,
                        App.AznConstant.CITY,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        xqId,
                        qsId,
                        jdId,
                        mFilter.ss_id,
                        mFilter.sl_id,
                        mPageIndex,
                        mPageSize,
                        mFilter.getHouseType(),
                        mFilter.getLeaseType(),
                        mFilter.getRent(),
                        mFilter.getRoomType(),
                        mFilter.getOrientation(),
                        mFilter.getRenovation(),
                        mFilter.getSpecial(),
                        mFilter.getFacilities(),
                        mFilter.order_by,
                        mFilter.getRoomSize(),
                        mFilter.getPanorama(),
                        keyWord,
                        mCIds).enqueue(callback);
    }
    /**
     * Handles list responses; a missing body counts as a network error, result code -996 fetches a
     * new access token and reloads, and any other result is rendered.
     */
    private Callback<BaseRoot<TotalData<HouseInfoModel>>> callback = new Callback<BaseRoot<TotalData<HouseInfoModel>>>() {
        @Override
        public void onResponse(Call<BaseRoot<TotalData<HouseInfoModel>>> call, Response<BaseRoot<TotalData<HouseInfoModel>>> response) {
            // Drops the response when the activity is gone, before any view is touched.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            if (response.body() == null) {
                netError();
                return;
            }
            if (response.body().getResult() == -996) {
                loadAccessToken();
            } else {
                TotalData<HouseInfoModel> totalData = response.body().getData();
                showData(totalData);
            }
            // mIsLoading is cleared before the asynchronous token fetch completes, so the loadData
            // call from loadAccessToken is not blocked by its own guard.
            mIsLoading = false;
            //广告一起调用
            if (1 == mPageIndex) {
                fetchAdData();
            }
        }

        @Override
        public void onFailure(Call<BaseRoot<TotalData<HouseInfoModel>>> call, Throwable t) {
            netError();
        }
    };

    /**
     * After a new token arrives, reset is set true and the list reloads, so the retry uses the
     * filter's area and plate ids instead of any intent xqId; a failed fetch is treated as a
     * network error.
     */
    private void loadAccessToken() {
        mHelper.getAccessToken(new TaskHelper.TaskAccessTokenListener() {
            @Override
            public void onResponse(String at) {
                reset = true;
                loadData();
            }

            @Override
            public void onFailure() {
                netError();
            }
        });
    }

    /**
     * On the first page the empty view shows the network error text; on later pages the rows
     * already loaded stay as they are, and in both cases the spinner stops and loading is cleared.
     */
    private void netError() {
        if (mPageIndex == 1) {
            mContentNull.setText(R.string.app_network_error);
            showNullUi(true);
        }
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        mIsLoading = false;
    }


    /**
     * Renders one page: a positive total updates the search box, hides the no-data view and takes
     * the rows, and anything else shows the no-data view; page 1 replaces the list, later pages
     * append.
     */
    protected void showData(TotalData<HouseInfoModel> totalData) {
        List<HouseInfoModel> list = null;
        if (totalData != null && totalData.getTotal() > 0) {
            if (!TextUtils.isEmpty(keyWord)) {
                ivKeywordDel.setVisibility(View.VISIBLE);
                // Set after the overlay closed and focus cleared, so the text watcher returns at
                // once and the overlay stays closed.
                etSearch.setText(keyWord);
            } else {
                ivKeywordDel.setVisibility(View.GONE);
            }
            nodataLay.setVisibility(View.GONE);
            if (mPageIndex == 1) {
                // Shown for page 1 only; a total of 25 shows "共找到25套房源".
                Toast.makeText(getContext().getApplicationContext(), String.format("共找到%1$s套房源", totalData.getTotal() + ""), Toast.LENGTH_SHORT).show();
            }
            setTotalSize(totalData.getTotal());
            list = totalData.getData();
        } else {
            nodataLay.setVisibility(View.VISIBLE);
        }
        List holders = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (HouseInfoModel model : list) {
                holders.add(new AznHouseInfoDataHolder(model));
            }
        }
        if (mPageIndex > 1) {
            mAdapter.addDataHolder(holders);
        } else {
            mAdapter.setDataHolders(holders);
        }
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        // Only the first page decides whether the result is empty, which then controls the sort
        // button and the empty view for every later page.
        if (mPageIndex == 1) {
            mResultIsNull = list == null || list.isEmpty();
        }
        // mResultIsNull is decided by each first page, so an empty result keeps the sort button
        // hidden even for later pages.
        if (mResultIsNull) {
            setOrderVisible(false);
            mContentNull.setText(R.string.null_data_filter);
            showNullUi(true);
        }else{
            setOrderVisible(true);
            showNullUi(false);
        }
    }

    /**
     * Keeps the activity's FragmentManager for the search overlay and sets the status bar color
     * with top padding for the activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragMang = getActivity().getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), -1);
    }

    /**
     * 展示搜索记录
     */
    private void showSearchHistory() {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        try {
            if(AppProfile.instance().getKeySearchHistory("block_search") == null){
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }
        showFrame();
        hideFragmentByTag("SearchBlockRelationFragment");
        // The tag lookup finds a fragment that hideFragmentByTag detached earlier, because
        // detaching keeps it in the manager; only the first creation sets the key listener.
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        if (historyFragment == null || historyFragment.isDetached()) {
            FragmentTransaction fm = mFragMang.beginTransaction();
            if (historyFragment == null) {
                historyFragment = SearchEntryHistoryFragment.newInstance("block_search");
                historyFragment.setKeyListener((KeyItemArray item) -> {
                    // A picked history item closes the overlay, puts its text in the box and as
                    // keyWord, sets xqId when the item has one, and reloads from the top.
                    if (item != null && !TextUtils.isEmpty(item.getArray())) {
                        InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                        keyWord = item.getArray();
                        etSearch.clearFocus();
                        etSearch.setText(item.getArray());
                        hideFrame();
                        if (TextUtils.isEmpty(item.getXqId())) {
                            keyWord = item.getArray();
                        } else {
                            xqId = item.getXqId();
                        }
                        reset = true;
                        onRefreshTop();
                    }
                });
                fm.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
            } else {
                fm.attach(historyFragment);
            }
            // The transaction runs at once so the fragment is in place before later lookups by tag
            // in the same event.
            fm.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * 联想词
     * @param filter 搜索关键字
     */
    private void showSearchRealation(String filter) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");
        relationFragment = (SearchBlockRelationFragment) mFragMang.findFragmentByTag("SearchBlockRelationFragment");
        if (relationFragment == null || relationFragment.isDetached()) {
            FragmentTransaction fm = mFragMang.beginTransaction();
            if (relationFragment == null) {
                relationFragment = SearchBlockRelationFragment.newInstance();
                relationFragment.setSearchStatusListener(mSearchRelationListener);
                relationFragment.setSearchRelationCallBack(callback1);
                fm.replace(R.id.fragment_search_history_container, relationFragment, "SearchBlockRelationFragment");
            } else {
                fm.attach(relationFragment);
            }
            fm.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        relationFragment.updateKeyWord(filter, SearchBlockRelationFragment.TYPE.newhouse);
    }

    /**
     * Shows the overlay container only when it is not already shown.
     */
    private void showFrame() {
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay container and detaches both overlay fragments, so neither stays attached
     * behind it.
     */
    private void hideFrame() {
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchBlockRelationFragment");
    }

    /**
     * A picked suggestion is stored in search history before the null check; a non-null pick sets
     * keyWord and xqId, puts the name in the box after clearing focus, closes the overlay and
     * reloads from the top.
     */
    private SearchBlockRelationFragment.SearchRelationListener mSearchRelationListener = new SearchBlockRelationFragment.SearchRelationListener() {

        @Override
        public void onSearchSelect(AssociateKeyword model) {
            AppProfile.instance().recordHistoryFromRelation(model);// 点击联想词后需要去存储历史
            if (model != null) {
                keyWord = model.getName();
                etSearch.clearFocus();
                etSearch.setText(model.getName());
                InputUtils.hideSoftKeyboard(getActivity(), etSearch);
                hideFrame();
                xqId = model.getXqId();
                reset = true;
                onRefreshTop();
            }
        }
    };

    /**
     * Detaches the fragment with the given tag if it is added, executing at once; the fragment
     * stays in the manager, so the show methods can find and reattach it.
     */
    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction fm = mFragMang.beginTransaction();
            fm.detach(fragment);
            fm.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }

    }


    /**
     * When suggestions load, the overlay container is shown again; a failure changes nothing.
     */
    private SearchBlockRelationFragment.SearchRelationCallBack callback1 = new SearchBlockRelationFragment.SearchRelationCallBack() {
        @Override
        public void onSuccess() {
            showFrame();
        }

        @Override
        public void onFail() {

        }
    };

    /**
     * Only shows the refresh spinner, posted in the same way as in loadData; the callers start the
     * reload themselves.
     */
    protected void onFilterConfirmClick() {
        if (!mRefresh.isRefreshing()) {
            mRefresh.post(() -> {
                mRefresh.setRefreshing(true);
            });
        }
    }

    /**
     * Called by a filter tab on confirm: resets to page 1 and clears the empty flag, closes the
     * tab, reloads, then labels the tab button with the fragment's chosen title and checks it, or
     * restores the default title and unchecks it when nothing was chosen.
     */
    @Override
    public void onConfirmClick() {
        mIsExpand = true;
        mPageIndex = 1;
        mResultIsNull = false;
        onFilterConfirmClick();

        cancelLast();
        mCacheManager.removeShowFragment();

        onRefreshTop();

        String selectedTabTitle = mCurFragment.getTabTitle();
        if (!TextUtils.isEmpty(selectedTabTitle)) {
            mCurRb.setTabText(selectedTabTitle);
            mCurRb.setChecked(true);
        } else {
            mCurRb.setTabText(mCurFragment.getDefaultTabTitle());
            mCurRb.setChecked(false);
        }
    }

    /**
     * The layout this fragment inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.azn_fragment_house_list;
    }

    /**
     * Marks the view destroyed so queued ad messages do nothing, calls onDestroyView on the
     * overlay fragments this screen created, and cancels the countdown so its onFinish cannot
     * touch the ad panel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
        if (relationFragment != null) {
            relationFragment.onDestroyView();
        }
        if (historyFragment != null) {
            historyFragment.onDestroyView();
        }
        if (closeAdTimer != null) {
            closeAdTimer.cancel();
            closeAdTimer = null;
        }
    }


}
