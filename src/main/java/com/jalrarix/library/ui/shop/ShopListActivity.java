/*
 * Lists shops with a keyword box, a filter bar, pull-to-refresh and paged loading. preparedCreate
 * picks the type sent with every list request from whether a mall id was passed. initData restores
 * a keyword and filter map from the intent, then fetches a shop profile for the filter bar;
 * success or failure, a reset load follows. All loads go through loadData: a reset rebuilds
 * paramMap from the filter bar plus the trimmed keyword and asks for page 1, a non-reset asks for
 * the page after the adapter's total. Request codes 101 (profile) and 102 (list) route errors in
 * onRxError.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.ShopSearchBar;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.shop.adapter.ShopAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.ShopData;
import com.jalrarix.taofang.net.model.ShopItem;
import com.jalrarix.taofang.net.model.ShopProfile;

import java.util.HashMap;

import rx.functions.Action1;

public class ShopListActivity extends BaseCompatActivity implements RxReqErrorListener {

    public static final String INTENT_DATA_MALL_ID = "intent_data_mall_id";
    public static final String PARAM_MAP = "param_map";
    /**
     * The right header text doubles as state: its click handler acts only when the text equals
     * this label.
     */
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private String houseId;//项目id，目前为选填
    private String type;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ShopAdapter shopAdapter;
    private RecyclerDividerDecoration dividerDecoration;
    private View noDataLayout;
    private TextView noDataText;
    private HashMap<String, String> paramMap;
    /**
     * Last committed search term, set by getSearchParams on each reset load or from the intent;
     * cancel puts the box back to it.
     */
    private String keywords;
    private ShopSearchBarConfig searchBarConfig;
    private ShopSearchBar searchBarView;

    private FrameLayout fl;
    private View ivKeywordDel;
    private EditText searchView;
    private TextView rightView;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shop_list);
        houseId = getIntent().getStringExtra(INTENT_DATA_MALL_ID);
        // With no mall id type is "1", otherwise "0"; both values go into every getShopList call.
        if (TextUtils.isEmpty(houseId)) {
            type = "1";
        } else {
            type = "0";
        }
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        initPullToRefresh();
        initRecyclerView();
        initHeadSearch();
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = noDataLayout.findViewById(R.id.tv_nodata);
        noDataText.setText(R.string.shop_search_no_result);

        searchBarView = findViewById(R.id.search_bar_layout);
        searchBarConfig = new ShopSearchBarConfig(this, searchBarView);
        searchBarView.setFilterContainer((RelativeLayout) findViewById(R.id.filter_container),
                findViewById(R.id.filter_container_wrapper),
                findViewById(R.id.layout_filter_container));
        // Any filter change from the bar triggers a reset load with fresh search parameters.
        searchBarConfig.setConfigListener(() -> loadData(true));
        searchBarConfig.setBlackAlphaView(findViewById(R.id.black_alpha_view));
    }

    private void changeRightViewText() {

        // isShown is true only when the history container and all its ancestors are visible, so
        // the cancel label shows only while that container is on screen.
        if (fl.isShown()) {

            rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
        } else {
            rightView.setText("");
        }
    }

    private void initHeadSearch() {

        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fl = (FrameLayout) findViewById(R.id.fragment_search_history_container);
        searchView = (EditText) findViewById(R.id.search_text);

        ivKeywordDel = findViewById(R.id.search_editText_del);

        rightView = (TextView) findViewById(R.id.textview_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing focus first makes the text watcher return early on the setText calls
                // below, so they do not turn the cancel label back on.
                searchView.clearFocus();
                if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {

                    InputUtils.hideSoftKeyboard(ShopListActivity.this, searchView);
                    // Discards unsubmitted edits: with "cafe" committed and "caf" typed, cancel
                    // restores "cafe" and shows the delete button.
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
        });
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                CharSequence text = s.toString().trim();
                // Text set while the box is unfocused, such as restores from cancel or the intent,
                // leaves the label and delete button alone.
                if (!searchView.isFocused()) return;
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                // text was already trimmed above, so input of only spaces counts as empty and
                // hides the delete button.
                if (TextUtils.isEmpty(text) || text.toString().trim().length() <= 0) {

                    ivKeywordDel.setVisibility(View.GONE);
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gaining focus switches the label to cancel; in both branches the delete button shows
        // only when the trimmed text is non-empty.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = (EditText) v;
            if (hasFocus) {
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);//点击后取消在这里控制

                String input = et.getText().toString();
                if (TextUtils.isEmpty(input) || input.trim().length() <= 0) {
                    ivKeywordDel.setVisibility(View.GONE);
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                }
            } else {
                String input = et.getText().toString();
                if (TextUtils.isEmpty(input) || input.trim().length() <= 0) {
                    ivKeywordDel.setVisibility(View.GONE);
                } else {
                    ivKeywordDel.setVisibility(View.VISIBLE);
                }
            }

        });

        // The keyboard is hidden and focus cleared for any editor action, but only the search
        // action or an Enter key event starts a reset load; returning false leaves the event
        // unconsumed.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            InputUtils.hideSoftKeyboard(ShopListActivity.this, v);
            searchView.clearFocus();
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                changeRightViewText();
                loadData(true);
            }
            return false;
        });

        ivKeywordDel = findViewById(R.id.search_editText_del);
        // Starts hidden; initData shows it again if the intent carries a keyword.
        ivKeywordDel.setVisibility(View.GONE);
        ivKeywordDel.setOnClickListener(v1 -> {

            // While focused, only the text is cleared and the watcher hides the button. Unfocused,
            // clearing drops the committed search, so the button is hidden here because the
            // watcher skips it, and the list reloads without a keyword.
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                v1.setVisibility(View.GONE);
                loadData(true);
            }
        });

    }

    private void initPullToRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Light grey 1dp dividers; excluding the last item is switched off when a reset finds no
        // shops.
        dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(getApplicationContext(), 1.0F));
        dividerDecoration.setExcludeLast(true);
        recyclerView.addItemDecoration(dividerDecoration);
        shopAdapter = new ShopAdapter(this, null);
        shopAdapter.setLinearLayoutManager(layoutManager);
        // Load-more and reload after a failed page both request the next page without resetting.
        shopAdapter.setOnLoadMoreListener(() -> loadData(false));
        shopAdapter.setOnItemClickListener(position -> {
            AnalyticsAgent.onCustomClick(ShopListActivity.class.getName(), "Shopslist-ShopClick", null);
            ShopItem item = shopAdapter.getItem(position);
            Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
            intent.putExtra("intent_data_shop_id", item.getS_id());
            startActivity(intent);
        });
        shopAdapter.setOnReloadListener(() -> loadData(false));
        recyclerView.setAdapter(shopAdapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String intentKeyword = bundle.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
            if (!TextUtils.isEmpty(intentKeyword)) {
                keywords = intentKeyword;
                ivKeywordDel.setVisibility(View.VISIBLE);
                searchView.setText(keywords);
            } else {
                ivKeywordDel.setVisibility(View.GONE);
            }
            // If the intent map is present it is handed to the filter bar; each reset then
            // replaces paramMap with the bar's own search condition.
            paramMap = (HashMap<String, String>) bundle.getSerializable(PARAM_MAP);
        }
        // Guarantees a non-null map before any load runs.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        } else {
            searchBarConfig.setSearchParam(paramMap, true);
        }
        getConfigInfo();
    }

    private void getConfigInfo() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseProfile()
                .compose(RxAndroidUtils.asyncAndDialog(this, 101))
                .subscribe(new Action1<BaseRoot<HouseProfile>>() {
                    @Override
                    public void call(BaseRoot<HouseProfile> root) {
                        if (root != null && root.getResult() == 1 &&
                                root.getData() != null) {
                            // Configures the filter bar with the profile's shop section, then
                            // starts the first reset load.
                            initSearchBar(root.getData().getShop());
                        } else {
                            // A failed profile still loads the list, leaving the filter bar
                            // without a profile.
                            loadData(true);
                        }
                    }
                });
    }

    private void initSearchBar(ShopProfile shopProfile) {
        searchBarConfig.setShopProfile(shopProfile);
        loadData(true);
    }

    /**
     * isRest true reloads from page 1 with freshly built parameters; false appends the next page
     * with the current paramMap.
     */
    private void loadData(boolean isRest) {
        if (isRest) {
            getSearchParams();
            // The refreshing flag also tells onRxError whether a failed list request was a reset.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        int targetPage = 1;
        if (!isRest) {
            // If the adapter reports a total page of 3, this requests page 4.
            targetPage = shopAdapter.getTotalPage() + 1;
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getShopList(paramMap, houseId, type, targetPage, shopAdapter.getPageSize())
                .compose(RxAndroidUtils.<BaseRoot<ShopData>>asyncAndError(this, 102))
                .subscribe(new Action1<BaseRoot<ShopData>>() {
                    @Override
                    public void call(BaseRoot<ShopData> root) {
                        // Refreshing stops on every delivered response, successful or not.
                        swipeRefreshLayout.setRefreshing(false);
                        if (root != null && root.getResult() == 1) {
                            if (isRest) {
                                shopAdapter.clear();
                                // A reset that returns no shops shows the no-result layout and
                                // lets a divider follow the last item.
                                if (root.getData().getList() == null || root.getData().getList().isEmpty()) {
                                    dividerDecoration.setExcludeLast(false);
                                    noDataText.setText(R.string.shop_search_no_result);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dividerDecoration.setExcludeLast(true);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                // The project info from the response is passed to the adapter only
                                // when present.
                                if (root.getData().getPrj_info() != null) {
                                    shopAdapter.setShopMallItem(root.getData().getPrj_info());
                                }
                            }
                            // Appends for both kinds of load; on a reset the adapter was just
                            // cleared.
                            shopAdapter.add(root.getData().getList());
                        } else if (isRest) {
                            shopAdapter.clear();
                            noDataText.setText(R.string.shop_search_no_result);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onRxError(int requestCode, boolean isNewerService, RxAndroidUtils.RxErrorType errorType) {
        // Errors on the profile request still lead to the first list load.
        if (requestCode == 101) {
            loadData(true);
        } else if (requestCode == 102) {
            // An active refresh means a reset failed: the list is cleared and a load-error message
            // shown. Otherwise a page load failed and the adapter handles it.
            if (swipeRefreshLayout.isRefreshing()) {
                shopAdapter.clear();
                swipeRefreshLayout.setRefreshing(false);
                noDataText.setText(R.string.load_error);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                shopAdapter.loadFailed();
            }
        }
    }

    /**
     * Trims the box text into keywords and rebuilds paramMap from the filter bar: "  tea " puts
     * "tea" under "k", while blank text removes "k".
     */
    private void getSearchParams() {
        if (searchView.getText() != null) {
            keywords = searchView.getText().toString().trim();
        } else {
            keywords = "";
        }
        paramMap = searchBarConfig.getSearchCondition();
        if (TextUtils.isEmpty(keywords)) {
            paramMap.remove("k");
        } else {
            paramMap.put("k", keywords);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu and only leaves the screen when none is showing.
        if (searchBarView.isMenuShow()) {
            searchBarView.dismissPopupMenu();
        } else {
            super.onBackPressed();
        }
    }

}
