/*
 * Shows a searchable, filterable, paged list of shopping malls, and opens a mall's shop list when
 * an item is tapped. initView builds the keyword box, pull-to-refresh, list and filter bar.
 * initData then restores the filter map from the intent or from the cached last search, and
 * fetches a profile that configures the filter bar before the first load. Every search funnels
 * into loadData, which rebuilds paramMap from the keyword box and filter bar on a refresh and
 * requests one page. While the keyword box has focus, a frame above the list swaps between a
 * history fragment and a suggestion fragment; hideFrame closes it before each search.
 */
package com.jalrarix.library.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.searchbar.MallSearchBar;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.ShopParams;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.fragment.InputRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.shop.adapter.ShopMallAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ShopMallItem;
import com.jalrarix.taofang.net.model.ShopProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMallListActivity extends BaseCompatActivity implements View.OnClickListener, RxReqErrorListener {

    /**
     * Cache key under which onDestroy saves the last filter map, without the keyword. initData
     * reads it back only when the intent brings neither filters nor a keyword.
     */
    private static final String LAST_PARAM_MAP = "com.jalrarix.newhouse_shop_param_map";
    /**
     * Extra key used both to receive the filter map in initData and to pass it on to
     * ShopListActivity.
     */
    public static final String PARAM_MAP = "param_map";

    private FrameLayout fl;
    private SearchEntryHistoryFragment historyFragment;//搜索记录fragment
    private InputRelationFragment relationFragment;//搜索联想fragment
    private EditText searchView;//搜索文本输入框
    private View ivKeywordDel;
    private FragmentManager mFragMang;
    private TextView rightView;
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    /**
     * Last keyword committed to a search. onClick restores it into the box when the user cancels
     * editing.
     */
    private String keywords;

    private MallSearchBar searchBarView;
    private MallSearchBarConfig searchBarConfig;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShopMallAdapter shopMallAdapter;

    private RecyclerView recyclerView;
    private View noDataLayout;
    private TextView noDataText;

    /**
     * Current request filters. getSearchParams replaces it with the filter bar's condition map on
     * each refresh. The same map object is handed to ShopListActivity intents, and onDestroy
     * caches it.
     */
    private HashMap<String, String> paramMap;

    /**
     * The frame is made visible whether the suggestion lookup succeeds or fails, so the suggestion
     * panel is never left hidden.
     */
    private InputRelationFragment.SearchRelationCallBack callback = new InputRelationFragment.SearchRelationCallBack() {
        @Override
        public void onSuccess() {
            showFrame();
        }

        @Override
        public void onFail() {
            showFrame();
        }
    };


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shop_mall_list);
        mFragMang = getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /**
     * Sets the fields that initData later uses (searchView, ivKeywordDel, searchBarConfig). A
     * change in the filter bar triggers a fresh first-page load.
     */
    @Override
    protected void initView() {

        initHeadSearch();
        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = noDataLayout.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无搜索结果");

        searchBarView = findViewById(R.id.search_bar_layout);
        searchBarConfig = new MallSearchBarConfig(this, searchBarView);
        searchBarView.setFilterContainer(findViewById(R.id.filter_container), findViewById(R.id.filter_container_wrapper), findViewById(R.id.layout_filter_container));
        searchBarConfig.setConfigListener(() -> loadData(true));
        searchBarConfig.setBlackAlphaView(findViewById(R.id.black_alpha_view));
    }


    private void initHeadSearch() {
        findViewById(R.id.imageview_back).setOnClickListener(v -> finish());

        fl = (FrameLayout) findViewById(R.id.fragment_search_history_container);
        searchView = (EditText) findViewById(R.id.search_text);
        ivKeywordDel = findViewById(R.id.search_editText_del);
        rightView = (TextView) findViewById(R.id.textview_right);
        rightView.setOnClickListener(this);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The focus check below means setText on an unfocused box, as initData and onClick
                // do, changes text without opening the history or suggestion panels.
                CharSequence text = editable.toString().trim();
                if (!searchView.isFocused()) {
                    return;
                }
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                // An empty box cancels any pending suggestion task and shows history instead.
                // Otherwise the trimmed, filtered text drives the suggestion fragment.
                if (TextUtils.isEmpty(text) || text.toString().trim().length() <= 0) {
                    if (relationFragment != null) {
                        relationFragment.isCancelTask(true);
                        hideFragmentByTag("InputRelationFragment");
                    }
                    ivKeywordDel.setVisibility(View.GONE);
                    showSearchHistory();

                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                    showSearchRealation(InputUtils.nameStrFilter(text.toString().trim()));
                }
            }
        });

        // Gaining focus reopens the matching panel for the current text. Losing focus only updates
        // the delete icon, because closing the panel is left to hideFrame in the search paths.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            EditText editText = (EditText) v;
            if (hasFocus) {
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {

                    ivKeywordDel.setVisibility(View.GONE);
                    showSearchHistory();

                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                    showSearchRealation(InputUtils.nameStrFilter(content.trim()));
                }
            } else {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {

                    ivKeywordDel.setVisibility(View.GONE);
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both the IME search action and a hardware Enter record the text in history, close the
        // panel and reload from page 1. Returning false lets the editor keep its default handling.
        searchView.setOnEditorActionListener((v, actionId, event) -> {

            InputUtils.hideSoftKeyboard(ShopMallListActivity.this, v);
            searchView.clearFocus();

            String content = searchView.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //按了软键盘上的搜索按钮

                AppProfile.instance().recordHistoryByClick(content, 5);

                hideFrame();
                changeRightViewText();
                loadData(true);

            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                //按了键盘上的回车键

                AppProfile.instance().recordHistoryByClick(content, 5);

                hideFrame();
                changeRightViewText();
                loadData(true);
            }
            return false;
        });

        // The delete icon starts hidden, and initData shows it when a keyword arrives.
        ivKeywordDel = findViewById(R.id.search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        // While focused, clearing the text fires afterTextChanged, which shows history. While
        // unfocused, nothing reacts to the text, so the icon is hidden here and the list reloads.
        // getSearchParams then drops the keyword key because the box is empty.
        ivKeywordDel.setOnClickListener(v -> {
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                v.setVisibility(View.GONE);
                loadData(true);
            }
        });

    }

    private void initPullToRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

    }

    /**
     * Scrolling to the end and the adapter's reload action both request the next page
     * (loadData(false)).
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        shopMallAdapter = new ShopMallAdapter(this);
        shopMallAdapter.setLinearLayoutManager(linearLayoutManager);
        shopMallAdapter.setOnLoadMoreListener(() -> loadData(false));
        // An item tap opens ShopListActivity for that mall's h_id, forwarding the keyword (when
        // present) and the full filter map.
        shopMallAdapter.setOnItemClickListener((position) -> {

            AnalyticsAgent.onCustomClick(ShopMallListActivity.class.getName(), "ShopsProjectlist-ProjectClick", null);

            ShopMallItem item = shopMallAdapter.getItem(position);
            Intent intent = new Intent(ShopMallListActivity.this, ShopListActivity.class);
            intent.putExtra("intent_data_mall_id", item.getH_id());

            if (paramMap.get(ShopParams.k) != null) {
                intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", paramMap.get(ShopParams.k));
            }

            intent.putExtra(PARAM_MAP, paramMap);
            startActivity(intent);
        });
        // The adapter's separate click target opens ShopListActivity with the keyword and filters
        // but no mall id.
        shopMallAdapter.setAloneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopMallListActivity.this, ShopListActivity.class);
                if (paramMap.get(ShopParams.k) != null) {
                    intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", paramMap.get(ShopParams.k));
                }

                intent.putExtra(PARAM_MAP, paramMap);
                startActivity(intent);
            }
        });

        shopMallAdapter.setOnReloadListener(() -> loadData(false));
        recyclerView.setAdapter(shopMallAdapter);
    }


    /**
     * Request code 101 is the branch onRxError handles by loading the list anyway. Each outcome
     * here ends in loadData(true): a missing or bad result, a profile without shop data, or a
     * configured filter bar through initSearchBar.
     */
    public void getConfigInfo() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseProfile()
                .compose(RxAndroidUtils.asyncAndDialog(this, 101))
                .subscribe(dataRoot -> {
                    if (dataRoot != null && dataRoot.getResult() == 1 && dataRoot.getData() != null) {

                        if (dataRoot.getData().getShop() == null) {
                            loadData(true);
                            return;
                        }
                        // The shop profile takes its metro data from the newhouse profile when one
                        // is present.
                        if (dataRoot.getData().getNewhouse() != null) {
                            dataRoot.getData().getShop().setMetro(dataRoot.getData().getNewhouse().getMetro());
                        }

                        initSearchBar(dataRoot.getData().getShop());
                    } else {
                        loadData(true);
                    }
                });

    }

    private void initSearchBar(ShopProfile shopProfile) {
        searchBarConfig.setShopProfile(shopProfile);
        loadData(true);
    }


    /**
     * Makes the checked-conditions popup appear only on the first refresh of this screen.
     */
    private boolean firstSearch = true;

    /**
     * Pass true to rebuild the filters and fetch page 1, replacing the list. Pass false to append
     * the next page using the current paramMap.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            getSearchParams();
            if (!swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(true);

            // Runs once. If the restored filters have checked names, their summary pops up 500 ms
            // later, anchored to the filter bar view.
            if (firstSearch) {
                firstSearch = false;
                final String condition = searchBarConfig.getSearchBarData().getAllCheckedName();
                if (!TextUtils.isEmpty(condition)) {
                    searchBarConfig.getSearchBarView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SearchBarUtils.showConditionPopMenu(ShopMallListActivity.this, condition, searchBarConfig.getSearchBarView());
                        }
                    }, 500);
                }
            }
        }

        // A load-more asks for getTotalPage() + 1: a value of 2 requests page 3, while a refresh
        // always requests page 1.
        final int page = isRefresh ? 1 : (shopMallAdapter.getTotalPage() + 1);

        // Request code 102 ties failures to the list branch of onRxError.
        RetrofitSingleton.create(BaseUrlService.class)
                .getShopMallList(paramMap, page, shopMallAdapter.getPageSize())
                .compose(RxAndroidUtils.asyncAndError(ShopMallListActivity.this, 102))
                .subscribe(dataRoot -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (dataRoot != null && dataRoot.getResult() == 1 && dataRoot.getData() != null) {

                        // Only a refresh clears the old rows. The empty message shows only when
                        // both the shop count and the mall list are empty, so a result with
                        // shopnum 3 and no malls still hides it.
                        if (isRefresh) {
                            shopMallAdapter.clear();
                            shopMallAdapter.setAloneShopNum(0);

                            if (dataRoot.getData().getShopnum() == 0 && (dataRoot.getData().getList() == null || dataRoot.getData().getList().isEmpty())) {
                                noDataText.setText(R.string.shop_mall_search_no_result);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        shopMallAdapter.add(dataRoot.getData().getList());
                        shopMallAdapter.setAloneShopNum(dataRoot.getData().getShopnum());
                    } else {
                        // A bad result on a refresh empties the list and shows the no-result
                        // message. On a load-more it changes nothing.
                        if (isRefresh) {
                            shopMallAdapter.clear();
                            shopMallAdapter.setAloneShopNum(0);
                            noDataText.setText(R.string.shop_mall_search_no_result);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * For 102, the refreshing spinner separates a failed first-page load (list cleared, load-error
     * message shown) from a failed next-page load, which the adapter handles through loadFailed.
     */
    @Override
    public void onRxError(int reqCode, boolean resumeFromCache, RxAndroidUtils.RxErrorType type) {
        if (reqCode == 101) {
            loadData(true);
        } else if (reqCode == 102) {
            if (swipeRefreshLayout.isRefreshing()) {
                shopMallAdapter.clear();
                shopMallAdapter.setAloneShopNum(0);
                swipeRefreshLayout.setRefreshing(false);
                noDataText.setText(R.string.load_error);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                shopMallAdapter.loadFailed();
            }
        }
    }

    /**
     * Puts the intent keyword into the box. The box is unfocused at this point, so no panel opens.
     */
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String keyword = extras.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
            if (!TextUtils.isEmpty(keyword)) {
                this.keywords = keyword;
                ivKeywordDel.setVisibility(View.VISIBLE);
                searchView.setText(keywords);
            } else {
                ivKeywordDel.setVisibility(View.GONE);
            }
            paramMap = (HashMap<String, String>) extras.getSerializable(PARAM_MAP);
        }

        // The cached map from the last visit is used only when the intent brings no filters and no
        // keyword.
        if ((paramMap == null || paramMap.isEmpty()) && TextUtils.isEmpty(keywords)) {
            paramMap = (HashMap<String, String>) AppProfile.getCacheJson(LAST_PARAM_MAP, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        // A non-null map, whether from the intent or the cache, is pushed into the filter bar so
        // its selections match. Otherwise the search starts with an empty map.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        } else {
            searchBarConfig.setSearchParam(paramMap, true);
        }

        getConfigInfo();
    }

    /**
     * Rebuilds paramMap from the filter bar and stores the trimmed box text under ShopParams.k, or
     * removes that key when the text is empty. The loop then marks the adapter as searching when
     * any entry outside the listed location keys holds a value that is neither empty nor "0". For
     * example, {k: "abc"} sets it true, while {sp_dist: "3"} or {x: "0"} leave it false.
     */
    private void getSearchParams() {
        if (searchView.getText() != null) {
            keywords = searchView.getText().toString().trim();
        } else {
            keywords = "";
        }

        paramMap = searchBarConfig.getSearchCondition();
        if (TextUtils.isEmpty(keywords)) {
            paramMap.remove(ShopParams.k);
        } else {
            paramMap.put(ShopParams.k, keywords);
        }

        shopMallAdapter.setSearchKey(false);
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (!ShopParams.weizhi.equals(entry.getKey())
                    && !"dttype_id".equals(entry.getKey())
                    && !"dttag_id".equals(entry.getKey())
                    && !"sp_sq".equals(entry.getKey())
                    && !"sp_dist".equals(entry.getKey())
                    && !TextUtils.isEmpty(entry.getValue())
                    && !"0".equals(entry.getValue())) {
                shopMallAdapter.setSearchKey(true);
                break;
            }
        }
    }

    /**
     * Back first closes an open filter popup and only leaves the screen when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (searchBarView.isMenuShow()) {
            searchBarView.dismissPopupMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first means the setText calls below skip the text watcher, so the panel
        // stays closed.
        searchView.clearFocus();
        if (v.getId() == R.id.textview_right) {
            // Acts only while the right label shows the cancel text. It restores the last
            // committed keyword instead of the half-typed text.
            if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {

                InputUtils.hideSoftKeyboard(ShopMallListActivity.this, searchView);

                hideFrame();
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    searchView.setText("");
                    ivKeywordDel.setVisibility(View.GONE);
                }
                changeRightViewText();

            }
        }
    }

    /**
     * The right label shows the cancel text only while the frame is visible and one of the two
     * panel fragments is added. Otherwise it is emptied, which also makes onClick ignore taps.
     */
    private void changeRightViewText() {
        if (fl.isShown() && ((historyFragment != null && historyFragment.isAdded()) || (relationFragment != null && relationFragment.isAdded()))) {
            rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
        } else {
            rightView.setText("");
        }
    }

    //显示搜索联想
    private void showSearchRealation(String key) {
        // Hides history, then reuses the tagged suggestion fragment, either attaching a detached
        // one or creating and wiring a new one. executePendingTransactions makes the add or attach
        // take effect before updateKeyWord is called.
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");
        relationFragment = (InputRelationFragment) mFragMang.findFragmentByTag("InputRelationFragment");
        if (relationFragment == null || relationFragment.isDetached()) {
            FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
            if (relationFragment == null) {
                relationFragment = InputRelationFragment.newInstance();
                relationFragment.setOnItemClickListener(mSearchRelationListener);
                relationFragment.setSearchRelationCallBack(callback);
                fragmentTransaction.replace(R.id.fragment_search_history_container, relationFragment, "InputRelationFragment");

            } else {
                fragmentTransaction.attach(relationFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }

        relationFragment.updateKeyWord(key, InputRelationFragment.TYPE.shop);
    }

    /**
     * Panels are detached rather than removed, so showSearchRealation and showSearchHistory can
     * reattach the same instances. commitAllowingStateLoss lets this run even after state is
     * saved.
     */
    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) return;

        Fragment f = mFragMang.findFragmentByTag(tag);
        if (f != null && f.isAdded()) {
            FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
            fragmentTransaction.detach(f);
            fragmentTransaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }


    //搜索联想点击事件监听
    private InputRelationFragment.OnSearchItemClickListener mSearchRelationListener = new InputRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword obj) {

            // Picking a suggestion records it in history, closes the keyboard and panel, and
            // searches with the suggestion's name as the keyword.
            AppProfile.instance().recordHistoryFromRelation(obj);

            InputUtils.hideSoftKeyboard(ShopMallListActivity.this, searchView);
            searchView.clearFocus();

            String tempKey = obj.getName();
            searchView.setText(tempKey);
            hideFrame();

            changeRightViewText();
            loadData(true);
        }
    };

    //显示搜索记录

    private void showSearchHistory() {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        // When the stored shop history is null, no panel is shown. A ReflectException is only
        // printed, and the history panel is shown anyway.
        try {
            List<KeyItemArray> keyItemArray = AppProfile.instance().getKeySearchHistory("shop_search");
            if (keyItemArray == null) return;


        } catch (ReflectException e) {
            e.printStackTrace();
        }

        showFrame();
        hideFragmentByTag("InputRelationFragment");
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        if (historyFragment == null || historyFragment.isDetached()) {
            FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
            if (historyFragment == null) {
                historyFragment = SearchEntryHistoryFragment.newInstance("shop_search");
                // The box is still focused when setText runs, so the watcher may open suggestions.
                // The hideFrame call after it closes both panels before the reload.
                historyFragment.setKeyListener(array -> {
                    if (array == null || TextUtils.isEmpty(array.getArray())) {
                        return;
                    }
                    InputUtils.hideSoftKeyboard(ShopMallListActivity.this, searchView);
                    keywords = array.getArray();

                    searchView.setText(array.getArray());
                    searchView.clearFocus();
                    hideFrame();
                    changeRightViewText();
                    loadData(true);
                });
                fragmentTransaction.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");

            } else {

                fragmentTransaction.attach(historyFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();

        }
    }

    /**
     * 显示结果内容层
     */
    private void showFrame() {
        // Only visibility is changed here. Which fragment is inside the frame is decided by the
        // callers.
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏结果内容层
     */
    private void hideFrame() {
        // Besides hiding the frame, both panel fragments are detached so a later show starts from
        // a known state.
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("InputRelationFragment");
    }


    /**
     * Drops the keyword before caching the map, so the next visit restores filters only. This
     * edits the same map object that was passed to ShopListActivity intents.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paramMap != null) {
            paramMap.remove(ShopParams.k);
        }
        AppProfile.addCacheJson(LAST_PARAM_MAP, paramMap);
    }
}
