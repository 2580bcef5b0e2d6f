/*
 * Lists the houses of one block and one house type, both read from the Intent, one page at a time.
 * A pull-to-refresh, and the first load in initData, request page 1 and replace the list;
 * scrolling to the end or retrying appends the next page. Request failures come back through
 * onRxError, which either shows the empty state or marks the load-more as failed. Tapping a row
 * routes to the second-hand house detail page with that house's id.
 */
package com.jalrarix.block.picalbum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.block.R;
import com.jalrarix.block.databinding.BlockSameTypeListBinding;
import com.jalrarix.block.picalbum.adapter.SameTypeAdapter;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.model.BlockSameTypeHouse;

public class BlockSameTypeListActivity extends BaseCompatActivity implements RxReqErrorListener {
    public static final String INTENT_DATA_TITLE = "intent_data_title";
    public static final String INTENT_DATA_BLOCK_ID = "intent_data_block_id";
    public static final String INTENT_DATA_HOUSE_TYPE = "intent_data_house_type";

    private BlockSameTypeListBinding dataBinding;
    private String blockId;
    private String houseType;
    private SameTypeAdapter sameTypeAdapter;
    private RecyclerDividerDecoration dividerDecoration;
    private View noDataLayout;
    private TextView noDataText;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.block_same_type_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        dataBinding.headView.getBtn_left().setOnClickListener(v -> finish());
        initPullToRefresh();
        initRecyclerView();
    }

    private void initPullToRefresh() {
        dataBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        dataBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    private void initRecyclerView() {
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        dataBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // A 1dp divider in a light grey, left off after the last row while rows are shown.
        dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(getApplicationContext(), 1));
        dividerDecoration.setExcludeLast(true);
        dataBinding.recyclerView.addItemDecoration(dividerDecoration);
        sameTypeAdapter = new SameTypeAdapter(this);
        sameTypeAdapter.setLinearLayoutManager(linearLayoutManager);
        // Load-more and reload both go through the non-refresh path, which requests the next page
        // and appends it.
        sameTypeAdapter.setOnLoadMoreListener(() -> {
            loadData(false);
        });
        sameTypeAdapter.setOnItemClickListener(i -> {
            BlockSameTypeHouse blockSameTypeHouse = sameTypeAdapter.getItem(i);
            ARouter.getInstance().build("/secondhouse/seconddetail")
                    .withString("id", blockSameTypeHouse.getId())
                    .navigation();
        });
        sameTypeAdapter.setOnReloadListener(() -> loadData(false));
        dataBinding.recyclerView.setAdapter(sameTypeAdapter);

        // The empty-state view, shown when a refresh returns no rows or fails.
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = noDataLayout.findViewById(R.id.tv_nodata);
        noDataText.setText(R.string.text_search_no_data_type);
    }

    private void loadData(boolean isRefresh) {
        // The first load is started in code, not by a swipe, so the spinner is switched on here. A
        // swipe has already turned it on.
        if (isRefresh && !dataBinding.swipeRefreshLayout.isRefreshing()) {
            dataBinding.swipeRefreshLayout.setRefreshing(true);
        }

        // A refresh always asks for page 1. Otherwise it asks for one past the adapter's
        // getTotalPage value, so a value of 2 requests page 3.
        int pageNo = isRefresh ? 1 : sameTypeAdapter.getTotalPage() + 1;
        RetrofitSingleton.create(SecondSellUrlService.class)
                .getBlockSameTypeHouseList(blockId, houseType, pageNo, sameTypeAdapter.getPageSize())
                .compose(RxAndroidUtils.asyncAndError(this, 102))
                .subscribe(listBaseRoot -> {
                    dataBinding.swipeRefreshLayout.setRefreshing(false);
                    // A result of 1 means success. On a refresh the old rows are cleared before
                    // the new page is added.
                    if (listBaseRoot != null && listBaseRoot.getResult() == 1) {
                        if (isRefresh) {
                            sameTypeAdapter.clear();
                            if (listBaseRoot.getData() == null || listBaseRoot.getData().isEmpty()) {
                                // With no rows, the divider setting goes back to including the
                                // last item, and the empty view is shown.
                                dividerDecoration.setExcludeLast(false);
                                noDataText.setText(R.string.text_search_no_data_type);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                dividerDecoration.setExcludeLast(true);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        sameTypeAdapter.add(listBaseRoot.getData());
                    }  else {
                        if (isRefresh) {
                            sameTypeAdapter.clear();
                            noDataText.setText(R.string.text_search_no_data_type);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        dataBinding.headView.setTvTitleText(getIntent().getStringExtra(INTENT_DATA_TITLE));
        blockId = getIntent().getStringExtra(INTENT_DATA_BLOCK_ID);
        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_TYPE);
        // The first load uses the refresh path so the spinner shows and the list starts empty.
        loadData(true);
    }

    @Override
    public void onRxError(int errorCode, boolean showToast, RxAndroidUtils.RxErrorType rxErrorType) {
        // A visible spinner means a refresh was in flight, so the list is emptied to the no-data
        // state. Otherwise the adapter is told the load-more failed, which offers the reload
        // callback.
        if (dataBinding.swipeRefreshLayout.isRefreshing()) {
            dataBinding.swipeRefreshLayout.setRefreshing(false);
            sameTypeAdapter.clear();
            noDataText.setText(R.string.text_search_no_data_type);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            sameTypeAdapter.loadFailed();
        }
    }
}
