/*
 * Shows a paged, filterable list of direct-sale housing projects with a keyword box, a filter
 * search bar and a share button. initData creates an empty filter map and loads the search
 * configuration; on success the search bar is set up and the first refresh runs. Filter changes,
 * keyword input, pull-to-refresh and the adapter's load-more and reload callbacks all go through
 * fetchData, which picks the page and hands off to doTaskData. doTaskData requests the list and
 * then fills the adapter or shows the no-data view. The shared state is paramMap (the filters),
 * page and shareUrl, which the latest response sets and the share button reads.
 */
package com.jalrarix.library.ui.newhome;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.searchbar.DirectSellSearchBar;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.DirectSellData;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.taofang.net.http.DirectSellService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class NewDirectSellListActivity extends BaseCompatActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private View nodataLayout;
    private NewDirectSellAdapter adapter;
    private RecyclerView recyclerView;
    private HeadNavigateViewNew headView;
    /**
     * Page number sent as currentPage; fetchData sets it again before every request, so its
     * starting value is never what gets sent.
     */
    private int page = 1;
    /**
     * Taken from the last response that carried data; while it is empty the share button does
     * nothing.
     */
    private String shareUrl;
    private DirectSellSearchBar searchBarView;
    private View black_alpha_view;
    private NewDirectSellBarConfig searchBarConfig;
    //搜索条件
    private HouseBaseInfo searchConfig;
    //搜索楼盘名称
    private EditText search_text;
    //删除搜索楼盘名称
    private ImageView fragment_search_editText_del;

    /**
     * Filter conditions from the search bar, used as the base of every request; it must be
     * non-null before any fetch, because doTaskData copies it.
     */
    private HashMap<String, String> paramMap;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_direct_selling);
        //设置沉浸式状态栏
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, 0xffffffff);
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.setDividerShow(false);
        headView.getBtn_left().setOnClickListener(v -> NewDirectSellListActivity.this.finish());
        // Sharing is only possible once a list response has supplied shareUrl. If the cached
        // global config already holds the hgs value, sharing starts at once. Otherwise the config
        // is fetched first, and enterShare runs on success and on error alike, so a failed fetch
        // still shares, just with an empty hgs.
        headView.getBtn_right().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(NewDirectSellListActivity.this.shareUrl)) {
                //进行分享时判断是否有缓存
                if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getMiniSharePathDate() != null && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getHgs())) {
                    enterShare();
                } else {
                    GetGlobalConfigTask getGlobalConfigTask = new GetGlobalConfigTask(NewDirectSellListActivity.this);
                    getGlobalConfigTask.setListener(new GetGlobalConfigTask.onSuccessListener() {
                        @Override
                        public void OnSuccess(GlobalConfig result) {
                            enterShare();
                        }

                        @Override
                        public void OnError(GlobalConfig result) {
                            enterShare();
                        }
                    });
                    getGlobalConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }

            }
        });
        black_alpha_view = findViewById(R.id.black_alpha_view);
        searchBarView = (DirectSellSearchBar) findViewById(R.id.search_bar_layout);
        searchBarConfig = new NewDirectSellBarConfig(this, searchBarView);
        // Gives the search bar the containers in which it shows its filter dropdowns.
        searchBarView.setFilterContainer(
                ((RelativeLayout) findViewById(R.id.filter_container)),
                findViewById(R.id.filter_container_wrapper),
                findViewById(R.id.layout_filter_container));
        searchBarConfig.setConfigListener(new NewDirectSellBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 with the current filters and keyword.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchData(true);
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        // Draws a 15dp divider between items; setExcludeLast leaves none below the final row.
        RecyclerDividerDecoration itemDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(NewDirectSellListActivity.this, 15));
        itemDecoration.setExcludeLast(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewDirectSellAdapter(this);
        adapter.setLinearLayoutManager(linearLayoutManager);
        // Both load-more and reload append the next page rather than replacing the list.
        adapter.setOnLoadMoreListener(() -> {
            fetchData(false);
        });
        adapter.setOnReloadListener(() -> {
            fetchData(false);
        });

        recyclerView.setAdapter(adapter);

        nodataLayout = findViewById(R.id.nodata_layout);
        search_text = (EditText) findViewById(R.id.search_text);
        fragment_search_editText_del = (ImageView) findViewById(R.id.fragment_search_editText_del);
        // The clear icon starts hidden because the box starts empty.
        fragment_search_editText_del.setVisibility(View.GONE);

        findViewById(R.id.search_bar_divider_top).setVisibility(View.GONE);

        addListener();
    }

    private void addListener() {
        search_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only reacts while the box has focus, so setText calls made while it is unfocused
                // are ignored here. Clearing the text, or leaving only spaces, refreshes the list
                // so it drops the houseName filter straight away, without waiting for a search
                // action.
                CharSequence text = s.toString().trim();
                if (search_text.isFocused()) {
                    if (!TextUtils.isEmpty(text) && s.toString().trim().length() > 0) {
                        fragment_search_editText_del.setVisibility(View.VISIBLE);
                    } else {
                        fragment_search_editText_del.setVisibility(View.GONE);
                        fetchData(true);
                    }
                }
            }
        });
        search_text.setOnFocusChangeListener((v, hasFocus) -> {
            // 得到焦点时显示或隐藏删除图标
            EditText et = (EditText) v;
            // In both focus states the clear icon ends up visible exactly when the text has a
            // non-space character.
            if (hasFocus) {
                String text = et.getText().toString();
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    fragment_search_editText_del.setVisibility(View.VISIBLE);// 显示删除符号
                } else {
                    fragment_search_editText_del.setVisibility(View.GONE);// 隐藏删除符号
                }
            } else {
                String text = et.getText().toString();
                if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
                    fragment_search_editText_del.setVisibility(View.GONE);// 隐藏删除符号
                } else {
                    fragment_search_editText_del.setVisibility(View.VISIBLE);// 显示删除符号
                }
            }
        });
        search_text.setOnEditorActionListener((v, actionId, event) -> {
            // Every editor action hides the keyboard and clears focus, but only the IME search
            // action or a hardware Enter key triggers a new search. Returning false lets the
            // system's default handling run as well.
            InputUtils.hideSoftKeyboard(NewDirectSellListActivity.this, v);
            search_text.clearFocus();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setAnalyticsAgent();
                fetchData(true);
            } else {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    setAnalyticsAgent();
                    fetchData(true);
                }
            }
            return false;
        });
        // When focused, setText("") fires afterTextChanged, which hides the icon and refreshes.
        // When unfocused the watcher skips its work, so this branch hides the icon and refreshes
        // itself.
        fragment_search_editText_del.setOnClickListener(v -> {
            if (search_text.hasFocus()) {
                search_text.setText("");// 清除搜索框
            } else {
                search_text.setText("");// 清除搜索框
                fragment_search_editText_del.setVisibility(View.GONE);// 隐藏删除符号
                fetchData(true);
            }
        });
    }

    private void setAnalyticsAgent() {
        // Logs a custom click event keyed by this class name and the fixed event id.
        AnalyticsAgent.onCustomClick(getClass().getName(), "zmlb-ss", null);
    }

    /**
     * hgs stays empty unless the cached global config has a non-empty value, so sharing still goes
     * ahead without it. The share is anchored to the activity's content view.
     */
    final void enterShare() {
        if (!TextUtils.isEmpty(shareUrl)) {
            String hgs = "";
            //进入分享时判断是否有缓存
            if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().getMiniSharePathDate() != null && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getHgs())) {
                hgs = AppProfile.instance().getGlobalConfig().getMiniSharePathDate().getHgs();
            }
            ShareOperation.shareCommon(NewDirectSellListActivity.this, findViewById(android.R.id.content), "365淘房直卖楼盘", "一对一安家顾问贴心购房服务", null, shareUrl, hgs);
        }
    }


    private void startSearch() {
        // Replaces the whole filter map with the search bar's current conditions, then reloads
        // from page 1.
        paramMap = searchBarConfig.getSearchCondition();
        fetchData(true);
    }

    @Override
    protected void initData() {
        // Set before the config request so that any fetch has a map to copy.
        paramMap = new HashMap<>();
        getConfigInfo();
    }

    public void getConfigInfo() {
        // With no network the activity closes at once instead of showing an empty, unconfigured
        // list.
        GetConfigTask configTask = new GetConfigTask(this, R.string.loading) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        configTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo result) {
                searchConfig = result;
                // The search bar is set up only when the response carries a config. The first list
                // load runs either way, so the list still appears without filters.
                if (searchConfig != null && searchConfig.getConfig() != null) {
                    initSearchItem();
                }
                fetchData(true);
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                // A config error shows a toast and closes the screen, so no list request is made.
                showToast(R.string.text_config_error);
                finish();
            }
        });
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    private void initSearchItem() {
        searchBarConfig.setBlackAlphaView(black_alpha_view);
        searchBarConfig.setSearchConfig(searchConfig);
    }

    /**
     * Always resets page to 1, so a refresh asks for page 1 and shows the spinner. Load-more
     * instead takes the value adapter.getTotalPage() returns and adds one. For example, a return
     * of 3 sends currentPage=4.
     */
    private void fetchData(boolean refresh) {
        this.page = 1;
        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            page = adapter.getTotalPage();
            page = page + 1;
        }
        doTaskData(refresh);
    }

    private void doTaskData(final boolean refresh) {
        // Copies paramMap so that the paging, source and keyword entries added below never leak
        // into the stored filters.
        Map<String, String> params = new HashMap<>(paramMap);
        params.put("sourceType", "app");
        params.put("currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(adapter.getPageSize()));
        //输入框中的楼盘名称
        if (search_text != null && search_text.getText() != null && !TextUtils.isEmpty(search_text.getText().toString()) && !TextUtils.isEmpty(search_text.getText().toString().trim())) {
            params.put("houseName", search_text.getText().toString().trim());
        } else {
            params.remove("houseName");
        }
        // Runs the request asynchronously through the shared Retrofit service. The subscription is
        // bound to the activity's destroyed event, so results arriving after destroy are not
        // delivered to these views.
        RetrofitSingleton.create(DirectSellService.class)
                .getDirectSellList(params)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))/*设置了生命周期绑定*/
                .subscribe(new Action1<BaseRoot<DirectSellData>>() {
                    @Override
                    public void call(BaseRoot<DirectSellData> result) {
                        // The spinner is stopped for every delivered result, including empty ones.
                        swipeRefreshLayout.setRefreshing(false);
                        if (result != null && result.getData() != null) {
                            // shareUrl is refreshed from any response with data, whether it was a
                            // refresh or a load-more.
                            NewDirectSellListActivity.this.shareUrl = result.getData().getShareUrl();
                            if (refresh) {
                                // A non-empty first page replaces the list. Setting the adapter
                                // again before notifying resets the RecyclerView to the new data.
                                if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    nodataLayout.setVisibility(View.GONE);
                                    adapter.clear();
                                    adapter.add(result.getData().getList());
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    nodataLayout.setVisibility(View.VISIBLE);
                                    ImageView iv_nodata = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                                    iv_nodata.setImageResource(R.drawable.ico_nodata);
                                    TextView tv_nodata = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                                    tv_nodata.setText(R.string.text_house_nodata);
                                }
                            } else {
                                // Load-more appends without any empty-list check, and the no-data
                                // view is left as it is.
                                adapter.add(result.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A result with no data only changes the screen on refresh; a failed
                            // load-more leaves the current rows in place.
                            if (refresh) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                nodataLayout.setVisibility(View.VISIBLE);
                                ImageView iv_nodata = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                                iv_nodata.setImageResource(R.drawable.ico_nodata);
                                TextView tv_nodata = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                                tv_nodata.setText(R.string.text_house_nodata);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press and ignores key repeats. An open filter popup is
        // closed and the press consumed, so the screen stays; otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchBarView.isMenuShow()) {
                searchBarView.dismissPopupMenu();
                return true;
            }
            finish();
        }
        // Any other key, and a back press that finished the activity, returns false without
        // calling super.
        return false;
    }
}
