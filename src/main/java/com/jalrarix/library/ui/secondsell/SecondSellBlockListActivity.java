/*
 * Shows the houses for a single block, whose id comes in the launching intent as "blockid".
 * initData checks that id and loads the city config; when the config succeeds it feeds the search
 * bar and calls startSearch. startSearch stores the search conditions plus the block id in
 * paramMap and loads page 1 through fetchData. Pull to refresh, load more and the search bar's own
 * search callback all go back through fetchData and getData. getData turns paramMap into request
 * parameters, and initResponse replaces or appends the adapter's rows, adds a find-house
 * placeholder, and puts the block header at the top through refreshFavImg. getData copies
 * paramMap, so startSearch must run before any fetch.
 */
package com.jalrarix.library.ui.secondsell;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.SBlockSearchBar;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.BaseSecondListActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellBlockItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellFindHouseItem;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondSellBlockListActivity extends BaseSecondListActivity {

    /**
     * Only onActivityResult checks this code; a RESULT_OK with it opens the favorites list
     * filtered to sell listings.
     */
    private static final int REQUEST_CODE_MY_FAVORITE = 1001;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private HeadNavigateViewNew headNavigateViewNew;
    private ImageView btnBackTop;
    private FloatingPopView floating;
    private View black_alpha_view;
    private View nodataLayout;
    private SBlockSearchBar searchBarView;

    private MultiItemTypeLoadMoreAdapter adapter;
    private SBlockSearchBarConfig searchBarConfig;
    /**
     * Holds the search bar's conditions plus "blockid". startSearch replaces it, and getData
     * copies it for each request, so per-request rewrites never change it.
     */
    private Map<String, String> paramMap;
    /**
     * This class never reassigns it, so with "sell" getData always takes the sell branch and sends
     * name=HouseSell.
     */
    private String app = "sell";
    /**
     * Page numbers start at 1. A refresh resets the page to 1, and each load more adds one before
     * the request is sent.
     */
    private int mPage = 1;
    private String blockid;
    protected HouseBaseInfo baseInfo;
    /**
     * Copied from the config when it loads.
     */
    private String secondRadarControl;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_second_block_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes. Both the header back button
     * and the hardware back key use it.
     */
    private void updataFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        headNavigateViewNew = findViewById(R.id.head_view);
        btnBackTop = findViewById(R.id.btn_to_top);
        btnBackTop.setOnClickListener(v -> {
            // Jumps straight to the top without smooth scrolling. It assumes the list's layout
            // manager is a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(0);
        });
        floating = findViewById(R.id.floating);
        // The title stays hidden unless initData receives a non-empty "b_name".
        headNavigateViewNew.getTv_center().setVisibility(View.GONE);
        black_alpha_view = findViewById(R.id.black_alpha_view);

        searchBarView = findViewById(R.id.second_search_result_search_bar_layout);
        searchBarConfig = new SBlockSearchBarConfig(this, searchBarView);
        searchBarConfig.setConfigListener(new SBlockSearchBarConfig.SearchBarConfigListener() {
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });

        headNavigateViewNew.getBtn_left().setOnClickListener(view -> updataFinish());
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recyclerview_content);
        nodataLayout = findViewById(R.id.nodata_layout);

        // The adapter starts with an empty list and picks one of the three delegates for each
        // item's type. Reaching the end asks for the next page through fetchData(false).
        adapter = new MultiItemTypeLoadMoreAdapter(this, new ArrayList());
        adapter.addItemViewDelegate(new SellBlockItem(this));
        adapter.addItemViewDelegate(new SecondHouseItem());
        adapter.addItemViewDelegate(new SellFindHouseItem());
        adapter.setOnLoadMoreListener(() -> fetchData(false));

        initViewInDiffCity();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The button shows once the 11th item (position 10) is visible and hides again
                // above it.
                if (lastVisibleItemPosition >= 10) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fetchData(boolean isRefresh) {
        // A refresh starts again at page 1 and shows the spinner. Otherwise the page goes up
        // first, so after a first load at page 1 the next call requests page 2.
        if (isRefresh) {
            mPage = 1;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            mPage++;
        }
        getData(isRefresh);
    }

    private void getData(final boolean isRefresh) {
        // The copy lets the order and room keys be removed and rewritten here while the stored
        // order code stays unchanged for later pages.
        Map<String, String> map = new HashMap<>(paramMap);
        String order = map.remove("order");
        if (!TextUtils.isEmpty(order)) {
            // The stored order is a numeric code. Order maps it to an "order" field and a "desc"
            // direction, and each is sent only when its mapping is non-empty.
            String orderStr = Order.getOrderBy(Integer.valueOf(order));
            String ascStr = Order.getAsc(Integer.valueOf(order));
            if (!TextUtils.isEmpty(orderStr)) {
                map.put("order", orderStr);
            }
            if (!TextUtils.isEmpty(ascStr)) {
                map.put("desc", ascStr);
            }
        }

        // Both branches of the test flag set the same "name" value.
        if (AppBuildConfig.getInstance().test) {
            if (app.equals("sell")) {
                map.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                map.put("name", "HouseRent");
            }
        } else {
            if (app.equals("sell")) {
                map.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                map.put("name", "HouseRent");
            }
        }
        String room = map.remove("room");
        if (room != null) {
            // Text that is not a number falls back to 0, and 6 or more is sent as "5above": "7"
            // gives "5above", "3" gives "3" and "abc" gives "0".
            int r = 0;
            try {
                r = Integer.valueOf(room);
            } catch (Exception e) {
            }
            if (r >= 6) {
                map.put("room", "5above");
            } else {
                map.put("room", String.valueOf(r));
            }
        }
        map.put("page", String.valueOf(mPage));
        map.put("pagesize", String.valueOf(CorePreferences.avgpage));
        // The current time makes each request distinct, even when paging parameters repeat.
        map.put("tt", "" + System.currentTimeMillis());

        // The two services return different shapes: the sell response wraps the list in getData(),
        // while the other returns the list directly.
        if (app.equals("sell")) {

            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .getHouseListRx(map)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(listBaseRootList -> {
                        // The spinner is stopped before the null checks, so an empty response
                        // still ends the refresh indicator.
                        swipeRefreshLayout.setRefreshing(false);
                        if (listBaseRootList == null || listBaseRootList.getData() == null) return;
                        initResponse(isRefresh, listBaseRootList.getData());
                    });
        } else {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getHouseListRx(map)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(listBaseRootList -> {
                        swipeRefreshLayout.setRefreshing(false);
                        if (listBaseRootList == null) return;
                        initResponse(isRefresh, listBaseRootList);
                    });
        }
    }

    /**
     * A refresh with items replaces the list, and a refresh with nothing shows the no-data view.
     * Load more only appends when a list arrives, so a null load-more result changes nothing on
     * screen.
     */
    private void initResponse(boolean isRefresh, List<SecondHouse> list) {
        if (list != null) {
            if (isRefresh) {
                if (list != null && list.size() > 0) {
                    nodataLayout.setVisibility(View.GONE);
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    adapter.getDatas().addAll(list);
                    adapter.notifyDataWithFooterSetChanged();
                    // Load more stays on only while a page brings at least 20 items, so a short
                    // page marks the end of the results.
                    adapter.setLoadMoreEnable(list.size() >= 20);

                    if (FunctionConf.isShowHelpFindHouse()) {
                        //插入一条帮你找房数据
                        if (list.size() < 6) {
                            adapter.getDatas().add(new SellFindHouseItem.FindHouse());
                        } else {
                            adapter.getDatas().add(5, new SellFindHouseItem.FindHouse());
                        }
                    }

                    // This inserts the block header at index 0, which moves the placeholder down
                    // one place.
                    refreshFavImg();
                } else {
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    adapter.setLoadMoreEnable(false);

                    nodataLayout.setVisibility(View.VISIBLE);
                    ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                }
            } else {
                // New items go after the existing ones, so the header and placeholder keep their
                // places.
                adapter.getDatas().addAll(list);
                adapter.notifyDataWithFooterSetChanged();
                adapter.setLoadMoreEnable(list.size() >= 20);
            }
        } else {
            // 空数据
            if (isRefresh) {
                adapter.getDatas().clear();
                adapter.setLoadMoreEnable(false);
                adapter.notifyDataWithFooterSetChanged();

                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
            }
        }
    }

    @Override
    protected void initData() {
        // The block id is required and closes the screen when missing, while "b_name" only sets
        // the title.
        blockid = getIntent().getStringExtra("blockid");
        String b_name = getIntent().getStringExtra("b_name");
        if (TextUtils.isEmpty(blockid)) {
            finish();
            return;
        }

        if (!TextUtils.isEmpty(b_name)) {
            headNavigateViewNew.getTv_center().setVisibility(View.VISIBLE);
            headNavigateViewNew.getTv_center().setText(b_name);
        }

        // On first creation no config is held yet, so the first search waits for the config
        // callback, which calls startSearch.
        if (baseInfo == null) {
            getConfig(R.string.loading);
        }

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A pull reloads page 1 with the current paramMap, so it needs startSearch to have run
        // first.
        swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));

    }

    private void getConfig(int loadingMessage) {
        GetConfigTask getConfigTask = new GetConfigTask(this, loadingMessage, 1) {

            @Override
            protected void onNetworkUnavailable() {
                // Without a network the screen closes after the task's own handling.
                super.onNetworkUnavailable();
                finish();
            }
        };
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo baseInfo) {
                // A non-null config is stored and wired into the search bar before the first
                // search starts. A null config closes the screen like an error does.
                if (baseInfo != null) {
                    SecondSellBlockListActivity.this.baseInfo = baseInfo;
                    secondRadarControl = SecondSellBlockListActivity.this.baseInfo.getmSecondRadarControl();
                    searchBarConfig.setBlackAlphaView(black_alpha_view);
                    searchBarConfig.setSearchConfig(SecondSellBlockListActivity.this.baseInfo);
                    initViewInDiffCity();
                    startSearch();
                } else {
                    finish();
                }
            }

            @Override
            public void OnError(HouseBaseInfo baseInfo) {
                Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        getConfigTask.execute();
    }

    /**
     * Empty. It is called from initView and again after the config loads.
     */
    private void initViewInDiffCity() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, calls updataFinish. Held-key repeats and
        // other keys are ignored here, and false is returned for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            updataFinish();
        }
        return false;
    }


    private void startSearch( ) {
        // Each search takes a fresh map from the search bar and adds "blockid" back, so results
        // always stay within this block.
        paramMap = searchBarConfig.getSearchCondition();
        paramMap.put("blockid", blockid);
        fetchData(true);
    }


    @Override
    public void onClick(View view) {

        // The sell button picks its route from function flags: the tip or publish form when the
        // new form is on; otherwise login when no user id is set, or the house-type page with
        // SELL_OFFER.
        int id = view.getId();
        if (id == R.id.button2) {//我要卖楼
            if (FunctionConf.isSellHouseNewForm()) {
                if (FunctionConf.showPublishTip()) {
                    ARouter.getInstance()
                            .build("/publish/secondTip")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/publish/publish_sell")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                }


            } else if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("intent_login_from_scene", "sellHouseUserWantSale")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/publish/houseType")
                        .withSerializable("type", PublishType.SELL_OFFER)
                        .withString("intent_login_from_scene", "sellHouseUserWantSale")
                        .navigation();
            }
        } else if (id == R.id.button1) {//我要买楼
            ARouter.getInstance().build("/block/list").navigation();
        } else if (id == R.id.button6) {//求购
            // On the NJ flag a BridgeActivity intent is built. A logged-in user starts it
            // directly; otherwise it is wrapped in a PendingIntent (FLAG_CANCEL_CURRENT cancels a
            // matching earlier one) and passed to the login route as "pending_intent".
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(thisInstance, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent pend = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance()
                            .build("/library/login")
                            .withParcelable("pending_intent", pend)
                            .withInt("tologin", 12)
                            .navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/publish/publish_sellwant")
                        .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                        .navigation();
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MY_FAVORITE && resultCode == RESULT_OK) {
            Intent intent = new Intent(SecondSellBlockListActivity.this, MyFavoriteActivity.class);
            intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
            startActivity(intent);
        }
    }

    /**
     * At most one Block is kept at the head of the list: a Block already at index 0 is removed
     * first, then the current block is inserted when non-null. Repeated calls therefore never
     * stack headers, and a null block just removes the old one.
     */
    @Override
    protected void refreshFavImg() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0 && adapter.getDatas().get(0) instanceof Block) {
                adapter.getDatas().remove(0);
                if (block != null) {
                    adapter.getDatas().add(0, block);
                }
            } else if (block != null) {
                adapter.getDatas().add(0, block);
            }

            adapter.notifyDataWithFooterSetChanged();
        }
    }

}
